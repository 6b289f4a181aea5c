package com.quavador.router.multiprocess;

import com.quavador.router.MaApplication;

/**
 * Start-up logic of one process, registered with
 * {@link MaApplication#registerApplicationLogic(String, int, Class)} and created by the
 * application of that process.
 */
public class BaseApplicationLogic {
    protected MaApplication mApplication;

    public void setApplication(MaApplication application) {
        mApplication = application;
    }

    public void onCreate() {
    }

    public void onTerminate() {
    }
}
