/*
 * Keeps the pool connection listeners and starts the internal channel. init stores the context
 * and, unless the pool is already alive, binds from a new thread. InternalBinderPoolHolder reads
 * the listener list on each connect.
 */
package com.quavador.ipc.internal.binder;

import android.content.Context;

import com.quavador.ipc.internal.utils.InternalCommUtil;
import com.quavador.lyra.ailog.AILog;

import java.util.ArrayList;
import java.util.List;

public class InternalCommManager {
    private final static String TAG = InternalCommManager.class.getSimpleName();

    private List<CommunicateStatusListener> mCommunicateStatusListeners = new ArrayList<>();

    private static class SingletonHolder {
        private static final InternalCommManager sInstance = new InternalCommManager();
    }

    public static InternalCommManager getInstance() {
        return SingletonHolder.sInstance;
    }

    /**
     * 注册通信链接状态监听器
     *
     * @param statusListener 链接状态监听器
     */
    public void addCommStatusListener(CommunicateStatusListener statusListener) {
        AILog.d(TAG, "addCommStatusListener with: statusListener = " + statusListener);
        // Duplicates are not filtered, so a listener added twice receives onConnected twice on
        // each connect.
        mCommunicateStatusListeners.add(statusListener);

        // A listener added after the pool connected would miss that event, so it is called now, on
        // the caller's thread.
        if (InternalBinderPoolHolder.getInstance().isBinderAlive()) {
            AILog.i(TAG, "addCommStatusListener: already bindService");
            statusListener.onConnected();
        }
    }

    public List<CommunicateStatusListener> getCommStatusListeners() {
        // Returns the live list, not a copy.
        return mCommunicateStatusListeners;
    }

    public void init(Context context) {
        InternalCommUtil.init(context);
        //开启子线程开始IPC通信
        if (!InternalBinderPoolHolder.getInstance().isBinderAlive()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    InternalBinderPoolHolder.getInstance().bindService();
                }
            }).start();
        } else {
            AILog.d(TAG, "init: PrivateBinderPool is alive");
        }
    }

    public static String getPackageName() {
        return InternalCommUtil.getContext().getPackageName();
    }

}
