/*
 * Enumerates point-of-interest types: unknown plus two gas-station kinds.
 */
package com.quavador.unit.food.binder.protocol;

public enum EAIPoiType {
    unknown,
    gas_station_oetro_china,
    gas_station_sinopec,
}
