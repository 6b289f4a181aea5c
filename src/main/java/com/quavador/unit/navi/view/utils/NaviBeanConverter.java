/*
 * Copies navigation data field by field between app-side binder beans and UI contract beans. POIs
 * can be converted in both directions, while traffic data and coordinates are converted only
 * toward the contract types. convertRoadCondition nests the smaller converters: convertLatLng
 * builds the position, and convertLatLngList, which calls convertLatLng for each point, builds
 * each road-condition entry. Null handling differs by method: single-object converters return
 * null, convertPoiList returns an empty list, and convertLatLngList returns null. Null elements
 * are dropped from the lists.
 */
package com.quavador.unit.navi.view.utils;

import com.quavador.lyra.ailog.AILog;
import com.quavador.uiintegrate.uicontract.navi.bean.LatLng;
import com.quavador.uiintegrate.uicontract.navi.bean.Poi;
import com.quavador.uiintegrate.uicontract.navi.bean.RoadCondition;
import com.quavador.uiintegrate.uicontract.navi.bean.RoadConditionInfo;
import com.quavador.unit.navi.binder.bean.AIMapPoi;
import com.quavador.unit.navi.binder.bean.AITrafficBean;
import com.quavador.unit.navi.binder.bean.AiLatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航业务里对bean类型的转化类
 */
public class NaviBeanConverter {
    /**
     * Log tag taken from the simple class name and used by the debug log calls below.
     */
    public static String TAG = NaviBeanConverter.class.getSimpleName();
    /**
     *
     * 地图引擎返回的poi类型转换为应用侧的poi类型
     * @param poi
     * @return
     */
    public static AIMapPoi convertSrcPoi(Poi poi){
        // Copies the same seven fields that convertPoi copies, none transformed, so a round trip
        // through both converters keeps these values.
        AIMapPoi tmp;
        if (poi == null) {
            tmp = null;
        } else {
            AILog.d(TAG, "convertPoi src=" + poi.toString());
            tmp = new AIMapPoi();
            tmp.setName(poi.getName());
            tmp.setLatitude(poi.getLatitude());
            tmp.setLongitude(poi.getLongitude());
            tmp.setAddress(poi.getAddress());
            tmp.setDistance(poi.getDistance());
            tmp.setCityName(poi.getCityName());
            tmp.setPoiId(poi.getPoiId());
        }
        return tmp;
    }
    /**
     *
     * 应用侧的poi类型转换为地图引擎返回的poi类型
     * @param poiBean
     * @return
     */
    public static Poi convertPoi(AIMapPoi poiBean) {
        Poi tmp;
        if (poiBean == null) {
            tmp = null;
        } else {
            // Logs the source bean before copying, through its toString.
            AILog.d(TAG, "convertPoi src=" + poiBean.toString());
            tmp = new Poi();
            tmp.setName(poiBean.getName());
            tmp.setLatitude(poiBean.getLatitude());
            tmp.setLongitude(poiBean.getLongitude());
            tmp.setAddress(poiBean.getAddress());
            tmp.setDistance(poiBean.getDistance());
            tmp.setCityName(poiBean.getCityName());
            tmp.setPoiId(poiBean.getPoiId());
        }
        return tmp;
    }

    /**
     * 应用侧的poi类型转换为地图引擎返回的poi类型
     * @param lstOfPoi
     * @return
     */
    public static List<Poi> convertPoiList(List<AIMapPoi> lstOfPoi) {
        // Both branches create a fresh list, so a null input gives an empty list rather than null,
        // unlike convertLatLngList.
        List<Poi> lstOfRes;
        if (lstOfPoi == null) {
            lstOfRes = new ArrayList<Poi>();
        } else {
            lstOfRes = new ArrayList<Poi>();
            for (int i = 0; i < lstOfPoi.size(); i++) {
                // convertPoi returns null only for a null entry, and such entries are skipped, so
                // [a, null, b] yields a list of two Pois.
                Poi tmp = convertPoi(lstOfPoi.get(i));
                if (tmp != null) {
                    lstOfRes.add(tmp);
                }
            }
        }
        return lstOfRes;
    }

    /**
     * 应用侧的RoadCondition类型转换为地图引擎返回的RoadCondition类型
     * @param trafficBean
     * @return
     */
    public static RoadCondition convertRoadCondition(AITrafficBean trafficBean) {
        RoadCondition res;
        if (trafficBean == null) {
            res = null;
        } else {
            AILog.d(TAG, "convertRoadCondition src=" + trafficBean.toString());
            res = new RoadCondition();
            // The type is copied as is, and the bean's ttsContent becomes the description.
            res.setType(trafficBean.type);
            res.setDesc(trafficBean.ttsContent);
            // A null destLocation leaves the position null, because convertLatLng passes null
            // through.
            res.setPosition(convertLatLng(trafficBean.destLocation));

            List<AITrafficBean.AIRcInfo> lstOfRc = trafficBean.lstOfRcInfos;
            // A null info list stays null, while an empty one becomes an empty list, so consumers
            // can tell the two apart.
            if (lstOfRc == null) {
                res.setLstOfRcInfos(null);
            } else {
                List<RoadConditionInfo> lstOfRcInfo = new ArrayList<>();
                for (AITrafficBean.AIRcInfo tmpRcInfo : lstOfRc) {
                    // Null entries are skipped, so the output list can be shorter than the input
                    // list.
                    if (tmpRcInfo == null) {
                        continue;
                    }
                    RoadConditionInfo roadConditionInfo = new RoadConditionInfo();
                    roadConditionInfo.setStatus(tmpRcInfo.status);
                    // Each entry's points go through convertLatLngList, so a null point list stays
                    // null on the entry.
                    roadConditionInfo.setLstOfLatLng(convertLatLngList(tmpRcInfo.lstOflatlng));
                    lstOfRcInfo.add(roadConditionInfo);
                }
                res.setLstOfRcInfos(lstOfRcInfo);
            }
        }
        return res;
    }

    /**
     * 应用侧的lstOfLatLng类型转换为地图引擎返回的lstOfLatLng类型
     * @param lstOfLatLng
     * @return
     */
    public static List<LatLng> convertLatLngList(List<AiLatLng> lstOfLatLng) {
        List<LatLng> lstOfRes;
        if (lstOfLatLng == null) {
            // A null input returns null, not an empty list, which differs from convertPoiList.
            lstOfRes = null;
        } else {
            lstOfRes = new ArrayList<>();
            for (AiLatLng tmp : lstOfLatLng) {
                LatLng latLng = convertLatLng(tmp);
                // Null coordinates inside the list are dropped, for example three inputs with one
                // null give two LatLngs.
                if (latLng != null) {
                    lstOfRes.add(latLng);
                }
            }
        }
        return lstOfRes;
    }

    /**
     * 应用侧的latLng类型转换为地图引擎返回的latLng类型
     * @param latLng
     * @return
     */
    public static LatLng convertLatLng(AiLatLng latLng) {
        LatLng res;
        if (latLng == null) {
            res = null;
        } else {
            // Only latitude and longitude are copied, read directly from the bean's public fields.
            res = new LatLng();
            res.setLatitude(latLng.latitude);
            res.setLongitude(latLng.longitude);
        }
        return res;
    }

}
