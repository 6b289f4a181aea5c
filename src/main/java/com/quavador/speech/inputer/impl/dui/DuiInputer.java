/*
 * Adapts the IInputer speech-input contract to the DDS agent, so callers can wake, sleep, send
 * text, trigger intents, page lists and manage vocabularies without touching the agent directly.
 * Methods that need the agent fetch it through getAgent(), which throws
 * DDSNotInitCompleteException while none exists. Each of those methods catches the exception,
 * prints the stack trace and reports false, an empty token or nothing. Listener, subscription,
 * trigger and notification calls are logged and passed on to process-wide singletons. Paging
 * requests become JSON slot payloads that SpeechDialogManager sends between freeze() and resume().
 * Construction also fills the 1 to 10 number tables used for page names and creates a KeysNotifier
 * that links data-storage key changes to the message bus.
 */
package com.quavador.speech.inputer.impl.dui;

import android.text.TextUtils;
import android.util.SparseArray;

import com.quavador.aidatastorage.IDataStorage;
import com.quavador.aidatastorage.keys.AiKeys;
import com.quavador.aidatastorage.keys.IKeyChangeSubscriber;
import com.quavador.aidatastorage.keys.OnKeyChangedListener;
import com.quavador.dui.BusClient;
import com.quavador.dui.dds.DDS;
import com.quavador.dui.dds.agent.Agent;
import com.quavador.dui.dds.agent.IAudioFocusHandler;
import com.quavador.dui.dds.agent.MessageObserver;
import com.quavador.dui.dds.exceptions.DDSNotInitCompleteException;
import com.quavador.dui.dds.utils.AudioManageConfig;
import com.quavador.dui.dsk.duiwidget.CommandObserver;
import com.quavador.dui.dsk.duiwidget.NativeApiObserver;
import com.quavador.integrate.contract.speech.CommandWord;
import com.quavador.integrate.contract.speech.NotificationInfo;
import com.quavador.integrate.contract.speech.TriggerIntentInfo;
import com.quavador.integrate.contract.speech.listener.OnCommandTriggeredListener;
import com.quavador.integrate.contract.speech.listener.OnNotificationFeedbackListener;
import com.quavador.ipc.listener.OnSpeechReadyListener;
import com.quavador.lyra.ailog.AILog;
import com.quavador.speech.dialog.SpeechDialogManager;
import com.quavador.speech.inputer.IInputer;
import com.quavador.speech.inputer.SpeechHawk;
import com.quavador.speech.inputer.ability.CommandManageable;
import com.quavador.speech.inputer.impl.dui.feedback.ListWidgetEncoder;
import com.quavador.speech.inputer.impl.dui.feedback.TextWidgetEncoder;
import com.quavador.speech.inputer.impl.dui.hawk.DuiSpeechHawk;
import com.quavador.speech.inputer.impl.dui.internal.InputerObserver;
import com.quavador.speech.inputer.impl.dui.notification.NotificationHandler;
import com.quavador.speech.inputer.impl.dui.subscriber.TopicSubscriber;
import com.quavador.speech.inputer.impl.dui.trigger.TriggerIntentHandler;
import com.quavador.speech.inputer.listener.OnSpeechStateListener;
import com.quavador.speech.inputer.listener.OnVocabUpdatedListener;
import com.quavador.util.JsonInflater;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no agent reference of its own: every agent call goes back to DDS, so an instance can be
 * built before the agent exists and starts working once it does.
 */
public class DuiInputer implements IInputer {
    private static final String TAG = "DuiInputer";
    /**
     * Used as the async intent whenever a paging call passes a null or empty intent name.
     */
    private static final String DEFAULT_INTENT = "sys.用户选择";
    /**
     * Stays null until setRegistry is called; until then, adding and removing command words both
     * return false.
     */
    private CommandManageable cmdRegistry = null;
    /**
     * Only kept as a reference; creating it is what matters, because its constructor registers the
     * key-change bridge with AiKeys.
     */
    private KeysNotifier keysNotifier = null;

    public DuiInputer() {
        // Each new DuiInputer builds a KeysNotifier, so each instance registers its own subscriber
        // and data-change listener with AiKeys.
        keysNotifier = new KeysNotifier();

        // Filled here for keys 1 to 10 only, which makes both tables size 10.
        // generatePageUpdateJson relies on that size as its upper bound, so adding entries changes
        // which page numbers are accepted.
        numMappingChinese.put(1, "一");
        numMappingChinese.put(2, "二");
        numMappingChinese.put(3, "三");
        numMappingChinese.put(4, "四");
        numMappingChinese.put(5, "五");
        numMappingChinese.put(6, "六");
        numMappingChinese.put(7, "七");
        numMappingChinese.put(8, "八");
        numMappingChinese.put(9, "九");
        numMappingChinese.put(10, "十");
        numMappingPinyin.put(1, "yi");
        numMappingPinyin.put(2, "er");
        numMappingPinyin.put(3, "san");
        numMappingPinyin.put(4, "si");
        numMappingPinyin.put(5, "wu");
        numMappingPinyin.put(6, "liu");
        numMappingPinyin.put(7, "qi");
        numMappingPinyin.put(8, "ba");
        numMappingPinyin.put(9, "jiu");
        numMappingPinyin.put(10, "shi");
    }

    @Override
    public void pageUpdate(int currentIndex, String skill, String task, String intentName) {
        AILog.d(TAG, "pageUpdate with: currentIndex = " + currentIndex + ", skill = " + skill + ", task = " + task + ", intentName = " + intentName);
        // Pages outside 1..10 have no payload: nothing is sent rather than async(null) throwing
        // between freeze and resume.
        JSONObject json = generatePageUpdateJson(currentIndex, skill, task, intentName);
        if (json == null) {
            return;
        }
        // The freeze, async, resume order sends the page payload as one unit; this is only reached
        // with a non-null payload.
        SpeechDialogManager.getInstance().freeze();
        SpeechDialogManager.getInstance().async(json);
        SpeechDialogManager.getInstance().resume();
    }

    @Override
    public void pageDown(String skill, String task, String intentName) {
        AILog.d(TAG, "pageDown with: skill = " + skill + ", task = " + task + ", intentName = " + intentName);
        // skill and task must be non-null because the builder calls trim() on them. The payload
        // carries a single page slot with value "+1".
        SpeechDialogManager.getInstance().freeze();
        SpeechDialogManager.getInstance().async(generatePageDownJson(skill, task, intentName));
        SpeechDialogManager.getInstance().resume();
    }

    @Override
    public void pageUp(String skill, String task, String intentName) {
        AILog.d(TAG, "pageUp with: skill = " + skill + ", task = " + task + ", intentName = " + intentName);
        // Same sequence as pageDown, but the slot value is "-1". A JSONException in the builder
        // would pass null to async.
        SpeechDialogManager.getInstance().freeze();
        SpeechDialogManager.getInstance().async(generatePageUpJson(skill, task, intentName));
        SpeechDialogManager.getInstance().resume();
    }

    @Override
    public boolean wakeup() {
        try {
            // Starts a dialog directly rather than toggling. Returns true once the call is made,
            // and false only when the agent is not available yet.
            getAgent().startDialog();
            AILog.d(TAG, "wakeup");
            return true;
        } catch (DDSNotInitCompleteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean pause() {
        AILog.d(TAG, "pause");
        // Logs the call and returns false without contacting the agent.
        return false;
    }

    @Override
    public boolean sleep(String reason) {
        AILog.d(TAG, "sleep with: reason = " + reason);
        try {
            // Ends the current dialog. reason is logged only and is not passed to the agent.
            getAgent().stopDialog();
            return true;
        } catch (DDSNotInitCompleteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean toggle(String reason) {
        AILog.d(TAG, "toggle with: reason = " + reason);
        try {
            // Behaves like a tap on the avatar, so whether this wakes or sleeps is left to the
            // agent's current state.
            getAgent().avatarClick();
            return true;
        } catch (DDSNotInitCompleteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void readText(String text) {
        try {
            // The text goes to the agent first. If the bus client is missing, the exception comes
            // after sendText, so the agent still gets the text but nothing is published.
            getAgent().sendText(text);
            // Publishes the same text on the "context.input.text" topic with eof set to 1, so bus
            // listeners see the input as complete.
            getBusClient().publish("context.input.text",
                    JsonInflater.obtain()
                            .inflate("eof", 1)
                            .inflate("text", text).toText());
        } catch (DDSNotInitCompleteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void readSem(String semText) {
    }

    @Override
    public void triggerIntent(String skill, String task, String intent, String slots) {
        // Both convenience overloads wrap their arguments in a TriggerIntentInfo; the
        // five-argument form also carries a priority.
        triggerIntent(new TriggerIntentInfo(skill, task, intent, slots));
    }

    @Override
    public void triggerIntent(String skill, String task, String intent, String slots, int priority) {
        triggerIntent(new TriggerIntentInfo(skill, task, intent, slots, priority));
    }

    @Override
    public void triggerIntent(TriggerIntentInfo intentInfo) {
        AILog.d(TAG, "triggerIntent with: intentInfo = " + intentInfo);
        // Scheduling, and matching a later finishTrigger by id, are left entirely to
        // TriggerIntentHandler.
        TriggerIntentHandler.getInstance().triggerIntent(intentInfo);
    }

    @Override
    public void finishTrigger(String id) {
        AILog.d(TAG, "finishTrigger with: id = " + id);
        TriggerIntentHandler.getInstance().finishTrigger(id);
    }

    @Override
    public String updateVocab(String vocabName, String data, boolean isAdd, boolean needSegment, OnVocabUpdatedListener listener) {
        AILog.d(TAG, "updateVocab with: vocabName = " + vocabName + ", data = " + data + ", isAdd = " + isAdd + ", needSegment = " + needSegment + ", listener = " + listener);
        // The empty string is the failure value: it is returned for an empty name or data and when
        // the agent is unavailable.
        String token = "";
        if (TextUtils.isEmpty(vocabName) || TextUtils.isEmpty(data)) {
            AILog.w(TAG, "updateVocab: wrong params[%s,%s]", vocabName, data);
        } else {
            // The regex ",;" matches only the two-character sequence, so "a,;b" yields [a, b],
            // while "a,b" stays one element "a,b".
            String[] contents = data.split(",;");
            AILog.d(TAG, "vocab contents: " + Arrays.toString(contents));

            try {
                // The agent returns a token for this update, and that token is also the key used
                // to route the completion callback.
                token = getAgent().updateVocab(vocabName, contents, isAdd, needSegment);
                AILog.i(TAG, "updateVocab-token: %s", token);
                // The listener is registered only after the token exists, so on failure the
                // listener is never stored or called.
                InputerObserver.getInstance().addOnVocabUpdatedListener(token, listener);
            } catch (DDSNotInitCompleteException e) {
                e.printStackTrace();
                token = "";
            }
        }
        return token;
    }

    @Override
    public boolean clearVocab(String vocabName, OnVocabUpdatedListener listener) {
        AILog.d(TAG, "clearVocab with: vocabName = " + vocabName + ", listener = " + listener);
        boolean result = false;
        if (TextUtils.isEmpty(vocabName)) {
            AILog.w(TAG, "updateVocab: wrong params[%s]", vocabName);
        } else {
            try {
                // Passing null contents with isAdd false asks the agent to clear the named
                // vocabulary; the three-argument overload carries no segmentation flag.
                String token = getAgent().updateVocab(vocabName, null, false);
                AILog.i(TAG, "clearVocab-token: %s", token);
                InputerObserver.getInstance().addOnVocabUpdatedListener(token, listener);
                // true means the clear request was issued, not that it finished; the outcome comes
                // later through the listener registered under the token.
                result = true;
            } catch (DDSNotInitCompleteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public void setRegistry(CommandManageable registry) {
        AILog.d(TAG, "setRegistry with: registry = " + registry);
        cmdRegistry = registry;
    }

    @Override
    public boolean addCommandWord(List<CommandWord> lstOfCommand, OnCommandTriggeredListener listener) {
        AILog.d(TAG, "addCommandWord with: lstOfCommand = " + lstOfCommand + ", listener = " + listener);
        // Short-circuit evaluation means a missing registry returns false without touching the
        // list or listener.
        return cmdRegistry != null && cmdRegistry.addCommandWord(lstOfCommand, listener);
    }

    @Override
    public boolean removeCommandWord(List<CommandWord> lstOfCommand) {
        AILog.d(TAG, "removeCommandWord with: lstOfCommand = " + lstOfCommand);
        return cmdRegistry != null && cmdRegistry.removeCommandWord(lstOfCommand);
    }

    @Override
    public SpeechHawk getHawk() {
        AILog.d(TAG, "getHawk");
        // Every speech-state and speech-ready method below works on this same singleton, so
        // listeners added through either route end up in one place.
        return DuiSpeechHawk.getInstance();
    }

    @Override
    public boolean addOnSpeechStateListener(OnSpeechStateListener listener) {
        AILog.d(TAG, "addOnSpeechStateListener with: listener = " + listener);
        return DuiSpeechHawk.getInstance().addOnSpeechStateListener(listener);
    }

    @Override
    public boolean removeOnSpeechStateListener(OnSpeechStateListener listener) {
        AILog.d(TAG, "removeOnSpeechStateListener with: listener = " + listener);
        return DuiSpeechHawk.getInstance().removeOnSpeechStateListener(listener);
    }

    @Override
    public boolean isSpeechAwakened() {
        AILog.d(TAG, "isSpeechAwakened");
        return DuiSpeechHawk.getInstance().isSpeechAwakened();
    }

    @Override
    public boolean addOnSpeechReadyListener(OnSpeechReadyListener listener) {
        AILog.d(TAG, "addOnSpeechReadyListener with: listener = " + listener);
        return DuiSpeechHawk.getInstance().addOnSpeechReadyListener(listener);
    }

    @Override
    public boolean removeOnSpeechReadyListener(OnSpeechReadyListener listener) {
        AILog.d(TAG, "removeOnSpeechReadyListener with: listener = " + listener);
        return DuiSpeechHawk.getInstance().removeOnSpeechReadyListener(listener);
    }

    @Override
    public boolean isSpeechReady() {
        AILog.d(TAG, "isSpeechReady");
        return DuiSpeechHawk.getInstance().isSpeechReady();
    }

    @Override
    public void subscribeApi(NativeApiObserver observer, String... nativeApis) {
        AILog.d(TAG, "subscribeApi with: observer = " + observer + ", nativeApis = " + Arrays.toString(nativeApis));
        // Subscriptions for native APIs, commands and messages are all stored in TopicSubscriber;
        // these methods only log and pass the varargs through.
        TopicSubscriber.getInstance().subscribeApi(observer, nativeApis);
    }

    @Override
    public void unsubscribeApi(NativeApiObserver observer, String... nativeApis) {
        AILog.d(TAG, "unsubscribeApi with: observer = " + observer + ", nativeApis = " + Arrays.toString(nativeApis));
        TopicSubscriber.getInstance().unsubscribeApi(observer, nativeApis);
    }

    @Override
    public void subscribeCmd(CommandObserver observer, String... commands) {
        AILog.d(TAG, "subscribeCmd with: observer = " + observer + ", commands = " + Arrays.toString(commands));
        TopicSubscriber.getInstance().subscribeCmd(observer, commands);
    }

    @Override
    public void unsubscribeCmd(CommandObserver observer, String... commands) {
        AILog.d(TAG, "unsubscribeCmd with: observer = " + observer + ", commands = " + Arrays.toString(commands));
        TopicSubscriber.getInstance().unsubscribeCmd(observer, commands);
    }

    @Override
    public void subscribeMsg(MessageObserver observer, String... messages) {
        AILog.d(TAG, "subscribeMsg with: observer = " + observer + ", messages = " + Arrays.toString(messages));
        TopicSubscriber.getInstance().subscribeMsg(observer, messages);
    }

    @Override
    public void unsubscribeMsg(MessageObserver observer, String... messages) {
        AILog.d(TAG, "unsubscribeMsg with: observer = " + observer + ", messages = " + Arrays.toString(messages));
        TopicSubscriber.getInstance().unsubscribeMsg(observer, messages);
    }

    @Override
    public void feedbackText(String nativeApi, String text) {
        AILog.d(TAG, "feedbackText with: nativeApi = " + nativeApi + ", text = " + text);
        if (TextUtils.isEmpty(nativeApi)) {
            AILog.w(TAG, "feedbackText: nativeApi is empty");
        } else {
            try {
                // Only the nativeApi name is checked; the text goes through TextWidgetEncoder
                // whatever it contains, and the encoded result is what answers the pending native
                // API.
                getAgent().feedbackNativeApiResult(nativeApi, TextWidgetEncoder.format(text));
            } catch (DDSNotInitCompleteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void feedbackCollections(String nativeApi, String collections) {
        AILog.d(TAG, "feedbackCollections with: nativeApi = " + nativeApi + ", collections = " + collections);
        // Uses an empty extra tag so that both overloads produce output through the same
        // ListWidgetEncoder path.
        feedbackCollections(nativeApi, collections, "");
    }

    @Override
    public void feedbackCollections(String nativeApi, String collections, String extraTag) {
        AILog.d(TAG, "feedbackCollections with: nativeApi = " + nativeApi + ", collections = " + collections + ", extraTag = " + extraTag);
        if (TextUtils.isEmpty(nativeApi)) {
            AILog.w(TAG, "feedbackCollections: nativeApi is empty");
        } else {
            try {
                // collections is passed as a string to ListWidgetEncoder, which builds the list
                // widget reply together with extraTag.
                getAgent().feedbackNativeApiResult(nativeApi, ListWidgetEncoder.format(collections, extraTag));
            } catch (DDSNotInitCompleteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean reportNotification(NotificationInfo notification, OnNotificationFeedbackListener listener) {
        AILog.d(TAG, "reportNotification with: notification = " + notification + ", listener = " + listener);
        // The listener is stored by NotificationHandler, so it can later be cancelled either by
        // notification id or by the listener itself.
        return NotificationHandler.getInstance().reportNotification(notification, listener);
    }

    @Override
    public boolean cancelNotification(String id) {
        AILog.d(TAG, "cancelNotification with: id = " + id);
        return NotificationHandler.getInstance().cancelNotification(id);
    }

    @Override
    public boolean cancelNotification(OnNotificationFeedbackListener listener) {
        AILog.d(TAG, "cancelNotification with: listener = " + listener);
        return NotificationHandler.getInstance().cancelNotification(listener);
    }


    @Override
    public boolean setAudioFocusHandler(IAudioFocusHandler audioFocusHandler, AudioManageConfig config) {
        AILog.d(TAG, "setAudioFocusHandler with: audioFocusHandler = " + audioFocusHandler + ", config = " + config);
        boolean setAudioFocusHandler;
        try {
            // Returns the agent's own result. Without an agent it returns false, and the handler
            // is not kept for a later attempt.
            setAudioFocusHandler = getAgent().setAudioFocusHandler(audioFocusHandler, config);
        } catch (DDSNotInitCompleteException e) {
            e.printStackTrace();
            setAudioFocusHandler = false;
        }
        return setAudioFocusHandler;
    }

    /**
     * Field initializers run before the constructor body, so these tables exist by the time the
     * constructor fills them, even though they are declared further down. 20 is only the starting
     * capacity.
     */
    private SparseArray<String> numMappingChinese = new SparseArray<>(20);
    private SparseArray<String> numMappingPinyin = new SparseArray<>(20);

    /**
     * Produces {skillId, async: {intent, task, slots: [page slot]}}, with the slot value "-1"
     * meaning one page back. Returns null only if a JSONException is raised.
     */
    private JSONObject generatePageUpJson(String skillId, String task, String intentName) {
        JSONObject json = null;
        try {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(new JSONObject()
                    .put("value", "-1")
                    .put("rawvalue", "上一页")
                    .put("rawpinyin", "shang yi ye")
                    .put("name", "sys.页码"));
            // The intent name is replaced before trim(), so an empty name becomes DEFAULT_INTENT,
            // while a name of only spaces becomes an empty string after trimming.
            intentName = TextUtils.isEmpty(intentName) ? DEFAULT_INTENT : intentName;
            json = new JSONObject().put("skillId", skillId.trim())
                    .put("async", new JSONObject()
                            .put("intent", intentName.trim())
                            .put("task", task.trim())
                            .put("slots", jsonArray));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Same shape as generatePageUpJson, except that the slot value "+1" means one page forward.
     */
    private JSONObject generatePageDownJson(String skillId, String task, String intentName) {
        JSONObject json = null;
        try {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(new JSONObject()
                    .put("value", "+1")
                    .put("rawvalue", "下一页")
                    .put("rawpinyin", "xia yi ye")
                    .put("name", "sys.页码"));
            intentName = TextUtils.isEmpty(intentName) ? DEFAULT_INTENT : intentName;

            json = new JSONObject().put("skillId", skillId.trim())
                    .put("async", new JSONObject()
                            .put("intent", intentName.trim())
                            .put("task", task.trim())
                            .put("slots", jsonArray));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Builds an absolute page slot. For curIndex 3 the slot has rawvalue "第三页", rawpinyin "di san
     * ye" and value "3". Returns null when the index is out of range, has no table entry, or JSON
     * building fails.
     */
    private JSONObject generatePageUpdateJson(int curIndex, String skillId, String task, String intentName) {
        JSONObject json = null;
        // Only the upper bound is checked here: with 10 entries, 11 is rejected, while 0 and
        // negative numbers pass and are caught by the empty-entry check below.
        if (null == numMappingChinese || curIndex > numMappingChinese.size()) {
            AILog.w(TAG, "generatePageUpdateJson: out of index");
        } else if (null == numMappingPinyin || curIndex > numMappingPinyin.size()){
            AILog.w(TAG, "generatePageUpdateJson: out of index");
        } else {
            // SparseArray.get returns null for a missing key, so an index of 0 or below ends in
            // the warning branch.
            String curIndexChinese = numMappingChinese.get(curIndex);
            String curIndexPinyin = numMappingPinyin.get(curIndex);
            // Only indices 1 to 10 have an entry. Any other index leaves json null, and pageUpdate
            // then sends nothing.
            if (!TextUtils.isEmpty(curIndexChinese)) {
                try {
                    JSONArray jsonArray = new JSONArray();
                    // "value" is put twice; JSONObject keeps the later value, so the slot's value
                    // is the page number as a string, not "+1".
                    jsonArray.put(new JSONObject()
                            .put("value", "+1")
                            .put("rawvalue", "第" + curIndexChinese + "页")
                            .put("rawpinyin", "di " + curIndexPinyin + " ye")
                            .put("value", String.valueOf(curIndex))
                            .put("name", "sys.页码"));
                    intentName = TextUtils.isEmpty(intentName) ? DEFAULT_INTENT : intentName;
                    json = new JSONObject().put("skillId", skillId.trim())
                            .put("async", new JSONObject()
                                    .put("intent", intentName.trim())
                                    .put("task", task.trim())
                                    .put("slots", jsonArray));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                AILog.w(TAG, "generatePageUpdateJson: wrong string " + curIndexChinese);
            }
        }
        return json;
    }

    /**
     * The agent is looked up again on each call, so it is never cached. A null agent becomes a
     * checked exception that every caller handles.
     */
    private Agent getAgent() throws DDSNotInitCompleteException {
        if (DDS.getInstance().getAgent() == null) {
            throw new DDSNotInitCompleteException("DDS is null");
        } else {
            return DDS.getInstance().getAgent();
        }
    }

    /**
     * Goes through getAgent(), so a missing agent and a missing bus client both surface as the
     * same DDSNotInitCompleteException.
     */
    private BusClient getBusClient() throws DDSNotInitCompleteException {
        if (getAgent().getBusClient() == null) {
            throw new DDSNotInitCompleteException("bus client is null");
        } else {
            return getAgent().getBusClient();
        }
    }

    /**
     * Links key changes in both directions: local storage writes are published to the bus, and bus
     * messages for subscribed keys reach OnKeyChangedListener callbacks.
     */
    private class KeysNotifier implements IKeyChangeSubscriber {

        @Override
        public boolean subscribeKeyChange(final OnKeyChangedListener listener, final String... keys) {
            AILog.d(TAG, "subscribeKeyChange with: listener = " + listener + ", keys = " + Arrays.toString(keys));
            // Returns true as soon as the ready listener is registered. The bus subscription
            // itself only happens once speech reports ready.
            boolean result = false;
            if (null == listener) {
                AILog.w(TAG, "subscribeKeyChange: listener is null");
            } else {
                // The subscription is postponed until speech is ready, because TopicSubscriber
                // needs a running agent to deliver messages.
                DuiInputer.this.addOnSpeechReadyListener(new OnSpeechReadyListener() {
                    @Override
                    public void onSpeechReady() {
                        AILog.d(TAG, "onSpeechReady");
                        // Keys are turned into message topics with AiKeys.toMessage. Each incoming
                        // topic is turned back into a key with AiKeys.toKey, and only its first
                        // element is passed on.
                        TopicSubscriber.getInstance().subscribeMsg(new MessageObserver() {
                            @Override
                            public void onMessage(String message, String data) {
                                AILog.d(TAG, "onMessage with: message = " + message + ", data = " + data);
                                if (TextUtils.isEmpty(message)) {
                                    AILog.w(TAG, "onMessage: message is null");
                                } else {
                                    AILog.d(TAG, "onKeyChanged invoked: %s = %s, callback[%s]", message, data, listener);
                                    // The raw bus data goes to the listener unchanged; for keys
                                    // published by the constructor's listener, that data is the
                                    // stored string or "notContains".
                                    listener.onKeyChanged(AiKeys.toKey(message)[0], data);
                                }
                            }
                        }, AiKeys.toMessage(keys));
                    }

                    @Override
                    public void onSpeechRebooted() {
                        // After a reboot the same subscription is made again, because the agent's
                        // earlier subscriptions are not relied on to survive.
                        onSpeechReady();
                    }
                });
                // A null listener leaves the result false, and then no ready listener is added.
                result = true;
            }
            return result;
        }

        /**
         * Private and run only from DuiInputer's constructor, so registering the subscriber with
         * AiKeys happens as part of building the outer object.
         */
        private KeysNotifier() {
            // Forward every stored key change to the bus under a "keys://" topic
            AiKeys.setSubscriber(this, new IDataStorage.OnDataChangeListener() {
                @Override
                public void onDataChanged(IDataStorage iDataStorage, String key) {
                    AILog.d(TAG, "onDataChanged with: dataStorage = " + iDataStorage + ", key = " + key);
                    try {
                        // A key that is missing from storage is published with the text
                        // "notContains". When the agent or bus is not ready, the change is dropped
                        // and is not retried.
                        getBusClient().publish("keys://" + key, iDataStorage.getString(key, "notContains"));
                    } catch (DDSNotInitCompleteException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
