package com.quavador.speech;

import com.quavador.dui.standin.Engine;
import com.quavador.dui.standin.EngineHost;
import com.quavador.integrate.contract.speech.CommandWakeUp;
import com.quavador.integrate.contract.speech.NotificationInfo;
import com.quavador.integrate.contract.speech.TriggerIntentInfo;
import com.quavador.integrate.contract.speech.listener.OnNotificationFeedbackListener;
import com.quavador.integrate.contract.speech.listener.OnWakeUpTriggeredListener;
import com.quavador.integrate.contract.system.ControlResponse;
import com.quavador.aiwakethresh.WakeThreshUtil;
import com.quavador.speech.inputer.IInputer;
import com.quavador.speech.inputer.impl.dui.observer.FullFeaturedObserver;
import com.quavador.speech.inputer.listener.OnSpeechStateListener;
import com.quavador.speech.inputer.listener.OnVocabUpdatedListener;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.quavador.speech.SpeechBoot.awaitTrue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The speech facade as the units use it (SpeechEngine), on the engine booted as DDSService boots
 * it, with the engine stand-in playing the dialog side.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechFacadeTest {
    /**
     * One string per listener callback. JUnit builds a new test instance for each test, so the
     * list starts empty every time. Being copy-on-write, it can take appends from callbacks while
     * the test iterates it.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private IInputer inputer;

    @Before
    public void setUp() throws Exception {
        // Boots before fetching the inputer, so every test acts on the facade of an engine already
        // booted.
        SpeechBoot.boot();
        inputer = SpeechEngine.getInputer();
    }

    @After
    public void tearDown() {
        // Stops the engine host after each test, so each setUp boot starts from a stopped host.
        EngineHost.shutdown();
    }

    /**
     * Polls until at least count callbacks were recorded. The check uses >=, so extra later events
     * never stall the wait. The caller then compares the whole list.
     */
    private void awaitEvents(final int count) throws Exception {
        awaitTrue(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return events.size() >= count;
            }
        });
    }

    /**
     * Polls until isSpeechAwakened equals the wanted state, because wakeup, sleep and engine
     * events change it only after the call returns.
     */
    private void awaitAwakened(final boolean awakened) throws Exception {
        awaitTrue(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return inputer.isSpeechAwakened() == awakened;
            }
        });
    }

    /**
     * Alternates facade calls with engine-side events and waits for each state change before the
     * next step, so six events accumulate in a fixed order. Wakeups started through the facade
     * report reason api.startDialog, while the engine's own wakeup reports wakeup.major.
     */
    @Test
    public void dialogControlAndEngineDialogChangeStateAndTellListeners() throws Exception {
        OnSpeechStateListener listener = new OnSpeechStateListener() {
            @Override
            public void onWakeUp(String reason) {
                events.add("wakeup " + reason);
            }

            @Override
            public void onSleep() {
                events.add("sleep");
            }
        };
        inputer.addOnSpeechStateListener(listener);
        try {
            assertTrue(inputer.wakeup());
            awaitAwakened(true);
            assertTrue(inputer.sleep("test"));
            awaitAwakened(false);
            // toggle flips the current state: here first from asleep to awake, then back to
            // asleep.
            assertTrue(inputer.toggle("test"));
            awaitAwakened(true);
            assertTrue(inputer.toggle("test"));
            awaitAwakened(false);
            Engine.wakeup();
            awaitAwakened(true);
            Engine.dialogEnd();
            awaitAwakened(false);
            // Six events: one wakeup and one sleep for each of the three cycles (facade, toggle,
            // engine).
            awaitEvents(6);
            assertEquals(Arrays.asList("wakeup api.startDialog", "sleep", "wakeup api.startDialog", "sleep",
                    "wakeup wakeup.major", "sleep"), events);

            // readText publishes the text both as input.text and inside a context.input.text JSON
            // whose text field carries it.
            inputer.readText("打开空调");
            assertNotNull(Engine.awaitPublished("input.text", "打开空调", 5000));
            JSONObject context = new JSONObject(Engine.awaitPublished("context.input.text", "打开空调", 5000).part(0));
            assertEquals("打开空调", context.getString("text"));
        } finally {
            // Removed in finally, so a failing assertion does not leave the listener attached to
            // the inputer.
            inputer.removeOnSpeechStateListener(listener);
        }
    }

    /**
     * Records each trigger callback as the given name plus the state, and the code for interrupted
     * and failed. This lets one events list show the lifecycles of several triggers side by side.
     */
    private TriggerIntentInfo.OnTriggerListener recorder(final String name) {
        return new TriggerIntentInfo.OnTriggerListener() {
            @Override
            public void onStarted(String id) {
                events.add(name + " started");
            }

            @Override
            public void onFinished(String id) {
                events.add(name + " finished");
            }

            @Override
            public void onInterrupted(String id, int code, String info) {
                events.add(name + " interrupted " + code);
            }

            @Override
            public void onFailed(String id, int code, String info) {
                events.add(name + " failed " + code);
            }
        };
    }

    /**
     * A second LOW trigger sent while the first one's dialog runs is held back. Only after
     * dialogEnd does the first finish and the second get published, with its slots string turned
     * into a slots object.
     */
    @Test
    public void triggeredIntentsRunOneAtATimeTheNextAfterTheDialogEnds() throws Exception {
        inputer.triggerIntent(new TriggerIntentInfo("天琴电话", "打电话", "电话首页", "",
                TriggerIntentInfo.Priority.LOW).setListener(recorder("phone")));
        JSONObject first = new JSONObject(Engine.awaitPublished("input.intent", "电话首页", 5000).part(0));
        assertEquals("天琴电话", first.getString("skill"));
        // An empty slots string yields no slots key at all in the published intent.
        assertFalse(first.has("slots"));
        awaitAwakened(true);

        inputer.triggerIntent(new TriggerIntentInfo("导航", "导航", "回家", "{\"dest\":\"家\"}",
                TriggerIntentInfo.Priority.LOW).setListener(recorder("navi")));
        // Nothing published within 1500 ms shows that the second intent waits while the first
        // dialog runs.
        assertNull(Engine.awaitPublished("input.intent", "回家", 1500));

        Engine.dialogEnd();
        JSONObject second = new JSONObject(Engine.awaitPublished("input.intent", "回家", 5000).part(0));
        assertEquals("家", second.getJSONObject("slots").getString("dest"));
        awaitEvents(3);
        // The order shows the first trigger finishes before the second starts.
        assertEquals(Arrays.asList("phone started", "phone finished", "navi started"), events);
        awaitAwakened(true);
        Engine.dialogEnd();
        awaitEvents(4);
        // The fourth event comes only after the second dialog ends.
        assertEquals("navi finished", events.get(3));
    }

    /**
     * The slots string "{dest" is not valid JSON. With no dialogEnd from the test, the trigger is
     * reported as started and then interrupted with code 102.
     */
    @Test
    public void triggerWithUnreadableSlotsIsEndedAtOnce() throws Exception {
        inputer.triggerIntent(new TriggerIntentInfo("导航", "导航", "回家", "{dest",
                TriggerIntentInfo.Priority.LOW).setNeedDisableWakeUp(true).setListener(recorder("navi")));
        awaitEvents(2);
        assertEquals(Arrays.asList("navi started", "navi interrupted 102"), events);
    }

    /**
     * The first part shows that a trigger set with setOnlyManualFinished outlives its dialog with
     * no finished event. Only finishTrigger with its id ends it, reported as interrupted 102. The
     * second part shows that a trigger with setSiblingInterrupt, sent while another runs,
     * interrupts it with code 101 and is published before any dialogEnd.
     */
    @Test
    public void manualTriggerOutlivesItsDialogAndASiblingReplacesTheCurrentOne() throws Exception {
        // This constructor takes an explicit id, m-1, which finishTrigger uses later.
        TriggerIntentInfo manual = new TriggerIntentInfo("m-1", "", "天琴电话", "打电话", "电话首页", "",
                TriggerIntentInfo.Priority.NORMAL).setOnlyManualFinished(true).setListener(recorder("manual"));
        inputer.triggerIntent(manual);
        assertNotNull(Engine.awaitPublished("input.intent", "电话首页", 5000));
        awaitAwakened(true);
        Engine.dialogEnd();
        awaitAwakened(false);
        // Leaves time for a finished event to show up if the trigger had ended with its dialog.
        // The exact list check below would then fail.
        Thread.sleep(300);
        inputer.finishTrigger("m-1");
        awaitEvents(2);
        assertEquals(Arrays.asList("manual started", "manual interrupted 102"), events);

        events.clear();
        inputer.triggerIntent(new TriggerIntentInfo("天琴电话", "打电话", "拨号失败", "",
                TriggerIntentInfo.Priority.NORMAL).setListener(recorder("first")));
        assertNotNull(Engine.awaitPublished("input.intent", "拨号失败", 5000));
        awaitAwakened(true);
        inputer.triggerIntent(new TriggerIntentInfo("天琴电话", "接电话", "来电播报", "",
                TriggerIntentInfo.Priority.NORMAL).setSiblingInterrupt(true).setListener(recorder("sibling")));
        assertNotNull(Engine.awaitPublished("input.intent", "来电播报", 5000));
        awaitEvents(3);
        assertEquals(Arrays.asList("first started", "first interrupted 101", "sibling started"), events);
        Engine.dialogEnd();
        // Waits for a fourth event once the sibling's dialog ends; its content is not checked.
        awaitEvents(4);
    }

    /**
     * updateVocab returns a non-empty token that the upload.vocab message carries. The value with
     * ",;" between two words arrives as a two-element vocabs array, so neither separator nor the
     * empty piece between them becomes an entry. The listener then gets the token with true.
     */
    @Test
    public void vocabUpdateIsUploadedAndItsResultReported() throws Exception {
        String token = inputer.updateVocab("sys.联系人", "张三,;李四", true, false, new OnVocabUpdatedListener() {
            @Override
            public void onUpdated(String id, boolean ok) {
                events.add(id + " " + ok);
            }
        });
        assertFalse(token.isEmpty());
        JSONObject upload = new JSONObject(Engine.awaitPublished("upload.vocab", token, 5000).part(0));
        assertEquals("sys.联系人", upload.getString("vocabName"));
        assertEquals(new JSONArray(Arrays.asList("张三", "李四")).toString(), upload.getJSONArray("vocabs").toString());
        awaitEvents(1);
        assertEquals(token + " true", events.get(0));
    }

    /**
     * Registering a word stores a sticky update_cmdword command holding the word's name, its
     * pinyin and the add operation. When the engine later sends cmdWakeUp for the action, the
     * listener gets action and pinyin, and the text of its ControlResponse is spoken.
     */
    @Test
    public void commandWakeUpWordIsRegisteredAndItsReplySpokenWhenSaid() throws Exception {
        List<CommandWakeUp> words = Collections.singletonList(
                new CommandWakeUp("com.test.music.next", WakeThreshUtil.getWakeWordByPinyin("xia yi shou")));
        assertTrue(SpeechEngine.getWakeUpEngine().addCommandWakeUp(words, new OnWakeUpTriggeredListener() {
            @Override
            public ControlResponse onTriggered(String action, String pinyin) {
                events.add(action + " " + pinyin);
                return ControlResponse.response("好的，下一首");
            }
        }));
        // sticky gives the last arguments of that command: [0] is the JSON array of words, [1] is
        // the operation.
        String[] sticky = Engine.sticky("command://sys.action.update_cmdword");
        assertNotNull(sticky);
        JSONObject word = new JSONArray(sticky[0]).getJSONObject(0);
        assertEquals("下一首", word.getString("name"));
        assertEquals("xia yi shou", word.getString("pinyin"));
        assertEquals("add", sticky[1]);

        SpeechBoot.settle();
        // The command topic is "cmdWakeUp/integrate." followed by the action, with the pinyin in
        // the data.
        Engine.command("cmdWakeUp/integrate.com.test.music.next", "{\"pinyin\":\"xia yi shou\"}");
        assertTrue(Engine.awaitSpoken("好的，下一首", 5000));
        assertEquals(Collections.singletonList("com.test.music.next xia yi shou"), events);
        SpeechEngine.getWakeUpEngine().clearCommandWakeUp();
    }

    /** Records each feedback in events; a selection is answered with reply. */
    private OnNotificationFeedbackListener notificationRecorder(final String reply) {
        return new OnNotificationFeedbackListener() {
            @Override
            public void onInitialize(String id) {
                events.add("init " + id);
            }

            @Override
            public String onSelect(String id, String action) {
                events.add("select " + action);
                return reply;
            }

            @Override
            public void onInterrupted(String id, int code, String reason) {
                events.add("interrupted " + code);
            }

            @Override
            public String onFailed(String id, int code, String reason) {
                events.add("failed " + code);
                return "";
            }
        };
    }

    /**
     * holdSpeech keeps the first reading going until the test calls finishSpeech. While it is
     * read, update_cmdword is emptied. After it, the option's word is registered, the text is read
     * again after the silence, and saying the option calls onSelect, whose return is spoken.
     */
    @Test
    public void notificationIsSpokenItsOptionsOfferedAndTheSelectionAnswered() throws Exception {
        Engine.holdSpeech(true);
        // Silence count 3 with silence time 1 is what allows the second reading that the test
        // waits for below.
        NotificationInfo info = new NotificationInfo.Builder("张三来电，接听还是取消？")
                .setPriority("high").setSilenceCnt(3).setSilenceTime(1)
                .addOption("com.test.phone.accept", Collections.singletonList(WakeThreshUtil.getWakeWordByPinyin("jie ting")))
                .build();
        assertTrue(inputer.reportNotification(info, notificationRecorder("已接听")));
        assertTrue(Engine.awaitSpoken("张三来电，接听还是取消？", 5000));
        // while it is spoken only the notification's words are on: the others are cleared
        assertEquals("", Engine.awaitPublished("command://sys.action.update_cmdword", null, 5000).part(0));
        Engine.finishSpeech();
        assertNotNull(Engine.awaitPublished("command://sys.action.update_cmdword", "接听", 5000));
        // spoken again after the silence, the options registered before
        awaitTrue(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Collections.frequency(Engine.spoken(), "张三来电，接听还是取消？") == 2;
            }
        });
        SpeechBoot.settle();

        // The command topic is built from the option's action.
        Engine.command("cmdWakeUp/integrate.com.test.phone.accept", "{\"pinyin\":\"jie ting\"}");
        assertTrue(Engine.awaitSpoken("已接听", 5000));
        // Only init and select arrive: neither interrupted nor failed was reported.
        assertEquals(Arrays.asList("init " + info.getId(), "select com.test.phone.accept"), events);
    }

    /**
     * With a silence count of 1 the text is read once and its option word registered. No selection
     * is made, so the listener gets failed with code 201 after init.
     */
    @Test
    public void notificationSpokenOnlyOnceOffersItsOptionsThenFails() throws Exception {
        NotificationInfo info = new NotificationInfo.Builder("前方限行").setSilenceCnt(1).setSilenceTime(1)
                .addOption("com.test.navi.avoid", Collections.singletonList(WakeThreshUtil.getWakeWordByPinyin("duo bi yong du")))
                .build();
        assertTrue(inputer.reportNotification(info, notificationRecorder("")));
        assertTrue(Engine.awaitSpoken("前方限行", 5000));
        assertNotNull(Engine.awaitPublished("command://sys.action.update_cmdword", "躲避拥堵", 5000));
        awaitEvents(2);
        assertEquals(Arrays.asList("init " + info.getId(), "failed 201"), events);
    }

    @Test
    public void lowestPriorityNotificationIsSpokenWhenNothingElseIs() throws Exception {
        Engine.holdSpeech(true);
        NotificationInfo info = new NotificationInfo.Builder("保养提醒").setPriority("lowest").build();
        assertTrue(inputer.reportNotification(info, notificationRecorder("")));
        try {
            assertTrue(Engine.awaitSpoken("保养提醒", 5000));
            assertEquals(Collections.singletonList("init " + info.getId()), events);
        } finally {
            inputer.cancelNotification(info.getId());
        }
    }

    /**
     * removeCommandWakeUp takes the word's name, returns true and drops the word from
     * getCommandWakeUp. The listener's null return is never used, since no command is sent.
     */
    @Test
    public void removedCommandWakeUpWordIsNoLongerHeld() throws Exception {
        List<CommandWakeUp> words = Collections.singletonList(
                new CommandWakeUp("com.test.music.next", WakeThreshUtil.getWakeWordByPinyin("xia yi shou")));
        assertTrue(SpeechEngine.getWakeUpEngine().addCommandWakeUp(words, new OnWakeUpTriggeredListener() {
            @Override
            public ControlResponse onTriggered(String action, String pinyin) {
                return null;
            }
        }));
        try {
            assertTrue(SpeechEngine.getWakeUpEngine().removeCommandWakeUp("下一首"));
            // what is still held is registered again on the next speech ready or coefficient change
            for (CommandWakeUp held : SpeechEngine.getWakeUpEngine().getCommandWakeUp()) {
                assertFalse(held.getWord(), "下一首".equals(held.getWord()));
            }
        } finally {
            SpeechEngine.getWakeUpEngine().clearCommandWakeUp();
        }
    }

    /**
     * A unit's observer (subscribed when speech is ready, as units do) answers a native API.
     */
    private static class WeatherObserver extends FullFeaturedObserver {
        @Override
        public void onReady() {
            subscribeApi("test.weather.query");
        }

        @Override
        public void onQuery(String api, String data) {
            // The JSON handed to feedbackText is what the engine's nativeApi call receives as the
            // answer.
            SpeechEngine.getInputer().feedbackText(api, "{\"text\":\"今天晴\",\"city\":\"苏州\"}");
        }

        @Override
        public void onCall(String command, String data) {
        }

        @Override
        public void onMessage(String message, String data) {
        }
    }

    @Test
    public void nativeApiSubscribedByAUnitIsAnsweredWithItsText() throws Exception {
        new WeatherObserver();
        SpeechBoot.settle();
        String answer = Engine.nativeApi("test.weather.query", "{\"city\":\"苏州\"}");
        assertNotNull(answer);
        JSONObject widget = new JSONObject(answer);
        assertEquals("今天晴", widget.getString("text"));
        assertTrue(answer.contains("苏州"));
        // The short 100 ms wait means the reply must already be published by the time nativeApi
        // returned.
        Engine.Message reply = Engine.awaitPublished("input.dm.data", "native://test.weather.query", 100);
        assertTrue(reply.sticky);
    }
}
