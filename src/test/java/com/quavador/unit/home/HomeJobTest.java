/*
 * Drives the home unit end to end under Robolectric. HomeBlock is wired with its presenter, proxy
 * view and a speech accessor. A RecordingHome is registered on the "ui.home" server, and a
 * SpeechApp on the "speech" server's "speech.state" callback. A dialog start must wake the client,
 * display home and start the app's interaction. Input and output text messages must reach the
 * client as typed JSON, and the input text must reach the app. A window_dismiss_delay event of
 * 3000 ms then hides home only once the full delay has passed, followed by voice sleep and the end
 * of the app's interaction.
 */
package com.quavador.unit.home;

import android.os.Looper;

import com.quavador.aievent.AIEvent;
import com.quavador.aievent.dispatcher.impl.AIEventDispatcher;
import com.quavador.dui.standin.Engine;
import com.quavador.dui.standin.EngineHost;
import com.quavador.integrate.contract.speech.SpeechServerInterface;
import com.quavador.ubs.content.LyraContext;
import com.quavador.uiintegrate.uicontract.home.AiHomeUIClientInterface;
import com.quavador.uiintegrate.uicontract.home.AiHomeUIServerInterface;
import com.quavador.unit.SkillUi;
import com.quavador.unit.home.binder.HomeBlock;
import com.quavador.unit.home.presenter.HomePresenter;
import com.quavador.unit.home.view.AiHomeProxyView;
import com.quavador.unit.speech.SpeechApp;
import com.quavador.unit.speech.accessor.SpeechThirdPartyAccessor;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home unit as WrapperMain builds it: the engine's dialog start/end and text
 * messages drive the UI app's "ui.home" client and the "speech.state" callback of an app.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {

    @After
    public void tearDown() {
        EngineHost.shutdown();
    }

    @Test
    public void dialogShowsHomeUpdatesTextAndHidesItAfterTheDismissDelay() throws Exception {
        LyraContext context = SkillUi.context();
        HomePresenter homepresenter = new HomePresenter(context);
        AiHomeProxyView homeproxyview = new AiHomeProxyView(context);
        SpeechThirdPartyAccessor speechAccessor = new SpeechThirdPartyAccessor(context);
        new HomeBlock().init(context, homepresenter, homeproxyview, speechAccessor);
        // Only the two text topics are booted, because the dialog start comes from
        // Engine.dialogStart.
        SkillUi.boot("context.input.text", "context.output.text");
        final SkillUi ui = new SkillUi();
        AiHomeUIServerInterface.Stub.asInterface(SkillUi.accessor("ui.home")).registerView("home", "com.quavador.lyra.view",
                new RecordingHome(ui));
        SpeechApp app = new SpeechApp();
        // The app registers for "speech.state" under the package "com.test.app"; its await checks
        // calls by name and argument.
        SpeechServerInterface.Stub.asInterface(SkillUi.accessor("speech")).registerCallback("speech.state", "com.test.app", app);

        Engine.dialogStart("wakeup.major");
        assertNotNull(ui.await("onVoiceWake"));
        // displayHome gets the same reason that was passed to dialogStart.
        assertEquals("displayHome wakeup.major", ui.await("displayHome"));
        app.await("onInteractionStart wakeup.major");

        Engine.message("context.input.text", "{\"text\":\"打开空调\",\"eof\":1}");
        // The recorded call is the method name, a space and the JSON, so that prefix is cut off
        // before parsing.
        JSONObject input = new JSONObject(ui.await("showInputContextJson ").substring("showInputContextJson ".length()));
        assertEquals("INPUT", input.getString("type"));
        assertEquals("打开空调", input.getString("text"));
        app.await("onContextInput 打开空调");
        Engine.message("context.output.text", "{\"text\":\"好的，空调已打开\"}");
        JSONObject output = new JSONObject(ui.await("showOutputContextJson ").substring("showOutputContextJson ".length()));
        assertEquals("OUTPUT", output.getString("type"));
        assertEquals("好的，空调已打开", output.getString("text"));

        // The dismiss delay is fired as a 3000 ms event. After idling the main looper for 2000 ms,
        // hideHome must not be recorded yet. Another 1000 ms reaches the full 3000 ms, and
        // hideHome must then follow.
        AIEvent dismiss = new AIEvent();
        dismiss.setEventId("window_dismiss_delay");
        dismiss.setEventData(3000L);
        AIEventDispatcher.getInstance().fireEvent(dismiss);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // The real sleep and SkillUi.idle give work off the main looper time to record any early
        // hideHome before the negative check runs.
        Thread.sleep(300);
        SkillUi.idle();
        // ui.toString() is the failure message, which lists the calls recorded so far.
        assertFalse(ui.toString(), ui.calls.contains("hideHome"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNotNull(ui.toString(), ui.await("hideHome"));
        assertNotNull(ui.await("onVoiceSleep"));
        app.await("onInteractionEnd");
    }

    /** The UI app's home client: records every view call. */
    static class RecordingHome extends AiHomeUIClientInterface.Stub {
        /**
         * A shared recorder: each override adds its method name and any argument, and the test's
         * awaits match on that.
         */
        private final SkillUi ui;

        RecordingHome(SkillUi ui) {
            this.ui = ui;
        }

        @Override
        public void addHomeOnly(String reason) {
            ui.add("addHomeOnly", reason);
        }

        @Override
        public void displayHome(String reason) {
            ui.add("displayHome", reason);
        }

        @Override
        public void hideHome() {
            ui.add("hideHome");
        }

        @Override
        public void onVoiceWake() {
            ui.add("onVoiceWake");
        }

        @Override
        public void onVoiceSleep() {
            ui.add("onVoiceSleep");
        }

        /**
         * The listening, recognition and loading callbacks are recorded but not checked by this
         * test.
         */
        @Override
        public void startListening() {
            ui.add("startListening");
        }

        @Override
        public void stopListening() {
            ui.add("stopListening");
        }

        @Override
        public void startRecognition() {
            ui.add("startRecognition");
        }

        @Override
        public void stopRecognition() {
            ui.add("stopRecognition");
        }

        @Override
        public void startLoading() {
            ui.add("startLoading");
        }

        @Override
        public void stopLoading() {
            ui.add("stopLoading");
        }

        @Override
        public void showInputContextJson(String json) {
            ui.add("showInputContextJson", json);
        }

        @Override
        public void showInputContextRealTimeJson(String json) {
            ui.add("showInputContextRealTimeJson", json);
        }

        @Override
        public void showOutputContextJson(String json) {
            ui.add("showOutputContextJson", json);
        }
    }
}
