/*
 * Abstract model base that combines the BaseUnit lifecycle with the init and uinit contract of
 * IHotelModel.
 */
package com.quavador.unit.hotel.binder.ubsmodel;

import com.quavador.ubs.block.BaseUnit;
import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.hotel.binder.ubspresenter.HotelPresenterUnit;

/**
 * Mode的抽象
 */
public abstract class HotelModelUnit<T> extends BaseUnit implements IHotelModel<T> {
    public HotelModelUnit(LyraContext context) {
        super(context);
    }
    /**
     * Subclasses decide where the presenter passed in here is kept.
     */
    public abstract void setIPresenter(HotelPresenterUnit presenterUnit);

}
