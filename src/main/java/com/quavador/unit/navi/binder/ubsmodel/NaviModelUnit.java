/*
 * Abstract base for the model: a BaseUnit built from a LyraContext that implements INaviModel and
 * gets its presenter afterwards through setIPresenter rather than the constructor.
 */
package com.quavador.unit.navi.binder.ubsmodel;

import com.quavador.ubs.block.BaseUnit;
import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.navi.binder.ubspresenter.NaviPresenterUnit;

public abstract class NaviModelUnit<T> extends BaseUnit implements INaviModel<T> {

    public NaviModelUnit(LyraContext ubsContext) {
        super(ubsContext);
    }

    public abstract void setIPresenter(NaviPresenterUnit iPresenter);
}
