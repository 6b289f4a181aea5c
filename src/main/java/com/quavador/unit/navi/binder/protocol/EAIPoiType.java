/*
 * Two gas station POI kinds plus an unknown value.
 */
package com.quavador.unit.navi.binder.protocol;

public enum EAIPoiType {
    unknown, gas_station_oetro_china, gas_station_sinopec
}
