/*
 * Abstract base that joins the wiki model contract to the BaseUnit lifecycle and passes its
 * LyraContext straight to the superclass.
 */
package com.quavador.unit.wiki.binder.ubsmodel;

import com.quavador.ubs.block.BaseUnit;
import com.quavador.ubs.content.LyraContext;

public abstract class WikiModelUnit extends BaseUnit implements IWikiModel {
    public WikiModelUnit(LyraContext lyraContext) {
        super(lyraContext);
    }
}
