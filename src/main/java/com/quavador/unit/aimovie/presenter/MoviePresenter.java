/*
 * Receives parsed movie lists from the shared speech result handler and forwards them to the view.
 * The constructor fetches that handler from the factory and registers itself as its presenter, so
 * results can flow back through onMovieResult. onMovieResult reads the view stored by setIView, so
 * MovieBlock's setIView call has to happen before any result arrives.
 */
package com.quavador.unit.aimovie.presenter;

import com.quavador.lyra.ailog.AILog;
import com.quavador.ubs.content.LyraContext;
import com.quavador.ubs.outputer.IOutputer;
import com.quavador.uiintegrate.uicontract.movie.bean.Movie;
import com.quavador.unit.aimovie.presenter.ioputer.MovieInputerOutputerFactory;
import com.quavador.unit.aimovie.ubsbinder.model.MovieModelUnit;
import com.quavador.unit.aimovie.ubsbinder.presenter.MoviePresenterUnit;
import com.quavador.unit.aimovie.ubsbinder.view.IMovieView;
import com.quavador.unit.aimovie.ubsbinder.view.MovieViewUnit;

import java.util.List;

public class MoviePresenter extends MoviePresenterUnit<Movie> {
    public static final String TAG = "MoviePresenter";
    private IOutputer mInputerOutputer;
    private IMovieView mMovieView;

    public MoviePresenter(LyraContext context) {
        super(context);
        mInputerOutputer = MovieInputerOutputerFactory.createIOputer();
        // Registering here lets the handler's onMessage call back onMovieResult; the value
        // returned by initialize is not kept.
        mInputerOutputer.setPresenter(this).initialize();
    }

    @Override
    public void setIModel(MovieModelUnit unit) {

    }

    @Override
    public void setIView(MovieViewUnit unit) {
        if (unit instanceof MovieViewUnit) {
            // The unit must also implement IMovieView, or this cast throws ClassCastException.
            this.mMovieView = (IMovieView) unit;
        }
    }

    @Override
    public void init() {
        // The factory hands back the same singleton as in the constructor, so the presenter
        // registration made there still holds.
        mInputerOutputer = MovieInputerOutputerFactory.createIOputer();
    }

    @Override
    public void uinit() {
        mInputerOutputer = null;
    }

    @Override
    public void onMovieResult(List<Movie> result) {
        AILog.d(TAG, "onMovieResult: "+result);
        // result is null when the message had no content entries, and it reaches the view
        // unchanged.
        mMovieView.showMovie(result);
    }
}
