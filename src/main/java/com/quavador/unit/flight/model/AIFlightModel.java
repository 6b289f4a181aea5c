/*
 * Concrete flight model that only forwards its context; it has no fields and its init does
 * nothing.
 */
package com.quavador.unit.flight.model;

import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.flight.binder.ubsmodel.FlightModelUnit;

/**
 * AIFlightModel
 */

public class AIFlightModel extends FlightModelUnit {

    public AIFlightModel(LyraContext context) {
        super(context);
    }

    @Override
    public void init() {
    }
}
