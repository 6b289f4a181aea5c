package com.quavador.uiintegrate.uicontract.train;

/**
 * 火车票单元提供给界面的服务（accessor "ui.train"）：注册、注销界面，回传手动翻到的页（从 0 起）
 */
interface AiTrainUIServerInterface {
    void registerView(String moduleName, String packageName, AiTrainUIClientInterface cb);
    void unRegisterView(String moduleName, String packageName, AiTrainUIClientInterface cb);
    void setPageTurn(int pageIndex);
}
