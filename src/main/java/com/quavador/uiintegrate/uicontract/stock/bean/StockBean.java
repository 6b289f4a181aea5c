package com.quavador.uiintegrate.uicontract.stock.bean;

/**
 * A stock quote: Gson fills it from the "extra" object of the stock skill's custom widget, and
 * StockAdapter sends it on to the UI app. Keys of the widget that have no field here are dropped.
 */
public class StockBean {

    private String name;
    private String code;
    private String exchange;
    private String price;
    private String change;
    private String changeRate;
    private String open;
    private String preClose;
    private String high;
    private String low;
    private String volume;
    private String amount;
    private String time;
}
