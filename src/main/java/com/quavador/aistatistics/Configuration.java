/*
 * Shared constants for statistics. The report-history cap is 5 * 1024 * 1024 = 5,242,880 bytes.
 */
package com.quavador.aistatistics;

public class Configuration {

    /**
     * 未解析event支持的最大缓存量，单位b
     */
    public static final int MAX_REPORT_HISTORY_SIZE = 5 * 1024 * 1024;

    /**
     * 上传历史文件的文件名前缀
     */
    public static final String REPORT_HISTORY_DIR = "report_history";

    /**
     * 错误日志tag
     */
    public static final String ERROR_TAG = "aistatistics_error";

    /**
     * 未配置fetchNum和provider时，默认等级
     */
    public static final int NO_EVENT_TAG_LEVEL = 1;

}
