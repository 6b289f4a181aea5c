/*
 * Singleton client entry that boots the local DDS kernel and agent on a dedicated worker thread
 * and reports readiness, errors and auth results through listeners. init builds an InitTask on the
 * caller's thread, which creates the Agent, DdsBootloader and DDSUpdater and completes the config,
 * then posts it to the worker; there the task starts the engine, subscribes to kernel and auth
 * topics, starts the agent and waits on readyLatch. release posts a ReleaseTask to the same
 * worker, while releaseSync stops everything on the caller's thread and polls the exit_flag file.
 * A side thread runs the local DNS helper between init and release, and the query methods talk to
 * the kernel over the agent's BusClient once initStatus is past INIT_COMPLETE_NONE.
 */
package com.quavador.dui.dds;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.ailog.AILog;
import com.quavador.ddsdns;
import com.quavador.dui.BusClient;
import com.quavador.dui.dds.agent.Agent;
import com.quavador.dui.dds.agent.MessageObserver;
import com.quavador.dui.dds.exceptions.DDSNotInitCompleteException;
import com.quavador.dui.dds.update.DDSUpdater;
import com.quavador.dui.dds.utils.DeviceInfoHelper;
import com.quavador.dui.dds.utils.FileUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: {@link DDS} 客户端入口对象，
 */

public class DDS {

    /**
     * Local bus address handed to the kernel as LBRIDGE_ADDR; applyConfig overwrites it with a
     * random port when ENABLE_DYNAMIC_PORT is "true", and since the field is static the new value
     * stays for later inits.
     */
    public static String BUS_SERVER_ADDR = "127.0.0.1:50001";

    /**
     * Values of initStatus: NONE until a kernel topic arrives, NOT_FULL after sys.hybrid.missing,
     * FULL after sys.kernel.ready; both non-NONE values pass checkInitialized.
     */
    public static final int INIT_COMPLETE_NONE = 0;
    public static final int INIT_COMPLETE_NOT_FULL = 1;
    public static final int INIT_COMPLETE_FULL = 2;


    //===========init error code================
    public static final int ERROR_EXTRACT_DDS_BIN = 1;
    public static final int ERROR_LASA_EXECUTE_FAILED = 2;
    /**
     * Raised by InitTask itself, not by engine.start, when readyLatch is not released within 600
     * seconds; it is reported with an empty message.
     */
    public static final int ERROR_KERNEL_READY_TIMEOUT = 3;
    public static final int ERROR_NO_SPACE_LEFT = 4;
    public static final int ERROR_EXTRACT_DUICORE = 5;
    public static final int ERROR_EXTRACT_PRODUCT = 6;

    /**
     * Lazily created by getInstance; one per process.
     */
    private static DDS instance;
    /**
     * engine, updater and agent are replaced each time init gets past its running check, because
     * the InitTask constructor assigns them.
     */
    private DdsBootloader engine;
    private DDSUpdater updater;
    private Agent agent;

    private Context context;

    /**
     * Address the ddsdns helper is started on; DDSConfig also passes the same value to the kernel
     * as DNS_SERVER.
     */
    public static final String DNS_SERVER = "127.0.0.1:5353";

    /**
     * Started by each accepted init and joined with a timeout by release or releaseSync after
     * ddsdns.stop().
     */
    private Thread dnsThread;

    /**
     * Index n-1 holds the message for error code n, e.g. ERROR_NO_SPACE_LEFT (4) reads
     * errorMessages[3].
     */
    private String[] errorMessages = new String[]{
            "解压dds.bin失败",
            "内核执行出错",
            "系统启动超时",
            "存储空间不足",
            "解压duicore失败",
            "解压product失败"
    };

    /**
     * Written on the worker thread and from agent callbacks and read by the query methods;
     * initFailed records an engine error or a ready timeout for the current InitTask.
     */
    private int initStatus = INIT_COMPLETE_NONE;
    private boolean initFailed = false;
    private int runState = 0;               /* 0:stopped;1:running*/

    /**
     * Counted down once by either sys.hybrid.missing or sys.kernel.ready; InitTask swaps in a
     * fresh latch after a successful start so the next init waits again.
     */
    private CountDownLatch readyLatch = new CountDownLatch(1);

    /**
     * Default level sent to the kernel as LOG_LEVEL; setDebugMode changes it, so it has to be
     * called before init to reach the config.
     */
    private int logLevel = 4;

    private HandlerThread workerThread;
    private Handler workerHandler;

    public String getVersionName() {
        return Version.DDS_SDK_VERSION_NAME;
    }

    /**
     * Starts the single worker looper that runs InitTask and ReleaseTask one at a time in post
     * order; it is never quit here, so it lives as long as the instance.
     */
    private DDS() {
        workerThread = new HandlerThread("DDSWorker");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
    }

    /**
     * Returns the process-wide instance, creating it, and with it the worker thread, on the first
     * call.
     */
    public synchronized static DDS getInstance() {

        if (instance == null) {
            synchronized (DDS.class) {
                if (instance == null) {
                    instance = new DDS();
                }
            }
        }
        return instance;
    }

    public synchronized void init(
            @NonNull final Context context,
            @NonNull final DDSConfig config,
            @NonNull final DDSInitListener initListener,
            @NonNull final DDSAuthListener authListener
    ) {
        AILog.i("DDS", "====> init. Version: " + getVersionName());

        // A flag file of at least 10 characters without "exit", such as the millisecond timestamp
        // writeFlagFile leaves after sys.kernel.ready, makes init run releaseSync first;
        // releaseSync does nothing unless runState is 1. A read that throws IOException is only
        // logged and init carries on.
        try {
            String exitFlag = FileUtils.readFile(context.getFilesDir().toString() + "/dds/exit_flag");
            if (exitFlag.length() < 10 || exitFlag.contains("exit")) {
            } else {
                releaseSync();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // applyConfig, called from InitTask's constructor, reads this field rather than the
        // application context given to the task, so it must be set first.
        this.context = context;

        if (runState == 1) {
            AILog.e("DDS", "already running, ignore.");
            return;
        }

        // Constructing the task runs applyConfig on this thread, so a device name with Chinese
        // characters throws RuntimeException here while runState is still 0.
        InitTask initTask = new InitTask(context.getApplicationContext(), config, initListener, authListener);
        // Set before posting so a second init arriving while the task is queued or waiting is
        // ignored.
        runState = 1;
        workerHandler.post(initTask);

        dnsThread = new Thread() {
            @Override
            public void run() {
                AILog.i("DDS", "ddsdns start before");
                int rt = ddsdns.start(DNS_SERVER);
                AILog.i("DDS", "ddsdns start ret : " + rt);
            }
        };
        dnsThread.start();
    }

    private class ReleaseTask implements Runnable {
        /**
         * Captured when release() builds the task, so a later init that replaces agent and engine
         * does not change which instances this task stops.
         */
        private final Agent releaseAgent = agent;
        private final DdsBootloader releaseEngine = engine;

        @Override
        public void run() {
            // Resetting initStatus makes checkInitialized throw from here on.
            initStatus = INIT_COMPLETE_NONE;
            initFailed = false;
            releaseAgent.stop();
            releaseEngine.stop();
            AILog.w("DDS", "dds shutdown");
        }
    }

    /**
     * Asynchronous shutdown: agent and engine are stopped later on the worker, after any InitTask
     * still running there; only the DNS helper is stopped here, waiting up to 500 ms for its
     * thread.
     */
    public synchronized void release() {
        AILog.i("DDS", "=====> release");
        if (runState == 0) {
            AILog.e("DDS", "already release, ignore.");
        } else {
            runState = 0;

            workerHandler.post(new ReleaseTask());


            AILog.d("DDS", "ddsdns stop before");
            int rt = ddsdns.stop();
            AILog.i("DDS", "ddsdns stop ret : " + rt);

            try {
                dnsThread.join(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            AILog.i("DDS", "=====> release end");
        }
    }

    /**
     * Blocking shutdown, also called by init when exit_flag shows an unclosed run: stops the DNS
     * helper, waiting up to 2000 ms for its thread, then stops agent and engine on the calling
     * thread through waitForShutdown.
     */
    public synchronized void releaseSync() {
        AILog.i("DDS", "=====> release sync");
        if (runState == 0) {
            AILog.e("DDS", "already release, ignore.");
        } else {
            runState = 0;

            AILog.d("DDS", "ddsdns stop before");
            int rt = ddsdns.stop();
            AILog.i("DDS", "ddsdns stop ret : " + rt);

            try {
                dnsThread.join(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            AILog.i("DDS", "=====> ddsdns stop sync end");

            waitForShutdown();
        }
    }

    public Agent getAgent() {
        return this.agent;
    }

    /**
     * Throws until a kernel readiness topic has set initStatus.
     */
    public DDSUpdater getUpdater() throws DDSNotInitCompleteException {
        checkInitialized();
        return this.updater;
    }

    /**
     * Only starts authentication; the outcome arrives as local_auth.finish and is passed to the
     * DDSAuthListener given to init.
     */
    public void doAuth() throws DDSNotInitCompleteException {

        checkInitialized();

        Agent agent = getAgent();
        BusClient busClient = agent.getBusClient();
        busClient.publish("local_auth.start");
    }

    public String getDeviceName() throws DDSNotInitCompleteException {

        checkInitialized();

        // The reply bytes are decoded with the platform default charset; a null result or null
        // body yields an empty string.
        BusClient.RPCResult rpcResult = getAgent().getBusClient().call("/local_auth/device/name");
        if (rpcResult != null && rpcResult.retval != null) {
            return new String(rpcResult.retval);
        } else {
            return "";
        }
    }

    public boolean updateAccessToken(String accessToken) throws DDSNotInitCompleteException {
        checkInitialized();
        Log.d("xxx", "updateAccessToken");
        BusClient.RPCResult rpcResult = getAgent().getBusClient().call("/local_auth/update_access_token", accessToken);
        // Returns true whenever the bus answered at all; the reply content is not inspected.
        return rpcResult != null;
    }

    public boolean isAuthSuccess() throws DDSNotInitCompleteException {

        checkInitialized();

        BusClient.RPCResult rpcResult = getAgent().getBusClient().call("/local_auth/check_profile_valid");
        if (rpcResult != null && rpcResult.retval != null) {
            // Only an exact "true" reply counts as success.
            return TextUtils.equals("true", new String(rpcResult.retval));
        } else {
            return false;
        }
    }

    @Deprecated
    public boolean isInitComplete() {
        // Same test as checkInitialized, returned as a boolean.
        return initStatus == INIT_COMPLETE_FULL || initStatus == INIT_COMPLETE_NOT_FULL;
    }

    public int getInitStatus() {
        // Maps the raw field onto the three public constants; any other value reads as
        // INIT_COMPLETE_NONE.
        int status = DDS.INIT_COMPLETE_NONE;
        switch (initStatus) {
            case INIT_COMPLETE_FULL:
                status = DDS.INIT_COMPLETE_FULL;
                break;
            case INIT_COMPLETE_NOT_FULL:
                status = DDS.INIT_COMPLETE_NOT_FULL;
                break;
        }
        return status;
    }

    /**
     * Takes effect in AILog and the BusClient default at once; the kernel receives the level as
     * LOG_LEVEL only at the next init.
     */
    public void setDebugMode(int logLevel) {
        this.logLevel = logLevel;
        AILog.setLogLevel(logLevel);
        BusClient.DEFAULT_LOGLEVEL = logLevel;
    }

    private void checkInitialized() throws DDSNotInitCompleteException {
        if (getInitStatus() == DDS.INIT_COMPLETE_NONE) {
            throw new DDSNotInitCompleteException();
        }
    }

    /**
     * Stops agent and engine directly on the caller's thread, then polls exit_flag every 20 ms for
     * at most 250 rounds.
     */
    private void waitForShutdown() {

        initStatus = INIT_COMPLETE_NONE;
        initFailed = false;
        if (agent != null) {
            agent.stop();
        }
        if (engine != null) {
            engine.stop();
        }
        // 轮询 files/dds/exit_flag, 内容含 @ 表示dds进程已退出
        // 最多等待约5000ms
        for (int i = 0; i < 250; i++) {
            try {
                String timestamp = FileUtils.readFile(context.getFilesDir().toString() + "/dds/exit_flag");
                if (timestamp.contains("@")) {
                    AILog.w("DDS", "@released");
                    break;
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                AILog.w("DDS", "@releasing");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        AILog.w("DDS", "dds shutdown");
    }

    /**
     * Stores the current time in milliseconds (13 digits), which meets init's length-10 test and
     * contains neither "exit" nor "@".
     */
    private void writeFlagFile(String file) {
        try {
            FileUtils.writeFile(String.valueOf(System.currentTimeMillis()), file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Built on init's thread, where it creates agent, engine and updater and completes the config;
     * run executes on the worker and stays there until the kernel reports ready, fails or times
     * out.
     */
    private class InitTask implements Runnable {

        private DDSInitListener initListener;
        private DDSAuthListener authListener;
        private String filesDir;

        public InitTask(
                @NonNull final Context context,
                @NonNull final DDSConfig config,
                @NonNull final DDSInitListener initListener,
                @NonNull final DDSAuthListener authListener) {
            this.initListener = initListener;
            this.authListener = authListener;
            agent = new Agent(context);
            //加入所有需要的配置
            applyConfig(config);
            engine = new DdsBootloader(context, config);
            updater = new DDSUpdater(context, config, agent);

            filesDir = context.getFilesDir().toString();
        }

        /**
         * Draws a port from 50000 to 59999 and recurses until isPortAvailable succeeds; e.g.
         * nextInt returning 1234 gives port 51234.
         */
        private int pickFreePort() {
            Random random = new Random();
            int port = random.nextInt(10000) + 50000;
            if (isPortAvailable(port)) {
                AILog.d("DDS", "端口生成成功");
                return port;
            } else {
                AILog.d("DDS", "端口被占用--正在尝试重新生成端口");
                return pickFreePort();
            }
        }

        private boolean isPortAvailable(int port) {
            ServerSocket socket = null;
            try {
                socket = new ServerSocket();
                socket.setReuseAddress(true);
                InetSocketAddress address = new InetSocketAddress("127.0.0.1", port);
                socket.bind(address);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                AILog.d("DDS", "=====finall");
                if (socket != null) {
                    try {
                        AILog.d("DDS", "=====socket关闭");
                        socket.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return true;
        }

        /**
         * Matches any single character from U+4E00 to U+9FA5, so one such character anywhere in
         * the name is enough to reject it.
         */
        private boolean containsChinese(String str) {
            String regex = "[\u4e00-\u9fa5]";
            Pattern pat = Pattern.compile(regex);
            Matcher mat = pat.matcher(str);
            return mat.find();
        }

        /**
         * Writes derived entries into the caller's own config object, so the values stay visible
         * to it after init.
         */
        private void applyConfig(DDSConfig config) {
            if (TextUtils.equals("none", config.getConfig(DDSConfig.K_AUTH_TYPE))) {
                //none 模式下  随便填个access token
                config.addConfig(DDSConfig.K_ACCESS_TOKEN, "geComesHere");
            }

            //日志级别:

            config.addConfig("LOG_LEVEL", logLevel);

            //计算apk签名
            String signature = DeviceInfoHelper.getAppSignature(context);
            config.addConfig(DDSConfig.K_AUTH_SIGNATURE, signature);

            /*
              S_CODE: 通过PackageName+证书数字签名组装而成。
              格式：S_CODE=PackageName:数字签名
            */
            config.addConfig("S_CODE", context.getPackageName() + ":" + DeviceInfoHelper.getAppSignature(context));

            //构建平台所需参数
            String deviceId = config.getConfig(DDSConfig.K_DEVICE_ID);
            // A device name is optional; only a non-empty one is checked.
            String deviceName = config.getConfig(DDSConfig.K_DEVICE_NAME);

            if (!TextUtils.isEmpty(deviceName)) {
                if (containsChinese(deviceName)) {
                    throw new RuntimeException("deviceName is " + deviceName + ", can not contains chinese!");
                }
            }

            String authParams = DeviceInfoHelper.buildAuthParams(context, deviceId, deviceName);
            config.addConfig("DEVICE_INFO", authParams);

            // Only the exact string "true" enables a random port; otherwise the current
            // BUS_SERVER_ADDR is passed on unchanged.
            boolean enableDynamicPort = TextUtils.equals("true", config.getConfig(DDSConfig.K_ENABLE_DYNAMIC_PORT));
            if (enableDynamicPort) {
                BUS_SERVER_ADDR = "127.0.0.1:" + pickFreePort();
            }

            config.addConfig("LBRIDGE_ADDR", BUS_SERVER_ADDR);
            AILog.i("DDS", "config->" + config.toString());
        }

        @Override
        public void run() {
            // The subscriber counts down this captured object, so it stays tied to the latch this
            // run waits on.
            final CountDownLatch latch = readyLatch;
            int errorCode = engine.start();
            // An engine error is reported but the task still subscribes and waits; initFailed then
            // suppresses the timeout callback and leads to release afterwards.
            if (errorCode != 0) {
                initListener.onError(errorCode, errorMessages[errorCode - 1]);
                initFailed = true;
            }
            agent.subscribe(new String[]{"sys.hybrid.missing", "sys.kernel.ready", "local_auth.finish"}, new MessageObserver() {
                @Override
                public void onMessage(String topic, String message) {
                    AILog.d("DDS", "agent: " + topic);
                    if (topic.equals("sys.hybrid.missing")) {
                        // Drops the sticky copy of this topic before recording partial readiness;
                        // onInitComplete receives false here.
                        agent.getBusClient().removeSticky(topic);
                        initStatus = INIT_COMPLETE_NOT_FULL;
                        latch.countDown();
                        initListener.onInitComplete(initStatus == INIT_COMPLETE_FULL);
                    } else if (topic.equals("sys.kernel.ready")) {
                        agent.getBusClient().removeSticky(topic);
                        // Full readiness: onInitComplete receives true, then the timestamp flag
                        // file is written, which the hybrid.missing branch does not do.
                        initStatus = INIT_COMPLETE_FULL;
                        latch.countDown();

                        AILog.d("DDS", "sys.kernel.ready countdown latch");


                        initListener.onInitComplete(initStatus == INIT_COMPLETE_FULL);
                        writeFlagFile(filesDir + "/dds/exit_flag");
                    } else if (topic.equals("local_auth.finish") && authListener != null) {
                        try {
                            JSONObject jobj = new JSONObject(message);
                            String state = jobj.optString("state");
                            if (TextUtils.equals(state, "success")) {
                                authListener.onAuthSuccess();
                            } else if (TextUtils.equals(state, "failed")) {
                                String errId = jobj.optString("errId");
                                String errInfo = jobj.optString("error");
                                AILog.e("DDS",
                                        "\n==================================================" +
                                        "\n====================授权失败=======================" +
                                        "\n=============apk 版本 -> " + DeviceInfoHelper.getAppVersionName(context) +
                                        "\n============apk SHA256-> " + DeviceInfoHelper.getAppSignature(context) +
                                        "\n============apk packageName -> " + context.getPackageName() +
                                        "\n============errorId -> " + errId +
                                        "\n============errorInfo -> " + errInfo +
                                        "\n==================================================");
                                authListener.onAuthFailed(errId, errInfo);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            agent.start();
            try {
                // Waits up to 600 seconds; after an engine error a timeout is not reported a
                // second time because initFailed is already true.
                if (!readyLatch.await(600, TimeUnit.SECONDS) && !initFailed) {
                    initListener.onError(ERROR_KERNEL_READY_TIMEOUT, "");
                    initFailed = true;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (initFailed) {
                // release() posts a ReleaseTask onto this same worker, so the shutdown runs right
                // after this task returns.
                release();
            } else {
                // The used latch is already at zero, so the next init needs a new one to wait on.
                readyLatch = new CountDownLatch(1);
                AILog.w("DDS", "dds running");
            }
        }
    }
}
