/*
 * Looks up a configuration value by key, trying an external config.properties file first and the
 * app's bundled config.properties asset second, and returns the caller's default when neither has
 * the key. The external file is /sdcard/etc/lyra/config.properties when that file exists, and
 * otherwise config.properties in the directory named by a system property. The int and boolean
 * overloads turn their default into text, pass it through the string overload and parse the
 * result, so every lookup runs through that one method. Both files are read again on every call,
 * and nothing is cached between calls.
 */
package com.quavador.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.quavador.lyra.ailog.AILog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

public class ConfigUtil {
    /**
     * Log tag shared by every AILog call in this class.
     */
    private static String TAG = "ConfigUtil";

    public static final String RO_ASR_DEBUG = "ro_asr_debug";
    public static final String RO_WAKEUP_DEBUG = "ro_wakeup_debug";
    public static final String RO_VAD_DEBUG = "ro_vad_debug";

    public static final String RO_STATE_ADDR = "ro_state_addr";
    public static final String RO_USER_ID = "ro_user_id";
    public static final String RO_PRODUCT_ID = "ro_product_id";
    public static final String RO_PRODUCT_KEY = "ro_product_key";
    public static final String RO_PRODUCT_SECRET = "ro_product_secret";
    public static final String RO_API_KEY = "ro_api_key";
    public static final String RO_DEFAULT_ALIAS_KEY = "ro_default_alias_key";
    public static final String RO_CBRIDGE_ADDR = "ro_cbridge_addr";
    public static final String RO_ANIMATION_FRAME = "ro_animation_frame";
    public static final String RO_CLD_NAVI_PKG = "ro_cld_navi_pkg";
    public static final String RO_NULL_HEADWAV = "ro_null_headwav";
    public static final String RO_EMPTY_WAV = "ro_empty_wav";
    public static final String RO_AUDIO_SOURCE = "ro_audio_source";
    public static final String RO_AUDIOTRACK_BUFFERSIZE = "ro_audiotrack_buffersize";
    public static final String RO_MIC_TYPE = "ro_mic_type";
    public static final String RO_AUTH_TYPE = "ro_auth_type";
    public static final String RO_UNIQUEID_TYPE = "ro_uniqueid_type";
    public static final String RO_VIEW_SETTING_ENABLE = "ro_view_setting_enable";
    public static final String RO_PLAYER_STREAM = "ro_player_stream";
    public static final String RO_PHONE_INTERCEPT_ENABLE = "ro_phone_intercept_enable";
    public static final String RO_PHONE_INTERCEPT_URL = "ro_phone_intercept_url";
    public static final String RO_PHONE_INTERCEPT_APPKEY = "ro_phone_intercept_appkey";
    public static final String RO_PHONE_INTERCEPT_SECRETKEY = "ro_phone_intercept_secretKey";
    public static final String RO_INIT_AUTH_TIPS_TYPE = "ro_init_auth_tips_type";
    public static final String RO_INIT_AUTH_TIPS_TXT = "ro_init_auth_tips_txt";
    public static final String RO_VAD_PAUSETIME = "ro_vad_pausetime";
    public static final String RO_LOG_LEVEL = "ro_log_level";
    public static final String RO_ONESHOT_CACHETIME = "ro_oneshot_cachetime";
    public static final String RO_ONESHOT_MIDTIME = "ro_oneshot_midtime";
    public static final String RO_ONESHOT_ENDTIME = "ro_oneshot_endtime";

    public static final String IS_USER_TIPS = "is_user_tips";
    public static final String IS_USE_NR = "is_use_nr";
    public static final String IS_USE_GENDER = "is_use_gender";

    public static final String IS_USE_EXTERNAL_AEC = "is_use_external_aec";
    public static final String IS_USE_EXTERNAL_RECORDER = "is_use_external_recorder";
    public static final String NOWAKEUP_WHEN_ASR = "nowakeup_when_asr";
    public static final String PING_TIMEOUT = "ping_timeout";
    public static final String IS_REVERSE_AUDIO_CHANNEL = "is_reverse_audio_channel"; //反转MIC

    @Deprecated
    public static final String IS_USE_DEFAULT_2MIC = "is_use_default_2mic";
    public static final String IS_USE_MAIN_2MIC = "is_use_main_2mic";
    public static final String IS_USE_DYNAMIC_PORT = "is_use_dynamic_port";


    /**
     * With a null context no file is read and the default comes back untrimmed. Otherwise the
     * result is trimmed, so a stored "  8000 " returns "8000". It is null only when the key is
     * absent from both sources and the default is null.
     */
    public static String readProp(Context context, String key, String defaultValue) {
        String ret = null;

        if (context == null) {
            ret = defaultValue;
            AILog.w(TAG, "context is null" + "\t" + "property@asset["
                    + key + "]: " + defaultValue);
        } else {

            // Default location: the directory from the system property plus the fixed file name.
            String propPath = getAiosConfPath(context) + "/config.properties";
            // An existing file at this sdcard path replaces the system-property directory
            // entirely. Only existence is tested here; readability is checked below.
            File fileToTestProp = new File("/sdcard/etc/lyra/config.properties");
            if (fileToTestProp.exists()) {
                propPath = "/sdcard/etc/lyra/config.properties";
            }
            InputStream istrm = null;
            String value = null;

            // Any exception in this block is printed and ends the lookup, keeping whatever value
            // was read so far. So a failure while reading the external file means the asset is
            // never consulted and the default is used.
            try {
                File propConfFile = new File(propPath);
                // A missing, non-regular or unreadable file skips straight to the assets.
                if (propConfFile.isFile() && propConfFile.canRead()) {
                    Properties prop = new Properties();
                    InputStream fileStrm = new FileInputStream(propConfFile);
                    try {
                        // A UTF-8 reader lets the file hold non-ASCII text, which
                        // Properties.load(InputStream) would decode as ISO-8859-1.
                        Reader reader = new InputStreamReader(fileStrm, "UTF-8");
                        prop.load(reader);
                        value = prop.getProperty(key);
                        reader.close();
                    } finally {
                        fileStrm.close();
                    }
                    // A key found in the external file wins and the asset is not opened. A key
                    // present with an empty value returns "" rather than the default.
                    if (value != null) {
                        AILog.i(TAG, "property@etc[" +key+ "]: " + value);
                        return value.trim();
                    }
                }

                // Fallback: a file of the same name inside the app's assets, loaded the same way
                // as the external file.
                Resources res = context.getResources();
                if (null != res) {
                    AssetManager assetManager = res.getAssets();
                    if (null != assetManager) {
                        istrm = assetManager.open("config.properties");
                        try {
                            Reader reader = new InputStreamReader(istrm, "UTF-8");
                            Properties prop = new Properties();
                            prop.load(reader);
                            value = prop.getProperty(key);
                            reader.close();
                        } finally {
                            istrm.close();
                        }
                    } else {
                        AILog.w(TAG, "AssetManager is null" + "\t" + "property@asset["
                                + key + "]: ");
                    }
                } else {
                    AILog.w(TAG, "Resources is null" + "\t" + "property@asset["
                            + key + "]: ");
                }
                istrm.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Absent in both sources, the caller's default is used, and it is then logged and
            // trimmed like a value that was read.
            if (value == null) {
                value = defaultValue;
            }

            AILog.i(TAG, "property@asset[" + key + "]: " + value);
            if (value != null) {
                ret = value.trim();
            } else {
                ret = value;
            }
        }

        return ret;
    }

    public static int readProp(Context context, String key, int defaultValueInt) {
       // The default goes in as text, so an absent key parses back to the same number.
       String readDefaultValue = "" + defaultValueInt;
       String readVal = readProp(context, key, readDefaultValue);
        int ret = defaultValueInt;
        try {
            // A stored " 300 " arrives trimmed and yields 300. A value Integer.valueOf rejects,
            // such as "12ms" or "1.5", is printed and the default is returned.
            ret = Integer.valueOf(readVal);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    public static boolean readProp(Context context, String key, boolean defaultValueBoolean) {
        String readDefaultValue = defaultValueBoolean ? "true" : "false";
        String readVal = readProp(context, key, readDefaultValue);

        boolean ret = defaultValueBoolean;

        try {
            // Boolean.valueOf does not throw: only "true", in any letter case, gives true. So a
            // stored "yes" or "1" yields false even when the default is true.
            ret = Boolean.valueOf(readVal);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * 从System Properties中获取配置路径
     */
    private static String getAiosConfPath(Context context) {
        return SystemPropertiesProxy.get(context, "ro.quavador.lyra.conf_path", "/system/etc/lyra");
    }
}
