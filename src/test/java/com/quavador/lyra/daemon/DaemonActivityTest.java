/*
 * Runs DaemonActivity through create, start and resume. It checks that the activity starts the
 * view app's main activity with from set to daemon and key_wakeup false, then finishes itself.
 */
package com.quavador.lyra.daemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DaemonActivityTest {

    @Test
    public void startsTheViewAppFromDaemonAndFinishes() {
        ActivityController<DaemonActivity> controller = Robolectric.buildActivity(DaemonActivity.class).setup();
        DaemonActivity activity = controller.get();

        // The first activity started during setup.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.quavador.lyra.view", started.getComponent().getPackageName());
        assertEquals("com.quavador.lyraview.MainActivity", started.getComponent().getClassName());
        assertEquals("daemon", started.getStringExtra("from"));
        // The default is true, so false proves the extra is set explicitly.
        assertEquals(false, started.getBooleanExtra("key_wakeup", true));
        assertTrue(activity.isFinishing());
    }
}
