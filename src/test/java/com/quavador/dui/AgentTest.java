/*
 * Boots DDS before each test and releases it after, then drives Engine from the engine side and
 * checks what reaches the Agent's observers, the audio focus handler and the ASR callbacks.
 * Delivery may happen off the test thread, so results go into thread-safe lists and are awaited
 * with latches or bounded polls. Only the native API test reads its answer straight from the
 * call's return. One test stops the booted DDS to check that a refused init does not block a later
 * boot.
 */
package com.quavador.dui;

import com.quavador.dui.dds.DDS;
import com.quavador.dui.dds.DDSConfig;
import com.quavador.dui.dds.exceptions.DDSNotInitCompleteException;
import android.app.Application;
import android.media.AudioManager;

import com.quavador.dui.dds.agent.ASREngine;
import com.quavador.dui.dds.agent.Agent;
import com.quavador.dui.dds.agent.IAudioFocusHandler;
import com.quavador.dui.dds.agent.MessageObserver;
import com.quavador.dui.dds.utils.AudioManageConfig;
import com.quavador.dui.dsk.duiwidget.CommandObserver;
import com.quavador.dui.dsk.duiwidget.NativeApiObserver;
import com.quavador.dui.dsk.duiwidget.TextWidget;
import com.quavador.dui.standin.Engine;
import com.quavador.dui.standin.EngineHost;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * What the engine sends reaches the Agent's observers, and a native API is answered back
 * to the engine.
 */
@RunWith(RobolectricTestRunner.class)
public class AgentTest {
    /**
     * Taken from the DDS singleton after each boot, so it belongs to the current test's engine.
     */
    private Agent agent;

    @Before
    public void setUp() throws Exception {
        // prepare resets the package signature, ANDROID_ID, any running DDS and Engine's
        // recordings. bootDds then inits, authenticates and waits up to 10 s, so false here means
        // sign-in never came.
        assertTrue(EngineHost.bootDds(EngineHost.prepare()));
        agent = DDS.getInstance().getAgent();
    }

    @After
    public void tearDown() {
        // Waits for the engine to exit, so the next setUp boots from a stopped DDS.
        EngineHost.shutdown();
    }

    @Test
    public void nativeApiIsAnsweredWithStickyWidget() throws Exception {
        agent.subscribeSync(new String[]{"com.dorbevan.weather.query"}, new NativeApiObserver() {
            @Override
            public void onQuery(String api, String data) {
                // Answers from inside onQuery with a fixed prefix followed by the query data
                // unchanged.
                agent.feedbackNativeApiResult(api, new TextWidget().setText("晴 " + data));
            }
        });

        // There is no latch here, so the widget must already be fed back by the time nativeApi
        // returns.
        String widget = Engine.nativeApi("com.dorbevan.weather.query", "{\"city\":\"苏州\"}");

        assertNotNull(widget);
        JSONObject json = new JSONObject(widget);
        assertEquals("text", json.getString("duiWidget"));
        assertEquals("晴 {\"city\":\"苏州\"}", json.getString("text"));
        // The first thing published on input.dm.data must be marked sticky.
        assertTrue(Engine.published("input.dm.data").get(0).sticky);
    }

    @Test
    public void commandAndMessageReachTheirObservers() throws Exception {
        // A copy-on-write list and a latch of two, because observers may be called on a delivery
        // thread. The contains checks below accept either arrival order.
        final List<String> got = new CopyOnWriteArrayList<>();
        final CountDownLatch latch = new CountDownLatch(2);
        agent.subscribeSync(new String[]{"open.window"}, new CommandObserver() {
            @Override
            public void onCall(String command, String data) {
                got.add(command + " " + data);
                latch.countDown();
            }
        });
        agent.subscribeSync(new String[]{"sys.vad.begin"}, new MessageObserver() {
            @Override
            public void onMessage(String topic, String message) {
                got.add(topic + " " + message);
                latch.countDown();
            }
        });

        Engine.command("open.window", "{\"pos\":\"left\"}");
        Engine.message("sys.vad.begin", "{}");

        assertTrue(latch.await(5, TimeUnit.SECONDS));
        assertTrue(got.contains("open.window {\"pos\":\"left\"}"));
        assertTrue(got.contains("sys.vad.begin {}"));
    }

    @Test
    public void sharedCommandArraySubscribedTwiceReachesBothObservers() throws Exception {
        // One array is passed to both subscriptions, and the final assertion checks that it still
        // holds its command afterwards.
        final String[] commands = {"navi.zoom.in"};
        final CountDownLatch latch = new CountDownLatch(2);
        CommandObserver observer = new CommandObserver() {
            @Override
            public void onCall(String command, String data) {
                if ("navi.zoom.in".equals(command)) {
                    latch.countDown();
                }
            }
        };
        agent.subscribeSync(commands, observer);
        agent.subscribeSync(commands, new CommandObserver() {
            @Override
            public void onCall(String command, String data) {
                if ("navi.zoom.in".equals(command)) {
                    latch.countDown();
                }
            }
        });

        Engine.command("navi.zoom.in", "{}");

        // The latch reaches zero only if both observers got the command, so the second
        // subscription did not replace the first.
        assertTrue(latch.await(5, TimeUnit.SECONDS));
        assertEquals("navi.zoom.in", commands[0]);
    }

    @Test
    public void audioFocusHandlerGetsFocusForTheDialogAndGivesItBack() throws Exception {
        final List<String> focus = new CopyOnWriteArrayList<>();
        // The handler grants every request and records each request with its duration hint and
        // each abandon, in call order.
        assertTrue(agent.setAudioFocusHandler(new IAudioFocusHandler() {
            @Override
            public void initialize() {
            }

            @Override
            public int requestAudioFocus(AudioManager.OnAudioFocusChangeListener l, int streamType, int durationHint) {
                focus.add("request " + durationHint);
                return AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
            }

            @Override
            public int abandonAudioFocus(AudioManager.OnAudioFocusChangeListener l) {
                focus.add("abandon");
                return AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
            }
        }, new AudioManageConfig()));

        // Wake-up must lead to mute being published, and dialog end must lead to unmute, each
        // within 5 s.
        Engine.wakeup();
        assertNotNull(Engine.awaitPublished("com.quavador.dds.mute", null, 5000));
        Engine.dialogEnd();
        assertNotNull(Engine.awaitPublished("com.quavador.dds.unmute", null, 5000));
        // Polls at most 100 × 10 ms for both focus entries, since the handler calls may come after
        // the publications seen above.
        for (int i = 0; i < 100 && focus.size() < 2; i++) {
            Thread.sleep(10);
        }

        // Expects exactly one transient may-duck request followed by one abandon. A second request
        // or a missing abandon fails the comparison.
        assertEquals(Arrays.asList("request " + AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK, "abandon"), focus);
    }

    @Test
    public void initAfterARefusedDeviceNameStartsTheEngine() throws Exception {
        // Releases the DDS booted by setUp, so the init below starts from a stopped engine.
        EngineHost.shutdown();
        Application app = RuntimeEnvironment.getApplication();
        DDSConfig config = EngineHost.config(app);
        // Uses a non-ASCII device name. init with it must throw a RuntimeException, and fail()
        // catches the case where it is accepted.
        config.addConfig(DDSConfig.K_DEVICE_NAME, "我的车");
        try {
            DDS.getInstance().init(app, config, null, null);
            fail();
        } catch (RuntimeException expected) {
        }

        // A fresh config without the device name must still boot and sign in, so the refused init
        // left nothing behind that blocks it.
        assertTrue(EngineHost.bootDds(app));
    }

    @Test
    public void recognitionStartedAgainFromItsResultGetsTheNextResult() throws Exception {
        final ASREngine asr = ASREngine.getInstance();
        final CountDownLatch first = new CountDownLatch(1);
        final CountDownLatch second = new CountDownLatch(1);
        final ASREngine.Callback next = new AsrResults() {
            @Override
            public void finalResults(String finalResults) {
                second.countDown();
            }
        };
        // The first callback restarts listening with next from inside finalResults before counting
        // down. The second result must therefore reach next.
        asr.startListening(new AsrResults() {
            @Override
            public void finalResults(String finalResults) {
                try {
                    asr.startListening(next);
                } catch (DDSNotInitCompleteException e) {
                    throw new IllegalStateException(e);
                }
                first.countDown();
            }
        });

        Engine.message("asr.speech.result", "{\"text\":\"导航\"}");
        assertTrue(first.await(5, TimeUnit.SECONDS));
        // Sent only after the first result was handled, so the restart has already happened.
        Engine.message("asr.speech.result", "{\"text\":\"回家\"}");

        assertTrue(second.await(5, TimeUnit.SECONDS));
    }

    /**
     * A no-op Callback, so each test overrides only finalResults.
     */
    private static class AsrResults implements ASREngine.Callback {
        @Override
        public void partialResults(String partialResults) {
        }

        @Override
        public void finalResults(String finalResults) {
        }

        @Override
        public void beginningOfSpeech() {
        }

        @Override
        public void bufferReceived(byte[] buffer) {
        }

        @Override
        public void rmsChanged(float rmsdB) {
        }

        @Override
        public void endOfSpeech() {
        }

        @Override
        public void error(String errorCode) {
        }
    }
}
