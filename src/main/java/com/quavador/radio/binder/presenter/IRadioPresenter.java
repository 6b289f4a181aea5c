/*
 * Radio-specific marker over IPresenter, adding no members of its own.
 */
package com.quavador.radio.binder.presenter;

import com.quavador.ubs.outputer.IPresenter;

public interface IRadioPresenter extends IPresenter {
}
