/*
 * Abstract base that joins the framework's AccessUnit with PhoneAccessCallback; it adds no
 * behaviour of its own, so subclasses implement every callback.
 */
package com.quavador.unit.phone.binder.accessor;

import com.quavador.ubs.block.AccessUnit;
import com.quavador.ubs.content.LyraContext;

public abstract class AbsPhoneThirdPartyAccessor extends AccessUnit implements PhoneAccessCallback {

    public AbsPhoneThirdPartyAccessor(LyraContext context) {
        super(context);
    }

}
