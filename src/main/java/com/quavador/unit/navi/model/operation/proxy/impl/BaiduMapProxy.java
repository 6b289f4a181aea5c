package com.quavador.unit.navi.model.operation.proxy.impl;

import android.content.Intent;

import com.quavador.ailocation.AILocation;
import com.quavador.unit.navi.binder.bean.AIMapPoi;
import com.quavador.unit.navi.binder.bean.AIRoutePlanParam;
import com.quavador.unit.navi.binder.utils.AINaviUtils;
import com.quavador.unit.navi.model.operation.proxy.AbsMapOptProxy;

import java.net.URISyntaxException;

public class BaiduMapProxy extends AbsMapOptProxy {
    private static final String TAG = "BaiduMapProxy";

    public BaiduMapProxy(int mapType) {
        super(mapType);
    }

    @Override
    public void startNavigation(AIRoutePlanParam<AIMapPoi> routePlanParam) {
        // The route origin is the current location, and the destination's name and coordinates go
        // in the poi part. If AILocation has no fix, the method returns without launching
        // anything. Coordinates are inserted as given, with coord_type=bd09 declaring their
        // system.
        AIMapPoi endBean = routePlanParam.destination;
        AILocation.LocationBean locationBean = AILocation.getInstance().getLocation();
        if (locationBean != null) {
            String intent = "intent://map/direction?origin=name:" + locationBean.getAddress() +
                    "|latlng:" + locationBean.getLatitude() + "," + locationBean.getLongitude() +
                    "&poi=name:" + endBean.getName() + "|latlng:" + endBean.getLatitude() + "," + endBean.getLongitude() +
                    "&mode=driving&coord_type=bd09&src=QUAVADOR|AIOS-Adapter#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
            startBaiduMapActivity(intent);
        }
    }

    @Override
    public void locate() {
        AILocation.LocationBean locationBean = AILocation.getInstance().getLocation();
        if (locationBean != null) {
            String geoUri = "intent://map/marker?location=" + locationBean.getLatitude() + "," + locationBean.getLongitude() + "&title=我的位置&content=" + locationBean.getAddress() +
                    "&src=QUAVADOR|AIOS-Adapter#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end ";
            startBaiduMapActivity(geoUri);
        }
    }

    @Override
    public void cancelNavigation() {
        closeMap();
    }

    /**
     * Intent.parseUri takes the package and scheme from the #Intent fragment of the string. A
     * URISyntaxException is only printed, so a malformed string launches nothing.
     * FLAG_ACTIVITY_NEW_TASK lets the activity start from a non-activity context.
     */
    private void startBaiduMapActivity(String geoUri) {
        Intent intent;
        try {
            intent = Intent.parseUri(geoUri, 0);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AINaviUtils.startActivity(intent);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }
}
