package com.quavador.ainetwork.rest;

/**
 * Callbacks of a queued request, all on the main thread. onSucceed means the server answered
 * (check {@link Response#responseCode()}); onFailed means it could not be reached or its answer
 * could not be read.
 */
public interface OnResponseListener<T> {

    void onStart(int what);

    void onSucceed(int what, Response<T> response);

    void onFailed(int what, Response<T> response);

    void onFinish(int what);
}
