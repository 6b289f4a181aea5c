/*
 * Enum singleton, used as DBUtil.Instance, that looks up the city for a district name by passing
 * the area to PcdUtils.getCityFromDistrict.
 */
package com.quavador.dataservice.utils;

import android.content.Context;

import com.quavador.util.PcdUtils;

/**
 * 区县到城市的查询（restrict.db），由 com.quavador.util.PcdUtils 完成
 */
public enum DBUtil {
    Instance;

    public String getCity(Context context, String area) {
        return PcdUtils.getCityFromDistrict(area);
    }
}
