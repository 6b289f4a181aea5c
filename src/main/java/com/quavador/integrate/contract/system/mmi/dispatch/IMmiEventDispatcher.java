package com.quavador.integrate.contract.system.mmi.dispatch;

import android.view.InputEvent;

import com.quavador.integrate.contract.system.mmi.listener.OnKeyEventListener;

/**
 * Input event dispatcher: filters and key listeners, the receiver of the device's own keys and
 * event injection.
 */
public interface IMmiEventDispatcher {
    void addEventFilter(IMmiEventFilter eventFilter);

    void delEventFilter(IMmiEventFilter eventFilter);

    void removeEventFilter();

    boolean addOnKeyEventListener(OnKeyEventListener listener);

    boolean delOnKeyEventListener(OnKeyEventListener listener);

    /**
     * @return the listener that takes the device's own key events into the dispatcher
     */
    OnKeyEventListener getReceiver();

    boolean dispatchInputEvent(InputEvent inputEvent);
}
