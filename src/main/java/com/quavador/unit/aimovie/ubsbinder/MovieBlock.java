/*
 * Builds and wires the movie block's model, presenter and view units. init either takes the three
 * units from the caller or creates the default MovieModel, MoviePresenter and MovieProxyView. It
 * then links the presenter to model and view and the view back to the presenter, and only after
 * that runs each unit's init.
 */
package com.quavador.unit.aimovie.ubsbinder;

import com.quavador.lyra.ailog.AILog;
import com.quavador.ubs.block.IBlock;
import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.aimovie.model.MovieModel;
import com.quavador.unit.aimovie.presenter.MoviePresenter;
import com.quavador.unit.aimovie.ubsbinder.model.MovieModelUnit;
import com.quavador.unit.aimovie.ubsbinder.presenter.MoviePresenterUnit;
import com.quavador.unit.aimovie.ubsbinder.view.MovieViewUnit;
import com.quavador.unit.aimovie.view.MovieProxyView;

import java.security.InvalidParameterException;

public class MovieBlock implements IBlock {

    private final static String TAG = "MovieBlock";

    @Override
    public void init(LyraContext context, Object... objects) throws IllegalArgumentException {

        AILog.d(TAG, "init: objArray -> " + objects);

        MovieModelUnit modelUnit = null;
        MoviePresenterUnit presenterUnit = null;
        MovieViewUnit viewUnit = null;

        // Caller units are sorted by type; if a type appears twice the later object wins, e.g. two
        // view units leave the second one in place.
        if (objects != null && objects.length > 0) {
            for (Object obj : objects) {
                if (obj == null) {
                    // A null entry fails the whole call before any wiring happens.
                    throw new IllegalArgumentException("obj == null");
                }
                if (obj instanceof MovieModelUnit) {
                    modelUnit = (MovieModelUnit) obj;
                } else if (obj instanceof MovieViewUnit) {
                    viewUnit = (MovieViewUnit) obj;
                } else if (obj instanceof MoviePresenterUnit) {
                    presenterUnit = (MoviePresenterUnit) obj;
                } else {
                    // Any object that is not one of the three unit types is rejected.
                    throw new IllegalArgumentException("Not required unit-" + obj.getClass().getName());
                }
            }
            if (modelUnit == null || viewUnit == null || presenterUnit == null) {
                // InvalidParameterException extends IllegalArgumentException, so this still fits
                // the declared throws clause.
                throw new InvalidParameterException("Incompleted parameters");
            }
        } else {
            // With no arguments the default units are built; the MoviePresenter constructor
            // already registers with the shared speech handler.
            modelUnit = new MovieModel(context);
            presenterUnit = new MoviePresenter(context);
            viewUnit = new MovieProxyView(context);
        }

        // All links are set before any init call, so each unit already holds its partners when it
        // initializes.
        presenterUnit.setIModel(modelUnit);
        presenterUnit.setIView(viewUnit);
        viewUnit.setIPresenter(presenterUnit);
        // Units initialize in model, presenter, view order.
        modelUnit.init();
        presenterUnit.init();
        viewUnit.init();

    }
}
