/*
 * Combined presenter contract joining the output and accessor presenter interfaces with
 * IPresenter, declaring nothing of its own.
 */
package com.quavador.unit.speech.binder.presenter;

import com.quavador.ubs.outputer.IPresenter;

public interface SpeechPresenter extends SpeechOutputerPresenter, SpeechAccessorPresenter, IPresenter {



}
