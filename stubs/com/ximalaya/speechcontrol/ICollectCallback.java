// Stand-in for the Ximalaya speech-control SDK (com.ximalaya.speechcontrol, not served): answer of an album collect request.
package com.ximalaya.speechcontrol;

public interface ICollectCallback {
    void success();

    void defail();
}
