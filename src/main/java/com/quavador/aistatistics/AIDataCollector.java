/*
 * Collects the app, device and OS details that statistics reports carry. Subclasses must supply
 * the app key and device type, and may override any other getter, most of which return fixed
 * defaults. The app id is the app key followed by the device id. The device id is the trimmed
 * telephony device id, or Build.SERIAL when that comes back empty.
 */
package com.quavador.aistatistics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.quavador.aistatistics.bean.AIStatisGps;
import com.quavador.util.AppInfoUtils;
import com.quavador.util.Utils;

/**
 * dui统计功能素材收集类
 */
public abstract class AIDataCollector {


    /**
     * 获取应用的appkey，由各平台自行实现
     *
     * @return
     */
    public abstract String getAppKey();


    /**
     * 获取设备类型，由各平台自行实现，命名风格 如：quavador.linyinjian.android
     *
     * @return
     */
    public abstract String getDeviceType();

    /**
     * 获取应用的名称
     *
     * @return
     */
    public String getAppName() {
        // An alias name takes priority; the installed app name from the shared context is used
        // only when the alias is null or empty.
        String name = AppInfoUtils.getAppAliasName();
        if (TextUtils.isEmpty(name)) {
            name = AppInfoUtils.getAppName(Utils.getContext());
        }
        return name;
    }


    /**
     * 获取应用的id，由appkey和设备号拼接而成，可覆写为云平台定义的id
     *
     * @return
     */
    public String getAppId() {
        // Plain concatenation with no separator, so a key "k1" and device id "123" give "k1123".
        return getAppKey() + getDeviceId();
    }

    /**
     * 获取设备的id，默认返回imei，imei为空时返回SN码，可覆写为云平台定义的id
     *
     * @return
     */

    public String getDeviceId() {
        String id = getImei(Utils.getContext());
        // getImei returns "" rather than null when nothing is available, so comparing with ""
        // covers both the missing service and a null id.
        if ("".equals(id)) {//imei 为空时采用SN码
            id = Build.SERIAL;
        }
        return id;
    }

    /**
     * 根据context获取imei，获取失败则返回空字符串""
     *
     * @param mContext
     * @return
     */
    @SuppressLint("MissingPermission")
    private String getImei(Context mContext) {
        // The system service may be null, in which case the id stays null and becomes "" below.
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String id = null;
        if (telephonyManager != null) {
            id = telephonyManager.getDeviceId();
        }
        // Trimming here means an id made only of whitespace also falls back to the serial number.
        id = id != null ? id.trim() : "";
        return id;

    }

    /**
     * 获取用户id，默认返回空字符串
     *
     * @return
     */
    public String getUserId() {
        return "";
    }

    /**
     * 获取当前系统名称，默认为dui
     *
     * @return
     */
    public String getOsType() {
        return "dui";
    }

    /**
     * 获取当前系统的版本，默认为com.quavador.lyra.daemon的版本
     *
     * @return
     */
    public String getOsVersion() {
        // Reads the version name of a separate package, not of the calling app.
        return AppInfoUtils.getVersionName(Utils.getContext(), "com.quavador.lyra.daemon");
    }

    /**
     * 获取当前手机系统的信息，默认返回空字符串
     *
     * @return
     */
    public String getOsInfo() {
        return "";
    }

    /**
     * 获取当前app的版本号
     *
     * @return
     */
    public String getAppVersion() {
        return AppInfoUtils.getVersionName(Utils.getContext());
    }


    /**
     * 获取当前的产品版本
     *
     * @return
     */
    public String getProtVersion() {
        return "0.0.1";
    }

    /**
     * 判断一个apk是否是为debug版本
     *
     * @return
     */
    public boolean isDebug() {
        return false;
    }

    /**
     * 获取渠道id，默认返回空字符串
     *
     * @return
     */
    public String getChannelId() {
        return "";
    }

    /**
     * 获取GPS信息，默认返回null
     *
     * @return
     */
    public AIStatisGps getGpsInfo() {
        return null;
    }


}
