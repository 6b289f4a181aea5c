package com.quavador.unit.navi.binder.bean;

/**
 * There are no defaults here: lon and lat start at 0.0, and name starts at null.
 */
public class AIPassPoi {

    /**
     * id : number
     * lon : number
     * lat : number
     * name : string 点名称信息
     */

    public int id;
    public double lon;
    public double lat;
    public String name;
}
