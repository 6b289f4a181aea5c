/*
 * Abstract view base that combines the BaseUnit lifecycle with the display contract of IHotelView.
 */
package com.quavador.unit.hotel.binder.ubsview;

import com.quavador.ubs.block.BaseUnit;
import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.hotel.binder.ubspresenter.HotelPresenterUnit;

/**
 * View的抽象
 */
public abstract class HotelViewUnit<T> extends BaseUnit implements IHotelView<T> {
    public HotelViewUnit(LyraContext context) {
        super(context);
    }
    /**
     * Subclasses decide how the attached presenter is held.
     */
    public abstract void setIPresenter(HotelPresenterUnit presenterUnit);

}
