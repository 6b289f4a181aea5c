/*
 * Looks up road traffic for a keyword and reports the result to an IAITrafficListener.
 * queryTraffic reads the current location's city and builds a query-string fragment for the chosen
 * query type. It hands that fragment, with a display title, to requestTraffic, which sends a GET
 * to the traffic endpoint and turns the JSON reply into an AITrafficBean or an error code. Query
 * types 1 and 4 first resolve the keyword to coordinates through a one-result POI keyword search,
 * then take the same request path. A parsed result also sets the stored traffic-show flag to true
 * before the listener is called.
 */
package com.quavador.unit.navi.model.search.traffic;

import android.text.TextUtils;

import com.quavador.ailocation.AILocation;
import com.quavador.dataservice.request.SampleRequest;
import com.quavador.dataservice.request.SampleResponseListener;
import com.quavador.lyra.ailog.AILog;
import com.quavador.unit.navi.binder.bean.AIMapPoi;
import com.quavador.unit.navi.binder.bean.AIMapSearchParam;
import com.quavador.unit.navi.binder.bean.AITrafficBean;
import com.quavador.unit.navi.binder.bean.AiLatLng;
import com.quavador.unit.navi.binder.listener.IAIMapSearchListener;
import com.quavador.unit.navi.binder.listener.IAITrafficListener;
import com.quavador.unit.navi.model.search.poi.AINaviSearchPoi;
import com.quavador.unit.navi.model.utils.NaviModelSpHelper;
import com.quavador.util.NumberUtils;
import com.quavador.util.Utils;
import com.quavador.util.server.ServerUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 路况查询模块
 * 路况查询模块，用于处理路况查询相关任务
 */
public class AINaviSearchTraffic implements IAINaviSearchTraffic {
    private final String TAG = AINaviSearchTraffic.class.getSimpleName();

    /**
     * Holder class: the JVM initializes it, and so creates the single instance, on the first
     * getInstance call, which makes creation thread-safe without locking.
     */
    private static class InnerInstance {
        public static AINaviSearchTraffic innerInstance = new AINaviSearchTraffic();
    }

    public static AINaviSearchTraffic getInstance() {
        return AINaviSearchTraffic.InnerInstance.innerInstance;
    }

    /**
     * Private so that getInstance is the only way to obtain the object.
     */
    private AINaviSearchTraffic() {

    }

    /**
     * Results come back through listener, often later from a network or search callback; a missing
     * location or empty city reports 10001 at once. querytype 3 queries around the device
     * position, 2 a named road, and 1 and 4 around a place found by searching the keyword.
     */
    @Override
    public void queryTraffic(String keyword, int querytype, final IAITrafficListener listener) {
        String requestUrl;
        String mTitle;
        AILocation.LocationBean mLocation = AILocation.getInstance().getLocation();
        if (mLocation != null && !TextUtils.isEmpty(mLocation.getCity())) {
            String city = mLocation.getCity().trim();
            // String.replace removes every occurrence of the fixed character, not just a trailing
            // one, before the city goes into the request.
            if (city != null && city.contains("\u5e02")) {
                city = city.replace("\u5e02", "");
            }
            if (querytype == 3) { //附近的路况
                // Longitude is written before latitude, the same "lng,lat" order that
                // parseDestLocation and parseLatLng read back from the reply.
                requestUrl = "&type=position&location=" + mLocation.getLongitude() + "," + mLocation.getLatitude() + "&poikeywords=" + keyword + "&city=" + city;
                // The title is never sent to the server; requestTraffic copies it into
                // trafficBean.title and, for non-road results, puts it in front of the spoken
                // text.
                mTitle = "\u5468\u8fb9\u7684\u8def\u51b5";
                requestTraffic(requestUrl, mTitle, listener);
            } else if (querytype == 1) { //xxx周边的路况
                mTitle = keyword + "\u5468\u8fb9\u7684\u8def\u51b5";
                // Types 1 and 4 differ only in their title; both search the keyword first and then
                // query traffic around the place found.
                queryNearByTraffic(keyword, mTitle, city, listener);
            } else if (querytype == 2) { //查询指定道路路况
                //需要进行国道  省道的中文转数字
                if (keyword.contains("\u56fd\u9053") || keyword.contains("\u7701\u9053")) {
                    // The converted keyword is used both in the request and in the title below.
                    keyword = NumberUtils.translateToNum(keyword);
                }
                requestUrl = "&type=road&name=" + keyword + "&city=" + city;
                mTitle = keyword + "\u7684\u8def\u51b5";
                requestTraffic(requestUrl, mTitle, listener);
            } else if (querytype == 4) {
                mTitle = keyword + "\u7684\u8def\u51b5";
                queryNearByTraffic(keyword, mTitle, city, listener);
            }
        } else {
            if (listener != null) {
                // Reported without any network request being made.
                listener.onQueryResult(10001, "located failed", null);
            }
        }
    }

    /**
     * Runs a keyword search (searchType 0) for a single POI. Only when the search returns errCode
     * 0 and at least one POI does it query traffic around the first POI's coordinates. The request
     * still carries the original keyword and city. An empty keyword starts no search.
     */
    private void queryNearByTraffic(final String keyword, final String mTitle,
                                    final String city, final IAITrafficListener listener) {
        if (!TextUtils.isEmpty(keyword)) {
            AIMapSearchParam param = new AIMapSearchParam();
            param.keyword = keyword;
            // Only the first hit is used, so one result is enough.
            param.pageSize = 1;
            param.searchType = 0;
            AINaviSearchPoi.getInstance().searchByKeyword(param, new IAIMapSearchListener<AIMapPoi>() {
                @Override
                public void onSearchResult(int errCode, String errMsg, List<AIMapPoi> poiList) {
                    if (errCode == 0) {
                        if (poiList != null && poiList.size() > 0) {
                            AIMapPoi poi = poiList.get(0);
                            String requestUrl = "&type=position&location=" + poi.getLongitude() + "," + poi.getLatitude()
                                    + "&poikeywords=" + keyword + "&city=" + city;
                            requestTraffic(requestUrl, mTitle, listener);
                        }
                    }
                }
            });
        }
    }

    /**
     * ServerUrl.getRequestUrl turns the fragment into the full URL for SearchType.TRAFFIC, and a
     * GET is issued. Codes passed to listener: 0 with a bean on success; 10000 for a request
     * failure, a null body or errId 400; 11001 for errId 804; 10002 for any other errId, an empty
     * description or a JSON error.
     */
    private void requestTraffic(String requestUrl, final String mTitle, final IAITrafficListener listener) {
        AILog.d(TAG, requestUrl);
        String url = ServerUrl.getRequestUrl(Utils.getContext(), ServerUrl.SearchType.TRAFFIC, requestUrl);
        SampleRequest.requestGET(url, new SampleResponseListener<JSONObject>() {
            @Override
            public void onFail() {
                //网络异常
                if (listener != null) {
                    listener.onQueryResult(10000, "network abnormal", null);
                }
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject != null) {
                    AILog.d(TAG, "queryTraffic:" + jsonObject.toString());

                    try {
                        // A non-null result is the success path; without it the reply is checked
                        // for an errId instead.
                        if (!jsonObject.isNull("result")) {
                            // getJSONObject throws JSONException when result or evaluation is
                            // missing or not an object, which ends in the catch below as 10002; an
                            // empty description or the literal "[]" also counts as no data.
                            String description = jsonObject.getJSONObject("result")
                                    .getJSONObject("evaluation").optString("description").toString().trim();
                            if (!TextUtils.isEmpty(description) && !"[]".equals(description)) {
                                AITrafficBean trafficBean = new AITrafficBean();
                                JSONObject trafficResultJson = jsonObject.optJSONObject("result");
                                trafficBean.type = trafficResultJson.optString("type");

                                //解析区域路况目的地
                                trafficBean.destLocation = parseDestLocation(trafficResultJson.optString("destLocation"));
                                //解析路况
                                if (trafficResultJson.optJSONObject("evaluation") != null) {
                                    JSONObject trafficevaluationJson = trafficResultJson.optJSONObject("evaluation");
                                    trafficBean.title = mTitle; //显示的标题
                                    // type decides the shape of the bean: any type containing
                                    // "road" fills per-segment polylines, anything else builds the
                                    // spoken text from evaluation.description; a null type does
                                    // neither, leaving ttsContent unset.
                                    if (trafficBean.type != null) {
                                        if (trafficBean.type.contains("road")) { //返回某条道路路况
                                            if (trafficResultJson.optJSONArray("roads") != null) {
                                                // For road results ttsContent is taken from
                                                // result.description rather than
                                                // evaluation.description, and the title is not
                                                // added.
                                                JSONArray roadArray = trafficResultJson.optJSONArray("roads");
                                                //路况描述
                                                trafficBean.ttsContent = trafficResultJson.optString("description");
                                                //路况详细信息
                                                List<AITrafficBean.AIRcInfo> lstOfRcInfos = new ArrayList<>();
                                                for (int i = 0; i < roadArray.length(); i++) {
                                                    AITrafficBean.AIRcInfo rcInfo = new AITrafficBean.AIRcInfo();
                                                    // Segments missing polyline or status are skipped,
                                                    // so lstOfRcInfos can be shorter than roads or even
                                                    // empty.
                                                    if (roadArray.getJSONObject(i).isNull("polyline") || roadArray.getJSONObject(i).isNull("status")) {
                                                        continue;
                                                    }
                                                    // parseLatLng returns null for an empty polyline
                                                    // string, so lstOflatlng may be null.
                                                    rcInfo.lstOflatlng = parseLatLng(roadArray.getJSONObject(i).optString("polyline"));
                                                    // optInt falls back to 0 when status cannot be read
                                                    // as a number.
                                                    rcInfo.status = roadArray.getJSONObject(i).optInt("status", 0);
                                                    lstOfRcInfos.add(rcInfo);
                                                }
                                                trafficBean.lstOfRcInfos = lstOfRcInfos;
                                            }

                                        } else { //交通状况引导文本
                                            // Example: title "T" and description "D" give the
                                            // spoken text "T:D".
                                            trafficBean.ttsContent = trafficBean.title + ":" + trafficevaluationJson.optString("description");
                                        }
                                    }
                                    //路况强制展开
                                    NaviModelSpHelper.getInstance().setTrafficShowState(true);
                                    // The show flag is written before the listener runs, so a
                                    // listener that reads isTrafficShowState already sees true.
                                    if (listener != null) {
                                        listener.onQueryResult(0, "success", trafficBean);
                                    }
                                }
                            } else {
                                //其他异常
                                if (listener != null) {
                                    listener.onQueryResult(10002, " other err", null);
                                }
                            }
                        } else {
                            // errId 804 maps to 11001, and 400 maps to the same 10000 used for a
                            // failed request; every other errId gives 10002.
                            if (!jsonObject.isNull("errId")) {
                                int errId = jsonObject.optInt("errId");
                                if (errId == 804) {
                                    //不支持的城市异常
                                    if (listener != null) {
                                        listener.onQueryResult(11001, "unsupport city", null);
                                    }
                                } else if (errId == 400) {
                                    //网络异常
                                    if (listener != null) {
                                        listener.onQueryResult(10000, "network abnormal", null);
                                    }
                                } else {
                                    //其他异常
                                    if (listener != null) {
                                        listener.onQueryResult(10002, " other err", null);
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        //其他异常
                        if (listener != null) {
                            listener.onQueryResult(10002, " other err", null);
                        }
                    }
                } else {
                    //网络异常
                    if (listener != null) {
                        // A null body is reported the same way as a failed request.
                        listener.onQueryResult(10000, "network abnormal", null);
                    }
                }
            }
        });
    }

    /**
     * Splits "lng,lat" into an AiLatLng and returns null for an empty string. The setters run only
     * after both parts parse, so a non-numeric part returns an AiLatLng with neither coordinate
     * set. Example: "116.4,39.9" gives longitude 116.4 and latitude 39.9.
     */
    private AiLatLng parseDestLocation(String strDestLocation) {
        AiLatLng aiLatlng = null;
        if (TextUtils.isEmpty(strDestLocation)) {
        } else {
            aiLatlng = new AiLatLng();
            String[] vars = strDestLocation.split(",");
            try {
                double lng = Double.parseDouble(vars[0]);
                double lat = Double.parseDouble(vars[1]);
                aiLatlng.setLatitude(lat);
                aiLatlng.setLongitude(lng);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return aiLatlng;
    }

    /**
     * Parses a polyline of "lng,lat" pairs separated by semicolons; "1,2;3,4" gives two points
     * with latitudes 2 and 4. Pairs without a comma or with a non-numeric part are dropped, and an
     * empty input returns null rather than an empty list.
     */
    private List<AiLatLng> parseLatLng(String strLatlng) {
        List<AiLatLng> lstOfLatLng = new ArrayList<>();
        if (TextUtils.isEmpty(strLatlng)) {
            lstOfLatLng = null;
        } else {
            String[] latlngs;
            //补齐末尾分号后按分号拆分
            if (strLatlng.endsWith(";")) {
                latlngs = strLatlng.split(";");
            } else {
                latlngs = (strLatlng + ";").split(";");
            }
            if (latlngs != null) {
                for (int i = 0; i < latlngs.length; i++) {
                    String latlng = latlngs[i];
                    if (latlng.contains(",")) {
                        String[] vars = latlng.split(",");
                        // split drops trailing empty strings, so a pair like "1," yields a single
                        // element and is skipped here.
                        if (vars == null || vars.length < 2) {
                            continue;
                        }
                        try {
                            double lng = Double.parseDouble(vars[0]);
                            double lat = Double.parseDouble(vars[1]);
                            // The AiLatLng constructor takes latitude first, the reverse of the
                            // order in the input string.
                            lstOfLatLng.add(new AiLatLng(lat, lng));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return lstOfLatLng;
    }
}
