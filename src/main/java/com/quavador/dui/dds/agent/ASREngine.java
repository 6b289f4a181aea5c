/*
 * Exposes speech recognition as a process-wide singleton that talks to the DDS message bus. Each
 * public call first checks that DDS finished initialising, then either publishes a control word on
 * asr.ctrl or makes an RPC to the local VAD or ASR state. An anonymous bus node, started in the
 * constructor, subscribes to recognition, recorder, VAD and dialog-error topics and routes each
 * message to one private on* method. That method forwards it to the single Callback registered by
 * startListening, and a final result or any error clears that callback, so each startListening
 * covers one utterance. An empty recorder chunk arms a no-result timer; text, result, VAD-timeout
 * and dialog-error messages kill it, and cancel() invalidates it through timerSession.
 */
package com.quavador.dui.dds.agent;

import android.text.TextUtils;

import com.quavador.ailog.AILog;
import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.dui.dds.DDS;
import com.quavador.dui.dds.exceptions.DDSNotInitCompleteException;

import org.json.JSONObject;

/**
 * 语音识别引擎
 * <p>
 * 用法：
 * <pre>
 * // Get instance
 * ASREngine.getInstance()
 * // Add callback
 * .startListening(new Callback() {...});
 * </pre>
 */
public class ASREngine {

    public static final String TAG = "ASREngine";

    /**
     * The single listener for the current recognition. It is set by startListening and cleared by
     * cancel, by a delivered final result and by onError, so events from only one utterance reach
     * it.
     */
    private Callback callback;

    /**
     * Delay handed to the bus setTimer when an empty recorder chunk arrives. If no text, result,
     * VAD-timeout or dialog-error message kills the timer first, the callback gets error 072103.
     */
    public static final int TIMEOUT_ASR = 10000;

    /**
     * Handle of the armed no-result timer, where 0 means none; that is why every kill site checks
     * for 0 and resets the field to 0 afterwards.
     */
    private long timerId = 0;

    /**
     * Advanced by cancel(). A no-result timer armed before that no longer reports an error.
     */
    private volatile int timerSession = 0;

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed engine.
     */
    private static volatile ASREngine instance;

    /**
     * 获取语音识别实例对象
     *
     * @return ASR引擎实例。
     */
    public static ASREngine getInstance() {
        // The unlocked check keeps the common path lock-free. The second check inside the lock
        // stops two threads that both saw null from each building an engine and starting two bus
        // nodes.
        if (instance == null) {
            synchronized (ASREngine.class)
            {
                if (instance == null) {
                    instance = new ASREngine();
                }
            }
        }
        return instance;
    }

    /**
     * 获取ASR引擎的当前实例对象，不检查初始化状态，可能为null
     */
    public static ASREngine getInstanceSnapshot() {
        // Never constructs, so it returns null before the first getInstance and after release;
        // callers must handle null.
        return instance;
    }

    /**
     * Bus node that receives every ASR-related message. It is created with the engine, started by
     * the constructor, and reads and writes the outer callback and timer fields.
     */
    private BaseNode node = new BaseNode() {

        @Override
        public String getName() {
            return "ASREngine";
        }

        @Override
        public String getAddress() {
            return DDS.BUS_SERVER_ADDR;
        }

        @Override
        public BusClient.RPCResult onCall(String topic, byte[]... data) throws Exception {
            // Every incoming call is answered with null; this node only consumes published
            // messages.
            return null;
        }

        @Override
        public void onJoin() {
            super.onJoin();
            // These eight topics are the ones onMessage dispatches on, so a topic added to one
            // list needs a matching entry in the other.
            bc.subscribe("asr.speech.text",
                    "asr.speech.result",
                    "recorder.stream.data",
                    "local_recorder.volume",
                    "local_vad.timeout",
                    "sys.dialog.error",
                    "sys.vad.begin",
                    "sys.vad.end");
        }

        @Override
        public void onMessage(String topic, byte[]... data) throws Exception {
            if ("asr.speech.text".equals(topic)) {
                // A partial text kills the pending no-result timer, so it cannot later report
                // 072103 while recognition is producing output.
                if (timerId != 0) {
                    bc.killTimer(timerId);
                    timerId = 0;
                }
                // Decoded with the platform default charset and forwarded as the raw JSON string,
                // without parsing.
                String jsonStr = new String(data[0]);
                onPartialResult(jsonStr);
            } else if ("asr.speech.result".equals(topic)) {
                // Killing the timer matters here because onFinalResult neither calls cancel nor
                // advances timerSession; a leftover timer would otherwise fire 072103 into the
                // callback of the next startListening.
                if (timerId != 0) {
                    bc.killTimer(timerId);
                    timerId = 0;
                }
                String jsonStr = new String(data[0]);
                // optString yields an empty string when text is absent, so both {"text":""} and a
                // payload without text take the 072102 path, while {"text":"hi"} delivers the
                // whole JSON string. Malformed JSON throws out of onMessage.
                String result = new JSONObject(jsonStr).optString("text");
                if (TextUtils.isEmpty(result)) {
                    onError("072102");
                } else {
                    onFinalResult(jsonStr);
                }
            } else if ("local_recorder.volume".equals(topic)) {
                String rmsdB = new String(data[0]);
                // The payload is decimal text that Float.valueOf parses, so "-32.5" gives -32.5f;
                // non-numeric text throws NumberFormatException out of onMessage.
                onRmsChanged(Float.valueOf(rmsdB));
            } else if ("sys.vad.begin".equals(topic)) {
                onBeginningOfSpeech();
            } else if ("sys.vad.end".equals(topic)) {
                onEndOfSpeech();
            } else if ("recorder.stream.data".equals(topic)) {
                // An empty chunk is not forwarded and arms the no-result timer instead, while
                // non-empty PCM goes to bufferReceived.
                if (data[0].length == 0) {
                    // Captures the session at arming time. cancel() increments timerSession, so a
                    // timer armed at session 3 that fires after a cancel (session 4) stays silent.
                    final int session = timerSession;
                    // The new handle overwrites timerId, and the kill sites in the other branches
                    // use that handle.
                    timerId = bc.setTimer(new Runnable() {
                        @Override
                        public void run() {
                            if (session == timerSession) {
                                onError("072103");
                            }
                        }
                    }, TIMEOUT_ASR);
                } else {
                    onBufferReceived(data[0]);
                }
            } else if ("local_vad.timeout".equals(topic)) {
                if (timerId != 0) {
                    bc.killTimer(timerId);
                    timerId = 0;
                }
                // Killing the timer before reporting 072101 keeps it from later firing 072103 as a
                // second error.
                onError("072101");
            } else if ("sys.dialog.error".equals(topic)) {
                // Only the log gets the dialog error payload; the callback receives the fixed code
                // 072104.
                AILog.e(TAG, new String(data[0]));
                if (timerId != 0) {
                    bc.killTimer(timerId);
                    timerId = 0;
                }
                onError("072104");
            }
        }
    };

    /**
     * The node field initialiser runs before this body, so node is non-null here. Starting it now
     * means the singleton receives bus messages as soon as it exists, before any startListening.
     */
    protected ASREngine() {
        node.start();
    }

    private void checkInit() throws DDSNotInitCompleteException {
        // 2 表示初始化完成
        if (DDS.getInstance().getInitStatus() != DDS.INIT_COMPLETE_FULL) {
            throw new DDSNotInitCompleteException();
        }
    }

    /**
     * Each on* method copies callback into a local first, so a concurrent cancel that nulls the
     * field between the check and the call cannot cause a NullPointerException.
     */
    private void onPartialResult(String partialResult) {
        Callback cb = callback;
        if (cb != null) {
            cb.partialResults(partialResult);
        }
    }

    private void onFinalResult(String finalResuls) {
        Callback cb = callback;
        if (cb != null) {
            // Cleared before delivery, so later partial, volume or VAD messages are dropped until
            // startListening is called again.
            callback = null;
            cb.finalResults(finalResuls);
        }
    }

    private void onBeginningOfSpeech() {
        Callback cb = callback;
        if (cb != null) {
            cb.beginningOfSpeech();
        }
    }

    private void onBufferReceived(byte[] buffer) {
        Callback cb = callback;
        if (cb != null) {
            cb.bufferReceived(buffer);
        }
    }

    private void onRmsChanged(float rmsdB) {
        Callback cb = callback;
        if (cb != null) {
            cb.rmsChanged(rmsdB);
        }
    }

    private void onEndOfSpeech() {
        Callback cb = callback;
        if (cb != null) {
            cb.endOfSpeech();
        }
    }

    private void onError(String error) {
        Callback cb = callback;
        if (cb != null) {
            // Cleared before cancel(), and both happen before delivery. If cancel throws because
            // DDS is not initialised, the exception is caught and the error is still delivered
            // exactly once.
            callback = null;
            try {
                cancel();
            } catch (DDSNotInitCompleteException e) {
                e.printStackTrace();
            }
            cb.error(error);
        }
    }

    /**
     * 启动语音识别，开始聆听用户输入。一次启动只能进行一次识别判停（即一次说话结束），识别结束后需要再次启动才能再次说话。
     *
     * @param callback 语音识别结果回调对象
     */
    public void startListening(Callback callback) throws DDSNotInitCompleteException {

        // Throws before the callback is stored, so a call made before DDS finishes initialising
        // leaves any previous listener in place.
        checkInit();

        // Stored before start is published, so events arriving right after start find a listener.
        // With no bus client the callback is still kept, but recognition is never started.
        this.callback = callback;

        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            busClient.publish("asr.ctrl", "start");
        } else {
            AILog.e(TAG, "startListening failed due to null busclient");
        }
    }

    /**
     * 设置语音识别静音检测时间。
     *
     * @param time 静音检测时间
     * @return 如果设置成功则返回true，否则false
     */
    public boolean setVadPauseTime(long time) throws DDSNotInitCompleteException {
        checkInit();

        boolean flag = true;
        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            // The time is sent as decimal text, so 800 becomes "800". The result is false when the
            // bus client is missing or the RPC result carries an error.
            BusClient.RPCResult result = busClient.call("/local_vad/setpausetime", String.valueOf(time));
            if (result.error != null) {
                flag = false;
            }
        } else {
            AILog.e(TAG, "setVadPauseTime failed due to null busclient");
            flag = false;
        }

        return flag;
    }

    /**
     * 获得AIVAD的静音判停时间，默认500ms
     *
     * @return 当前AIVAD. 配置的VAD静音判停时间。
     */
    public long getVadPauseTime() throws DDSNotInitCompleteException {
        checkInit();

        // 500 is returned unchanged when there is no bus client or the RPC returns no value. A
        // non-numeric reply makes Long.valueOf throw NumberFormatException to the caller.
        long time = 500;

        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            BusClient.RPCResult result = busClient.call("/local_vad/getpausetime");
            if (result.retval != null) {
                time = Long.valueOf(new String(result.retval));
            }
        } else {
            AILog.e(TAG, "getVadPauseTime failed due to null busclient");
        }

        return time;
    }

    /**
     * 获取当前AIVAD的版本号
     *
     * @return vad 库文件的版本号。
     */
    public String getVadVersion() throws DDSNotInitCompleteException {
        checkInit();

        // The fallback for a missing bus client or a null return value is an empty string, not
        // null; getVadDump follows the same rule.
        String version = "";

        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            BusClient.RPCResult result = busClient.call("/local_vad/getversion");
            if (result.retval != null) {
                version = new String(result.retval);
            }
        } else {
            AILog.e(TAG, "getVadVersion failed due to null busclient");
        }

        return version;
    }

    /**
     * 获取当前AIVAD的配置参数。
     *
     * @return VAD的配置参数字符串。
     */
    public String getVadDump() throws DDSNotInitCompleteException {
        checkInit();

        String dump = "";

        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            BusClient.RPCResult result = busClient.call("/local_vad/dump");
            if (result.retval != null) {
                dump = new String(result.retval);
            }
        } else {
            AILog.e(TAG, "getVadDump failed due to null busclient");
        }

        return dump;
    }

    /**
     * 启用 VAD
     *
     * @return 如果启用成功则返回true，否则false
     */
    public boolean enableVad() throws DDSNotInitCompleteException {
        checkInit();

        // Starts false, so only an RPC result without an error reports success; disableVad follows
        // the same pattern.
        boolean flag = false;

        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            BusClient.RPCResult result = busClient.call("/local_vad/enable");
            if (result.error == null) {
                flag = true;
            }
        } else {
            AILog.e(TAG, "setVadEnable failed due to null busclient");
        }

        return flag;
    }

    /**
     * 禁用掉 VAD
     *
     * @return 如果禁用成功则返回true，否则false
     */
    public boolean disableVad() throws DDSNotInitCompleteException {
        checkInit();

        boolean flag = false;

        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            BusClient.RPCResult result = busClient.call("/local_vad/disable");
            if (result.error == null) {
                flag = true;
            }
        } else {
            AILog.e(TAG, "setVadDisable failed due to null busclient");
        }

        return flag;
    }

    /**
     * 启用语音识别
     */
    public void enable() throws DDSNotInitCompleteException {
        checkInit();

       BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            busClient.publish("asr.ctrl", "enable");
        } else {
            AILog.e(TAG, "enable asr failed due to null busclient");
        }
    }
    /**
     * 禁用语音识别
     */
    public void disable() throws DDSNotInitCompleteException {
        checkInit();

       BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            busClient.publish("asr.ctrl", "disable");
        } else {
            AILog.e(TAG, "disable asr failed due to null busclient");
        }
    }

    /**
     * 查询asr pipeline是否enable，仅在返回"disable"时为false
     *
     * @return asr pipeline是否enable
     */
    public boolean isASREnable() throws DDSNotInitCompleteException {
        checkInit();

        // Defaults to true. A missing bus client, a null return value or any reply other than
        // exactly "disable" (for example "enable" or "Disable") all report enabled.
        boolean enable = true;
        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            BusClient.RPCResult result = busClient.call("/co_processor/asr/getstate");
            if (result.retval != null) {
                String enableStr = new String(result.retval);
                if (enableStr.equals("disable")) {
                    enable = false;
                }
            }
        } else {
            AILog.e(TAG, "isASREnable failed due to null busclient");
        }
        return enable;
    }

    /**
     * 设置是否开启音量返回
     *
     * @param enable 是否开启
     */
    public void enableVolume(boolean enable) throws DDSNotInitCompleteException {
        checkInit();

        AILog.d(TAG, "setEnableVolume : " + enable);

        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            // String.valueOf sends the literal text true or false.
            busClient.publish("recorder.enable_volume", String.valueOf(enable));
        } else {
            AILog.e(TAG, "setEnableVolume failed due to null busclient");
        }
    }


    /**
     * 主动结束语音识别
     */
    public void stopListening() throws DDSNotInitCompleteException {
        checkInit();

        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            busClient.publish("asr.ctrl", "stop");
        } else {
            AILog.e(TAG, "stopListening failed due to null busclient");
        }
    }

    /**
     * 取消语音识别并清除回调
     */
    public void cancel() throws DDSNotInitCompleteException {
        checkInit();

        // The callback is cleared and the session advanced before the bus publish. So even without
        // a bus client, no further callback or stale-timer error is delivered.
        callback = null;
        timerSession++;

        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            busClient.publish("asr.ctrl", "cancel");
        } else {
            AILog.e(TAG, "cancel failed due to null busclient");
        }
    }

    /**
     * Stops the current singleton's node and clears the static, so the next getInstance builds a
     * fresh engine with a new, started node.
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
     * 语音识别结果回调接口
     */
    public interface Callback {
        /**
         * 语音识别的中间结果，语音数据不断识别出来的文字内容
         *
         * @param partialResults json格式的语音识别的中间结果，
         */
        void partialResults(String partialResults);

        /**
         * 语音识别的最终结果
         *
         * @param finalResults 最终识别的文本结果
         */
        void finalResults(String finalResults);

        /**
         * 当VAD检测到用户说话的开始时，会回调此接口
         */
        void beginningOfSpeech();

        /**
         * 从麦克风录取到PCM音频buffer时回调此接口
         *
         * @param buffer PCM缓冲区
         */
        void bufferReceived(byte[] buffer);

        /**
         * 当检测到音量变化时，回调此接口
         *
         * @param rmsdB 音量dB值
         */
        void rmsChanged(float rmsdB);

        /**
         * 当VAD检测到用户说话的结束时，会回调此接口
         */
        void endOfSpeech();

        /**
         * 语音识别错误回调
         *
         * @param errorCode 错误码
         */
        void error(String errorCode);
    }
}
