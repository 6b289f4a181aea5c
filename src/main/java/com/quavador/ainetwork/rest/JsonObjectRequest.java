package com.quavador.ainetwork.rest;

import com.quavador.ainetwork.RequestMethod;

import org.json.JSONObject;

/**
 * A request whose answer is a JSON object. An empty body gives null; a body that is not a JSON
 * object fails the request.
 */
public class JsonObjectRequest extends Request<JSONObject> {

    public JsonObjectRequest(String url, RequestMethod method) {
        super(url, method);
    }

    @Override
    public JSONObject parseResponse(byte[] body, String contentType) throws Exception {
        String text = new String(body, StringRequest.charsetOf(contentType)).trim();
        if (text.isEmpty()) {
            return null;
        }
        return new JSONObject(text);
    }
}
