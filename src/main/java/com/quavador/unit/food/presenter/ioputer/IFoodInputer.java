/*
 * Marker type for the food unit's input side; it declares no methods.
 */
package com.quavador.unit.food.presenter.ioputer;

public interface IFoodInputer {
}
