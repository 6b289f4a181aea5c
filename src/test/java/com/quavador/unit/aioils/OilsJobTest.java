package com.quavador.unit.aioils;

import com.quavador.dui.standin.Engine;
import com.quavador.dui.standin.EngineHost;
import com.quavador.uiintegrate.uicontract.oils.professional.AiOilsUIServerInterface;
import com.quavador.uiintegrate.uicontract.oils.view.AiOilsUIClientInterface;
import com.quavador.unit.SkillUi;
import com.quavador.unit.aioils.ubsbinder.OilsBlock;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/**
 * Oil prices: the engine's result reaches the UI app's "ui.oils" client with one
 * entry per grade; a result without grades (or with an empty grade list) shows the asked price only.
 */
@RunWith(RobolectricTestRunner.class)
public class OilsJobTest {

    @After
    public void tearDown() {
        EngineHost.shutdown();
    }

    @Test
    public void oilPricesAreShown() throws Exception {
        new OilsBlock().init(SkillUi.context());
        SkillUi.boot("command://com.quavador.oils.result");
        final SkillUi ui = new SkillUi();
        AiOilsUIServerInterface.Stub.asInterface(SkillUi.accessor("ui.oils")).registerView("oils", "com.quavador.lyra.view",
                new AiOilsUIClientInterface.Stub() {
                    @Override
                    public void showOils(String json) {
                        ui.add("showOils", json);
                    }
                });
        SkillUi.idle();

        // alloils is a JSON object encoded as a string. Its two grades become two entries of
        // "oils", each with type, price and the result's city.
        Engine.command("com.quavador.oils.result", new JSONObject().put("city", "北京").put("type", "oil92").put("price", "7.1")
                .put("alloils", "{\"oil92\":\"7.1\",\"oil95\":\"7.6\"}").toString());
        JSONObject shown = new JSONObject(ui.await("showOils").substring("showOils ".length()));
        assertEquals("7.1", shown.getString("price"));
        assertEquals(2, shown.getJSONArray("oils").length());
        // The test expects oil95 at index 1, the order the grades have inside the alloils string.
        JSONObject oil95 = shown.getJSONArray("oils").getJSONObject(1);
        assertEquals("oil95 7.6 北京", oil95.getString("type") + " " + oil95.getString("price") + " " + oil95.getString("city"));

        ui.calls.clear();
        // Without alloils, the shown JSON keeps the asked type but has no "oils" key.
        Engine.command("com.quavador.oils.result", "{\"city\":\"北京\",\"type\":\"oil92\",\"price\":\"7.1\"}");
        JSONObject bare = new JSONObject(ui.await("showOils").substring("showOils ".length()));
        assertEquals("oil92", bare.getString("type"));
        assertFalse(bare.has("oils"));

        ui.calls.clear();
        Engine.command("com.quavador.oils.result", "{\"city\":\"北京\",\"type\":\"oil95\",\"price\":\"7.6\",\"alloils\":\"\"}");
        // Checked for null first, so a missing call fails here instead of at substring.
        String empty = ui.await("showOils");
        assertNotNull(empty);
        assertEquals("oil95", new JSONObject(empty.substring("showOils ".length())).getString("type"));
    }
}
