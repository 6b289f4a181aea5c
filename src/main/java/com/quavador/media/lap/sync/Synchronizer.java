/*
 * Rebuilds the song and singer speech vocabularies from a list of AudioBean items. syncToDUI
 * clears both vocabularies, and each clear callback builds a deduplicated, ",;"-joined string of
 * non-empty names and uploads it with updateVocab. The two chains run independently, so one call
 * can report onSyncSuccess or onSyncFailed up to twice, once per vocabulary, in whatever order the
 * engine answers. No state is kept between calls.
 */
package com.quavador.media.lap.sync;

import android.util.Log;

import com.quavador.audioscanner.bean.AudioBean;
import com.quavador.media.lap.listener.SyncListener;
import com.quavador.speech.SpeechEngine;
import com.quavador.speech.inputer.SpeechInputer;
import com.quavador.speech.inputer.listener.OnVocabUpdatedListener;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Synchronizer {
    private static final String TAG = Synchronizer.class.getSimpleName();
    private static final String SONG_VOCAB = "歌曲名称";
    private static final String SINGER_VOCAB = "歌手名称";


    private Synchronizer() {
    }

    public static Synchronizer createInstance() {
        return new Synchronizer();
    }

    /**
     * 清空词表、同步歌曲及歌手到dui
     *
     * @param lst
     * @param listener
     */
    public void syncToDUI(final List<AudioBean> lst, final SyncListener listener) {
        // Each vocabulary's upload is chained to its own clear callback, so the new list is sent
        // only after the clear has answered; the upload runs even when the clear reports failure.
        SpeechEngine.getInputer().clearVocab(SONG_VOCAB, new OnVocabUpdatedListener() {
            @Override
            public void onUpdated(String updateId, boolean isUpdated) {
                syncSongs(lst, listener);
                if (!isUpdated) {
                    Log.i(TAG, "SONG_VOCAB clearVocab failed!");
                }
            }
        });

        SpeechEngine.getInputer().clearVocab(SINGER_VOCAB, new OnVocabUpdatedListener() {
            @Override
            public void onUpdated(String updateId, boolean isUpdated) {
                syncSingers(lst, listener);
                if (!isUpdated) {
                    Log.i(TAG, "SINGER_VOCAB clearVocab failed!");
                }
            }
        });
    }

    private void syncSingers(List<AudioBean> lst, final SyncListener listener) {
        StringBuilder singers = new StringBuilder();
        Set<String> seenSingers = new HashSet<>();
        for (AudioBean ab : lst) {
            // This dedup compares whole names, so only an exact repeat is skipped. For example,
            // "Ann" after "Anna" is still added. An empty name is never added.
            if (!ab.getSinger().isEmpty() && seenSingers.add(ab.getSinger()))
                singers.append(ab.getSinger()).append(",;");
        }
        // Removes the trailing separator: for "A,;B,;" the last ",;" sits at index 4, so deleting
        // from there leaves "A,;B".
        int lastSeparator = singers.lastIndexOf(",;");
        if (lastSeparator >= 0)
            singers.delete(lastSeparator, singers.length());
        // When no singer has a non-empty name, the vocabulary stays cleared and the listener is
        // not called for it.
        if (singers != null && singers.toString().length() > 0)
            SpeechEngine.getInputer().updateVocab(SINGER_VOCAB, singers.toString(), true, false, new OnVocabUpdatedListener() {
                @Override
                public void onUpdated(String updateId, boolean isUpdated) {
                    if (!isUpdated) listener.onSyncFailed();
                    else listener.onSyncSuccess();
                }
            });

    }

    private void syncSongs(List<AudioBean> lst, final SyncListener listener) {
        StringBuilder songs = new StringBuilder();
        Set<String> seenSongs = new HashSet<>();
        for (AudioBean ab : lst) {
            // Titles are deduplicated by exact match, the same way singers are.
            if (!ab.getSong().isEmpty() && seenSongs.add(ab.getSong()))
                songs.append(ab.getSong()).append(",;");
        }
        int lastSeparator = songs.lastIndexOf(",;");
        if (lastSeparator >= 0)
            songs.delete(lastSeparator, songs.length());
        // An empty song list skips the upload, so this half of the sync reports neither success
        // nor failure.
        if (songs != null && songs.toString().length() > 0) {
            Log.i(TAG, "syncSongs: " + songs.toString());
            SpeechInputer.getInstance().updateVocab(SONG_VOCAB, songs.toString(), true, false, new OnVocabUpdatedListener() {
                @Override
                public void onUpdated(String updateId, boolean isUpdated) {
                    if (!isUpdated) listener.onSyncFailed();
                    else listener.onSyncSuccess();
                }
            });
        }

    }
}
