/*
 * Chooses the home message outputer from an engine type stored as an enum ordinal. Every branch,
 * the default included, returns the DuiHomeOutputer singleton, so each call yields the same shared
 * instance.
 */
package com.quavador.unit.home.presenter.outputer;

import com.quavador.ubs.outputer.SpeechEngineType;
import com.quavador.unit.home.presenter.outputer.dui.DuiHomeOutputer;

public class HomeOutputerFactory {
    /**
     * Holds a SpeechEngineType ordinal and starts at DUI; setEngineType overwrites it with no
     * range check.
     */
    private static int sEngineType = SpeechEngineType.DUI.ordinal();

    /**
     * 创建实体，开发者切换语音引擎
     *
     * @return 实体
     */
    public static IHomeInputerOutputer createOutputer() {
        IHomeInputerOutputer observer;
        // An engine type outside the enum's ordinal range makes values()[sEngineType] throw
        // ArrayIndexOutOfBoundsException before any branch is chosen.
        switch (SpeechEngineType.values()[sEngineType]) {
            case DUI:
                observer = DuiHomeOutputer.getInstance();
                break;
            default:
                observer = DuiHomeOutputer.getInstance();
                break;
        }

        return observer;
    }
    
    public static void setEngineType(int engineType) {
        sEngineType = engineType;
    }
}
