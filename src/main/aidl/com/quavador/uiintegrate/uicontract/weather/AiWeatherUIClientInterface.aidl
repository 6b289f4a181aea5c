package com.quavador.uiintegrate.uicontract.weather;

/**
 * 天气界面（UI 应用）注册到 "ui.weather" 的客户端：展示天气列表（JSON 数组字符串）
 */
interface AiWeatherUIClientInterface {
    void showWeather(String weatherJsonArray);
}
