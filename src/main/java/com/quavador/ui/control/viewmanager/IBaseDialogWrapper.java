package com.quavador.ui.control.viewmanager;

/**
 * A unit that owns a dialog window: its kind, its priority and its view.
 */
public interface IBaseDialogWrapper {

    DialogType getType();

    int getPriority();

    BaseDialogView getView();

    /** Releases the view; true when it was destroyed. */
    boolean destroyView();
}
