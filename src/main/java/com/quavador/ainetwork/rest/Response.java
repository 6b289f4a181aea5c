package com.quavador.ainetwork.rest;

/**
 * Result of one request: the parsed body, the HTTP code (-1 when no answer came) and the error
 * that stopped the request, if any.
 */
public class Response<T> {

    private final T result;
    private final int responseCode;
    private final Exception exception;

    public Response(T result, int responseCode, Exception exception) {
        this.result = result;
        this.responseCode = responseCode;
        this.exception = exception;
    }

    public T get() {
        return result;
    }

    public int responseCode() {
        return responseCode;
    }

    public Exception getException() {
        return exception;
    }
}
