/*
 * Carries out voice-driven system actions and returns the reply text, which is looked up by id
 * through TtsTipsQuery; play only logs that text and hands it back. Brightness and media volume
 * move in five fixed levels. Their current level is kept in shared public storage under the
 * PREF_KEY constants, so each step starts from the value last saved here rather than from the live
 * system setting. Wi-Fi, screen wake and sleep, going home and app launch act on the device.
 * Hotspot, Bluetooth, screenshot, photo, FM and several vehicle features only return the
 * "temporary_support_function" tip.
 */
package com.quavador.unit.system.presenter.internal;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.aidatastorage.BaseStorage;
import com.quavador.aidatastorage.IDataStorage;
import com.quavador.integrate.contract.system.ControlResponse;
import com.quavador.lyra.ailog.AILog;
import com.quavador.proxy.customize.impl.TtsTipsQuery;
import com.quavador.util.Utils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

public class SystemOperateUtil {
    private static final String TAG = "SystemOperateUtil";
    public static final String PREF_KEY_WIFI_STATE = "pref_key_wifi_state";
    public static final String PREF_KEY_BRIGHTNESS = "pref_key_brightness";
    public static final String PREF_KEY_MEDIA_VOLUME = "pref_key_media_volume";

    /**
     * These are type codes that select a branch in playSoundTips.
     */
    private static final int TIPS_MUSIC_LOWER = 1; //音量低
    private static final int TIPS_MUSIC_RAISE = 2; //音量提高
    private static final int TIPS_MUSIC_SETMAX = 3; //音量设置max
    private static final int TIPS_MUSIC_SETMIN = 4; //音量设置min
    /**
     * Holds the mute state as last set by setMute. It is not read back from AudioManager, so a
     * mute made elsewhere is not seen here.
     */
    private static boolean isMute = false;

    /**
     * These are type codes for playBrightnessTips. They share the value 5 with
     * TIPS_BRIGHTNESS_MAX_VOLUME, but the two are used in different comparisons.
     */
    private static final int TIPS_BRIGHTNESS_RAISE = 5; //亮度提高
    private static final int TIPS_BRIGHTNESS_LOWER = 6; //亮度低
    /**
     * Brightness has five levels of 255 / 5 = 51 raw units each, so levels 1 to 5 map to 51, 102,
     * 153, 204 and 255.
     */
    private static final int TIPS_BRIGHTNESS_MAX_VOLUME = 5; //亮度最大值(级)
    private static final int TIPS_BRIGHTNESS_MIN_VOLUME = 1; //亮度最小值(级)


    /**
     * Holds the last brightness and volume values written by this class, and is shared by all its
     * static methods.
     */
    private static IDataStorage mDataStorage = BaseStorage.getPublic();

    private static WifiManager getWifiManager() {
        return (WifiManager) Utils.getContext().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
    }

    private static AudioManager getAudioManager() {
        return (AudioManager) Utils.getContext().getSystemService(Context.AUDIO_SERVICE);
    }


    /**
     * 获取提示语
     *
     * @param tipsid 提示语id
     * @return 提示语
     */
    private static String getTtsTipById(String tipsid) {
        return TtsTipsQuery.getTtsTipById(tipsid);
    }

    //******************************    WLAN设置    *******************************

    /**
     * 设置WIFI
     *
     * @param isOpen true：打开，false:关闭
     * @return 设置结果的文本数据
     */

    public static String setWIFIState(boolean isOpen) {
        String ttsText;
        WifiManager mWifiManager = getWifiManager();
        if (isOpen) {
            //如果已打开热点，附加热点的提示语
            String hotSpotState = "";
            // The hotspot check and the switch-on happen only while Wi-Fi is off. If Wi-Fi is
            // already on, nothing changes and the usual open prompt is still returned.
            if (!mWifiManager.isWifiEnabled()) {
                if (getHotPortState()) {
                    // setHotSpotState does not change the hotspot. It returns the unsupported tip,
                    // which then becomes a prefix of the reply.
                    hotSpotState = setHotSpotState(false);
                }
                mWifiManager.setWifiEnabled(true);
            }
            // An empty hotSpotState means no active hotspot was found, so the plain prompt is
            // used.
            if ("".equals(hotSpotState)) {
                ttsText = play(getTtsTipById("open_wifi"));
            } else {
                ttsText = play(hotSpotState + ", " + getTtsTipById("open_wifi"));
            }
        } else {
            // Switching off is skipped when Wi-Fi is already off, but the close prompt is returned
            // either way.
            if (mWifiManager.isWifiEnabled()) {
                mWifiManager.setWifiEnabled(false);
            }
            ttsText = play(getTtsTipById("close_wifi"));
        }
        return ttsText;
    }

    /**
     * Wifi 热点状态
     *
     * @return boolean
     */
    private static boolean getHotPortState() {
        WifiManager wifiManager = getWifiManager();
        // This preset is used when the reflective call fails. It is neither 13 nor 14, so a
        // failure reports the hotspot as off.
        int hotPortState = 11;
        Method method;
        try {
            // getWifiApState is looked up by reflection, so any lookup or invoke exception is
            // caught and logged instead of thrown.
            method = wifiManager.getClass().getMethod("getWifiApState");
            hotPortState = (int) method.invoke(wifiManager);
            AILog.i(TAG, "wifi AP state:  " + hotPortState);
        } catch (Exception e) {
            AILog.e(TAG, "Cannot get WiFi AP state" + e);
        }
        if (hotPortState == 13 || hotPortState == 14) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 设置WIFI热点
     *
     * @param isOpen true：打开，false:关闭
     * @return 设置结果的文本数据
     */

    public static String setHotSpotState(boolean isOpen) {
        //热点开启关闭尚不支持
        return getTtsTipById("temporary_support_function");
    }


    //******************************    脑屏幕亮度    *******************************

    /**
     * 亮度调小一级
     *
     * @return ttsText
     * @throws Settings.SettingNotFoundException SettingNotFoundException
     */
    public static String setScreenBrightnessDown() throws Settings.SettingNotFoundException {
        // Starts from the saved value, which defaults to level 1 (51) when nothing is stored.
        int currentBrightness = mDataStorage
                .getInt(PREF_KEY_BRIGHTNESS, 255 / TIPS_BRIGHTNESS_MAX_VOLUME);
        // For example, a saved 153 gives 102, which playBrightnessTips reports as level 2.
        currentBrightness = currentBrightness - 255 / TIPS_BRIGHTNESS_MAX_VOLUME;
        // Automatic mode is switched to manual before the level is written, so the
        // SCREEN_BRIGHTNESS value written afterwards is the one that applies.
        Settings.System.putInt(Utils.getContext().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        // Clamps at level 1. From 51 the subtraction gives 0, which is raised back to 51 and
        // reported as the minimum.
        if (currentBrightness < 255 / TIPS_BRIGHTNESS_MAX_VOLUME) {
            currentBrightness = 255 / TIPS_BRIGHTNESS_MAX_VOLUME;
        }
        return playBrightnessTips(TIPS_BRIGHTNESS_LOWER, currentBrightness);
    }


    /**
     * 亮度调大，采用固定每次增加1级的方法（20%）
     *
     * @return ttsText
     * @throws Settings.SettingNotFoundException SettingNotFoundException
     */
    public static String setScreenBrightnessUp() throws Settings.SettingNotFoundException {
        int currentBrightness = mDataStorage
                .getInt(PREF_KEY_BRIGHTNESS, 255 / TIPS_BRIGHTNESS_MAX_VOLUME);
        // For example, a saved 204 gives 255, which is level 5 and is reported as the maximum.
        currentBrightness = currentBrightness + 255 / TIPS_BRIGHTNESS_MAX_VOLUME;
        Log.d(TAG, "setScreenBrightnessUp: " + currentBrightness);
        Settings.System.putInt(Utils.getContext().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        // Clamps at 255. From 255 the sum of 306 is cut back, so repeated raises stay at level 5.
        if (currentBrightness > 255) {
            currentBrightness = 255;
        }
        return playBrightnessTips(TIPS_BRIGHTNESS_RAISE, currentBrightness);
    }


    /**
     * 亮度调成最小值
     *
     * @return ttsText
     * @throws Settings.SettingNotFoundException SettingNotFoundException
     */
    public static String setScreenBrightnessMin() throws Settings.SettingNotFoundException {
        Settings.System.putInt(Utils.getContext().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        // 51 is level 1, so the minimum tip is returned.
        return playBrightnessTips(TIPS_BRIGHTNESS_LOWER, 255 / TIPS_BRIGHTNESS_MAX_VOLUME);
    }

    /**
     * 亮度调成最大值
     *
     * @return ttsText
     * @throws Settings.SettingNotFoundException SettingNotFoundException
     */
    public static String setScreenBrightnessMax() throws Settings.SettingNotFoundException {
        Settings.System.putInt(Utils.getContext().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        // 255 / 51 = 5, so the maximum tip is returned.
        return playBrightnessTips(TIPS_BRIGHTNESS_RAISE, 255);
    }


    //******************************    截屏    *******************************

    public static String shotScreen() {
        // Screenshot is not implemented and only returns the unsupported tip.
        return getTtsTipById("temporary_support_function");
    }


    //******************************    脑屏幕休眠和唤醒    *******************************

    public static String openScreen() {
        // The screen-open tip is returned whether or not the screen was already on.
        setScreenOn();
        return getTtsTipById("tips_screen_open");
    }

    private static boolean isScreenOn() {
        PowerManager pm = (PowerManager) Utils.getContext()
                .getSystemService(Context.POWER_SERVICE);
        boolean screenOn = false;
        // isInteractive exists from API 20 on; older releases fall back to isScreenOn.
        if (Build.VERSION.SDK_INT < 20) {
            screenOn = pm.isScreenOn();
        } else {
            screenOn = pm.isInteractive();
        }
        return screenOn;
    }

    private static void setScreenOn() {
        AILog.i("==========setScreenOn==============");
        // Nothing is done when the screen is already on.
        if (!isScreenOn()) {
            @SuppressWarnings("deprecation")
            PowerManager.WakeLock wakeLock = ((PowerManager) Utils.getContext()
                    .getSystemService(Context.POWER_SERVICE)).newWakeLock(
                    PowerManager.ACQUIRE_CAUSES_WAKEUP
                            | PowerManager.SCREEN_DIM_WAKE_LOCK, "tag"
            );
            // Acquiring a lock with ACQUIRE_CAUSES_WAKEUP turns the screen on. Releasing it at
            // once leaves the normal screen timeout in control, instead of holding the screen
            // awake.
            wakeLock.acquire();
            wakeLock.release();
        }
    }

    /**
     * 脑屏幕休眠
     */
    public static void turnOffScreen() {
        AILog.i("==========turnOffScreen==============");
        // Acts only while the screen is on, so repeated calls do not send the key event again.
        if (isScreenOn()) {
            Process process = null;
            try {
                // This needs a root shell. If su cannot be started, exec throws IOException, which
                // is only printed, and the screen stays on.
                process = Runtime.getRuntime().exec("su");
                DataOutputStream os = new DataOutputStream(process.getOutputStream());
                // The commands go to the shell's stdin. The final "exit" ends the shell so that
                // waitFor returns.
                os.writeBytes("input keyevent 26 \n");
                os.writeBytes("exit \n");
                os.flush();
                os.close();
                process.waitFor();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                // Restores the interrupt flag so that callers can still see it.
                Thread.currentThread().interrupt();
            } finally {
                // The process is destroyed on every path, including after an exception.
                if (process != null) {
                    process.destroy();
                }
            }
        }
    }


    //******************************    拍照    *******************************

    public static String takePhoto() {
        // Taking a photo is not implemented and only returns the unsupported tip.
        return getTtsTipById("temporary_support_function");
    }

    //******************************    脑屏幕关闭    *******************************

    public static String closeScreen() {
        // The close tip is returned even when turnOffScreen failed or the screen was already off.
        turnOffScreen();
        return getTtsTipById("tips_screen_close");
    }


    //******************************    蓝牙设置    *******************************

    public static String openBlueTooth() {
        // The Bluetooth commands only return the unsupported tip and change nothing.
        return getTtsTipById("temporary_support_function");
    }

    public static String closeBlueTooth() {
        return getTtsTipById("temporary_support_function");
    }


    //******************************    返回桌面    *******************************

    public static String goHomePage() {
        // The reply is empty, so nothing is spoken after going home.
        String ttsText = "";
        AILog.i(TAG, "go to home page");
        Intent intent = new Intent(Intent.ACTION_MAIN);  //action
        // FLAG_ACTIVITY_NEW_TASK lets the launch work from a non-activity context, such as an
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //flag
        intent.addCategory(Intent.CATEGORY_HOME);  //category
        Utils.getContext().startActivity(intent);
        return ttsText;
    }

    //******************************    电子狗    *******************************

    public static String openEDog() {
        // openEDog through closeDrivingRecorder only return the unsupported tip and change
        // nothing.
        return getTtsTipById("temporary_support_function");
    }

    public static String closeEDog() {
        return getTtsTipById("temporary_support_function");
    }

    //******************************     胎压    *******************************

    public static String openTirePressure() {
        return getTtsTipById("temporary_support_function");
    }

    public static String closeTirePressure() {
        return getTtsTipById("temporary_support_function");
    }

    //******************************     行车记录仪    *******************************

    public static String openDrivingRecorder() {
        return getTtsTipById("temporary_support_function");
    }

    public static String closeDrivingRecorder() {
        return getTtsTipById("temporary_support_function");
    }


    //******************************     音量调节    *******************************


    /**
     * 声音调大
     *
     * @return ttsText
     */
    public static String setVolumeUp() {
        // Raises the volume one level through playSoundTips, which also unmutes.
        return playSoundTips(TIPS_MUSIC_RAISE);

    }

    /**
     * 声音调小
     */
    public static String setVolumeDown() {
        return playSoundTips(TIPS_MUSIC_LOWER);
    }

    /**
     * 静音
     *
     * @return ttsText
     */
    public static String setMuteVolume() {
        // Goes through setMute, so muting again while already muted skips the AudioManager call.
        // The tip is returned either way.
        setMute(true);
        return getTtsTipById("media_mute");
    }

    /**
     * 取消静音
     *
     * @return ttsText
     */

    public static String setUnMuteVolume() {
        setMute(false);
        return getTtsTipById("media_unmute");
    }

    private static void setMute(boolean isMuteVolume) {
        if (isMuteVolume) {
            // Muting is skipped when this class has already muted the stream. Unmuting always
            // calls AudioManager, even when isMute is already false.
            if (!isMute) {
                isMute = isMuteVolume;
                getAudioManager().setStreamMute(AudioManager.STREAM_MUSIC, true);
            }
        } else {
            isMute = isMuteVolume;
            getAudioManager().setStreamMute(AudioManager.STREAM_MUSIC, false);
        }
    }

    /**
     * 声音设置最大值
     *
     * @return ttsText
     */
    public static String setMaxVolume() {
        return playSoundTips(TIPS_MUSIC_SETMAX);
    }

    /**
     * 声音设置最小值
     *
     * @return ttsText
     */
    public static String setMinVolume() {
        return playSoundTips(TIPS_MUSIC_SETMIN);
    }


    /**
     * 音量调节
     *
     * @param tipsType 提示语的类型
     * @return ttsText
     */
    private static String playSoundTips(int tipsType) {
        String ttsText = null;
        // Mute is cleared first, so every volume command, including one that hits a limit, also
        // unmutes.
        setMute(false);
        // Stored values are level × 3, so dividing by 3 gives a level from 1 to 5. The default of
        // 15 / 5 = 3 gives level 1, and a stored 9 gives level 3.
        int currentVolume = mDataStorage.getInt(PREF_KEY_MEDIA_VOLUME, 15 / 5);
        // 每级对应3个系统音量单位
        currentVolume = currentVolume / 3;
        AILog.d("volume=" + mDataStorage.getInt(PREF_KEY_MEDIA_VOLUME, 15 / 5));
        switch (tipsType) {
            case TIPS_MUSIC_LOWER:
                // At level 1 or below, nothing is changed and the minimum tip is returned.
                if (currentVolume <= 1) {
                    ttsText = play(getTtsTipById("tips_music_min"));
                } else {
                    currentVolume = currentVolume - 1;
                    // For example, level 3 lowered to 2 saves 6, sets the music stream to 2 × 3 =
                    // 6 and formats the tip with 2.
                    mDataStorage.edit().putInt(PREF_KEY_MEDIA_VOLUME, currentVolume * 3)
                            .apply();
                    // Flag 0 sets the volume without showing the system volume panel.
                    getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC,
                            currentVolume * (15 / 5), 0);
                    ttsText = play(String.format(getTtsTipById("tips_music_volume"), currentVolume));
                }
                break;
            case TIPS_MUSIC_RAISE:
                // At level 5, nothing is changed and the maximum tip is returned.
                if (currentVolume >= 5) {
                    ttsText = play(getTtsTipById("tips_music_max"));
                } else {
                    currentVolume = currentVolume + 1;
                    mDataStorage.edit().putInt(PREF_KEY_MEDIA_VOLUME, currentVolume * 3)
                            .apply();
                    getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume
                            * (15 / 5), 0);
                    ttsText = play(String.format(getTtsTipById("tips_music_volume"), currentVolume));
                }
                break;
            case TIPS_MUSIC_SETMAX:
                mDataStorage.edit().putInt(PREF_KEY_MEDIA_VOLUME, 15).apply();
                // 255 / 17 = 15, which is the stream volume for level 5 and matches the 15 saved
                // above.
                getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC, 255 / 17, 0);
                ttsText = play(getTtsTipById("tips_music_max"));
                break;
            case TIPS_MUSIC_SETMIN:
                mDataStorage.edit().putInt(PREF_KEY_MEDIA_VOLUME, 3).apply();
                // 255 / (5 × 17) = 3, which is the stream volume for level 1 and matches the 3
                // saved above.
                getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC, 255 / (5 * 17), 0);
                ttsText = play(getTtsTipById("tips_music_min"));
                break;
            // Any other type code leaves the volume as it is, though mute was already cleared, and
            // returns null.
            default:
                break;
        }
        return ttsText;

    }

    /**
     * 亮度调节
     *
     * @param tipsType 提示语的类型
     * @return ttsText
     */
    private static String playBrightnessTips(int tipsType, int currentBrightness) {
        String ttsText = null;
        // Integer division turns the raw value into a level, so values between steps snap down:
        // 100 / 51 = 1, which is written back as 51.
        int tempCurrentBrightness = currentBrightness / (255 / TIPS_BRIGHTNESS_MAX_VOLUME);
        // Floors at level 1. There is no upper clamp here, because the callers keep values at or
        // below 255.
        if (tempCurrentBrightness < TIPS_BRIGHTNESS_MIN_VOLUME) {
            tempCurrentBrightness = TIPS_BRIGHTNESS_MIN_VOLUME;
        }
        AILog.i(TAG, "currentBrightness：" + (tempCurrentBrightness * (255 / TIPS_BRIGHTNESS_MAX_VOLUME)));
        // The snapped value is written to the system setting and also saved, so the next step
        // starts from it.
        Settings.System.putInt(Utils.getContext().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS,
                tempCurrentBrightness * (255 / TIPS_BRIGHTNESS_MAX_VOLUME));

        mDataStorage.edit()
                .putInt(PREF_KEY_BRIGHTNESS, (tempCurrentBrightness * (255 / TIPS_BRIGHTNESS_MAX_VOLUME))).apply();

        // Only the tip depends on tipsType, since the brightness is already applied above. An
        // unknown type returns null.
        switch (tipsType) {
            case TIPS_BRIGHTNESS_RAISE:
                if (tempCurrentBrightness == TIPS_BRIGHTNESS_MAX_VOLUME) {
                    ttsText = play(getTtsTipById("tips_brightness_max"));
                } else {
                    ttsText = play(String.format(
                            getTtsTipById("tips_brightness_volume"), tempCurrentBrightness));
                }
                break;
            case TIPS_BRIGHTNESS_LOWER:
                if (tempCurrentBrightness == TIPS_BRIGHTNESS_MIN_VOLUME) {
                    ttsText = play(getTtsTipById("tips_brightness_min"));
                } else {
                    ttsText = play(String.format(
                            getTtsTipById("tips_brightness_volume"), tempCurrentBrightness));
                }
                break;
            default:
                break;
        }
        return ttsText;

    }

    /**
     * 控制播放
     */
    private static String play(final String tips) {
        // Only logs and passes the text through; speaking it is left to whoever receives the
        // returned string.
        AILog.d("", "text=" + tips);
        return tips;
    }


    //******************************     收音机    *******************************

    public static String openFM() {
        // The FM commands only return the unsupported tip.
        return getTtsTipById("temporary_support_function");
    }

    public static String closeFM() {
        return getTtsTipById("temporary_support_function");
    }

    //******************************     app控制    *******************************

    /**
     * 打开app
     *
     * @param pkgName pkgName
     * @return result
     */

    public static String openApplication(String pkgName) {
        AILog.d(TAG, "[APPUtil#openApplication()] with: pkgName = [" + pkgName + "]");
        String result = "";
        // An empty package, such as the "" that AppCommandScanner.findPackageName returns when no
        // label matches, gets the unsupported tip.
        if (TextUtils.isEmpty(pkgName)) {
            result = getTtsTipById("temporary_support_function");
        } else {
            if (!isInstalled(pkgName)) {
                // 提示车机未安装该app，请先安装
                result = getTtsTipById("please_install_app");

            } else {
                AILog.i(TAG, "The package will be open : " + pkgName);
                // An installed package may have no launcher activity. In that case this is null
                // and the unsupported tip is returned.
                Intent intent = Utils.getContext().getPackageManager()
                        .getLaunchIntentForPackage(pkgName);
                if (intent == null) {
                    result = getTtsTipById("temporary_support_function");
                } else {
                    // Success returns "", so nothing is spoken after the app opens.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Utils.getContext().startActivity(intent);
                }
            }
        }
        return result;
    }


    public static String closeApplication(String pkgName) {
        // pkgName is ignored, and closing an app always answers with the not-supported text.
        return ControlResponse.NONSUPPORT_TEXT;
    }

    private static boolean isInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            AILog.i(TAG, packageName + " is installed ? " + false);
            return false;
        }

        PackageInfo packageInfo;
        try {
            // getPackageInfo throws NameNotFoundException for an unknown package, and that is
            // turned into false.
            packageInfo = Utils.getContext().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }

        final boolean isInstalled = packageInfo != null;
        AILog.i(TAG, packageName + " is installed ? " + isInstalled);

        return isInstalled;
    }
}
