/*
 * Builds a weather query from the JSON in the first UTF-8 argument and sends it as a GET.
 * Province, city, area, address and keyword are joined with spaces and URL-encoded as one location
 * string. When all of them are empty, the current AILocation city is used instead.
 */
package com.quavador.dataservice;

import android.content.Context;
import android.text.TextUtils;

import com.quavador.ailocation.AILocation;
import com.quavador.dataservice.request.SampleRequest;
import com.quavador.dataservice.request.SampleResponseListener;
import com.quavador.lyra.ailog.AILog;
import com.quavador.util.server.ServerUrl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

class WeatherServer {

    private static final String TAG = "WeatherServer";
    public static void queryWeather(Context context, SampleResponseListener<JSONObject> listener,
                             byte[]... args) throws JSONException, UnsupportedEncodingException,IllegalArgumentException,ArrayIndexOutOfBoundsException {
        // This rejects an empty args array or a null first entry before decoding.
        if (args.length <= 0 || args[0] == null) {
            throw new IllegalArgumentException("param is NullPointException.");
        }
        JSONObject json = new JSONObject(new String(args[0],"utf-8"));
        String date = json.optString("date");
        String province = json.optString("province");
        String city = json.optString("city");
        String area = json.optString("area");
        String address = json.optString("address");
        String keyword = json.optString("keyword");
        String cityAll = province + " " + city + " " + area + " " + address + " " + keyword;
        String processOut = URLEncoder.encode(cityAll, "utf-8");
        // Spaces are stripped before the test because joining empty fields still leaves four
        // spaces. For example, with only the city set, the joined text is " <city>   " and passes
        // this test.
        if (TextUtils.isEmpty(cityAll.replace(" ", ""))) {
            if (AILocation.getInstance().getLocation() == null)
                processOut = "";
            else
                processOut = URLEncoder.encode(AILocation.getInstance().getLocation().getCity(), "utf-8");
        }
        // An empty result here can only come from a missing location. It throws before any request
        // is built.
        if (TextUtils.isEmpty(processOut)) {
            throw new IllegalArgumentException("city location is empty. parser city param is NullPointException.");
        }
        AILog.i(TAG, "查询时间：" + date + " 查询城市：" + processOut);
        String processedUrl = ServerUrl.getRequestUrl(context, ServerUrl.SearchType.WEATHER, processOut);
        SampleRequest.requestGET(processedUrl, listener);
    }
}
