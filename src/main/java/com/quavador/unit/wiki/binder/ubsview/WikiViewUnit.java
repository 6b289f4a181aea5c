/*
 * Abstract base that joins the wiki view contract to the BaseUnit lifecycle, built from a
 * LyraContext.
 */
package com.quavador.unit.wiki.binder.ubsview;

import com.quavador.ubs.block.BaseUnit;
import com.quavador.ubs.content.LyraContext;

public abstract class WikiViewUnit  extends BaseUnit implements IWikiView{
    public WikiViewUnit(LyraContext lyraContext) {
        super(lyraContext);
    }
}
