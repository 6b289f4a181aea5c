/*
 * Builds the third-party unit on the skill UI engine and drives it through the daemon's router the
 * way another app would. Requests name CALLER as their source, and the unit's callbacks come back
 * to the caller's recording router. Engine commands and messages for WeChat reach the WeChat
 * recording router. Routers are made bindable before the block is initialized and the engine is
 * booted, and await polls the recorded lists because the routed requests do not arrive at once.
 */
package com.quavador.unit.thirdparty;

import android.app.Application;

import com.quavador.dui.standin.Engine;
import com.quavador.dui.standin.EngineHost;
import com.quavador.router.ILocalRouterAIDL;
import com.quavador.router.core.MaActionResult;
import com.quavador.router.core.RouterRequest;
import com.quavador.router.core.RouterRequestUtil;
import com.quavador.speech.SpeechBoot;
import com.quavador.ubs.content.LyraContext;
import com.quavador.unit.SkillUi;
import com.quavador.unit.thirdparty.ThirdPartyRouterApp.RecordingRouter;
import com.quavador.unit.thirdparty.binder.ThirdPartyBlock;
import com.quavador.unit.thirdparty.presenter.ThirdPartyPresenterImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.Callable;

import static com.quavador.unit.thirdparty.ThirdPartyRouterApp.CALLER;
import static com.quavador.unit.thirdparty.ThirdPartyRouterApp.DAEMON;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Third-party unit as WrapperMain builds it: another app reaches the five
 * "thirdParty" router actions through the daemon's router, and engine events for WeChat are
 * routed to the WeChat app's router.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ThirdPartyRouterApp.class)
public class ThirdPartyJobTest {
    private Application app;
    /**
     * Receives what the unit routes to the WeChat app, while caller receives the callbacks for
     * requests whose source is CALLER.
     */
    private final RecordingRouter wechat = new RecordingRouter();
    private final RecordingRouter caller = new RecordingRouter();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Routers must be bindable before the block is initialized and the engine is booted, since
        // routing to them goes through these bindings.
        ThirdPartyRouterApp.bindRouters(app, wechat, caller);
        LyraContext context = SkillUi.context();
        ThirdPartyPresenterImpl thirdPartyPresenter = new ThirdPartyPresenterImpl(context);
        new ThirdPartyBlock().init(context, thirdPartyPresenter);
        SkillUi.boot();
    }

    @After
    public void tearDown() {
        EngineHost.shutdown();
    }

    /**
     * Targets the "thirdParty" provider in the daemon process; "source" set to CALLER is what
     * sends callbacks to the caller router, where they show up as "engineJar/..." entries.
     */
    private static MaActionResult call(ILocalRouterAIDL daemon, String action, String identify, String data) throws Exception {
        RouterRequest request = RouterRequestUtil.obtain(RuntimeEnvironment.getApplication())
                .destination(DAEMON, "thirdParty", action)
                .data("identify", identify).data("data", data).data("source", CALLER);
        return daemon.route(request);
    }

    private static String await(final List<String> requests, final String prefix) throws Exception {
        // A one-element array holds the match because the anonymous Callable cannot assign a local
        // variable.
        final String[] found = new String[1];
        SpeechBoot.awaitTrue(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Calls SkillUi.idle on every poll, before the list is scanned, so the work it
                // runs can add requests in time for this check.
                SkillUi.idle();
                // Returns the first request with the prefix, in arrival order.
                for (String request : requests) {
                    if (request.startsWith(prefix)) {
                        found[0] = request;
                        return true;
                    }
                }
                return false;
            }
        });
        return found[0];
    }

    @Test
    public void appReachesTheFiveActionsAndGetsItsCallbacks() throws Exception {
        ILocalRouterAIDL daemon = ThirdPartyRouterApp.daemonRouter(app);

        // The tts action returns success, the text is spoken, and the caller then gets a beginning
        // callback carrying id "w1" followed by an end callback.
        assertEquals(MaActionResult.CODE_SUCCESS, call(daemon, "tts", "speech.tts.speak",
                "{\"text\":\"收到一条新消息\",\"ttsId\":\"w1\",\"priority\":1,\"audioFocusType\":3,\"hasCallback\":true}").getCode());
        assertTrue(Engine.awaitSpoken("收到一条新消息", 5000));
        assertEquals("engineJar/ttsCallback speech.tts.state.beginning {\"id\":\"w1\"}",
                await(caller.requests, "engineJar/ttsCallback speech.tts.state.beginning"));
        assertNotNull(await(caller.requests, "engineJar/ttsCallback speech.tts.state.end"));

        // The vocab result's data is the update id, which the later updated callback must echo as
        // "updateId".
        MaActionResult vocab = call(daemon, "inputer", "speech.inputer.vocab.updating",
                "{\"name\":\"联系人\",\"content\":\"张三,;\",\"isAdd\":true,\"needSegment\":false,\"hasCallback\":true}");
        assertEquals(MaActionResult.CODE_SUCCESS, vocab.getCode());
        assertTrue(await(caller.requests, "engineJar/inputerCallback speech.inputer.vocab.updated")
                .contains("\"updateId\":\"" + vocab.getData() + "\""));
        // Triggering an intent publishes on "input.intent".
        assertEquals(MaActionResult.CODE_SUCCESS, call(daemon, "inputer", "speech.inputer.intent.trigger",
                "{\"id\":\"i1\",\"skill\":\"微信\",\"task\":\"发消息\",\"intent\":\"发送\"}").getCode());
        assertNotNull(Engine.awaitPublished("input.intent", null, 5000));

        // A value set under "song" is returned as the data of a later get on the same key.
        call(daemon, "sharedValue", "value.shared.set", "{\"key\":\"song\",\"value\":\"晴天\"}");
        assertEquals("晴天", call(daemon, "sharedValue", "value.shared.get", "{\"key\":\"song\",\"defaultValue\":\"\"}").getData());

        // Freezing takes empty data and publishes "freeze" on "dialog.ctrl".
        assertEquals(MaActionResult.CODE_SUCCESS, call(daemon, "dialogManager", "speech.dm.freeze", "").getCode());
        assertNotNull(Engine.awaitPublished("dialog.ctrl", "freeze", 5000));

        // Adding a wake-up command publishes its pinyin on the command-word update topic.
        assertEquals(MaActionResult.CODE_SUCCESS, call(daemon, "wakeUp", "speech.wakeup.command.add",
                "[{\"action\":\"wechat.reply\",\"word\":\"回复微信\",\"pinyin\":\"hui fu wei xin\",\"threshold\":\"0.12\"}]").getCode());
        assertNotNull(Engine.awaitPublished("command://sys.action.update_cmdword", "hui fu wei xin", 5000));
    }

    @Test
    public void weChatEventsAreRoutedToTheWeChatApp() throws Exception {
        // A WeChat command arrives at the WeChat router as provider "wechat", action "wechat",
        // type "command", followed by the command name and its JSON.
        Engine.command("com.dorbevan.wechat.send", "{\"content\":\"我到了\"}");
        assertEquals("wechat/wechat command com.dorbevan.wechat.send {\"content\":\"我到了\"}",
                await(wechat.requests, "wechat/wechat command"));
        // The dialog-end message is routed the same way with type "message".
        Engine.message("sys.dialog.end", "{}");
        assertNotNull(await(wechat.requests, "wechat/wechat message sys.dialog.end"));
    }
}
