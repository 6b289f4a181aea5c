package com.quavador.uiintegrate.uicontract.train;

/**
 * 火车票界面注册到 "ui.train" 的客户端：展示查询结果（JSON 字符串，无结果时为 null），语音翻页
 */
interface AiTrainUIClientInterface {
    void showTrainList(String json);
    void voicePageTurn(int pageIndex);
}
