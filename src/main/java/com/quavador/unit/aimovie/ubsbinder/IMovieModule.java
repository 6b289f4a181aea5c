/*
 * Declares the init and uinit lifecycle pair shared by all movie units.
 */
package com.quavador.unit.aimovie.ubsbinder;

public interface IMovieModule {

    void init();

    void uinit();
}
