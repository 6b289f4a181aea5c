package com.quavador.media.lap.listener;

/**
 * 同步操作回调方法
 */
public interface SyncListener {
    /**
     * 同步操作失败回调
     */
    void onSyncFailed();

    /**
     * 同步操作成功回调
     */
    void onSyncSuccess();
}
