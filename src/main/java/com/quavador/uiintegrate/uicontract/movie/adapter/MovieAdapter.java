/*
 * Binds BeanJsonAdapter to Movie by passing Movie.class; any conversion behavior comes from the
 * base class.
 */
package com.quavador.uiintegrate.uicontract.movie.adapter;

import com.quavador.uiintegrate.uicontract.adapter.BeanJsonAdapter;
import com.quavador.uiintegrate.uicontract.movie.bean.Movie;

public class MovieAdapter extends BeanJsonAdapter<Movie> {

    public MovieAdapter() {
        super(Movie.class);
    }
}
