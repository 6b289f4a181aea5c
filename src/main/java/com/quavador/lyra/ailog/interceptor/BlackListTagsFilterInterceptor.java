package com.quavador.lyra.ailog.interceptor;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Drops every log line whose tag is on the black list.
 */
public class BlackListTagsFilterInterceptor {

    private final Set<String> blackListTags;

    public BlackListTagsFilterInterceptor(String... blackListTags) {
        this.blackListTags = new HashSet<>(Arrays.asList(blackListTags));
    }

    /**
     * @return true when the line must not be printed
     */
    public boolean reject(String tag) {
        return blackListTags.contains(tag);
    }
}
