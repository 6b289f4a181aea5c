/*
 * Completion callback for addRecordsAsync that reports success or failure.
 */
package com.quavador.unit.phone.binder.presenter.listener;

/**
 * OnCallRecordsUpdateListener
 **/
public interface OnCallRecordsUpdateListener {

    void onUpdated(boolean success);
}
