/*
 * Checks that a listed skill's text output reaches a client registered under "ui.wiki" only when
 * the text is long. Two messages with the same skill id are sent, a short one and then LONG_TEXT.
 * The test expects exactly one showContext call, and that call carries LONG_TEXT. Setup keeps the
 * same order as the other UI tests: block init, boot with the message topic, client registration,
 * then idle.
 */
package com.quavador.unit.wiki;

import com.quavador.dui.standin.Engine;
import com.quavador.dui.standin.EngineHost;
import com.quavador.ubs.content.LyraContext;
import com.quavador.uiintegrate.uicontract.wiki.AiWikiUIClientInterface;
import com.quavador.uiintegrate.uicontract.wiki.AiWikiUIServerInterface;
import com.quavador.unit.SkillUi;
import com.quavador.unit.wiki.binder.WikiBlock;
import com.quavador.unit.wiki.model.AIWikiModel;
import com.quavador.unit.wiki.presenter.WikiPresenter;
import com.quavador.unit.wiki.view.AIWikiProxyView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * Wiki: a long answer of a skill listed in multi_display_skill.json goes to the
 * UI app's "ui.wiki" client; a short one stays spoken only.
 */
@RunWith(RobolectricTestRunner.class)
public class WikiJobTest {
    /**
     * Only its length sets it apart from the seven-character text sent first; both name the same
     * skill id.
     */
    private static final String LONG_TEXT = "贵州茅台今日开盘价一千七百元，最高一千七百二十元，最低一千六百九十元，收盘一千七百一十元，成交量两万手。";

    @After
    public void tearDown() {
        EngineHost.shutdown();
    }

    @Test
    public void longAnswerOfListedSkillIsShown() throws Exception {
        LyraContext context = SkillUi.context();
        new WikiBlock().init(context, new WikiPresenter(context), new AIWikiModel(context), new AIWikiProxyView(context));
        SkillUi.boot("context.output.text");
        final SkillUi ui = new SkillUi();
        AiWikiUIServerInterface.Stub.asInterface(SkillUi.accessor("ui.wiki")).registerView("wiki", "com.quavador.lyra.view",
                new AiWikiUIClientInterface.Stub() {
                    @Override
                    public void showContext(String context) {
                        ui.add("showContext", context);
                    }
                });
        SkillUi.idle();

        // The short text is expected to give no showContext call, and the size check below
        // confirms that.
        Engine.message("context.output.text", new JSONObject().put("skillId", "2018061500000019").put("text", "茅台一千七百元").toString());
        Engine.message("context.output.text", new JSONObject().put("skillId", "2018061500000019").put("text", LONG_TEXT).toString());
        // The client records the payload after a "showContext " prefix, so the whole text must
        // come through unchanged.
        assertEquals("showContext " + LONG_TEXT, ui.await("showContext"));
        // ui.toString() is the failure message, so a failing run lists every recorded call; a size
        // of 1 shows the short text was not displayed.
        assertEquals(ui.toString(), 1, ui.calls.size());
    }
}
