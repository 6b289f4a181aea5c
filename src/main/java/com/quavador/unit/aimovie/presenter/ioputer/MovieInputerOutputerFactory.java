/*
 * Hands out the speech result handler that movie presenters register with.
 */
package com.quavador.unit.aimovie.presenter.ioputer;

import com.quavador.ubs.outputer.IOutputer;
import com.quavador.ubs.outputer.SpeechEngineType;
import com.quavador.unit.aimovie.presenter.ioputer.dui.DuiMovieInputerOutputer;

/**
 * 语音处理工场类
 */
public class MovieInputerOutputerFactory {

    private static int sEngineType = SpeechEngineType.AIOS.ordinal();

    public static IOutputer createIOputer() {
        // Always returns the same DuiMovieInputerOutputer singleton, so all callers share one
        // handler and its stored presenter.
        return DuiMovieInputerOutputer.getInstance();
    }

    /**
     * 设置语音引擎
     */
    public static void setEngineType(int engineType) {
        sEngineType = engineType;
    }

}
