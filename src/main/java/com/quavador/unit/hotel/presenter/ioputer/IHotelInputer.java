/*
 * Empty input-side contract that IHotelInputerOutputer combines with IOutputer.
 */
package com.quavador.unit.hotel.presenter.ioputer;

public interface IHotelInputer {
}
