/*
 * Keeps an offline plugin unpacked in the app's private plugin directory, using a zip and its MD5
 * file from a fixed system directory as the source. unzipOfflinePlugin is the entry point: it
 * checks that the source zip exists and asks isNeedUpdate whether the zip matches its shipped MD5
 * and differs from the last installed one. It then rebuilds the extracted tree and copies the MD5
 * file beside it, so the next run has something to compare against. getOfflinePluginDir and
 * isOfflinePluginExists expose the result. Paths are built from DaemonLibrary.getContext() when
 * the single instance is created, so that context must be ready before the first getInstance call.
 */
package com.quavador.lyra.daemon.service;

import android.text.TextUtils;

import com.quavador.library.daemon.DaemonLibrary;
import com.quavador.lyra.ailog.AILog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DDSOfflinePluginManager {

    private String TAG = DDSOfflinePluginManager.class.getSimpleName();

    /**
     * The source location is only read here, never written.
     */
    private String mConfigPluginDir = "system/etc/lyra";//配置文件的文件路径
    private String mConfigPluginZipDir = mConfigPluginDir + "/offlinePlugin.zip";//配置文件名为offlinePlugin.zip
    private String mConfigPluginZipMd5Dir = mConfigPluginDir + "/offlinePlugin.zip.md5sum";//配置文件md5校验文件

    /**
     * getParent of the files directory is the app's data directory, so the tree lands beside
     * files/, as in <data dir>/plugin/offlinePlugin.
     */
    private String mPluginDir = DaemonLibrary.getContext().getFilesDir().getParent() + "/plugin";//存放offlinePlugin.zip.md5sum和offlinePlugin的文件目录
    private String mOfflinePluginDir = mPluginDir + "/offlinePlugin";//用于存放稍后解压出来的offlinePlugin
    /**
     * Holds a copy of the last installed MD5 file, and its first line is the reference for the
     * next update check.
     */
    private String mOfflinePluginZipMd5Dir = mPluginDir + "/offlinePlugin.zip.md5sum";//存放md5校验文件（已存在的offlinePlugin.zip的md5校验文件）

    /**
     * 获取offlinePlugin所在路径
     */
    public String getOfflinePluginDir() {
        // Returns an empty string, not null, when nothing has been extracted, so callers should
        // test for emptiness.
        String dir = "";
        File pluginFile = new File(mOfflinePluginDir);
        if (pluginFile.exists()) {
            dir = mOfflinePluginDir;
        }
        return dir;
    }

    /**
     * offlinePlugin文件是否存在
     */
    public boolean isOfflinePluginExists() {
        boolean isExists = false;
        File pluginFile = new File(mOfflinePluginDir);
        if (pluginFile.exists()) {
            isExists = true;
        }
        return isExists;
    }

    /**
     * offlinePlugin.zip文件是否已存在
     */
    private boolean isOfflinePluginZipExists() {
        boolean isExists = false;
        File pluginZipFile = new File(mConfigPluginZipDir);
        if (pluginZipFile.exists()) {
            isExists = true;
        }
        return isExists;
    }

    /**
     * 判断是否需要更新offlinePlugin
     */
    private boolean isNeedUpdate() {
        // Checks in order: both shipped files must exist, and the shipped zip must hash to the
        // shipped MD5. An update is then needed if the installed MD5 or the extracted directory is
        // missing, or if the installed MD5 differs. Any IO error falls through to false.
        FileInputStream fis = null;
        InputStreamReader isr = null;
        try {
            File newPluginMd5File = new File(mConfigPluginZipMd5Dir);
            if (!newPluginMd5File.exists()) {
                AILog.d(TAG, "isNeedUpdate no config plugin md5");
                return false;
            }

            File newPlugin = new File(mConfigPluginZipDir);
            if (!newPlugin.exists()) {
                AILog.d(TAG, "isNeedUpdate no config plugin zip");
                return false;
            }

            fis = new FileInputStream(newPluginMd5File);//获取md5文件
            isr = new InputStreamReader(fis);
            BufferedReader br = new BufferedReader(isr);
            // Only the first line is read, and it must equal md5()'s output exactly, which is 32
            // lowercase hex digits, so any extra text on that line fails the check.
            String newMd5 = br.readLine();//md5值
            String md5 = md5(newPlugin);

            // A shipped zip that does not match its MD5 blocks the update entirely, leaving any
            // existing install untouched.
            if (!TextUtils.equals(newMd5,md5)){
                AILog.d(TAG,"isNeedUpdate config plugin err!newMd5="+newMd5+",md5="+md5);
                return false;
            }

            // Missing local state is checked before reading the installed MD5, so a fresh device
            // installs right away.
            File curPluginMd5File = new File(mOfflinePluginZipMd5Dir);
            if (!curPluginMd5File.exists()) {
                AILog.d(TAG, "isNeedUpdate local no plugin md5");
                return true;
            }

            File file = new File(mOfflinePluginDir);
            if (!file.exists()) {
                AILog.d(TAG, "isNeedUpdate local no plugin dir");
                return true;
            }

            // The first reader is closed here before the streams are reassigned, because the
            // finally block only sees the second pair.
            br.close();
            fis = new FileInputStream(curPluginMd5File);
            isr = new InputStreamReader(fis);
            br = new BufferedReader(isr);
            String curMd5 = br.readLine();
            // An empty shipped MD5 never counts as new, and equal hashes mean the install is
            // current, so both cases fall through to false.
            if (!TextUtils.isEmpty(newMd5) && !TextUtils.equals(newMd5, curMd5)) {
                AILog.d(TAG, "isNeedUpdate new Plugin!");
                return true;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }

                if (isr != null) {
                    isr.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        AILog.d(TAG, "isNeedUpdate no need update!");
        return false;
    }

    /**
     * 解压offlinePlugin
     */
    public boolean unzipOfflinePlugin() {
        //不存在直接退出
        if (!isOfflinePluginZipExists()) {
            AILog.d(TAG, "unzipOfflinePlugin isOfflinePluginZipExists false");
            return false;
        }

        if (!isNeedUpdate()){
            AILog.d(TAG, "unzipOfflinePlugin isNeedUpdate false");
            return false;
        }

        long utc;
        InputStream fis = null;
        ZipInputStream zis = null;
        FileOutputStream fos = null;
        try {
            utc = System.currentTimeMillis();
            AILog.d(TAG, "unzipOfflinePlugin start unzip offline plugin " + utc);
            // The old tree is removed as a whole and recreated empty, so files dropped from the
            // new zip do not linger.
            File file = new File(mOfflinePluginDir);//解压目录（offlinePlugin），已存在则先删除旧版本
            if (file.exists()) {
                AILog.d(TAG, "unzipOfflinePlugin update delete old ver!");
                deleteDir(file);
                file.mkdirs();
            } else {
                file.mkdirs();//不存在先建一个目录
            }

            File pluginFile = new File(mConfigPluginZipDir);//需要解压的压缩包
            fis = new FileInputStream(pluginFile);
            zis = new ZipInputStream(fis);
            ZipEntry ze = zis.getNextEntry();//获取zipEntry
            // One 1 MiB buffer is reused for every entry.
            byte[] buffer = new byte[1024 * 1024];
            int count;
            while (ze != null) {
                // mkdir creates only the last path level, so nested directory entries must come
                // after their parents in the zip.
                if (ze.isDirectory()) {//目录项则创建对应的文件夹
                    file = new File(mOfflinePluginDir + File.separator + ze.getName());
                    if (!file.exists()) {//判断这个文件夹是否已经存在
                        file.mkdir();//不存在就创建一个
                    }
                    ze = zis.getNextEntry();
                    continue;
                }
                file = new File(mOfflinePluginDir + File.separator + ze.getName());
                // The target was just emptied, so an existing file here means the zip holds the
                // same name twice, and only the first copy is kept.
                if (file.exists()) {//该文件已存在则跳过
                    ze = zis.getNextEntry();
                    continue;
                }
                // createNewFile needs the parent directory to exist already, which depends on the
                // directory entries handled above.
                file.createNewFile();//创建该文件

                fos = new FileOutputStream(file);
                // ZipInputStream.read stops at the end of the current entry, so this loop copies
                // exactly one file.
                while ((count = zis.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                // Each output is closed before the next entry; the finally block covers a stream
                // left open by a failure mid-write.
                fos.close();
                ze = zis.getNextEntry();
            }

            AILog.d(TAG, "unzipOfflinePlugin end unzip offline plugin " + System.currentTimeMillis() + ",cost " + (System.currentTimeMillis() - utc) + "ms");
            // The MD5 is copied only after every entry is written. An interrupted extraction
            // therefore keeps the previous (or absent) installed MD5, so the next call sees a
            // difference and extracts again.
            copyMd5Sum();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }

                if (zis != null) {
                    zis.close();
                }

                if (fos != null) {
                    fos.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return true;
    }

    /**
     * copy md5校验文件
     */
    private void copyMd5Sum() {
        // Makes the shipped MD5 file the new local reference by copying it byte for byte.
        File configPluginZipM5d = new File(mConfigPluginZipMd5Dir);
        File offLinePluginZipMd5 = new File(mOfflinePluginZipMd5Dir);

        FileChannel inputChannel = null;
        FileChannel outputChannel = null;

        if (!configPluginZipM5d.exists()) {
            AILog.d(TAG, "copyMd5Sum config md5 no exist!");
            return;
        }

        if (!offLinePluginZipMd5.exists()) {
            try {
                offLinePluginZipMd5.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            AILog.d(TAG, "copyMd5Sum cur md5 no exist!");
        }

        try {
            inputChannel = new FileInputStream(configPluginZipM5d).getChannel();//读到nio
            outputChannel = new FileOutputStream(offLinePluginZipMd5).getChannel();
            // FileOutputStream truncates the target on opening, so no bytes of the older, possibly
            // longer MD5 file remain after the transfer.
            outputChannel.transferFrom(inputChannel, 0, inputChannel.size());//把配置的md5文件内容整体拷贝到本地
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputChannel != null) {
                    inputChannel.close();
                }
                if (outputChannel != null) {
                    outputChannel.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void deleteDir(File dir) {
        // Deletes depth first, because File.delete fails on a non-empty directory. listFiles
        // returns null for a plain file, which ends the recursion.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        dir.delete();
    }

    /**
     * 校验文件md5
     */
    public String md5(File file) {
        // Returns null if the file cannot be read or hashed.
        String result = null;
        try {
            long utc = System.currentTimeMillis();
            FileInputStream fileStream = new FileInputStream(file);
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[1024];
            int length = -1;
            while ((length = fileStream.read(buffer)) != -1) {
                md5.update(buffer, 0, length);
            }
            fileStream.close();

            byte[] md5Bytes = md5.digest();
            StringBuffer hexValue = new StringBuffer();
            for (int i = 0; i < md5Bytes.length; i++) {
                // Each byte is masked to 0..255 and written as two hex digits. For example, 0x0a
                // gives val 10, which is below 16, so "0" then "a" make "0a".
                int val = md5Bytes[i] & 0xff;
                if (val < 16) {
                    hexValue.append("0");
                }
                hexValue.append(Integer.toHexString(val));
            }
            AILog.d(TAG, "md5 cost " + (System.currentTimeMillis() - utc) + "ms");
            result = hexValue.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    public static DDSOfflinePluginManager getInstance() {
        // The holder class is loaded on the first call, and the JVM runs its static initializer
        // once, so only one instance is ever created, even under concurrent calls.
        return DDSOfflinePluginManagerHolder.instance;
    }

    private DDSOfflinePluginManager() {
    }

    private static final class DDSOfflinePluginManagerHolder {
        public static DDSOfflinePluginManager instance = new DDSOfflinePluginManager();
    }
}
