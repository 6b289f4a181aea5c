/*
 * Returns the WeChat proxy outputer for the configured speech engine type, which is stored as an
 * ordinal of SpeechEngineType.
 */
package com.quavador.unit.thirdparty.presenter.wechat.outputer;

import com.quavador.ubs.outputer.SpeechEngineType;
import com.quavador.unit.thirdparty.presenter.wechat.outputer.dui.DuiWechatProxyOutputer;

public class WechatProxyOutputerFactory {
    private static int sEngineType = SpeechEngineType.AIOS.ordinal();
    public static WechatProxyOutputer createOutputer() {
        DuiWechatProxyOutputer outputer;

        // Both branches return the DuiWechatProxyOutputer singleton. A type set outside the enum's
        // ordinals throws ArrayIndexOutOfBoundsException here.
        switch (SpeechEngineType.values()[sEngineType]) {
            case DUI:
                outputer = DuiWechatProxyOutputer.getInstance();
                break;
            default:
                outputer = DuiWechatProxyOutputer.getInstance();
                break;

        }
        return outputer;
    }

    public static void setEngineType(int type){
        sEngineType = type;
    }
}
