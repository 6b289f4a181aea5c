package com.quavador.unit.navi.model.operation.proxy.impl;

import android.content.Intent;
import android.net.Uri;

import com.quavador.unit.navi.binder.bean.AIMapPoi;
import com.quavador.unit.navi.binder.bean.AIRoutePlanParam;
import com.quavador.unit.navi.binder.utils.AINaviUtils;
import com.quavador.unit.navi.model.operation.proxy.AbsMapOptProxy;

/**
 * @description 百度地图导航的代理类
 *
 */
public class BaiduNaviProxy extends AbsMapOptProxy {
    private static final String TAG = "BaiduNaviProxy";
    /**
     * Holds the last destination passed to startNavigation; it stays null until then, and while it
     * is null optimizeRoute does nothing.
     */
    private AIMapPoi poiBean;


    public BaiduNaviProxy(int mapType) {
        super(mapType);
    }

    @Override
    public void startNavigation(AIRoutePlanParam<AIMapPoi> routePlanParam) {
        AIMapPoi bean = routePlanParam.destination;
        poiBean = bean;
        String geoUri = "bdnavi://plan?&dest="
                + bean.getLatitude() + "," + bean.getLongitude() ;
        startBaiduNaviActivity(geoUri);
    }

    /**
     * 模拟当前定位
     */
    @Override
    public void locate() {
        String geoUri = "bdnavi://where";
        startBaiduNaviActivity(geoUri);
    }


    @Override
    public void openMap() {
        String geoUri = "bdnavi://launch";
        startBaiduNaviActivity(geoUri);
    }

    @Override
    public void cancelNavigation() {
        closeMap();
    }

    @Override
    public boolean isOptimizable(String strategy) {
        boolean isOptimizable = false;
        if ("DrivingAvoidCongestion".equals(strategy)) {
            isOptimizable = true;
        }
        return isOptimizable;
    }

    /**
     * Only DrivingAvoidCongestion, the one strategy isOptimizable accepts, is re-sent, as the
     * stored destination plus strategy=60; any other strategy goes to the inherited nonSupport.
     */
    @Override
    public void optimizeRoute(String strategy) {
        if (poiBean != null) {
            if ("DrivingAvoidCongestion".equals(strategy)) {
                String geoUri = "bdnavi://plan?&dest="
                        + poiBean.getLatitude() + "," + poiBean.getLongitude()
                        + "&strategy=60";
                startBaiduNaviActivity(geoUri);
            } else {
                nonSupport();
            }
        }
    }

    private void startBaiduNaviActivity(String geoUri) {
        Intent startIntent = new Intent("com.baidu.navi.action.START",
                Uri.parse(geoUri));
        startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AINaviUtils.startActivity(startIntent);
    }

}
