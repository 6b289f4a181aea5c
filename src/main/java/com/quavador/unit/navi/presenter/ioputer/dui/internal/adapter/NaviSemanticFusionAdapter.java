/*
 * Turns voice-dialog navigation API calls and commands into calls on an INaviPresenter, and sends
 * the answers back as list, text or intent feedback through NaviResultFeedback. Each handler
 * parses its parts argument as JSON and picks search or navigation values from slot fields. Where
 * several slots are present, the order of entries in the nested nlu.semantics.request.slots array
 * decides which slot wins or how the slots combine. Search results arrive later in anonymous
 * listener callbacks, which convert the poi list to JSON and answer on a fixed topic per handler.
 * The single shared instance keeps the presenter set by init, so init must be called before any
 * handler, and onDialogEnd clears the recommendation cache that the destination search fills.
 */
package com.quavador.unit.navi.presenter.ioputer.dui.internal.adapter;

import android.text.TextUtils;

import com.quavador.lyra.ailog.AILog;
import com.quavador.unit.navi.binder.bean.AIMapPoi;
import com.quavador.unit.navi.binder.bean.AIRoutePlanParam;
import com.quavador.unit.navi.binder.bean.AISearchDestParam;
import com.quavador.unit.navi.binder.bean.AITrafficBean;
import com.quavador.unit.navi.binder.channel.NaviMultiChannelVal;
import com.quavador.unit.navi.binder.listener.IAIMapSearchListener;
import com.quavador.unit.navi.binder.listener.IAITrafficListener;
import com.quavador.unit.navi.binder.protocol.EAICommonPoiType;
import com.quavador.unit.navi.binder.ubspresenter.INaviPresenter;
import com.quavador.unit.navi.binder.utils.AICityParser;
import com.quavador.unit.navi.presenter.internal.NaviRecommendPresenter;
import com.quavador.unit.navi.presenter.ioputer.dui.internal.NaviInternalProtocol;
import com.quavador.unit.navi.presenter.ioputer.dui.internal.NaviJsonParser;
import com.quavador.unit.navi.presenter.ioputer.dui.internal.NaviProtocol;
import com.quavador.unit.navi.presenter.ioputer.dui.internal.NaviResultFeedback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton adapter: the constructor is private and the only instance comes from getInstance, so
 * every caller shares the presenter stored by init.
 */
public class NaviSemanticFusionAdapter extends AbsNaviIOAdapter {

    /**
     * Log tag used by all handlers; the search callbacks log their end marker under a separate
     * fixed tag instead.
     */
    private String TAG = NaviSemanticFusionAdapter.class.getSimpleName();

    /**
     * Private so that the holder class creates the only instance.
     */
    private NaviSemanticFusionAdapter() {

    }

    @Override
    public void init(INaviPresenter naviIOPresenter) {
        // Every handler and callback reads this presenter, and most do so without a null check, so
        // init has to run before any onApi or onCmd call.
        mNaviIOPresenter = naviIOPresenter;
        NaviProtocol.TriggerOperation.createNewMapProxy();
        NaviInternalProtocol.ApiParam.createNewMapProxy();
    }

    @Override
    public void onDialogStart() {

    }

    @Override
    public void onDialogEnd() {
        // Clears the keyword and city that onApiSearchPoi stores through setCacheKey; the
        // destination search callback passes its results through dealRecommend on the same
        // presenter.
        NaviRecommendPresenter.getInstance().resetCacheKey();
    }

    /**
     * Handles both nearby ("near") and destination searches, answering on
     * "com.dorbevan.navi.address.get". If parts is not valid JSON nothing is sent.
     */
    @Override
    public void onApiSearchPoi(String topic, String parts) {
        // A single parameter object is filled by whichever branch runs; a JSONException from the
        // parse below skips every search and every answer.
        AISearchDestParam searchParam = new AISearchDestParam();
        try {
            JSONObject paramJson = new JSONObject(parts);
            // Any search_type other than near, including a missing key, takes the destination
            // branch further down.
            String searchType = paramJson.optString("search_type", "dest");//默认为dest 对周边的poi查询或者目的地查询
            if (TextUtils.equals(searchType, "near")) {//周边查询
                // Set to true only when both a modifier and a keyword are found, which switches
                // the call from searchDest to searchDestNearby.
                String isSearchDestNearBy = "";
                String modify = "";
                // Collects non-empty slot values keyed by NLU slot name; empty strings are
                // dropped, so they never count toward the slot total that picks the keyword rule
                // below.
                Map<String, String> semantics = new HashMap<String, String>();

                // Six fields are copied here: destination, destination type, destination target,
                // poi name, poi type and poi target; place slots are not collected in this branch.
                if (paramJson.has(NaviInternalProtocol.ApiParam.PARAM_DESTINATION)) {
                    String tmp = paramJson.optString(NaviInternalProtocol.ApiParam.PARAM_DESTINATION);
                    if (!TextUtils.isEmpty(tmp)) {
                        semantics.put(NaviInternalProtocol.NluParam.SLOTS_DST, tmp);
                    }
                }
                if (paramJson.has(NaviInternalProtocol.ApiParam.PARAM_DESTINATION_TYPE)) {
                    String tmp = paramJson.optString(NaviInternalProtocol.ApiParam.PARAM_DESTINATION_TYPE);
                    if (!TextUtils.isEmpty(tmp)) {
                        semantics.put(NaviInternalProtocol.NluParam.SLOTS_DST_TYPE, tmp);
                    }
                }
                if (paramJson.has(NaviInternalProtocol.ApiParam.PARAM_DST_TGT)) {
                    String tmp = paramJson.optString(NaviInternalProtocol.ApiParam.PARAM_DST_TGT);
                    if (!TextUtils.isEmpty(tmp)) {
                        semantics.put(NaviInternalProtocol.NluParam.SLOTS_DST_TGT, tmp);
                    }
                }
                if (paramJson.has(NaviInternalProtocol.ApiParam.PARAM_POI_NAME)) {
                    String tmp = paramJson.optString(NaviInternalProtocol.ApiParam.PARAM_POI_NAME);
                    if (!TextUtils.isEmpty(tmp)) {
                        semantics.put(NaviInternalProtocol.NluParam.SLOTS_POI_NAME, tmp);
                    }
                }
                if (paramJson.has(NaviInternalProtocol.ApiParam.PARAM_POI_TYPE)) {
                    String tmp = paramJson.optString(NaviInternalProtocol.ApiParam.PARAM_POI_TYPE);
                    if (!TextUtils.isEmpty(tmp)) {
                        semantics.put(NaviInternalProtocol.NluParam.SLOTS_POI_TYPE, tmp);
                    }
                }
                if (paramJson.has(NaviInternalProtocol.ApiParam.PARAM_POI_TGT)) {
                    String tmp = paramJson.optString(NaviInternalProtocol.ApiParam.PARAM_POI_TGT);
                    if (!TextUtils.isEmpty(tmp)) {
                        semantics.put(NaviInternalProtocol.NluParam.SLOTS_POI_TGT, tmp);
                    }
                }
                // With exactly one slot, its value becomes the keyword, and for a poi type or
                // destination type slot also the category; for example, a lone poi type slot
                // holding X gives keyword X and category X.
                if (semantics.size() == 1) {
                    Iterator<Map.Entry<String, String>> iterator = semantics.entrySet().iterator();
                    if (iterator.hasNext()) {
                        Map.Entry<String, String> entry = iterator.next();
                        searchParam.keyword = entry.getValue();
                        if (TextUtils.equals(entry.getKey(), NaviInternalProtocol.NluParam.SLOTS_POI_TYPE) || TextUtils.equals(entry.getKey(), NaviInternalProtocol.NluParam.SLOTS_DST_TYPE)) {
                            searchParam.category = entry.getValue();
                        }
                    }
                } else if (semantics.size() > 1) {
                    // With two or more slots, the first entry of nlu.semantics.request.slots whose
                    // name is one of the collected slots sets the keyword, and the category too if
                    // it is a type slot; the other slots are ignored. If nlu or any nested object
                    // is missing, keyword keeps the value the parameter object was built with.
                    AILog.d(TAG, "mult slots need repair!");
                    //多slot 处理要注意
                    JSONObject nluJson = paramJson.optJSONObject("nlu");
                    if (nluJson != null) {
                        JSONObject semanticsJson = nluJson.optJSONObject("semantics");
                        if (semanticsJson != null) {
                            JSONObject requestJson = semanticsJson.optJSONObject("request");
                            if (requestJson != null) {
                                JSONArray slotsArray = requestJson.optJSONArray("slots");
                                if (slotsArray != null && slotsArray.length() > 0) {
                                    for (int i = 0; i < slotsArray.length(); i++) {
                                        JSONObject tmp = slotsArray.optJSONObject(i);
                                        if (tmp != null) {
                                            String slotsName = tmp.optString("name", "");

                                            if (semantics.containsKey(slotsName)) {
                                                searchParam.keyword = semantics.get(slotsName);
                                                if (TextUtils.equals(slotsName, NaviInternalProtocol.NluParam.SLOTS_POI_TYPE)
                                                        || TextUtils.equals(slotsName, NaviInternalProtocol.NluParam.SLOTS_DST_TYPE)) {
                                                    searchParam.category = semantics.get(slotsName);
                                                }
                                                break;//只取第一个语义
                                            }
                                        }

                                    }
                                }
                            }
                        }
                    }
                }


                // The destination modifier wins over the poi modifier when both keys exist; a key
                // that is present but empty leaves modify empty.
                if (paramJson.has(NaviInternalProtocol.ApiParam.PARAM_DST_MODIFY)) {
                    modify = paramJson.optString(NaviInternalProtocol.ApiParam.PARAM_DST_MODIFY);
                } else if (paramJson.has(NaviInternalProtocol.ApiParam.PARAM_POI_MODIFY)) {
                    modify = paramJson.optString(NaviInternalProtocol.ApiParam.PARAM_POI_MODIFY);
                }

                // A modifier counts only when a keyword was found; it goes into destName, while
                // the keyword stays the term searched for.
                if (!TextUtils.isEmpty(modify) && !TextUtils.isEmpty(searchParam.keyword)) {
                    searchParam.destName = modify;
                    isSearchDestNearBy = "true";
                }

                // Nearby searches always use searchType 1 and searchIntent 0, whatever slots were
                // found.
                searchParam.searchType = 1;
                searchParam.searchIntent = 0;

                //离线搜索支持
                String searchOffline = paramJson.optString("search_offline", "false");
                // Offline search needs both the request flag as the exact string true and the
                // channel-wide offline switch.
                if (TextUtils.equals("true", searchOffline) && NaviMultiChannelVal.isUseOfflineNavi()) {//离线导航总开关的判断
                    AILog.w(TAG, "is offline");
                    searchParam.isOffline = true;
                }

                // The same listener serves whichever of the two search calls below runs, answering
                // on the address topic.
                IAIMapSearchListener<AIMapPoi> searchListener = new IAIMapSearchListener<AIMapPoi>() {
                    @Override
                    public void onSearchResult(int errorCode, String errorInfo, List<AIMapPoi> poilist) {
                        AILog.d("Perfor", "NAVI.POI.SEARCH.END");
                        //未定位不支持，提示当前尚未成功定位，请稍后再试
                        if (errorCode == 10001) {
                            // Error code 10001 is answered with an empty list plus extra data that
                            // marks hasLocated as false, instead of a result list.
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("hasLocated", "false");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            NaviResultFeedback.sendDuiListWidgetFeedback(
                                    "com.dorbevan.navi.address.get",
                                    "[]", jsonObject.toString());
                        } else {
                            // Any other error code is handled like success here: a non-null list
                            // is converted and sent, and a null list becomes an empty JSON array.
                            if (poilist != null) {
                                String list = NaviJsonParser.covertPoiList(poilist);
                                NaviResultFeedback.sendDuiListWidgetFeedback(
                                        "com.dorbevan.navi.address.get",
                                        list);
                            } else {
                                NaviResultFeedback.sendDuiListWidgetFeedback(
                                        "com.dorbevan.navi.address.get",
                                        "[]");
                            }
                        }
                    }
                };

                // isSearchDestNearBy only ever holds an empty string or true, so this compare
                // picks the nearby search exactly when a modifier was applied.
                if (TextUtils.equals(isSearchDestNearBy, "true")) {
                    mNaviIOPresenter.searchDestNearby(searchParam, searchListener);
                } else {
                    mNaviIOPresenter.searchDest(searchParam, searchListener);
                }
            } else {//搜索目的地

                // Starts at 0; a poi type or destination type slot raises it to 1, and a modifier
                // that parses as a place sets it back to 0 further down.
                searchParam.searchType = 0;

                // Unlike the near branch, this map also takes up to five place slots, so a request
                // with a poi name and a city name counts as two slots.
                Map<String, String> semantics = new HashMap<String, String>();

                if (paramJson.has(NaviInternalProtocol.ApiParam.PARAM_DESTINATION)) {
                    String tmp = paramJson.optString(NaviInternalProtocol.ApiParam.PARAM_DESTINATION);
                    if (!TextUtils.isEmpty(tmp)) {
                        semantics.put(NaviInternalProtocol.NluParam.SLOTS_DST, tmp);
                    }
                }
                if (paramJson.has(NaviInternalProtocol.ApiParam.PARAM_DESTINATION_TYPE)) {
                    String tmp = paramJson.optString(NaviInternalProtocol.ApiParam.PARAM_DESTINATION_TYPE);
                    if (!TextUtils.isEmpty(tmp)) {
                        semantics.put(NaviInternalProtocol.NluParam.SLOTS_DST_TYPE, tmp);
                    }
                }
                if (paramJson.has(NaviInternalProtocol.ApiParam.PARAM_DST_TGT)) {
                    String tmp = paramJson.optString(NaviInternalProtocol.ApiParam.PARAM_DST_TGT);
                    if (!TextUtils.isEmpty(tmp)) {
                        semantics.put(NaviInternalProtocol.NluParam.SLOTS_DST_TGT, tmp);
                    }
                }
                if (paramJson.has(NaviInternalProtocol.ApiParam.PARAM_POI_NAME)) {
                    String tmp = paramJson.optString(NaviInternalProtocol.ApiParam.PARAM_POI_NAME);
                    if (!TextUtils.isEmpty(tmp)) {
                        semantics.put(NaviInternalProtocol.NluParam.SLOTS_POI_NAME, tmp);
                    }
                }
                if (paramJson.has(NaviInternalProtocol.ApiParam.PARAM_POI_TYPE)) {
                    String tmp = paramJson.optString(NaviInternalProtocol.ApiParam.PARAM_POI_TYPE);
                    if (!TextUtils.isEmpty(tmp)) {
                        semantics.put(NaviInternalProtocol.NluParam.SLOTS_POI_TYPE, tmp);
                    }
                }

                if (paramJson.has(NaviInternalProtocol.ApiParam.PARAM_POI_TGT)) {
                    String tmp = paramJson.optString(NaviInternalProtocol.ApiParam.PARAM_POI_TGT);
                    if (!TextUtils.isEmpty(tmp)) {
                        semantics.put(NaviInternalProtocol.NluParam.SLOTS_POI_TGT, tmp);
                    }
                }

                //判断是否有城市信息
                if (paramJson.has(NaviInternalProtocol.ApiParam.PARAM_PROVINCE_NAME)) {
                    String tmp = paramJson.optString(NaviInternalProtocol.ApiParam.PARAM_PROVINCE_NAME);
                    if (!TextUtils.isEmpty(tmp)) {
                        semantics.put(NaviInternalProtocol.NluParam.SLOTS_PROVINCE_NAME, tmp);
                    }
                }
                if (paramJson.has(NaviInternalProtocol.ApiParam.PARAM_CITY_NAME)) {
                    String tmp = paramJson.optString(NaviInternalProtocol.ApiParam.PARAM_CITY_NAME);
                    if (!TextUtils.isEmpty(tmp)) {
                        semantics.put(NaviInternalProtocol.NluParam.SLOTS_CITY_NAME, tmp);
                    }
                }
                if (paramJson.has(NaviInternalProtocol.ApiParam.PARAM_COUNTY_CITY_NAME)) {
                    String tmp = paramJson.optString(NaviInternalProtocol.ApiParam.PARAM_COUNTY_CITY_NAME);
                    if (!TextUtils.isEmpty(tmp)) {
                        semantics.put(NaviInternalProtocol.NluParam.SLOTS_COUNTY_CITY_NAME, tmp);
                    }
                }
                if (paramJson.has(NaviInternalProtocol.ApiParam.PARAM_DISTRICT_NAME)) {
                    String tmp = paramJson.optString(NaviInternalProtocol.ApiParam.PARAM_DISTRICT_NAME);
                    if (!TextUtils.isEmpty(tmp)) {
                        semantics.put(NaviInternalProtocol.NluParam.SLOTS_DISTRICT_NAME, tmp);
                    }
                }
                if (paramJson.has(NaviInternalProtocol.ApiParam.PARAM_COUNTY_NAME)) {
                    String tmp = paramJson.optString(NaviInternalProtocol.ApiParam.PARAM_COUNTY_NAME);
                    if (!TextUtils.isEmpty(tmp)) {
                        semantics.put(NaviInternalProtocol.NluParam.SLOTS_COUNTY_NAME, tmp);
                    }
                }
                AILog.d(TAG, "search keyWord nluMap: " + semantics.toString());
                // A single slot becomes the keyword; for example, a lone city-name slot with value
                // C gives keyword C and searchType 0, and the city step below then finds the
                // keyword already set and may only fill city.
                if (semantics.size() == 1) {
                    Iterator<Map.Entry<String, String>> iterator = semantics.entrySet().iterator();
                    if (iterator.hasNext()) {
                        Map.Entry<String, String> entry = iterator.next();
                        String semantic_key = entry.getKey();
                        String semantic_val = entry.getValue();
                        if (TextUtils.equals(NaviInternalProtocol.NluParam.SLOTS_POI_TYPE, semantic_key)
                                || TextUtils.equals(NaviInternalProtocol.NluParam.SLOTS_DST_TYPE, semantic_key)) {
                            searchParam.searchType = 1;
                        }
                        //这里由于有可能 poi 和 目的地的类型是keyWord相同等的情况，所以进行处理
                        searchParam.keyword = semantic_val;
                        if (TextUtils.equals(entry.getKey(), NaviInternalProtocol.NluParam.SLOTS_POI_TYPE)
                                || TextUtils.equals(entry.getKey(), NaviInternalProtocol.NluParam.SLOTS_DST_TYPE)) {
                            searchParam.category = entry.getValue();
                        }
                    }
                } else if (semantics.size() > 1 && paramJson.has("nlu")) {
                    // With several slots and an nlu object, the whole nlu slot array is walked
                    // without stopping. Each collected keyword slot is appended to the keyword
                    // after a space, in nlu order. The last poi type or destination type seen sets
                    // the category, and any such type slot switches searchType to 1. For example,
                    // poi name A followed by city name C appends only A, leaving C for the city
                    // step.
                    AILog.d(TAG, "mult slots need repair!");
                    //多slot 处理要注意
                    JSONObject nluJson = paramJson.optJSONObject("nlu");
                    if (nluJson != null) {
                        JSONObject semanticsJson = nluJson.optJSONObject("semantics");
                        if (semanticsJson != null) {
                            JSONObject requestJson = semanticsJson.optJSONObject("request");
                            if (requestJson != null) {
                                JSONArray slotsArray = requestJson.optJSONArray("slots");
                                if (slotsArray != null && slotsArray.length() > 0) {
                                    for (int i = 0; i < slotsArray.length(); i++) {
                                        JSONObject tmp = slotsArray.optJSONObject(i);
                                        if (tmp != null) {
                                            String slotsName = tmp.optString("name", "");

                                            if (semantics.containsKey(slotsName)) {
                                                if (TextUtils.equals(NaviInternalProtocol.NluParam.SLOTS_POI_TYPE, slotsName)
                                                        || TextUtils.equals(NaviInternalProtocol.NluParam.SLOTS_DST_TYPE, slotsName)) {
                                                    searchParam.searchType = 1;
                                                }
                                                //poi的 kw slot 只需要拼接一下
                                                if (isPoiKeyWordSlotInNlu(slotsName)) {
                                                    searchParam.keyword = searchParam.keyword + " " + semantics.get(slotsName);
                                                }

                                                if (TextUtils.equals(slotsName, NaviInternalProtocol.NluParam.SLOTS_POI_TYPE)
                                                        || TextUtils.equals(slotsName, NaviInternalProtocol.NluParam.SLOTS_DST_TYPE)) {
                                                    searchParam.category = semantics.get(slotsName);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                }

                //如果仍然没有判断出城市，则使用城市slot中的值进行进一步判断
                if (paramJson.has(NaviInternalProtocol.ApiParam.PARAM_PROVINCE_NAME)
                        || paramJson.has(NaviInternalProtocol.ApiParam.PARAM_CITY_NAME)
                        || paramJson.has(NaviInternalProtocol.ApiParam.PARAM_COUNTY_CITY_NAME)
                        || paramJson.has(NaviInternalProtocol.ApiParam.PARAM_DISTRICT_NAME)
                        || paramJson.has(NaviInternalProtocol.ApiParam.PARAM_COUNTY_NAME)) {
                    // Runs when any place field key exists, even with an empty value. The place
                    // values are re-read from the nlu slot array instead of the top-level fields,
                    // so without nlu this map stays empty.
                    Map<String, String> NlUMap = new HashMap<>(5);
                    JSONObject nluJson = paramJson.optJSONObject("nlu");
                    if (nluJson != null) {
                        JSONObject semanticsJson = nluJson.optJSONObject("semantics");
                        if (semanticsJson != null) {
                            JSONObject requestJson = semanticsJson.optJSONObject("request");
                            if (requestJson != null) {
                                JSONArray slotsArray = requestJson.optJSONArray("slots");
                                if (slotsArray != null && slotsArray.length() > 0) {
                                    for (int i = 0; i < slotsArray.length(); i++) {
                                        JSONObject tmpJson = slotsArray.optJSONObject(i);
                                        if (tmpJson != null) {
                                            // If a place slot name repeats in the array, the later
                                            // value overwrites the earlier one in the map.
                                            String name = tmpJson.optString("name");
                                            String value = tmpJson.optString("value");
                                            if (isPoiCitySlotInNlu(name)) {
                                                NlUMap.put(name, value);
                                            }
                                        }
                                    }
                                }
                            }

                        }
                    }

                    AILog.d(TAG, "onApiSearchPoi , search param before city deal:" + searchParam.toString());
                    // Only when the slots produced no keyword do the place values become the
                    // keyword, joined without separators in the fixed order province, city,
                    // county-level city, county, district; for example, province P and city C give
                    // PC.
                    if (TextUtils.isEmpty(searchParam.keyword)) {
                        StringBuilder sb = new StringBuilder();
                        if (NlUMap.containsKey(NaviInternalProtocol.NluParam.SLOTS_PROVINCE_NAME)) {
                            sb.append(NlUMap.get(NaviInternalProtocol.NluParam.SLOTS_PROVINCE_NAME));
                        }
                        if (NlUMap.containsKey(NaviInternalProtocol.NluParam.SLOTS_CITY_NAME)) {
                            sb.append(NlUMap.get(NaviInternalProtocol.NluParam.SLOTS_CITY_NAME));
                        }
                        if (NlUMap.containsKey(NaviInternalProtocol.NluParam.SLOTS_COUNTY_CITY_NAME)) {
                            sb.append(NlUMap.get(NaviInternalProtocol.NluParam.SLOTS_COUNTY_CITY_NAME));
                        }
                        if (NlUMap.containsKey(NaviInternalProtocol.NluParam.SLOTS_COUNTY_NAME)) {
                            sb.append(NlUMap.get(NaviInternalProtocol.NluParam.SLOTS_COUNTY_NAME));
                        }
                        if (NlUMap.containsKey(NaviInternalProtocol.NluParam.SLOTS_DISTRICT_NAME)) {
                            sb.append(NlUMap.get(NaviInternalProtocol.NluParam.SLOTS_DISTRICT_NAME));
                        }

                        // If nlu carried no place slots, this leaves an empty keyword, which skips
                        // the modifier step and leads to the empty-list answer below.
                        searchParam.keyword = sb.toString().trim();
                    }

                    // City prefers the city slot and falls back to the county-level city slot;
                    // province, county and district values never go into city.
                    if (TextUtils.isEmpty(searchParam.city)) {
                        //如果有城市信息就将其放到城市中
                        String cityInfo = "";
                        if (NlUMap.containsKey(NaviInternalProtocol.NluParam.SLOTS_CITY_NAME)) {
                            cityInfo = NlUMap.get(NaviInternalProtocol.NluParam.SLOTS_CITY_NAME);
                        } else if (NlUMap.containsKey(NaviInternalProtocol.NluParam.SLOTS_COUNTY_CITY_NAME)) {
                            cityInfo = NlUMap.get(NaviInternalProtocol.NluParam.SLOTS_COUNTY_CITY_NAME);
                        }
                        if (!TextUtils.isEmpty(cityInfo)) {//如果有城市信息，则将城市置于city字段上
                            searchParam.city = cityInfo;
                        }
                    }
                }


                //判断是否有修正信息
                if (paramJson.has(NaviInternalProtocol.ApiParam.PARAM_DST_MODIFY) && !TextUtils.isEmpty(searchParam.keyword)) {
                    // This runs only with a non-empty keyword. If AICityParser returns a PCD for
                    // the modifier, its city replaces the city, searchType goes back to 0 and the
                    // keyword is unchanged. Otherwise the modifier is prefixed without a space, so
                    // modifier M and keyword K give MK.
                    String strModify = paramJson.optString(NaviInternalProtocol.ApiParam.PARAM_DST_MODIFY);
                    AICityParser.PCD pcd = AICityParser.getInstance().parsePcd(strModify);
                    if (pcd != null) {
                        searchParam.city = pcd.city;
                        searchParam.searchType = 0;
                    } else {
                        searchParam.keyword = strModify + searchParam.keyword;
                    }
                }

                // Destination searches use searchIntent 0, like nearby ones; the common-poi and
                // traffic handlers pass 200 and 300.
                searchParam.searchIntent = 0;
                //离线搜索支持
                String searchOffline = paramJson.optString("search_offline", "false");
                if (TextUtils.equals("true", searchOffline) && NaviMultiChannelVal.isUseOfflineNavi()) {//离线导航总开关的判断
                    AILog.w(TAG, "is offline");
                    searchParam.isOffline = true;
                }

                // Only a request with exactly one slot, and that slot the destination or the poi
                // name, caches keyword and city; onDialogEnd clears the cache again.
                if (semantics.size() == 1 && (semantics.containsKey(NaviInternalProtocol.NluParam.SLOTS_DST)
                        || semantics.containsKey(NaviInternalProtocol.NluParam.SLOTS_POI_NAME))) {
                    //缓存搜索关键字和城市，用于趁热推荐
                    NaviRecommendPresenter.getInstance().setCacheKey(searchParam.keyword, searchParam.city);
                }

                // An empty keyword is answered at once with an empty list, and no search is
                // started.
                if (searchParam.keyword.equals("")) {
                    AILog.d(TAG, "search param.key == null :" + searchParam.toString());
                    NaviResultFeedback.sendDuiListWidgetFeedback("com.dorbevan.navi.address.get", "[]");
                } else {
                    AILog.d(TAG, "search param :" + searchParam.toString());
                    // This callback ignores errorCode and errorInfo and only checks whether a list
                    // came back.
                    mNaviIOPresenter.searchDest(searchParam, new IAIMapSearchListener<AIMapPoi>() {

                        @Override
                        public void onSearchResult(int errorCode, String errorInfo, List<AIMapPoi> poilist) {
                            AILog.d("Perfor", "NAVI.POI.SEARCH.END");
                            //对搜索结果进行趁热推荐处理
                            if (poilist != null) {
                                JSONObject jsonObject = new JSONObject();
                                // A non-empty list from dealRecommend replaces the results and
                                // adds directNavi true to the extra data; a null or empty one
                                // keeps the search results and sends an empty extra object.
                                List<AIMapPoi> mapPois = NaviRecommendPresenter.getInstance().dealRecommend(poilist);
                                if (mapPois != null && mapPois.size() > 0) {//说明进行了趁热推荐
                                    poilist = mapPois;
                                    try {
                                        jsonObject.put("directNavi", "true");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                String list = NaviJsonParser.covertPoiList(poilist);
                                NaviResultFeedback.sendDuiListWidgetFeedback("com.dorbevan.navi.address.get",
                                        list, jsonObject.toString());
                            } else {
                                NaviResultFeedback.sendDuiListWidgetFeedback("com.dorbevan.navi.address.get", "[]");
                            }
                        }
                    });
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the navigation intent from a changed destination name or type and triggers it; the
     * intent fires even when parsing fails, carrying whatever slots were put before the failure.
     */
    @Override
    public void onApiDestModify(String topic, String parts) {
        // The remove task is sent before parsing, so it happens even for parts that are not valid
        // JSON.
        mNaviIOPresenter.dealRouteCodeDownTask("remove");
        JSONObject retJSON = new JSONObject();
        try {
            JSONObject paramJson = new JSONObject(parts);
            String destName = "";
            String destType = "";

            destName = paramJson.optString(NaviInternalProtocol.ApiParam.PARAM_MODIFY_DEST_NAME, "");
            destType = paramJson.optString(NaviInternalProtocol.ApiParam.PARAM_MODIFY_DEST_TYPE, "");

            // When both name and type are set, the first nlu slot that is the navigation
            // destination or destination type decides which one is kept: a destination slot clears
            // the type, and a type slot clears the name. With no such slot, both are kept.
            if (!TextUtils.isEmpty(destName) && !TextUtils.isEmpty(destType) && paramJson.has("nlu")) {
                JSONObject nluJson = paramJson.optJSONObject("nlu");
                if (nluJson != null) {
                    JSONObject semanticsJson = nluJson.optJSONObject("semantics");
                    if (semanticsJson != null) {
                        JSONObject requestJson = semanticsJson.optJSONObject("request");
                        if (requestJson != null) {
                            JSONArray slotsArray = requestJson.optJSONArray("slots");
                            if (slotsArray != null && slotsArray.length() > 0) {
                                for (int i = 0; i < slotsArray.length(); i++) {
                                    JSONObject tmp = slotsArray.optJSONObject(i);
                                    if (tmp != null) {
                                        String tmpSlotName = tmp.optString("name", "");

                                        if (TextUtils.equals(tmpSlotName, NaviProtocol.TriggerOperation.NAME_PARAM_NAVI_DESTINATION)) {
                                            destType = "";
                                            break;
                                        } else if (TextUtils.equals(tmpSlotName, NaviProtocol.TriggerOperation.NAME_PARAM_NAVI_DESTINATION_TYPE)) {
                                            destName = "";
                                            break;
                                        }

                                    }

                                }
                            }
                        }
                    }
                }
            }

            String dest_slot = "";
            String type_slot = "";
            // Only the text before the first exclamation mark is kept, so A!B gives A; a value
            // made only of exclamation marks splits into an empty array and is kept whole.
            if (!TextUtils.isEmpty(destName)) {
                String[] args = destName.split("!");
                if (args.length >= 1) {
                    dest_slot = args[0];
                } else {
                    dest_slot = destName;
                }
            }
            if (!TextUtils.isEmpty(destType)) {
                String[] args = destType.split("!");
                if (args.length >= 1) {
                    type_slot = args[0];
                } else {
                    type_slot = destType;
                }
            }

            // Empty slots are left out, so the triggered intent may carry neither key.
            if (!TextUtils.isEmpty(dest_slot)) {
                retJSON.put(NaviProtocol.TriggerOperation.NAME_PARAM_NAVI_DESTINATION, dest_slot);
            }

            if (!TextUtils.isEmpty(type_slot)) {
                retJSON.put(NaviProtocol.TriggerOperation.NAME_PARAM_NAVI_DESTINATION_TYPE, type_slot);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Outside the try, so the intent is triggered even after a JSONException, with the slots
        // put before it.
        NaviResultFeedback.triggerIntent(NaviProtocol.TriggerOperation.NAME_SKILL_NAVI, NaviProtocol.TriggerOperation.NAME_TASK_NAVI, NaviProtocol.TriggerOperation.NAME_INTENT_NAVI, retJSON.toString());
    }

    /**
     * Searches a common poi by name or type; answers go to "com.dorbevan.navi.common.get".
     */
    @Override
    public void onApiSearchCommonPoi(String topic, String parts) {
        // Poi name wins over poi type; if parsing fails, address stays empty and an empty list is
        // sent.
        String address = "";
        String searchOffline = "";
        try {
            JSONObject paramJson = new JSONObject(parts);
            if (paramJson.has(NaviInternalProtocol.ApiParam.PARAM_POI_NAME)) {
                address = paramJson.optString(NaviInternalProtocol.ApiParam.PARAM_POI_NAME);
            } else if (paramJson.has(NaviInternalProtocol.ApiParam.PARAM_POI_TYPE)) {
                address = paramJson.optString(NaviInternalProtocol.ApiParam.PARAM_POI_TYPE);
            }
            //离线搜索支持
            searchOffline = paramJson.optString("search_offline", "false");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Common-poi searches use searchType 0 and searchIntent 200.
        if (!TextUtils.isEmpty(address)) {
            AISearchDestParam searchParam = new AISearchDestParam();
            searchParam.keyword = address;
            searchParam.searchType = 0;
            searchParam.searchIntent = 200;

            if (TextUtils.equals("true", searchOffline) && NaviMultiChannelVal.isUseOfflineNavi()) {//离线导航总开关的判断
                AILog.w(TAG, "is offline");
                searchParam.isOffline = true;
            }
            mNaviIOPresenter.searchDest(searchParam, new IAIMapSearchListener<AIMapPoi>() {
                @Override
                public void onSearchResult(int errorCode, String errorInfo, List<AIMapPoi> poilist) {
                    // errorCode is not checked; only a null list gives the empty answer.
                    if (poilist != null) {
                        String list = NaviJsonParser.covertPoiList(poilist);
                        NaviResultFeedback.sendDuiListWidgetFeedback(
                                "com.dorbevan.navi.common.get",
                                list);
                    } else {
                        NaviResultFeedback.sendDuiListWidgetFeedback(
                                "com.dorbevan.navi.common.get",
                                "[]");
                    }
                }
            });

        } else {
            NaviResultFeedback.sendDuiListWidgetFeedback(
                    "com.dorbevan.navi.common.get",
                    "[]");
        }
    }

    /**
     * Answers on "com.dorbevan.traffic.poi.get"; if parts is not valid JSON nothing is sent.
     */
    @Override
    public void onApiSearchTrafficPoi(String topic, String parts) {
        try {
            JSONObject paramJson = new JSONObject(parts);
            String queryType = paramJson.optString("queryType", "");
            // Only the dest query with map traffic switched off goes to the presenter's traffic
            // query; every other queryType, and dest with map traffic on, resolves a poi instead.
            if (TextUtils.equals(queryType, "dest") && !NaviMultiChannelVal.isUseMapTraffic()) {
                AILog.d(TAG, "query traffic no use map traffic!");
                String key_word = "";
                // Poi name, poi type, destination, destination type and road name are tried in
                // that order, and only the first key present is read. type stays 4 for the first
                // four, becomes 2 for a road name, and is overridden to 3 whenever the keyword
                // ends up empty.
                int type = 4;
                if (paramJson.has(NaviInternalProtocol.ApiParam.PARAM_POI_NAME)) {
                    key_word = paramJson.optString(NaviInternalProtocol.ApiParam.PARAM_POI_NAME);
                } else if (paramJson.has(NaviInternalProtocol.ApiParam.PARAM_POI_TYPE)) {
                    key_word = paramJson.optString(NaviInternalProtocol.ApiParam.PARAM_POI_TYPE);
                } else if (paramJson.has(NaviInternalProtocol.ApiParam.PARAM_DESTINATION)) {
                    key_word = paramJson.optString(NaviInternalProtocol.ApiParam.PARAM_DESTINATION);
                } else if (paramJson.has(NaviInternalProtocol.ApiParam.PARAM_DESTINATION_TYPE)) {
                    key_word = paramJson.optString(NaviInternalProtocol.ApiParam.PARAM_DESTINATION_TYPE);
                } else if (paramJson.has(NaviInternalProtocol.ApiParam.PARAM_ROAD_NAME)) {
                    key_word = paramJson.optString(NaviInternalProtocol.ApiParam.PARAM_ROAD_NAME);
                    type = 2;
                }

                if (TextUtils.isEmpty(key_word)) {
                    type = 3;
                }

                // Effectively final copy for the anonymous listener, which uses it as the name of
                // the returned poi.
                String fKeyWord = key_word;
                mNaviIOPresenter.queryTraffic(key_word, type, new IAITrafficListener() {

                    @Override
                    public void onQueryResult(int errorCode, String errorInfo, AITrafficBean revData) {
                        AILog.i(TAG, revData == null ? "traffic bean is empty!" : revData.toString());
                        // Success needs errorCode 0 and a bean. The answer pairs a poi whose only
                        // field set is the keyword as name with the bean's TTS text under extts;
                        // anything else is answered with an empty object.
                        if (errorCode == 0 && revData != null) {
                            JSONObject retJson = new JSONObject();
                            AIMapPoi pi = new AIMapPoi();
                            pi.setName(fKeyWord);
                            try {
                                retJson.put("poi", NaviJsonParser.covertPoiItem(pi));
                                retJson.put("extts", revData.ttsContent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            String retData = retJson.toString();
                            NaviResultFeedback.sendDuiTextWidgetFeedback(
                                    "com.dorbevan.traffic.poi.get",
                                    retData
                            );
                        } else {
                            NaviResultFeedback.sendDuiTextWidgetFeedback(
                                    "com.dorbevan.traffic.poi.get",
                                    "{}"
                            );
                        }
                    }
                });

            } else {
                AILog.d(TAG, "query traffic do use map traffic!");
                String key_word = "";
                if (paramJson.has(NaviInternalProtocol.ApiParam.PARAM_POI_NAME)) {
                    key_word = paramJson.optString(NaviInternalProtocol.ApiParam.PARAM_POI_NAME);
                } else if (paramJson.has(NaviInternalProtocol.ApiParam.PARAM_POI_TYPE)) {
                    key_word = paramJson.optString(NaviInternalProtocol.ApiParam.PARAM_POI_TYPE);
                } else if (paramJson.has(NaviInternalProtocol.ApiParam.PARAM_DESTINATION)) {
                    key_word = paramJson.optString(NaviInternalProtocol.ApiParam.PARAM_DESTINATION);
                } else if (paramJson.has(NaviInternalProtocol.ApiParam.PARAM_DESTINATION_TYPE)) {
                    key_word = paramJson.optString(NaviInternalProtocol.ApiParam.PARAM_DESTINATION_TYPE);
                } else if (paramJson.has(NaviInternalProtocol.ApiParam.PARAM_ROAD_NAME)) {
                    key_word = paramJson.optString(NaviInternalProtocol.ApiParam.PARAM_ROAD_NAME);
                }

                // With no keyword, address_type selects the stored home or company poi; any other
                // address_type value, or no such key, is answered with an empty object.
                if (TextUtils.isEmpty(key_word)) {
                    if (paramJson.has("address_type")) {
                        AIMapPoi tarpoi = null;
                        if ("家".equals(paramJson.optString("address_type"))) {
                            tarpoi = mNaviIOPresenter.getCommonPoi(EAICommonPoiType.home);
                        } else if ("公司".equals(paramJson.optString("address_type"))) {
                            tarpoi = mNaviIOPresenter.getCommonPoi(EAICommonPoiType.company);
                        }
                        if (tarpoi != null) {
                            JSONObject retJson = new JSONObject();
                            // This put is outside any inner try, so a JSONException here reaches
                            // the outer catch and no answer is sent.
                            retJson.put("poi", NaviJsonParser.covertPoiItem(tarpoi));
                            String retData = retJson.toString();
                            NaviResultFeedback.sendDuiTextWidgetFeedback(
                                    "com.dorbevan.traffic.poi.get",
                                    retData
                            );
                        } else {
                            //常用地址未设置时返回空结果
                            NaviResultFeedback.sendDuiTextWidgetFeedback(
                                    "com.dorbevan.traffic.poi.get",
                                    "{}"
                            );
                        }
                    } else {
                        NaviResultFeedback.sendDuiTextWidgetFeedback(
                                "com.dorbevan.traffic.poi.get",
                                "{}"
                        );
                    }

                } else {
                    AISearchDestParam searchParam = new AISearchDestParam();
                    searchParam.keyword = key_word;
                    searchParam.searchType = 0;
                    // This lookup passes searchIntent 300. Only the first result is sent; an error
                    // code other than 0, or a null or empty list, gives an empty object.
                    searchParam.searchIntent = 300;
                    mNaviIOPresenter.searchDest(searchParam, new IAIMapSearchListener<AIMapPoi>() {
                        @Override
                        public void onSearchResult(int errorCode, String errorInfo, List<AIMapPoi> poilist) {
                            if (errorCode == 0 && poilist != null && poilist.size() > 0) {
                                JSONObject retJson = new JSONObject();
                                AIMapPoi poi = poilist.get(0);
                                try {
                                    retJson.put("poi", NaviJsonParser.covertPoiItem(poi));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                String retData = retJson.toString();
                                NaviResultFeedback.sendDuiTextWidgetFeedback(
                                        "com.dorbevan.traffic.poi.get",
                                        retData
                                );
                            } else {
                                NaviResultFeedback.sendDuiTextWidgetFeedback(
                                        "com.dorbevan.traffic.poi.get",
                                        "{}"
                                );
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            // The catch covers every exception thrown directly in this method, so a failure before
            // a query is started ends the handler without an answer.
            e.printStackTrace();
        }
    }

    @Override
    public void onCmdJumpNavi(String topic, String parts) {
        try {
            JSONObject paramJson = new JSONObject(parts);
            // content holds a JSON array of pois as a string, and poi a single poi object as a
            // string; both are parsed only in the direct-navigation branch.
            String strPoiList = paramJson.optString("content", "");
            String addrType = paramJson.optString("address_type", "");

            String strEndPoi = paramJson.optString("poi", "");
            // Defaults to 1 when absent and is passed unchanged into the route plan.
            int toEndDialog = paramJson.optInt("toEndDialog", 1);

            // An address_type with no content goes straight to the stored home or company poi; any
            // other address_type value does nothing in this branch.
            if (!TextUtils.isEmpty(addrType) && TextUtils.isEmpty(strPoiList)) {
                if (addrType.equals("家")) {
                    if (mNaviIOPresenter != null) {
                        mNaviIOPresenter.goCommonPoi(EAICommonPoiType.home);
                    }
                } else if (addrType.equals("公司")) {
                    if (mNaviIOPresenter != null) {
                        mNaviIOPresenter.goCommonPoi(EAICommonPoiType.company);
                    }
                }
            } else {
                // When offline navigation is off and the route-plan flow is on, the values are
                // forwarded as a route intent instead: address_type is renamed to addressType and
                // empty values are left out.
                if (!NaviMultiChannelVal.isUseOfflineNavi() && NaviMultiChannelVal.isUseRoutePlanFlow()) {//使用路线规划流程，交由 route-intent 处理
                    JSONObject json = new JSONObject();
                    if (!TextUtils.isEmpty(strPoiList)) {
                        json.put("content", strPoiList);
                    }
                    if (!TextUtils.isEmpty(addrType)) {
                        json.put("addressType", addrType);
                    }
                    if (!TextUtils.isEmpty(strEndPoi)) {
                        json.put("poi", strEndPoi);
                    }
                    NaviResultFeedback.triggerIntent(NaviProtocol.TriggerOperation.NAME_SKILL_NAVI, NaviProtocol.TriggerOperation.NAME_TASK_ROUTE, NaviProtocol.TriggerOperation.NAME_INTENT_ROUTE_INTENT, json.toString());
                } else {//内部直接发起导航
                    AIMapPoi endPoi = null;
                    // A poi object wins over the content list; a malformed poi string throws, is
                    // caught below, and no navigation starts.
                    if (!TextUtils.isEmpty(strEndPoi)) {
                        JSONObject poiJSON = new JSONObject(strEndPoi);
                        endPoi = NaviJsonParser.parsePoiItem(poiJSON);
                    } else {
                        // With both address_type and content, the first poi of the list is saved
                        // as home or company before navigation to it starts.
                        if (!TextUtils.isEmpty(addrType) && !TextUtils.isEmpty(strPoiList)) {
                            JSONArray jsonArray = new JSONArray(strPoiList);
                            List<AIMapPoi> list = NaviJsonParser.parsePoiList(jsonArray);
                            if (list != null && list.size() > 0) {
                                endPoi = list.get(0);
                            }

                            if (addrType.equals("家")) {
                                AILog.d(TAG, "saveHome：" + endPoi);
                                mNaviIOPresenter.saveHomeOrCompany(EAICommonPoiType.home, endPoi);
                            } else if (addrType.equals("公司")) {
                                AILog.d(TAG, "saveCompany：" + endPoi);
                                mNaviIOPresenter.saveHomeOrCompany(EAICommonPoiType.company, endPoi);
                            }
                        } else if (!TextUtils.isEmpty(strPoiList)) {
                            JSONArray jsonArray = new JSONArray(strPoiList);
                            List<AIMapPoi> list = NaviJsonParser.parsePoiList(jsonArray);
                            if (list != null && list.size() > 0) {
                                endPoi = list.get(0);
                            }
                        }
                    }

                    // Navigation starts only when some poi was resolved; otherwise the command
                    // ends with no feedback.
                    if (endPoi != null) {
                        AIRoutePlanParam routePlanParam = new AIRoutePlanParam();
                        routePlanParam.toEndDialog = toEndDialog;
                        routePlanParam.destination = endPoi;
                        mNaviIOPresenter.startNavigation(routePlanParam);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //POI名称或类型、POI修饰语、目的地、目的地修饰语、目的地类型、是否指定目的地
    private boolean isPoiKeyWordSlotInNlu(String name) {
        // Slot names whose values are appended to the destination keyword. All six collected
        // keyword slots are included, as are the two modifier slots, which onApiSearchPoi never
        // puts into its slot map and so never match there.
        return TextUtils.equals(name, NaviInternalProtocol.NluParam.SLOTS_DST)
                || TextUtils.equals(name, NaviInternalProtocol.NluParam.SLOTS_DST_TYPE)
                || TextUtils.equals(name, NaviInternalProtocol.NluParam.SLOTS_DST_MODIFY)
                || TextUtils.equals(name, NaviInternalProtocol.NluParam.SLOTS_DST_TGT)
                || TextUtils.equals(name, NaviInternalProtocol.NluParam.SLOTS_POI_NAME)
                || TextUtils.equals(name, NaviInternalProtocol.NluParam.SLOTS_POI_TYPE)
                || TextUtils.equals(name, NaviInternalProtocol.NluParam.SLOTS_POI_TGT)
                || TextUtils.equals(name, NaviInternalProtocol.NluParam.SLOTS_POI_MODIFY);
    }

    //省、城市、县级市、区、县
    private boolean isPoiCitySlotInNlu(String name) {
        // The five place slots that the city step reads from nlu; the destination branch collects
        // the same five into its slot map.
        return TextUtils.equals(name, NaviInternalProtocol.NluParam.SLOTS_PROVINCE_NAME)
                || TextUtils.equals(name, NaviInternalProtocol.NluParam.SLOTS_CITY_NAME)
                || TextUtils.equals(name, NaviInternalProtocol.NluParam.SLOTS_COUNTY_CITY_NAME)
                || TextUtils.equals(name, NaviInternalProtocol.NluParam.SLOTS_DISTRICT_NAME)
                || TextUtils.equals(name, NaviInternalProtocol.NluParam.SLOTS_COUNTY_NAME);
    }

    /**
     * Returns the one instance built when the holder class is first initialized, which happens on
     * the first call here.
     */
    public static NaviSemanticFusionAdapter getInstance() {
        return NaviSemanticFusionAdapterHolder.instance;
    }

    /**
     * Holder class that defers construction until getInstance runs; JVM class initialization runs
     * once, so the instance is built once.
     */
    private static final class NaviSemanticFusionAdapterHolder {
        public static NaviSemanticFusionAdapter instance = new NaviSemanticFusionAdapter();
    }


}
