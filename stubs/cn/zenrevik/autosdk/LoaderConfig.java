// Stand-in for the Kuwo car-music client SDK (cn.zenrevik, not served): the view a picture load delivers to.
package cn.zenrevik.autosdk;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class LoaderConfig {
    private final WeakReference<ImageView> imageView;
    final int defaultImageId;

    public LoaderConfig(ImageView imageView, int defaultImageId) {
        this.imageView = new WeakReference<>(imageView);
        this.defaultImageId = defaultImageId;
    }

    public void deliver(BitmapDrawable drawable) {
        ImageView view = imageView.get();
        if (view != null) {
            view.setImageDrawable(drawable);
        }
    }
}
