/*
 * The Builder collects settings through chainable setters, and build copies them into
 * package-private final fields that AILog reads directly, one configuration object per initialize.
 * Unset values keep the Builder's field defaults.
 */
package com.quavador.lyra.ailog;

import com.quavador.lyra.ailog.formatter.tag.TraceableTagFormatter;
import com.quavador.lyra.ailog.interceptor.BlackListTagsFilterInterceptor;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of AILog: the lowest level printed, the global tag, how many caller frames follow each
 * line, the tag formatter and the interceptors that may drop a line.
 */
public class LogConfiguration {

    final int logLevel;
    final String tag;
    final int stackTraceDepth;
    final TraceableTagFormatter tagFormatter;
    final List<BlackListTagsFilterInterceptor> interceptors;

    private LogConfiguration(Builder builder) {
        logLevel = builder.logLevel;
        tag = builder.tag;
        stackTraceDepth = builder.stackTraceDepth;
        tagFormatter = builder.tagFormatter;
        // The Builder's list object itself is assigned here, so interceptors added to the same
        // Builder after build also appear in this configuration.
        interceptors = builder.interceptors;
    }

    public static class Builder {
        /**
         * Integer.MIN_VALUE lets lines of every level through AILog's level check.
         */
        private int logLevel = Integer.MIN_VALUE;
        private String tag = "AILog";
        /**
         * It defaults to 0. AILog appends caller frames only when this is above zero, so zero or a
         * negative depth adds none.
         */
        private int stackTraceDepth;
        private TraceableTagFormatter tagFormatter = new TraceableTagFormatter();
        private final List<BlackListTagsFilterInterceptor> interceptors = new ArrayList<>();

        public Builder setLogLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder printStackTrace(int depth) {
            this.stackTraceDepth = depth;
            return this;
        }

        public Builder setTagFormatter(TraceableTagFormatter tagFormatter) {
            this.tagFormatter = tagFormatter;
            return this;
        }

        public Builder addInterceptor(BlackListTagsFilterInterceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public LogConfiguration build() {
            return new LogConfiguration(this);
        }
    }
}
