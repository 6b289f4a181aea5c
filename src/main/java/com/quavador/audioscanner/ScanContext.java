package com.quavador.audioscanner;

import android.content.Context;

import com.quavador.audioscanner.bean.MediaFile;
import com.quavador.audioscanner.scanner.database.AudioDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * State handed from one scan task to the next: the database session, the cache of known files,
 * the files of the current directory and the last error.
 */
public class ScanContext {
    private final Context context;
    private AudioDatabase session;
    private final Queue<MediaFile> cache = new ConcurrentLinkedQueue<>();
    private List<MediaFile> items = new ArrayList<>();
    private Error error;

    public ScanContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public AudioDatabase getSession() {
        return session;
    }

    public void setSession(AudioDatabase session) {
        this.session = session;
    }

    public Queue<MediaFile> getCache() {
        return cache;
    }

    public List<MediaFile> getItems() {
        return items;
    }

    public void setItems(List<MediaFile> items) {
        this.items = items == null ? new ArrayList<MediaFile>() : items;
    }

    /**
     * Items of the current directory that no cached file matches.
     */
    public List<MediaFile> getPendingItems() {
        List<MediaFile> pending = new ArrayList<>();
        for (MediaFile item : items) {
            boolean known = false;
            for (MediaFile cached : cache) {
                if (item.matches(cached)) {
                    known = true;
                    break;
                }
            }
            if (!known) {
                pending.add(item);
            }
        }
        return pending;
    }

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }
}
