/*
 * Bound Android service that receives statistics calls from other processes through the
 * IStatisticInterface AIDL stub. It initialises the AIStatisticsNative singleton in onCreate. The
 * stub forwards start, stop, rate and event calls to that singleton, turning each event's type
 * string into an EventType first. The remaining lifecycle callbacks only log and call super.
 */
package com.quavador.aistatistics;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;

import com.quavador.aistatistics.event.EventType;
import com.quavador.lyra.ailog.AILog;

public class StatisticsService extends Service {
    private static final String TAG = "StatisticsService";
    private StatisticNative mStatisticNative;

    public StatisticsService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AILog.d(TAG, "onCreate: ");
        try {
            // Any exception from init is caught, so the service is still created and can be bound.
            // In that case the dispatcher stays null and forwarded calls do nothing.
            AIStatisticsNative.getInstance().init(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        AILog.d(TAG, "onBind: ");
        // The stub is created on the first bind and the same instance is returned to every client.
        if (mStatisticNative == null) {
            mStatisticNative = new StatisticNative();
        }
        return mStatisticNative;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AILog.d(TAG, "onStartCommand: ");
        return super.onStartCommand(intent, flags, startId);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AILog.d(TAG, "onDestroy: ");
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AILog.d(TAG, "onConfigurationChanged: ");

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        AILog.d(TAG, "onLowMemory: ");

    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        AILog.d(TAG, "onTrimMemory: ");

    }

    @Override
    public boolean onUnbind(Intent intent) {
        AILog.d(TAG, "onUnbind: ");
        return super.onUnbind(intent);

    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        AILog.d(TAG, "onRebind: ");

    }


    /**
     * Binder implementation. Its methods run on binder threads and delegate to the
     * AIStatisticsNative singleton.
     */
    public class StatisticNative extends IStatisticInterface.Stub {
        private static final String TAG = "StatisticNative";
        private int mReportTime = 0;

        @Override
        public void start() throws RemoteException {
            AILog.d(TAG, "start: ");
            AIStatisticsNative.getInstance().start();
        }

        @Override
        public void stop() throws RemoteException {
            AILog.d(TAG, "stop: ");

            AIStatisticsNative.getInstance().stop();

        }

        @Override
        public void setDefaultDispatchRate(int collectRate, int uploadRate) throws RemoteException {
            AILog.d(TAG, "setDefaultDispatchRate: collectRate=%s, uploadRate=%s", collectRate, uploadRate);
            AIStatisticsNative.getInstance().setDefaultDispatchRate(collectRate, uploadRate);
        }

        @Override
        public void onAction(String aiEvent, String aiAction) throws RemoteException {
            // Only logs; the action is not dispatched.
            AILog.d(TAG, String.format("onAction: action=%s,data=%s", aiEvent, aiAction));
        }

        @Override
        public void onEvent(String pkg, String eventType, String jsonData) throws RemoteException {

            AILog.d(TAG, "onEvent: pkg=%s,type =%s ,data=%s", pkg, eventType, jsonData);
            try {
                // Any exception from converting the type or dispatching the event is caught and
                // logged here, and that event is dropped.
                EventType eventtype = EventType.typeOf(eventType);
                AIStatisticsNative.getInstance().onEvent(eventtype, jsonData);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


}
