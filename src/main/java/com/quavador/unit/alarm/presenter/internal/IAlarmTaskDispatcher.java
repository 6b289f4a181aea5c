/*
 * Contract for scheduling alarm beans and delivering fired alarms, identified by utc, to a
 * presenter; setPresenter returns the dispatcher so calls can be chained.
 */
package com.quavador.unit.alarm.presenter.internal;

import com.quavador.unit.alarm.binder.bean.AIAlarmBean;
import com.quavador.unit.alarm.binder.ubspresenter.IAlarmPresenter;

/**
 * @Description:  java响应定时服务，触发回调
 */
public interface IAlarmTaskDispatcher {
    public IAlarmTaskDispatcher setPresenter(final IAlarmPresenter presenter) ;

    public void  actionTask(long utc) ;

    public void addTask(AIAlarmBean alarmBean) ;

}
