/*
 * Builds a query from the JSON in the first UTF-8 argument, resolves a city, normalises the date,
 * and sends the result as a GET. The city is chosen in this order: the explicit city, then the
 * area looked up through DBUtil, then the capital of the given province, then the current
 * AILocation city.
 */
package com.quavador.dataservice;

import android.content.Context;
import android.text.TextUtils;

import com.quavador.ailocation.AILocation;
import com.quavador.dataservice.misc.ProvinceToCapital;
import com.quavador.dataservice.request.SampleRequest;
import com.quavador.dataservice.request.SampleResponseListener;
import com.quavador.dataservice.utils.DBUtil;
import com.quavador.lyra.ailog.AILog;
import com.quavador.util.server.ServerUrl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

class VehServer {
    private static final String TAG = "VehServer";

    public static void queryVeh(Context context, SampleResponseListener<JSONObject> listener, byte[]... args)
            throws JSONException, UnsupportedEncodingException, IllegalArgumentException,ArrayIndexOutOfBoundsException{
        JSONObject json = new JSONObject(new String(args[0],"utf-8"));
        String province = json.optString("province");
        String city = json.optString("city");
        String date = json.optString("date");
        String area = json.optString("area");
        // The fallbacks run only when the city is empty. An area takes precedence over a province.
        // In the province and location branches, an empty result throws IllegalArgumentException.
        if (TextUtils.isEmpty(city)) {
            if (TextUtils.isEmpty(area)) {
                if (!TextUtils.isEmpty(province)) {
                    city = ProvinceToCapital.getCityFromProvince(province);
                } else {
                    if (AILocation.getInstance().getLocation() == null)
                        city = "";
                    else
                        city = AILocation.getInstance().getLocation().getCity();
                }
                if (TextUtils.isEmpty(city)) {
                    throw new IllegalArgumentException("city location is empty. parser city param is NullPointException.");
                }
            }else {
                AILog.d(TAG, "city=" + city + ",date=" + date + ",area=" + area);
                city = DBUtil.Instance.getCity(context, area);
                AILog.d(TAG, "city=" + city + ",date=" + date + ",area=" + area);
            }
        }

        AILog.d(TAG, "city=" + city + ",date=" + date + ",area=" + "");
        if (!TextUtils.isEmpty(date)) {
            // Only an eight-character date is split with dashes, so "12345678" becomes
            // "1234-56-78"; other lengths pass through unchanged.
            if (date.length() == 8) {
                date = date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
            }
        }
        // City and date are URL-encoded and handed to ServerUrl as the two VEH parameters.
        city = URLEncoder.encode(city, "utf-8");
        date = URLEncoder.encode(date, "utf-8");
        String processedUrl = ServerUrl.getRequestUrl(context, ServerUrl.SearchType.VEH, city, date);
        SampleRequest.requestGET(processedUrl, listener);
    }

}
