/*
 * Names the saved-place kinds home and company, plus unknown.
 */
package com.quavador.unit.navi.binder.protocol;

public enum EAICommonPoiType {
    unknown,
    home,
    company;
}
