/*
 * Service-side singleton that owns an AIDefaultDispatcher and passes start, stop, rate and event
 * calls to it. init takes effect only once, on the first call, and creates the dispatcher with a
 * null data collector in the base environment. Until then, every dispatcher call is silently
 * ignored.
 */
package com.quavador.aistatistics;

import android.content.Context;

import com.quavador.aistatistics.base.AIBaseStatisticsEnv;
import com.quavador.aistatistics.dispatcher.AIDefaultDispatcher;
import com.quavador.aistatistics.dispatcher.IAIDispatcher;
import com.quavador.aistatistics.dispatcher.collector.CollectOptions;
import com.quavador.aistatistics.dispatcher.collector.CollectorEnv;
import com.quavador.aistatistics.event.AbsEvent;
import com.quavador.aistatistics.event.EventType;
import com.quavador.lyra.ailog.AILog;

public class AIStatisticsNative {

    private static final String TAG = "AIStatisticsNative";
    private IAIDispatcher<AbsEvent> mDispatcher;
    private boolean mInit = false;

    private AIStatisticsNative() {
    }

    private static class InnerInstance {
        public static AIStatisticsNative innerInstance = new AIStatisticsNative();
    }

    public static AIStatisticsNative getInstance() {
        return InnerInstance.innerInstance;
    }

    public void init(Context context) {
        // Later calls do nothing, even with a different context.
        if (!mInit) {
            AILog.d(TAG, "init: ");
            AIBaseStatisticsEnv.getInstance().init(context, null);
            mDispatcher = new AIDefaultDispatcher(context);
            mInit = true;
        }
    }

    public void start() {
        if (mDispatcher != null) {
            mDispatcher.start();
        }
    }

    public void stop() {
        if (mDispatcher != null) {
            mDispatcher.stop();
        }
    }

    public void onEvent(AbsEvent event) {
        if (mDispatcher != null) {
            mDispatcher.onEvent(event);
        }
    }

    public void onEvent(EventType type, String jsondata) {
        if (mDispatcher != null) {
            mDispatcher.onEvent(type, jsondata);
        }
    }

    /**
     * 设置采集的参数
     *
     * @param collectOptions
     */
    public void setCollectOptions(CollectOptions collectOptions) {
        // Goes straight to CollectorEnv, so it takes effect even before init.
        CollectorEnv.getInstance().setCollectOptions(collectOptions);
    }

    public void setDefaultDispatchRate(int collectRate, int uploadRate) {
        // The rate is applied only when the dispatcher is an AIDefaultDispatcher. Before init the
        // dispatcher is null, so nothing happens.
        if (mDispatcher != null && mDispatcher instanceof AIDefaultDispatcher) {
            ((AIDefaultDispatcher) mDispatcher).setDispatchRate(collectRate, uploadRate);
        }
    }
}
