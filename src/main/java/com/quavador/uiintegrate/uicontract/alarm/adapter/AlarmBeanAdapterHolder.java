package com.quavador.uiintegrate.uicontract.alarm.adapter;

/**
 * JSON converters of the alarm UI contract beans.
 */
public class AlarmBeanAdapterHolder {

    private static final AlarmAdapter ALARM_ADAPTER = new AlarmAdapter();

    public static AlarmAdapter getAlarmAdapter() {
        return ALARM_ADAPTER;
    }
}
