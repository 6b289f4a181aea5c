/*
 * Concrete wiki model unit whose init and queryWiki have empty bodies, so the unit holds no state
 * and performs no query.
 */
package com.quavador.unit.wiki.model;

import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.wiki.binder.listener.AIWikiListener;
import com.quavador.unit.wiki.binder.ubsmodel.WikiModelUnit;

public class AIWikiModel extends WikiModelUnit {
    private static final String TAG = AIWikiModel.class.getSimpleName();
    public AIWikiModel(LyraContext lyraContext) {
        super(lyraContext);
    }

    @Override
    public void init() {

    }

    /**
     * Accepts a listener but neither queries anything nor calls the listener back.
     */
    @Override
    public void queryWiki(AIWikiListener listener) {

    }
}
