/*
 * Receives test broadcasts and turns each recognised action into a speech-engine input: a file
 * path to play as audio, text to read as if spoken, or an awake or asleep command. The receiver
 * keeps no state, so each broadcast is handled on its own, and actions it does not recognise are
 * ignored.
 */
package com.quavador.library.daemon.autoTest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavador.lyra.ailog.AILog;
import com.quavador.speech.SpeechEngine;

public class TestReceiver extends BroadcastReceiver {
    private static final String TAG = "TestReceiver";
    /**
     * Action strings matched against the incoming intent's action; each one selects a single
     * branch of onReceive.
     */
    private static final String LYRA_TEST_WAV = "com.quavador.lyra.test.wav";
    private static final String LYRA_TEST_TEXT = "com.quavador.lyra.test.text";
    private static final String LYRA_TEST_WAKEUP = "com.quavador.lyra.test.wakeup";
    private static final String LYRA_TEST_AWAKE = "com.quavador.lyra.test.awake";
    private static final String LYRA_TEST_ASLEEP = "com.quavador.lyra.test.asleep";

    @Override
    public void onReceive(Context context, Intent intent) {
        AILog.d(TAG, "onReceive with: context = " + context + ", intent = " + intent);
        // This branch needs a "file" extra holding a path; without that extra the broadcast does
        // nothing.
        if (LYRA_TEST_WAV.equals(intent.getAction())) {
            if (intent.getStringExtra("file") != null) {
                WavForTest.getInstance(context).publishPcm(intent.getStringExtra("file"));
            }

        } else if (LYRA_TEST_TEXT.equals(intent.getAction())) {
            AILog.d(TAG, "intent.getStringExtra:" + intent.getStringExtra("text"));
            String text = intent.getStringExtra("text");
            // Placeholder characters are swapped back in a fixed order: "@" becomes a double
            // quote, "#" a comma and "$" a space, so a@b#c$d becomes a"b,c d before it is read.
            // The "$" pattern is escaped because replaceAll takes a regular expression, where a
            // bare "$" means end of input.
            if (text != null) {
                text = text.replaceAll("@", "\"");
                AILog.d(TAG, "replace1:" + text);
                text = text.replaceAll("#", ",");
                AILog.d(TAG, "replace2:" + text);
                text = text.replaceAll("\\$", " ");
                AILog.d(TAG, "replace3:" + text);
                sendText(text);
            }

        } else if (LYRA_TEST_WAKEUP.equals(intent.getAction())) {
            AILog.d(TAG, "onReceive with: context = " + context + ", intent = " + intent);
            String pinyin = intent.getStringExtra("pinyin");
            if (pinyin != null) {
                AILog.d(TAG, "intent.getStringExtra:" + intent.getStringExtra("pinyin"));
                pinyin.replace("@", " ");
            }
        } else if (LYRA_TEST_AWAKE.equals(intent.getAction())) {
            SpeechEngine.getInputer().wakeup();
        } else if (LYRA_TEST_ASLEEP.equals(intent.getAction())) {
            SpeechEngine.getInputer().sleep(TAG);
        }
    }

    private void sendText(String text) {
        SpeechEngine.getInputer().readText(text);
    }
}
