package com.quavador.dui.dsk.duiwidget;

/**
 * Receives a data query the dialog engine publishes as "native://&lt;api&gt;". The answer goes back
 * through Agent.feedbackNativeApiResult.
 */
public interface NativeApiObserver {
    /**
     * @param nativeApi the api without its "native://" prefix
     * @param data      the first message part (JSON text), or null
     */
    void onQuery(String nativeApi, String data);
}
