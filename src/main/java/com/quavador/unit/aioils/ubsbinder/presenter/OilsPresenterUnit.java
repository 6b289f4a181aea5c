/*
 * Abstract presenter base that combines BaseUnit with both IOilsPresenter and IPresenter;
 * subclasses must accept the model and view units they wire together.
 */
package com.quavador.unit.aioils.ubsbinder.presenter;

import com.quavador.ubs.block.BaseUnit;
import com.quavador.ubs.content.LyraContext;
import com.quavador.ubs.outputer.IPresenter;
import com.quavador.unit.aioils.ubsbinder.model.OilsModelUnit;
import com.quavador.unit.aioils.ubsbinder.view.OilsViewUnit;

public abstract class OilsPresenterUnit<T> extends BaseUnit implements IOilsPresenter, IPresenter {

    public OilsPresenterUnit(LyraContext context) {
        super(context);
    }

    /**
     * Raw OilsModelUnit and OilsViewUnit types are taken, so no generic argument is checked here.
     */
    public abstract void setIModel(OilsModelUnit model);
    public abstract void setIView(OilsViewUnit view);

}
