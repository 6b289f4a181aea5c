/*
 * Contract for a statistics front end. It is initialised with a context and an optional listener,
 * then handles start, stop, native collector settings, dispatch rates and events of type T.
 */
package com.quavador.aistatistics;

import android.content.Context;

import com.quavador.aistatistics.dispatcher.collector.CollectOptions;
import com.quavador.aistatistics.event.AbsEvent;

public interface IAIStatistics<T extends AbsEvent> {
    void init(Context context,StatisticsListener statisticsListener);

    void start();

    void stop();

    void setNativeCollectOptions(CollectOptions collectOptions);

    void setNativeDataCollector(AIDataCollector aiDataCollector);

    /**
     * @param collectRate 收集触发频率，buffSize次/***
     * @param uploadRate  发送触发频率，buffSize/*
     */
    void setDefaultDispatchRate(int collectRate, int uploadRate);

    /**
     * 收集事件
     *
     * @param event
     */
    void onEvent(T event);
}
