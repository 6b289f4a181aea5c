/*
 * Declares the radio commands a presenter answers: each command method returns text that the
 * speech outputer may speak, and setAccessHandler hands the presenter its handler.
 */
package com.quavador.radio.binder.accessor;

import com.quavador.ubs.accessor.IAccessCallback;
import com.quavador.ubs.accessor.IAccessHandler;

public interface IRadioAccessCallBack extends IAccessCallback {
    void setAccessHandler(IAccessHandler accessHandler);
    String onRadioOpen();
    String onRadioClose();
    String onRadioNext();
    String onRadioPrevious();
    String onRadioFrequencySet(String key, float value);
    String onRadioCollection();
    String onRadioUnCollection();
}
