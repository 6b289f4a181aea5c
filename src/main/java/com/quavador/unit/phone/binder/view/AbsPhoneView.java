/*
 * Base class for phone views: a BaseUnit built from a LyraContext that implements the PhoneView
 * contract.
 */
package com.quavador.unit.phone.binder.view;

import com.quavador.ubs.block.BaseUnit;
import com.quavador.ubs.content.LyraContext;

public abstract class AbsPhoneView extends BaseUnit implements PhoneView {

    public AbsPhoneView(LyraContext context) {
        super(context);
    }
}
