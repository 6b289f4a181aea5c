/*
 * Alarm model that hands every storage call to the process-wide AIAlarmDataBase singleton and
 * keeps no state of its own. Because init does nothing, the database is first opened by whichever
 * insert or query runs first.
 */
package com.quavador.unit.alarm.model;

import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.alarm.binder.bean.AIAlarmBean;
import com.quavador.unit.alarm.binder.ubsmodel.AlarmModelUnit;
import com.quavador.unit.alarm.model.db.AIAlarmDataBase;

import java.util.List;

public class AIAlarmModel extends AlarmModelUnit {
    public AIAlarmModel(LyraContext context) {
        super(context);
    }

    @Override
    public void init() {

    }

    @Override
    public void insertAlarmBean(AIAlarmBean bean) {
        AIAlarmDataBase.getInstance().insertAlarmBean(bean);
    }

    @Override
    public List<AIAlarmBean> queryAlarmBeanByUtc(long startUtc, long endUtc) {
        // Passes through null rather than an empty list when nothing matches.
        return AIAlarmDataBase.getInstance().queryAlarmBeanByUtc(startUtc, endUtc);
    }

    @Override
    public List<AIAlarmBean> queryAllAlarm() {
        return AIAlarmDataBase.getInstance().queryAllAlarm();
    }
}
