/*
 * Marker interface for the model role; it adds nothing to IOilsModule.
 */
package com.quavador.unit.aioils.ubsbinder.model;

import com.quavador.unit.aioils.ubsbinder.IOilsModule;

public interface IOilsModel extends IOilsModule {

}
