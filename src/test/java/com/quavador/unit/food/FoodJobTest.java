/*
 * Drives the food unit end to end under Robolectric, with NaviRouterApp as the application; its
 * static NAVI_DATA list collects routed navi requests. A one-restaurant list arrives as a
 * widget-list message and must show on the recording "ui.food" client, with the "第三页" fix word
 * added. Two screen page turns follow: one must publish an input.dm.sync message and the other
 * must publish none. The restaurant is then chosen twice, first by the select command and then by
 * the screen's startNavi. Each choice routes a navi request, with toEndDialog 2 and then 1.
 */
package com.quavador.unit.food;

import com.quavador.dui.standin.Engine;
import com.quavador.speech.SpeechBoot;
import com.quavador.dui.standin.EngineHost;
import com.quavador.ubs.content.LyraContext;
import com.quavador.uiintegrate.uicontract.food.AiFoodUIClientInterface;
import com.quavador.uiintegrate.uicontract.food.AiFoodUIServerInterface;
import com.quavador.unit.NaviRouterApp;
import com.quavador.unit.SkillUi;
import com.quavador.unit.food.binder.FoodBlock;
import com.quavador.unit.food.model.AIFoodModel;
import com.quavador.unit.food.presenter.AIFoodPresenter;
import com.quavador.unit.food.view.AIFoodProxyView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * Restaurants: the engine's list is shown on the UI app's "ui.food" client with the
 * page and item words registered, paging on the screen is reported to the dialog, and choosing a
 * restaurant by voice or on the screen hands its name and place to the navi router action.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NaviRouterApp.class)
public class FoodJobTest {

    @After
    public void tearDown() {
        EngineHost.shutdown();
    }

    /**
     * Builds the engine's list message for one restaurant. dataSource "search" is used to show the
     * list and "selected" to choose from it. The location is "lon,lat".
     */
    static JSONObject list(String skillId, String dataSource) throws Exception {
        JSONObject extra = new JSONObject().put("location", "116.40,39.90").put("address", "前门大街30号").put("distance", "800")
                .put("biz_ext", new JSONObject().put("cost", "150").put("rating", "4.5"));
        return new JSONObject().put("skillId", skillId).put("currentPage", "1").put("dataSource", dataSource)
                .put("content", new JSONArray().put(new JSONObject().put("title", "全聚德").put("imageUrl", "http://127.0.0.1/a.png").put("extra", extra)));
    }

    /** Checks a routed navi request: the place's name and coordinates, and how the dialog ends. */
    static void assertNavi(String data, int toEndDialog) throws Exception {
        assertNotNull(data);
        JSONObject navi = new JSONObject(data);
        assertEquals("全聚德", navi.getString("address"));
        // Latitude is read from the second half of "116.40,39.90" and longitude from the first
        // half.
        assertEquals(39.90, navi.getDouble("lat"), 1e-4);
        assertEquals(116.40, navi.getDouble("lon"), 1e-4);
        assertEquals(toEndDialog, navi.getInt("toEndDialog"));
    }

    @Test
    public void restaurantsAreShownAndChosenOneIsNavigated() throws Exception {
        LyraContext context = SkillUi.context();
        // Unlike the flight block, the arguments here come in the order model, view, presenter.
        new FoodBlock().init(context, new AIFoodModel(context), new AIFoodProxyView(context), new AIFoodPresenter(context));
        SkillUi.boot("context.widget.list", "command://com.quavador.food.select");
        final SkillUi ui = new SkillUi();
        AiFoodUIServerInterface server = AiFoodUIServerInterface.Stub.asInterface(SkillUi.accessor("ui.food"));
        server.registerView("food", "com.quavador.lyra.view", new AiFoodUIClientInterface.Stub() {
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
        // NAVI_DATA is static, so it is cleared here; indexes 0 and 1 below then belong to this
        // test's two choices.
        NaviRouterApp.NAVI_DATA.clear();

        Engine.message("context.widget.list", list("2018061100000003", "search").toString());
        String shown = ui.await("showList");
        // currentPage "1" is shown as page index 0, hence the "showList 0 " prefix.
        JSONObject restaurant = new JSONArray(shown.substring("showList 0 ".length())).getJSONObject(0);
        assertEquals("全聚德 前门大街30号 150 4.5", restaurant.getString("title") + " " + restaurant.getString("address") + " "
                + restaurant.getString("cost") + " " + restaurant.getString("rating"));
        // Showing the list must publish a fix-word message that names "第三页" with the "add" action.
        assertEquals("add", Engine.awaitPublished("command://sys.action.update_fixword", "第三页", 5000).parts[1]);

        // Screen index 1 is reported as the one-based value 2.
        server.setPageTurn(1);
        SkillUi.idle();
        assertNotNull(Engine.awaitPublished("input.dm.sync", "\"value\":\"2\"", 5000));
        // Cleared so that the earlier sync cannot satisfy the null check below.
        Engine.clear();
        server.setPageTurn(10);
        SkillUi.idle();
        // setPageTurn(10) must publish no sync within 500 ms.
        assertNull(Engine.awaitPublished("input.dm.sync", null, 500));

        Engine.command("com.quavador.food.select", list("2018061100000003", "selected").toString());
        // A voice choice calls moveViewToMin on the client, then routes navi with toEndDialog 2.
        assertNotNull(ui.await("moveViewToMin"));
        assertNavi(NaviRouterApp.NAVI_DATA.get(0), 2);
        // Polls until some published fix-word message names "第三页" with the "remove" action.
        SpeechBoot.awaitTrue(() -> {
            for (Engine.Message m : Engine.published("command://sys.action.update_fixword")) {
                if (m.part(0).contains("第三页") && "remove".equals(m.part(1))) {
                    return true;
                }
            }
            return false;
        });

        // Choosing on the screen passes the shown item back as JSON and routes a second request,
        // with toEndDialog 1.
        server.startNavi(restaurant.toString());
        SkillUi.idle();
        assertNavi(NaviRouterApp.NAVI_DATA.get(1), 1);
    }
}
