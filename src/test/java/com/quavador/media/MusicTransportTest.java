package com.quavador.media;

import android.content.Intent;

import com.quavador.dui.standin.Engine;
import com.quavador.dui.standin.EngineHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.zenrevik.autosdk.api.PlayMode;
import cn.zenrevik.autosdk.api.PlayState;

import static com.quavador.media.MediaHost.*;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Job: "next song" and a play mode reach the focused music app (Kuwo by default).
 */
@RunWith(RobolectricTestRunner.class)
public class MusicTransportTest {

    @Before
    public void setUp() throws Exception {
        MediaHost.boot(new MediaHost.RecordingRadio());
    }

    @After
    public void tearDown() {
        EngineHost.shutdown();
    }

    /** "next song" and "random order" reach the default Kuwo app; the mode is spoken. */
    @Test
    public void nextSongAndPlayModeGoToKuwo() throws Exception {
        Engine.command("com.dorbevan.music.next", "{}");
        Intent next = awaitBroadcast(KW_ACTION + "MEDIA_BUTTON", PlayState.STATE_NEXT.getPlayState());
        assertNotNull(next);

        Engine.command("com.dorbevan.music.model.random", "{}");
        assertTrue(Engine.awaitSpoken("随机播放模式", 5000));
        assertNotNull(awaitBroadcast(KW_ACTION + "MEDIA_BUTTON", PlayMode.MODE_ALL_RANDOM.getPlayMode()));
    }
}
