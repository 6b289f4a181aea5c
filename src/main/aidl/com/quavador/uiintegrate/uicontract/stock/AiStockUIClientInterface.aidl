package com.quavador.uiintegrate.uicontract.stock;

/**
 * 股票界面注册到 "ui.stock" 的客户端：展示行情（JSON 字符串，不支持的市场为 null）
 */
interface AiStockUIClientInterface {
    void showStock(String stockJson);
}
