package com.quavador;

import com.quavador.dui.standin.DialogKernel;

/**
 * STAND-IN for the engine's native Lua runtime (liblasa). DdsBootloader runs the boot script with
 * execute(script, "bootloader"); the script's "player.node.daemon" is the bus server and dialog
 * kernel. Here execute starts the in-process stand-in kernel ({@link DialogKernel}) on the bus
 * address and with the config the script's playerconf table carries, and returns 0.
 */
public class lasa {
    public static int execute(String script, String name) {
        return DialogKernel.launch(script);
    }
}
