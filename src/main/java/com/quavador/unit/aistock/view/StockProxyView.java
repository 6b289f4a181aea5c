/*
 * Stands in for a remote stock UI. It publishes a binder stub under the "ui.stock" accessor name
 * and keeps the client callback the UI registers through it. Each StockBean it is shown is turned
 * into JSON and sent over that callback. The callback is dropped on uinit, when the client's
 * process dies, or when linking to its death fails.
 */
package com.quavador.unit.aistock.view;

import android.os.IBinder;
import android.os.RemoteException;

import com.quavador.ipc.service.AccessorBinderPoolService;
import com.quavador.lyra.ailog.AILog;
import com.quavador.ubs.content.LyraContext;
import com.quavador.uiintegrate.uicontract.stock.AiStockUIClientInterface;
import com.quavador.uiintegrate.uicontract.stock.adapter.StockAdapter;
import com.quavador.uiintegrate.uicontract.stock.bean.StockBean;
import com.quavador.unit.aistock.ubsbinder.presenter.StockPresenterUnit;
import com.quavador.unit.aistock.ubsbinder.view.StockViewUnit;

import org.json.JSONObject;

public class StockProxyView extends StockViewUnit {

    public static final String TAG = "StockProxyView";
    private AiStockUIClientInterface mRemoteView = null;
    private AIStockViewServerImpl mAIStockViewServerImpl;

    public StockProxyView(LyraContext lyraContext) {
        super(lyraContext);
        mAIStockViewServerImpl = new AIStockViewServerImpl(StockProxyView.this);
        // Registration happens in the constructor, so a remote client can call in before init
        // runs.
        AccessorBinderPoolService.addAccessor("ui.stock", mAIStockViewServerImpl);
    }

    @Override
    public void init() {

    }


    @Override
    public void uinit() {
        mRemoteView = null;
    }

    @Override
    public void setIPresenter(StockPresenterUnit iPresenter) {

    }

    @Override
    public void showStock(StockBean mStockResult) {
        // Reading the field once into a local keeps the null check and the call on the same
        // callback, even if a death notification clears the field between them.
        AiStockUIClientInterface remoteView = mRemoteView;
        if (remoteView != null) {
            try {
                // A null result is forwarded as a null string instead of JSON.
                if (mStockResult == null) {
                    remoteView.showStock(null);
                } else {
                    StockAdapter stockAdapter = new StockAdapter();
                    JSONObject jsonObject = stockAdapter.toJson(mStockResult);
                    remoteView.showStock(jsonObject.toString());
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            AILog.d(TAG, "showStock: mRemoteView is null");
        }
    }


    public void registerView(String moduleName, String packageName, AiStockUIClientInterface cb) {
        AILog.d(TAG, "registerView: moduleName=%s,packageName=%s,cb=%s", moduleName, packageName, cb);
        if (cb != null) {
            mRemoteView = cb;
            try {
                mRemoteView.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                    @Override
                    public void binderDied() {
                        // Only clears the field if it still holds this callback, so a newer
                        // registration survives an older client's death.
                        if (mRemoteView == cb) {
                            mRemoteView = null;
                        }
                    }
                }, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
                // linkToDeath throws if the client has already died, so the callback is not kept.
                mRemoteView = null;
            }
        }
    }
}
