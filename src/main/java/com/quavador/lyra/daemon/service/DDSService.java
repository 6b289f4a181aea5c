/*
 * Runs a foreground Android service that starts the DDS speech engine and keeps it authorised.
 * onCreate shows a notification and starts InitThread, which copies the wake-up model out of
 * assets and resolves the device id off the main thread, then posts initDDS back to the main
 * looper. initDDS builds a DDSConfig from system properties, shared keys and files, and passes it
 * to DDS.init with this service as both init and auth listener. A full init leads to doAuth;
 * success turns on wake-up and sets the speech engine's flags, while failure warns once and asks
 * for auth again. mDestroyed, set in onDestroy, keeps late callbacks from reaching the released
 * engine.
 */
package com.quavador.lyra.daemon.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.quavador.aidatastorage.MultiProcessStorage;
import com.quavador.aidatastorage.keys.AiKeys;
import com.quavador.aidatastorage.keys.OnKeyChangedListener;
import com.quavador.dui.dds.DDS;
import com.quavador.dui.dds.DDSAuthListener;
import com.quavador.dui.dds.DDSConfig;
import com.quavador.dui.dds.DDSInitListener;
import com.quavador.dui.dds.exceptions.DDSNotInitCompleteException;
import com.quavador.library.daemon.DaemonLibrary;
import com.quavador.lyra.ailog.AILog;
import com.quavador.lyra.daemon.R;
import com.quavador.lyra.daemon.receiver.DaemonReceiver;
import com.quavador.lyra.daemon.utils.MediaPlayerCtrl;
import com.quavador.lyra.daemon.utils.SoundPoolCtrl;
import com.quavador.lyra.daemon.utils.ToastUtils;
import com.quavador.speech.SpeechEngine;
import com.quavador.util.AppInfoUtils;
import com.quavador.util.ConfigUtil;
import com.quavador.util.DeviceUtil;
import com.quavador.util.PrefUtil;
import com.quavador.util.Utils;
import com.dorbevan.common.util.FileUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The service is its own init and auth listener, so after initDDS hands it to DDS.init, the engine
 * reports back through the callback methods below.
 */
public class DDSService extends Service implements DDSInitListener, DDSAuthListener {
    private final static String TAG = "DDSService";
    /**
     * Used both as the foreground notification id and as the request code of the notification's
     * click PendingIntent.
     */
    private final static int SERVICE_NOTIFICATION_ID = 230015;
    private final static String DEFAULT_DEVICE_INFO = "{\"platform\":\"screenx\"}";
    /**
     * Action put on the broadcast that DaemonReceiver gets when the notification is tapped.
     */
    private final static String NOTIFI_CLICK_ACTION = "com.quavador.lyradaemon.action.NOTIFI_CLICK_ACTION";

    /**
     * Empty until InitThread sets it. While it is empty, createConfig falls back to Build.SERIAL
     * and onAuthFailed picks the unique-id failure message.
     */
    private String mUniqueDeviceId = ""; //设备号
    /**
     * Main-looper handler that InitThread and onAuthFailed use to move their work onto the main
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Cleared after the first auth failure, so the toast and spoken warning appear once per
     * service instance even though every failure retries auth.
     */
    private boolean isShowAuthFailedToast = true;
    /**
     * volatile so the write in onDestroy is seen by code on other threads. The posted initDDS
     * runnable and the key-change listener check it before touching DDS.
     */
    private volatile boolean mDestroyed = false;

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand");
        // If the process dies after a start, the system recreates the service and redelivers the
        // last intent, so onCreate runs the whole init again.
        return Service.START_REDELIVER_INTENT;
    }

    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate");
        super.onCreate();
        // Goes to the foreground at once, before the slow work on InitThread, so the notification
        // is up while initialisation runs.
        startForeground(SERVICE_NOTIFICATION_ID, getForegroundNotification());
        // Asset copying and device-id lookup stay off the main thread; InitThread posts initDDS
        // back to the main looper when it is done.
        new InitThread().start();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        super.onDestroy();

        stopForeground(true);
        // Set before release so a pending initDDS post or a later key change sees the flag and
        // leaves the released engine alone.
        mDestroyed = true;
        DDS.getInstance().release();
    }

    private Notification getForegroundNotification() {

        Intent intentClick = new Intent(this, DaemonReceiver.class);
        intentClick.setAction(NOTIFI_CLICK_ACTION);
        // FLAG_UPDATE_CURRENT reuses the PendingIntent for this request code instead of creating a
        // second one on each rebuild.
        PendingIntent clickIntent = PendingIntent.getBroadcast(this, SERVICE_NOTIFICATION_ID,
                intentClick, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder = new Notification.Builder(getApplicationContext());
        // From Android 8 a foreground notification must name a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android 8 and later the channel id is TAG. Creating a channel that already exists
            // does not add a duplicate, and IMPORTANCE_LOW keeps the notification silent.
            getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                    TAG, getString(R.string.voice_running), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(getApplicationContext(), TAG);
        }
        return builder
                .setContentTitle(getString(R.string.voice_running))
                .setContentText(getString(R.string.asr_running))
                .setContentIntent(clickIntent)
                .build();
    }

    /**
     * 初始化语音能力
     */
    private void initDDS() {
        Log.d(TAG, "init DDS");
        // The ro_log_level property sets the verbosity of both AILog and the DDS debug mode; it
        // defaults to Log.VERBOSE when unset.
        int logLevel = ConfigUtil.readProp(this, "ro_log_level", Log.VERBOSE);
        Log.d(TAG, "log_level:" + logLevel);
        AILog.updateLogLevel(logLevel);
        DDS.getInstance().setDebugMode(logLevel);

        // 2.生成默认配置
        DDSConfig config = createConfig();
        // 3.初始化DDS实例
        DDS.getInstance().init(getApplicationContext(), config, this, this);
        // Publishes values from the same config on a separate thread, so init does not wait on the
        // storage writes.
        shareStatisticInfo(config);

        // createConfig reads the reverse-channel key only once. This subscription forwards later
        // changes to the running agent.
        registerReverseAudioChannelChanged();  // 监听反声道配置的变化
    }

    private void registerReverseAudioChannelChanged(){
        AiKeys.subscribeKeyChange(new OnKeyChangedListener() {
            @Override
            public void onKeyChanged(String key, String newValue) {
                Log.d(TAG, "registerReverseAudioChannelChanged  -> dds setKey  newValue=" + newValue);
                // Key changes can still arrive after onDestroy has released the engine, so they
                // are dropped once the service is destroyed.
                if (mDestroyed) {
                    return;
                }
                DDS.getInstance().getAgent().setReversedChannel(newValue);
            }
        }, "speech.is.reverse.audio.channel");
    }

    @Override
    public void onAuthSuccess() {
        Log.d(TAG, "onAuthSuccess");
        // The initialisation flag is set first. setAuthSucceed(true) below runs only after the
        // wake-up setup, and it still runs if that setup threw.
        SpeechEngine.getInputer().getHawk().setInitializeFinished(true);  //语音认证成功之后，向对应SpeechImpl接口添加初始化完成的标志
        DDS.getInstance().getAgent().publishSticky("voice.ready");
        try {
            DDS.getInstance().getAgent().getWakeupEngine().enableWakeup();
            DDS.getInstance().getAgent().getWakeupEngine().enableOneShot();
            // ro_vad_pausetime is read as a string, default "300", and parsed with Long.valueOf,
            // so it must hold a decimal integer.
            DDS.getInstance().getAgent().getASREngine().setVadPauseTime(Long.valueOf(ConfigUtil
                    .readProp(this, "ro_vad_pausetime", "300")));

            boolean is_use_default_2mic = ConfigUtil.readProp(DaemonLibrary.getContext(), "is_use_default_2mic", false);
            // Dual-mic mode is published only when is_use_default_2mic is set. is_use_main_2mic
            // then picks mode 1; otherwise mode 0 is used.
            if (is_use_default_2mic) {
                // 激活双mic配置
                try {
                    boolean is_use_main_2mic = ConfigUtil.readProp(DaemonLibrary.getContext(), "is_use_main_2mic", false);
                    if (is_use_main_2mic) {
                        DDS.getInstance().getAgent().getBusClient().publishSticky("command://sys.action.fdm.setMode", new JSONObject().put("mode", 1).toString());
                    } else {
                        DDS.getInstance().getAgent().getBusClient().publishSticky("command://sys.action.fdm.setMode", new JSONObject().put("mode", 0).toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } catch (DDSNotInitCompleteException e) {
            e.printStackTrace();
        }

        SpeechEngine.getInputer().getHawk().setAuthSucceed(true);  //语音认证成功之后，向对应SpeechImpl接口添加认证成功的标志
        // Copies the engine's device name into public multi-process storage under device/deviceId
        // so other processes can read it.
        syncDuiDeviceName();
    }

    @Override
    public void onAuthFailed(final String errId, final String error) {
        Log.e(TAG, "onAuthFailed: " + errId + ", error:" + error);
        SpeechEngine.getInputer().getHawk().setAuthSucceed(false);  //语音认证失败之后，向对应SpeechImpl接口添加认证失败的标志

        if (isShowAuthFailedToast) {

            final String ttsString;
            // An empty device id means the id lookup in InitThread produced nothing, so that
            // failure is reported instead of a plain auth failure.
            if (TextUtils.isEmpty(mUniqueDeviceId)) {
                ttsString = getString(R.string.daemon_unqueid_failed);
            } else {
                ttsString = getString(R.string.daemon_auth_failed);
            }

            // mHandler shows the toast on the main thread whatever thread delivered the callback.
            // The same text is spoken through TTS only once the toast is shown.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(DDSService.this, ttsString,
                            new ToastUtils.OnToastShowListener() {
                                @Override
                                public void onToastShow() {
                                    SpeechEngine.getTtsEngine().speak(ttsString);
                                }
                            });
                }
            });

            isShowAuthFailedToast = false;
        }

        try {
            // Every failure asks for auth again at once. This method adds no delay and no count.
            DDS.getInstance().doAuth();
        } catch (DDSNotInitCompleteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInitComplete(boolean isFull) {
        Log.d(TAG, "onInitComplete");

        // Auth is requested only after a full init; a call with isFull false does nothing here.
        if (isFull) {
            try {
                DDS.getInstance().doAuth();
            } catch (DDSNotInitCompleteException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 同步dui设备名称到公共存储
     */
    private void syncDuiDeviceName() {
        // Any exception from reading the name or writing storage is caught, so onAuthSuccess
        // always finishes.
        try {
            String deviceId = DDS.getInstance().getDeviceName();
            AILog.d(TAG, "DDS.getInstance().getDeviceName :" + deviceId);
            MultiProcessStorage.getPublic().edit().putString("device/deviceId", deviceId).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int what, final String msg) {
        Log.e(TAG, "Init onError: " + what + ", error: " + msg);
        // Init errors are shown to the user as a short toast holding the engine's raw message, on
        // the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * share config info through the public multi-process storage
     */
    private void shareStatisticInfo(final DDSConfig config) {
        // Writes ALIAS_KEY, PRODUCT_ID and API_KEY from the built config, plus fixed device type,
        // debug flag and app version, to public storage, then logs how long the write took.
        new Thread(new Runnable() {
            @Override
            public void run() {
                long time = System.currentTimeMillis();
                String aliasKey = config.getConfig("ALIAS_KEY");
                String productId = config.getConfig("PRODUCT_ID");
                String appkey = config.getConfig("API_KEY");

                try {
                    MultiProcessStorage.getPublic().edit().putString("device/branchName", aliasKey)
                            .putString("device/productId", productId)
                            .putString("device/appkey", appkey)
                            .putString("device/deviceType", "mirror")
                            .putString("device/debug", "false")
                            .putString("device/osVersion", (AppInfoUtils.getVersionName(Utils.getContext())))
                            .apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                AILog.d(TAG, "shareStatisticInfo: cost-> " + (System.currentTimeMillis() - time));
            }
        }).start();
    }

    /**
     * 根据具体的服务器key参数 生成config配置类
     *
     * @return DDSConfig
     */
    private DDSConfig createConfig() {
        // Relies on InitThread having already set mUniqueDeviceId, because the DEVICE_ID value is
        // taken from it here.
        DDSConfig config = new DDSConfig();

        // 指定 duicore纯文本识别资源和MMCS资源存放目录.
        String externaDataFile = this.getExternalFilesDir("").getAbsolutePath() + "/dds";

        FileUtil.createDirsByFullName(externaDataFile + "/duicore" + "/touch.tmp");
        FileUtil.createDirsByFullName(externaDataFile + "/custom" + "/touch.tmp");

        AILog.w(TAG, "createConfig duicore.zip:" + externaDataFile);
        config.addConfig("DUICORE_HOME", externaDataFile + "/duicore");
        config.addConfig("CUSTOM_HOME", externaDataFile + "/custom");

        String deviceId = "";
        // If no unique id was found, Build.SERIAL is used as DEVICE_ID instead.
        if ("".equals(mUniqueDeviceId)) {  //未取到设备唯一id，使用序列号代替
            deviceId = Build.SERIAL;
        } else {
            deviceId = mUniqueDeviceId;
        }
        String productId = ConfigUtil.readProp(this, "ro_product_id", "");
        String userId = ConfigUtil.readProp(this, "ro_user_id", "");
        String aliasKey = ConfigUtil.readProp(this, "ro_default_alias_key", "");

        // In a debug build, the alias key from the property is replaced by the test alias key from
        // resources.
        if (DaemonLibrary.isDebug()) {
            aliasKey = getString(R.string.default_test_alias_key);
        }
        config.addConfig("DEVICE_ID", deviceId);
        config.addConfig("PRODUCT_ID", productId);
        config.addConfig("USER_ID", userId);
        config.addConfig("ALIAS_KEY", aliasKey);
        String productKey = ConfigUtil.readProp(this, "ro_product_key", "");
        String productSecret = ConfigUtil.readProp(this, "ro_product_secret", "");
        // Both the key and the secret must be non-empty; if either is missing, neither is added.
        if (!TextUtils.isEmpty(productKey) && !TextUtils.isEmpty(productSecret)) {
            config.addConfig("PRODUCT_KEY", productKey);
            config.addConfig("PRODUCT_SECRET", productSecret);
        }
        //是否在ASR的时候关闭唤醒的话筒
        config.addConfig("NOWAKEUP_WHEN_ASR", ConfigUtil.readProp(this, "nowakeup_when_asr", ""));
        //检测唤醒状态接口地址
        config.addConfig("RO_STATE_ADDR", ConfigUtil.readProp(this, "ro_state_addr", ""));
        //设置MMCS请求超时时间
        config.addConfig("TIMEOUT_NATIVEAPI", ConfigUtil.readProp(this, "timeout_nativeapi", 30000));
        //是否使用外部录音机
        boolean is_use_external_recorder = ConfigUtil.readProp(this, "is_use_external_recorder", false);
        // A stored preference overrides the property. The property only gives the default used
        // when no preference has been saved.
        if (PrefUtil.getBoolean(DaemonLibrary.getContext(), "is_use_external_recorder", is_use_external_recorder)) {
            config.addConfig("RECORDER_MODE", "external");
        }
        //是否使用外部回声消除
        boolean is_use_external_aec = ConfigUtil.readProp(this, "is_use_external_aec", false);
        if (is_use_external_aec) {
            config.addConfig("AEC_MODE", "external");
        }
        //麦克风类型
        String micType = AiKeys.getString("speech.mic.type", "");
        // Lookup order is the shared key, then the ro_mic_type property, then "0". For example,
        // with neither set, MIC_TYPE is "0".
        if (TextUtils.isEmpty(micType)) {
            micType = ConfigUtil.readProp(this, "ro_mic_type", "0");
        }
        AILog.d(TAG, "K_MIC_TYPE:" + micType);
        config.addConfig("MIC_TYPE", micType);

        // 是否要反声道
        String isReverseAudioChannel = AiKeys.getString("speech.is.reverse.audio.channel", "");
        // Same fallback order as the mic type. The key subscribed in
        // registerReverseAudioChannelChanged updates this value later at runtime.
        if (TextUtils.isEmpty(isReverseAudioChannel)) {
            isReverseAudioChannel = ConfigUtil.readProp(this, "is_reverse_audio_channel", "false");
        }
        AILog.d(TAG, "K_REVERSE_AUDIO_CHANNEL:" + isReverseAudioChannel);
        config.addConfig("IS_REVERSE_AUDIO_CHANNEL", isReverseAudioChannel);

        config.addConfig("AUTH_TYPE", ConfigUtil.readProp(this, "ro_auth_type",
                "profile"));
        config.addConfig("API_KEY", ConfigUtil.readProp(this, "ro_api_key", ""));
        config.addConfig("PING_TIMEOUT", ConfigUtil.readProp(this, "ping_timeout", 5000));

        // 本地dm检测超时时间
        config.addConfig("TIMEOUT_DM", 15000);

        // duicore 和 custom 资源文件名
        config.addConfig("DUICORE_ZIP", "duicore.zip");
        config.addConfig("CUSTOM_ZIP", "product.zip");

        config.addConfig("ONESHOT_MIDTIME", ConfigUtil.readProp(this, "ro_oneshot_midtime", "500"));  //自动talkin的时候的过程中的静音时长
        config.addConfig("ONESHOT_ENDTIME", ConfigUtil.readProp(this, "ro_oneshot_endtime", "0"));
        // audiotrack 播放支持类型
        /*
         * AudioManager.STREAM_VOICE_CALL     0
         * AudioManager.STREAM_SYSTEM         1
         * AudioManager.STREAM_RING           2
         * AudioManager.STREAM_MUSIC          3
         * AudioManager.STREAM_ALARM          4
         * AudioManager.STREAM_NOTIFICATION   5
         * AudioManager.STREAM_DTMF           8
         * AudioManager.STREAM_ACCESSIBILITY 10
         * AudioManager.USE_DEFAULT_STREAM_TYPE  Integer.MIN_VALUE
         */
        config.addConfig("STREAM_TYPE", Integer.valueOf(ConfigUtil.readProp(this, "ro_player_stream",
                "4")).intValue());

        config.addConfig("USE_NR", ConfigUtil.readProp(this, "is_use_nr", "true"));
        config.addConfig("TTS_CACHE", "true");
        config.addConfig("USE_GENDER", ConfigUtil.readProp(this, "is_use_gender", "true"));
        // Parsed with Integer.valueOf, so a non-numeric property value fails here. The default
        // "200" becomes the int 200.
        config.addConfig("ONESHOT_CACHE_TIME", Integer.valueOf(ConfigUtil.readProp(this,
                "ro_oneshot_cachetime", "200")).intValue());
        config.addConfig("WAKEUP_REDIALOG", "true");
        // 优先使用系统目录下的wakeup.bin, 否则使用从assets拷贝到本地的文件
        File wakeupFile = new File("/system/etc/lyra/", "wakeup.bin");
        // Prefers the system copy of wakeup.bin. Otherwise it uses the file InitThread copied from
        // assets, which is why that copy must finish before initDDS runs.
        if (wakeupFile.exists()) {
            config.addConfig("WAKEUP_BIN", "/system/etc/lyra/wakeup.bin");
        } else {
            config.addConfig("WAKEUP_BIN", getFilesDir().getParent() + "/assets/wakeup.bin");
        }

        File vadFile = new File("/system/etc/lyra/", "vad.bin");
        // VAD_BIN is set only when the system file exists; otherwise the key is left out.
        if (vadFile.exists()) {
            config.addConfig("VAD_BIN", "/system/etc/lyra/vad.bin");
        }
        String wsBridge = ConfigUtil.readProp(this, "ro_cbridge_addr", "");
        if (!TextUtils.isEmpty(wsBridge)) {
            config.addConfig("CBRIDGE_ADDR", wsBridge);
        }

        // 调试开关
        config.addConfig("WAKEUP_DEBUG", ConfigUtil.readProp(this, "ro_wakeup_debug", "false"));
        config.addConfig("ASR_DEBUG", ConfigUtil.readProp(this, "ro_asr_debug", "false"));
        config.addConfig("VAD_DEBUG", ConfigUtil.readProp(this, "ro_vad_debug", "false"));
        config.addConfig("GRAM_DEBUG", "true");
        config.addConfig("TTS_PLAY_AFTER_TIME", "0");

        config.addConfig("USE_PUSH", "false");
        config.addConfig("AUDIO_SOURCE", ConfigUtil.readProp(this, "ro_audio_source", "-1"));
        config.addConfig("AUDIOTRACK_BUFFERSIZE", ConfigUtil.readProp(this, "ro_audiotrack_buffersize",
                "-1"));
        config.addConfig("USE_AUDIOTRACK_FLUSH", "false");
        boolean isTips = Boolean.parseBoolean(ConfigUtil.readProp(this, "is_user_tips", "false"));
        boolean close_tips = true;
        if (isTips) {
            close_tips = false;
        }
        // CLOSE_TIPS is the inverse of is_user_tips: the default "false" gives "true", and "true"
        // gives "false".
        config.addConfig("CLOSE_TIPS", close_tips + "");
        //是否打开后台动态调参功能
        boolean isUseDynamicPort = ConfigUtil.readProp(this, "is_use_dynamic_port", false);
        if (isUseDynamicPort) {
            config.addConfig("ENABLE_DYNAMIC_PORT", "true");
        } else {
            config.addConfig("ENABLE_DYNAMIC_PORT", "false");
        }

        //空wav音频的播放方式: 1.SoundPool, 2.MediaPlayer, 3.TTS头部空音频
        String emptyWav = ConfigUtil.readProp(this, "ro_empty_wav", "0");
        AILog.d(TAG, "emptyWav:" + emptyWav);
        // "1" plays through SoundPool and "2" through MediaPlayer, each on its own named thread.
        // "3" only adds TTS_HEAD_NULL_WAV, default "2". Any other value, including the default
        // "0", does nothing.
        if (emptyWav.equals("1")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    new SoundPoolCtrl(DDSService.this).player();
                }
            }, "Empty-Wav-SoundPool").start();
        } else if (emptyWav.equals("2")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    new MediaPlayerCtrl(DDSService.this).player();
                }
            }, "Empty-Wav-MediaPlayer").start();
        } else if (emptyWav.equals("3")) {
            String nullHeadWav = ConfigUtil.readProp(this, "ro_null_headwav", "2");
            config.addConfig("TTS_HEAD_NULL_WAV", nullHeadWav);
        }

        //自定义多表述tts文案
        JSONObject ttsObj = new JSONObject();
        try {

            // Maps engine error codes to custom tip strings. The first two codes share the timeout
            // text and the rest share the server-error text. On a JSONException the CUSTOM_TIPS
            // setting is skipped.
            ttsObj.put("071306", getString(R.string.tips_skill_out_of_time));//响应超时
            ttsObj.put("71307", getString(R.string.tips_skill_out_of_time));//retry res
            ttsObj.put("071313", getString(R.string.tips_dui_sever_error));
            ttsObj.put("071314", getString(R.string.tips_dui_sever_error));
            ttsObj.put("071315", getString(R.string.tips_dui_sever_error));
            ttsObj.put("071300", getString(R.string.tips_dui_sever_error));

            config.addConfig("CUSTOM_TIPS", ttsObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d(TAG, "DDSService config->" + config.toString());
        return config;
    }

    /**
     * Copies the wake-up asset first, then resolves the device id, and only then posts initDDS.
     * This order ensures createConfig sees both the copied file and the id.
     */
    private class InitThread extends Thread {
        @Override
        public void run() {
            // 首先拷贝唤醒bin到应用目录
            FileUtil.copyAssetsFile(DDSService.this, "wakeup.bin", getFilesDir().getParent() + "/assets/" + "wakeup.bin");

            // 2.1获取设备ID类型配置
            String unqueType = getUnqueType();

            // 2.1.2 获取设备唯一id
            mUniqueDeviceId = DeviceUtil.getDeviceIdByType(unqueType, DDSService.this);
            AILog.w(TAG, "InitThread UniqueDeviceId is " + mUniqueDeviceId + ";" + "unqueType:" + unqueType);

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The service may have been destroyed while this thread ran, so init is
                    // skipped rather than started on a released engine.
                    if (!mDestroyed) {
                        initDDS();
                    }
                }
            });
        }
    }

    /**
     * 获取设备的id类型配置
     *
     * @return
     */
    private String getUnqueType() {
        // The device-id type comes from the ro_uniqueid_type property and defaults to "imei" when
        // it is unset.
        String unqueType = ConfigUtil.readProp(this, "ro_uniqueid_type", "imei");
        return unqueType;
    }

}
