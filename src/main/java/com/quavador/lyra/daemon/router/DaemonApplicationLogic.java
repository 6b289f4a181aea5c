/*
 * Subclasses BaseApplicationLogic without adding or overriding any behavior.
 */
package com.quavador.lyra.daemon.router;

import com.quavador.router.multiprocess.BaseApplicationLogic;

public class DaemonApplicationLogic extends BaseApplicationLogic {


}
