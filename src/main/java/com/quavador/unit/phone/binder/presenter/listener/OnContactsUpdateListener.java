/*
 * Completion callback for updateContactsAsync that reports success or failure.
 */
package com.quavador.unit.phone.binder.presenter.listener;

public interface OnContactsUpdateListener {

    void onUpdated(boolean success);
}
