/*
 * Records each speech callback a third-party app receives as one string in a shared list, so tests
 * can wait for a call by its prefix. Command-word and command-wake-up triggers answer with
 * whatever reply holds at that moment, and onSelect and onFailed answer with empty strings. The
 * inner Asr class is a second Stub for the pro ASR callbacks; being non-static, it writes into the
 * enclosing app's list, so one await covers both interfaces.
 */
package com.quavador.unit.speech;

import com.quavador.integrate.contract.professional.speech.SpeechCallbackInterfacePro;
import com.quavador.integrate.contract.speech.CommandWord;
import com.quavador.integrate.contract.speech.SpeechCallbackInterface;
import com.quavador.integrate.contract.system.ControlResponse;
import com.quavador.speech.SpeechBoot;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A third-party app's speech callback as it registers with the "speech" accessor: records each call
 * as "method args"; a triggered command word is answered with the reply set in {@link #reply}.
 */
public class SpeechApp extends SpeechCallbackInterface.Stub {
    /**
     * Binder callbacks append while await() iterates, so a copy-on-write list is used to avoid
     * concurrent-modification errors.
     */
    public final List<String> calls = new CopyOnWriteArrayList<>();
    /**
     * Read at trigger time, so a test sets it before sending the command; until then it is null,
     * and that null is passed on to ControlResponse.response.
     */
    public String reply;

    /** Waits (10 s at most) for a call starting with prefix and returns it. */
    public String await(final String prefix) throws Exception {
        // A one-element array carries the match out of the anonymous Callable, which can only
        // capture final locals.
        final String[] found = new String[1];
        SpeechBoot.awaitTrue(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Scans in insertion order, so the earliest matching call is returned.
                for (String call : calls) {
                    if (call.startsWith(prefix)) {
                        found[0] = call;
                        return true;
                    }
                }
                return false;
            }
        });
        return found[0];
    }

    @Override
    public void onListeningStart() {
        calls.add("onListeningStart");
    }

    @Override
    public void onListeningEnd() {
        calls.add("onListeningEnd");
    }

    @Override
    public void onRecognitionStart() {
        calls.add("onRecognitionStart");
    }

    @Override
    public void onRecognitionEnd() {
        calls.add("onRecognitionEnd");
    }

    @Override
    public void onContextInput(String context) {
        calls.add("onContextInput " + context);
    }

    @Override
    public void onContextRealTimeInput(String context) {
        calls.add("onContextRealTimeInput " + context);
    }

    @Override
    public void onContextOutput(String context) {
        calls.add("onContextOutput " + context);
    }

    @Override
    public void onInteractionStart(String reason) {
        calls.add("onInteractionStart " + reason);
    }

    @Override
    public void onInteractionEnd(String reason) {
        calls.add("onInteractionEnd " + reason);
    }

    @Override
    public void onTtsResourceUpdated(String newTtsResourceName) {
        calls.add("onTtsResourceUpdated " + newTtsResourceName);
    }

    @Override
    public void onTtsBeginning(String id) {
        calls.add("onTtsBeginning " + id);
    }

    @Override
    public void onTtsEnd(String id, int reason) {
        // The reason code is dropped, so a prefix such as "onTtsEnd t1" matches any ending.
        calls.add("onTtsEnd " + id);
    }

    @Override
    public void onTtsError(String id, String errorInfo) {
        calls.add("onTtsError " + id + " " + errorInfo);
    }

    @Override
    public ControlResponse onCommandTriggered(String token, String command, CommandWord commandWord) {
        // The triggered word is read from commandWord, so this record needs a non-null word
        // object.
        calls.add("onCommandTriggered " + token + " " + command + " " + commandWord.getWord());
        return ControlResponse.response(reply);
    }

    @Override
    public ControlResponse onCmdWakeUpTriggered(String token, String action, String pinyin) {
        calls.add("onCmdWakeUpTriggered " + token + " " + action + " " + pinyin);
        return ControlResponse.response(reply);
    }

    @Override
    public void onInitialize(String id) {
        calls.add("onInitialize " + id);
    }

    @Override
    public String onSelect(String id, String action) {
        calls.add("onSelect " + id + " " + action);
        // Returns an empty string and makes no selection.
        return "";
    }

    @Override
    public void onInterrupted(String id, int interruptCode, String interruptInfo) {
        calls.add("onInterrupted " + id);
    }

    @Override
    public String onFailed(String id, int errorCode, String errorInfo) {
        calls.add("onFailed " + id);
        return "";
    }

    /** The same app's ASR callback, registered with the "speech.pro" accessor; records into the same list. */
    public class Asr extends SpeechCallbackInterfacePro.Stub {
        @Override
        public void onAsrBeginning(String id) {
            calls.add("onAsrBeginning " + id);
        }

        @Override
        public void onAsrEnd(String id) {
            calls.add("onAsrEnd " + id);
        }

        @Override
        public void onAsrError(String id, String errorInfo) {
            calls.add("onAsrError " + id + " " + errorInfo);
        }

        @Override
        public void onPartialResults(String id, String context) {
            calls.add("onPartialResults " + id + " " + context);
        }

        @Override
        public void onFinalResults(String id, String context) {
            calls.add("onFinalResults " + id + " " + context);
        }

        /**
         * Volume changes are not recorded, so the list holds no level updates.
         */
        @Override
        public void onRmsChanged(String id, float volume) {
        }

        @Override
        public void onFileEncodeCompleted(String filePath) {
            calls.add("onFileEncodeCompleted " + filePath);
        }
    }
}
