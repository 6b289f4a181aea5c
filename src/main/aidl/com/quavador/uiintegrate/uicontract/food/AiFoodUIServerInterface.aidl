package com.quavador.uiintegrate.uicontract.food;

/**
 * 美食单元提供给界面的服务（accessor "ui.food"）：注册、注销界面，选中一项后导航，回传手动翻到的页（从 0 起）
 */
interface AiFoodUIServerInterface {
    void registerView(String moduleName, String packageName, AiFoodUIClientInterface cb);
    void unRegisterView(String moduleName, String packageName, AiFoodUIClientInterface cb);
    boolean startNavi(String dataJson);
    boolean setPageTurn(int pageIndex);
}
