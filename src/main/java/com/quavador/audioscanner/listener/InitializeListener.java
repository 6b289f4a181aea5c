/*
 * Callback for initialization: onInit signals completion, onError reports a failure instead.
 */
package com.quavador.audioscanner.listener;

import android.support.annotation.Keep;

import com.quavador.audioscanner.Error;

@Keep
public interface InitializeListener {
    void onInit();

    void onError(Error error);
}
