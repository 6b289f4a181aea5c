/*
 * Builds the request URLs and JSON bodies for the data server and the caller-ID intercept service.
 * The static settings below are filled by ServerInitialize.init, which getRequestUrl and
 * getPhoneInterceptServiceUrl call themselves when the field they check is still null, so callers
 * need not load the settings first. Configured keys and the device name pass through encode; the
 * per-type values of getRequestUrl are appended exactly as given.
 */
package com.quavador.util.server;

import android.content.Context;

import com.quavador.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Builds the requests to the data server and the caller-ID intercept service from the settings
 * that ServerInitialize read.
 * <p>
 * Data server: GET {ro_server_url}lyra/api/{type}?productId=..&apiKey=.. followed by the type's
 * values: PLACE and TRAFFIC take one ready "&name=value..." string; VEH city, date; WEATHER city;
 * STOCK q; CHAT q, ref (values already URL-encoded by the callers).
 */
public class ServerUrl {

    public enum SearchType {
        CHAT("chat"),
        PLACE("place"),
        STOCK("stock"),
        TRAFFIC("traffic"),
        VEH("veh"),
        WEATHER("weather");

        private final String path;

        SearchType(String path) {
            this.path = path;
        }
    }

    /**
     * Written by ServerInitialize.init and read by the builders here; volatile so a thread that
     * finds a field set sees the value another thread wrote.
     */
    static volatile String sServerUrl;
    static volatile String sProductId;
    static volatile String sApiKey;
    static volatile String sInterceptUrl;
    static volatile String sInterceptAppKey;
    static volatile String sInterceptSecretKey;

    private ServerUrl() {
    }

    public static String getRequestUrl(Context context, SearchType type, String... values) {
        // Only the base URL is checked; after init it is never null, because withSlash falls back
        // to the default URL.
        if (sServerUrl == null) {
            ServerInitialize.init(context);
        }
        StringBuilder url = new StringBuilder(sServerUrl).append("lyra/api/").append(type.path)
                .append("?productId=").append(encode(sProductId))
                .append("&apiKey=").append(encode(sApiKey));
        switch (type) {
            case PLACE:
            case TRAFFIC:
                // The value is appended with no separator, so it must already start with "&".
                url.append(values[0]);
                break;
            case VEH:
                // VEH and CHAT read two values; passing fewer throws
                // ArrayIndexOutOfBoundsException.
                url.append("&city=").append(values[0]).append("&date=").append(values[1]);
                break;
            case WEATHER:
                url.append("&city=").append(values[0]);
                break;
            case STOCK:
                url.append("&q=").append(values[0]);
                break;
            case CHAT:
                url.append("&q=").append(values[0]).append("&ref=").append(values[1]);
                break;
            default:
                break;
        }
        return url.toString();
    }

    /**
     * @return the JSON body of a group-buy query: {"poiName":..,"latLng":"lat,lng"}
     */
    public static String getGroupBuyRequestBodys(String poiName, String latLng) {
        // JSONObject.put with a null value removes the key, so a null argument leaves that field
        // out of the body.
        try {
            return new JSONObject().put("poiName", poiName).put("latLng", latLng).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    /**
     * @return {ro_phone_intercept_url}?deviceName=..&appkey=..&timestamp=..&sign=.. where sign is
     * the MD5 (hex) of appkey + deviceName + timestamp + secretKey
     */
    public static String getPhoneInterceptServiceUrl(String deviceName) {
        // Loads the settings with the context Utils.init stored, so Utils.init must have run
        // before the first call.
        if (sInterceptUrl == null) {
            ServerInitialize.init(Utils.getContext());
        }
        String timestamp = String.valueOf(System.currentTimeMillis());
        // Null keys become empty strings so the text "null" never enters the signature.
        String appKey = sInterceptAppKey == null ? "" : sInterceptAppKey;
        String secretKey = sInterceptSecretKey == null ? "" : sInterceptSecretKey;
        // The signature uses the raw device name while the query carries the encoded one. Example:
        // appkey "a", deviceName "d", timestamp "1", secretKey "s" sign md5("ad1s").
        return sInterceptUrl + "?deviceName=" + encode(deviceName) + "&appkey=" + encode(appKey)
                + "&timestamp=" + timestamp + "&sign=" + md5(appKey + deviceName + timestamp + secretKey);
    }

    /**
     * @return the JSON body of a caller-ID query: {"phonenum":..}
     */
    public static String getPhoneInterceptRequestBodys(String phoneNumber) {
        try {
            return new JSONObject().put("phonenum", phoneNumber).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    private static String encode(String value) {
        try {
            // A null value becomes an empty parameter.
            return URLEncoder.encode(value == null ? "" : value, "utf-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("utf-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x renders each byte as two lowercase hex digits, keeping leading zeros and
                // treating negative bytes as unsigned (0x0a gives "0a", -1 gives "ff"), so the MD5
                // result is 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            return "";
        }
    }
}
