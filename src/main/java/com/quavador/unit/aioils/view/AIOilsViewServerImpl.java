/*
 * Binder stub for the oils UI service: a remote client calls registerView over IPC, and the call
 * is logged and handed to the OilsProxyView that built this stub, which keeps the client as its
 * remote view.
 */
package com.quavador.unit.aioils.view;

import android.os.RemoteException;

import com.quavador.lyra.ailog.AILog;
import com.quavador.uiintegrate.uicontract.oils.professional.AiOilsUIServerInterface;
import com.quavador.uiintegrate.uicontract.oils.view.AiOilsUIClientInterface;

public class AIOilsViewServerImpl extends AiOilsUIServerInterface.Stub {
    public final static String TAG = "AIOilsViewServerImpl";
    private OilsProxyView mOilsProxyView;

    public AIOilsViewServerImpl(OilsProxyView oilsProxyView) {
        this.mOilsProxyView = oilsProxyView;
    }

    @Override
    public void registerView(String moduleName, String packageName, AiOilsUIClientInterface client)
            throws RemoteException {
        AILog.d(TAG, "registerView: moduleName=%s,packageName=%s,cb=%s ", moduleName, packageName,
                client);

        // With a null proxy, registrations are only logged and then dropped.
        if (mOilsProxyView != null) {
            mOilsProxyView.registerView(moduleName, packageName, client);
        }
    }
}
