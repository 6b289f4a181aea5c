/*
 * Abstract base for the speech data model: a BaseUnit carrying SpeechModel's command-word storage,
 * which subclasses must also link to a presenter through setPresenter.
 */
package com.quavador.unit.speech.binder.model;

import com.quavador.ubs.block.BaseUnit;
import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.speech.binder.presenter.AbsSpeechPresenter;

public abstract class AbsSpeechModel extends BaseUnit implements SpeechModel {


    public AbsSpeechModel(LyraContext lyraContext) {
        super(lyraContext);
    }

    public abstract void setPresenter(AbsSpeechPresenter presenter);


}
