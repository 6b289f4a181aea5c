/*
 * Formats a distance in metres for navigation screens; at 1000 and above, integer division drops
 * the remainder, so 1999 shows "1公里".
 */
package com.quavador.unit.navi.presenter.utils;

/**
 * 常用的字符串处理
 */
public class AINaviStringUtils {

    /**
     * 格式化导航界面的距离
     */
    public static String m2km(int distance) {
        if (distance < 1000) {
            return distance + "米";
        } else {
            return distance / 1000 + "公里";
        }

    }


}
