/*
 * Declares paired subscribe and unsubscribe methods for three observer kinds (native API, message
 * and command observers), each taking any number of topic names.
 */
package com.quavador.speech.inputer.ability;

import com.quavador.dui.dds.agent.MessageObserver;
import com.quavador.dui.dsk.duiwidget.CommandObserver;
import com.quavador.dui.dsk.duiwidget.NativeApiObserver;

public interface TopicSubscribable {
    /**
     * Topics are varargs, so a call may pass zero, one or many topics.
     */
    void subscribeApi(NativeApiObserver observer, String... topics);
    void subscribeMsg(MessageObserver observer, String... topics);
    void subscribeCmd(CommandObserver observer, String... topics);
    void unsubscribeApi(NativeApiObserver observer, String... topics);
    void unsubscribeMsg(MessageObserver observer, String... topics);
    void unsubscribeCmd(CommandObserver observer, String... topics);
}
