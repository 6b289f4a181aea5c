package com.quavador.bindermedia.accessorunit;

import com.quavador.ubs.accessor.IAccessHandler;

/**
 * Handler side of the media accessor; adds a request for the global playback role on top of
 * IAccessHandler.
 */
public interface MediaAccessHandler extends IAccessHandler {

    /**
     * 请求控制,获取系统全局播放权
     * 如果服务端现在没有其它服务占领音频管理器,则直接返回true
     * 如果服务端已经有其它服务占领了音频管理器,则判断force参数决定获取成功或者失败
     * 如果force为true,则客户端获取播放角色,并通知其他客户端失去播放角色
     * @param force true不管服务端是否已经有其它服务获取到音频管理器,客户端都直接获取播放角色
     *              false，如果服务端已经有其它服务获取到音频管理器,客户端获取播放角色失败
     * @return
     *      true: 代表客户端先获取到了播放角色
     *      false：代表其它客户端先于本客户端获取到了播放角色
     */
    boolean gainControl(boolean force);

}
