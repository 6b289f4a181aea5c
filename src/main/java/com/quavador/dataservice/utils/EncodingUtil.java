/*
 * Percent-encodes one query value as UTF-8 for use in a URL.
 */
package com.quavador.dataservice.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL 参数编码
 */
public class EncodingUtil {

    /**
     * UTF-8 URL encoding; null becomes "".
     */
    public static String getEncodedString(String value) {
        if (value == null) {
            return "";
        }
        try {
            // URLEncoder uses form encoding, so a space becomes "+" rather than "%20".
            return URLEncoder.encode(value, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // If the charset lookup fails, the raw value is returned unencoded.
            return value;
        }
    }
}
