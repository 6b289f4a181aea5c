/*
 * Adapts a MessageObserver so that each onMessage is submitted to ThreadPoolFactory's fixed thread
 * pool, where the wrapped observer is called. The wrapper can be registered wherever a
 * MessageObserver is expected. It reports each dispatch, or the lack of an observer, through the
 * ObserverWrapper logging helpers under its own tag.
 */
package com.quavador.speech.inputer.impl.dui.observer.wrapper;

import com.quavador.dui.dds.agent.MessageObserver;
import com.quavador.speech.inputer.impl.dui.internal.ThreadPoolFactory;

public class MessageObserverWrapper extends ObserverWrapper implements MessageObserver {

    private static final String TAG = "MessageObserverWrapper";
    private MessageObserver observer;

    public MessageObserverWrapper(MessageObserver observer) {
        this.observer = observer;
        tag = TAG;
    }


    @Override
    public void onMessage(final String message, final String data) {
        // Messages use the fixed pool, while the command and native API wrappers use the cached
        // pool. The observer's exceptions are printed inside the task and never reach this caller.
        ThreadPoolFactory.getFixedThreadPool().submit(new Runnable() {
            @Override
            public void run() {
                if (observer != null) {
                    printInvokeInfo(observer.getClass(), message);
                    try {
                        // 回调到用户执行onMessage
                        observer.onMessage(message, data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // 观察者为空
                    printInvokeWarn(message);
                }
            }
        });
    }


    @Override
    protected String getMethodName() {
        return "onMessage";
    }

    @Override
    public String toString() {
        return "MessageObserverWrapper{" +
                "observer=" + observer +
                '}';
    }

}
