/*
 * Singleton holding the current hotel model and presenter; each setter overwrites the earlier
 * value, so the unit registered last wins.
 */
package com.quavador.unit.hotel.model;

import com.quavador.unit.hotel.binder.ubsmodel.HotelModelUnit;
import com.quavador.unit.hotel.binder.ubspresenter.HotelPresenterUnit;

/**
 * 持有当前的 model 和 presenter 的单例
 */
public class AIHotelModelManager {
    /**
     * Null until AIHotelModel.init calls setHotelModel.
     */
    HotelModelUnit mHotelModel;
    /**
     * Null until AIHotelModel.setIPresenter passes a presenter in.
     */
    HotelPresenterUnit mHotelPresenter;

    public HotelModelUnit getHotelModel() {
        return mHotelModel;
    }

    public void setHotelModel(HotelModelUnit IHotelModel) {
        this.mHotelModel = IHotelModel;
    }

    public HotelPresenterUnit getHotelPresenter() {
        return mHotelPresenter;
    }

    public void setHotelPresenter(HotelPresenterUnit mHotelPresenter) {
        this.mHotelPresenter = mHotelPresenter;
    }

    private AIHotelModelManager() {

    }

    public static AIHotelModelManager getInstance() {
        return InnerInstance.innerInstance;
    }

    private static class InnerInstance {
        /**
         * Created on the first getInstance call, when the JVM initializes this holder class.
         */
        public static AIHotelModelManager innerInstance = new AIHotelModelManager();
    }
}
