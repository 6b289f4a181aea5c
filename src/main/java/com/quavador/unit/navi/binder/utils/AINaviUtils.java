/*
 * Static helpers that the navigation binder uses to query and launch apps, send broadcasts and
 * activities, filter text, and measure and convert coordinates. sendBroadcast(intent, true) asks
 * the prepare listener first. When the listener reports true, the intent goes into a shared queue
 * and a main-looper runnable broadcasts it three seconds later; otherwise the intent is broadcast
 * at once. Distance work chains getLocation, an optional BD-09 to GCJ-02 conversion and
 * calculateLineDistance, and returns -1 when no location is available.
 */
package com.quavador.unit.navi.binder.utils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.quavador.ailocation.AILocation;
import com.quavador.lyra.ailog.AILog;
import com.quavador.proxy.customize.impl.TtsTipsQuery;
import com.quavador.proxy.system.impl.RunningTaskInfoQuery;
import com.quavador.unit.navi.binder.bean.AIMapLocationInfo;
import com.quavador.unit.navi.binder.bean.AIMapPoi;
import com.quavador.unit.navi.binder.bean.AIMapPoint;
import com.quavador.util.AppUtil;
import com.quavador.util.Utils;

import java.util.Set;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Description 上车地图服务工具类，是否安装、正在运行等等
 */

public class AINaviUtils {

    private static final String TAG = AINaviUtils.class.getSimpleName();
    /**
     * Value is in seconds; sendBroadcast multiplies it by 1000 to give a 3000 ms delay.
     */
    private static final int OPEN_MAP_SEND_DELAY = 3;
    private static Handler mHandler = new Handler(Looper.getMainLooper());
    private static IPrepareListener prepareListener;

    /**
     * Holds intents waiting for the delayed send; it is shared between sendBroadcast callers and
     * mRunnable, which runs on the main looper. It is created with a capacity argument of 1.
     */
    private static volatile LimitQueue<Intent> mLimitQueue = new LimitQueue<>(1);
    /**
     * Takes one queued intent on the main looper and broadcasts it; if the queue is empty when it
     * runs, nothing is sent.
     */
    private static Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            Intent intent;
            if (mLimitQueue != null && !mLimitQueue.isEmpty()) {
                intent = mLimitQueue.poll();
                AILog.d(TAG, "mRunnable sendBroadcast:" + (intent == null ? "null" : convertIntent2String(intent)));
                Utils.getContext().sendBroadcast(intent);
            }

        }
    };

    public static boolean isInstalled(String packageName) {
        return AppUtil.getInstance(Utils.getContext()).isInstalled(packageName);
    }

    public static boolean isRunningInTop(String packageName) {
        return RunningTaskInfoQuery.isRunningInTop(Utils.getContext(), packageName);
    }

    public static boolean isRunning(String packageName) {
        return RunningTaskInfoQuery.isRunning(Utils.getContext(), packageName);
    }

    public static boolean openApplication(String packageName) {
        return AppUtil.getInstance(Utils.getContext()).openApplication(packageName);
    }

    public static boolean closeApplication(String packageName) {
        //FIXME 关闭应用的API
        return true;
    }

    public interface IPrepareListener {
        boolean prepare();
    }

    /**
     * 设置准备好监听
     *
     * @param listener 监听
     */
    public static void setPrepareListener(IPrepareListener listener) {
        prepareListener = listener;
    }

    /**
     * 通知地图服务已就绪
     */
    public static void notifyMapReady() {
    }

    /**
     * send broadcast
     *
     * @param intent intent
     */
    public static void sendBroadcast(Intent intent) {
        sendBroadcast(intent, true);
    }

    /**
     * 发送广播
     *
     * @param intent                intent
     * @param toLauncherMapApp 是否是发送导航的广播
     */
    public static void sendBroadcast(Intent intent, boolean toLauncherMapApp) {
        AILog.d(TAG, "sendBroadcast() called with: intent = [" + intent + "], toLauncherMapApp = [" + toLauncherMapApp + "]");
        // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach apps in the stopped state, which
        // Android otherwise skips.
        if (toLauncherMapApp) {
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        }
        boolean isPrepare = false;
        // The listener is consulted only for map broadcasts. When it is unset or the flag is
        // false, isPrepare stays false and the intent goes out at once.
        if (prepareListener != null && toLauncherMapApp) {
            //地图准备好了才发送
            isPrepare = prepareListener.prepare();
        }
        AILog.d(TAG, "sendBroadcast isPrepare : " + isPrepare);
        if (isPrepare) {
            if (mLimitQueue != null && intent != null) {
                mLimitQueue.offer(intent);
            }
            // Each call posts the runnable again, so several such calls give several runs, each
            // polling one intent three seconds after its own post.
            mHandler.postDelayed(mRunnable, 1000L * OPEN_MAP_SEND_DELAY);
        } else {
            AILog.d(TAG, "isPrepare false sendBroadcast:" + (intent == null ? "null" : convertIntent2String(intent)));
            Utils.getContext().sendBroadcast(intent);
        }
    }


    /**
     * bundle convert string
     *
     * @param intent intent
     * @return 打印信息
     */
    public static String convertIntent2String(Intent intent) {
        String ret;
        if (intent == null) {
            ret = "intent is null!";
        } else {
            // Builds e.g. "action=A,data={k=v}". Keys that are empty or map to null are left out,
            // and the counter still advances for them, so commas follow key position.
            ret = "action=" + intent.getAction();
            Bundle data = intent.getExtras();
            if (data != null) {
                String strData = "data={";
                Set<String> set = data.keySet();
                int i = 0;
                for (String key : set) {
                    i++;
                    if (!TextUtils.isEmpty(key)) {
                        Object object = data.get(key);
                        if (object != null) {
                            strData += key + "=" + object;
                            if (i != set.size()) {
                                strData += ",";
                            }
                        }
                    }
                }
                ret += "," + strData + "}";
            }
        }
        return ret;
    }

    /**
     * start activity
     *
     * @param intent intent
     */
    public static void startActivity(Intent intent) {
        try {
            // Failures such as no matching activity are caught and printed, so the caller gets no
            // signal of success.
            Utils.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * start Activity by package name
     *
     * @param packageName 包名
     */
    public static void startActivityForPackage(String packageName) {
        // getLaunchIntentForPackage gives null for a package without a launch entry; the exception
        // that follows is caught below.
        Intent intent = Utils.getContext().getPackageManager().getLaunchIntentForPackage(packageName);
        try {
            Utils.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 根据id获取语音播报内容
     *
     * @param id 提示id
     * @return 字符串
     */
    public static String getTtsTipById(String id) {
        return TtsTipsQuery.getTtsTipById(id);
    }


    /**
     * 使用正则替换特殊字符
     *
     * @param str str
     * @return 处理后的字符串
     * @throws PatternSyntaxException
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        // Both ASCII and full-width punctuation are listed, and the hyphen last in the class is
        // taken literally. A null str throws NullPointerException at trim.
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？-]";// 要去除的符号
        Pattern p = Pattern.compile(regEx);
        // Trims both before and after the replace, so " a,b! " gives "ab".
        return p.matcher(str.trim()).replaceAll("").trim();
    }


    /**
     * 根据两个点的经度和纬度计算两点之间的直线距离。
     *
     * @param startPoint 起始点
     * @param endPoint 目标点
     * @return 距离，单位m
     */
    public static double calculateLineDistance(AIMapPoint startPoint, AIMapPoint endPoint) {
        if (startPoint == null || endPoint == null) {
            throw new IllegalArgumentException("invalid point is null!");
        }
        // RAD converts degrees to radians (pi/180), and the diameter makes the result metres.
        double EARTH_DIAMETER = 1.27420015798544E07;
        double RAD = 0.01745329251994329;

        double longitude1 = startPoint.getLongitude();
        double latitude1 = startPoint.getLatitude();
        double longitude2 = endPoint.getLongitude();
        double latitude2 = endPoint.getLatitude();

        longitude1 = longitude1 * RAD;
        latitude1 = latitude1 * RAD;
        longitude2 = longitude2 * RAD;
        latitude2 = latitude2 * RAD;

        double sin_longitude1 = Math.sin(longitude1);
        double sin_latitude1 = Math.sin(latitude1);
        double cos_longitude1 = Math.cos(longitude1);
        double cos_latitude1 = Math.cos(latitude1);

        double sin_longitude2 = Math.sin(longitude2);
        double sin_latitude2 = Math.sin(latitude2);
        double cos_longitude2 = Math.cos(longitude2);
        double cos_latitude2 = Math.cos(latitude2);

        // Each point becomes a unit vector on the sphere, and the chord between the two vectors is
        // taken from them.
        double[] stPoint = new double[3];
        double[] endPoint1 = new double[3];
        stPoint[0] = cos_latitude1 * cos_longitude1;
        stPoint[1] = cos_latitude1 * sin_longitude1;
        stPoint[2] = sin_latitude1;

        endPoint1[0] = cos_latitude2 * cos_longitude2;
        endPoint1[1] = cos_latitude2 * sin_longitude2;
        endPoint1[2] = sin_latitude2;


        // A chord c spans the arc angle 2·asin(c/2), so the distance is asin(c/2) times the
        // diameter; e.g. two equator points 1° apart give c ≈ 0.017453 and about 111,195 m.
        return Math.asin(Math.sqrt((stPoint[0] - endPoint1[0]) * (stPoint[0] - endPoint1[0])
                + (stPoint[1] - endPoint1[1]) * (stPoint[1] - endPoint1[1])
                + (stPoint[2] - endPoint1[2]) * (stPoint[2] - endPoint1[2])) / 2.0) * EARTH_DIAMETER;
    }

    /**
     * GCj-02 convert BD09
     *
     * @param gg_lat latitude
     * @param gg_lon longitude
     * @return point
     */
    public static AIMapPoint gcj02ToBd09(double gg_lat, double gg_lon) {
        // Works in degrees on the raw lon/lat pair: it applies small corrections to the radius and
        // angle, then adds fixed offsets. AIMapPoint takes latitude first.
        double x = gg_lon, y = gg_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        double bd_lon = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new AIMapPoint(bd_lat, bd_lon);
    }


    /**
     * BD09 convert GCJ-02
     *
     * @param bd_lat latitude
     * @param bd_lon longitude
     * @return point
     */
    public static AIMapPoint bd09ToGcj02(double bd_lat, double bd_lon) {
        // Reverses gcj02ToBd09 step by step: the offsets are subtracted first, then the
        // corrections are applied with flipped signs. Because the corrections are evaluated at the
        // shifted point, a round trip is close but not exact.
        double x = bd_lon - 0.0065, y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        double gg_lon = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        return new AIMapPoint(gg_lat, gg_lon);
    }


    /**
     * broadcast message to map
     *
     * @param action action
     * @param key extra key
     * @param value extra value
     */
    public static void sendBroadCast(String action, String key, String value) {
        // Unlike sendBroadcast, this sends at once, with no stopped-packages flag and no prepare
        // check. The extra is added only when key and value are both non-empty.
        Intent mIntent = new Intent();
        mIntent.setAction(action);
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            mIntent.putExtra(key, value);
        }
        Utils.getContext().sendBroadcast(mIntent);
    }


    public static AIMapLocationInfo getLocation() {
        AIMapLocationInfo locP = null;

        AILocation.LocationBean locationBean = AILocation.getInstance().getLocation();
        // Non-positive latitude or longitude is rejected along with a missing bean, so a point at
        // zero or in the western or southern hemisphere also returns null.
        if (locationBean == null
                || locationBean.getLongitude() <= 0 //惯导 非法点
                || locationBean.getLatitude() <= 0) {
            AILog.e(TAG, "get Location failed! ");
            locP = null;
        } else {
            locP = new AIMapLocationInfo();
            locP.setLatitude(locationBean.getLatitude());
            locP.setLongitude(locationBean.getLongitude());
            //reverse geo coding info
            locP.cityName = locationBean.getCity();
        }
        return locP;
    }


    /**
     * calculate distance between target point and current point
     *
     * @param cordType 坐标系类型
     * @param p 目标点
     * @return 距离，单位m 失败 -1
     */
    public static long calculateDistanceToLocation(int cordType, AIMapPoi p) {
        long ret;
        AIMapLocationInfo locP = AINaviUtils.getLocation();
        if (locP == null) {
            AILog.e(TAG, "loc P is null no distance!");
            ret = -1;
        } else {

            AIMapPoint targetP;
            // Type 1 targets are in BD-09 and are turned into GCJ-02 first, while the current
            // location is used as it comes. p must be non-null.
            if (cordType == 1) {
                //when baidu map service,convert to GCJ02
                targetP = AINaviUtils.bd09ToGcj02(p.getLatitude(), p.getLongitude());
            } else {
                //other maps
                targetP = new AIMapPoint(p.getLatitude(), p.getLongitude());
            }
            // The cast truncates the metres, e.g. 1234.9 becomes 1234; -1 is reserved for a
            // missing location.
            ret = (long) AINaviUtils.calculateLineDistance(new AIMapPoint(locP.getLatitude(),
                    locP.getLongitude()), targetP);
        }
        return ret;
    }
}
