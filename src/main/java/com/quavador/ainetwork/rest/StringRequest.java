/*
 * Decodes an answer body as text using the charset parameter of its Content-Type; charsetOf is
 * shared with the JSON request.
 */
package com.quavador.ainetwork.rest;

import com.quavador.ainetwork.RequestMethod;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * A request whose answer is text, decoded with the charset the server names (UTF-8 by default).
 */
public class StringRequest extends Request<String> {

    public StringRequest(String url, RequestMethod method) {
        super(url, method);
    }

    @Override
    public String parseResponse(byte[] body, String contentType) {
        return new String(body, charsetOf(contentType));
    }

    /**
     * Takes the first parameter starting with charset=, case-insensitively, with quotes removed:
     * "text/plain; Charset=\"ISO-8859-1\"" gives ISO-8859-1. A null header, no charset, or a name
     * Charset.forName rejects gives UTF-8.
     */
    static Charset charsetOf(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                String p = part.trim();
                if (p.toLowerCase(Locale.ROOT).startsWith("charset=")) {
                    try {
                        return Charset.forName(p.substring(8).replace("\"", "").trim());
                    } catch (RuntimeException e) {
                        break;
                    }
                }
            }
        }
        return StandardCharsets.UTF_8;
    }
}
