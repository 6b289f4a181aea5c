/*
 * Runs a place search around the device's current position. queryNavigation-style flow:
 * queryNearby turns the AILocation location into a PoiBean. searchNearbyPoi then clamps the radius
 * and builds the query. Finally requestSearchNearby sends the GET and relays each callback to the
 * caller's listener.
 */
package com.quavador.dataservice;

import android.content.Context;

import com.quavador.ailocation.AILocation;
import com.quavador.dataservice.bean.PoiBean;
import com.quavador.dataservice.request.SampleRequest;
import com.quavador.dataservice.request.SampleResponseListener;
import com.quavador.dataservice.utils.EncodingUtil;
import com.quavador.lyra.ailog.AILog;
import com.quavador.util.server.ServerUrl;

import org.json.JSONObject;

class NearbyServer {
    private static final String TAG = "NearbyServer";
    /**
     * This value is both the default and the upper limit for the radius in the query.
     */
    private static int SEARCH_RADIUS = 5000;

    public static void queryNearby(final Context context, String queryKeyword, final int cordType, final SampleResponseListener<JSONObject> listener)throws IllegalArgumentException {
        AILog.d(TAG, "queryNearby args [0]" + queryKeyword);
        AILog.d(TAG, "当前cordType： cordType " + cordType);
        PoiBean locationPoi = PoiBean.toPoiBean(AILocation.getInstance().getLocation());
        // The radius passed is SEARCH_RADIUS, so the range check in searchNearbyPoi keeps it at
        // 5000.
        searchNearbyPoi(context, cordType, queryKeyword, locationPoi, -1L, SEARCH_RADIUS, listener);
    }

    private static void searchNearbyPoi(Context context, final int cordType, String queryKeyword, PoiBean locationPoi, Long distance, int radius, final SampleResponseListener<JSONObject> listener)throws IllegalArgumentException {
        // The radius must lie in 1..SEARCH_RADIUS. For example, 0 or 8000 both become 5000, while
        // 3000 passes through unchanged.
        if (radius <= 0 || radius > SEARCH_RADIUS) {
            AILog.e(TAG, "附近检索传入半径值非法，设置默认半径 5000");
            radius = SEARCH_RADIUS;
        }
        // The location parameter is latitude then longitude joined by a comma, and the city comes
        // from the PoiBean. cordType 1 gives vendor=baidu, and any other value gives autonavi.
        String mValue = "&vendor=" + (cordType == 1 ? "baidu" : "autonavi") + "&searchType=around&q=" +
                EncodingUtil.getEncodedString(queryKeyword) + "&location=" + EncodingUtil.getEncodedString(String.valueOf(locationPoi.getLatitude()))
                + "," + EncodingUtil.getEncodedString(String.valueOf(locationPoi.getLongitude())) + "&radius=" + EncodingUtil.getEncodedString(String.valueOf(radius))
                + "&city=" + EncodingUtil.getEncodedString(locationPoi.getCityName());
        String placeUrl = ServerUrl.getRequestUrl(context, ServerUrl.SearchType.PLACE, mValue);
        requestSearchNearby(placeUrl, listener);
    }

    private static void requestSearchNearby(String url, final SampleResponseListener<JSONObject> listener)throws IllegalArgumentException {
        // The wrapper passes each callback through unchanged and logs the JSON before onSuccess.
        SampleRequest.requestGET(url, new SampleResponseListener<JSONObject>() {
            @Override
            public void onStart() {
                listener.onStart();
            }
            @Override
            public void onSuccess(JSONObject jsonObject) {
                AILog.d(TAG, "jsonObject ：" + jsonObject);
                listener.onSuccess(jsonObject);
            }
            @Override
            public void onFail() {
                listener.onFail();
            }
            @Override
            public void onFinish() {
                listener.onFinish();
            }
        });
    }
}
