/*
 * Checks the film skill end to end. A MovieBlock is built with the SkillUi context before the
 * engine boots, and the test waits until context.widget.text is subscribed. It then registers a
 * client on the ui.movie accessor and sends widget messages. The client records each showMovie
 * JSON in SkillUi.calls, which the test reads with await and clears between cases.
 */
package com.quavador.unit.aimovie;

import com.quavador.dui.standin.Engine;
import com.quavador.dui.standin.EngineHost;
import com.quavador.uiintegrate.uicontract.movie.AiMovieUIClientInterface;
import com.quavador.uiintegrate.uicontract.movie.AiMovieUIServerInterface;
import com.quavador.unit.SkillUi;
import com.quavador.unit.aimovie.ubsbinder.MovieBlock;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * Films: the film skill's widget reaches the UI app's "ui.movie" client; a widget
 * without films shows an empty list.
 */
@RunWith(RobolectricTestRunner.class)
public class MovieJobTest {

    @After
    public void tearDown() {
        EngineHost.shutdown();
    }

    @Test
    public void filmsAreShownAndNoFilmsShowEmptyList() throws Exception {
        // Built before boot, as units are at startup, so its subscriptions are made when speech
        // becomes ready.
        new MovieBlock().init(SkillUi.context());
        SkillUi.boot("context.widget.text");
        final SkillUi ui = new SkillUi();
        AiMovieUIServerInterface.Stub.asInterface(SkillUi.accessor("ui.movie")).registerView("movie", "com.quavador.lyra.view",
                new AiMovieUIClientInterface.Stub() {
                    @Override
                    public void showMovie(String json) {
                        ui.add("showMovie", json);
                    }
                });
        // Runs the registration that the daemon posted to its main thread before any widget is
        // sent.
        SkillUi.idle();

        JSONArray films = new JSONArray().put(new JSONObject().put("id", 42).put("name", "流浪地球").put("sc", "9.0").put("showst", 3));
        // The films go in extra.content. showMovie gets the array with id, name, sc and showst
        // kept.
        Engine.message("context.widget.text", new JSONObject().put("skillId", "2018100800000026")
                .put("extra", new JSONObject().put("content", films)).toString());
        JSONObject film = new JSONArray(ui.await("showMovie").substring("showMovie ".length())).getJSONObject(0);
        assertEquals("42 流浪地球 9.0 3", film.getInt("id") + " " + film.getString("name") + " " + film.getString("sc") + " " + film.getInt("showst"));

        ui.calls.clear();
        // An empty content array reaches the client as the exact call "showMovie []".
        Engine.message("context.widget.text", new JSONObject().put("skillId", "2018100800000026")
                .put("extra", new JSONObject().put("content", new JSONArray())).toString());
        assertEquals("showMovie []", ui.await("showMovie"));
    }
}
