/*
 * Marks the vehicle presenter as a plain IPresenter, adding no members of its own.
 */
package com.quavador.vehicle.binder.presenter;

import com.quavador.ubs.outputer.IPresenter;

public interface IVehiclePresenter extends IPresenter {
}
