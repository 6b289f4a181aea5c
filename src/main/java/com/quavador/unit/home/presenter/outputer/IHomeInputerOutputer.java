/*
 * Adds to IOutputer one extra boolean setter, setWakeUpInterruptEnable, for implementers to
 * handle.
 */
package com.quavador.unit.home.presenter.outputer;

import com.quavador.ubs.outputer.IOutputer;

/**
 * @描述: 持有Presenter，接收消息调用Presenter对应方法处理消息
 */
public interface IHomeInputerOutputer extends IOutputer {
    void setWakeUpInterruptEnable(boolean enable);
}
