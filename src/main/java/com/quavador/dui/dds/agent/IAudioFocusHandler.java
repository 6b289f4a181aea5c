/*
 * Contract for audio focus: a setup call plus request and abandon calls taking AudioManager focus
 * arguments.
 */
package com.quavador.dui.dds.agent;

import android.media.AudioManager;

public interface IAudioFocusHandler {

	public void initialize();

	public int requestAudioFocus(AudioManager.OnAudioFocusChangeListener l, int streamType, int durationHint);

	public int abandonAudioFocus(AudioManager.OnAudioFocusChangeListener l);
}
