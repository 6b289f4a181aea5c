/*
 * Posts a JSON string over OkHttp with a GzipRequestInterceptor on the client, running the
 * blocking call on a new thread and reporting the result to an HttpUtils.IResponseListener.
 */
package com.quavador.aistatistics.utils;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class GzipHttpUtils {

    private static MediaType JSON = MediaType.parse("application/json;charset=utf-8");

    /**
     * 异步的post请求
     * 注意异步请求回掉函数callback不是doUi线程
     *
     * @param strUrl        请求URL
     * @param postJson      请求传参
     * @param listener      请求回调
     */
    public static void post(String strUrl, String postJson, final HttpUtils.IResponseListener listener) {
        // A new client and a new thread are created for each call; the listener is invoked on that
        // thread, not the UI thread.
        final OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new GzipRequestInterceptor())
                .build();
        RequestBody requestBody = RequestBody.create(JSON, postJson);
        final Request request = new Request.Builder()
                .url(strUrl)
                .post(requestBody)
                .build();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = okHttpClient.newCall(request).execute();
                    // isSuccessful covers every 2xx code, so a 204, for example, still goes to
                    // onErr with 204; only 200 reaches onResponse, which receives the status
                    // message rather than the body.
                    if (response.isSuccessful()) {
                        //请求成功
                        if (response.code() == 200) {
                            if (listener != null) {
                                listener.onResponse(response.message());
                            }
                        } else {
                            if (listener != null) {
                                listener.onErr(response.code());
                            }
                        }

                    } else {
                        if (listener != null) {
                            listener.onErr(response.code());
                        }
                    }
                    response.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onErr(-1);
                    }
                }
            }
        }).start();
    }

}
