/*
 * An activity that only logs a message when it is created and then finishes itself at once, so it
 * never stays on screen.
 */
package com.quavador.lyra.daemon.gc;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.quavador.lyra.ailog.AILog;

public class GCActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AILog.d("GCActivity", "running gc.");
        this.finish();
    }
}
