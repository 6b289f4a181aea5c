/*
 * Presenter contract: initialize, and push text content toward the view side.
 */
package com.quavador.unit.wiki.binder.ubspresenter;

import com.quavador.ubs.outputer.IPresenter;

public interface IWikiPresenter extends IPresenter{
    void init();
    void showContext(String context);
}
