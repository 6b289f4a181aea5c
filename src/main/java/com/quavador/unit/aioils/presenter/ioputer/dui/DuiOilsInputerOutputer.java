package com.quavador.unit.aioils.presenter.ioputer.dui;

import com.quavador.lyra.ailog.AILog;
import com.quavador.speech.inputer.impl.dui.observer.FullFeaturedObserver;
import com.quavador.ubs.outputer.IOutputer;
import com.quavador.ubs.outputer.IPresenter;
import com.quavador.unit.aioils.presenter.ioputer.dui.entity.DuiOilEntity;
import com.quavador.unit.aioils.ubsbinder.presenter.IOilsPresenter;
import com.quavador.unit.aioils.ubsbinder.utils.GsonUtils;

/**
 * Process-wide singleton that passes DUI commands to the oils presenter; only the command
 * subscribed in onReady is acted on.
 */
public class DuiOilsInputerOutputer extends FullFeaturedObserver implements IOutputer {
    public static final String TAG = "DuiOilsInputerOutputer";

    private IOilsPresenter mIOilsPresenter;

    private DuiOilsInputerOutputer() {
    }

    @Override
    public IOutputer initialize() {
        return null;
    }

    /**
     * Null clears the presenter. Any other presenter that is not an IOilsPresenter is ignored and
     * the previous one is kept; returns this for chaining.
     */
    @Override
    public IOutputer setPresenter(IPresenter presenter) {
        if (presenter == null || presenter instanceof IOilsPresenter) {
            AILog.d(TAG, "setPresenter: ");
            mIOilsPresenter = (IOilsPresenter) presenter;
        }
        return this;
    }

    public static DuiOilsInputerOutputer getInstance() {
        return DuiOilsInputerOutputerHolder.instance;
    }


    @Override
    public void onMessage(String s, String s1) {

    }

    @Override
    public void onCall(String command, String data) {
        AILog.d(TAG, "onCall with: s = " + command + ", s1 = " + data);
        // data is the JSON for a DuiOilEntity; other command names are ignored, and a null result
        // from gsonResolve, or one with no presenter set, is dropped.
        if ("com.quavador.oils.result".equals(command)) {
            DuiOilEntity oilEntity = GsonUtils.gsonResolve(data, DuiOilEntity.class);
            IOilsPresenter presenter = mIOilsPresenter;
            if (oilEntity != null && presenter != null) {
                presenter.onOilsResult(oilEntity.toOilPrice());
            }
        }
    }

    @Override
    public void onQuery(String s, String s1) {

    }

    @Override
    public void onReady() {
        // The subscription is made once the engine reports ready; this name must match the one
        // checked in onCall.
        subscribeCmd("com.quavador.oils.result");
    }

    /**
     * The holder idiom creates the instance lazily and thread-safely on the first getInstance
     * call.
     */
    private static final class DuiOilsInputerOutputerHolder {
        public static DuiOilsInputerOutputer instance = new DuiOilsInputerOutputer();
    }
}
