/*
 * Wraps a single map-proxy object behind the navigation operation interface, so callers can issue
 * route, map, traffic, search and query commands without knowing which map app serves them. init()
 * picks the proxy from the configured map type, and switchMapProxy() replaces it from a package
 * name. Until one of them runs, forwarded commands do nothing and queries return false, -1, null
 * or unknown. A few methods do local work around the forwarding: they persist the destination and
 * home/company points through NaviModelSpHelper, clear the SAPA buffer, and broadcast
 * navigation-end intents. Along-route searches run against two main-thread timers: one speaks a
 * waiting notice after 3 s and the other reports a timeout after 8 s.
 */
package com.quavador.unit.navi.model.operation;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.quavador.lyra.ailog.AILog;
import com.quavador.speech.SpeechEngine;
import com.quavador.unit.navi.binder.R;
import com.quavador.unit.navi.binder.bean.AIMapPoi;
import com.quavador.unit.navi.binder.bean.AIMapSearchParam;
import com.quavador.unit.navi.binder.bean.AIPassPoi;
import com.quavador.unit.navi.binder.bean.AIRoutePlanParam;
import com.quavador.unit.navi.binder.bean.AISapaInfo;
import com.quavador.unit.navi.binder.listener.IAIMapSearchListener;
import com.quavador.unit.navi.binder.protocol.EAICommonPoiType;
import com.quavador.unit.navi.binder.protocol.EAIMapMode;
import com.quavador.unit.navi.binder.protocol.EAINaviFunction;
import com.quavador.unit.navi.binder.protocol.EAIPoiType;
import com.quavador.unit.navi.binder.utils.NaviResUtils;
import com.quavador.unit.navi.model.AINaviModelManager;
import com.quavador.unit.navi.model.conf.AIMapConf;
import com.quavador.unit.navi.model.search.poi.AINaviSearchPoi;
import com.quavador.unit.navi.model.operation.proxy.AIMapInfos;
import com.quavador.unit.navi.model.operation.proxy.AbsMapOptProxy;
import com.quavador.unit.navi.model.operation.proxy.factory.impl.MapOptProxyFactory;
import com.quavador.unit.navi.model.operation.proxy.impl.buffer.AINaviBuffer;
import com.quavador.unit.navi.model.utils.NaviModelSpHelper;
import com.quavador.util.AppUtil;
import com.quavador.util.Utils;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton reached only through getInstance(). init() must be called on it before
 * searchAlongRoute can use its timers.
 */
public class AINaviOperation implements IAINaviOperation<AIMapPoi> {

    /**
     * Set by init() or switchMapProxy() from MapOptProxyFactory for a map type. Every forwarding
     * method checks it for null rather than assuming initialization.
     */
    private AbsMapOptProxy mapProxy;

    /**
     * Keyword of the latest along-route search. The delay runnable later replaces it with the full
     * spoken notice, so it holds the raw keyword only between searchAlongRoute and the 3 s mark.
     */
    String delayMessage = "";
    /**
     * One instance, created in init(), is shared by all along-route searches. A new search resets
     * its flags and restarts its timers, so only the latest search's timers are pending.
     */
    private SearchTimeOutTask searchTimeOutTask;

    /**
     * Holds two delayed runnables on mHandler: an 8 s timeout that reports code 11002 to the
     * current listener, and a 3 s delay that speaks a waiting notice. Both are posted only when a
     * listener is set, and each start removes its own pending post first.
     */
    private class SearchTimeOutTask {
        //搜索超时间，取8秒
        private final long outTime = 8000;
        private Runnable timeOutRunnable;
        private IAIMapSearchListener listener;
        private boolean hasOutTime = false;

        /**
         * Wait before the delay runnable speaks its notice. It is shorter than outTime, so on a
         * slow search the notice comes 5 s before the timeout.
         */
        private final long delayTime = 3000;
        private Runnable timeDelayRunnable;
        private boolean hasDelayTime = false;

        public SearchTimeOutTask() {
            // Marks the timeout before notifying, so a proxy reply that arrives later sees
            // hasOutTime() true and is dropped by the wrapper in searchAlongRoute.
            timeOutRunnable = new Runnable() {
                @Override
                public void run() {
                    AILog.d(TAG, "navi-timeOutRunnable deal!");
                    hasOutTime = true;

                    if (listener != null) {
                        AILog.d(TAG, "navi-timeOutRunnableon SearchResult!");
                        // 11002 is the code the searchAlongRoute wrapper treats as its own timeout
                        // and turns into -1 for the caller.
                        listener.onSearchResult(11002
                                , "search time out", null);
                    }
                }
            };

            // Speaks the keyword stored in delayMessage behind the resource prefix from
            // dealMessage, so a keyword "parking" is spoken as the prefix text followed by
            // "parking".
            timeDelayRunnable = new Runnable() {
                @Override
                public void run() {
                    AILog.d(TAG, "timeDelayRunnable deal!");
                    hasDelayTime = true;
                    AILog.d(TAG, "navi-onSearchDelay delayMessage!" + delayMessage);

                    // Clears the flag just set and drops this runnable's post, which has already
                    // run, leaving the task ready for the next start.
                    searchTimeOutTask.removeTimeDelayTask();
                    // Overwrites the shared keyword with the full text. The next searchAlongRoute
                    // sets a fresh keyword before this runs again.
                    delayMessage = dealMessage(delayMessage);
                    AILog.d(TAG, "navi-onSearchDelay NaviNotification msg" + delayMessage);
                    SpeechEngine.getTtsEngine().speak(delayMessage);
                }
            };
        }

        /**
         * Resets both flags for a new search. With a null listener, both start methods do nothing.
         */
        public void setListener(IAIMapSearchListener listener) {
            AILog.d(TAG, "SearchTimeOutTask setListener!");
            hasOutTime = false;
            hasDelayTime = false;
            this.listener = listener;

        }

        public void startTimeOutTask() {

            AILog.d(TAG, "SearchTimeOutTask startTimeOutTask!");
            if (listener != null) {
                hasOutTime = false;
                // Removing first restarts the 8 s countdown instead of queuing a second timeout
                // when a search begins while one is pending.
                mHandler.removeCallbacks(timeOutRunnable);
                mHandler.postDelayed(timeOutRunnable, outTime);
            }

        }

        public void startTimeDelayTask() {
            AILog.d(TAG, "SearchTimeDelayTask startTimeDelayTask!");
            if (listener != null) {
                hasDelayTime = false;
                mHandler.removeCallbacks(timeDelayRunnable);
                mHandler.postDelayed(timeDelayRunnable, delayTime);
            }
        }

        public void removeTimeOutTask() {

            AILog.d(TAG, "SearchTimeOutTask removeTimeOutTask!");
            mHandler.removeCallbacks(timeOutRunnable);
            // Clearing the flag here lets later replies through again. After a timeout, hasOutTime
            // stays true only until the next setListener, start or remove call.
            hasOutTime = false;
        }

        public void removeTimeDelayTask() {

            AILog.d(TAG, "SearchTimeDelayTask removeTimeDelayTask!");
            mHandler.removeCallbacks(timeDelayRunnable);
            hasDelayTime = false;
        }

        /**
         * Read by the searchAlongRoute wrapper to drop replies that arrive after the timeout has
         * already answered the caller.
         */
        public boolean hasOutTime() {
            return hasOutTime;
        }
    }


    @Override
    public void init() {
        // The proxy is built before updateMapInfos() because every query it sends goes through
        // mapProxy and would be skipped while it is null.
        int mapType = AIMapConf.getInstance().getMapType();
        MapOptProxyFactory mapProxyFactory = new MapOptProxyFactory();
        mapProxy = mapProxyFactory.createAIMapProxy(mapType);
        initNaviState();
        updateMapInfos();

        // Created last. searchAlongRoute reads it without a null check, so it relies on init()
        // having run.
        searchTimeOutTask = new SearchTimeOutTask();
    }

    @Override
    public void unInit() {

    }

    @Override
    public boolean isSupportFunction(EAINaviFunction function) {
        // Without a proxy, no function counts as supported.
        return null != mapProxy ? mapProxy.isSupportFunction(function) : false;
    }

    @Override
    public void startNavigation(AIRoutePlanParam<AIMapPoi> param) {
        // Buffered SAPA info is cleared before a new navigation starts, as cancelNavigation and
        // closeMap also do.
        AINaviBuffer.getInstance().resetSapaBuffer();
        if (null != mapProxy) {
            mapProxy.startNavigation(param);
        }

        // The destination is persisted even when no proxy exists. It is written both as the
        // current destination and as the last unfinished one, and resetNaviStatus clears only the
        // first.
        if (null != param && null != param.destination) {
            try {
                JSONObject poiJson = new JSONObject();
                poiJson.put("ToPoiName", param.destination.getName());
                poiJson.put("ToPoiAddr", param.destination.getAddress());
                // Coordinates are stored as strings, so a longitude of 116.4 becomes "116.4".
                poiJson.put("ToPoiLongitude", "" + param.destination.getLongitude());
                poiJson.put("ToPoiLatitude", "" + param.destination.getLatitude());
                NaviModelSpHelper.getInstance().setNaviDestPoi(poiJson.toString());
                NaviModelSpHelper.getInstance().setLastUnFinishDestination(poiJson.toString());
            } catch (JSONException e) {
                // A JSON failure only loses the persisted copy; the proxy call above has already
                // been made.
                e.printStackTrace();
            }
        }
    }


    @Override
    public void startPlaceNavigation(@NonNull AIMapPoi dest) {

        if (null != mapProxy) {
            mapProxy.startPlaceNavigation(dest);
        }

    }

    @Override
    public void cancelNavigation() {
        AINaviBuffer.getInstance().resetSapaBuffer();
        if (null != mapProxy) {
            mapProxy.cancelNavigation();
        }
    }

    @Override
    public void startRoute(AIRoutePlanParam<AIMapPoi> param) {
        if (null != mapProxy) {
            mapProxy.startRoute(param);
        }
    }

    @Override
    public void selectRouteIndex(int index) {
        if (null != mapProxy) {
            mapProxy.selectRouteIndex(index);
        }
    }

    @Override
    public void routePathConfirm() {
        if (null != mapProxy) {
            mapProxy.routePathConfirm();
        }
    }

    @Override
    public void locate() {
        if (null != mapProxy) {
            mapProxy.locate();
        }
    }

    @Override
    public void openMap() {
        if (null != mapProxy) {
            mapProxy.openMap();
        }
    }

    @Override
    public void closeMap() {
        AINaviBuffer.getInstance().resetSapaBuffer();
        if (null != mapProxy) {
            mapProxy.closeMap();
        }
    }

    @Override
    public void displayWhole() {
        if (null != mapProxy) {
            mapProxy.displayWhole();
        }
    }

    @Override
    public void zoomIn() {
        if (null != mapProxy) {
            mapProxy.zoomIn();
        }
    }

    @Override
    public void zoomOut() {
        if (null != mapProxy) {
            mapProxy.zoomOut();
        }
    }

    @Override
    public boolean isOptimizable(String strategy) {
        return null != mapProxy ? mapProxy.isOptimizable(strategy) : false;
    }

    @Override
    public void optimizeRoute(String strategy) {
        if (null != mapProxy) {
            mapProxy.optimizeRoute(strategy);
        }
    }

    @Override
    public void setMapMode(EAIMapMode model, boolean low) {
        if (null != mapProxy) {
            mapProxy.setMapMode(model, low);
        }
    }

    @Override
    public void setMapTTS(int level) {
        if (null != mapProxy) {
            mapProxy.setMapTTS(level);
        }
    }

    @Override
    public void openTraffic(boolean low) {
        if (null != mapProxy) {
            mapProxy.openTraffic(low);
        }
    }

    @Override
    public void closeTraffic(boolean low) {
        if (null != mapProxy) {
            mapProxy.closeTraffic(low);
        }
    }

    @Override
    public void switchElectronicDog(boolean isOpen) {
        if (null != mapProxy) {
            mapProxy.switchElectronicDog(isOpen);
        }

    }

    @Override
    public void switchTrafficPlay(boolean isOpen) {
        if (null != mapProxy) {
            mapProxy.switchTrafficPlay(isOpen);
        }
    }

    @Override
    public void queryNext(boolean low) {
        if (null != mapProxy) {
            mapProxy.queryNext(low);
        }
    }

    @Override
    public void rebackNavi(boolean low) {
        if (null != mapProxy) {
            mapProxy.rebackNavi(low);
        }
    }

    @Override
    public boolean isInNavi() {
        return null != mapProxy ? mapProxy.isInNavi() : false;
    }

    @Override
    public void modifyNavigationRoute(AIPassPoi p, int operate) {
        if (null != mapProxy) {
            mapProxy.modifyNavigationRoute(p, operate);
        }
    }


    @Override
    public AIMapPoi getCommonPoiCache(EAICommonPoiType type) {
        // Types other than home and company leave this empty, so the method returns null, as it
        // also does when nothing was cached.
        String poiCacheJson = "";
        if (type == EAICommonPoiType.home) {
            poiCacheJson = NaviModelSpHelper.getInstance().getHomePoi();
        } else if (type == EAICommonPoiType.company) {
            poiCacheJson = NaviModelSpHelper.getInstance().getCompanyPoi();
        }

        AIMapPoi poi = null;
        if (!TextUtils.isEmpty(poiCacheJson)) {
            // The cache holds the Gson form written by setCommonPoiCache, so both methods depend
            // on the same AIMapPoi shape.
            poi = new Gson().fromJson(poiCacheJson, AIMapPoi.class);
        }
        return poi;
    }

    @Override
    public void setCommonPoiCache(EAICommonPoiType type, AIMapPoi poi) {
        // A null poi is ignored entirely. For a type other than home or company nothing is cached,
        // but the point is still forwarded to the proxy.
        if (poi != null) {
            String poiCacheJson = new Gson().toJson(poi).toString();
            if (type == EAICommonPoiType.home) {
                NaviModelSpHelper.getInstance().setHomePoi(poiCacheJson);
            } else if (type == EAICommonPoiType.company) {
                NaviModelSpHelper.getInstance().setCompanyPoi(poiCacheJson);
            }
            setHomeOrCompany(type, poi);
        }
    }


    @Override
    public void goCommonPoi(EAICommonPoiType type) {
        if (null != mapProxy) {
            mapProxy.goCommonPoi(type);
        }
    }

    @Override
    public void setHomeOrCompany(EAICommonPoiType type, AIMapPoi bean) {
        if (null != mapProxy) {
            mapProxy.setHomeOrCompany(type, bean);
        }
    }

    @Override
    public void queryMapState() {
        if (null != mapProxy) {
            mapProxy.queryMapState();
        }
    }

    @Override
    public void queryHome() {
        if (null != mapProxy) {
            mapProxy.queryHome();
        }
    }

    @Override
    public void queryCompany() {
        if (null != mapProxy) {
            mapProxy.queryCompany();
        }
    }

    @Override
    public void queryNavigationState() {
        if (null != mapProxy) {
            mapProxy.queryNavigationState();
        }
    }

    @Override
    public void queryNavigationRoute() {
        if (null != mapProxy) {
            mapProxy.queryNavigationRoute();
        }
    }

    @Override
    public void queryNavigationGuideInfo() {
        if (null != mapProxy) {
            mapProxy.queryNavigationGuideInfo();
        }
    }

    @Override
    public void reportEvent(int taskId, int eventType, boolean low) {
        if (null != mapProxy) {
            mapProxy.reportEvent(taskId, eventType, low);
        }
    }

    @Override
    public void onSelectContinueJourney(boolean value) {
        if (null != mapProxy) {
            mapProxy.onSelectContinueJourney(value);
        }
    }

    @Override
    public void onSelectAvoidJamRoute(boolean value) {
        if (null != mapProxy) {
            mapProxy.onSelectAvoidJamRoute(value);
        }
    }

    @Override
    public int queryLimitedSpeed() {
        // -1 signals that there is no proxy.
        return null != mapProxy ? mapProxy.queryLimitedSpeed() : -1;
    }

    @Override
    public void onMapStateChanged(Intent intent) {
        if (null != mapProxy) {
            mapProxy.onMapStateChanged(intent);
        }
    }

    @Override
    public void onMapSearchCallBack(int state, List<AIMapPoi> lstOfPoi) {
        if (null != mapProxy) {
            mapProxy.onMapSearchCallBack(state, lstOfPoi);
        }
    }

    @Override
    public boolean hasSapaInfo() {
        return null != mapProxy ? mapProxy.hasSapaInfo() : false;
    }

    @Override
    public AISapaInfo getSapaInfo() {
        return null != mapProxy ? mapProxy.getSapaInfo() : null;
    }

    @Override
    public void setProxyAppRunForeground(boolean runForeground) {
        if (null != mapProxy) {
            mapProxy.setProxyAppRunForeground(runForeground);
        }
    }

    @Override
    public boolean isProxyAppRunForeground() {
        return null != mapProxy ? mapProxy.isProxyAppRunForeground() : false;
    }

    @Override
    public boolean isProxyAppRunning() {
        return null != mapProxy ? mapProxy.isProxyAppRunning() : false;
    }

    @Override
    public void searchByKeyword(AIMapSearchParam param, IAIMapSearchListener listener) {
        if (null != mapProxy) {
            mapProxy.searchByKeyword(param, listener);
        }
    }

    @Override
    public void searchNearby(AIMapSearchParam param, IAIMapSearchListener listener) {
        if (null != mapProxy) {
            mapProxy.searchNearby(param, listener);
        }
    }

    @Override
    public void searchAlongRoute(AIMapSearchParam param, final IAIMapSearchListener listener) {
        // With no proxy, the search is skipped with only a log entry, and the caller's listener is
        // never called.
        if (null != mapProxy) {
            AILog.d(TAG, "navi-delayMessage = param.category;" + param.keyword);
            delayMessage = param.keyword;
            // Wraps the caller's listener so that timeouts and late replies are filtered before
            // the caller sees them.
            IAIMapSearchListener mListener = new IAIMapSearchListener() {
                @Override
                public void onSearchResult(int code, String errMsg, List lstOfPoi) {
                    // Any reply carrying 11002 is handled as a timeout, whether it came from
                    // timeOutRunnable or from the proxy.
                    if (code != 11002) {

                        AILog.d(TAG, "searchAlongRoute has back call back!");

                        // Example: a search starts at 0 s, the notice is spoken at 3 s, and the
                        // timeout is reported at 8 s; a proxy reply at 9 s lands here and is
                        // dropped. A reply at 2 s instead cancels both timers, and nothing is
                        // spoken.
                        if (searchTimeOutTask.hasOutTime()) {
                            AILog.d(TAG, "searchAlongRoute time out has call back!");
                        } else {
                            searchTimeOutTask.removeTimeOutTask();
                            searchTimeOutTask.removeTimeDelayTask();
                            if (null != listener) {
                                listener.onSearchResult(code, errMsg, lstOfPoi);
                            }
                        }
                    } else {
                        AILog.d(TAG, "searchAlongRoute time out call back!");
                        if (null != listener) {
                            // The caller sees -1 with the "search time out" message and no points,
                            // never the internal 11002.
                            listener.onSearchResult(-1, errMsg, null);
                        }

                    }
                }
            };
            // Timers start before the proxy call so that a reply delivered synchronously inside
            // mapProxy.searchAlongRoute still finds them to cancel. In the reverse order, that
            // reply would be followed by a spurious notice at 3 s and a -1 at 8 s.
            searchTimeOutTask.setListener(mListener);
            searchTimeOutTask.startTimeOutTask();
            searchTimeOutTask.startTimeDelayTask();

            mapProxy.searchAlongRoute(param, mListener);
        } else {
            AILog.d(TAG, "navi--mapProxy == null");
        }
    }

    private String dealMessage(String category) {
        // The prefix comes from the string resource, and the category is appended with no
        // separator.
        return NaviResUtils.getString(R.string.navi_along_search_delaymessage) + category;
    }

    @Override
    public boolean isSupportAlongRouteType(String type) {
        return null != mapProxy ? mapProxy.isSupportAlongRouteType(type) : false;
    }

    @Override
    public EAIPoiType getPoiType(String t) {
        // Returns unknown when there is no proxy.
        return null != mapProxy ? mapProxy.getPoiType(t) : EAIPoiType.unknown;
    }

    @Override
    public void notifyMapParkSelected(int position) {
        if (null != mapProxy) {
            mapProxy.notifyMapParkSelected(position);
        }
    }

    @Override
    public void notifyMapToHomeOrCompany(boolean ishome) {
        if (null != mapProxy) {
            mapProxy.notifyMapToHomeOrCompany(ishome);
        }
    }

    @Override
    public void notifyMapBetterRoute(boolean togo) {
        if (null != mapProxy) {
            mapProxy.notifyMapBetterRoute(togo);
        }
    }

    @Override
    public void switchMapProxy(String pkg) {
        AILog.d(TAG, "switchMapProxy pkgName=" + pkg);
        // An empty or null package leaves the current proxy and map type unchanged.
        if (TextUtils.isEmpty(pkg)) {
            AILog.e(TAG, "switchMapProxy pkgName is empty!");
        } else {
            // The new type is stored in AIMapConf, where a later init() reads it. The old proxy is
            // replaced without further calls on it.
            int mapType = AIMapInfos.getMapType(pkg);
            AIMapConf.getInstance().setMapType(mapType);
            MapOptProxyFactory mapProxyFactory = new MapOptProxyFactory();
            mapProxy = mapProxyFactory.createAIMapProxy(mapType);
            // POI search is reinitialized after the proxy is replaced and before listeners hear of
            // the switch.
            AINaviSearchPoi.getInstance().init();
            Intent intent = new Intent();
            intent.setAction("ACTION_ON_SWITCH_MAP_PROXY_NOTIFY");
            intent.putExtra("EXTRA_STRING_DATA_ON_SWITCH_MAP_PROXY_NOTIFY", pkg);
            // Listeners receive the new package name in the extra before updateMapInfos sends
            // fresh queries to the new proxy.
            AINaviModelManager.getInstance().onMapIntentCallBack(intent);
            updateMapInfos();
        }

    }

    @Override
    public void showPosTraffic(AIMapPoi poi) {
        if (null != mapProxy) {
            mapProxy.showPosTraffic(poi);
        }
    }

    @Override
    public void jumpToNaviAppIndex() {
        if (null != mapProxy) {
            mapProxy.jumpToNaviAppIndex();
        }
    }

    @Override
    public void collectLocation() {
        if (null != mapProxy) {
            mapProxy.collectLocation();
        }
    }

    @Override
    public void muteProxyApp(boolean mute) {
        if (null != mapProxy) {
            mapProxy.muteProxyApp(mute);
        }
    }

    @Override
    public void refreshRoute() {
        if (null != mapProxy) {
            mapProxy.refreshRoute();
        }
    }

    @Override
    public void queryFrontTraffic() {
        if (null != mapProxy) {
            mapProxy.queryFrontTraffic();
        }

    }

    /**
     * Instance field set during construction, before init() can create the runnables that log with
     * it.
     */
    private final String TAG = AINaviOperation.class.getSimpleName();

    /**
     * Sends six queries to the current proxy, each a no-op without one, then records the
     * configured map package name with AppUtil.
     */
    public void updateMapInfos() {
        AILog.d(TAG, "updateMapInfos ...");
        this.queryHome();
        this.queryCompany();
        this.queryMapState();
        this.queryNavigationRoute();
        this.queryNavigationState();
        this.queryNavigationGuideInfo();

        AppUtil.getInstance(Utils.getContext())
                .setNaviPkg(AIMapConf.getInstance().getMapPkgName());
    }

    /**
     * Called only from init(). At startup it sets the persisted navigation state to -1 and clears
     * the prepare flag, whatever the proxy reports.
     */
    private void initNaviState() {
        // 上次开机，导航是否结束
        NaviModelSpHelper.getInstance().setNaviState(-1);
        NaviModelSpHelper.getInstance().setAmapPrepareNavi(false);
    }

    @Override
    public void resetNaviStatus() {

        // The map-ready flag is cleared on every call; the rest runs only when the proxy reports
        // active navigation.
        NaviModelSpHelper.getInstance().setMapReady(false);

        if (this.isInNavi()) {
            Intent naviIntent = new Intent();
            // Listeners get this first intent while the persisted state and destination are still
            // intact.
            naviIntent.setAction("ACTION_ON_END_NAVI_BEFORE_DATA_RESET");
            AINaviModelManager.getInstance().onMapIntentCallBack(naviIntent);

            NaviModelSpHelper.getInstance().setNaviState(-1);
            NaviModelSpHelper.getInstance().setAmapPrepareNavi(false);
            // Only the current destination and start are cleared; the last unfinished destination
            // saved by startNavigation stays.
            NaviModelSpHelper.getInstance().setNaviDestPoi("");
            NaviModelSpHelper.getInstance().setNaviStartPoi("");
            AINaviBuffer.getInstance().resetSapaBuffer();

            // The same Intent object is reused, so only the action changes, and it carries no
            // extras either time.
            naviIntent.setAction("ACTION_ON_END_NAVI");
            AINaviModelManager.getInstance().onMapIntentCallBack(naviIntent);

        }
    }

    /**
     * Only InnerInstance calls this.
     */
    private AINaviOperation() {
    }

    /**
     * The JVM creates the instance once, when getInstance() first loads this holder class.
     */
    private static class InnerInstance {
        public static AINaviOperation innerInstance = new AINaviOperation();
    }

    public static AINaviOperation getInstance() {
        return InnerInstance.innerInstance;
    }

    /**
     * Runnables posted here run on the main thread. The field is set during construction, before
     * init() creates searchTimeOutTask.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

}
