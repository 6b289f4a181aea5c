/*
 * Sends a stock lookup for the keyword in the first UTF-8 argument. When that keyword is empty, it
 * falls back to a default index name.
 */
package com.quavador.dataservice;

import android.content.Context;
import android.text.TextUtils;

import com.quavador.dataservice.request.SampleRequest;
import com.quavador.dataservice.request.SampleResponseListener;
import com.quavador.util.server.ServerUrl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

class StockServer {

    public static void queryStock(Context context, SampleResponseListener<JSONObject> listener, byte[]... args)
            throws UnsupportedEncodingException, IllegalArgumentException, ArrayIndexOutOfBoundsException{
        // A null or empty args array is rejected with IllegalArgumentException before args[0] is
        // read.
        if (args == null || args.length <= 0) {
            throw new IllegalArgumentException("param is NullPointException.");
        }
        String keyword = new String(args[0],"utf-8");
        // An empty byte array decodes to an empty string, which selects the default keyword before
        // URL encoding.
        if (TextUtils.isEmpty(keyword)) {
            keyword = "上证指数";
        }
        String keywordUrl = URLEncoder.encode(keyword, "utf-8");
        String processedUrl = ServerUrl.getRequestUrl(context, ServerUrl.SearchType.STOCK, keywordUrl);
        SampleRequest.requestGET(processedUrl, listener);
    }
}
