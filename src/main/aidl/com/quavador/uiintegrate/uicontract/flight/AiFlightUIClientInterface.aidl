package com.quavador.uiintegrate.uicontract.flight;

/**
 * 航班界面注册到 "ui.flight" 的客户端：展示查询结果（JSON 字符串，无结果时为 null），语音翻页
 */
interface AiFlightUIClientInterface {
    void showFlightList(String json);
    void voicePageTurn(int pageIndex);
}
