/*
 * Model contract: initialize, then query the wiki and report the outcome through an
 * AIWikiListener.
 */
package com.quavador.unit.wiki.binder.ubsmodel;

import com.quavador.unit.wiki.binder.listener.AIWikiListener;

public interface IWikiModel {
    void init();
    void queryWiki(AIWikiListener listener);
}
