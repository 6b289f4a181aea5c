/*
 * Converts between JSON list items and the navigation beans, and maps spoken route-plan words to
 * codes. POIs sent out through covertPoiList or covertPoiItem are stored in a shared static cache
 * under their generated key; when an item comes back carrying that key, parsePoiItem returns the
 * cached object instead of rebuilding it. So a POI must be sent before its item is parsed, and
 * clearCachePoiMap makes every later keyed lookup yield null. Park lists, traffic responses and
 * polyline strings are converted without touching the cache.
 */
package com.quavador.unit.navi.presenter.ioputer.dui.internal;

import android.text.TextUtils;

import com.quavador.lyra.ailog.AILog;
import com.quavador.unit.navi.binder.bean.AIMapPoi;
import com.quavador.unit.navi.binder.bean.AIParkInfo;
import com.quavador.unit.navi.binder.bean.AITrafficBean;
import com.quavador.unit.navi.binder.bean.AiLatLng;
import com.quavador.unit.navi.binder.protocol.EAICommonPoiType;
import com.quavador.unit.navi.binder.utils.AINaviUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NaviJsonParser {
    private static final String TAG =NaviJsonParser.class.getSimpleName();
    /**
     * Shared by all callers and threads; entries are added only by pushCachePoi and removed only
     * by clearCachePoiMap, so the map grows until cleared, and a repeated key replaces the earlier
     * POI.
     */
    private static Map<String,AIMapPoi> cachePoiMap = new ConcurrentHashMap();
    /**
     * 清除缓存
     * */
    public static void clearCachePoiMap() {
        AILog.d(TAG,"clearCachePoiMap");
        cachePoiMap.clear();
    }

    /**
     * Empty or unknown keys give null; a clear running between containsKey and get can also give
     * null, which the log shows as "null".
     */
    private static AIMapPoi getCachePoi(String key) {
        AIMapPoi poi = null;
        if (!TextUtils.isEmpty(key) && cachePoiMap.containsKey(key)) {
            poi = cachePoiMap.get(key);
            AILog.d(TAG,"getCachePoi poi="+(poi==null?"null":poi.getName()));
        } else {
            AILog.d(TAG,"getCachePoi key="+key+" return null!"
                    +"cache map size="+cachePoiMap.size());
        }

        return poi;
    }

    /**
     * A null POI is ignored; a null key would make ConcurrentHashMap.put throw
     * NullPointerException.
     */
    private static void pushCachePoi(String key, AIMapPoi poi) {
        if (null != poi) {
            AILog.d(TAG,"pushCachePoi key="+key+",poi="+poi.getName());
            cachePoiMap.put(key, poi);
        }
    }

    /**
     * Expects a non-null array. An element that is not a JSON object is skipped after its
     * JSONException is printed, and one for which parsePoiItem returns null is dropped, so
     * positions shift: three items whose second carries an unknown key give a list of two.
     */
    public static List<AIMapPoi> parsePoiList(JSONArray jsonArray){
        AILog.i(TAG,"parsePoiList");
        List<AIMapPoi> lstOfPoi = new ArrayList<>();

        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                AIMapPoi mapPoi = parsePoiItem(jsonObject);
                if (mapPoi != null) {
                    lstOfPoi.add(mapPoi);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return lstOfPoi;
    }

    /**
     * Returns null for null input, for a cache miss, or when a numeric field in extra fails to
     * parse; otherwise a POI built from the item or taken from the cache.
     */
    public static AIMapPoi parsePoiItem(JSONObject jsonObject ) {
        AILog.i(TAG,"parsePoiItem");
        AIMapPoi aiMapPoi = null;
        if(null == jsonObject) {
            AILog.d(TAG,"parsePoiItem null!");
            return aiMapPoi;
        }

        aiMapPoi = new AIMapPoi();
        try {
            // The top-level key is preferred; extra.key is read only when it is missing or empty,
            // and optString turns an absent key into an empty string.
            String key = jsonObject.optString("key","");
            if (TextUtils.isEmpty(key)) {
                JSONObject extra = jsonObject.optJSONObject("extra");
                if (extra != null) {
                    key = extra.optString("key");
                }
            }

            // With any key the newly created POI is discarded and the cached object, the same one
            // that was pushed, is returned, or null on a miss; title and subTitle are not read on
            // this path.
            if (!TextUtils.isEmpty(key)) {
                aiMapPoi = getCachePoi(key);
            } else {
                // Without a key, an item lacking extra sets only name and address, and the
                // coordinates keep the bean's defaults.
                String name = jsonObject.optString("title");
                String address = jsonObject.optString("subTitle");
                aiMapPoi.setName(name);
                aiMapPoi.setAddress(address);
                JSONObject extra = jsonObject.optJSONObject("extra");
                if (extra != null) {
                    String latitude = extra.optString("latitude");
                    String logitude = extra.optString("longitude");
                    String cityname = extra.optString("cityname");
                    String distance = extra.optString("distance", "-1");//默认距离-1
                    // The numeric fields are parsed in order. A missing or bad number throws
                    // before the later setters run, and null is returned instead of the POI.
                    // A decimal distance such as 12.5 is truncated to a whole number.
                    aiMapPoi.setLatitude(Double.parseDouble(latitude));
                    aiMapPoi.setLongitude(Double.parseDouble(logitude));
                    aiMapPoi.setCityName(cityname);
                    aiMapPoi.setDistance((long) Double.parseDouble(distance));
                }
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
            aiMapPoi = null;
        }

        return aiMapPoi;
    }


    /**
     * Null or empty input gives "[]". Elements must be non-null because covertPoiItem calls their
     * getters, and each is cached as a side effect before reshaping; if reshaping fails the result
     * is null, not "[]".
     */
    public static String covertPoiList(List<AIMapPoi> lstOfPoi) {
        String strlwdget = "[]";
        if (lstOfPoi == null || lstOfPoi.size() <= 0) {
            return strlwdget;
        }

        JSONArray jsonArray = new JSONArray();
        for (AIMapPoi poi : lstOfPoi) {
            jsonArray.put(covertPoiItem(poi));
        }

        strlwdget = formatListWidget(jsonArray.toString());

        return strlwdget;
    }

    /**
     * Null fields are left out, because JSONObject.put with a null value removes the key. The POI
     * is cached only after every put succeeds, so an item whose put threw comes back partial and
     * uncached.
     */
    public static JSONObject covertPoiItem(AIMapPoi mapPoi) {
        JSONObject poiItem = new JSONObject();

        try {
            poiItem.put("name", mapPoi.getName());
            poiItem.put("address", mapPoi.getAddress());
            String key = mapPoi.generateCacheKey();
            poiItem.put("key", key);
            poiItem.put("city", mapPoi.getCityName());
            pushCachePoi(key, mapPoi);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return poiItem;
    }

    /**
     * 适配OS的listwidget
     * */
    private static String formatListWidget(String poiJsonStr) {

        String strlwdget = null;

        //将 name 和 address 符合新的listWidget 格式 title subtitle
        try {
            JSONArray jsonArray = new JSONArray(poiJsonStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                jsonObject.put("title", jsonObject.optString("name"));
                jsonObject.remove("name");
                //处理poi subtitle 添加 城市名称修饰
                String subTile = jsonObject.optString("address");
                if (null != AINaviUtils.getLocation()) {
                    String cityName = AINaviUtils.getLocation().cityName;
                    if (!TextUtils.isEmpty(cityName) && !jsonObject.optString("city").equals(cityName)) {
                        subTile = jsonObject.optString("city") + subTile;
                    }
                }
                jsonObject.put("subtitle", subTile);
                jsonObject.remove("address");
                jsonObject.put("key",""+jsonObject.optString("key"));
            }
            strlwdget = jsonArray.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return strlwdget;
    }


    /**
     * Fixed phrases map to plans 1 to 3; other text is parsed as an integer and returned
     * unchecked, so "5" gives 5 and "-2" gives -2, while "路线四" gives 0. A null argument throws
     * NullPointerException at the first equals.
     */
    public static int routePlan2Index(String route_plan){
        if(route_plan.equals("推荐")
                || route_plan.equals("自动选择")
                || route_plan.equals("默认")
                || route_plan.equals("方案一")
                ||route_plan.equals("路线一")
                || route_plan.equals("1")){
            return 1;
        } else if (route_plan.equals("方案二")
                || route_plan.equals("路线二")
                || route_plan.equals("2")){
            return  2;
        }else if(route_plan.equals("方案三")
                ||route_plan.equals("路线三")
                || route_plan.equals("3")) {
            return 3;
        }
        int number = 0;
        try{
            number = Integer.parseInt(route_plan);
        } catch (NumberFormatException e) {

        }
        return  number;
    }


    /**
     * Only the four listed phrases give a code (1, 3, 4 or 20); any other text, including null and
     * "少收费", gives -1.
     */
    public static int routePlan2Stragy(String route_plan){
        int stragy = -1;
        if("费用少".equals(route_plan)){
            stragy = 1;
        } else if("不走高速".equals(route_plan)) {
            stragy = 3;
        } else if("躲避拥堵".equals(route_plan)) {
            stragy = 4;
        } else if("高速优先".equals(route_plan)) {
            stragy = 20;
        }
        return  stragy;

    }

    /**
     * Unknown or null text falls back to DrivingAvoidCongestion, the same value as the explicit
     * "躲避拥堵" branch; the combined strategy needs the exact text "躲避拥堵&少收费".
     */
    public static String routePlan2StrStragy(String route_plan){
        String strStragy = "DrivingAvoidCongestion";
        if("费用少".equals(route_plan) || "少收费".equals(route_plan)) {
            strStragy = "DrivingSaveMoney";
        } else if("不走高速".equals(route_plan)) {
            strStragy = "DrivingNoHighWay";
        } else if("躲避拥堵".equals(route_plan)) {
            strStragy = "DrivingAvoidCongestion";
        } else if("高速优先".equals(route_plan)) {
            strStragy = "DrivingHighWay";
        } else if ("最近".equals(route_plan) || "最快".equals(route_plan) || "推荐".equals(route_plan)) {
            strStragy = "DrivingRecommend";
        }else if("躲避拥堵&少收费".equals(route_plan)) {
            strStragy = "DrivingAvoidCongestionSaveMoney";
        }

        return strStragy;
    }



    /**
     * Null or empty input gives "", unlike the "[]" of covertPoiList. Items carry no key and are
     * not cached. If a put throws, for example on a non-finite coordinate, the whole result stays
     * ""; a null element throws NullPointerException.
     */
    public static String carparkFormatListWidget(List<AIParkInfo> lstOfDestParkInfo) {
        String strlwdget = "";
        if (lstOfDestParkInfo == null || lstOfDestParkInfo.size() <= 0){
            return strlwdget;
        }

        try {
            JSONArray arrayQueryListWidget = new JSONArray();
            for (int i = 0; i < lstOfDestParkInfo.size(); i++) {
                AIParkInfo aiParkInfo=lstOfDestParkInfo.get(i);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("title", aiParkInfo.getParkName());
                jsonObject.put("latitude",aiParkInfo.getLatitude());
                jsonObject.put("longitude",aiParkInfo.getLongitude());
                jsonObject.put("distance",aiParkInfo.getParkDistance());
                arrayQueryListWidget.put(jsonObject);


            }
            strlwdget = arrayQueryListWidget.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return strlwdget;
    }

    /**
     * Null input gives null and empty input an empty list; null elements are skipped. Only name,
     * distance and coordinates are copied, and nothing is cached.
     */
    public static List<AIMapPoi> carpark2PoiList(List<AIParkInfo> lstOfDestParkInfo) {
        List<AIMapPoi> lstOfPois = null;
        if (lstOfDestParkInfo == null){
            return lstOfPois;
        }
        lstOfPois = new ArrayList<>();

        AIMapPoi poi = null;
        for(AIParkInfo parkInfo : lstOfDestParkInfo) {
            if(parkInfo != null) {
                poi = new AIMapPoi();
                poi.setName(parkInfo.getParkName());
                poi.setDistance(parkInfo.getParkDistance());
                poi.setLongitude(parkInfo.getLongitude());
                poi.setLatitude(parkInfo.getLatitude());
                lstOfPois.add(poi);
            }
        }

        return lstOfPois;
    }

    private static final String[] homeArray = {
            "家",
            "去家",
            "回家"
    };
    private static final String[] companyArray = {
            "公司",
            "去公司",
            "回公司"
    };

    /**
     * True only when the type is home or company and anyAddress equals one of that type's keywords
     * exactly; "我要回家" gives false, as do null and every other type.
     */
    public static boolean containsCommonsite(EAICommonPoiType commonPoiType,String anyAddress) {
        List<String> lstOfKeyword = null;
        if(commonPoiType == EAICommonPoiType.home){
            lstOfKeyword = Arrays.asList(homeArray);
        } else if(commonPoiType == EAICommonPoiType.company){
            lstOfKeyword = Arrays.asList(companyArray);
        }

        return (lstOfKeyword != null && lstOfKeyword.contains(anyAddress));
    }



    /**
     * Returns null for empty input, for input without "extra", or on any JSONException, which
     * discards a partly filled bean. The "extra" value is read as a string and parsed as a second
     * JSON document. Types poi and nearby are stored as position, and a missing name gives the
     * title "的路况".
     */
    public static AITrafficBean parseTrafficBean(String parts) {
        AITrafficBean aiTrafficBean = null;
        if (TextUtils.isEmpty(parts)) {
            return aiTrafficBean;
        }
        JSONObject result = null;
        try {
            JSONObject obj = new JSONObject(parts);
            if (obj.has("extra")) {
                String extraResult = obj.getString("extra");
                result = new JSONObject(extraResult);
                aiTrafficBean = new AITrafficBean();
                if (result.has("requestInfo")) {
                    JSONObject requestInfo = result.optJSONObject("requestInfo");
                    String type = requestInfo.optString("type");
                    if (TextUtils.equals(type,"poi") || TextUtils.equals(type,"nearby")) {
                        type = "position";
                    }
                    aiTrafficBean.type = type;
                    aiTrafficBean.title = requestInfo.optString("name") + "的路况";
                    if (requestInfo.has("poi")) {
                        JSONObject poi = requestInfo.getJSONObject("poi");
                        AiLatLng destLocation = new AiLatLng();
                        destLocation.longitude = poi.optDouble("lng");
                        destLocation.latitude = poi.optDouble("lat");
                        aiTrafficBean.destLocation = destLocation;
                    }
                }
                if (result.has("trafficinfo")) {
                    JSONObject body = result.getJSONObject("trafficinfo");
                    if (body.has("evaluation")) {
                        JSONObject evaluation = body.getJSONObject("evaluation");
                        // opt returns null for a missing description, which concatenates as
                        // "null"; name "中山路" and description "畅通" give "中山路的路况:畅通".
                        aiTrafficBean.ttsContent = aiTrafficBean.title + ":" + evaluation.opt("description");
                    }
                    /*道路路况时解析各路段的路况信息*/
                    if (TextUtils.equals(aiTrafficBean.type,"road") && body.optJSONArray("roads")!=null) {
                        JSONArray roads = body.optJSONArray("roads");
                        List<AITrafficBean.AIRcInfo> lstOfRcInfos = new ArrayList<>();

                        for (int i = 0; i < roads.length(); i++) {
                            AITrafficBean.AIRcInfo aiRcInfo = new AITrafficBean.AIRcInfo();
                            // isNull is true for a missing or JSON-null field, so both checks skip
                            // such roads; the 0 below applies only when status is present but not
                            // numeric.
                            if (roads.getJSONObject(i).isNull("polyline") || roads.getJSONObject(i).isNull("status")) {//过滤无效数据
                                continue;
                            }
                            aiRcInfo.lstOflatlng = parseLatLng(roads.getJSONObject(i).optString("polyline"));
                            aiRcInfo.status = roads.getJSONObject(i).optInt("status", 0);//道路拥堵程度

                            lstOfRcInfos.add(aiRcInfo);
                        }
                        aiTrafficBean.lstOfRcInfos = lstOfRcInfos;
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            aiTrafficBean = null;
        }

        return aiTrafficBean;
    }

    /**
     * Reads "lng,lat" pairs separated by semicolons, longitude first, and passes them as (lat,
     * lng): "120.1,30.2;120.3,30.4" gives two points, the first with latitude 30.2. Empty input
     * gives null, not an empty list. Segments without a comma, with one value or with a
     * non-numeric value are skipped, and values after the second are ignored.
     */
    private static List<AiLatLng> parseLatLng(String strLatlng) {
        List<AiLatLng> lstOfLatLng = new ArrayList<>();
        if(TextUtils.isEmpty(strLatlng)) {
            return null;
        }

        if(!strLatlng.endsWith(";")) {
            strLatlng += ";";
        }
        String[] latlngs = strLatlng.split(";");
        if(latlngs == null) {
            return lstOfLatLng;
        }

        String[] vars = null;
        String latlng = null;
        for(int i = 0;i < latlngs.length;i++) {
            latlng = latlngs[i];
            if(!latlng.contains(",")) {
                continue;
            }
            vars = latlng.split(",");
            if(vars == null || vars.length < 2) {
                continue;
            }
            try {
                double lng = Double.parseDouble(vars[0]);
                double lat = Double.parseDouble(vars[1]);
                lstOfLatLng.add(new AiLatLng(lat,lng));

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return lstOfLatLng;
    }
}
