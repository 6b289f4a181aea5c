/*
 * Runs posted HandlerRunnable tasks one at a time, in posting order, on one lazily created
 * background HandlerThread shared through the singleton. post adds to a concurrent queue and asks
 * startTask to schedule a drain pass. The pass polls and runs items until the queue is empty, then
 * clears isRunning so the next post schedules a new pass.
 */
package com.quavador.speech.inputer.impl.dui.internal;

import android.os.Handler;
import android.os.HandlerThread;

import com.quavador.lyra.ailog.AILog;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class HandlerTask {
    private static final String TAG = "HandlerTask";
    private HandlerThread handlerLoop;
    private Handler handler;
    private Queue<HandlerRunnable> handlerQueue = new ConcurrentLinkedQueue<>();
    /**
     * Set true only inside the drain runnable and false once it finds the queue empty, so post
     * skips scheduling while a pass is active.
     */
    private volatile boolean isRunning = false;

    private HandlerTask() {
    }

    public static HandlerTask getInstance() {
        return Hold.instance;
    }

    public void post(HandlerRunnable runnable) {
        AILog.d(TAG, "post: " + runnable);
        handlerQueue.offer(runnable);
        startTask();
    }

    /**
     * Only tasks still waiting in the queue can be removed; one already polled by the drain pass
     * keeps running.
     */
    public void remove(HandlerRunnable runnable) {
        AILog.d(TAG, "remove:  runnable=" + runnable);
        try {
            handlerQueue.remove(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startTask() {
        if (!isRunning) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    AILog.d(TAG, "startTask#run:  begin");
                    isRunning = true;
                    try {
                        HandlerRunnable item;
                        // An exception from any item ends this loop and leaves later items queued
                        // for the repost check below.
                        while ((item = handlerQueue.poll()) != null) {
                            AILog.d(TAG, "startTask#item: begin " + item.getName() + " -> " + item);
                            item.run();
                            AILog.d(TAG, "startTask#item: end " + item.getName() + " -> " + item);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AILog.e(TAG, "RuntimeException -> " + e.getMessage());
                    }
                    AILog.d(TAG, "startTask#run:  end. queue isEmpty " + handlerQueue.isEmpty());
                    // Drops any other drain runnables already posted to this handler, so only this
                    // pass or its own repost continues.
                    getHandler().removeCallbacksAndMessages(null);
                    if (!handlerQueue.isEmpty()) {
                        getHandler().post(this);
                    } else {
                        isRunning = false;
                        // Checked again after clearing the flag, because an item offered between
                        // the isEmpty check and the reset would otherwise wait for the next post.
                        if (!handlerQueue.isEmpty()) {
                            getHandler().post(this);
                        }
                    }
                }
            });
        }
    }

    /**
     * Synchronized so concurrent first calls create only one HandlerThread and Handler.
     */
    private synchronized Handler getHandler() {
        if (handler == null) {
            handlerLoop = new HandlerThread("ready-handler");
            handlerLoop.start();
            handler = new Handler(handlerLoop.getLooper());
        }
        return handler;
    }

    static class Hold {
        static final HandlerTask instance = new HandlerTask();
    }

    public interface HandlerRunnable extends Runnable {
        String getName();
    }
}
