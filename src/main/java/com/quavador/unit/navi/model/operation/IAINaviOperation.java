package com.quavador.unit.navi.model.operation;

import android.support.annotation.NonNull;

import com.quavador.unit.navi.binder.bean.AIMapPoi;
import com.quavador.unit.navi.binder.bean.AIMapSearchParam;
import com.quavador.unit.navi.binder.bean.AIPassPoi;
import com.quavador.unit.navi.binder.bean.AIRoutePlanParam;
import com.quavador.unit.navi.binder.bean.AISapaInfo;
import com.quavador.unit.navi.binder.listener.IAIMapSearchListener;
import com.quavador.unit.navi.binder.protocol.EAICommonPoiType;
import com.quavador.unit.navi.binder.protocol.EAIMapMode;
import com.quavador.unit.navi.binder.protocol.EAINaviFunction;
import com.quavador.unit.navi.binder.protocol.EAIPoiType;
import com.quavador.unit.navi.binder.protocol.INaviModule;
import com.quavador.unit.navi.model.operation.proxy.callback.IMapSearchCallBack;
import com.quavador.unit.navi.model.operation.proxy.callback.IMapStateCallBack;

/**
 * Describe: 导航代理模块的对外公开接口
 */

public interface IAINaviOperation<T> extends INaviModule, IMapStateCallBack, IMapSearchCallBack<T> {
    /**
     * 判断是否支持此功能
     * @param function
     * @return
     */
    boolean isSupportFunction(EAINaviFunction function);
    /**
     * 我要去
     * @param param
     */
    void startNavigation(AIRoutePlanParam<T> param);

    /**
     * 我要去+地点信息
     * @param param
     */
    void startPlaceNavigation(@NonNull T param);

    /**
     * 为对应应用，组装一份指定的数据格式
     * @param param
     */
    void startRoute(AIRoutePlanParam<AIMapPoi> param);

    /**
     * 选择路线
     * @param index
     */
    void selectRouteIndex(int index);

    /**
     * 路线导航
     */
    void routePathConfirm();

    /**
     * 取消导航
     */
    void cancelNavigation();

    /**
     * 当前位置
     */
    void locate();

    /**
     * 打开地图应用
     */
    void openMap();

    /**
     * 关闭地图应用
     */
    void closeMap();

    /**
     * 显示全览
     */
    void displayWhole();

    /**
     * 放大
     */
    void zoomIn();

    /**
     * 缩小
     */
    void zoomOut();

    /**
     * 是否可自动优化
     * @param optStrategy
     */
    boolean isOptimizable(String optStrategy);

    /**
     * 优化路线
     * @param optStrategy
     */
    void optimizeRoute(String optStrategy);

    /**
     * 切换默认模式
     * @param mapMode
     */
    void setMapMode(EAIMapMode mapMode, boolean isQuickWakeup);

    /**
     * 打开路况
     */
    void openTraffic(boolean isQuickWakeup);

    /**
     * 关闭路况
     */
    void closeTraffic(boolean isQuickWakeup);

    /**
     * 电子狗开关
     */
    void switchElectronicDog(boolean on);

    /**
     * 路况播报开关
     * @param on
     */
    void switchTrafficPlay(boolean on);

    /**
     * 下一个设置
     */
    void queryNext(boolean isQuickWakeup);

    /**
     * 切换设置状态(返回)
     */
    void rebackNavi(boolean isQuickWakeup);

    /**
     * 设置语音播报状态
     * @param type
     */
    void setMapTTS(int type);

    /**
     * 获取是否在导航中
     * @return
     */
    boolean isInNavi();

    /**
     * 修改行程
     * @param passPoi
     * @param modifyType
     */
    void modifyNavigationRoute(AIPassPoi passPoi, int modifyType);

    /**
     * 设置家或者公司
     * @param type
     * @param mapPoi
     */
    void setHomeOrCompany(EAICommonPoiType type, T mapPoi);

    /**
     * 查询地图状态
     */
    void queryMapState();

    /**
     * 查询家的位置
     */
    void queryHome();

    /**
     * 查询公司位置
     */
    void queryCompany();

    /**
     * 查询导航状态
     */
    void queryNavigationState();

    /**
     * 查询导航路径
     */
    void queryNavigationRoute();

    /**
     * 查询导航导航信息
     */
    void queryNavigationGuideInfo();

    /**
     * 用户行为上报
     * @param mapCtrlType
     * @param actionName
     * @param isHappen
     */
    void reportEvent(int mapCtrlType, int actionName, boolean isHappen);

    /**
     * 选择继续行程
     * @param value
     */
    void onSelectContinueJourney(boolean value);

    /**
     * 选择是否进行避开拥堵
     */
    void onSelectAvoidJamRoute(boolean value);

    /**
     * 清除状态
     */
    void resetNaviStatus();

    /**
     * 采集位置
     */
    void collectLocation();

    /**
     * 代理应用静音
     * @param enable
     */
    void muteProxyApp(boolean enable);

    /**
     * 路线刷新
     */
    void refreshRoute();

    /**
     * 查询前方路况
     */
    void queryFrontTraffic();

    /**
     * 查询限速
     */
    int queryLimitedSpeed();

    /**
     * 关键字查询
     * @param param     参数配置
     * @param listener  回调
     */
    void searchByKeyword(AIMapSearchParam param, IAIMapSearchListener listener);

    /**
     * 附近查询
     * @param param     参数配置
     * @param listener  回调
     */
    void searchNearby(AIMapSearchParam param, IAIMapSearchListener listener);

    /**
     * 沿途查询
     * @param param     参数配置
     * @param listener  回调
     */
    void searchAlongRoute(AIMapSearchParam param, IAIMapSearchListener listener);

    /**
     * 是否支持沿途查询
     * @param searchKey
     */
    boolean isSupportAlongRouteType(String searchKey);

    /**
     * 获取代理应用缓存的常用地址信息
     * @param type
     */
    T getCommonPoiCache(EAICommonPoiType type);

    /**
     * 设置代理应用缓存的常用地址信息
     * @param type
     * @param poi
     */
    void setCommonPoiCache(EAICommonPoiType type, T poi);

    /**
     * 是否有服务区信息
     * @return
     */
    boolean hasSapaInfo();

    /**
     * 获取服务区信息
     * @return
     */
    AISapaInfo getSapaInfo();

    /**
     * 获取poi信息类型
     * @param type
     * @return
     */
    EAIPoiType getPoiType(String type);

    /**
     * 地图应用是否运行在前台
     * @return
     */
    boolean isProxyAppRunForeground();

    /**
     * 地图应用是否已运行
     * @return
     */
    boolean isProxyAppRunning();

    /**
     * 打开地图APP运行前台
     * @param isRunForeground 是否运行在前台，true，运行在前台
     */
    void setProxyAppRunForeground(boolean isRunForeground);

    /**
     * 通知地图选中的停车场
     * @param parkIndex
     */
    void notifyMapParkSelected(int parkIndex);

    /**
     * 进入家或者公司被调用通知Navi APP
     * @param isHome 是否回家，默认公司
     */
    void notifyMapToHomeOrCompany(boolean isHome);

    /**
     * 诱导回调触发调用
     * @param isBetter 是否发现更优路径
     */
    void notifyMapBetterRoute(boolean isBetter);

    /**
     * 切换多地图时调用
     * @param packageName 地图的包命
     */
    void switchMapProxy(String packageName);

    /**
     * 启动到家或者到公司的导航路径规划
     * @param type
     */
    void goCommonPoi(EAICommonPoiType type);

    /**
     * 启动地图查询沿途路况
     * @param pos 位置信息
     */
    void showPosTraffic(T pos);

    /**
     * 跳转到导航应用首页
     */
    void jumpToNaviAppIndex();
}
