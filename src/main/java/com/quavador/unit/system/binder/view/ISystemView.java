package com.quavador.unit.system.binder.view;

/**
 * <hr>
 * <h2>lyra</h2>
 * <p>
 * <h3>视图层接口</h3>
 * <p>
 * <p/>
 *
 */
public interface ISystemView {

}
