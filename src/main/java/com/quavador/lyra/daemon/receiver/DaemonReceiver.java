/*
 * A broadcast receiver that maps incoming intent actions to speech and bus operations. Toggle,
 * click and notification actions drive the speech inputer directly. Network, ACC and file-feed
 * actions are handed to the DaemonReceiverHandler singleton, which publishes bus messages or feeds
 * audio on background threads. Actions that match no branch are ignored.
 */
package com.quavador.lyra.daemon.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.quavador.lyra.ailog.AILog;
import com.quavador.speech.SpeechEngine;

public class DaemonReceiver extends BroadcastReceiver {
    private static final String TAG = "DaemonReceiver";
    public static final String ACTION_NOTIFI = "com.quavador.lyradaemon.action.NOTIFI_CLICK_ACTION";
    public static final String ACTION_TOGGLE = "com.quavador.lyra.action.TOGGLE_SPEECH";
    public static final String ACTION_NETWORK_CHANGE = ConnectivityManager.CONNECTIVITY_ACTION;
    public static final String ACTION_TEST = "com.quavador.lyra.action.TEST";
    public static final String ACTION_FEED = "com.quavador.lyra.action.FEED_SPEECH";
    private static final String LYRA_ACTION = "com.quavador.lyra.action";
    private static final String KEY_ACC = "acc";
    private static final String KEY_CLICK = "click";

    @Override
    public void onReceive(final Context context, final Intent intent) {
        AILog.d(TAG, "onReceive with: intent = " + intent + ", action=" + intent.getAction());
        /**
         *
         * ACTION_TOGGLE: com.quavador.lyra.action.TOGGLE_SPEECH
         * 外部应用发特定广播可模拟语音开始取音
         */

        /**
         * ACTION_NETWORK_CHANGE: android.net.conn.CONNECTIVITY_CHANGE
         */
        /**
         * LYRA_ACTION : com.quavador.lyra.action
         * extra: "acc" acc status
         */
        if (TextUtils.equals(intent.getAction(), ACTION_TOGGLE)) {
            // TextUtils.equals accepts null, so an intent without an action matches no branch and
            // is ignored.
            SpeechEngine.getInputer().toggle("fromReceiver#1");
        } else if (TextUtils.equals(intent.getAction(), ACTION_NETWORK_CHANGE)) {
            DaemonReceiverHandler.getInstance().updateNetworkState(context);
        } else if (TextUtils.equals(intent.getAction(), LYRA_ACTION)) {
            // For the generic action, the "key" extra must be "acc" and "status" must be exactly
            // "on" or "off". Any other status publishes nothing.
            String key = intent.getStringExtra("key");
            if (key != null && key.equals(KEY_ACC)) {
                if ("on".equals(intent.getStringExtra("status"))) {
                    publish("acc.status.on");
                } else if ("off".equals(intent.getStringExtra("status"))) {
                    publish("acc.status.off");
                }
            }
        } else if (TextUtils.equals(intent.getAction(), KEY_CLICK)) {
            // This branch fires only when both the action string and the "key" extra equal
            // "click".
            String key = intent.getStringExtra("key");
            if (key != null && key.equals(KEY_CLICK)) {
                SpeechEngine.getInputer().toggle("fromReceiver#2");
            }
        } else if (TextUtils.equals(intent.getAction(), ACTION_NOTIFI)) {
            SpeechEngine.getInputer().wakeup();
        } else if (TextUtils.equals(intent.getAction(), ACTION_FEED)) {
            String filepath = intent.getStringExtra("path");
            // The path may be null here; feedFile returns early on a null or empty path.
            DaemonReceiverHandler.getInstance().feedFile(filepath);
        } else if (TextUtils.equals(intent.getAction(), "com.unisound.intent.action.ACC_ON")) {
            // These two actions publish the same ACC messages as the generic action with key
            // "acc", without needing any extras.
            publish("acc.status.on");
        } else if (TextUtils.equals(intent.getAction(), "com.unisound.intent.action.ACC_OFF")) {
            publish("acc.status.off");
        }

    }

    private void publish(String message) {
        // Bus publishing goes through the handler, which runs it on its own thread pool rather
        // than inside onReceive.
        DaemonReceiverHandler.getInstance().publish(message);
    }
}
