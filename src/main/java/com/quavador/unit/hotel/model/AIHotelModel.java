/*
 * Concrete hotel model: init registers this instance in the AIHotelModelManager singleton and then
 * calls init on the AIHotelSearch instance, while uinit does nothing.
 */
package com.quavador.unit.hotel.model;

import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.hotel.binder.ubsmodel.HotelModelUnit;
import com.quavador.unit.hotel.binder.ubspresenter.HotelPresenterUnit;
import com.quavador.unit.hotel.model.search.AIHotelSearch;

public class AIHotelModel extends HotelModelUnit {
    private static final String TAG = AIHotelModel.class.getSimpleName();

    public AIHotelModel(LyraContext context) {
        super(context);
    }

    @Override
    public void init() {
        AIHotelModelManager.getInstance().setHotelModel(this);
        AIHotelSearch.getInstance().init();
    }

    @Override
    public void uinit() {

    }

    @Override
    public void setIPresenter(HotelPresenterUnit presenterUnit) {
        // The presenter is kept only in the manager, so callers must fetch it from there rather
        // than from this model.
        AIHotelModelManager.getInstance().setHotelPresenter(presenterUnit);
    }
}
