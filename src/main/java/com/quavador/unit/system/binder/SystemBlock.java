/*
 * Wires a system presenter to its accessor when the block is initialized: arguments are sorted by
 * type, the presenter receives the callback, and the callback receives the presenter's access
 * handler. A presenter is required; a missing accessor only logs a warning.
 */
package com.quavador.unit.system.binder;

import com.quavador.lyra.ailog.AILog;
import com.quavador.ubs.block.IBlock;
import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.system.binder.accessor.ISystemAccessCallback;
import com.quavador.unit.system.binder.presenter.AbsSystemPresenterUnit;

public class SystemBlock implements IBlock {
    private static final String TAG = "SystemBlock";

    public SystemBlock() {}

    @Override
    public void init(LyraContext context, Object... objs) throws IllegalArgumentException {
        if (objs == null) {
            throw new IllegalArgumentException("objArray == null");
        }

        AbsSystemPresenterUnit presenter = null;
        ISystemAccessCallback callback = null;
        // Any argument that is neither kind throws; a later one of the same kind replaces an
        // earlier one.
        for (Object obj : objs) {
            if (obj == null) {
                throw new IllegalArgumentException("obj == null");
            } else {
                // Tested first, so an object that is both kinds counts as the presenter.
                if (obj instanceof AbsSystemPresenterUnit) {
                    presenter = (AbsSystemPresenterUnit) obj;
                } else if (obj instanceof ISystemAccessCallback) {
                    callback = (ISystemAccessCallback) obj;
                } else {
                    throw new IllegalArgumentException("Not required unit-" + obj.getClass().getName());
                }
            }
        }

        if (presenter == null) {
            throw new IllegalArgumentException("Incompleted parameters");
        }

        // Runs even when callback is null.
        presenter.setAccessCallback(callback);

        if (callback == null) {
            AILog.w(TAG, "system accessor was missed");
        } else {
            callback.setAccessHandler(presenter.getAccessHandler());
        }

    }
}
