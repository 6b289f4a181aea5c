/*
 * Chooses the AMap API key matching the running app's signing certificate. Callers register
 * certificate SHA-1 to key pairs on the singleton with appendKey, then call setTheApiKey. That
 * method hashes the package's first signature and looks the fingerprint up. If found, it installs
 * the key on both the location client and the services settings.
 */
package com.quavador.dataservice.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.quavador.lyra.ailog.AILog;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.ServiceSettings;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 *
 * 根据不同应用签名 赋予不同的高德ApiKey
 */
public class AmapLocationApiKeySettings {

    private static final String TAG = "AmapLocationApiKeySettings";
    /**
     * volatile makes double-checked locking in getInstance publish a fully constructed instance to
     * other threads.
     */
    private static volatile AmapLocationApiKeySettings sInstance = null;

    /**
     * Keys must be uppercase hex byte pairs joined by colons, exactly as getSignSha1 formats them,
     * or lookups miss.
     */
    private Map<String, String> mSha1KeyMap;

    private AmapLocationApiKeySettings() {
        mSha1KeyMap = new HashMap<>();
    }

    public static AmapLocationApiKeySettings getInstance() {
        if (sInstance == null) {
            synchronized (AmapLocationApiKeySettings.class) {
                if (sInstance == null) {
                    sInstance = new AmapLocationApiKeySettings();
                }
            }
        }
        return sInstance;
    }

    /**
     * @param sha1 例如:XX:XX:XX:XX:XX:XX:XX:XX:XX:XX:XX:XX:XX:XX:XX:XX:XX:XX:XX:XX;
     * @param key  高德ApiKey
     * @return AmapLocationApiKeySettings
     */
    public AmapLocationApiKeySettings appendKey(String sha1, String key) {
        // Registering the same sha1 again replaces its earlier key. Returning this lets calls be
        // chained.
        mSha1KeyMap.put(sha1, key);
        return this;
    }

    /**
     * @return true 表示 赋值过ApiKey
     */
    public boolean setTheApiKey(Context context) {
        boolean result = false;
        String signSha1 = getSignSha1(context);
        if (TextUtils.isEmpty(signSha1)) {
            AILog.d(TAG, "sha1 is null");
            return result;
        }
        String appKey = mSha1KeyMap.get(signSha1);
        if (TextUtils.isEmpty(appKey)) {
            AILog.d(TAG, "api key is null");
            return result;
        }
        result = setAmapLocationApiKey(appKey);
        return result;
    }

    /**
     * @param key 高德key
     * @return true 表示赋值成功
     */
    private boolean setAmapLocationApiKey(String key) {
        AILog.e(TAG, "高德key");
        AMapLocationClient.setApiKey(key);
        ServiceSettings.getInstance().setApiKey(key);
        return true;
    }

    //获取签名的SHA1值
    private String getSignSha1(Context context) {

        if (context == null) {
            AILog.d(TAG, "context is null");
            return null;
        }
        try {
            //包管理
            PackageManager pm = context.getPackageManager();
            // GET_SIGNATURES asks the package manager to include signing certificates in the
            // returned PackageInfo.
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            //获取签名
            Signature signature = packageInfo.signatures[0];
            //获取sha1
            byte[] signatureByte = signature.toByteArray();
            MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
            byte[] sha1bytes = messageDigest.digest(signatureByte);
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < sha1bytes.length; i++) {
                // Masking with 0xFF stops sign extension: byte -1 becomes "FF" rather than
                // "FFFFFFFF". Byte 10 gives "a", upper-cased to "A", then padded below to "0A".
                String hexString = Integer.toHexString(0xFF & sha1bytes[i]).toUpperCase(Locale.US);
                if (hexString.length() == 1)
                    sb.append('0');
                sb.append(hexString);
                sb.append(':');
            }
            // Drops the trailing colon, so a 20-byte digest becomes 59 characters: 40 hex digits
            // and 19 colons.
            String result = sb.substring(0, sb.length() - 1);
            AILog.d(TAG, "sha1///" + result);
            return result;
        } catch (Exception e) {
            // Any failure here makes the method return null, which setTheApiKey treats as no
            // signature.
            AILog.e(TAG, "Exception", e);
        }
        return null;
    }
}
