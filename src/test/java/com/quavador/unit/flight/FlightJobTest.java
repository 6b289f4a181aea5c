package com.quavador.unit.flight;

import com.quavador.dui.standin.Engine;
import com.quavador.dui.standin.EngineHost;
import com.quavador.ubs.content.LyraContext;
import com.quavador.uiintegrate.uicontract.flight.AiFlightUIClientInterface;
import com.quavador.uiintegrate.uicontract.flight.AiFlightUIServerInterface;
import com.quavador.unit.SkillUi;
import com.quavador.unit.flight.binder.FlightBlock;
import com.quavador.unit.flight.model.AIFlightModel;
import com.quavador.unit.flight.presenter.FlightPresenter;
import com.quavador.unit.flight.view.AIFlightProxyView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Flights: the result list is shown on the UI app's "ui.flight" client with the
 * page and item words registered, voice paging ("+1" next, "-1" previous, "/7" the page of item 7)
 * turns the shown page and reports it to the dialog, and so does paging on the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FlightJobTest {

    @After
    public void tearDown() {
        EngineHost.shutdown();
    }

    @Test
    public void flightsAreShownAndPagedByVoice() throws Exception {
        LyraContext context = SkillUi.context();
        new FlightBlock().init(context, new FlightPresenter(context), new AIFlightModel(context), new AIFlightProxyView(context));
        SkillUi.boot("command://native.flight.result", "command://flight.page");
        final SkillUi ui = new SkillUi();
        // The server proxy comes from the "ui.flight" accessor, and each client callback is
        // recorded in ui under its method name.
        AiFlightUIServerInterface server = AiFlightUIServerInterface.Stub.asInterface(SkillUi.accessor("ui.flight"));
        server.registerView("flight", "com.quavador.lyra.view", new AiFlightUIClientInterface.Stub() {
            @Override
            public void showFlightList(String json) {
                ui.add("showFlightList", json);
            }

            @Override
            public void voicePageTurn(int pageIndex) {
                ui.add("voicePageTurn", pageIndex);
            }
        });
        // Lets queued work run so the registration is done before the first result is sent.
        SkillUi.idle();

        // Nine flights, numbered CA1500 to CA1508, leaving from 08:00 to 08:08.
        JSONArray content = new JSONArray();
        for (int i = 0; i < 9; i++) {
            content.put(new JSONObject().put("extra", new JSONObject().put("from", "北京").put("to", "上海").put("date", "2026-12-20")
                    .put("flight_no", "CA150" + i).put("flight_name", "中国国际航空").put("dpt_time", "08:0" + i)));
        }
        Engine.command("native.flight.result", new JSONObject().put("skillId", "2018061400000053").put("content", content.toString()).toString());
        // The call is recorded as "showFlightList " followed by the JSON, so that prefix is cut
        // off before parsing.
        JSONObject flight = new JSONObject(ui.await("showFlightList").substring("showFlightList ".length()));
        assertEquals("北京 上海 2026-12-20", flight.getString("startCity") + " " + flight.getString("endCity") + " " + flight.getString("queryTime"));
        assertEquals(9, flight.getJSONArray("flightBeans").length());
        assertEquals("CA1500", flight.getJSONArray("flightBeans").getJSONObject(0).getString("flightNum"));
        // parts[1] of the published fix-word message is its action: "add" once the list is shown,
        // and "remove" after the dialog ends.
        assertEquals("add", Engine.awaitPublished("command://sys.action.update_fixword", "下一页", 5000).parts[1]);

        // Client page indexes are zero-based and synced values are one-based. "+1" from the first
        // page gives index 1 and value 2, and a second "+1" gives index 2 and value 3. "-1" goes
        // back to index 1, and "/7" jumps to the page holding item 7, which is index 2 and value
        // 3.
        assertEquals("voicePageTurn 1", pageBy(ui, "+1", "\"value\":\"2\""));
        assertEquals("voicePageTurn 2", pageBy(ui, "+1", "\"value\":\"3\""));
        assertEquals("voicePageTurn 1", pageBy(ui, "-1", "\"value\":\"2\""));
        assertEquals("voicePageTurn 2", pageBy(ui, "/7", "\"value\":\"3\""));

        // Cleared as in pageBy, so the sync awaited below must come from the screen turn to index
        // 0, reported as value 1 with the skill id.
        Engine.clear();
        server.setPageTurn(0);
        SkillUi.idle();
        assertTrue(Engine.awaitPublished("input.dm.sync", "\"value\":\"1\"", 5000).parts[0].contains("2018061400000053"));

        Engine.message("sys.dialog.end", "{}");
        assertEquals("remove", Engine.awaitPublished("command://sys.action.update_fixword", "下一页", 5000).parts[1]);
    }

    /** Says the page command; returns the page turn the UI got, after the page reached the dialog. */
    static String pageBy(SkillUi ui, String page, String synced) throws Exception {
        // Both recorders are cleared first, so the awaits below return this command's turn and
        // sync, not an earlier one.
        ui.calls.clear();
        Engine.clear();
        Engine.command("flight.page", new JSONObject().put("page", page).toString());
        String turn = ui.await("voicePageTurn");
        // The page command is the failure message; the result is null if no sync with the expected
        // value arrives within 5000 ms.
        assertNotNull(page, Engine.awaitPublished("input.dm.sync", synced, 5000));
        return turn;
    }
}
