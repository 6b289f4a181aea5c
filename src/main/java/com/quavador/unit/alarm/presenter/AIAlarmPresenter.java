/*
 * Wires an alarm model, an alarm view and the scheduling dispatcher together. init registers this
 * presenter with the DuiAlarmIOputer singleton and the AIAlarmTaskDispatcher singleton, so fired
 * alarms and protocol input come back here. setIModel and setIView must run before any query or
 * notification, since those methods dereference the stored fields without checks. Queries run on
 * the calling thread, while every call into the view is posted to the main looper.
 */
package com.quavador.unit.alarm.presenter;

import android.os.Handler;
import android.os.Looper;

import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.alarm.binder.bean.AIAlarmBean;
import com.quavador.unit.alarm.binder.ubsmodel.AlarmModelUnit;
import com.quavador.unit.alarm.binder.ubspresenter.AlarmPresenterUnit;
import com.quavador.unit.alarm.binder.ubsview.AlarmViewUnit;
import com.quavador.unit.alarm.presenter.internal.AIAlarmTaskDispatcher;
import com.quavador.unit.alarm.presenter.ioputer.dui.DuiAlarmIOputer;

import java.util.List;

/**
 * @describe presenter层，负责将响应行为映射到真实引擎调用
 */
public class AIAlarmPresenter extends AlarmPresenterUnit{
    private String TAG = AIAlarmPresenter.class.getSimpleName();
    /**
     * Bound to the main looper so view updates run on the UI thread, whichever thread the call
     * arrives on.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());

    AlarmModelUnit alarmModel;
    AlarmViewUnit  alarmView;

    public AIAlarmPresenter(LyraContext lyraContext) {
        super(lyraContext);
    }

    @Override
    public void init() {
        DuiAlarmIOputer.getInstance()
                .setPresenter(this)
                .initialize();
        AIAlarmTaskDispatcher.getInstance().setPresenter(this) ;
    }

    @Override
    public void setIModel(AlarmModelUnit iModel) {
        this.alarmModel = iModel ;
    }

    @Override
    public void setIView(AlarmViewUnit iView) {
        this.alarmView = iView ;
    }

    @Override
    public List<AIAlarmBean> queryAlarmBeanByUtc(long utcBegin, long utcEnd) {
        return alarmModel.queryAlarmBeanByUtc(utcBegin,utcEnd) ;
    }

    @Override
    public List<AIAlarmBean> queryAllAlarm() {
        return alarmModel.queryAllAlarm() ;
    }

    @Override
    public void showQueryAlarmList(final List<AIAlarmBean> lstOfAlarmBean) {
        // The list is captured as is and read by the view later, after this method has returned.
        mHandler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        alarmView.showQueryAlarmList(lstOfAlarmBean);
                    }
                }
        );
    }

    @Override
    public void showAlarmNotify(long utc) {
        // A range whose begin and end are both utc selects the alarms due at that moment; the
        // model query runs on the caller's thread and only the view call is posted.
        final List<AIAlarmBean> lstOfBeans =  alarmModel.queryAlarmBeanByUtc(utc,utc);
        mHandler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        alarmView.showAlarmNotify(lstOfBeans);
                    }
                }
        );
    }

    @Override
    public void addAlarmItem(AIAlarmBean alarmBean) {
        // The system alarm is set before the bean is stored, using only the bean's utc, so the
        // receiver later finds the stored beans by that same utc.
        AIAlarmTaskDispatcher.getInstance().addTask(alarmBean);
        alarmModel.insertAlarmBean(alarmBean) ;
    }
}
