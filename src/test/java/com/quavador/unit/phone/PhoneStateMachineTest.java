package com.quavador.unit.phone;

import static org.junit.Assert.assertEquals;

import com.quavador.unit.phone.presenter.internal.state.IState;
import com.quavador.unit.phone.presenter.internal.state.PhoneEvent;
import com.quavador.unit.phone.presenter.internal.state.machine.PhoneStateMachine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The phone state machine as the presenter drives it: connect, sync, calls, back to ready.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneStateMachineTest {

    private final PhoneStateMachine machine = new PhoneStateMachine();

    private void send(PhoneEvent... events) {
        for (PhoneEvent event : events) {
            machine.sendMessage(event.ordinal());
        }
    }

    /** Waits until the machine (and its call/sync child) shows the expected states. */
    private void await(String state, boolean canCall) throws InterruptedException {
        String seen = null;
        for (int i = 0; i < 200; i++) {
            IState current = machine.getCurrentState();
            IState child = current == null ? null : current.getCurrentState();
            seen = child == null ? null : child.getName();
            if (state.equals(seen) && machine.canCallContacts() == canCall) {
                return;
            }
            Thread.sleep(10);
        }
        assertEquals(state + " canCall=" + canCall, seen + " canCall=" + machine.canCallContacts());
    }

    @Test
    public void syncThenCallsReturnToReady() throws Exception {
        machine.start();
        send(PhoneEvent.BLUETOOTH_CONNECT, PhoneEvent.SYNC_START);
        await("SyncingState", false);
        send(PhoneEvent.SYNC_SUCCESS);
        await("ReadyState", true);

        // spoken outgoing call: ready, confirmed, answered, hung up
        send(PhoneEvent.CALL_OUTGOING_READY, PhoneEvent.CALL_OUTGOING_CONFIRM, PhoneEvent.CALL_OFF_HOOK);
        await("TalkingState", false);
        send(PhoneEvent.CALL_END);
        await("ReadyState", true);

        // incoming call the caller gives up before it is answered
        send(PhoneEvent.CALL_INCOMING_RING);
        await("IncomingRingState", false);
        send(PhoneEvent.CALL_ENDED);
        await("ReadyState", true);

        // a disconnect during a call keeps the call; after the rejected call it is disconnected
        send(PhoneEvent.CALL_INCOMING_RING);
        await("IncomingRingState", false);
        send(PhoneEvent.BLUETOOTH_DISCONNECT);
        await("IncomingRingState", false);
        send(PhoneEvent.CALL_INCOMING_REJECT);
        await("DisconnectState", false);
    }
}
