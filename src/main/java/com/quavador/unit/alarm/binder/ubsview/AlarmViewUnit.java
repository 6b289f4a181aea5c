/*
 * Abstract alarm view base: a BaseUnit that implements IAlarmView and only forwards its context.
 */
package com.quavador.unit.alarm.binder.ubsview;

import com.quavador.ubs.block.BaseUnit;
import com.quavador.ubs.content.LyraContext;

public abstract class AlarmViewUnit extends BaseUnit implements IAlarmView {

    public AlarmViewUnit(LyraContext context) {
        super(context);
    }
}
