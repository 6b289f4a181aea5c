/*
 * Runs POI searches through a remote navigation query and converts the JSON reply into AIMapPoi
 * lists for the caller's listener. Both search entry points send the keyword, the current
 * coordinate type and the center's city name. A reply goes through dealSearchResult, which calls
 * parseSearchResult and reports code 0 with the list. When parsing yields nothing or the request
 * fails, the listener gets code 10002 with an empty list. Subclasses supply the remaining
 * interface methods.
 */
package com.quavador.unit.navi.model.search.poi.proxy;

import android.text.TextUtils;

import com.quavador.dataservice.DataServerProxy;
import com.quavador.dataservice.request.SampleResponseListener;
import com.quavador.lyra.ailog.AILog;
import com.quavador.unit.navi.binder.bean.AIMapPoi;
import com.quavador.unit.navi.binder.bean.AIMapSearchParam;
import com.quavador.unit.navi.binder.listener.IAIMapSearchListener;
import com.quavador.unit.navi.binder.listener.IAIRouteTmcListener;
import com.quavador.unit.navi.binder.utils.AINaviUtils;
import com.quavador.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbsNaviUrlSearchPoiProxy extends AbsNaviSearchPoiProxy {
    private static final String TAG = AbsNaviUrlSearchPoiProxy.class.getSimpleName();
    /**
     * Indexed by coordinate type: 0 is GCJ02, 1 is BD09.
     */
    private String[] cordTypeName = {"GCJ02", "BD09"};
    private String getCordTypeName(int cordType) {
        // Out-of-range types fall back to 0, so 5 or -1 both map to GCJ02.
        if (cordType < 0 || cordType > 1) {
            cordType = 0;
        }

        return cordTypeName[cordType];
    }
    public AbsNaviUrlSearchPoiProxy() {
        super();
    }

    @Override
    public void searchByKeyword(AIMapSearchParam searchParam, final IAIMapSearchListener<AIMapPoi> listener) {
        // Reads searchParam.center.cityName, so center must be set; a null listener simply
        // receives no result.
        DataServerProxy.getInstance().
                queryNavigation(Utils.getContext(), searchParam.keyword, currentCoordType, searchParam.center.cityName, new SampleResponseListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject pois) {
                        dealSearchResult(pois, listener);
                    }

                    @Override
                    public void onFail() {
                        if (listener != null) {
                            listener.onSearchResult(10002, " other err", new ArrayList<AIMapPoi>());
                        }
                    }
                });
    }

    @Override
    public void searchNearby(AIMapSearchParam searchParam, final IAIMapSearchListener<AIMapPoi> listener) {
        // Sends the same request as searchByKeyword: only the keyword, coordinate type and city go
        // out, with no position or radius.
        DataServerProxy.getInstance().
                queryNavigation(Utils.getContext(), searchParam.keyword, currentCoordType, searchParam.center.cityName, new SampleResponseListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject pois) {
                        dealSearchResult(pois, listener);
                    }

                    @Override
                    public void onFail() {
                        if (listener != null) {
                            listener.onSearchResult(10002, " other err", new ArrayList<AIMapPoi>());
                        }
                    }
                });
    }

    @Override
    public void queryRouteTmc(AIMapPoi start, AIMapPoi end, IAIRouteTmcListener listener) {

    }

    /**
     * 对poi搜索结果进行处理，并回调给上层
     *
     * @param pois
     * @param listener
     */
    synchronized protected void dealSearchResult(JSONObject pois, IAIMapSearchListener<AIMapPoi> listener) {
        // Synchronized on the proxy, so replies arriving together are parsed and reported one at a
        // time; a null list from parsing is reported the same way as an empty one.
        List<AIMapPoi> lstOfPoi = parseSearchResult(pois, currentCoordType);
        if (lstOfPoi != null && lstOfPoi.size() > 0) {// 有数据
            if (listener != null) {
                listener.onSearchResult(0, "success", lstOfPoi);
            }
        } else {// 无数据
            if (listener != null) {
                listener.onSearchResult(10002, " other err", new ArrayList<AIMapPoi>());
            }
        }
    }

    /**
     * 解析搜索结果：坐标系不符或没有 result 时返回空列表，条目中含 num 字段时返回 null
     *
     * @param coordType
     * @param responseJson
     * @return
     */

    protected List<AIMapPoi> parseSearchResult(JSONObject responseJson, int coordType) {
        // The coordinate type selects the name that the reply's coordType field must carry; a
        // mismatch or a missing field gives an empty list.
        String cordTypeNameStr = getCordTypeName(coordType);
        List<AIMapPoi> returnList = new ArrayList<AIMapPoi>();

        if (responseJson != null) {
            AILog.d(TAG, responseJson.toString());
        }
        JSONArray rs;
        try {
            // opt returns an Object, so a coordType that is not a string also fails equals and is
            // treated as a mismatch.
            if (!cordTypeNameStr.equals(responseJson.opt("coordType"))) {
                AILog.e(TAG, "analyzeUrlJson  coordType err!");

                return returnList;
            }
            if (!responseJson.has("result")) {
                AILog.d(TAG, "analyzeUrlJson is empty!");

                return returnList;
            }

            rs = responseJson.getJSONArray("result");
            if (rs != null && rs.length() != 0) {
                int lenth = rs.length();
                for (int i = 0; i < lenth; i++) {
                    JSONObject ob = rs.getJSONObject(i);
                    AIMapPoi bean = new AIMapPoi();
                    // One entry with a num field makes the whole parse return null and drops
                    // entries already built; dealSearchResult then reports code 10002.
                    if (ob.has("num")) {

                        return null;
                    }
                    if (responseJson.has("coordType")) {
                        bean.setCoordType(responseJson.optString("coordType"));
                    }
                    if (ob.has("name")) {
                        bean.setName(ob.optString("name"));
                    }
                    if (ob.has("address")) {
                        bean.setAddress(ob.optString("address"));
                    }

                    if (ob.has("tel")) {
                        // Keeps only the first number: "123,456" becomes "123". A comma is checked
                        // before a semicolon, and the kept part then goes through stringFilter.
                        if (ob.optString("tel").contains(",")) {
                            bean.setTelephone(AINaviUtils.stringFilter((ob.optString("tel").trim()).substring(0, (ob.optString("tel").trim()).indexOf(","))));
                        } else if (ob.optString("tel").contains(";")) {
                            bean.setTelephone(AINaviUtils.stringFilter((ob.optString("tel").trim()).substring(0, (ob.optString("tel").trim()).indexOf(";"))));
                        } else {
                            bean.setTelephone(AINaviUtils.stringFilter(ob.optString("tel").trim()));
                        }
                    }
                    if (ob.has("location")) {
                        JSONObject latLng = ob.optJSONObject("location");
                        // An empty or absent latitude string means the numeric lng/lat pair is
                        // used, and optDouble gives NaN for a missing key; otherwise the
                        // longitude/latitude strings are parsed.
                        if (TextUtils.isEmpty(latLng.optString("latitude"))) {
                            bean.setLongitude(latLng.optDouble("lng"));
                            bean.setLatitude(latLng.optDouble("lat"));
                        } else {
                            bean.setLongitude(Double.parseDouble(latLng.optString("longitude")));
                            bean.setLatitude(Double.parseDouble(latLng.optString("latitude")));
                        }
                    }
                    // Distance is computed only after the coordinates are set, because it is
                    // measured to this POI's position.
                    bean.setDistance(calculateDistance(bean));
                    returnList.add(bean);
                }
            } else {
                return returnList;
            }
        } catch (JSONException e) {
            // On a JSON error the entries parsed so far are still returned.
            e.printStackTrace();
        }

        return returnList;
    }
}
