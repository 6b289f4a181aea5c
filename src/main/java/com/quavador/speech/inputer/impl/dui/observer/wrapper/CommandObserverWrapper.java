/*
 * Adapts a CommandObserver so that each onCall is submitted to ThreadPoolFactory's cached thread
 * pool, and the wrapped observer then runs on a pool thread while the caller returns at once. The
 * wrapper is itself a CommandObserver, so it can be registered in place of the user's observer.
 * Logging goes through the ObserverWrapper helpers, with getMethodName naming onCall.
 */
package com.quavador.speech.inputer.impl.dui.observer.wrapper;

import com.quavador.dui.dsk.duiwidget.CommandObserver;
import com.quavador.speech.inputer.impl.dui.internal.ThreadPoolFactory;

public class CommandObserverWrapper extends ObserverWrapper implements CommandObserver {

    private static final String TAG = "CommandObserverWrapper";
    private CommandObserver observer;

    public CommandObserverWrapper(CommandObserver observer) {
        this.observer = observer;
        tag = TAG;
    }

    @Override
    public void onCall(final String command, final String data) {
        ThreadPoolFactory.getCachedThreadPool().submit(new Runnable() {
            @Override
            public void run() {
                // The null check runs inside the task. A wrapper built around null still accepts
                // every call and logs one warning per command.
                if (observer != null) {
                    printInvokeInfo(observer.getClass(), command);
                    try {
                        // 回调到用户执行onCall
                        observer.onCall(command, data);
                    } catch (Exception e) {
                        // Exceptions thrown by the user's observer are printed here. Nothing
                        // reaches onCall's caller, which returned when the task was submitted.
                        e.printStackTrace();
                    }
                } else {
                    // 观察者为空
                    printInvokeWarn(command);
                }
            }
        });
    }

    @Override
    protected String getMethodName() {
        return "onCall";
    }

    @Override
    public String toString() {
        return "CommandObserverWrapper{" +
                "observer=" + observer +
                '}';
    }

}
