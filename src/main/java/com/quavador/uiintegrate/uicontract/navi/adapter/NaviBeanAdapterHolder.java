/*
 * Hands out one shared instance per navigation adapter, each created once when the class
 * initializes. Every getter returns that same object on each call. The adapters shown keep only
 * final helper fields and no per-call state, so one instance can serve all callers.
 * DriveReportAdapter and RoadConditionInfoAdapter have no getter here. RoadConditionAdapter and
 * SearchResultAdapter build their own nested adapters instead of using these instances.
 */
package com.quavador.uiintegrate.uicontract.navi.adapter;

/**
 * 导航界面契约各 bean 的 JSON 转换器
 */
public class NaviBeanAdapterHolder {

    private static final PoiAdapter POI_ADAPTER = new PoiAdapter();

    private static final RoadConditionAdapter ROADCONDITION_ADAPTER = new RoadConditionAdapter();

    private static final NaviNotificationAdapter NAVINOTIFICATION_ADAPTER = new NaviNotificationAdapter();

    private static final NaviNotificationSelectionAdapter NAVINOTIFICATIONSELECTION_ADAPTER = new NaviNotificationSelectionAdapter();

    private static final SearchResultAdapter SEARCHRESULT_ADAPTER = new SearchResultAdapter();

    private static final LatLngAdapter LATLNG_ADAPTER = new LatLngAdapter();

    public static PoiAdapter getPoiAdapter() {
        return POI_ADAPTER;
    }

    public static RoadConditionAdapter getRoadConditionAdapter() {
        return ROADCONDITION_ADAPTER;
    }

    public static NaviNotificationAdapter getNaviNotificationAdapter() {
        return NAVINOTIFICATION_ADAPTER;
    }

    public static NaviNotificationSelectionAdapter getNaviNotificationSelectionAdapter() {
        return NAVINOTIFICATIONSELECTION_ADAPTER;
    }

    public static SearchResultAdapter getSearchResultAdapter() {
        return SEARCHRESULT_ADAPTER;
    }

    public static LatLngAdapter getLatLngAdapter() {
        return LATLNG_ADAPTER;
    }
}
