/*
 * Turns a Request into a blocking OkHttp call and wraps the outcome in a Response. One base client
 * is shared by every call, with the cache and cookie jar attached only when the configuration
 * enables them. execute derives a per-request client carrying that request's timeouts, sends GET
 * or POST, and passes the raw answer bytes and Content-Type to the request's own parseResponse.
 * Any exception comes back as a Response with a null result instead of being thrown.
 */
package com.quavador.ainetwork;

import com.quavador.ainetwork.rest.Request;
import com.quavador.ainetwork.rest.Response;
import com.quavador.ainetwork.tools.IOUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Runs requests with OkHttp, using the cache and cookie store of the configuration when they are
 * enabled. Blocking: called on the queue's worker threads.
 */
public class OkHttpNetworkExecutor {

    /**
     * Built once under the lock from the first configuration passed in; later calls reuse it
     * whatever configuration they pass.
     */
    private OkHttpClient baseClient;

    private synchronized OkHttpClient baseClient(InitializationConfig config) {
        if (baseClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            if (config.getCacheStore().isEnable()) {
                builder.cache(config.getCacheStore().getCache());
            }
            if (config.getCookieStore().isEnable()) {
                builder.cookieJar(config.getCookieStore());
            }
            baseClient = builder.build();
        }
        return baseClient;
    }

    public <T> Response<T> execute(InitializationConfig config, Request<T> request) {
        int code = -1;
        try {
            // newBuilder shares the base client's connection pool, cache and cookie jar, so only
            // the timeouts (milliseconds, as Request stores them) differ per request.
            OkHttpClient client = baseClient(config).newBuilder()
                    .connectTimeout(request.getConnectTimeout(), TimeUnit.MILLISECONDS)
                    .readTimeout(request.getReadTimeout(), TimeUnit.MILLISECONDS)
                    .build();
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
            // Only POST carries a body; any other method is sent as GET.
            if (request.getRequestMethod() == RequestMethod.POST) {
                MediaType type = request.getContentType() == null ? null : MediaType.parse(request.getContentType());
                builder.post(RequestBody.create(type, readBody(request.getRequestBody())));
            } else {
                builder.get();
            }
            try (okhttp3.Response answer = client.newCall(builder.build()).execute()) {
                // The code is recorded before parsing, so a parse failure still reports it: a 200
                // whose body is malformed JSON gives Response(null, 200, exception), while a
                // connection failure leaves -1.
                code = answer.code();
                ResponseBody body = answer.body();
                // A missing body becomes an empty array, keeping parseResponse's never-null
                // contract.
                byte[] bytes = body == null ? new byte[0] : body.bytes();
                String contentType = answer.header("Content-Type");
                return new Response<>(request.parseResponse(bytes, contentType), code, null);
            }
        } catch (Exception e) {
            return new Response<>(null, code, e);
        }
    }

    /**
     * Reads the whole stream into memory in 4096-byte chunks and closes it even if a read fails; a
     * null stream gives an empty body, so a POST without setDefineRequestBody sends zero bytes.
     */
    private static byte[] readBody(InputStream in) throws IOException {
        if (in == null) {
            return new byte[0];
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            IOUtils.closeQuietly(in);
        }
    }
}
