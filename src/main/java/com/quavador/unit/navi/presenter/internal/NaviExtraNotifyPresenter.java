/*
 * Adds a destination-weather announcement to navigation: a voice intent asks for the weather at a
 * "lon,lat;lon,lat" pair while the proxy app is muted. It is reached two ways. onPreToNavi
 * captures the current position and the destination, then main-thread handler runnables fire the
 * query after two seconds and lift the mute after fifteen. onExtraNotify instead queries from the
 * route's start and end once the remaining time is within two hours. Both paths set
 * hasQueryWeather, which blocks later onExtraNotify queries until onQueryWeather(false) clears it,
 * and onQueryWeatherEnd ends the mute early.
 */
package com.quavador.unit.navi.presenter.internal;

import android.os.Handler;
import android.os.Looper;

import com.quavador.ailocation.AILocation;
import com.quavador.lyra.ailog.AILog;
import com.quavador.speech.SpeechEngine;
import com.quavador.uiintegrate.uicontract.navi.adapter.NaviBeanAdapterHolder;
import com.quavador.uiintegrate.uicontract.navi.bean.LatLng;
import com.quavador.unit.navi.binder.bean.AIMapLocationInfo;
import com.quavador.unit.navi.binder.bean.AIMapPoi;
import com.quavador.unit.navi.binder.bean.AINaviInfo;
import com.quavador.unit.navi.binder.channel.NaviMultiChannelVal;
import com.quavador.unit.navi.binder.utils.AINaviUtils;
import com.quavador.unit.navi.presenter.internal.wakeup.NaviWakeupManager;
import com.quavador.unit.navi.presenter.ioputer.dui.internal.NaviProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: 导航相关的额外附加播报的强问通知
 */
public class NaviExtraNotifyPresenter extends BaseInternalPresenter<AIMapPoi> {

    private String TAG = NaviExtraNotifyPresenter.class.getSimpleName();
    /**
     * Written by onPreToNavi and read by the delayed trigger runnable, which then empties it so
     * each position is used once.
     */
    private String strQueryPos;     // 格式为fromLon,fromLat;toLon,tolat

    // 是否有在目的地发起天气查询
    boolean hasQueryWeather = false;

    /**
     * Runs once through the holder below; registering lets the manager hand over its model and
     * view through init, after this instance's field initializers have run.
     */
    private NaviExtraNotifyPresenter() {
        NaviInternalPresenterManager.getInstance().register(this);
    }

    public void onExtraNotify(int type) {
        // 通知类型
        switch (type) {
            case ExtraNotifyType.QUERY_WEATHER:
                // 检查渠道开关
                if (!NaviMultiChannelVal.isUseExtraDestWeather()) {
                    return;
                }
                // Allows one weather query per flag cycle; the flag is set here or by the delayed
                // trigger runnable.
                if (hasQueryWeather) {
                    return;
                }
                // 剩余时间两小时内才做目的地天气附属播报
                AINaviInfo naviInfo = iNaviModel.getNaviInfo();
                // routeRemainTime is compared with 7200 (two hours in seconds): a value of 7201
                // marks the query as done without asking, so this path gives no announcement for
                // the trip; a null info is treated the same way.
                if (naviInfo == null || naviInfo.routeRemainTime > 2 * 60 * 60) {
                    AILog.d(TAG, "naviInfo is null or time lest 2h!");
                    onQueryWeather(true);
                    return;
                }
                AIMapPoi startPoi = iNaviModel.getNaviStartPoi();
                AIMapPoi endPoi = iNaviModel.getNaviDestination();
                // Missing endpoints return before the flag is set, so a later notify can try
                // again.
                if (startPoi == null || endPoi == null) {
                    AILog.d(TAG, "startPoi is null or endPoi is null!");
                    return;
                }
                // Local string, e.g. start 116.3,39.9 and end 121.4,31.2 give
                // "116.3,39.9;121.4,31.2"; the pending field used by onPreToNavi is left as it is.
                String strQueryPos = startPoi.getLongitude() + "," + startPoi.getLatitude() + ";" + endPoi.getLongitude() + "," + endPoi.getLatitude();
                triggerWeather(strQueryPos);
                onQueryWeather(true);
                break;
        }
    }

    public void onPreToNavi(AIMapPoi dest) {
        // 检查渠道开关
        if (!NaviMultiChannelVal.isUseExtraDestWeather()) {
            return;
        }
        // Cleared first so an early return below leaves no stale position for a trigger runnable
        // that is still pending.
        strQueryPos = "";
        AILog.d(TAG, "onPreToNavi deal ExtraDestWeather flow!");
        if (dest == null) {
            AILog.w(TAG, "dest is null! return!");
            return;
        }
        AIMapLocationInfo locationInfo = AINaviUtils.getLocation();
        if (locationInfo == null) {
            AILog.w(TAG, "locationInfo is null! return!");
            return;
        }
        strQueryPos = locationInfo.getLongitude() + "," + locationInfo.getLatitude() + ";" + dest.getLongitude() + "," + dest.getLatitude();
        AILog.d(TAG, "onPreToNavi set strQueryPos=" + strQueryPos);
        // 静音，延时触发天气查询并延时恢复静音
        if (iNaviModel != null) {
            iNaviModel.muteProxyApp(true);
        }
        // Removing before posting restarts both timers on repeated calls instead of stacking runs;
        // the delays are seconds converted to milliseconds, 2000 ms and 15000 ms.
        mHandler.removeCallbacks(mTriggerWeatherRunnable);
        mHandler.postDelayed(mTriggerWeatherRunnable, mTriggerWeatherDelay * 1000);
        mHandler.removeCallbacks(mRecoverMuteRunnable);
        mHandler.postDelayed(mRecoverMuteRunnable, mRecoverMuteDelay * 1000);
    }

    public void onQueryWeatherEnd(){
        AILog.d(TAG, "onQueryWeatherEnd");
        // Called when the weather flow finishes: it unmutes now and cancels the 15 s fallback so
        // that it cannot fire later.
        if (iNaviModel != null) {
            iNaviModel.muteProxyApp(false);
        }
        mHandler.removeCallbacks(mRecoverMuteRunnable);
    }

    public void triggerWeather(String strQueryPos) {
        JSONObject slots = new JSONObject();
        try {
            slots.put("queryPos", strQueryPos);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 查询天气前静音
        if (iNaviModel != null) {
            // The mute is not lifted here; onQueryWeatherEnd or the recover runnable does that.
            iNaviModel.muteProxyApp(true);
        }
        // Sends the weather intent with the slots JSON, e.g. {"queryPos":"116.3,39.9;121.4,31.2"}.
        SpeechEngine.getInputer().triggerIntent(
                NaviProtocol.TriggerOperation.NAME_SKILL_NAVI,
                NaviProtocol.TriggerOperation.NAME_TASK_EXTRA_NOTIFY,
                NaviProtocol.TriggerOperation.NAME_INTENT_WEATHER_NOTIFY,
                slots.toString(),
                500);
    }


    public void onQueryWeather(boolean bSet) {
        AILog.d(TAG, "onQueryWeather set=" + bSet);
        hasQueryWeather = bSet;
    }

    /**
     * 开始导航提醒，UI显示唤醒词
     */
    public void onShowStartedNaviTips() {
        if (iNaviView != null) {
            LatLng latLng = new LatLng();
            // Reads the current fix once for each coordinate; the serialized LatLng JSON goes to
            // the view together with the in-navigation wake-up words.
            latLng.setLatitude(AILocation.getInstance().getLocation().getLatitude());
            latLng.setLongitude(AILocation.getInstance().getLocation().getLongitude());
            try {
                iNaviView.showStartedNaviGuideTips(NaviWakeupManager.getInstance().getNaviIngWakeUpWords(),
                        NaviBeanAdapterHolder.getLatLngAdapter().serialize(latLng).toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static NaviExtraNotifyPresenter getInstance() {
        return NaviExtraNotifyPresenterHolder.instance;
    }

    /**
     * Holder idiom: the instance, and with it the registration, is created on the first
     * getInstance call.
     */
    private static final class NaviExtraNotifyPresenterHolder {
        public static NaviExtraNotifyPresenter instance = new NaviExtraNotifyPresenter();
    }

    public static class ExtraNotifyType {
        // 查询目的地天气
        public static final int QUERY_WEATHER = 1001;
    }

    /**
     * Bound to the main looper, so both runnables below run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Both delays are in seconds and are multiplied by 1000 when posted.
     */
    private int mRecoverMuteDelay = 15;
    private int mTriggerWeatherDelay = 2;

    private Runnable mRecoverMuteRunnable = new Runnable() {
        @Override
        public void run() {
            AILog.d(TAG, "mRecoverMuteRunnable run!");
            if (iNaviModel != null) {
                iNaviModel.muteProxyApp(false);
            }
        }
    };

    private Runnable mTriggerWeatherRunnable = new Runnable() {
        @Override
        public void run() {
            AILog.d(TAG, "mTriggerWeatherRunnable run!strQueryPos=" + strQueryPos);
            // Sets the flag after triggering so onExtraNotify will not query again, and clears the
            // position so it is used once.
            triggerWeather(strQueryPos);
            onQueryWeather(true);
            strQueryPos = "";
        }
    };
}
