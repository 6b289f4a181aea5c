/*
 * Gives applications one shared object for configuring voice wakeup over the DDS message bus, and
 * answers bus calls that ask the application for a custom wakeup greeting. Nearly every public
 * method follows one path: it demands full DDS initialization, rejects null or mismatched argument
 * arrays with IllegalArgumentException, fetches the agent's BusClient, turns the arguments into a
 * JSON string and publishes it on a command topic, usually with an operation string such as "add",
 * "remove" or "update". When the BusClient is missing or JSON building fails, the call only logs
 * an error and returns. The reading methods instead make bus RPC calls and hand back the reply
 * text. Creating the singleton starts an embedded bus node whose incoming greeting calls are
 * routed to the registered WakeupCallback.
 */
package com.quavador.dui.dds.agent;

import android.text.TextUtils;

import com.quavador.ailog.AILog;
import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.dui.dds.DDS;
import com.quavador.dui.dds.exceptions.DDSNotInitCompleteException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton: obtain it through getInstance, which also brings its bus node online, and drop it
 * through release; every public setter and getter goes through the BusClient owned by the DDS
 * agent, not through the node.
 */
public class WakeupEngine {
    /**
     * Shared instance, volatile so that the double-checked locking in getInstance hands other
     * threads a fully constructed engine whose node has already been started; it is null before
     * first use and again after release.
     */
    private static volatile WakeupEngine instance;
    /**
     * Application hook consulted on each getCustomGreeting bus call; while it is null no greeting
     * is produced and the call answers null.
     */
    private WakeupCallback callback;

    /**
     * Returns null, not an empty result, both when no callback is registered and when the callback
     * itself returns null; otherwise the callback's JSON object is serialized to text and wrapped
     * in an RPCResult for the caller on the bus.
     */
    private BusClient.RPCResult buildCustomGreeting(JSONObject object) {
        if (callback != null) {
            JSONObject result = callback.onWakeup(object);
            if (result != null) {
                return new BusClient.RPCResult(result.toString());
            }
        }
        return null;
    }

    /**
     * Can be called at any time; the new callback serves the next greeting request. Passing null
     * turns greeting answers off. The callback belongs to this instance, so an engine created
     * after release starts with none and it must be set again.
     */
    public void setWakeupCallback(WakeupCallback callback) {
        this.callback = callback;
    }

    /**
     * Bus endpoint owned by this engine. As a field initializer it is built before the constructor
     * body runs, which is why the constructor can start it straight away without a null check.
     */
    private BaseNode node = new BaseNode() {

        @Override
        public String getName() {
            // The node registers under this name, which is also the first segment of the RPC topic
            // that onCall handles.
            return "WakeupEngine";
        }

        @Override
        public String getAddress() {
            return DDS.BUS_SERVER_ADDR;
        }

        // Answers RPC calls addressed to this node. Only the getCustomGreeting topic is handled;
        // any other topic, or that topic with no payload, returns null. A payload that is not
        // valid JSON makes the JSONObject constructor throw, and the exception leaves onCall
        // through its throws clause.
        @Override
        public BusClient.RPCResult onCall(String topic, byte[]... data) throws Exception {
            if (topic.equals("/WakeupEngine/getCustomGreeting")) {
                if (data.length > 0) {
                    // Only the first payload element is used; it is decoded with the platform
                    // default charset and must hold the text of a JSON object, which is handed
                    // unchanged to the callback.
                    JSONObject object = new JSONObject(new String(data[0]));
                    return buildCustomGreeting(object);
                }

            }
            return null;
        }

        // onJoin and onMessage only delegate to BaseNode, so joining the bus and plain messages
        // get the base behaviour and nothing here reacts to them.
        @Override
        public void onJoin() {
            super.onJoin();
        }

        @Override
        public void onMessage(String topic, byte[]... data) throws Exception {
            super.onMessage(topic, data);
        }
    };

    /**
     * Private so instances come only from getInstance; starting the node here makes the greeting
     * RPC reachable as soon as the singleton exists.
     */
    private WakeupEngine() {
        node.start();
    }

    /**
     * Creates the engine lazily on first call. The outer null check skips locking once the
     * instance exists; the inner check under the class lock makes sure two racing first callers
     * build only one engine and start only one node.
     */
    public static WakeupEngine getInstance() {
        if (instance == null) {
            synchronized (WakeupEngine.class) {
                if (instance == null) {
                    instance = new WakeupEngine();
                }
            }
        }
        return instance;
    }

    /**
     * Unlike getInstance it never creates an engine or starts a node, so callers must handle null
     * before the first getInstance and after release.
     */
    public static WakeupEngine getInstanceSnapshot() {
        return instance;
    }

    /**
     * 新增一组主唤醒词<br>
     *
     * @param wakeupWord 唤醒词
     * @param pinyin     拼音
     * @param threshold  阈值
     * @param greetings  回复语
     * @throws DDSNotInitCompleteException DDS未初始化完成
     */
    public void addMainWakeupWord(String[] wakeupWord, String[] pinyin,
                                  String[] threshold, String[][] greetings)
            throws DDSNotInitCompleteException {
        // Init must be fully complete (INIT_COMPLETE_FULL); the check runs before the argument
        // checks, so with both problems present DDSNotInitCompleteException is the one thrown.
        checkInitComplete();
        if (wakeupWord == null) {
            throw new IllegalArgumentException("addMainWakeupWord words is null");
        }

        if (pinyin == null) {
            throw new IllegalArgumentException("addMainWakeupWord pinyin is null");
        }

        if (threshold == null) {
            throw new IllegalArgumentException("addMainWakeupWord threshold is null");
        }

        if (greetings == null) {
            throw new IllegalArgumentException("addMainWakeupWord greetings is null");
        }

        // The four arrays are parallel: index i of each describes one wakeup word, so their
        // lengths must match. Zero-length arrays pass this check and lead to an empty JSON array
        // being published.
        if (wakeupWord.length != pinyin.length || wakeupWord.length != threshold.length
                || wakeupWord.length != greetings.length) {
            throw new IllegalArgumentException("addMainWakeupWord array length  not the same");
        }

        // The bus client is looked up on every call; when it is null the method logs and returns
        // without throwing, so callers get no failure signal from a missing client.
        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            try {
                JSONArray array = new JSONArray();
                for (int i = 0; i < wakeupWord.length; i++) {
                    JSONObject object = new JSONObject();
                    // Each word becomes an object with name, pinyin and threshold strings;
                    // org.json removes a key whose value is null, so a null entry simply leaves
                    // that key out. Example: words {"w"}, pinyin {"p"}, threshold {"0.1"},
                    // greetings {{"hi"}} give an array with one object holding name w, pinyin p,
                    // threshold 0.1 and greeting ["hi"].
                    object.put("name", wakeupWord[i]);
                    object.put("pinyin", pinyin[i]);
                    object.put("threshold", threshold[i]);
                    // A null greeting row leaves the greeting key out for that word; an empty row
                    // yields an empty greeting array instead.
                    if (greetings[i] != null) {
                        JSONArray greetingArray = new JSONArray();
                        for (int j = 0; j < greetings[i].length; j++) {
                            greetingArray.put(greetings[i][j]);
                        }
                        object.put("greeting", greetingArray);
                    }
                    array.put(object);
                }
                AILog.d(TAG, "addMainWakeupWord : " + array);
                // The whole list goes out in one sticky publish on the main-word command topic
                // with the operation "add"; a JSONException raised while building skips the
                // publish entirely, so no partial list is sent.
                busClient.publishSticky("command://sys.action.update_mainword",
                        array.toString(), "add");
            } catch (JSONException e) {
                AILog.e(TAG, "addMainWakeupWord failed due to JSONException");
                e.printStackTrace();
            }
        } else {
            AILog.e(TAG, "addMainWakeupWord failed due to null busclient");
        }
    }

    /**
     * 新增一组主唤醒词<br>
     *
     * @param wakeupWord 唤醒词
     * @param pinyin     拼音
     * @param threshold  阈值
     * @param greetings  回复语
     * @param source     每个唤醒词的来源标识
     * @throws DDSNotInitCompleteException DDS未初始化完成
     */
    public void addMainWakeupWord(String[] wakeupWord, String[] pinyin,
                                  String[] threshold, String[][] greetings, String[] source)
            throws DDSNotInitCompleteException {
        // Same flow as the four-array overload, plus a parallel source array whose entry is stored
        // under the key source for each word.
        checkInitComplete();
        if (wakeupWord == null) {
            throw new IllegalArgumentException("addMainWakeupWord words is null");
        }

        if (pinyin == null) {
            throw new IllegalArgumentException("addMainWakeupWord pinyin is null");
        }

        if (threshold == null) {
            throw new IllegalArgumentException("addMainWakeupWord threshold is null");
        }

        if (greetings == null) {
            throw new IllegalArgumentException("addMainWakeupWord greetings is null");
        }

        // The source array joins the equal-length rule, so every word has exactly one source
        // entry.
        if (wakeupWord.length != pinyin.length || wakeupWord.length != threshold.length
                || wakeupWord.length != greetings.length || wakeupWord.length != source.length) {
            throw new IllegalArgumentException("addMainWakeupWord array length  not the same");
        }

        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            try {
                JSONArray array = new JSONArray();
                for (int i = 0; i < wakeupWord.length; i++) {
                    JSONObject object = new JSONObject();
                    object.put("name", wakeupWord[i]);
                    object.put("pinyin", pinyin[i]);
                    object.put("threshold", threshold[i]);
                    if (greetings[i] != null) {
                        JSONArray greetingArray = new JSONArray();
                        for (int j = 0; j < greetings[i].length; j++) {
                            greetingArray.put(greetings[i][j]);
                        }
                        object.put("greeting", greetingArray);
                    }
                    // Source is written after the optional greeting, once per word; a null source
                    // leaves the key out.
                    object.put("source", source[i]);
                    array.put(object);
                }
                AILog.d(TAG, "addMainWakeupWord : " + array);
                // Both overloads publish on the same topic with the same "add" operation, so they
                // feed one main-word list.
                busClient.publishSticky("command://sys.action.update_mainword",
                        array.toString(), "add");
            } catch (JSONException e) {
                AILog.e(TAG, "addMainWakeupWord failed due to JSONException");
                e.printStackTrace();
            }
        } else {
            AILog.e(TAG, "addMainWakeupWord failed due to null busclient");
        }

    }

    /**
     * 获取主唤醒词 <br>
     *
     * @return 主唤醒词的JSON字符串，获取不到时为空字符串
     */
    public String getMainWakeupWord() throws DDSNotInitCompleteException {
        // Needs full initialization, unlike the looser check used by getLocalValue.
        checkInitComplete();
        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            // Unlike getLocalValue this RPC carries no "get" argument; the reply bytes are decoded
            // with the default charset, and an empty string, not null, stands for no client or no
            // value.
            BusClient.RPCResult result = busClient.call("/local_wakeup/major/get");
            if (result.retval != null) {
                return new String(result.retval);
            }
        }
        return "";
    }

    public void removeMainWakeupWord(String[] keys) throws DDSNotInitCompleteException {
        // Removes main wakeup words by name. Each key becomes an object holding only name,
        // published on the same main-word topic as the add methods but with the operation
        // "remove".
        checkInitComplete();
        if (keys == null) {
            throw new IllegalArgumentException("removeMainWakeupWord words is null");
        }
        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            try {
                JSONArray array = new JSONArray();
                // No length or emptiness check is made on the keys, so every entry is sent and an
                // empty array publishes [].
                for (int i = 0; i < keys.length; i++) {
                    JSONObject object = new JSONObject();
                    object.put("name", keys[i]);
                    array.put(object);
                }
                AILog.d(TAG, "removeMainWakeupWord : " + array.toString());
                busClient.publishSticky("command://sys.action.update_mainword",
                        array.toString(), "remove");
            } catch (JSONException e) {
                AILog.e(TAG, "removeMainWakeupWord failed due to JSONException");
                e.printStackTrace();
            }

        } else {
            AILog.e(TAG, "removeMainWakeupWord failed due to null busclient");
        }
    }

    /**
     * 更新唤醒小词<br>
     * 为null的参数不会写入
     *
     * @param name      小词
     * @param pinyin    拼音
     * @param threshold 阈值
     * @param greetings 唤醒回复语链表
     * @throws DDSNotInitCompleteException DDS未初始化完成<br>
     */
    public void updateMinorWakeupWord(String name, String pinyin, String threshold, String[] greetings) throws DDSNotInitCompleteException {
        // Only the non-null arguments go into the object, so passing null keeps that field out of
        // the update; with all four null an empty object {} is published.
        checkInitComplete();
        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            JSONObject givenData = new JSONObject();
            try {
                if (name != null)
                    givenData.put("name", name);
                if (pinyin != null)
                    givenData.put("pinyin", pinyin);
                if (threshold != null)
                    givenData.put("threshold", threshold);
                // Greeting entries are copied in array order into one greeting array.
                if (greetings != null) {
                    JSONArray greetingArray = new JSONArray();
                    for (String g : greetings) {
                        greetingArray.put(g);
                    }
                    givenData.put("greeting", greetingArray);
                }
            } catch (JSONException e) {
                AILog.e(TAG, "updateMinorWakeupWord failed due to JSONException");
                e.printStackTrace();
            }

            // The publish sits outside the try, so if a put throws, the keys added before that
            // point are still sent; this topic takes no operation string, unlike the list topics.
            busClient.publishSticky("command://sys.action.rename", givenData.toString());
        } else {
            AILog.e(TAG, "updateMinorWakeupWord failed due to null busclient");
        }
    }

    /**
     * 获取小唤醒词<br>
     *
     * @return 小唤醒词，获取不到时为null
     * @throws DDSNotInitCompleteException DDS未初始化完成
     */
    public String getMinorWakeupWord() throws DDSNotInitCompleteException {
        // Full initialization is required here even though getLocalValue itself only needs a
        // started state.
        checkInitComplete();
        String ret = null;
        // The minor word is stored as JSON text under this local key and read back through
        // getLocalValue.
        String ms = getLocalValue("/local_keys/wakeup_minorword");
        String word = null;
        if (!TextUtils.isEmpty(ms)) {
            try {
                JSONObject object = new JSONObject(ms);
                // optString returns an empty string when name is missing, which the check below
                // turns into a null result; unparsable JSON is caught and also yields null.
                // Example: {"name":"abc"} gives "abc", while {} gives null.
                word = object.optString("name");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(word)) {
            ret = word;
        }
        return ret;
    }

    /**
     * 更新交互唤醒词（命令词）列表
     *
     * @param action    交互命令
     * @param name      交互唤醒词
     * @param pinyin    拼音
     * @param threshold 唤醒阈值
     * @param greetings 唤醒回复语链表
     * @throws DDSNotInitCompleteException DDS未初始化完成
     */
    public void updateCommandWakeupWord(String[] action, String[] name, String[] pinyin, String[] threshold, String[][] greetings) throws DDSNotInitCompleteException {
        // Five parallel arrays describe one command word per index; all must be non-null and of
        // equal length, and the resulting list is published on the command-word topic with the
        // operation "update".
        checkInitComplete();
        if (action == null) {
            throw new IllegalArgumentException("updateCommandWakeupWord actions is null");
        }
        if (name == null) {
            throw new IllegalArgumentException("updateCommandWakeupWord words is null");
        }
        if (pinyin == null) {
            throw new IllegalArgumentException("updateCommandWakeupWord pinyin is null");
        }
        if (threshold == null) {
            throw new IllegalArgumentException("updateCommandWakeupWord threshold is null");
        }
        if (greetings == null) {
            throw new IllegalArgumentException("updateCommandWakeupWord greetings is null");
        }
        if (action.length != name.length || action.length != pinyin.length
                || action.length != threshold.length || action.length != greetings.length) {
            throw new IllegalArgumentException("updateCommandWakeupWord array length  not the same");
        }

        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            try {
                JSONArray array = new JSONArray();
                for (int i = 0; i < name.length; i++) {
                    // Entries whose name or pinyin is null or empty are skipped without notice, so
                    // the published array can be shorter than the input. Example: names {"a",""}
                    // with pinyin {"pa","pb"} publish only the entry for "a".
                    if (!TextUtils.isEmpty(name[i]) && !TextUtils.isEmpty(pinyin[i])) {
                        JSONObject object = new JSONObject();
                        object.put("name", name[i]);
                        object.put("action", action[i]);
                        object.put("pinyin", pinyin[i]);
                        object.put("threshold", threshold[i]);

                        JSONArray greetingArray = new JSONArray();
                        // For each kept entry the greeting row is read directly, so that row must
                        // be non-null; an empty row gives an empty greeting array, and the
                        // greeting key is always written.
                        for (int j = 0; j < greetings[i].length; j++) {
                            greetingArray.put(greetings[i][j]);
                        }
                        object.put("greeting", greetingArray);
                        array.put(object);
                    }
                }

                AILog.d(TAG, "updateCommandWakeupWord : " + array);
                // The surviving entries go out in one sticky publish; if every entry was skipped,
                // [] is published with the "update" operation.
                busClient.publishSticky("command://sys.action.update_cmdword", array.toString(), "update");
            } catch (JSONException e) {
                AILog.e(TAG, "updateCommandWakeupWord failed due to JSONException");
                e.printStackTrace();
            }

        } else {
            AILog.e(TAG, "updateCommandWakeupWord failed due to null busclient");
        }
    }

    /**
     * 新增交互唤醒词（命令词）<br>
     *
     * @param action    交互命令
     * @param name      唤醒词
     * @param pinyin    拼音
     * @param threshold 唤醒阈值
     * @param greetings 唤醒回复语
     * @throws DDSNotInitCompleteException DDS未初始化完成
     */
    public void addCommandWakeupWord(String[] action, String[] name, String[] pinyin, String[] threshold, String[][] greetings) throws DDSNotInitCompleteException {
        // Same validation, empty-entry filtering and JSON shape as updateCommandWakeupWord; only
        // the operation string sent with the list differs, here "add".
        checkInitComplete();
        if (action == null) {
            throw new IllegalArgumentException("addCommandWakeupWord actions is null");
        }
        if (name == null) {
            throw new IllegalArgumentException("addCommandWakeupWord words is null");
        }
        if (pinyin == null) {
            throw new IllegalArgumentException("addCommandWakeupWord pinyin is null");
        }
        if (threshold == null) {
            throw new IllegalArgumentException("addCommandWakeupWord threshold is null");
        }

        if (greetings == null) {
            throw new IllegalArgumentException("addCommandWakeupWord greetings is null");
        }

        if (action.length != name.length || action.length != pinyin.length
                || action.length != threshold.length || action.length != greetings.length) {
            throw new IllegalArgumentException("addCommandWakeupWord array length  not the same");
        }

        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            try {
                JSONArray array = new JSONArray();
                for (int i = 0; i < name.length; i++) {
                    // Entries with an empty name or pinyin are dropped here too, and each kept
                    // entry needs a non-null greeting row.
                    if (!TextUtils.isEmpty(name[i]) && !TextUtils.isEmpty(pinyin[i])) {
                        JSONObject object = new JSONObject();
                        object.put("name", name[i]);
                        object.put("action", action[i]);
                        object.put("pinyin", pinyin[i]);
                        object.put("threshold", threshold[i]);
                        JSONArray greetingArray = new JSONArray();
                        for (int j = 0; j < greetings[i].length; j++) {
                            greetingArray.put(greetings[i][j]);
                        }
                        object.put("greeting", greetingArray);
                        array.put(object);
                    }
                }

                AILog.d(TAG, "addCommandWakeupWord : " + array);
                busClient.publishSticky("command://sys.action.update_cmdword", array.toString(), "add");
            } catch (JSONException e) {
                AILog.e(TAG, "addCommandWakeupWord failed due to JSONException");
                e.printStackTrace();
            }
        } else {
            AILog.e(TAG, "addCommandWakeupWord failed due to null busclient");
        }
    }

    /**
     * 移除一组交互词
     *
     * @param name 交互唤醒词
     * @throws DDSNotInitCompleteException DDS未初始化完成
     */
    public void removeCommandWakeupWord(String[] name) throws DDSNotInitCompleteException {
        // Only the name array is required. Every entry, empty or not, is sent as an object with a
        // single name key under the operation "remove".
        checkInitComplete();
        if (name == null) {
            throw new IllegalArgumentException("removeCommandWakeupWord words is null");
        }

        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            JSONArray array = new JSONArray();
            try {
                for (int i = 0; i < name.length; i++) {
                    JSONObject object = new JSONObject();
                    object.put("name", name[i]);
                    array.put(object);
                }

                AILog.d(TAG, "removeCommandWakeupWord : " + array.toString());
                // Same command-word topic as add and update, so all three operations act on one
                // list.
                busClient.publishSticky("command://sys.action.update_cmdword", array.toString(), "remove");
            } catch (JSONException e) {
                AILog.e(TAG, "removeCommandWakeupWord failed due to JSONException");
                e.printStackTrace();
            }
        } else {
            AILog.e(TAG, "removeCommandWakeupWord failed due to null busclient");
        }
    }

    /**
     * 清除所有的交互词
     *
     * @throws DDSNotInitCompleteException DDS未初始化完成
     */
    public void clearCommandWakeupWord() throws DDSNotInitCompleteException {
        // Clears by publishing an empty string, with no operation argument, on the same
        // command-word topic used by add, update and remove.
        checkInitComplete();
        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            busClient.publishSticky("command://sys.action.update_cmdword", "");
        } else {
            AILog.e(TAG, "clearCommandWakeupWord failed due to null busclient");
        }
    }

    /**
     * 清除所有的快捷交互词
     *
     * @throws DDSNotInitCompleteException DDS未初始化完成
     */
    public void clearShortCutWakeupWord() throws DDSNotInitCompleteException {
        // Same pattern as clearCommandWakeupWord, on the update_fixword topic that the shortcut
        // add, update and remove methods use.
        checkInitComplete();
        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            busClient.publishSticky("command://sys.action.update_fixword", "");
        } else {
            AILog.e(TAG, "clearShortCutWakeupWord failed due to null busclient");
        }
    }

    /**
     * 更新快捷交互唤醒词列表
     *
     * @param name      交互唤醒词
     * @param pinyin    拼音
     * @param threshold 唤醒阈值
     * @throws DDSNotInitCompleteException DDS未初始化完成
     */
    public void updateShortcutWakeupWord(String[] name, String[] pinyin, String[] threshold) throws DDSNotInitCompleteException {
        // Shortcut words carry only name, pinyin and threshold, so three parallel arrays of equal
        // length are required and no greeting is sent.
        checkInitComplete();
        if (name == null) {
            throw new IllegalArgumentException("updateShortcutWakeupWord words is null");
        }
        if (pinyin == null) {
            throw new IllegalArgumentException("updateShortcutWakeupWord pinyin is null");
        }
        if (threshold == null) {
            throw new IllegalArgumentException("updateShortcutWakeupWord threshold is null");
        }
        if (name.length != pinyin.length || name.length != threshold.length) {
            throw new IllegalArgumentException("updateShortcutWakeupWord array length  not the same");
        }

        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            try {
                JSONArray array = new JSONArray();
                for (int i = 0; i < name.length; i++) {
                    // Skips entries with empty name or pinyin, as the command-word methods do; a
                    // null threshold is kept as an entry but leaves its threshold key out.
                    if (!TextUtils.isEmpty(name[i]) && !TextUtils.isEmpty(pinyin[i])) {
                        JSONObject object = new JSONObject();
                        object.put("name", name[i]);
                        object.put("pinyin", pinyin[i]);
                        object.put("threshold", threshold[i]);
                        array.put(object);
                    }
                }

                AILog.d(TAG, "updateShortcutWakeupWord : " + array);
                // Published with the operation "update" on the shortcut topic.
                busClient.publishSticky("command://sys.action.update_fixword", array.toString(), "update");
            } catch (JSONException e) {
                AILog.e(TAG, "updateShortcutWakeupWord failed due to JSONException");
                e.printStackTrace();
            }
        } else {
            AILog.e(TAG, "updateShortcutWakeupWord failed due to null busclient");
        }
    }

    /**
     * 新增快捷交互唤醒词
     *
     * @param name      交互唤醒词
     * @param pinyin    拼音
     * @param threshold 唤醒阈值
     * @throws DDSNotInitCompleteException DDS未初始化完成
     */
    public void addShortcutWakeupWord(String[] name, String[] pinyin, String[] threshold) throws DDSNotInitCompleteException {
        // Identical to updateShortcutWakeupWord in validation and filtering; the list is published
        // with the operation "add".
        checkInitComplete();
        if (name == null) {
            throw new IllegalArgumentException("addShortcutWakeupWord words is null");
        }
        if (pinyin == null) {
            throw new IllegalArgumentException("addShortcutWakeupWord pinyin is null");
        }
        if (threshold == null) {
            throw new IllegalArgumentException("addShortcutWakeupWord threshold is null");
        }
        if (name.length != pinyin.length || name.length != threshold.length) {
            throw new IllegalArgumentException("addShortcutWakeupWord array length  not the same");
        }

        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            try {
                JSONArray array = new JSONArray();
                for (int i = 0; i < name.length; i++) {
                    // Same filter: an entry needs both a non-empty name and a non-empty pinyin to
                    // be sent.
                    if (!TextUtils.isEmpty(name[i]) && !TextUtils.isEmpty(pinyin[i])) {
                        JSONObject object = new JSONObject();
                        object.put("name", name[i]);
                        object.put("pinyin", pinyin[i]);
                        object.put("threshold", threshold[i]);
                        array.put(object);
                    }
                }

                AILog.d(TAG, "addShortcutWakeupWord : " + array);
                busClient.publishSticky("command://sys.action.update_fixword", array.toString(), "add");
            } catch (JSONException e) {
                AILog.e(TAG, "addShortcutWakeupWord failed due to JSONException");
                e.printStackTrace();
            }
        } else {
            AILog.e(TAG, "addShortcutWakeupWord failed due to null busclient");
        }
    }

    /**
     * 移除快捷交互唤醒词
     *
     * @param name 交互唤醒词
     * @throws DDSNotInitCompleteException DDS未初始化完成
     */
    public void removeShortcutWakeupWord(String[] name) throws DDSNotInitCompleteException {
        // Every name, empty or not, is sent for removal on the shortcut topic; nothing is
        // filtered.
        checkInitComplete();
        if (name == null) {
            throw new IllegalArgumentException("removeShortcutWakeupWord words is null");
        }

        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            try {
                JSONArray array = new JSONArray();
                for (int i = 0; i < name.length; i++) {
                    JSONObject object = new JSONObject();
                    object.put("name", name[i]);
                    array.put(object);
                }

                AILog.d(TAG, "removeShortcutWakeupWord : " + array);
                // Operation "remove" on update_fixword, the topic shared with the shortcut add,
                // update and clear methods.
                busClient.publishSticky("command://sys.action.update_fixword", array.toString(), "remove");
            } catch (JSONException e) {
                AILog.e(TAG, "removeShortcutWakeupWord failed due to JSONException");
                e.printStackTrace();
            }
        } else {
            AILog.e(TAG, "removeShortcutWakeupWord failed due to null busclient");
        }
    }

    /**
     * 新增快速启动唤醒词
     *
     * @param name      快速启动唤醒词
     * @param pinyin    拼音
     * @param threshold 唤醒阈值
     * @throws DDSNotInitCompleteException DDS未初始化完成
     */
    public void addQuickStartWords(String[] name, String[] pinyin, String[] threshold) throws DDSNotInitCompleteException {
        // Quick-start words use their own topic update_quickstart but the same three-array shape,
        // validation and empty-entry filtering as the shortcut methods.
        checkInitComplete();
        if (name == null) {
            throw new IllegalArgumentException("addQuickStartWords words is null");
        }
        if (pinyin == null) {
            throw new IllegalArgumentException("addQuickStartWords pinyin is null");
        }
        if (threshold == null) {
            throw new IllegalArgumentException("addQuickStartWords threshold is null");
        }
        if (name.length != pinyin.length || name.length != threshold.length) {
            throw new IllegalArgumentException("addQuickStartWords array length  not the same");
        }

        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            try {
                JSONArray array = new JSONArray();
                for (int i = 0; i < name.length; i++) {
                    // Entries need a non-empty name and pinyin; others are dropped before
                    // publishing.
                    if (!TextUtils.isEmpty(name[i]) && !TextUtils.isEmpty(pinyin[i])) {
                        JSONObject object = new JSONObject();
                        object.put("name", name[i]);
                        object.put("pinyin", pinyin[i]);
                        object.put("threshold", threshold[i]);
                        array.put(object);
                    }
                }

                AILog.d(TAG, "addQuickStartWords : " + array);
                // Published with the operation "add" on the quick-start topic.
                busClient.publishSticky("command://sys.action.update_quickstart", array.toString(), "add");
            } catch (JSONException e) {
                AILog.e(TAG, "addQuickStartWords failed due to JSONException");
                e.printStackTrace();
            }
        } else {
            AILog.e(TAG, "addQuickStartWords failed due to null busclient");
        }
    }

    /**
     * 移除快速启动唤醒词
     *
     * @param name 快速启动唤醒词
     * @throws DDSNotInitCompleteException DDS未初始化完成
     */
    public void removeQuickStartWords(String[] name) throws DDSNotInitCompleteException {
        // Mirrors removeShortcutWakeupWord on the quick-start topic; every name is sent, and the
        // log and exception texts use the singular removeQuickStartWord.
        checkInitComplete();
        if (name == null) {
            throw new IllegalArgumentException("removeQuickStartWord words is null");
        }

        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            try {
                JSONArray array = new JSONArray();
                for (int i = 0; i < name.length; i++) {
                    JSONObject object = new JSONObject();
                    object.put("name", name[i]);
                    array.put(object);
                }
                AILog.d(TAG, "removeQuickStartWord : " + array);
                // Operation "remove" on update_quickstart, the topic shared with the other
                // quick-start methods.
                busClient.publishSticky("command://sys.action.update_quickstart", array.toString(), "remove");
            } catch (JSONException e) {
                AILog.e(TAG, "removeQuickStartWord failed due to JSONException");
                e.printStackTrace();
            }
        } else {
            AILog.e(TAG, "removeQuickStartWord failed due to null busclient");
        }
    }

    /**
     * 更新快速启动唤醒词
     *
     * @param name      快速启动唤醒词
     * @param pinyin    拼音
     * @param threshold 唤醒阈值
     * @throws DDSNotInitCompleteException DDS未初始化完成
     */
    public void updateQuickStartWords(String[] name, String[] pinyin, String[] threshold) throws DDSNotInitCompleteException {
        // Update variant: same validation and filtering as addQuickStartWords, published with the
        // operation "update".
        checkInitComplete();
        if (name == null) {
            throw new IllegalArgumentException("updateQuickStartWords words is null");
        }
        if (pinyin == null) {
            throw new IllegalArgumentException("updateQuickStartWords pinyin is null");
        }
        if (threshold == null) {
            throw new IllegalArgumentException("updateQuickStartWords threshold is null");
        }
        if (name.length != pinyin.length || name.length != threshold.length) {
            throw new IllegalArgumentException("updateQuickStartWords array length  not the same");
        }

        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            try {
                JSONArray array = new JSONArray();
                for (int i = 0; i < name.length; i++) {
                    if (!TextUtils.isEmpty(name[i]) && !TextUtils.isEmpty(pinyin[i])) {
                        JSONObject object = new JSONObject();
                        object.put("name", name[i]);
                        object.put("pinyin", pinyin[i]);
                        object.put("threshold", threshold[i]);
                        array.put(object);
                    }
                }
                AILog.d(TAG, "updateQuickStartWords : " + array);
                busClient.publishSticky("command://sys.action.update_quickstart", array.toString(), "update");
            } catch (JSONException e) {
                AILog.e(TAG, "updateQuickStartWords failed due to JSONException");
                e.printStackTrace();
            }
        } else {
            AILog.e(TAG, "updateQuickStartWords failed due to null busclient");
        }
    }

    /**
     * 清除快速启动唤醒词
     *
     * @throws DDSNotInitCompleteException DDS未初始化完成
     */
    public void clearQuickStartWords() throws DDSNotInitCompleteException {
        // An empty-string publish without an operation on the quick-start topic clears that list,
        // matching the other clear methods.
        checkInitComplete();
        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            busClient.publishSticky("command://sys.action.update_quickstart", "");
        } else {
            AILog.e(TAG, "clearQuickStartWords failed due to null busclient");
        }
    }

    /**
     * 打开主唤醒词<br>
     *
     * @throws DDSNotInitCompleteException DDS未初始化完成<br>
     */
    public void enableMainWakeupWord() throws DDSNotInitCompleteException {
        // The four enable/disable pairs that follow share one status topic; the second argument
        // names the word class (mainword, minorword, commandword, shortcutword) and the third is
        // open or close.
        checkInitComplete();
        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            busClient.publishSticky("command://sys.action.set_wakeupword_status", "mainword", "open");
        } else {
            AILog.e(TAG, "enableMainWakeupWord failed due to null busclient");
        }
    }

    /**
     * 禁用主唤醒词<br>
     *
     * @throws DDSNotInitCompleteException DDS未初始化完成<br>
     */
    public void disableMainWakeupWord() throws DDSNotInitCompleteException {
        checkInitComplete();
        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            // Same status topic as enableMainWakeupWord with close in place of open.
            busClient.publishSticky("command://sys.action.set_wakeupword_status", "mainword", "close");
        } else {
            AILog.e(TAG, "disableMainWakeupWord failed due to null busclient");
        }
    }

    /**
     * 打开小唤醒词<br>
     *
     * @throws DDSNotInitCompleteException DDS未初始化完成<br>
     */
    public void enableMinorWakeupWord() throws DDSNotInitCompleteException {
        // Minor-word switch: the status topic with class minorword and value open.
        checkInitComplete();
        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            busClient.publishSticky("command://sys.action.set_wakeupword_status", "minorword", "open");
        } else {
            AILog.e(TAG, "enableMinorWakeupWord failed due to null busclient");
        }
    }

    /**
     * 禁用小唤醒词<br>
     *
     * @throws DDSNotInitCompleteException DDS未初始化完成<br>
     */
    public void disableMinorWakeupWord() throws DDSNotInitCompleteException {
        // Counterpart of enableMinorWakeupWord, sending close.
        checkInitComplete();
        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            busClient.publishSticky("command://sys.action.set_wakeupword_status", "minorword", "close");
        } else {
            AILog.e(TAG, "disableMinorWakeupWord failed due to null busclient");
        }
    }

    /**
     * 打开命令词唤醒<br>
     *
     * @throws DDSNotInitCompleteException DDS未初始化完成<br>
     */
    public void enableCommandWakeupWord() throws DDSNotInitCompleteException {
        // Command-word switch: class commandword with value open.
        checkInitComplete();
        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            busClient.publishSticky("command://sys.action.set_wakeupword_status", "commandword", "open");
        } else {
            AILog.e(TAG, "enableCommandWakeupWord failed due to null busclient");
        }
    }

    /**
     * 禁用命令词唤醒<br>
     *
     * @throws DDSNotInitCompleteException DDS未初始化完成<br>
     */
    public void disableCommandWakeupWord() throws DDSNotInitCompleteException {
        // Counterpart of enableCommandWakeupWord, sending close.
        checkInitComplete();
        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            busClient.publishSticky("command://sys.action.set_wakeupword_status", "commandword", "close");
        } else {
            AILog.e(TAG, "disableCommandWakeupWord failed due to null busclient");
        }
    }

    /**
     * 打开快捷唤醒<br>
     *
     * @throws DDSNotInitCompleteException DDS未初始化完成<br>
     */
    public void enableShortCutWakeupWord() throws DDSNotInitCompleteException {
        // Shortcut-word switch: class shortcutword with value open.
        checkInitComplete();
        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            busClient.publishSticky("command://sys.action.set_wakeupword_status", "shortcutword", "open");
        } else {
            AILog.e(TAG, "enableShortCutWakeupWord failed due to null busclient");
        }
    }

    /**
     * 禁用快捷唤醒<br>
     *
     * @throws DDSNotInitCompleteException DDS未初始化完成<br>
     */
    public void disableShortCutWakeupWord() throws DDSNotInitCompleteException {
        // Counterpart of enableShortCutWakeupWord, sending close.
        checkInitComplete();
        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            busClient.publishSticky("command://sys.action.set_wakeupword_status", "shortcutword", "close");
        } else {
            AILog.e(TAG, "disableShortCutWakeupWord failed due to null busclient");
        }
    }

    /**
     * 开启唤醒<br>
     *
     * @throws DDSNotInitCompleteException DDS未初始化完成
     */
    public void enableWakeup() throws DDSNotInitCompleteException {
        // Global wakeup switch, sent as a settings object on agent.settings rather than on a
        // command topic.
        checkInitComplete();
        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            // Example payload: {"module":"wakeup","enable":true}; disableWakeup sends the same
            // object with false.
            JSONObject data = new JSONObject();
            try {
                data.put("module", "wakeup");
                data.put("enable", true);
                busClient.publishSticky("agent.settings", data.toString());
            } catch (JSONException e) {
                AILog.e(TAG, "enableWakeup failed due to JSONException");
                e.printStackTrace();
            }
        } else {
            AILog.e(TAG, "enableWakeup failed due to null busclient");
        }
    }

    /**
     * 关闭唤醒<br>
     *
     * @throws DDSNotInitCompleteException DDS未初始化完成
     */
    public void disableWakeup() throws DDSNotInitCompleteException {
        // Counterpart of enableWakeup; it publishes only the settings object, nothing on the
        // word-status topic.
        checkInitComplete();
        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            JSONObject data = new JSONObject();
            try {
                data.put("module", "wakeup");
                data.put("enable", false);
                busClient.publishSticky("agent.settings", data.toString());
            } catch (JSONException e) {
                AILog.e(TAG, "disableWakeup failed due to JSONException");
                e.printStackTrace();
            }
        } else {
            AILog.e(TAG, "disableWakeup failed due to null busclient");
        }
    }

    /**
     * 打开免唤醒<br>
     *
     * @throws DDSNotInitCompleteException DDS未初始化完成
     */
    public void enableOneShot() throws DDSNotInitCompleteException {
        // One-shot mode is toggled by the plain string enable or disable on oneshot.ctrl.
        checkInitComplete();
        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            busClient.publishSticky("oneshot.ctrl", "enable");
        } else {
            AILog.e(TAG, "enableOneShot failed due to null busclient");
        }
    }

    /**
     * 关闭免唤醒<br>
     *
     * @throws DDSNotInitCompleteException DDS未初始化完成
     */
    public void disableOneShot() throws DDSNotInitCompleteException {
        // Counterpart of enableOneShot, sending disable on the same topic.
        checkInitComplete();
        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            busClient.publishSticky("oneshot.ctrl", "disable");
        } else {
            AILog.e(TAG, "disableOneShot failed due to null busclient");
        }
    }

    /**
     * 独立开启ASR状态下唤醒开关<br>
     * 以便ASR状态下的交互唤醒可用<br>
     *
     * @throws DDSNotInitCompleteException DDS未初始化完成
     */
    public void enableWakeupWhenAsr() throws DDSNotInitCompleteException {
        // Unlike the other switches this uses publish instead of publishSticky; the value enable
        // goes to asr.wakeup.ctrl.
        checkInitComplete();
        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            busClient.publish("asr.wakeup.ctrl", "enable");
        } else {
            AILog.e(TAG, "enableWakeupWhenAsr failed due to null busclient");
        }
    }

    /**
     * 独立关闭ASR状态下唤醒开关<br>
     * 以便ASR状态下禁止交互唤醒<br>
     *
     * @throws DDSNotInitCompleteException DDS未初始化完成
     */
    public void disableWakeupWhenAsr() throws DDSNotInitCompleteException {
        // Counterpart of enableWakeupWhenAsr, also a plain publish, sending disable.
        checkInitComplete();
        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            busClient.publish("asr.wakeup.ctrl", "disable");
        } else {
            AILog.e(TAG, "disableWakeupWhenAsr failed due to null busclient");
        }
    }

    /**
     * 获取所有唤醒词列表 <br>
     * String[]{"", ""}
     *
     * @return 唤醒词列表
     * @throws DDSNotInitCompleteException DDS未初始化完成
     */
    public String[] getWakeupWords() throws DDSNotInitCompleteException {
        // The value is read as one string and split on the pipe character. Example: "a|b" gives
        // {"a","b"} and "a" gives {"a"}; null or empty input returns null, not an empty array.
        checkInitComplete();
        String result = getLocalValue("/local_keys/wakeup_word");
        String[] arr = null;
        if (!TextUtils.isEmpty(result)) {
            // The pipe is a regex metacharacter in String.split, so it is escaped; split also
            // drops trailing empty pieces, so "a|b|" yields {"a","b"}.
            String split = "\\|";
            if (result.contains("|")) {
                arr = result.split(split);
            } else {
                // Without a pipe the whole value becomes the single word.
                arr = new String[]{result};
            }
        }
        return arr;
    }

    /**
     * Shared reader for the local_keys topics: it sends the argument "get" with the RPC and
     * decodes the reply with the default charset; null means no client or no value.
     */
    private String getLocalValue(String topic) throws DDSNotInitCompleteException {
        // Only a started initialization is needed here, which is looser than the full check the
        // public methods use.
        checkInitStarted();
        BusClient busClient = DDS.getInstance().getAgent().getBusClient();
        if (busClient != null) {
            BusClient.RPCResult result = busClient.call(topic, "get");
            if (result.retval != null) {
                return new String(result.retval);
            }
        }
        return null;
    }

    /**
     * Gate used by every public method: any status other than INIT_COMPLETE_FULL, including a
     * partial one, throws DDSNotInitCompleteException.
     */
    private void checkInitComplete() throws DDSNotInitCompleteException {
        if (DDS.getInstance().getInitStatus() != DDS.INIT_COMPLETE_FULL) {
            throw new DDSNotInitCompleteException();
        }
    }

    /**
     * Looser gate: only INIT_COMPLETE_NONE is rejected, so a partially initialized DDS passes.
     */
    private void checkInitStarted() throws DDSNotInitCompleteException {
        if (DDS.getInstance().getInitStatus() == DDS.INIT_COMPLETE_NONE) {
            throw new DDSNotInitCompleteException();
        }
    }

    /**
     * Log tag shared by every AILog call in this class.
     */
    private static final String TAG = "WakeupEngine";

    /**
     * 停止节点并销毁WakeupEngine单例
     */
    protected void release() {
        // Acts on the static instance rather than on this and does nothing when no instance
        // exists. Afterwards the next getInstance builds a new engine and starts a new node, with
        // no callback registered.
        if (instance != null) {
            if (instance.node != null) {
                instance.node.stop();
            }
            // Clearing the reference is what lets getInstance create a fresh engine, and makes
            // getInstanceSnapshot return null until then.
            instance = null;
        }
    }


}
