// Stand-in for the Ximalaya speech-control SDK (not served): AIDL between it and the Ximalaya car app.
package com.ximalaya.ting.android.opensdk.player.service;

/**
 * Answers of an old (version 4 or lower) Ximalaya app to data requests, keyed by parse type only.
 */
interface IXmCustomDataCallBack {
    void onSuccess(String json, int paraseType);
    void onError(String propmt);
}
