/*
 * View contract that adds showOils, which displays a given OilPrice.
 */
package com.quavador.unit.aioils.ubsbinder.view;

import com.quavador.unit.aioils.ubsbinder.IOilsModule;
import com.quavador.unit.aioils.ubsbinder.bean.OilPrice;

public interface IOilsView extends IOilsModule {

    void showOils(OilPrice oilPrice);
}
