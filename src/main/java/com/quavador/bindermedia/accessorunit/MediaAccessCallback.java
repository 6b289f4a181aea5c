/*
 * Declares the callbacks a media accessor answers, each returning a ControlResponse, plus a setter
 * that receives its IAccessHandler. Transport and open or exit actions take no arguments. Play
 * requests carry a MusicSearchKey, a RadioSearchKey, a list type and name, a mode string, package
 * and app names, or a file path.
 */
package com.quavador.bindermedia.accessorunit;

import com.quavador.integrate.contract.business.media.MusicSearchKey;
import com.quavador.integrate.contract.business.media.RadioSearchKey;
import com.quavador.integrate.contract.system.ControlResponse;
import com.quavador.ubs.accessor.IAccessCallback;
import com.quavador.ubs.accessor.IAccessHandler;

public interface MediaAccessCallback extends IAccessCallback {

    /**
     * Only this method takes the handler; every other method here returns a ControlResponse.
     */
    void setAccessHandler(IAccessHandler handler);

    ControlResponse onPause();

    ControlResponse onPlay();

    ControlResponse onPrevious();

    ControlResponse onNext();

    ControlResponse onMusicPlay(MusicSearchKey searchKey);

    ControlResponse onMusicOpen();

    ControlResponse onMusicExit();

    ControlResponse onNetFmPlay(RadioSearchKey searchKey);

    ControlResponse onNetFmOpen();

    ControlResponse onNetFmExit();

    ControlResponse onCollect();

    ControlResponse onUnCollect();

    ControlResponse onRandom();

    ControlResponse onListPlay(String listType, String listName);

    ControlResponse onPlayModeRandom();

    ControlResponse onPlayModeSet(String mode);

    ControlResponse onAppOpen(String packageName, String appName);

    ControlResponse onAppExit(String packageName, String appName);

    ControlResponse onLocalFilePlay(String filePath);

}
