package com.quavador.ipc.internal.binder;

/**
 * 模块通信状态监听器
 */
public interface CommunicateStatusListener {

    /**
     * 通信通道已连接回调
     */
    void onConnected();

    /**
     * 通信通道已断开回调
     */
    void onDisconnected();
}
