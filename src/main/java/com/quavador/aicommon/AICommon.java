/*
 * Sets up the shared services the AI modules rely on, once at startup. An init overload records
 * the debug flag, then initializes storage, networking, logging, utilities, location, server
 * signature, internal communication and wake-threshold loading in a fixed order. The two overloads
 * run the same steps, except that only the two-argument form also calls initMultiModeInputer. The
 * debug flag is static state shared with the logging setup, so it has to be set before the log
 * configuration is built.
 */
package com.quavador.aicommon;

import android.content.Context;
import android.support.annotation.NonNull;

import com.quavador.aidatastorage.BaseStorage;
import com.quavador.ailocation.AILocation;
import com.quavador.ainetwork.AINetwork;
import com.quavador.ainetwork.InitializationConfig;
import com.quavador.ainetwork.OkHttpNetworkExecutor;
import com.quavador.ainetwork.cache.DBCacheStore;
import com.quavador.ainetwork.cookie.DBCookieStore;
import com.quavador.aiwakethresh.WakeThreshUtil;
import com.quavador.ipc.internal.binder.InternalCommManager;
import com.quavador.lyra.ailog.AILog;
import com.quavador.lyra.ailog.LogConfiguration;
import com.quavador.lyra.ailog.formatter.tag.TraceableTagFormatter;
import com.quavador.lyra.ailog.interceptor.BlackListTagsFilterInterceptor;
import com.quavador.lyra.ailog.printer.AndroidPrinter;
import com.quavador.lyra.ailog.printer.IPrinter;
import com.quavador.util.Utils;
import com.quavador.util.server.ServerInitialize;

/**
 * AI模块公共配置信息
 */
public class AICommon {
    private static final String TAG = "AICommon";
    /**
     * Written only by the init overloads and read through isDebug, so it reflects whichever init
     * call ran last; it stays false until init runs.
     */
    private static boolean mIsDebug = false;

    //AILog日志文件大小默认值为100MB
    public static final long LOG_FILE_SIZE = 100 * 1024 * 1024;

    private static void initAINetwork(@NonNull Context context) {
        // Both timeouts are 30 * 1000. The cache and cookie stores are built but switched off with
        // setEnable(false), and requests go through the OkHttp executor.
        AINetwork.initialize(InitializationConfig.newBuilder(context)
                .connectionTimeout(30 * 1000)
                .readTimeout(30 * 1000)
                .cacheStore(new DBCacheStore(context).setEnable(false))
                .cookieStore(new DBCookieStore(context).setEnable(false))
                .networkExecutor(new OkHttpNetworkExecutor())
                .build());
    }


    private static void initAILog(@NonNull Context context) {
        LogConfiguration logConfig;
        // Chooses the configuration from mIsDebug, so init must store the flag before this method
        // runs.
        if (isDebug()){
            // Uses the lowest possible int as the log level; only debug mode adds
            // printStackTrace(4).
            logConfig = new LogConfiguration.Builder()
                    .setLogLevel(Integer.MIN_VALUE)
                    .setTag("AILog")
                    .printStackTrace(4)
                    .setTagFormatter(new TraceableTagFormatter())
                    .build();
        }else {
            //非调试模式下过滤黑名单中的TAG
            logConfig = new LogConfiguration.Builder()
                    .setLogLevel(Integer.MIN_VALUE)
                    .setTag("AILog")
                    .setTagFormatter(new TraceableTagFormatter())
                    .addInterceptor(new BlackListTagsFilterInterceptor( "blacklist1","blacklist2", "blacklist3"))
                    .build();
        }


        IPrinter androidPrinter = new AndroidPrinter();

        // Only the Android printer is registered, so log output goes to that single printer.
        AILog.initialize(logConfig, new IPrinter[]{androidPrinter});

    }

    public static boolean isDebug() {
        return mIsDebug;
    }

    /**
     * AI公共配置信息初始化
     * @param context 上下文
     */
    public static void init(@NonNull Context context,boolean isDebug) {
        // Set first because initAILog reads this flag through isDebug.
        mIsDebug = isDebug;
        // Storage comes before the other steps; UrlParam reads its server addresses from
        // BaseStorage.getPublic.
        BaseStorage.initialize(context);
        initAINetwork(context);
        initAILog(context);
        Utils.init(context);
        initAILocation(context);
        initServerSignature(context);
        initMultiModeInputer(context);
        initPrivateComm(context);
        initLoadWakeThresh(context);
    }

    /**
     * AI公共配置信息初始化，不初始化多模输入
     * @param context 上下文
     * @param isLauncher 未使用
     */
    public static void init(@NonNull Context context,boolean isDebug,boolean isLauncher) {
        // Runs the same sequence as the two-argument init, minus initMultiModeInputer.
        mIsDebug = isDebug;
        BaseStorage.initialize(context);
        initAINetwork(context);
        initAILog(context);
        Utils.init(context);
        initAILocation(context);
        initServerSignature(context);
        initPrivateComm(context);
        initLoadWakeThresh(context);
    }

    private static void initAILocation(Context context) {
        AILocation.getInstance().init(context);
        // init must run on the shared AILocation instance before openLocation.
        AILocation.getInstance().openLocation();
    }

    private static void initServerSignature(Context context) {
        ServerInitialize.init(context);
    }

    private static void initMultiModeInputer(Context context) {

    }

    private static void initPrivateComm(Context context) {
        InternalCommManager.getInstance().init(context);
    }
    private static void initLoadWakeThresh(Context context){
        WakeThreshUtil.initLoad(context);
   }
}
