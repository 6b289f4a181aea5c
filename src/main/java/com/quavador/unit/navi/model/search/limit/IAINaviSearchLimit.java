/*
 * Contract for looking up a city's restriction rules for a date. Results come back through the
 * listener.
 */
package com.quavador.unit.navi.model.search.limit;

import com.quavador.unit.navi.binder.listener.IAILimitListener;

public interface IAINaviSearchLimit {
    void queryCityLimit(String city, String date, IAILimitListener listener);
}
