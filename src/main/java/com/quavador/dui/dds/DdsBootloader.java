/*
 * Boots the DDS runtime on Android. It prepares an on-device data directory from the packaged
 * dds.bin and keeps the duicore and custom resource archives unpacked and in step with their md5
 * files. It then fills DDSConfig with the resulting paths and cache limits, runs a Lua bootstrap
 * through lasa, and starts the Java-side nodes. The constructor picks the nodes from the config,
 * and start() runs the directory step, the Lua script and the node start in that order, stopping
 * at the first nonzero error code. The directory step is bootFromAssets when DUICORE_HOME is
 * unset; otherwise it is initDataHomeOnly, which uses extractDuicore and unpackCustom with a
 * checkIntact marker file. Both paths share keys.json in the data directory, whose
 * builtin_res_effective flags are reset to "false" after new content is unpacked.
 */
package com.quavador.dui.dds;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.quavador.ailog.AILog;
import com.quavador.aiutils.device.DeviceUtil;
import com.quavador.aiutils.io.AssetsUtil;
import com.quavador.aiutils.io.FileUtil;
import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.dui.dds.nodes.RecorderExNode;
import com.quavador.dui.dds.nodes.LocalPlayerNode;
import com.quavador.dui.dds.nodes.LocalRecorderNode;
import com.quavador.dui.dds.nodes.LocalTtsNode;
import com.quavador.dui.dds.utils.FileUtils;
import com.quavador.dui.dds.utils.PrefUtil;
import com.quavador.lasa;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DdsBootloader {
    private Context context;
    private DDSConfig config;
    /**
     * Holds the player, recorder and optional TTS nodes in creation order; it is filled once in
     * the constructor and walked by startNodes and stopNodes.
     */
    private ArrayList<BaseNode> nodes = new ArrayList<>();
    /**
     * Cap on CACHE_SIZE of 50 * 1024 * 1024 = 52428800 bytes; getCacheSize uses it both as the
     * threshold and as the value returned above it.
     */
    private long cacheSizeLimit = 50 * 1024 * 1024;
    // 最低存储空间 200 MB
    private long minimumStorage = 200 * 1024 * 1024;

    public DdsBootloader(Context context, DDSConfig config) {
        this.context = context;
        this.config = config;

        // MINIMUM_STORAGE must be a plain decimal byte count such as "104857600"; any other
        // non-empty text makes Long.valueOf throw NumberFormatException out of the constructor,
        // while null or empty keeps the 200 MB default.
        String minStorage = config.getConfig("MINIMUM_STORAGE");

        if (!TextUtils.isEmpty(minStorage)) {
            minimumStorage = Long.valueOf(minStorage);
        }


        // Nodes are chosen from RECORDER_MODE and TTS_MODE as they stand now, so configs that
        // start() adds later do not change which nodes exist.
        createNodes(context, config);
    }

    public int start() {
        int ret = 0;

        // An unset DUICORE_HOME means resources come from the app assets via bootFromAssets; a
        // preset DUICORE_HOME routes through initDataHomeOnly, which unpacks into that directory
        // and tracks completion with a checkIntact marker.
        if (TextUtils.isEmpty(config.getConfig("DUICORE_HOME"))) {
            ret = bootFromAssets();
        } else {
            ret = initDataHomeOnly();
        }

        // runBootScript reads DATA_HOME, which only the directory step adds, so it must run after
        // that step has succeeded.
        if (ret == 0) {
            ret = runBootScript();
        } else {
            return ret;
        }

        if (ret == 0) {
            // startNodes always returns 0, so once the Lua boot succeeds start() returns 0.
            ret = startNodes();
        } else {
            return ret;
        }

        return ret;
    }

    public void stop() {
        // Nodes are stopped first, on the calling thread, before the bus exit request is sent.
        stopNodes();

        // The bus call runs on its own thread so that stop() can bound how long it waits for it.
        Thread stopThread = new Thread("/bus/exit") {
            @Override
            public void run() {
                BusClient busClient = null;
                try {
                    busClient = new BusClient();
                    busClient.call("/bus/exit");
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The client is deleted in finally even when call throws, but only if its
                    // construction succeeded.
                    if (busClient != null) {
                        busClient.delete();
                    }
                }
            }
        };
        try {
            stopThread.start();
            // Waits at most 10 * 1000 = 10000 ms; if the call is still running, the interrupt
            // below signals the thread and stop() returns without waiting further; join's
            // InterruptedException and any other exception here are swallowed.
            stopThread.join(10 * 1000);
            stopThread.interrupt();
        } catch (Exception e) {

        }


    }

    /**
     * SDK升级后首次启动时清空data目录
     */
    private void clearDataOnUpgrade() {

        AILog.d("AIBootloader", "prepare isVersionFirst:" + PrefUtil.isVersionFirstStart(context));
        if (PrefUtil.isVersionFirstStart(context)) {
            AILog.i("AIBootloader", "cleaning data files due to DDS SDK upgrade.");
            // "dds.bin".split("\\.")[0] yields "dds", so the wipe removes filesDir/dds before
            // dds.bin is extracted again.
            File dataHome = new File(context.getFilesDir(), "dds.bin".split("\\.")[0]);
            FileUtils.deleteFile(dataHome);
        }

        // The flag is cleared after the check whether or not the wipe ran.
        PrefUtil.setVersionFirstStarted(context, false);

    }

    /**
     * Returns 0 on success, ERROR_EXTRACT_DDS_BIN, ERROR_NO_SPACE_LEFT or ERROR_EXTRACT_DUICORE,
     * or the literal 5 when custom extraction throws; any early return leaves DATA_HOME unset.
     */
    private int bootFromAssets() {
        //清空data目录
        clearDataOnUpgrade();

        // extractResourceOnce yields the data directory path or null, and null stops the boot
        // before any config is written.
        String dataHome = AssetsUtil.extractResourceOnce(context, "dds.bin", 0, 0);
        if (dataHome == null) {
            AILog.e("AIBootloader", "Error! Extract dds.bin failed!");
            return DDS.ERROR_EXTRACT_DDS_BIN;
        } else {
            AILog.i("AIBootloader", "DataHome: " + dataHome);
        }

        boolean needUnzip = false;

//        更新duicore 升级也好，异常状态也好，一个md5文件搞定,md5 被删除了就重新解压
        String duiCoreZip = config.getConfig("DUICORE_ZIP");
        // keys.json sits at the root of the data directory and is shared by the duicore and custom
        // branches below.
        String keysJsonPath = dataHome + "/keys.json";

        //check duicore内置资源是否有效
        String keysJsonContent = FileUtil.readFileContent(keysJsonPath);
        AILog.i("AIBootloader", "keysJsonContent : " + keysJsonContent);

        // With no DUICORE_ZIP the duicore step is skipped entirely and DUICORE_HOME stays unset.
        if (!TextUtils.isEmpty(duiCoreZip)) {

            JSONObject keysJsonObject = null;
            if (!TextUtils.isEmpty(keysJsonContent)) {
                try {
                    // If parsing fails, keysJsonObject stays null and the flag reset further down
                    // is skipped.
                    keysJsonObject = new JSONObject(keysJsonContent);
                    keysJsonObject.optString("duicore_builtin_res_effective", "false");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // compareDuicoreMd5 returns "false" when the data copy of the md5 file is missing,
            // unreadable or different from the asset copy; that data copy is then removed before
            // needUnzip is asked.
            if (compareDuicoreMd5(dataHome, duiCoreZip).equals("false")) {
                AILog.i("AIBootloader", "delete md5 file : " + dataHome + "/" + duiCoreZip + ".md5sum");
                FileUtil.deletefile(dataHome + "/" + duiCoreZip + ".md5sum");
            }
            String duiCoreHome = null;
            try {
//                需不需要解压
                needUnzip = AssetsUtil.needUnzip(context, duiCoreZip, dataHome + "/duicore/", dataHome);
                if (needUnzip) {
                    AILog.d("AIBootloader", "need unzip duicore");
//                    更新duicore的时候需要检查磁盘空间
                    long availableStorage = getAvailableSpace();
                    // The space check guards only the extraction path: with the default 209715200
                    // bytes and 150 MB free, boot fails with ERROR_NO_SPACE_LEFT and nothing is
                    // unpacked.
                    if (availableStorage < minimumStorage) {
                        return DDS.ERROR_NO_SPACE_LEFT;
                    }
                    // An IOException from either needUnzip or this extraction maps to
                    // ERROR_EXTRACT_DUICORE.
                    duiCoreHome = AssetsUtil.extractZipWithMd5File(context, duiCoreZip, dataHome + "/duicore/", 50 * 1024 * 1024L, dataHome);
                } else {
                    AILog.d("AIBootloader", "needn't unzip duicore");
                    // When no unpack is needed, the existing directory is used as is, and the
                    // config block below is skipped because needUnzip is false.
                    duiCoreHome = dataHome + "/duicore/";
                }

            } catch (IOException e) {
                e.printStackTrace();
                AILog.e("AIBootloader", "Error! Extract duicore failed!");
                return DDS.ERROR_EXTRACT_DUICORE;
            }

            /**
             * 解压后重置keys.json中的校验值，并更新duicore配置
             */
            if (!TextUtils.isEmpty(duiCoreHome) && needUnzip) {

                // The flag is rewritten only if keys.json already has the key: its value becomes
                // "false" and the whole file is overwritten (append is false) with compact JSON;
                // write errors are only logged, and the config entries below are still added.
                try {
                    if (keysJsonObject != null && keysJsonObject.has("duicore_builtin_res_effective")) {
                        keysJsonObject.put("duicore_builtin_res_effective", "false");
                        String content = keysJsonObject.toString();
                        //重置keys.json 中的校验值
                        FileWriter fileWriter = null;
                        try {
                            File file = new File(keysJsonPath);
                            fileWriter = new FileWriter(file, false);
                            fileWriter.write(content);
                            AILog.i("AIBootloader", "write new content: " + content);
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
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // DUICORE_ZIP changes from a bare asset name to a path under the data directory,
                // e.g. "x.zip" becomes dataHome + "/x.zip"; UPDATE_DUICORE_CONFIG "true" marks
                // that fresh content was unpacked.
                config.addConfig("DUICORE_HOME", duiCoreHome);
                config.addConfig("DUICORE_ZIP", dataHome + "/" + duiCoreZip);
                config.addConfig("UPDATE_DUICORE_CONFIG", "true");

                AILog.d("AIBootloader", "need to update builtin res duicore");
            }

            AILog.d("AIBootloader", "duicoreHome : " + duiCoreHome);
        }

        /**
         * 外部传custom.zip + md5，先判断MD5是否变化，然后决定是否更新.
         */
        String customZip = config.getConfig("CUSTOM_ZIP");
        // Mirrors the duicore branch for the custom archive, without the free-space check.
        if (!TextUtils.isEmpty(customZip)) {
            // keys.json is read again because the duicore branch may have just rewritten it;
            // reusing the earlier text would write a stale duicore flag back.
            keysJsonContent = FileUtil.readFileContent(keysJsonPath);
            JSONObject keysJsonObject = null;
            if (!TextUtils.isEmpty(keysJsonContent)) {
                try {
                    keysJsonObject = new JSONObject(keysJsonContent);
                    keysJsonObject.optString("custom_builtin_res_effective", "false");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Same stale-checksum removal as for duicore, keyed on the custom archive's md5 file.
            if (compareCustomMd5(dataHome, customZip).equals("false")) {
                AILog.i("AIBootloader", "delete md5 file : " + dataHome + "/" + customZip + ".md5sum");
                FileUtil.deletefile(dataHome + "/" + customZip + ".md5sum");
            }

            String customHome = null;
            try {
//                需不需要解压
                needUnzip = AssetsUtil.needUnzip(context, customZip, dataHome + "/custom/", dataHome);
                if (needUnzip) {
                    AILog.d("AIBootloader", "need unzip custom");
                    customHome = AssetsUtil.extractZipWithMd5File(context, customZip, dataHome + "/custom/", 50 * 1024 * 1024L, dataHome);
                } else {
                    AILog.d("AIBootloader", "needn't unzip custom");
                    customHome = dataHome + "/custom/";
                }

            } catch (IOException e) {
                e.printStackTrace();
                AILog.e("AIBootloader", "Error! Extract duicore failed!");
                // Returns the literal code 5 on failure rather than a named DDS constant.
                return 5;
            }

            /**
             * 解压后重置keys.json中的校验值，并更新custom配置
             */
            if (!TextUtils.isEmpty(customHome) && needUnzip) {

                // Resets only custom_builtin_res_effective, and only when the key already exists,
                // overwriting the whole file.
                try {
                    if (keysJsonObject != null && keysJsonObject.has("custom_builtin_res_effective")) {
                        keysJsonObject.put("custom_builtin_res_effective", "false");
                        String content = keysJsonObject.toString();
                        //重置keys.json 中的校验值
                        FileWriter fileWriter = null;
                        try {
                            File file = new File(keysJsonPath);
                            fileWriter = new FileWriter(file, false);
                            fileWriter.write(content);
                            AILog.i("AIBootloader", "write new content: " + content);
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
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // CUSTOM_ZIP becomes a full path under the data directory, and
                // UPDATE_CUSTOM_CONFIG "true" marks fresh custom content.
                config.addConfig("CUSTOM_HOME", customHome);
                config.addConfig("CUSTOM_ZIP", dataHome + "/" + customZip);
                config.addConfig("UPDATE_CUSTOM_CONFIG", "true");

                AILog.d("AIBootloader", "need to update builtin res custom");
            }

            AILog.d("AIBootloader", "customHome : " + customHome);
        }

        // DATA_HOME is added only after both branches succeed; runBootScript depends on it.
        config.addConfig("DATA_HOME", dataHome);
        // A preset CACHE_PATH is kept as given, and CACHE_SIZE is then not filled in either.
        if (TextUtils.isEmpty(config.getConfig("CACHE_PATH"))) {
            String outerCache = DeviceUtil.getExternalCacheBlocking(context, 3);
            // An empty external cache path is only logged; the empty value is still stored.
            if (TextUtils.isEmpty(outerCache)) {
                AILog.e("AIBootloader", "dds get external cache dir returns empty!");
            }
            config.addConfig("CACHE_PATH", outerCache);
            config.addConfig("CACHE_SIZE", String.valueOf(getCacheSize()));
        }

        if (TextUtils.isEmpty(config.getConfig("LOCATION_CACHE_LIMIT"))) {
            // The default is 1024 * 1024 = 1048576 and applies only when no value was provided.
            config.addConfig("LOCATION_CACHE_LIMIT", "1048576"); // 1M
        }
        return 0;
    }

    /**
     * Unpacks duicore into the preset DUICORE_HOME, using the checkIntact marker there to repair
     * partial installs; returns 0, ERROR_NO_SPACE_LEFT, ERROR_EXTRACT_DUICORE, -1 when the luaclib
     * copy fails, or -2 when closing keys.json fails.
     */
    private int extractDuicore(String dataHome) {
        AILog.i("AIBootloader", "DataHome: " + dataHome);

        boolean needUnzip = false;

//        更新duicore 升级也好，异常状态也好，一个md5文件搞定,md5 被删除了就重新解压
        String duiCoreZip = config.getConfig("DUICORE_ZIP");
        String duiCoreHome = config.getConfig("DUICORE_HOME");

        //获取keys.json中的校验值
        String keysJsonPath = dataHome + "/keys.json";
        String keysJsonContent = FileUtil.readFileContent(keysJsonPath);
        AILog.i("AIBootloader", "keysJsonContent : " + keysJsonContent);

        if (TextUtils.isEmpty(duiCoreHome)) {
            duiCoreHome = dataHome + "duicore";
        }

        if (!TextUtils.isEmpty(duiCoreZip)) {

            JSONObject keysJsonObject = null;
            if (!TextUtils.isEmpty(keysJsonContent)) {
                try {
                    keysJsonObject = new JSONObject(keysJsonContent);
                    keysJsonObject.optString("duicore_builtin_res_effective", "false");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (compareDuicoreMd5(dataHome, duiCoreZip).equals("false")) {
                AILog.i("AIBootloader", "delete md5 file : " + dataHome + "/" + duiCoreZip + ".md5sum");
                FileUtil.deletefile(dataHome + "/" + duiCoreZip + ".md5sum");
            }


            //读取checkIntact文件
            String checkIntactPath = duiCoreHome + "/checkIntact";
            String checkIntact = readFileWithoutNewlines(checkIntactPath);
            AILog.d("AIBootloader", "duiCoreHomeCfg checkIntact:" + checkIntact);

            String duiCoreHomeCfg;
            try {
//                需不需要解压
                needUnzip = AssetsUtil.needUnzip(context, duiCoreZip, duiCoreHome, dataHome);
                // Unpacks when needUnzip says so or the marker is not exactly "true": "true\n"
                // passes after the newline strip, while "false" or a missing file triggers
                // extraction.
                if (needUnzip || !"true".equals(checkIntact)) {
                    AILog.d("AIBootloader", "need unzip duicore ");
//                    更新duicore的时候需要检查磁盘空间
                    long availableStorage = getAvailableSpace();
                    if (availableStorage < minimumStorage) {
                        return DDS.ERROR_NO_SPACE_LEFT;
                    }
                    // The returned directory is kept as duiCoreHomeCfg for the config, while the
                    // luaclib copy below still reads from duiCoreHome.
                    duiCoreHomeCfg = AssetsUtil.extractZipWithMd5File(context, duiCoreZip, duiCoreHome, 50 * 1024 * 1024L, dataHome);

                    AILog.w("AIBootloader", "cp dataHome:" + dataHome + ";duiCoreHomeCfg:" + duiCoreHome);
                    //最后再把luaclib copy下去
                    boolean copySuccess = FileUtils.copyFolder(duiCoreHome + "/luaclib", dataHome + "/luaclib");
                    if (!copySuccess) {
                        writeCheckIntact("false", checkIntactPath);
                        AILog.e("AIBootloader", "so cp dataHome:" + dataHome + ";duiCoreHomeCfg:" + duiCoreHome + ";copy error");
                        return -1;
                    }

                } else {
                    AILog.d("AIBootloader", "needn't unzip duicore");
                    duiCoreHomeCfg = duiCoreHome;
                }

            } catch (Exception e) {
                e.printStackTrace();
                AILog.e("AIBootloader", "Error! Extract duicore failed!");
                return DDS.ERROR_EXTRACT_DUICORE;
            }

            /**
             * 解压后或checkIntact不为true时，重置keys.json中的校验值，并更新duicore配置
             */
            if ((!TextUtils.isEmpty(duiCoreHomeCfg) && needUnzip) || !"true".equals(checkIntact)) {

                // Entered whenever the marker was not "true", the same case that forced extraction
                // above, so a marker-only repair also resets keys.json and the config.
                try {
                    if (keysJsonObject != null && keysJsonObject.has("duicore_builtin_res_effective")) {
                        keysJsonObject.put("duicore_builtin_res_effective", "false");
                        String content = keysJsonObject.toString();
                        //重置keys.json 中的校验值
                        FileWriter fileWriter = null;
                        try {
                            File file = new File(keysJsonPath);
                            fileWriter = new FileWriter(file, false);
                            fileWriter.write(content);
                            AILog.i("AIBootloader", "write new content: " + content);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            if (fileWriter != null) {
                                try {
                                    fileWriter.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    // A failure closing keys.json returns -2 from inside finally,
                                    // skipping the config updates and leaving the marker as it
                                    // was.
                                    return -2;
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                config.addConfig("DUICORE_HOME", duiCoreHomeCfg);
                config.addConfig("DUICORE_ZIP", dataHome + "/" + duiCoreZip);
                config.addConfig("UPDATE_DUICORE_CONFIG", "true");
                // The marker is written "true" only after the config is updated, so any earlier
                // return leaves it unchanged.
                writeCheckIntact("true", checkIntactPath);

                AILog.d("AIBootloader", "need to update builtin res duicore");
            }

            AILog.d("AIBootloader", "duicoreHome : " + duiCoreHomeCfg);
        }

        return 0;
    }

    /**
     * Write errors are only printed, so callers cannot tell whether the marker changed.
     */
    private void writeCheckIntact(String checkIntact, String path) {

        try {
            FileUtils.writeFile(checkIntact, path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the content with every "\n" removed (e.g. "true\n" becomes "true"), keeps any "\r",
     * and returns null on any read error.
     */
    private String readFileWithoutNewlines(String checkIntactPath) {
        try {
            String checkIntact = FileUtils.readFile(checkIntactPath);
            checkIntact = checkIntact.replace("\n", "");
            return checkIntact;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Custom counterpart of extractDuicore, with no free-space check and no "false" marker path;
     * returns 0 or ERROR_EXTRACT_PRODUCT.
     */
    private int unpackCustom(String dataHome) {
        String customHome = config.getConfig("CUSTOM_HOME");
        String customZip = config.getConfig("CUSTOM_ZIP");
        if (TextUtils.isEmpty(customHome)) {
            customHome = dataHome + "/custom";
        }

        if (!TextUtils.isEmpty(customZip)) {
            deleteStaleMd5(dataHome, customZip);

            //读取checkIntact文件
            String checkIntactPath = customHome + "/checkIntact";
            String checkIntact = readFileWithoutNewlines(checkIntactPath);


            boolean needUnzip = false;
//                需不需要解压
            try {
                needUnzip = AssetsUtil.needUnzip(context, customZip, customHome, dataHome);
                if (needUnzip || !"true".equals(checkIntact)) {
                    AILog.d("AIBootloader", "need unzip custom");
                    // customHome is replaced by the directory that extraction reports, and that
                    // value goes into CUSTOM_HOME below.
                    customHome = AssetsUtil.extractZipWithMd5File(context, customZip, customHome, 50 * 1024 * 1024L, dataHome);
                } else {
                    AILog.d("AIBootloader", "needn't unzip custom");
                }

            } catch (IOException e) {
                e.printStackTrace();
                AILog.e("AIBootloader", "Error! Extract product failed!");
                return DDS.ERROR_EXTRACT_PRODUCT;
            }

            /**
             * 解压后或checkIntact不为true时，重置keys.json中的校验值，并更新custom配置
             */
            if ((!TextUtils.isEmpty(customHome) && needUnzip) || !"true".equals(checkIntact)) {
                // clearCustomEffectiveFlag re-reads keys.json itself, so it sees any rewrite
                // extractDuicore made earlier in the same start.
                clearCustomEffectiveFlag(dataHome + "/keys.json");
                config.addConfig("CUSTOM_HOME", customHome);
                config.addConfig("CUSTOM_ZIP", dataHome + "/" + customZip);
                config.addConfig("UPDATE_CUSTOM_CONFIG", "true");

                // Written last, after the config entries, matching the duicore ordering.
                writeCheckIntact("true", checkIntactPath);

                AILog.d("AIBootloader", "need to update builtin res custom");
            }

            AILog.d("AIBootloader", "customHome : " + customHome);
        }
        return 0;
    }

    /**
     * Removes the data copy of the custom md5 file when compareCustomMd5 reports it missing or
     * different from the asset copy.
     */
    private void deleteStaleMd5(String dataHome, String customZip) {
        String keysJsonPath = dataHome + "/keys.json";
        String keysJsonContent = FileUtil.readFileContent(keysJsonPath);
        AILog.i("AIBootloader", "keysJsonContent : " + keysJsonContent);

        if (!TextUtils.isEmpty(keysJsonContent)) {
            try {
                JSONObject keysJsonObject = new JSONObject(keysJsonContent);
                keysJsonObject.optString("custom_builtin_res_effective", "false");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (compareCustomMd5(dataHome, customZip).equals("false")) {
            AILog.i("AIBootloader", "delete md5 file : " + dataHome + "/" + customZip + ".md5sum");
            FileUtil.deletefile(dataHome + "/" + customZip + ".md5sum");
        }
    }

    /**
     * Does nothing when keys.json is empty, unreadable, unparsable or lacks the key; otherwise
     * sets the key to "false" and overwrites the file with compact JSON.
     */
    private void clearCustomEffectiveFlag(String keysJsonPath) {

        //获取keys.json中的校验值
        String keysJsonContent = FileUtil.readFileContent(keysJsonPath);
        AILog.i("AIBootloader", "keysJsonContent : " + keysJsonContent);
        if (!TextUtils.isEmpty(keysJsonContent)) {
            try {
                JSONObject keysJsonObject = new JSONObject(keysJsonContent);
                if (keysJsonObject != null && keysJsonObject.has("custom_builtin_res_effective")) {
                    keysJsonObject.put("custom_builtin_res_effective", "false");
                    String content = keysJsonObject.toString();
                    //重置keys.json 中的校验值
                    FileWriter fileWriter = null;
                    try {
                        File file = new File(keysJsonPath);
                        fileWriter = new FileWriter(file, false);
                        fileWriter.write(content);
                        AILog.i("AIBootloader", "write new content: " + content);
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
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same dds.bin extraction and cache defaults as bootFromAssets, but resource unpacking goes
     * through extractDuicore and unpackCustom.
     */
    private int initDataHomeOnly() {
        //清空data目录
        clearDataOnUpgrade();

        String dataHome = AssetsUtil.extractResourceOnce(context, "dds.bin", 0, 0);
        if (dataHome == null) {
            AILog.e("AIBootloader", "Error! Extract dds.bin failed!");
            return DDS.ERROR_EXTRACT_DDS_BIN;
        } else {
            AILog.i("AIBootloader", "DataHome: " + dataHome);
        }

        // duicore runs before custom, so unpackCustom reads keys.json after any duicore flag
        // reset.
        extractDuicore(dataHome);

        unpackCustom(dataHome);


        config.addConfig("DATA_HOME", dataHome);
        if (TextUtils.isEmpty(config.getConfig("CACHE_PATH"))) {
            String outerCache = DeviceUtil.getExternalCacheBlocking(context, 3);
            if (TextUtils.isEmpty(outerCache)) {
                AILog.e("AIBootloader", "dds get external cache dir returns empty!");
            }
            config.addConfig("CACHE_PATH", outerCache);
            config.addConfig("CACHE_SIZE", String.valueOf(getCacheSize()));
        }

        if (TextUtils.isEmpty(config.getConfig("LOCATION_CACHE_LIMIT"))) {
            config.addConfig("LOCATION_CACHE_LIMIT", "1048576"); // 1M
        }
        return 0;
    }

    /**
     * Returns "true" only when both md5 files are readable and equal as exact strings: "ab12"
     * against "ab12" gives "true", "ab12" against "ab12\n" gives "false", and either side null
     * gives "false".
     */
    private String compareDuicoreMd5(String dataHome, String duicoreZip) {
        String data_md5 = AssetsUtil.loadExternelTextAsString(context, dataHome + "/" + duicoreZip + ".md5sum");
        String assets_md5 = AssetsUtil.loadAssetTextAsString(context, duicoreZip + ".md5sum");
        AILog.i("AIBootloader", "assets duicore md5 : " + assets_md5 + "\tdata duicore md5 : " + data_md5);
        if (data_md5 != null && assets_md5 != null) {
            return data_md5.equals(assets_md5) ? "true" : "false";
        } else {
            return "false";
        }
    }

    /**
     * Same comparison for the custom archive's md5 file in the data directory against the asset
     * copy.
     */
    private String compareCustomMd5(String dataHome, String customZip) {
        String data_md5 = AssetsUtil.loadExternelTextAsString(context, dataHome + "/" + customZip + ".md5sum");
        String assets_md5 = AssetsUtil.loadAssetTextAsString(context, customZip + ".md5sum");
        AILog.i("AIBootloader", "assets custom md5 : " + assets_md5 + "\tdata custom md5 : " + data_md5);
        if (data_md5 != null && assets_md5 != null) {
            return data_md5.equals(assets_md5) ? "true" : "false";
        } else {
            return "false";
        }
    }

    /**
     * Free internal storage in bytes as reported by AssetsUtil, used both for the minimumStorage
     * check and for cache sizing.
     */
    private long getAvailableSpace() {
        long availableInternalMemorySize = AssetsUtil.getAvailableInternalMemorySize();
        AILog.i("AIBootloader", "available space->" + String.valueOf(availableInternalMemorySize));
        return availableInternalMemorySize;
    }


    /**
     * Below the cap it takes half the free space, so 30 MB free gives 15 MB; at 200 MB free the
     * result is the 52428800-byte cap.
     */
    private long getCacheSize() {

        long availableInternalMemorySize = getAvailableSpace();
        long cacheSize;
        if (availableInternalMemorySize < cacheSizeLimit)
            cacheSize = availableInternalMemorySize / 2;
        else
            cacheSize = cacheSizeLimit;
        return cacheSize;
    }

    private int runBootScript() {
        String cpuAbi = "";
        // Process.is64Bit exists from API 23, and the first ABI matching the process bitness is
        // taken, so a 32-bit process on a 64-bit device loads 32-bit modules.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
//        判断是否是android 23以上
            if (android.os.Process.is64Bit()) {
                cpuAbi = Build.SUPPORTED_64_BIT_ABIS[0];
            } else {
                cpuAbi = Build.SUPPORTED_32_BIT_ABIS[0];
            }

            AILog.i("AIBootloader", "android version is >= 6.0");
        } else {
            cpuAbi = Build.CPU_ABI;
            AILog.i("AIBootloader", "android version is < 6.0");
        }

        AILog.i("AIBootloader", "cpuAbi:" + cpuAbi);

        // Only arm64-v8a maps to android-arm64; x86 and every other ABI map to android-armeabi.
        if (cpuAbi.equals("arm64-v8a")) {
            cpuAbi = "android-arm64";
        } else if (cpuAbi.equals("x86")) {
            cpuAbi = "android-armeabi";
        } else {
//           armeabi-v7a || armeabi
            cpuAbi = "android-armeabi";
        }

        AILog.i("AIBootloader", "final cpu:" + cpuAbi);

        // Read before checkConfigs; if DATA_HOME were unset, String.format would put "null" into
        // every path below.
        String dataHome = config.getConfig("DATA_HOME");

        config.checkConfigs();

        // The config's toString text is pasted into the script as the value of playerconf, and the
        // script reads playerconf.DATA_HOME, so it must evaluate in Lua to a table with that
        // field.
        String params = config.toString();

        AILog.d("AIBootloader", params);

        String luaScript = String.format("package.path='%s/lualib/?.lua;%s/lualib/?/init.lua;%s/lualib/external/?.lua;'\n",
                dataHome, dataHome, dataHome);
        // With dataHome "/d" and cpuAbi "android-arm64", the second and third entries become
        // "/d/luaclib/android-arm64/?.so" and "/d/duicore/luaclib/android-arm64/?.so", after the
        // app's native library directory.
        luaScript += String.format("package.cpath='%s/lib?.so;%s/luaclib/%s/?.so;%s/duicore/luaclib/%s/?.so;'\n",
                context.getApplicationInfo().nativeLibraryDir, dataHome, cpuAbi, dataHome, cpuAbi);

        luaScript += String.format("playerconf=%s;\n", params);
        // Loads luabin, points it at core.lub in DATA_HOME, then runs the daemon module.
        luaScript += "require('luabin')\n" +
                "    luabin.path = playerconf.DATA_HOME .. '/core.lub'\n" +
                "    \n" +
                "    local daemon = require 'player.node.daemon'\n" +
                "    daemon:run()";
        AILog.v("AIBootloader", "luaScript:" + luaScript);
        // A nonzero result from lasa becomes ERROR_LASA_EXECUTE_FAILED, and start() then returns
        // before any node is started.
        if (lasa.execute(luaScript, "bootloader") != 0)
            return DDS.ERROR_LASA_EXECUTE_FAILED;
        return 0;
    }

    /**
     * The player is always first; the recorder is RecorderExNode or LocalRecorderNode; a TTS node
     * is added only when TTS_MODE is "external", so both modes unset give [LocalPlayerNode,
     * LocalRecorderNode].
     */
    private void createNodes(Context context, DDSConfig config) {
        nodes.add(new LocalPlayerNode(context, config));
        if ("external".equals(config.getConfig("RECORDER_MODE"))) {
            nodes.add(new RecorderExNode(context, config));
        } else {
            nodes.add(new LocalRecorderNode(context, config));
        }

        if ("external".equals(config.getConfig("TTS_MODE"))) {
            nodes.add(new LocalTtsNode());
        }
    }

    /**
     * Starts nodes in list order; an exception from a node propagates out of start() and leaves
     * later nodes unstarted.
     */
    private int startNodes() {
        for (BaseNode node : nodes) {
            node.start();
        }
        return 0;
    }

    /**
     * Stops nodes in the same order they were started, not in reverse, and stop() ignores the
     * returned 0.
     */
    private int stopNodes() {
        for (BaseNode node : nodes) {
            node.stop();
        }
        return 0;
    }
}
