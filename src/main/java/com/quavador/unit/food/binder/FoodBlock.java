/*
 * Checks and wires one model, one view and one presenter unit into a block. init accepts the units
 * in any order, rejects null or unknown objects, and requires all three. It links the presenter to
 * model and view, and each of those back to it, before initialising the presenter, then the model,
 * then the view.
 */
package com.quavador.unit.food.binder;

import com.quavador.ubs.block.IBlock;
import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.food.binder.ubsmodel.FoodModelUnit;
import com.quavador.unit.food.binder.ubspresenter.FoodPresenterUnit;
import com.quavador.unit.food.binder.ubsview.FoodViewUnit;

import java.security.InvalidParameterException;

public class FoodBlock implements IBlock {

    private static final String TAG = "FoodBlock";

    @Override
    public void init(LyraContext context, Object... row) throws IllegalArgumentException {
        // check
        if (null == row) {
            // InvalidParameterException extends IllegalArgumentException, so this matches the
            // declared throws clause.
            throw new InvalidParameterException("objArray == null");
        }

        FoodModelUnit iModel = null;
        FoodViewUnit iView = null;
        FoodPresenterUnit iPresenter = null;

        // Order in row does not matter; if a type appears twice, the later object wins. An object
        // that matches more than one type is taken as the first type tested.
        for (Object obj : row) {
            if (null == obj) {
                throw new IllegalArgumentException("obj == null");
            } else if (obj instanceof FoodModelUnit) {
                iModel = (FoodModelUnit) obj;
            } else if (obj instanceof FoodViewUnit) {
                iView = (FoodViewUnit) obj;
            } else if (obj instanceof FoodPresenterUnit) {
                iPresenter = (FoodPresenterUnit) obj;
            } else {
                throw new IllegalArgumentException("Not required unit-" + obj.getClass().getName());
            }
        }

        // An empty row gets this far and fails here.
        if (null == iModel || null == iView || null == iPresenter) {
            throw new InvalidParameterException("Incompleted parameters");
        }

        // mapping
        iPresenter.setIModel(iModel);
        // Every link is set before any init runs, so each unit's init can already reach its peers.
        iPresenter.setIView(iView);
        iModel.setIPresenter(iPresenter);
        iView.setIPresenter(iPresenter);

        // init
        iPresenter.init();
        // Runs after the presenter's init and before the view's.
        iModel.init();
        iView.init();
    }
}
