/*
 * Marks the vehicle handler side of the access pair; IVehicleInputerOutputer extends it.
 */
package com.quavador.vehicle.binder.accessor;

import com.quavador.ubs.accessor.IAccessHandler;

public interface IVehicleAccessHandler extends IAccessHandler {
}
