/*
 * Callback for DDSUpdater.update: found change logs, download progress, finish, errors with a
 * code, and the version being upgraded to.
 */
package com.quavador.dui.dds.update;

/**
 * Told the progress of DDSUpdater.update.
 */
public interface DDSUpdateListener {
    void onUpdateFound(String changeLogs);

    void onUpdateFinish();

    void onDownloadProgress(float progress);

    void onError(int what, String error);

    void onUpgrade(String version);
}
