/*
 * Supplies the default model unit that MovieBlock wires into the presenter; both lifecycle hooks
 * are empty, so it holds no data or behavior.
 */
package com.quavador.unit.aimovie.model;

import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.aimovie.ubsbinder.model.MovieModelUnit;

public class MovieModel extends MovieModelUnit<Object> {

    public MovieModel(LyraContext context) {
        super(context);
    }

    @Override
    public void init() {

    }

    @Override
    public void uinit() {

    }
}
