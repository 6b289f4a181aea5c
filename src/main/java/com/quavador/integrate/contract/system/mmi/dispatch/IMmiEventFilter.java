package com.quavador.integrate.contract.system.mmi.dispatch;

import com.quavador.integrate.contract.system.mmi.bean.MmiKeyEvent;

/**
 * Looks at each key event before the dispatcher's listeners do.
 */
public interface IMmiEventFilter {
    /**
     * @return true to intercept the event: no listener gets it and it counts as handled
     */
    boolean onFilter(MmiKeyEvent event);
}
