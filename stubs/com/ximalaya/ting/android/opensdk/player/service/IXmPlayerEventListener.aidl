// Stand-in for the Ximalaya speech-control SDK (not served): AIDL between it and the Ximalaya car app.
package com.ximalaya.ting.android.opensdk.player.service;

/**
 * Player events the Ximalaya app sends; MediaControler turns them into IXmPlayerStatusListener calls.
 */
interface IXmPlayerEventListener {
    void onPlayerEvent(int event, int arg1, int arg2);
}
