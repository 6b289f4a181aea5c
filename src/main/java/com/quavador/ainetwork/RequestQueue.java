package com.quavador.ainetwork;

import android.os.Handler;
import android.os.Looper;

import com.quavador.ainetwork.rest.OnResponseListener;
import com.quavador.ainetwork.rest.Request;
import com.quavador.ainetwork.rest.Response;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs requests on worker threads and calls the listener back on the main thread:
 * onStart, then onSucceed (the server answered, whatever its code) or onFailed (no answer, or a
 * body that could not be parsed), then onFinish.
 */
public class RequestQueue {

    private static final int THREAD_COUNT = 3;

    private final ExecutorService executor = Executors.newFixedThreadPool(THREAD_COUNT);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    RequestQueue() {
    }

    /**
     * @param what     caller's id of the request, handed back to every callback
     * @param request  the request to run
     * @param listener receives the result on the main thread; may be null
     */
    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart(what);
                }
            }
        });
        executor.execute(new Runnable() {
            @Override
            public void run() {
                InitializationConfig config = AINetwork.getInitializeConfig();
                final Response<T> response = config.getNetworkExecutor().execute(config, request);
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (response.getException() == null) {
                            listener.onSucceed(what, response);
                        } else {
                            listener.onFailed(what, response);
                        }
                        listener.onFinish(what);
                    }
                });
            }
        });
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
