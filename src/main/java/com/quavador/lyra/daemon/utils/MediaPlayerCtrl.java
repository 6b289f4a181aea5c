/*
 * Plays the alarm sound through a MediaPlayer instead of the parent's SoundPool, reusing the
 * inherited isPlayer and mGuid fields so that player() and stop() act as a start/stop pair. The
 * parent constructor still creates and loads its SoundPool, which these overriding methods never
 * play.
 */
package com.quavador.lyra.daemon.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.quavador.lyra.ailog.AILog;
import com.quavador.lyra.daemon.R;

public class MediaPlayerCtrl extends SoundPoolCtrl {
    String TAG = "MediaPlayerCtrl";
    MediaPlayer mediaPlayer;
    public MediaPlayerCtrl(Context cont) {
        super(cont);
        if(mediaPlayer==null){
            mediaPlayer =  MediaPlayer.create(cont, R.raw.alarm);
        }
    }

    /**
     * 播放通知提示音
     */
    @Override
    public void player() {
        AILog.d(TAG, "Play null wav by MediaPlayerCtrl");
        if (!isPlayer) {
            // After the first pass finishes, the listener starts playback again and turns on
            // looping, so later passes repeat on their own; it restarts only while isPlayer is
            // still true.
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {//播放完后循环播放
                    if (isPlayer) {
                        mediaPlayer.start();
                        //循环播放
                        mediaPlayer.setLooping(true);
                    }
                }
            });
            isPlayer = true;
        }
    }

    @Override
    public void stop(String guid) {
        if (isPlayer) {
            if (TextUtils.isEmpty(guid) || guid.equals(mGuid)) {
                isPlayer = false;

                try {
                    // pause rather than stop keeps the player prepared, so the next player() call
                    // resumes from the paused position with start().
                    mediaPlayer.pause();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mGuid = "";
            }
        }
    }
}
