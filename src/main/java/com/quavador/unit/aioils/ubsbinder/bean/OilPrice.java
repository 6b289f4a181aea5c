/*
 * Price record for one city and fuel type that can nest a list of per-grade child records; it
 * converts to the UI contract's OilBean.
 */
package com.quavador.unit.aioils.ubsbinder.bean;

import com.quavador.uiintegrate.uicontract.oils.bean.OilBean;

import java.util.ArrayList;
import java.util.List;

public class OilPrice {

    public String city;

    public String price;

    public String type;

    public List<OilPrice> oils;

    public OilBean toOilBean() {
        OilBean oilBean = new OilBean();
        oilBean.setCity(city);
        oilBean.setPrice(price);
        oilBean.setType(type);

        // A null or empty child list leaves the bean's oils unset. Otherwise each child is
        // converted recursively, keeping list order.
        if (oils != null && oils.size() > 0) {
            List<OilBean> oilBeanList = new ArrayList<>();
            for (int i = 0; i < oils.size(); i++) {
                OilPrice oilPrice = oils.get(i);
                oilBeanList.add(oilPrice.toOilBean());
            }

            oilBean.setOils(oilBeanList);
        }

        return oilBean;
    }

    @Override
    public String toString() {
        return "OilPrice{" +
                "city='" + city + '\'' +
                ", price='" + price + '\'' +
                ", type='" + type + '\'' +
                ", oils=" + oils +
                '}';
    }
}
