/*
 * Looks up stored local songs by title and/or artist through MusicLocalDaoImpl and passes the list
 * to a listener on the caller's thread. It can also start LocalMusicScanService, which fills that
 * store.
 */
package com.quavador.media.localscanservice.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quavador.lyra.ailog.AILog;
import com.quavador.media.localscanservice.bean.LocalMusicBean;
import com.quavador.media.localscanservice.db.MusicLocalDaoImpl;

import java.util.ArrayList;
import java.util.List;

public class MusicHelper {
    private static final String TAG = "MusicHelper";

    public void searchLocalMusic(Context context, String song, String artist, MusicHelper.LocalMusicSearchListener localMusicSearchListener) {
        AILog.d(TAG,"searchLocalMusic");
        MusicLocalDaoImpl db = new MusicLocalDaoImpl(context);
        List<LocalMusicBean> searchResult = new ArrayList<LocalMusicBean>();

        // With only a song given, title and artist matches are both appended, so a bean matching
        // both can appear twice. If both inputs are empty, none of the branches runs and the
        // listener gets an empty list.
        if (TextUtils.isEmpty(artist) && !TextUtils.isEmpty(song)) {
            searchResult.addAll(db.findByName(song));
            searchResult.addAll(db.findByArtist(song)); //song有可能是artist
        } else if (!TextUtils.isEmpty(artist) && TextUtils.isEmpty(song)) {
            searchResult = db.findByArtist(artist);
        } else if (!TextUtils.isEmpty(artist) && !TextUtils.isEmpty(song)) {
            searchResult = db.findByNameAndArtist(song, artist);
        }

        // The callback runs before this method returns, not asynchronously.
        if (localMusicSearchListener != null) {
            localMusicSearchListener.localSearched(searchResult);
        }
    }

    public void startScanner(Context context){
        context.startService(new Intent(context, LocalMusicScanService.class));
    }

    public interface LocalMusicSearchListener {
        void localSearched(List<LocalMusicBean> musicList);
    }
}
