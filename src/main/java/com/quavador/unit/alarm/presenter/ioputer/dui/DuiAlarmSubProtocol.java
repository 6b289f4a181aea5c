/*
 * Lists the native API names and command names the alarm unit declares; each string also appears
 * in AlarmProtocol.Operation.
 */
package com.quavador.unit.alarm.presenter.ioputer.dui;

public class DuiAlarmSubProtocol {
    public static String[] nativeApis = {
            "alarm.api.set",
            "alarm.api.query.list"
    };

    public static String[] commands = {
            "alarm.cmd.show.list"
    };
}
