/*
 * Turns hardware media-button presses into playback commands. LeTingPlayer registers this class as
 * the media button receiver when it requests audio focus, and each key release for pause, play,
 * next or previous calls the matching method on the LeTingProxy singleton. Other keys are ignored.
 */
package com.quavador.media.leting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.quavador.lyra.ailog.AILog;
import com.quavador.media.proxy.LeTingProxy;

/**
 * 接收媒体按键事件，控制乐听播放
 */

public class MediaButtonReceiver extends BroadcastReceiver {

    public static final String TAG = "MediaButtonReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts without a key event are ignored.
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (event != null) {
            // Only key-up is handled, so one press, which sends a down and an up event, triggers
            // one command.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                AILog.i(TAG, "eventCode：" + event.getKeyCode());
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_MEDIA_PAUSE:
                        // 播放器暂停
                        LeTingProxy.getInstance(context).pause();
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PLAY:
                        // 播放器播放
                        LeTingProxy.getInstance(context).play();
                        break;
                    case KeyEvent.KEYCODE_MEDIA_NEXT:
                        //播放下一首
                        LeTingProxy.getInstance(context).next();
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                        //播放上一首
                        LeTingProxy.getInstance(context).previous();

                        break;
                }
            }
        }
    }
}
