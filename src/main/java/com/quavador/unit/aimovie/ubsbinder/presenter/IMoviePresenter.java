/*
 * Callback contract the speech handler uses to deliver parsed movie lists, which may be null when
 * no content came back.
 */
package com.quavador.unit.aimovie.ubsbinder.presenter;

import com.quavador.uiintegrate.uicontract.movie.bean.Movie;
import com.quavador.unit.aimovie.ubsbinder.IMovieModule;

import java.util.List;

public interface IMoviePresenter extends IMovieModule {

    void onMovieResult(List<Movie> result);
}
