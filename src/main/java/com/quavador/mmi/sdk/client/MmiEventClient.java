package com.quavador.mmi.sdk.client;

import com.quavador.integrate.contract.system.mmi.bean.KeyEventInfo;
import com.quavador.lyra.ailog.AILog;
import com.quavador.mmi.sdk.common.mmi.MmiClientnterface;

/**
 * The key event client that MmiControlManager registers with the MMI server. The daemon only
 * injects keys through the manager; the events handed back are logged.
 */
public class MmiEventClient extends MmiClientnterface.Stub {
    private static final String TAG = "MmiEventClient";

    @Override
    public void onKeyEvent(KeyEventInfo keyEventInfo) {
        AILog.d(TAG, "onKeyEvent with: keyEventInfo = " + keyEventInfo);
    }
}
