/*
 * Keeps each entry as a file in a per-category subfolder of the cache directory, named from the
 * id's hash code and its expiry time. put removes the file found for the id and writes a new one.
 * get and isExpired find the file again by the same name pattern, reading its bytes or parsing the
 * expiry back out of the name. Files that cannot be deleted are renamed to random .delay names,
 * which the lookup pattern no longer matches.
 */
package cn.zenrevik.autosdk;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

/**
 * 磁盘缓存
 * 
 */
/**
 * 将缓存文件存放指定的目录(默认是cn.kuwo.autosdk.utils.DirUtils.getDirectory(3)+"CacheMgr"),
 * 根据不同的分类(CacheCategory)存放在子目录上
 * 例:CacheMgr\CONFIG_CACHE\11111_yyyy_MM_dd_HH_mm_ss.tmp
 * 
 */
public final class DiskCache {

	/**
	 * The base directory is created once in the static block, and put creates each category
	 * subfolder as needed.
	 */
	private static String cacheDir = cn.zenrevik.autosdk.utils.DirUtils.getDirectory(3) + "CacheMgr/";
	private static String timeStampPattern = "_yyyy_MM_dd_HH_mm_ss";
	private static String tmpSuffix = ".tmp";
	private static String delaySuffix = ".delay";
	private static String[] tmpSuffixes = { tmpSuffix };

	static {
		cn.zenrevik.autosdk.utils.FileUtils.mkdirs(cacheDir);
	}

	private Random random;

	public DiskCache() {
		random = new Random(System.currentTimeMillis());
	}

	public void put(String category, int ttl, int ttlType, String id, byte[] data) {
		cn.zenrevik.autosdk.utils.FileUtils.mkdirs(cacheDir + category);
		File file = findFile(category, id);
		if (file != null && cn.zenrevik.autosdk.utils.FileUtils.isExist(file.getPath())) {
			deleteFile(file.getPath());
		}
		cn.zenrevik.autosdk.utils.KwDate date = new cn.zenrevik.autosdk.utils.KwDate();
		// Expiry is now plus ttl * ttlType seconds; ttl 24 with ttlType 3600 adds 86,400,000 ms,
		// one day.
		date.setTime(date.getTime() + ttl * ttlType * 1000L);
		// The name is the id's hash, then the expiry formatted with the 20-character underscore
		// pattern, then ".tmp"; a negative hash keeps its minus sign.
		String name = id.hashCode() + date.toFormatString(timeStampPattern) + tmpSuffix;
		String path = cacheDir + category + File.separator + name;
		File cacheFile = new File(path);
		try {
			cacheFile.createNewFile();
			FileOutputStream fos = new FileOutputStream(cacheFile);
			try {
				fos.write(data);
			} finally {
				fos.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			deleteFile(path);
		}
	}

	public static byte[] get(String category, String id) {
		File file = findFile(category, id);
		byte[] data = null;
		if (file != null && cn.zenrevik.autosdk.utils.FileUtils.isExist(file.getPath())) {
			FileInputStream is;
			try {
				is = new FileInputStream(file.getPath());
				try {
					// The buffer is sized by available(), and any Throwable while reading turns
					// the result into null.
					data = new byte[is.available()];
					is.read(data);
				} finally {
					is.close();
				}
			} catch (Throwable e) {
				e.printStackTrace();
				data = null;
			}
		}
		return data;
	}

	public static boolean isExpired(String category, String id) {
		File file = findFile(category, id);
		// A missing entry counts as expired.
		boolean expired = true;
		if (file != null && cn.zenrevik.autosdk.utils.FileUtils.isExist(file.getPath())) {
			String path = file.getPath();
			// This takes the 20 characters before ".tmp", which is exactly the formatted expiry
			// that put wrote.
			String dateString = path.substring(path.length() - timeStampPattern.length() - tmpSuffix.length(),
					path.length() - tmpSuffix.length());
			cn.zenrevik.autosdk.utils.KwDate date = new cn.zenrevik.autosdk.utils.KwDate();
			date.fromFormatString(dateString, timeStampPattern);
			if (date.before(new cn.zenrevik.autosdk.utils.KwDate())) {
				expired = true;
			} else {
				expired = false;
			}
		}
		return expired;
	}

	private static File findFile(String category, String id) {
		// The pattern is the hash, an underscore, four digits, anything, then ".tmp"; if several
		// files match, the first one listed is used.
		File[] files = cn.zenrevik.autosdk.utils.FileUtils.listFilesByRegex(cacheDir + category, id.hashCode() + "_\\d{4}.+\\.tmp");
		File file = null;
		if (files != null && files.length > 0) {
			file = files[0];
		}
		return file;
	}

	private void deleteFile(String path) {
		cn.zenrevik.autosdk.utils.FileUtils.deleteFile(path);
		File file = new File(path);
		// If the file still exists after the utility delete, a directory has its .tmp files
		// deleted one by one, and a plain file is renamed.
		if (file.exists()) {
			if (file.isDirectory()) {
				File[] files = cn.zenrevik.autosdk.utils.FileUtils.listFilesBySuffixes(path, tmpSuffixes);
				for (File f : files) {
					deleteFile(f.getPath());
				}
			} else {
				// 无法删除时改名为随机的 .delay 文件
				String delayId = path;
				String parentPath = "";
				int index = delayId.lastIndexOf(File.separator);
				if (index != -1) {
					parentPath = delayId.substring(0, index);
				}
				parentPath += File.separator;
				delayId = random.nextInt() + delaySuffix;
				while (cn.zenrevik.autosdk.utils.FileUtils.isExist(parentPath + delayId)) {
					// On a name clash another random number is prepended until the name is unused.
					delayId = random.nextInt() + delayId;
				}
				// Once renamed, the file no longer ends in ".tmp", so findFile skips it.
				file.renameTo(new File(parentPath + delayId));
			}
		}
	}

}
