// Stand-in for the Kuwo car-music client SDK (cn.zenrevik, not served): shows song pictures in views, with
// an in-memory cache and loads paused while a list scrolls.
package cn.zenrevik.autosdk;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.LruCache;
import android.widget.AbsListView;
import android.widget.ImageView;

import cn.zenrevik.autosdk.utils.TaskExecutor;
import cn.zenrevik.base.bean.Music;

public final class ImageManager {
    private static final ImageManager INSTANCE = new ImageManager();

    public interface CacheCallback {
        Object getLock();

        boolean isPaused();

        ImageCache getCache();
    }

    public static final class ImageCache {
        private final LruCache<String, BitmapDrawable> memory = new LruCache<>(32);

        public void put(String key, BitmapDrawable drawable) {
            memory.put(key, drawable);
        }

        /** No disk level is kept; the picture stays in memory. */
        public void putDisk(String key, BitmapDrawable drawable) {
            memory.put(key, drawable);
        }

        public BitmapDrawable get(String key) {
            return memory.get(key);
        }
    }

    private final Object lock = new Object();
    private volatile boolean paused;
    private final ImageCache cache = new ImageCache();
    private final CacheOptions options = new CacheOptions();
    private final CacheCallback callback = new CacheCallback() {
        @Override
        public Object getLock() {
            return lock;
        }

        @Override
        public boolean isPaused() {
            return paused;
        }

        @Override
        public ImageCache getCache() {
            return cache;
        }
    };

    public static ImageManager getInstance() {
        return INSTANCE;
    }

    public static String buildKey(String id, LoaderConfig config) {
        return id + "_" + (config == null ? 0 : config.defaultImageId);
    }

    public void display(Context context, Handler handler, Music music, ImageView imageView, int defaultImageId) {
        LoaderConfig config = new LoaderConfig(imageView, defaultImageId);
        BitmapDrawable cached = cache.get(buildKey(music.rid + music.name + music.artist + music.album, config));
        if (cached != null) {
            imageView.setImageDrawable(cached);
            return;
        }
        imageView.setImageResource(defaultImageId);
        TaskExecutor.execute(new ImageLoadTask(context, handler, music, config, options, callback));
    }

    public void onScrollStateChanged(int scrollState) {
        paused = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING;
        if (!paused) {
            synchronized (lock) {
                lock.notifyAll();
            }
        }
    }

    public AbsListView.OnScrollListener getScrollListener() {
        return new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                ImageManager.this.onScrollStateChanged(scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        };
    }
}
