/*
 * Controls an external navigation app entirely through broadcasts rather than activity starts.
 * Starting navigation, exiting and launching each use their own broadcast action. Cancel and zoom
 * go through sendVoiceOrderMessage, which wraps a numeric order type and a string array into one
 * shared voice-order action.
 */
package com.quavador.unit.navi.model.operation.proxy.impl;

import android.content.Intent;
import android.os.Bundle;

import com.quavador.unit.navi.binder.bean.AIMapPoi;
import com.quavador.unit.navi.binder.bean.AIRoutePlanParam;
import com.quavador.unit.navi.binder.utils.AINaviUtils;
import com.quavador.unit.navi.model.operation.proxy.AbsMapOptProxy;

/**
 * description: CarelandProxy
 *
 */

public class CarelandProxy extends AbsMapOptProxy {
    private static final String TAG = "CarelandProxy";

    /**
     * These are the order codes written under VOICEORDER_ACTION_TYPE; each voice-order method
     * passes one of these three codes with the same parameter array {"1.0", ""}.
     */
    private static final int CLD_VOICE_ORDER_CANCEL = 20;
    private static final int CLD_VOICE_ORDER_MAPBIG = 26;
    private static final int CLD_VOICE_ORDER_MAPSMALL = 27;

    private final String VOICEORDER_ARRAY_PARAM = "VOICEORDER_ARRAY_PARAM";
    private final String ACTION_TYPE = "VOICEORDER_ACTION_TYPE";
    private final String ACTION = "CLD.NAVI.MSG.VOICEORDER";

    public CarelandProxy(int mapType) {
        super(mapType);
    }

    @Override
    public void startNavigation(AIRoutePlanParam<AIMapPoi> routePlanParam) {
        AIMapPoi bean = routePlanParam.destination;
        Intent intent = new Intent("android.NaviOne.CldStdTncReceiver");
        // The destination is packed into one CLDTNC string; for example, latitude 30.5, longitude
        // 114.3 and name Park give (TNC11,D30.5,114.3,Park).
        intent.putExtra("CLDTNC", "(TNC11,D" + bean.getLatitude() + "," + bean.getLongitude() + "," + bean.getName() + ")");
        AINaviUtils.sendBroadcast(intent);
    }

    @Override
    public void closeMap() {
        Intent intent = new Intent("android.NaviOne.AutoExitReceiver");
        AINaviUtils.sendBroadcast(intent);
    }


    /**
     * Sends exactly the same Start broadcast as openMap, so locating only brings the app up.
     */
    @Override
    public void locate() {
        Intent intent = new Intent("android.NaviOne.AutoStartReceiver");
        intent.putExtra("CMD", "Start");
        AINaviUtils.sendBroadcast(intent);
    }

    @Override
    public void openMap() {
        Intent intent = new Intent("android.NaviOne.AutoStartReceiver");
        intent.putExtra("CMD", "Start");
        AINaviUtils.sendBroadcast(intent);
    }

    @Override
    public void cancelNavigation() {
        int actiontype = CLD_VOICE_ORDER_CANCEL;
        String[] param = new String[]{"1.0", ""};
        sendVoiceOrderMessage(actiontype, param);
    }

    @Override
    public void zoomIn() {
        int actiontype = CLD_VOICE_ORDER_MAPBIG;
        String[] param = new String[]{"1.0", ""};
        sendVoiceOrderMessage(actiontype, param);
    }

    @Override
    public void zoomOut() {
        int actiontype = CLD_VOICE_ORDER_MAPSMALL;
        String[] param = new String[]{"1.0", ""};
        sendVoiceOrderMessage(actiontype, param);
    }

    /**
     * The empty override means route optimisation requests for this map do nothing and never reach
     * the inherited behaviour.
     */
    @Override
    public void optimizeRoute(String strategy) {

    }


    //以广播发送语音指令给凯立德地图
    private void sendVoiceOrderMessage(int actiontype, String[] param) {
        Bundle b = new Bundle();
        b.putInt(ACTION_TYPE, actiontype);
        // A null param just leaves the array extra out; the callers in this class always pass a
        // two-element array.
        if (param != null) {
            b.putStringArray(VOICEORDER_ARRAY_PARAM, param);
        }
        Intent intent = new Intent(ACTION);
        intent.putExtras(b);
        AINaviUtils.sendBroadcast(intent);
    }
}
