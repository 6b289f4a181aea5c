/*
 * Gathers cached and rolled-back records, builds one JSON report and posts it through
 * GzipHttpUtils to the configured statistics server. The report is the header JSON with one array
 * per record type. Records that cannot be sent, because the header is invalid or the post fails,
 * are written back as rollback so the next upload merges them in. Every report built is also
 * written to the history before posting.
 */
package com.quavador.aistatistics.dispatcher.uploader.impl;

import com.quavador.aidatastorage.BaseStorage;
import com.quavador.aistatistics.dispatcher.cache.AICacheData;
import com.quavador.aistatistics.dispatcher.cache.IAICache;
import com.quavador.aistatistics.dispatcher.uploader.IAIUploader;
import com.quavador.aistatistics.event.WrapEvent;
import com.quavador.aistatistics.utils.EventMap;
import com.quavador.aistatistics.utils.GzipHttpUtils;
import com.quavador.aistatistics.utils.HttpUtils;
import com.quavador.aistatistics.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Sends the cached events, with those an earlier upload failed to send, as one gzip-compressed
 * report: the WrapEvent header and the events grouped by type. What fails to go out is written to
 * the rollback cache for the next upload.
 */
public class AIDefaultUploader implements IAIUploader {
    /**
     * Public storage key of the statistics server's base URL.
     */
    public static final String KEY_SERVER = "statistics_server";
    private static final String DEFAULT_SERVER = "http://test.car.example";
    private static final String UPLOAD_PATH = "/rest/api/statistics/upload";

    private final IAICache<AICacheData> mCache;

    public AIDefaultUploader(IAICache<AICacheData> cache) {
        mCache = cache;
    }

    @Override
    public void upload() {
        // New records come first, then the rollback; an empty merged list ends the upload with
        // nothing written.
        final List<AICacheData> records = new ArrayList<>(mCache.readCache());
        List<AICacheData> rollback = mCache.readRollbackCache();
        if (rollback != null) {
            records.addAll(rollback);
        }
        if (records.isEmpty()) {
            LogUtils.d("upload: nothing cached");
            return;
        }
        WrapEvent header = new WrapEvent();
        // With an invalid header nothing is sent; the whole merged list goes to rollback,
        // including the rollback records just read.
        if (!header.checkValid()) {
            LogUtils.e("upload: invalid header, kept for later");
            mCache.writeRollbackCache(records);
            return;
        }
        String report = buildReport(header, records);
        mCache.writeHistory(report);
        // The base URL comes from public storage under KEY_SERVER, falling back to DEFAULT_SERVER,
        // with UPLOAD_PATH appended.
        String url = BaseStorage.getPublic().getString(KEY_SERVER, DEFAULT_SERVER) + UPLOAD_PATH;
        GzipHttpUtils.post(url, report, new HttpUtils.IResponseListener() {
            @Override
            public void onResponse(String response) {
                LogUtils.d("upload: sent " + records.size());
            }

            @Override
            public void onErr(int errCode) {
                LogUtils.e("upload: failed " + errCode + ", kept for later");
                // records is the full merged list, so a failed post puts back both the new and the
                // earlier rolled-back records.
                mCache.writeRollbackCache(records);
            }
        });
    }

    /**
     * EventMap groups record texts by type key; each group becomes a JSON array put on the header
     * object under that key, so a type named like a header field replaces that field.
     */
    private static String buildReport(WrapEvent header, List<AICacheData> records) {
        EventMap events = new EventMap();
        for (AICacheData record : records) {
            events.put(record.mCacheType, record.mCacheData);
        }
        JSONObject report = header.buildJsonObject();
        try {
            for (Map.Entry<String, List<String>> entry : events.entrySet()) {
                JSONArray array = new JSONArray();
                for (String json : entry.getValue()) {
                    try {
                        // A record that is not a JSON object is logged and left out of the array;
                        // the rest of its group is still sent.
                        array.put(new JSONObject(json));
                    } catch (JSONException e) {
                        LogUtils.e("upload: bad record " + e.getMessage());
                    }
                }
                report.put(entry.getKey(), array);
            }
        } catch (JSONException e) {
            LogUtils.e("upload: bad record " + e.getMessage());
        }
        return report.toString();
    }
}
