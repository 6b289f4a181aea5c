/*
 * Two-step lifecycle a navigation module implements, pairing setup with release.
 */
package com.quavador.unit.navi.binder.protocol;

public interface INaviModule {
    void init();//初始化

    void unInit();//释放
}
