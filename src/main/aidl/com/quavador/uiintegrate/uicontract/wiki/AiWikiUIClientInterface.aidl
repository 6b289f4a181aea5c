package com.quavador.uiintegrate.uicontract.wiki;

/**
 * 百科界面注册到 "ui.wiki" 的客户端：展示超长的对话文本
 */
interface AiWikiUIClientInterface {
    void showContext(String context);
}
