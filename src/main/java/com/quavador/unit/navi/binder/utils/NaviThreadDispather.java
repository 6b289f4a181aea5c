/*
 * Posts runnables onto the main thread's looper through one shared handler, either at once or
 * after a delay in milliseconds. The single instance is created by a holder class on the first
 * getInstance call.
 */
package com.quavador.unit.navi.binder.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Description navi sdk 内部通用工具类
 */
public class NaviThreadDispather {

    private Handler mHandler;

    public void runOnUIThread(Runnable runnable) {
        mHandler.post(runnable);
    }

    public void runOnUIThread(Runnable runnable, int delay) {
        mHandler.postDelayed(runnable, delay);
    }

    private NaviThreadDispather() {
        mHandler = new Handler(Looper.getMainLooper());
    }


    public static NaviThreadDispather getInstance() {
        return InnerInstance.innerInstance;
    }

    private static class InnerInstance {
        public static NaviThreadDispather innerInstance = new NaviThreadDispather();
    }
}
