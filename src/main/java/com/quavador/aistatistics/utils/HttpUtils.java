/*
 * Sends POST requests through the AINetwork request queue and converts its callbacks into the
 * two-method IResponseListener. A status of 200 delivers the body string via onResponse; any other
 * status in onSucceed, and every onFailed, goes to onErr with the response code. The JSON overload
 * without timeouts reads the connect and read timeouts from AINetwork's initialize config and
 * delegates to the timed overload, while the byte-array overload sets no timeouts of its own.
 */
package com.quavador.aistatistics.utils;

import com.quavador.ainetwork.AINetwork;
import com.quavador.ainetwork.RequestMethod;
import com.quavador.ainetwork.rest.OnResponseListener;
import com.quavador.ainetwork.rest.Request;
import com.quavador.ainetwork.rest.Response;

import java.io.ByteArrayInputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {

    private static ExecutorService mHttpThreadPool = Executors.newFixedThreadPool(2);

    /**
     * Connect and read timeouts are passed straight to the request; the queue is given 0 as the
     * what value, which the callbacks ignore.
     */
    public static void post(String strUrl,
                            String postJson,
                            int connectTimeout,
                            int readTimeout,
                            final IResponseListener listener) {
        Request<String> request = AINetwork.createStringRequest(strUrl, RequestMethod.POST);
        request.setDefineRequestBodyForJson(postJson);
        request.setConnectTimeout(connectTimeout);
        request.setReadTimeout(readTimeout);
        AINetwork.getRequestQueueInstance().add(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                int responseCode = response.responseCode();
                // Only exactly 200 counts as success; a 201 or 204 is reported through onErr.
                if (responseCode == 200) {
                    if (listener != null) {
                        listener.onResponse(response.get());
                    }
                } else {
                    if (listener != null) {
                        listener.onErr(responseCode);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                //请求失败
                if (listener != null) {
                    listener.onErr(response.responseCode());
                }
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }


    public static void post(String strUrl, String postJson, final IResponseListener listener) {
        post(strUrl, postJson, AINetwork.getInitializeConfig().getConnectTimeout(), AINetwork.getInitializeConfig().getReadTimeout(), listener);
    }

    /**
     * Wraps the bytes in a ByteArrayInputStream sent as the raw body with the given content type;
     * the callback mapping is the same as for the JSON post.
     */
    public static void post(String strUrl, byte[] content, String contentType, final IResponseListener listener) {
        Request<String> request = AINetwork.createStringRequest(strUrl, RequestMethod.POST);
        request.setDefineRequestBody(new ByteArrayInputStream(content), contentType);
        AINetwork.getRequestQueueInstance().add(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                int responseCode = response.responseCode();
                if (responseCode == 200) {
                    if (listener != null) {
                        listener.onResponse(response.get());
                    }
                } else {
                    if (listener != null) {
                        listener.onErr(responseCode);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                //请求失败
                if (listener != null) {
                    listener.onErr(response.responseCode());
                }
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    /**
     * http请求的回调接口
     */
    public interface IResponseListener {
        /**
         * Receives the body string from HttpUtils, but GzipHttpUtils passes the HTTP status
         * message here instead.
         */
        void onResponse(String bodyStr);

        /**
         * Gets the HTTP status code, or -1 from GzipHttpUtils when the request threw an
         * IOException.
         */
        void onErr(int respCode);
    }

}
