package com.quavador.unit.navi.model.operation.proxy.impl.gd;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.quavador.lyra.ailog.AILog;
import com.quavador.unit.navi.binder.bean.AIMapPoi;
import com.quavador.unit.navi.binder.bean.AIRoutePlanParam;
import com.quavador.unit.navi.binder.protocol.EAIPoiType;
import com.quavador.unit.navi.binder.utils.AINaviUtils;
import com.quavador.unit.navi.model.operation.proxy.AbsMapOptProxy;

/**
 * @describe: 高德广播交互
 */
public class AmapProxy extends AbsMapOptProxy {
    private static final String TAG = "AmapProxy";
    private static final String ACTION_DEFAULT = "android.intent.action.VIEW";
    private static final String CATEGORY_DEFAULT = "android.intent.category.DEFAULT";

    /**
     * The last destination passed to startNavigation; this field is the only state shared between
     * calls.
     */
    private AIMapPoi poiBean;
    public AmapProxy(int type) {
        super(type);
    }

    @Override
    public void startNavigation(AIRoutePlanParam<AIMapPoi> param) {
        // param.destination must be non-null, because its coordinates are read right away.
        // style=-1 is the plain route request; optimizeRoute sends 4 or 3 to the same URI instead.
        AIMapPoi bean = param.destination;
        poiBean = bean;
        String lat = String.valueOf(bean.getLatitude());
        String lon = String.valueOf(bean.getLongitude());
        String data = "androidamap://navi?sourceApplication=AIOS-Adapter&lat="+lat+"&lon="+lon+"&dev=0&style=-1";
        // The action is passed as null, so startAMapActivity leaves the Intent without an action
        // and relies on category, data and package.
        startAMapActivity(null, CATEGORY_DEFAULT, data);
    }

    @Override
    public void startPlaceNavigation(@NonNull AIMapPoi bean) {
        // Checks the stored destination, not bean: bean fills the EXTRA_FMID* extras, and poiBean
        // fills the EXTRA_D* extras, so the broadcast carries both points.
        if (poiBean == null) {
            AILog.d(TAG, "poiBean is null!");
            return;
        }
        Intent intent = new Intent();
        intent.setAction(AmapProperty.Action.AIOS_TO_AMAP);
        intent.putExtra(AmapProperty.ExtraName.KEY_TYPE, 10032);
        intent.putExtra("EXTRA_FMIDNAME",bean.getName());
        intent.putExtra("EXTRA_FMIDLON",bean.getLongitude());
        intent.putExtra("EXTRA_FMIDLAT",bean.getLatitude());
        intent.putExtra("EXTRA_DNAME", poiBean.getName());
        intent.putExtra("EXTRA_DLON", poiBean.getLongitude());
        intent.putExtra("EXTRA_DLAT", poiBean.getLatitude());
        intent.putExtra(AmapProperty.ExtraName.EXTRA_DEV, 0);
        intent.putExtra("EXTRA_M", -1);
        AINaviUtils.sendBroadcast(intent);
    }


    @Override
    public void locate() {
        String data = "androidamap://myLocation?sourceApplication=AIOS-Adapter";
        // Unlike the navi URIs, this start sets ACTION_VIEW explicitly.
        startAMapActivity(Intent.ACTION_VIEW, CATEGORY_DEFAULT, data);
    }

    @Override
    public void cancelNavigation() {
        closeMap();
    }

    @Override
    public boolean isOptimizable(String strategy) {
        // Accepts exactly the two strategies that optimizeRoute has branches for; any other string
        // returns false.
        return "DrivingAvoidCongestion".equals(strategy) ||
                "DrivingNoHighWay".equals(strategy) ;
    }

    @Override
    public void optimizeRoute(String strategy) {
        // Without a stored destination, only a log line results; nonSupport is not called in that
        // case.
        if (poiBean == null) {
            AILog.d(TAG, "poiBean is null!");
        } else {
            if ("DrivingAvoidCongestion".equals(strategy)) {
                //避开拥堵
                String lat = String.valueOf(poiBean.getLatitude());
                String lon = String.valueOf(poiBean.getLongitude());
                String data = "androidamap://navi?sourceApplication=AIOS-Adapter&lat="+lat+"&lon="+lon+"&dev=0&style=4";
                startAMapActivity(null, CATEGORY_DEFAULT, data);
            } else if ("DrivingNoHighWay".equals(strategy)) {
                //不走高速
                String lat = String.valueOf(poiBean.getLatitude());
                String lon = String.valueOf(poiBean.getLongitude());
                String data = "androidamap://navi?sourceApplication=AIOS-Adapter&lat="+lat+"&lon="+lon+"&dev=0&style=3";
                startAMapActivity(null, CATEGORY_DEFAULT, data);
            } else {
                nonSupport();
            }
        }
    }

    /**
     * A null or empty action leaves the action unset. setPackage limits the Intent to the package
     * from getMapPackage. FLAG_ACTIVITY_NEW_TASK is needed when the start comes from a
     * non-Activity context, and EXCLUDE_FROM_RECENTS keeps the launched task off the recents list.
     */
    private void startAMapActivity(String action, String cat, String data) {
        Intent intent = new Intent();
        if (action != null && !"".equals(action))
            intent.setAction(action);
        intent.addCategory(cat);
        intent.setData(Uri.parse(data));
        intent.setPackage(getMapPackage());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        AINaviUtils.startActivity(intent);
    }

    public void closeVoice() {
        AINaviUtils.sendBroadCast("com.amap.closeroadradio", null, null);
    }

    public  void openVioce(){
        AINaviUtils.sendBroadCast("com.amap.openroadradio", null, null);
    }

    @Override
    public EAIPoiType getPoiType(String poitype) {
        // Delegates to the fixed code table in AmapConfigs.getPoiType.
        return AmapConfigs.getInstance().getPoiType(poitype);
    }
}
