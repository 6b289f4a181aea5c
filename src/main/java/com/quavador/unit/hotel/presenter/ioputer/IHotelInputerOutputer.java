/*
 * Joins IOutputer and IHotelInputer into the one adapter type the presenter holds.
 */
package com.quavador.unit.hotel.presenter.ioputer;

import com.quavador.ubs.outputer.IOutputer;

public interface IHotelInputerOutputer extends IOutputer, IHotelInputer {

}
