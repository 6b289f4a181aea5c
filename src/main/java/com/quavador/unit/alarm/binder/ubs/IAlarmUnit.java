/*
 * Contract for an alarm unit that needs a single init step.
 */
package com.quavador.unit.alarm.binder.ubs;

public interface IAlarmUnit {
    /**
     * 初始化Alarm系统内部组件
     */
    void init();
}
