/*
 * Abstract base for the view: a BaseUnit built from a LyraContext that implements INaviView and is
 * given its presenter later through setIPresenter.
 */
package com.quavador.unit.navi.binder.ubsview;

import com.quavador.ubs.block.BaseUnit;
import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.navi.binder.ubspresenter.NaviPresenterUnit;

public abstract class NaviViewUnit<T> extends BaseUnit implements INaviView<T> {


    public NaviViewUnit(LyraContext ubsContext) {
        super(ubsContext);
    }

    public abstract void setIPresenter(NaviPresenterUnit iPresenter);
}
