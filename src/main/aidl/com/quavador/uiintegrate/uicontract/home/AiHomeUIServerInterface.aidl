package com.quavador.uiintegrate.uicontract.home;

/**
 * 首页单元提供给界面的服务（accessor "ui.home"）：注册界面
 */
interface AiHomeUIServerInterface {
    void registerView(String moduleName, String packageName, AiHomeUIClientInterface cb);
}
