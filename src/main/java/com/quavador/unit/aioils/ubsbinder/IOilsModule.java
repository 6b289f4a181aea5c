/*
 * Lifecycle contract with paired init and uinit hooks.
 */
package com.quavador.unit.aioils.ubsbinder;

public interface IOilsModule {
    public void init();

    public void uinit();
}
