// Stand-in for the Ximalaya speech-control SDK (not served): AIDL between it and the Ximalaya car app.
package com.ximalaya.speechcontrol.mediacontrol;

import com.ximalaya.ting.android.opensdk.player.service.IXmCustomDataCallBack;
import com.ximalaya.ting.android.opensdk.player.service.IXmMainDataSupportDataCallback;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerEventListener;

/**
 * Speech-control service of the Ximalaya car app. Requests are answered through the registered data callback, keyed by the long each call carries; tracks travel as JSON.
 */
interface IXmSpeechControler {
    void registeMainDataCallBack(IXmMainDataSupportDataCallback callback);
    void registeCustomDataCallBack(IXmCustomDataCallBack callback);
    void registePlayerEventListener(IXmPlayerEventListener listener);
    void init(String appKey, String appSecret, String accessToken);
    void getTracksByIds(in List<String> ids, int parseType, long key);
    void getAlbumById(long albumId, int parseType, long key);
    void setPlayModel(String model, int orderIndex, long key);
    void getSourseLists(String keyword, int categoryId, int page, int size, int speechType, long key);
    void browseAlbums(long albumId, int page, int size, long key);
    void browseAlbumsByIdList(in List<String> albumIds, int page, int size, long key);
    void getCategoryModelList(long key);
    void setCategoryId(int categoryId, long key);
    void getHotContent(boolean isTrack, int page, int size, long key);
    void getGuessLikeAlbum(int size, long key);
    void getTrackListByLastTrack(long albumId, long trackId, int size, long key);
    void getAlbumByCategoryId(long categoryId, int page, int size, long key);
    void play();
    void pause();
    void playNext();
    void playPre();
    boolean isPlaying();
    String getCurrentTrack();
    void playTrack(String trackJson, long key);
    void playTrackList(String trackListJson, int index, boolean loop, long key);
}
