package com.quavador.uiintegrate.uicontract.flight;

/**
 * 航班单元提供给界面的服务（accessor "ui.flight"）：注册、注销界面，回传手动翻到的页（从 0 起）
 */
interface AiFlightUIServerInterface {
    void registerView(String moduleName, String packageName, AiFlightUIClientInterface cb);
    void unRegisterView(String moduleName, String packageName, AiFlightUIClientInterface cb);
    void setPageTurn(int pageIndex);
}
