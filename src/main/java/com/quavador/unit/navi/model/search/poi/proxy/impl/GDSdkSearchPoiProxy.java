/*
 * Runs POI keyword searches, nearby searches and drive-route traffic queries through the AMap
 * search SDK, and turns the asynchronous results into the binder's AIMapPoi and AIRouteTmcResult
 * types. searchByKeyword and searchNearby both normalise the parameters, set the SDK-wide timeouts
 * and build a PoiSearch.Query. Each then starts an async search whose callback passes the result
 * to dealSearchResult, which converts each PoiItem and reports a status code to the listener. A
 * city-limited keyword search that succeeds with no POIs is retried once nationwide through
 * researchWholeCountry. queryRouteTmc computes one drive route and reports the traffic of its
 * first path through covertTmcResult.
 */
package com.quavador.unit.navi.model.search.poi.proxy.impl;

import android.text.TextUtils;

import com.quavador.lyra.ailog.AILog;
import com.quavador.unit.navi.binder.bean.AIMapPoi;
import com.quavador.unit.navi.binder.bean.AIMapSearchParam;
import com.quavador.unit.navi.binder.bean.AIRouteTmcResult;
import com.quavador.unit.navi.binder.bean.AITmcStatus;
import com.quavador.unit.navi.binder.listener.IAIMapSearchListener;
import com.quavador.unit.navi.binder.listener.IAIRouteTmcListener;
import com.quavador.unit.navi.binder.protocol.EAIPoiType;
import com.quavador.unit.navi.binder.utils.AICityParser;
import com.quavador.unit.navi.binder.utils.AINaviUtils;
import com.quavador.unit.navi.model.operation.proxy.impl.gd.AmapPoiCategoryHelper;
import com.quavador.unit.navi.model.search.poi.proxy.AbsNaviSearchPoiProxy;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.TMC;
import com.amap.api.services.route.WalkRouteResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GDSdkSearchPoiProxy extends AbsNaviSearchPoiProxy {

    private static final String TAG = GDSdkSearchPoiProxy.class.getSimpleName();

    /**
     * Page index passed to every query here, so only the first page of results is ever requested.
     */
    private final int FIRST_INDEX = 0;

    /**
     * Default page size, used when param.pageSize is zero or negative; for example, pageSize 0
     * gives 20 results per page, while pageSize 5 gives 5.
     */
    private final int PAGE_SIZE = 20;

    /**
     * Connection and socket timeout, written to the ServiceSettings singleton before each POI
     * search, so it also applies to any other user of that singleton.
     */
    private final int TIME_OUT = 5000;
    /**
     * Static, so every instance and every call shares this one flag. searchByKeyword reads it only
     * to decide whether to build a fallback query; the callback uses the query it captured.
     */
    static boolean isWholeCountry = false;
    /**
     * Nationwide copy of the latest city-limited query; it is replaced on each such call and left
     * unchanged when the search is already nationwide.
     */
    PoiSearch.Query wholeCountryquery;


    public GDSdkSearchPoiProxy() {
        super();
        // Coordinate type 0 is the same value GDUrlSearchPoiProxy sets; BDUrlSearchPoiProxy sets
        // 1.
        currentCoordType = 0;
        //隐私合规：检索前须告知并取得同意
        ServiceSettings.updatePrivacyShow(mContext, true, true);
        ServiceSettings.updatePrivacyAgree(mContext, true);
    }


    @Override
    public void searchByKeyword(final AIMapSearchParam param, final IAIMapSearchListener<AIMapPoi> listener) {
        //做一些容错处理
        paramFix(param);

        // The timeouts are set on the SDK-wide singleton before the PoiSearch is created, so this
        // search runs with them.
        ServiceSettings.getInstance().setConnectionTimeOut(TIME_OUT);
        ServiceSettings.getInstance().setSoTimeOut(TIME_OUT);

        // If parsePcd recognises the keyword and equalPcd says the whole keyword matches it, the
        // city filter is cleared so the search is nationwide; otherwise an empty param.city falls
        // back to the center's city name.
        AICityParser.PCD pcd = AICityParser.getInstance().parsePcd(param.keyword);
        String city = param.city;
        String keyword = param.keyword;
        if (pcd != null && AICityParser.getInstance().equalPcd(param.keyword, pcd)) {
            city = "";
            keyword = param.keyword;
        } else {
            if (TextUtils.isEmpty(city)) {
                city = param.center.cityName;
            }
        }

        AILog.d(TAG, "search param:" + param.toString());
        // The category is kept only when it is non-empty and optCategory accepts it; otherwise it
        // is blanked on the caller's param object before either query is built, so both queries
        // use the same value.
        if (!TextUtils.isEmpty(param.category) && AmapPoiCategoryHelper.getInstance().optCategory(param.category)) {
            AILog.d(TAG, "add AmapPoiCategoryHelper contains category:" + param.category);
        } else {
            AILog.d(TAG, "drop  AmapPoiCategoryHelper not contains category:" + param.category);
            param.category = "";
        }

        // An empty city, whether from the branch above or from an empty center city name, means
        // the first search is already nationwide, so no fallback query is prepared.
        if (TextUtils.isEmpty(city)) {
            isWholeCountry = true;
        } else {
            isWholeCountry = false;
        }
        if (!isWholeCountry) {
            if (wholeCountryquery != null) {
                wholeCountryquery = null;
            }
            // The fallback query copies the main query's keyword, category and page settings and
            // uses an empty city for the nationwide retry.
            wholeCountryquery = new PoiSearch.Query(keyword, param.category, "");
            wholeCountryquery.setPageSize(param.pageSize > 0 ? param.pageSize : PAGE_SIZE);
            wholeCountryquery.setPageNum(FIRST_INDEX);
        }
        final PoiSearch.Query fallbackQuery = isWholeCountry ? null : wholeCountryquery;
        // Example: keyword "4S店", city "X" and pageSize 0 give a query for page 0 with 20 results,
        // limited to X.
        PoiSearch.Query query = new PoiSearch.Query(keyword, param.category, city);
        query.setPageSize(param.pageSize > 0 ? param.pageSize : PAGE_SIZE);
        query.setPageNum(FIRST_INDEX); //FIXME 当前把偏移量默认为0，当有查询多页的需求时，后续再调用setPageNum方法

        PoiSearch poiSearch;
        try {
            // If the SDK refuses to create the search, the listener gets the exception's error
            // code through dealSearchResult and no search starts.
            poiSearch = new PoiSearch(mContext, query);
        } catch (AMapException e) {
            dealSearchResult(null, e.getErrorCode(), listener);
            return;
        }

        // The callback must be attached before searchPOIAsyn, because results arrive only through
        // it.
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {

            @Override
            public void onPoiSearched(PoiResult poiResult, int errCode) {
                //在当前城市未找到所搜关键字，应该搜索全国
                if (errCode == 1000) {
                    // Only a result with code 1000 and no POIs triggers the retry; error codes and
                    // non-empty results go straight to dealSearchResult.
                    if (poiResult.getPois() == null || poiResult.getPois().size() == 0) {
                        AILog.d(TAG, "no result and research again in the whole country");
                        // Each call keeps its own fallback query, so at most one fallback runs.
                        // Returning here means the listener sees only the fallback's result, not
                        // this empty one.
                        if (fallbackQuery != null) {
                            isWholeCountry = true;
                            researchWholeCountry(fallbackQuery, listener);
                            return;
                        }
                    }
                }
                dealSearchResult(poiResult, errCode, listener);
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int rCode) {

            }
        });
        poiSearch.searchPOIAsyn();
    }

    /**
     * Runs one nationwide search and passes whatever comes back to dealSearchResult without
     * retrying, so an empty nationwide result reaches the listener as 11001 "poi not found".
     */
    private void researchWholeCountry(PoiSearch.Query wholeCountryquery, final IAIMapSearchListener<AIMapPoi> mListener) {
        AILog.d(TAG, "researchWholeCountry");
        PoiSearch poiSearch;
        try {
            poiSearch = new PoiSearch(mContext, wholeCountryquery);
        } catch (AMapException e) {
            dealSearchResult(null, e.getErrorCode(), mListener);
            return;
        }
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int errCode) {
                dealSearchResult(poiResult, errCode, mListener);
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int rCode) {

            }
        });
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void searchNearby(final AIMapSearchParam param, final IAIMapSearchListener<AIMapPoi> listener) {
        //做一些容错处理
        paramFix(param);
        ServiceSettings.getInstance().setConnectionTimeOut(TIME_OUT);
        ServiceSettings.getInstance().setSoTimeOut(TIME_OUT);

        if (!TextUtils.isEmpty(param.category) && AmapPoiCategoryHelper.getInstance().optCategory(param.category)) {
            AILog.d(TAG, "add AmapPoiCategoryHelper contains category:" + param.category);
        } else {
            AILog.d(TAG, "drop  AmapPoiCategoryHelper not contains category:" + param.category);
            param.category = "";
        }
        // Unlike searchByKeyword, this search always uses the center's city name and has no
        // nationwide fallback; the circular bound set below narrows the area further.
        PoiSearch.Query query = new PoiSearch.Query(param.keyword, param.category, param.center.cityName);
        query.setPageSize(param.pageSize > 0 ? param.pageSize : PAGE_SIZE);
        query.setPageNum(FIRST_INDEX); //FIXME 当前把偏移量默认为0，当有查询多页的需求时，后续再调用setPageNum方法

        PoiSearch poiSearch;
        try {
            poiSearch = new PoiSearch(mContext, query);
        } catch (AMapException e) {
            dealSearchResult(null, e.getErrorCode(), listener);
            return;
        }

        // Limits results to a circle of param.radius around the center point; the bound is set
        // after construction and before the search starts.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(param.center.getLatitude(), param.center.getLongitude()), param.radius));

        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {

            @Override
            public void onPoiSearched(PoiResult poiResult, int errCode) {
                dealSearchResult(poiResult, errCode, listener);
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int rCode) {

            }
        });
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void queryRouteTmc(AIMapPoi start, AIMapPoi end, final IAIRouteTmcListener listener) {
        RouteSearch tmcRouteSearch;
        try {
            // If the RouteSearch cannot be constructed, the listener gets 11001 with no result,
            // the same code as a failed route.
            tmcRouteSearch = new RouteSearch(mContext);
        } catch (AMapException e) {
            if (listener != null) {
                listener.onRouteTmcRoute(11001, null);
            }
            return;
        }
        // Only the drive callback does any work, because only a drive route query is issued below.
        tmcRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errCode) {
                AILog.d(TAG, "errCode=" + errCode);
                // Success needs code 1000 and a non-null result, and then the listener gets 0 and
                // the converted result; every other case gets 11001 and null.
                if (errCode==1000&&driveRouteResult!=null){
                    AIRouteTmcResult result = covertTmcResult(driveRouteResult);
                    if (listener!=null){
                        listener.onRouteTmcRoute(0,result);
                    }
                }else {
                    if (listener!=null){
                        listener.onRouteTmcRoute(11001,null);
                    }
                }
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }
        });

        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                new LatLonPoint(start.getLatitude(), start.getLongitude()),
                new LatLonPoint(end.getLatitude(), end.getLongitude()));

        // Drive query from start to end with mode argument -1, no waypoints, no avoid polygons and
        // an empty avoid-road string.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, -1,
                null, null, "");
        tmcRouteSearch.calculateDriveRouteAsyn(query);
    }

    /**
     * Synchronized, so calls on the same proxy instance run one at a time; the listener always
     * receives a non-null list, which is empty except on success.
     */
    public synchronized void dealSearchResult(PoiResult poiResult, int errCode, IAIMapSearchListener<AIMapPoi> mListener) {
        List<AIMapPoi> l = new ArrayList<>();
        AILog.d(TAG, "dealSearchResult errorCode=" + errCode);
        // Result codes: 1000 with POIs gives 0 "success", 1000 with none gives 11001, 1802, 1804
        // and 1806 give 10000 "network abnormal", and any other code gives 10002.
        switch (errCode) {
            case 1000:
                if (poiResult.getPois() != null && poiResult.getPois().size() != 0) {
                    for (Iterator<PoiItem> it = poiResult.getPois().iterator(); it.hasNext(); ) {
                        PoiItem item = it.next();
                        AIMapPoi p = new AIMapPoi();

                        AILog.d(TAG, "item.getPoiId():" + item.getPoiId());
                        p.setPoiId(item.getPoiId());

                        AILog.d(TAG, "item.getTitle():" + item.getTitle());
                        p.setName(item.getTitle());

                        AILog.d(TAG, "item.getSnippet():" + item.getSnippet());
                        p.setAddress(item.getSnippet());

                        AILog.d(TAG, "item.getLatitude():" + item.getLatLonPoint().getLatitude());
                        p.setLatitude(item.getLatLonPoint().getLatitude());

                        AILog.d(TAG, "item.getLongitude():" + item.getLatLonPoint().getLongitude());
                        p.setLongitude(item.getLatLonPoint().getLongitude());

                        AILog.d(TAG, "item.getTel():" + item.getTel());
                        p.setPoiType(item.getTypeCode());

                        AILog.d(TAG, "item.getTypeCode():" + item.getTypeCode());

                        // Keeps only the text before the first ";" in the trimmed phone field, so
                        // "a;b" becomes "a", and then passes it through stringFilter.
                        if (item.getTel().trim().contains(";")) {
                            p.setTelephone(AINaviUtils.stringFilter(item.getTel().trim().substring(0, item.getTel().trim().indexOf(";"))));
                        } else {
                            p.setTelephone(AINaviUtils.stringFilter(item.getTel()));
                        }
                        // Latitude and longitude are already set on p, which calculateDistance
                        // needs in order to measure the distance.
                        AILog.d(TAG, "item.getCityName():" + item.getCityName());
                        p.setCityName(item.getCityName());

                        // 计算距离
                        p.setDistance(calculateDistance(p));
                        l.add(p);
                    }

                    if (null != mListener) {
                        mListener.onSearchResult(0, "success", l);
                    }
                } else {
                    if (null != mListener) {
                        mListener.onSearchResult(11001, "poi not found", l);
                    }
                }
                break;
            case 1802:
            case 1804:
            case 1806:
                if (null != mListener) {
                    mListener.onSearchResult(10000, "network abnormal", l);
                }
                break;
            default:
                if (null != mListener) {
                    mListener.onSearchResult(10002, " other err", l);
                }
                break;
        }

    }

    @Override
    public EAIPoiType getPoiType(String brand) {
        // Type codes 010101 and 010109 map to gas_station_sinopec, and 010102 and 010108 map to
        // gas_station_oetro_china; an empty or null brand, or any other code, gives unknown.
        if (!TextUtils.isEmpty(brand)){
            if ("010101".equals(brand) || "010109".equals(brand)) {
                return EAIPoiType.gas_station_sinopec;
            } else if ("010102".equals(brand) || "010108".equals(brand)) {
                return EAIPoiType.gas_station_oetro_china;
            }
        }
        return EAIPoiType.unknown;

    }

    /**
     * 与地图模块的相位匹配起来
     * AITmcStatus.Status.GOOD
     * AITmcStatus.Status.SLOW
     * AITmcStatus.Status.BAD
     * AITmcStatus.Status.UNKNOWN
     * @param status
     * @return
     */
    private AITmcStatus.Status parseTmcStatus(String status){
        // Status texts are compared exactly, so any other text, including null, becomes UNKNOWN.
        if (TextUtils.equals(status,"畅通")){
            return AITmcStatus.Status.GOOD;
        }else if (TextUtils.equals(status,"缓行")){
            return AITmcStatus.Status.SLOW;
        }else if (TextUtils.equals(status,"拥堵")){
            return AITmcStatus.Status.BAD;
        }else {
            return AITmcStatus.Status.UNKNOWN;
        }

    }

    /**
     * Only the first path is used, and its duration and distance are cast to int. Null steps and
     * null TMC entries are skipped. A step with no TMC list adds a single UNKNOWN segment whose
     * length is the step's distance. When there are no paths, the result is returned with no
     * time, length or TMC list set.
     */
    private AIRouteTmcResult covertTmcResult(DriveRouteResult driveRouteResult){
        AIRouteTmcResult aiRouteTmcResult = null;
        // A null input returns null; any other input returns a result object, even when it has no
        // paths.
        if (driveRouteResult!=null) {
            aiRouteTmcResult = new AIRouteTmcResult();
            List<AITmcStatus> aiTmc = new ArrayList<>();
            List<DrivePath> paths = driveRouteResult.getPaths();
            if (paths!=null&&paths.size()>0){
                DrivePath path =  paths.get(0);
                aiRouteTmcResult.setTotalTime((int) path.getDuration());
                aiRouteTmcResult.setTotalLength((int) path.getDistance());
                List<DriveStep> driveSteps = path.getSteps();
                AITmcStatus  tmcStatus;
                for (DriveStep driveStep:driveSteps){
                    if (driveStep!=null){
                        List<TMC> tmcs =  driveStep.getTMCs();
                        if (tmcs==null){
                            aiTmc.add(new AITmcStatus(AITmcStatus.Status.UNKNOWN, (int) driveStep.getDistance()));
                        }else {
                            // Example: a step whose TMC list holds "畅通" 200 and "拥堵" 100 adds
                            // GOOD/200 and then BAD/100, keeping each TMC's own distance in order.
                            for (TMC tmc:tmcs){
                                if (tmc!=null){
                                    tmcStatus = new AITmcStatus(parseTmcStatus(tmc.getStatus()),tmc.getDistance());
                                    aiTmc.add(tmcStatus);
                                }
                            }
                        }
                    }
                }
                aiRouteTmcResult.setLstOfTmcData(aiTmc);
            }
        }
        return aiRouteTmcResult;
    }

    /**
     * 关键字的简单处理
     *
     * @param param
     */
    private void paramFix(AIMapSearchParam param) {
        // Only exact matches are rewritten, and the change is made on the caller's param object;
        // for example, keyword "四S店" becomes "4S店", but "附近四S店" is left unchanged.
        if (param != null) {
            if (TextUtils.equals(param.keyword, "四S店")) {
                param.keyword = "4S店";
            }
            if (TextUtils.equals(param.category, "四S店")) {
                param.category = "4S店";
            }
        }
    }
}
