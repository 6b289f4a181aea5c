package com.quavador.ui.control.viewmanager;

import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps track of the dialog windows this process shows: grants the right to show one by priority
 * and removes them on request.
 */
public final class ViewManager {

    private static final ViewManager INSTANCE = new ViewManager();

    private final List<BaseDialogView> shown = new ArrayList<>();
    private Context context;

    private ViewManager() {
    }

    public static ViewManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        context = application;
    }

    /**
     * True when a dialog of this type and priority may be shown now, that is when no dialog with a
     * higher priority is on screen.
     */
    public synchronized boolean requestShowAuth(DialogType type, int priority) {
        for (BaseDialogView view : shown) {
            if (view.getPriority() > priority) {
                return false;
            }
        }
        return true;
    }

    /** Removes every dialog window of this process from the screen. */
    public void dismissWindow() {
        List<BaseDialogView> views;
        synchronized (this) {
            views = new ArrayList<>(shown);
        }
        for (BaseDialogView view : views) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            } else if (context != null) {
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                wm.removeViewImmediate(view);
            }
        }
    }

    synchronized void onDialogAttached(BaseDialogView view) {
        if (!shown.contains(view)) {
            shown.add(view);
        }
    }

    synchronized void onDialogDetached(BaseDialogView view) {
        shown.remove(view);
    }
}
