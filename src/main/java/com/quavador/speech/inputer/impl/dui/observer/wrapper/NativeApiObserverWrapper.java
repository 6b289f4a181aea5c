/*
 * Adapts a NativeApiObserver so that each onQuery is submitted to ThreadPoolFactory's cached
 * thread pool and the wrapped observer answers on a pool thread. A null observer is detected only
 * when the task runs, and the wrapper then logs a warning naming the API. The observer's
 * exceptions are printed and kept inside the task.
 */
package com.quavador.speech.inputer.impl.dui.observer.wrapper;

import com.quavador.dui.dsk.duiwidget.NativeApiObserver;
import com.quavador.speech.inputer.impl.dui.internal.ThreadPoolFactory;

public class NativeApiObserverWrapper extends ObserverWrapper implements NativeApiObserver {

    private static final String TAG = "NativeApiObserverWrappe";
    private NativeApiObserver observer;

    public NativeApiObserverWrapper(NativeApiObserver observer) {
        this.observer = observer;
        // Set after the base class's field initializer has run, so the inherited logging helpers
        // use this tag instead of the default one.
        tag = TAG;
    }

    @Override
    public void onQuery(final String nativeApi, final String data) {
        ThreadPoolFactory.getCachedThreadPool().submit(new Runnable() {
            @Override
            public void run() {
                if (observer != null) {
                    printInvokeInfo(observer.getClass(), nativeApi);
                    try {
                        // 回调到用户执行onQuery
                        observer.onQuery(nativeApi, data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // 观察者为空
                    printInvokeWarn(nativeApi);
                }
            }
        });
    }

    @Override
    public String toString() {
        return "NativeApiObserverWrapper{" +
                "observer=" + observer +
                '}';
    }

    @Override
    protected String getMethodName() {
        return "onQuery";
    }
}
