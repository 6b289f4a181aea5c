/*
 * Joins the outputer contract with the radio access handler type, adding no members.
 */
package com.quavador.radio.outputer;

import com.quavador.radio.binder.accessor.IRadioAccessHandler;
import com.quavador.ubs.outputer.IOutputer;

public interface IRadioInputerOutputer extends IOutputer, IRadioAccessHandler {
}
