/*
 * Bridges the movie view to a UI in another process over Binder. The constructor publishes a
 * server stub under the "ui.movie" accessor key, a remote client registers its callback through
 * that stub, and showMovie turns the movies into a JSON array string and sends it to that
 * callback. The one shared callback field is cleared by uinit, by the client's binder death, or
 * when death linking fails; while it is null, showMovie only logs.
 */
package com.quavador.unit.aimovie.view;

import android.os.IBinder;
import android.os.RemoteException;

import com.quavador.ipc.service.AccessorBinderPoolService;
import com.quavador.lyra.ailog.AILog;
import com.quavador.ubs.content.LyraContext;
import com.quavador.uiintegrate.uicontract.movie.AiMovieUIClientInterface;
import com.quavador.uiintegrate.uicontract.movie.adapter.MovieAdapter;
import com.quavador.uiintegrate.uicontract.movie.bean.Movie;
import com.quavador.unit.aimovie.ubsbinder.presenter.MoviePresenterUnit;
import com.quavador.unit.aimovie.ubsbinder.view.MovieViewUnit;

import java.util.List;

import org.json.JSONArray;

public class MovieProxyView extends MovieViewUnit {

    public static final String TAG = "MovieProxyView";

    /**
     * Volatile because binder threads write it (registration, death notice) while showMovie reads
     * it; a later registration replaces the earlier client.
     */
    private volatile AiMovieUIClientInterface mRemoteView = null;

    private AIMovieViewServerImpl mAIMovieViewServerImpl = new AIMovieViewServerImpl(this);

    public MovieProxyView(LyraContext context) {
        super(context);
        AccessorBinderPoolService.addAccessor("ui.movie", mAIMovieViewServerImpl);
    }

    @Override
    public void init() {
    }

    @Override
    public void uinit() {
        mRemoteView = null;
    }

    @Override
    public void setIPresenter(MoviePresenterUnit presenterUnit) {

    }

    @Override
    public void showMovie(List<Movie> movies) {
        AILog.d(TAG, "showMovie: " + movies);
        // Read the field once into a local so a concurrent clear between the null check and the
        // remote call cannot cause a NullPointerException.
        AiMovieUIClientInterface remoteView = mRemoteView;
        if (remoteView != null) {
            try {
                JSONArray array = new MovieAdapter().toJsonArray(movies);
                AILog.d(TAG, "showMovie: " + array.toString());
                remoteView.showMovie(array.toString());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }else {
            AILog.d(TAG, "showMovie: mRemoteView is null");
        }
    }

    public void registerView(String moduleName, String packageName, AiMovieUIClientInterface cb) {
        AILog.d(TAG, "registerView: moduleName=%s,packageName=%s,cb=%s", moduleName, packageName, cb);
        if (cb != null) {
            mRemoteView = cb;
            try {
                mRemoteView.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                    @Override
                    public void binderDied() {
                        // Clear only if the dead client is still the current one, so an older
                        // client's death does not wipe a newer registration.
                        if (mRemoteView == cb) {
                            mRemoteView = null;
                        }
                    }
                }, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
                // linkToDeath throws when the client binder is already dead, so the callback is
                // dropped rather than kept unusable.
                mRemoteView = null;
            }
        }
    }
}
