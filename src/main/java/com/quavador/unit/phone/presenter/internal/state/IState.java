package com.quavador.unit.phone.presenter.internal.state;

import android.os.Message;

/**
 * 电话状态机对应状态的定义
 */
public interface IState {
    /**
     * 处理状态事件时返回此值
     */
    boolean HANDLED = true;
    /**
     * 未处理状态事件时返回此值
     */
    boolean NOT_HANDLED = false;

    /**
     * 进入状态时调用
     */
    void enter();

    /**
     * 退出状态时调用
     */
    void exit();

    /**
     * 处理状态事件
     *
     * @param msg 事件
     * @return 事件是否已被处理HANDLED以及未被处理NOT_HANDLED/true=HANDLED
     */
    boolean processMessage(Message msg);

    /**
     * @return 状态名称
     */
    String getName();

    /**
     * @return true为普通状态；false为分段状态；
     * null为分段状态内部状态，即需要从分段状态中取出当前状态来比对
     */
    Boolean isSubsection();

    /**
     * 仅分段状态才需要实现此方法
     *
     * @return 真实状态
     */
    IState getCurrentState();
}
