/*
 * Map display modes and their protocol strings; valof parses a string into a mode and val turns a
 * mode back, so the two round-trip for every value, with unknown going through the empty string.
 */
package com.quavador.unit.navi.binder.protocol;

public enum EAIMapMode {
    unknown,
    twoD,//2D
    threeD,//3D
    day,//日景
    night,//夜景
    autoDayNight,//自动昼夜模式
    northup,//正北
    headup;//车头


    /**
     * Matching is exact and case-sensitive, so "day" or "2d" give unknown; null also gives unknown
     * because equals is called on the literal.
     */
    public static EAIMapMode valof(String modeType) {
        EAIMapMode MapMode = unknown;
        if ("2D".equals(modeType)) {
            MapMode = twoD;
        } else if ("3D".equals(modeType)) {
            MapMode = threeD;
        } else if ("Day".equals(modeType)) {
            MapMode = day;
        } else if ("Night".equals(modeType)) {
            MapMode = night;
        } else if ("NorthUp".equals(modeType)) {
            MapMode = northup;
        } else if ("HeadUp".equals(modeType)) {
            MapMode = headup;
        }else if ("AutoDayNight".equals(modeType)){
            MapMode = autoDayNight;
        }
        return MapMode;
    }

    /**
     * unknown has no case and keeps the empty string; a null mode throws NullPointerException at
     * the switch.
     */
    public static String val(EAIMapMode mapMode) {
        String modeType = "";
        switch (mapMode) {
            case twoD:
                modeType = "2D";
                break;
            case threeD:
                modeType = "3D";
                break;
            case day:
                modeType = "Day";
                break;
            case night:
                modeType = "Night";
                break;
            case northup:
                modeType = "NorthUp";
                break;
            case headup:
                modeType = "HeadUp";
                break;
            case autoDayNight:
                modeType = "AutoDayNight";
                break;
        }
        return modeType;
    }
}
