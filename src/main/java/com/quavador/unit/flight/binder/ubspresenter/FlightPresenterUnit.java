/*
 * Abstract flight presenter base that hands its context to BaseUnit and requires subclasses to
 * accept a model and a view, which they then use to serve the IFlightPresenter calls.
 */
package com.quavador.unit.flight.binder.ubspresenter;

import com.quavador.ubs.block.BaseUnit;
import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.flight.binder.ubsmodel.FlightModelUnit;
import com.quavador.unit.flight.binder.ubsview.FlightViewUnit;

/**
 * 设置view，model，outputer
 */

public abstract class FlightPresenterUnit extends BaseUnit implements IFlightPresenter {
    public FlightPresenterUnit(LyraContext context) {
        super(context);
    }

    public abstract void setIModel(FlightModelUnit flightModelUnit);

    public abstract void setIView(FlightViewUnit flightViewUnit);
}
