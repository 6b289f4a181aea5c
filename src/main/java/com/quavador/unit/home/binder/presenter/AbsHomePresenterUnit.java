/*
 * Base unit for the home presenter. It joins the unit base with IHomePresenter and requires
 * subclasses to accept the state callback that receives notifications.
 */
package com.quavador.unit.home.binder.presenter;

import com.quavador.ubs.block.BaseUnit;
import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.home.binder.accessor.IStateAccessCallback;

public abstract class AbsHomePresenterUnit extends BaseUnit implements IHomePresenter {

    public AbsHomePresenterUnit(LyraContext context) {
        super(context);
    }

    public abstract void setAccessCallback(IStateAccessCallback callback);

}
