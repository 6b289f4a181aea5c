/*
 * Abstract base for movie presenters, joining BaseUnit, the movie result callback and the
 * IPresenter type that DuiMovieInputerOutputer accepts in setPresenter. MovieBlock calls setIModel
 * and setIView on it before init.
 */
package com.quavador.unit.aimovie.ubsbinder.presenter;

import com.quavador.ubs.block.BaseUnit;
import com.quavador.ubs.content.LyraContext;
import com.quavador.ubs.outputer.IPresenter;
import com.quavador.unit.aimovie.ubsbinder.model.MovieModelUnit;
import com.quavador.unit.aimovie.ubsbinder.view.MovieViewUnit;

public abstract class MoviePresenterUnit<T> extends BaseUnit implements IMoviePresenter, IPresenter {

    public MoviePresenterUnit(LyraContext context) {
        super(context);
    }

    public abstract void setIModel(MovieModelUnit unit);

    public abstract void setIView(MovieViewUnit unit);

}
