/*
 * Receives voice-dialog traffic from the DUI SDK and turns it into calls on the navigation
 * presenter or the input/output adapter, replying to the dialog through NaviResultFeedback where a
 * topic expects an answer. The single instance comes from getInstance. setPresenter has to run
 * before initialize, because initialize passes whatever presenter is stored at that moment to the
 * adapter it picks. Once the SDK reports ready, onReady subscribes the fixed topic sets. After
 * that, onMessage handles dialog start and end, list-widget updates, local route jumps and ACC
 * state, while onCall maps each API or command topic to one handler. onQuery and
 * onRoutePlanStrategyOrMapModeSet reuse onCall. The two fields are shared by every handler, and
 * the list-widget subscription is switched on by search topics and switched off at dialog end.
 */
package com.quavador.unit.navi.presenter.ioputer.dui;

import android.text.TextUtils;

import com.quavador.ailocation.AILocation;
import com.quavador.aiwakethresh.DynamicThresh;
import com.quavador.integrate.contract.speech.GeneralWakeUp;
import com.quavador.lyra.ailog.AILog;
import com.quavador.speech.SpeechEngine;
import com.quavador.speech.inputer.impl.dui.observer.FullFeaturedObserver;
import com.quavador.ubs.outputer.IOutputer;
import com.quavador.ubs.outputer.IPresenter;
import com.quavador.unit.navi.binder.bean.AIMapPoi;
import com.quavador.unit.navi.binder.bean.AINaviStatus;
import com.quavador.unit.navi.binder.bean.AIRoutePlanParam;
import com.quavador.unit.navi.binder.bean.AISearchDestParam;
import com.quavador.unit.navi.binder.channel.NaviMultiChannelVal;
import com.quavador.unit.navi.binder.listener.IAICommonPoiListener;
import com.quavador.unit.navi.binder.listener.IAIMapSearchListener;
import com.quavador.unit.navi.binder.protocol.EAICommonPoiType;
import com.quavador.unit.navi.binder.ubspresenter.INaviPresenter;
import com.quavador.unit.navi.presenter.internal.wakeup.NaviWakeupManager;
import com.quavador.unit.navi.presenter.ioputer.INaviInputerOutputer;
import com.quavador.unit.navi.presenter.ioputer.dui.internal.NaviInternalProtocol;
import com.quavador.unit.navi.presenter.ioputer.dui.internal.NaviJsonParser;
import com.quavador.unit.navi.presenter.ioputer.dui.internal.NaviProtocol;
import com.quavador.unit.navi.presenter.ioputer.dui.internal.NaviResultFeedback;
import com.quavador.unit.navi.presenter.ioputer.dui.internal.adapter.INaviIOAdapter;
import com.quavador.unit.navi.presenter.ioputer.dui.internal.adapter.NaviDefaultAdapter;
import com.quavador.unit.navi.presenter.ioputer.dui.internal.adapter.NaviSemanticFusionAdapter;
import com.quavador.util.Utils;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dui渠道的Inputer, Outputer, 导航单元入口, 继承自DUI SDK中开发者方式的FullFeaturedObserver.
 * 其主要功能就是订阅DUI的交互消息, 并将其分发给导航的Presenter处理.
 */
public class DuiNaviInputerOutputer extends FullFeaturedObserver implements INaviInputerOutputer {

    /**
     * The simple class name is used as the log tag for most entries here; the search and route
     * timing marks are logged under a separate "Perfor" tag instead.
     */
    private static final String TAG = DuiNaviInputerOutputer.class.getSimpleName();

    // 实际的输入输出适配器
    private INaviIOAdapter mNaviIOAdapter;
    // 导航功能的载体, 提供实际的导航能力
    private INaviPresenter<AIMapPoi> mNaviIOPresenter;

    /**
     * Picks the semantic-fusion adapter when segment navigation is enabled for this channel and
     * the default adapter otherwise, then hands it the presenter stored at this moment. If
     * setPresenter has not run yet, the adapter receives null. Returns this so calls can be
     * chained.
     */
    @Override
    public IOutputer initialize() {
        if (NaviMultiChannelVal.isUseSegmentNavi()) {
            mNaviIOAdapter = NaviSemanticFusionAdapter.getInstance();
        } else {
            mNaviIOAdapter = NaviDefaultAdapter.getInstance();
        }
        // The adapter keeps its own reference to the presenter from this call, so a later
        // setPresenter does not reach the adapter unless initialize runs again.
        mNaviIOAdapter.init(mNaviIOPresenter);
        return this;
    }

    /**
     * Accepts either null or an INaviPresenter; any other presenter type throws
     * InvalidParameterException before the field changes. Passing null clears the stored
     * presenter. Nearly every handler below calls it without a null check, so messages arriving
     * while it is null end in a NullPointerException.
     */
    @Override
    public IOutputer setPresenter(IPresenter presenter) {
        if (!(presenter instanceof INaviPresenter) && null != presenter) {
            throw new InvalidParameterException("NaviOutputer expects INaviPresenter instance");
        }

        mNaviIOPresenter = (INaviPresenter) presenter;

        return this;
    }

    /**
     * This channel takes no action when the map proxy package changes.
     */
    @Override
    public void onSwitchMapProxy(String pkgName) {

    }

    /**
     * Stops all speech output, then runs the topic through onCall with empty parts. Building a
     * JSONObject from an empty string throws JSONException, so only topics whose handlers never
     * parse parts, such as the map mode and strategy commands, have an effect when routed this
     * way.
     */
    @Override
    public void onRoutePlanStrategyOrMapModeSet(String topic) {
        AILog.d(TAG, "[onRoutePlanStrategyOrMapModeSet] => topic=" + topic);
        // Silencing TTS first keeps an ongoing announcement from overlapping with the strategy or
        // map mode change that follows.
        SpeechEngine.getTtsEngine().shutUpAll();
        onCall(topic, "");
    }

    /**
     * Handles subscribed messages: dialog lifecycle, list-widget updates, the local route jump and
     * ACC power state. Topics that match no branch are ignored.
     */
    @Override
    public void onMessage(String topic, String parts) {
        AILog.d(TAG, "onReceive topic="+topic+",parts="+parts);
        // At dialog start the presenter learns the voice session is awake before the adapter is
        // told the dialog began.
        if ("sys.dialog.start".equals(topic)) {
            mNaviIOPresenter.onVoiceWake();
            mNaviIOAdapter.onDialogStart();
        } else if ("sys.dialog.end".equals(topic)) {
            mNaviIOPresenter.onVoiceSleep();
            mNaviIOAdapter.onDialogEnd();

            // Drops the POIs that NaviJsonParser cached during this dialog, so the next dialog
            // starts without them.
            NaviJsonParser.clearCachePoiMap();

            // List updates are only wanted while a search dialog is running;
            // subscribeListWidgetMsg turns them back on at the next search.
            unSubscribeListWidgetMsg();
        } else if ("context.widget.list".equals(topic)) {
            // Any JSONException, from parts itself or from the nested content or segment arrays,
            // abandons the whole list update after printing the stack trace.
            try {
                JSONObject jsonObject = new JSONObject(parts);
                String skillId = jsonObject.optString("skillId");
                String content = jsonObject.optString("content");
                // content is itself a JSON array encoded as a string, so it is parsed a second
                // time to get the POI list.
                List<AIMapPoi> lstOfPoi = NaviJsonParser.parsePoiList(new JSONArray(content));
                // currentPage counts from 1 in the message and is shifted to count from 0 here. A
                // missing value defaults to 1, which gives page 0.
                int pageIndex = jsonObject.optInt("currentPage", 1) - 1;
                String type = jsonObject.optString("dataSource");
                // When itemsPerPage is missing, 3 items per page are assumed; this only affects
                // which wake words count as off-page.
                int itemsPerPage = jsonObject.optInt("itemsPerPage", 3);
                // dataSource "selected" means an item has been picked from the list. The first POI
                // is shown as the route destination, and the list wake words are removed whether
                // or not a POI was parsed.
                if("selected".equals(type)){
                    if (lstOfPoi != null && lstOfPoi.size() > 0) {
                        mNaviIOPresenter.showRouteDest(lstOfPoi.get(0));
                    }
                    NaviWakeupManager.getInstance().removeSearchListWakeUp();
                } else {
                    // Any other dataSource is a page update. It only matters when list-word
                    // wake-up is enabled and at least one POI was parsed.
                    if (NaviMultiChannelVal.isUseListWordWakeUp()) {
                        if (lstOfPoi != null && lstOfPoi.size() > 0) {
                            // The ternary can only take its first branch here, because the
                            // enclosing check already ensured the list is non-empty.
                            AILog.d(TAG, "onListDataUpdate index:" + pageIndex + ",poiInfos size=" + (lstOfPoi != null && lstOfPoi.size() > 0 ? lstOfPoi.size() : "null"));
                            if (mNaviIOPresenter != null) {
                                mNaviIOPresenter.onListDataUpdate(pageIndex, lstOfPoi);
                            }

                            // Wake words for the visible page are gathered here and registered
                            // together after the loop.
                            List<GeneralWakeUp> lstOfCommandWakeUps = new ArrayList<>();

                            // segment carries the wake-word candidates as a JSON array string of
                            // objects with name and pinyin. Anything not starting with "[" is
                            // skipped, so no wake words are registered.
                            String segment = jsonObject.optString("segment");
                            if (!TextUtils.isEmpty(segment) && segment.startsWith("[")) {
                                String otherPageStr = "";
                                int startIndex = -1;
                                int endIndex = -1;
                                // Works out the page window [startIndex, endIndex). For example,
                                // pageIndex 1 with 3 items per page gives 3..6, so items 0–2 and 6
                                // onward count as off-page. A non-positive itemsPerPage or a
                                // negative pageIndex leaves otherPageStr empty, which means
                                // nothing is filtered out.
                                if (itemsPerPage > 0 && pageIndex >= 0) {
                                    startIndex = pageIndex * itemsPerPage;
                                    endIndex = (pageIndex + 1) * itemsPerPage;
                                    for (int index = 0; index < lstOfPoi.size(); index++) {
                                        if (index < startIndex || index >= endIndex) {
                                            AILog.d(TAG, "onMessage index=" + index);
                                            // Builds one string of "_name_address" for every
                                            // off-page POI. It serves only as a haystack for the
                                            // substring test below.
                                            otherPageStr = otherPageStr + "_" + lstOfPoi.get(index).getName() + "_" + lstOfPoi.get(index).getAddress();
                                        }
                                    }
                                }
                                AILog.d(TAG, "onMessage otherPageStr=" + otherPageStr);

                                JSONArray jsonArray = new JSONArray(segment);
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject tmp = jsonArray.optJSONObject(i);
                                        String name = tmp.optString("name");
                                        String pinyin = tmp.optString("pinyin");

                                        // A candidate is kept only if its name does not occur
                                        // anywhere in the off-page text and NaviWakeupManager
                                        // accepts the name and pinyin pair. Because this is a
                                        // substring test, a name that also happens to appear
                                        // inside an off-page name or address is dropped even when
                                        // it belongs to the current page.
                                        if (!otherPageStr.contains(name) && NaviWakeupManager.isValidWakeUp(name, pinyin)) {
                                            // The confidence threshold is looked up from
                                            // DynamicThresh by pinyin and passed to GeneralWakeUp
                                            // as its string form.
                                            GeneralWakeUp wakeUp = new GeneralWakeUp(name, pinyin, "" + DynamicThresh.getInstance(Utils.getContext()).getConfidence(pinyin));
                                            // Each accepted wake-up is handed to dealNewWakeUp
                                            // together with the list under construction, and that
                                            // method decides how it enters the list.
                                            NaviWakeupManager.dealNewWakeUp(wakeUp, lstOfCommandWakeUps);
                                        }
                                    }
                                    // Registration happens once per update, and only when segment
                                    // held at least one element. An empty list is registered if
                                    // every candidate was rejected.
                                    NaviWakeupManager.getInstance().addSearchListWakeUp(lstOfCommandWakeUps);
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("com.dorbevan.navi.local.jump.route".equals(topic)) {
            // With null parts nothing happens. The fields below fall back to 0 or an empty string
            // when absent.
            if (parts != null) {
                try {
                    JSONObject data = new JSONObject(parts);
                    double lat = data.optDouble("lat", 0);
                    double lon = data.optDouble("lon", 0);
                    String address = data.optString("address", "");
                    // The toEndDialog field chooses how the jump is carried out. A value of 1
                    // syncs the selection directly, 2 routes and keeps the dialog, and any other
                    // value (including a missing field, which reads as 0) routes and sets
                    // toEndDialog to 1.
                    int fromType = data.optInt("toEndDialog", 0);
                    // The POI is wrapped under "poi" in the same slot shape that onCall expects
                    // for "com.dorbevan.navi.jump.route".
                    JSONObject slots = new JSONObject();
                    // Builds a POI object with the address as both title and subTitle and the
                    // coordinates under extra. NaviJsonParser.parsePoiItem reads this shape, and
                    // so does the jump.route path in onCall.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("title", address);
                    jsonObject.put("subTitle", address);
                    JSONObject extraObj = new JSONObject();
                    extraObj.put("longitude", lon);
                    extraObj.put("latitude", lat);
                    jsonObject.put("extra", extraObj);
                    slots.put("poi", jsonObject);

                    switch (fromType) {
                        case 1:
                            // Mode 1 hands the parsed POI straight to the presenter's selection
                            // sync with the index arguments 0 and -1, without passing through the
                            // adapter.
                            mNaviIOPresenter.syncSelectItemIndex(0, -1, NaviJsonParser.parsePoiItem(jsonObject));
                            break;
                        case 2:
                            slots.put("toEndDialog", 0);
                            // onCall runs synchronously in this same call, so the adapter's
                            // jump-navigation handling finishes before onMessage returns.
                            onCall("com.dorbevan.navi.jump.route", slots.toString());
                            break;
                        default:
                            // Unlike case 2, this sets toEndDialog to 1 in the slots forwarded to
                            // the route jump.
                            slots.put("toEndDialog", 1);
                            onCall("com.dorbevan.navi.jump.route", slots.toString());
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if ("acc.status.on".equals(topic)) {
            // ACC on and off only forward the flag; no other state changes here.
            mNaviIOPresenter.onAccStateChanged(true);
        } else if ("acc.status.off".equals(topic)) {
            mNaviIOPresenter.onAccStateChanged(false);
        }
    }

    /**
     * Dispatches an API or command topic through a single if-else chain. The first exact string
     * match wins, and topics that match nothing do nothing. Handlers that parse parts as JSON
     * print the stack trace on JSONException and skip the rest of their branch. Topics that answer
     * the dialog do so through NaviResultFeedback, using the same topic name.
     */
    @Override
    public void onCall(String topic, String parts) {
        AILog.d(TAG, "onDispatch topic : " + topic + ", data : " + parts);
        // Passes queryType (empty when absent) to the presenter and returns the serialized status
        // as a text widget. The returned status is dereferenced without a null check.
        if ("com.dorbevan.navi.status.query".equals(topic)) {
            try {
                JSONObject jsonObject = new JSONObject(parts);
                String queryType = jsonObject.optString("queryType", "");
                AINaviStatus naviStatus = mNaviIOPresenter.queryNaviStatus(queryType);
                NaviResultFeedback.sendDuiTextWidgetFeedback("com.dorbevan.navi.status.query", naviStatus.toJson().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("com.dorbevan.launcher.exit".equals(topic)) {
            mNaviIOPresenter.onGlobalExit(false);
        } else if ("com.dorbevan.navi.ini".equals(topic)) {
            mNaviIOPresenter.jumpNaviIni(false, false);
        } else if ("com.dorbevan.navi.jump.ini".equals(topic)) {
            // The flag defaults to false, so a parse failure here still calls jumpNaviIni(true,
            // false). This differs from most branches, which abort on a bad payload.
            boolean isJumpNaviIndex = false;
            try {
                JSONObject jsonObject = new JSONObject(parts);
                String opt = jsonObject.optString("opt");
                // Only the exact opt value "jumpNaviIndex" sets the flag; any other value, or
                // none, leaves it false.
                if (TextUtils.equals(opt, "jumpNaviIndex")) {
                    isJumpNaviIndex = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mNaviIOPresenter.jumpNaviIni(true, isJumpNaviIndex);
        } else if ("com.dorbevan.navi.ini.get".equals(topic)) {
            try {
                JSONObject feedJson = new JSONObject();
                // The answer is an object with a single navi4what key carrying whatever the
                // presenter reports.
                feedJson.put("navi4what", mNaviIOPresenter.queryNavi4What());
                NaviResultFeedback.sendDuiTextWidgetFeedback("com.dorbevan.navi.ini.get", feedJson.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("com.dorbevan.navi.jump.common.site".equals(topic)) {
            try {
                JSONObject jsonObject = new JSONObject(parts);
                // Without a common_site_opt key nothing happens. With one, home is checked before
                // company, so an opt that matches both resolves to 家.
                if (jsonObject.has("common_site_opt")) {
                    String opt = jsonObject.getString("common_site_opt");
                    String type = "";
                    if (NaviJsonParser.containsCommonsite(EAICommonPoiType.home, opt)) {
                        type = "家";
                    } else if (NaviJsonParser.containsCommonsite(EAICommonPoiType.company, opt)) {
                        type = "公司";
                    }
                    // If opt matches neither type, no intent is triggered. Otherwise the
                    // common-site intent of the navigation skill is triggered with the type word
                    // as its slot.
                    if (!TextUtils.isEmpty(type)) {
                        JSONObject slots = new JSONObject();
                        slots.put(NaviProtocol.TriggerOperation.NAME_PARAM_COMMONSITE_TYPE, type);
                        NaviResultFeedback.triggerIntent(NaviProtocol.TriggerOperation.NAME_SKILL_NAVI, NaviProtocol.TriggerOperation.NAME_TASK_COMMON_SITE, NaviProtocol.TriggerOperation.NAME_INTENT_NAVI_COMMONSITE_INTENT, slots.toString());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("com.dorbevan.navi.address.get".equals(topic)) { // 搜索POI
            AILog.d("Perfor", "NAVI.POI.SEARCH.START");
            // The adapter runs the POI search and its own feedback. The list-widget subscription
            // is turned on afterwards so that the page updates for the result list reach
            // onMessage.
            mNaviIOAdapter.onApiSearchPoi(topic, parts);
            subscribeListWidgetMsg();
        } else if ("com.dorbevan.navi.address.result".equals(topic)) { // 搜索POI结果
            AILog.d("Perfor", "NAVI.POI.SHOW.START");
            try {
                JSONObject jsonObject = new JSONObject(parts);
                if (jsonObject != null) {
                    String content = jsonObject.optString("content");
                    // search_type defaults to "dest". Only "near" changes the values passed on.
                    String strSearchType = jsonObject.optString("search_type", "dest");
                    int searchIntent = 0;
                    if (TextUtils.equals("near", strSearchType)) {
                        // "near" gives searchIntent 1001 and a second argument of 1. Every other
                        // value gives 0 and 0. For example, search_type "near" leads to
                        // showPoiList(1001, 1, list).
                        searchIntent = 1001;
                    } else {
                        searchIntent = 0;
                    }
                    int i = TextUtils.equals("near", strSearchType) ? 1 : 0;
                    List<AIMapPoi> lstOfPoi = NaviJsonParser.parsePoiList(new JSONArray(content));
                    // An empty or unparseable list shows nothing, so no empty result screen comes
                    // from this topic; the noresult topic covers that case.
                    if (lstOfPoi != null && lstOfPoi.size() > 0) {
                        mNaviIOPresenter.showPoiList(searchIntent, i, lstOfPoi);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("com.dorbevan.navi.address.noresult".equals(topic)) { // 搜索POI无结果
            mNaviIOPresenter.showSearchNoResult();
        } else if ("com.dorbevan.navi.address.change".equals(topic)) {
            // Changing the destination is left entirely to the adapter, which receives the raw
            // topic and parts.
            mNaviIOAdapter.onApiDestModify(topic, parts);
        } else if ("com.dorbevan.navi.jump.route".equals(topic)) { // 开始导航
            AILog.d("Perfor", "NAVI.POI.NAVI.START");
            // The adapter handles the route jump. The local jump in onMessage also ends up here
            // with its slots.
            mNaviIOAdapter.onCmdJumpNavi(topic, parts);
        } else if ("com.dorbevan.navi.api.route".equals(topic)){ // 直接规划到目的地的路线
            try {
                AIMapPoi destPoi = null;
                JSONObject jsonObject = new JSONObject(parts);
                String content = jsonObject.optString("content", "");
                String addressType = jsonObject.optString("address_type", "");
                String strEndPoi = jsonObject.optString("endPoi", "");
                if(!TextUtils.isEmpty(strEndPoi)){
                    JSONObject jsonPois = new JSONObject(strEndPoi);
                    destPoi = NaviJsonParser.parsePoiItem(jsonPois);
                } else if(!TextUtils.isEmpty(addressType) && !TextUtils.isEmpty(content)){
                    List<AIMapPoi> list = NaviJsonParser.parsePoiList(new JSONArray(content));
                    if(list != null && list.size() > 0) {
                        destPoi = list.get(0);
                    }
                    // Only the exact words 家 and 公司 cause a save. Any other non-empty address_type
                    // still routes to the first POI without saving anything.
                    if(addressType.equals("家")){
                        AILog.d(TAG, "saveHome：" + destPoi);
                        mNaviIOPresenter.saveHomeOrCompany(EAICommonPoiType.home, destPoi);
                    } else if (addressType.equals("公司")) {
                        AILog.d(TAG, "saveCompany：" + destPoi);
                        mNaviIOPresenter.saveHomeOrCompany(EAICommonPoiType.company, destPoi);
                    }
                } else if(!TextUtils.isEmpty(content)) {
                    List<AIMapPoi> list = NaviJsonParser.parsePoiList(new JSONArray(content));
                    if(list != null && list.size() > 0) {
                        destPoi = list.get(0);
                    }
                }
                // When no POI was found, nothing is shown or planned. Otherwise the destination is
                // shown first and then a plan is started that carries only the destination,
                // leaving the strategy at the default of AIRoutePlanParam.
                if(destPoi != null){
                    AIRoutePlanParam routePlanParam = new AIRoutePlanParam();
                    routePlanParam.destination = destPoi;
                    mNaviIOPresenter.showRouteDest(destPoi);
                    mNaviIOPresenter.startRoutePlan(routePlanParam);
                }
            }catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("com.dorbevan.navi.route.show.guide".equals(topic)) {
            // Showing the route guide resets the route countdown task on the presenter and takes
            // no other action.
            mNaviIOPresenter.dealRouteCodeDownTask("reset");
        } else if ("com.dorbevan.navi.route.path.select".equals(topic)) { //选择路线
            try {
                JSONObject jsonObject = new JSONObject(parts);
                String route_plan = jsonObject.optString("route_plan");
                // routePlan2Index turns the spoken route choice into an index. Only results above
                // 0 are acted on; 0 or less is logged and ignored.
                int index = NaviJsonParser.routePlan2Index(route_plan);
                AILog.d(TAG, "selectRouteIndex index=" + index);
                if (index > 0) {
                    mNaviIOPresenter.selectRouteIndex(index);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("com.dorbevan.navi.route.intent.query".equals(topic)) { //查询当前路线意图
            mNaviIOPresenter.onQueryRouteIntent();
        } else if ("com.dorbevan.navi.route.plan".equals(topic)) { //算路 or 修改路线偏好
            try {
                JSONObject jsonObject = new JSONObject(parts);
                String route_plan = jsonObject.optString("route_plan");
                // The presence of content or endPoi marks a fresh plan to a destination. Without
                // either key this is only a preference change for the current route.
                if (jsonObject.has("content") || jsonObject.has("endPoi")) {
                    // The route countdown task is reset before the new plan starts.
                    mNaviIOPresenter.dealRouteCodeDownTask("reset");
                    List<AIMapPoi> list = null;
                    AIMapPoi destPoi = null;
                    // content wins over endPoi when both are present. An empty content list leaves
                    // destPoi null, and the plan still starts with a null destination.
                    if(jsonObject.has("content")){
                        list = NaviJsonParser.parsePoiList(new JSONArray(jsonObject.optString("content")));
                        if (list != null && list.size() > 0) {
                            destPoi = list.get(0);
                        }
                    }else {
                        String strEndPoi = new String(jsonObject.optString("endPoi"));
                        JSONObject jsonPois = new JSONObject(strEndPoi);
                        destPoi = NaviJsonParser.parsePoiItem(jsonPois);
                    }

                    AIRoutePlanParam routePlanParam = new AIRoutePlanParam();
                    routePlanParam.destination = destPoi;
                    // The strategy comes from the same route_plan value, converted by
                    // NaviJsonParser to the form AIRoutePlanParam takes.
                    routePlanParam.routeStrategy = NaviJsonParser.routePlan2Stragy(route_plan);
                    mNaviIOPresenter.startRoutePlan(routePlanParam);
                } else {
                    // A preference change turns route_plan into a strategy name and re-optimizes
                    // the current route. The false flag marks it as coming from the dialog rather
                    // than a wake word.
                    String strStrategy = NaviJsonParser.routePlan2StrStragy(route_plan);
                    mNaviIOPresenter.optimizeRoute(false, strStrategy);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("com.dorbevan.navi.route.confirm".equals(topic)) { // 确认算路
            mNaviIOPresenter.routePathConfirm();
        } else if ("com.dorbevan.navi.route.refresh".equals(topic)) { // 刷新路线
            mNaviIOPresenter.refreshRoute();
        } else if ("com.dorbevan.navi.continue.get".equals(topic)) { // 查询是否有最近的目的地
            // Answers with the last destination's name under "text" when there is one, and with an
            // empty object otherwise, so the dialog can tell the two cases apart.
            AIMapPoi lastDest = mNaviIOPresenter.queryLastDestination();
            if (lastDest != null) {
                NaviResultFeedback.sendDuiTextWidgetFeedback("com.dorbevan.navi.continue.get", "text", lastDest.getName());
            } else {
                NaviResultFeedback.sendDuiTextWidgetFeedback("com.dorbevan.navi.continue.get", "{}");
            }
        } else if ("com.dorbevan.navi.route.continue".equals(topic)) { // 继续导航
            mNaviIOPresenter.continueNavi();
        } else if ("com.dorbevan.navi.address.common.get".equals(topic)) { // 获取家地址 公司地址
            // The type stays unknown unless addr_type is exactly 家 or 公司. A parse failure still
            // runs the query, with unknown as the type.
            EAICommonPoiType type = EAICommonPoiType.unknown;
            try {
                JSONObject jso = new JSONObject(parts);
                String commonSite = jso.optString("addr_type", "");
                if (!TextUtils.isEmpty(commonSite) && commonSite.equals("家")) {
                    type = EAICommonPoiType.home;
                }
                if (!TextUtils.isEmpty(commonSite) && commonSite.equals("公司")) {
                    type = EAICommonPoiType.company;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The answer is sent from the listener whenever the presenter calls back. The reply is
            // an empty "text" when no POI is stored, and the POI's name otherwise.
            mNaviIOPresenter.queryHomeOrCompany(type, new IAICommonPoiListener<AIMapPoi>() {
                @Override
                public void onSearchResult(AIMapPoi poi) {
                    if (poi == null) {
                        NaviResultFeedback.sendDuiTextWidgetFeedback("com.dorbevan.navi.address.common.get", "text", "");
                    } else {
                        NaviResultFeedback.sendDuiTextWidgetFeedback("com.dorbevan.navi.address.common.get", "text", poi.getName());
                    }
                }
            });
        } else if ("com.dorbevan.navi.common.get".equals(topic)) {
            // Same pattern as the POI search: the adapter searches, then list-widget updates are
            // enabled for the result list.
            mNaviIOAdapter.onApiSearchCommonPoi(topic, parts);
            subscribeListWidgetMsg();
        } else if ("com.dorbevan.navi.common.result".equals(topic)) {
            try {
                JSONObject json = new JSONObject(parts);
                if (json != null) {
                    String content = json.optString("content");
                    List<AIMapPoi> poiInfos = NaviJsonParser.parsePoiList(new JSONArray(content));
                    String addressType = json.optString("address_type", "");
                    // 家 gives a first argument of 1. Any other value, including a missing
                    // address_type, gives 2, so company is the fallback.
                    int i = TextUtils.equals(addressType, "家") ? 1 : 2;
                    if (poiInfos != null && poiInfos.size() > 0) {
                        mNaviIOPresenter.showPoiList(i, 0, poiInfos);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("com.dorbevan.navi.common.display".equals(topic)) { // 展示/设置家、公司地址
            try {
                JSONObject jsonObject = new JSONObject(parts);
                String addressType = jsonObject.optString("address_type", "");
                String setOrModify = jsonObject.optString("flag", "");
                EAICommonPoiType type = EAICommonPoiType.unknown;
                // Unrecognized address types are passed on as unknown. The flag string is
                // forwarded unchanged as the set-or-modify marker.
                if (addressType.equals("家")) {
                    type = EAICommonPoiType.home;
                } else if (addressType.equals("公司")) {
                    type = EAICommonPoiType.company;
                }
                mNaviIOPresenter.modifyHomeOrCompany(type, setOrModify);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("com.dorbevan.navi.common.current.get".equals(topic)) { // 获取当前位置POI信息
            // Builds a POI from the current location fix and returns it as a JSON string under
            // "text". When no fix is available, an empty "text" is returned instead.
            AILocation.LocationBean currentPos = AILocation.getInstance().getLocation();
            if (currentPos != null) {
                AIMapPoi locPoi = new AIMapPoi();
                locPoi.setName(currentPos.getName());
                locPoi.setLongitude(currentPos.getLongitude());
                locPoi.setLatitude(currentPos.getLatitude());
                locPoi.setAddress(currentPos.getAddress());
                NaviResultFeedback.sendDuiTextWidgetFeedback("com.dorbevan.navi.common.current.get", "text", NaviJsonParser.covertPoiItem(locPoi).toString());
            } else {
                NaviResultFeedback.sendDuiTextWidgetFeedback("com.dorbevan.navi.common.current.get", "text", "");
            }
        } else if ("com.dorbevan.navi.common.current".equals(topic)) { // 设置地址为家或者公司
            try {
                JSONObject jsonObject = new JSONObject(parts);
                // location holds the POI as a nested JSON string, so it is parsed separately.
                String strLocation = jsonObject.optString("location");
                JSONObject jsonLocation = new JSONObject(strLocation);
                AIMapPoi poi = NaviJsonParser.parsePoiItem(jsonLocation);
                String addressType = jsonObject.optString("address_type", "");
                // The POI is saved only for 家 or 公司. Any other address type parses the POI and
                // then drops it.
                if (addressType.equals("家")) {
                    mNaviIOPresenter.saveHomeOrCompany(EAICommonPoiType.home, poi);
                } else if (addressType.equals("公司")) {
                    mNaviIOPresenter.saveHomeOrCompany(EAICommonPoiType.company, poi);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("com.dorbevan.navi.mylocation.query".equals(topic)) { // 查询我的位置
            // The presenter builds the location sentence and it is spoken directly, not sent back
            // as widget feedback.
            String tts = mNaviIOPresenter.queryMyLocation();
            SpeechEngine.getTtsEngine().speak(tts);
        } else if ("com.dorbevan.navi.mode.daytime".equals(topic)) { // 切换日间地图
            // Topics under com.dorbevan.navi.wakeup pass true as the first argument to these
            // presenter calls. Dialog topics such as this one pass false.
            mNaviIOPresenter.switchMapMode(false, "Day");
        } else if ("com.dorbevan.navi.mode.night".equals(topic)) { // 切换夜间地图
            mNaviIOPresenter.switchMapMode(false, "Night");
        } else if ("com.dorbevan.navi.mode.autodaynight".equals(topic)) { // 自动模式
            mNaviIOPresenter.switchMapMode(false, "AutoDayNight");
        } else if ("com.dorbevan.navi.api.mode.change".equals(topic)) { // 切换日夜间模式
            // Toggles between day and night without naming a target mode, unlike the explicit Day
            // and Night topics above.
            mNaviIOPresenter.switchMapDayNightMode();
        } else if ("com.dorbevan.navi.exit".equals(topic)) { // 退出地图
            // Leaves the map or the current navigation. The map.close topic below does the same
            // when it carries no target.
            mNaviIOPresenter.closeMapOrExitNavi(false);
        } else if ("com.dorbevan.navi.traffic.open".equals(topic)) {
            mNaviIOPresenter.switchTraffic(false, true);
        } else if ("com.dorbevan.navi.traffic.close".equals(topic)) {
            mNaviIOPresenter.switchTraffic(false, false);
        } else if ("com.dorbevan.navi.map.enlarge".equals(topic)) { // 地图放大
            mNaviIOPresenter.zoom(false, true);
        } else if ("com.dorbevan.navi.map.reduce".equals(topic)) { // 地图缩小
            mNaviIOPresenter.zoom(false, false);
        } else if ("com.dorbevan.traffic.north.up".equals(topic)) {
            mNaviIOPresenter.switchMapMode(false, "NorthUp");
        } else if ("com.dorbevan.traffic.head.up".equals(topic)) {
            mNaviIOPresenter.switchMapMode(false, "HeadUp");
        } else if ("com.dorbevan.navi.map.full".equals(topic)) {
            mNaviIOPresenter.overview(false);
        } else if ("com.dorbevan.navi.electronic.dog.open".equals(topic)) { //开起电子眼
            mNaviIOPresenter.switchElectronicDog(true);
        } else if ("com.dorbevan.navi.electronic.dog.close".equals(topic)) { //关闭电子眼
            mNaviIOPresenter.switchElectronicDog(false);
        } else if ("com.dorbevan.traffic.play.open".equals(topic)) { //开启路况播报
            mNaviIOPresenter.switchTrafficPlay(true);
        } else if ("com.dorbevan.traffic.play.close".equals(topic)) { //关闭路况播报
            mNaviIOPresenter.switchTrafficPlay(false);
        } else if ("com.dorbevan.navi.map.open".equals(topic)) { // 打开地图
            mNaviIOPresenter.openMap();
        } else if ("com.dorbevan.navi.map.close".equals(topic)) { // 关闭地图
            // An empty or missing target behaves like navi.exit. A non-empty target is passed to
            // closeMap as is.
            try {
                JSONObject jsonObject = new JSONObject(parts);
                String target = jsonObject.optString("target", "");
                if (TextUtils.isEmpty(target)) {
                    mNaviIOPresenter.closeMapOrExitNavi(false);
                } else {
                    mNaviIOPresenter.closeMap(target);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("com.dorbevan.navi.map.back".equals(topic)) { // 返回导航
            mNaviIOPresenter.returnNavigation(false);
        } else if ("com.dorbevan.navi.mode.2d".equals(topic)) {
            mNaviIOPresenter.switchMapMode(false, "2D");
        } else if ("com.dorbevan.navi.mode.3d".equals(topic)) {
            mNaviIOPresenter.switchMapMode(false, "3D");
        } else if ("com.dorbevan.traffic.poi.get".equals(topic)) { // 搜索POI
            // Searching for a traffic-query point is delegated to the adapter, and unlike
            // address.get this branch does not enable list-widget updates.
            mNaviIOAdapter.onApiSearchTrafficPoi(topic, parts);
        } else if ("com.dorbevan.traffic.show".equals(topic)) {
            mNaviIOAdapter.onCmdShowTraffic(topic, parts);
        } else if ("com.dorbevan.traffic.route".equals(topic)) {
            try {
                JSONObject jsonObject = new JSONObject(parts);
                // poi is a nested JSON string. A missing or invalid value throws JSONException and
                // skips both the save and the traffic query.
                String strPoi = jsonObject.optString("poi");
                String from = jsonObject.optString("from");
                JSONObject jsonPoi = new JSONObject(strPoi);
                AIMapPoi destPoi = NaviJsonParser.parsePoiItem(jsonPoi);
                // When the request comes from the common-site flow, the point is stored as home or
                // company before traffic toward it is queried.
                if(TextUtils.equals("commonsite", from)){
                    String addressType = jsonObject.optString("address_type");
                    if("家".equals(addressType)){
                        mNaviIOPresenter.saveHomeOrCompany(EAICommonPoiType.home, destPoi);
                    }else if("公司".equals(addressType)){
                        mNaviIOPresenter.saveHomeOrCompany(EAICommonPoiType.company, destPoi);
                    }
                }
                // The traffic query runs for every parsed POI, whether or not a save happened.
                mNaviIOPresenter.queryGotoPointTraffic(destPoi);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("com.dorbevan.traffic.turn.common.site".equals(topic)) {
            try {
                JSONObject jsonObject = new JSONObject(parts);
                String type = jsonObject.optString("address_type");
                String intent = jsonObject.optString("intent");
                // Only the "routetraffic" intent acts. It triggers the modify-commonsite intent
                // with the address type as the 对象 slot, then records "route_traffic" through
                // commonsite4What.
                if("routetraffic".equals(intent)){
                    JSONObject slots = new JSONObject();
                    try {
                        slots.put("对象", type);
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                    NaviResultFeedback.triggerIntent(NaviProtocol.TriggerOperation.NAME_SKILL_NAVI,
                            NaviProtocol.TriggerOperation.NAME_TASK_COMMON_SITE,
                            NaviProtocol.TriggerOperation.NAME_INTENT_MODIFY_COMMONSITE_INTENT,
                            slots.toString());
                    NaviResultFeedback.commonsite4What("route_traffic");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("com.dorbevan.traffic.exit".equals(topic)) { // 不处理

        } else if ("com.dorbevan.navi.destination.query".equals(topic)) { // 查询目的地
            // These queries only invoke the presenter; any spoken or displayed answer comes from
            // the presenter.
            mNaviIOPresenter.queryDestination();
        } else if ("com.dorbevan.navi.remaining.distance".equals(topic)) { // 查询剩余距离
            mNaviIOPresenter.queryFar(false);
        } else if ("com.dorbevan.navi.remaining.time".equals(topic)) { // 查询剩余时间
            mNaviIOPresenter.queryLong(false);
        } else if ("com.dorbevan.navi.query.way".equals(topic)) { // 查询当前车道信息
            mNaviIOPresenter.queryNext(false);
        } else if ("com.dorbevan.navi.carpark.get".equals(topic)) { // 查询停车场
            mNaviIOPresenter.queryDestPark();
        } else if ("com.dorbevan.navi.carpark.result".equals(topic)) { // 停车场列表结果, 不处理

        } else if ("com.dorbevan.navi.carpark.select".equals(topic)) { // 列表中选择停车场
            try {
                JSONObject jsonObject = new JSONObject(parts);
                // The spoken index counts from 1 and is shifted to count from 0. For example,
                // index 2 selects entry 1. A missing index defaults to 0 and passes -1.
                int index = jsonObject.optInt("index", 0);
                AILog.d(TAG, "selectParkIndex index=" + (index - 1));
                mNaviIOPresenter.selectParkIndex(index - 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("com.dorbevan.navi.wakeup.map.enlarge".equals(topic)) { // 地图放大(唤醒词)
            // The wake-word variants below mirror the dialog commands above but pass true as the
            // source flag.
            mNaviIOPresenter.zoom(true, true);
        } else if ("com.dorbevan.navi.wakeup.map.reduce".equals(topic)) { // 地图缩小(唤醒词)
            mNaviIOPresenter.zoom(true, false);
        } else if ("com.dorbevan.navi.wakeup.map.traffic.close".equals(topic)) { // 关闭路况
            mNaviIOPresenter.switchTraffic(true, false);
        } else if ("com.dorbevan.navi.wakeup.map.traffic.open".equals(topic)) { // 开启路况
            mNaviIOPresenter.switchTraffic(true, true);
        } else if ("com.dorbevan.navi.wakeup.map.style.day".equals(topic)) { // 切换白天地图
            mNaviIOPresenter.switchMapMode(true, "Day");
        } else if ("com.dorbevan.navi.wakeup.map.style.night".equals(topic)) { // 切换夜晚地图
            mNaviIOPresenter.switchMapMode(true, "Night");
        } else if ("com.dorbevan.navi.wakeup.map.upmode.car".equals(topic)) { // 切换车头朝上
            mNaviIOPresenter.switchMapMode(true, "HeadUp");
        } else if ("com.dorbevan.navi.wakeup.map.upmode.north".equals(topic)) { // 切换正北朝上
            mNaviIOPresenter.switchMapMode(true, "NorthUp");
        } else if ("com.dorbevan.navi.wakeup.map.style.2d".equals(topic)) { // 切换2D地图
            mNaviIOPresenter.switchMapMode(true, "2D");
        } else if ("com.dorbevan.navi.wakeup.map.style.3d".equals(topic)) { // 切换3D地图
            mNaviIOPresenter.switchMapMode(true, "3D");
        } else if ("com.dorbevan.navi.wakeup.navi.overview".equals(topic)) { // 全览
            mNaviIOPresenter.overview(true);
        } else if ("com.dorbevan.navi.wakeup.navi.avoidcongestion".equals(topic)) { // 躲避拥堵
            // These four topics re-optimize with a fixed strategy name each and do not read parts.
            mNaviIOPresenter.optimizeRoute(true, "DrivingAvoidCongestion");
        } else if ("com.dorbevan.navi.wakeup.navi.expressway".equals(topic)) { // 高速优先
            mNaviIOPresenter.optimizeRoute(true, "DrivingHighWay");
        } else if ("com.dorbevan.navi.wakeup.navi.noexpressway".equals(topic)) { // 避开高速
            mNaviIOPresenter.optimizeRoute(true, "DrivingNoHighWay");
        } else if ("com.dorbevan.navi.wakeup.navi.avoidcharge".equals(topic)) { // 避免收费
            mNaviIOPresenter.optimizeRoute(true, "DrivingSaveMoney");
        } else if ("com.dorbevan.navi.wakeup.navi.query.way".equals(topic)) { // 查询车道
            mNaviIOPresenter.queryNext(true);
        } else if ("com.dorbevan.navi.wakeup.navi.query.retaintime".equals(topic)) { // 查询剩余时间
            mNaviIOPresenter.queryLong(true);
        } else if ("com.dorbevan.navi.wakeup.navi.back".equals(topic)) { // 返回导航
            mNaviIOPresenter.returnNavigation(true);
        } else if ("com.dorbevan.navi.wakeup.navi.exit".equals(topic)) { // 退出导航
            mNaviIOPresenter.closeMapOrExitNavi(true);
        } else if ("com.dorbevan.navi.sapa.query".equals(topic)) { // 查询服务区信息
            try {
                JSONObject jsonObject = new JSONObject(parts);
                String queryType = jsonObject.optString("queryType", "");
                // queryType "next" or "all" picks the presenter query. Any other value, including
                // none, answers at once with an empty object.
                if(TextUtils.equals(queryType, "next")){
                    mNaviIOPresenter.queryNextSapaInfo();
                }else if(TextUtils.equals(queryType, "all")){
                    mNaviIOPresenter.queryAllSapaInfo();
                }else {
                    NaviResultFeedback.sendDuiTextWidgetFeedback("com.dorbevan.navi.sapa.query", "{}");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("com.dorbevan.navi.along.route.poi.query".equals(topic)) { // 沿途查询
            try {
                JSONObject jsonObject = new JSONObject(parts);
                String keyword = "";
                // Collects up to two candidate keywords, the POI type and the POI target, keyed by
                // their NLU slot names so they can be matched against the recognizer's slot order.
                Map<String, String> nluMap = new HashMap<>();
                if(jsonObject.has(NaviInternalProtocol.ApiParam.PARAM_POI_TYPE)){
                    String tmpVal = jsonObject.optString(NaviInternalProtocol.ApiParam.PARAM_POI_TYPE);
                    if(!TextUtils.isEmpty(tmpVal)) {
                        nluMap.put(NaviInternalProtocol.NluParam.SLOTS_POI_TYPE, tmpVal);
                    }
                }
                if(jsonObject.has(NaviInternalProtocol.ApiParam.PARAM_POI_TGT)){
                    String tmpVal = jsonObject.optString(NaviInternalProtocol.ApiParam.PARAM_POI_TGT);
                    if(!TextUtils.isEmpty(tmpVal)) {
                        nluMap.put(NaviInternalProtocol.NluParam.SLOTS_POI_TGT, tmpVal);
                    }
                }

                // With exactly one candidate, that value becomes the keyword.
                if (nluMap.size() == 1) {
                    for (Map.Entry<String, String> entry : nluMap.entrySet()){
                        keyword = entry.getValue();
                        break;
                    }
                } else if (nluMap.size() > 1) {
                    if (jsonObject.has("nlu")) {
                        AILog.d(TAG, "mult slots need repair!");
                        JSONObject nluJson = jsonObject.optJSONObject("nlu");
                        if(nluJson != null){
                            JSONObject semanticsJson = nluJson.optJSONObject("semantics");
                            if(semanticsJson != null) {
                                JSONObject requestJson = semanticsJson.optJSONObject("request");
                                if(requestJson != null) {
                                    JSONArray slotsArray = requestJson.optJSONArray("slots");
                                    if (slotsArray != null && slotsArray.length() > 0) {
                                        for(int i = 0; i < slotsArray.length(); i++){
                                            JSONObject tmp  = slotsArray.optJSONObject(i);
                                            if(tmp != null) {
                                                String slotsName = tmp.optString("name", "");
                                                if (nluMap.containsKey(slotsName)) {
                                                    keyword = nluMap.get(slotsName);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // The query runs even with an empty keyword. List-widget updates are then enabled
                // for the result list.
                mNaviIOPresenter.queryALongRoutePoi(keyword);
                subscribeListWidgetMsg();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if("com.dorbevan.navi.along.route.poi.result".equals(topic)){ // 展示POI列表结果，沿途
            try {
                JSONObject jsonObject = new JSONObject(parts);
                if(jsonObject != null) {
                    String content = jsonObject.optString("content");
                    List<AIMapPoi> lstOfPoi = NaviJsonParser.parsePoiList(new JSONArray(content));
                    if (lstOfPoi != null && lstOfPoi.size() > 0) {
                        // The along-route results pass 100 and 2 as the first two showPoiList
                        // arguments, in contrast to 100 and 0 for waypoint results.
                        mNaviIOPresenter.showPoiList(100, 2, lstOfPoi);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if("com.dorbevan.navi.along.route.poi.select".equals(topic)){ //沿途查询 设定途经点
            try {
                JSONObject jsonObject = new JSONObject(parts);
                String content = jsonObject.optString("content", "");
                // Only the first POI in content is used. It becomes a waypoint through
                // startPlaceNavigation, and an empty list does nothing.
                List<AIMapPoi> list = NaviJsonParser.parsePoiList(new JSONArray(content));
                AIMapPoi selectPoi = null;
                if(list != null && list.size() > 0){
                    selectPoi = list.get(0);
                }

                if(selectPoi != null){
                   mNaviIOPresenter.startPlaceNavigation(selectPoi);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if ("com.dorbevan.navi.collection.location".equals(topic)) { //采集定位数据
            // Location collection needs no parameters and is left entirely to the presenter.
            mNaviIOPresenter.collectLocation();
        } else if ("com.dorbevan.navi.extra.notify.weather.end".equals(topic)) { //天气询问完毕，处理余下流程
            // Signals that the weather exchange has finished so the presenter can carry on with
            // the rest of its flow.
            mNaviIOPresenter.onQueryWeatherEnd();
        }
        else if ("com.dorbevan.navi.drive.behavior.result".equals(topic)) { //展示驾驶轨迹
            try {
                JSONObject jsonObject = new JSONObject(parts);
                // key defaults to an empty string and is passed to the presenter unchanged.
                String key = jsonObject.optString("key", "");
                mNaviIOPresenter.showDriveTrack(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if ("com.dorbevan.traffic.front".equals(topic)) { //查询前方路况
            mNaviIOPresenter.queryFrontTraffic();
        }else if("com.dorbevan.navi.passpoi.address.get".equals(topic)) { // 途经地 搜索
            // Unlike the other searches, the subscription is switched on before parsing, so it
            // stays on even if parts is not valid JSON.
            subscribeListWidgetMsg();
            String json = parts;
            AISearchDestParam param = new AISearchDestParam();
            try {
                JSONObject jsonObject = new JSONObject(json);
                String destination = "";
                String dest_type = "";
                if(jsonObject.has(NaviInternalProtocol.ApiParam.PARAM_DESTINATION)){
                    destination = jsonObject.optString(NaviInternalProtocol.ApiParam.PARAM_DESTINATION);
                }
                if(jsonObject.has(NaviInternalProtocol.ApiParam.PARAM_DESTINATION_TYPE)){
                    dest_type = jsonObject.optString(NaviInternalProtocol.ApiParam.PARAM_DESTINATION_TYPE);
                }
                // A non-empty destination replaces the destination type as the keyword. The type
                // is used only when no destination was given.
                if(!TextUtils.isEmpty(destination)){
                    dest_type = destination;
                }
                param.keyword = dest_type;
                // A fixed searchType of 0 and searchIntent of 100 mark this as a waypoint search
                // to the presenter.
                param.searchType = 0;
                param.searchIntent = 100;
                // The result arrives through this listener, which sends the list-widget answer for
                // the same topic. The presenter is read when the callback runs, not when the
                // search starts.
                IAIMapSearchListener<AIMapPoi> searchListener = new IAIMapSearchListener<AIMapPoi>(){
                    @Override
                    public void onSearchResult(int errCode, String errMsg, List<AIMapPoi> poiList) {
                        //处理回调结果
                        if(errCode == 10001){ //定位失败
                            JSONObject extraData = new JSONObject();
                            try {
                                extraData.put("hasLocated","false");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            NaviResultFeedback.sendDuiListWidgetFeedback("com.dorbevan.navi.passpoi.address.get", "[]", extraData.toString());
                        }
                        else if (poiList != null) {
                            String feedData = NaviJsonParser.covertPoiList(poiList);
                            // Any other result with a list sends the converted POIs, plus whether
                            // navigation is currently active, read from the presenter at callback
                            // time.
                            AINaviStatus naviStatus = mNaviIOPresenter.queryNaviStatus("");
                            JSONObject extraData =  new JSONObject();
                            try {
                                extraData.put("isInNavi", naviStatus.isInNavi);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            NaviResultFeedback.sendDuiListWidgetFeedback("com.dorbevan.navi.passpoi.address.get", feedData, extraData.toString());
                        } else {
                            // A null list without that error code sends an empty list with no
                            // extra data.
                            NaviResultFeedback.sendDuiListWidgetFeedback("com.dorbevan.navi.passpoi.address.get", "[]");
                        }
                    }
                };
                mNaviIOPresenter.searchDest(param, searchListener);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if ("com.dorbevan.navi.passpoi.address.result".equals(topic)) { // 展示POI列表结果，途经地
            try {
                JSONObject jsonObject = new JSONObject(parts);
                if(jsonObject != null) {
                    String content = jsonObject.optString("content");
                    List<AIMapPoi> lstOfPoi = NaviJsonParser.parsePoiList(new JSONArray(content));
                    if (lstOfPoi != null && lstOfPoi.size() > 0) {
                        // Waypoint results are shown with 100 and 0 as the first two arguments.
                        mNaviIOPresenter.showPoiList(100, 0, lstOfPoi);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if ("com.dorbevan.navi.passpoi.address.noresult".equals(topic)) { //搜索POI无结果，途经地
            mNaviIOPresenter.showSearchNoResult();
        }else if("com.dorbevan.navi.passpoi.add".equals(topic)) { //设定途经点
            try {
                JSONObject jsonObject = new JSONObject(parts);
                String content = jsonObject.optString("content", "");
                List<AIMapPoi> list = NaviJsonParser.parsePoiList(new JSONArray(content));
                AIMapPoi selectPoi = null;
                if(list != null && list.size() > 0){
                    selectPoi = list.get(0);
                }

                if(selectPoi != null){
                    mNaviIOPresenter.startPlaceNavigation(selectPoi);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if("com.dorbevan.navi.passpoi.delete".equals(topic)) { //删除途经点
            // Removes the waypoints through the presenter; parts is not read.
            mNaviIOPresenter.clearPassPoi();
        }

    }

    /**
     * Queries get exactly the same handling as API calls, so a topic behaves the same whichever
     * way it arrives.
     */
    @Override
    public void onQuery(String topic, String parts) {
        onCall(topic, parts);
    }

    /**
     * Runs once the SDK is ready and subscribes the fixed message, native API and command topic
     * sets. context.widget.list is not in that set and is subscribed only on demand.
     */
    @Override
    public void onReady() {
        AILog.d(TAG, "onReady");
        subscribeMsg(DuiNaviSubProtocol.messages);
        subscribeApi(DuiNaviSubProtocol.nativeApis);
        subscribeCmd(DuiNaviSubProtocol.commands);
    }

    /**
     * The private constructor means the holder's field is the only instance.
     */
    private DuiNaviInputerOutputer() {}

    /**
     * The holder class is initialized on the first call, so the instance is created lazily, and
     * JVM class initialization makes that creation happen once.
     */
    public static DuiNaviInputerOutputer getInstance() {
        return DuiNaviInputerOutputerHolder.instance;
    }

    /**
     * Enabled by the search and along-route topics so that list page and selection updates reach
     * onMessage.
     */
    private void subscribeListWidgetMsg(){
        AILog.d(TAG, "subscribeListWidgetMsg");
        subscribeMsg("context.widget.list");
    }

    /**
     * Called at dialog end so that list updates stop arriving between search dialogs.
     */
    private void unSubscribeListWidgetMsg() {
        AILog.d(TAG, "unSubscribeListWidgetMsg");
        unsubscribeMsg("context.widget.list");
    }

    /**
     * Holds the single instance. Loading this nested class is deferred until getInstance first
     * touches it.
     */
    private static final class DuiNaviInputerOutputerHolder {
        public static DuiNaviInputerOutputer instance = new DuiNaviInputerOutputer();
    }
}
