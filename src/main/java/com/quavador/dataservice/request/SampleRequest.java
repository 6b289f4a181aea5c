/*
 * Sends an HTTP GET for a JSON object through the shared AINetwork request queue. It translates
 * the queue's callbacks into the simpler SampleResponseListener. Transport failures and non-200
 * responses are both reported as onFail.
 */
package com.quavador.dataservice.request;

import com.quavador.ainetwork.AINetwork;
import com.quavador.ainetwork.RequestMethod;
import com.quavador.ainetwork.rest.OnResponseListener;
import com.quavador.ainetwork.rest.Request;
import com.quavador.ainetwork.rest.Response;
import com.quavador.lyra.ailog.AILog;

import org.json.JSONObject;

public class SampleRequest {

    private static final String TAG = "SampleRequest";

    public static void requestGET(String url, final SampleResponseListener<JSONObject> listener) {
        AILog.d(TAG, "requestGET url :" + url);
        // The listener is captured by the anonymous callback below and must be non-null, or each
        // callback throws.
        Request<JSONObject> request = AINetwork.createJsonObjectRequest(url, RequestMethod.GET);
        AINetwork
                .getRequestQueueInstance()
                .add(0, request, new OnResponseListener<JSONObject>() {
                    @Override
                    public void onStart(int what) {
                        listener.onStart();
                    }

                    @Override
                    public void onSucceed(int what, Response<JSONObject> response) {

                        int responseCode = response.responseCode();
                        // Only an exact 200 counts as success. A delivered response such as 204 or
                        // 404 is routed to onFail, and no body is passed on.
                        if (200 == responseCode) {
                            listener.onSuccess(response.get());
                        } else {
                            listener.onFail();
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<JSONObject> response) {
                        // Covers requests that never produced a usable response. The listener gets
                        // the same onFail as for a non-200 code, so callers cannot tell the two
                        // apart.
                        listener.onFail();
                    }

                    @Override
                    public void onFinish(int what) {
                        listener.onFinish();
                    }
                });
    }
}
