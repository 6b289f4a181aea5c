/*
 * Generic base holding the model and view pair that a presenter receives through init, which
 * stores both without checks.
 */
package com.quavador.unit.navi.presenter.internal;

import com.quavador.unit.navi.binder.ubsmodel.INaviModel;
import com.quavador.unit.navi.binder.ubsview.INaviView;

class BaseInternalPresenter<T> {
    protected INaviModel<T> iNaviModel;
    protected INaviView<T> iNaviView;

    public void init(INaviModel iNaviModel, INaviView iNaviView) {
        this.iNaviModel = iNaviModel;
        this.iNaviView = iNaviView;
    }

}
