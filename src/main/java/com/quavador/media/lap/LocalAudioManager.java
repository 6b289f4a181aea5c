/*
 * Scans device storage for audio files and answers lookups by singer and song from the result.
 * init prepares the Parser. onSpeechReady schedules a scan of external storage ten seconds later
 * and registers the mount receiver, so each newly mounted path is scanned too. Both scan paths end
 * the same way: the delivered AudioBean list is stored in cacheLst and handed to the Synchronizer,
 * with this object as the SyncListener. searchAudio reads only that cached list.
 */
package com.quavador.media.lap;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.audioscanner.bean.AudioBean;
import com.quavador.ipc.listener.OnSpeechReadyListener;
import com.quavador.media.lap.ability.ExternalStorageMount;
import com.quavador.media.lap.ability.ExternalStorageRemove;
import com.quavador.media.lap.ability.ProgramReady;
import com.quavador.media.lap.listener.LamInitListener;
import com.quavador.media.lap.listener.MountReceiverListener;
import com.quavador.media.lap.listener.ParserInitListener;
import com.quavador.media.lap.listener.ParserParseListener;
import com.quavador.media.lap.listener.SyncListener;
import com.quavador.media.lap.parse.Parser;
import com.quavador.media.lap.receive.MountReceiver;
import com.quavador.media.lap.sync.Synchronizer;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 映射SDK的API,提供接口供UI调用
 */
public class LocalAudioManager implements ExternalStorageMount, ProgramReady, ExternalStorageRemove, SyncListener, OnSpeechReadyListener, MountReceiverListener {
    /**
     * Resolved once when the class loads; ready always scans from this root.
     */
    private static final String EXTERNAL_STORAGE_DIR = Environment.getExternalStorageDirectory().toString();
    private static final String TAG = LocalAudioManager.class.getSimpleName();
    private Parser mParser = Parser.createInstance();
    private Synchronizer mSynchronizer = Synchronizer.createInstance();
    private MountReceiver mMountReceiver = MountReceiver.createInstance();
    private Context mContext;
    /**
     * Each finished scan, from mount or ready, replaces this list as a whole, so lookups see the
     * most recently delivered list.
     */
    private List<AudioBean> cacheLst;

    private LocalAudioManager() {
    }

    public void setCacheLst(List<AudioBean> cacheLst) {
        this.cacheLst = cacheLst;
    }

    /**
     * Must run before ready or mount, because Parser.parse posts to a handler that Parser.init
     * creates. The context is kept for registering the mount receiver later.
     */
    public void init(Context ctx, final LamInitListener listener) {
        mContext = ctx;
        mParser.init(ctx, new ParserInitListener() {
            @Override
            public void onParserInitSuccess() {
                listener.onLapInitSuccess();
            }

            @Override
            public void onParserInitFailed(String reason) {
                listener.onLapInitFailed(reason);
            }
        });
    }

    private static final int DELAY = 10;

    @Override
    public void onSyncSuccess() {
        Log.i(TAG, "LocalAudioManager Synchronizer sync success!");
    }

    @Override
    public void onSyncFailed() {
        Log.e(TAG, "LocalAudioManager Synchronizer sync failed!");
    }

    @Override
    public void onSpeechReady() {
        // DUI模块初始化成功后,默认延时10秒再执行ready操作
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        // A new single-thread executor is made on each call, and ready runs on its worker thread
        // after DELAY seconds, not on the caller's thread.
        executor.schedule(new Runnable() {
            @Override
            public void run() {
                ready();
            }
        }, DELAY, TimeUnit.SECONDS);
        // Delayed tasks already scheduled still run after shutdown; the worker thread then ends.
        executor.shutdown();
        // Registered at once, before the delayed scan, so a mount can start a parse first. Mount
        // and ready share the parser's single parse-listener field, and the later call replaces
        // the earlier one.
        mMountReceiver.register(mContext, this);
    }

    @Override
    public void onSpeechRebooted() {

    }

    @Override
    public void onMount(String path) {
        Log.i(TAG, "onMount path " + path);
        mount(path);
    }

    /**
     * 获取入口接口
     */
    public final static LocalAudioManager getInstance() {
        return TriggerHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and class initialization
     * guarantees a single construction.
     */
    private static class TriggerHolder {
        private static final LocalAudioManager INSTANCE = new LocalAudioManager();
    }

    @Override
    public void remove(String path) {

    }

    @Override
    public void mount(String path) {
        // The list delivered for this path replaces cacheLst outright.
        mParser.parse(path, new ParserParseListener() {
            @Override
            public void onParserRunFinish(List<AudioBean> data) {
                Log.i(TAG, "mount sync data size :" + data.size());
                setCacheLst(data);
                mSynchronizer.syncToDUI(data, LocalAudioManager.this);
            }

            @Override
            public void onParserRunInterrupt(String msg) {
                Log.e(TAG, "mount operate interrupt!");
            }
        });

    }

    @Override
    public void ready() {
        mParser.parse(EXTERNAL_STORAGE_DIR, new ParserParseListener() {
            @Override
            public void onParserRunFinish(List<AudioBean> data) {
                Log.i(TAG, "ready sync data size :" + data.size());
                setCacheLst(data);
                mSynchronizer.syncToDUI(data, LocalAudioManager.this);
            }

            @Override
            public void onParserRunInterrupt(String msg) {
                Log.e(TAG, "ready operate interrupt!");
            }
        });
    }

    /**
     * 根据歌手名和歌名，查询本地对应的歌曲路径
     */
    public String searchAudio(String singer, String song) {
        Log.i(TAG, "searchAudio " + "singer: " + singer);
        Log.i(TAG, "searchAudio " + " song: " + song);
        // Null means no non-empty scan result is cached yet; callers must tell this apart from the
        // empty-string "not found" result.
        if (cacheLst == null || cacheLst.size() == 0) {
            Log.e(TAG, "Lap searchAudio cacheLst not init!");
            return null;
        }
        // The first match in list order wins. An empty singer with song "X" matches on song alone.
        // When both are given, both must match. A singer alone matches the first entry by that
        // singer. When both are empty, no branch applies and the result is "".
        for (AudioBean ab : cacheLst) {
            if (TextUtils.isEmpty(singer) && !TextUtils.isEmpty(song)) {
                if (TextUtils.equals(song, ab.getSong())) {
                    // A matching entry whose path is empty or null gives "", the same as no match.
                    return TextUtils.isEmpty(ab.getPath()) ? "" : ab.getPath();
                }
            } else if (!TextUtils.isEmpty(singer) && !TextUtils.isEmpty(song)) {
                if (TextUtils.equals(singer, ab.getSinger()) && TextUtils.equals(song, ab.getSong())) {
                    return TextUtils.isEmpty(ab.getPath()) ? "" : ab.getPath();
                }
            } else if (!TextUtils.isEmpty(singer) && TextUtils.isEmpty(song)) {
                if (TextUtils.equals(singer, ab.getSinger())) {
                    return TextUtils.isEmpty(ab.getPath()) ? "" : ab.getPath();
                }
            }
        }
        return "";
    }
}
