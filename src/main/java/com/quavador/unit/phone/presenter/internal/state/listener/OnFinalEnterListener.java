/*
 * Called by the call machine's final state just before it goes back to the initial state.
 */
package com.quavador.unit.phone.presenter.internal.state.listener;

import android.os.Message;

public interface OnFinalEnterListener {

    void onFinalEnter(Message message);

}
