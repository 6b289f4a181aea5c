/*
 * Reads dimensions, colours, strings and numbers from the app's resources through the shared
 * context. It also formats durations and distances into Chinese text for speech prompts. Every
 * method is static and stateless.
 */
package com.quavador.unit.navi.binder.utils;

import com.quavador.util.Utils;

import java.math.BigDecimal;

/**
 * Description Navi resource wrapper
 */
public class NaviResUtils {

    /**
     * 根据资源获取dimens值
     *
     * @param resId 资源ID
     * @return dimens数值
     */
    public static int getDimensPx(int resId) {
        return Utils.getContext().getResources().getDimensionPixelSize(resId);
    }

    /**
     * 根据ID获取dimens dp值
     *
     * @param resId 资源ID
     * @return dp
     */
    public static float getDimensDp(int resId) {
        // getDimension returns the unrounded pixel value, while getDimensPx rounds to a whole
        // pixel size.
        return Utils.getContext().getResources().getDimension(resId);
    }

    /**
     * 根据ID获取颜色
     *
     * @param colorId 颜色ID
     * @return colorValue
     */
    public static int getColor(int colorId) {
        return Utils.getContext().getResources().getColor(colorId);
    }

    /**
     * 根据ID获取字符串
     *
     * @param resId 资源ID
     * @return str
     */
    public static String getString(int resId) {
        return Utils.getContext().getString(resId);
    }

    /**
     * 根据ID获取字符串数据
     *
     * @param resId res
     * @return str[]
     */
    public static String[] getStringArray(int resId) {
        return Utils.getContext().getResources().getStringArray(resId);
    }

    /**
     * get float value
     *
     * @param resId resId
     * @return float
     */
    public static float getFloat(int resId) {
        // A value that does not parse gives -1f, which cannot be told apart from a resource
        // holding -1; e.g. "1.5" gives 1.5f.
        String strVar = Utils.getContext().getString(resId);
        float fVar;
        try {
            fVar = Float.parseFloat(strVar);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            fVar = -1f;
        }
        return fVar;
    }

    /**
     * 根据ID获取字符串内容
     *
     * @param resId 资源ID
     * @param paramsId 参数
     * @return 格式化后的字符串
     */
    public static String getString(int resId, Object... paramsId) {
        return Utils.getContext().getString(resId, paramsId);
    }


    /**
     * 秒转换为语音播报的提示
     *
     * @param second 秒数
     * @return 播报信息
     */
    public static String second2Tts(long second) {
        String ret;
        // Long division truncates every unit here, so leftover hours and minutes are dropped
        // rather than rounded. E.g. 90000 s gives 1 day with 3600 s left, so "1天1小时", and 88200 s
        // gives "1天30分钟".
        if (second >= 24 * 60 * 60) {//大于1天

            int day = (int) Math.floor(second / (24 * 60 * 60));
            long remainSecond = second - day * 24 * 60 * 60;
            if (remainSecond >= 60 * 60) {//大于等于1小时 舍入

                int hour = Math.round((remainSecond) / (60 * 60));
                if (hour == 0) {

                    ret = day + "天";
                } else {
                    ret = day + "天" + hour + "小时";
                }
            } else {//小于1小时
                int minutes = (int) remainSecond / 60;
                ret = day + "天" + minutes + "分钟";
            }
        } else if (second <= 24 * 60 * 60 && second > 60 * 60) {

            // Exactly 86400 s is taken by the branch above, so this branch covers 3601 to 86399 s;
            // e.g. 5400 s gives "1小时30分钟" and 7200 s gives "2小时".
            int hour = (int) Math.floor(second / (60 * 60));
            int minutes = (int) (second - hour * 60 * 60) / 60;
            if (minutes > 0) {
                ret = hour + "小时" + minutes + "分钟";
            } else {
                ret = hour + "小时";
            }
        } else if (second <= 60 * 60 && second >= 60) {
            // Exactly 3600 s lands here as "60分钟". Below 60 s, including zero or negative input,
            // the fallback gives "1分钟".
            ret = Math.round(second / 60) + "分钟";
        } else {
            ret = "1分钟";
        }
        return ret;
    }

    /**
     * m -> km
     *
     * @param distance distance
     * @return 公里 参与tts播放
     */
    public static double m2Km(int distance) {
        // Distances of 1000 m or less give 1. Above that, kilometres are rounded half-up to one
        // decimal, e.g. 1250 gives 1.3.
        if (distance > 1000) {
            BigDecimal bigDecimal = new BigDecimal((double) distance / 1000);
            return bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        } else {
            return 1;
        }

    }

    /**
     * m -> km cn str
     *
     * @param distance distance
     * @return str
     */
    public static String m2kmCnStr(int distance) {

        // Below 1000 m, including negatives, the value stays in metres, e.g. 999 gives "999米".
        if (distance < 1000) { //1000m--1km
            return distance + "米";
        } else {
            BigDecimal bigDecimal = new BigDecimal((double) distance / 1000);
            double bigDouble = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            int intPart = (int) bigDouble;
            // Whole kilometre values drop the ".0", so 2000 gives "2公里" while 2345 gives "2.3公里".
            if (intPart == bigDouble) {
                //整数
                return intPart + "公里";
            } else {
                return bigDouble + "公里";
            }

        }
    }

    public static int getScreenWidth() {
        return Utils.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(){
        return Utils.getContext().getResources().getDisplayMetrics().heightPixels;
    }
}
