/*
 * Handles two dialogue commands shared by every adapter, using the presenter in mNaviIOPresenter,
 * which the subclass must set before any command arrives (NaviDefaultAdapter does this in init).
 * Traffic display either locates a parsed POI or shows a parsed traffic bean, depending on the
 * channel's map-traffic setting. A navigation jump either goes straight to the stored home or
 * company POI or triggers the route intent with the slots found in the message. Dialogue start and
 * end do nothing here, so a subclass overrides only what it needs.
 */
package com.quavador.unit.navi.presenter.ioputer.dui.internal.adapter;

import android.text.TextUtils;

import com.quavador.unit.navi.binder.bean.AIMapPoi;
import com.quavador.unit.navi.binder.channel.NaviMultiChannelVal;
import com.quavador.unit.navi.binder.protocol.EAICommonPoiType;
import com.quavador.unit.navi.binder.ubspresenter.INaviPresenter;
import com.quavador.unit.navi.presenter.ioputer.dui.internal.NaviJsonParser;
import com.quavador.unit.navi.presenter.ioputer.dui.internal.NaviProtocol;
import com.quavador.unit.navi.presenter.ioputer.dui.internal.NaviResultFeedback;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbsNaviIOAdapter implements INaviIOAdapter {
    private String TAG = AbsNaviIOAdapter.class.getSimpleName();
    /**
     * Presenter that every handler forwards to; the subclass sets it, for example
     * NaviDefaultAdapter.init.
     */
    protected INaviPresenter<AIMapPoi> mNaviIOPresenter;

    @Override
    public void onDialogStart(){

    }

    @Override
    public void onDialogEnd(){

    }

    @Override
    public void onCmdShowTraffic(String apiName, String apiMsgJson) {
        // With map traffic, the message's poi field holds a JSON object in string form, which is
        // parsed again into a POI. Otherwise the whole message is parsed as a traffic bean. A JSON
        // error skips the presenter call.
        if (NaviMultiChannelVal.isUseMapTraffic()) {
            try {
                JSONObject json = new JSONObject(apiMsgJson);
                String strPoi = json.optString("poi");
                mNaviIOPresenter.showPosTraffic(NaviJsonParser.parsePoiItem(new JSONObject(strPoi)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            mNaviIOPresenter.showTrafficView(NaviJsonParser.parseTrafficBean(apiMsgJson));
        }
    }

    @Override
    public void onCmdJumpNavi(String apiName, String apiMsgJson) {
        try {
            JSONObject json = new JSONObject(apiMsgJson);
            String content = json.optString("content", "");
            String addressType = json.optString("address_type", "");
            String endPoi = json.optString("poi", "");
            // An address type with no free text selects a stored place: the literal mapped to home
            // or company is used, and any other type does nothing. A non-empty content, even with
            // the same type, goes to the slot branch instead.
            if (!TextUtils.isEmpty(addressType) && TextUtils.isEmpty(content)) {
                if (addressType.equals("\u5bb6")) {
                    if (mNaviIOPresenter != null) {
                        mNaviIOPresenter.goCommonPoi(EAICommonPoiType.home);
                    }
                } else if (addressType.equals("\u516c\u53f8")) {
                    if (mNaviIOPresenter != null) {
                        mNaviIOPresenter.goCommonPoi(EAICommonPoiType.company);
                    }
                }
            } else {
                // Only non-empty fields become slots, and address_type is renamed addressType;
                // e.g. content "abc" plus poi "X" yields {"content":"abc","poi":"X"} for the route
                // intent.
                JSONObject slots = new JSONObject();
                if (!TextUtils.isEmpty(content)) {
                    slots.put("content", content);
                }
                if (!TextUtils.isEmpty(addressType)) {
                    slots.put("addressType", addressType);
                }
                if (!TextUtils.isEmpty(endPoi)) {
                    slots.put("poi", endPoi);
                }
                NaviResultFeedback.triggerIntent(
                        NaviProtocol.TriggerOperation.NAME_SKILL_NAVI,
                        NaviProtocol.TriggerOperation.NAME_TASK_ROUTE,
                        NaviProtocol.TriggerOperation.NAME_INTENT_ROUTE_INTENT,
                        slots.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
