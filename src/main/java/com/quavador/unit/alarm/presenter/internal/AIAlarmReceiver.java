/*
 * Receives the broadcasts that AIAlarmTaskDispatcher schedules and, for the alarm action, hands
 * the carried utc back to the dispatcher, which asks the presenter to show the notification.
 */
package com.quavador.unit.alarm.presenter.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavador.lyra.ailog.AILog;

public class AIAlarmReceiver extends BroadcastReceiver {
    private String TAG = AIAlarmReceiver.class.getSimpleName();
    public static final String ACTION = "com.quavador.action.alarm" ;

    @Override
    public void onReceive(Context context, Intent intent) {
        AILog.d(TAG,"AIAlarmReceiver onReceive");
        // Other actions are only logged; a missing "utc" extra reads as 0 and is still dispatched.
        if(ACTION.equals(intent.getAction())){
            long utc = intent.getLongExtra("utc",0);
            AILog.d(TAG,"utc="+utc);
            AIAlarmTaskDispatcher.getInstance().actionTask(utc) ;
        }
    }

}
