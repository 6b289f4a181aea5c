/*
 * Static file helpers: deleting a folder's contents recursively, reading and writing a whole file
 * as text, copying a folder recursively, and closeQuietly, which the other helpers use to release
 * streams even when an exception is thrown.
 */
package com.quavador.dui.dds.utils;

import com.quavador.ailog.AILog;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtils {

    private static final String TAG = "FileUtils";

    /**
     * Returns true for null without doing anything. For a directory, only the contents are deleted
     * and the directory itself stays. Every child is tried, and one failure makes the result
     * false.
     */
    public static boolean deleteFile(File file) {
        boolean result = true;
        if (file == null) {

        } else if (file.isDirectory()) {
            String[] children = file.list();

            for (int i = 0; i < children.length; i++) {
                if (deleteFile(new File(file, children[i])) && result) {
                    result = true;
                } else {
                    result = false;
                }
            }

        } else {
            // 删除文件
            result = file.delete();
        }
        return result;
    }

    /**
     * 读取一个文件
     */
    public static String readFile(String fromFile) throws IOException {
        StringBuilder sb = new StringBuilder();
        InputStream is = new FileInputStream(fromFile);
        // Uses the default charset. readLine strips "\r\n" or "\n", so the result has every line
        // ending turned into "\n", including after the last line.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        try {
            String line = reader.readLine(); // 读取第一行
            while (line != null) { // 如果 line 为空说明读完了
                sb.append(line); // 将读到的内容添加到 buffer 中
                sb.append("\n"); // 添加换行符
                line = reader.readLine(); // 读取下一行
            }
            reader.close();
            is.close();
        } finally {
            // Runs on the error path too; closing streams already closed in the try block is
            // harmless here.
            closeQuietly(reader, is);
        }

        return sb.toString();
    }

    /**
     * Write failures are printed and passed on to the caller. An existing file is truncated, and
     * the content is encoded with the default charset.
     */
    public static void writeFile(String content, String toFile) throws IOException {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(toFile);
            fos.write(content.getBytes());
            // Closing inside try lets a close failure reach the caller; the finally block only
            // matters when write throws.
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            closeQuietly(fos);
        }
    }

    /**
     * 复制整个文件夹内容
     *
     * @param oldPath String 原文件路径
     * @param newPath String 复制后路径
     * @return 复制成功返回true
     */
    public static boolean copyFolder(String oldPath, String newPath) {
        // Returns false as soon as a single file or a nested folder fails to copy, or the folder
        // cannot be listed.
        FileInputStream input = null;
        FileOutputStream output = null;
        AILog.i(TAG, "oldPath:" + oldPath + ";newPath:" + newPath);
        try {
            (new File(newPath)).mkdirs(); // 如果文件夹不存在 则建立新文件夹
            File oldFolder = new File(oldPath);
            // When oldPath is not a directory, the method tries it again with a trailing "/"
            // before listing it.
            if (oldFolder.isDirectory() == true) {
                AILog.i(TAG, "oldPath is a directory");
            } else {
                oldPath = oldPath + "/";
                oldFolder = new File(oldPath);
                AILog.i(TAG, "oldPath is a directory oldPath:" + oldPath + ";a.isDirectory:" + oldFolder.isDirectory());
            }
            String[] file = oldFolder.list();
            File temp = null;
            for (int i = 0; i < file.length; i++) {
                AILog.i(TAG, "file:" + file[i]);
                // Avoids a doubled separator when building the child path from the source folder.
                if (oldPath.endsWith(File.separator)) {
                    temp = new File(oldPath + file[i]);
                    AILog.i(TAG, "temp1:" + temp);
                } else {
                    temp = new File(oldPath + File.separator + file[i]);
                    AILog.i(TAG, "temp2:" + temp);
                }

                if (temp.isFile()) {
                    String newPathStr = newPath + "/" + (temp.getName()).toString();
                    AILog.i(TAG, "new 3:" + newPathStr);
                    try {
                        input = new FileInputStream(temp);
                        output = new FileOutputStream(newPathStr);
                        // Copies in 16 KB chunks, writing only the len bytes that each read
                        // returned.
                        byte[] b = new byte[1024 * 16];
                        int len;
                        while ((len = input.read(b)) != -1) {
                            output.write(b, 0, len);
                        }
                        output.flush();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    } finally {
                        closeQuietly(output);
                        closeQuietly(input);
                    }
                } else if (temp.isDirectory()) {// 如果是子文件夹
                    if (!copyFolder(oldPath + "/" + file[i], newPath + "/" + file[i])) {
                        return false;
                    }
                } else {
                    // Entries that are neither a file nor a directory are logged and skipped, and
                    // do not make the copy fail.
                    AILog.w(TAG, "file type :" + temp.getPath());
                }
            }
            return true;
        } catch (Exception e) {
            System.out.println("copy 复制整个文件夹内容操作出错");
            e.printStackTrace();
            return false;

        } finally {
            closeQuietly(output);
            closeQuietly(input);
        }

    }

    /**
     * 关闭IO流
     *
     * @param closeables closeable struct data
     */
    public static void closeQuietly(Closeable... closeables) {
        // Null entries are skipped. An IOException from one close is printed, and the remaining
        // closeables are still closed.
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        }
    }
}
