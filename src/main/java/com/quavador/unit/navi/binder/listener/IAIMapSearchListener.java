/*
 * Reports a map search as a list of T with error code and text, adding not-found and timeout codes
 * above 11000.
 */
package com.quavador.unit.navi.binder.listener;

import java.util.List;

public interface IAIMapSearchListener<T> extends IAINaviBaseListener {

    int NO_POI_FOUND_ERR = 11001;
    String NO_POI_FOUND_ERR_INFO = "poi not found";

    int SEARCH_TIMER_OUT_ERR = 11002;
    String SEARCH_TIMER_OUT_ERR_INFO = "search time out";

    void onSearchResult(int errCode,String errInfo , List<T> result);
}
