/*
 * Static facade that forwards audio focus requests and releases to an IAudioFocusHandler installed
 * with setHandler. setHandler stores whatever it receives, so passing null clears the handler.
 */
package com.quavador.proxy.system.impl;

import android.media.AudioManager;

import com.quavador.lyra.ailog.AILog;
import com.quavador.proxy.system.IAudioFocusHandler;

public class AudioFocusHandler {
	private static final String TAG = "AudioFocusHandler";
	private static IAudioFocusHandler audioFocusHandler;

	public static void setHandler(IAudioFocusHandler handler) {
		AILog.d(TAG, "setHandler with: handler = " + handler);

		audioFocusHandler = handler;
	}

	public static int requestAudioFocus(AudioManager.OnAudioFocusChangeListener l, int streamType,
	                           int durationHint) {
		AILog.d(TAG, "requestAudioFocus with: listener = " + l + ", streamType = " + streamType + ", gainType = " + durationHint);
		// With no handler installed, both request and abandon return
		// AudioManager.AUDIOFOCUS_REQUEST_FAILED without reaching any system service.
		return audioFocusHandler != null ? audioFocusHandler.requestAudioFocus(l, streamType, durationHint) : AudioManager.AUDIOFOCUS_REQUEST_FAILED;
	}

	public static int abandonAudioFocus(AudioManager.OnAudioFocusChangeListener l) {
		AILog.d(TAG, "abandonAudioFocus with: listener = " + l);
		return audioFocusHandler != null ? audioFocusHandler.abandonAudioFocus(l) : AudioManager.AUDIOFOCUS_REQUEST_FAILED;
	}
}
