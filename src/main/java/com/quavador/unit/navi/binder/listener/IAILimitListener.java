/*
 * Reports a limit query with error code, text and bean; its two codes sit in the business range
 * above 11000.
 */
package com.quavador.unit.navi.binder.listener;

import com.quavador.unit.navi.binder.bean.AILimitBean;

public interface IAILimitListener extends IAINaviBaseListener {
    int NOT_LIMIT_CITY = 11001;
    String NOT_LIMIT_CITY_ERR_INFO = "";

    int NOT_FOUND_LIMIT = 11002;
    String NOT_FOUND_LIMIT_ERR_INFO = "";

    void onQueryResult(int errCode, String errInfo, AILimitBean result);
}
