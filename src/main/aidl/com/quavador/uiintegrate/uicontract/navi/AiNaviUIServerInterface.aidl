package com.quavador.uiintegrate.uicontract.navi;

/**
 * 导航单元提供给界面的服务（accessor "ui.navi"）：注册界面，回传列表选择、翻页、提示选择等操作
 */
interface AiNaviUIServerInterface {
    void registerView(String moduleName, String packageName, AiNaviUIClientInterface ui);
    void unRegisterView(String moduleName, String packageName, AiNaviUIClientInterface ui);
    void onListItemSelected(int index, String data);
    void onListPageChanged(int curPageIndex);
    void routePathConfirm();
    void onGlobalExit(boolean toJumpNaviIni);
    void cancelRoute();
    void jumpNaviIni(boolean isForceJump, boolean isJumpNaviIndex);
    void onNaviNotificationSelect(String selection);
    void setRoutePlanStrategyOrMapMode(String strategyOrMode);
    void onQueryNaviReportKey(String key);
}
