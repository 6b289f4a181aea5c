/*
 * Tests that a news playlist command plays in-process and drives the UI news view, and that a
 * pause issued through the server reaches that view. setUp boots the host and registers media info
 * for the news URL with ShadowMediaPlayer. The test then acquires the "ui.news" binder from the
 * accessor pool and registers a recording view. It sends the playlist, waits for "show" and a
 * playing entry, calls newsPause and waits for the paused entry.
 */
package com.quavador.media;

import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.quavador.dui.standin.Engine;
import com.quavador.dui.standin.EngineHost;
import com.quavador.ipc.RemoteBinders;
import com.quavador.ipc.binder.BinderPoolInterface;
import com.quavador.ipc.service.AccessorBinderPoolService;
import com.quavador.uiintegrate.uicontract.media.AiMediaUIClientInterface;
import com.quavador.uiintegrate.uicontract.media.AiMediaUIServerInterface;
import com.quavador.uiintegrate.uicontract.media.bean.NewsBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: "play the news" plays the news list in-process and shows it on the UI app's news view;
 * the view's pause button pauses it.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsPlayTest {
    /**
     * Used both as the ShadowMediaPlayer key and as the linkUrl inside the command, so the two
     * must stay identical.
     */
    private static final String URL = "http://127.0.0.1/news1.mp3";

    @Before
    public void setUp() throws Exception {
        MediaHost.boot(new MediaHost.RecordingRadio());
        // MediaInfo(60000, 0) gives a 60000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @After
    public void tearDown() {
        EngineHost.shutdown();
    }

    @Test
    public void newsPlaysOnTheNewsViewAndPausesFromIt() throws Exception {
        IBinder pool = Robolectric.buildService(AccessorBinderPoolService.class).create().get()
                .onBind(new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), AccessorBinderPoolService.class)));
        IBinder news = BinderPoolInterface.Stub.asInterface(RemoteBinders.remote(pool)).acquireBinder("ui.news").getBinder();
        AiMediaUIServerInterface server = AiMediaUIServerInterface.Stub.asInterface(RemoteBinders.remote(news));
        RecordingNewsView view = new RecordingNewsView();
        server.registerView("ui.news", "com.quavador.lyra.view", view);

        // content is a JSON array stored as a string inside the JSON, hence the double escaping;
        // it holds one item with a linkUrl and a title.
        Engine.command("com.dorbevan.news.playlist",
                "{\"content\":\"[{\\\"linkUrl\\\":\\\"" + URL + "\\\",\\\"title\\\":\\\"今日要闻\\\"}]\"}");
        assertTrue(view.await("show"));
        // Entries are state + " " + song + " " + audio type, so this expects state "playing", the
        // item's title and type "news".
        assertTrue(view.await("playing 今日要闻 news"));

        // The pause goes through the server interface, the same path the view's pause button uses.
        server.newsPause();
        assertTrue(view.await("paused 今日要闻 news"));
    }

    /** The UI app's news view: records what it is told to show. */
    private static class RecordingNewsView extends AiMediaUIClientInterface.Stub {
        final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

        /**
         * Polls for up to 10000 ms, twice the window used by the MediaHost helpers.
         */
        boolean await(String call) throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < end) {
                if (calls.contains(call)) {
                    return true;
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            return false;
        }

        @Override
        public void showNewsView() {
            calls.add("show");
        }

        @Override
        public void hideNewsView() {
            calls.add("hide");
        }

        @Override
        public void updateNewsInfo(NewsBean bean) {
            // Each update adds one entry, so successive states of the same item appear as separate
            // entries.
            calls.add(bean.getPlayState() + " " + bean.getSong() + " " + bean.getAudioType());
        }

        @Override
        public void addPromptItem(String flag) {
            // Prompt items are recorded with an "add " or "remove " prefix before the flag.
            calls.add("add " + flag);
        }

        @Override
        public void removePromptItem(String flag) {
            calls.add("remove " + flag);
        }
    }
}
