/*
 * Abstract presenter base built on the framework's BaseUnit. Besides initialize, it takes in the
 * outward PhoneAccessCallback and hands out the inward PhoneAccessHandler, which ties the
 * presenter to both directions of phone access.
 */
package com.quavador.unit.phone.binder.presenter;

import com.quavador.ubs.block.BaseUnit;
import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.phone.binder.accessor.PhoneAccessCallback;
import com.quavador.unit.phone.binder.accessor.PhoneAccessHandler;

/**
 * AbsPhonePresenter
 **/
public abstract class AbsPhonePresenter extends BaseUnit implements PhonePresenter {

    public AbsPhonePresenter(LyraContext context) {
        super(context);
    }

    public abstract void initialize();

    public abstract void setPhoneAccessCallback(PhoneAccessCallback accessCallback);

    public abstract PhoneAccessHandler getPhoneAccessHandler();
}
