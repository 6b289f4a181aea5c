package com.quavador.ui.control.viewmanager;

/**
 * Kinds of dialog window the daemon can show.
 */
public enum DialogType {
    /** a short notice, such as a recommendation */
    TIPS
}
