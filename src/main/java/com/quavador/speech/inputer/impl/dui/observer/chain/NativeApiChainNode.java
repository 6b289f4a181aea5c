/*
 * Base for a chain node that handles only native API queries for a presenter of type T, stored at
 * construction. One API wrapper around this node, with the given names, goes to TopicSubscriber's
 * singleton on each subscribe or unsubscribe call. Subclasses implement onReady and the query
 * callback.
 */
package com.quavador.speech.inputer.impl.dui.observer.chain;

import com.quavador.dui.dsk.duiwidget.NativeApiObserver;
import com.quavador.speech.inputer.impl.dui.observer.ObserverLifeCycle;
import com.quavador.speech.inputer.impl.dui.observer.wrapper.NativeApiObserverWrapper;
import com.quavador.speech.inputer.impl.dui.subscriber.NativeApiSubscriber;
import com.quavador.speech.inputer.impl.dui.subscriber.TopicSubscriber;

/**
 * 接口责任链节点
 */

public abstract class NativeApiChainNode<T> implements NativeApiObserver, NativeApiSubscriber, ObserverLifeCycle {

    private NativeApiObserverWrapper apiObserverWrapper;

    private T presenter;

    public NativeApiChainNode(T presenter) {
        this.presenter = presenter;
        this.apiObserverWrapper = new NativeApiObserverWrapper(this);
    }

    protected T getPresenter() {
        return presenter;
    }

    /**
     * Subscribe and unsubscribe share one wrapper, so removals find the names that were registered
     * under this node.
     */
    @Override
    public void subscribeApi(String... nativeApis) {
        TopicSubscriber.getInstance().subscribeApi(apiObserverWrapper, nativeApis);
    }

    @Override
    public void unsubscribeApi(String... nativeApis) {
        TopicSubscriber.getInstance().unsubscribeApi(apiObserverWrapper, nativeApis);
    }
}
