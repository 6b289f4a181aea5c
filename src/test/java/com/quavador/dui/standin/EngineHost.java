package com.quavador.dui.standin;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test-side host setup for booting the speech engine under Robolectric (see
 * /work/tools/engine-standin.md): gives the app package the signing certificate an installed APK
 * has (DDS sends its digest to the engine).
 */
public final class EngineHost {
    private EngineHost() {
    }

    public static Application prepare() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        if (info.signatures == null) {
            info.signatures = new Signature[]{new Signature("30820122300d06092a864886f70d01010105000382010f00")};
        }
        return app;
    }
}
