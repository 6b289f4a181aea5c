/*
 * Tests the daemon's router set-up through a custom Application. @Config makes Robolectric start
 * DaemonRouterApp, which registers the local router for DAEMON, a remote router for WECHAT, the
 * daemon logic and the providers. The first test binds DaemonLocalRouterConnectService through the
 * shadow bindService and sends shared-value set and get requests plus two requests that must fail.
 * The second registers WideRouterConnectService and a recording remote router under the WECHAT
 * component. It then routes asynchronously to that domain and polls the main looper until the
 * future completes.
 */
package com.quavador.router;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;

import com.quavador.ipc.RemoteBinders;
import com.quavador.lyra.daemon.router.DaemonApplicationLogic;
import com.quavador.lyra.daemon.router.DaemonLocalRouterConnectService;
import com.quavador.router.core.LocalRouter;
import com.quavador.router.core.MaActionResult;
import com.quavador.router.core.RouterRequest;
import com.quavador.router.core.RouterRequestUtil;
import com.quavador.router.core.WideRouter;
import com.quavador.router.core.WideRouterConnectService;
import com.quavador.unit.thirdparty.presenter.router.ProviderInit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

@RunWith(RobolectricTestRunner.class)
@Config(application = RouterTest.DaemonRouterApp.class)
public class RouterTest {
    private static final String DAEMON = "com.quavador.lyra.daemon";
    /**
     * Used both as the remote router's domain and as the package of its service component.
     */
    private static final String WECHAT = "com.dorbevan.carrobot.wechat";

    /** The router set-up of DaemonApplication, with the providers WrapperMain.loadModule adds. */
    public static class DaemonRouterApp extends MaApplication {
        @Override
        public void initializeAllProcessRouter() {
            // The daemon's local router is bound to a class, while the remote router is named only
            // by a class-name string because that service lies in another package.
            WideRouter.registerLocalRouter(DAEMON, DAEMON, DaemonLocalRouterConnectService.class);
            WideRouter.registerRemoteRouter(WECHAT, WECHAT, "com.dorbevan.carrobot.wechat.input.router.WeChatRouterService");
        }

        @Override
        protected void initializeLogic() {
            // Registers DaemonApplicationLogic for the DAEMON process.
            registerApplicationLogic(DAEMON, 999, DaemonApplicationLogic.class);
        }

        @Override
        protected void initializeProvider() {
            // Both ProviderInit classes fill the same provider and action maps, so the daemon's
            // router can reach both sets of providers.
            com.quavador.unit.navi.presenter.router.ProviderInit.init(mProviderMap, mActionMap);
            ProviderInit.init(mProviderMap, mActionMap);
        }

        @Override
        public boolean needMultipleProcess() {
            // Names WideRouterConnectService as the wide router for DAEMON before returning true.
            configWideRouter(DAEMON, WideRouterConnectService.class.getName());
            return true;
        }
    }

    /**
     * Maps the intent to the given binder in the shadow app, binds, and idles the main looper so
     * onServiceConnected runs. It returns the delivered binder, or null if none was delivered.
     */
    private static IBinder bind(Application app, ComponentName component, IBinder serviceBinder) {
        Intent intent = new Intent().setComponent(component);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, serviceBinder);
        // One-element array so the anonymous connection can hand back the binder.
        final IBinder[] bound = new IBinder[1];
        app.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                bound[0] = service;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        // Without this idle, bound[0] would still be null when returned.
        shadowOf(Looper.getMainLooper()).idle();
        return bound[0];
    }

    /** An app's request through the daemon's router service reaches the action and gets its result. */
    @Test
    public void requestFromAnotherAppReachesActionAndGetsResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName component = new ComponentName(app, DaemonLocalRouterConnectService.class);
        IBinder service = Robolectric.buildService(DaemonLocalRouterConnectService.class).create().get()
                .onBind(new Intent().setComponent(component));
        ILocalRouterAIDL router = ILocalRouterAIDL.Stub.asInterface(
                bind(app, component, RemoteBinders.remote(service)));

        // Stores key "song" with value "yesterday" through the thirdParty provider's sharedValue
        // action; the get request below reads that same key back.
        RouterRequest set = RouterRequestUtil.obtain(app).destination(DAEMON, "thirdParty", "sharedValue")
                .data("identify", "value.shared.set").data("data", "{\"key\":\"song\",\"value\":\"yesterday\"}");
        assertEquals(MaActionResult.CODE_SUCCESS, router.route(set).getCode());
        RouterRequest get = RouterRequestUtil.obtain(app).destination(DAEMON, "thirdParty", "sharedValue")
                .data("identify", "value.shared.get").data("data", "{\"key\":\"song\"}");
        MaActionResult result = router.route(get);
        assertEquals(MaActionResult.CODE_SUCCESS, result.getCode());
        assertEquals("yesterday", result.getData());

        // An unknown action and an unknown provider both come back as CODE_ERROR rather than
        // throwing.
        RouterRequest missing = RouterRequestUtil.obtain(app).destination(DAEMON, "thirdParty", "noSuchAction");
        assertEquals(MaActionResult.CODE_ERROR, router.route(missing).getCode());
        RouterRequest noProvider = RouterRequestUtil.obtain(app).destination(DAEMON, "navi2", "sharedValue");
        assertEquals(MaActionResult.CODE_ERROR, router.route(noProvider).getCode());
    }

    /** A request for another app's domain goes through the wide router to that app's router. */
    @Test
    public void requestForRemoteAppGoesThroughWideRouter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName wide = new ComponentName(app, WideRouterConnectService.class);
        IBinder wideBinder = Robolectric.buildService(WideRouterConnectService.class).create().get()
                .onBind(new Intent().setComponent(wide));
        // Lets LocalRouter's bind to the wide router resolve to this in-process binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(wide), wide, wideBinder);
        final List<RouterRequest> received = new ArrayList<>();
        ComponentName wechat = new ComponentName(WECHAT, "com.dorbevan.carrobot.wechat.input.router.WeChatRouterService");
        // The remote router records each request and answers a success result with data "sent".
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(wechat), wechat,
                RemoteBinders.remote(new ILocalRouterAIDL.Stub() {
                    @Override
                    public boolean checkResponseAsync(RouterRequest request) {
                        return false;
                    }

                    @Override
                    public MaActionResult route(RouterRequest request) {
                        received.add(request);
                        return new MaActionResult.Builder<String>().SuccessResult("sent");
                    }

                    @Override
                    public boolean stopWideRouter() {
                        return false;
                    }

                    @Override
                    public void connectWideRouter() {
                    }
                }));

        // The domain is WECHAT rather than DAEMON, so the request goes through the wide router to
        // the registered remote router.
        Future<MaActionResult> future = LocalRouter.getInstance(app).asyncRoute(app,
                RouterRequestUtil.obtain(app).domain(WECHAT).provider("wechat").action("wechat")
                        .data("type", "command").data("command", "com.dorbevan.wechat.exit"));
        // Up to 500 rounds of 10 ms, about five seconds, idling the main looper so the binds and
        // routing can proceed.
        for (int i = 0; i < 500 && !future.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // If the loop ran out before completion, future.get blocks here until the future finishes.
        assertEquals("sent", future.get().getData());
        assertEquals(1, received.size());
        // getFrom is DAEMON, showing the request was sent from the daemon's own process.
        assertEquals(DAEMON, received.get(0).getFrom());
        assertEquals("com.dorbevan.wechat.exit", received.get(0).getData().get("command"));
    }
}
