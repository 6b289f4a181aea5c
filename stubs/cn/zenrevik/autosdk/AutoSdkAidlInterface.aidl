// Stand-in for the Kuwo car-music client SDK (cn.zenrevik, not served): AIDL of the Kuwo app's AutoSdkService.
package cn.zenrevik.autosdk;

import cn.zenrevik.base.bean.Music;

/**
 * Service interface of the Kuwo app's cn.zenrevik.service.AutoSdkService, bound by AutoSdkServiceConnection.
 */
interface AutoSdkAidlInterface {
    int getPlayStatus();
    int getActivityStatus();
    int getCurrentPos();
    int getCurrentMusicDuration();
    Music getNowPlayingMusic();
    int sizeNowPlayingList();
    boolean play(String sourceId);
    boolean pause(String sourceId);
    boolean playNext(String sourceId);
    boolean playPre(String sourceId);
    boolean setPlayMode(String sourceId, String playMode);
}
