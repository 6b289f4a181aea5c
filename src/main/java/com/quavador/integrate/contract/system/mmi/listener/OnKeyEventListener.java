package com.quavador.integrate.contract.system.mmi.listener;

import com.quavador.integrate.contract.system.mmi.bean.MmiKeyEvent;

/**
 * Receives key events from the MMI dispatcher; returns true when the event was handled.
 */
public interface OnKeyEventListener {
    boolean onKeyDown(int keyCode, MmiKeyEvent event);

    boolean onKeyUp(int keyCode, MmiKeyEvent event);

    boolean onKeyLongPress(int keyCode, MmiKeyEvent event);

    boolean onKeyMultiple(int keyCode, int repeatCount, MmiKeyEvent event);
}
