/*
 * Shows its layout, starts the view app's main activity and closes itself at once.
 */
package com.quavador.lyra.daemon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class DaemonActivity extends Activity {

    /**
     * Returns true once startActivity returns, and false if building or starting the intent
     * throws; the exception is swallowed. NEW_TASK lets a context that is not an activity start
     * it.
     */
    public static boolean safeStartActivity(Context cont, String packName, String activityName) {
        try {
            Intent inte = new Intent();
            inte.putExtra("key_wakeup", false);
            inte.putExtra("from", "daemon");
            inte.setClassName(packName, activityName);
            inte.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            cont.startActivity(inte);
            return true;

        } catch (Exception e) {

        }

        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        safeStartActivity(this, "com.quavador.lyra.view", "com.quavador.lyraview.MainActivity");
        finish();
    }
}
