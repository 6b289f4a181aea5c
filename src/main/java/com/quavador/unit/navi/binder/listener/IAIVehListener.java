/*
 * Reports a vehicle query with code, text and bean, extending no base listener.
 */
package com.quavador.unit.navi.binder.listener;

import com.quavador.unit.navi.binder.bean.AIVehBean;

public interface IAIVehListener {

    public   void onQueryResult(int errCode,String errInfo,AIVehBean aiQueryBase);
}
