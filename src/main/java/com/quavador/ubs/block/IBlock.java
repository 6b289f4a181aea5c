package com.quavador.ubs.block;

import com.quavador.ubs.content.LyraContext;

/**
 * A unit's model, view, presenter and accessor, joined by init.
 */
public interface IBlock {

    /**
     * @param objs the parts of the block, in the order the implementation expects
     * @throws IllegalArgumentException when a part is missing or of the wrong type
     */
    void init(LyraContext context, Object... objs) throws IllegalArgumentException;
}
