/*
 * Abstract base joining BaseUnit with the movie lifecycle; MovieBlock recognizes model units by
 * this type.
 */
package com.quavador.unit.aimovie.ubsbinder.model;

import com.quavador.ubs.block.BaseUnit;
import com.quavador.ubs.content.LyraContext;

public abstract class MovieModelUnit<T> extends BaseUnit implements IMovieModel {

    public MovieModelUnit(LyraContext context) {
        super(context);
    }
}
