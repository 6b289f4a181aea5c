/*
 * Base for vehicle presenter units: a BaseUnit built from a LyraContext that is both a presenter
 * and the vehicle callback target, with subclasses supplying the handler and accepting the
 * callback.
 */
package com.quavador.vehicle.binder.presenter;

import com.quavador.ubs.block.BaseUnit;
import com.quavador.ubs.content.LyraContext;
import com.quavador.vehicle.binder.accessor.IVehicleAccessCallBack;
import com.quavador.vehicle.binder.accessor.IVehicleAccessHandler;

public abstract class AbsVehiclePresenterUnit extends BaseUnit implements IVehiclePresenter, IVehicleIOPresenter {


    public AbsVehiclePresenterUnit(LyraContext context) {
        super(context);
    }

    public abstract IVehicleAccessHandler getAccessHandler();

    public abstract void setAccessCallback(IVehicleAccessCallBack iVehicleAccessCallBack);

}
