/*
 * Converts JSON from the map client into POI and parking beans, and back again for POI lists. The
 * two broadcast search parsers read at most EXTRA_MAXCOUNT entries, return null when the input is
 * not a JSON array string, and on a parse error return whatever they built so far.
 * parseResultFromBroadCast also fills in a category code from the poideepinfo tag, and
 * AmapConfigs.getPoiType later maps that code to a gas station type. AssemblePOIJson goes the
 * other way, wrapping beans under a "result" array.
 */
package com.quavador.unit.navi.model.operation.proxy.impl.gd;

import android.text.TextUtils;

import com.quavador.lyra.ailog.AILog;
import com.quavador.unit.navi.binder.bean.AIMapPoi;
import com.quavador.unit.navi.binder.bean.AIParkInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AmapJsonParser {
    private static final String TAG = AmapJsonParser.class.getSimpleName();
    /**
     * Cap on entries read per search payload; later array entries are ignored.
     */
    private static final int EXTRA_MAXCOUNT = 20;

    /**
     * Returns null when there is no "cities" key and an empty list when the array is empty; an
     * entry without "name" adds "" because optString defaults to an empty string.
     */
    public static List<String> analyzeGDTrafficCitys(JSONObject object) throws JSONException {
        List<String> traffic = null;
        if (object.has("cities")) {
            traffic = new ArrayList<String>();
            JSONArray jrr = object.getJSONArray("cities");
            for (int i = 0; i < jrr.length(); i++) {
                String cityName = jrr.getJSONObject(i).optString("name");
                traffic.add(cityName);
            }
        }
        return traffic;
    }

    /**
     * 组装poi的json
     * <p>
     * poiBeanList poi相应的列表信息
     */
    public static JSONObject AssemblePOIJson(List<AIMapPoi> poiBeanList) throws JSONException {
        JSONObject job = new JSONObject();
        // Returns null rather than an empty object for a null or empty list, so callers must
        // check. Otherwise the output is {"result":[{name, latitude, ...}, ...]}, with one object
        // per bean in list order.
        if (poiBeanList == null || poiBeanList.size() == 0)
            return null;
        JSONArray jrr = new JSONArray();
        for (AIMapPoi p : poiBeanList) {
            JSONObject result = new JSONObject();
            result.put("name", p.getName());
            result.put("latitude", p.getLatitude());
            result.put("longitude", p.getLongitude());
            result.put("distance", p.getDistance());
            result.put("address", p.getAddress());
            result.put("tel", p.getTelephone());
            result.put("coordtype", p.getCoordType());
            jrr.put(result);
        }
        job.put("result", jrr);
        return job;
    }

    /**
     * 解析高德搜索的数据信息
     */
    public static List<AIMapPoi> parseResultFromBroadCast(String jsonStr) {
        AILog.d(TAG, "parseResultFromBroadCast:" + jsonStr);
        List<AIMapPoi> lstOfPoi = null;
        // Anything that does not start with "[" (including leading whitespace or an object) gives
        // null, not an empty list.
        if (!TextUtils.isEmpty(jsonStr) && jsonStr.startsWith("[")) {
            lstOfPoi = new ArrayList<>();
            try {
                JSONArray jsonArray = new JSONArray(jsonStr);
                int len = jsonArray.length();
                // For example, 35 entries are cut to 20; shorter arrays are read in full.
                len = len > EXTRA_MAXCOUNT ? EXTRA_MAXCOUNT : len;
                for (int index = 0; index < len; index++) {
                    JSONObject gdObj = (JSONObject) jsonArray.get(index);
                    String name = gdObj.optString("name");
                    String address = gdObj.optString("address");
                    // optDouble yields NaN when the key is missing, and that NaN is stored in the
                    // bean.
                    double latitude = gdObj.optDouble("latitude");
                    double longitude = gdObj.optDouble("longitude");
                    int distance = gdObj.optInt("distance");
                    String tel = gdObj.optString("tel");
                    String poitype = gdObj.optString("poitype");

                    // Upper-case keys, when present, take precedence over the lower-case ones read
                    // above.
                    if (gdObj.has("ADDRESS")) {
                        address = gdObj.optString("ADDRESS");
                    }
                    if (gdObj.has("DISTANCE")) {
                        distance = gdObj.optInt("DISTANCE");
                    }
                    // The tag is consulted only when no code was sent or the code is "0". The two
                    // recognised tags set 010101 or 010102, which AmapConfigs.getPoiType turns
                    // into the two gas station types; any other tag leaves poitype as it was.
                    if (TextUtils.isEmpty(poitype) || "0".equals(poitype)) {
                        if (gdObj.has("poideepinfo")) {
                            JSONObject deepObj = gdObj.getJSONObject("poideepinfo");
                            if (deepObj != null) {
                                String tag = deepObj.optString("tag");

                                if ("中石化".equals(tag)) {
                                    poitype = "010101";
                                } else if ("中石油".equals(tag)) {
                                    poitype = "010102";
                                }
                            }
                        }
                    }

                    String city_suggestion_name = gdObj.optString("city_suggestion_name", "");
                    //根据建议的poi列表解析排除
                    if(city_suggestion_name.isEmpty()){
                        AIMapPoi poi = new AIMapPoi();
                        poi.setName(name);
                        poi.setAddress(address);
                        poi.setLatitude(latitude);
                        poi.setLongitude(longitude);
                        poi.setDistance(distance);
                        poi.setTelephone(tel);
                        poi.setCoordType("GCJ02");  // 高德使用的是GCJ02
                        poi.setPoiType(poitype);
                        AILog.d(TAG, "poi parse:" + poi.toString());
                        lstOfPoi.add(poi);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return lstOfPoi;
    }

    /**
     * 沿途搜索poi信息
     */
    public static List<AIMapPoi> parseAlongWaySearchResult(String jsonStr) {
        // Same rules as parseResultFromBroadCast (array check, 20-entry cap, partial result on
        // error), but it uses poi_* keys, sets no telephone or category, and keeps every entry.
        AILog.d(TAG, "parseAlongWaySearchResult:" + jsonStr);
        List<AIMapPoi> lstOfPoi = null;
        if (!TextUtils.isEmpty(jsonStr) && jsonStr.startsWith("[")) {
            lstOfPoi = new ArrayList<>();
            try {
                JSONArray jsonArray = new JSONArray(jsonStr);
                int len = jsonArray.length();
                len = len > EXTRA_MAXCOUNT ? EXTRA_MAXCOUNT : len;
                for (int index = 0; index < len; index++) {
                    JSONObject gdObj = (JSONObject) jsonArray.get(index);
                    String name = gdObj.optString("poi_name");
                    String address = gdObj.optString("poi_addr");
                    double latitude = gdObj.optDouble("poi_Latitude");
                    double longitude = gdObj.optDouble("poi_Longitude");
                    int distance = gdObj.optInt("poi_distance");
                    AIMapPoi poi = new AIMapPoi();
                    poi.setName(name);
                    poi.setAddress(address);
                    poi.setLatitude(latitude);
                    poi.setLongitude(longitude);
                    poi.setDistance(distance);
                    poi.setCoordType("GCJ02");  // 高德使用的是GCJ02
                    AILog.d(TAG, "poi parse:" + poi.toString());
                    lstOfPoi.add(poi);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return lstOfPoi;
    }

    //查询停车场结果
    public static List<AIParkInfo> parsePark(String jsonStr) {
        // Always returns a non-null list with no entry cap. A parse error returns the parks read
        // before it, which may be none.
        List<AIParkInfo> lstOfPark = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonStr);
            int len = jsonArray.length();
            for (int index = 0; index < len; index++) {
                JSONObject gdObj = (JSONObject) jsonArray.get(index);
                AIParkInfo park = new AIParkInfo();
                // optInt gives 0 for any missing numeric field.
                park.setParkIndex(gdObj.optInt("parkIndex"));
                park.setParkName(gdObj.optString("parkName"));
                park.setParkDistance(gdObj.optInt("parkDistance"));
                park.setParkPrice(gdObj.optInt("parkPrice"));
                park.setLongitude(gdObj.optDouble("longitude"));
                park.setLatitude(gdObj.optDouble("latitude"));
                lstOfPark.add(park);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lstOfPark;
    }
}
