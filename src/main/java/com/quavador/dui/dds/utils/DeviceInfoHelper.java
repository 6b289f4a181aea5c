/*
 * Static helpers that gather app and device facts: a SHA-256 fingerprint of the app signature, the
 * app label and version, the screen size, the build type and a device id. getDeviceId prefers a
 * UUID derived from IMEI and serial when the phone-state permission is granted, and falls back to
 * DeviceIdProvider otherwise. buildAuthParams combines all of these into a DeviceInfo and returns
 * its string form.
 */
package com.quavador.dui.dds.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;

import com.quavador.aiutils.device.DeviceUtil;
import com.quavador.dui.dds.auth.DeviceInfo;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class DeviceInfoHelper {

    public static String getAppSignature(Context context) {
        try {
            // The loop below returns on its first pass, so only the first signature is hashed. The
            // method returns "" when there is no signature or when the package lookup or digest
            // creation fails.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 64);

            int idx = 0;

            for(; idx < packageInfo.signatures.length; ++idx) {
                Signature signature = packageInfo.signatures[idx];
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                digest.update(signature.toByteArray());
                byte[] bytes = digest.digest();
                return bytesToHex(bytes);
            }
        } catch (PackageManager.NameNotFoundException e) {
        } catch (NoSuchAlgorithmException e) {
        }

        return "";
    }

    public static String bytesToHex(byte[] bytes) {
        return bytesToHex(bytes, true);
    }

    /**
     * toHexString sign-extends negative bytes, so byte -1 gives "ffffffff", which is trimmed to
     * the last two characters "ff". A single digit is padded, so 10 gives "a", then "0A". With
     * addDot, {0x0A, 0xFF} gives "0A:FF". An empty array gives "".
     */
    public static String bytesToHex(byte[] bytes, boolean addDot) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);

        for(int i = 0; i < bytes.length; ++i) {
            String s = Integer.toHexString(bytes[i]);
            int length = s.length();
            if(length == 1) {
                s = "0" + s;
            }

            if(length > 2) {
                s = s.substring(length - 2, length);
            }

            sb.append(s.toUpperCase());
            if(addDot && i < bytes.length - 1) {
                sb.append(':');
            }
        }

        return sb.toString();
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = null;
        PackageManager pm = null;

        try {
            pm = context.getApplicationContext().getPackageManager();
            info = pm.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }

        // The label is cast to String, so a label that is a different CharSequence type fails
        // here.
        return (String) pm.getApplicationLabel(info);
    }

    /**
     * The app's versionName, or "" when the package is unknown.
     */
    public static String getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getScreenSize(Context context) {
        int[] whsize = DeviceUtil.getScreenResolution(context);
        // Joins the two values as first*second, so {1080, 1920} gives "1080*1920".
        return whsize[0] + "*" + whsize[1];
    }

    public static boolean isPhoneStatePermissionDenied(Context context) {
        PermissionUtils permissionUtils = new PermissionUtils(context);
        return permissionUtils.isAnyPermissionDenied(Manifest.permission.READ_PHONE_STATE);
    }

    public static String getDeviceId(Context context) {

        String deviceId;
        if (isPhoneStatePermissionDenied(context)) {
            deviceId = DeviceIdProvider.getDeviceId(context);
        } else {
            String imei = DeviceUtil.getImei(context.getApplicationContext());
            String serial = Build.SERIAL;

            // DeviceIdProvider is used when the permission is denied or when neither IMEI nor
            // serial is available.
            if (TextUtils.isEmpty(imei) && TextUtils.isEmpty(serial)) {
                deviceId = DeviceIdProvider.getDeviceId(context);
            } else {
                String strId;
                if (TextUtils.isEmpty(imei)) {
                    strId = "unkown";
                } else {
                    strId = imei;
                }

                if (TextUtils.isEmpty(serial)) {
                    serial = "unkown";
                }

                // A name-based UUID is a hash of the bytes, so the same IMEI and serial always
                // give the same id. An empty part is replaced by "unkown" so that one value alone
                // is enough.
                UUID deviceUuid = UUID.nameUUIDFromBytes((strId + serial).getBytes());
                String uuid = deviceUuid.toString();
                deviceId = uuid;
            }
        }


        return deviceId;
    }

    public static String buildAuthParams(Context context, String deviceId, String deviceName) {
        DeviceInfo deviceInfo = new DeviceInfo();
        String appName = getAppName(context);
        deviceInfo.applicationLabel = appName;
        String versionName = DeviceUtil.getVersionName(context);
        deviceInfo.applicationVersion = versionName;
        String device = Build.DEVICE;
        deviceInfo.buildDevice = device;
        String manufacture = Build.MANUFACTURER;
        deviceInfo.buildManufacture = manufacture;
        String model = Build.MODEL;
        deviceInfo.buildModel = model;
        String sdkInt = String.valueOf(Build.VERSION.SDK_INT);
        deviceInfo.buildSdkInt = sdkInt;
        String screenSize = getScreenSize(context);
        deviceInfo.displayMatrix = screenSize;
        String packageName = context.getPackageName();
        deviceInfo.packageName = packageName;
        // A null or empty deviceId is replaced by a computed one; a caller-supplied id is used as
        // given.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = getDeviceId(context);
            deviceInfo.deviceId = deviceId;
        } else {
            deviceInfo.deviceId = deviceId;
        }

        deviceInfo.deviceName = deviceName;
        String platform = "android";
        deviceInfo.platform = platform;
        String buildType = getBuildType(context);
        deviceInfo.buildVariant = buildType;

        return deviceInfo.toString();
    }

    public static String getBuildType(Context context) {
        String buildType = "release";

        try {
            ApplicationInfo appInfo = context.getApplicationInfo();
            // Bit value 2 of the application flags selects "debug". Any exception while reading
            // the flags keeps the default "release".
            boolean isDebug = (appInfo.flags & 2) != 0;
            buildType = isDebug ? "debug" : "release";
        } catch (Exception exception) {
        }

        return buildType;
    }
}
