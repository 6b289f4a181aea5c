/*
 * Abstract alarm model base: a BaseUnit that implements IAlarmModel and only forwards its context.
 */
package com.quavador.unit.alarm.binder.ubsmodel;

import com.quavador.ubs.block.BaseUnit;
import com.quavador.ubs.content.LyraContext;

public abstract class AlarmModelUnit extends BaseUnit implements IAlarmModel {

    public AlarmModelUnit(LyraContext context) {
        super(context);
    }
}
