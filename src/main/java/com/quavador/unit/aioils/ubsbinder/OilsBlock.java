/*
 * Assembles and starts the oils block's model, view and presenter. init either builds the default
 * trio from the context or takes units supplied by the caller. It then wires the presenter to the
 * model and view and the view back to the presenter, and only after that calls each unit's init,
 * in model, presenter, view order.
 */
package com.quavador.unit.aioils.ubsbinder;

import com.quavador.lyra.ailog.AILog;
import com.quavador.ubs.block.IBlock;
import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.aioils.model.OilsModel;
import com.quavador.unit.aioils.presenter.OilsPresenter;
import com.quavador.unit.aioils.ubsbinder.model.OilsModelUnit;
import com.quavador.unit.aioils.ubsbinder.presenter.OilsPresenterUnit;
import com.quavador.unit.aioils.ubsbinder.view.OilsViewUnit;
import com.quavador.unit.aioils.view.OilsProxyView;

import java.security.InvalidParameterException;

public class OilsBlock implements IBlock {

    private static final String TAG = "OilsBlock";

    @Override
    public void init(LyraContext context, Object... objArray) throws IllegalArgumentException {
        AILog.d(TAG, "init: objArray -> " + objArray);
        OilsModelUnit oilsModel = null;
        OilsViewUnit oilsView = null;
        OilsPresenterUnit oilsPresenter = null;
        // A null or empty varargs array selects the defaults. Otherwise every entry must be a
        // non-null model, view or presenter unit, and a later unit of the same kind replaces an
        // earlier one.
        if (objArray != null && objArray.length > 0) {
            for (Object obj : objArray) {
                if (obj == null) {
                    throw new IllegalArgumentException("obj == null");
                }
                if (obj instanceof OilsModelUnit) {
                    oilsModel = (OilsModelUnit) obj;
                } else if (obj instanceof OilsViewUnit) {
                    oilsView = (OilsViewUnit) obj;
                } else if (obj instanceof OilsPresenterUnit) {
                    oilsPresenter = (OilsPresenterUnit) obj;
                } else {
                    throw new IllegalArgumentException("Not required unit-" + obj.getClass().getName());
                }
            }

            // InvalidParameterException extends IllegalArgumentException, so a missing unit fails
            // the same way as a bad entry.
            if (oilsModel == null || oilsView == null || oilsPresenter == null) {
                throw new InvalidParameterException("Incompleted parameters");
            }
        } else {
            oilsModel = new OilsModel(context);
            oilsPresenter = new OilsPresenter(context);
            oilsView = new OilsProxyView(context);
        }

        oilsPresenter.setIModel(oilsModel);
        oilsPresenter.setIView(oilsView);
        oilsView.setIPresenter(oilsPresenter);

        oilsModel.init();
        oilsPresenter.init();
        oilsView.init();
    }
}
