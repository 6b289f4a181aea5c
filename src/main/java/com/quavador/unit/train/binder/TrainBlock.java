/*
 * Builds one train screen from its three parts. init sorts each varargs element into a model, view
 * or presenter slot by its type, then hands the model and view to the presenter and starts all
 * three. The presenter's init runs first and binds the shared voice outputer to it; then the model
 * and the view are initialised.
 */
package com.quavador.unit.train.binder;

import com.quavador.ubs.block.IBlock;
import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.train.binder.ubsmodel.TrainModelUnit;
import com.quavador.unit.train.binder.ubspresenter.TrainPresenterUnit;
import com.quavador.unit.train.binder.ubsview.TrainViewUnit;

import java.security.InvalidParameterException;

public class TrainBlock implements IBlock {
    @Override
    public void init(LyraContext lyraContext, Object... objs) throws
            IllegalArgumentException {

        // A null array and a missing part both throw InvalidParameterException, which extends
        // IllegalArgumentException, so callers can catch one type.
        if (objs == null) {
            throw new InvalidParameterException("objArray == null");
        } else {
            TrainModelUnit trainModelUnit = null;
            TrainViewUnit trainViewUnit = null;
            TrainPresenterUnit trainPresenterUnit = null;
            for (Object obj : objs) {
                if (obj == null) {
                    throw new IllegalArgumentException("obj == null");
                } else {
                    // If a kind appears twice, the later object replaces the earlier one; an
                    // object of any other type is rejected.
                    if (obj instanceof TrainModelUnit) {
                        trainModelUnit = (TrainModelUnit) obj;
                    } else if (obj instanceof TrainViewUnit) {
                        trainViewUnit = (TrainViewUnit) obj;
                    } else if (obj instanceof TrainPresenterUnit) {
                        trainPresenterUnit = (TrainPresenterUnit) obj;
                    } else {
                        throw new IllegalArgumentException("Not required unit-" + obj.getClass()
                                .getName());
                    }
                }
            }
            // Both setters run before any init, so the presenter holds its model and view before
            // the outputer can call back into it.
            if (trainModelUnit != null && trainViewUnit != null && trainPresenterUnit != null) {
                trainPresenterUnit.setIModel(trainModelUnit);
                trainPresenterUnit.setIView(trainViewUnit);

                trainPresenterUnit.init();
                trainModelUnit.init();
                trainViewUnit.init();
            } else {
                throw new InvalidParameterException("Incompleted parameters");
            }
        }

    }
}
