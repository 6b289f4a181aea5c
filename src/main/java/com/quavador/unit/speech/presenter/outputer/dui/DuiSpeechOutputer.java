/*
 * Connects the DUI speech engine to the app's speech API. As a FullFeaturedObserver it receives
 * engine queries, commands and messages and forwards them to a SpeechOutputerPresenter, while the
 * SpeechOutputer methods pass calls on to the wakeup, TTS, ASR and inputer engines reached through
 * SpeechEngine. setPresenter must run before the callbacks can use the presenter; until then
 * onQuery and onMessage return early and onCall acts only on alias commands. The flag
 * hasClearCommandWord, shared by onReady and addCommandWord, makes the cached custom command vocab
 * get cleared at most once, by whichever runs first.
 */
package com.quavador.unit.speech.presenter.outputer.dui;

import android.text.TextUtils;

import com.quavador.integrate.contract.professional.speech.TriggerAsrIntent;
import com.quavador.integrate.contract.speech.CommandWakeUp;
import com.quavador.integrate.contract.speech.CommandWord;
import com.quavador.integrate.contract.speech.GeneralWakeUp;
import com.quavador.integrate.contract.speech.NotificationInfo;
import com.quavador.integrate.contract.speech.SpeakInfo;
import com.quavador.integrate.contract.speech.WakeUpWordType;
import com.quavador.lyra.ailog.AILog;
import com.quavador.speech.SpeechEngine;
import com.quavador.speech.inputer.impl.dui.observer.FullFeaturedObserver;
import com.quavador.speech.inputer.listener.OnVocabUpdatedListener;
import com.quavador.ubs.outputer.IOutputer;
import com.quavador.ubs.outputer.IPresenter;
import com.quavador.unit.speech.binder.presenter.SpeechOutputerPresenter;
import com.quavador.unit.speech.presenter.outputer.SpeechOutputer;
import com.quavador.util.JsonInflater;

import java.security.InvalidParameterException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * DuiSpeechOutputer - dui语音输出者
 */

public class DuiSpeechOutputer extends FullFeaturedObserver implements SpeechOutputer {
    private static final String TAG = "DuiSpeechOutputer";

    /**
     * Set by the first of onReady or addCommandWord to run; once true, neither clears the command
     * vocab again, so a later addCommandWord does not wipe words added earlier.
     */
    private boolean hasClearCommandWord = false;
    /**
     * Held as the narrower SpeechOutputerPresenter type, filled only by setPresenter, and null
     * until then or after setPresenter(null).
     */
    private SpeechOutputerPresenter presenter;

    /**
     * The holder class is loaded on the first call, so the instance is created lazily, and JVM
     * class initialization makes that creation thread-safe.
     */
    public static DuiSpeechOutputer getInstance() {
        return SingletonHolder.sInstance;
    }

    private static class SingletonHolder {
        private static final DuiSpeechOutputer sInstance = new DuiSpeechOutputer();
    }

    // ---------------------------- override start ---------------------------

    @Override
    public void onReady() {
        // The names subscribed here are exactly the ones onQuery, onCall and onMessage compare
        // against; any name added to a handler must also be subscribed here, or the engine never
        // delivers it.
        AILog.d(TAG, "onReady");

        subscribeApi("speech.tones.change", "speech.wakeup.word.query");
        subscribeCmd("speech.command.customize", "speech.alias.set", "speech.alias.clear");
        subscribeMsg("network.change.available", "network.change.lost");

        // first clear cached command from cloud vocab
        if (!hasClearCommandWord) {
            AILog.i(TAG, "onReady: clear cached command from cloud vocab.");
            hasClearCommandWord = true;
            SpeechEngine.getInputer().clearVocab("\u81ea\u5b9a\u4e49\u6307\u4ee4\u96c6", null);
        }
    }

    @Override
    public void onQuery(String api, String data) {
        AILog.d(TAG, "onQuery with: api = " + api + ", data = " + data);

        // Both query branches need the presenter, so with none set the query is dropped and no
        // feedback is sent back.
        if (presenter == null) {
            AILog.w(TAG, "onQuery: presenter is null");
            return;
        }
        if (TextUtils.equals(api, "speech.tones.change")) {
            JSONObject o = null;
            try {
                // optString returns an empty string when "type" is missing, so the presenter then
                // receives "" rather than null; malformed JSON is only printed and the query gets
                // no reply.
                o = new JSONObject(data);
                presenter.changerTtsResource(o.optString("type"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (TextUtils.equals(api, "speech.wakeup.word.query")) {
            // Answers the engine under the same API name it asked with, carrying the text the
            // presenter builds.
            SpeechEngine.getInputer().feedbackText("speech.wakeup.word.query", presenter.queryWakeUpWord());
        }
    }

    @Override
    public void onCall(String command, String data) {
        AILog.d(TAG, "onCall with: command = " + command + ", data = " + data);

        // Unlike the other callbacks this does not return: the alias branches never touch the
        // presenter, and dealCustomizeCmd checks it itself.
        if (presenter == null) {
            AILog.w(TAG, "onCall: presenter is null");
        }
        if (TextUtils.equals(command, "speech.command.customize")) {// 自定义语音识别指令词转发
            dealCustomizeCmd(command, data);
        } else if (TextUtils.equals(command, "speech.alias.set")) {// 别名设置
            try {
                JSONObject o = new JSONObject(data);
                // Missing keys become empty strings through optString, so a payload without
                // "pinyin" still builds a GeneralWakeUp and passes it on.
                GeneralWakeUp input = new GeneralWakeUp(o.optString("alias"), o.optString("pinyin"), o.optString("threshold"));
                SpeechEngine.getWakeUpEngine().setMinorWakeUpWord(input);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (TextUtils.equals(command, "speech.alias.clear")) {// 清除别名
            // Passing null to setMinorWakeUpWord is how the alias is cleared.
            SpeechEngine.getWakeUpEngine().setMinorWakeUpWord(null);
        }
    }

    @Override
    public void onMessage(String message, String data) {
        AILog.d(TAG, "onMessage with: message = " + message + ", data = " + data);

        if (presenter == null) {
            AILog.w(TAG, "onMessage: presenter is null");
            return;
        }

        // Only these two messages are subscribed in onReady; any other message is ignored after
        // logging.
        if ("network.change.available".equals(message)) {// 网络状态改变广播
            presenter.availableNetwork();
        } else if ("network.change.lost".equals(message)) {
            presenter.lostNetwork();
        }
    }

    @Override
    public void notifyTtsResourceUpdated(String newResourceName) {
        AILog.d(TAG, "notifyTtsResourceUpdated with: newResourceName = " + newResourceName);
        // The engine receives a JSON text whose key is "newTones" and whose value is the new
        // resource name.
        SpeechEngine.getInputer().feedbackText("speech.tones.change", JsonInflater.obtain().inflate("newTones", newResourceName).toText());
    }

    /**
     * 处理指令词转发
     */
    private void dealCustomizeCmd(String identify, String data) {
        // With no presenter set, the JSON is not even parsed, so the command is dropped without an
        // error.
        AILog.d(TAG, "dealCustomizeCmd with: identify = " + identify + ", data = " + data);

        try {
            if (presenter != null) {
                JSONObject o = new JSONObject(data);
                presenter.triggerCommand(o.optString("cmd"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // ---------------------------- override end ---------------------------

    @Override
    public boolean addCommandWakeUp(String token, List<CommandWakeUp> lstOfCmdWord) {
        return true;
    }

    @Override
    public boolean removeCommandWakeUp(String[] words) {
        return SpeechEngine.getWakeUpEngine().removeCommandWakeUp(words);
    }

    @Override
    public boolean setThresholdCoefficient(float major, float minor, float shortCut, float command, float customize) {
        return false;
    }

    @Override
    public void setVoiceWakeUpEnable(boolean enable) {
        AILog.d(TAG, "setVoiceWakeUpEnable with: enable = " + enable);

        if (enable) {
            SpeechEngine.getWakeUpEngine().enableWakeUp(WakeUpWordType.ALL);
        } else {
            SpeechEngine.getWakeUpEngine().disableWakeUp(WakeUpWordType.ALL);
        }
    }

    @Override
    public String getTtsResource() {
        AILog.d(TAG, "getTtsResource");
        return SpeechEngine.getTtsEngine().getSpeakerName();
    }

    @Override
    public void setTtsResource(String resourceName) {
        AILog.d(TAG, "setTtsResource with: resourceName = " + resourceName);
    }

    @Override
    public float getTtsSpeed() {
        return SpeechEngine.getTtsEngine().getSpeed();
    }

    @Override
    public void setTtsSpeed(float newSpeed) {
        SpeechEngine.getTtsEngine().setSpeed(newSpeed);
    }

    @Override
    public List<GeneralWakeUp> getMajorWakeUpWord() {
        AILog.d(TAG, "getMajorWakeUpWord");
        return SpeechEngine.getWakeUpEngine().getMajorWakeUpWord();
    }

    @Override
    public boolean setMinorWakeUpWord(GeneralWakeUp minorWakeUpWord) {
        AILog.d(TAG, "setMinorWakeUpWord with: minorWakeUpWord = " + minorWakeUpWord);
        return SpeechEngine.getWakeUpEngine().setMinorWakeUpWord(minorWakeUpWord);
    }

    @Override
    public List<GeneralWakeUp> getMinorWakeUpWord() {
        AILog.d(TAG, "getMinorWakeUpWord");
        return SpeechEngine.getWakeUpEngine().getMinorWakeUpWord();
    }

    @Override
    public void startInteraction() {
        AILog.d(TAG, "startInteraction");
        SpeechEngine.getInputer().wakeup();
    }

    @Override
    public void stopInteraction(String reason) {
        AILog.d(TAG, "stopInteraction with: reason = " + reason);
        SpeechEngine.getInputer().sleep(reason);
    }

    @Override
    public void toggleInteraction(String reason) {
        AILog.d(TAG, "toggleInteraction with: reason = " + reason);
        SpeechEngine.getInputer().toggle(reason);
    }

    @Override
    public String speak(SpeakInfo speakInfo) {
        return SpeechEngine.getTtsEngine().speak(speakInfo);
    }

    @Override
    public void shutUp(String id) {
        SpeechEngine.getTtsEngine().shutUp(id);
    }

    /**
     * 增加指令词
     *
     * @param token        唯一标识符
     * @param lstOfCommand 指令词列表
     * @return 是否成功
     */
    @Override
    public boolean addCommandWord(String token, List<CommandWord> lstOfCommand) {
        AILog.d(TAG, "addCommandWord with: token = " + token + ", lstOfCommand = " + lstOfCommand);

        // Rejects an empty token or an empty or null list before any vocab work, so the one-time
        // vocab clear does not happen on a bad call.
        if (TextUtils.isEmpty(token) || lstOfCommand == null || lstOfCommand.size() < 1) {
            AILog.w(TAG, "addCommandWord: wrong params");
            return false;
        }

        boolean result = true;

        // first clear cached command from cloud vocab
        if (!hasClearCommandWord) {
            AILog.i(TAG, "addCommandWord: clear cached command from cloud vocab.");
            hasClearCommandWord = true;
            SpeechEngine.getInputer().clearVocab("\u81ea\u5b9a\u4e49\u6307\u4ee4\u96c6", null);
        }

        // Each word is trimmed and followed by ",;"; for example the words " on " and "off" give
        // "on,;off,;".
        StringBuilder sbCmdVocab = new StringBuilder("");
        for (CommandWord item : lstOfCommand) {
            // Null items and items with empty words are skipped; if every item is skipped,
            // updateVocab still receives an empty string.
            if (item != null && !TextUtils.isEmpty(item.getWord())) {
                sbCmdVocab.append(item.getWord().trim())
                        .append(",;");
            }
        }
        // Uses the same vocab name as the clear in onReady; the third argument is true here and
        // false in removeCommandWord. The listener only logs the async result.
        String updateToken = SpeechEngine.getInputer()
                .updateVocab("\u81ea\u5b9a\u4e49\u6307\u4ee4\u96c6", sbCmdVocab.toString(), true, false, new OnVocabUpdatedListener() {
                    @Override
                    public void onUpdated(String updateId, boolean isUpdated) {
                        AILog.d(TAG, "onUpdated with: updateId = " + updateId + ", isUpdated = " + isUpdated);
                    }
                });
        // Success means only that updateVocab returned a non-empty token, not that the async
        // update later finished.
        if (TextUtils.isEmpty(updateToken)) {
            result = false;
        }

        return result;
    }

    /**
     * 删除指令词
     *
     * @param lstOfCommand 指令词列表
     * @return 是否成功
     */
    @Override
    public boolean removeCommandWord(List<CommandWord> lstOfCommand) {
        AILog.d(TAG, "removeCommandWord with: lstOfCommand = " + lstOfCommand);

        // Unlike addCommandWord there is no parameter check: a null or empty list still calls
        // updateVocab with an empty string.
        boolean result = false;

        StringBuilder sbCmdVocab = new StringBuilder("");
        if (lstOfCommand != null) {
            for (CommandWord item : lstOfCommand) {
                if (item != null && !TextUtils.isEmpty(item.getWord())) {
                    sbCmdVocab.append(item.getWord().trim())
                            .append(",;");
                }
            }
        }
        String updateToken = SpeechEngine.getInputer()
                .updateVocab("\u81ea\u5b9a\u4e49\u6307\u4ee4\u96c6", sbCmdVocab.toString(), false, false, null);
        // As in addCommandWord, the result reflects only whether a token came back.
        if (!TextUtils.isEmpty(updateToken)) {
            result = true;
        }

        return result;
    }

    // ---------------------------- unit func start ---------------------------


    /**
     * framework level init
     */
    @Override
    public IOutputer initialize() {
        // Does no setup; returning this lets framework code chain setPresenter on the result.
        return this;
    }

    /**
     * framework level set presenter
     *
     * @param presenter presenter instance (refer to subclass of IPresenter)
     */
    @Override
    public IOutputer setPresenter(IPresenter presenter) {
        // null is let through on purpose, which detaches the presenter so the callbacks fall back
        // to their null-presenter paths; any other IPresenter type throws.
        if (!(presenter instanceof SpeechOutputerPresenter) && presenter != null) {
            // enforce type check
            throw new InvalidParameterException("DuiSpeechOutputer expects SpeechOutputerPresenter instance");
        }

        // Casting null is legal, so this line also handles the detach case.
        this.presenter = (SpeechOutputerPresenter) presenter;
        return this;
    }

    // ---------------------------- unit func end ---------------------------


    // ---------------------------- unit API start ---------------------------
    @Override
    public void startAsr(TriggerAsrIntent info) {
        AILog.d(TAG, "startAsr with: info = " + info);
        // The TriggerAsrIntent is passed to the ASR engine as is; the id used by stopAsr refers to
        // the same ASR session.
        SpeechEngine.getAsrEngine().triggerAsr(info);
    }

    @Override
    public void stopAsr(String id) {
        AILog.d(TAG, "stopAsr with: id = " + id);
        // Ends the ASR session named by id through the ASR engine.
        SpeechEngine.getAsrEngine().terminateAsr(id);
    }
    // ---------------------------- unit API end ---------------------------

    // ---------------------------- uap interface start ---------------------------
    @Override
    public boolean reportNotification(NotificationInfo notification) {
        return false;
    }

    @Override
    public boolean cancelNotification(String id) {
        return false;
    }
    // ---------------------------- uap interface end ---------------------------

}
