package com.quavador.ainetwork.rest;

import com.quavador.ainetwork.AINetwork;
import com.quavador.ainetwork.RequestMethod;

import java.io.InputStream;

/**
 * One HTTP request. Its timeouts start from those given to {@link AINetwork#initialize}; the body
 * of the answer is turned into T by {@link #parseResponse(byte[], String)}.
 */
public abstract class Request<T> {

    private static final int DEFAULT_TIMEOUT = 10 * 1000;

    private final String url;
    private final RequestMethod method;
    private int connectTimeout = DEFAULT_TIMEOUT;
    private int readTimeout = DEFAULT_TIMEOUT;
    private InputStream requestBody;
    private String contentType;

    public Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
        try {
            connectTimeout = AINetwork.getInitializeConfig().getConnectTimeout();
            readTimeout = AINetwork.getInitializeConfig().getReadTimeout();
        } catch (IllegalStateException e) {
            // not initialized: keep the defaults
        }
    }

    /** Connect timeout of this request in milliseconds. */
    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    /** Read timeout of this request in milliseconds. */
    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    /**
     * Sends the stream's bytes as the body, with the given content type. The stream is read and
     * closed when the request runs.
     */
    public void setDefineRequestBody(InputStream body, String contentType) {
        this.requestBody = body;
        this.contentType = contentType;
    }

    /** Sends the JSON text as the body (UTF-8, application/json). */
    public void setDefineRequestBodyForJson(String json) {
        setDefineRequestBody(new java.io.ByteArrayInputStream(
                json == null ? new byte[0] : json.getBytes(java.nio.charset.StandardCharsets.UTF_8)),
                "application/json; charset=utf-8");
    }

    public String getUrl() {
        return url;
    }

    public RequestMethod getRequestMethod() {
        return method;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    /** The body set by the caller, or null. */
    public InputStream getRequestBody() {
        return requestBody;
    }

    public String getContentType() {
        return contentType;
    }

    /**
     * @param body        the bytes of the answer (never null)
     * @param contentType the Content-Type header of the answer, or null
     */
    public abstract T parseResponse(byte[] body, String contentType) throws Exception;
}
