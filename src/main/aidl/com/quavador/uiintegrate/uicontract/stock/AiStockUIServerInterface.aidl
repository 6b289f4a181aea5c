package com.quavador.uiintegrate.uicontract.stock;

/**
 * 股票单元提供给界面的服务（accessor "ui.stock"）：注册界面
 */
interface AiStockUIServerInterface {
    void registerView(String moduleName, String packageName, AiStockUIClientInterface cb);
}
