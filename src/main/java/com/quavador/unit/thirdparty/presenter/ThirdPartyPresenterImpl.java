/*
 * Unit that receives its context through the BaseUnit constructor and, when initialize is called,
 * sets the DUI speech engine type on the WeChat proxy outputer factory, creates an outputer from
 * that factory, and initializes it.
 */
package com.quavador.unit.thirdparty.presenter;

import com.quavador.ubs.block.BaseUnit;
import com.quavador.ubs.content.LyraContext;
import com.quavador.ubs.outputer.SpeechEngineType;
import com.quavador.unit.thirdparty.binder.presenter.ThirdPartyPresenter;
import com.quavador.unit.thirdparty.presenter.wechat.outputer.WechatProxyOutputer;
import com.quavador.unit.thirdparty.presenter.wechat.outputer.WechatProxyOutputerFactory;

public class ThirdPartyPresenterImpl extends BaseUnit implements ThirdPartyPresenter{

    public ThirdPartyPresenterImpl(LyraContext context) {
        super(context);
    }

    @Override
    public void initialize() {
        // The engine type is set on the factory before createOutputer runs and is passed as the
        // enum's ordinal int, not the enum value.
        WechatProxyOutputerFactory.setEngineType(SpeechEngineType.DUI.ordinal());
        WechatProxyOutputer wechatProxyOutputer = WechatProxyOutputerFactory.createOutputer();
        wechatProxyOutputer.initialize();
    }
}
