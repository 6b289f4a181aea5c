/*
 * Forwards local oil-price results to a view living in another process. The constructor creates an
 * AIOilsViewServerImpl and adds it to the binder pool under "ui.oils"; a remote client reaches
 * registerView through it, which stores the client in mRemoteView. showOils turns an OilPrice into
 * JSON and sends the string to that client, doing nothing until one has registered. mRemoteView is
 * cleared by uinit, by the client's binder dying, or by a failed death link.
 */
package com.quavador.unit.aioils.view;

import android.os.IBinder;
import android.os.RemoteException;

import com.quavador.ipc.service.AccessorBinderPoolService;
import com.quavador.lyra.ailog.AILog;
import com.quavador.ubs.content.LyraContext;
import com.quavador.uiintegrate.uicontract.oils.adapter.OilAdapter;
import com.quavador.uiintegrate.uicontract.oils.view.AiOilsUIClientInterface;
import com.quavador.unit.aioils.ubsbinder.bean.OilPrice;
import com.quavador.unit.aioils.ubsbinder.presenter.OilsPresenterUnit;
import com.quavador.unit.aioils.ubsbinder.view.OilsViewUnit;

import org.json.JSONObject;

public class OilsProxyView extends OilsViewUnit {

    public static final String TAG = "OilsProxyView";
    /**
     * Latest registered client; a later registration replaces it, and null means showOils drops
     * results.
     */
    private AiOilsUIClientInterface mRemoteView = null;
    private AIOilsViewServerImpl mAIOilsViewServerImpl;

    public OilsProxyView(LyraContext context) {
        super(context);
        mAIOilsViewServerImpl = new AIOilsViewServerImpl(this);
        AccessorBinderPoolService.addAccessor("ui.oils", mAIOilsViewServerImpl);
    }

    @Override
    public void init() {

    }

    @Override
    public void uinit() {
        mRemoteView = null;
    }

    @Override
    public void setIPresenter(OilsPresenterUnit presenter) {

    }

    @Override
    public void showOils(OilPrice oilPrice) {
        AILog.d(TAG, "showOils: " + oilPrice);
        // Read once into a local so that a death callback or uinit nulling the field cannot cause
        // a null dereference between the check and the call.
        AiOilsUIClientInterface remoteView = mRemoteView;
        if (remoteView != null) {
            try {
                // The OilPrice passes through toOilBean and OilAdapter.toJson; a RemoteException
                // is only printed, so that result is lost.
                OilAdapter adapter = new OilAdapter();
                JSONObject jsonObject = adapter.toJson(oilPrice.toOilBean());
                remoteView.showOils(jsonObject.toString());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void registerView(String moduleName, String packageName, final AiOilsUIClientInterface cb) {
        AILog.d(TAG, "registerView: moduleName=%s,packageName=%s,cb=%s", moduleName, packageName, cb);
        // A null client is ignored, leaving any earlier client registered.
        if (cb != null) {
            mRemoteView = cb;
            try {
                mRemoteView.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                    @Override
                    public void binderDied() {
                        // Compared with the captured cb so a dead earlier client does not clear a
                        // newer registration.
                        if (mRemoteView == cb) {
                            mRemoteView = null;
                        }
                    }
                }, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
                // linkToDeath throws when the binder is already dead, so the client is dropped
                // rather than kept without death tracking.
                mRemoteView = null;
            }
        }
    }
}
