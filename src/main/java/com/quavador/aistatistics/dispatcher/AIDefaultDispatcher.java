/*
 * Runs periodic statistics work on one scheduled thread: after a 20-second delay, each tick
 * records a heartbeat, asks each collector to gather events, and has the uploader send cached data
 * whenever elapsed seconds reach a multiple of the upload rate. The collector and uploader share
 * one cache keyed by the package name. Events passed to onEvent go to every collector, and a trip
 * event forces an immediate collect and upload. start and stop also start and stop the
 * accelerometer watcher, and setDispatchRate restarts the schedule with new rates.
 */
package com.quavador.aistatistics.dispatcher;

import android.content.Context;
import android.support.annotation.NonNull;

import com.quavador.aistatistics.dispatcher.cache.IAICache;
import com.quavador.aistatistics.dispatcher.cache.impl.AIDefaultCache;
import com.quavador.aistatistics.dispatcher.collector.IAICollector;
import com.quavador.aistatistics.dispatcher.collector.impl.AIDefaultCollector;
import com.quavador.aistatistics.dispatcher.uploader.IAIUploader;
import com.quavador.aistatistics.dispatcher.uploader.impl.AIDefaultUploader;
import com.quavador.aistatistics.event.AbsEvent;
import com.quavador.aistatistics.event.EventType;
import com.quavador.aistatistics.event.impl.HeartBeatEvent;
import com.quavador.aistatistics.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class AIDefaultDispatcher implements IAIDispatcher<AbsEvent> {
    private static final String TAG = "AIDefaultDispatcher";
    private final int AI_START_DELAY = 20;//s
    private List<IAICollector> mCollectors = new ArrayList<>();
    private IAIUploader mUploader;
    private IAICache mCache;
    private boolean mStarted = false;
    private Context mContext;
    private int mCollectRate = 30;//s,default
    private int mUploadRate = 300;//s,default
    /**
     * Schedule seconds elapsed, advanced by mCollectRate after each tick; stop resets it so the
     * next start uploads on its first tick.
     */
    private AtomicInteger counter = new AtomicInteger(0);
    private ScheduledExecutorService task;

    public AIDefaultDispatcher(Context context) {
        mContext = context;
        mCache = new AIDefaultCache(context.getPackageName());
        mCollectors.add(new AIDefaultCollector(mCache));
        mUploader = new AIDefaultUploader(mCache);
        // A single-thread scheduler, so ticks never overlap; threads are named with their creation
        // time.
        task = Executors.newScheduledThreadPool(1, new ThreadFactory() {
            public Thread newThread(@NonNull Runnable r) {
                Thread t = new Thread(r);
                t.setName("AIDefDis-" + System.currentTimeMillis());
                return t;
            }
        });
    }

    @Override
    public synchronized void start() {
        LogUtils.d("start");
        if (mStarted) {
            LogUtils.d("dispatcher has started ");
            return;
        }
        AIEventWatcher.getInstance().startWatch();
        // stop() shut the executor down; a restart needs a new one.
        if (task.isShutdown()) {
            task = Executors.newScheduledThreadPool(1);
        }

        task.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                LogUtils.d("Runnable#start#" + Thread.currentThread().getName());
                // Runtime exceptions are caught because one escaping a scheduleAtFixedRate task
                // cancels all later runs; the counter still advances after a failed tick.
                try {
                // The counter is zero only on the first tick after start, so that tick uploads
                // before it collects.
                if (counter.get() == 0) {
                    upload();
                }
                collect();
                // With the defaults 30 and 300 this fires at 300, 600 and so on, every tenth tick;
                // with 30 and 100 it fires only at common multiples such as 300.
                if (counter.get() >= mUploadRate && counter.get() % mUploadRate == 0) {
                    upload();
                }
                } catch (RuntimeException e) {
                    LogUtils.e("Runnable#error#" + e);
                }
                counter.addAndGet(mCollectRate);
                LogUtils.d("Runnable#end#" + Thread.currentThread().getName());
            }
        }, AI_START_DELAY, mCollectRate, TimeUnit.SECONDS);

        mStarted = true;
    }

    @Override
    public synchronized void stop() {
        LogUtils.d("stop");
        task.shutdown();
        AIEventWatcher.getInstance().stopWatch();
        counter = new AtomicInteger(0);
        mStarted = false;
    }

    @Override
    public void collect() {
        //心跳事件
        HeartBeatEvent event = new HeartBeatEvent();
        // The heartbeat goes through onEvent, so it reaches every collector before they collect.
        onEvent(event);

        if (mCollectors != null && mCollectors.size() > 0) {
            LogUtils.d("collect");
            for (IAICollector collector : mCollectors) {
                collector.collectEvent();
            }
        } else {
            LogUtils.d("collect: null collector");
        }
    }

    @Override
    public void upload() {
        LogUtils.d("upload");
        mUploader.upload();
    }

    @Override
    public void onEvent(AbsEvent event) {
        if (event != null) {
            // Converts the event to its type and JSON string and routes it through the
            // two-argument overload.
            onEvent(EventType.typeOf(event.getEventType()), event.buildJsonStr());
        }

    }

    @Override
    public void onEvent(EventType type, String jsondata) {
        if (type != null && jsondata != null) {
            if (mCollectors != null && mCollectors.size() > 0) {
                for (IAICollector collector : mCollectors) {
                    collector.onEvent(type, jsondata);
                }
                // a trip event triggers an immediate collect and upload
                if (EventType.EVENT_TYPE_TRIP.toString().equals(type.toString())) {
                    LogUtils.d("onEvent: acc event");
                    collect();
                    upload();
                }
            } else {
                LogUtils.d("onEvent: null collector");
            }
        } else {
            LogUtils.d("onEvent: null event");
        }
    }

    public void setDispatchRate(int collectrate, int uploadrate) {
        // Rejects a non-positive collect rate or one above the upload rate, such as (60, 30); this
        // also keeps the upload rate at least 1 for the modulo in the tick.
        if (collectrate <= 0 || collectrate > uploadrate) {
            LogUtils.e("setInvalid Time (" + collectrate + "," + uploadrate + ")");
            return;
        }

        mCollectRate = collectrate;
        mUploadRate = uploadrate;

        // stop shuts the executor down, so a new one is built before start, which then runs
        // whether or not the dispatcher was running before.
        stop();

        task = Executors.newScheduledThreadPool(1, new ThreadFactory() {
            public Thread newThread(@NonNull Runnable r) {
                Thread t = new Thread(r);
                t.setName("AIDefDis2-" + System.currentTimeMillis());
                return t;
            }
        });

        start();
    }
}
