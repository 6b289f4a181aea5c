package com.quavador.ubs.block;

import com.quavador.ubs.accessor.IAccessHandler;
import com.quavador.ubs.content.LyraContext;

/**
 * Base of the accessors that outside clients register callbacks with.
 */
public abstract class AccessUnit extends BaseUnit {

    public AccessUnit(LyraContext lyraContext) {
        super(lyraContext);
    }

    /**
     * @return whether a client has registered a callback for this module
     */
    public abstract boolean hasCallback(String module);

    /**
     * Hands over the presenter side that clients' requests go to.
     */
    public abstract void setAccessHandler(IAccessHandler accessHandler);
}
