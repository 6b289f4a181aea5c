package com.quavador.integrate.contract.business.media;

/**
 * Server side of the "media" accessor: remote media clients register their callbacks and gain control here.
 */
interface MediaServerInterface {
    void registerCallback(String module, String appId, MediaCallbackInterface cb);
    void unregisterCallback(String module, String appId, MediaCallbackInterface cb);
    boolean gainControl(boolean gain);
}
