/*
 * Abstract BaseUnit subclass that only forwards its LyraContext to the superclass constructor.
 */
package com.quavador.bindermedia.viewunit;

import com.quavador.ubs.block.BaseUnit;
import com.quavador.ubs.content.LyraContext;

public abstract class ViewUnit extends BaseUnit {

    public ViewUnit(LyraContext lyraContext) {
        super(lyraContext);
    }

}
