package com.quavador.uiintegrate.uicontract.navi;

/**
 * 导航界面（UI 应用）注册到 "ui.navi" 的客户端：搜索结果、路线、路况、导航提示等界面；复杂数据以 JSON 字符串传递
 */
interface AiNaviUIClientInterface {
    void jumpNaviIni();
    void showLoadView(String operate);
    void showSearchResultView(String searchResult);
    void onListDataUpdate(String searchResult);
    void showRouteDestView(String poi);
    void showRoutePathSelectGuide(int strategy);
    void dismissRoutePathSelectGuide();
    void dealRouteCodeDownTask(String operate);
    void showTrafficView(String roadCondition);
    void showGotoPointTrafficView(String poi);
    void showCommonSiteGuide(String commonPoiType, String address);
    void showNaviNotification(String naviNotification);
    void dismissNaviNotification(int notificationType);
    void addPromptItem();
    void removePromptItem();
    void dismissParkRecommendView();
    void showStartedNaviGuideTips(in List<String> tips, String data);
    void dismissStartedNaviGuideTips();
    void showDriveTrack(String method);
    void onQueryNaviReportKeyResult(String status);
    void showGroupBuyView(String groupBuyData);
}
