/*
 * Static helpers that answer vehicle requests with a spoken tip text: every method returns the tip
 * looked up under the id temporary_support_function. All lookups go through one private helper, so
 * changing where tips come from means changing only getTtsTipById.
 */
package com.quavador.vehicle.internal;

import com.quavador.proxy.customize.impl.TtsTipsQuery;

public class VehicleOperateUtil {
    public static String onOpenAirConditioner() {
        return getTtsTipById("temporary_support_function");
    }

    public static String onCloseAirConditioner() {
        return getTtsTipById("temporary_support_function");
    }

    public static String onOpenSkyWindow() {
        return getTtsTipById("temporary_support_function");
    }

    public static String onCloseSkyWindow() {
        return getTtsTipById("temporary_support_function");
    }

    public static String onOpenChairHot() {
        return getTtsTipById("temporary_support_function");
    }

    public static String onCloseChairHot() {
        return getTtsTipById("temporary_support_function");
    }

    public static String onOpenWindow() {
        return getTtsTipById("temporary_support_function");
    }

    public static String onCloseWindow() {
        return getTtsTipById("temporary_support_function");
    }

    public static String onOpenConvertible() {
        return getTtsTipById("temporary_support_function");

    }

    public static String onCloseConvertible() {
        return getTtsTipById("temporary_support_function");
    }

    public static String setAirConditionerWind(String windVolume) {
        return getTtsTipById("temporary_support_function");
    }

    public static String setAirConditionerTemperature(String temerature) {
        return getTtsTipById("temporary_support_function");
    }

    public static String setAirConditionerMode(String mode) {
        return getTtsTipById("temporary_support_function");
    }

    public static String setChairTemperature(String temperature, String child_module) {
        return getTtsTipById("temporary_support_function");
    }

    public static String getTemporarySupportFunction() {
        return getTtsTipById("temporary_support_function");
    }

    /**
     * The single point through which every helper reaches TtsTipsQuery; its result is handed back
     * unchanged.
     */
    private static String getTtsTipById(String id) {
        return TtsTipsQuery.getTtsTipById(id);
    }
}
