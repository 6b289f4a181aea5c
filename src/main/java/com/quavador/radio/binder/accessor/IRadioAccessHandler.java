/*
 * Marker interface that adds no members to IAccessHandler, giving radio components their own
 * handler type.
 */
package com.quavador.radio.binder.accessor;

import com.quavador.ubs.accessor.IAccessHandler;

public interface IRadioAccessHandler extends IAccessHandler {
}
