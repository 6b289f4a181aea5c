package com.quavador.ubs.block;

import android.content.Context;

import com.quavador.ubs.content.LyraContext;

/**
 * Base of every part of a block; holds the LyraContext it was built with.
 */
public abstract class BaseUnit {

    private final LyraContext lyraContext;

    public BaseUnit(LyraContext lyraContext) {
        this.lyraContext = lyraContext;
    }

    public Context getContext() {
        return lyraContext == null ? null : lyraContext.getContext();
    }
}
