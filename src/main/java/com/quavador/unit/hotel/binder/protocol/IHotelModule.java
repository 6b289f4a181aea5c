package com.quavador.unit.hotel.binder.protocol;

/**
 * Lifecycle pair extended by the model, view and presenter interfaces.
 */
public interface IHotelModule {
    /**
     * 初始化
     * 来自 {@link com.quavador.ubs.outputer.IPresenter}
     */
    void init();

    /**
     * 反初始化
     * 来自 {@link com.quavador.ubs.outputer.IPresenter}
     */
    void uinit();
}
