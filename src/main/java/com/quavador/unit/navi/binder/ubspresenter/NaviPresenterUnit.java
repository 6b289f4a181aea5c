/*
 * Abstract base for the presenter: a BaseUnit built from a LyraContext that implements
 * INaviPresenter and receives its view and model through the two setters instead of the
 * constructor.
 */
package com.quavador.unit.navi.binder.ubspresenter;

import com.quavador.ubs.block.BaseUnit;
import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.navi.binder.ubsmodel.NaviModelUnit;
import com.quavador.unit.navi.binder.ubsview.NaviViewUnit;

public abstract class NaviPresenterUnit<T> extends BaseUnit implements INaviPresenter<T> {

    public NaviPresenterUnit(LyraContext ubsContext) {
        super(ubsContext);
    }

    public abstract void setIView(NaviViewUnit naviView);

    public abstract void setIModel(NaviModelUnit naviModel);
}
