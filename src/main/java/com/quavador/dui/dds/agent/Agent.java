/*
 * Exposes the voice dialog runtime to app code as a node on the message bus. Its methods publish
 * control and data messages, read local values through bc.call, and register observers for
 * command, native-query and plain message topics. Observer registrations go into three
 * ReferenceCountMap instances, and every subscribe or unsubscribe is posted onto one private
 * handler thread so the changes are applied in call order. The maps call back through
 * onFirstObserverAttached and onNoObserverAttached, which keep subscribedTopics and the bus
 * subscriptions in step; onJoin replays that set. Incoming messages are routed by topic prefix to
 * the matching observers, and many public calls first require full DDS initialization.
 */
package com.quavador.dui.dds.agent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.quavador.ailog.AILog;
import com.quavador.aiutils.device.DeviceUtil;
import com.quavador.aiutils.io.FileUtil;
import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.dui.dds.DDS;
import com.quavador.dui.dds.exceptions.DDSNotInitCompleteException;
import com.quavador.dui.dds.nodes.RecorderExNode;
import com.quavador.dui.dds.nodes.LocalPlayerNode;
import com.quavador.dui.dds.nodes.LocalTtsNode;
import com.quavador.dui.dds.utils.AudioManageConfig;
import com.quavador.dui.dds.utils.FileUtils;
import com.quavador.dui.dsk.duiwidget.CommandObserver;
import com.quavador.dui.dsk.duiwidget.DuiWidget;
import com.quavador.dui.dsk.duiwidget.NativeApiObserver;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p> Dds Agent </p>
 */
public
class Agent extends BaseNode implements ReferenceCountMap.ObserverListener {
    public static final String TAG = "Agent";
    /**
     * Thread and handler that run every subscribe and unsubscribe task. initHandler replaces both
     * together when postTask finds the thread gone, so they must always be read as a pair.
     */
    private HandlerThread handlerThread;
    private Handler handler;
    private Context context;

    /**
     * Topics that have at least one observer in any of the three maps, kept in insertion order
     * without duplicates. It is guarded by lock and replayed to bc in onJoin, so subscriptions
     * made before the node joined, or before a rejoin, still reach the bus.
     */
    private LinkedHashSet<String> subscribedTopics = new LinkedHashSet<>();
    /**
     * Guards subscribedTopics together with the matching bc.subscribe and bc.unsubscribe calls, so
     * the set and the bus subscriptions change as one step. The subscribeSync and unSubscribeSync
     * methods use their own local lock objects, not this one.
     */
    private final Object lock = new Object();

    private ReferenceCountMap<MessageObserver> messageObservers;
    private ReferenceCountMap<CommandObserver> commandObservers;
    private ReferenceCountMap<NativeApiObserver> nativeObservers;
    /**
     * Connectivity receiver registered in onCreate and unregistered in onDestroy, so onDestroy
     * expects onCreate to have run first.
     */
    private NetworkReceiver receiver;

    public
    Agent(Context context) {
        this.context = context;
        nativeObservers = new ReferenceCountMap<>();
        commandObservers = new ReferenceCountMap<>();
        messageObservers = new ReferenceCountMap<>();

        // Registering this node as listener on all three maps lets their first-observer and
        // no-observer callbacks update subscribedTopics and the bus subscriptions.
        nativeObservers.setListener(this);
        commandObservers.setListener(this);
        messageObservers.setListener(this);
        // The worker is started in the constructor rather than in onCreate, so the subscribe
        // methods can post tasks as soon as the Agent exists.
        initHandler();
    }

    private
    void initHandler() {
        // A new HandlerThread is created on each call. postTask calls this again after the
        // previous thread has quit, replacing both fields.
        handlerThread = new HandlerThread("Agent_2");
        handlerThread.start();
        // The handler only runs posted Runnables. handleMessage keeps the default behavior because
        // no Message is sent through it in this class.
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public
            void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
    }

    private
    void postTask(Runnable r) {
        // After onDestroy the thread ends; a task it no longer takes runs on a fresh one.
        if (!handlerThread.isAlive() || !handler.post(r)) {
            initHandler();
            handler.post(r);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public
    void onCreate() {
        // Network changes are reported only between onCreate and onDestroy. NetworkReceiver
        // publishes the connection class on sys.network.info.
        super.onCreate();

        receiver = new NetworkReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(receiver, filter);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public
    void onJoin() {

        // Replays every remembered topic on join. The lock keeps the first-observer and
        // no-observer callbacks from changing the set during the loop. Topics that lost their last
        // observer were already removed, so they are not subscribed again.
        synchronized (lock) {
            for (String topic : subscribedTopics) {
                bc.subscribe(topic);
            }
        }

        // Hardware info is published after the resubscription and before the base class join
        // handling runs.
        uploadHardwareInfo();

        super.onJoin();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public
    void onDestroy() {
        super.onDestroy();
        context.unregisterReceiver(receiver);
        // quitSafely still lets messages already due run, so queued subscription tasks finish. Any
        // later post goes through postTask, which starts a fresh thread.
        handlerThread.quitSafely();
        // Each engine is released only when its getInstanceSnapshot returns an instance;
        // getInstance is not called here.
        if (TTSEngine.getInstanceSnapshot() != null) {
            TTSEngine.getInstanceSnapshot().release();
        }
        if (ASREngine.getInstanceSnapshot() != null) {
            ASREngine.getInstanceSnapshot().release();
        }
        if (WakeupEngine.getInstanceSnapshot() != null) {
            WakeupEngine.getInstanceSnapshot().release();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public
    String getName() {
        return "Agent";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public
    BusClient.RPCResult onCall(String topic, byte[]... message) throws Exception {
        // This node answers no RPC calls and returns null for every topic.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public
    String getAddress() {
        return DDS.BUS_SERVER_ADDR;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public
    void onMessage(String topic, byte[]... message) throws Exception {
        super.onMessage(topic, message);
        // The log line shows the array reference of the parts, not their text.
        AILog.d(TAG, "onMessage() called with: topic = [" + topic + "], parts = [" + message + "]");
        if (topic.startsWith("command://")) {
            ArrayList<CommandObserver> observer = commandObservers.getObservers(topic);
            if (observer != null) {
                // Observers are called in list order. A null entry returns from onMessage and
                // skips the rest. An exception from one observer is wrapped in
                // BusClientImplementException and rethrown, so later observers do not get that
                // message.
                for (int i = 0; i < observer.size(); i++) {
                    CommandObserver listener = null;
                    if (i < observer.size()) listener = observer.get(i);
                    if (listener == null) return;
                    try {
                        listener.onCall(topic.replaceFirst("command://", ""), message != null && message.length > 0 ? new String(message[0]) : null);
                    } catch (Exception e) {
                        throw new BusClient.BusClientImplementException(e);
                    }
                }
            } else {
                AILog.d(TAG, "onMessage() called commandObservers is null!");
            }
        } else if (topic.startsWith("native://")) {

            ArrayList<NativeApiObserver> observer = nativeObservers.getObservers(topic);
            if (observer != null) {
                for (int i = 0; i < observer.size(); i++) {
                    NativeApiObserver listener = null;
                    if (i < observer.size()) listener = observer.get(i);
                    if (listener == null) return;
                    try {
                        listener.onQuery(topic.replaceFirst("native://", ""), message != null && message.length > 0 ? new String(message[0]) : null);
                    } catch (Exception e) {
                        throw new BusClient.BusClientImplementException(e);
                    }
                }
            } else {
                AILog.d(TAG, "onMessage() called nativeApiObservers is null!");
            }
        } else {
            ArrayList<MessageObserver> observer = messageObservers.getObservers(topic);
            if (observer != null) {
                for (int i = 0; i < observer.size(); i++) {
                    MessageObserver listener = null;
                    if (i < observer.size()) listener = observer.get(i);
                    if (listener == null) return;
                    try {

                        // Message topics keep their full name, so the observer sees exactly the
                        // topic it subscribed with.
                        listener.onMessage(topic, message != null && message.length > 0 ? new String(message[0]) : null);
                    } catch (Exception e) {
                        throw new BusClient.BusClientImplementException(e);
                    }
                }
            } else {
                AILog.d(TAG, "onMessage() called messageObservers is null!");
            }
        }
    }

    /**
     * 监听来自技能服务端(Cloud)或端上技能客户端（Native）发送过来的命令
     *
     * 监听来自服务端(Cloud)或端上技能客户端（Native）发送过来的命令，可以监听多个命令。一个命令可以有多个监听器。
     *
     * @param commands  需要监听的命令，不能为null或空。
     * @param observer  需要监听的观察者。
     */
    public
    void subscribe(final String[] commands, final CommandObserver observer) {

        postTask(new Runnable() {
            @Override
            public
            void run() {
                // prefixed on a copy: shared static arrays are subscribed again on reboot
                String[] topics = commands == null ? null : commands.clone();
                if (topics != null && topics.length > 0) {
                    for (int i = 0; i < topics.length; i++) {
                        topics[i] = "command://" + topics[i];
                    }
                }
                commandObservers.subscribeAll(topics,observer);
            }
        });
    }

    /**
     * 监听来自技能服务端(Cloud)或端上技能客户端（Native）发送过来的命令
     *
     * 监听来自服务端(Cloud)或端上技能客户端（Native）发送过来的命令，可以监听多个命令。一个命令可以有多个监听器。
     *
     * @param commands  需要监听的命令，不能为null或空。
     * @param observer  需要监听的观察者。
     */
    public
    void subscribeSync(final String[] commands, final CommandObserver observer) {
        // The lock is local to this call and shadows the field. The caller holds it while posting,
        // so the task cannot notify until the caller is inside wait, which releases the lock; this
        // order keeps the wakeup from being lost. The caller blocks until the subscription is
        // applied on the agent thread, so it must not be called from that thread.
        Object lock = new Object();
        synchronized (lock){
            postTask(new Runnable() {
                @Override
                public
                void run() {
                    synchronized (lock){
                        // prefixed on a copy: shared static arrays are subscribed again on reboot
                        String[] topics = commands == null ? null : commands.clone();
                        if (topics != null && topics.length > 0) {
                            for (int i = 0; i < topics.length; i++) {
                                topics[i] = "command://" + topics[i];
                            }
                        }
                        commandObservers.subscribeAll(topics,observer);
                        lock.notify();
                    }
                }
            });
            try {
                lock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
                // An interrupt ends the wait early, possibly before the subscription is applied,
                // and the interrupt flag is set again for the caller.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * 监听来自技能服务端(Cloud)或端上技能客户端（Native）发送过来的命令
     *
     * @param command   需要监听的命令，不能为null或空。
     * @param observer  需要监听的观察者。
     */
    public
    void subscribe(final String command, final CommandObserver observer) {
        postTask(new Runnable() {
            @Override
            public
            void run() {
                String commands = "command://" + command;
                commandObservers.subscribe(commands, observer);
            }
        });

    }


    /**
     * 监听来自技能服务端(Cloud)或端上技能客户端（Native）数据查询接口
     *
     *
     * 监听来自服务端(Cloud)或端上技能客户端（Native）数据查询接口，可以监听多个Native接口。一个Native接口可以有多个监
     * 听器同时监听。监听器需要在监听到查询之后使用{@link Agent#feedbackNativeApiResult}等方法通过语音和界面展现给用户。
     *
     * @param apis  需要监听的数据查询接口，相当于该技能提供的数据查询接口名。
     * @param observer  需要监听的数据查询接口observer。
     */
    public
    void subscribe(final String[] apis, final NativeApiObserver observer) {
        postTask(new Runnable() {
            @Override
            public
            void run() {
                // prefixed on a copy: shared static arrays are subscribed again on reboot
                String[] topics = apis == null ? null : apis.clone();
                if (topics != null && topics.length > 0) {
                    for (int i = 0; i < topics.length; i++) {
                        topics[i] = "native://" + topics[i];
                    }
                }
                nativeObservers.subscribeAll(topics,observer);
            }
        });

    }

    /**
     * 监听来自技能服务端(Cloud)或端上技能客户端（Native）数据查询接口
     *
     *
     * 监听来自服务端(Cloud)或端上技能客户端（Native）数据查询接口，可以监听多个Native接口。一个Native接口可以有多个监
     * 听器同时监听。监听器需要在监听到查询之后使用{@link Agent#feedbackNativeApiResult}等方法通过语音和界面展现给用户。
     *
     * @param apis  需要监听的数据查询接口，相当于该技能提供的数据查询接口名。
     * @param observer  需要监听的数据查询接口observer。
     */
    public
    void subscribeSync(final String[] apis, final NativeApiObserver observer) {
        // Same local-lock handshake as the command subscribeSync, applied to the native observer
        // map.
        Object lock = new Object();
        synchronized (lock){
            postTask(new Runnable() {
                @Override
                public
                void run() {
                    synchronized (lock){
                        // prefixed on a copy: shared static arrays are subscribed again on reboot
                        String[] topics = apis == null ? null : apis.clone();
                        if (topics != null && topics.length > 0) {
                            for (int i = 0; i < topics.length; i++) {
                                topics[i] = "native://" + topics[i];
                            }
                        }
                        nativeObservers.subscribeAll(topics,observer);
                        lock.notify();
                    }
                }
            });
            try {
                lock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

  /**
   * 监听来自技能服务端(Cloud)或端上技能客户端（Native）数据查询接口
   *
   *
   * 监听来自服务端(Cloud)或端上技能客户端（Native）数据查询接口，可以监听多个Native接口。一个Native接口可以有多个监
   * 听器同时监听。监听器需要在监听到查询之后使用{@link Agent#feedbackNativeApiResult}等方法通过语音和界面展现给用户。
   * @param api  需要监听的数据查询接口，相当于该技能提供的数据查询接口名。
   * @param observer  需要监听的数据查询接口observer。
   */
    public
    void subscribe(final String api, final NativeApiObserver observer) {
        postTask(new Runnable() {
            @Override
            public
            void run() {
                String name = "native://" + api;
                nativeObservers.subscribe(name, observer);
            }
        });

    }

    /**
     * 监听消息
     *
     * 其他模块向该模块发送消息可以接收到。
     * @param topics  监听的算法Topic。
     * @param observer  需要监听的消息观察者。
     **/
    public
    void subscribe(final String[] topics, final MessageObserver observer) {
        postTask(new Runnable() {
            @Override
            public
            void run() {
                messageObservers.subscribeAll(topics,observer);
            }
        });

    }

    /**
     * 监听消息
     *
     * 其他模块向该模块发送消息可以接收到。
     * @param topics  监听的算法Topic。
     * @param observer  需要监听的消息观察者。
     **/
    public
    void subscribeSync(final String[] topics, final MessageObserver observer) {
        // Same local-lock handshake as the other sync methods, here for plain message topics.
        Object lock = new Object();
        synchronized (lock){
            postTask(new Runnable() {
                @Override
                public
                void run() {
                    synchronized (lock){
                        messageObservers.subscribeAll(topics,observer);
                        lock.notify();
                    }
                }
            });
            try {
                lock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 监听消息
     * <p>
     * 其他模块向该模块发送消息可以接收到。
     *
     * @param topic 监听的算法Topic。
     * @param observer 需要监听的消息观察者。
     */

    public
    void subscribe(final String topic, final MessageObserver observer) {
        postTask(new Runnable() {
            @Override
            public
            void run() {
                // Registers one message topic, with no prefix, under the observer.
                messageObservers.subscribe(topic, observer);
            }
        });
    }

    /**
     * 取消监听来自技能服务端(Cloud)或端上技能Native接口监听器发送过来的命令
     *
     * @param observer 需要取消的监听器。
     */
    public
    void unSubscribe(final CommandObserver observer) {
        postTask(new Runnable() {
            @Override
            public
            void run() {
                // Removes the observer from every command topic it was on. A topic left without
                // observers is handled by onNoObserverAttached, which drops it from
                // subscribedTopics and bc.
                commandObservers.unsubscribeAll(observer);
            }
        });
    }

    /**
     * 取消监听来自技能服务端(Cloud)或端上技能Native接口监听器发送过来的命令
     *
     * @param observer 需要取消的监听器。
     */
    public
    void unSubscribeSync(final CommandObserver observer) {
        // Blocks the caller until the command observer is removed on the agent thread, using the
        // same local-lock handshake as subscribeSync.
        Object lock = new Object();
        synchronized (lock){
            postTask(new Runnable() {
                @Override
                public
                void run() {
                    synchronized (lock){
                        commandObservers.unsubscribeAll(observer);
                        lock.notify();
                    }
                }
            });
            try {
                lock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 取消监听端上技能Native接口
     *
     * @param observer 需要取消的监听器。
     */
    public
    void unSubscribe(final NativeApiObserver observer) {
        postTask(new Runnable() {
            @Override
            public
            void run() {
                // Removes the observer from all native topics it was registered under.
                nativeObservers.unsubscribeAll(observer);
            }
        });
    }

    /**
     * 取消监听端上技能Native接口
     *
     * @param observer 需要取消的监听器。
     */
    public
    void unSubscribeSync(final NativeApiObserver observer) {
        // Synchronous form of the native unsubscribe; it must not be called from the agent thread,
        // since that thread would have to run the task being waited for.
        Object lock = new Object();
        synchronized (lock){
            postTask(new Runnable() {
                @Override
                public
                void run() {
                    synchronized (lock){
                        nativeObservers.unsubscribeAll(observer);
                        lock.notify();
                    }
                }
            });
            try {
                lock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 取消监听消息
     *
     * @param observer 需要取消的监听器。
     */
    public
    void unSubscribe(final MessageObserver observer) {
        postTask(new Runnable() {
            @Override
            public
            void run() {
                // Removes the observer from all plain message topics it was registered under.
                messageObservers.unsubscribeAll(observer);
            }
        });
    }

    /**
     * 取消监听消息
     *
     * @param observer 需要取消的监听器。
     */
    public
    void unSubscribeSync(final MessageObserver observer) {
        // Waits on a local lock until the message observer is removed on the agent thread.
        Object lock = new Object();
        synchronized (lock){
            postTask(new Runnable() {
                @Override
                public
                void run() {
                    synchronized (lock){
                        messageObservers.unsubscribeAll(observer);
                        lock.notify();
                    }
                }
            });
            try {
                lock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 反馈Native查询的结果
     *
     * @param query  需要反馈的query命令。
     * @param widget   反馈的dsk-widget,如果widget为null则为异常处理。
     **/
    public
    void feedbackNativeApiResult(String query, DuiWidget widget) {
        if (widget == null) {
            JSONObject result = null;
            try {
                result = new JSONObject()
                        .put("errId", "080012")
                        .put("errMsg", "查询异常，暂时不能为你提供服务");
                publishSticky("input.dm.error", "native://" + query, result.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            publishSticky("input.dm.data", "native://" + query, widget.toString());
        }
    }

    /**
     * 获取有效的H5 path
     *
     * @return 有效的H5 path
     * @throws DDSNotInitCompleteException DDS模块没有初始化完成启动
     */
    public
    String getValidH5Path() throws DDSNotInitCompleteException {
        String result = null;
        ensureInitialized();
        String customHome = null;
        if (bc != null) {
            BusClient.RPCResult rpcResult = bc.call("/local_keys/custom_home", "get");
            if (rpcResult != null && rpcResult.retval != null && !TextUtils.isEmpty(new String(rpcResult.retval))) {
                customHome = new String(rpcResult.retval);
            }

        }
        if (TextUtils.isEmpty(customHome)) {
            customHome = "file://" + context.getFilesDir().getAbsolutePath() + "/dds/custom/ui/index.html";
        } else {
            customHome = "file://" + customHome + "/ui/index.html";
        }

        if (new File(customHome.replace("file://", "")).exists()) {
            AILog.i(TAG, "getValidH5Path uiPath->" + customHome);
            result = customHome;
        }
        return result;
    }

    /** 获取合法的 唤醒词
     *
     * @return  唤醒词
     * @throws DDSNotInitCompleteException DDS模块初始化未完成
     */
    @Deprecated
    public
    String[] getWakeupWords() throws DDSNotInitCompleteException {
        // Example: "a|b" splits into {"a","b"}; the pipe is escaped because split takes a regex.
        // "a" gives {"a"}, and a null or empty value gives null.
        ensureInitialized();
        String value = getLocalValue("/local_keys/wakeup_word");
        String[] words = null;
        if (!TextUtils.isEmpty(value)) {
            if (value.contains("|")) {
                words = value.split("\\|");
            } else {
                words = new String[]{value};
            }
        }
        return words;
    }


    /** 获取合法的 唤醒词
     *
     * @return  唤醒词
     * @throws DDSNotInitCompleteException DDS模块初始化未完成
     */
    @Deprecated
    public
    String getMinorWakeupWord() throws DDSNotInitCompleteException {
        String word = null;
        ensureInitialized();
        // The stored value is JSON and its name field is returned. A missing name gives the empty
        // string from optString, and invalid JSON or no stored value gives null.
        String minorwakeup = getLocalValue("/local_keys/wakeup_minorword");
        if (!TextUtils.isEmpty(minorwakeup)) {
            try {
                JSONObject obj = new JSONObject(minorwakeup);
                word = obj.optString("name");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(word)) {
            return word;
        }
        return word;
    }

    /** 开启 唤醒
     *
     * @throws DDSNotInitCompleteException DDS模块初始化未完成
     */
    @Deprecated
    public
    void enableWakeup() throws DDSNotInitCompleteException {
        // Sticky publish, so a node that joins later still receives the last wakeup setting.
        // disableWakeup sends the same shape with enable false.
        ensureInitialized();
        if (bc != null) {
            JSONObject msg = new JSONObject();
            try {
                msg.put("module", "wakeup");
                msg.put("enable", true);
                bc.publishSticky("agent.settings", msg.toString());
            } catch (JSONException e) {
                AILog.e(TAG, "enableWakeup failed due to JSONException");
                e.printStackTrace();
            }
        } else {
            AILog.e(TAG, "enableWakeup failed due to null busclient");
        }
    }

    /** 关闭 唤醒
     *
     * @throws DDSNotInitCompleteException DDS模块初始化未完成
     */
    @Deprecated
    public
    void disableWakeup() throws DDSNotInitCompleteException {
        ensureInitialized();
        if (bc != null) {
            JSONObject msg = new JSONObject();
            try {
                msg.put("module", "wakeup");
                msg.put("enable", false);
                bc.publishSticky("agent.settings", msg.toString());
            } catch (JSONException e) {
                AILog.e(TAG, "disableWakeup failed due to JSONException");
                e.printStackTrace();
            }
        } else {
            AILog.e(TAG, "disableWakeup failed due to null busclient");
        }
    }

    /**
     * 开启一轮对话
     *
     * @throws DDSNotInitCompleteException
     */
    public
    void startDialog() throws DDSNotInitCompleteException {
        ensureInitialized();
        if (bc != null) {
            // Starts a dialog round by sending "start" on dialog.ctrl; stopDialog sends "close" on
            // the same topic.
            bc.publish("dialog.ctrl", "start");
        } else {
            AILog.e(TAG, "startDialog failed due to null busclient");
        }
    }

    /**
     * 关闭一轮对话
     *
     * @throws DDSNotInitCompleteException
     */
    public
    void stopDialog() throws DDSNotInitCompleteException {
        ensureInitialized();
        if (bc != null) {
            bc.publish("dialog.ctrl", "close");
        } else {
            AILog.e(TAG, "stopDialog failed due to null busclient");
        }
    }

    /**
     * 触发一个Intent
     *
     * @param skill  技能ID
     * @param task   任务名称
     * @param intent 意图名称
     * @param slots  意图所需的参数列表
     * @throws DDSNotInitCompleteException
     */
    public
    void triggerIntent(@NonNull String skill, @NonNull String task, @NonNull String intent, String slots)
            throws DDSNotInitCompleteException {
        // The call is logged before the init check, so it appears in the log even when it then
        // throws.
        AILog.i(TAG, "triggerIntent, " + skill + ":" + task + ":" + intent + ":" + (slots == null ? "null" : slots));
        ensureInitialized();
        if (bc != null) {
            JSONObject msg = new JSONObject();
            try {
                msg.put("skill", skill);
                msg.put("task", task);
                msg.put("intent", intent);
                // Slots must be a JSON object string, for example "{\"city\":\"x\"}", which
                // becomes a nested object. An invalid string raises JSONException, which is only
                // printed. The message is then still published with skill, task and intent but
                // without slots.
                if (!TextUtils.isEmpty(slots)) {
                    msg.put("slots", new JSONObject(slots));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            bc.publish("input.intent", msg.toString());
        } else {
            AILog.e(TAG, "triggerIntent failed due to null busclient");
        }
    }

    /**
     * 虚拟形象点击
     *
     * @throws DDSNotInitCompleteException DDS模块初始化未完成
     */
    public
    void avatarClick() throws DDSNotInitCompleteException {
        ensureInitialized();
        if (bc != null) {
            bc.publish("ui.avatar.click", "tap");
        } else {
            AILog.e(TAG, "avatarClick failed due to null busclient");
        }
    }

    /**
     * 虚拟形象点击接口，附带自定义状态码,如果不需要自定义状态码，请使用{@link #avatarClick()}
     *
     * @param statusCode 自定义状态码
     * @throws DDSNotInitCompleteException DDS模块初始化未完成
     */
    public
    void avatarClick(String statusCode) throws DDSNotInitCompleteException {
        ensureInitialized();
        if (bc != null) {
            // The status code goes as an extra message part after "tap".
            bc.publish("ui.avatar.click", "tap", statusCode);
        } else {
            AILog.e(TAG, "avatarClick failed due to null busclient");
        }
    }

    /**
     * 虚拟形象按住
     *
     * @throws DDSNotInitCompleteException DDS模块初始化未完成
     */
    public
    void avatarPress() throws DDSNotInitCompleteException {
        ensureInitialized();
        if (bc != null) {
            // Press and release share the ui.avatar.click topic with click and differ only in the
            // part sent: "press" or "release" instead of "tap".
            bc.publish("ui.avatar.click", "press");
        } else {
            AILog.e(TAG, "avatarPress failed due to null busclient");
        }
    }

    /**
     * 虚拟形象松开
     *
     * @throws DDSNotInitCompleteException DDS模块初始化未完成
     */
    public
    void avatarRelease() throws DDSNotInitCompleteException {
        ensureInitialized();
        if (bc != null) {
            bc.publish("ui.avatar.click", "release");
        } else {
            AILog.e(TAG, "avatarRelease failed due to null busclient");
        }
    }

    /**
     * 读取资源配置product.cfg中的版本号
     *
     * @return 当前资源的版本号
     */
    public
    String getResourceVersion() {
        // Unlike most methods here, this one does no init check. It returns the version field, the
        // empty string when that field is absent, or null when product.cfg is empty or not valid
        // JSON.
        String customHome = context.getFilesDir().getAbsolutePath() + "/dds/custom/";
        if (bc != null) {
            BusClient.RPCResult result = bc.call("/local_keys/custom_home", "get");
            if (result.retval != null) {
                customHome = new String(result.retval);
            }
        }
        String json = FileUtil.readFileContent(customHome + "/product.cfg");
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                return jsonObject.optString("version");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取本地的数据
     *
     * @param key 本地的key,如：/local_keys/wakeup_minorword
     * @return value 本地key对应的值
     * @throws DDSNotInitCompleteException DDS模块初始化未开始
     */
    private
    String getLocalValue(String key) throws DDSNotInitCompleteException {
        // Needs only a started DDS, a weaker check than ensureInitialized. Returns the reply bytes
        // as a string, or null when bc is null or the reply has no value.
        ensureDdsStarted();
        if (bc != null) {
            BusClient.RPCResult result = bc.call(key, "get");
            if (result.retval != null) {
                return new String(result.retval);
            }
        }
        return null;
    }

    /**
     * 将文字转成合成播放
     *
     * @param word                        要合成的文字
     * @param priority                    优先级
     * @throws DDSNotInitCompleteException DDS模块初始化未完成
     */
    @Deprecated
    public
    void speak(String word, int priority) throws DDSNotInitCompleteException {
        ensureInitialized();
        if (bc != null) {
            // The priority is sent as its decimal string in the second part.
            bc.publish("speak", word, "" + priority);
        } else {
            AILog.e(TAG, "speak failed due to null busclient");
        }
    }

    /**
     * 将文字转成合成播放,可以加入续说词
     *
     * @param word                        要合成的文字
     * @param priority                    优先级
     * @param continuedWakeupText         续说词
     * @param cwdwTimeout                 续说支持延时时长
     * @throws DDSNotInitCompleteException DDS模块初始化未完成
     */
    @Deprecated
    public
    void speak(String word, int priority, String continuedWakeupText, int cwdwTimeout) throws DDSNotInitCompleteException {
        ensureInitialized();
        if (bc != null) {
            // Parts in order: word, priority, continuation text, timeout, with both numbers sent
            // as strings.
            bc.publish("speak", word, "" + priority, continuedWakeupText, "" + cwdwTimeout);
        } else {
            AILog.e(TAG, "speak failed due to null busclient");
        }
    }

    /**
     * 打断合成播放
     *
     * @param word                        随shutup消息发送的参数
     * @throws DDSNotInitCompleteException DDS模块初始化未完成
     */
    @Deprecated
    public
    void shutup(String word) throws DDSNotInitCompleteException {
        ensureInitialized();
        if (bc != null) {
            // Concatenation turns a null word into the string "null".
            bc.publish("shutup", "" + word);
        } else {
            AILog.e(TAG, "shutup failed due to null busclient");
        }
    }

    /**
     * 设置工作模式
     * <pre>
     * <ul>
     * <li>0 :  常规模式</li>
     * <li>1 :  合成模式</li>
     * <li>2 :  近场模式</li>
     * <li>3 :  远场模式</li>
     * </ul>
     * </pre>
     *
     * @param state 模式参考上面的描述
     * @throws DDSNotInitCompleteException DDS模块初始化未完成
     */
    public
    void setDDSMode(int state) throws DDSNotInitCompleteException {
        ensureInitialized();
        // Modes 2 and 3 become a pickup setting, "near" or "far", sent with a plain (not sticky)
        // publish. Modes 0 and 1 only change the local player's play mode. Any other value is
        // logged and ignored, after the init check has passed.
        switch (state) {
            case 2:
            case 3:
                if (bc != null) {
                    JSONObject msg = new JSONObject();
                    try {
                        msg.put("module", "pickup");
                        msg.put("config", state == 2 ? "near" : "far");
                        bc.publish("agent.settings", msg.toString());
                    } catch (JSONException e) {
                        AILog.e(TAG, "setDDSMode failed due to JSONException");
                        e.printStackTrace();
                    }
                } else {
                    AILog.e(TAG, "setDDSMode failed due to null busclient");
                }
                break;
            case 0:
            case 1:
                LocalPlayerNode.setPlayMode(state);
                break;
            default:
                AILog.e(TAG, "setDDSMode: not support.");
        }
    }

    /**
     * @param pcmData 投递PCM用于唤醒识别
     */
    public
    void feedPcm(byte[] pcmData) {
        // No init check here: the buffer goes straight to RecorderExNode.
        RecorderExNode.feedPcm(pcmData);
    }

    /**
     * @param listener 本地TTS合成请求响应监听
     * @throws DDSNotInitCompleteException DDS模块初始化未完成
     */
    public
    void setTTSRequestListener(com.quavador.dui.dds.agent.TTSRequestListener listener) throws DDSNotInitCompleteException {
        ensureInitialized();
        // The listener is handed to LocalTtsNode only after the full init check passes.
        LocalTtsNode.registerListener(listener);
    }

    /**
     * 本地TTS合成播报结束
     */
    public
    void notifyTTSEnd() {
        // Signals the end of local TTS playback to LocalTtsNode; there is no init check.
        LocalTtsNode.waitForPlayback();
    }

    /**
     * 配置焦点处理器及焦点配置
     */
    public
    boolean setAudioFocusHandler(IAudioFocusHandler audioFocusHandler, AudioManageConfig config) {
        // Reports an incomplete DDS by returning false instead of throwing, and only then installs
        // the handler and config.
        try {
            ensureInitialized();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        LocalPlayerNode.setAudioFocusHandler(audioFocusHandler, config);
        return true;
    }

    /**
     * 设置输出录音通道
     * @param channel 输出录音通道
     * @return 是否设置成功
     */
    public
    boolean setReversedChannel(String channel){
        try {
            ensureInitialized();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Sends the channel on recorder.ctrl, with "reversedChannel" and the sender name as
        // leading parts.
        bc.publish("recorder.ctrl","reversedChannel","Agent",channel);
        return true;
    }

    /**
     * 向引擎上传某个类型的词汇集合
     *
     * @param type  词汇类型
     * @param words 词汇列表
     * @param add   true为追加,false为移除
     * @return reqId 唯一的请求ID，可以通过该ID让开发者知道，是哪次的上传结果
     * @throws DDSNotInitCompleteException DDS模块初始化未完成
     */
    public
    String updateVocab(String type, String[] words, boolean add) throws DDSNotInitCompleteException {
        ensureInitialized();
        // The reqId is created and returned even when bc is null and nothing is sent. Example:
        // type "contacts", words {"a","b"}, add true publishes
        // {"reqId":…,"type":"vocab","vocabName":"contacts","vocabs":["a","b"],"method":"POST"}.
        // With null words, the vocabs field is left out.
        String reqId = UUID.randomUUID().toString();
        if (bc != null) {
            JSONObject msg = new JSONObject();
            try {
                msg.put("reqId", reqId);
                msg.put("type", "vocab");
                msg.put("vocabName", type);
                if (words != null) {
                    JSONArray array = new JSONArray();
                    for (String word : words) {
                        array.put(word);
                    }
                    msg.put("vocabs", array);
                }
                msg.put("method", add ? "POST" : "DELETE");
            } catch (JSONException e) {
                AILog.e(TAG, "updateVocab failed due to JSONException");
                e.printStackTrace();
            }
            bc.publish("upload.vocab", msg.toString());
        } else {
            AILog.e(TAG, "updateVocab failed due to null busclient");
        }
        return reqId;
    }

    /**
     * 向引擎上传某个类型的词汇集合
     *
     * @param type  词汇类型
     * @param words 词汇列表
     * @param add   true为追加,false为移除
     * @param dosegment   是否进行分词
     * @return reqId 唯一的请求ID，可以通过该ID让开发者知道，是哪次的上传结果
     * @throws DDSNotInitCompleteException DDS模块初始化未完成
     */

    public
    String updateVocab(String type, String[] words, boolean add, boolean dosegment) throws DDSNotInitCompleteException {
        ensureInitialized();
        String reqId = UUID.randomUUID().toString();
        if (bc != null) {
            JSONObject msg = new JSONObject();
            try {
                msg.put("reqId", reqId);
                msg.put("type", "vocab");
                msg.put("vocabName", type);
                if (words != null) {
                    JSONArray array = new JSONArray();
                    for (String word : words) {
                        array.put(word);
                    }
                    msg.put("vocabs", array);
                }
                msg.put("method", add ? "POST" : "DELETE");
                // Same message as the three-argument form, plus the dosegment flag.
                msg.put("dosegment", dosegment);
            } catch (JSONException e) {
                AILog.e(TAG, "updateVocab failed due to JSONException");
                e.printStackTrace();
            }
            bc.publish("upload.vocab", msg.toString());
        } else {
            AILog.e(TAG, "updateVocab failed due to null busclient");
        }
        return reqId;
    }

    /**
     * 向引擎上传设备信息
     *
     * @param deviceId 设备信息 参考格式{"deviceId":"xxxx"}
     * @return reqId 唯一的请求ID，可以通过该ID让开发者知道，是哪次的上传结果
     * @throws DDSNotInitCompleteException DDS初始化未完成
     */
    @Deprecated
    public
    String updateDeviceInfo(String deviceId) throws DDSNotInitCompleteException {
        ensureInitialized();
        // The device string is sent unchanged, with the reqId as the second part so the result can
        // be matched later.
        String reqId = UUID.randomUUID().toString();
        if (bc != null) {
            bc.publish("upload.device", deviceId, reqId);
        } else {
            AILog.e(TAG, "updateDeviceInfo failed due to null busclient");
        }
        return reqId;
    }

    /**
     * 更新产品级SDK的上下文信息，注意区分更新的是产品级的还是技能级的
     *
     * @param intent 设置产品级sdk上下文信息的内容
     * @return reqId 唯一的请求ID，可以通过该ID让开发者知道，是哪次的上传结果
     * @throws DDSNotInitCompleteException DDS初始化未完成
     */
    public
    String updateProductContext(ContextIntent intent) throws DDSNotInitCompleteException {
        ensureInitialized();
        String reqId = UUID.randomUUID().toString();
        if (bc != null) {
            // The intent's toString is the payload, and the reqId is the second part.
            bc.publish("system.settings", intent.toString(), reqId);
        } else {
            AILog.e(TAG, "updateProductContext failed due to null busclient");
        }
        return reqId;
    }

    /**
     * 更新技能级SDK的上下文信息，注意区分更新的是产品级的还是技能级的
     * @param intent 设置技能级SDK上下文信息的内容，其skillId必须指定.
     * @return reqId 唯一的请求ID，可以通过该ID让开发者知道，是哪次的上传结果
     * @throws DDSNotInitCompleteException DDS初始化未完成
     */
    public
    String updateSkillContext(ContextIntent intent)
            throws DDSNotInitCompleteException {
        ensureInitialized();
        // The skillId check runs after the init check, so an uninitialized DDS throws
        // DDSNotInitCompleteException even when skillId is missing. The skillId is also sent as a
        // third part.
        if (TextUtils.isEmpty(intent.getSkillId()))
            throw new IllegalArgumentException("updateSkillContext, ContextIntent must set skillId!");

        String reqId = UUID.randomUUID().toString();
        if (bc != null) {
            bc.publish("skill.settings", intent.toString(), reqId, intent.getSkillId());
        } else {
            AILog.e(TAG, "updateSkillContext failed due to null busclient");
        }
        return reqId;
    }


    /**
     * 从本地上下文列表(key/value数组)中查找key对应的value
     */
    private
    Object getContextValue(String key, String prefix, String skillId) {
        // Reads a JSON array of {key, value} objects from bc.call on prefix plus skillId and
        // returns the value of the first entry whose key matches. An empty or missing reply fails
        // to parse and gives null. An entry without a string key also throws JSONException and
        // ends the search with null. Example: reply [{"key":"k","value":3}] with key "k" returns
        // Integer 3.
        if (bc != null) {
            String topic = prefix;
            if (skillId != null) {
                topic += skillId;
            }
            BusClient.RPCResult result = bc.call(topic, "get");
            String contextString = "";
            if (result != null && result.retval != null)
                contextString = new String(result.retval);
            try {
                JSONArray jsonArray = new JSONArray(contextString);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.getJSONObject(i);
                    if (json.getString("key").equals(key)) {
                        return json.get("value");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            AILog.e(TAG, "getContext failed due to null busclient");
        }

        return null;
    }

    /**
     * 查询产品级SDK的上下文信息
     *
     * @param key 查询的key，注意查询的key是产品级上下文还是技能级上下文
     * @return 返回key对应的value，这里会有可能返回对应的int，
     * boolean，string，jsonobject，jsonarray，其上层通过instanceof判断即可。
     * @throws DDSNotInitCompleteException DDS初始化未完成
     */
    public
    Object getProductContext(String key)
            throws DDSNotInitCompleteException {
        ensureInitialized();
        // Product context is read from the single key /local_keys/system_settings, so no skillId
        // is appended.
        return getContextValue(key, "/local_keys/system_settings", null);
    }

    /**
     * 查询技能级SDK上下文信息
     * @param skillId 技能Id
     * @param key 查询的key，注意查询的key是产品级上下文还是技能级上下文
     * @return 返回key对应的value，这里会有可能返回对应的int，
     * boolean，string，jsonobject，jsonarray，其上层通过instanceof判断即可。
     * @throws DDSNotInitCompleteException DDS初始化未完成
     */
    public
    Object getSkillContext(String skillId, String key)
            throws DDSNotInitCompleteException {

        ensureInitialized();
        // Skill context is read from "/local_keys/" plus the skillId, e.g. "/local_keys/abc"; a
        // null skillId leaves only the prefix.
        return getContextValue(key, "/local_keys/", skillId);
    }

    /**
     * 清除设备信息
     *
     * @param deviceId 设备信息
     * @return reqId 唯一的请求ID，可以通过该ID让开发者知道，是哪次的上传结果
     * @throws DDSNotInitCompleteException DDS初始化未完成
     */
    public
    String clearDeviceInfo(String deviceId) throws DDSNotInitCompleteException {
        ensureInitialized();
        // Uses the same topic and parts as updateDeviceInfo. The content of deviceId is all that
        // differs between the two uses.
        String reqId = UUID.randomUUID().toString();
        if (bc != null) {
            bc.publish("upload.device", deviceId, reqId);
        } else {
            AILog.e(TAG, "clearDeviceInfo failed due to null busclient");
        }
        return reqId;
    }


    /**
     * 获取本地的设备信息
     *
     * @return deviceInfo :设备信息 参考格式{"deviceID":"xxxx"}
     * @throws DDSNotInitCompleteException DDS初始化未完成
     */
    public
    String getDeviceInfo() throws DDSNotInitCompleteException {
        ensureInitialized();
        String deviceInfo = null;
        // Returns the raw reply as a string, or null with an error log when there is no reply
        // value.
        BusClient.RPCResult result = bc.call("/local_keys/device_info", "get");
        if (result != null && result.retval != null) {
            deviceInfo = new String(result.retval);
        } else {
            AILog.e(TAG, "getDeviceInfo rpc result is null");
        }
        return deviceInfo;
    }

    /**
     * 更新副唤醒词(包含pinyin, thresholds, greeting)
     *
     * @param minor         需要更新的副唤醒词
     * @param pinyins       词对应的拼音
     * @param thresholds    词对应的阈值
     * @param greetings     词对应的回应
     * @throws DDSNotInitCompleteException DDS初始化未完成
     */
    @Deprecated
    public
    void updateMinorWakeupWord(String minor, String pinyins, String thresholds, String[] greetings) throws DDSNotInitCompleteException {
        ensureInitialized();
        if (bc != null) {
            JSONObject msg = new JSONObject();
            try {
                if (minor != null) {
                    msg.put("name", minor);
                }
                if (pinyins != null) {
                    msg.put("pinyin", pinyins);
                }
                if (thresholds != null) {
                    msg.put("threshold", thresholds);
                }
                if (greetings != null) {
                    JSONArray array = new JSONArray();
                    for (String greeting : greetings) {
                        array.put(greeting);
                    }
                    msg.put("greeting", array);
                }
            } catch (JSONException e) {
                AILog.e(TAG, "updateMinorWakeupWord failed due to JSONException");
                e.printStackTrace();
            }
            bc.publishSticky("command://sys.action.rename", msg.toString());
        } else {
            AILog.e(TAG, "updateMinorWakeupWord failed due to null busclient");
        }
    }

    /**
     * 获取ASR工具类.
     * @return ASR工具类实例.
     */
    public
    ASREngine getASREngine() {
        // Each engine getter returns the shared instance from the engine class; onDestroy releases
        // those that exist.
        return ASREngine.getInstance();
    }

    /**
     * 获取TTS工具类.
     * @return  TTS工具类实例.
     */
    public
    TTSEngine getTTSEngine() {
        return TTSEngine.getInstance();
    }

    /**
     * 获取唤醒工具类.
     * @return 唤醒工具类实例.
     */
    public
    WakeupEngine getWakeupEngine() {
        return WakeupEngine.getInstance();
    }

    public
    void updateGenderGreeting(String[] maleGreeting,String[] femaleGreeting){
        // Unlike the other update methods, this one does not call ensureInitialized. Example: male
        // {"hi"} and female {"hello"} give {"male":["hi"],"female":["hello"]}, published sticky.
        JSONArray maleGreetings = new JSONArray();
        for (String s : maleGreeting) {
            maleGreetings.put(s);
        }
        JSONArray femaleGreetings = new JSONArray();
        for (String s : femaleGreeting) {
            femaleGreetings.put(s);
        }
        JSONObject greetingObj = new JSONObject();
        try {
            greetingObj.put("male",maleGreetings);
            greetingObj.put("female",femaleGreetings);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AILog.d(TAG,"updateGenderGreeting : "+greetingObj.toString());
        bc.publishSticky("command://sys.action.update_gender_greeting", greetingObj.toString());
    }

    /**
     * 更新命令词唤醒词
     *
     * @param actions       需要更新的命令词
     * @param words         命令词对应的唤醒词
     * @param pinyins       唤醒词对应的拼音
     * @param thresholds    唤醒词对应的阈值
     * @param greetings     唤醒词对应的回应
     * @throws DDSNotInitCompleteException DDS初始化未完成
     */
    @Deprecated
    public
    void updateCommandWakeupWord(String[] actions, String[] words, String[] pinyins,
                                 String[] thresholds, String[][] greetings) throws DDSNotInitCompleteException {
        ensureInitialized();

        // All five arrays must be non-null and have the same length, because entry i of each array
        // describes one command word.
        if (actions == null) {
            throw new IllegalArgumentException("updateCommandWakeupWord actions is null");
        }
        if (words == null) {
            throw new IllegalArgumentException("updateCommandWakeupWord words is null");
        }
        if (pinyins == null) {
            throw new IllegalArgumentException("updateCommandWakeupWord pinyin is null");
        }
        if (thresholds == null) {
            throw new IllegalArgumentException("updateCommandWakeupWord threshold is null");
        }
        if (greetings == null) {
            throw new IllegalArgumentException("updateCommandWakeupWord greetings is null");
        }
        int length = actions.length;
        if (words.length != length
                || pinyins.length != length
                || thresholds.length != length
                || greetings.length != length) {
            throw new IllegalArgumentException("updateCommandWakeupWord array length  not the same");
        }

        if (bc != null) {
            try {
                JSONArray cmdArray = new JSONArray();
                // Example: actions {"next"}, words {"w"}, pinyins {"p"}, thresholds {"0.1"},
                // greetings {{"ok"}} produce
                // [{"name":"w","action":"next","pinyin":"p","threshold":"0.1","greeting":["ok"]}],
                // published sticky with "update" as the second part.
                for (int i = 0; i < words.length; i++) {
                    JSONObject object = new JSONObject();
                    object.put("name", words[i]);
                    object.put("action", actions[i]);
                    object.put("pinyin", pinyins[i]);
                    object.put("threshold", thresholds[i]);

                    JSONArray gArray = new JSONArray();
                    for (int j = 0; j < greetings[i].length; j++) {
                        gArray.put(greetings[i][j]);
                    }
                    object.put("greeting", gArray);
                    cmdArray.put(object);
                }
                AILog.d(TAG,"updateCommandWakeupWord : "+cmdArray);
                bc.publishSticky("command://sys.action.update_cmdword", cmdArray.toString(), "update");
            } catch (JSONException e) {
                AILog.e(TAG, "updateCommandWakeupWord failed due to JSONException");
                e.printStackTrace();
            }
        } else {
            AILog.e(TAG, "updateCommandWakeupWord failed due to null busclient");
        }
    }

    /**
     * 清除命令词
     *
     * @throws DDSNotInitCompleteException DDS初始化未完成
     */
    @Deprecated
    public
    void clearCommandWakeupWord() throws DDSNotInitCompleteException {
        ensureInitialized();
        if (bc != null) {
            // An empty string is published sticky on the same topic updateCommandWakeupWord uses,
            // without the "update" part.
            bc.publishSticky("command://sys.action.update_cmdword", "");
        } else {
            AILog.e(TAG, "clearCommandWakeupWord failed due to null busclient");
        }
    }

    /**
     * 清除快捷词唤醒词
     *
     * @throws DDSNotInitCompleteException DDS初始化未完成
     */
    @Deprecated
    public
    void clearShortCutWakeupWord() throws DDSNotInitCompleteException {
        ensureInitialized();
        if (bc != null) {
            // Same clearing pattern for the shortcut list: an empty sticky payload on the topic
            // updateShortcutWakeupWord writes.
            bc.publishSticky("command://sys.action.update_fixword", "");
        } else {
            AILog.e(TAG, "clearShortCutWakeupWord failed due to null busclient");
        }
    }

    /**
     * 更新快捷词唤醒词
     *
     * @param words         快捷词唤醒词
     * @param pinyins       唤醒词对应的拼音
     * @param thresholds    阈值
     * @throws DDSNotInitCompleteException DDS初始化未完成
     */
    @Deprecated
    public
    void updateShortcutWakeupWord(String[] words, String[] pinyins, String[] thresholds) throws DDSNotInitCompleteException {
        ensureInitialized();
        // Three parallel arrays, all non-null and of equal length; each index becomes one {name,
        // pinyin, threshold} entry.
        if (words == null) {
            throw new IllegalArgumentException("updateShortcutWakeupWord words is null");
        }
        if (pinyins == null) {
            throw new IllegalArgumentException("updateShortcutWakeupWord pinyin is null");
        }
        if (thresholds == null) {
            throw new IllegalArgumentException("updateShortcutWakeupWord threshold is null");
        }
        int length = words.length;
        if (pinyins.length != length
                || thresholds.length != length) {
            throw new IllegalArgumentException("updateShortcutWakeupWord array length  not the same");
        }

        if (bc != null) {
            try {
                JSONArray cmdArray = new JSONArray();
                for (int i = 0; i < words.length; i++) {
                    JSONObject object = new JSONObject();
                    object.put("name", words[i]);
                    object.put("pinyin", pinyins[i]);
                    object.put("threshold", thresholds[i]);
                    cmdArray.put(object);
                }
                AILog.d(TAG, "updateShortcutWakeupWord : " + cmdArray);
                bc.publishSticky("command://sys.action.update_fixword", cmdArray.toString(), "update");
            } catch (JSONException e) {
                AILog.e(TAG, "updateShortcutWakeupWord failed due to JSONException");
                e.printStackTrace();
            }
        } else {
            AILog.e(TAG, "updateShortcutWakeupWord failed due to null busclient");
        }
    }

    /**
     * 设置vad静音断句毫秒数
     *
     * @param duration vad静音断句毫秒数。
     * @return 是否设置成功
     * @throws DDSNotInitCompleteException DDS初始化未完成
     */
    @Deprecated
    public
    boolean setVadPauseTime(long duration) throws DDSNotInitCompleteException {
        boolean result = false;
        ensureInitialized();
        if (bc != null) {
            // The duration is sent as a decimal string. Success means the reply carries no error;
            // false is also returned when bc is null.
            BusClient.RPCResult r = bc.call("/local_vad/setpausetime", String.valueOf(duration));
            if (r.error != null) {
                result = false;
            } else {
                result = true;
            }
        } else {
            AILog.e(TAG, "setVadPauseTime failed due to null busclient");
        }
        return result;
    }

    /**
     * 获取vad静音断句毫秒数
     *
     * @return vad静音断句毫秒数,默认500
     * @throws DDSNotInitCompleteException DDS初始化未完成
     */
    @Deprecated
    public
    long getVadPauseTime() throws DDSNotInitCompleteException {
        // 500 is returned when bc is null or the reply has no value. A reply that is not a decimal
        // number throws NumberFormatException out of this method.
        long result = 500;
        ensureInitialized();
        if (bc != null) {
            BusClient.RPCResult r = bc.call("/local_vad/getpausetime");
            if (r.retval != null) {
                result = Long.valueOf(new String(r.retval));
            }
        } else {
            AILog.e(TAG, "getVadPauseTime failed due to null busclient");
        }
        return result;
    }

    /**
     * 文本输入接口。
     *
     * @param query 需要反馈的文本字符串
     * @throws DDSNotInitCompleteException DDS初始化未完成
     */
    public
    void sendText(@NonNull String query) throws DDSNotInitCompleteException {
        ensureInitialized();
        if (bc != null) {
            // The query text is the only part published on input.text.
            bc.publish("input.text", query);
        } else {
            AILog.e(TAG, "feedText failed due to null busclient");
        }
    }

    /**
     * 获取DDS中已加载的技能列表
     *
     * 获取当前DDS已加载的技能列表。
     *
     * @return  技能列表。
     * @throws DDSNotInitCompleteException DDS模块初始化未开始
     */
    public
    List<SkillConfig> getSkillList() throws DDSNotInitCompleteException {
        // Needs only a started DDS, through getLocalValue. Reads product.cfg under custom_home and
        // builds one SkillConfig per skill_list entry from its id and name. Errors are logged, not
        // thrown: a missing home or file gives an empty list, and a malformed entry stops parsing
        // but keeps skills already added. Example: [{"id":"1","name":"a"},{"id":"2"}] returns only
        // skill 1.
        List<SkillConfig> skillList = new ArrayList<>();
        String customHome = getLocalValue("/local_keys/custom_home");
        String productCfgString = null;
        if (TextUtils.isEmpty(customHome)) {
            AILog.e(TAG, "Never Happened! invalid custom_home");
        } else {
            try {
                productCfgString = FileUtils.readFile(customHome + "/product.cfg");
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(productCfgString)) {
                AILog.e(TAG, "Never Happened! invalid product.cfg");
            } else {
                try {
                    JSONObject productCfg = new JSONObject(productCfgString);
                    JSONArray jsonArray = productCfg.getJSONArray("skill_list");
                    for (int index = 0; index < jsonArray.length(); index++) {
                        JSONObject object = jsonArray.getJSONObject(index);
                        SkillConfig skill = new SkillConfig();
                        skill.setId(object.getString("id"));
                        skill.setName(object.getString("name"));
                        AILog.i(TAG,skill.toString());
                        skillList.add(skill);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return skillList;
    }

    @Override
    public
    void onNoObserverAttached(String name) {
        // Callback for a topic left with no observer. Removing it from the set keeps onJoin from
        // subscribing it again, and the bus subscription is dropped when bc exists.
        AILog.d(TAG,"onNoObserverAttached: "+name);
        synchronized (lock) {
            subscribedTopics.remove(name);
            if (bc != null) {
                bc.unsubscribe(name);
            }
        }
    }

    @Override
    public
    void onFirstObserverAttached(String topic) {
        AILog.d(TAG,"onFirstObserverAttached: "+topic);
        // The topic is recorded even when bc is null, so onJoin can subscribe it later.
        // LinkedHashSet ignores a topic that is already present.
        synchronized (lock) {
            subscribedTopics.add(topic);
            if (bc != null) {
                bc.subscribe(topic);
            }
        }
    }

    @Override
    public void onFirstObserverAttached(List<String> topics) {
        AILog.d(TAG, "onFirstObserverAttached() called with: start topics = [" + topics + "]");
        // Batch form: all topics are recorded, then subscribed in one bc.subscribe call.
        synchronized (lock) {
            subscribedTopics.addAll(topics);
            AILog.d(TAG, "onFirstObserverAttached() called with: mid topics = [" + topics + "]");
            if (bc != null) {
                bc.subscribe(topics.toArray(new String[topics.size()]));
            }
        }
        AILog.d(TAG, "onFirstObserverAttached() called with: end topics = [" + topics + "]");
    }

    /**
     * <p>上传硬件信息</p>
     */
    private
    void uploadHardwareInfo() {
        // Publishes DeviceUtil's hardware description sticky on upload.hardware.info; onJoin calls
        // this on each join.
        publishSticky("upload.hardware.info", DeviceUtil.queryHardwareInfo(context));
    }

    /**
     * 检查是否DDS初始化完成(状态2)
     *
     * @throws DDSNotInitCompleteException
     */
    private
    void ensureInitialized() throws DDSNotInitCompleteException {
        // Full init means getInitStatus equals DDS.INIT_COMPLETE_FULL; any other status throws.
        if (DDS.getInstance().getInitStatus() != DDS.INIT_COMPLETE_FULL) {
            throw new DDSNotInitCompleteException();
        }
    }

    /**
     * 检查DDS是否已开始初始化(状态不为0)
     *
     * @throws DDSNotInitCompleteException
     */
    private
    void ensureDdsStarted() throws DDSNotInitCompleteException {
        // Only INIT_COMPLETE_NONE fails, so partly initialized states pass this check.
        if (DDS.getInstance().getInitStatus() == DDS.INIT_COMPLETE_NONE) {
            throw new DDSNotInitCompleteException();
        }
    }

    public
    HashSet<String> getSubscribedTopics() {
        // Returns the set itself, not a copy, so callers see later changes made under lock as
        // observers come and go.
        return subscribedTopics;
    }


    /**
     * Publishes the connection class on sys.network.info on each connectivity change: "WIFI" for
     * Wi-Fi, "2G", "3G" or "4G" for mobile, and an empty string for a mobile subtype outside these
     * groups. Other network types and no active network publish nothing.
     */
    private
    class NetworkReceiver extends BroadcastReceiver {

        @Override
        public
        void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null){
                NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
                if (netInfo != null) {
                    switch (netInfo.getType()) {
                        case ConnectivityManager.TYPE_MOBILE:
                            String subName = getNetworkTypeName(netInfo.getSubtype());
                            String subInfo = "";
                            // Grouping uses the labels from getNetworkTypeName. "EVDO revision A"
                            // matches contains("EVDO") and "HSPA+" matches contains("HS"), so both
                            // count as 3G. "eHRPD", "IWLAN" and "UNKNOWN" match no group, so
                            // subInfo stays empty.
                            if (subName.equals("GPRS") || subName.equals("EDGE") || subName.equals("CDMA")
                                    || subName.equals("GSM") || subName.equals("1xRTT") || subName.equals("iDen")) {
                                subInfo = "2G";
                            } else if (subName.equals("UMTS") || subName.equals("HSDPA") || subName.equals("TD_SCDMA")
                                    || subName.contains("EVDO") || subName.contains("HS")) {
                                subInfo = "3G";
                            } else if (subName.equals("LTE")) {
                                subInfo = "4G";
                            }
                            if (bc != null) {
                                bc.publish("sys.network.info",subInfo);
                            }
                            break;
                        case ConnectivityManager.TYPE_WIFI:
                            if (bc != null) {
                                bc.publish("sys.network.info", "WIFI");
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * Maps a TelephonyManager subtype constant to a label, and unlisted subtypes return "UNKNOWN".
     * The receiver compares these labels, so renaming one changes its 2G/3G/4G grouping.
     */
    private String getNetworkTypeName(int type) {
        String strNetworkType = "UNKNOWN";
        switch (type) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
                strNetworkType = "GPRS";
                break;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                strNetworkType = "EDGE";
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                strNetworkType = "UMTS";
                break;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                strNetworkType = "HSDPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                strNetworkType = "HSUPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                strNetworkType = "HSPA";
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                strNetworkType = "CDMA";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                strNetworkType = "EVDO revision 0";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                strNetworkType = "EVDO revision A";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                strNetworkType = "EVDO revision B";
                break;
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                strNetworkType = "1xRTT";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                strNetworkType = "LTE";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                strNetworkType = "HSPA+";
                break;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                strNetworkType = "iDen";
                break;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                strNetworkType = "eHRPD";
                break;
            case TelephonyManager.NETWORK_TYPE_GSM:
                strNetworkType = "GSM";
                break;
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                strNetworkType = "IWLAN";
                break;
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                strNetworkType = "TD_SCDMA";
                break;
            default:
                break;
        }
        return strNetworkType;
    }
}
