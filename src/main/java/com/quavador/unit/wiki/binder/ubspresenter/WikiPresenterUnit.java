/*
 * Abstract presenter base on BaseUnit. Subclasses must accept one model unit and one view unit,
 * and then coordinate them as the wiki presenter.
 */
package com.quavador.unit.wiki.binder.ubspresenter;

import com.quavador.ubs.block.BaseUnit;
import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.wiki.binder.ubsmodel.WikiModelUnit;
import com.quavador.unit.wiki.binder.ubsview.WikiViewUnit;

public abstract class WikiPresenterUnit extends BaseUnit implements IWikiPresenter{
    public WikiPresenterUnit(LyraContext lyraContext) {
        super(lyraContext);
    }

    /**
     * Implementations keep these references, and the view must be set before any non-empty text
     * reaches showContext.
     */
    public abstract void setIModel(WikiModelUnit model);
    public abstract void setIView(WikiViewUnit view);

}
