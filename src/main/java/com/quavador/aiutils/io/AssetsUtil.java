package com.quavador.aiutils.io;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.quavador.ainetwork.tools.IOUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks the engine's resource archives from the app's assets into its data folder.
 * A zip asset "x.zip" may come with "x.zip.md5sum"; once unpacked, that digest is kept as
 * "&lt;dataHome&gt;/x.zip.md5sum", and the archive is unpacked again only when the copy is gone.
 */
public final class AssetsUtil {

    private static final String MARK_SUFFIX = ".md5";

    private AssetsUtil() {
    }

    /**
     * Unpacks the zip asset into files/&lt;name without extension&gt; unless the same asset was
     * unpacked there before (a hidden mark holds its digest).
     *
     * @param force non-zero unpacks even when the mark matches
     * @param clean non-zero empties the folder before unpacking
     * @return the folder path, or null when the asset is missing or cannot be unpacked
     */
    public static String extractResourceOnce(Context context, String name, int force, int clean) {
        String base = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
        File home = new File(context.getFilesDir(), base);
        try {
            String digest = md5Hex(readAsset(context, name));
            File mark = new File(home, "." + name + MARK_SUFFIX);
            if (force == 0 && digest.equals(readText(mark))) {
                return home.getAbsolutePath();
            }
            if (clean != 0) {
                FileUtil.deletefile(home.getAbsolutePath());
            }
            unzip(context, name, home, Long.MAX_VALUE);
            writeText(mark, digest);
            return home.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * True when the zip asset exists and is not (completely) unpacked in dir: its md5sum copy in
     * dataHome or the folder itself is missing.
     */
    public static boolean needUnzip(Context context, String zipName, String dir, String dataHome) throws IOException {
        if (!assetExists(context, zipName)) {
            return false;
        }
        File md5 = new File(dataHome, zipName + ".md5sum");
        String[] content = new File(dir).list();
        return !md5.isFile() || content == null || content.length == 0;
    }

    /**
     * Unpacks the zip asset into dir (emptied first), then keeps the asset's md5sum (or the
     * digest of the zip when the asset has none) as &lt;dataHome&gt;/&lt;zip&gt;.md5sum.
     *
     * @param maxSize the most bytes the unpacked files may take
     * @return dir
     */
    public static String extractZipWithMd5File(Context context, String zipName, String dir, long maxSize,
                                               String dataHome) throws IOException {
        File md5 = new File(dataHome, zipName + ".md5sum");
        md5.delete();
        FileUtil.deletefile(dir);
        unzip(context, zipName, new File(dir), maxSize);
        String digest = loadAssetTextAsString(context, zipName + ".md5sum");
        if (digest == null) {
            digest = md5Hex(readAsset(context, zipName));
        }
        writeText(md5, digest);
        return dir;
    }

    /** The asset's text (UTF-8), or null when there is no such asset. */
    public static String loadAssetTextAsString(Context context, String name) {
        try {
            return new String(readAsset(context, name), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** The text (UTF-8) of the file at path, or null when it cannot be read. */
    public static String loadExternelTextAsString(Context context, String path) {
        return FileUtil.readFileContent(path);
    }

    /** Free bytes on the data partition. */
    public static long getAvailableInternalMemorySize() {
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    }

    private static boolean assetExists(Context context, String name) throws IOException {
        try {
            IOUtils.closeQuietly(context.getAssets().open(name));
            return true;
        } catch (FileNotFoundException e) {
            return false;
        }
    }

    private static byte[] readAsset(Context context, String name) throws IOException {
        InputStream in = context.getAssets().open(name);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out, Long.MAX_VALUE);
            return out.toByteArray();
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    private static void unzip(Context context, String name, File dir, long maxSize) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        String root = dir.getCanonicalPath() + File.separator;
        ZipInputStream zip = new ZipInputStream(context.getAssets().open(name));
        try {
            long left = maxSize;
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File target = new File(dir, entry.getName());
                if (!target.getCanonicalPath().startsWith(root)) {
                    throw new IOException("entry outside the target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(target);
                try {
                    left -= copy(zip, out, left);
                } finally {
                    IOUtils.closeQuietly(out);
                }
            }
        } finally {
            IOUtils.closeQuietly(zip);
        }
    }

    private static long copy(InputStream in, OutputStream out, long limit) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        int n;
        while ((n = in.read(buffer)) != -1) {
            total += n;
            if (total > limit) {
                throw new IOException("unpacked size over the limit");
            }
            out.write(buffer, 0, n);
        }
        return total;
    }

    private static String readText(File file) {
        return FileUtil.readFileContent(file.getAbsolutePath());
    }

    private static void writeText(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } finally {
            IOUtils.closeQuietly(out);
        }
    }

    private static String md5Hex(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
