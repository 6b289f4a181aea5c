/*
 * Runs the top-level phone state machine through Bluetooth connection, contact sync, ready and
 * call phases, using PhoneEvent ordinals as message codes. SyncState and CallState each forward
 * messages to a child machine (SyncStateMachine or CallStateMachine). The child is created and
 * started on the first forward, kept afterwards, and reset to its initial state whenever the
 * parent state exits. When a child reaches its final state, its listener posts SYNC_READY or
 * CALL_FINISHED back here, which moves this machine to ReadyState or to the state saved in
 * stateBeforeCall. Every message "what" must be a valid PhoneEvent ordinal, because the handlers
 * index PhoneEvent.values() with it.
 */
package com.quavador.unit.phone.presenter.internal.state.machine;

import android.os.Message;

import com.quavador.lyra.ailog.AILog;
import com.quavador.unit.phone.presenter.internal.state.FiniteState;
import com.quavador.unit.phone.presenter.internal.state.IState;
import com.quavador.unit.phone.presenter.internal.state.PhoneEvent;
import com.quavador.unit.phone.presenter.internal.state.listener.OnFinalEnterListener;

/**
 * Implements the behavior and life cycle of the phone state machine:
 * bluetooth connection, contact sync and call states.
 */
public class PhoneStateMachine extends StateMachine {
    private static final String TAG = "PhoneStateMachine";
    private InitialState initialState;
    private DisconnectState disconnectState;
    private ConnectState connectState;
    private SyncState syncState;
    private ReadyState readyState;
    private CallState callState;

    /**
     * Stays null until CallState first forwards a message, then is reused for every later call.
     */
    private CallStateMachine callStateMachine;
    /**
     * Stays null until SyncState first forwards a message, then is reused for every later sync.
     */
    private SyncStateMachine syncStateMachine;
    /**
     * Handed to SyncStateMachine, which calls it when its final state handles SYNC_RESET_INTERNAL;
     * the SYNC_READY posted here is what makes SyncState move on to ReadyState.
     */
    private OnFinalEnterListener onSyncFinalListener = new OnFinalEnterListener() {
        @Override
        public void onFinalEnter(Message msg) {
            AILog.d(TAG, "onSyncFinalListener#onFinalEnter with: msg = " + msg);
            sendMessage(PhoneEvent.SYNC_READY.ordinal());
        }
    };
    /**
     * Handed to CallStateMachine; the CALL_FINISHED posted here is handled by CallState, which
     * returns to stateBeforeCall.
     */
    private OnFinalEnterListener onCallFinalListener = new OnFinalEnterListener() {
        @Override
        public void onFinalEnter(Message msg) {
            AILog.d(TAG, "onCallFinalListener#onFinalEnter with: msg = " + msg);
            sendMessage(PhoneEvent.CALL_FINISHED.ordinal());
        }
    };
    /**
     * ConnectState, SyncState and ReadyState set this just before moving to CallState. Those are
     * the only states that enter CallState, so CALL_FINISHED always finds a state here to return
     * to. CallState sets it to DisconnectState when bluetooth drops during a call.
     */
    private IState stateBeforeCall;

    /**
     * All six states are added without a parent, so the hierarchy is flat and InitialState is the
     * start state; this constructor does not call start().
     */
    public PhoneStateMachine() {
        super(TAG);
        initialState = new InitialState();
        disconnectState = new DisconnectState();
        connectState = new ConnectState();
        syncState = new SyncState();
        readyState = new ReadyState();
        callState = new CallState();

        addState(initialState);
        addState(disconnectState);
        addState(connectState);
        addState(syncState);
        addState(readyState);
        addState(callState);
        setInitialState(initialState);

        setDbg(false);
    }

    @Override
    protected String getWhatToString(int what) {
        // Turns a message code back into its event name for the logs; for example,
        // SYNC_READY.ordinal() gives "SYNC_READY".
        PhoneEvent phoneEvent = PhoneEvent.values()[what];
        return (phoneEvent == null) ? "not found" : phoneEvent.toString();
    }

    private IState getStateBeforeCall() {
        AILog.d(TAG, "getStateBeforeCall: " + stateBeforeCall);
        return stateBeforeCall;
    }

    private void setStateBeforeCall(IState state) {
        AILog.d(TAG, "setStateBeforeCall with: " + stateBeforeCall + "->" + state);
        this.stateBeforeCall = state;
    }

    /**
     * check to see whether call contact
     * In the current status, it can only make a call to contacts in the ReadyState
     *
     * @return true for can function, false for not function.
     */
    public boolean canCallContacts() {
        // True only when the current state is ReadyState, so it is false during sync, during a
        // call and while disconnected.
        boolean canOrNot = (getCurrentState() instanceof ReadyState);
        AILog.d(TAG, "canCallContacts: " + canOrNot);
        return canOrNot;
    }

    /**
     * call state, subsection state
     * Corresponding to CallStateMachine.
     */
    private class CallState extends FiniteState {
        @Override
        public void enter() {
            AILog.d(TAG, "CallState#enter");
            // Forwards the message that caused the transition, which is the call-enter event seen
            // by Connect, Sync or Ready state, so the child machine starts from that event.
            sendToSubsection(getCurrentMessage());
        }

        @Override
        public void exit() {
            AILog.d(TAG, "CallState#exit");
            if (callStateMachine != null) {
                // Resets the child without discarding it, so the next call begins in the child's
                // initial state.
                callStateMachine.transitionToInitial();
            }
        }

        @Override
        public boolean processMessage(Message msg) {
            AILog.d(TAG, "CallState#processMessage with: msg = " + getWhatToString(msg.what));
            // Call events bypass the switch and go straight to the child machine, which decides
            // what they mean.
            if (PhoneEvent.isValidCallEvent(msg.what)) {
                sendToSubsection(msg);
            } else {
                switch (PhoneEvent.values()[msg.what]) {
                    // bluetooth disconnect stays in the call state, and the call then ends in DisconnectState
                    case BLUETOOTH_DISCONNECT:
                        // No transition happens here, so call events keep flowing to the child
                        // until CALL_FINISHED arrives.
                        setStateBeforeCall(disconnectState);
                        break;
                    case CALL_FINISHED:
                        // Goes back to whichever of ConnectState, SyncState or ReadyState was left
                        // for the call, or to DisconnectState if bluetooth dropped meanwhile.
                        transitionTo(getStateBeforeCall());
                        break;
                    default:
                        // Any other event is reported as not handled by this state.
                        return false;
                }
            }
            return true;
        }

        private void sendToSubsection(Message msg) {
            if (callStateMachine == null) {
                callStateMachine = new CallStateMachine(onCallFinalListener);
                callStateMachine.start();
            }
            // A Message can be queued on only one handler at a time, and this one is still being
            // dispatched by this machine, so the child receives its own copy.
            Message msgCopy = Message.obtain(msg);
            callStateMachine.sendMessage(msgCopy);
        }

        @Override
        public Boolean isSubsection() {
            return true;
        }

        @Override
        public IState getCurrentState() {
            // Reports the child's current state, or this state itself before the child exists.
            return callStateMachine != null ? callStateMachine.getCurrentState() : this;
        }
    }

    /**
     * ready state
     * The phone is ready to operate.
     */
    private class ReadyState extends FiniteState {
        @Override
        public void enter() {
            AILog.d(TAG, "ReadyState#enter");
        }

        @Override
        public void exit() {
            AILog.d(TAG, "ReadyState#exit");
        }

        @Override
        public boolean processMessage(Message msg) {
            AILog.d(TAG, "ReadyState#processMessage with: msg = " + getWhatToString(msg.what));
            // Records ReadyState so that CALL_FINISHED brings the machine back here after the
            // call.
            if (PhoneEvent.isCallEnterEvent(msg.what)) {
                setStateBeforeCall(this);
                transitionTo(callState);
            } else {
                switch (PhoneEvent.values()[msg.what]) {
                    case BLUETOOTH_DISCONNECT:
                        transitionTo(disconnectState);
                        break;
                    default:
                        // All other events, including sync events, are not handled in the ready
                        // state.
                        return false;
                }
            }
            return true;
        }
    }

    /**
     * Sync status.
     * Corresponding to SyncStateMachine.
     */
    private class SyncState extends FiniteState {
        @Override
        public void enter() {
            AILog.d(TAG, "SyncState#enter");
            // Forwards the entering message to the child. Coming from ConnectState this is
            // SYNC_START, which moves the child from its initial state to syncing.
            sendToSubsection(getCurrentMessage());
        }

        @Override
        public void exit() {
            AILog.d(TAG, "SyncState#exit");
            if (syncStateMachine != null) {
                // Returns the child to its initial state, so a later entry into SyncState needs a
                // fresh SYNC_START to begin again.
                syncStateMachine.transitionToInitial();
            }
        }

        @Override
        public boolean processMessage(Message msg) {
            AILog.d(TAG, "SyncState#processMessage with: msg = " + getWhatToString(msg.what));
            if (PhoneEvent.isCallEnterEvent(msg.what)) {
                // A call can interrupt a sync, and CALL_FINISHED returns to SyncState. Because
                // exit resets the child, that re-entry forwards CALL_FINISHED to a child in its
                // initial state.
                setStateBeforeCall(this);
                transitionTo(callState);
            } else {
                switch (PhoneEvent.values()[msg.what]) {
                    case BLUETOOTH_DISCONNECT:
                        transitionTo(disconnectState);
                        break;
                    // Posted by onSyncFinalListener once the child has finished a successful sync.
                    case SYNC_READY:
                        transitionTo(readyState);
                        break;

                    // Sync results are passed to the child. For example, SYNC_SUCCESS takes the
                    // child from syncing to final, which posts SYNC_READY here and leads to
                    // ReadyState; SYNC_EMPTY and SYNC_FAILED leave this machine in SyncState.
                    case SYNC_EMPTY:
                    case SYNC_FAILED:
                    case SYNC_SUCCESS:
                    case SYNC_RESET_INTERNAL:
                        sendToSubsection(msg);
                        break;
                    default:
                        return false;
                }
            }
            return true;
        }

        private void sendToSubsection(Message msg) {
            if (syncStateMachine == null) {
                syncStateMachine = new SyncStateMachine(onSyncFinalListener);
                syncStateMachine.start();
            }
            Message msgCopy = Message.obtain(msg);
            syncStateMachine.sendMessage(msgCopy);
        }

        @Override
        public Boolean isSubsection() {
            return true;
        }

        @Override
        public IState getCurrentState() {
            return syncStateMachine != null ? syncStateMachine.getCurrentState() : this;
        }
    }

    /**
     * State connection is established
     */
    private class ConnectState extends FiniteState {
        @Override
        public void enter() {
            AILog.d(TAG, "ConnectState#enter");
        }

        @Override
        public void exit() {
            AILog.d(TAG, "ConnectState#exit");
        }

        @Override
        public boolean processMessage(Message msg) {
            AILog.d(TAG, "ConnectState#processMessage with: msg = " + getWhatToString(msg.what));
            if (PhoneEvent.isCallEnterEvent(msg.what)) {
                // Records ConnectState as the place to return to when the call ends.
                setStateBeforeCall(this);
                transitionTo(callState);
            } else {
                switch (PhoneEvent.values()[msg.what]) {
                    case BLUETOOTH_DISCONNECT:
                        transitionTo(disconnectState);
                        break;
                    case SYNC_START:
                        // SyncState.enter forwards this same SYNC_START message to the child.
                        transitionTo(syncState);
                        break;
                    case SYNC_SUCCESS:
                        // A success reported while still in ConnectState goes straight to
                        // ReadyState without creating the sync child.
                        transitionTo(readyState);
                        break;
                    default:
                        return false;
                }
            }
            return true;
        }
    }

    /**
     * Bluetooth is not connected
     */
    private class DisconnectState extends FiniteState {
        @Override
        public void enter() {
            AILog.d(TAG, "DisconnectState#enter");
        }

        @Override
        public void exit() {
            AILog.d(TAG, "DisconnectState#exit");
        }

        @Override
        public boolean processMessage(Message msg) {
            AILog.d(TAG, "DisconnectState#processMessage with: msg = " + getWhatToString(msg.what));
            boolean handleMessage = false;
            // Only BLUETOOTH_CONNECT leaves this state; a repeated disconnect and every other
            // event return false.
            switch (PhoneEvent.values()[msg.what]) {
                case BLUETOOTH_CONNECT:
                    transitionTo(connectState);
                    handleMessage = true;
                    break;
                case BLUETOOTH_DISCONNECT:
                default:
                    handleMessage = false;
                    break;
            }
            return handleMessage;
        }
    }

    /**
     * Initialize to start a state
     */
    private class InitialState extends FiniteState {

        @Override
        public void enter() {
            AILog.d(TAG, "InitialState#enter");
        }

        @Override
        public void exit() {
            AILog.d(TAG, "InitialState#exit");
        }

        @Override
        public boolean processMessage(Message msg) {
            AILog.d(TAG, "InitialState#processMessage with: msg = " + getWhatToString(msg.what));
            boolean handleMessage = false;
            // Behaves like DisconnectState: BLUETOOTH_CONNECT is the only event that moves the
            // machine on.
            switch (PhoneEvent.values()[msg.what]) {
                case BLUETOOTH_CONNECT:
                    transitionTo(connectState);
                    handleMessage = true;
                    break;
                case BLUETOOTH_DISCONNECT:
                default:
                    handleMessage = false;
                    break;

            }
            return handleMessage;
        }
    }
}
