/*
 * Reports a traffic query with code, text and an AITrafficBean, adding unsupported-city and
 * no-result codes above 11000.
 */
package com.quavador.unit.navi.binder.listener;

import com.quavador.unit.navi.binder.bean.AITrafficBean;

public interface IAITrafficListener  extends  IAINaviBaseListener {
    int UNSUPPORT_CITY = 11001;
    String UNSUPPORT_CITY_INFO = "unsupport city";

    int NORESULT = 11002;
    String NORESULT_INFO = "no result";


    public   void onQueryResult(int errCode, String errInfo, AITrafficBean aiQueryBase);
}
