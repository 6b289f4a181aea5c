package com.quavador.lyra.ailog.printer;

/**
 * Where AILog writes a finished log line.
 */
public interface IPrinter {

    /**
     * @param logLevel android.util.Log level (Log.VERBOSE .. Log.ERROR)
     */
    void println(int logLevel, String tag, String msg);
}
