package com.quavador.proxy.customize.listener;

import android.support.annotation.NonNull;

/**
 * Receives DUI commands.
 */

public interface OnCommandEffectListener {

	/**
	 * @param commandInfo DUI command information.
	 */
	String onCommandEffect(@NonNull String commandInfo);
}
