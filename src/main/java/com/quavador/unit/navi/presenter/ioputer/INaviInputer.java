package com.quavador.unit.navi.presenter.ioputer;

/**
 * Voice requests the navigation presenter receives: route preference or map mode changes, and map
 * container switches.
 */
public interface INaviInputer {
    /**
     * 用户语音修改路线算路偏好或地图模式
     * @param routeStragyOrModeStr 路线算路偏好或地图模式
     */
    void onRoutePlanStrategyOrMapModeSet(String routeStragyOrModeStr);

    /**
     * 用户语音切换地图
     * @param mapName 地图容器名称
     */
    void onSwitchMapProxy(String mapName);
}
