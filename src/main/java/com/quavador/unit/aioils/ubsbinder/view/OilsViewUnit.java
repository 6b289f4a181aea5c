/*
 * Abstract view base joining BaseUnit and IOilsView; subclasses receive their presenter through
 * setIPresenter, which OilsProxyView implements as a no-op.
 */
package com.quavador.unit.aioils.ubsbinder.view;

import com.quavador.ubs.block.BaseUnit;
import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.aioils.ubsbinder.presenter.OilsPresenterUnit;

public abstract class OilsViewUnit<T> extends BaseUnit implements IOilsView {

    public OilsViewUnit(LyraContext context) {
        super(context);
    }


    public abstract void setIPresenter(OilsPresenterUnit presenter);

}
