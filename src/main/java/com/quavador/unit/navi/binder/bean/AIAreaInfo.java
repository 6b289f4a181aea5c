/*
 * Read-only province, city and area of a restriction query; nothing here assigns them, so each
 * reads null until filled.
 */
package com.quavador.unit.navi.binder.bean;

/**
 * 限行查询的区域：省、市、区
 */
public class AIAreaInfo {

    private String province;

    private String city;

    private String area;

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }
}
