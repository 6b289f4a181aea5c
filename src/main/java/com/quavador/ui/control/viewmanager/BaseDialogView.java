package com.quavador.ui.control.viewmanager;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Root view of a dialog window. Each one tells {@link ViewManager} and the process-wide
 * {@link DialogListener} when it is attached to or detached from a window.
 */
public class BaseDialogView extends FrameLayout {

    private static volatile DialogListener sDialogListener;

    public BaseDialogView(Context context) {
        super(context);
    }

    public static void setDialogListener(DialogListener listener) {
        sDialogListener = listener;
    }

    /** Priority of this dialog against others asking to be shown; 0 unless a subclass says more. */
    public int getPriority() {
        return 0;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewManager.getInstance().onDialogAttached(this);
        DialogListener listener = sDialogListener;
        if (listener != null) {
            listener.onAttach(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ViewManager.getInstance().onDialogDetached(this);
        DialogListener listener = sDialogListener;
        if (listener != null) {
            listener.onDettach(this);
        }
    }

    public interface DialogListener {
        boolean onAttach(android.view.View view);

        boolean onDettach(android.view.View view);
    }
}
