/*
 * Adapts an Android Context to LyraContext by returning the Context given at construction from
 * getContext. A ViewManager can be attached later through setViewManager.
 */
package com.quavador.dialog.content;

import android.content.Context;

import com.quavador.ubs.content.LyraContext;
import com.quavador.ui.control.viewmanager.ViewManager;

public class LyraContextImpl extends LyraContext {
    private Context context;
    private ViewManager viewManager;

    public LyraContextImpl(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }

    public void setViewManager(ViewManager vm) {
        viewManager = vm;
    }
}
