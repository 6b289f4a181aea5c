package com.quavador.unit.hotel.binder.ubsmodel;

import com.quavador.unit.hotel.binder.protocol.IHotelModule;

/**
 * Model的抽象
 */
public interface IHotelModel<T> extends IHotelModule {

}
