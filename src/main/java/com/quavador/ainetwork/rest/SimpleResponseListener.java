package com.quavador.ainetwork.rest;

/**
 * An {@link OnResponseListener} that ignores every callback; override the ones you need.
 */
public class SimpleResponseListener<T> implements OnResponseListener<T> {

    @Override
    public void onStart(int what) {
    }

    @Override
    public void onSucceed(int what, Response<T> response) {
    }

    @Override
    public void onFailed(int what, Response<T> response) {
    }

    @Override
    public void onFinish(int what) {
    }
}
