package com.quavador.uiintegrate.uicontract.hotel;

/**
 * 酒店单元提供给界面的服务（accessor "ui.hotel"）：注册、注销界面，选中一项后导航，回传手动翻到的页（从 0 起）
 */
interface AiHotelUIServerInterface {
    void registerView(String moduleName, String packageName, AiHotelUIClientInterface cb);
    void unregisterView(String moduleName, String packageName, AiHotelUIClientInterface cb);
    boolean startNavi(String dataJson);
    boolean setPageTurn(int pageIndex);
}
