// Stand-in for the Kaola car-radio client SDK (com.pelvolio.sdk.client, not served; the transport to
// the Kaola app is unknown): plays the app's part in-process, keeping the play state, current
// programme, play position and subscriptions that the calls set.
package com.pelvolio.sdk.client;

public class ErrorInfo {
    public final int code;
    public final String info;

    public ErrorInfo(int code, String info) {
        this.code = code;
        this.info = info;
    }
}
