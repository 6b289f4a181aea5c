package com.quavador.dui.dsk.duiwidget;

/**
 * Receives a command the dialog engine publishes as "command://&lt;command&gt;".
 */
public interface CommandObserver {
    /**
     * @param command the command without its "command://" prefix
     * @param data    the first message part (JSON text), or null
     */
    void onCall(String command, String data);
}
