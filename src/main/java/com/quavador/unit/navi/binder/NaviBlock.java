/*
 * Assembles the navigation unit from a model, a view and a presenter passed in as varargs. It
 * checks that exactly these kinds of objects are given, links each of them to the others, and then
 * initializes them in a fixed order: presenter, then model, then view.
 */
package com.quavador.unit.navi.binder;

import com.quavador.ubs.block.IBlock;
import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.navi.binder.ubsmodel.NaviModelUnit;
import com.quavador.unit.navi.binder.ubspresenter.NaviPresenterUnit;
import com.quavador.unit.navi.binder.ubsview.NaviViewUnit;

import java.security.InvalidParameterException;

public class NaviBlock implements IBlock {

    private static final String TAG = "NaviBlock";

    @Override
    public void init(LyraContext lyraContext, Object... objects) throws IllegalArgumentException {
        if (objects == null) {
            throw new InvalidParameterException("objArray == null");
        }

        NaviModelUnit naviModelUnit = null;
        NaviViewUnit naviViewUnit = null;
        NaviPresenterUnit naviPresenterUnit = null;

        for (Object unit : objects) {
            if (unit == null) {
                throw new IllegalArgumentException("obj == null");
            }

            // A later object of the same type replaces an earlier one, so duplicates do not cause
            // an error.
            if (unit instanceof NaviModelUnit) {
                naviModelUnit = (NaviModelUnit) unit;
            } else if (unit instanceof NaviViewUnit) {
                naviViewUnit = (NaviViewUnit) unit;
            } else if (unit instanceof NaviPresenterUnit) {
                naviPresenterUnit = (NaviPresenterUnit) unit;
            } else {
                throw new IllegalArgumentException("Not required unit-" + unit.getClass().getName());
            }
        }

        // InvalidParameterException extends IllegalArgumentException, so every failure here fits
        // the declared exception.
        if (naviModelUnit == null || naviViewUnit == null || naviPresenterUnit == null) {
            throw new InvalidParameterException("Incompleted parameters");
        }

        // Set presenter, model and view interface.
        naviPresenterUnit.setIModel(naviModelUnit);
        naviPresenterUnit.setIView(naviViewUnit);
        naviModelUnit.setIPresenter(naviPresenterUnit);
        naviViewUnit.setIPresenter(naviPresenterUnit);

        // Init unit.
        naviPresenterUnit.init();
        // The presenter is initialized first, after it and both other units have been linked, so
        // model and view can reach it during their own init.
        naviModelUnit.init();
        naviViewUnit.init();

    }

}
