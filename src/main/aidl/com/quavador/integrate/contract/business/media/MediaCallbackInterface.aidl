package com.quavador.integrate.contract.business.media;

import com.quavador.integrate.contract.system.ControlResponse;

/**
 * Callback a remote media client registers under the "media" accessor; it takes over the music and radio commands once it gains control.
 */
interface MediaCallbackInterface {
    ControlResponse onPause();
    ControlResponse onPlay();
    ControlResponse onPrevious();
    ControlResponse onNext();
    ControlResponse onMusicPlay(String json);
    ControlResponse onMusicOpen();
    ControlResponse onMusicExit();
    ControlResponse onNetFmPlay(String json);
    ControlResponse onNetFmOpen();
    ControlResponse onNetFmExit();
    ControlResponse onCollect();
    ControlResponse onUnCollect();
    ControlResponse onRandom();
    ControlResponse onListPlay(String appName, String isProgram);
    ControlResponse onPlayModeRandom();
    ControlResponse onPlayModeSet(String type);
    ControlResponse onAppOpen(String appPackageName, String className);
    ControlResponse onAppExit(String appPackageName, String className);
    ControlResponse onLocalFilePlay(String filePath);
}
