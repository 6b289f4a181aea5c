/*
 * Registers the navi unit with the router: a NaviProvider is added to the provider list under
 * "com.quavador.lyra.daemon", and a NaviAction to the action list under that key plus "_navi",
 * which is the name both classes return.
 */
package com.quavador.unit.navi.presenter.router;

import com.quavador.router.MaAction;
import com.quavador.router.MaProvider;
import com.quavador.unit.navi.presenter.router.action.NaviAction;
import com.quavador.unit.navi.presenter.router.provider.NaviProvider;

import java.util.ArrayList;
import java.util.HashMap;

public class ProviderInit {
    public static void init(HashMap mProviders, HashMap mActions) {
        NaviProvider naviProvider = new NaviProvider();

        // The list is created on first use so several units can share one key; each call to init
        // adds one more instance, so calling it twice registers the provider twice.
        if (mProviders.get("com.quavador.lyra.daemon") == null) {
            mProviders.put("com.quavador.lyra.daemon", new ArrayList<MaProvider>());
        }
        ((ArrayList) mProviders.get("com.quavador.lyra.daemon")).add(naviProvider);

        NaviAction naviAction = new NaviAction();

        if (mActions.get("com.quavador.lyra.daemon_navi") == null) {
            mActions.put("com.quavador.lyra.daemon_navi", new ArrayList<MaAction>());
        }
        ((ArrayList) mActions.get("com.quavador.lyra.daemon_navi")).add(naviAction);
    }
}
