package com.quavador.unit.system.binder.presenter;

import com.quavador.ubs.outputer.IPresenter;

/**
 * <hr>
 * <h2>lyra</h2>
 * <p>
 * <h3>展示层</h3>
 * <p>
 * <hr>
 */
public interface ISystemPresenter extends ISystemIOPresenter, ISystemAccessorPresenter, IPresenter {

}
