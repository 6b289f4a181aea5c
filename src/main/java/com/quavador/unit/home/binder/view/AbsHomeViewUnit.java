/*
 * Base unit for the home view: joins the unit base with IHomeView and IBaseDialogWrapper, and adds
 * only the context-passing constructor.
 */
package com.quavador.unit.home.binder.view;

import com.quavador.ubs.block.BaseUnit;
import com.quavador.ubs.content.LyraContext;
import com.quavador.ui.control.viewmanager.IBaseDialogWrapper;

public abstract class AbsHomeViewUnit extends BaseUnit implements IHomeView, IBaseDialogWrapper {

    public AbsHomeViewUnit(LyraContext context) {
        super(context);
    }
}
