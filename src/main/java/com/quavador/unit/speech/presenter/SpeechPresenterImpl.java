/*
 * Routes client speech requests (wake-up words, command words, TTS voice and speed, interaction,
 * notifications) to the speech engine, a speech outputer and a command-word model. The constructor
 * builds the outputer from a factory and registers this object as the TTS tip query and as the
 * inputer's command registry. It also hooks the engine's ready and reboot events to load custom
 * wake words, the TTS mode and a one-time startup tip. Command words are saved in the model with a
 * token. triggerCommand looks a spoken pinyin up in the model, finds the listener mapped to that
 * word's token and speaks the listener's reply while holding audio focus.
 */
package com.quavador.unit.speech.presenter;

import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.quavador.aiwakethresh.WakeThreshUtil;
import com.quavador.integrate.contract.speech.CommandWakeUp;
import com.quavador.integrate.contract.speech.CommandWord;
import com.quavador.integrate.contract.speech.GeneralWakeUp;
import com.quavador.integrate.contract.speech.NotificationInfo;
import com.quavador.integrate.contract.speech.SpeakInfo;
import com.quavador.integrate.contract.speech.listener.OnCommandTriggeredListener;
import com.quavador.integrate.contract.speech.listener.OnNotificationFeedbackListener;
import com.quavador.integrate.contract.speech.listener.OnTtsPlayListener;
import com.quavador.integrate.contract.speech.listener.OnWakeUpTriggeredListener;
import com.quavador.integrate.contract.system.ControlResponse;
import com.quavador.ipc.listener.OnSpeechReadyListener;
import com.quavador.lyra.ailog.AILog;
import com.quavador.proxy.customize.impl.TtsTipsQuery;
import com.quavador.proxy.system.impl.AudioFocusHandler;
import com.quavador.speech.SpeechEngine;
import com.quavador.speech.inputer.ability.CommandManageable;
import com.quavador.speech.inputer.impl.dui.internal.ThreadPoolFactory;
import com.quavador.speech.tts.SpeakerInfo;
import com.quavador.speech.tts.listener.OnSpeakerUpdatedListener;
import com.quavador.ubs.accessor.IAccessHandler;
import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.speech.binder.accessor.SpeechAccessCallback;
import com.quavador.unit.speech.binder.accessor.SpeechAccessHandler;
import com.quavador.unit.speech.binder.accessor.professional.SpeechAccessHandlerPro;
import com.quavador.unit.speech.binder.internal.CustomizeTtsParser;
import com.quavador.unit.speech.binder.model.AbsSpeechModel;
import com.quavador.unit.speech.binder.model.SpeechModel;
import com.quavador.unit.speech.binder.presenter.AbsSpeechPresenter;
import com.quavador.unit.speech.presenter.internal.EmptySpeechOutputer;
import com.quavador.unit.speech.presenter.outputer.SpeechOutputer;
import com.quavador.unit.speech.presenter.outputer.SpeechOutputerFactory;
import com.quavador.util.AssetsUtil;
import com.quavador.util.ConfigUtil;
import com.quavador.util.PrefUtil;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the plain access handler (getAccessHandler returns this) and as the command registry
 * the inputer calls back into, while the outputer serves as the professional handler.
 */
public class SpeechPresenterImpl extends AbsSpeechPresenter implements SpeechAccessHandler,
        CommandManageable {

    private static final String TAG = "SpeechPresenterImpl";

    /**
     * Client callback set through setSpeechAccessCallback and null until then, so every forwarding
     * site checks it and falls back to an empty string, NONSUPPORT or no call.
     */
    private SpeechAccessCallback accessCallback;
    /**
     * Filled in the constructor; getOutputer swaps a null here for an EmptySpeechOutputer, so
     * delegating methods never see null.
     */
    private SpeechOutputer accessHandlerOutputer;
    /**
     * Holds the same object as accessHandlerOutputer, which must therefore be both a
     * SpeechOutputer and a SpeechAccessHandlerPro.
     */
    private SpeechAccessHandlerPro accessHandlerPro;
    /**
     * Set through setModel. While it is null, triggerCommand does nothing, removeCommandWord
     * returns false and the token overload of addCommandWord returns false.
     */
    private SpeechModel speechModel;
    /**
     * Parsed from the ro_tts_mode property on each ready event. Only the value 2 makes
     * availableNetwork and lostNetwork switch the engine between modes 1 and 0.
     */
    private int ttsMode;
    private Map<String, OnWakeUpTriggeredListener> tokenMappingCmdWakeUpListener;
    /**
     * Filled by both addCommandWord overloads only after the model and outputer accept the words,
     * and read by triggerCommand. A second put with the same token replaces the earlier listener.
     */
    private Map<String, OnCommandTriggeredListener> tokenMappingCmdListener;

    /**
     * Built once in the constructor and handed to the inputer with every reportNotification call.
     * Each method forwards to accessCallback when one is set.
     */
    private OnNotificationFeedbackListener onNotificationFeedbackListener;

    public SpeechPresenterImpl(LyraContext context) {
        super(context);

        // setPresenter returns the outputer itself, so initialize runs on the same object after
        // the presenter link exists.
        SpeechOutputer outputer = SpeechOutputerFactory.createOutputer();
        outputer.setPresenter(this).initialize();

        accessHandlerOutputer = outputer;
        accessHandlerPro = outputer;
        tokenMappingCmdListener = new ConcurrentHashMap<>();
        // Registers this object so tip lookups reach getTtsTipById.
        TtsTipsQuery.setQuery(this);
        // Makes the inputer send command-word registration back into this class; setRegistry below
        // ignores the reverse call.
        SpeechEngine.getInputer().setRegistry(this);

        onNotificationFeedbackListener = new OnNotificationFeedbackListener() {
            @Override
            public void onInitialize(String id) {
                AILog.d(TAG, "onInitialize with: id = " + id);
                if (accessCallback != null) {
                    accessCallback.onInitialize(id);
                }
            }

            @Override
            public String onSelect(String id, String answer) {
                AILog.d(TAG, "onSelect with: id = " + id + ", action = " + answer);
                if (accessCallback != null) {
                    return accessCallback.onSelect(id, answer);
                } else {
                    // Without a client callback, the select answer is an empty string.
                    return "";
                }
            }

            @Override
            public void onInterrupted(String id, int errId,
                                      String errTxt) {
                AILog.d(TAG, "onInterrupted with: id = " + id + ", interruptCode = " + errId +
                        ", interruptInfo = " + errTxt);
                if (accessCallback != null) {
                    accessCallback.onInterrupted(id, errId, errTxt);
                }
            }

            @Override
            public String onFailed(String id, int errId,
                                   String errTxt) {
                AILog.d(TAG, "onFailed with: id = " + id + ", errorCode = " + errId + ", errorInfo = " +
                        errTxt);
                if (accessCallback != null) {
                    return accessCallback.onFailed(id, errId, errTxt);
                }else{
                    // Failures with no client callback also yield an empty string.
                    return "";
                }
            }
        };
        // 监听引擎正常启动的事件
        SpeechEngine.getInputer().addOnSpeechReadyListener(new OnSpeechReadyListener() {
            @Override
            public void onSpeechReady() {
                // Runs each time the engine reports ready, and again from onSpeechReboted, so
                // every step below must tolerate repetition.
                AILog.d(TAG, "onSpeechReady");
                // 添加离线语音唤醒词
                List<GeneralWakeUp> generalWakeUps = WakeThreshUtil.getAllCustomWakeWord();
                AILog.d(TAG, "onSpeechReady generalWakeUps:" + generalWakeUps.size());
                // Wraps all custom wake words into command wake-ups under the fixed name passed to
                // CommandWakeUp.transfer.
                SpeechEngine.getWakeUpEngine().addCommandWakeUp(CommandWakeUp.transfer("com.quavador.absorb", generalWakeUps));
                // 配置TTS模式
                String ttsMode = AssetsUtil.readProp(getContext(), "ro_tts_mode", String.valueOf(0));
                ttsMode = TextUtils.isDigitsOnly(ttsMode) ? ttsMode : "0";
                // Kept in the field so the network callbacks can tell whether mode 2, which
                // switches with connectivity, is active.
                SpeechPresenterImpl.this.ttsMode = Integer.valueOf(ttsMode);
                SpeechEngine.getTtsEngine().setMode(SpeechPresenterImpl.this.ttsMode);
                // The default female speaker is reapplied on every ready event, replacing any
                // voice chosen since; no listener is passed, so no update notice is sent.
                SpeechEngine.getTtsEngine().setSpeaker(SpeakerInfo.DEFAULT_FEMALE, null);
                // 播报语音开启的提示
                if (PrefUtil.getBoolean(getContext(), "lyra_auth_tts", true)) {
                    PrefUtil.setBoolean(getContext(), "lyra_auth_tts", false);
                    final String authTipsTxt = ConfigUtil.readProp(getContext(), "ro_init_auth_tips_txt", "语音已启动");
                    final String authTipsModel = ConfigUtil.readProp(getContext(), "ro_init_auth_tips_type", "toast");
                    // The tip type "tts" speaks the text and "toast" shows it; any other value
                    // shows nothing.
                    if (TextUtils.equals(authTipsModel, "tts")) {
                        SpeechEngine.getTtsEngine().speak(authTipsTxt);
                    } else if (TextUtils.equals(authTipsModel, "toast")) {
                        // Toast must be created on a thread with a Looper, so the toast is posted
                        // to the main thread instead of running on the engine's callback thread.
                        ThreadPoolFactory.getMainThread().post(new Runnable() {
                            @Override
                            public void run() {
                                AILog.d(TAG, "run: ");
                                Toast.makeText(getContext(), authTipsTxt, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }

                // Reapplied on every ready and reboot event, together with the custom command
                // wake-ups above.
                SpeechEngine.getWakeUpEngine().setGlobalExitWakeUpWords(WakeThreshUtil.getAllGlobalWakeWord(),8);
            }

            @Override
            public void onSpeechRebooted() {
                AILog.d(TAG, "onSpeechRebooted");
                // A reboot repeats the full ready setup, including the startup-tip check, which
                // stays skipped once the preference is cleared.
                onSpeechReady();
            }
        });
    }

    @Override
    public void setSpeechAccessCallback(SpeechAccessCallback callback) {
        accessCallback = callback;
    }

    @Override
    public IAccessHandler getAccessHandler() {
        return this;
    }

    @Override
    public IAccessHandler getAccessHandlerPro() {
        return accessHandlerPro;
    }

    @Override
    public void setModel(AbsSpeechModel model) {
        speechModel = model;
    }

    /**
     * An empty name toggles gender through switchGender. A name equal to the current speaker only
     * notifies the outputer. "男声" and "女声" map to the default male or female speaker unless
     * isSameSpeaker matches the current one against that gender's two default names. Any other
     * name is loaded as a speaker by name.
     */
    @Override
    public void changerTtsResource(String newResource) {
        AILog.d(TAG, "changerTtsResource with: newResource = " + newResource);
        OnSpeakerUpdatedListener listener = new OnSpeakerUpdatedListener() {

            @Override
            public boolean onUpdated(SpeakerInfo speakerInfo) {
                AILog.d(TAG, "onUpdated with: speakerInfo = " + speakerInfo);
                // Both the outputer and the client hear the new speaker name only when the engine
                // reports a non-null speaker.
                if (null != speakerInfo) {
                    getOutputer().notifyTtsResourceUpdated(speakerInfo.getSpeakerName());
                    if (accessCallback != null) {
                        accessCallback.onTtsResourceUpdated(speakerInfo.getSpeakerName());
                    }
                }
                // The listener returns true for every update, whether or not a speaker was given.
                return true;
            }
        };
        if (TextUtils.isEmpty(newResource)) {
            SpeechEngine.getTtsEngine().switchGender(listener);
        } else {
            SpeakerInfo speakerInfo = null;
            String curResource = SpeechEngine.getTtsEngine().getSpeakerName();
            if (TextUtils.equals(curResource, newResource)) {
                // An early return here skips the engine and does not call accessCallback; only the
                // outputer is told the name is unchanged.
                getOutputer().notifyTtsResourceUpdated(curResource);
                return;
            } else if (TextUtils.equals(newResource, "男声")) {
                if (SpeakerInfo.isSameSpeaker(curResource, SpeakerInfo.DEFAULT_MAN.getSpeakerName(), SpeakerInfo.DEFAULT_MANA.getSpeakerName())) {
                    AILog.i(TAG, "changerTtsResource: same speaker");
                    getOutputer().notifyTtsResourceUpdated(curResource);
                    return;
                } else {
                    speakerInfo = SpeakerInfo.DEFAULT_MAN;
                }
            } else if (TextUtils.equals(newResource, "女声")) {
                if (SpeakerInfo.isSameSpeaker(curResource, SpeakerInfo.DEFAULT_FEMALE.getSpeakerName(), SpeakerInfo.DEFAULT_FEMALEA.getSpeakerName())) {
                    AILog.i(TAG, "changerTtsResource: same speaker");
                    getOutputer().notifyTtsResourceUpdated(curResource);
                    return;
                } else {
                    speakerInfo = SpeakerInfo.DEFAULT_FEMALE;
                }
            } else {
                speakerInfo = SpeakerInfo.loadSpeaker(newResource);
            }
            SpeechEngine.getTtsEngine().setSpeaker(speakerInfo, listener);
        }
    }

    @Override
    public String queryWakeUpWord() {
        AILog.d(TAG, "queryWakeUpWord");
        JSONObject wordsJson = new JSONObject();
        try {
            List<GeneralWakeUp> lstOfMajor = SpeechEngine.getWakeUpEngine().getMajorWakeUpWord();
            if (null != lstOfMajor) {
                for (GeneralWakeUp word : lstOfMajor) {
                    // Only major words flagged hidden qualify, while minor words need only pass
                    // isValid. The loop stops at the first qualifying word with non-empty text.
                    if (GeneralWakeUp.isValid(word) && word.isHide()) {
                        String majorWord = word.getWord();
                        if (!TextUtils.isEmpty(majorWord)) {
                            wordsJson.put("majorWord", majorWord);
                            wordsJson.put("majorName", majorWord.replaceAll("你好", ""));
                            break;
                        }
                    }
                }
            }
            List<GeneralWakeUp> lstOfMinor = SpeechEngine.getWakeUpEngine().getMinorWakeUpWord();
            if (null != lstOfMinor) {
                for (GeneralWakeUp word : lstOfMinor) {
                    if (GeneralWakeUp.isValid(word)) {
                        String minorName = word.getWord();
                        if (!TextUtils.isEmpty(minorName)) {
                            wordsJson.put("minorWord", minorName);
                            wordsJson.put("minorName", minorName.replaceAll("你好", ""));
                            break;
                        }
                    }
                }
            }
        } catch (JSONException jsone) {
            // A put failure stops filling the JSON, but whatever was already added is still
            // returned.
            jsone.printStackTrace();
        }
        return wordsJson.toString();
    }

    @Override
    public ControlResponse triggerCommand(String pinyin) {
        AILog.d(TAG, "triggerCommand with: word = " + pinyin);
        if (null != speechModel && !TextUtils.isEmpty(pinyin)) {
            // Surrounding spaces are trimmed before the model lookup, so " ni hao " finds the word
            // stored as "ni hao".
            CommandWord commandWord = speechModel.load(pinyin.trim());
            if (CommandWord.isValid(commandWord)) {
                final String token = commandWord.getToken();
                // The token comes from the stored word, so a word saved by one addCommandWord call
                // reaches the listener registered by that same call. A token that is empty or not
                // in the map is only logged.
                if (!TextUtils.isEmpty(token) && tokenMappingCmdListener.containsKey(token)) {
                    OnCommandTriggeredListener cmdListener = tokenMappingCmdListener.get(token);
                    ControlResponse response = cmdListener.onTriggered(commandWord.getCommand(), commandWord);
                    if (response != null) {
                        // AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE exists only from API level 19, so
                        // older devices request plain transient focus.
                        final int gainType = Build.VERSION.SDK_INT >= 19 ? AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE : AudioManager.AUDIOFOCUS_GAIN_TRANSIENT;
                        SpeechEngine.getTtsEngine().speak(response.getStringExtra(), new OnTtsPlayListener() {
                            @Override
                            public void onPlayBeginning(String id) {
                                AILog.d(TAG, "onPlayBeginning with: id = " + id);
                                // The stream type is read on every playback start and defaults to
                                // "4". A non-digit value skips the focus request, while the
                                // abandon calls below still run.
                                String steamType = AssetsUtil.readProp(getContext(), "ro_player_stream", "4");
                                if (TextUtils.isDigitsOnly(steamType)) {
                                    AudioFocusHandler.requestAudioFocus(null, Integer.parseInt(steamType), gainType);
                                }
                            }

                            @Override
                            public void onPlayEnd(String id, int playType) {
                                AILog.d(TAG, "onPlayEnd with: id = " + id + ", reason = " + playType);
                                // Focus is released both on a normal end and on an error, so every
                                // completed playback returns focus.
                                AudioFocusHandler.abandonAudioFocus(null);
                            }

                            @Override
                            public void onPlayError(String id, String err) {
                                AudioFocusHandler.abandonAudioFocus(null);
                            }
                        });
                    }
                } else {
                    AILog.w(TAG, "triggerCommand: " + token + ", %s", tokenMappingCmdListener);
                }
            }
        }
        return ControlResponse.NONSUPPORT;
    }

    @Override
    public void availableNetwork() {
        AILog.d(TAG, "availableNetwork");
        // Outside mode 2, connectivity changes leave the engine mode alone.
        if (ttsMode == 2) {
            SpeechEngine.getTtsEngine().setMode(1);
        }
    }

    @Override
    public void lostNetwork() {
        AILog.d(TAG, "lostNetwork");
        if (ttsMode == 2) {
            SpeechEngine.getTtsEngine().setMode(0);
        }
    }

    @Override
    public boolean addCommandWakeUp(final String token, List<CommandWakeUp> lstOfCmdWord) {
        AILog.d(TAG, "addCommandWakeUp with: token = " + token + ", lstOfCmdWord = " + lstOfCmdWord);
        OnWakeUpTriggeredListener listener = new OnWakeUpTriggeredListener() {
            @Override
            public ControlResponse onTriggered(String action, String speech) {
                AILog.d(TAG, "onTriggered with: action = " + action + ", pinyin = " + speech);
                if (null != accessCallback) {
                    return accessCallback.onCmdWakeUpTriggered(token, action, speech);
                } else {
                    return ControlResponse.NONSUPPORT;
                }
            }
        };
        return SpeechEngine.getWakeUpEngine().addCommandWakeUp(lstOfCmdWord, listener);
    }

    @Override
    public boolean removeCommandWakeUp(String[] words) {
        // Removal goes through the outputer, not through the wake-up engine used by
        // addCommandWakeUp.
        return getOutputer().removeCommandWakeUp(words);
    }

    @Override
    public boolean setThresholdCoefficient(float majorCoefficient, float minorCoefficient,
                                           float shortCutCoefficient, float commandCoefficient,
                                           float customizeCoefficient) {
        AILog.d(TAG, "setThresholdCoefficient with: major = " + majorCoefficient + ", minor = " + minorCoefficient +
                ", shortCut = " + shortCutCoefficient + ", command = " + commandCoefficient + ", customize = " + customizeCoefficient);
        return SpeechEngine.getWakeUpEngine().setThresholdCoefficient(majorCoefficient,
                minorCoefficient,
                shortCutCoefficient,
                commandCoefficient,
                customizeCoefficient);
    }

    @Override
    public void setVoiceWakeUpEnable(boolean enable) {
        getOutputer().setVoiceWakeUpEnable(enable);
    }

    @Override
    public String getTtsResource() {
        return getOutputer().getTtsResource();
    }

    @Override
    public void setTtsResource(String resourceName) {
        AILog.d(TAG, "setTtsResource with: resourceName = " + resourceName);
        if (TextUtils.isEmpty(resourceName)) {
            SpeechEngine.getTtsEngine().switchGender(null);
        } else {
            SpeechEngine.getTtsEngine().setSpeaker(SpeakerInfo.loadSpeaker(resourceName), null);
        }
    }

    @Override
    public float getTtsSpeed() {
        return getOutputer().getTtsSpeed();
    }

    @Override
    public void setTtsSpeed(float newSpeed) {
        getOutputer().setTtsSpeed(newSpeed);
    }

    @Override
    public List<GeneralWakeUp> getMajorWakeUpWord() {
        return getOutputer().getMajorWakeUpWord();
    }

    @Override
    public boolean setMinorWakeUpWord(GeneralWakeUp minorWakeUpWord) {
        return getOutputer().setMinorWakeUpWord(minorWakeUpWord);
    }

    @Override
    public List<GeneralWakeUp> getMinorWakeUpWord() {
        return getOutputer().getMinorWakeUpWord();
    }

    @Override
    public void startInteraction() {
        getOutputer().startInteraction();
    }

    @Override
    public void stopInteraction(String action) {
        getOutputer().stopInteraction(action);
    }

    @Override
    public void toggleInteraction(String action) {
        getOutputer().toggleInteraction(action);
    }

    @Override
    public String speak(SpeakInfo speakInfo) {
        return getOutputer().speak(speakInfo);
    }

    @Override
    public void shutUp(String action) {
        getOutputer().shutUp(action);
    }

    @Override
    public void setRegistry(CommandManageable registry) {
        // deliberately do nothing.
    }

    @Override
    public boolean addCommandWord(final String token, List<CommandWord> lstOfCommand) {
        AILog.d(TAG, "addCommandWord with: token = " + token + ", lstOfCommand = " + lstOfCommand);
        boolean success = false;
        if (null != lstOfCommand) {
            // stored with the word, so triggerCommand finds this token's listener
            for (CommandWord commandWord : lstOfCommand) {
                if (null != commandWord) {
                    commandWord.setToken(token);
                }
            }
        }
        if (null != speechModel) {
            success = speechModel.insertOrUpdate(lstOfCommand);
        }
        if (success) {
            success = getOutputer().addCommandWord(token, lstOfCommand);
        }
        if (success) {
            tokenMappingCmdListener.put(token, new OnCommandTriggeredListener() {
                @Override
                public ControlResponse onTriggered(String action, CommandWord commandWord) {
                    AILog.d(TAG, "onTriggered with: command = " + action + ", commandWord = " + commandWord);
                    if (null != accessCallback) {
                        // The client callback receives the registering token, so one callback can
                        // serve several callers.
                        return accessCallback.OnCommandTriggered(token, action, commandWord);
                    } else {
                        return ControlResponse.NONSUPPORT;
                    }
                }
            });
        }
        return success;
    }

    @Override
    public boolean addCommandWord(List<CommandWord> lstOfCommand,
                                  OnCommandTriggeredListener cmdListener) {
        AILog.d(TAG, "addCommandWord with: lstOfCommand = " + lstOfCommand + ", listener = " + cmdListener);
        boolean success = false;
        if (null != lstOfCommand) {
            if (lstOfCommand.size() > 0) {
                final String token = UUID.randomUUID().toString();
                for (CommandWord commandWord : lstOfCommand) {
                    if (null != commandWord) {
                        commandWord.setSource("internal");
                        commandWord.setToken(token);
                        success = true;
                    }
                }
                if (success && null != speechModel) {
                    success = speechModel.insertOrUpdate(lstOfCommand);
                }
                if (success) {
                    success = getOutputer().addCommandWord(token, lstOfCommand);
                }
                if (success) {
                    // The caller's listener is stored as given, with no routing through
                    // accessCallback.
                    tokenMappingCmdListener.put(token, cmdListener);
                }
            }
        }
        return success;
    }

    @Override
    public boolean removeCommandWord(List<CommandWord> lstOfCommand) {
        boolean deleted = false;
        if (null != speechModel) {
            deleted = speechModel.delete(lstOfCommand);
        }
        if (deleted) {
            deleted = getOutputer().removeCommandWord(lstOfCommand);
        }
        return deleted;
    }

    /**
     * The fallback outputer is created once and kept in the field, so later calls reuse it.
     */
    private SpeechOutputer getOutputer() {
        if (accessHandlerOutputer == null) {
            accessHandlerOutputer = new EmptySpeechOutputer();
        }
        return accessHandlerOutputer;
    }

    @Override
    public String getTtsTipById(String lang, String id) {
        return CustomizeTtsParser.getTtsTipById(lang, id);
    }

    @Override
    public boolean reportNotification(NotificationInfo notificationInfo) {
        AILog.d(TAG, "reportNotification with: notification = " + notificationInfo);
        return SpeechEngine.getInputer().reportNotification(notificationInfo, onNotificationFeedbackListener);
    }

    @Override
    public boolean cancelNotification(String id) {
        AILog.d(TAG, "cancelNotification with: id = " + id);
        return SpeechEngine.getInputer().cancelNotification(id);
    }
}
