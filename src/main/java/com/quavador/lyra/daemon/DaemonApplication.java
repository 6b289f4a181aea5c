/*
 * Sets up the daemon process at start-up: shared libraries, statistics, the MMI controller, the
 * DDS service and, last, the view app's activity. It also plugs into the multi-process router base
 * class by registering routers, application logic and module providers through its override hooks.
 * Statistics start in two steps: collect options are set in onCreate, while the custom data
 * collector, dispatch rate and start happen only in the init-success callback. The nested
 * collector reads device identity from shared multi-process storage, so its values depend on what
 * has been stored there.
 */
package com.quavador.lyra.daemon;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.quavador.aicommon.AICommon;
import com.quavador.aidatastorage.MultiProcessStorage;
import com.quavador.aidatastorage.keys.AiKeys;
import com.quavador.ailocation.AILocation;
import com.quavador.aistatistics.AIDataCollector;
import com.quavador.aistatistics.AIStatistics;
import com.quavador.aistatistics.StatisticsListener;
import com.quavador.aistatistics.bean.AIStatisGps;
import com.quavador.aistatistics.dispatcher.collector.CollectOptions;
import com.quavador.dialog.content.LyraContextImpl;
import com.quavador.ipc.listener.OnSpeechReadyListener;
import com.quavador.library.daemon.DaemonLibrary;
import com.quavador.lyra.ailog.AILog;
import com.quavador.lyra.daemon.internal.PermissionsChecker;
import com.quavador.lyra.daemon.receiver.DaemonReceiverHandler;
import com.quavador.lyra.daemon.router.DaemonApplicationLogic;
import com.quavador.lyra.daemon.router.DaemonLocalRouterConnectService;
import com.quavador.mmi.sdk.MmiControlManager;
import com.quavador.router.MaApplication;
import com.quavador.router.core.WideRouter;
import com.quavador.router.multiprocess.BaseApplicationLogic;
import com.quavador.speech.SpeechEngine;
import com.quavador.ui.control.viewmanager.IEventTag;
import com.quavador.ui.control.viewmanager.ViewManager;
import com.quavador.util.AppInfoUtils;
import com.quavador.util.BuglyInitialization;
import com.quavador.util.ConfigUtil;
import com.quavador.util.Utils;
import com.quavador.wrapper.daemon.WrapperMain;

import org.json.JSONException;
import org.json.JSONObject;

public class DaemonApplication extends MaApplication  implements IEventTag {
    private final static String TAG = "DaemonApplication";
    /**
     * Everything after init runs inside the callback, so no collector is attached and nothing
     * starts until init reports success.
     */
    private static void initStatistic() {
        AIStatistics.getInstance().init(Utils.getContext(), new StatisticsListener() {
            @Override
            public void onInitSuccess() {
                AILog.d(TAG, "onInitSuccess: ");
                AIStatistics.getInstance().setNativeDataCollector(new AIDataCollectorImpl());
                AIStatistics.getInstance().setDefaultDispatchRate(30,300);
                AIStatistics.getInstance().start();
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("AIN-DaemonApplication", "DaemonApplication onCreate time = " + System.currentTimeMillis());
        // 初始化AiCommon
        AICommon.init(getApplicationContext(), false);
        // 初始化应用别名
        AppInfoUtils.setAppAliasName(Utils.getString(R.string.lyra_dialog_application_name));
        AIStatistics.getInstance().setNativeCollectOptions(new CollectOptions(true, true, true));
        ViewManager.getInstance().init(this);
        // 初始化自定义上下文
        LyraContextImpl mLyraDialogCustomContext = new LyraContextImpl(this);

        BuglyInitialization.initializeBugly(getApplicationContext(), "Daemon 2.6.NO_CI_210316.0", false);

        // Passes this object twice; it is both the Application and the IEventTag implementation.
        DaemonLibrary.initialize(this, this, false);
        WrapperMain.init(mLyraDialogCustomContext);

        // 预加载引擎
        SpeechEngine.preload();

        initStatistic();
        initMmi();

        // check permission
        if (!PermissionsChecker.hasDangerousPermissions(this)) {
            // Reached only when dangerous permissions are missing; the error is logged three times
            // and start-up carries on regardless.
            AILog.e(TAG, "LYRA DAEMON PERMISSION_DENIED!!!");
            AILog.e(TAG, "LYRA DAEMON PERMISSION_DENIED!!!");
            AILog.e(TAG, "LYRA DAEMON PERMISSION_DENIED!!!");
        }
        // Setting the package makes the intent explicit, so only this app's DDS service answers
        // it. From Android O a background app must use startForegroundService, and the started
        // service then has to call startForeground promptly.
        Intent ddsIntent = new Intent("com.quavador.action.DDS_SERVICE");
        ddsIntent.setPackage("com.quavador.lyra.daemon");
        // android8.0及以上系统普通服务不能在后台启动,必须使用startForegroundService()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.d("AIN-DaemonApplication", "DaemonApplication onCreate  with: startForegroundService  DDS");
            startForegroundService(ddsIntent);
        } else {
            Log.d("AIN-DaemonApplication", "DaemonApplication onCreate  with: startService  DDS");
            startService(ddsIntent);
        }
        // The receiver handler is initialised only once the speech engine reports ready; an engine
        // reboot triggers nothing here.
        SpeechEngine.getInputer().addOnSpeechReadyListener(new OnSpeechReadyListener() {
            @Override
            public void onSpeechReady() {
                DaemonReceiverHandler.getInstance().initialize(getApplicationContext());
            }

            @Override
            public void onSpeechRebooted() {

            }
        });

        // 读取设置系统设置开关
        String viewSettingDisplayable = ConfigUtil.readProp(this, "ro_view_setting_enable", "enable");
        // The property value, or "enable" when it is absent, is stored as a string so it can be
        // read through AiKeys.
        AiKeys.setString("view_setting_enable", viewSettingDisplayable);

        // Runs last, so the view is started only after all the daemon-side setup above.
        launcherView(this);
    }

    /**
     * 启动view侧
     */
    private void launcherView(Context context) {
        // An explicit component with NEW_TASK is needed because an Application context is not an
        // activity; any failure, such as the view package not being installed, is logged and
        // ignored.
        try {
            Log.d(TAG, "launcherView -> start view");
            final Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.quavador.lyra.view",
                    "com.quavador.lyraview.MainActivity"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "launcherView -> fail. errMsg:" + e.getMessage());
        }
    }


    /**
     * init runs first on the singleton; then listening is turned on for foreground and background,
     * with priority 0.
     */
    private void initMmi() {
        AILog.d(TAG, "initMmi: ");
        MmiControlManager.getInstance().init(getApplicationContext());
        MmiControlManager.getInstance().setListenEnable(true);
        MmiControlManager.getInstance().setListenBackgroundEnable(true);
        MmiControlManager.getInstance().setListenPriority(0);
    }

    /**
     * Registers this process's own router under its application id, backed by
     * DaemonLocalRouterConnectService. It then registers three remote routers that are given only
     * as package, process and service class name strings, so those apps are not linked at compile
     * time.
     */
    @Override
    public void initializeAllProcessRouter() {
        //注册当前进程路由
        WideRouter.registerLocalRouter(BuildConfig.APPLICATION_ID, BuildConfig.APPLICATION_ID, DaemonLocalRouterConnectService.class);
        WideRouter.registerRemoteRouter("com.dorbevan.bluetoothext", "com.dorbevan.bluetoothext", "com.framework.api.module.bt.router.BluetoothLocalRouterConnectService");
        WideRouter.registerRemoteRouter("com.dorbevan.carrobot.phone", "com.dorbevan.carrobot.phone", "com.dorbevan.framework.api.module.phone.router.PhoneLocalRouterConnectService");
        WideRouter.registerRemoteRouter("com.dorbevan.carrobot.wechat", "com.dorbevan.carrobot.wechat", "com.dorbevan.carrobot.wechat.input.router.WeChatRouterService");


    }

    @Override
    protected void initializeLogic() {
        addLogic(DaemonApplicationLogic.class, 999);
    }

    @Override
    protected void initializeProvider() {
        // DaemonLibrary and WrapperMain add their providers and actions to the same inherited
        // maps, DaemonLibrary first.
        DaemonLibrary.loadModules(BuildConfig.APPLICATION_ID, mProviderMap, mActionMap);
        WrapperMain.loadModule(mProviderMap, mActionMap);
    }


    @Override
    public boolean needMultipleProcess() {
        // Besides answering true, this call configures the wide router with this app's id and
        // WideRouterConnectService, so that happens whenever the base class asks.
        configWideRouter(BuildConfig.APPLICATION_ID, "com.quavador.router.core.WideRouterConnectService");
        return true;

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Binds the logic class to this app's own application id, so every registration made through
     * here targets the daemon process.
     */
    private void addLogic(Class<? extends BaseApplicationLogic> clz, int priority) {
        registerApplicationLogic(BuildConfig.APPLICATION_ID, priority, clz);
    }

    @Override
    public String getEventTag() {
        return Utils.getString(R.string.lyra_daemon_application_name);
    }

    // 注册自定义的DataCollector，用于数据统计
    private static class AIDataCollectorImpl extends AIDataCollector {
        @Override
        public String getAppKey() {
            // Each device getter reads the public multi-process store and returns null when its
            // key was never written.
            return MultiProcessStorage.getPublic().getString("device/appkey", null);
        }

        @Override
        public String getAppName() {
            return "lyra-all";
        }

        @Override
        public String getDeviceId() {
            String id = MultiProcessStorage.getPublic().getString("device/deviceId", null);
            AILog.d(TAG, "initStatistic getDeviceId: "+ id);
            return id;
        }

        @Override
        public String getDeviceType() {
            return MultiProcessStorage.getPublic().getString("device/deviceType", null);
        }


        @Override
        public boolean isDebug() {
            String debug = MultiProcessStorage.getPublic().getString("device/debug", null);
            // Only the exact string "true" counts; null, "TRUE" or "1" all give false.
            return debug != null && debug.equals("true");
        }

        @Override
        public String getOsInfo() {
            // With org.json, putting a null value removes the key, so missing storage entries are
            // left out; if neither is stored the result is {}.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("productId", MultiProcessStorage.getPublic().getString("device/productId", null));
                jsonObject.put("branchName", MultiProcessStorage.getPublic().getString("device/branchName", null));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject.toString();
        }

        @Override
        public String getAppId() {
            // Unlike the other getters, this one falls back to an empty string rather than null.
            return  MultiProcessStorage.getPublic().getString("device/productId", "");
        }

        @Override
        public AIStatisGps getGpsInfo() {
            // Returns null when no location is known; otherwise it copies the fix field by field.
            AILocation.LocationBean location = AILocation.getInstance().getLocation();
            AIStatisGps gpsInfo = null;
            if (location != null) {
                gpsInfo = new AIStatisGps();
                gpsInfo.setDirection(location.getBearing());
                gpsInfo.setSatellites(location.getSatellites());
                gpsInfo.setSpeed(location.getSpeed());
                gpsInfo.setLat(location.getLatitude());
                gpsInfo.setLng(location.getLongitude());
                gpsInfo.setTime(location.getTime());
                // Casting to short drops the fraction, so an altitude of 123.9 becomes 123.
                gpsInfo.setAltitude((short) location.getAltitude());
                gpsInfo.setAccuracy((short) location.getAccuracy());
            }
            return gpsInfo;
        }
    }
}
