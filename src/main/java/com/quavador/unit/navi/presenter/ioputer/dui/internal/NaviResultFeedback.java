/*
 * Static helpers that pass navigation results and state to the speech engine. Each method logs its
 * arguments with AILog, then forwards them either to SpeechEngine's inputer (list and text widget
 * feedback, intent triggering) or to the dialog manager's status point (running app, common-site
 * reason). formatTextWidget and feedBackRoutePathSelectResult build one-key JSON payloads that go
 * out as text widget feedback.
 */
package com.quavador.unit.navi.presenter.ioputer.dui.internal;

import android.support.annotation.NonNull;

import com.quavador.lyra.ailog.AILog;
import com.quavador.speech.SpeechEngine;

import org.json.JSONException;
import org.json.JSONObject;

public class NaviResultFeedback {
    private static final String TAG = NaviResultFeedback.class.getSimpleName();

    public static void sendDuiListWidgetFeedback(String feedbackApi, String data) {
        AILog.d(TAG, "sendDuiListWidgetFeedback with: data = " + data + ", feedbackApi = " + feedbackApi);
        SpeechEngine.getInputer().feedbackCollections(feedbackApi, data);
    }

    /**
     * Same as the two-argument form, but extraData is passed through to feedbackCollections as a
     * third argument.
     */
    public static void sendDuiListWidgetFeedback(String feedbackApi, String data, String extraData) {
        AILog.d(TAG, "sendDuiListWidgetFeedback with: data = " + data + ", feedbackApi = " + feedbackApi + ", extraData= " + extraData);
        SpeechEngine.getInputer().feedbackCollections(feedbackApi, data, extraData);
    }

    public static void sendDuiTextWidgetFeedback(String feedbackApi, String data) {
        AILog.d(TAG, "sendDuiTextWidgetFeedback with: data = " + data + ", feedbackApi = " + feedbackApi);
        SpeechEngine.getInputer().feedbackText(feedbackApi, data);
    }

    /**
     * Wraps key and value in a one-key JSON object; for example, key "name" and value "home" send
     * {"name":"home"}. If formatting fails, null is sent as the payload.
     */
    public static void sendDuiTextWidgetFeedback(String feedbackApi,String key,String value){
        AILog.d(TAG, "sendDuiTextWidgetFeedback with: key = " + key+",value="+value + ", feedbackApi = " + feedbackApi);
        SpeechEngine.getInputer().feedbackText(feedbackApi, formatTextWidget(key,value));
    }
    /**
     * msg is set only after put and toString succeed, so a JSONException returns null. A null
     * value makes org.json drop the key, which gives "{}".
     */
    public static String formatTextWidget(String key,String value){
        String msg = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(key,value);
            msg = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msg;
    }

    public static void triggerIntent(@NonNull String skill, @NonNull String task, @NonNull String intent, String slots){
        AILog.d(TAG, "triggerIntent skill:"+skill+",task:"+task+",intent:"+intent+",slots:"+slots);
        SpeechEngine.getInputer().triggerIntent(skill, task, intent, slots);
    }

    public static void triggerIntent(@NonNull String skill, @NonNull String task, @NonNull String intent, String slots, int priority){
        AILog.d(TAG, "triggerIntent with: skill = " + skill + ", task = " + task + ", intent = " + intent + ", slots = " + slots +", priority = " + priority);
        SpeechEngine.getInputer().triggerIntent(skill, task, intent, slots, priority);
    }

    /**
     * For example, routesize 3 sends {"routesize":3} on OPT_API_ROUTE_PATH_SELECT. The send sits
     * inside the try, so a JSONException from put skips it.
     */
    public static void feedBackRoutePathSelectResult(int routesize){
        JSONObject feedJson = new JSONObject();
        try {
            feedJson.put("routesize", routesize);
            NaviResultFeedback.sendDuiTextWidgetFeedback(NaviProtocol.Operation.OPT_API_ROUTE_PATH_SELECT, feedJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds or removes the fixed app name "navi" on the status point: true on entering navigation,
     * false on leaving.
     */
    public static void naviStatus(boolean enter){ // 参数代表是否进入导航
        AILog.d(TAG, "naviStatus:"+enter);
        if (enter){
            SpeechEngine.getDialogManager().getStatusPoint().setRunningApp("navi");
        } else {
            SpeechEngine.getDialogManager().getStatusPoint().delRunningApp("navi");
        }
    }

    /**
     * Passes type unchanged to the status point; it is only logged here.
     */
    public static void commonsite4What(String type){
        AILog.d(TAG, "commonsite4What reason="+type);
        SpeechEngine.getDialogManager().getStatusPoint().setCommonsite4what(type);
    }
}
