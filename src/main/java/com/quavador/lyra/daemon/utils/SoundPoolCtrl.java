/*
 * Plays the alarm sound as a looping SoundPool stream on the alarm audio channel. player() starts
 * at most one stream, tracked by isPlayer and playerId, and stop(guid) ends it when the guid is
 * empty or matches mGuid. MediaPlayerCtrl extends this class and overrides both methods.
 */
package com.quavador.lyra.daemon.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.lyra.ailog.AILog;
import com.quavador.lyra.daemon.R;

public class SoundPoolCtrl {
    private SoundPool soundPool;
    private int playerId = 0;
    AudioManager mAudioM = null;
    String TAG = "SoundPoolCtrl";
    boolean isPlayer = false;
    String mGuid = "";
    public SoundPoolCtrl(Context cont) {
        super();
        soundPool = new SoundPool(10, AudioManager.STREAM_ALARM, 100);
        soundPool.load(cont, R.raw.alarm, 1);
        mAudioM = (AudioManager) cont.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * 播放通知提示音
     */
    public void player() {
        AILog.d(TAG, "Play null wav by SoundPoolCtrl");
        if (!isPlayer) {
            // Sound ID 1 is the sample loaded in the constructor, the first load on this pool;
            // loop -1 repeats until stopped, and rate 1 is normal speed.
            playerId = soundPool.play(1, 15, 15, 1, -1, 1);
            isPlayer = true;
        }
    }

    public void stop(String guid) {
        Log.i(TAG, "stop isPlayer:" + isPlayer + ";guid:"+guid);
        if (isPlayer) {
            // An empty or null guid stops playback whoever started it; otherwise the guid must
            // equal mGuid.
            if (TextUtils.isEmpty(guid) || guid.equals(mGuid)) {
                try {
                    soundPool.stop(playerId);
                    playerId = 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                isPlayer = false;
                mGuid = "";
            }
        }
    }
}
