/*
 * Wraps a single-thread executor, so submitted tasks run one at a time in submission order. After
 * shutdown() the wrapper cannot be reused, and every later getExecutor() call throws
 * ExecutorShutdownException.
 */
package com.quavador.audioscanner.task;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {

    private static final String TAG = TaskExecutor.class.getSimpleName();

    private ExecutorService executor = null;

    public TaskExecutor(){
        executor = Executors.newSingleThreadExecutor();
    }

    public ExecutorService getExecutor() throws ExecutorShutdownException {

        // shutdown() sets the executor to null
        if(executor == null || executor.isShutdown()){
            Log.e(TAG,"executorService is isShutdown ,can not getExecutorService !" );
            throw new ExecutorShutdownException("ExecutorServiceShutdownException");
        }

       return executor;
    }

    public void shutdown(){

        if(executor!=null && !executor.isShutdown()){
            // shutdownNow interrupts a running task and drops the tasks still queued.
            executor.shutdownNow();
        }
        executor = null;
    }

    /**
     * This is an inner, non-static class, so creating one needs an enclosing TaskExecutor
     * instance.
     */
    public   class  ExecutorShutdownException extends Exception {
        public ExecutorShutdownException(String message) {
            super(message);
        }
    }


}
