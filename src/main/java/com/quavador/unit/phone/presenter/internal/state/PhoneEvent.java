/*
 * Lists the events the phone state machines react to. Each constant's ordinal is the Message.what
 * code used to send it, and the name field is used only by toString. The two static checks
 * classify raw what codes by comparing ordinals.
 */
package com.quavador.unit.phone.presenter.internal.state;

import com.quavador.lyra.ailog.AILog;

/**
 * 电话状态机使用的蓝牙、同步及通话事件
 */
public enum PhoneEvent {

    BLUETOOTH_CONNECT("bluetooth_connect"),
    BLUETOOTH_DISCONNECT("bluetooth_disconnect"),

    SYNC_START("sync_start"),
    SYNC_SUCCESS("sync_success"),
    SYNC_FAILED("sync_failed"),
    SYNC_EMPTY("sync_empty"),
    SYNC_RESET_INTERNAL("sync_reset_internal"),
    SYNC_READY("sync_ready"),

    CALL_INCOMING_RING("call_incoming_ring"),
    CALL_INCOMING_ACCEPT("call_incoming_accept"),
    CALL_INCOMING_REJECT("call_incoming_reject"),
    CALL_OUTGOING_READY("call_outgoing_ready"),
    CALL_OUTGOING_CONFIRM("call_outgoing_confirm"),
    CALL_OUTGOING_CANCEL("call_outgoing_cancel"),
    CALL_OFF_HOOK("call_off_hook"),
    CALL_END("call_end"),
    CALL_ENDED("call_ended"),
    CALL_FINAL_INTERNAL("call_final_internal"),
    CALL_FINISHED("call_finished");

    private final String name;

    PhoneEvent(String name) {
        this.name = name;
    }

    private static final String TAG = "PhoneEvent";

    /**
     * These are the three events that CallStateMachine's InitialState accepts to start a call.
     */
    public static boolean isCallEnterEvent(int what) {
        boolean result = what == CALL_INCOMING_RING.ordinal()
                || what == CALL_OUTGOING_READY.ordinal()
                || what == CALL_OUTGOING_CONFIRM.ordinal();
        AILog.d(TAG, "isCallEnterEvent with: what = " + what + ", " + result);
        return result;
    }

    public static boolean isValidCallEvent(int what) {
        // Range check on declaration order: CALL_INCOMING_RING is 8 and CALL_ENDED is 16, so
        // CALL_FINAL_INTERNAL (17) and CALL_FINISHED (18) fail it; inserting or reordering
        // constants changes the result.
        boolean result = what >= CALL_INCOMING_RING.ordinal() && what <= CALL_ENDED.ordinal();
        AILog.d(TAG, "isValidCallEvent with: what = " + what + ", " + result);
        return result;
    }

    @Override
    public String toString() {
        return "PhoneEvent{" +
                "name='" + name + '\'' +
                '}';
    }
}
