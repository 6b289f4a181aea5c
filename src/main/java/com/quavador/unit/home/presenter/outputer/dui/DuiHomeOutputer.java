/*
 * Turns speech-engine messages into calls on the home IO presenter. onReady subscribes to the
 * dialog, avatar, context and local wake-up topics, and onMessage parses each message's data as
 * JSON and dispatches it by topic prefix to dealDialogMsg, dealAvatarMsg or dealContextMsg. These
 * handlers share inputText, inputVar and isListening: recognized text builds up across context
 * messages and is cleared at dialog start, at dialog end and after a final segment. A presenter
 * must be set through setPresenter first, because onMessage drops every message while
 * homeIOPresenter is null.
 */
package com.quavador.unit.home.presenter.outputer.dui;

import android.text.TextUtils;

import com.quavador.lyra.ailog.AILog;
import com.quavador.lyra.ailog.marker.DebugPerformance;
import com.quavador.speech.SpeechEngine;
import com.quavador.speech.inputer.impl.dui.observer.FullFeaturedObserver;
import com.quavador.ubs.outputer.IOutputer;
import com.quavador.ubs.outputer.IPresenter;
import com.quavador.unit.home.binder.presenter.IHomeIOPresenter;
import com.quavador.unit.home.presenter.outputer.IHomeInputerOutputer;

import java.security.InvalidParameterException;

import org.json.JSONException;
import org.json.JSONObject;

public class DuiHomeOutputer extends FullFeaturedObserver implements IHomeInputerOutputer {
    private static final String TAG = "DuiHomeOutputer";

    /**
     * Set through setPresenter and may be null, in which case onMessage logs an error and drops
     * the message.
     */
    private IHomeIOPresenter homeIOPresenter;

    /**
     * Holder idiom: the single instance is built on the first getInstance call, and JVM class
     * initialization makes that creation happen once even under concurrent calls.
     */
    private static class SingletonHolder {
        private static final DuiHomeOutputer sInstance = new DuiHomeOutputer();
    }

    private DuiHomeOutputer() {
    }

    public static DuiHomeOutputer getInstance() {
        return SingletonHolder.sInstance;
    }

    @Override
    public IOutputer initialize() {
        return this;
    }

    @Override
    public IOutputer setPresenter(IPresenter presenter) {
        // Null is accepted and detaches the presenter. Any other non-IHomeIOPresenter throws
        // InvalidParameterException and leaves the previous presenter in place.
        if (presenter instanceof IHomeIOPresenter || presenter == null) {
            homeIOPresenter = (IHomeIOPresenter) presenter;
        } else {
            throw new InvalidParameterException("HomeOutputer expects IHomeIOPresenter instance");
        }
        return this;
    }

    @Override
    public void setWakeUpInterruptEnable(boolean wakeUpInterruptEnableMode) {
    }

    @DebugPerformance
    private void dealDialogMsg(String topic, JSONObject parts) throws JSONException {
        // Clearing here drops partial text left over from an earlier dialog, so the new transcript
        // starts empty.
        if ("sys.dialog.start".equals(topic)) {
            if (inputText != null && inputText.length() > 0) {
                inputText.delete(0, inputText.length());
            }

            AILog.d("Perfor", "HOME.DIALOG.SHOW.START");

            // With no parts, wakeup is not called at all.
            if (parts != null) {
                // Built as skill|task from the data object, e.g. skill "weather" and task "query"
                // give "weather|query". Without data it stays empty, and wakeup still receives the
                // reason.
                StringBuilder triggerTag = new StringBuilder();
                JSONObject data = parts.optJSONObject("data");
                if (data != null) {
                    String skill = data.optString("skill");
                    String task = data.optString("task");

                    triggerTag.append(skill).append("|").append(task);
                }
                homeIOPresenter.wakeup(parts.optString("reason"), triggerTag.toString());
            }
        } else if ("sys.dialog.end".equals(topic)) {
            AILog.d("Perfor", "HOME.DIALOG.DISMISS.START");
            if (inputText != null && inputText.length() > 0) {
                inputText.delete(0, inputText.length());
            }

            // Dialog end clears pending input before the presenter sleeps, so no stale text
            // carries into the next dialog.
            homeIOPresenter.sleep();
        } else if ("sys.dialog.continue".equals(topic)) {

        } else if ("sys.dialog.error".equals(topic)) {

        }
    }


    /**
     * 首页动画ui消息
     *
     * @param topic 主题
     * @param parts 消息
     */
    private void dealAvatarMsg(String topic, JSONObject parts)  {
        AILog.d(TAG, "dealAvatarMsg with: topic = " + topic + ", parts = " + parts);
        if ("avatar.listening".equals(topic)) {
            // 标志是否在拾音,否则会有多次 start/stop listening
            if (!isListening) {
                homeIOPresenter.startListening();
                isListening = true;
            }

            if (parts != null) {
                parts.optInt("volume");
            }
        } else {
            // Every avatar topic except listening stops listening or recognition and resets
            // isListening, so the next avatar.listening calls startListening again.
            // avatar.understanding then also starts recognition.
            homeIOPresenter.stopListeningOrRecognition();
            isListening = false;
            if ("avatar.understanding".equals(topic)) {
                homeIOPresenter.startRecognition();
            } else if ("avatar.speaking".equals(topic)) {

            } else if ("avatar.standby".equals(topic)) {

            } else if ("avatar.silence".equals(topic)) {

            } else {

            }
        }

    }

    private boolean isListening = false;
    /**
     * Collects recognized text across non-major context.input.text messages until a message with
     * eof 1 delivers it to inputContext.
     */
    private StringBuilder inputText = new StringBuilder();
    /**
     * Holds the var value from the latest non-final message. It is appended after inputText only
     * in real-time updates and is reset to empty on every message that has parts.
     */
    private String inputVar = "";

    /**
     * 聊天消息
     *
     * @param topic 主题
     * @param parts 消息
     */
    private void dealChatMsg(String topic, JSONObject parts) {

    }

    /**
     * 用户输入文本
     *
     * @param parts 消息
     */
    private void dealContextMsg(String topic, JSONObject parts) {
        if ("context.input.text".equals(topic)) {//用户输入文本（ASR结果）
            //只有major为正常标准输入，其它为扩展类输入，例如闲聊
            if (parts != null && TextUtils.equals("major", parts.optString("type"))) {
                AILog.d(TAG, "dealContextMsg: input text type is major.");
            } else {

                AILog.d(TAG, "inputText:" + inputText.toString());
                boolean inputFinished = false;
                if (parts != null) {
                    inputVar = "";
                    // eof equal to 1 marks the final segment. Any other value, or a missing eof,
                    // counts as a partial segment.
                    inputFinished = parts.optInt("eof") == 1;
                    if (!inputFinished) {
                        String var = parts.optString("var");
                        String text = parts.optString("text");
                        // Text wins over var. A var only shows when its message carries no text.
                        if (!TextUtils.isEmpty(text)) {
                            inputText.append(text);
                        } else if (!TextUtils.isEmpty(var)){
                            inputVar = var;
                        } else {
                            AILog.w(TAG, "dealContextMsg: var and text both empty");
                        }
                    } else {
                        String text = parts.optString("text");
                        if (!TextUtils.isEmpty(text)) {
                            inputText.append(text);
                        } else {
                            // 其它未知情况
                            AILog.w(TAG, "dealContextMsg: text is empty when eof=1");
                        }
                    }
                }
                // Example: text "ab" sends real time "ab"; then var "c" with empty text sends
                // "abc"; then eof 1 with text "d" sends inputContext("abd") and clears the buffer.
                // A message without parts resends the buffer plus the previous var.
                if (inputFinished) {
                    homeIOPresenter.inputContext(inputText.toString());
                    inputText.delete(0, inputText.length());
                } else {
                    homeIOPresenter.inputContextRealTime(inputText.toString() + inputVar);
                }
            }
        } else if ("context.output.text".equals(topic)) {//机器人输出文本（TTS结果）
            // Forwards the whole output message re-serialized as JSON text, not just a single
            // field.
            homeIOPresenter.outputContext(parts.toString());
        }
    }

    @Override
    public void onMessage(String topic, String data) {
        AILog.d(TAG, "onMessage with: topic = " + topic + ", parts = " + data);
        if (homeIOPresenter == null) {
            AILog.e(TAG,"home presenter is null");
            return;
        }
        if (TextUtils.isEmpty(topic)) {
            AILog.e(TAG,"topic is null");
            return;
        }
        JSONObject parts = null;
        // A JSONException, from parsing or from a handler, is printed and the rest of that message
        // is skipped. Empty data reaches the handlers as null parts.
        try {
            if (!TextUtils.isEmpty(data)) {
                AILog.d(TAG, "decoding parts");
                parts = new JSONObject(data);
            }

            // Dispatch goes by prefix, so any sys.dialog*, avatar.* or context.* topic reaches its
            // handler. Topics matching none of the branches are ignored.
            if (topic.startsWith("sys.dialog")) {
                dealDialogMsg(topic, parts);
            } else if (topic.startsWith("avatar.")) {
                dealAvatarMsg(topic, parts);
            } else if (topic.startsWith("context.")) {
                dealContextMsg(topic, parts);
            }
            else if(topic.equals("local_wakeup.result")&& parts != null){
                String type = parts.optString("type");
                String word = parts.optString("word");
                // An interrupt wake-up on the word "退出" puts the inputer to sleep and speaks a
                // farewell through the TTS engine. Other local wake-up results do nothing.
                if (type.equals("interrupt")&& word.equals("退出")){
                    SpeechEngine.getInputer().sleep("拦截退出");
                    SpeechEngine.getTtsEngine().speak("好的，再见");
                }
            }
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    @Override
    public void onCall(String topic, String msg) {

    }

    @Override
    public void onQuery(String topic, String msg) {

    }

    @Override
    public void onReady() {
        // Only topics in this list are delivered to onMessage, and each one matches one of its
        // dispatch branches.
        subscribeMsg("sys.dialog.start",//进入对话模式
                "sys.dialog.end", //对话结束
                "sys.dialog.continue",
                "sys.dialog.continue",
                "avatar.listening",
                "avatar.understanding",
                "avatar.speaking",
                "avatar.standby",
                "avatar.silence",
                "context.input.text",
                "context.output.text",
                "local_wakeup.result");
    }
}
