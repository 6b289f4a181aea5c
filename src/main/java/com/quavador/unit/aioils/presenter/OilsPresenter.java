/*
 * Relays oil price results from the shared speech outputer to the view. The constructor and init
 * both fetch the outputer singleton and register this presenter on it. The outputer then calls
 * onOilsResult, which forwards the price to the view stored by setIView. uinit unregisters by
 * clearing the outputer's presenter.
 */
package com.quavador.unit.aioils.presenter;

import com.quavador.lyra.ailog.AILog;
import com.quavador.ubs.content.LyraContext;
import com.quavador.ubs.outputer.IOutputer;
import com.quavador.uiintegrate.uicontract.oils.bean.OilBean;
import com.quavador.unit.aioils.presenter.ioputer.OilsInputerOutputerFactory;
import com.quavador.unit.aioils.ubsbinder.bean.OilPrice;
import com.quavador.unit.aioils.ubsbinder.model.OilsModelUnit;
import com.quavador.unit.aioils.ubsbinder.presenter.OilsPresenterUnit;
import com.quavador.unit.aioils.ubsbinder.view.IOilsView;
import com.quavador.unit.aioils.ubsbinder.view.OilsViewUnit;

/**
 * 调用的时候需要设置IVew，禁止发生IVew==null的情况
 */
public class OilsPresenter extends OilsPresenterUnit<OilBean> {
    public static final String TAG = "OilsPresenter";
    private IOilsView mOilsView;
    private IOutputer mInputerOutputer;

    public OilsPresenter(LyraContext context) {
        super(context);
        mInputerOutputer = OilsInputerOutputerFactory.createIOputer();
        mInputerOutputer.setPresenter(this).initialize();
    }

    @Override
    public void setIModel(OilsModelUnit model) {

    }

    @Override
    public void setIView(OilsViewUnit view) {
        // instanceof is false for null, so a null argument leaves any earlier view in place.
        if (view instanceof OilsViewUnit) {
            mOilsView = view;
        }
    }

    @Override
    public void init() {
        // Fetches the same singleton the constructor got, so this only sets this presenter on it
        // again.
        mInputerOutputer = OilsInputerOutputerFactory.createIOputer();
        mInputerOutputer.setPresenter(this);
    }

    @Override
    public void uinit() {
        // Detach this presenter from the shared outputer before dropping the local reference.
        if (mInputerOutputer != null) {
            mInputerOutputer.setPresenter(null);
        }
        mInputerOutputer = null;
    }

    @Override
    public void onOilsResult(OilPrice oilsEntity) {
        AILog.d(TAG, "onOilsResult: ");
        // Needs setIView to have stored a view first, as mOilsView is used without a null check.
        mOilsView.showOils(oilsEntity);
    }
}
