/*
 * Background task that fetches a song's head picture through PicLoader and posts its progress to a
 * Handler: BEGIN first, then, unless the inherited stopped flag ends the work early, a final
 * SUCCESS, NONE or FAILED. run tries the CacheFacade entry first. Fresh data is decoded and shown
 * as it is; stale data is shown and then refreshed from the network; a miss goes to the network
 * and then to the local file. With the ImageManager constructor a success is also cached and
 * delivered through loaderConfig, and with the listener constructor the listener callbacks are
 * called.
 */
package cn.zenrevik.autosdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import cn.zenrevik.autosdk.PicLoadTypes.Result;
import cn.zenrevik.autosdk.PicLoadTypes.Status;
import cn.zenrevik.autosdk.api.OnGetSongImgListener;
import cn.zenrevik.base.bean.Music;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ImageLoadTask extends AutoSdkTask {
	private LoaderConfig loaderConfig;
	private CacheOptions cacheOptions;
	private ImageManager.CacheCallback cacheCallback;
	/**
	 * Set only by cancel(); in the code shown it ends the pause wait in run, while the loading
	 * steps stop on the inherited stopped flag instead.
	 */
	private final AtomicBoolean cancelled;
	protected OnGetSongImgListener listener = null;

	private Resources resources;

	/**
	 * ImageManager form: a non-null loaderConfig turns on the pause wait in run and, together with
	 * cacheOptions and cacheCallback, the caching and delivery of a SUCCESS drawable.
	 */
	@SuppressWarnings("unused")
	public ImageLoadTask(Context context, Handler handler, Music music,
			LoaderConfig loaderConfig, CacheOptions cacheOptions,
			ImageManager.CacheCallback cacheCallback) {
		this.music = music;
		this.cacheOptions = cacheOptions;
		this.handler = handler;
		this.loaderConfig = loaderConfig;
		this.cacheCallback = cacheCallback;
		this.cancelled = new AtomicBoolean();

		this.resources = context.getResources();
	}

	/**
	 * Listener form: loaderConfig and the cache fields stay null, so run skips the pause wait and
	 * results reach only the listener.
	 */
	public ImageLoadTask(Music music, Handler handler,
			OnGetSongImgListener listener) {
		this.music = music;
		this.handler = handler;
		this.listener = listener;
		this.cancelled = new AtomicBoolean();
		
		
	}

	@SuppressLint("NewApi")
	@Override
	public final void run() {
		if (!stopped) {
			notifyResult(Status.BEGIN, null);
		}
		if (!stopped && music == null) {
			notifyResult(Status.FAILED, null);
			return;
		}
		if (stopped) {
			return;
		}
		// 暂停时等待，直到恢复或任务被取消
		if (loaderConfig != null) {
			synchronized (cacheCallback.getLock()) {
				// The loop wakes only when the callback's lock is notified; an interrupt is
				// swallowed and the condition is checked again.
				while (cacheCallback.isPaused() == true && !cancelled.get()) {
					try {
						cacheCallback.getLock().wait();
					} catch (InterruptedException er) {
					}
				}
			}
		}
		PicLoader loader = new PicLoader();
		loader.setPicType(PicLoadTypes.Kind.HEADPIC);
		// 再次判断和检查一个是否停止
		Result result = loader.loadFromCache(music);
		if (stopped) {
			return;
		}
		boolean isCache = false;
		// PicLoader sets cached when the stored entry has expired, so isCache means stale data
		// exists; fresh data and a miss both go to loadFromSources, which skips the network when
		// result already holds data.
		if (null != result && null != result.data && result.cached) {
			isCache = true;
		}
		if (!isCache) {
			loadFromSources(result, loader);
			return;
		}

		if (null != result) {
			Bitmap bmp = loader.decodeBitmap(result.data);
			if (null != bmp) {
				// The stale picture is shown at once; the loop below only refreshes the stored
				// copy and sends no further notice.
				notifyResult(Status.SUCCESS, bmp);
			} else {
				loadFromSources(null, loader);
				return;
			}
		}
		// 重新从网络获取并更新本地图片
		result = null;
		long startTime = System.currentTimeMillis();
		int retryTimes = 2;
		boolean isTimeout = false;
		// retryTimes-- != 0 allows at most two attempts: the values 2 and 1 pass and 0 stops; an
		// attempt that finishes more than 15 s after the start also ends the loop.
		while (result == null && retryTimes-- != 0 && isTimeout == false) {
			result = loader.loadFromNetwork(music);
			long currentTime = System.currentTimeMillis();
			if (currentTime - startTime > 15 * 1000) {
				isTimeout = true;
			}
			if (null != result) {
				Bitmap bmp = loader.decodeBitmap(result.data);
				// loadFromNetwork has already stored the raw bytes in the cache; this also writes
				// the local file, then recycles the bitmap because it is never shown.
				loader.saveToCache(music, bmp);
				if (null != bmp) {
					bmp.recycle();
				}
			}
			if (stopped) {
				return;
			}
		}

	}

	/**
	 * Loads the picture when no stale cache entry is usable. If result is already set, it decodes
	 * it directly; otherwise it tries the network up to twice within 15 s and then the local file.
	 * The bitmap is written back to the local file only if a network request was made.
	 */
	private void loadFromSources(Result result, PicLoader loader) {
		long startTime = System.currentTimeMillis();
		int retryTimes = 2;
		boolean isTimeout = false;
		boolean doRequest = false;
		while (result == null && retryTimes-- != 0 && isTimeout == false) {
			result = loader.loadFromNetwork(music);
			doRequest = true;
			long currentTime = System.currentTimeMillis();
			if (currentTime - startTime > 15 * 1000) {
				isTimeout = true;
			}
			if (stopped) {
				return;
			}
		}

		if (result == null) {
			result = loader.loadFromLocal(music);
		}

		if (stopped) {
			return;
		}
		if (null != result) {
			Bitmap bmp = loader.decodeBitmap(result.data);
			if (doRequest) {
				loader.saveToCache(music, bmp);
			}
			if (stopped) {
				return;
			}
			if (null != bmp) {
				notifyResult(Status.SUCCESS, bmp);
				return;
			}
		}

		// noPic is set only when the server answered NO_PIC, so a picture that does not exist is
		// reported as NONE rather than FAILED.
		if (loader.noPic) {
			notifyResult(Status.NONE, null);
		} else {
			notifyResult(Status.FAILED, null);
		}

	}

	@SuppressLint("NewApi")
	private void notifyResult(final int status, final Bitmap bitmap) {
		BitmapDrawable drawable = null;
		if (bitmap != null) {
			drawable = new BitmapDrawable(resources, bitmap);
		}
		final BitmapDrawable finalDrawable = drawable;
		handler.post(new Runnable() {

			@Override
			public void run() {
				switch (status) {
				case Status.BEGIN: {
					break;
				}
				case Status.FAILED: {
					break;
				}
				case Status.NONE: {
					break;
				}
				case Status.SUCCESS: {
					if (finalDrawable != null && cacheCallback != null
							&& loaderConfig != null && music != null
							&& cacheOptions != null) {
						// All five values are set only by the ImageManager constructor. Example:
						// rid 12, name A, artist B and album C give the string 12ABC passed to
						// buildKey.
						String cacheKey = ImageManager.buildKey(music.rid
								+ music.name + music.artist + music.album,
								loaderConfig);
						if (cacheCallback.getCache() != null
								&& cacheOptions.memoryCache) {
							cacheCallback.getCache().put(cacheKey,
									finalDrawable);
						} else if (cacheCallback.getCache() != null
								&& cacheOptions.diskCache) {
							cacheCallback.getCache().putDisk(cacheKey,
									finalDrawable);
						}
						loaderConfig.deliver(finalDrawable);
					}
					break;
				}
				default:
					break;
				}
			}
		});

		if (listener != null) {
			handler.post(new Runnable() {

				@SuppressLint("NewApi")
				@Override
				public void run() {
					switch (status) {
					case Status.BEGIN:
						listener.sendSyncNotice_HeadPicStart(music);
						break;
					case Status.FAILED:
						listener.sendSyncNotice_HeadPicFailed(music);
						break;
					case Status.NONE:
						listener.sendSyncNotice_HeadPicNone(music);
						break;
					case Status.SUCCESS:
						listener.sendSyncNotice_HeadPicFinished(music, bitmap);
						break;
					default:
						break;
					}
				};
			});
		}

	}

	public final void cancel() {
		cancelled.set(true);
	}

	public final boolean isCancelled() {
		return cancelled.get();
	}

}
