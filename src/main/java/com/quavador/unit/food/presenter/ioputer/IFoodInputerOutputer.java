/*
 * Joins the generic outputer contract and the food input marker into one type.
 */
package com.quavador.unit.food.presenter.ioputer;

import com.quavador.ubs.outputer.IOutputer;

public interface IFoodInputerOutputer extends IOutputer, IFoodInputer {
}
