/*
 * Marks movie model units; adds nothing beyond the init and uinit lifecycle.
 */
package com.quavador.unit.aimovie.ubsbinder.model;

import com.quavador.unit.aimovie.ubsbinder.IMovieModule;

public interface IMovieModel extends IMovieModule {
}
