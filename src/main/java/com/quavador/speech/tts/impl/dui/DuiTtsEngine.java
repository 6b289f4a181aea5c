/*
 * Wraps the DDS agent's TTSEngine behind the TtsEngine contract. Speak requests are forwarded to
 * the agent's engine, and their text is also published on the bus. One TtsStateCallBack,
 * registered each time speech becomes ready or reboots, sends beginning, end and error events
 * either to the native listeners (id "0") or to the listener stored with the matching SpeakInfo.
 * Speaker, speed, volume and mode settings are pushed to the engine; local speaker names become
 * cloud names under the cloud policies and are mapped back when read. Speed is kept per speaker in
 * AiKeys as a coefficient, and setSpeaker callers may wait for a matching sys.tts.ready message.
 */
package com.quavador.speech.tts.impl.dui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.quavador.aidatastorage.keys.AiKeys;
import com.quavador.dui.BusClient;
import com.quavador.dui.dds.DDS;
import com.quavador.dui.dds.agent.Agent;
import com.quavador.dui.dds.agent.MessageObserver;
import com.quavador.dui.dds.agent.TTSEngine;
import com.quavador.dui.dds.exceptions.DDSNotInitCompleteException;
import com.quavador.integrate.contract.speech.SpeakInfo;
import com.quavador.integrate.contract.speech.listener.OnTtsPlayListener;
import com.quavador.ipc.listener.OnSpeechReadyListener;
import com.quavador.lyra.ailog.AILog;
import com.quavador.speech.SpeechEngine;
import com.quavador.speech.inputer.impl.dui.subscriber.TopicSubscriber;
import com.quavador.speech.internal.EmptyBusClient;
import com.quavador.speech.tts.SpeakerInfo;
import com.quavador.speech.tts.TtsEngine;
import com.quavador.speech.tts.listener.OnSpeakerUpdatedListener;
import com.quavador.util.JsonInflater;
import com.quavador.util.Utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * DUI TTS实现
 *
 */
public class DuiTtsEngine implements TtsEngine {
    private static final String TAG = "DuiTtsEngine";

    /**
     * Starts from the active network state read in the constructor, then follows the network topic
     * messages; setMode and setSpeaker read it to choose between cloud and local synthesis.
     */
    private boolean isNetworkAAvailable = false;
    private int ttsMode;

    /**
     * Holder idiom: the single instance is created when getInstance first loads this holder class,
     * so the constructor's subscriptions and listener registration happen once.
     */
    private static class SingletonHolder {
        private static final DuiTtsEngine sInstance = new DuiTtsEngine();
    }

    public static DuiTtsEngine getInstance() {
        return SingletonHolder.sInstance;
    }

    /**
     * local speaker name ==> cloud SpeakerInfo
     */
    private Map<String, SpeakerInfo> localMappingCloud;
    /**
     * cloud speaker name ==> local
     */
    private Map<String, String> cloudMappingLocal;

    /**
     * Holds per-request SpeakInfo by id so callbacks can find that request's listener; only
     * requests with both a non-empty id and a listener are added, and end or error removes the
     * entry.
     */
    private ConcurrentMap<String, SpeakInfo> mapOfSpeakItem;
    /**
     * The one callback object handed to the agent's TTSEngine; it is shared across reboots, so its
     * currentId survives re-registration.
     */
    private TtsStateCallBack callBack;

    private DuiTtsEngine() {
        ttsMode = 0;

        callBack = new TtsStateCallBack();
        mapOfSpeakItem = new ConcurrentHashMap<>();
        localMappingCloud = new HashMap<>(5);
        cloudMappingLocal = new HashMap<>(5);
        lstOfSpeaker = new CopyOnWriteArrayList<>();

        // Only these two local names have cloud equivalents; setSpeaker under a cloud policy looks
        // up the local name here.
        localMappingCloud.put("zhilingf", SpeakerInfo.DEFAULT_FEMALEA);
        localMappingCloud.put("gdgm", SpeakerInfo.DEFAULT_MANA);

        // Reverse direction for getSpeakerName, e.g. an engine reporting "xijunm" is read back as
        // "gdgm".
        cloudMappingLocal.put("zhilingfa", "zhilingf");
        cloudMappingLocal.put("xijunm", "gdgm");

        ConnectivityManager cm = (ConnectivityManager) Utils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo ni = cm.getActiveNetworkInfo();
            isNetworkAAvailable = ni != null && ni.isAvailable();
            AILog.i(TAG, "DuiTtsEngine: set isNetworkAAvailable = " + isNetworkAAvailable);
        }

        TopicSubscriber.getInstance().subscribeMsg(new MessageObserver() {

            @Override
            public void onMessage(String message, String data) {
                AILog.d(TAG, "onMessage with: s = " + message + ", s1 = " + data);

                // Any message other than "network.change.available", including
                // "network.change.lost", sets the flag to false.
                isNetworkAAvailable = ("network.change.available".equals(message));
            }
        }, "network.change.available", "network.change.lost");

        SpeechEngine.getInputer().addOnSpeechReadyListener(new OnSpeechReadyListener() {
            @Override
            public void onSpeechReady() {
                AILog.d(TAG, "setListener#onSpeechReady");
                try {
                    // The callback can only be set once the agent exists, which is why it waits
                    // for the speech-ready signal instead of being set in the constructor.
                    getAgent().getTTSEngine().setListener(callBack);
                } catch (DDSNotInitCompleteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSpeechRebooted() {
                // A reboot repeats the same registration so the engine keeps delivering events to
                // callBack.
                onSpeechReady();
            }
        });
    }

    @Override
    public String speak(String ttsText) {
        return speak(new SpeakInfo.Builder(ttsText).build());
    }

    @Override
    public String speak(String ttsText, OnTtsPlayListener callback) {
        return speak(new SpeakInfo.Builder(ttsText).setListener(callback).build());
    }

    @Override
    public String speak(SpeakInfo speakInfo) {
        AILog.d(TAG, "speak with: speakInfo = " + speakInfo);

        // Return contract: "" when there is nothing to say, "-1" when the agent is not
        // initialised, otherwise the request's own id.
        String ttsId = "";

        if (null == speakInfo || TextUtils.isEmpty(speakInfo.getText())) {
            AILog.w(TAG, "speak: speakInfo is null or text is null");
            return ttsId;
        }

        try {
            // The entry is stored before the engine is asked to speak, so a beginning event for
            // this id can already find its listener; requests without an id or a listener are only
            // heard by native listeners if they arrive as id "0".
            if (!TextUtils.isEmpty(speakInfo.getId())) {
                if (null != speakInfo.getListener()) {
                    AILog.d(TAG, "speak: legal SpeakInfo, put it");
                    mapOfSpeakItem.put(speakInfo.getId(), speakInfo);
                }
            }

            getAgent().getTTSEngine().speak(speakInfo.getText(), speakInfo.getPriority(),
                    speakInfo.getId(), speakInfo.getAudioFocusType());

            // After the engine accepts the text it is also published as {"text": ...} on
            // "context.output.text"; if the agent throws first, nothing is published.
            getBusClient().publish("context.output.text",
                    JsonInflater.obtain().inflate("text",
                            speakInfo.getText()).toText());
            ttsId = speakInfo.getId();
        } catch (DDSNotInitCompleteException e) {
            ttsId = "-1";
            e.printStackTrace();
        }

        return ttsId;
    }

    @Override
    public void shutUp() {
        // Id "0" is the same id the callbacks treat as native speech.
        shutUp("0");
    }

    @Override
    public void shutUp(String ttsId) {
        AILog.d(TAG, "shutUp with: ttsId = " + ttsId);
        try {
            getAgent().getTTSEngine().shutup(ttsId);
        } catch (DDSNotInitCompleteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void shutUpAll() {
        // Passes an empty id to the engine, unlike shutUp(), which passes "0".
        shutUp("");
    }

    /**
     * Native listeners get events only for id "0"; the contains check keeps a listener from being
     * added twice, so it is not notified twice.
     */
    private ConcurrentLinkedQueue<OnTtsPlayListener> lstOfCallback = new ConcurrentLinkedQueue<>();

    @Override
    public void addNativeTtsPlayListener(OnTtsPlayListener callback) {
        AILog.d(TAG, "addNativeTtsPlayListener with: callback = " + callback);

        if (!lstOfCallback.contains(callback)) {
            lstOfCallback.add(callback);
        }
    }

    @Override
    public void removeNativeTtsPlayListener(OnTtsPlayListener callback) {
        AILog.d(TAG, "removeNativeTtsPlayListener with: callback = " + callback);

        if (null != callback)
            lstOfCallback.remove(callback);
    }

    /**
     * TTS合成状态回调
     */
    private class TtsStateCallBack implements TTSEngine.Callback {
        /**
         * Set by beginning and cleared by end and error; error events carry no id, so this tells
         * error which request failed.
         */
        private String currentId;

        @Override
        public void beginning(String id) {
            AILog.d(TAG, "beginning with: id = " + id);

            if (null == mapOfSpeakItem) {
                mapOfSpeakItem = new ConcurrentHashMap<>();
            }

            this.currentId = id;

            // Listeners are gathered into a fresh queue before any is called, so a listener adding
            // or removing listeners while handling the event does not change this pass.
            ConcurrentLinkedQueue<OnTtsPlayListener> lstOfCallbackTmp = new ConcurrentLinkedQueue<>();

            if (TextUtils.equals("0", id)) {
                for (OnTtsPlayListener callback : lstOfCallback) {
                    if (null != callback)
                        lstOfCallbackTmp.add(callback);
                }
            } else {
                AILog.d(TAG, "beginning: " + String.valueOf(mapOfSpeakItem));
                SpeakInfo speakInfo = mapOfSpeakItem.get(id);

                // An id with no stored SpeakInfo (no listener was given) gets no notification at
                // all.
                if (null == speakInfo) {
                    AILog.w(TAG, "beginning: not found SpeakInfo matches");
                    return;
                }

                lstOfCallbackTmp.add(speakInfo.getListener());
            }

            for (OnTtsPlayListener callback : lstOfCallbackTmp) {
                if (null != callback)
                    callback.onPlayBeginning(id);
            }
        }

        @Override
        public void received(byte[] data) {
        }

        @Override
        public void end(String id, int reason) {
            AILog.d(TAG, "end with: id = " + id + ", reason = " + reason);

            if (null == mapOfSpeakItem) {
                mapOfSpeakItem = new ConcurrentHashMap<>();
            }

            // Cleared before dispatch, so a later error without a new beginning sees an empty
            // currentId and goes to the lookup branch.
            this.currentId = "";
            ConcurrentLinkedQueue<OnTtsPlayListener> lstOfCallbackTmp = new ConcurrentLinkedQueue<>();

            if (TextUtils.equals("0", id)) {
                for (OnTtsPlayListener callback : lstOfCallback) {
                    if (null != callback)
                        lstOfCallbackTmp.add(callback);
                }
            } else {
                AILog.d(TAG, "end: " + String.valueOf(mapOfSpeakItem));
                SpeakInfo speakInfo = mapOfSpeakItem.get(id);
                if (null == speakInfo) {
                    AILog.w(TAG, "end: not found SpeakInfo matches");
                    return;
                }

                lstOfCallbackTmp.add(speakInfo.getListener());

                // End is the normal point where a request's entry leaves the map; it is not
                // removed on beginning.
                mapOfSpeakItem.remove(id);
            }

            for (OnTtsPlayListener callback : lstOfCallbackTmp) {
                if (null != callback)
                    callback.onPlayEnd(id, reason);
            }
        }

        @Override
        public void error(String info) {
            AILog.d(TAG, "error with: info = " + info);

            if (null == mapOfSpeakItem) {
                mapOfSpeakItem = new ConcurrentHashMap<>();
            }

            ConcurrentLinkedQueue<OnTtsPlayListener> lstOfCallbackTmp = new ConcurrentLinkedQueue<>();

            // Routing uses the id from the last beginning; e.g. after beginning("0") an error
            // reaches every native listener with id "0".
            if (TextUtils.equals("0", currentId)) {
                for (OnTtsPlayListener callback : lstOfCallback) {
                    if (null != callback)
                        lstOfCallbackTmp.add(callback);
                }
            } else {
                AILog.d(TAG, "error: " + String.valueOf(mapOfSpeakItem));
                SpeakInfo speakInfo = mapOfSpeakItem.get(currentId);
                if (null == speakInfo) {
                    AILog.w(TAG, "error: not found SpeakInfo matches");
                    return;
                }

                lstOfCallbackTmp.add(speakInfo.getListener());
                mapOfSpeakItem.remove(currentId);
            }

            for (OnTtsPlayListener callback : lstOfCallbackTmp) {
                if (null != callback)
                    callback.onPlayError(currentId, info);
            }

            // Cleared only after dispatch, because onPlayError above still needs the id.
            this.currentId = "";
        }
    }

    @Override
    public void setSpeaker(SpeakerInfo speaker, final OnSpeakerUpdatedListener onSpeakerUpdatedListener) {
        AILog.d(TAG, "setSpeaker with: speaker = " + speaker + ", listener = " + onSpeakerUpdatedListener);
        if (!SpeakerInfo.isValid(speaker)) {
            AILog.e(TAG, "setSpeaker: invalid param " + speaker);
            return;
        }

        try {
            // 唯一标识speaker设置的参数
            final SpeakerInfo copyOne = new SpeakerInfo(speaker);
            if (null != onSpeakerUpdatedListener) {
                // The wrapper fires the caller's listener only when a sys.tts.ready report has the
                // same speaker name and volume as copyOne, and returns true so the observer drops
                // it; reports that do not match keep it waiting.
                lstOfSpeaker.add(new OnSpeakerUpdatedListener() {
                    @Override
                    public boolean onUpdated(SpeakerInfo speakerInfo) {
                        AILog.d(TAG, "setSpeakerName#onUpdated with: speakerInfo = " + speakerInfo);
                        AILog.d(TAG, "setSpeakerName#onUpdated with: copyOne = " + String.valueOf(copyOne));

                        boolean isMatched = false;
                        if (TextUtils.equals(copyOne.getSpeakerName(), speakerInfo.getSpeakerName())
                                && copyOne.getVolume() == speakerInfo.getVolume()) {
                            isMatched = true;

                            onSpeakerUpdatedListener.onUpdated(speakerInfo);
                        }

                        return isMatched;
                    }
                });
                // Subscribes to sys.tts.ready only when someone is waiting; the observer
                // unsubscribes itself once the waiting list is empty.
                subscribeIfNot();
            }

            float newSpeed;
            if (ttsMode == POLICY_CLOUD_FORCE ||
                    (ttsMode == POLICY_CLOUD_FIRST && isNetworkAAvailable)) {
                // 模式1，或模式2且有网时，使用映射后的云端发音人
                SpeakerInfo speakerInfoFinal = localMappingCloud.get(copyOne.getSpeakerName());
                // copyOne now carries the cloud name, which the matcher compares with the name in
                // sys.tts.ready.
                copyOne.setSpeakerName(speakerInfoFinal.getSpeakerName());
                // The saved speed key is built from the local speaker name, as setSpeed stores it.
                newSpeed = getValidNewSpeed(speakerInfoFinal.getSpeed(), AiKeys.getFloat("speech.tts.speed." + speaker.getSpeakerName(), 1.0f));
                getTtsEngine().setSpeed(newSpeed);
                getTtsEngine().setVolume(copyOne.getVolume());
                if (null != copyOne.getManGreetings() && null != copyOne.getFemaleGreetings()) {
                    AILog.i(TAG, "setSpeakerName: set greeting");
                    getAgent().updateGenderGreeting(copyOne.getManGreetings(), copyOne.getFemaleGreetings());
                }

                // The speaker is set last, after speed, volume and greetings have been applied.
                getTtsEngine().setSpeaker(speakerInfoFinal.getSpeakerName());
            } else {
                // 使用本地发音人
                newSpeed = getValidNewSpeed(copyOne.getSpeed(), AiKeys.getFloat("speech.tts.speed." + copyOne.getSpeakerName(), 1.0f));
                getTtsEngine().setSpeed(newSpeed);
                getTtsEngine().setVolume(copyOne.getVolume());
                if (null != copyOne.getManGreetings() && null != copyOne.getFemaleGreetings()) {
                    AILog.i(TAG, "setSpeakerName: set greeting");
                    getAgent().updateGenderGreeting(copyOne.getManGreetings(), copyOne.getFemaleGreetings());
                }

                getTtsEngine().setSpeaker(copyOne.getSpeakerName());
            }

            // Records the speed actually sent to the engine on the copy; the matcher compares only
            // name and volume.
            copyOne.setSpeed(newSpeed);
        } catch (DDSNotInitCompleteException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void switchGender(OnSpeakerUpdatedListener onSpeakerUpdatedListener) {
        AILog.d(TAG, "switchGender with: listener = " + onSpeakerUpdatedListener);
        final String speakerName = getSpeakerName();
        // Both female defaults count as female; any other name, including "" when the agent is not
        // ready, switches to DEFAULT_FEMALE.
        if (TextUtils.equals(speakerName, SpeakerInfo.DEFAULT_FEMALE.getSpeakerName())
                || TextUtils.equals(speakerName, SpeakerInfo.DEFAULT_FEMALEA.getSpeakerName())) {
            // 切换到男生
            setSpeaker(SpeakerInfo.DEFAULT_MAN, onSpeakerUpdatedListener);
        } else {
            // 切换到女生
            setSpeaker(SpeakerInfo.DEFAULT_FEMALE, onSpeakerUpdatedListener);
        }

    }

    @Override
    public String getSpeakerName() {
        String speakerName = "";
        try {
            speakerName = getTtsEngine().getSpeaker();
            // Names without a mapping are returned as the engine reports them.
            if (cloudMappingLocal.containsKey(speakerName)) {
                speakerName = cloudMappingLocal.get(speakerName);
            }
        } catch (DDSNotInitCompleteException e) {
            e.printStackTrace();
        }

        return speakerName;
    }

    @Override
    public float getSpeed() {
        AILog.d(TAG, "getSpeed");
        // The coefficient is stored per local speaker name, so the value returned is engine speed
        // times the coefficient saved for the current speaker; -1 means the engine was
        // unavailable.
        float speedScale = AiKeys.getFloat(getFullKeyName("speech.tts.speed"), 1.0f);
        float speed = -1;
        try {
            speed = getTtsEngine().getSpeed();
            return speed * speedScale;
        } catch (DDSNotInitCompleteException e) {
            e.printStackTrace();
        }

        return speed;
    }

    @Override
    public void setSpeed(float speed) {
        AILog.d(TAG, "setSpeed with: newSpeedCoefficient = " + speed);
        // Clamped first, so what is stored is what getValidNewSpeed used.
        float speedScale = makeCoefficientValid(speed);
        AILog.i(TAG, "setSpeed: valid coefficient is " + speedScale);
        // The speaker's base speed comes from loadSpeaker; if it finds no profile for the current
        // name, nothing is applied or saved.
        SpeakerInfo currentSpeaker = SpeakerInfo.loadSpeaker(getSpeakerName());
        if (null != currentSpeaker) {
            try {
                getTtsEngine().setSpeed(getValidNewSpeed(currentSpeaker.getSpeed(), speedScale));
                // Saved only after the engine call succeeds, under "speech.tts.speed.<speaker>",
                // the key setSpeaker later reads for that speaker.
                AiKeys.setFloat(getFullKeyName("speech.tts.speed"), speedScale);
            } catch (DDSNotInitCompleteException e) {
                e.printStackTrace();
            }
        } else {
            AILog.w(TAG, "setSpeed: currentSpeaker is null");
        }
    }

    /**
     * 如果传入值超出(0, 2)范围, 则返回边界0.01或2
     *
     * @param speed 语速系数
     * @return 有效的语速系数
     */
    private float makeCoefficientValid(float speed) {
        AILog.d(TAG, "makeCoefficientValid with: coefficient = " + speed);
        float ret;
        // Zero and below become 0.01; 2 and above become 2; NaN fails both comparisons and also
        // becomes 2.
        if (!(speed > 0f && speed < 2f)) {
            if (speed <= 0f) {
                ret = 0.01f;
            } else {
                ret = 2f;
            }
        } else {
            ret = speed;
        }

        AILog.i(TAG, "makeCoefficientValid: result is " + ret);
        return ret;
    }

    /**
     * 根据speed系数和对应发音人的speed原值生成新的speed值
     *
     * @param curSpeed        发音人在DUI平台上的原值
     * @param speedCoefficient 系数
     * @return 限制在[0.5, 2]范围内的新speed值
     */
    private float getValidNewSpeed(float curSpeed, float speedCoefficient) {
        AILog.d(TAG, "getValidNewSpeed with: curSpeed = " + curSpeed + ", speedCoefficient = " + speedCoefficient);
        DecimalFormat df2 = new DecimalFormat("###.000", DecimalFormatSymbols.getInstance(Locale.US));
        // The coefficient is inverted around 2, so a larger coefficient gives a lower engine
        // speed: base 1.0 with coefficient 1.5 gives 0.5, and with 0.01 gives 1.99.
        float tmpCoefficient = 2f - speedCoefficient;
        // Rounds to three decimals; the US symbols keep the separator a dot so parseFloat can read
        // the text in any default locale.
        float speed = Float.parseFloat(df2.format(curSpeed * tmpCoefficient));
        // E.g. base 1.5 with coefficient 0.2 gives 2.7, clamped to 2; base 0.4 with coefficient
        // 1.5 gives 0.2, clamped to 0.5.
        if (speed < 0.5f) {
            speed = 0.5f;
        } else if (speed > 2f) {
            speed = 2f;
        }

        AILog.i(TAG, "getValidNewSpeed: result = " + speed);
        return speed;
    }

    @Override
    public int getVolume() {
        int volume = -1;
        try {
            volume = getTtsEngine().getVolume();
        } catch (DDSNotInitCompleteException e) {
            e.printStackTrace();
        }

        return volume;
    }

    /**
     * 设置合成模式；模式2时根据网络状态选择内核模式，之后重新设置当前发音人
     *
     * @param mode 合成模式
     */
    @Override
    public void setMode(int mode) {
        AILog.d(TAG, "setMode with: mode = " + mode);
        // Stored before anything else so the setSpeaker call below sees the new policy.
        ttsMode = mode;
        if (mode != POLICY_CLOUD_FIRST) {
            try {
                getTtsEngine().setMode(mode);
            } catch (DDSNotInitCompleteException e) {
                e.printStackTrace();
            }
        } else {
            try {
                AILog.i(TAG, "setMode: isNetworkAAvailable is " + isNetworkAAvailable);
                // The cloud-first choice is made from the network flag at this moment; later
                // network messages only change the flag.
                getTtsEngine().setMode(isNetworkAAvailable ? TTSEngine.CLOUD : TTSEngine.LOCAL);
            } catch (DDSNotInitCompleteException e) {
                e.printStackTrace();
            }
        }

        /*
        **  1. 更改发音人,
        **  2. 内部方法进行映射
        **  3. 内部方法更新音量
        */
        setSpeaker(SpeakerInfo.loadSpeaker(getSpeakerName()), null);
    }

    // =============== speaker setting =================
    private List<OnSpeakerUpdatedListener> lstOfSpeaker;
    /**
     * Non-null only while subscribed to sys.tts.ready; guarded by the instance monitor in
     * subscribeIfNot and in the unsubscribe block.
     */
    private OnSpeakerUpdatedObserver onSpeakerUpdatedObserver;

    private class OnSpeakerUpdatedObserver implements MessageObserver {

        @Override
        public void onMessage(String message, String data) {
            AILog.d(TAG, "onMessage with: message = " + message + ", data = " + data);
            // The report is parsed once and the same SpeakerInfo is offered to every waiting
            // listener.
            SpeakerInfo speakerInfo = SpeakerInfo.fromJson(data);
            if (TextUtils.equals(message, "sys.tts.ready")) {
                if (null != lstOfSpeaker) {
                    List<OnSpeakerUpdatedListener> lstOfTmp = new CopyOnWriteArrayList<>();
                    for (OnSpeakerUpdatedListener listener : lstOfSpeaker) {
                        AILog.i(TAG, "onMessage: listener is " + listener);
                        if (null != listener) {
                            boolean isMatched = listener.onUpdated(speakerInfo);
                            AILog.i(TAG, "onMessage: isMatched = " + isMatched);
                            if (isMatched) {
                                lstOfTmp.add(listener);
                            }
                        }
                    }

                    // Only matched listeners are removed; unmatched ones keep waiting for a later
                    // report.
                    lstOfSpeaker.removeAll(lstOfTmp);
                    // Uses the same monitor as the synchronized subscribeIfNot, so a new
                    // subscription cannot interleave with this check and unsubscribe.
                    synchronized (DuiTtsEngine.this) {
                        if (lstOfSpeaker.size() <= 0) {
                            AILog.i(TAG, "onMessage: empty list, unsubscribe message");
                            TopicSubscriber.getInstance().unsubscribeMsg(onSpeakerUpdatedObserver);
                            onSpeakerUpdatedObserver = null;
                        }
                    }
                }

            }
        }
    }

    /**
     * Ensures at most one observer is subscribed at a time, however many setSpeaker calls are
     * waiting.
     */
    private synchronized void subscribeIfNot() {
        if (null == onSpeakerUpdatedObserver) {
            onSpeakerUpdatedObserver = new OnSpeakerUpdatedObserver();
            TopicSubscriber.getInstance().subscribeMsg(onSpeakerUpdatedObserver, "sys.tts.ready");
        } else {
            AILog.i(TAG, "subscribeIfNot: already subscribe");
        }
    }

    private String getFullKeyName(String key) {
        // E.g. "speech.tts.speed" for current speaker "gdgm" becomes "speech.tts.speed.gdgm"; the
        // name is read from the engine, so it is "" when the agent is unavailable.
        return key + "." + getSpeakerName();
    }

    private Agent getAgent() throws DDSNotInitCompleteException {
        // Turning a missing agent into DDSNotInitCompleteException lets every caller handle a
        // missing agent in its catch block.
        if (DDS.getInstance().getAgent() == null) {
            throw new DDSNotInitCompleteException("DDS is null");
        }
        return DDS.getInstance().getAgent();
    }

    private BusClient getBusClient() throws DDSNotInitCompleteException {
        // Falls back to EmptyBusClient so speak can still publish when the agent has no bus
        // client.
        return getAgent().getBusClient() != null ? getAgent().getBusClient() : new EmptyBusClient();
    }

    private TTSEngine getTtsEngine() throws DDSNotInitCompleteException {
        // A missing TTS engine is reported with the same exception as a missing agent.
        if (getAgent().getTTSEngine() == null) {
            throw new DDSNotInitCompleteException();
        } else {
            return getAgent().getTTSEngine();
        }
    }
}
