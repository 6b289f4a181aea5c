/*
 * Checks the stock block. It is built before boot, boot waits for context.widget.custom, and a
 * ui.stock client records showStock calls. A quote sent in extra is shown with its name, code,
 * exchange and price unchanged. The same quote with a different exchange value reaches the client
 * as a call with no JSON.
 */
package com.quavador.unit.aistock;

import com.quavador.dui.standin.Engine;
import com.quavador.dui.standin.EngineHost;
import com.quavador.uiintegrate.uicontract.stock.AiStockUIClientInterface;
import com.quavador.uiintegrate.uicontract.stock.AiStockUIServerInterface;
import com.quavador.unit.SkillUi;
import com.quavador.unit.aistock.ubsbinder.StockBlock;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * Stock: the stock skill's widget reaches the UI app's "ui.stock" client; a US
 * market quote is shown as no result.
 */
@RunWith(RobolectricTestRunner.class)
public class StockJobTest {

    @After
    public void tearDown() {
        EngineHost.shutdown();
    }

    @Test
    public void quoteIsShownAndUsMarketShowsNone() throws Exception {
        new StockBlock().init(SkillUi.context());
        SkillUi.boot("context.widget.custom");
        final SkillUi ui = new SkillUi();
        AiStockUIServerInterface.Stub.asInterface(SkillUi.accessor("ui.stock")).registerView("stock", "com.quavador.lyra.view",
                new AiStockUIClientInterface.Stub() {
                    @Override
                    public void showStock(String json) {
                        ui.add("showStock", json);
                    }
                });
        SkillUi.idle();

        JSONObject quote = new JSONObject().put("name", "贵州茅台").put("code", "600519").put("exchange", "SSE").put("price", "1700.00");
        // The quote goes under extra, next to the skill's id.
        Engine.message("context.widget.custom", new JSONObject().put("skillId", "2018061500000019").put("extra", quote).toString());
        JSONObject shown = new JSONObject(ui.await("showStock").substring("showStock ".length()));
        assertEquals("贵州茅台 600519 SSE 1700.00", shown.getString("name") + " " + shown.getString("code") + " "
                + shown.getString("exchange") + " " + shown.getString("price"));

        ui.calls.clear();
        // Only the exchange changes; the same JSONObject is reused, so every other field stays as
        // before.
        quote.put("exchange", "NASDAQ");
        Engine.message("context.widget.custom", new JSONObject().put("skillId", "2018061500000019").put("extra", quote).toString());
        // SkillUi.add appends a null argument as the word null, so this is a showStock call with
        // null json.
        assertEquals("showStock null", ui.await("showStock"));
    }
}
