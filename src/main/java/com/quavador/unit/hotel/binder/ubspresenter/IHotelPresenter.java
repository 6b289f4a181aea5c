package com.quavador.unit.hotel.binder.ubspresenter;

import com.quavador.integrate.contract.speech.GeneralWakeUp;
import com.quavador.ubs.outputer.IPresenter;
import com.quavador.unit.hotel.binder.protocol.IHotelModule;

import java.util.List;

/**
 * aipty 控制的抽象声明
 */
public interface IHotelPresenter<T> extends IPresenter, IHotelModule {
    /**
     * 显示ll范围的POI
     *
     * @param lists
     */
    void showPoiList(int pageNumber, int poiNumber, List<T> lists);

    /**
     * 响应语音
     * 需要辅助的UI模式来兼容
     */
    String pageUp(int pageSize);

    /**
     * 响应语音
     * 需要辅助的UI模式来
     */
    String pageDown(int pageSize);

    /**
     * 响应语音 同步当前选中的第几个选中的条目
     * 需要的时候兼容
     * <p>
     * 列表模式下
     *
     * @param totalPage 总页数
     */
    void syncSelectPageIndex(int totalPage, int currentIndex, int currentPoiPosition);

    /**
     * 响应语音 需要兼容的UI同步数据
     * {@link com.quavador.integrate.contract.speech.utils.DataUtils.PAGE_SCENE 需要更新的东西}
     */
    String onListDataUpdate(int totalPage, List<T> poiInfos);

    /**
     * 添加这个搜索页面的自定义唤醒词
     *
     * @param generalWakeUps
     */
    void addSearchListWakeUp(List<GeneralWakeUp> generalWakeUps);

    /**
     * 移除搜索页面的自定义唤醒词
     */
    void removeSearchListWakeUp();

    /**
     * 自动导航意图
     */
    void startNavi(int requestCode, float lat, float lng, String title);

    /**
     * 导航弹窗意图
     */
    void startNaviDialog(int requestCode, float lat, float lng, String title);

    /**
     * 点击了弹窗关闭,或者说
     */
    void onVoiceSleep();

    /**
     * 移动当前的view,只显示必要的数据,隐藏相关操作按钮
     */
    void moveViewToMin();
}
