/*
 * Tests that a frequency command reaches the system radio callback and that the callback's reply
 * is spoken. The test keeps its own RecordingRadio so it can read the tunings afterwards. It then
 * asks the native API whether the radio is implemented.
 */
package com.quavador.media;


import com.quavador.dui.standin.Engine;
import com.quavador.dui.standin.EngineHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static com.quavador.media.MediaHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Job: "tune to 97.4" goes to the system radio through the radio unit.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioTuningTest {
    /**
     * JUnit creates a new instance for each test, so each boot gets an empty recorder.
     */
    private final MediaHost.RecordingRadio radio = new MediaHost.RecordingRadio();

    @Before
    public void setUp() throws Exception {
        MediaHost.boot(radio);
    }

    @After
    public void tearDown() {
        EngineHost.shutdown();
    }

    /** "tune to 97.4" reaches the system radio callback and its answer is spoken. */
    @Test
    public void tuneToFrequencyReachesRadioAndAnswerIsSpoken() throws Exception {
        Engine.command("native.fm.frequency", "{\"fm\":\"97.4\"}");
        assertTrue(Engine.awaitSpoken("已调到97.4", 5000));
        // Comparing with a singleton list proves exactly one tuning was made, with key "fm" and
        // value 97.4.
        assertEquals(Collections.singletonList("fm 97.4"), radio.calls);

        String answer = Engine.nativeApi("com.native.fm.implement.query", "{}");
        assertNotNull(answer);
        // Accepts the implement flag in either escaped or plain JSON form, since the answer may
        // nest it as a string.
        assertTrue(answer, answer.contains("\\\"implement\\\":\\\"true\\\"") || answer.contains("\"implement\":\"true\""));
    }
}
