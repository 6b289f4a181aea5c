/*
 * Tracks one contact-sync attempt as the child machine of PhoneStateMachine's SyncState, with five
 * flat states starting at InitialState. Only SYNC_START leaves the initial state, and only the
 * syncing state reacts to the sync results. On entering, the final state posts SYNC_RESET_INTERNAL
 * to itself. Handling that message calls the listener and returns to the initial state. The empty
 * and failed states have no transitions of their own, so transitionToInitial, called by the owner,
 * is how those attempts are cleared.
 */
package com.quavador.unit.phone.presenter.internal.state.machine;

import android.os.Message;

import com.quavador.lyra.ailog.AILog;
import com.quavador.unit.phone.presenter.internal.state.FiniteState;
import com.quavador.unit.phone.presenter.internal.state.PhoneEvent;
import com.quavador.unit.phone.presenter.internal.state.listener.OnFinalEnterListener;

/**
 * Sync state machine, tracking the contact sync events.
 *
 * initial -SYNC_START-> syncing -SYNC_SUCCESS-> final -> initial
 *                               -SYNC_EMPTY---> empty
 *                               -SYNC_FAILED--> failed
 */
public class SyncStateMachine extends StateMachine {
    private static final String TAG = "SyncStateMachine";
    private InitialState initialState;
    private SyncFailedState syncFailedState;
    private SyncEmptyState syncEmptyState;
    private SyncingState syncingState;
    /**
     * Holds the FinalState instance, the only state that calls the listener.
     */
    private FiniteState finiteState;

    /**
     * The listener may be null; FinalState checks it before calling it.
     */
    public SyncStateMachine(OnFinalEnterListener listener) {
        super(TAG);
        finiteState = new FinalState(listener);
        initialState = new InitialState();
        syncingState = new SyncingState();
        syncFailedState = new SyncFailedState();
        syncEmptyState = new SyncEmptyState();

        // Add the states
        addState(initialState);
        addState(finiteState);
        addState(syncingState);
        addState(syncEmptyState);
        addState(syncFailedState);
        setInitialState(initialState);

        setDbg(false);
    }

    @Override
    protected String getWhatToString(int what) {
        // Maps a message code to its PhoneEvent name for the logs, in the same way
        // PhoneStateMachine does.
        PhoneEvent phoneEvent = PhoneEvent.values()[what];
        return (phoneEvent == null) ? "not found" : phoneEvent.toString();
    }

    /**
     * Called by PhoneStateMachine when SyncState exits. It works from any state, which resets the
     * empty and failed outcomes.
     */
    protected void transitionToInitial() {
        AILog.d(TAG, "transitionToInitial");
        transitionTo(initialState);
    }

    /**
     * final state
     */
    private class FinalState extends FiniteState {
        private OnFinalEnterListener listener;

        public FinalState(OnFinalEnterListener listener) {
            this.listener = listener;
        }

        @Override
        public void enter() {
            AILog.d(TAG, "FinalState#enter");
            // Defers the work to processMessage by posting an event to itself; the listener call
            // and the return to initial happen while that message is handled.
            sendMessage(PhoneEvent.SYNC_RESET_INTERNAL.ordinal());
        }

        @Override
        public void exit() {
            AILog.d(TAG, "FinalState#exit");
        }

        @Override
        public boolean processMessage(Message msg) {
            AILog.d(TAG, "FinalState#processMessage with: msg = " + getWhatToString(msg.what));
            boolean handleMessage = false;
            switch (PhoneEvent.values()[msg.what]) {
                case SYNC_RESET_INTERNAL:
                    if (listener != null) {
                        // The current message here is the SYNC_RESET_INTERNAL message itself.
                        // PhoneStateMachine's listener answers it by posting SYNC_READY.
                        listener.onFinalEnter(getCurrentMessage());
                    }
                    // Back to initial so a later SYNC_START can begin a new attempt.
                    transitionTo(initialState);
                    handleMessage = true;
                    break;
                default:
                    handleMessage = false;
                    break;
            }
            return handleMessage;
        }

    }

    /**
     * sync status is empty, the status after an empty sync result
     */
    private class SyncEmptyState extends FiniteState {
        @Override
        public void enter() {
            AILog.d(TAG, "SyncEmptyState#enter");
        }

        @Override
        public void exit() {
            AILog.d(TAG, "SyncEmptyState#exit");
        }

        @Override
        public boolean processMessage(Message msg) {
            AILog.d(TAG, "SyncEmptyState#processMessage with: msg = " + getWhatToString(msg.what));
            // Adds nothing of its own and leaves every event to FiniteState, so the machine stays
            // here until it is reset.
            return super.processMessage(msg);
        }
    }

    /**
     * the sync state is fail,the status after the sync failure
     */
    private class SyncFailedState extends FiniteState {
        @Override
        public void enter() {
            AILog.d(TAG, "SyncFailedState#enter");
        }

        @Override
        public void exit() {
            AILog.d(TAG, "SyncFailedState#exit");
        }

        @Override
        public boolean processMessage(Message msg) {
            AILog.d(TAG, "SyncFailedState#processMessage with: msg = " + getWhatToString(msg.what));
            // Like the empty state, it stays put until the owner calls transitionToInitial.
            return super.processMessage(msg);
        }
    }

    /**
     * sync status is syncing,the status before the sync state is success
     */
    private class SyncingState extends FiniteState {
        @Override
        public void enter() {
            AILog.d(TAG, "SyncingState#enter");
        }

        @Override
        public void exit() {
            AILog.d(TAG, "SyncingState#exit");
        }

        @Override
        public boolean processMessage(Message msg) {
            AILog.d(TAG, "SyncingState#processMessage with: msg = " + getWhatToString(msg.what));
            boolean handleMessage = false;
            switch (PhoneEvent.values()[msg.what]) {
                case SYNC_SUCCESS:
                    // Success is the only outcome that reaches the final state and so notifies the
                    // owner.
                    transitionTo(finiteState);
                    handleMessage = true;
                    break;
                case SYNC_EMPTY:
                    transitionTo(syncEmptyState);
                    handleMessage = true;
                    break;
                case SYNC_FAILED:
                    transitionTo(syncFailedState);
                    handleMessage = true;
                    break;
                // A repeated SYNC_START during syncing is not handled and does not restart the
                // attempt.
                case SYNC_START:
                default:
                    handleMessage = false;
                    break;
            }
            return handleMessage;
        }
    }

    /**
     * initial state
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
            switch (PhoneEvent.values()[msg.what]) {
                // SYNC_START is the only event accepted here; results that arrive before it are
                // not handled.
                case SYNC_START:
                    transitionTo(syncingState);
                    handleMessage = true;
                    break;
                default:
                    handleMessage = false;
                    break;
            }
            return handleMessage;
        }
    }
}
