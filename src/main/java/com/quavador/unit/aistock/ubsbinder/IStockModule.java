/*
 * Lifecycle contract shared by the stock model, view and presenter units.
 */
package com.quavador.unit.aistock.ubsbinder;

public interface IStockModule {
    /**
     * 初始化
     */
    void init();

    /**
     * 释放
     */
    void uinit();
}
