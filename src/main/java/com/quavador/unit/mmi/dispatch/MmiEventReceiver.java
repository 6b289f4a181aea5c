/*
 * Singleton OnKeyEventListener that checks each native key callback against its callback type and
 * forwards valid events to the MmiEventDispatcher given through setDispatcher. Invalid events are
 * logged and reported as not handled, and so is every event until a dispatcher has been set.
 */
package com.quavador.unit.mmi.dispatch;

import android.view.InputEvent;
import android.view.KeyEvent;

import com.quavador.integrate.contract.system.mmi.bean.MmiKeyEvent;
import com.quavador.integrate.contract.system.mmi.listener.OnKeyEventListener;
import com.quavador.lyra.ailog.AILog;

/**
 * 原生键监听器
 */
public class MmiEventReceiver implements OnKeyEventListener {

    private static final String TAG = "MmiEventReceiver";

    /**
     * Set by MmiEventDispatcherUnit's constructor; null until then, in which case every dispatch
     * returns false.
     */
    private MmiEventDispatcher dispatcher;

    private static class SingletonHolder {
        private static final MmiEventReceiver sInstance = new MmiEventReceiver();
    }

    private MmiEventReceiver() {

    }

    /**
     * 单例
     */
    public static MmiEventReceiver getInstance() {
        return MmiEventReceiver.SingletonHolder.sInstance;
    }

    /**
     * 设置事件分发器
     *
     * @param dispatcher {@link MmiEventDispatcher}
     */
    public void setDispatcher(MmiEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public boolean onKeyDown(int keyCode, MmiKeyEvent keyEvent) {
        boolean isHandle;
        // Rejects illegal codes and any event whose action is not ACTION_DOWN, so an up event
        // delivered here is not treated as a press.
        if (!isLegalEvent(keyCode, keyEvent) || keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            AILog.w(TAG, "INVALID down KeyEvent, throw it!");
            isHandle = false;
        } else {
            isHandle = dispatchInputEvent(keyEvent);
        }
        return isHandle;
    }

    @Override
    public boolean onKeyUp(int keyCode, MmiKeyEvent keyEvent) {
        boolean isHandle;
        if (!isLegalEvent(keyCode, keyEvent) || keyEvent.getAction() != KeyEvent.ACTION_UP) {
            AILog.w(TAG, "INVALID up KeyEvent, throw it!");
            isHandle = false;
        } else {
            isHandle = dispatchInputEvent(keyEvent);
        }
        return isHandle;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, MmiKeyEvent keyEvent) {
        boolean isHandle;
        // Only the event's own long-press flag is checked here, not its action.
        if (!isLegalEvent(keyCode, keyEvent) || !keyEvent.isLongPress()) {
            AILog.w(TAG, "INVALID long press KeyEvent, throw it!");
            isHandle = false;
        } else {
            isHandle = dispatchInputEvent(keyEvent);
        }
        return isHandle;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, MmiKeyEvent keyEvent) {
        boolean isHandle;
        // Needs ACTION_MULTIPLE and a repeat count of at least 2; for example, repeatCount 1 is
        // rejected as invalid.
        if (!isLegalEvent(keyCode, keyEvent) || keyEvent.getAction() != KeyEvent.ACTION_MULTIPLE || repeatCount < 2) {
            AILog.w(TAG, "INVALID multiple KeyEvent, throw it!");
            isHandle = false;
        } else {
            isHandle = dispatchInputEvent(keyEvent);
        }
        return isHandle;
    }

    public boolean dispatchInputEvent(InputEvent inputEvent) {
        AILog.d(TAG, "dispatchInputEvent with: inputEvent = " + inputEvent);
        // Short-circuits to false when no dispatcher is set; otherwise it returns the dispatcher's
        // result.
        return dispatcher != null && dispatcher.dispatchInputEvent(inputEvent);
    }

    private boolean isLegalEvent(int keyCode, MmiKeyEvent keyEvent) {
        // Both the callback's keyCode and the event's own code must be legal, so a mismatched pair
        // with one illegal code is rejected.
        return keyEvent != null && MmiKeyEvent.isLegalKeyCode(keyCode) && MmiKeyEvent.isLegalKeyCode(keyEvent.getKeyCode());
    }

}
