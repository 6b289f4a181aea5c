package com.quavador.uiintegrate.uicontract.oils.bean;

import java.util.List;

/**
 * Oil prices of a city as sent to the UI app; oils holds one child per grade.
 */
public class OilBean {

    private String city;
    private String type;
    private String price;
    private List<OilBean> oils;

    public void setCity(String city) {
        this.city = city;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setOils(List<OilBean> oils) {
        this.oils = oils;
    }
}
