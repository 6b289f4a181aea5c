/*
 * Static checks of whether a Binder, or the binder behind an interface, is alive. Each check reads
 * isBinderAlive, pings the binder, then reads isBinderAlive again, so only a binder that passes
 * both reads counts as alive. Null counts as dead. For the same binder state, the isBinderDied
 * overloads return the opposite of the isBinderAlive ones.
 */
package com.quavador.util;

import android.os.IBinder;
import android.os.IInterface;

import com.quavador.lyra.ailog.AILog;

public class BinderUtil {

    private static final String TAG = "BinderUtil";

    public static boolean isBinderDied(IBinder binder) {

        AILog.d(TAG,"isBinderDied with: binder = " + binder);

        if (binder != null && binder.isBinderAlive()) {
            // The pingBinder result is ignored. Only the isBinderAlive read after the ping decides
            // the answer.
            binder.pingBinder();
            if (binder.isBinderAlive()) {
                AILog.i(TAG,"isBinderDied[%s]: false", binder);
                return false;
            }
        }
        return true;
    }

    public static boolean isBinderDied(IInterface iInterface) {

        AILog.d(TAG,"isBinderDied with: iInterface = " + iInterface);

        // A null interface counts as died before asBinder is ever called.
        return iInterface == null || BinderUtil.isBinderDied(iInterface.asBinder());
    }

    public static boolean isBinderAlive(IBinder binder) {

        AILog.d(TAG,"isBinderAlive with: binder = " + binder);

        if (binder != null && binder.isBinderAlive()) {
            binder.pingBinder();
            if (binder.isBinderAlive()) {
                AILog.i(TAG,"isBinderAlive[%s]: true", binder);
                return true;
            }
        }
        return false;
    }

    public static boolean isBinderAlive(IInterface iInterface) {

        AILog.d(TAG,"isBinderAlive with: iInterface = " + iInterface);

        // A null interface counts as not alive before asBinder is ever called.
        return iInterface != null && BinderUtil.isBinderAlive(iInterface.asBinder());
    }


}
