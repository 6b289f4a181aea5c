/*
 * Runs a local music scan on a background HandlerThread. onCreate starts the thread and binds a
 * Handler to its looper. Each start request builds a new LocalMusicScanner, with this service as
 * both context and listener, and posts it 5000 ms later. When the scanner reports completion
 * through onSyncComplete, pending callbacks for the current scanner are removed, the thread quits
 * and the service stops itself.
 */
package com.quavador.media.localscanservice.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import com.quavador.lyra.ailog.AILog;

public class LocalMusicScanService extends Service implements LocalMusicScanner.LocalMusicSyncListener {
    private static final String TAG = "LocalMusicScanService";
    private LocalMusicScanner mLocalMusicScanner;
    private HandlerThread mThread;
    private Handler mHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        AILog.i(TAG, "LocalMusicScanService onCreate() !!! ");
        mThread = new HandlerThread("music_scan");
        mThread.start();
        mHandler = new Handler(mThread.getLooper());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AILog.i(TAG, "LocalMusicScanService onStartCommand() !!! ");
        try {
            // Each start command replaces mLocalMusicScanner, so stopService can only cancel the
            // most recently posted scanner.
            mLocalMusicScanner = new LocalMusicScanner(LocalMusicScanService.this, LocalMusicScanService.this);
            mHandler.postDelayed(mLocalMusicScanner, 5000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        AILog.i(TAG, "LocalMusicScanService onDestroy() !!!");
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void stopService() {
        if (mLocalMusicScanner != null) {
            mHandler.removeCallbacks(mLocalMusicScanner);
        }
        // quit() discards any messages still queued on the scan thread, so mHandler must not be
        // used after this.
        mThread.quit();
        stopSelf();
    }

    @Override
    public void onSyncComplete() {
        stopService();
    }
}
