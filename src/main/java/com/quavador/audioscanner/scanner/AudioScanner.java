/*
 * Finds supported audio files directly inside one directory, and copies a bundled database from
 * the app's assets into its databases directory. Both operations are reached through a lazily
 * created singleton from getInstance, which holds no mutable state. scanDirectory turns qualifying
 * file names into MediaFile objects, within the size and count limits in ScannerConfig.
 * copyDatabaseFromAssets returns the destination path whether or not it had to copy.
 */
package com.quavador.audioscanner.scanner;

import android.content.Context;

import com.quavador.audioscanner.ScannerConfig;
import com.quavador.audioscanner.bean.MediaFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * @description 扫描音频信息类
 */
public class AudioScanner {
    private final String tag = getClass().getSimpleName();

    /**
     * 单例
     */
    private AudioScanner() {
    }

    public static final AudioScanner getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The JVM initializes this holder class on the first getInstance call, so the instance is
     * created lazily and exactly once without explicit locking.
     */
    private static class SingletonHolder {
        private static final AudioScanner INSTANCE = new AudioScanner();
    }

    /**
     * 扫描目录中所有支持的音频文件
     */
    public List<MediaFile> scanDirectory(String path) {
        File file = new File(path);
        List<MediaFile> candidates = new ArrayList<MediaFile>();
        // Only direct children are examined, with no recursion; a missing path, a plain file, or
        // an empty or unlistable directory each yield an empty list.
        if (file.isDirectory() && file.list() != null && file.list().length > 0) {
            String[] names = file.list();
            for (String name : names) {
                File candidate = new File(path + "/" + name);
                // Skips names of three characters or fewer, subdirectories, files smaller than
                // ScannerConfig.bufferSize bytes, and names without a dot; "a.mp3" (five
                // characters) passes the name checks. Only files passing this filter are counted
                // toward the scanLimit check below.
                if (name.length() > 3 && candidate.exists() && !candidate.isDirectory() && candidate.length() >= ScannerConfig.bufferSize && name.contains(".")) {
                    // Splits at the last dot, so "song.live.mp3" gives extension "mp3" and base
                    // name "song.live".
                    String extension = name.substring(name.lastIndexOf(".") + 1);
                    String baseName = name.substring(0, name.lastIndexOf("."));
                    if (ScannerConfig.SUPPORTED_EXTENSIONS.contains(extension)) {
                        MediaFile audio = new MediaFile.Builder().withFilePath(path + "/" + name).withExtension(extension).withBaseName(baseName).withFileName(name).build();
                        candidates.add(audio);
                    }
                    //如果达到最大扫描音频数目，直接返回
                    if (candidates.size() >= ScannerConfig.scanLimit)
                        return candidates;
                }
            }
        }
        return candidates;
    }


    /**
     * 将assets中的数据库文件dstDbFileName拷贝到应用的databases目录（目标文件已存在时不拷贝），
     * 返回目标文件路径
     */
    public String copyDatabaseFromAssets(Context context, String dstDbFileName) throws IOException {
        // The parent of the path getDatabasePath gives for this name is the app's databases
        // directory, which is created if absent.
        String databasesPath = context.getDatabasePath(dstDbFileName).getParent() + "/";
        File dbdir = new File(databasesPath);
        if (!dbdir.exists()) {
            dbdir.mkdirs();
        }
        String dstDbFilePath = databasesPath + "/" + dstDbFileName;
        File dstDbFile = new File(dstDbFilePath);
        // An existing file is returned untouched, even if its content differs from the asset.
        if (!dstDbFile.exists()) {
            dstDbFile.setReadable(true);
            dstDbFile.setWritable(true);
            // Opened before the try, so a missing asset throws IOException here and no destination
            // file is created.
            InputStream dbInputStream = context.getAssets().open(dstDbFileName);
            OutputStream dstDbStream = null;
            // Set only after a full copy and close; on any failure the finally block closes the
            // half-written output and deletes it, so a later call copies again instead of
            // returning a truncated database.
            boolean copied = false;
            try {
                dstDbStream = new FileOutputStream(dstDbFilePath);
                byte[] buffer = new byte[1024];
                int length;
                // read returns -1 at end of stream, ending the loop; data moves 1024 bytes at a
                // time.
                while ((length = dbInputStream.read(buffer)) > 0) {
                    dstDbStream.write(buffer, 0, length);
                }
                dstDbStream.flush();
                dstDbStream.close();
                copied = true;
            } finally {
                if (!copied) {
                    if (dstDbStream != null) {
                        try {
                            dstDbStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    dstDbFile.delete();
                }
                // The asset stream is closed on both the success and the failure path.
                dbInputStream.close();
            }
        }
        return dstDbFilePath;
    }
}
