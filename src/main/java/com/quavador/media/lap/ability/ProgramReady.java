package com.quavador.media.lap.ability;

/**
 * 主动扫描接口
 */
public interface ProgramReady {
    /**
     * 主动触发扫描功能
     */
    void ready();
}
