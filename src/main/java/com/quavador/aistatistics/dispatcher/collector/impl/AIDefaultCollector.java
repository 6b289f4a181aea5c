/*
 * Turns events into cache records of type name and JSON text and writes them through the cache
 * given at construction. collectEvent reads the current options once, creates the selected samples
 * with one shared timestamp and writes them all in a single batch. onEvent writes one caller-built
 * record immediately. The type name stored here is the key the uploader later groups records by.
 */
package com.quavador.aistatistics.dispatcher.collector.impl;

import com.quavador.aistatistics.dispatcher.cache.AICacheData;
import com.quavador.aistatistics.dispatcher.cache.IAICache;
import com.quavador.aistatistics.dispatcher.collector.CollectOptions;
import com.quavador.aistatistics.dispatcher.collector.CollectorEnv;
import com.quavador.aistatistics.dispatcher.collector.IAICollector;
import com.quavador.aistatistics.event.AbsEvent;
import com.quavador.aistatistics.event.EventType;
import com.quavador.aistatistics.event.impl.AcceEvent;
import com.quavador.aistatistics.event.impl.CommonEvent;
import com.quavador.aistatistics.event.impl.GpsEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Writes each event as one cache record; a collect pass samples GPS, acceleration and traffic as
 * the collect options ask.
 */
public class AIDefaultCollector implements IAICollector {
    private final IAICache<AICacheData> mCache;

    public AIDefaultCollector(IAICache<AICacheData> cache) {
        mCache = cache;
    }

    @Override
    public void collectEvent() {
        long now = System.currentTimeMillis();
        // Options are read once per pass, so a change made during a pass applies from the next
        // one.
        CollectOptions options = CollectorEnv.getInstance().getCollectOptions();
        List<AbsEvent> events = new ArrayList<>();
        if (options.isCollectGps()) {
            events.add(new GpsEvent(now));
        }
        if (options.isCollectAcce()) {
            events.add(new AcceEvent(now));
        }
        if (options.isCollectCommon()) {
            events.add(new CommonEvent(now));
        }
        List<AICacheData> records = new ArrayList<>();
        for (AbsEvent event : events) {
            String json = event.buildJsonStr();
            // A sample whose JSON is null is dropped; with all options off or every sample empty,
            // the batch written is an empty list.
            if (json != null) {
                records.add(toCacheData(EventType.typeOf(event.getEventType()), json));
            }
        }
        mCache.writeCache(records);
    }

    @Override
    public void onEvent(EventType type, String jsondata) {
        mCache.writeCache(Collections.singletonList(toCacheData(type, jsondata)));
    }

    private static AICacheData toCacheData(EventType type, String json) {
        AICacheData data = new AICacheData();
        // type.toString() becomes the record's type key; records sharing it end up in the same
        // JSON array of the uploaded report.
        data.mCacheType = type.toString();
        data.mCacheData = json;
        return data;
    }
}
