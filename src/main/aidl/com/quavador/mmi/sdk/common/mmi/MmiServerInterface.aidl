package com.quavador.mmi.sdk.common.mmi;

import com.quavador.integrate.contract.system.mmi.bean.KeyEventInfo;
import com.quavador.integrate.contract.system.mmi.bean.KeyEventStrategy;

/**
 * MMI key event server (binder "mmi" of InternalCommService): clients register for key events
 * with a listen strategy, and may inject key events into the daemon's dispatcher.
 */
interface MmiServerInterface {
    boolean registerMmiEventListener(String moduleName, String packageName, MmiClientnterface client, in KeyEventStrategy listenStrategy);
    boolean unregisterMmiEventListener(String moduleName, String packageName, MmiClientnterface client);
    boolean updateListenStrategy(String moduleName, String packageName, in KeyEventStrategy listenStrategy);
    boolean dispatchKeyEvent(in KeyEventInfo keyEventInfo);
}
