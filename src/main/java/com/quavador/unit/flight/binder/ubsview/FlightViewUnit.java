/*
 * Abstract flight view base that passes its context to BaseUnit; subclasses implement the
 * IFlightView display and paging calls.
 */
package com.quavador.unit.flight.binder.ubsview;

import com.quavador.ubs.block.BaseUnit;
import com.quavador.ubs.content.LyraContext;

/**
 * 通过ubspresenter获取数据
 */

public abstract class FlightViewUnit extends BaseUnit implements IFlightView {
    public FlightViewUnit(LyraContext context) {
        super(context);
    }

}
