/*
 * Router application for the tests, with one provider "navi" and one action "navi". The action
 * runs synchronously, appends the request's "data" entry to NAVI_DATA and returns success.
 * Providers are stored under the package name and actions under the package name plus "_navi". The
 * remaining initializers do nothing, and a single process is declared.
 */
package com.quavador.unit;

import android.content.Context;

import com.quavador.router.MaAction;
import com.quavador.router.MaApplication;
import com.quavador.router.MaProvider;
import com.quavador.router.core.MaActionResult;
import com.quavador.router.core.RouterRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The application for the food and hotel tests: a router application whose provider "navi" has the
 * action "navi" (as the navi unit registers it) and records the "data" of each request routed to it.
 */
public class NaviRouterApp extends MaApplication {
    /**
     * Static and copy-on-write, so tests read what was routed while the action appends. It is
     * never cleared in this class.
     */
    public static final List<String> NAVI_DATA = new CopyOnWriteArrayList<>();

    @Override
    public void initializeAllProcessRouter() {
    }

    @Override
    protected void initializeLogic() {
    }

    @Override
    protected void initializeProvider() {
        ArrayList<MaProvider> providers = new ArrayList<>();
        providers.add(new MaProvider() {
            @Override
            protected String getName() {
                return "navi";
            }
        });
        ArrayList<MaAction> actions = new ArrayList<>();
        actions.add(new MaAction<Object>() {
            @Override
            public boolean isAsync(Context context, RouterRequest<Object> request) {
                return false;
            }

            @Override
            public String getName() {
                return "navi";
            }

            @Override
            public MaActionResult invoke(Context context, RouterRequest<Object> request) {
                NAVI_DATA.add(request.getData().get("data"));
                return new MaActionResult.Builder<>().SuccessResult();
            }
        });
        mProviderMap.put(getPackageName(), providers);
        // The "_navi" suffix pairs this action list with the provider named navi.
        mActionMap.put(getPackageName() + "_navi", actions);
    }

    @Override
    public boolean needMultipleProcess() {
        return false;
    }
}
