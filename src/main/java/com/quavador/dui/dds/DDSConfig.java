/*
 * Holds the kernel configuration as a string-to-string map that DDS.init reads and extends before
 * booting. Each addConfig overload stores its value as text and returns this for chaining, and the
 * constructor pre-fills the protocol version, SDK version and DNS helper address. checkConfigs
 * enforces the required keys and the keys each auth type needs, then URL-encodes USER_ID in place.
 * The K_ constants name the keys, and DDS reads several of them back.
 */
package com.quavador.dui.dds;

import android.text.TextUtils;

import com.quavador.ailog.AILog;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Description: Dds Configuration
 */

public class DDSConfig {

    public static final String TAG = "DDSConfig";

    /**
     * Package-private and unsynchronized; a later addConfig with the same key replaces the earlier
     * value.
     */
    Map<String, String> configMap = new HashMap<String, String>();

    public DDSConfig() {

        // Pre-filled here, so the DDS_PROTOCOL_VERSION_CODE presence check in checkConfigs passes
        // for any instance built through this constructor.
        addConfig("DDS_PROTOCOL_VERSION_CODE", Version.DDS_PROTOCOL_VERSION_CODE);
        addConfig("DDS_SDK_VERSION", Version.DDS_SDK_VERSION_NAME);

        addConfig("DNS_SERVER", DDS.DNS_SERVER);

    }

    /**
     * 增加配置
     * @param key key值
     * @param value 内容
     * @return 链式调用
     */
    public DDSConfig addConfig(String key, String value) {
        configMap.put(key, value);
        return this;
    }

    /**
     * 增加配置
     * @param key key值
     * @param value 内容
     * @return 链式调用
     */
    public DDSConfig addConfig(String key, int value) {
        // e.g. addConfig("LOG_LEVEL", 4) stores "4".
        configMap.put(key, String.valueOf(value));
        return this;
    }
    /**
     * 增加配置
     * @param key key值
     * @param value 内容
     * @return 链式调用
     */
    public DDSConfig addConfig(String key, long value) {
        configMap.put(key, String.valueOf(value));
        return this;
    }
    /**
     * 增加配置
     * @param key key值
     * @param value 内容
     * @return 链式调用
     */
    public DDSConfig addConfig(String key, float value) {
        // Floats use Java's float text, e.g. 0.5f becomes "0.5".
        configMap.put(key, String.valueOf(value));
        return this;
    }

    /**
     * 获取配置
     * @param key key值
     * @return 内容值
     */
    public String getConfig(String key) {
        // Returns null for an absent key; DDS compares results with TextUtils.equals, which
        // accepts null.
        return configMap.get(key);
    }

    /**
     * 是否包含配置
     * @param key key值
     * @return 是否包含
     */
    public boolean containsConfig(String key) {
        // True even when the stored value is null.
        return configMap.containsKey(key);
    }

    @Override
    public String toString() {
        // One key='value'; line per entry inside braces, in HashMap iteration order, which is
        // unspecified.
        StringBuilder sb = new StringBuilder();
        sb.append("{\n");

        for (Map.Entry<String, String> entry : configMap.entrySet()) {
            sb.append(entry.getKey()).append("=").append("'").append(entry.getValue()).append("'").append(";\n");
        }

        sb.append("}");
        return sb.toString();
    }

    /**
     * Only the first failing rule is reported. "profile" auth needs API_KEY, "quavador_id" needs
     * ACCESS_TOKEN, and CACHE_PATH needs CACHE_SIZE.
     */
    public void checkConfigs() throws IllegalArgumentException {
        AILog.i(TAG, "checkConfigs");
        // Checks only that the keys are present, not what their values hold.
        if (!configMap.containsKey("DATA_HOME")
                || !configMap.containsKey(K_PRODUCT_ID)
                || !configMap.containsKey(K_USER_ID)
                || !configMap.containsKey("DDS_PROTOCOL_VERSION_CODE")
                || !configMap.containsKey(K_ALIAS_KEY)
                || !configMap.containsKey(K_AUTH_TYPE)
                ) {
            AILog.i(TAG, toString());
            throw new IllegalArgumentException("DDS config is invalid, lost needed params");
        } else if (TextUtils.equals(getConfig(DDSConfig.K_AUTH_TYPE), "profile")
                && !configMap.containsKey(K_API_KEY)) {
            throw new IllegalArgumentException("DDS config is invalid, lost needed params");
        } else if (TextUtils.equals(getConfig(DDSConfig.K_AUTH_TYPE), "quavador_id")
                && !configMap.containsKey(K_ACCESS_TOKEN)) {
            throw new IllegalArgumentException("DDS config is invalid, lost needed params");
        } else if (configMap.containsKey(K_CACHE_PATH) && !configMap.containsKey(K_CACHE_SIZE)) {
            AILog.i(TAG, toString());
            throw new IllegalArgumentException("DDS config is invalid, lost CACHE_SIZE");
        }


        // Reached only when USER_ID is present. The encoded value replaces the original, so a
        // second call encodes again, e.g. "a b" becomes "a+b" and then "a%2Bb".
        if (configMap.containsKey(K_USER_ID)) {
            String userId = configMap.get(K_USER_ID);
            AILog.i(TAG, "USER_ID : " + userId);
            String encode = URLEncoder.encode(userId);
            configMap.put(DDSConfig.K_USER_ID, encode);
            AILog.i(TAG, "encode " + K_USER_ID + " : " + encode);
        }
    }

    public static final String K_WAKEUP_BIN = "WAKEUP_BIN";

    public static final String K_PRODUCT_VERSION = "PRODUCT_VERSION";

    /**
     * Required by checkConfigs.
     */
    public static final String K_PRODUCT_ID = "PRODUCT_ID";

    public static final String K_ONESHOT_ENDTIME = "ONESHOT_ENDTIME";
    public static final String K_USE_UPDATE_NOTIFICATION = "USE_UPDATE_NOTIFICATION";
    public static final String K_ONESHOT_MIDTIME = "ONESHOT_MIDTIME";
    /**
     * Values this code checks for are "none", "profile" and "quavador_id".
     */
    public static final String K_AUTH_TYPE = "AUTH_TYPE";
    /**
     * Filled by DDS.init with the app signature, replacing any value the caller set.
     */
    public static final String K_AUTH_SIGNATURE = "AUTH_SIGNATURE";
    /**
     * Required by checkConfigs.
     */
    public static final String K_ALIAS_KEY = "ALIAS_KEY";
    /**
     * Required by checkConfigs when AUTH_TYPE is "profile".
     */
    public static final String K_API_KEY = "API_KEY";

    /**
     * duicore: 可选
     */
    public static final String K_DUICORE_HOME = "DUICORE_HOME";

    /**
     * 更新相关：是否开启DUICORE更新
     */
    public static final String K_USE_UPDATE_DUICORE = "USE_UPDATE_DUICORE";
    /**
     * custom: 可选
     */
    public static final String K_CUSTOM_HOME = "CUSTOM_HOME";

    public static final String K_CUSTOM_TIPS = "CUSTOM_TIPS";

    /**
     * custom: 制作回滚包的时候用来指定资源列表
     */
    public static final String K_CUSTOM_BACKUP_ZIP_USER_DEFINED = "CUSTOM_BACKUP_ZIP_USER_DEFINED";

    /**
     * duicore: 制作回滚包的时候用来指定资源列表
     */
    public static final String K_DUICORE_BACKUP_ZIP_USER_DEFINED = "DUICORE_BACKUP_ZIP_USER_DEFINED";

    /**
     * custom: 可选
     */
    public static final String K_CUSTOM_ZIP = "CUSTOM_ZIP";

    /**
     * duicore: 可选
     */
    public static final String K_DUICORE_ZIP = "DUICORE_ZIP";
    /**
     * 设备/产品相关：必填.
     */
    public static final String K_USER_ID = "USER_ID";




    /**
     * 设备/产品相关：可选. 设备名, 不能包含中文
     */
    public static final String K_DEVICE_NAME = "DEVICE_NAME";
    /* 可选,开发者平台上该设备的唯一id */
    public static final String K_DEVICE_ID = "DEVICE_ID";

    public static final String K_VAD_TIMEOUT = "VAD_TIMEOUT";
    public static final String K_VAD_DEBUG = "VAD_DEBUG";


    /**
     * checkConfigs requires CACHE_SIZE whenever this key is present.
     */
    public static final String K_CACHE_PATH = "CACHE_PATH";
    public static final String K_CACHE_SIZE = "CACHE_SIZE";

    /* 音频相关：可选。声音文件的压缩编码形式。 */
    public static final String K_AUDIO_COMPRESS = "AUDIO_COMPRESS";

    /* 音频相关：可选。音频缓冲区大小。 */
    public static final String K_AUDIO_BUFFER_SIZE = "AUDIO_BUFFER_SIZE";

    /* 音频相关：可选。系统AudioRecord的参数 */
    public static final String K_AUDIO_SOURCE = "AUDIO_SOURCE";
    public static final String K_AUDIO_SAMPLERATE = "AUDIO_SAMPLERATE";
    public static final String K_AUDIO_CHANNELCONF = "AUDIO_CHANNELCONF";

    /* 音频相关：可选。AudioTrack的缓冲区大小。 */
    public static final String K_AUDIOTRACK_BUFFERSIZE = "AUDIOTRACK_BUFFERSIZE";

    public static final String K_STREAM_TYPE = "STREAM_TYPE";
    public static final String K_RECORDER_MODE = "RECORDER_MODE";
    public static final String K_USE_AUDIOTRACK_FLUSH = "USE_AUDIOTRACK_FLUSH";

    /* 声学算法相关：可选。AEC模式。 */
    public static final String K_AEC_MODE = "AEC_MODE";
    public static final String K_USE_NR = "USE_NR";
    public static final String K_IS_REVERSE_AUDIO_CHANNEL = "IS_REVERSE_AUDIO_CHANNEL";
    /* 麦克类型：可选。 */
    public static final String K_MIC_TYPE = "MIC_TYPE";

    /* 麦克风阵列相关：可选。自定义AEC模块的配置. */
    public static final String K_MIC_ARRAY_AEC_CFG = "MIC_ARRAY_AEC_CFG";
    /* 麦克风阵列相关：可选。自定义唤醒模块的配置. */
    public static final String K_MIC_ARRAY_WAKEUP_CFG = "MIC_ARRAY_WAKEUP_CFG";

    /* 麦克风阵列相关：可选。自定义波束形成模块的配置. */
    public static final String K_MIC_ARRAY_BEAMFORMING_CFG = "MIC_ARRAY_BEAMFORMING_CFG";

    public static final String K_WAKEUP_ROUTER = "WAKEUP_ROUTER";
    public static final String K_ASR_ROUTER = "ASR_ROUTER";
    public static final String K_ASR_ENABLE_PUNCTUATION = "ENABLE_PUNCTUATION";
    public static final String K_ASR_ENABLE_TONE = "ENABLE_TONE";
    public static final String K_USE_UIAGENT = "USE_UIAGENT";

    public static final String K_ASR_DEBUG = "ASR_DEBUG";
    public static final String K_WAKEUP_DEBUG = "WAKEUP_DEBUG";

    /**
     * TTS类型配置
     */
    public static final String K_TTS_MODE = "TTS_MODE";

    public static final String K_TTS_DEBUG = "TTS_DEBUG";
    public static final String K_USE_GENDER = "USE_GENDER";
    
    /**
     * DDS.init picks a random loopback port from 50000 to 59999 only when this is exactly "true".
     */
    public static final String K_ENABLE_DYNAMIC_PORT = "ENABLE_DYNAMIC_PORT";

    /**
     * Required when AUTH_TYPE is "quavador_id". DDS.init fills in a fixed value when AUTH_TYPE is
     * "none".
     */
    public static final String K_ACCESS_TOKEN = "ACCESS_TOKEN";

    public static final String K_QUAVADOR_USER_ID = "QUAVADOR_USER_ID";
}
