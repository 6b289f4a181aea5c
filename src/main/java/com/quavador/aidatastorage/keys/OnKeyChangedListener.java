/*
 * Callback that receives a changed key together with its value as a string.
 */
package com.quavador.aidatastorage.keys;

/**
 * Desc: Key改变监听
 *
 */
public interface OnKeyChangedListener {
    void onKeyChanged(String key, String value);
}
