package com.quavador.util.server;

import android.content.Context;

import com.quavador.util.ConfigUtil;

/**
 * Reads the server settings from config.properties (see ConfigUtil) into ServerUrl: the data
 * server's base URL (ro_server_url), the product id and API key that sign its requests, and the
 * caller-ID intercept service (ro_phone_intercept_url / _appkey / _secretKey).
 */
public class ServerInitialize {

    static final String DEFAULT_SERVER_URL = "http://data-server.example:7080/";

    private ServerInitialize() {
    }

    public static void init(Context context) {
        ServerUrl.sServerUrl = withSlash(ConfigUtil.readProp(context, "ro_server_url", DEFAULT_SERVER_URL));
        ServerUrl.sProductId = ConfigUtil.readProp(context, ConfigUtil.RO_PRODUCT_ID, "");
        ServerUrl.sApiKey = ConfigUtil.readProp(context, ConfigUtil.RO_API_KEY, "");
        ServerUrl.sInterceptUrl = ConfigUtil.readProp(context, ConfigUtil.RO_PHONE_INTERCEPT_URL, "");
        ServerUrl.sInterceptAppKey = ConfigUtil.readProp(context, ConfigUtil.RO_PHONE_INTERCEPT_APPKEY, "");
        ServerUrl.sInterceptSecretKey = ConfigUtil.readProp(context, ConfigUtil.RO_PHONE_INTERCEPT_SECRETKEY, "");
    }

    private static String withSlash(String url) {
        if (url == null || url.isEmpty()) {
            url = DEFAULT_SERVER_URL;
        }
        return url.endsWith("/") ? url : url + "/";
    }
}
