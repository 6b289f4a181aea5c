/*
 * Links a vehicle presenter unit with an optional access callback when the block is initialised.
 * Each argument must be non-null and either a presenter unit or a callback, or an
 * IllegalArgumentException is thrown. A presenter unit is required. A missing callback only logs a
 * warning.
 */
package com.quavador.vehicle.binder;

import com.quavador.lyra.ailog.AILog;
import com.quavador.ubs.block.IBlock;
import com.quavador.ubs.content.LyraContext;
import com.quavador.vehicle.binder.accessor.IVehicleAccessCallBack;
import com.quavador.vehicle.binder.presenter.AbsVehiclePresenterUnit;

public class VehicleBlock implements IBlock {

    private static final String TAG = "VehicleBlock";

    @Override
    public void init(LyraContext context, Object... objArray) throws IllegalArgumentException {
        if (objArray == null) {
            throw new IllegalArgumentException("objArray == null");
        }
        AbsVehiclePresenterUnit vehiclePresenterUnit = null;
        IVehicleAccessCallBack accessCallback = null;
        // If an argument type appears more than once, the last one wins.
        for (Object obj : objArray) {
            if (obj == null) {
                throw new IllegalArgumentException("obj == null");
            }

            if (obj instanceof AbsVehiclePresenterUnit) {
                vehiclePresenterUnit = (AbsVehiclePresenterUnit) obj;
            } else if (obj instanceof IVehicleAccessCallBack) {
                accessCallback = (IVehicleAccessCallBack) obj;
            } else {
                throw new IllegalArgumentException("Not required unit-"
                        + obj.getClass().getName());
            }
        }

        if (vehiclePresenterUnit == null) {
            throw new IllegalArgumentException("Incompleted parameters");
        }

        // This is called even with a null callback, which leaves the presenter's hasCallback
        // false.
        vehiclePresenterUnit.setAccessCallback(accessCallback);
        if (accessCallback == null) {
            AILog.w(TAG, "vehicle accessor was missed");
        } else {
            // Completes the two-way link: the callback gets the presenter's handler, which for
            // VehiclePresenter is the outputer.
            accessCallback.setAccessHandler(vehiclePresenterUnit.getAccessHandler());
        }

    }

}
