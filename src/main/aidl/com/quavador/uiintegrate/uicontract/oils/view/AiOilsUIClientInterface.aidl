package com.quavador.uiintegrate.uicontract.oils.view;

/**
 * 油价界面注册到 "ui.oils" 的客户端：展示油价（JSON 字符串）
 */
interface AiOilsUIClientInterface {
    void showOils(String oilJson);
}
