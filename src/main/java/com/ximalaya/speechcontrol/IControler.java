/*
 * Declares the operations a controller offers: browsing categories, albums, tracks, history, and
 * ranked or suggested content; starting playback and setting a play mode; and stopping the target
 * app. Each data and playback method returns nothing and delivers its result through an
 * IMainDataCallback typed to the expected model, or to String for commands. A separate listener
 * for service binding is registered through its own method.
 */
package com.ximalaya.speechcontrol;

import com.ximalaya.ting.android.opensdk.model.album.AlbumList;
import com.ximalaya.ting.android.opensdk.model.category.CategoryModel;
import com.ximalaya.ting.android.opensdk.model.track.CommonTrackList;
import com.ximalaya.ting.android.opensdk.model.track.HistoryModel;
import com.ximalaya.ting.android.opensdk.model.track.LastPlayTrackList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import java.util.List;

public interface IControler {
    void getCategoryList(IMainDataCallback<List<CategoryModel>> callBack);

    void setCategoryId(int categryId, IMainDataCallback<String> callback);

    /**
     * Paging is passed with each call, so the caller keeps track of page and size itself.
     */
    void getAlbumByCategoryId(long categryId, int page, int size, IMainDataCallback<AlbumList> callback);

    void browseAlbums(long albumcategryId, int sortType, int page, IMainDataCallback<CommonTrackList<Track>> callback);

    void getHisListTracks(IMainDataCallback<List<HistoryModel>> callback);

    void getTrackListByLastTrackId(long albumId, long hisUid, int size, IMainDataCallback<LastPlayTrackList> callback);

    void setPlayByTrack(Track track, IMainDataCallback<String> callback);

    void setPlayByAlbumTracks(CommonTrackList<Track> list, int index, IMainDataCallback<String> callback);
    /**
     * Takes the same arguments as setPlayByAlbumTracks, plus an isLoop flag.
     */
    void setPlayByAlbumTracksLoop(CommonTrackList<Track> list, int index, IMainDataCallback<String> callback,boolean isLoop);

    void setPlayModel(String model, int orderIndex, IMainDataCallback<String> callback);

    <T> void getHotContent(boolean isTrack, int rankCode, int page, IMainDataCallback<T> callBack);

    <T> void getGuessLikeAlbum(int size, IMainDataCallback<T> callBack);

    void browseAlbumsByIdList(List<String> ids, int sortType, int page, IMainDataCallback<List<TrackList>> callBack);

    <T> void getSourseLists(String alList, int page, int size, int category, int sort, IMainDataCallback<T> callBack);

    void registerServiceBindSuccessCallBack(IServiceBindSuccessCallBack iServiceBindSuccessCallBack);

    void stopAndExitApp();
}
