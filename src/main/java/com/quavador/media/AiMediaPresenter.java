/*
 * Sets up the media side of the assistant: it builds the MediaOutputer that receives voice
 * commands, initializes ProxyManager and LocalAudioManager, and gives the outputer a default
 * BaseCommandProcess. gainControl switches the outputer between that default processor and a newly
 * built third-party one. setAccessCallback stores the external MediaAccessCallback and forwards it
 * to the third-party processor, so the callback arrives whichever of the two calls comes first.
 */
package com.quavador.media;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.bindermedia.accessorunit.MediaAccessCallback;
import com.quavador.bindermedia.presentunit.AiMediaUnit;
import com.quavador.lyra.ailog.AILog;
import com.quavador.media.dispatcher.BaseCommandProcess;
import com.quavador.media.dispatcher.DkProcess;
import com.quavador.media.dispatcher.ThirdCommandProcess;
import com.quavador.media.lap.LocalAudioManager;
import com.quavador.media.lap.listener.LamInitListener;
import com.quavador.media.localscanservice.service.MusicHelper;
import com.quavador.media.localscanservice.util.LocalPropUtil;
import com.quavador.media.util.MediaAsset;
import com.quavador.media.util.MediaHelper;
import com.quavador.media.view.AiMediaProxyView;
import com.quavador.speech.SpeechEngine;
import com.quavador.ubs.content.LyraContext;

/**
 * 智语 MediaPresenter
 */
public class AiMediaPresenter extends AiMediaUnit {
    private static final String TAG = "AiMediaPresenter";
    private Context mContext;
    private ThirdCommandProcess mThirdCommandProcess;
    private BaseCommandProcess mAiCommandProcess;
    private MediaOutputer mOutputer;
    /**
     * Kept so that a third-party processor created by a later gainControl(true) still receives the
     * callback.
     */
    private MediaAccessCallback mThirdCallback;

    /**
     * mOutputer must exist before initQuavador(), which hands it the default command processor.
     */
    public AiMediaPresenter(LyraContext lyraContext) {
        super(lyraContext);
        mContext = lyraContext.getContext();
        mOutputer = new MediaOutputer(mContext);
        initQuavador();
        // The same "channel" property is read again in gainControl to decide whether to build a
        // DkProcess.
        MediaHelper.getInstance().addWakeupWord(MediaAsset.getInstance().readProp(mContext, "channel"));
        AiMediaProxyView.getInstance().init(mContext);
    }

    private void initQuavador() {
        AILog.i(TAG, "initQuavador");
        ProxyManager proxyManager = ProxyManager.getInstance();
        // The ProxyManager singleton initialized here is later handed to both the default and the
        // third-party processors.
        proxyManager.init(mContext);

        // LocalAudioManager is registered for speech-ready events before its own init runs; the
        // init outcome is only logged and does not stop the rest of setup.
        SpeechEngine.getInputer().addOnSpeechReadyListener(LocalAudioManager.getInstance());

        LocalAudioManager.getInstance().init(mContext, new LamInitListener() {
            @Override
            public void onLapInitSuccess() {
                Log.i(TAG, "LocalAudioManager init success");
            }

            @Override
            public void onLapInitFailed(String msg) {
                Log.e(TAG, "LocalAudioManager init failed ,error msg : " + msg);
            }
        });
        // The music_local table is kept in sync only on products that ask for it.
        if (LocalPropUtil.isProSyncLocalMusic(mContext)) {
            new MusicHelper().startScanner(mContext);
        }
        // Default processor. gainControl(true) swaps in a third-party one; gainControl(false) puts it back.
        mAiCommandProcess = new BaseCommandProcess(mContext);
        mAiCommandProcess.setProxyManager(proxyManager);
        mOutputer.setCommandProcess(mAiCommandProcess);
    }

    @Override
    public void setAccessCallback(MediaAccessCallback callback) {
        AILog.i(TAG, "setAccessCallback");
        // A null callback is only logged; it is still stored and forwarded, replacing any earlier
        // callback.
        if (callback ==null) {
            AILog.i(TAG, "MediaAccessCallback is null!!!");
        }
        this.mThirdCallback = callback;
        if (mThirdCommandProcess != null) {
            mThirdCommandProcess.setThirdProxy(mThirdCallback);
        }
    }

    @Override
    public boolean gainControl(boolean isGain) {
        AILog.i(TAG, "gainControl:" + isGain);
        // Each gain builds a new third-party processor and drops the previous one. Channel
        // "dianka" selects DkProcess, and any other value selects ThirdCommandProcess. The stored
        // callback is forwarded only when it is not null.
        if (isGain) {
            if (TextUtils.equals("dianka", MediaAsset.getInstance().readProp(mContext, "channel"))) {
                mThirdCommandProcess = new DkProcess(mContext);
            } else {
                mThirdCommandProcess = new ThirdCommandProcess(mContext);
            }
            mThirdCommandProcess.setProxyManager(ProxyManager.getInstance());
            mOutputer.setCommandProcess(mThirdCommandProcess);
            if (mThirdCallback != null) {
                mThirdCommandProcess.setThirdProxy(mThirdCallback);
            }
        } else {
            // The last third-party processor stays referenced, so setAccessCallback keeps updating
            // it even though the outputer no longer uses it.
            mOutputer.setCommandProcess(mAiCommandProcess);
        }
        // Both branches report success.
        return true;
    }
}
