/*
 * Presenter type that receives radio command callbacks; DuiRadioOutputer.setPresenter requires it.
 */
package com.quavador.radio.binder.presenter;

import com.quavador.radio.binder.accessor.IRadioAccessCallBack;

public interface IRadioIOPresenter extends IRadioAccessCallBack {
}
