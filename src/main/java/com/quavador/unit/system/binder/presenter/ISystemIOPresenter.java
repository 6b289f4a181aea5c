package com.quavador.unit.system.binder.presenter;

import android.content.Context;

import com.quavador.unit.system.binder.accessor.ISystemAccessCallback;

/**
 * <hr>
 * <h2>lyra</h2>
 * <p>
 * <h3>输入输出层行为代理</h3>
 * <hr/>
 *
 */
public interface ISystemIOPresenter extends ISystemAccessCallback {


    /**
     * @return 上下文
     */
     Context getContext();


    /**
     * 返回主页
     */
    void goHomePage();


    /**
     * 对话开始时回调
     */
    void onDialogStart();
}
