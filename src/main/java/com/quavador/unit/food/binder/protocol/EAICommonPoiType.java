/*
 * Enumerates common place kinds: unknown, home and company.
 */
package com.quavador.unit.food.binder.protocol;

public enum EAICommonPoiType {
    unknown,
    home,
    company
}
