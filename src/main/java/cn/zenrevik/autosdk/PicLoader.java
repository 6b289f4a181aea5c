/*
 * Finds the picture for a song from three sources: the ARTISTPIC_CACHE store in CacheFacade, a
 * two-step HTTP lookup, and .kpg files under a PathUtils directory. setPicType must be called
 * first, because it selects the cache key suffix, the URL builder, the file name pattern and the
 * decoder. The network step asks a first URL for a CRLF-separated list of picture URLs, or the
 * text NO_PIC, then downloads the first entry and stores its raw bytes in CacheFacade. saveToCache
 * separately writes a decoded bitmap as a JPEG file, which loadFromLocal reads later.
 */
package cn.zenrevik.autosdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.zenrevik.autosdk.PicLoadTypes.Kind;
import cn.zenrevik.autosdk.PicLoadTypes.Result;
import cn.zenrevik.autosdk.utils.CommonUtils;
import cn.zenrevik.autosdk.utils.FileUtils;
import cn.zenrevik.autosdk.utils.PathUtils;
import cn.zenrevik.autosdk.utils.PicUrls;
import cn.zenrevik.base.bean.Music;

import java.io.File;

public final class PicLoader {
	/**
	 * Set to true when the server answers NO_PIC and never reset here, so it stays true for later
	 * calls on the same loader.
	 */
	public boolean noPic = false;
	public void setPicType(Kind picType) {
		this.picType = picType;
	}

	private static String CACHE_NAME = "ARTISTPIC_CACHE";
	private Kind picType;

	/**
	 * Returns null for a null song, an empty key or no stored data. cached is set to true when
	 * CacheFacade reports the entry expired, so data with cached false is still fresh.
	 */
	public final Result loadFromCache(Music music) {

		if (null != music) {

			String key = buildCacheKey(music, picType);
			if (!TextUtils.isEmpty(key)) {
				Result result = new Result();
				result.cached = false;
				result.data = CacheFacade.getInstance().load(CACHE_NAME, key);
				if (CacheFacade.getInstance().isExpired(CACHE_NAME, key)) {
					result.cached = true;
				}
				if (null != result.data) {
					return result;
				}
			}
		}
		return null;
	}

	/**
	 * Writes to the size-0 file path through BitmapSaver; when that path is null, nothing is saved
	 * and no error is raised.
	 */
	public final void saveToCache(Music music, Bitmap bmp) {
		if (null != music && null != bmp) {
			BitmapSaver.saveBitmap(buildFilePath(music, 0), bmp);
		}
	}

	private static String buildCacheKey(Music music, Kind picType) {
		String result = null;
		if (null != music) {
			StringBuilder builder = new StringBuilder();
			// Taken together, the four tests mean the artist is empty or the unknown-singer
			// placeholder and the album is empty or the unknown-album placeholder; only then are
			// the file title or rid used instead of artist_album.
			if ((TextUtils.isEmpty(music.artist) && TextUtils
					.isEmpty(music.album))
					|| ("未知歌手".equals(music.artist) && "未知专辑"
							.equals(music.album))
					|| ("未知歌手".equals(music.artist) && TextUtils
							.isEmpty(music.album))
					|| (TextUtils.isEmpty(music.artist) && "未知专辑"
							.equals(music.album))) {
				if (music.isLocalFile()) {
					builder.append(FileUtils.fileTitle(music.filePath));
				} else {
					builder.append(music.rid);
				}
			} else {
				builder.append(music.artist).append("_").append(music.album);
			}
			// Example: artist B, album C and HEADPIC give B_C_HeadPic; a kind other than the two
			// named ones adds a bare underscore.
			if (picType != null) {
				builder.append("_")
						.append(picType.equals(Kind.HEADPIC) ? "HeadPic"
								: (picType.equals(Kind.BACKGROUNDPIC) ? "BackgroundPic"
										: ""));
			}

			result = builder.toString();
		}
		return result;
	}

	/**
	 * Size codes for buildFilePath; callers here pass 0, which matches none of them and so picks
	 * the default file name.
	 */
	public static final class PicSize {

		public static final int SMALL_ARTIST = 1;

		public static final int SMALL_ALBUM = 2;

		public static final int BIG_PORTARIT = 3;

		public static final int BIG_LANDSCAPE = 4;

		public static final int BIG_ARTIST = 5;

		private static final int[] sizes = new int[] { SMALL_ARTIST,
				SMALL_ALBUM, BIG_PORTARIT, BIG_LANDSCAPE, BIG_ARTIST };

		protected PicSize() {
		}
	}

	/**
	 * The file name is appended straight to the directory string, with no separator added here.
	 * Returns null when the directory is empty or a needed part of the name is empty.
	 */
	private String buildFilePath(Music music, int picSize) {
		String result = null;
		StringBuffer buff = new StringBuffer();
		if (null != music) {
			String path = PathUtils.getDirPath(17);
			if (!TextUtils.isEmpty(path)) {
				buff.append(path);
				if (picType == PicLoadTypes.Kind.HEADPIC) {
					// Small album form: the sanitized artist and an underscore if the artist is
					// present, then the sanitized album, then _ab.kpg; an empty album gives null.
					if (PicSize.SMALL_ALBUM == picSize) {
						if (!TextUtils.isEmpty(music.artist)) {
							buff.append(
									CommonUtils.sanitize(music.artist)).append("_");
						}
						if (!TextUtils.isEmpty(music.album)) {
							buff.append(
									CommonUtils.sanitize(music.album));
							buff.append("_ab")
									.append(".kpg");
						}else{
							return null;
						}
						
					} else {
						// When both fields are placeholders, the file title names the picture;
						// otherwise the artist must be non-empty. Example: artist B with size 0
						// gives the sanitized B followed by .kpg.
						if ("未知歌手".equals(music.artist)
								&& "未知专辑".equals(music.album)) {
							String fileName = FileUtils.fileTitle(music.filePath);
							if (!TextUtils.isEmpty(fileName)) {
								buff.append(CommonUtils.sanitize(fileName));
							}else{
								return null;
							}
							
						} else {
							if (!TextUtils.isEmpty(music.artist)) {
								buff.append(
										CommonUtils.sanitize(music.artist));
							}else{
								return null;
							}
							
						}
						buff.append(".kpg");
					}
				} else {
					if ("未知歌手".equals(music.artist)
							&& "未知专辑".equals(music.album)) {
						String fileName = FileUtils.fileTitle(music.filePath);
						if (!TextUtils.isEmpty(fileName)) {
							buff.append(CommonUtils.sanitize(fileName));
						}else{
							return null;
						}
					} else {
						if (!TextUtils.isEmpty(music.artist)) {
							buff.append(
									CommonUtils.sanitize(music.artist));
						}else{
							return null;
						}
					}

					// Other kinds add a suffix by size: _big, _big_land, or _big_pic for any other
					// code, including 0.
					if (PicSize.BIG_PORTARIT == picSize) {
						buff.append("_big").append(
								".kpg");
					} else if (PicSize.BIG_LANDSCAPE == picSize) {
						buff.append("_big_land").append(
								".kpg");
					} else {
						buff.append("_big_pic").append(
								".kpg");
					}
				}
				result = buff.toString();
			}
		}
		return result;
	}

	public final Result loadFromLocal(Music music) {
		if (null == music) {
			return null;
		}
		// Tries the size-0 file first and, for head pictures only, the small album _ab file next;
		// the returned result always has cached set to false.
		final String localPath = buildFilePath(music, 0);

		byte[] data = FileUtils.readBytes(localPath);
		if (null == data) {
			if (picType == PicLoadTypes.Kind.HEADPIC) {
				String smallPicPath = buildFilePath(music, PicSize.SMALL_ALBUM);
				data = FileUtils.readBytes(smallPicPath);
			}
			if (null == data) {
				return null;
			}
		}

		Result result = new Result();
		result.cached = false;
		result.data = data;

		return result;
	}

	public final Result loadFromNetwork(Music music) {
		Result result = null;
		String picUrl = null;
		if (null != music) {
			// A null picType throws here, which is why setPicType must come before any network
			// load.
			if (picType.equals(PicLoadTypes.Kind.HEADPIC)) {
				picUrl = PicUrls.headPicUrl(music.rid, music.name, music.artist,
						music.album);
			} else if (picType.equals(PicLoadTypes.Kind.BACKGROUNDPIC)) {
				String path = music.filePath;
				if (TextUtils.isEmpty(path)) {
					path = "";
				} else {
					// Keeps only the last path segment when the separator is neither the first nor
					// the last character: /sdcard/a.mp3 gives a.mp3, while /a.mp3 and dir/ stay as
					// they are.
					int indx = path.lastIndexOf(File.separator);
					if (indx > 0 && indx != path.length() - 1) {
						path = path.substring(indx + 1, path.length());
					}
				}
				picUrl = PicUrls.backgroundPicUrl(music.artistId,
						music.artist, path);
			}
		}

		if (TextUtils.isEmpty(picUrl)) {
			return result;
		}
		if (null != music) {
			// The lookup URL is stored on the song itself, so callers see it even when the
			// download later fails.
			music.imageURL = picUrl;
		}
		HttpClient req = new HttpClient();
		req.setTimeout(15 * 1000);
		HttpResponse httpResponse = req.get(picUrl);

		if (null != httpResponse && httpResponse.success) {
			// The body is decoded with the platform default charset and compared with NO_PIC as a
			// whole.
			String picListUrl = new String(httpResponse.body);
			byte[] rawData = null;
			if (!TextUtils.isEmpty(picListUrl)) {
				if (picListUrl.equals("NO_PIC")) {
					this.noPic = true;
				} else {

					// The regex matches CR LF pairs. Only the first listed URL is fetched, and an
					// empty first entry means no download.
					String[] picList = picListUrl.split("\\r\\n");
					HttpClient reqPic = new HttpClient();
					reqPic.setTimeout(15 * 1000);
					HttpResponse hr = null;
					if (null != picList && picList.length != 0
							&& !TextUtils.isEmpty(picList[0])) {
						hr = reqPic.get(picList[0]);
					}
					if (null != hr && hr.success) {
						rawData = hr.body;
						String cacheKey = buildCacheKey(music, picType);
						if (!TextUtils.isEmpty(cacheKey)) {
							// Raw bytes are saved under the same key that loadFromCache reads,
							// with the lifetime and count of the artist picture category.
							CacheFacade.getInstance().save(
									CACHE_NAME,
									CacheCategory.CATEGORY_ARTISTPIC_TYPE
											.getLifeSeconds(),
									CacheCategory.CATEGORY_ARTISTPIC_TYPE
											.getLifeCount(), cacheKey, rawData);
						}
						result = new Result();
						result.data = hr.body;
						result.cached = false;
					}
				}
			}
		}

		return result;
	}

	public final Bitmap decodeBitmap(byte[] rawData) {

		Bitmap bmp = null;
		// Null or empty data gives null, and any error thrown while decoding, including running
		// out of memory, is caught and printed.
		if (!CommonUtils.isEmptyBytes(rawData)) {
			try {
				if (Kind.BACKGROUNDPIC == picType) {
					bmp = decodeBackground(rawData);
				} else {
					bmp = decodeByte(rawData);
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

		return bmp;

	}

	private static Bitmap decodeByte(byte[] rawData) {
		if (null == rawData || rawData.length == 0) {
			return null;
		}
		Bitmap result = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// inSampleSize 2 halves the width and height, so an 800x600 image decodes to 400x300
			// and uses about a quarter of the memory.
			options.inSampleSize = 2;
			options.inPurgeable = true;
			options.inInputShareable = true;
			result = BitmapFactory.decodeByteArray(rawData, 0, rawData.length,
					options);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return result;
	}

	private static Bitmap decodeBackground(byte[] rawData) {

		if (null == rawData || rawData.length == 0) {
			return null;
		}

		Bitmap result = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 2;
			options.inPurgeable = true;
			options.inInputShareable = true;
			Bitmap bmp = BitmapFactory.decodeByteArray(rawData, 0,
					rawData.length, options);
			if (null == bmp) {
				return null;
			}
			int height = bmp.getHeight();
			int width = bmp.getWidth();
			// Crops from the top-left corner to a 3:4 (768:1024) portrait shape. A taller image
			// such as 300x600 has offset -0.25, so its height becomes 300*1024/768 = 400, giving
			// 300x400. A wider image such as 400x300 gets width 300*768/1024 = 225, giving
			// 225x300. Within 1e-6 of 3:4, the bitmap is returned unchanged.
			float offset = ((float) width / height) - 0.75f;
			if (offset < 0) {
				int bgHeight = width * 1024 / 768;
				result = Bitmap.createBitmap(bmp, 0, 0, width, bgHeight);
				bmp.recycle();
			} else if (offset > Math.pow(10, -6)) {

				int cropWidth = height * 768 / 1024;
				result = Bitmap.createBitmap(bmp, 0, 0, cropWidth, height);
				bmp.recycle();
			} else {
				result = bmp;
			}
		} catch (OutOfMemoryError err) {
			result = null;
		}
		return result;
	}
}
