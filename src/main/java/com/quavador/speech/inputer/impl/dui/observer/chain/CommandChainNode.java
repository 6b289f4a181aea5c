/*
 * Base for a chain node that handles only commands for a presenter of type T, kept from the
 * constructor. One command wrapper around this node goes to TopicSubscriber's singleton on each
 * subscribe or unsubscribe call. Subclasses implement onReady and the command callback.
 */
package com.quavador.speech.inputer.impl.dui.observer.chain;

import com.quavador.dui.dsk.duiwidget.CommandObserver;
import com.quavador.speech.inputer.impl.dui.observer.ObserverLifeCycle;
import com.quavador.speech.inputer.impl.dui.observer.wrapper.CommandObserverWrapper;
import com.quavador.speech.inputer.impl.dui.subscriber.CommandSubscriber;
import com.quavador.speech.inputer.impl.dui.subscriber.TopicSubscriber;

/**
 * 命令责任链节点
 */

public abstract class CommandChainNode<T> implements CommandObserver, CommandSubscriber, ObserverLifeCycle {


    private CommandObserverWrapper commandObserverWrapper;

    private T presenter;

    public CommandChainNode(T presenter) {
        this.presenter = presenter;
        this.commandObserverWrapper = new CommandObserverWrapper(this);
    }

    protected T getPresenter() {
        return presenter;
    }

    /**
     * The one wrapper is used for both subscribe and unsubscribe, so command names are added and
     * removed under the same object.
     */
    @Override
    public void subscribeCmd(String... commands) {
        TopicSubscriber.getInstance().subscribeCmd(commandObserverWrapper, commands);
    }

    @Override
    public void unsubscribeCmd(String... commands) {
        TopicSubscriber.getInstance().unsubscribeCmd(commandObserverWrapper, commands);
    }
}
