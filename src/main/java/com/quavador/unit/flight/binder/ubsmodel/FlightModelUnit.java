/*
 * Abstract flight model base that passes its context to BaseUnit and leaves init from IFlightModel
 * to subclasses.
 */
package com.quavador.unit.flight.binder.ubsmodel;

import com.quavador.ubs.block.BaseUnit;
import com.quavador.ubs.content.LyraContext;

/**
 * 获取数据，处理数据
 */

public abstract class FlightModelUnit extends BaseUnit implements IFlightModel {
    public FlightModelUnit(LyraContext context) {
        super(context);
    }
}
