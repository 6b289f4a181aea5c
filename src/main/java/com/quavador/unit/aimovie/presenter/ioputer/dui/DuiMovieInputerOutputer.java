/*
 * Listens for widget-text messages from the speech engine, turns the movie skill's content entries
 * into Movie objects and passes the list to the registered movie presenter. It is a lazily created
 * singleton: setPresenter stores the callback target, and onReady subscribes to the message type
 * that onMessage later filters on. Because every presenter shares this instance, the most recently
 * registered IMoviePresenter receives all results.
 */
package com.quavador.unit.aimovie.presenter.ioputer.dui;

import android.text.TextUtils;

import com.quavador.lyra.ailog.AILog;
import com.quavador.speech.inputer.impl.dui.observer.FullFeaturedObserver;
import com.quavador.ubs.outputer.IOutputer;
import com.quavador.ubs.outputer.IPresenter;
import com.quavador.uiintegrate.uicontract.movie.bean.Movie;
import com.quavador.unit.aimovie.ubsbinder.presenter.IMoviePresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DuiMovieInputerOutputer extends FullFeaturedObserver implements IOutputer {
    public static final String TAG = "DuiMovieInputerOutputer";
    /**
     * Set by setPresenter; onMessage calls it without a null check, so a presenter must be
     * registered before movie results arrive.
     */
    private IMoviePresenter mIMoviePresenter;

    @Override
    public IOutputer initialize() {
        return null;
    }

    @Override
    public IOutputer setPresenter(IPresenter presenter) {
        // Presenters of any other type are ignored and the previously stored one stays; this
        // instance is still returned for chaining.
        if (presenter instanceof IMoviePresenter) {
            AILog.d(TAG, "setPresenter: ");
            mIMoviePresenter = (IMoviePresenter) presenter;
        }
        return this;
    }

    private static final class DuiMovieInputerOutputerHolder {
        /**
         * The holder class delays creating the instance until getInstance first runs, and class
         * initialization makes that creation happen only once.
         */
        public static DuiMovieInputerOutputer instance = new DuiMovieInputerOutputer();
    }

    private DuiMovieInputerOutputer() {

    }

    public static DuiMovieInputerOutputer getInstance() {
        return DuiMovieInputerOutputerHolder.instance;
    }


    @Override
    public void onCall(String s, String s1) {

    }

    @Override
    public void onQuery(String s, String s1) {

    }


    @Override
    public void onMessage(String msgType, String result) {
        // Null or empty message types are dropped without logging.
        if (!TextUtils.isEmpty(msgType)) {
            AILog.d(TAG, "onMessage ", msgType);
            if ("context.widget.text".equals(msgType)) {
                AILog.d(TAG, "onMessage data " + result);
                try {
                    // Malformed JSON throws here and is caught below, so no presenter call is made
                    // for that message.
                    JSONObject json = new JSONObject(result);
                    String skillId = json.optString("skillId");
                    // only results of the movie skill are handled
                    if (TextUtils.equals(skillId, "2018100800000026")) {
                        JSONObject movieObject = json.optJSONObject("extra");
                        JSONArray array = movieObject.optJSONArray("content");

                        // A missing or empty content array yields a null result rather than an
                        // empty list.
                        if (array != null && array.length() > 0) {
                            List<Movie> movies = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.optJSONObject(i);
                                Movie movie = new Movie();
                                // The opt getters turn missing string fields into empty strings
                                // and missing int fields, such as showst and id, into 0.
                                movie.setVer(object.optString("ver"));
                                movie.setStar(object.optString("star"));
                                movie.setShowst(object.optInt("showst"));
                                movie.setSc(object.optString("sc"));
                                movie.setRt(object.optString("rt"));
                                movie.setName(object.optString("name"));
                                movie.setImg(object.optString("img"));
                                movie.setId(object.optInt("id"));
                                movie.setDur(object.optString("dur"));
                                movie.setDir(object.optString("dir"));
                                movies.add(movie);
                            }
                            // The list keeps array order, e.g. three content entries give three
                            // Movies in the same order.
                            mIMoviePresenter.onMovieResult(movies);
                        } else {
                            mIMoviePresenter.onMovieResult(null);
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including one thrown by the presenter callback, is printed
                    // and not rethrown.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onReady() {
        // Subscribes to the same message type that onMessage checks for, so widget text results
        // are routed to this observer.
        subscribeMsg("context.widget.text");
    }
}
