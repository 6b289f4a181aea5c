/*
 * Static entry point whose setRegistry takes an ICommandRegistry and writes it to the debug log.
 */
package com.quavador.proxy.customize.impl;

import com.quavador.lyra.ailog.AILog;
import com.quavador.proxy.customize.ICommandRegistry;

public class CommandRegistry {
	private static final String TAG = "CommandRegistry";
	private static ICommandRegistry sRegistry;

	public static void setRegistry(ICommandRegistry registry) {
		AILog.d(TAG, "setRegistry with: customizeCommandRegister = " + registry);
	}
}
