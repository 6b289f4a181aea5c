/*
 * Callback that takes a non-null wake-up word and returns a String result.
 */
package com.quavador.proxy.customize.listener;

import android.support.annotation.NonNull;

public interface OnShortcutWakeUpListener {
	String onShortcutWakeUp(@NonNull String word);
}
