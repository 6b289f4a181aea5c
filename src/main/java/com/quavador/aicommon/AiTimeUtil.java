/*
 * Formats a millisecond duration as minutes and seconds.
 */
package com.quavador.aicommon;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class AiTimeUtil {

    /**
     * There is no hour field, so 3,725,000 ms (62 min 5 s) becomes "02:05".
     */
    public static String toMinuteStr(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss", Locale.getDefault());
        // 按时长格式化，不受本地时区偏移影响
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter.format(time);
    }




}
