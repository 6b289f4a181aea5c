/*
 * Converts navigation beans to and from JSON strings. POIs and road conditions are first mapped by
 * NaviBeanConverter and then passed to the matching adapter from NaviBeanAdapterHolder.
 * Notifications and search results go straight to their adapters. The serializers return "{}" for
 * null input or a JSONException, and the deserializers return null after a JSONException.
 */
package com.quavador.unit.navi.view.utils;

import com.quavador.uiintegrate.uicontract.navi.adapter.NaviBeanAdapterHolder;
import com.quavador.uiintegrate.uicontract.navi.bean.NaviNotification;
import com.quavador.uiintegrate.uicontract.navi.bean.NaviNotificationSelection;
import com.quavador.uiintegrate.uicontract.navi.bean.Poi;
import com.quavador.uiintegrate.uicontract.navi.bean.RoadCondition;
import com.quavador.uiintegrate.uicontract.navi.bean.SearchResult;
import com.quavador.unit.navi.binder.bean.AIMapPoi;
import com.quavador.unit.navi.binder.bean.AITrafficBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 导航业务里bean类型的转化类
 */
public class NaviBeanAdapter {
    /**
     * Fallback text the serializers return when there is nothing to serialize or serialization
     * throws, so those cases give parseable JSON rather than null.
     */
    private static final String EMPTY_JSON = "{}";

    public static String serializePoi(AIMapPoi poiBean) {
        String res;
        // The app-side POI is mapped to the contract Poi first; a null input maps to null and is
        // answered with the empty object without reaching the adapter.
        Poi tmp = NaviBeanConverter.convertPoi(poiBean);
        if (tmp == null) {
            res = EMPTY_JSON;
        } else {
            try {
                res = NaviBeanAdapterHolder.getPoiAdapter().serialize(tmp).toString();
            } catch (JSONException e) {
                e.printStackTrace();
                res = EMPTY_JSON;
            }
        }
        return res;
    }

    public static AIMapPoi deserializePoi(String poiJson) {
        AIMapPoi res;
        Poi tmp;
        try {
            // Parsing and adapter decoding share one try, so malformed text and an object the
            // adapter rejects both end as a null result.
            tmp = NaviBeanAdapterHolder.getPoiAdapter().deserialize(new JSONObject(poiJson));
            // The contract Poi is mapped back to the app-side type; if deserialize yielded null,
            // convertSrcPoi also returns null.
            res = NaviBeanConverter.convertSrcPoi(tmp);
        } catch (JSONException e) {
            e.printStackTrace();
            res = null;
        }
        return res;
    }

    public static String serializeRoadCondition(AITrafficBean trafficBean) {
        String res;
        // Same two steps as serializePoi: map the traffic bean, then serialize it through the
        // road-condition adapter.
        RoadCondition tmp = NaviBeanConverter.convertRoadCondition(trafficBean);
        if (tmp == null) {
            res = EMPTY_JSON;
        } else {
            try {
                res = NaviBeanAdapterHolder.getRoadConditionAdapter().serialize(tmp).toString();
            } catch (JSONException e) {
                e.printStackTrace();
                res = EMPTY_JSON;
            }
        }
        return res;
    }

    public static NaviNotificationSelection deserializeNotificationSelection(String selectJson) {
        NaviNotificationSelection res;
        try {
            // No converter step here; the adapter's result is returned as it is, or null after a
            // JSONException.
            res = NaviBeanAdapterHolder.getNaviNotificationSelectionAdapter().deserialize(new JSONObject(selectJson));
        } catch (JSONException e) {
            e.printStackTrace();
            res = null;
        }
        return res;
    }

    public static String serializeNaviNotification(NaviNotification naviNotification) {
        String res;
        try {
            // The null check sits inside the try, unlike the POI and road-condition paths, but a
            // null input still yields the empty object.
            if (naviNotification == null) {
                res = EMPTY_JSON;
            } else {
                res = NaviBeanAdapterHolder.getNaviNotificationAdapter().serialize(naviNotification).toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            res = EMPTY_JSON;
        }
        return res;
    }


    public static String serializeSearchResult(SearchResult searchResult) {
        String res;
        try {
            // A null result is answered with the empty object without calling the adapter.
            if (searchResult == null) {
                res = EMPTY_JSON;
            } else {
                res = NaviBeanAdapterHolder.getSearchResultAdapter().serialize(searchResult).toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            res = EMPTY_JSON;
        }
        return res;
    }

}
