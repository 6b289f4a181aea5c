/*
 * Contract for a routable action: a name, a per-request isAsync check and an invoke call that
 * turns a RouterRequest into an MaActionResult.
 */
package com.quavador.router;

import android.content.Context;

import com.quavador.router.core.MaActionResult;
import com.quavador.router.core.RouterRequest;

public interface MaAction<T> {
    public boolean isAsync(Context context, RouterRequest<T> request);

    public String getName();

    public MaActionResult invoke(Context context, RouterRequest<T> request);
}
