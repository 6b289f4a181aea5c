/*
 * Converts broadcast intents into key events and passes them to the shared MmiEventDispatcher. A
 * key-input intent is built from its extras into one event, while a speech-toggle intent produces
 * a fixed press-and-release pair.
 */
package com.quavador.unit.mmi.dispatch.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.quavador.integrate.contract.system.mmi.bean.MmiKeyEvent;
import com.quavador.lyra.ailog.AILog;
import com.quavador.unit.mmi.dispatch.MmiEventDispatcher;

public class EventInjectReceiver extends BroadcastReceiver {
    private static final String TAG = "EventInjectReceiver";
    public static final String ACTION_KEY_INPUT = "com.quavador.action.input.key";
    public static final String ACTION_MOTION_INPUT = "com.quavador.action.input.motion";

    @Override
    public void onReceive(Context context, Intent intent) {
        AILog.d(TAG, "onReceive with: context = " + context + ", intent = " + intent);
        String action = intent.getAction();
        if (ACTION_KEY_INPUT.equals(action)) {
            int keyAction = intent.getIntExtra("key_action", 0);
            // Missing extras default to action 0 and key code 4, which android.view.KeyEvent
            // defines as ACTION_DOWN and KEYCODE_BACK.
            int keycode = intent.getIntExtra("key_code", 4);
            int repeat = intent.getIntExtra("key_repeat", 0);
            // A nonzero repeat count uses the longer constructor, with both time arguments set to
            // the current uptime; a repeat of 0 uses the two-argument form.
            MmiKeyEvent keyEvent = repeat == 0 ? new MmiKeyEvent(keyAction, keycode) : new MmiKeyEvent(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), keyAction, keycode, repeat);
            MmiEventDispatcher.getInstance().dispatchInputEvent(keyEvent);
        } else if ("com.quavador.lyra.action.TOGGLE_SPEECH".equals(action)) {
            // Inject a press of key 1002 followed by its release
            MmiKeyEvent downEvent = new MmiKeyEvent(KeyEvent.ACTION_DOWN, 1002);
            MmiEventDispatcher.getInstance().dispatchInputEvent(downEvent);
            // The up event is derived from the down event, so it keeps key code 1002, and it is
            // dispatched only after the down event.
            MmiKeyEvent upEvent = MmiKeyEvent.changeAction(downEvent, KeyEvent.ACTION_UP);
            MmiEventDispatcher.getInstance().dispatchInputEvent(upEvent);
        }
    }
}
