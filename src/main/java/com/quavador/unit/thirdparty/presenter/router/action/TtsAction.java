/*
 * Router action named tts that takes speech.tts.speak and speech.tts.shutUp requests, parses the
 * data text as JSON and drives the speech engine's TTS. A speak request may ask for callbacks; the
 * listener then routes playback beginning, end and error events back to the module named by the
 * request's source. Each event is a separate asynchronous route to that module's engineJar
 * ttsCallback action.
 */
package com.quavador.unit.thirdparty.presenter.router.action;

import android.content.Context;
import android.text.TextUtils;

import com.quavador.integrate.contract.speech.SpeakInfo;
import com.quavador.integrate.contract.speech.listener.OnTtsPlayListener;
import com.quavador.lyra.ailog.AILog;
import com.quavador.router.MaAction;
import com.quavador.router.MaApplication;
import com.quavador.router.core.LocalRouter;
import com.quavador.router.core.MaActionResult;
import com.quavador.router.core.RouterRequest;
import com.quavador.router.core.RouterRequestUtil;
import com.quavador.speech.SpeechEngine;
import com.quavador.util.JsonInflater;

import org.json.JSONException;
import org.json.JSONObject;

public class TtsAction implements MaAction<String> {

    private static final String TAG = "TtsAction";

    @Override
    public boolean isAsync(Context context, RouterRequest<String> routerRequest) {
        return true;
    }

    @Override
    public MaActionResult invoke(Context context, RouterRequest<String> routerRequest) {
        AILog.d(TAG, "invoke with: context = " + context + ", routerRequest = " + routerRequest);

        String identify = routerRequest.getData().get("identify");
        String data = routerRequest.getData().get("data");
        String source = routerRequest.getData().get("source");
        boolean invokeRet = true;

        if (TextUtils.isEmpty(identify)) {
            AILog.w(TAG, "invoke: empty identify");
        } else {
            AILog.d(TAG, "invoke with: identify = " + identify + ", data = " + data);
            if (identify.startsWith("speech.tts.")) {
                invokeRet = dealTtsCmd(source, identify, data);
            } else {
                AILog.w(TAG, "invoke: unknown identify");
            }
        }

        return invokeRet ? new MaActionResult.Builder<String>().SuccessResult() : new MaActionResult.Builder<String>().ErrorResult();
    }


    @Override
    public String getName() {
        return "tts";
    }

    /**
     * Returns false only when the data for speak or shutUp fails to parse or lacks a required key;
     * the engine calls themselves are not checked here.
     */
    private boolean dealTtsCmd(String source, String identify, String data) {
        boolean invokeRet = true;
        if (TextUtils.equals(identify, "speech.tts.speak")) {
            //播放
            try {
                JSONObject dataRoot = new JSONObject(data);
                String text = dataRoot.getString("text");
                String ttsId = dataRoot.getString("ttsId");
                // Priority and audioFocusType must be present and numeric; org.json getInt also
                // accepts numeric strings such as "2", and any other text fails the request.
                int priority = dataRoot.getInt("priority");
                int audioFocusType = dataRoot.getInt("audioFocusType");
                // Callbacks stay off unless the sender sets hasCallback to true.
                boolean hasCallback = dataRoot.optBoolean("hasCallback", false);
                SpeakInfo.Builder builder = new SpeakInfo.Builder(ttsId, text, priority, audioFocusType);
                if(hasCallback) {
                    // The listener starts with this request's ttsId and routes its events to the
                    // request's source.
                    builder.setListener(new OnTtsPlayListenerImpl(ttsId, source));
                }
                SpeechEngine.getTtsEngine().speak(builder.build());
            } catch (JSONException e) {
                e.printStackTrace();
                invokeRet = false;
            }
        } else if (TextUtils.equals(identify, "speech.tts.shutUp")) {
            //停止播放
            try {
                JSONObject dataRoot = new JSONObject(data);
                // Stops playback by the ttsId given in data; a missing ttsId fails the request.
                String ttsId = dataRoot.getString("ttsId");
                SpeechEngine.getTtsEngine().shutUp(ttsId);
            } catch (JSONException e) {
                e.printStackTrace();
                invokeRet = false;
            }
        }
        return invokeRet;
    }

    /**
     * Per-request listener whose currentId tracks the playback in progress: set by onPlayBeginning
     * and cleared by end and error.
     */
    private static class OnTtsPlayListenerImpl implements OnTtsPlayListener {

        private String currentId;
        private String destination;

        OnTtsPlayListenerImpl(String currentId, String destination) {
            this.currentId = currentId;
            this.destination = destination;
        }

        @Override
        public void onPlayBeginning(String ttsId) {
            AILog.d(TAG, "onPlayBeginning with: id = " + ttsId);
            route(destination, "speech.tts.state.beginning", JsonInflater.obtain()
                    .inflate("id", ttsId)
                    .toText());
            currentId = ttsId;
        }

        @Override
        public void onPlayEnd(String ttsId, int reason) {
            AILog.d(TAG, "onPlayEnd with: id = " + ttsId + ", reason = " + reason);
            route(destination, "speech.tts.state.end", JsonInflater.obtain()
                    .inflate("id", ttsId)
                    .inflate("reason", reason)
                    .toText());
            currentId = "";
        }

        @Override
        public void onPlayError(String ttsId, String errorInfo) {
            AILog.d(TAG, "onPlayError with: id = " + ttsId + ", errorInfo = " + errorInfo);
            // The error event reports currentId, not the ttsId argument: this is the request's id
            // before any beginning, the begun id after onPlayBeginning, and empty text after an
            // end or an earlier error.
            route(destination, "speech.tts.state.error", JsonInflater.obtain()
                    .inflate("id", currentId)
                    .inflate("info", errorInfo)
                    .toText());
            currentId = "";
        }
    }

    /**
     * Fire-and-forget: routes the identify and data to the destination's engineJar ttsCallback
     * action and only prints any exception, so failures never reach the player callback.
     */
    private static void route(String destination, String identify, String data) {
        try {
            LocalRouter.getInstance(MaApplication.getMaApplication()).asyncRoute(
                    MaApplication.getMaApplication(),
                    RouterRequestUtil.obtain(MaApplication.getMaApplication())
                            .destination(destination, "engineJar", "ttsCallback")
                            .data("identify", identify)
                            .data("data", data)
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
