/*
 * Keeps statistics records in the app's internal files directory as one JSON object per line, in
 * two stores. The first is a per-folder cache file, written and read under an instance lock;
 * reading it also empties it. The second is a shared report_cache directory of rollback files
 * guarded by a static lock, where the current file's path and record count persist through
 * StatisticSpHelper and a new file starts once the count reaches 5000. Rollback reads take the
 * oldest file, parse it and delete it, while writeHistory separately saves a whole string as its
 * own timestamped JSON file.
 */
package com.quavador.aistatistics.dispatcher.cache.impl;

import android.content.Context;
import android.text.TextUtils;

import com.quavador.aistatistics.base.AIBaseStatisticsEnv;
import com.quavador.aistatistics.dispatcher.cache.AICacheData;
import com.quavador.aistatistics.dispatcher.cache.IAICache;
import com.quavador.aistatistics.utils.LogUtils;
import com.quavador.aistatistics.utils.StatisticSpHelper;
import com.quavador.util.FileUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责具体的数据存取
 * 按照业务场景方便起见，提供外部指定文件夹名
 */
public class AIDefaultCache implements IAICache<AICacheData> {
    /**
     * Always ends with "/", so file and folder names are appended to it directly.
     */
    private String mCachePath;
    private File mCacheFile;
    /**
     * mReportCacheDir does not depend on foldername, so every instance shares the same rollback
     * directory and preference-backed write state.
     */
    private File mReportCacheDir, mReportCacheFile, mReportLogFile;
    private Context mContext;

    private final String EN_CODE = "utf-8";
    private final String CACHE_DIR = "aistatistics";
    private final String REPORT_CACHE_DIR = "aistatistics/report_cache";
    /**
     * A count of records, not bytes, compared against the count stored in StatisticSpHelper.
     */
    private final int REPORT_CACHE_FILE_SIZE = 5000;//每个缓存文件记录的最大条数
    private final String CACHE_FILE = "statistics.tmp";
    private final String REPORT_CACHE_FILE = "statistics_report.tmp";
    /**
     * Per instance: it serializes writeCache against readCache so a write cannot land between the
     * read and the truncation.
     */
    private Object mCacheLock = new Object();
    /**
     * Static because the report_cache directory and its stored write state are shared by all
     * instances.
     */
    private static final Object mReportCacheLock = new Object();
    private final String KEY = "key";
    private final String VAL = "val";

    /**
     * An empty or null foldername uses files/aistatistics/ itself; "x" gives
     * files/aistatistics/x/.
     */
    public AIDefaultCache(String foldername) {

        mContext = AIBaseStatisticsEnv.getInstance().getContext();
        if (TextUtils.isEmpty(foldername)) {
            mCachePath = mContext.getFilesDir().getAbsolutePath() + "/" + CACHE_DIR + "/";
        } else {
            mCachePath = mContext.getFilesDir().getAbsolutePath() + "/" + CACHE_DIR + "/" + foldername + "/";
        }

        LogUtils.d(mCachePath);
        File direct = new File(mCachePath);
        if (!direct.exists()) {
            direct.mkdirs();
        }

        // Not created here; the first append in writeCacheData creates it, and before that
        // readCache gets an empty list because opening the missing file fails.
        mCacheFile = new File(mCachePath + CACHE_FILE);
        //rollback的数据写入report_cache目录，每个文件最多REPORT_CACHE_FILE_SIZE条记录
        mReportCacheDir = new File(mContext.getFilesDir().getAbsolutePath() + "/" + REPORT_CACHE_DIR + "/");
        if (!mReportCacheDir.exists()) {
            mReportCacheDir.mkdirs();
        }
        // Resumes the file recorded in preferences when it still exists and is under the limit;
        // otherwise a new file is created.
        mReportCacheFile = getWritableReportCacheFile();
        mReportLogFile = new File(mCachePath + "statistics_report_log.log");
    }

    @Override
    public boolean writeHistory(String data) {

        //name: report_history_ + timestamp
        String reportDirStr = mCachePath + "report_history";
        File reportDir = new File(reportDirStr);
        String historyFile = reportDirStr + "/" +
                String.format("report_history_%s.json", System.currentTimeMillis());
        // Size is measured before saving, so the new file is added on top of the old total and the
        // folder is only cleared on a later call.
        double folderSize = FileUtil.getFolderSize(reportDir);
        //超过5M则清空历史目录
        if (folderSize > 5 * 1024 * 1024) {
            FileUtil.deleteFolderFile(reportDirStr, false);
        }

        if (!reportDir.exists()) {
            reportDir.mkdirs();
        }
        long fileSize = FileUtil.getFileSize(historyFile);
        LogUtils.d(String.format("save report json ,folder size=%s, file =%s ,size=%s: ", folderSize, historyFile, fileSize));
        FileUtil.saveStringToFile(historyFile, data, false);
        // Success is judged only by the file existing after the save.
        return new File(historyFile).exists();
    }

    @Override
    public int writeCache(List<AICacheData> lstOfCach) {

        synchronized (mCacheLock) {
            LogUtils.d("writeCache thread name=" + Thread.currentThread().getName());
            int errCode = 0;
            // Null or empty input returns 0 without touching the file.
            if (lstOfCach != null && lstOfCach.size() > 0) {
                errCode = writeCacheData(lstOfCach, mCacheFile, true);
            }
            return errCode;
        }
    }

    @Override
    public List<AICacheData> readCache() {
        synchronized (mCacheLock) {
            LogUtils.d("readCache thread name=" + Thread.currentThread().getName());
            // Reading and truncating under the same lock keeps records from being lost between the
            // two steps. Lines that readCacheData skipped as invalid are discarded along with the
            // rest.
            List<AICacheData> lstOfCache = readCacheData(mCacheFile);
            //读取后清空缓存文件
            FileWriter fileWriter = null;
            try {
                fileWriter = new FileWriter(mCacheFile);
                fileWriter.write("");
                fileWriter.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fileWriter != null) {
                    try {
                        fileWriter.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return lstOfCache;
        }

    }

    /**
     * 取最早修改的缓存文件
     */
    private File getReadableReportCacheFile() {
        File file = null;
        // Only entries whose names contain "report_cache_", the prefix given by
        // getWritableReportCacheFile, count as rollback files.
        File[] files = mReportCacheDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return dir.getAbsolutePath().equals(mReportCacheDir.getAbsolutePath()) && name.contains("report_cache_");
            }
        });

        if (files.length > 0) {
            File lastFile = files[0];
            // Picks the smallest lastModified, so the oldest rollback data is sent first; on a tie
            // the earlier array entry wins.
            for (File t : files) {
                if (t.lastModified() < lastFile.lastModified()) {
                    lastFile = t;
                }
            }
            file = lastFile;
            LogUtils.d(String.format("readable report file =%s,size=%s byte", file.getAbsolutePath(), FileUtil.getFileSize(file)));
        }
        return file;
    }

    private File getWritableReportCacheFile() {
        File file = null;
        // The path is kept in preferences so appends continue into the same file across restarts.
        String name = StatisticSpHelper.getInstance().getWriteCacheFile();
        if (name == null) {
            file = null;
        } else {
            file = new File(name);
        }
        // A new file is made when none is recorded, when the recorded one is gone (for example,
        // deleted by readRollbackCache), or when its count has reached 5000.
        if (file == null || !file.exists() || StatisticSpHelper.getInstance().getWriteCacheFileSize() >= REPORT_CACHE_FILE_SIZE) {
            // A millisecond timestamp keeps the names distinct.
            file = new File(mReportCacheDir.getPath() + "/report_cache_" + System.currentTimeMillis() + ".tmp");
            if (!mReportCacheDir.exists()) {
                mReportCacheDir.mkdirs();
            }
            try {
                file.createNewFile();
                StatisticSpHelper.getInstance().setWriteCacheFile(file.getAbsolutePath());
                // The count restarts at 0 for the new file; callers then add the number of records
                // they are about to write.
                StatisticSpHelper.getInstance().setWriteCacheFileSize(0);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        LogUtils.d(String.format("writeable report file =%s,size=%s byte", file.getAbsolutePath(), StatisticSpHelper.getInstance().getWriteCacheFileSize()));
        return file;
    }

    @Override
    public int writeRollbackCache(List<AICacheData> lstOfRollbackData) {
        int size = lstOfRollbackData.size();
        LogUtils.d("writeRollbackCache,size=" + size);
        int result = 0;
        synchronized (mReportCacheLock) {
            if (lstOfRollbackData != null && lstOfRollbackData.size() > 0) {
                LogUtils.d(String.format("writeRollbackCache,old file =%s,size=%s byte", mReportCacheFile.getAbsolutePath(), StatisticSpHelper.getInstance().getWriteCacheFileSize()));
                // For 12000 records cnt is 3, giving chunks 0–5000, 5000–10000 and 10000–12000.
                // For exactly 10000 the third pass has start 10000, which fails both branches, so
                // it writes nothing.
                int cnt = (size) / REPORT_CACHE_FILE_SIZE + 1;

                for (int i = 0; i < cnt; i++) {
                    int start = i * REPORT_CACHE_FILE_SIZE;
                    int end = start + REPORT_CACHE_FILE_SIZE; //size=5001，则i=1进入end>size操作，i=2则退出循环

                    LogUtils.d(String.format("writeRollbackCache,index start=%s ,end=%s", start, end));

                    if (size >= end) {
                        // A full chunk always goes to a fresh file, so a partly filled current
                        // file is marked as full first.
                        if (StatisticSpHelper.getInstance().getWriteCacheFileSize() > 0) {
                            StatisticSpHelper.getInstance().setWriteCacheFileSize(REPORT_CACHE_FILE_SIZE);
                        }
                        // After the count is forced to 5000, getWritableReportCacheFile always
                        // returns a new file with count 0. Adding 5000 then marks that file full,
                        // so the next write starts another one.
                        mReportCacheFile = getWritableReportCacheFile();
                        StatisticSpHelper.getInstance().addWriteCacheFileSize(REPORT_CACHE_FILE_SIZE);
                        if (writeCacheData(lstOfRollbackData.subList(start, end), mReportCacheFile, true) < 0) {
                            result = -1;
                        }
                    } else if (size > start) {
                        mReportCacheFile = getWritableReportCacheFile();
                        // The stored count is raised before the write, whether or not the write
                        // succeeds.
                        StatisticSpHelper.getInstance().addWriteCacheFileSize(size - start);
                        if (writeCacheData(lstOfRollbackData.subList(start, size), mReportCacheFile, true) < 0) {
                            result = -1;
                        }
                    }
                }
            }
        }
        return result;
    }

    @Override
    public List<AICacheData> readRollbackCache() {
        LogUtils.d("readRollbackCache");
        File readFile = getReadableReportCacheFile();
        // With no rollback files this returns null, not an empty list.
        if (readFile == null) {
            return null;
        }
        List<AICacheData> list;
        synchronized (mReportCacheLock) {
            LogUtils.d("readRollbackCache thread name=" + Thread.currentThread().getName());
            list = readCacheData(readFile);
            // Deleting inside the lock means a file is returned only once. If it was the current
            // write file, the next write sees it missing and starts a new file.
            readFile.delete();
        }
        return list;
    }

    /**
     * Reads one record per line. Lines that fail to deserialize are skipped, and an IOException,
     * including a missing file, ends reading with the records gathered so far. The result is never
     * null.
     */
    private List<AICacheData> readCacheData(File file) {
        List<AICacheData> lstOfAICathData = new ArrayList<AICacheData>();
        FileInputStream fileInputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileInputStream = new FileInputStream(file);
            inputStreamReader = new InputStreamReader(fileInputStream, EN_CODE);
            bufferedReader = new BufferedReader(inputStreamReader);
            String mData = null;
            while ((mData = bufferedReader.readLine()) != null) {
                AICacheData tmp = deserialize(mData);
                if (tmp == null) {
                    LogUtils.e("invalid data!deserialize");
                    continue;
                }
                lstOfAICathData.add(tmp);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileInputStream != null)
                    fileInputStream.close();
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        LogUtils.d("read cach size=" + lstOfAICathData.size());
        return lstOfAICathData;
    }

    /**
     * Returns 0, or -1 when writing or closing throws. Null items and items that serialize to
     * nothing are skipped silently and do not change the result.
     */
    private int writeCacheData(List<AICacheData> lstOfCache, File file, boolean isAppend) {
        FileOutputStream fileOutputStream = null;
        OutputStreamWriter outputStreamWriter = null;
        BufferedWriter bufferedWriter = null;
        int result = 0;
        try {
            fileOutputStream = new FileOutputStream(file, isAppend);
            outputStreamWriter = new OutputStreamWriter(fileOutputStream, EN_CODE);
            bufferedWriter = new BufferedWriter(outputStreamWriter);
            String mData = null;
            for (AICacheData temp : lstOfCache) {
                if (temp != null) {
                    mData = serialize(temp);
                    if (TextUtils.isEmpty(mData)) {
                        LogUtils.e("invalid data!serialize");
                        continue;
                    }
                    // The newline terminator is what lets readCacheData split records with
                    // readLine.
                    bufferedWriter.write(mData + "\n");
                }
            }
            // Logs the input size, which counts any skipped items.
            LogUtils.d("write cache size=" + lstOfCache.size());
            bufferedWriter.flush();
        } catch (IOException e) {
            e.printStackTrace();
            result = -1;
        } finally {
            try {
                if (fileOutputStream != null)
                    fileOutputStream.close();
                if (outputStreamWriter != null) {
                    outputStreamWriter.close();
                }
                if (bufferedWriter != null) {
                    bufferedWriter.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                result = -1;
            }
        }
        return result;
    }

    /**
     * 序列化为一行json，双引号转义为&quot;
     */
    private String serialize(AICacheData data) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(KEY, data.mCacheType);
            jsonObject.put(VAL, data.mCacheData);
            // Double quotes are replaced so a stored record never contains one, and deserialize
            // turns &quot; back before parsing. JSONObject.toString escapes line breaks inside
            // values, so each record stays on a single line, which readCacheData relies on.
            return jsonObject.toString().replace("\"", "&quot;");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null for unparseable JSON or for a missing or empty key. A missing val becomes ""
     * through optString.
     */
    private AICacheData deserialize(String mData) {
        AICacheData data = null;
        try {
            JSONObject jsonObject = new JSONObject(mData.replace("&quot;", "\""));
            String key = (String) jsonObject.opt(KEY);
            if (TextUtils.isEmpty(key)) {
                return null;
            }
            data = new AICacheData();
            data.mCacheType = key;
            data.mCacheData = jsonObject.optString(VAL);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}
