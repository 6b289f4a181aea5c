/*
 * Contract for a movie module that is handed a list of Movie objects to display.
 */
package com.quavador.unit.aimovie.ubsbinder.view;

import com.quavador.uiintegrate.uicontract.movie.bean.Movie;
import com.quavador.unit.aimovie.ubsbinder.IMovieModule;

import java.util.List;

public interface IMovieView extends IMovieModule {

    void showMovie(List<Movie> movies);
}
