package com.quavador.mmi.sdk.common.mmi;

import com.quavador.integrate.contract.system.mmi.bean.KeyEventInfo;

/**
 * Client of the MMI key event server (binder "mmi"): receives the key events its listen strategy lets through.
 */
interface MmiClientnterface {
    void onKeyEvent(in KeyEventInfo keyEventInfo);
}
