package com.quavador.uiintegrate.uicontract.alarm;

/**
 * 提醒界面注册到 "ui.alarm" 的客户端：展示查询到的提醒列表、到点的提醒（JSON 数组字符串）
 */
interface AiAlarmUIClientInterface {
    void showQueryAlarmList(String alarmJsonArray);
    void showAlarmNotify(String alarmJsonArray);
}
