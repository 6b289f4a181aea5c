/*
 * Controls an external navigation app with a mix of broadcasts and one explicit activity start.
 * startNavigation serialises the destination to JSON and broadcasts it, closeMap broadcasts an
 * exit flag, and openMap launches a fixed main-activity component. locate opens the app first when
 * it is not running, then broadcasts a position request. cancelNavigation simply calls closeMap.
 */
package com.quavador.unit.navi.model.operation.proxy.impl;

import android.content.ComponentName;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.quavador.unit.navi.binder.bean.AIMapPoi;
import com.quavador.unit.navi.binder.bean.AIRoutePlanParam;
import com.quavador.unit.navi.binder.utils.AINaviUtils;
import com.quavador.unit.navi.model.operation.proxy.AbsMapOptProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 图吧地图导航的代理类
 *
 */
public class MapbarProxy extends AbsMapOptProxy {
    private static final String TAG = "MapbarProxy";

    public MapbarProxy(int mapType) {
        super(mapType);
    }

    @Override
    public void closeMap() {
        Intent i = new Intent();
        // Broadcast actions and extra keys are matched as literal strings, so these values must
        // stay exactly as written.
        i.setAction("android.intent.aciton.mapbar.exit.navi");
        i.putExtra("mabar_exit_navi", true);
        AINaviUtils.sendBroadcast(i);
    }


    /**
     * 以广播把目的地的名称和经纬度发送给Mapbar地图进行导航
     * @param routePlanParam
     */
    @Override
    public void startNavigation(AIRoutePlanParam<AIMapPoi> routePlanParam) {
        AIMapPoi bean = routePlanParam.destination;
        try {
            // Coordinates are stored as strings, not numbers, under toLongtitude and toLatitude. A
            // JSONException is only printed, and in that case nothing is broadcast.
            JSONObject passToTuBa = new JSONObject();
            passToTuBa.put("toPoi", bean.getName());
            passToTuBa.put("toLongtitude", String.valueOf(bean.getLongitude()));
            passToTuBa.put("toLatitude", String.valueOf(bean.getLatitude()));
            String info = passToTuBa.toString();
            AINaviUtils.sendBroadCast("android.intent.action.SEND_POIINFO", "poi_info", info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mapbar暂未实现POI子节点导航的功能
     * @param place 停车场或加油站
     */
    @Override
    public void startPlaceNavigation(@NonNull AIMapPoi place) {

    }

    @Override
    public void openMap() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        ComponentName cn = new ComponentName("com.mapbar.android.carnavi",
                "com.mapbar.android.carnavi.activity.MainActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cn);
        AINaviUtils.startActivity(intent);
    }


    @Override
    public void locate() {
        // openMap runs first only when isRunning reports the package absent; the mypoi broadcast
        // is sent in both cases, with an empty extra key and value.
        if(!AINaviUtils.isRunning("com.mapbar.android.carnavi"))
            openMap();

        AINaviUtils.sendBroadCast("com.intent.action.req.mypoi", "", "");
    }

    @Override
    public void cancelNavigation() {
        closeMap();
    }
}
