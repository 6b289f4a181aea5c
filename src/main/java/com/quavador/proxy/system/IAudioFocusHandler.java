/*
 * Abstraction over audio focus request and release, taking AudioManager's listener, stream type
 * and duration hint and returning int results.
 */
package com.quavador.proxy.system;

import android.media.AudioManager;

public interface IAudioFocusHandler {
	int requestAudioFocus(AudioManager.OnAudioFocusChangeListener l, int streamType,
	                           int durationHint);

	int abandonAudioFocus(AudioManager.OnAudioFocusChangeListener l);
}
