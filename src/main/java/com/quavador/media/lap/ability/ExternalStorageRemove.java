package com.quavador.media.lap.ability;

/**
 * 外部存储卸载接口,实现类收到SD卡的卸载信号后调用
 */
public interface ExternalStorageRemove {
    /**
     * SD卡卸载处理方法
     * @param path SD卡的卸载路径
     */
    void remove(String path);
}
