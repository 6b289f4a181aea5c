/*
 * Binds BeanJsonAdapter to OilBean by passing OilBean.class; any conversion behavior comes from
 * the base class.
 */
package com.quavador.uiintegrate.uicontract.oils.adapter;

import com.quavador.uiintegrate.uicontract.adapter.BeanJsonAdapter;
import com.quavador.uiintegrate.uicontract.oils.bean.OilBean;

public class OilAdapter extends BeanJsonAdapter<OilBean> {

    public OilAdapter() {
        super(OilBean.class);
    }
}
