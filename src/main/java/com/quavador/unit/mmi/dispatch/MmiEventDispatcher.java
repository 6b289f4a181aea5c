/*
 * Singleton key dispatcher that gives the base dispatcher's filters and listeners the first chance
 * at a key. It then routes any remaining key with a legal code to the local dispatcher and reports
 * it as handled.
 */
package com.quavador.unit.mmi.dispatch;

import com.quavador.integrate.contract.system.mmi.bean.MmiKeyEvent;
import com.quavador.integrate.contract.system.mmi.dispatch.impl.BaseMmiEventDispatcher;
import com.quavador.integrate.contract.system.mmi.dispatch.impl.LocalMmiEventDispatcher;
import com.quavador.lyra.ailog.AILog;

/**
 * 输入事件分发器
 */
public class MmiEventDispatcher extends BaseMmiEventDispatcher {

    private static final String TAG = "MmiEventDispatcher";

    private static class SingletonHolder {
        /**
         * The holder class defers creation until the first getInstance call, and JVM class
         * initialization guarantees it runs once.
         */
        private static final MmiEventDispatcher sInstance = new MmiEventDispatcher();
    }

    /**
     * 单例
     */
    public static MmiEventDispatcher getInstance() {
        return SingletonHolder.sInstance;
    }

    @Override
    protected boolean dispatchKeyEvent(MmiKeyEvent keyEvent) {
        boolean isHandle = super.dispatchKeyEvent(keyEvent);

        // 本地生效的单独按键事件
        if (!isHandle && MmiKeyEvent.isLegalKeyCode(keyEvent.getKeyCode())) {
            // 分发到本地人机交互事件接收器
            LocalMmiEventDispatcher.getInstance().dispatchInputEvent(keyEvent);
            // 其他事件均交由本地人机交互输入器处理，返回true(不再继续传递)
            isHandle = true;
        }

        AILog.d(TAG, String.format("dispatchKeyEvent : isHandle=%s,with: event = %s", isHandle, keyEvent));
        // A key left unhandled with an illegal code returns false, so the caller may pass it on.
        return isHandle;
    }

}
