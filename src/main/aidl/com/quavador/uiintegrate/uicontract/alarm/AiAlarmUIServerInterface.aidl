package com.quavador.uiintegrate.uicontract.alarm;

/**
 * 提醒单元提供给界面的服务（accessor "ui.alarm"）：注册、注销界面
 */
interface AiAlarmUIServerInterface {
    void registerView(String moduleName, String packageName, AiAlarmUIClientInterface cb);
    void unRegisterView(String moduleName, String packageName, AiAlarmUIClientInterface cb);
}
