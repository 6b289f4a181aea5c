package com.quavador.unit.navi.binder.protocol;

/**
 * Constant names are lowercase with underscores; renaming one changes its name() and valueOf()
 * text.
 */
public enum EAINaviFunction {
    //poi搜索
    search,
    //导航
    navigation,
    //取消导航
    cancel_navigation,
    //返回导航
    back_navigation,
    //放大缩小
    zoom,
    //进入全览模式
    over_view,
    //地图模式切换
    switch_map_mode,
    //优化路线
    optimize_route,
    //路况开关
    traffic_swicth,
    //休息信息
    rest_info;
}
