/*
 * Wires a flight model, view and presenter unit together. init sorts the passed objects by type
 * and requires exactly one kind of each. It then gives the model and view to the presenter and
 * initializes the presenter, model and view in that order. A null, unrecognized or missing unit
 * fails with an IllegalArgumentException, since InvalidParameterException is a subclass of it.
 */
package com.quavador.unit.flight.binder;

import com.quavador.ubs.block.IBlock;
import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.flight.binder.ubsmodel.FlightModelUnit;
import com.quavador.unit.flight.binder.ubspresenter.FlightPresenterUnit;
import com.quavador.unit.flight.binder.ubsview.FlightViewUnit;

import java.security.InvalidParameterException;

public class FlightBlock implements IBlock {
    
    @Override
    public void init(LyraContext context, Object... objArray) throws IllegalArgumentException {
        if(objArray == null) throw new InvalidParameterException("objArray == null");
         
        FlightModelUnit model = null;
        FlightViewUnit view = null;
        FlightPresenterUnit presenter = null;
        // Argument order is free, and duplicates are not rejected: a later unit of a type replaces
        // an earlier one, so passing two models keeps the second.
        for(Object obj: objArray) {
            if(obj == null) throw new IllegalArgumentException("obj == null");

            if (obj instanceof FlightModelUnit) {
                model = (FlightModelUnit) obj;
            } else if (obj instanceof FlightViewUnit) {
                view = (FlightViewUnit) obj;
            } else if (obj instanceof FlightPresenterUnit) {
				presenter = (FlightPresenterUnit) obj;
            } else {
                throw new IllegalArgumentException("Not required unit-" + obj.getClass().getName());
            }
        }
        
        if(model == null || view == null || presenter == null) throw new InvalidParameterException("Incompleted parameters");

        // Both references are set before any init call runs.
        presenter.setIModel(model);
        presenter.setIView(view);
        
        presenter.init();
        model.init();
        view.init();
    }
}
