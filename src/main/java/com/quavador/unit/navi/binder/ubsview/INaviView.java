/*
 * Declares the display side of the navigation unit. It pairs show and dismiss calls for
 * notifications, guides, tips and the park recommendation view, and adds callbacks such as
 * onListDataUpdate and onQueryNaviReportKeyResult that hand over data to draw. T is the point type
 * the model and presenter share, used in search results, the route destination and the go-to-point
 * traffic view.
 */
package com.quavador.unit.navi.binder.ubsview;

import com.quavador.uiintegrate.uicontract.navi.bean.NaviNotification;
import com.quavador.unit.navi.binder.bean.AITrafficBean;
import com.quavador.unit.navi.binder.protocol.EAICommonPoiType;
import com.quavador.unit.navi.binder.protocol.INaviModule;

import java.util.List;

public interface INaviView<T> extends INaviModule {

    public void dealRouteCodeDownTask(String proxyMapPkgName);

    public void showGroupBuyView(String message);

    public void showSearchResult(int searchType, List<T> list);

    public void showRouteDestView(T t);

    public void showTrafficView(AITrafficBean aiTrafficBean);

    public void jumpNaviIni();

    public void showDriveTrack(String poitype);

    public void removePromptItem();

    public void addPromptItem();

    public void onQueryNaviReportKeyResult(String reportKey);

    public void showLoadView(String message, int messageType);


    public void onListDataUpdate(int poiSelectIndex, List<T> t);

    public void showRoutePathSelectGuide(int routePath);

    public void showCommonSiteGuide(EAICommonPoiType commonPoiType, String address);

    /**
     * Dismissal takes only an int id, not the NaviNotification object given to
     * showNaviNotification.
     */
    public void dismissNaviNotification(int id);

    public void showNaviNotification(NaviNotification naviNotification);

    public void showStartedNaviGuideTips(List<String> tips, String iconurl);

    public void dismissParkRecommendView();

    public void dismissStartedNaviGuideTips();

    public void showGotoPointTrafficView(T t);

    public void dismissRoutePathSelectGuide();


}
