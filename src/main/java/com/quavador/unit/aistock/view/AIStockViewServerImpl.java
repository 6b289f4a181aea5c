/*
 * Binder service end of the stock UI contract. A remote UI process calls registerView over IPC,
 * and the call is forwarded to the proxy view that owns this stub. The proxy view can then push
 * stock results back through the given callback.
 */
package com.quavador.unit.aistock.view;

import android.os.RemoteException;

import com.quavador.lyra.ailog.AILog;
import com.quavador.uiintegrate.uicontract.stock.AiStockUIClientInterface;
import com.quavador.uiintegrate.uicontract.stock.AiStockUIServerInterface;

public class AIStockViewServerImpl extends AiStockUIServerInterface.Stub {

    public static final String TAG = "AIOilsViewServerImpl";

    private StockProxyView mStockProxyView;

    public AIStockViewServerImpl(StockProxyView mStockProxyView) {
        this.mStockProxyView = mStockProxyView;
    }

    @Override
    public void registerView(String moduleName, String packageName, AiStockUIClientInterface cb) throws RemoteException {
        AILog.d(TAG, "registerView: moduleName=%s,packageName=%s,cb=%s ", moduleName, packageName, cb);
        if (mStockProxyView != null) {
            mStockProxyView.registerView(moduleName,packageName,cb);
        }
    }

}
