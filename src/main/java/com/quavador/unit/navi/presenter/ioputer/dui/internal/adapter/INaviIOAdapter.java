/*
 * Contract for dialogue-to-navigation adapters: init supplies the presenter first, onDialogStart
 * and onDialogEnd bracket a dialogue, and each other method receives an API name plus its JSON
 * message.
 */
package com.quavador.unit.navi.presenter.ioputer.dui.internal.adapter;

import com.quavador.unit.navi.binder.ubspresenter.INaviPresenter;

public interface INaviIOAdapter {
    void init(INaviPresenter naviPresenter);
    void onDialogStart();
    void onDialogEnd();
    void onApiSearchPoi(String apiName, String apiMsgJson);
    void onApiSearchCommonPoi(String apiName, String apiMsgJson);
    void onApiDestModify(String apiName, String apiMsgJson);
    void onApiSearchTrafficPoi(String apiName, String apiMsgJson);
    void onCmdShowTraffic(String apiName, String apiMsgJson);
    void onCmdJumpNavi(String apiName, String apiMsgJson);
}
