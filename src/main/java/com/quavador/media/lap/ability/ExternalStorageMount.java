package com.quavador.media.lap.ability;

/**
 * 外部存储挂载接口,实现类收到SD卡的挂载信号后,需要重写接口方法,完成歌曲扫描功能
 */
public interface ExternalStorageMount {
    /**
     * SD卡挂载处理方法
     * @param path SD卡的挂载路径
     */
    void mount(String path);
}
