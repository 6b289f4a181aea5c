/*
 * Marker interface that gives the WeChat proxy outputer its own IOutputer type.
 */
package com.quavador.unit.thirdparty.presenter.wechat.outputer;

import com.quavador.ubs.outputer.IOutputer;

public interface WechatProxyOutputer extends IOutputer {
}
