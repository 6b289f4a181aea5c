/*
 * Runs audio scanning as a fixed sequence of tasks that share one ScanContext, created by
 * initialize and reused by every later scan and optDB call. Each public operation is synchronized
 * on the singleton and ends with exactly one listener call: a result, or an Error that a task set
 * in the context or that wraps a thrown exception. scan and optDB refuse to run until initialize
 * has succeeded.
 */
package com.quavador.audioscanner;

import android.content.Context;
import android.util.Log;

import com.quavador.audioscanner.bean.AudioBean;
import com.quavador.audioscanner.bean.MediaFile;
import com.quavador.audioscanner.listener.InitializeListener;
import com.quavador.audioscanner.listener.QueryListener;
import com.quavador.audioscanner.listener.ScanListener;
import com.quavador.audioscanner.scanner.AudioScanner;
import com.quavador.audioscanner.task.CreateCacheTask;
import com.quavador.audioscanner.task.ExtractMetadataTask;
import com.quavador.audioscanner.task.FillMetadataTask;
import com.quavador.audioscanner.task.OpenDbTask;
import com.quavador.audioscanner.task.QueryMetadataTask;
import com.quavador.audioscanner.task.UpdateDbTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The audio scan engine. initialize opens the metadata database (OpenDbTask) and loads the cache
 * (CreateCacheTask); scan lists one directory's audio files, takes known metadata from the
 * database (FillMetadataTask), reads the rest from the files (ExtractMetadataTask) and writes it
 * back (UpdateDbTask); optDB reads the stored rows (QueryMetadataTask). Listeners are called on
 * the calling thread.
 */
public class Engine {
    private static final String TAG = "Engine";
    private static final Engine INSTANCE = new Engine();

    private ScanContext mScanContext;
    private volatile boolean mInitialized;

    private Engine() {
    }

    public static Engine getInstance() {
        return INSTANCE;
    }

    /** Most files taken from one directory. */
    public void setEntryNumber(int number) {
        // Static setting shared by every user of the engine, not held per instance.
        ScannerConfig.scanLimit = number;
    }

    /** Most known files kept in memory; 0 keeps none. */
    public void setCacheSize(int size) {
        // Also decides at initialize whether CreateCacheTask runs, and caps how many pending files
        // scan adds to the cache.
        ScannerConfig.maxCacheSize = size;
    }

    public boolean isInitialized() {
        return mInitialized;
    }

    public synchronized void initialize(Context context, InitializeListener listener) {
        // Built fresh and published only after both tasks succeed, so a failed call leaves any
        // earlier context and the initialized flag as they were.
        ScanContext scanContext = new ScanContext(context);
        try {
            new OpenDbTask(scanContext).call();
            // OpenDbTask can fail by setting an error on the context instead of throwing; both
            // paths end in onError.
            if (scanContext.getError() != null) {
                listener.onError(scanContext.getError());
                return;
            }
            if (ScannerConfig.maxCacheSize > 0) {
                new CreateCacheTask(scanContext).call();
            }
        } catch (Exception e) {
            Log.e(TAG, "initialize failed", e);
            listener.onError(taskError(e));
            return;
        }
        mScanContext = scanContext;
        mInitialized = true;
        listener.onInit();
    }

    public synchronized void scan(String dir, ScanListener listener) {
        if (!mInitialized) {
            listener.onError(notInitialized());
            return;
        }
        ScanContext scanContext = mScanContext;
        // Clears the previous call's error so it is not reported again for this directory.
        scanContext.setError(null);
        // setItems turns a null list into an empty one, so the tasks never see null.
        scanContext.setItems(AudioScanner.getInstance().scanDirectory(dir));
        try {
            // FillMetadataTask is skipped when every file matches a cached entry.
            if (!scanContext.getPendingItems().isEmpty()) {
                new FillMetadataTask(scanContext).call();
            }
            new ExtractMetadataTask(scanContext).call();
            new UpdateDbTask(scanContext).call();
        } catch (Exception e) {
            Log.e(TAG, "scan failed: " + dir, e);
            listener.onError(taskError(e));
            return;
        }
        if (scanContext.getError() != null) {
            listener.onError(scanContext.getError());
            return;
        }
        // Recomputed after the tasks ran, against the cache as it is now.
        List<MediaFile> pending = scanContext.getPendingItems();
        for (MediaFile item : pending) {
            // Adds until the cache holds maxCacheSize entries: with a limit of 1000, 998 cached
            // and 5 pending, two are added; with 0 none are.
            if (scanContext.getCache().size() >= ScannerConfig.maxCacheSize) {
                break;
            }
            scanContext.getCache().offer(item);
        }
        listener.onResult(toBeans(scanContext.getItems()));
    }

    public synchronized void optDB(int limit, boolean descending, QueryListener listener) {
        if (!mInitialized) {
            listener.onError(notInitialized());
            return;
        }
        ScanContext scanContext = mScanContext;
        // The query leaves its rows as the context's items; the scanned list is kept here and put
        // back once the result is built.
        List<MediaFile> scanned = scanContext.getItems();
        try {
            new QueryMetadataTask(scanContext, limit, descending).call();
        } catch (Exception e) {
            Log.e(TAG, "query failed", e);
            listener.onError(taskError(e));
            return;
        }
        List<AudioBean> result = toBeans(scanContext.getItems());
        scanContext.setItems(scanned);
        listener.onResult(result);
    }

    private static List<AudioBean> toBeans(List<MediaFile> items) {
        List<AudioBean> beans = new ArrayList<>();
        for (MediaFile item : items) {
            // Files without metadata are left out, so the result can be shorter than the item
            // list.
            if (item.getMetadata() == null) {
                continue;
            }
            beans.add(new AudioBean(item.getMetadata().getTitle(), item.getMetadata().getArtist(),
                    item.getFilePath()));
        }
        return beans;
    }

    private static Error notInitialized() {
        return new Error.Builder().setCode(Error.ERROR.NOT_INITIALIZED_ERROR.getCode())
                .setDesc(Error.ERROR.NOT_INITIALIZED_ERROR.getDesc()).build();
    }

    private static Error taskError(Exception e) {
        // The exception message is appended, giving e.g. "scan task failed: <message>".
        return new Error.Builder().setCode(Error.ERROR.TASK_EXCEPTION_ERROR.getCode())
                .setDesc(Error.ERROR.TASK_EXCEPTION_ERROR.getDesc() + ": " + e.getMessage()).build();
    }
}
