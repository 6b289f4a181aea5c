/*
 * Declares the vehicle requests a presenter answers, each taking optional tip text and values and
 * returning a String; DuiVehicleOutputer calls these through its presenter and speaks whatever
 * comes back.
 */
package com.quavador.vehicle.binder.accessor;

import android.support.annotation.Nullable;

import com.quavador.ubs.accessor.IAccessCallback;
import com.quavador.ubs.accessor.IAccessHandler;

public interface IVehicleAccessCallBack extends IAccessCallback {

    /**
     * 打开项目组下发的车辆模块
     */
    String onVehicleModuleOpen(@Nullable String tts);

    /**
     * 关闭项目组下发的车辆模块
     */
    String onVehicleModuleClose(@Nullable String tts);

    /**
     * 调节空调风速
     */
    String onAirConditionerWindSet(@Nullable String tip, @Nullable String wind);

    /**
     * 调节空调温度
     */
    String onAirConditionerTemperatureSet(@Nullable String tip, @Nullable String temperature);

    /**
     * 调节空调模式
     */
    String onAirConditionerModeSet(@Nullable String mode);

    /**
     * 调节座椅温度
     */
    String onChairTemperatureSet(@Nullable String tip, @Nullable String temperature,String locals);

    /**
     * Links this callback to the handler side of the access pair, whose vehicle form is
     * IVehicleAccessHandler.
     */
    void setAccessHandler(IAccessHandler handler);
}
