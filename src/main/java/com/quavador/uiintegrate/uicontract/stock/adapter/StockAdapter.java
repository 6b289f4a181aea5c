/*
 * Binds BeanJsonAdapter to StockBean by passing StockBean.class; any conversion behavior comes
 * from the base class.
 */
package com.quavador.uiintegrate.uicontract.stock.adapter;

import com.quavador.uiintegrate.uicontract.adapter.BeanJsonAdapter;
import com.quavador.uiintegrate.uicontract.stock.bean.StockBean;

public class StockAdapter extends BeanJsonAdapter<StockBean> {

    public StockAdapter() {
        super(StockBean.class);
    }
}
