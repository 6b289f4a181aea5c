// Stand-in for the Kuwo car-music client SDK (cn.zenrevik, not served): argument checks of the SDK entry points.
package cn.zenrevik.autosdk;

import android.content.Context;

public final class Checks {

    public static void check(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        }
    }
}
