/*
 * Links an AiMediaUnit to an optional MediaAccessCallback when the block is initialized. init
 * takes the arguments in any order, rejects nulls and unknown types, and requires the unit. The
 * two objects are then linked in both directions, or a warning is logged if no callback was given.
 */
package com.quavador.bindermedia;

import com.quavador.bindermedia.accessorunit.MediaAccessCallback;
import com.quavador.bindermedia.presentunit.AiMediaUnit;
import com.quavador.lyra.ailog.AILog;
import com.quavador.ubs.block.IBlock;
import com.quavador.ubs.content.LyraContext;

import java.security.InvalidParameterException;

public class MediaBlock implements IBlock {
    private final static String TAG = "MediaBlock";

    @Override
    public void init(LyraContext ctx, Object... objs) throws IllegalArgumentException {

        // InvalidParameterException extends IllegalArgumentException, so this matches the declared
        // throws clause.
        if (objs == null) {
            throw new InvalidParameterException("objArray == null");
        }

        AiMediaUnit module = null;
        MediaAccessCallback accessor = null;
        // If a type is passed twice, the later object replaces the earlier one.
        for (Object obj : objs) {
            if (obj == null) {
                throw new IllegalArgumentException("obj == null");
            } else if (obj instanceof AiMediaUnit) {
                module = (AiMediaUnit) obj;
            } else if (obj instanceof MediaAccessCallback) {
                accessor = (MediaAccessCallback) obj;
            } else {
                throw new IllegalArgumentException("Not required unit-" + obj
                        .getClass().getName());
            }
        }

        if (module == null) {
            throw new InvalidParameterException("Incompleted parameters");
        }

        // Called even when accessor is null, so the unit is given a null callback in that case.
        module.setAccessCallback(accessor);

        if (accessor != null) {
            accessor.setAccessHandler(module);
        } else {
            AILog.w(TAG, "media accessor was missed");
        }
    }
}
