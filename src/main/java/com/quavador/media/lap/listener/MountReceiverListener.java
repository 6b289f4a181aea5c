package com.quavador.media.lap.listener;

/**
 * Implemented by LocalAudioManager, which scans the given path through mount.
 */
public interface MountReceiverListener {
    /**
     *
     * 以广播方式挂载成功
     *
     * @param path 挂载成功后的路径
     */
    void onMount(String path);
}
