package com.quavador.integrate.contract.system.mmi.bean;

import android.view.KeyEvent;

/**
 * Key event of the MMI dispatcher: an Android {@link KeyEvent} whose key code may also be one of
 * the assistant's own keys (1001 wake-up key and the keys after it), which Android does not know.
 */
public class MmiKeyEvent extends KeyEvent {
    /** First of the assistant's own key codes (1001: wake-up key). */
    public static final int KEYCODE_MMI_FIRST = 1001;
    public static final int KEYCODE_MMI_LAST = 1999;

    public MmiKeyEvent(int action, int code) {
        super(action, code);
    }

    public MmiKeyEvent(long downTime, long eventTime, int action, int code, int repeat) {
        super(downTime, eventTime, action, code, repeat);
    }

    public MmiKeyEvent(KeyEvent origEvent) {
        super(origEvent);
    }

    /**
     * Android key codes and the assistant's own key codes are legal.
     */
    public static boolean isLegalKeyCode(int keyCode) {
        return (keyCode > KEYCODE_UNKNOWN && keyCode <= getMaxKeyCode())
                || (keyCode >= KEYCODE_MMI_FIRST && keyCode <= KEYCODE_MMI_LAST);
    }

    /**
     * Copy of the event with another action.
     */
    public static MmiKeyEvent changeAction(MmiKeyEvent event, int action) {
        return new MmiKeyEvent(KeyEvent.changeAction(event, action));
    }
}
