/*
 * Module contract with two calls, init and uinit, neither taking arguments nor returning results.
 */
package com.quavador.unit.food.binder.protocol;

public interface IFoodModule {

    public void init();

    public void uinit();
}
