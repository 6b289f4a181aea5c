package com.quavador.uiintegrate.uicontract.hotel;

/**
 * 酒店界面注册到 "ui.hotel" 的客户端：展示列表（JSON 数组字符串、页序号、选中序号），缩小界面
 */
interface AiHotelUIClientInterface {
    void showList(String listJson, int pageIndex, int selectIndex);
    void moveViewToMin();
}
