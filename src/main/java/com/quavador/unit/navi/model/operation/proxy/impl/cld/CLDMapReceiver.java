/*
 * Turns status broadcasts from the navigation app into stored state and model-manager callbacks.
 * Each CLDNAVI_STANDARD_BROADCAST_SEND intent is dispatched on its KEY_TYPE extra. A foreground or
 * background change updates both the AINaviOperation flag and NaviModelSpHelper. Navigation start
 * or end stores state 8 or -1. Map-engine events set map readiness. DoFunCLDProxy registers this
 * receiver and reads the stored values back.
 */
package com.quavador.unit.navi.model.operation.proxy.impl.cld;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quavador.lyra.ailog.AILog;
import com.quavador.unit.navi.model.AINaviModelManager;
import com.quavador.unit.navi.model.operation.AINaviOperation;
import com.quavador.unit.navi.model.utils.NaviModelSpHelper;

public class CLDMapReceiver extends BroadcastReceiver {

    private static final String TAG = "CLDMapReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("CLDNAVI_STANDARD_BROADCAST_SEND".equals(intent.getAction())) {
            // A missing KEY_TYPE yields -1, which matches no branch, so the broadcast is only
            // logged.
            int key_type = intent.getIntExtra("KEY_TYPE", -1);
            Bundle extras = intent.getExtras();

            AILog.d(TAG, "key_type :" + key_type);
            AILog.d(TAG, extras != null ? extras.toString() : "No extras !");

            if (key_type == 100402) { // 前后台状态变化监听
                // NAVI_HIDE defaults to false, so a broadcast without it is treated as the app
                // coming to the foreground.
                boolean naviIsHide = intent.getBooleanExtra("NAVI_HIDE", false);
                // 导航App是否在前台
                AINaviOperation.getInstance().setProxyAppRunForeground(!naviIsHide);
                // 导航App是否在前台
                NaviModelSpHelper.getInstance().setNaviForegroundState(!naviIsHide);

                Intent cbIntent = new Intent();
                if (!naviIsHide) {
                    cbIntent.setAction("ACTION_ON_NAVI_APP_FOREGROUND");
                } else {
                    cbIntent.setAction("ACTION_ON_NAVI_APP_BACKGROUND");
                }
                AINaviModelManager.getInstance().onMapIntentCallBack(cbIntent);
            } else if (key_type == 100702) { // 开始结束导航监听
                boolean naviIsStart = intent.getBooleanExtra("EXTRA_ROUTE", false);
                // DoFunCLDProxy.isInNavi returns true only for 8. Any other start flag, including
                // a missing EXTRA_ROUTE, stores -1.
                NaviModelSpHelper.getInstance().setNaviState(naviIsStart ? 8 : -1);

                Intent cbIntent = new Intent();
                if (naviIsStart) {
                    cbIntent.setAction("ACTION_ON_START_NAVI");
                } else {
                    cbIntent.setAction("ACTION_ON_END_NAVI");
                }
                AINaviModelManager.getInstance().onMapIntentCallBack(cbIntent);
            } else if (key_type == 10019) { // 地图引擎监听
                // EXTRA_STATE 1 marks the map as not ready and 2 marks it ready. Any other value,
                // including a missing extra (-1), leaves the stored flag unchanged.
                int naviState = intent.getIntExtra("EXTRA_STATE", -1);
                if (naviState == 1) {
                    NaviModelSpHelper.getInstance().setMapReady(false);
                } else if (naviState == 2) {
                    NaviModelSpHelper.getInstance().setMapReady(true);
                }
            }
        }
    }
}
