/*
 * Reports newly mounted storage. After register stores a context and listener and registers this
 * receiver for media-mounted broadcasts, onReceive passes the mounted path to the listener's
 * onMount, but only when the path is non-empty and readable. Instances come only from
 * createInstance, and nothing is delivered before register is called.
 */
package com.quavador.media.lap.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.media.lap.listener.MountReceiverListener;

import java.io.File;

public class MountReceiver extends BroadcastReceiver {

    private static final String TAG = MountReceiver.class.getSimpleName();

    private Context mContext;
    private MountReceiverListener mListener;

    private MountReceiver() {
    }

    public static MountReceiver createInstance() {
        return new MountReceiver();
    }

    public void register(Context context, MountReceiverListener listener) {
        mListener = listener;
        mContext = context;
        IntentFilter inf = new IntentFilter();
        inf.addAction(Intent.ACTION_MEDIA_MOUNTED);
        // Mount intents carry a file URI, and a filter with no data scheme does not match intents
        // that have data, so without this line no mount broadcast would arrive.
        inf.addDataScheme("file");
        mContext.registerReceiver(this, inf);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TextUtils.equals(Intent.ACTION_MEDIA_MOUNTED, intent.getAction())) {
            Log.i(TAG, "receive broadcast : android.intent.action.MEDIA_MOUNTED");
            String path = intent.getData().getPath();
            if (TextUtils.isEmpty(path) || !new File(path).canRead()) {
                Log.e(TAG, "Intent.ACTION_MEDIA_MOUNTED bad path " + path);
                return;
            } else {
                Log.i(TAG, "Intent.ACTION_MEDIA_MOUNTED path " + path);
                if (null != mListener) {
                    mListener.onMount(path);
                }
            }
        }
    }

}
