package com.quavador.unit.system.binder.accessor;

import com.quavador.ubs.accessor.IAccessHandler;

/**
 * Handler that getAccessHandler exposes; it drives the driving recorder and takes the reverse-gear
 * and ACC states as input.
 */
public interface ISystemAccessHandler extends IAccessHandler {
    /**
     * 开启行车记录仪录制
     */
    void startRecorder();


    /**
     * 关闭行车记录仪
     */
    void stopRecorder();


    /**
     * 修改行车记录仪接收的倒车状态
     * @param backCarState 倒车状态
     */
    void setBackCarState(boolean backCarState);

    /**
     * 修改行车记录仪接收的 ACC 状态
     * @param accState ACC 状态
     */
    void setAccState(boolean accState);

     /**
     * 判断是否accon
     * @return 是否 ACC ON
     */
    boolean isAccOn();
}
