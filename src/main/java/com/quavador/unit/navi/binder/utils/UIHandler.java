/*
 * Forwards each message it receives to a listener that it holds only weakly, so the handler does
 * not keep that listener alive. Messages that arrive after the listener has been collected are
 * logged and dropped. The helper methods log, then remove, send or delay empty messages by their
 * what code.
 */
package com.quavador.unit.navi.binder.utils;

import android.os.Handler;
import android.os.Message;

import com.quavador.lyra.ailog.AILog;

import java.lang.ref.WeakReference;

/**
 * Description 将收到的消息转发给弱引用持有的监听者
 */
public class UIHandler extends Handler {

    private final String TAG = UIHandler.class.getSimpleName();
    private WeakReference<IMessageListener> listenerWeakReference;

    public UIHandler(IMessageListener listener) {
        // The no-argument Handler constructor binds to the constructing thread's looper, so this
        // handler must be created on a thread that has one.
        super();
        listenerWeakReference = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        AILog.d(TAG, "handleMessage msg = " + msg.what);
        if (listenerWeakReference != null && listenerWeakReference.get() != null) {
            listenerWeakReference.get().handleMsg(msg);
        } else {
            AILog.d(TAG, "listenerWeakReference is null!");
        }
    }

    public interface IMessageListener {

        void handleMsg(Message msg);
    }


    /**
     * remove msg for param
     *
     * @param msgWhat msg
     */
    public void removeMsg(int msgWhat) {

        AILog.d(TAG, "UIHandler rm msg = " + msgWhat);
        super.removeMessages(msgWhat);
    }

    /**
     * send empty msg by param
     *
     * @param msgWhat msg
     */
    public void sendEmptyMsg(int msgWhat) {
        AILog.d(TAG, "UIHandler send empty msg = " + msgWhat);
        super.sendEmptyMessage(msgWhat);
    }

    /**
     * send empty msg by param
     *
     * @param msgWhat msg
     * @param delay delay
     */
    public void sendEmptyMsgDelay(int msgWhat, long delay) {
        AILog.d(TAG, "UIHandler send empty msg = " + msgWhat + ",delay=" + delay);
        super.sendEmptyMessageDelayed(msgWhat, delay);
    }
}
