/*
 * Turns a JSON traffic request from the first UTF-8 argument into a traffic query URL and sends it
 * as a GET. The road and POI names are URL-encoded, and the city comes from the current AILocation
 * location. req_type then chooses between a position query around the device and a road-name
 * query.
 */
package com.quavador.dataservice;

import android.content.Context;
import android.text.TextUtils;

import com.quavador.ailocation.AILocation;
import com.quavador.dataservice.request.SampleRequest;
import com.quavador.dataservice.request.SampleResponseListener;
import com.quavador.dataservice.utils.NumberUtil;
import com.quavador.lyra.ailog.AILog;
import com.quavador.util.server.ServerUrl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

class TrafficServer {
    private static final String TAG = "TrafficServer";
    public static void queryTraffic(Context context, SampleResponseListener<JSONObject> listener, byte[]... args)
            throws UnsupportedEncodingException, JSONException, IllegalArgumentException, ArrayIndexOutOfBoundsException {

        JSONObject json = new JSONObject(new String(args[0],"utf-8"));
        String road_name = json.optString("road_name");
        // Names containing the national or provincial road markers pass through
        // NumberUtil.translateToNum before encoding.
        if(road_name.contains("国道")||road_name.contains("省道")){
            road_name = NumberUtil.getInstance().translateToNum(road_name);
        }
        road_name = URLEncoder.encode(road_name, "utf-8");

        String mReqType = json.optString("req_type");

        String poi_name  = json.optString("poi_name");
        poi_name = URLEncoder.encode(poi_name, "utf-8");

        String city = "";
        // A null location leaves the city empty, so the check below throws before latitude and
        // longitude are read.
        if (AILocation.getInstance().getLocation() != null)
            city = AILocation.getInstance().getLocation().getCity().trim();
        if (TextUtils.isEmpty(city)) {
            throw new IllegalArgumentException("city location is empty. parser city param is NullPointException.");
        }
        // Every 市 character is removed; for example, "上海市" becomes "上海".
        if (city.contains("市")) {
            city = city.replace("市", "");
        }

        city = URLEncoder.encode(city, "utf-8");
        double local_lat = AILocation.getInstance().getLocation().getLatitude();
        double local_lon = AILocation.getInstance().getLocation().getLongitude();
        // Longitude comes first; for example, lon 121.4 and lat 31.2 give "121.4,31.2".
        String lonlat = local_lon + ","+ local_lat;

        String mValue;
        // An empty req_type throws and sends nothing. A 周边路况 request, or any other type with both
        // names empty, queries around the device position with the POI keyword. Otherwise the road
        // name is queried with the city.
        if(!mReqType.isEmpty()){
            if(mReqType.equals("周边路况")){
                mValue = "&type=position&location="+ lonlat + "&poikeywords=" + poi_name + "&city=" + city;
                AILog.e(TAG, "mValue周边" + mValue);
            }else {
                if(TextUtils.isEmpty(road_name) && TextUtils.isEmpty(poi_name)){
                    mValue = "&type=position&location="+ lonlat + "&poikeywords=" + poi_name + "&city=" + city;
                }else {
                    mValue = "&type=road&name=" + road_name + "&city=" + city;
                    AILog.e(TAG, "mValue指定路名" + mValue);
                }
            }
            String processedUrl = ServerUrl.getRequestUrl(context, ServerUrl.SearchType.TRAFFIC, mValue);
            SampleRequest.requestGET(processedUrl, listener);
        } else {
            throw new IllegalArgumentException("req_type is empty.");
        }
    }
}
