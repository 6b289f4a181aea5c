/*
 * Synchronous router action named inputer that maps identify strings onto the speech engine's
 * inputer: vocabulary updates, text or collection feedback, and wake, sleep, toggle and intent
 * trigger commands. Each handler parses the data text as JSON and reads its keys, turning parse
 * errors into a false or error result. A vocabulary update may ask for a callback; the listener
 * then routes the outcome back to the module named by the request's source once the engine reports
 * it.
 */
package com.quavador.unit.thirdparty.presenter.router.action;

import android.content.Context;
import android.text.TextUtils;

import com.quavador.integrate.contract.speech.TriggerIntentInfo;
import com.quavador.lyra.ailog.AILog;
import com.quavador.router.MaAction;
import com.quavador.router.MaApplication;
import com.quavador.router.core.LocalRouter;
import com.quavador.router.core.MaActionResult;
import com.quavador.router.core.RouterRequest;
import com.quavador.router.core.RouterRequestUtil;
import com.quavador.speech.SpeechEngine;
import com.quavador.speech.inputer.listener.OnVocabUpdatedListener;

import org.json.JSONException;
import org.json.JSONObject;

public class InputerAction implements MaAction<String> {

    private static final String TAG = "InputerAction";
    private String defaultErrorConfig = "{}";

    @Override
    public boolean isAsync(Context context, RouterRequest<String> routerRequest) {
        return false;
    }

    @Override
    public MaActionResult invoke(Context context, RouterRequest<String> routerRequest) {
        AILog.d(TAG, "invoke with: routerRequest = " + routerRequest);

        String identify = routerRequest.getData().get("identify");
        String data = routerRequest.getData().get("data");
        String source = routerRequest.getData().get("source");
        boolean invokeRet = true;

        if(TextUtils.isEmpty(identify)) {
            AILog.w(TAG, "invoke: empty identify");
        } else {
            AILog.d(TAG, "invoke with: identify = " + identify + ", data = " + data);

            // The two exact matches must be tested before the prefix check below, because both
            // identify strings also start with the inputer prefix and would otherwise go to
            // dealInputerCmd.
            if (TextUtils.equals(identify, "speech.inputer.vocab.updating")) {
                // Returned directly so the result can carry the update id as its payload, which
                // the boolean path cannot.
                return dealVocabCmd(source,identify,data);
            } else if (TextUtils.equals(identify, "speech.inputer.feedback")) {
                invokeRet = dealFeedbackCmd(identify, data);
            } else if (identify.startsWith("speech.inputer.")) {
                invokeRet = dealInputerCmd(identify, data);
            } else {
                AILog.w(TAG, "invoke: unknown identify");
            }
        }

        return invokeRet ? new MaActionResult.Builder<String>().SuccessResult() : new MaActionResult.Builder<String>().ErrorResult();
    }


    @Override
    public String getName() {
        return "inputer";
    }

    /**
     * Requires name, content, isAdd and needSegment; hasCallback is optional and false when
     * absent. A missing key or bad JSON yields an error result holding the exception message, and
     * the engine is not called.
     */
    private MaActionResult dealVocabCmd(String source, String identify, String data) {
        MaActionResult vocabResult = null;
        AILog.d(TAG, "dealVocabCmd with: source = " + source + ", identify = " + identify + ", data = " + data);
        try {
            //创建JSONObject对象
            JSONObject dataRoot = new JSONObject(data);
            String name = dataRoot.getString("name");
            String content = dataRoot.getString("content");
            boolean isAdd = dataRoot.getBoolean("isAdd");
            boolean needSegment = dataRoot.getBoolean("needSegment");
            boolean hasCallback = dataRoot.optBoolean("hasCallback");
            String updateId;
            OnVocabUpdatedListener onVocabUpdatedListener = null;
            if(hasCallback) {
                // The request's source becomes the callback destination, so the outcome goes back
                // to the sender.
                onVocabUpdatedListener = new OnVocabUpdatedListenerImpl(source);
            }
            updateId = SpeechEngine.getInputer().updateVocab(name, content, isAdd, needSegment, onVocabUpdatedListener);
            vocabResult = new MaActionResult.Builder<String>().SuccessResult(updateId);
        } catch (JSONException e) {
            e.printStackTrace();
            vocabResult = new MaActionResult.Builder<String>().ErrorResult(e.getMessage());
        }

        return vocabResult;
    }

    /**
     * Returns true only for type "text" or "collections"; any other type, a missing type,
     * nativeApi or content, or bad JSON gives false. Extra is optional, empty when absent, and
     * used only for collections.
     */
    private boolean dealFeedbackCmd(String identify, String data) {
        AILog.d(TAG, "dealFeedbackCmd with: identify = " + identify + ", data = " + data);

        boolean invokeRet = false;
        try {
            JSONObject dataRoot = new JSONObject(data);
            String type = dataRoot.getString("type");
            String nativeApi = dataRoot.getString("nativeApi");
            String content = dataRoot.getString("content");
            String extra = dataRoot.optString("extra");

            if(TextUtils.equals(type, "text")) {
                SpeechEngine.getInputer().feedbackText(nativeApi, content);
                invokeRet = true;
            } else if(TextUtils.equals(type, "collections")) {
                SpeechEngine.getInputer().feedbackCollections(nativeApi, content, extra);
                invokeRet = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return invokeRet;
    }

    /**
     * Any identify under the inputer prefix that matches none of these branches returns false and
     * so an error result. Wake, sleep and toggle report the engine's own boolean; toggle passes
     * the raw data text through unparsed.
     */
    private boolean dealInputerCmd(String identify, String data) {
        AILog.d(TAG, "dealInputerCmd with: identify = " + identify + ", data = " + data);

        boolean invokeRet = false;
        if (TextUtils.equals(identify, "speech.inputer.wakeup")) {
            //唤醒
            invokeRet = SpeechEngine.getInputer().wakeup();
        } else if (TextUtils.equals(identify, "speech.inputer.sleep")) {
            //休眠
            invokeRet = SpeechEngine.getInputer().sleep("FromWechat");
        } else if (TextUtils.equals(identify, "speech.inputer.toggle")) {
            //toggle
            invokeRet = SpeechEngine.getInputer().toggle(data);
        } else if (TextUtils.equals(identify, "speech.inputer.intent.trigger")) {
            try {
                JSONObject dataRoot = new JSONObject(data);
                String id = dataRoot.getString("id");
                // The trigger always carries empty text; id, skill, task and intent are required,
                // and slots is optional and empty when absent.
                String text = "";
                String skill = dataRoot.getString("skill");
                String task = dataRoot.getString("task");
                String intent = dataRoot.getString("intent");
                String slots = dataRoot.optString("slots");
                TriggerIntentInfo info = new TriggerIntentInfo(id, text, skill, task, intent, slots, TriggerIntentInfo.Priority.NORMAL);
                // The flags are set on the info before it is handed to the inputer; the
                // intent.finish branch below ends a trigger by the same id.
                SpeechEngine.getInputer().triggerIntent(info.setOnlyManualFinished(true).setSiblingInterrupt(true));
                invokeRet = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (TextUtils.equals(identify, "speech.inputer.intent.finish")) {
            try {
                JSONObject dataRoot = new JSONObject(data);
                String id = dataRoot.getString("id");
                SpeechEngine.getInputer().finishTrigger(id);
                invokeRet = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return invokeRet;
    }

    private static class OnVocabUpdatedListenerImpl implements OnVocabUpdatedListener {

        private String destination = "";

        private OnVocabUpdatedListenerImpl(String destination) {
            this.destination = destination;
        }

        @Override
        public void onUpdated(String updateId, boolean isUpdated) {
            AILog.d(TAG, "onUpdated with: updateId = " + updateId + ", isUpdated = " + isUpdated);

            try {
                JSONObject data = new JSONObject();
                data.put("updateId", updateId);
                data.put("isUpdated", isUpdated);
                // Sends identify speech.inputer.vocab.updated with data such as
                // {"updateId":"7","isUpdated":true} asynchronously to the destination's engineJar
                // inputerCallback action. Any failure while building or routing is caught and
                // printed, so nothing propagates out of onUpdated.
                LocalRouter.getInstance(MaApplication.getMaApplication()).asyncRoute(
                        MaApplication.getMaApplication(),
                        RouterRequestUtil.obtain(MaApplication.getMaApplication())
                                .destination(destination, "engineJar", "inputerCallback")
                                .data("identify", "speech.inputer.vocab.updated")
                                .data("data", data.toString())
                );
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }
}
