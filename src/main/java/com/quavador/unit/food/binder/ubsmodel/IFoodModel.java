/*
 * Interface tying the model side to IFoodModule, adding no methods.
 */
package com.quavador.unit.food.binder.ubsmodel;

import com.quavador.unit.food.binder.protocol.IFoodModule;

public interface IFoodModel<T> extends IFoodModule {
}
