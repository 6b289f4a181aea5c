// Stand-in for the Kuwo car-music client SDK (cn.zenrevik, not served): file helpers.
package cn.zenrevik.autosdk.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class FileUtils {

    /** File name without directory and extension. */
    public static String fileTitle(String path) {
        if (path == null) {
            return null;
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static byte[] readBytes(String path) {
        if (path == null) {
            return null;
        }
        try {
            return Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean mkdirs(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean isExist(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    public static File[] listFilesByRegex(String dir, String regex) {
        Pattern pattern = Pattern.compile(regex);
        List<File> result = new ArrayList<>();
        File[] files = new File(dir).listFiles();
        if (files != null) {
            for (File f : files) {
                if (pattern.matcher(f.getName()).matches()) {
                    result.add(f);
                }
            }
        }
        return result.toArray(new File[0]);
    }

    public static File[] listFilesBySuffixes(String dir, String[] suffixes) {
        List<File> result = new ArrayList<>();
        File[] files = new File(dir).listFiles();
        if (files != null) {
            for (File f : files) {
                for (String suffix : suffixes) {
                    if (f.getName().endsWith(suffix)) {
                        result.add(f);
                        break;
                    }
                }
            }
        }
        return result.toArray(new File[0]);
    }
}
