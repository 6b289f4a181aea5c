/*
 * Shows toast messages through one shared Toast, which is created on the first call and updated
 * with setText afterwards, and suppresses repeats of the same text within ten seconds. The
 * optional listener runs only when a toast is actually shown.
 */
package com.quavador.lyra.daemon.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 防止提示信息多次弹出，信息相同且提示间隔小于10秒时，只提示一次
 */
public class ToastUtils {

    protected static Toast toast = null;
    private static String oldMsg;
    private static final long TIME_OUT = 10000;
    /**
     * oneTime holds when a toast was last shown; twoTime is the time of the current call.
     */
    private static long oneTime = 0;
    private static long twoTime = 0;

    public static void showToast(Context context, String msg) {
        showToast(context, msg, null);
    }

    public static void showToast(Context context, String msg, OnToastShowListener onToastShowListener) {
        if (toast == null) {
            oldMsg = msg;
            toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
            toast.show();
            if (onToastShowListener != null) {
                onToastShowListener.onToastShow();
            }
            oneTime = System.currentTimeMillis();
        } else {
            twoTime = System.currentTimeMillis();
            // The same text is shown again only if more than TIME_OUT ms have passed: if it was
            // shown at 0, a repeat at 5000 is skipped and a repeat at 12000 is shown and resets
            // oneTime, while exactly 10000 is still skipped. A different text is always shown at
            // once. msg must not be null here, since equals is called on it.
            if (msg.equals(oldMsg)) {
                if (twoTime - oneTime > TIME_OUT) {
                    toast.show();
                    if (onToastShowListener != null) {
                        onToastShowListener.onToastShow();
                    }
                    oneTime = twoTime;
                }
            } else {
                oldMsg = msg;
                toast.setText(msg);
                toast.show();
                if (onToastShowListener != null) {
                    onToastShowListener.onToastShow();
                }
                oneTime = twoTime;
            }
        }
    }

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    public interface OnToastShowListener {
        void onToastShow();
    }
}
