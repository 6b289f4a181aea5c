/*
 * Abstract presenter base: a BaseUnit carrying the IHotelPresenter contract, with abstract hooks
 * through which one view and one model are attached.
 */
package com.quavador.unit.hotel.binder.ubspresenter;

import com.quavador.ubs.block.BaseUnit;
import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.hotel.binder.ubsmodel.HotelModelUnit;
import com.quavador.unit.hotel.binder.ubsview.HotelViewUnit;

/**
 * Presenter的抽象
 */
public abstract class HotelPresenterUnit<T> extends BaseUnit implements IHotelPresenter<T> {
    public HotelPresenterUnit(LyraContext context) {
        super(context);
    }

    /**
     * Subclasses decide how the attached view is held.
     */
    public abstract void setIView(HotelViewUnit viewUnit);

    public abstract void setIModel(HotelModelUnit modelUnit);

}
