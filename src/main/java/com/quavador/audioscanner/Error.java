/*
 * Immutable code and description pair handed to the engine's listeners and built through Builder;
 * ERROR lists the known codes with their default texts.
 */
package com.quavador.audioscanner;

/**
 * An error the scan engine reports to its listeners.
 */
public class Error {
    private final int code;
    private final String desc;

    private Error(Builder builder) {
        this.code = builder.code;
        this.desc = builder.desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public String toString() {
        return "Error{code=" + code + ", desc='" + desc + "'}";
    }

    /**
     * Codes are grouped by thousands: 1xxx metadata parsing, 2xxx database setup, 3xxx engine
     * state and task failures.
     */
    public enum ERROR {
        FFMAR_PARSE_ILLEGAL_ARGUMENT_ERROR(1001, "metadata parse failed: illegal argument"),
        INIT_DB_COPY_IO_EXCEPTION_ERROR(2001, "database copy from assets failed"),
        INIT_DB_NOT_EXISTS_ERROR(2002, "database does not exist"),
        NOT_INITIALIZED_ERROR(3001, "engine not initialized"),
        TASK_EXCEPTION_ERROR(3002, "scan task failed");

        private final int code;
        private final String desc;

        ERROR(int code, String desc) {
            this.code = code;
            this.desc = desc;
        }

        public int getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }
    }

    /**
     * Unset fields build as code 0 and a null description; Engine copies both from an ERROR
     * constant and may extend the description.
     */
    public static class Builder {
        private int code;
        private String desc;

        public Builder setCode(int code) {
            this.code = code;
            return this;
        }

        public Builder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public Error build() {
            // Each call makes a new Error from the current fields, so one Builder can produce
            // several.
            return new Error(this);
        }
    }
}
