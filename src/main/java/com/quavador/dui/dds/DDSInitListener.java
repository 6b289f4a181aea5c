package com.quavador.dui.dds;

/**
 * Told the outcome of DDS.init.
 */
public interface DDSInitListener {
    /**
     * @param isFull true when the kernel is fully ready, false when the hybrid part is missing
     */
    void onInitComplete(boolean isFull);

    void onError(int what, String msg);
}
