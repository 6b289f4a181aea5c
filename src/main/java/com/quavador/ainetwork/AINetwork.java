package com.quavador.ainetwork;

import com.quavador.ainetwork.rest.JsonObjectRequest;
import com.quavador.ainetwork.rest.Request;
import com.quavador.ainetwork.rest.StringRequest;

import org.json.JSONObject;

/**
 * Entry point of the network layer: holds the configuration given at start-up, creates requests
 * and owns the queue that runs them.
 */
public final class AINetwork {

    private static InitializationConfig sConfig;
    private static RequestQueue sRequestQueue;

    private AINetwork() {
    }

    public static void initialize(InitializationConfig config) {
        sConfig = config;
    }

    /**
     * @throws IllegalStateException when {@link #initialize(InitializationConfig)} was not called.
     */
    public static InitializationConfig getInitializeConfig() {
        if (sConfig == null) {
            throw new IllegalStateException("AINetwork is not initialized, call AINetwork.initialize() first");
        }
        return sConfig;
    }

    public static Request<String> createStringRequest(String url, RequestMethod method) {
        return new StringRequest(url, method);
    }

    public static Request<JSONObject> createJsonObjectRequest(String url, RequestMethod method) {
        return new JsonObjectRequest(url, method);
    }

    /**
     * The queue shared by the whole process; created on first use. Its requests run with the
     * configuration in force when they start.
     */
    public static synchronized RequestQueue getRequestQueueInstance() {
        getInitializeConfig();
        if (sRequestQueue == null) {
            sRequestQueue = new RequestQueue();
        }
        return sRequestQueue;
    }
}
