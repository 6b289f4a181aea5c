package com.quavador.unit.hotel.binder.protocol;

/**
 * 酒店提供的功能点
 */
public enum EAIHotelFunction {
    //搜索  比如，我想找xxx的酒店
    search,
    //查酒店  比如，xxx在哪里 xxx在哪   显示当前位置和xxx的位置
    hotel,
    //退出酒店
    cancel_hotel,
    //返回上一级
    back_hotel,
    //放大/缩小
    zoom,
    //鸟瞰图
    over_view,
    //地图切换
    // 「阿 派 切换地图牛屋」
    //「阿 派 切换到地图模式」
    //「阿 派 切换到列表模式」  切换到之前的模式
    switch_map_mode,
    //路线优化
    //「阿 派 选择高速优先方案」
    //「阿 派 选择躲避拥堵方案」
    //「阿 派 选择速度最快方案」
    //「阿 派 选择费用最少方案」
    //「阿 派 选择避免收费方案」
    optimize_route,
    //路况开关
    traffic_swicth,
    //休息推荐
    rest_info
}
