// Stand-in for the Ximalaya speech-control SDK (not served): AIDL between it and the Ximalaya car app.
package com.ximalaya.ting.android.opensdk.player.service;

/**
 * Answers of the Ximalaya app to data requests: JSON, its parse type and the caller's key.
 */
interface IXmMainDataSupportDataCallback {
    void onSuccess(String json, int paraseType, long callBackType);
    void onError(String propmt, long callBackType);
}
