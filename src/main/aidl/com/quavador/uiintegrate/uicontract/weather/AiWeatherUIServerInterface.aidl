package com.quavador.uiintegrate.uicontract.weather;

/**
 * 天气单元提供给界面的服务（accessor "ui.weather"）：注册、注销界面
 */
interface AiWeatherUIServerInterface {
    void registerView(String moduleName, String packageName, AiWeatherUIClientInterface cb);
    void unRegisterView(String moduleName, String packageName, AiWeatherUIClientInterface cb);
}
