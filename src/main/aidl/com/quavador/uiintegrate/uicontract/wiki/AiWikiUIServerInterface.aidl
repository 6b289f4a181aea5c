package com.quavador.uiintegrate.uicontract.wiki;

/**
 * 百科单元提供给界面的服务（accessor "ui.wiki"）：注册、注销界面
 */
interface AiWikiUIServerInterface {
    void registerView(String moduleName, String packageName, AiWikiUIClientInterface cb);
    void unRegisterView(String moduleName, String packageName, AiWikiUIClientInterface cb);
}
