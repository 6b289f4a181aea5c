package com.quavador.unit.hotel.binder.protocol;

// 定义的常用POI类型
public enum EAICommonPoiType {
    //未知
    unknown,
    //回家
    home,
    //回公司
    company;

}
