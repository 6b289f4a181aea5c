/*
 * Maps vocabulary-upload request ids to listeners and reports each upload result to the matching
 * listener. addOnVocabUpdatedListener subscribes to sys.upload.result when the map goes from empty
 * to non-empty. onMessage reads reqId and result from the message JSON, calls and removes the
 * matching listener, and unsubscribes once the map is empty again. Both methods are synchronized
 * on the singleton, so the subscription state follows the map size.
 */
package com.quavador.speech.inputer.impl.dui.internal;

import android.text.TextUtils;

import com.quavador.lyra.ailog.AILog;
import com.quavador.speech.inputer.impl.dui.observer.FullFeaturedObserver;
import com.quavador.speech.inputer.listener.OnVocabUpdatedListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class InputerObserver extends FullFeaturedObserver {
    private static final String TAG = "InputerObserver";
    private Map<String, OnVocabUpdatedListener> tagMappingListener = new ConcurrentHashMap<>();

    private InputerObserver() {
    }

    public static InputerObserver getInstance() {
        return SingletonHolder.sInstance;
    }


    @Override
    public void onReady() {

    }

    @Override
    public synchronized void onMessage(String message, String data) {
        AILog.d(TAG, "onMessage with: message = " + message + ", data = " + data);
        if (TextUtils.equals(message, "sys.upload.result")) {
            try {
                if (tagMappingListener != null) {
                    JSONObject vocabObj = new JSONObject(data);
                    String token = vocabObj.optString("reqId");
                    // A missing result field reads as false through optBoolean's default.
                    boolean result = vocabObj.optBoolean("result");
                    if (tagMappingListener.containsKey(token)) {
                        AILog.d(TAG, "sys.upload.result: %s matches listener", token);
                        tagMappingListener.get(token).onUpdated(token, result);
                    }
                    // Removed even when no listener matched, so a repeated result for the same
                    // reqId finds nothing to call.
                    tagMappingListener.remove(token);
                    // This also runs after a message whose token matched nothing, as long as the
                    // map is empty afterward.
                    if (tagMappingListener.size() <= 0) {
                        AILog.d(TAG, "sys.upload.result: listener is empty");
                        unsubscribeMsg("sys.upload.result");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCall(String command, String data) {
        AILog.d(TAG, "onCall with: command = " + command + ", data = " + data);
    }

    @Override
    public void onQuery(String api, String data) {
        AILog.d(TAG, "onQuery with: api = " + api + ", data = " + data);
    }


    /**
     * A null listener is ignored entirely, so it neither subscribes nor adds an entry.
     */
    public synchronized void addOnVocabUpdatedListener(String token, OnVocabUpdatedListener listener) {
        AILog.d(TAG, "addOnVocabUpdatedListener with: token = " + token + ", listener = " + listener);
        if (listener != null) {
            // The size check runs before put, so only the first listener added to an empty map
            // triggers subscribeMsg.
            if (tagMappingListener == null || tagMappingListener.size() <= 0) {
                AILog.d(TAG, "addOnVocabUpdatedListener: listener map is empty, subscribe message.");
                subscribeMsg("sys.upload.result");
            }
            if (tagMappingListener == null) {
                tagMappingListener = new ConcurrentHashMap<>();
            }
            // A second listener with the same token replaces the first, which then is never
            // called.
            tagMappingListener.put(token, listener);
        }
    }

    private static class SingletonHolder {
        private static final InputerObserver sInstance = new InputerObserver();
    }

}
