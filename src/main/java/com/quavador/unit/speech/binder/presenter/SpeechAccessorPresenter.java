/*
 * Empty interface that SpeechPresenter extends alongside the output presenter contract.
 */
package com.quavador.unit.speech.binder.presenter;

public interface SpeechAccessorPresenter {


}
