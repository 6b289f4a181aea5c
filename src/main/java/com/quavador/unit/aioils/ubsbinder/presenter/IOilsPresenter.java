/*
 * Presenter contract that adds one callback, onOilsResult, receiving an OilPrice result.
 */
package com.quavador.unit.aioils.ubsbinder.presenter;

import com.quavador.unit.aioils.ubsbinder.IOilsModule;
import com.quavador.unit.aioils.ubsbinder.bean.OilPrice;

public interface IOilsPresenter extends IOilsModule {

    public void onOilsResult(OilPrice oils);

}
