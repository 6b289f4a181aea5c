/*
 * Builds a chat query URL from two UTF-8 byte arrays and sends it as a GET; the listener receives
 * the JSON result.
 */
package com.quavador.dataservice;

import android.content.Context;

import com.quavador.dataservice.request.SampleRequest;
import com.quavador.dataservice.request.SampleResponseListener;
import com.quavador.util.server.ServerUrl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

class ChatServer {

    public static void queryChat(Context context, SampleResponseListener<JSONObject> listener, byte[]... args)
            throws UnsupportedEncodingException, ArrayIndexOutOfBoundsException {
        // args must hold at least two entries; fewer throw ArrayIndexOutOfBoundsException, as the
        // signature declares.
        String keyword = new String(args[0],"utf-8");
        String refText = new String(args[1],"utf-8");
        String keywordUrl = URLEncoder.encode(keyword, "utf-8");
        // Both texts are URL-encoded before ServerUrl places them in the CHAT request.
        String refUrl = URLEncoder.encode(refText, "utf-8");
        String processedUrl = ServerUrl.getRequestUrl(context, ServerUrl.SearchType.CHAT, keywordUrl, refUrl);
        SampleRequest.requestGET(processedUrl, listener);
    }
}
