/*
 * Lazily created singleton that turns alarm beans into system alarm broadcasts and routes fired
 * alarms back to the presenter. addTask builds a PendingIntent aimed at AIAlarmReceiver; when it
 * fires, the receiver calls actionTask, which forwards the utc to the presenter given to
 * setPresenter. setPresenter must have run before any alarm fires, or actionTask throws on the
 * null presenter.
 */
package com.quavador.unit.alarm.presenter.internal;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.quavador.lyra.ailog.AILog;
import com.quavador.unit.alarm.binder.bean.AIAlarmBean;
import com.quavador.unit.alarm.binder.ubspresenter.IAlarmPresenter;
import com.quavador.util.Utils;

/**
 * @describe 定时服务入口单例，用于添加定时任务，响应定时任务
 */
public class AIAlarmTaskDispatcher implements IAlarmTaskDispatcher{
    private String TAG = AIAlarmTaskDispatcher.class.getSimpleName();
    private IAlarmPresenter  presenter ;

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialisation ensures only one is made.
     */
    private static final class AIAlarmTaskDispacherHolder{
        public  static AIAlarmTaskDispatcher instance = new AIAlarmTaskDispatcher() ;
    }

    private AIAlarmTaskDispatcher(){
    }

    @Override
    public IAlarmTaskDispatcher setPresenter(IAlarmPresenter presenter) {
        this.presenter = presenter ;
        return this ;
    }

    @Override
    public void actionTask(long utc) {
        presenter.showAlarmNotify(utc);
    }

    @Override
    public void addTask(AIAlarmBean alarmBean){
        AILog.d(TAG,"addTask ");
        Intent intent = new Intent(Utils.getContext(), AIAlarmReceiver.class);
        intent.setAction(AIAlarmReceiver.ACTION);
        intent.putExtra("utc",alarmBean.utc);
        // The request code is utc cast to int and the flag is FLAG_UPDATE_CURRENT, so two alarms
        // with the same utc resolve to one PendingIntent and one system alarm, the later call
        // replacing the earlier.
        PendingIntent pi = PendingIntent.getBroadcast(Utils.getContext(), (int)alarmBean.utc, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Type 0 in the set call is RTC_WAKEUP, a wall-clock trigger that wakes the device; a utc
        // of 1000 seconds becomes 1000000 ms.
        AlarmManager alarmManager = (AlarmManager) Utils.getContext().getSystemService(Context.ALARM_SERVICE);
        // utc is in seconds, AlarmManager expects milliseconds
        alarmManager.set(0,alarmBean.utc*1000L,pi);
    }

    public static AIAlarmTaskDispatcher getInstance(){
        return AIAlarmTaskDispacherHolder.instance ;
    }
}
