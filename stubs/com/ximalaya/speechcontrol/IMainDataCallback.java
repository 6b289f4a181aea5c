// Stand-in for the Ximalaya speech-control SDK (com.ximalaya.speechcontrol, not served): answer of a data request.
package com.ximalaya.speechcontrol;

public interface IMainDataCallback<T> {
    void successCallBack(T object);

    void errCallBack(String content);
}
