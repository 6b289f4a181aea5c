package com.quavador.unit.hotel.binder.protocol;

/**
 * POI的附加属性
 */
public enum EAIPoiType {
    //未知(默认值)
    unknown,
    //欧特欧中国
    gas_station_oetro_china,
    //中石化
    gas_station_sinopec
}
