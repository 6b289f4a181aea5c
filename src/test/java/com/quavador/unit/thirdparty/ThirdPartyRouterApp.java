/*
 * Sets up the router application the third-party tests run under: the daemon's local router,
 * remote routers for the WeChat app and a caller app, the daemon logic, and the third-party
 * providers. bindRouters uses Robolectric shadows to give bindService results for the wide router
 * service and for both remote routers, whose calls are recorded by RecordingRouter. daemonRouter
 * gives a test the daemon router as a separate app would see it.
 */
package com.quavador.unit.thirdparty;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.quavador.ipc.RemoteBinders;
import com.quavador.lyra.daemon.router.DaemonApplicationLogic;
import com.quavador.lyra.daemon.router.DaemonLocalRouterConnectService;
import com.quavador.router.ILocalRouterAIDL;
import com.quavador.router.MaApplication;
import com.quavador.router.core.MaActionResult;
import com.quavador.router.core.RouterRequest;
import com.quavador.router.core.WideRouter;
import com.quavador.router.core.WideRouterConnectService;
import com.quavador.unit.thirdparty.presenter.router.ProviderInit;

import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.robolectric.Shadows.shadowOf;

/**
 * The router set-up of DaemonApplication (its processes' routers, the wide router, and the
 * third-party providers that WrapperMain.loadModule adds), for the third-party tests.
 */
public class ThirdPartyRouterApp extends MaApplication {
    static final String DAEMON = "com.quavador.lyra.daemon";
    static final String WECHAT = "com.dorbevan.carrobot.wechat";
    /**
     * Used both to register the WeChat remote router and to bind that component to its recording
     * router.
     */
    static final String WECHAT_ROUTER = "com.dorbevan.carrobot.wechat.input.router.WeChatRouterService";
    /** The app that calls the daemon's actions and takes their callbacks on its own router. */
    static final String CALLER = "com.test.caller";
    static final String CALLER_ROUTER = "com.test.caller.RouterService";

    @Override
    public void initializeAllProcessRouter() {
        // The daemon's router is local and backed by DaemonLocalRouterConnectService; the other
        // two are remote, named by service class.
        WideRouter.registerLocalRouter(DAEMON, DAEMON, DaemonLocalRouterConnectService.class);
        WideRouter.registerRemoteRouter(WECHAT, WECHAT, WECHAT_ROUTER);
        WideRouter.registerRemoteRouter(CALLER, CALLER, CALLER_ROUTER);
    }

    @Override
    protected void initializeLogic() {
        // Registers the daemon's logic under its process name with priority 999.
        registerApplicationLogic(DAEMON, 999, DaemonApplicationLogic.class);
    }

    @Override
    protected void initializeProvider() {
        // Fills the provider and action maps with the third-party providers.
        ProviderInit.init(mProviderMap, mActionMap);
    }

    @Override
    public boolean needMultipleProcess() {
        // The wide router runs in the daemon process, and returning true turns multi-process
        // routing on.
        configWideRouter(DAEMON, WideRouterConnectService.class.getName());
        return true;
    }

    /** Makes the wide router service and the recording routers of the WeChat app and the caller app bindable. */
    static void bindRouters(Application app, RecordingRouter wechat, RecordingRouter caller) {
        ComponentName wide = new ComponentName(app, WideRouterConnectService.class);
        // The wide router service is created directly, and its onBind binder is what a bindService
        // for that intent will receive.
        IBinder wideBinder = Robolectric.buildService(WideRouterConnectService.class).create().get()
                .onBind(new Intent().setComponent(wide));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(wide), wide, wideBinder);
        bind(app, new ComponentName(WECHAT, WECHAT_ROUTER), wechat);
        bind(app, new ComponentName(CALLER, CALLER_ROUTER), caller);
    }

    private static void bind(Application app, ComponentName remote, RecordingRouter router) {
        // Wrapped with RemoteBinders.remote, like the daemon and pool binders, before bindService
        // hands it out.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(remote), remote,
                RemoteBinders.remote(router));
    }

    /** The daemon's router as another app gets it: the bound DaemonLocalRouterConnectService. */
    static ILocalRouterAIDL daemonRouter(Application app) {
        ComponentName component = new ComponentName(app, DaemonLocalRouterConnectService.class);
        // A new service instance on each call, wrapped the same way as the remote routers.
        IBinder service = Robolectric.buildService(DaemonLocalRouterConnectService.class).create().get()
                .onBind(new Intent().setComponent(component));
        return ILocalRouterAIDL.Stub.asInterface(RemoteBinders.remote(service));
    }

    /** A remote app's router: records each request as "provider/action identify|type data". */
    static class RecordingRouter extends ILocalRouterAIDL.Stub {
        final List<String> requests = new CopyOnWriteArrayList<>();

        @Override
        public boolean checkResponseAsync(RouterRequest request) {
            return false;
        }

        @Override
        public MaActionResult route(RouterRequest request) {
            Map<String, String> data = request.getData();
            String type = data.get("type");
            // With a type, the head is the type plus the value stored under that type's key, for
            // example "command com.dorbevan.wechat.send"; otherwise it is the identify value.
            String head = type != null ? type + " " + data.get(type) : data.get("identify");
            requests.add(request.getProvider() + "/" + request.getAction() + " " + head + " " + data.get("data"));
            // Every request gets a success result, whatever it contained.
            return new MaActionResult.Builder<String>().SuccessResult();
        }

        @Override
        public boolean stopWideRouter() {
            return false;
        }

        @Override
        public void connectWideRouter() {
        }
    }
}
