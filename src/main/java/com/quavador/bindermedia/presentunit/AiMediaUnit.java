/*
 * Abstract unit that combines BaseUnit with MediaAccessHandler and passes its LyraContext to the
 * superclass; subclasses supply gainControl and accept a MediaAccessCallback.
 */
package com.quavador.bindermedia.presentunit;

import com.quavador.bindermedia.accessorunit.MediaAccessCallback;
import com.quavador.bindermedia.accessorunit.MediaAccessHandler;
import com.quavador.ubs.block.BaseUnit;
import com.quavador.ubs.content.LyraContext;

public abstract class AiMediaUnit extends BaseUnit implements MediaAccessHandler {

    public AiMediaUnit(LyraContext lyraContext) {
        super(lyraContext);
    }

    public abstract void setAccessCallback(MediaAccessCallback callback);
}
