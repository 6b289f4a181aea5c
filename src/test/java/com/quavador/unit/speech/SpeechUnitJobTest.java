/*
 * Runs the speech Block through the binders a third-party app would get: setUp builds the Block,
 * boots the host and creates a SpeechApp recorder. One test adds a command word and follows it to
 * the vocabulary upload, the stored database row, and the triggered callback whose reply is
 * spoken. Another speaks, reads text and runs an ASR round through both accessors, and a third
 * sets and reads back a minor wake-up word. Engine both injects engine input (command, message)
 * and holds what was spoken or published.
 */
package com.quavador.unit.speech;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quavador.dui.standin.Engine;
import com.quavador.dui.standin.EngineHost;
import com.quavador.integrate.contract.professional.speech.SpeechServerInterfacePro;
import com.quavador.integrate.contract.professional.speech.TriggerAsrIntent;
import com.quavador.integrate.contract.speech.CommandWord;
import com.quavador.integrate.contract.speech.GeneralWakeUp;
import com.quavador.integrate.contract.speech.SpeakInfo;
import com.quavador.integrate.contract.speech.SpeechServerInterface;
import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.SkillUi;
import com.quavador.unit.speech.accessor.SpeechThirdPartyAccessor;
import com.quavador.unit.speech.binder.SpeechBlock;
import com.quavador.unit.speech.model.SpeechModelImpl;
import com.quavador.unit.speech.presenter.SpeechPresenterImpl;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Speech unit as WrapperMain builds it: a third-party app uses the "speech" and
 * "speech.pro" accessors.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechUnitJobTest {
    /**
     * A new recorder per test, so its calls hold no records from other tests.
     */
    private SpeechApp app;

    @Before
    public void setUp() throws Exception {
        LyraContext context = SkillUi.context();
        SpeechPresenterImpl speechPresenter = new SpeechPresenterImpl(context);
        SpeechModelImpl speechModel = new SpeechModelImpl(context);
        SpeechThirdPartyAccessor speechAccessor = new SpeechThirdPartyAccessor(context);
        // init takes the parts in a different order from the one they are constructed in:
        // accessor, presenter, model.
        new SpeechBlock().init(context, speechAccessor, speechPresenter, speechModel);
        SkillUi.boot();
        app = new SpeechApp();
    }

    @After
    public void tearDown() {
        // Runs after each test, even a failed one.
        EngineHost.shutdown();
    }

    @Test
    public void appCommandWordIsStoredAndTriggersItsCallbackWhoseReplyIsSpoken() throws Exception {
        SpeechServerInterface speech = SpeechServerInterface.Stub.asInterface(SkillUi.accessor("speech"));
        speech.registerCallback("speech.command", "com.test.app", app);
        // The word is added under token "tok" with its command; true means the unit accepted it.
        assertTrue(speech.addCommandWord("tok", Collections.singletonList(new CommandWord("打开香氛", "cmd/aroma"))));
        assertNotNull(Engine.awaitPublished("upload.vocab", "打开香氛", 5000));
        // the engine's answer, before this engine goes: the inputer keeps waiting for it otherwise
        assertNotNull(Engine.awaitPublished("sys.upload.result", null, 5000));

        Application application = RuntimeEnvironment.getApplication();
        // Opens the unit's command database read-only to check that the word was stored with its
        // command and token.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(application.getDatabasePath("command.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        // The word is passed as a bound argument rather than built into the SQL.
        Cursor row = db.rawQuery("SELECT COMMAND, TOKEN FROM CUSTOMIZE_CMD WHERE WORD = ?", new String[]{"打开香氛"});
        assertTrue(row.moveToFirst());
        assertEquals("cmd/aroma", row.getString(0));
        assertEquals("tok", row.getString(1));
        // The cursor and database are closed before the trigger step.
        row.close();
        db.close();

        // Set before the command, because onCommandTriggered reads it when the unit calls back.
        app.reply = "香氛已打开";
        // Injects the engine's customize command for the stored word, which leads to the app
        // callback and then to speech of its reply.
        Engine.command("speech.command.customize", "{\"cmd\":\"打开香氛\"}");
        // On failure, the message lists everything that was spoken.
        assertTrue(Engine.spoken().toString(), Engine.awaitSpoken("香氛已打开", 5000));
        assertEquals("onCommandTriggered tok cmd/aroma 打开香氛", app.await("onCommandTriggered"));
    }

    @Test
    public void appSpeaksReadsTextAndStartsAsrThroughBothAccessors() throws Exception {
        SpeechServerInterface speech = SpeechServerInterface.Stub.asInterface(SkillUi.accessor("speech"));
        speech.registerCallback("speech.speak", "com.test.app", app);
        speech.speak(new SpeakInfo.Builder("t1", "前方拥堵", SpeakInfo.PRIORITY_NORMAL,
                SpeakInfo.DEFAULT_AUDIO_FOCUS_TYPE).build(), true);
        assertTrue(Engine.awaitSpoken("前方拥堵", 5000));
        // Begin must be recorded for id t1, then end for the same id.
        app.await("onTtsBeginning t1");
        app.await("onTtsEnd t1");

        SpeechServerInterfacePro pro = SpeechServerInterfacePro.Stub.asInterface(SkillUi.accessor("speech.pro"));
        // Text read through the pro accessor must be published as text input.
        pro.readText("打开车窗");
        assertNotNull(Engine.awaitPublished("input.text", "打开车窗", 5000));

        // The Asr callback writes into app.calls, so app.await below finds ASR results too.
        pro.registerCallback("speech.asr", "com.test.app", app.new Asr());
        pro.startAsr(new TriggerAsrIntent.Builder("a1", "", 800).build(), true);
        assertNotNull(Engine.awaitPublished("asr.ctrl", "start", 5000));
        // Injects an engine ASR result; the app must receive it as final results for request a1.
        Engine.message("asr.speech.result", "{\"text\":\"回家\"}");
        String result = app.await("onFinalResults a1 ");
        // Strips the recorded prefix, parses the rest as JSON and checks its text field.
        assertEquals("回家", new JSONObject(result.substring("onFinalResults a1 ".length())).optString("text"));
    }

    @Test
    public void minorWakeUpWordSetByAnAppIsReadBack() throws Exception {
        SpeechServerInterface speech = SpeechServerInterface.Stub.asInterface(SkillUi.accessor("speech"));
        speech.setMinorWakeUpWord(new GeneralWakeUp("小乐", "xiao le", "0.2"));
        List<GeneralWakeUp> words = speech.getMinorWakeUpWord();
        // One set gives exactly one stored word, read back with the same text.
        assertEquals(1, words.size());
        assertEquals("小乐", words.get(0).getWord());
    }
}
