/*
 * Joins the output role and the vehicle handler role into the one type DuiVehicleOutputer
 * implements.
 */
package com.quavador.vehicle.outputer;

import com.quavador.ubs.outputer.IOutputer;
import com.quavador.vehicle.binder.accessor.IVehicleAccessHandler;

public interface IVehicleInputerOutputer extends IOutputer,IVehicleAccessHandler {

}
