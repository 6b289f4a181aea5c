/*
 * Sends the text result of an alarm API back through the speech engine's inputer, logging the API
 * name and data before the call.
 */
package com.quavador.unit.alarm.presenter.ioputer.dui.internal;

import com.quavador.lyra.ailog.AILog;
import com.quavador.speech.SpeechEngine;

public class AlarmResultFeedback {
    private static String TAG = AlarmResultFeedback.class.getSimpleName();

    public static void  sendDuiTextWidgetFeedback(String feedbackApi,String data){
        AILog.d(TAG,"sendDuiTextWidgetFeedback with: data = "+ data+", feedbackApi = "+feedbackApi);
        SpeechEngine.getInputer().feedbackText(feedbackApi,data);
    }
}
