/*
 * Drives the hotel unit under Robolectric, with NaviRouterApp collecting routed navi requests. The
 * first test shows a one-hotel list given as page 2 and checks it on the recording "ui.hotel"
 * client, with the "下一页" fix word added. It then checks that a screen turn to index 2 syncs value
 * 3 with the skill id. Last, a voice selection must minimize the view and route navi with
 * toEndDialog 2. The second test sends two hotels, one without biz_ext, and checks that only the
 * other one is shown.
 */
package com.quavador.unit.hotel;

import com.quavador.dui.standin.Engine;
import com.quavador.dui.standin.EngineHost;
import com.quavador.ubs.content.LyraContext;
import com.quavador.uiintegrate.uicontract.hotel.AiHotelUIClientInterface;
import com.quavador.uiintegrate.uicontract.hotel.AiHotelUIServerInterface;
import com.quavador.unit.NaviRouterApp;
import com.quavador.unit.SkillUi;
import com.quavador.unit.hotel.binder.HotelBlock;
import com.quavador.unit.hotel.model.AIHotelModel;
import com.quavador.unit.hotel.presenter.AIHotelPresenter;
import com.quavador.unit.hotel.view.AIHotelProxyView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Hotels: the engine's list is shown on the UI app's "ui.hotel" client, and the
 * hotel chosen by voice is handed to the navi router action with its name and place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NaviRouterApp.class)
public class HotelJobTest {

    @After
    public void tearDown() {
        EngineHost.shutdown();
    }

    @Test
    public void hotelsAreShownAndChosenOneIsNavigated() throws Exception {
        LyraContext context = SkillUi.context();
        new HotelBlock().init(context, new AIHotelModel(context), new AIHotelProxyView(context), new AIHotelPresenter(context));
        // Boots the list topic that shows hotels and the command topic that selects one.
        SkillUi.boot("context.widget.list", "command://com.quavador.hotel.select");
        final SkillUi ui = new SkillUi();
        AiHotelUIServerInterface server = AiHotelUIServerInterface.Stub.asInterface(SkillUi.accessor("ui.hotel"));
        server.registerView("hotel", "com.quavador.lyra.view", new AiHotelUIClientInterface.Stub() {
            @Override
            public void showList(String listJson, int pageIndex, int selectIndex) {
                ui.add("showList", pageIndex, listJson);
            }

            @Override
            public void moveViewToMin() {
                ui.add("moveViewToMin");
            }
        });
        SkillUi.idle();
        // NAVI_DATA is static, so it is cleared here; index 0 below then belongs to this test's
        // selection.
        NaviRouterApp.NAVI_DATA.clear();

        // The location is "lon,lat": 116.40 is read back as lon and 39.90 as lat in the navi
        // request.
        JSONObject extra = new JSONObject().put("location", "116.40,39.90").put("address", "王府井大街8号").put("distance", "1200")
                .put("biz_ext", new JSONObject().put("cost", "680").put("rating", "4.8"));
        // currentPage is one-based, so "2" is shown as page index 1, hence the "showList 1 "
        // prefix below.
        JSONObject list = new JSONObject().put("skillId", "2018061100000013").put("currentPage", "2").put("dataSource", "search")
                .put("content", new JSONArray().put(new JSONObject().put("title", "北京饭店").put("extra", extra)));
        Engine.message("context.widget.list", list.toString());
        String shown = ui.await("showList");
        JSONObject hotel = new JSONArray(shown.substring("showList 1 ".length())).getJSONObject(0);
        assertEquals("北京饭店 王府井大街8号 680", hotel.getString("title") + " " + hotel.getString("address") + " " + hotel.getString("cost"));
        assertEquals("add", Engine.awaitPublished("command://sys.action.update_fixword", "下一页", 5000).parts[1]);

        // Screen index 2 is reported as the one-based value 3, tagged with the list's skill id.
        server.setPageTurn(2);
        SkillUi.idle();
        assertTrue(Engine.awaitPublished("input.dm.sync", "\"value\":\"3\"", 5000).parts[0].contains("2018061100000013"));

        // The same list message is sent again as the voice selection command.
        Engine.command("com.quavador.hotel.select", list.toString());
        assertNotNull(ui.await("moveViewToMin"));
        JSONObject navi = new JSONObject(NaviRouterApp.NAVI_DATA.get(0));
        assertEquals("北京饭店", navi.getString("address"));
        assertEquals(39.90, navi.getDouble("lat"), 1e-4);
        assertEquals(116.40, navi.getDouble("lon"), 1e-4);
        // A voice choice routes navi with toEndDialog 2.
        assertEquals(2, navi.getInt("toEndDialog"));
    }

    /** A listed hotel without prices (no biz_ext) is left out; the others on the page are shown. */
    @Test
    public void hotelWithoutPricesIsLeftOut() throws Exception {
        LyraContext context = SkillUi.context();
        new HotelBlock().init(context, new AIHotelModel(context), new AIHotelProxyView(context), new AIHotelPresenter(context));
        // Only the list topic is booted, because this test sends no selection command.
        SkillUi.boot("context.widget.list");
        final SkillUi ui = new SkillUi();
        AiHotelUIServerInterface.Stub.asInterface(SkillUi.accessor("ui.hotel")).registerView("hotel", "com.quavador.lyra.view",
                new AiHotelUIClientInterface.Stub() {
                    @Override
                    public void showList(String listJson, int pageIndex, int selectIndex) {
                        ui.add("showList", pageIndex, listJson);
                    }

                    @Override
                    public void moveViewToMin() {
                    }
                });
        SkillUi.idle();

        // Only the second hotel has biz_ext, with a cost of 680; the first has a location but no
        // biz_ext.
        JSONObject extra = new JSONObject().put("location", "116.40,39.90").put("biz_ext", new JSONObject().put("cost", "680"));
        JSONArray content = new JSONArray().put(new JSONObject().put("title", "如家").put("extra", new JSONObject().put("location", "116.41,39.92")))
                .put(new JSONObject().put("title", "北京饭店").put("extra", extra));
        Engine.message("context.widget.list", new JSONObject().put("skillId", "2018061100000013").put("currentPage", "1")
                .put("dataSource", "search").put("content", content).toString());
        String shown = ui.await("showList");
        assertNotNull(shown);
        // currentPage "1" is shown as index 0.
        JSONArray hotels = new JSONArray(shown.substring("showList 0 ".length()));
        // Of the two listed hotels, one remains.
        assertEquals(1, hotels.length());
        assertEquals("北京饭店 680", hotels.getJSONObject(0).getString("title") + " " + hotels.getJSONObject(0).getString("cost"));
    }
}
