/*
 * Declares a single no-argument init entry point for implementers.
 */
package com.quavador.unit.flight.binder.ubs;

/**
 * 对外提供的接口
 */

public interface IFlightUnit {
    void init();

}
