/*
 * Gathers device identifiers, hardware facts, storage paths and app metadata as static helpers.
 * The identifier getters (IMEI, Wi-Fi MAC, storage CID, mixed id) share one pattern: they read a
 * per-key value from PrefUtil and, only when it is empty, probe the platform, sometimes retrying
 * with sleeps, then store the result so later calls skip the probe. getDeviceIdByType dispatches
 * to these by a type string, and the mixed id is built from the IMEI and Wi-Fi MAC getters. The
 * IMEI and MAC-address getters throw on the main thread and other probes sleep between retries, so
 * first calls belong on a worker thread. The remaining helpers are independent one-shot reads of
 * Build, settings, sysfs, procfs and storage statistics.
 */
package com.quavador.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.quavador.aidatastorage.MultiProcessStorage;
import com.quavador.lyra.ailog.AILog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * 获取设备相关参数
 */
public final class DeviceUtil {
    private static final String TAG = "DeviceUtil";
    /**
     * Last MAC returned by getMacAddress; each call overwrites it from the "mac_address"
     * preference before testing it, so the preference is always what decides a cache hit.
     */
    private static String cachedMacAddress = null;
    /**
     * Key under which getAuthDeviceId reads the authorization device id from the public
     * MultiProcessStorage.
     */
    public static final String SPEECH_AUTH_DEVICE_ID = "speech_auth_deviceId";

    /**
     * Null or empty type defaults to "imei". Matching is case-sensitive and unknown types return
     * "". The imei, mixid and doufeng routes pass 200 retries with 200 ms sleeps, so a first
     * uncached call can block for about 40 seconds.
     */
    public static String getDeviceIdByType(String user_id_type, Context context) {
        AILog.i(TAG,"getDeviceIdByType type:" + user_id_type);
        if (TextUtils.isEmpty(user_id_type)){
            user_id_type = "imei";
        }

        if ("imei".equals(user_id_type)){
            return getDeviceIdImei(context,200);
        }else if ("wifi".equals(user_id_type)){
            AILog.i(TAG,"getWifiMac ");

            return getWifiMac(context);
        }else if ("mixid".equals(user_id_type)){
            return tryGetDeviceIdMix(context);
        }else if ("sn".equals(user_id_type)){
            return getAndroidID(context);
        } else if ("doufeng".equals(user_id_type)){
            return getDoufenCId(context,200);
        }

        AILog.i(TAG,"getDeviceIdByType out type:" + user_id_type);
        return "";
    }

    /**
     * 读取 eMMC 的 CID 作为设备号
     */
    public static String getDoufenCId(Context context,int retryCount){
        // A stored value, including "0" from an earlier failed read, is returned without touching
        // sysfs.
        String sDeviceId = PrefUtil.getString(context,"LYRA_UNIQUE_DEVICEID_CID", "");
        if (TextUtils.isEmpty(sDeviceId)){
            BufferedReader br = null;
            // Zero is raised to one so the file is read at least once; a negative count skips the
            // loop entirely.
            if (retryCount == 0) retryCount = 1;
            for (int i = 0; i < retryCount; i++) {
                try {
                    br = new BufferedReader(new FileReader("/sys/block/mmcblk0/device/cid"));
                    sDeviceId = br.readLine();
                    Log.d(TAG, "sDeviceId = " + sDeviceId);
                } catch (Exception e) {
                    // An exception yields "0", which is non-empty, so the check below ends the
                    // loop after that first failed attempt instead of retrying.
                    sDeviceId = "0";
                } finally {
                    if (br != null) {
                        try {
                            br.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Only a null or empty line leads to a 200 ms sleep and another read, up to
                // retryCount reads in all.
                if (!TextUtils.isEmpty(sDeviceId)) {
                    break;
                }
                Sleep(200);
            }
            // Whatever the loop ended with is stored, so every later call returns it straight from
            // preferences.
            PrefUtil.setString(context,"LYRA_UNIQUE_DEVICEID_CID", sDeviceId);
        }
        return sDeviceId;
    }
    /**
     * Catches and prints any exception, including an interruption, so the calling retry loop
     * simply continues.
     */
    private static void Sleep(long time) {
        try {
            Thread.sleep(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 获取mixid
     */
    @TargetApi(23)
    public static String tryGetDeviceIdMix(Context context) {
        // Cached under its own key, so once stored the mix does not follow later changes in IMEI
        // or MAC.
        String mixid = PrefUtil.getString(context, "LYRA_UNIQUE_DEVICEID_MIXID", "");
        if (TextUtils.isEmpty(mixid)) {
            // getDeviceIdImei throws on the main thread when uncached, so this method carries the
            // same requirement.
            String imei = getDeviceIdImei(context,200);
            String wifiMac = getWifiMac(context);
            if (imei == null)
                imei = "";
            if (wifiMac == null)
                wifiMac = "";
            wifiMac = wifiMac.replace(":","");
            AILog.d(TAG, "tryGetDeviceId Build.SERIAL:" + Build.SERIAL + ";wifiMac:" + wifiMac + ";imei:" + imei);
            // Concatenates serial, colon-free MAC and trimmed IMEI, then deletes every "0x"/"0X".
            // Example: serial "0x1F", MAC "A1B2C3D4E5F6" and IMEI "123456789012347" give
            // "1FA1B2C3D4E5F6123456789012347".
            mixid = (Build.SERIAL + wifiMac + imei.trim()).replace("0x", "").replace("0X", "");
            // An empty mix is not stored, so it is recomputed on the next call.
            if (!TextUtils.isEmpty(mixid)) {
                //保存到本地
                PrefUtil.setString(context, "LYRA_UNIQUE_DEVICEID_MIXID", mixid);
            }
        }
        return mixid;
    }

    /**
     * The "phone1" service is tried when the default telephony service is missing or reports no
     * id. Without a context or manager the result is "", and it is always trimmed and never null.
     */
    @TargetApi(23)
    public static String tryGetDeviceIdImei(Context context)
    {
        String imei = "";

        if (context == null) {
            return imei;
        }
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        if (null == tm || TextUtils.isEmpty(tm.getDeviceId())) {
            tm = (TelephonyManager) context.getSystemService("phone1");
        }
        String imei0 = null;
        String imei1 = null;
        if (tm != null) {
            if (Build.VERSION.SDK_INT >= 21) {
                try {
                    imei1 = (String) tm.getDeviceId(1);
                } catch (Throwable e) {
                    AILog.d(TAG, "tryGetDeviceId Throwable e:" + e.getMessage());
                    e.printStackTrace();
                }
            }
            imei0 = (String) tm.getDeviceId();
            AILog.d(TAG, "tryGetDeviceId 1 imei0:" + imei0 + ";imei1:" + imei1);
            // Slot 1 is preferred; when it throws or gives null the default getDeviceId() value is
            // used, and imei0 is only logged.
            if (imei1 == null) {
                imei1 = tm.getDeviceId();
            }
        }
        imei = imei1;
        if (imei == null)
            imei = "";
        imei = imei.trim();
        return imei;
    }
    /**
     * Returns the wlan0 hardware address as uppercase hex without colons, cached under its own
     * preference key.
     */
    private static  String getWifiMac(Context context) {
        String wifiMac = PrefUtil.getString(context, "LYRA_UNIQUE_DEVICEID_WIFIMAC", "");
        if (TextUtils.isEmpty(wifiMac)) {
            wifiMac = getWifiBSSID(context);
            Log.i(TAG,"InitThread wifi0 mac is "+wifiMac);
            if (wifiMac == null)
                wifiMac = "";
            // An empty read and the placeholder address both count as failure and are not stored,
            // so the next call probes again.
            if (TextUtils.isEmpty(wifiMac) || wifiMac.equals("02:00:00:00:00:00")){
                AILog.e(TAG,"InitThread wifi mac is error,mac:"+wifiMac);
                wifiMac = "";
            }else{
                // Example: "A1:B2:C3:D4:E5:F6" is stored and returned as "A1B2C3D4E5F6".
                wifiMac = wifiMac.replace(":","");
                Log.i(TAG,"InitThread wifi1 mac is "+wifiMac);
                if (!TextUtils.isEmpty(wifiMac)) {
                    PrefUtil.setString(context, "LYRA_UNIQUE_DEVICEID_WIFIMAC", wifiMac);
                }
            }
        }
        return wifiMac;
    }

    /**
     * Synchronized on the class lock shared with the other synchronized helpers, so one thread
     * probes at a time. Polls tryGetDeviceIdImei up to retryCount times (zero becomes one), 200 ms
     * apart, until isValidIMEI accepts a value.
     */
    public synchronized static String getDeviceIdImei(Context context,int retryCount) {

        String imei = "";
        imei = PrefUtil.getString(context, "LYRA_UNIQUE_DEVICEID_IMEI", "");

        if (TextUtils.isEmpty(imei)) {
            // Only an uncached call on the main thread throws; a cached value is returned on any
            // thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new RuntimeException("Can not call getDeviceId in Main Thread!");
            }

            if (retryCount == 0)
                retryCount = 1;
            for (int i = 0; i < retryCount; i++) {
                imei = tryGetDeviceIdImei(context);
                if (isValidIMEI(imei)) {
                    break;
                } else {
                    AILog.w(TAG,"InitThread imei error imei:" + imei + ";retry...");
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The last value is stored when non-empty even if it never passed isValidIMEI, so a
            // 13-character or wrong-checksum id becomes the cached id.
            if (!TextUtils.isEmpty(imei)) {
                //保存到本地
                PrefUtil.setString(context, "LYRA_UNIQUE_DEVICEID_IMEI", imei);
            }
        }
        return imei;
    }

    /*
     * check the IMEI.
     */
    private static boolean isValidIMEI(String imei) {
        // Exactly 14 characters pass with no check. At 15 or more, the 15th character must equal
        // the check digit of the first 14, and characters after that are ignored. Null, empty and
        // shorter strings fail.
        boolean bImei = false;
        if (!TextUtils.isEmpty(imei)) {
            if (imei.length() == 14) {
                bImei = true;
            } else if (imei.length() >= 15) {
                bImei = checkIMEIsum(imei);
            }
        }
        return bImei;
    }

    /**
     * A non-numeric prefix makes getCheckSum return "", which never equals the one-character
     * checkSum, so such an IMEI fails.
     */
    private static boolean checkIMEIsum(final String iMEI) {
        String imei = iMEI.substring(0, 14);
        String checkSum = iMEI.substring(14, 15);
        String validChecksum = getCheckSum(imei);
        System.out.print("calCheckSum:" + validChecksum + "  checkSum:" + checkSum);
        if (checkSum.equals(validChecksum)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Luhn-style digit over 14 digits: even-index digits count as is, odd-index digits are doubled
     * and reduced by 9 from 10 upward. For "12345678901234" the sum is 63, 63 % 10 is 3, and the
     * digit is 10 - 3 = 7, so "123456789012347" is valid. Other lengths or non-digits give "".
     */
    private static String getCheckSum(String imei) {
        String checkSum = "";
        try {
            if (imei.length() == 14) {
                int resultInt = 0;
                char imeiChar[] = imei.toCharArray();
                for (int i = 0; i < imeiChar.length; i++) {
                    int a = Integer.parseInt(String.valueOf(imeiChar[i]));
                    // Advancing the index inside the body makes each pass consume one even/odd
                    // pair; with 14 characters the odd index never passes the array end.
                    i++;
                    final int temp = Integer.parseInt(String.valueOf(imeiChar[i])) * 2;
                    final int b = temp < 10 ? temp : temp - 9;
                    resultInt += a + b;
                }
                resultInt %= 10;
                // A remainder of 0 maps to digit 0 instead of 10, keeping the result one character
                // long.
                resultInt = resultInt == 0 ? 0 : 10 - resultInt;
                checkSum += resultInt;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            AILog.w(TAG,"imei=" + imei + ",not all num!");
        }
        return checkSum;
    }

    /**
     * SIM 唯一标识码
     */
    public synchronized static String getSimSerialNumber(Context context) {
        // A null context gives ""; otherwise the SIM serial reported by the telephony service is
        // returned.
        if (context == null) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSimSerialNumber();
    }

    /**
     * 设备ID
     */
    public synchronized static String getAndroidID(Context context) {
        // Returns the Settings.Secure ANDROID_ID string, which is also what the "sn" type of
        // getDeviceIdByType yields.
        String id = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return id;
    }

    public static String getOSversion() {
        return Build.VERSION.RELEASE;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * Calls the hidden android.os.SystemProperties.get(String) by reflection, passing the class as
     * the receiver that a static invoke ignores. An app key containing "pufangda" switches the
     * property to ro.device.id, and any reflection failure returns null.
     */
    public static String getSerialNumber(String strAppKey) {
        String serial = null;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            String key = "ro.serialno";
            if (!TextUtils.isEmpty(strAppKey)&&strAppKey.contains("pufangda"))
                key = "ro.device.id";
            serial = (String) (get.invoke(c, key));
        } catch (Exception x) {
            x.printStackTrace();
        }
        return serial;
    }

    /**
     * 获取SDcard唯一值
     */
    public synchronized static String getSDcardID() {

        // Tries mmcblk0, mmcblk1 and mmcblk2 in order and returns the first non-empty CID line
        // read through a cat subprocess. A missing directory is skipped, an empty read moves to
        // the next device, and an IOException returns null at once.
        String cid = null;
        BufferedReader br = null;
        String[] memBlkArray = new String[]{"/sys/block/mmcblk0",
                "/sys/block/mmcblk1", "/sys/block/mmcblk2"};
        try {
            for (String memBlk : memBlkArray) {
                File file = new File(memBlk);
                if (file.exists() && file.isDirectory()) {
                    Process cmd = Runtime
                            .getRuntime()
                            .exec("cat " + memBlk + "/device/cid");
                    br = new BufferedReader(new InputStreamReader(
                            cmd.getInputStream()));
                    try {
                        cid = br.readLine();
                    } finally {
                        // Runs even when readLine throws, so the reader is closed and the
                        // subprocess destroyed on both paths.
                        br.close();
                        cmd.destroy();
                    }
                    if (!TextUtils.isEmpty(cid))
                        return cid;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return null;
    }

    /**
     * With a null value it reads the first line of the hidden file "." + key in the app files
     * directory, trimmed, giving null when the line is blank or the file is missing or unreadable.
     * With a non-null value it overwrites that file with the value's bytes in the default charset,
     * with no newline, and returns the value unchanged.
     */
    private static String syncWithFileCache(Context context, String key,
                                            String value) {
        File contentPath = new File(context.getFilesDir(), "." + key);

        if (value == null) {
            BufferedReader br = null;
            try {
                br = new BufferedReader(new InputStreamReader(
                        new FileInputStream(contentPath)));
                value = br.readLine().trim();
                if (value.equals("")) {
                    value = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            FileOutputStream fo = null;
            try {
                fo = new FileOutputStream(contentPath);
                fo.write(value.getBytes());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fo != null) {
                    try {
                        fo.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return value;
    }

    /**
     * Resolution order: the "mac_address" preference, WifiInfo, the wlan0 sysfs file, then
     * WifiInfo again after turning Wi-Fi on. A found address is stored in the preference and the
     * static field. A complete failure throws instead of returning empty.
     */
    public static String getMacAddress(Context context) {
        cachedMacAddress = PrefUtil.getString(context, "mac_address");
        if (!TextUtils.isEmpty(cachedMacAddress)) {
            return cachedMacAddress;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RuntimeException(
                    "Can not call getMacAddress in Main Thread!");
        }
        WifiManager mWifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);

        // tryGetMAC already turns the placeholder into null, so only the sysfs result can still
        // carry it past the check below.
        String mac = tryGetMAC(mWifiManager);
        // fall back to sysfs when the MAC is missing or the placeholder value
        if (TextUtils.isEmpty(mac) || mac.equals("02:00:00:00:00:00")) {
            mac = getMacByCat();
        }

        if (TextUtils.isEmpty(mac)) {
            // The saved state decides both whether Wi-Fi is switched on here and whether it is
            // switched back off afterwards, so a radio already on or turning on stays on.
            int wifiState = mWifiManager.getWifiState();
            if (wifiState != WifiManager.WIFI_STATE_ENABLED
                    && wifiState != WifiManager.WIFI_STATE_ENABLING) {
                mWifiManager.setWifiEnabled(true);
            }

            // Max wait time is 30s
            int retryCount = 300;
            // At most 300 tries 100 ms apart, about 30 seconds. Only WifiInfo is polled; the sysfs
            // fallback is not retried.
            for (int i = 0; i < retryCount; i++) {
                mac = tryGetMAC(mWifiManager);
                if (!TextUtils.isEmpty(mac)) {
                    break;
                } else {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            if (wifiState != WifiManager.WIFI_STATE_ENABLED
                    && wifiState != WifiManager.WIFI_STATE_ENABLING) {
                mWifiManager.setWifiEnabled(false);
            }
        }

        // Nothing is cached on this path, so the next call repeats the whole sequence, including
        // the Wi-Fi toggle.
        if (TextUtils.isEmpty(mac)) {
            throw new RuntimeException("unable to get mac address!");
        }

        AILog.i(TAG, "mac address: " + mac);
        PrefUtil.setString(context, "mac_address", mac);
        cachedMacAddress = mac;
        return mac;
    }

    /**
     * Null is returned for absent info, an empty address or the placeholder, so callers need only
     * an emptiness check.
     */
    private static String tryGetMAC(WifiManager wifiManager) {
        String mac = null;
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info != null && !TextUtils.isEmpty(info.getMacAddress())
                && !info.getMacAddress().trim().equals("02:00:00:00:00:00")) {
            mac = info.getMacAddress().trim();
        }

        return mac;
    }

    /**
     * Returns "" on an I/O error and null when the command prints nothing. The line is returned as
     * read, without normalising.
     */
    private static String getMacByCat() {
        BufferedReader br = null;
        String mac = "";
        try {
            Process cmd = Runtime
                    .getRuntime()
                    .exec("cat /sys/class/net/wlan0/address ");

            br = new BufferedReader(new InputStreamReader(cmd.getInputStream()));
            try {
                mac = br.readLine();
            } finally {
                br.close();
                cmd.destroy();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return mac;
    }

    /**
     * Index 0 holds the width and index 1 the height, both in pixels.
     */
    public static int[] getScreenResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static float getDeviceDensity(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.density;
    }

    /**
     * Formats the local wlan0 interface's hardware address as uppercase hex pairs joined by
     * colons. Bytes print unsigned, so {0x0A, -1} gives "0A:FF". A missing interface or address
     * throws inside the try and leaves "", and a null context also gives "".
     */
    public static String getWifiBSSID(Context context) {
        String macSerial = "";
        if (context == null) {
            return macSerial;
        }
        try {
            NetworkInterface network = NetworkInterface.getByName("wlan0");
            byte[] addr = network.getHardwareAddress();
            StringBuilder buf = new StringBuilder();
            for (byte b : addr) {
                buf.append(String.format("%02X:", b));
            }
            // Removes the colon left after the last byte; an empty address array skips this and
            // yields "".
            if (buf.length() > 0) {
                buf.deleteCharAt(buf.length() - 1);
            }
            macSerial = buf.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return macSerial;
    }

    /**
     * 获取应用版本名称
     */
    public static String getPackageVersion(Context context) {
        // Returns this app's own versionName, or null if its package lookup fails.
        String version = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Returns the system screen-off timeout in milliseconds, or 15000 when the setting does not
     * exist.
     */
    public static int getScreenOffTimeOut(Context context) {
        int sleepTime = 15000;
        try {
            sleepTime = android.provider.Settings.System.getInt(
                    context.getContentResolver(),
                    android.provider.Settings.System.SCREEN_OFF_TIMEOUT);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        return sleepTime;

    }

    public static boolean isScreenOn(Context context) {

        PowerManager powerManager = (PowerManager) context
                .getSystemService(Context.POWER_SERVICE);
        return powerManager.isScreenOn();

    }

    /**
     * 获取cpu核数
     */
    public static int getCPUNumCores() {
        // Only names of "cpu" plus exactly one digit are counted, so "cpufreq", "cpuidle" and
        // two-digit names such as "cpu10" are left out. If listing fails and files is null, the
        // exception path returns 1.
        int numCpu;
        try {
            // Get directory containing CPU info
            File dir = new File("/sys/devices/system/cpu/");
            // Filter to only list the devices we care about
            File[] files = dir.listFiles(new FileFilter() {
                public boolean accept(File pathname) {
                    // Check if filename is "cpu", followed by a single digit
                    // number
                    if (Pattern.matches("cpu[0-9]", pathname.getName())) {
                        return true;
                    }
                    return false;
                }
            });

            // Return the number of cores (virtual CPU devices)
            numCpu = files.length;

        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
        return numCpu;
    }

    /**
     * 获取外置SD卡的应用缓存目录
     */
    @TargetApi(8)
    public static File getExternalCacheDir(Context context) {
        // only when external storage is mounted
        if (Build.VERSION.SDK_INT >= 8) {
            if (Environment.MEDIA_MOUNTED.equals(Environment
                    .getExternalStorageState())) {
                return context.getExternalCacheDir();
            }
        }

        return null;
    }

    /**
     * Creates the cache directory or its uniqueName subdirectory when absent. An empty uniqueName
     * returns the cache directory itself. Null comes back when storage is not mounted or no
     * external cache dir is reported.
     */
    @TargetApi(8)
    public static File getExternalCacheDir(Context context, String uniqueName) {
        // only when external storage is mounted
        if (Build.VERSION.SDK_INT >= 8) {
            if (Environment.MEDIA_MOUNTED.equals(Environment
                    .getExternalStorageState())) {
                File cacheDir = context.getExternalCacheDir();
                if (cacheDir != null) {
                    if (!cacheDir.exists()) {
                        cacheDir.mkdirs();
                    }

                    if (TextUtils.isEmpty(uniqueName)) {
                        return context.getExternalCacheDir();
                    }

                    File file = new File(cacheDir, uniqueName);
                    if (!file.exists()) {
                        file.mkdirs();
                    }

                    return file;
                }
            }
        }

        return null;
    }

    /**
     * timeout is in seconds: getDiskCacheDir is polled every 100 ms, timeout * 10 times, so 3
     * means 30 tries over about 3 seconds. The result is "" on timeout, on interruption, or when
     * timeout is zero or negative.
     */
    public static String getExternalCacheBlocking(Context context, int timeout) {
        String cacheroot = "";
        for (int i = 0; i < timeout * 10; i++) {
            try {
                File cacheDir = getDiskCacheDir(context);
                if (cacheDir == null) {
                    Thread.sleep(100);
                } else {
                    cacheroot = cacheDir.getAbsolutePath();
                    break;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }
        }
        return cacheroot;
    }

    /**
     * getExternalCacheDir can return null, which getExternalCacheBlocking treats as not yet
     * available and retries. An exception while checking storage state falls back to the internal
     * cache dir.
     */
    public static File getDiskCacheDir(Context context) {
        File cacheDir;

        try{
            // Use the external cache dir when media is mounted or storage is built-in,
            // otherwise fall back to the internal cache dir.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
                cacheDir = context.getExternalCacheDir();
            } else {
                cacheDir = context.getCacheDir();
            }
        }catch (Exception e){
            e.printStackTrace();
            cacheDir = context.getCacheDir();
        }
        return cacheDir;
    }


    /**
     * 获取应用的数据库路径
     *
     * @param context 上下文
     * @return 返回应用的数据库路径
     */
    public static String getDatabasePath(Context context) {
        // Built by hand from the package name under /data/data and created when missing. The
        // trailing slash is kept, so file names can be appended directly.
        String path = "/data/data/" + context.getPackageName() + "/databases/";
        if (!new File(path).exists()) {
            new File(path).mkdirs();
        }
        return path;
    }

    /**
     * Same lookup as getPackageVersion: this app's versionName, or null when the package is not
     * found.
     */
    public static String getVersionName(Context ctx) {
        // 获取packagemanager的实例
        PackageManager packageManager = ctx.getPackageManager();
        // 获取当前应用的包信息
        PackageInfo packInfo;
        String version = null;
        try {
            packInfo = packageManager.getPackageInfo(ctx.getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Answers "x86" directly when Build.CPU_ABI equals "x86" in any case. Otherwise the start of
     * /proc/cpuinfo is searched, case-sensitively, for "ARM" and then "Intel". A read failure
     * leaves "", which ends as "unknown".
     */
    public static String getCpuType() {
        String cpuinfo = "";
        if (Build.CPU_ABI.equalsIgnoreCase("x86")) {
            cpuinfo = "x86";
        } else {
            // This value is used only in the log line below.
            String cpu_abi = System.getProperty("ro.product.cpu.abi");

            String temp = "";
            try {
                // Only one read of up to 1024 bytes is made, so text further into /proc/cpuinfo is
                // never searched.
                byte[] bo = new byte[1024];
                RandomAccessFile reader = new RandomAccessFile("/proc/cpuinfo", "r");
                try {
                    reader.read(bo);
                } finally {
                    reader.close();
                }
                temp = new String(bo);
                // Unfilled buffer bytes stay zero, so the text is cut at the first NUL; a 300-byte
                // ASCII read keeps just those 300 characters.
                int start = temp.indexOf(0);
                if (start != -1) {
                    cpuinfo = temp.substring(0, start);
                } else {
                    cpuinfo = temp;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            AILog.i(TAG, "CPU_ABI:" + Build.CPU_ABI + "\n" + cpu_abi + "\n" + cpuinfo);
            if (cpuinfo.contains("ARM")) {
                cpuinfo = "arm";
            } else if (cpuinfo.contains("Intel")) {
                cpuinfo = "x86";
            } else {
                cpuinfo = "unknown";
            }
        }
        return cpuinfo;
    }

    /**
     * "baidu" maps to BD09 and "careland" to WGS-84. "autonav", "mapbar" and any other name map to
     * GCJ02. type must be non-null because equals is called on it.
     */
    public static String queryMaptype(String type) {
        String xy_coords = "";
        if (type.equals("autonav")) {
            xy_coords = "GCJ02";
        } else if (type.equals("baidu")) {
            xy_coords = "BD09";
        } else if (type.equals("careland")) {
            xy_coords = "WGS-84";
        } else if (type.equals("mapbar")) {
            xy_coords = "GCJ02";
        } else {
            xy_coords = "GCJ02";
        }

        return xy_coords;
    }

    /**
     * Scales by powers of 1000 and returns {number, unit}. Below 1000 the unit is empty, otherwise
     * it is KB, or MB once the KB value reaches 1000. Integer division truncates: 2,500,000 gives
     * {"2", "MB"} and 999 gives {"999", ""}. No unit exceeds MB.
     */
    private static String[] fileSize(long size) {
        String unit = "";
        if (size < 1000) {
        } else {
            unit = "KB";
            size /= 1000;
            if (size >= 1000) {
                unit = "MB";
                size /= 1000;
            }
        }
        // The default-locale DecimalFormat inserts that locale's grouping separator every three
        // digits, so 8192 formats as "8,192" in an English locale.
        DecimalFormat formatter = new DecimalFormat();
        formatter.setGroupingSize(3);
        return new String[]{formatter.format(size), unit};
    }

    /**
     * Builds "ROM " + available + "/" + total for the data partition, e.g. "ROM 3,500MB/8,192MB".
     * Block size times count is multiplied in long arithmetic before scaling.
     */
    public static String getROMInfo() {
        File root = Environment.getDataDirectory();
        StatFs sf = new StatFs(root.getPath());
        long blockSize = sf.getBlockSize();
        long blockCount = sf.getBlockCount();
        long availCount = sf.getAvailableBlocks();
        String[] total = fileSize(blockSize * blockCount);
        String[] available = fileSize(blockSize * availCount);
        return "ROM " + available[0] + available[1] + "/" + total[0]
                + total[1];
    }

    public static String getSDInfo() {
        // Returned unchanged when external storage is not mounted; otherwise the text is built as
        // in getROMInfo with the prefix "SD ".
        String result = "SD CARD 已删除";
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File root = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(root.getPath());
            long blockSize = sf.getBlockSize();
            long blockCount = sf.getBlockCount();
            long availCount = sf.getAvailableBlocks();
            String[] total = fileSize(blockSize * blockCount);
            String[] available = fileSize(blockSize * availCount);
            result = "SD " + available[0] + available[1] + "/" + total[0]
                    + total[1];
        }
        return result;
    }

    /**
     * 获取授权认证设备 ID
     */
    public static String getAuthDeviceId() {
        // Returns "" when no value is stored under the key.
        return MultiProcessStorage.getPublic().getString(SPEECH_AUTH_DEVICE_ID, "");
    }

    /**
     * 获取 AppKey 和 授权认证设备 ID的联合 key
     */
    public static String getAuthDeviceIdAppKey(Context context) {
        // Joins the ro_aios_app_key property read through AssetsUtil and the auth device id with
        // no separator.
        return AssetsUtil.readProp(context, "ro_aios_app_key") + getAuthDeviceId();
    }

    /**
     * Instance method, unlike the rest, so it needs a DeviceUtil object. Its output looks like
     * "Product Model: <model>,<sdk>,<release>".
     */
    public String getVersion() {
        return "Product Model: " + Build.MODEL + ","
                + Build.VERSION.SDK + "," + Build.VERSION.RELEASE;
    }
}
