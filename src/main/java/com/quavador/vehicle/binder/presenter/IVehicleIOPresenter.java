/*
 * Joins the vehicle callbacks into the presenter type that DuiVehicleOutputer.setPresenter
 * accepts.
 */
package com.quavador.vehicle.binder.presenter;

import com.quavador.vehicle.binder.accessor.IVehicleAccessCallBack;

public interface IVehicleIOPresenter extends IVehicleAccessCallBack {
}
