/*
 * Receives parsed stock results from the shared speech-message observer and passes each one to the
 * registered stock view. The constructor fetches the observer and registers itself as its
 * presenter. uinit clears that registration, so the observer stops calling back into this
 * instance.
 */
package com.quavador.unit.aistock.presenter;

import com.quavador.ubs.content.LyraContext;
import com.quavador.uiintegrate.uicontract.stock.bean.StockBean;
import com.quavador.unit.aistock.presenter.ioputer.IStockInputerOutputer;
import com.quavador.unit.aistock.presenter.ioputer.StockInputerOutputerFactory;
import com.quavador.unit.aistock.ubsbinder.model.StockModelUnit;
import com.quavador.unit.aistock.ubsbinder.presenter.StockPresenterUnit;
import com.quavador.unit.aistock.ubsbinder.view.IStockView;
import com.quavador.unit.aistock.ubsbinder.view.StockViewUnit;

public class StockPresenter extends  StockPresenterUnit<StockBean> {
    public static final String TAG = "StockPresenter";

    private IStockInputerOutputer mInputerOutputer;
    private IStockView mStockView;

    public StockPresenter(LyraContext context) {
        super(context);
        mInputerOutputer = StockInputerOutputerFactory.createIOputer();
        mInputerOutputer.setPresenter(this).initialize();
    }

    @Override
    public void setIModel(StockModelUnit iModel) {

    }

    /**
     * A null view is ignored, so any view set earlier stays in place.
     */
    @Override
    public void setIView(StockViewUnit iView) {
        if (null != iView) {
            this.mStockView = iView;
        }
    }

    @Override
    public void init() {
        // This yields the same singleton as the constructor; the presenter is registered on it again.
        mInputerOutputer = StockInputerOutputerFactory.createIOputer();
        mInputerOutputer.setPresenter(this);
    }

    @Override
    public void uinit() {
        // Clearing the presenter on the shared observer keeps it from holding and calling this
        // released instance.
        if (null != mInputerOutputer) {
            mInputerOutputer.setPresenter(null);
        }
        mInputerOutputer = null;
    }

    @Override
    public void onStockResult(StockBean stockBean) {
        // Called by the observer on its own path; a null result goes on to the view unchanged.
        mStockView.showStock(stockBean);
    }
}
