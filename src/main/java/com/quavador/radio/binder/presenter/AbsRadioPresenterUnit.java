/*
 * Abstract radio presenter unit that joins the BaseUnit lifecycle with both radio presenter
 * interfaces. Subclasses supply the access handler and accept the access callback.
 */
package com.quavador.radio.binder.presenter;

import com.quavador.radio.binder.accessor.IRadioAccessCallBack;
import com.quavador.radio.binder.accessor.IRadioAccessHandler;
import com.quavador.ubs.block.BaseUnit;
import com.quavador.ubs.content.LyraContext;

public abstract class AbsRadioPresenterUnit extends BaseUnit implements IRadioPresenter, IRadioIOPresenter {

    public AbsRadioPresenterUnit(LyraContext context) {
        super(context);
    }

    public abstract IRadioAccessHandler getAccessHandler();

    public abstract void setAccessCallback(IRadioAccessCallBack accessCallback);
}
