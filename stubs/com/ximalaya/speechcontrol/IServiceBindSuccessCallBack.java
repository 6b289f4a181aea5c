// Stand-in for the Ximalaya speech-control SDK (com.ximalaya.speechcontrol, not served): told once the app's service is bound.
package com.ximalaya.speechcontrol;

public interface IServiceBindSuccessCallBack {
    void onBindSuccess();
}
