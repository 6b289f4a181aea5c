/*
 * Operation name constants for alarm commands and APIs; three repeat the strings in
 * DuiAlarmSubProtocol, while alarm.cmd.add appears only here.
 */
package com.quavador.unit.alarm.presenter.ioputer.dui.internal;

public class AlarmProtocol {
    public static class Operation {
        public static final String OPT_CMD_ALARM_SHOW_LIST = "alarm.cmd.show.list";
        public static final String OPT_CMD_ALARM_ADD = "alarm.cmd.add";
        public static final String OPT_API_ALARM_SET = "alarm.api.set";
        public static final String OPT_API_ALARM_QUERY_LIST = "alarm.api.query.list";
    }
}
