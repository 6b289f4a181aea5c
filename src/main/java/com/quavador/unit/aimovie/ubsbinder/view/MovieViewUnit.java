/*
 * Abstract base that joins the platform BaseUnit lifecycle, built from a LyraContext, with the
 * movie view contract, and requires subclasses to accept a presenter unit.
 */
package com.quavador.unit.aimovie.ubsbinder.view;

import com.quavador.ubs.block.BaseUnit;
import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.aimovie.ubsbinder.presenter.MoviePresenterUnit;

public abstract class MovieViewUnit<T> extends BaseUnit implements IMovieView {
    public MovieViewUnit(LyraContext context) {
        super(context);
    }

    public abstract void setIPresenter(MoviePresenterUnit presenterUnit);

}
