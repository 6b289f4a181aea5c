/*
 * Logs each publish, publishSticky and call overload it overrides, then logs a warning that the
 * bus client is null, without sending anything. Boolean variants return false and RPC calls return
 * null, so callers must treat a null RPCResult as no reply. TAG comes from the BusClient
 * superclass.
 */
package com.quavador.speech.internal;

import com.quavador.dui.BusClient;
import com.quavador.lyra.ailog.AILog;

import java.util.Arrays;
import java.util.List;

public class EmptyBusClient extends BusClient {
    @Override
    public void publish(String topic) {
        AILog.d(TAG, "publish with: topic = " + topic);
        printEmptyInfo();
    }

    @Override
    public void publish(String topic, String... args) {
        AILog.d(TAG, "publish with: topic = " + topic + ", parts = " + Arrays.toString(args));
        printEmptyInfo();
    }

    @Override
    public void publish(String topic, byte[]... args) {
        // deepToString renders the contents of each byte array rather than its identity hash.
        AILog.d(TAG, "publish with: topic = " + topic + ", parts = " + Arrays.deepToString(args));
        printEmptyInfo();
    }

    @Override
    public boolean publishSticky(String topic, String... parts) {
        AILog.d(TAG, "publishSticky with: topic = " + topic + ", parts = " + Arrays.toString(parts));
        printEmptyInfo();
        return false;
    }

    @Override
    public boolean publish(Multipart multipart) {
        AILog.d(TAG, "publish with: multipart = " + multipart);
        printEmptyInfo();
        return false;
    }

    @Override
    public RPCResult call(String url) {
        AILog.d(TAG, "call with: url = " + url);
        printEmptyInfo();
        // Null here means no result, and all four call overloads return it the same way.
        return null;
    }

    @Override
    public RPCResult call(String url, List<String> args) {
        AILog.d(TAG, "call with: url = " + url + ", args = " + args);
        printEmptyInfo();
        return null;
    }

    @Override
    public RPCResult call(String url, String... args) {
        AILog.d(TAG, "call with: url = " + url + ", args = " + Arrays.toString(args));
        printEmptyInfo();
        return null;
    }

    @Override
    public RPCResult call(String url, byte[]... data) {
        AILog.d(TAG, "call with: url = " + url + ", args = " + Arrays.deepToString(data));
        printEmptyInfo();
        return null;
    }

    /**
     * All overrides share this helper, so the warning text lives in one place and is logged at
     * warning level after each debug trace.
     */
    private void printEmptyInfo() {
        AILog.w(TAG, "printEmptyInfo: bus client is null");
    }
}
