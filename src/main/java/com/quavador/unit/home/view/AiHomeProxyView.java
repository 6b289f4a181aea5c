/*
 * Forwards home view calls over Android IPC to a remote UI client. The constructor registers an
 * AiHomeServerImpl binder under the accessor key "ui.home". A remote process calls registerView on
 * it with its AiHomeUIClientInterface callback, which becomes mRemoteView. Each view method logs,
 * reads mRemoteView once and, if a client is registered, calls the same-named remote method,
 * printing and swallowing RemoteException. A death recipient clears mRemoteView when the
 * registered client's process dies, after which calls are only logged.
 */
package com.quavador.unit.home.view;

import android.os.IBinder;
import android.os.RemoteException;

import com.quavador.ipc.service.AccessorBinderPoolService;
import com.quavador.lyra.ailog.AILog;
import com.quavador.ubs.content.LyraContext;
import com.quavador.ui.control.viewmanager.BaseDialogView;
import com.quavador.ui.control.viewmanager.DialogType;
import com.quavador.uiintegrate.uicontract.home.AiHomeUIClientInterface;
import com.quavador.uiintegrate.uicontract.home.AiHomeUIServerInterface;
import com.quavador.unit.home.binder.presenter.IHomeVPresenter;
import com.quavador.unit.home.binder.view.AbsHomeViewUnit;

public class AiHomeProxyView extends AbsHomeViewUnit {

    final String TAG = "AiHomeProxyView";
    // 远程服务相关
    AiHomeUIClientInterface mRemoteView;

    public AiHomeProxyView(LyraContext context) {
        super(context);
        // Registers the binder stub as soon as the view is built, so a remote client can call
        // registerView before any home method runs.
        AccessorBinderPoolService.addAccessor("ui.home", new AiHomeServerImpl());
    }

    /**
     * The presenter is ignored; this proxy only pushes calls outward and never calls back into a
     * presenter.
     */
    @Override
    public void setPresenter(IHomeVPresenter presenter) {
    }

    /**
     * getType, getPriority, getView and destroyView return null, 0, null and false, since this
     * view has no local dialog view of its own.
     */
    @Override
    public DialogType getType() {
        return null;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public BaseDialogView getView() {
        return null;
    }

    @Override
    public boolean destroyView() {
        return false;
    }

    @Override
    public void addHomeOnly(String reason) {
        AILog.d(TAG, "[addHomeOnly] -> reason = " + reason);
        // Reading the field once means the null check and the call use the same reference, even if
        // registerView or binderDied changes mRemoteView in between.
        AiHomeUIClientInterface remoteView = mRemoteView;
        // With no registered client the call is only logged and dropped, and the caller cannot
        // tell.
        if (remoteView != null) {
            try {
                remoteView.addHomeOnly(reason);
                AILog.d(TAG, "callback[%s] is invoked", remoteView);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void displayHome(String reason) {
        AILog.d(TAG, "[displayHome] -> reason = " + reason);
        AiHomeUIClientInterface remoteView = mRemoteView;
        if (remoteView != null) {
            try {
                remoteView.displayHome(reason);
                AILog.d(TAG, "callback[%s] is invoked", remoteView);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void hideHome() {
        AILog.d(TAG, "[hideHome] ");
        AiHomeUIClientInterface remoteView = mRemoteView;
        if (remoteView != null) {
            try {
                remoteView.hideHome();
                AILog.d(TAG, "callback[%s] is invoked", remoteView);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Follows the same pattern as addHomeOnly: one read of mRemoteView, a null check, then the
     * remote call with RemoteException swallowed.
     */
    @Override
    public void onVoiceWake() {
        AILog.d(TAG, "[onVoiceWake] ");
        AiHomeUIClientInterface remoteView = mRemoteView;
        if (remoteView != null) {
            try {
                remoteView.onVoiceWake();
                AILog.d(TAG, "callback[%s] is invoked", remoteView);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onVoiceSleep() {
        AILog.d(TAG, "[onVoiceSleep] ");
        AiHomeUIClientInterface remoteView = mRemoteView;
        if (remoteView != null) {
            try {
                remoteView.onVoiceSleep();
                AILog.d(TAG, "callback[%s] is invoked", remoteView);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Listening, recognition and loading calls carry no arguments, so only the method name is
     * logged.
     */
    @Override
    public void startListening() {
        AILog.d(TAG, "[startListening] ");
        AiHomeUIClientInterface remoteView = mRemoteView;
        if (remoteView != null) {
            try {
                remoteView.startListening();
                AILog.d(TAG, "callback[%s] is invoked", remoteView);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void stopListening() {
        AILog.d(TAG, "[stopListening] ");
        AiHomeUIClientInterface remoteView = mRemoteView;
        if (remoteView != null) {
            try {
                remoteView.stopListening();
                AILog.d(TAG, "callback[%s] is invoked", remoteView);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void startRecognition() {
        AILog.d(TAG, "[startRecognition] ");
        AiHomeUIClientInterface remoteView = mRemoteView;
        if (remoteView != null) {
            try {
                remoteView.startRecognition();
                AILog.d(TAG, "callback[%s] is invoked", remoteView);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void stopRecognition() {
        AILog.d(TAG, "[stopRecognition] ");
        AiHomeUIClientInterface remoteView = mRemoteView;
        if (remoteView != null) {
            try {
                remoteView.stopRecognition();
                AILog.d(TAG, "callback[%s] is invoked", remoteView);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void startLoading() {
        AILog.d(TAG, "[startLoading] ");
        AiHomeUIClientInterface remoteView = mRemoteView;
        if (remoteView != null) {
            try {
                remoteView.startLoading();
                AILog.d(TAG, "callback[%s] is invoked", remoteView);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void stopLoading() {
        AILog.d(TAG, "[stopLoading] ");
        AiHomeUIClientInterface remoteView = mRemoteView;
        if (remoteView != null) {
            try {
                remoteView.stopLoading();
                AILog.d(TAG, "callback[%s] is invoked", remoteView);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showInputContextJson(String text) {
        // Unlike showOutputContextJson, this method does not log the text itself, only the method
        // name.
        AILog.d(TAG, "[showInputContextJson] ");
        AiHomeUIClientInterface remoteView = mRemoteView;
        if (remoteView != null) {
            try {
                remoteView.showInputContextJson(text);
                AILog.d(TAG, "callback[%s] is invoked", remoteView);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showInputContextRealTimeJson(String text) {
        AILog.d(TAG, "[showInputContextRealTimeJson] ");
        AiHomeUIClientInterface remoteView = mRemoteView;
        if (remoteView != null) {
            try {
                remoteView.showInputContextRealTimeJson(text);
                AILog.d(TAG, "callback[%s] is invoked", remoteView);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showOutputContextJson(String json) {
        // The full output JSON is logged before forwarding, so large payloads appear in the debug
        // log.
        AILog.d(TAG, "[showOutputContextJson] -> text = " + json);
        AiHomeUIClientInterface remoteView = mRemoteView;
        if (remoteView != null) {
            try {
                remoteView.showOutputContextJson(json);
                AILog.d(TAG, "callback[%s] is invoked", remoteView);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Non-static inner binder stub, so registerView writes the enclosing view's mRemoteView
     * directly.
     */
    class AiHomeServerImpl extends AiHomeUIServerInterface.Stub {

        @Override
        public void registerView(String moduleName, String packageName, AiHomeUIClientInterface cb) throws RemoteException {
            AILog.d(TAG, "[registerView] -> moduleName = " + moduleName + ", packageName = " + packageName + ", cb = " + cb);
            // A null callback is ignored and keeps any earlier client. A non-null one replaces the
            // earlier client outright.
            if (cb != null) {
                mRemoteView = cb;
                try {
                    // Flag 0 is the standard linkToDeath flag value. The recipient fires on a
                    // binder thread when the client's process dies.
                    mRemoteView.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                        @Override
                        public void binderDied() {
                            // Clears only if the dead client is still the current one. Example:
                            // client A registers, then B does; when A dies, mRemoteView stays B.
                            if (mRemoteView == cb) {
                                mRemoteView = null;
                            }
                        }
                    }, 0);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    // linkToDeath throws when the client has already died, so the registration is
                    // undone instead of keeping a dead binder.
                    mRemoteView = null;
                }
            }
        }

    }

}
