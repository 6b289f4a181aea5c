/*
 * Combines the outputer contract with system access handling, so one object can serve both roles.
 */
package com.quavador.unit.system.presenter.outputer;

import com.quavador.ubs.outputer.IOutputer;
import com.quavador.unit.system.binder.accessor.ISystemAccessHandler;

public interface ISystemInputerOutputer extends IOutputer, ISystemAccessHandler {
}
