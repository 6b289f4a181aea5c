/*
 * Presenter that links a view and a model with the FlightOutputer singleton. Voice callbacks reach
 * the outputer, which calls showFlightList or showFlightPage here, and both forward to the view;
 * getCurPage reads the view back so that relative page commands can be resolved. The view must be
 * set through setIView before the outputer delivers commands, because both show methods call it
 * without a null check.
 */
package com.quavador.unit.flight.presenter;

import android.text.TextUtils;

import com.quavador.lyra.ailog.AILog;
import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.flight.binder.bean.AIFlightResultBean;
import com.quavador.unit.flight.binder.ubsmodel.FlightModelUnit;
import com.quavador.unit.flight.binder.ubspresenter.FlightPresenterUnit;
import com.quavador.unit.flight.binder.ubsview.FlightViewUnit;
import com.quavador.unit.flight.presenter.ioputer.FlightOutputer;

public class FlightPresenter extends FlightPresenterUnit {
    private static final String TAG = FlightPresenter.class.getSimpleName();
    private FlightModelUnit flightModelUnit;
    private FlightViewUnit flightViewUnit;


    public FlightPresenter(LyraContext context) {
        super(context);
    }

    @Override
    public void setIModel(FlightModelUnit flightModelUnit) {
        this.flightModelUnit = flightModelUnit;
    }

    @Override
    public void setIView(FlightViewUnit flightViewUnit) {
        this.flightViewUnit = flightViewUnit;
    }

    /**
     * 设置输出者，也就是FlightOutputer的presenter
     */
    @Override
    public void init() {
        // Registers this presenter with the shared outputer; a later init from another presenter
        // replaces it there.
        FlightOutputer.getInstance().setPresenter(this).initialize();
    }

    @Override
    public void showFlightList(final AIFlightResultBean aiFlightResultBean) {
        AILog.d(TAG, "showFlightList");
        // A missing or empty list, or a blank start city, end city or query time, becomes null, so
        // the view receives one form for every unusable result.
        if (aiFlightResultBean != null &&
                aiFlightResultBean.getFlightBeans() != null &&
                aiFlightResultBean.getFlightBeans().size() > 0 &&
                !TextUtils.isEmpty(aiFlightResultBean.getStartCity()) &&
                !TextUtils.isEmpty(aiFlightResultBean.getEndCity()) &&
                !TextUtils.isEmpty(aiFlightResultBean.getQueryTime())) {

            flightViewUnit.showFlightView(aiFlightResultBean);
        } else {
            flightViewUnit.showFlightView(null);
        }

    }

    @Override
    public void showFlightPage(final int num) {
        AILog.d(TAG, "showFlightPage");
        // num is a zero-based page index, and negative values are dropped; for example, "-1" asked
        // for while on page 1 gives page 0, which is index -1.
        if (num >= 0) {
            flightViewUnit.pageTurn(num);
        }
    }

    /**
     * One-based page the view shows, the base of "+N"/"-N" page commands.
     */
    public int getCurPage() {
        return flightViewUnit.getCurIndex() + 1;
    }


}
