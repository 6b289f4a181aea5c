/*
 * Routes vehicle control requests to an access callback supplied from outside: opening and closing
 * modules, air-conditioner wind, temperature and mode, and chair temperature. Each request is
 * forwarded only when the callback reports support for a capability key. Otherwise the method
 * returns the string from VehicleOperateUtil.getTemporarySupportFunction(). The constructor binds
 * the presenter to the DuiVehicleOutputer singleton, which also serves as the access handler
 * handed back to callers. Until setAccessCallback receives a non-null callback, hasCallback is
 * false and every request gets the fallback string.
 */
package com.quavador.vehicle;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.quavador.ubs.accessor.IAccessHandler;
import com.quavador.ubs.content.LyraContext;
import com.quavador.vehicle.binder.accessor.IVehicleAccessCallBack;
import com.quavador.vehicle.binder.accessor.IVehicleAccessHandler;
import com.quavador.vehicle.binder.presenter.AbsVehiclePresenterUnit;
import com.quavador.vehicle.internal.VehicleOperateUtil;
import com.quavador.vehicle.outputer.IVehicleInputerOutputer;
import com.quavador.vehicle.outputer.dui.DuiVehicleOutputer;

public class VehiclePresenter extends AbsVehiclePresenterUnit {

    private IVehicleInputerOutputer vehicleInputerOutputer;

    private IVehicleAccessCallBack accessCallback;

    private IVehicleAccessHandler accessHandler;

    public VehiclePresenter(LyraContext context) {
        super(context);
        // The presenter is registered with setPresenter before initialize() is called on what it
        // returns. The same outputer is then kept as the access handler, so getAccessHandler
        // always hands out this singleton.
        this.vehicleInputerOutputer = DuiVehicleOutputer.getInstance();
        this.vehicleInputerOutputer.setPresenter(this).initialize();
        this.accessHandler = this.vehicleInputerOutputer;
    }

    @Override
    public void setAccessCallback(IVehicleAccessCallBack callback) {
        this.accessCallback = callback;
    }

    @Override
    public IVehicleAccessHandler getAccessHandler() {
        return accessHandler;
    }

    @Override
    public void setAccessHandler(IAccessHandler handler) {
        // external handlers are ignored; the outputer acts as the handler
    }

    /**
     * Module names map to capability keys as follows: an exact "air_conditioner" maps to
     * "system.airConditioner", a "window" prefix (for example "window_left") to "system.window",
     * and a "chair_hot" prefix to "system.chairHot". Null or unmatched names fall through to the
     * fallback. Only the first matching branch is tried, so "window_left" with no "system.window"
     * support returns the fallback.
     */
    @Override
    public String onVehicleModuleOpen(@Nullable String name) {
        if (TextUtils.equals(name, "air_conditioner")) {
            if (hasCallback("system.airConditioner")) {
                return accessCallback.onVehicleModuleOpen(name);
            }
        } else if (name != null && name.startsWith("window")) {
            if (hasCallback("system.window")) {
                return accessCallback.onVehicleModuleOpen(name);
            }
        } else if (name != null && name.startsWith("chair_hot")) {
            if (hasCallback("system.chairHot")) {
                return accessCallback.onVehicleModuleOpen(name);
            }
        }

        return VehicleOperateUtil.getTemporarySupportFunction();
    }

    /**
     * Uses the same name-to-capability mapping as onVehicleModuleOpen, so both methods must be
     * changed together.
     */
    @Override
    public String onVehicleModuleClose(@Nullable String name) {
        if (TextUtils.equals(name, "air_conditioner")) {
            if (hasCallback("system.airConditioner")) {
                return accessCallback.onVehicleModuleClose(name);
            }
        } else if (name != null && name.startsWith("window")) {
            if (hasCallback("system.window")) {
                return accessCallback.onVehicleModuleClose(name);
            }
        } else if (name != null && name.startsWith("chair_hot")) {
            if (hasCallback("system.chairHot")) {
                return accessCallback.onVehicleModuleClose(name);
            }
        }

        return VehicleOperateUtil.getTemporarySupportFunction();
    }

    @Override
    public String onAirConditionerWindSet(@Nullable String action, @Nullable String windValue) {
        if (hasCallback("system.airConditioner")) {
            return accessCallback.onAirConditionerWindSet(action, windValue);
        }

        return VehicleOperateUtil.getTemporarySupportFunction();
    }

    @Override
    public String onAirConditionerTemperatureSet(@Nullable String action, @Nullable String numberValue) {
        if (hasCallback("system.airConditioner")) {
            return accessCallback.onAirConditionerTemperatureSet(action, numberValue);
        }

        return VehicleOperateUtil.getTemporarySupportFunction();
    }

    @Override
    public String onAirConditionerModeSet(@Nullable String mode) {
        if (hasCallback("system.airConditioner")) {
            return accessCallback.onAirConditionerModeSet(mode);
        }

        return VehicleOperateUtil.getTemporarySupportFunction();
    }

    /**
     * Gated on "system.chairHot". The slots value is passed through unchanged.
     */
    @Override
    public String onChairTemperatureSet(@Nullable String action, @Nullable String numberValue, String slots) {
        if (hasCallback("system.chairHot")) {
            return accessCallback.onChairTemperatureSet(action, numberValue, slots);
        }
        return VehicleOperateUtil.getTemporarySupportFunction();
    }

    /**
     * Null-safe, so callers need no separate null check on the callback.
     */
    @Override
    public boolean hasCallback(String type) {
        return accessCallback != null && accessCallback.hasCallback(type);
    }
}
