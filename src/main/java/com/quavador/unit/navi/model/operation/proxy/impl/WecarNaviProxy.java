package com.quavador.unit.navi.model.operation.proxy.impl;

import android.content.Intent;
import android.net.Uri;

import com.quavador.unit.navi.binder.bean.AIMapPoi;
import com.quavador.unit.navi.binder.bean.AIRoutePlanParam;
import com.quavador.unit.navi.binder.utils.AINaviUtils;
import com.quavador.unit.navi.model.operation.proxy.AbsMapOptProxy;

/**
 * @description 腾讯wecar地图导航代理类
 *
 */
public class WecarNaviProxy extends AbsMapOptProxy {
    private static final String TAG = "WecarNaviProxy";

    public WecarNaviProxy(int mapType) {
        super(mapType);
    }

    @Override
    public void startNavigation(AIRoutePlanParam<AIMapPoi> routePlanParam) {
        AIMapPoi bean = routePlanParam.destination;
        Intent intent = new Intent("com.tencent.wecar.navi.intentapi");
        String geoUri = "Tnavi://destNavi?loc=" + bean.getLatitude() + "," + bean.getLongitude();
        // FLAG_ACTIVITY_NEW_TASK lets the activity start without an existing task from the caller.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(geoUri));
        AINaviUtils.startActivity(intent);
    }

    @Override
    public void cancelNavigation() {
        closeMap();
    }

    @Override
    public void locate() {
        openMap();
    }
}
