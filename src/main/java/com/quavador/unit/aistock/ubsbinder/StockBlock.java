/*
 * Assembles the stock block from a model, view and presenter. These are either supplied by the
 * caller or built from default implementations. The units are then linked to each other, and init
 * is called on them. Every link is set before any init call, in the order model, presenter, view.
 */
package com.quavador.unit.aistock.ubsbinder;

import com.quavador.lyra.ailog.AILog;
import com.quavador.ubs.block.IBlock;
import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.aistock.model.StockModel;
import com.quavador.unit.aistock.presenter.StockPresenter;
import com.quavador.unit.aistock.ubsbinder.model.StockModelUnit;
import com.quavador.unit.aistock.ubsbinder.presenter.StockPresenterUnit;
import com.quavador.unit.aistock.ubsbinder.view.StockViewUnit;
import com.quavador.unit.aistock.view.StockProxyView;

import java.security.InvalidParameterException;

public class StockBlock implements IBlock {
    private static final String TAG = "StockBlock";

    @Override
    public void init(LyraContext context, Object... objArray) throws IllegalArgumentException {
        AILog.d(TAG, "init: objArray -> " + objArray);
        StockModelUnit model = null;
        StockViewUnit view = null;
        StockPresenterUnit presenter = null;

        // Each argument must be a non-null model, view or presenter unit, and any other object
        // fails at once. A later unit of the same kind replaces an earlier one.
        if (objArray != null && objArray.length > 0) {
            for (Object obj : objArray) {
                if (obj == null) {
                    throw new IllegalArgumentException("obj == null");
                }
                if (obj instanceof StockModelUnit) {
                    model = (StockModelUnit) obj;
                } else if (obj instanceof StockViewUnit) {
                    view = (StockViewUnit) obj;
                } else if (obj instanceof StockPresenterUnit) {
                    presenter = (StockPresenterUnit) obj;
                } else {
                    throw new IllegalArgumentException("Not required unit-" + obj.getClass().getName());
                }
            }
            // All three kinds must be present; for example, passing only a model and a view throws
            // InvalidParameterException.
            if (model == null || view == null || presenter == null) {
                throw new InvalidParameterException("Incompleted parameters");
            }
        } else {
            // With no arguments the presenter is built before the view, so it is already
            // registered with the speech observer when the proxy view publishes its binder
            // accessor.
            model = new StockModel(context);
            presenter = new StockPresenter(context);
            view = new StockProxyView(context);

        }
        presenter.setIModel(model);
        presenter.setIView(view);
        view.setIPresenter(presenter);


        model.init();
        presenter.init();
        view.init();

    }
}
