/*
 * Base class for an object that answers native API queries, commands and messages, for a subclass
 * that supplies onQuery, onCall, onMessage and onReady. The constructor builds one wrapper per
 * channel around this instance and registers a speech-ready listener with the SpeechEngine
 * inputer. Each subscribe or unsubscribe call hands TopicSubscriber's singleton the wrapper for
 * its channel together with the topic names, unchanged. When speech becomes ready, the listener
 * runs onReady first and only then raises the ready flag.
 */
package com.quavador.speech.inputer.impl.dui.observer;

import com.quavador.dui.dds.agent.MessageObserver;
import com.quavador.dui.dsk.duiwidget.CommandObserver;
import com.quavador.dui.dsk.duiwidget.NativeApiObserver;
import com.quavador.ipc.listener.OnSpeechReadyListener;
import com.quavador.lyra.ailog.AILog;
import com.quavador.speech.SpeechEngine;
import com.quavador.speech.inputer.impl.dui.observer.wrapper.CommandObserverWrapper;
import com.quavador.speech.inputer.impl.dui.observer.wrapper.MessageObserverWrapper;
import com.quavador.speech.inputer.impl.dui.observer.wrapper.NativeApiObserverWrapper;
import com.quavador.speech.inputer.impl.dui.subscriber.CommandSubscriber;
import com.quavador.speech.inputer.impl.dui.subscriber.MessageSubscriber;
import com.quavador.speech.inputer.impl.dui.subscriber.NativeApiSubscriber;
import com.quavador.speech.inputer.impl.dui.subscriber.TopicSubscriber;

/**
 * 全功能观察者
 */

public abstract class FullFeaturedObserver implements ObserverLifeCycle, NativeApiObserver, NativeApiSubscriber, CommandObserver, CommandSubscriber, MessageObserver, MessageSubscriber {
    private static final String TAG = "FullFeaturedObserver";

    /**
     * Written only by the speech-ready callback after onReady returns, so code running inside
     * onReady still reads false here.
     */
    private boolean isSpeechReady = false;

    private NativeApiObserverWrapper nativeApiWrapper;
    private CommandObserverWrapper commandWrapper;
    private MessageObserverWrapper messageWrapper;

    /**
     * The wrappers are built before the listener is registered. onSpeechRebooted is empty, so a
     * reboot neither repeats onReady nor clears the ready flag.
     */
    protected FullFeaturedObserver() {
        nativeApiWrapper = new NativeApiObserverWrapper(this);
        commandWrapper = new CommandObserverWrapper(this);
        messageWrapper = new MessageObserverWrapper(this);
        SpeechEngine.getInputer().addOnSpeechReadyListener(new OnSpeechReadyListener() {
            @Override
            public void onSpeechReady() {
                AILog.d(TAG, "onSpeechReady");
                onReady();
                isSpeechReady = true;
            }

            @Override
            public void onSpeechRebooted() {

            }
        });
    }

    public boolean isSpeechReady() {
        return isSpeechReady;
    }

    /**
     * Subscribe and unsubscribe on one channel pass the same wrapper field, so a topic is added
     * and removed under one object.
     */
    @Override
    public void subscribeCmd(String... cmd) {
        TopicSubscriber.getInstance().subscribeCmd(commandWrapper, cmd);
    }

    @Override
    public void unsubscribeCmd(String... cmd) {
        TopicSubscriber.getInstance().unsubscribeCmd(commandWrapper, cmd);
    }

    @Override
    public void subscribeMsg(String... msg) {
        TopicSubscriber.getInstance().subscribeMsg(messageWrapper, msg);
    }

    @Override
    public void unsubscribeMsg(String... msg) {
        TopicSubscriber.getInstance().unsubscribeMsg(messageWrapper, msg);
    }

    @Override
    public void subscribeApi(String... api) {
        TopicSubscriber.getInstance().subscribeApi(nativeApiWrapper, api);
    }

    @Override
    public void unsubscribeApi(String... api) {
        TopicSubscriber.getInstance().unsubscribeApi(nativeApiWrapper, api);
    }

    /**
     * Redeclared abstract so a concrete subclass must handle all three channels, even ones it
     * never subscribes to.
     */
    @Override
    public abstract void onCall(String command, String data);

    @Override
    public abstract void onMessage(String message, String data);

    @Override
    public abstract void onQuery(String query, String data);
}
