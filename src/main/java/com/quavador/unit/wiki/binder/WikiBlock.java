/*
 * Assembles a wiki block from its model, view and presenter units: init sorts the given objects by
 * type, rejects nulls, foreign types and missing units, gives the model and view to the presenter,
 * then initializes presenter, model and view in that order.
 */
package com.quavador.unit.wiki.binder;

import com.quavador.ubs.block.IBlock;
import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.wiki.binder.ubsmodel.WikiModelUnit;
import com.quavador.unit.wiki.binder.ubspresenter.WikiPresenterUnit;
import com.quavador.unit.wiki.binder.ubsview.WikiViewUnit;

import java.security.InvalidParameterException;

public class WikiBlock implements IBlock {
    @Override // com.quavador.ubs.block.IBlock
    public void init(LyraContext context, Object... objArray) throws IllegalArgumentException {
        if (objArray == null) {
            throw new InvalidParameterException("objArray == null");
        }
        WikiModelUnit model = null;
        WikiViewUnit view = null;
        WikiPresenterUnit presenter = null;
        // Argument order does not matter; a repeated unit type overwrites the earlier one, so the
        // last instance of each type wins.
        for (Object obj : objArray) {
            if (obj == null) {
                throw new IllegalArgumentException("obj == null");
            }
            if (obj instanceof WikiModelUnit) {
                model = (WikiModelUnit) obj;
            } else if (obj instanceof WikiViewUnit) {
                view = (WikiViewUnit) obj;
            } else if (obj instanceof WikiPresenterUnit) {
                presenter = (WikiPresenterUnit) obj;
            } else {
                throw new IllegalArgumentException("Not required unit-" + obj.getClass().getName());
            }
        }
        if (model == null || view == null || presenter == null) {
            throw new InvalidParameterException("Incompleted parameters");
        }
        // The presenter receives its model and view before any init call, so its own init can
        // already use both.
        presenter.setIModel(model);
        presenter.setIView(view);
        presenter.init();
        model.init();
        view.init();
    }
}
