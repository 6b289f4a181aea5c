/*
 * Abstract access unit that also acts as the system, vehicle and radio access callback, so one
 * subclass can serve all three.
 */
package com.quavador.unit.system.accessor;

import com.quavador.radio.binder.accessor.IRadioAccessCallBack;
import com.quavador.ubs.block.AccessUnit;
import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.system.binder.accessor.ISystemAccessCallback;
import com.quavador.vehicle.binder.accessor.IVehicleAccessCallBack;

public abstract class AbsSystemThirdPartyAccessor extends AccessUnit implements ISystemAccessCallback,IVehicleAccessCallBack,IRadioAccessCallBack{

    public AbsSystemThirdPartyAccessor(LyraContext context) {
        // The context goes only to AccessUnit; nothing is stored here.
        super(context);
    }

}
