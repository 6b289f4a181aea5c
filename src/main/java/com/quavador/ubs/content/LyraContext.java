package com.quavador.ubs.content;

import android.content.Context;

/**
 * What every unit is built with: the host's Android context.
 */
public abstract class LyraContext {

    public abstract Context getContext();
}
