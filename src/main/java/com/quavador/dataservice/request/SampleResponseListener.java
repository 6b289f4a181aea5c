/*
 * Callback base for SampleRequest: subclasses must handle success and failure, while start and
 * finish are optional no-ops.
 */
package com.quavador.dataservice.request;

public abstract class SampleResponseListener<T> {

    public void onStart() {

    }

    public abstract void onSuccess(T result);

    public abstract void onFail();

    public void onFinish() {
    }
}
