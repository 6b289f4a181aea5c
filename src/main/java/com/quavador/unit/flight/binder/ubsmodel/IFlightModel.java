/*
 * Contract for flight models: one init method with no arguments.
 */
package com.quavador.unit.flight.binder.ubsmodel;

public interface IFlightModel {

    void init();
}
