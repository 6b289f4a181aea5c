/*
 * Turns dialogue API messages into navigation presenter calls and reports each outcome through
 * NaviResultFeedback widget or intent feedback. POI searches share a history in lstOfSearchKey:
 * each search records its destination keys through dealSearchKey, and the most recently touched
 * entry becomes the keyword, so later turns can refine earlier ones. The history is cleared at
 * dialogue start and end, and whenever the search type flips relative to lastSearchIntent. Search
 * feedback is sent from listener callbacks, not from the handlers themselves. One shared instance
 * is exposed through getInstance.
 */
package com.quavador.unit.navi.presenter.ioputer.dui.internal.adapter;

import android.text.TextUtils;

import com.quavador.lyra.ailog.AILog;
import com.quavador.unit.navi.binder.bean.AIMapPoi;
import com.quavador.unit.navi.binder.bean.AISearchDestParam;
import com.quavador.unit.navi.binder.bean.AITrafficBean;
import com.quavador.unit.navi.binder.channel.NaviMultiChannelVal;
import com.quavador.unit.navi.binder.listener.IAIMapSearchListener;
import com.quavador.unit.navi.binder.listener.IAITrafficListener;
import com.quavador.unit.navi.binder.protocol.EAICommonPoiType;
import com.quavador.unit.navi.binder.ubspresenter.INaviPresenter;
import com.quavador.unit.navi.presenter.ioputer.dui.internal.NaviInternalProtocol;
import com.quavador.unit.navi.presenter.ioputer.dui.internal.NaviJsonParser;
import com.quavador.unit.navi.presenter.ioputer.dui.internal.NaviProtocol;
import com.quavador.unit.navi.presenter.ioputer.dui.internal.NaviResultFeedback;

import java.util.List;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class NaviDefaultAdapter extends AbsNaviIOAdapter {
    private String TAG = NaviDefaultAdapter.class.getSimpleName();
    /**
     * Search history of key/value pairs, oldest first, with no duplicate pairs and no empty
     * values; the last element supplies the keyword.
     */
    private Vector<KeyValue> lstOfSearchKey = new Vector<>();
    /**
     * searchType of the previous onApiSearchPoi call. It is -1 before any call, so the first call
     * never clears the history, and dialogue start or end does not reset it.
     */
    private int lastSearchIntent = -1;


    /**
     * Result of hasContainsSearchKey: whether the pair exists and at which position, with index -1
     * when it does not.
     */
    private class Ret {
        public boolean hasContains = false;
        public int index = -1;
    }

    /**
     * One recorded search slot: the protocol key it came from and its value.
     */
    private class KeyValue {
        public String key = "";
        public String val = "";

        public KeyValue(String key, String val) {
            this.key = key;
            this.val = val;
        }
    }

    @Override
    public void init(INaviPresenter naviIOPresenter) {
        mNaviIOPresenter = naviIOPresenter;
    }

    @Override
    public void onDialogStart() {
        // Clearing at both start and end keeps keywords from one dialogue out of the next,
        // provided both callbacks arrive.
        lstOfSearchKey.clear();
    }

    @Override
    public void onDialogEnd() {
        lstOfSearchKey.clear();
    }


    /**
     * Builds an AISearchDestParam from the message and the history, then runs a normal or nearby
     * search and sends the POI list as address feedback. A malformed message is only logged; the
     * search still runs with the fields set before the failure.
     */
    @Override
    public void onApiSearchPoi(String apiName, String apiMsgJson) {
        AILog.d("perfor", "dialog-navi-poiList[" + apiName + "]-onDispatch-start");

        String json = apiMsgJson;
        final AISearchDestParam param = new AISearchDestParam();
        boolean isSearchDestNearby = false;
        param.searchIntent = 0;
        try {
            JSONObject rootObj = new JSONObject(json);
            String intent = rootObj.optString("intent");
            // An intent matching the literal gives searchType 1, anything else gives 0. Switching
            // type clears the history, e.g. a type-0 search followed by a type-1 search starts the
            // type-1 keywords empty.
            if ("\u5468\u8fb9\u641c\u7d22".equals(intent)) {
                param.searchType = 1;
                if (lastSearchIntent == 0) {
                    lstOfSearchKey.clear();
                }
            } else {
                param.searchType = 0;
                if (lastSearchIntent == 1) {
                    lstOfSearchKey.clear();
                }
            }
            lastSearchIntent = param.searchType;

            // The three destination keys are recorded in a fixed order: any address, destination,
            // then type. When all three arrive with new values, the type ends up last and becomes
            // the keyword.
            if (rootObj.has(NaviInternalProtocol.ApiParam.PARAM_DESTINATION_ANY_ADDRESS)) {
                String key = NaviInternalProtocol.ApiParam.PARAM_DESTINATION_ANY_ADDRESS;
                String anyAddress = rootObj.optString(key);
                dealSearchKey(key, anyAddress);

                // An address naming a stored home or company place is answered at once with an
                // empty list and no search. The key is still recorded and lastSearchIntent is
                // already updated.
                if (NaviJsonParser.containsCommonsite(EAICommonPoiType.home, anyAddress)
                    || NaviJsonParser.containsCommonsite(EAICommonPoiType.company, anyAddress)) {
                    NaviResultFeedback.sendDuiListWidgetFeedback(
                            "com.dorbevan.navi.address.get",
                            "[]");
                    return;
                }
            }
            if (rootObj.has(NaviInternalProtocol.ApiParam.PARAM_DESTINATION)) {
                String key = NaviInternalProtocol.ApiParam.PARAM_DESTINATION;
                String anyAddress = rootObj.optString(key);
                dealSearchKey(key, anyAddress);
            }
            if (rootObj.has(NaviInternalProtocol.ApiParam.PARAM_DESTINATION_TYPE)) {
                String key = NaviInternalProtocol.ApiParam.PARAM_DESTINATION_TYPE;
                String anyAddress = rootObj.optString(key);
                dealSearchKey(key, anyAddress);
            }

            // The last pair supplies the keyword whichever of the three keys it has; with an empty
            // history the keyword stays unset. Example: with history [(destination,A),(type,B)], a
            // message repeating destination A moves A to the end, so A is searched.
            if (lstOfSearchKey != null && lstOfSearchKey.size() > 0) {
                KeyValue tmp = lstOfSearchKey.get(lstOfSearchKey.size() - 1);
                if (tmp != null) {
                    AILog.d(TAG, "searchDest key=" + tmp.key + ",val=" + tmp.val);
                    if (TextUtils.equals(tmp.key, NaviInternalProtocol.ApiParam.PARAM_DESTINATION_ANY_ADDRESS)
                            || TextUtils.equals(tmp.key, NaviInternalProtocol.ApiParam.PARAM_DESTINATION)) {
                        param.keyword = tmp.val;
                    } else if (TextUtils.equals(tmp.key, NaviInternalProtocol.ApiParam.PARAM_DESTINATION_TYPE)) {
                        param.keyword = tmp.val;
                    }
                }
            }

            // A destination-modify field turns this into a nearby search, with that name as
            // destName alongside the keyword.
            if (rootObj.has(NaviInternalProtocol.ApiParam.PARAM_DST_MODIFY)) {
                isSearchDestNearby = true;
                param.destName = rootObj.optString(NaviInternalProtocol.ApiParam.PARAM_DST_MODIFY);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        IAIMapSearchListener<AIMapPoi> searchListener = new IAIMapSearchListener<AIMapPoi>() {
            @Override
            public void onSearchResult(int errCode, String errMsg, List<AIMapPoi> poiList) {
                AILog.d("perfor", "dialog-navi-poiList-onSearchResult-start");
                // errCode is not checked; only a null list is reported as the empty array.
                if (poiList != null) {
                    String feedData = NaviJsonParser.covertPoiList(poiList);
                    NaviResultFeedback.sendDuiListWidgetFeedback("com.dorbevan.navi.address.get", feedData);
                } else {
                    NaviResultFeedback.sendDuiListWidgetFeedback("com.dorbevan.navi.address.get", "[]");
                }
                AILog.d("perfor", "dialog-navi-poiList-onSearchResult-end");
            }
        };

        if (isSearchDestNearby) {
            mNaviIOPresenter.searchDestNearby(param, searchListener);
        } else {
            mNaviIOPresenter.searchDest(param, searchListener);
        }
        AILog.d("perfor", "dialog-navi-poiList[" + apiName + "]-onDispatch-end");
    }

    /**
     * Calls dealRouteCodeDownTask with "remove" first, so this happens even when the message fails
     * to parse, then triggers the navigation intent. Both slots are always sent, as empty strings
     * when absent; a parse failure sends an empty object.
     */
    @Override
    public void onApiDestModify(String apiName, String apiMsgJson) {
        mNaviIOPresenter.dealRouteCodeDownTask("remove");

        JSONObject slots = new JSONObject();
        try {
            JSONObject json = new JSONObject(apiMsgJson);
            String destination = json.optString(NaviInternalProtocol.ApiParam.PARAM_DESTINATION, "");
            String type = json.optString(NaviInternalProtocol.ApiParam.PARAM_DESTINATION_TYPE, "");
            String dest_slot = "";
            String type_slot = "";
            if (!TextUtils.isEmpty(destination)) {
                // Keeps only the text before the first '!', e.g. "Park!x" gives "Park". A value
                // made only of '!' splits into an empty array, so the whole value is kept: "!!"
                // stays "!!".
                String[] args = destination.split("!");
                if (args.length >= 1) {
                    dest_slot = args[0];
                } else {
                    dest_slot = destination;
                }
            }
            if (!TextUtils.isEmpty(type)) {
                // Same trimming as the destination.
                String[] args = type.split("!");
                if (args.length >= 1) {
                    type_slot = args[0];
                } else {
                    type_slot = type;
                }
            }
            slots.put(NaviProtocol.TriggerOperation.NAME_PARAM_NAVI_DESTINATION, dest_slot);
            slots.put(NaviProtocol.TriggerOperation.NAME_PARAM_NAVI_DESTINATION_TYPE, type_slot);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NaviResultFeedback.triggerIntent(
                NaviProtocol.TriggerOperation.NAME_SKILL_NAVI,
                NaviProtocol.TriggerOperation.NAME_TASK_NAVI,
                NaviProtocol.TriggerOperation.NAME_INTENT_NAVI,
                slots.toString());
    }

    /**
     * Searches the address with searchIntent 200 and reports the results under the common-get
     * topic. An empty, missing or unparsable address reports the empty array without searching.
     */
    @Override
    public void onApiSearchCommonPoi(String apiName, String apiMsgJson) {
        String address = "";
        try {
            JSONObject json = new JSONObject(apiMsgJson);
            address = json.optString("address", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(address)) {
            AISearchDestParam param = new AISearchDestParam();
            param.keyword = address;
            param.searchType = 0;
            param.searchIntent = 200;
            mNaviIOPresenter.searchDest(param, new IAIMapSearchListener<AIMapPoi>() {
                @Override
                public void onSearchResult(int errCode, String errMsg, List<AIMapPoi> poiList) {
                    if (poiList != null) {
                        String feedData = NaviJsonParser.covertPoiList(poiList);
                        NaviResultFeedback.sendDuiListWidgetFeedback("com.dorbevan.navi.common.get", feedData);
                    } else {
                        NaviResultFeedback.sendDuiListWidgetFeedback("com.dorbevan.navi.common.get", "[]");
                    }
                }
            });
        } else {
            NaviResultFeedback.sendDuiListWidgetFeedback("com.dorbevan.navi.common.get", "[]");
        }
    }

    /**
     * Resolves a traffic query to a POI for the dialogue. A destination query without map traffic
     * asks the presenter for traffic text directly; any other query resolves a keyword or stored
     * place to a POI. Each failure path answers "{}", and catching Exception also covers JSON
     * writes and presenter errors thrown on this thread.
     */
    @Override
    public void onApiSearchTrafficPoi(String apiName, String apiMsgJson) {
        try {
            JSONObject json = new JSONObject(apiMsgJson);
            String queryType = json.optString("queryType", "");
            if (TextUtils.equals(queryType, "dest")
                    && !NaviMultiChannelVal.isUseMapTraffic()) {

                AILog.d(TAG, "query traffic no use map traffic!");

                int queryType_client = -1;
                String strPoi = json.optString("poi");
                String strRoad = json.optString("road");

                String keyword = null;
                // poi takes precedence over road and gives query type 4, road gives 2. With
                // neither, a null keyword and -1 are passed on unchanged.
                if (!TextUtils.isEmpty(strPoi)) {
                    keyword = strPoi;
                    queryType_client = 4;
                } else if (!TextUtils.isEmpty(strRoad)){
                    keyword = strRoad;
                    queryType_client = 2;
                }

                // keyword is assigned more than once, so it is not effectively final; this final
                // copy lets the callback capture it.
                final String fKeyWord = keyword;

                mNaviIOPresenter.queryTraffic(keyword, queryType_client, new IAITrafficListener() {
                    @Override
                    public void onQueryResult(int code, String errInfo, AITrafficBean aiTrafficBean) {
                        AILog.i(TAG, aiTrafficBean == null ? "traffic bean is empty!" : aiTrafficBean.toString());
                        // Success needs code 0 and a bean. The reply names a POI after the query
                        // keyword and carries the bean's ttsContent as extts.
                        if (code == 0 && aiTrafficBean != null) {
                            JSONObject feedJson = new JSONObject();
                            AIMapPoi info = new AIMapPoi();
                            info.setName(fKeyWord);

                            try {
                                feedJson.put("poi", NaviJsonParser.covertPoiItem(info));
                                feedJson.put("extts", aiTrafficBean.ttsContent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            String feedData = feedJson.toString();

                            NaviResultFeedback.sendDuiTextWidgetFeedback("com.dorbevan.traffic.poi.get", feedData);

                        } else {
                            NaviResultFeedback.sendDuiTextWidgetFeedback("com.dorbevan.traffic.poi.get", "{}");
                        }
                    }
                });

            } else {
                AILog.d(TAG, "query traffic do use map traffic!");
                String keyword = "";

                // Keyword precedence is poi, then destination type, then road, decided by which
                // key is present. A present but empty poi stops the chain, leaving the keyword
                // empty and falling through to the address-type lookup.
                if (json.has("poi")) {
                    keyword = json.optString("poi");
                } else if (json.has(NaviInternalProtocol.ApiParam.PARAM_DESTINATION_TYPE)) {
                    keyword = json.optString(NaviInternalProtocol.ApiParam.PARAM_DESTINATION_TYPE);
                } else if (json.has("road")) {
                    keyword = json.optString("road");
                }

                if (TextUtils.isEmpty(keyword)) {
                    // With no keyword, the literal mapped to home or company looks up the stored
                    // place; any other type, or no stored place, answers "{}".
                    if (json.has("address_type")) {
                        AIMapPoi commonSite = null;
                        if ("\u5bb6".equals(json.optString("address_type"))) {
                            commonSite = mNaviIOPresenter.getCommonPoi(EAICommonPoiType.home);
                        } else if ("\u516c\u53f8".equals(json.optString("address_type"))) {
                            commonSite = mNaviIOPresenter.getCommonPoi(EAICommonPoiType.company);
                        }
                        if (commonSite != null) {
                            JSONObject feedJson = new JSONObject();
                            feedJson.put("poi", NaviJsonParser.covertPoiItem(commonSite));
                            String feedData = feedJson.toString();
                            NaviResultFeedback.sendDuiTextWidgetFeedback("com.dorbevan.traffic.poi.get", feedData);
                        } else {
                            NaviResultFeedback.sendDuiTextWidgetFeedback("com.dorbevan.traffic.poi.get", "{}");
                        }
                    } else {
                        NaviResultFeedback.sendDuiTextWidgetFeedback("com.dorbevan.traffic.poi.get", "{}");
                    }
                } else {
                    //实时路况查询
                    AISearchDestParam param = new AISearchDestParam();
                    param.keyword = keyword;
                    param.searchType = 0;
                    param.searchIntent = 500;

                    mNaviIOPresenter.searchDest(param, new IAIMapSearchListener<AIMapPoi>() {
                        @Override
                        public void onSearchResult(int errCode, String errMsg, List<AIMapPoi> poiList) {
                            // Only the first result is reported, and only when errCode is 0 and
                            // the list is non-empty.
                            if (errCode == 0 && poiList != null && poiList.size() > 0) {
                                JSONObject feedJson = new JSONObject();
                                AIMapPoi poi = poiList.get(0);
                                try {
                                    feedJson.put("poi", NaviJsonParser.covertPoiItem(poi));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                String feedData = feedJson.toString();
                                NaviResultFeedback.sendDuiTextWidgetFeedback("com.dorbevan.traffic.poi.get", feedData);
                            } else {
                                NaviResultFeedback.sendDuiTextWidgetFeedback("com.dorbevan.traffic.poi.get", "{}");
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves an identical existing pair to the end, or appends a new pair whose value is non-empty,
     * so the list stays ordered by recency without duplicates. Example: [(a,1),(b,2)] given (a,1)
     * becomes [(b,2),(a,1)], and (c,"") is ignored. The same key with a new value is appended
     * beside the old one.
     */
    private void dealSearchKey(String key, String val) {
        Ret ret = hasContainsSearchKey(key, val);
        AILog.d(TAG, "dealSearchKey key=" + key + ",val=" + val + ",ret=" + ret.hasContains + ",index=" + ret.index);
        if (ret.hasContains) {
            lstOfSearchKey.remove(ret.index);
            lstOfSearchKey.add(new KeyValue(key, val));
        } else {
            if (!TextUtils.isEmpty(val)) {
                lstOfSearchKey.add(new KeyValue(key, val));
            }
        }
    }

    /**
     * Linear scan for the first entry whose key and value both equal the arguments, using
     * null-tolerant TextUtils.equals and skipping null entries.
     */
    private Ret hasContainsSearchKey(String key, String val) {
        Ret ret = new Ret();
        if (lstOfSearchKey != null && lstOfSearchKey.size() > 0) {
            for (int i = 0; i < lstOfSearchKey.size(); i++) {
                KeyValue tmp = lstOfSearchKey.get(i);
                if (tmp != null) {
                    if (TextUtils.equals(key, tmp.key) && TextUtils.equals(val, tmp.val)) {
                        ret.hasContains = true;
                        ret.index = i;
                        return ret;
                    }
                }
            }
        }
        ret.hasContains = false;
        return ret;
    }


    /**
     * The holder class is initialised on the first call, so the instance is created lazily and
     * once, under the JVM's class-initialisation locking.
     */
    public static NaviDefaultAdapter getInstance() {
        return NaviDefaultAdapterHolder.instance;
    }

    /**
     * Private, so the holder's instance is the only one; init must still be called on it before
     * any handler uses the presenter.
     */
    private NaviDefaultAdapter() {

    }

    private static final class NaviDefaultAdapterHolder {
        public static NaviDefaultAdapter instance = new NaviDefaultAdapter();
    }

}
