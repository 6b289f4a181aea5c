package com.quavador.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * File helpers of the statistics cache.
 */
public class FileUtil {

    private FileUtil() {
    }

    /**
     * Deletes everything under path; the folder itself too when deleteThisPath is set.
     */
    public static void deleteFolderFile(String path, boolean deleteThisPath) {
        File file = new File(path);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFolderFile(child.getAbsolutePath(), true);
            }
        }
        if (deleteThisPath || !file.isDirectory()) {
            file.delete();
        }
    }

    /**
     * @return the file's length in bytes, 0 when it does not exist
     */
    public static long getFileSize(File file) {
        return file != null && file.isFile() ? file.length() : 0;
    }

    public static long getFileSize(String path) {
        return getFileSize(new File(path));
    }

    /**
     * @return the bytes of all files under folder, 0 when it does not exist
     */
    public static long getFolderSize(File folder) {
        long size = 0;
        File[] children = folder.listFiles();
        if (children == null) {
            return getFileSize(folder);
        }
        for (File child : children) {
            size += child.isDirectory() ? getFolderSize(child) : child.length();
        }
        return size;
    }

    /**
     * Writes text (UTF-8) to path, creating its folder; appends when append is set.
     *
     * @return whether the text was written
     */
    public static boolean saveStringToFile(String path, String text, boolean append) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(file, append), "UTF-8");
            writer.write(text);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
