/*
 * Builds the train unit on the skill UI engine and plays the UI app by registering a "train" view
 * client on the "ui.train" accessor that records every call. A result command shows the list on
 * that client and registers the page words, a page command turns the client's page and syncs the
 * page value with the dialog, and ending the dialog removes the words again. Each check clears
 * what it will wait on before sending its command, so an await matches only that command's output.
 */
package com.quavador.unit.train;

import com.quavador.dui.standin.Engine;
import com.quavador.dui.standin.EngineHost;
import com.quavador.ubs.content.LyraContext;
import com.quavador.uiintegrate.uicontract.train.AiTrainUIClientInterface;
import com.quavador.uiintegrate.uicontract.train.AiTrainUIServerInterface;
import com.quavador.unit.SkillUi;
import com.quavador.unit.train.binder.TrainBlock;
import com.quavador.unit.train.model.AITrainModel;
import com.quavador.unit.train.presenter.TrainPresenter;
import com.quavador.unit.train.view.AITrainProxyView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * Train tickets: the result list is shown on the UI app's "ui.train" client and
 * paged by voice, each page reported to the dialog under the train skill's id.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainJobTest {
    /**
     * Records the client's calls as "name args" so tests can wait for a call by name.
     */
    private final SkillUi ui = new SkillUi();
    private AiTrainUIServerInterface server;

    @Before
    public void setUp() throws Exception {
        LyraContext context = SkillUi.context();
        new TrainBlock().init(context, new TrainPresenter(context), new AITrainModel(context), new AITrainProxyView(context));
        // Boots the engine with the two command topics the tests send on.
        SkillUi.boot("command://native.train.result", "command://train.page");
        server = AiTrainUIServerInterface.Stub.asInterface(SkillUi.accessor("ui.train"));
        // Registers as view "train" in package "com.quavador.lyra.view"; every call the unit makes
        // on the client is recorded.
        server.registerView("train", "com.quavador.lyra.view", new AiTrainUIClientInterface.Stub() {
            @Override
            public void showTrainList(String json) {
                ui.add("showTrainList", json);
            }

            @Override
            public void voicePageTurn(int pageIndex) {
                ui.add("voicePageTurn", pageIndex);
            }
        });
        // Lets the registration finish before a test sends commands.
        SkillUi.idle();
    }

    /** The dialog ends: the page and item words go, so the next result registers them anew. */
    @After
    public void tearDown() throws Exception {
        // Cleared before the dialog ends, so the awaited removal is the one this end causes.
        Engine.clear();
        Engine.message("sys.dialog.end", "{}");
        assertEquals("remove", Engine.awaitPublished("command://sys.action.update_fixword", "下一页", 5000).parts[1]);
        EngineHost.shutdown();
    }

    private static JSONObject train(String number, boolean seats) throws Exception {
        // Every train has the same route and times; only the number and the optional single "二等座"
        // seat class change.
        JSONObject extra = new JSONObject().put("from", "北京").put("to", "上海").put("date", "2026-12-20")
                .put("trainNumber", number).put("startTime", "08:00").put("endTime", "12:30").put("runTime", "4:30");
        if (seats) {
            extra.put("trainSeats", new JSONObject().put("trainSeat", new JSONArray()
                    .put(new JSONObject().put("seatName", "二等座").put("remainderTrainTickets", "有").put("seatPrice", "553"))));
        }
        return new JSONObject().put("extra", extra);
    }

    private JSONObject showResult(JSONArray trains) throws Exception {
        Engine.command("native.train.result", new JSONObject().put("content", trains.toString()).toString());
        // ui.await returns "showTrainList json", so the prefix is cut off to parse the JSON.
        return new JSONObject(ui.await("showTrainList").substring("showTrainList ".length()));
    }

    private String pageBy(String page, String synced) throws Exception {
        // Both records are cleared so the page turn and the sync awaited below come from this page
        // command.
        ui.calls.clear();
        Engine.clear();
        Engine.command("train.page", new JSONObject().put("page", page).toString());
        String turn = ui.await("voicePageTurn");
        if (synced != null) {
            // The sync's first part is JSON, and its skillId must be the train skill's id; when
            // synced is null the check is skipped.
            JSONObject sync = new JSONObject(Engine.awaitPublished("input.dm.sync", synced, 5000).parts[0]);
            assertEquals("2018061500000032", sync.getString("skillId"));
        }
        return turn;
    }

    @Test
    public void trainsAreShownAndPagedByVoice() throws Exception {
        JSONArray trains = new JSONArray();
        for (int i = 0; i < 6; i++) {
            trains.put(train("G10" + i, true));
        }
        JSONObject shown = showResult(trains);
        JSONObject first = shown.getJSONArray("beans").getJSONObject(0);
        assertEquals("G100 二等座 553", first.getString("trainNumber") + " "
                + first.getJSONArray("trainSeatBeans").getJSONObject(0).getString("seatName") + " "
                + first.getJSONArray("trainSeatBeans").getJSONObject(0).getString("seatPrice"));
        // Showing a result registers "下一页" as a fixed word.
        assertNotNull(Engine.awaitPublished("command://sys.action.update_fixword", "下一页", 5000));

        // The client's page index is zero-based while the synced value is one-based: "+1" gives
        // index 1 and value "2".
        assertEquals("voicePageTurn 1", pageBy("+1", "\"value\":\"2\""));
        assertEquals("voicePageTurn 0", pageBy("-1", "\"value\":\"1\""));
        // "/5" is expected to land on index 1, with value "2".
        assertEquals("voicePageTurn 1", pageBy("/5", "\"value\":\"2\""));
    }

    /** A train sold without seat classes keeps the list; a page beyond the tenth still turns. */
    @Test
    public void trainWithoutSeatsKeepsListAndFarPageTurns() throws Exception {
        JSONObject shown = showResult(new JSONArray().put(train("G1", true)).put(train("K2", false)));
        assertEquals(2, shown.getJSONArray("beans").length());
        assertFalse(shown.getJSONArray("beans").getJSONObject(1).has("trainSeatBeans"));

        // Page "11" turns to index 10, and no sync is published within the 500 wait.
        assertEquals("voicePageTurn 10", pageBy("11", null));
        assertNull(Engine.awaitPublished("input.dm.sync", null, 500));
        // Page "10" turns to index 9 and syncs value "10".
        assertEquals("voicePageTurn 9", pageBy("10", "\"value\":\"10\""));
    }
}
