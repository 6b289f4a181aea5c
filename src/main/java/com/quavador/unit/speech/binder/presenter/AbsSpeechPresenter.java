/*
 * Abstract base for the speech presenter: a BaseUnit implementing SpeechPresenter and
 * ITtsTipsQuery. Subclasses are wired to the model and to the accessor callback through setters,
 * and they expose two access handlers, a standard one and a professional one, both typed only as
 * IAccessHandler.
 */
package com.quavador.unit.speech.binder.presenter;

import com.quavador.proxy.customize.ITtsTipsQuery;
import com.quavador.ubs.accessor.IAccessHandler;
import com.quavador.ubs.block.BaseUnit;
import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.speech.binder.accessor.SpeechAccessCallback;
import com.quavador.unit.speech.binder.model.AbsSpeechModel;

public abstract class AbsSpeechPresenter extends BaseUnit implements SpeechPresenter,ITtsTipsQuery {



    public AbsSpeechPresenter(LyraContext lyraContext) {
        super(lyraContext);
    }

    public abstract IAccessHandler getAccessHandler();

    public abstract IAccessHandler getAccessHandlerPro();

    public abstract void setModel(AbsSpeechModel model);

    public abstract void setSpeechAccessCallback(SpeechAccessCallback callback);

}
