/*
 * Tracks one phone call as a set of states, each reacting to PhoneEvent ordinals carried in
 * Message.what. A call starts from InitialState on an outgoing-ready, outgoing-confirm or
 * incoming-ring event and moves through ringing and talking. It ends through EndingState, through
 * RejectingState, or through a cancel straight into FinalState. Ending and rejecting states send
 * CALL_FINAL_INTERNAL on entry so they advance without outside input. FinalState sends it again,
 * then calls the OnFinalEnterListener and moves back to InitialState for the next call; events a
 * state does not list return NOT_HANDLED to the base machine.
 */
package com.quavador.unit.phone.presenter.internal.state.machine;

import android.os.Message;

import com.quavador.lyra.ailog.AILog;
import com.quavador.unit.phone.presenter.internal.state.FiniteState;
import com.quavador.unit.phone.presenter.internal.state.PhoneEvent;
import com.quavador.unit.phone.presenter.internal.state.listener.OnFinalEnterListener;

/**
 * 通话状态机
 */
public class CallStateMachine extends StateMachine {

    private static final String TAG = "CallStateMachine";

    private InitialState initialState;
    private ReadyDialState readyDialState;
    private OutgoingRingState outgoingRingState;
    private IncomingRingState incomingRingState;
    private TalkingState talkingState;
    private EndingState endingState;
    private RejectingState rejectingState;
    /**
     * Typed as FiniteState but holds the FinalState built with the listener; every path that ends
     * a call arrives here.
     */
    private FiniteState finiteState;

    /**
     * The listener may be null; FinalState then skips the callback but still resets to
     * InitialState.
     */
    public CallStateMachine(OnFinalEnterListener listener) {
        super("CallStateMachine");
        initialState = new InitialState();
        readyDialState = new ReadyDialState();
        outgoingRingState = new OutgoingRingState();
        incomingRingState = new IncomingRingState();
        talkingState = new TalkingState();
        endingState = new EndingState();
        rejectingState = new RejectingState();
        finiteState = new FinalState(listener);

        // All eight states are registered before setInitialState picks InitialState as the
        // starting one.
        addState(initialState);
        addState(readyDialState);
        addState(outgoingRingState);
        addState(incomingRingState);
        addState(talkingState);
        addState(endingState);
        addState(rejectingState);
        addState(finiteState);
        setInitialState(initialState);
        setDbg(false);
    }

    @Override
    protected String getWhatToString(int what) {
        // what must be a PhoneEvent ordinal (0 to 18), since the lookup indexes values() directly.
        PhoneEvent phoneEvent = PhoneEvent.values()[what];
        return phoneEvent == null ? "not found" : phoneEvent.toString();
    }


    /**
     * Lets a caller force the machine back to InitialState from any state; this path skips
     * FinalState, so the listener is not called.
     */
    protected void transitionToInitial() {
        AILog.d(TAG, "transitionToInitial");
        transitionTo(initialState);
    }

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
            // The three accepted events are exactly those that PhoneEvent.isCallEnterEvent
            // reports; anything else, such as a CALL_END while idle, returns NOT_HANDLED.
            switch (PhoneEvent.values()[msg.what]) {
                // 提前起振
                case CALL_OUTGOING_READY:
                    transitionTo(readyDialState);
                    break;
                // 起振
                case CALL_OUTGOING_CONFIRM:
                    transitionTo(outgoingRingState);
                    break;
                // 振铃
                case CALL_INCOMING_RING:
                    transitionTo(incomingRingState);
                    break;
                default:
                    return FiniteState.NOT_HANDLED;
            }
            return FiniteState.HANDLED;
        }
    }

    private class ReadyDialState extends FiniteState {
        @Override
        public void enter() {
            AILog.d(TAG, "ReadyDialState#enter");
        }

        @Override
        public void exit() {
            AILog.d(TAG, "ReadyDialState#exit");
        }

        @Override
        public boolean processMessage(Message msg) {
            AILog.d(TAG, "ReadyDialState#processMessage with: msg = " + getWhatToString(msg.what));
            // Dialing is prepared but not confirmed: confirm starts outgoing ringing, and cancel
            // goes straight to FinalState without passing through EndingState.
            switch (PhoneEvent.values()[msg.what]) {
                case CALL_OUTGOING_CONFIRM:
                    transitionTo(outgoingRingState);
                    break;
                case CALL_OUTGOING_CANCEL:
                    transitionTo(finiteState);
                    break;
                default:
                    return FiniteState.NOT_HANDLED;
            }
            return FiniteState.HANDLED;
        }
    }

    private class OutgoingRingState extends FiniteState {
        @Override
        public void enter() {
            AILog.d(TAG, "OutgoingRingState#enter");
        }

        @Override
        public void exit() {
            AILog.d(TAG, "OutgoingRingState#exit");
        }

        @Override
        public boolean processMessage(Message msg) {
            AILog.d(TAG, "OutgoingRingState#processMessage with: msg = " + getWhatToString(msg.what));
            // Cancel, CALL_END and CALL_ENDED all lead to EndingState; CALL_OFF_HOOK is the only
            // way from here into TalkingState.
            switch (PhoneEvent.values()[msg.what]) {
                case CALL_OUTGOING_CANCEL:
                case CALL_END:
                case CALL_ENDED:
                    transitionTo(endingState);
                    break;
                case CALL_OFF_HOOK:
                    transitionTo(talkingState);
                    break;
                default:
                    return FiniteState.NOT_HANDLED;
            }
            return FiniteState.HANDLED;
        }
    }

    private class IncomingRingState extends FiniteState {
        @Override
        public void enter() {
            AILog.d(TAG, "IncomingRingState#enter");
        }

        @Override
        public void exit() {
            AILog.d(TAG, "IncomingRingState#exit");
        }

        @Override
        public boolean processMessage(Message msg) {
            AILog.d(TAG, "IncomingRingState#processMessage with: msg = " + getWhatToString(msg.what));
            // Accept or reject leave ringing; so does a call ended while still ringing (missed or
            // hung up), which goes through EndingState like the other ends.
            switch (PhoneEvent.values()[msg.what]) {
                case CALL_INCOMING_ACCEPT:
                    transitionTo(talkingState);
                    break;
                case CALL_INCOMING_REJECT:
                    transitionTo(rejectingState);
                    break;
                case CALL_END:
                case CALL_ENDED:
                    transitionTo(endingState);
                    break;
                default:
                    return FiniteState.NOT_HANDLED;
            }
            return FiniteState.HANDLED;
        }
    }

    private class TalkingState extends FiniteState {
        @Override
        public void enter() {
            AILog.d(TAG, "TalkingState#enter");
        }

        @Override
        public void exit() {
            AILog.d(TAG, "TalkingState#exit");
        }

        @Override
        public boolean processMessage(Message msg) {
            AILog.d(TAG, "TalkingState#processMessage with: msg = " + getWhatToString(msg.what));
            // Only CALL_END and CALL_ENDED leave talking; a new ring or off-hook event during the
            // call returns NOT_HANDLED.
            switch (PhoneEvent.values()[msg.what]) {
                case CALL_END:
                case CALL_ENDED:
                    transitionTo(endingState);
                    break;
                default:
                    return FiniteState.NOT_HANDLED;
            }
            return FiniteState.HANDLED;
        }
    }

    private class EndingState extends FiniteState {
        @Override
        public void enter() {
            AILog.d(TAG, "EndingState#enter");
            // Sending CALL_FINAL_INTERNAL on entry lets the machine advance on its own. For
            // example, CALL_END in TalkingState enters this state, the message is handled below,
            // and FinalState follows without further input.
            sendMessage(PhoneEvent.CALL_FINAL_INTERNAL.ordinal());
        }

        @Override
        public void exit() {
            AILog.d(TAG, "EndingState#exit");
        }

        @Override
        public boolean processMessage(Message msg) {
            AILog.d(TAG, "EndingState#processMessage with: msg = " + getWhatToString(msg.what));
            switch (PhoneEvent.values()[msg.what]) {
                case CALL_FINAL_INTERNAL:
                    transitionTo(finiteState);
                    break;
                default:
                    return FiniteState.NOT_HANDLED;
            }
            return FiniteState.HANDLED;
        }
    }

    private class RejectingState extends FiniteState {
        @Override
        public void enter() {
            AILog.d(TAG, "RejectingState#enter");
            // Same self-advance as EndingState, reached only from IncomingRingState on a reject.
            sendMessage(PhoneEvent.CALL_FINAL_INTERNAL.ordinal());
        }

        @Override
        public void exit() {
            AILog.d(TAG, "RejectingState#exit");
        }

        @Override
        public boolean processMessage(Message msg) {
            AILog.d(TAG, "RejectingState#processMessage with: msg = " + getWhatToString(msg.what));
            switch (PhoneEvent.values()[msg.what]) {
                case CALL_FINAL_INTERNAL:
                    transitionTo(finiteState);
                    break;
                default:
                    return FiniteState.NOT_HANDLED;
            }
            return FiniteState.HANDLED;
        }
    }

    private class FinalState extends FiniteState {
        private OnFinalEnterListener listener;

        private FinalState(OnFinalEnterListener listener) {
            this.listener = listener;
        }

        @Override
        public void enter() {
            AILog.d(TAG, "FinalState#enter");
            // A second CALL_FINAL_INTERNAL is sent here, after the one that brought the machine
            // in, so the callback and the reset run as this state's own message. When the machine
            // arrives from ReadyDialState on a cancel, this is the only one sent.
            sendMessage(PhoneEvent.CALL_FINAL_INTERNAL.ordinal());
        }

        @Override
        public void exit() {
            AILog.d(TAG, "FinalState#exit");
        }

        @Override
        public boolean processMessage(Message msg) {
            AILog.d(TAG, "FinalState#processMessage with: msg = " + getWhatToString(msg.what));
            switch (PhoneEvent.values()[msg.what]) {
                case CALL_FINAL_INTERNAL:
                    // The listener runs before the move to InitialState is requested, and it gets
                    // the message that getCurrentMessage returns while this CALL_FINAL_INTERNAL is
                    // processed.
                    if (listener != null) {
                        listener.onFinalEnter(getCurrentMessage());
                    }
                    // Returning to InitialState readies the machine for the next call's start
                    // event.
                    transitionTo(initialState);
                    return FiniteState.HANDLED;
                default:
                    return FiniteState.NOT_HANDLED;
            }
        }
    }
}
