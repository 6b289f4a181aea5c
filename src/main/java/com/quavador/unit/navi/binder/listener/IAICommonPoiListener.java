/*
 * Callback for a search result of generic type T, with no error code.
 */
package com.quavador.unit.navi.binder.listener;

public interface IAICommonPoiListener<T> {
     void onSearchResult( T result);
}
