package com.quavador.ainetwork;

/**
 * HTTP methods a {@link com.quavador.ainetwork.rest.Request} can use.
 */
public enum RequestMethod {
    GET,
    POST
}
