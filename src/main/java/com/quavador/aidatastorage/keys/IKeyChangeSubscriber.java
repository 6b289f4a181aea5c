/*
 * Application-supplied hook that AiKeys forwards key subscriptions to.
 */
package com.quavador.aidatastorage.keys;

/**
 * Desc: 抽象订阅
 *
 */
public interface IKeyChangeSubscriber {
    boolean subscribeKeyChange(OnKeyChangedListener listener, String... keys);
}
