/*
 * Declares the base for the system presenter unit: it combines the BaseUnit lifecycle with the
 * presenter callbacks and the running-task query. Subclasses store the outward callback and supply
 * the handler that drives the recorder and ACC state.
 */
package com.quavador.unit.system.binder.presenter;

import com.quavador.proxy.system.IRunningTaskInfoQuery;
import com.quavador.ubs.block.BaseUnit;
import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.system.binder.accessor.ISystemAccessCallback;
import com.quavador.unit.system.binder.accessor.ISystemAccessHandler;

/**
 * <hr>
 * <h2>lyra</h2>
 * <p>
 * <h3>展示层抽象</h3>
 * <p>
 * <hr>
 */
public abstract class AbsSystemPresenterUnit extends BaseUnit implements ISystemPresenter, IRunningTaskInfoQuery {

    /**
     * 设置系统主动相关接口的回调
     *
     * @param callback 主动接口回调,其意味着本地命令响应的回调在系统本身内部实现,
     *                 只有外部的结果才会返回到本层
     */
    public abstract void setAccessCallback(ISystemAccessCallback callback);

    /**
     * @return 获取系统主动相关的接口适配器
     */
    public abstract ISystemAccessHandler getAccessHandler();


    /**
     * The context goes straight to BaseUnit, because this class keeps no fields of its own.
     */
    public AbsSystemPresenterUnit(LyraContext lctx) {
        super(lctx);
    }

}
