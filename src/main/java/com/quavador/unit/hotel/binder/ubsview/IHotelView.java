package com.quavador.unit.hotel.binder.ubsview;

import com.quavador.unit.hotel.binder.protocol.IHotelModule;

import java.util.List;

/**
 * view  的一些公共API抽象接口
 */
public interface IHotelView<T> extends IHotelModule {

    /**
     * 用于显示搜索的结果
     *
     * @param lists         搜索结果的数据类型
     * @param resultsNumber 搜索结果的数量
     * @param position      需要滚动的位置
     */
    void showSearchResult(int resultsNumber, int position, List<T> lists);

    /**
     * @param poiInfos    搜索结果列表
     * @param totalPage   目前一页一个表格10条
     */
    void onListDataUpdate(int totalPage, List<T> poiInfos);

    /**
     * 移动当前的view,只显示必要的数据,隐藏相关操作按钮
     */
    void moveViewToMin();
}
