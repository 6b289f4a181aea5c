/*
 * Declares a single callback that takes an AIEvent and returns a boolean result.
 */
package com.quavador.aievent.listener;

import com.quavador.aievent.AIEvent;

/**
 * 事件监听
 */

public interface IAIEventListener {
    boolean handleEvent(AIEvent event);
}
