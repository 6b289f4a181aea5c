/*
 * Abstract base that joins the framework's BaseUnit with PhoneModel; subclasses supply all of the
 * model behaviour.
 */
package com.quavador.unit.phone.binder.model;

import com.quavador.ubs.block.BaseUnit;
import com.quavador.ubs.content.LyraContext;

/**
 * AbsPhoneModel
 **/
public abstract class AbsPhoneModel extends BaseUnit implements PhoneModel {

    public AbsPhoneModel(LyraContext context) {
        super(context);
    }
}
