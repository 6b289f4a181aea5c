/*
 * Bridges radio actions to an IRadioAccessCallBack registered by the client. The constructor binds
 * the DuiRadioOutputer singleton to this presenter and exposes it as the access handler. Each
 * radio action forwards to the callback only when it reports support for "system.radio"; otherwise
 * it returns the string from RadioOperateUtil.getTemporarySupportFunction().
 */
package com.quavador.radio;

import com.quavador.radio.binder.accessor.IRadioAccessCallBack;
import com.quavador.radio.binder.accessor.IRadioAccessHandler;
import com.quavador.radio.binder.presenter.AbsRadioPresenterUnit;
import com.quavador.radio.outputer.IRadioInputerOutputer;
import com.quavador.radio.outputer.dui.DuiRadioOutputer;
import com.quavador.radio.util.RadioOperateUtil;
import com.quavador.ubs.accessor.IAccessHandler;
import com.quavador.ubs.content.LyraContext;

public class RadioPresenter extends AbsRadioPresenterUnit {
    private static final String TAG = "RadioPresenter";

    private IRadioAccessHandler accessHandler;
    private IRadioAccessCallBack accessCallback;

    private IRadioInputerOutputer radioInputerOutputer ;

    public RadioPresenter(LyraContext lyraContext) {
        super(lyraContext);
        radioInputerOutputer = DuiRadioOutputer.getInstance();
        // setPresenter is chained before initialize, so the outputer already holds this presenter
        // while it initializes.
        radioInputerOutputer.setPresenter(this).initialize();
        // The outputer also serves as the access handler, which compiles only because it
        // implements IRadioAccessHandler.
        accessHandler= radioInputerOutputer;
    }

    @Override
    public void setAccessCallback(IRadioAccessCallBack accessCallback) {
        this.accessCallback = accessCallback;
    }

    /**
     * Ignores the handler passed in, so getAccessHandler keeps returning the outputer set in the
     * constructor.
     */
    @Override
    public void setAccessHandler(IAccessHandler accessHandler) {
    }

    @Override
    public IRadioAccessHandler getAccessHandler() {
        return accessHandler;
    }


    /**
     * With no callback set, this and every other action method return the same fallback string.
     */
    @Override
    public String onRadioOpen() {
        return hasCallback("system.radio") ? accessCallback.onRadioOpen() : RadioOperateUtil.getTemporarySupportFunction();
    }

    @Override
    public String onRadioClose() {
        return hasCallback("system.radio") ? accessCallback.onRadioClose() : RadioOperateUtil.getTemporarySupportFunction();
    }

    @Override
    public String onRadioPrevious() {
        return hasCallback("system.radio") ? accessCallback.onRadioPrevious() : RadioOperateUtil.getTemporarySupportFunction();
    }

    @Override
    public String onRadioNext() {
        return hasCallback("system.radio") ? accessCallback.onRadioNext() : RadioOperateUtil.getTemporarySupportFunction();
    }

    @Override
    public String onRadioFrequencySet(String type, float frequency) {
        return hasCallback("system.radio") ? accessCallback.onRadioFrequencySet(type, frequency) : RadioOperateUtil.getTemporarySupportFunction();
    }

    @Override
    public String onRadioCollection() {
        return hasCallback("system.radio") ? accessCallback.onRadioCollection() : RadioOperateUtil.getTemporarySupportFunction();
    }

    @Override
    public String onRadioUnCollection() {
        return hasCallback("system.radio") ? accessCallback.onRadioUnCollection() : RadioOperateUtil.getTemporarySupportFunction();
    }

    /**
     * False until setAccessCallback receives a non-null callback; after that the callback decides
     * for each action string.
     */
    @Override
    public boolean hasCallback(String action) {
        return accessCallback != null && accessCallback.hasCallback(action);
    }
}
