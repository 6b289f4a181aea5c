package com.quavador.lyra.ailog.formatter.tag;

/**
 * Keeps the caller's tag, so a line can be traced back to the class that wrote it; a missing tag
 * falls back to the global tag of the configuration.
 */
public class TraceableTagFormatter {

    public String format(String globalTag, String tag) {
        return (tag == null || tag.isEmpty()) ? globalTag : tag;
    }
}
