/*
 * Singleton that lets the media logic drive a news UI running in another process over binder. init
 * creates an AiMediaViewServerImpl and publishes it under "ui.news" in the accessor pool. A remote
 * UI then calls registerView through that stub, which stores the client callback here.
 * showNewsView, hideNewsView, updateNewsInfo, addPrompt and removePrompt forward to that callback.
 * They do nothing while no client is registered.
 */
package com.quavador.media.view;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.quavador.ipc.service.AccessorBinderPoolService;
import com.quavador.lyra.ailog.AILog;
import com.quavador.uiintegrate.uicontract.media.AiMediaUIClientInterface;
import com.quavador.uiintegrate.uicontract.media.bean.NewsBean;

public class AiMediaProxyView {
    public static final String TAG ="AiMediaProxyView";
    private AiMediaViewServerImpl mAiMediaViewServerImpl;
    /**
     * Latest registered UI client; null until registerView gets a non-null callback, and set back
     * to null when that client's process dies or linking to its death fails.
     */
    private AiMediaUIClientInterface mRemoteView = null;
    private static AiMediaProxyView instance;

    private AiMediaProxyView() {
    }

    /**
     * Creates the instance on first use under the class lock; the second null check stops two
     * threads that both passed the first check from each creating one.
     */
    public static AiMediaProxyView getInstance() {
        if (null == instance) {
            synchronized (AiMediaProxyView.class) {
                if (null == instance) {
                    instance = new AiMediaProxyView();
                }
            }
        }
        return instance;
    }

    public void init(Context context){
        // The stub holds a reference back to this object, so remote registerView calls arrive in
        // registerView here.
        mAiMediaViewServerImpl=new AiMediaViewServerImpl(context,this);
        AccessorBinderPoolService.addAccessor("ui.news",mAiMediaViewServerImpl);
    }
    public void registerView(String moduleName, String packageName, final AiMediaUIClientInterface cb) {
        AILog.d(TAG,"registerView: moduleName=%s,packageName=%s,cb=%s",moduleName,packageName,cb);
        if(cb !=null){
            // A new registration replaces any earlier client; the earlier client's death recipient
            // stays linked but no longer clears the field, because it compares against its own
            // callback.
            mRemoteView = cb;
            try {
                mRemoteView.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                    @Override
                    public void binderDied() {
                        // When the client process dies, its reference is dropped if it is still the
                        // registered one, so later calls do nothing.
                        if (mRemoteView == cb) {
                            mRemoteView=null;
                        }
                    }
                },0);
            } catch (RemoteException e) {
                e.printStackTrace();
                // linkToDeath throws RemoteException when the client's process has already died,
                // so the client just stored is dropped again.
                mRemoteView=null;
            }
        }
    }

    public void showNewsView() {
        AILog.d(TAG,"showNewsView");
        try {
            // Each forwarding method checks for a client first and swallows any exception, so
            // calls before registration or after the client died are silent no-ops.
            if (mRemoteView != null) {
                mRemoteView.showNewsView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideNewsView() {
        AILog.d(TAG,"hideNewsView");
        try {
            if (mRemoteView != null) {
                mRemoteView.hideNewsView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateNewsInfo(String playingState,String song,String singer,String audioType) {
        AILog.d(TAG,"updateNewsInfo:"+playingState+song+singer);
        try {
            if (mRemoteView != null) {
                // The four strings are packed into one NewsBean because the client interface takes
                // a single object; audioType is sent but not logged above.
                NewsBean data=new NewsBean();
                data.setPlayState(playingState);
                data.setSong(song);
                data.setSinger(singer);
                data.setAudioType(audioType);
                mRemoteView.updateNewsInfo(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addPrompt(String flag) {
        AILog.d(TAG,"addPrompt:"+flag);
        try {
            if (mRemoteView != null) {
                mRemoteView.addPromptItem(flag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removePrompt(String flag) {
        AILog.d(TAG,"removePrompt:"+flag);
        try {
            if (mRemoteView != null) {
                mRemoteView.removePromptItem(flag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
