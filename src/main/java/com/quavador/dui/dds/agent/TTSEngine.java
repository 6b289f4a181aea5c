/*
 * Controls text-to-speech playback as a singleton. Each public call first checks that DDS finished
 * initialising, then publishes a command on the bus or makes an RPC to the local TTS service
 * through the agent's bus client. Playback events take the reverse path: the inner TTSNode,
 * started when the engine is built, subscribes to TTS and player topics. It parses each payload
 * and calls one private on* method, which forwards to the single Callback set by setListener.
 * Without a listener those events are dropped, so setListener should come before speak.
 */
package com.quavador.dui.dds.agent;

import com.quavador.ailog.AILog;
import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.dui.dds.DDS;
import com.quavador.dui.dds.exceptions.DDSNotInitCompleteException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于TTS播报控制
 * <p>
 * 用法：
 * <pre>
 * //Get instance
 * TTSEngine tts = TTSEngine.getInstance();
 * //Add listener
 * tts.setListener(new Callback() {
 * public void beginning(String ttsId) {
 * // speak begin
 * }
 * <p>
 * });
 * </pre>
 * <p>
 * 注意：在开始播放TTS时需要注册监听获取TTS播放状态。
 */
public class TTSEngine {

    /**
     * Volatile for the double-checked locking in getInstance; release resets it to null.
     */
    private static volatile TTSEngine instance = null;

    /**
     * Only setListener writes this field, and nothing here clears it after an end or error. One
     * listener therefore receives events for every utterance until it is replaced.
     */
    private Callback callback;

    /**
     * Initialised before the constructor body runs, which is what lets the constructor start it.
     */
    private TTSNode node = new TTSNode();

    /**
     * Private so getInstance is the only way to build the engine, and building it starts the bus
     * node.
     */
    private TTSEngine() {
        node.start();
    }

    /**
     * Stops the current singleton's node and drops the static reference, so the next getInstance
     * creates and starts a fresh engine.
     */
    protected void release() {
        if (instance != null) {
            if (instance.node != null) {
                instance.node.stop();
            }
            instance = null;
        }
    }

    /**
     * 获取TTSEngine实例
     *
     * @return TTSEngine实例
     */
    public static TTSEngine getInstance() {
        if (instance == null) {
            // Locks only on first creation. The inner check keeps two racing threads from
            // constructing two engines with two running nodes.
            synchronized (TTSEngine.class) {
                if (instance == null) {
                    instance = new TTSEngine();
                }
            }
        } else if (instance.node == null) {
            AILog.e("TTSEngine", "Never Happened, Node NULL");
            synchronized (TTSEngine.class) {
                if (instance == null) {
                    instance = new TTSEngine();
                }
            }
        }
        return instance;
    }

    /**
     * 获取TTSEngine的当前实例对象，不检查初始化状态，可能为null
     *
     * @return TTSEngine的内部实例对象
     */
    public static TTSEngine getInstanceSnapshot() {
        // Never constructs, so it returns null before the first getInstance and after release.
        return instance;
    }

    /**
     * 设置TTSEngine的回调接口
     *
     * @param callback TTSEngine的回调
     * @throws DDSNotInitCompleteException TTSEngine没初始化成功时抛的异常
     */
    public void setListener(Callback callback) throws DDSNotInitCompleteException {
        checkInit();

        // Replaces any previous listener; passing null stops all event delivery.
        this.callback = callback;

        // If the node has stopped, it is started again so the new listener can receive events.
        if (!node.isRunning()) {
            AILog.e("TTSEngine", "Never Happened, Node Not RUNNING");
            node.start();
        }
    }

    /**
     * Each forwarder does nothing while no listener is set. The node's topic handlers call these
     * forwarders and never the callback directly.
     */
    private void onBeginning(String ttsId) {
        if (callback != null) {
            callback.beginning(ttsId);
        }
    }

    private void onReceived(byte[] buffer) {
        if (callback != null) {
            callback.received(buffer);
        }
    }

    /**
     * The status is passed through unchanged and is compared by listeners with the END_BY_
     * constants. A player-end event missing either field arrives as ("0", 0), and 0 equals
     * END_BY_NORMAL.
     */
    private void onEnd(String ttsId, int status) {
        if (callback != null) {
            callback.end(ttsId, status);
        }
    }

    private void onError(String errorCode) {
        if (callback != null) {
            callback.error(errorCode);
        }
    }

    /**
     * 正常播放结束
     */
    public static final int END_BY_NORMAL = 0;

    /**
     * 被停止而结束
     */
    public static final int END_BY_STOP = 1;

    /**
     * 被更高优先级的TTS打断而结束
     */
    public static final int END_BY_HIGHER_TTS = 2;

    /**
     * setMode accepts only these two values and maps them to the strings local and cloud.
     */
    public static final int LOCAL = 0;
    public static final int CLOUD = 1;

    /**
     * 播放一条TTS
     *
     * @param text TTS文本，不支持null
     * @param said TTS请求id，用于在其他回调方法中验证该TTS对应的状态
     */
    public void speak(String text, int said) throws DDSNotInitCompleteException {
        checkInit();

        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            // The request id is sent as text, so said 7 becomes "7". This form publishes two
            // fields, while the four-argument overload publishes four on the same topic.
            busClient.publish("speak", text, "" + said);
        } else {
            AILog.e("TTSEngine", "speak failed due to null busclient");
        }
    }

    public void speak(String text, int priority, String ttsId, int audioFocusType) throws DDSNotInitCompleteException {
        checkInit();
        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            // Numeric arguments become decimal strings through "" + value; priority 2 and focus
            // type 1 are published as "2" and "1" alongside text and ttsId.
            busClient.publish("speak", text, "" + priority, ttsId, "" + audioFocusType);
        } else {
            AILog.e("TTSEngine", "speak failed due to null busclient");
        }
    }

    /**
     * 停止播放指定的TTS
     *
     * @param ttsId 对应某个TTS播放的请求id
     */
    public void shutup(String ttsId) throws DDSNotInitCompleteException {
        checkInit();

        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            // "" + ttsId turns a null id into the text null rather than failing.
            busClient.publish("shutup", "" + ttsId);
        } else {
            AILog.e("TTSEngine", "shutup failed due to null busclient");
        }
    }

    /**
     * 设置当前发音人的id
     *
     * @param id 发音人的id，不支持null
     */
    public void setSpeaker(String id) throws DDSNotInitCompleteException {
        checkInit();

        // The speaker id is wrapped as {"value": id}. If put throws, the failure is logged and the
        // object is still published.
        JSONObject params = new JSONObject();
        try {
            params.put("value", id);
        } catch (JSONException e) {
            AILog.e("TTSEngine", "setSpeaker failed due to JSONException");
            e.printStackTrace();
        }

        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            busClient.publish("command://sys.tts.setspeaker", params.toString());
        } else {
            AILog.e("TTSEngine", "setSpeaker failed due to null busclient");
        }
    }

    /**
     * 设置当前播放音量
     *
     * @param volume 音量
     */
    public void setVolume(int volume) throws DDSNotInitCompleteException {
        checkInit();

        // The payload carries type absolute and the volume as value, so 60 gives
        // {"type":"absolute","value":60}, though key order is not fixed.
        JSONObject params = new JSONObject();
        try {
            params.put("type", "absolute");
            params.put("value", volume);
        } catch (JSONException e) {
            AILog.e("TTSEngine", "setVolume failed due to JSONException");
            e.printStackTrace();
        }

        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            busClient.publish("command://sys.tts.setvolume", params.toString());
        } else {
            AILog.e("TTSEngine", "setVolume failed due to null busclient");
        }
    }

    /**
     * 设置当前播放速度
     *
     * @param speed 有效语速
     */
    public void setSpeed(float speed) throws DDSNotInitCompleteException {
        checkInit();

        JSONObject params = new JSONObject();
        try {
            // The float widens to double, and org.json rejects NaN and infinite doubles. In that
            // case put throws before type is added, so an empty {} is published.
            params.put("value", speed);
            params.put("type", "absolute");
        } catch (JSONException e) {
            AILog.e("TTSEngine", "setSpeed failed due to JSONException");
            e.printStackTrace();
        }

        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            busClient.publish("command://sys.tts.setspeed", params.toString());
        } else {
            AILog.e("TTSEngine", "setSpeed failed due to null busclient");
        }
    }

    /**
     * 获取当前的发音人id
     *
     * @return 当前发音人id
     */
    public String getSpeaker() throws DDSNotInitCompleteException {
        checkInit();

        // Stays null when there is no bus client or the RPC yields no value.
        String speaker = null;

        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            BusClient.RPCResult result = busClient.call("/local_tts/getspeaker");
            if (result.retval != null) {
                speaker = new String(result.retval);
            }
        } else {
            AILog.e("TTSEngine", "getCurrentSpeaker failed due to null busclient");
        }

        return speaker;
    }

    /**
     * 获取当前的语速
     *
     * @return 当前语速
     */
    public float getSpeed() throws DDSNotInitCompleteException {
        checkInit();

        // 0 is the fallback. A non-numeric reply makes Float.valueOf throw NumberFormatException
        // to the caller.
        float speed = 0;
        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            BusClient.RPCResult result = busClient.call("/local_tts/getspeed");
            if (result.retval != null) {
                speed = Float.valueOf(new String(result.retval));
            }
        } else {
            AILog.e("TTSEngine", "getCurrentSpeed failed due to null busclient");
        }

        return speed;
    }

    /**
     * 获取当前播放音量
     *
     * @return 当前播放音量
     */
    public int getVolume() throws DDSNotInitCompleteException {
        checkInit();

        // 0 is the fallback. A non-integer reply makes Integer.valueOf throw NumberFormatException
        // to the caller.
        int volume = 0;

        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            BusClient.RPCResult result = busClient.call("/local_tts/getvolume");
            if (result.retval != null) {
                volume = Integer.valueOf(new String(result.retval));
            }
        } else {
            AILog.e("TTSEngine", "getCurrentVolume failed due to null busclient");
        }

        return volume;
    }

    /**
     * 设置TTS类型，其他取值会被忽略。
     *
     * @param type 0为本地，1为云端。{@link TTSEngine#LOCAL}, {@link TTSEngine#CLOUD}
     */
    public void setMode(int type) throws DDSNotInitCompleteException {
        checkInit();

        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        // Any other type, such as 2, is only logged; the bus client fetched above is used only on
        // the accepted path.
        if (type == LOCAL || type == CLOUD) {
            if (busClient != null) {
                JSONObject jobj = new JSONObject();
                try {
                    jobj.put("value", type == LOCAL ? "local" : "cloud");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                busClient.publish("command://sys.tts.setmode", jobj.toString());
            } else {
                AILog.e("TTSEngine", "setMode failed due to null busclient");
            }
        } else {
            AILog.e("TTSEngine", "setMode param is no support, ignore");
        }
    }

    /**
     * 设置TTS播放完成之后再等待的时间
     *
     * @param time 大于等于0
     */
    public void setTtsPlayWaitAfterTime(int time) throws DDSNotInitCompleteException {
        checkInit();

        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        // Negative values are logged and dropped, while 0 is accepted and published as "0".
        if (time >= 0) {
            if (busClient != null) {
                busClient.publish("sys.set.tts.play.aftertime", "" + time);
            } else {
                AILog.e("TTSEngine", "setTtsPlayWaitAfterTime failed due to null busclient");
            }
        } else {
            AILog.e("TTSEngine", "setTtsPlayWaitAfterTime param is no support, ignore");
        }
    }

    private void checkInit() throws DDSNotInitCompleteException {
        // 2 表示初始化完成
        if (DDS.getInstance().getInitStatus() != DDS.INIT_COMPLETE_FULL) {
            throw new DDSNotInitCompleteException();
        }
    }

    /**
     * TTS播放回调接口定义
     */
    public interface Callback {

        /**
         * 开始播放
         *
         * @param ttsId TTS请求id
         */
        void beginning(String ttsId);

        /**
         * 接收到TTS音频流
         *
         * @param buffer PCM缓冲区
         */
        void received(byte[] buffer);

        /**
         * 播放结束
         *
         * @param ttsId  TTS请求id
         * @param reason END_BY_NORMAL/END_BY_STOP/END_BY_HIGHER_TTS
         */
        void end(String ttsId, int reason);

        /**
         * TTS播放错误
         *
         * @param errorCode 错误码
         */
        void error(String errorCode);
    }

    /**
     * A non-static inner class so its handlers can call the engine's private on* forwarders; one
     * instance lives in the node field.
     */
    private class TTSNode extends BaseNode {
        @Override
        public String getName() {
            return "TTSEngine";
        }

        @Override
        public String getAddress() {
            return DDS.BUS_SERVER_ADDR;
        }

        @Override
        public BusClient.RPCResult onCall(String topic, byte[]... data) throws Exception {
            // Every incoming call gets a null result, because this node only consumes published
            // messages.
            return null;
        }

        @Override
        public void onJoin() {
            super.onJoin();

            // These six topics are the ones onMessage handles; sys.tts.end and sys.player.end both
            // lead to onEnd.
            bc.subscribe("sys.tts.begin",
                    "sys.tts.end",
                    "local_tts.pcm",
                    "local_tts.speak.pcm",
                    "sys.tts.error",
                    "sys.player.end");
        }

        /**
         * JSON errors are caught and printed inside each branch, so a malformed payload skips the
         * callback instead of propagating.
         */
        @Override
        public void onMessage(String topic, byte[]... data) {
            if ("sys.tts.begin".equals(topic)) {
                String payload = new String(data[0]);
                try {
                    JSONObject json = new JSONObject(payload);
                    // isNull is true for a missing key and for an explicit JSON null, and either
                    // case reports the beginning with id "0".
                    if (!json.isNull("ttsId")) {
                        onBeginning(json.getString("ttsId"));
                    } else {
                        onBeginning("0");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if ("local_tts.pcm".equals(topic) || "local_tts.speak.pcm".equals(topic)) {
                // Both PCM topics pass the received byte array to the listener as is, without
                // decoding.
                onReceived(data[0]);
            } else if ("sys.tts.error".equals(topic)) {
                String payload = new String(data[0]);
                // The error payload text is handed to the listener as the error code.
                onError(payload);
            } else if ("sys.player.end".equals(topic)) {
                String payload = new String(data[0]);
                try {
                    JSONObject json = new JSONObject(payload);
                    // Both fields must be present to report real values. A non-integer status
                    // makes getInt throw, which is caught below without calling onEnd.
                    if (!json.isNull("ttsId") && !json.isNull("status")) {
                        onEnd(json.getString("ttsId"), json.getInt("status"));
                    } else {
                        onEnd("0", 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if ("sys.tts.end".equals(topic)) {
                String payload = new String(data[0]);
                try {
                    JSONObject json = new JSONObject(payload);
                    // Unlike sys.player.end there is no fallback here: an end event missing ttsId
                    // or status produces no callback at all.
                    if (!json.isNull("ttsId") && !json.isNull("status")) {
                        onEnd(json.getString("ttsId"), json.getInt("status"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
