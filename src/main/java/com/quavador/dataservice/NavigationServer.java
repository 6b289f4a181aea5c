/*
 * Runs a keyword place search. queryNavigation logs its inputs, startSearchNavigation builds the
 * query string, and requestSearchNavigation sends the GET. The caller's listener receives each
 * callback through a wrapper whose only addition is a log line on success.
 */
package com.quavador.dataservice;

import android.content.Context;

import com.quavador.dataservice.request.SampleRequest;
import com.quavador.dataservice.request.SampleResponseListener;
import com.quavador.dataservice.utils.EncodingUtil;
import com.quavador.lyra.ailog.AILog;
import com.quavador.util.server.ServerUrl;

import org.json.JSONObject;

/**
 * 导航查询
 */
class NavigationServer {
    private static final String TAG = "NavigationServer";

    public static void queryNavigation(final Context context, String keyword, int cordType, String city, final SampleResponseListener<JSONObject> listener)throws IllegalArgumentException {
        AILog.d(TAG, "[queryNavigation]  keyword:" + keyword);
        AILog.d(TAG, "[queryNavigation]  cordtype:" + cordType);
        startSearchNavigation(context, cordType, keyword, city, listener);
    }

    private static void startSearchNavigation(Context context, final int cordType, String mKeyWord, String city, final SampleResponseListener<JSONObject> listener) throws IllegalArgumentException {
        // cordType 1 selects the baidu vendor and any other value selects autonavi. For example,
        // cordType 1 with an encoded keyword and city gives
        // "&vendor=baidu&searchType=keyword&q=<kw>&city=<city>".
        String mValue = "&vendor=" + (cordType == 1 ? "baidu" : "autonavi") + "&searchType=keyword&q="
                + EncodingUtil.getEncodedString(mKeyWord) + "&city=" + EncodingUtil.getEncodedString(city);
        // ServerUrl receives the query string as a PLACE search and returns the full request URL.
        String placeUrl = ServerUrl.getRequestUrl(context, ServerUrl.SearchType.PLACE, mValue);
        requestSearchNavigation(placeUrl, listener);
    }

    private static void requestSearchNavigation(String url, final SampleResponseListener<JSONObject> listener)
            throws IllegalArgumentException {
        // The wrapper forwards each of the four callbacks unchanged, so the caller sees start,
        // success, fail and finish in the order SampleRequest produces them.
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
