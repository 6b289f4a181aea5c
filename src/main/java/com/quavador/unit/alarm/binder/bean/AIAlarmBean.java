/*
 * Mutable alarm record holding a time in seconds, a type and event text.
 */
package com.quavador.unit.alarm.binder.bean;

public class AIAlarmBean {
    public long utc = 0;
    public String type = "";
    public String event = "";
}
