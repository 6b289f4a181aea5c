/*
 * Tests that a search-and-play command carrying a singer and a song opens the music app's search
 * activity. After boot, the test sends the command and waits for a started activity whose action
 * is KW_ACTION + "SEARCH_MUSIC". It then checks the intent's extras.
 */
package com.quavador.media;

import android.content.Intent;

import com.quavador.dui.standin.Engine;
import com.quavador.dui.standin.EngineHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.quavador.media.MediaHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Job: "play <singer>'s <song>" starts the music app's search and play.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicSearchTest {

    @Before
    public void setUp() throws Exception {
        MediaHost.boot(new MediaHost.RecordingRadio());
    }

    @After
    public void tearDown() {
        EngineHost.shutdown();
    }

    /** "play 周杰伦's 稻香" starts Kuwo's search-and-play with the song and singer. */
    @Test
    public void searchBySingerAndSongStartsKuwoSearch() throws Exception {
        // The JSON keys singerName and songName are expected back in the intent extras "singer"
        // and "name".
        Engine.command("com.dorbevan.music.searchAndPlay", "{\"singerName\":\"周杰伦\",\"songName\":\"稻香\"}");
        Intent search = awaitActivity(KW_ACTION + "SEARCH_MUSIC");
        assertNotNull(search);
        assertEquals("稻香", search.getStringExtra("name"));
        assertEquals("周杰伦", search.getStringExtra("singer"));
    }
}
