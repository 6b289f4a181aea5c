/*
 * Static, stateless helpers that turn clock strings and epoch-second timestamps into values for
 * alarm display. covertToSecond parses an "H:M:S" string into seconds since midnight.
 * covertToStrDate labels a timestamp relative to local midnight today as today, tomorrow or the
 * day after, adds a morning or afternoon marker and an optional HH:mm, and falls back to an
 * absolute date-time for later times.
 */
package com.quavador.unit.alarm.binder.utils;

import android.text.TextUtils;

import com.quavador.lyra.ailog.AILog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
    private static String TAG = TimeUtils.class.getSimpleName();

    /**
     * 将例如 9:00:00 转换成秒表示
     *
     * @param strTime 时:分:秒
     * @return 秒数
     */
    public static long covertToSecond(String strTime) {
        // Stays 0 when the input is empty, has no colon, or has fewer than three fields.
        long utc = 0;

        if (!TextUtils.isEmpty(strTime) && (strTime.contains(":"))) {
            String[] strSqt = strTime.split(":");
            // Fields past the third are ignored, and a non-numeric field makes Integer.parseInt
            // throw NumberFormatException, which is not caught here.
            if (strSqt.length >= 3) {
                int h = Integer.parseInt(strSqt[0]);
                int m = Integer.parseInt(strSqt[1]);
                int s = Integer.parseInt(strSqt[2]);

                // Example: "9:30:15" gives 9*3600 + 30*60 + 15 = 34215; the arithmetic is done in
                // int before it widens to long.
                utc = h * 3600 + m * 60 + s;
                AILog.d(TAG, "covertToSecond strTime=" + strTime + ",utc=" + utc);
            }
        }

        return utc;
    }

    /**
     * Shorthand that always appends the HH:mm part.
     */
    public static String covertToStrDate(long utc) {
        return covertToStrDate(utc, true);
    }

    /**
     * 将秒表示转换成可阅读的中文描述
     *
     * @param utc     秒表示
     * @param addTime 是否附加时:分
     * @return 描述
     */
    public static String covertToStrDate(long utc, boolean addTime) {
        // Stays empty if parsing today's date fails.
        String strDate = "";
        try {
            Date currentTime = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
            String todayDate = formatter.format(currentTime);
            // Formatting and then parsing with yyyyMMdd drops the time of day, which leaves
            // today's local midnight in epoch seconds.
            long todayUtc = formatter.parse(todayDate).getTime() / 1000;

            // Each branch's upper bound is inclusive, so each labelled day runs up to and
            // including the next midnight.
            long oneDataSeconds = 24 * 60 * 60;
            //今天
            if (utc <= todayUtc + oneDataSeconds) {
                //今天
                strDate = "今天";
                // Example: 14:05 today gives time = 50700, so h = 14 and m = (50700 - 50400) / 60
                // = 5, producing "今天  下午 14:05".
                long time = utc - todayUtc;
                int h = (int) (time / 3600);
                int m = (int) ((time - h * 3600) / 60);
                String strPeriod = "";
                String strM = "";
                String strH = "";
                // Hours below 12 count as morning and 12 or above as afternoon, while the printed
                // hour stays in 24-hour form.
                if (h < 12) {
                    strPeriod = "上午";
                } else if (h >= 12) {
                    strPeriod = "下午";
                }

                // Zero-pads the hour and the minute to two digits each.
                if (h < 10) {
                    strH = "0" + h;
                } else {
                    strH = h + "";
                }

                if (m < 10) {
                    strM = "0" + m;
                } else {
                    strM = m + "";
                }
                strDate += "  " + strPeriod;
                if (addTime) {
                    strDate += " " + strH + ":" + strM;
                }

            } else if (utc <= todayUtc + oneDataSeconds * 2) {
                //明天
                strDate = "明天";
                // The offset is measured from tomorrow's midnight, so the hour count starts again
                // at 0.
                long time = utc - (todayUtc + oneDataSeconds);
                int h = (int) (time / 3600);
                int m = (int) ((time - h * 3600) / 60);
                String strPeriod = "";
                String strM = "";
                String strH = "";
                if (h < 12) {
                    strPeriod = "上午";
                } else if (h >= 12) {
                    strPeriod = "下午";
                }

                if (h < 10) {
                    strH = "0" + h;
                } else {
                    strH = h + "";
                }

                if (m < 10) {
                    strM = "0" + m;
                } else {
                    strM = m + "";
                }
                strDate += "  " + strPeriod;
                if (addTime) {
                    strDate += " " + strH + ":" + strM;
                }
            } else if (utc <= todayUtc + oneDataSeconds * 3) {
                //后天
                strDate = "后天";
                // Same computation, measured from the midnight that starts the day after tomorrow.
                long time = utc - (todayUtc + oneDataSeconds * 2);
                int h = (int) (time / 3600);
                int m = (int) ((time - h * 3600) / 60);
                String strPeriod = "";

                if (h < 12) {
                    strPeriod = "上午";
                } else if (h >= 12) {
                    strPeriod = "下午";
                }

                String strM = "";
                String strH = "";
                if (h < 10) {
                    strH = "0" + h;
                } else {
                    strH = h + "";
                }

                if (m < 10) {
                    strM = "0" + m;
                } else {
                    strM = m + "";
                }
                strDate += "  " + strPeriod;
                if (addTime) {
                    strDate += " " + strH + ":" + strM;
                }
            } else {
                // Beyond the third day the label is an absolute local date and time in the
                // yyyyMMdd HH:mm pattern, and addTime is ignored.
                SimpleDateFormat formatter1 = new SimpleDateFormat("yyyyMMdd HH:mm");
                // Seconds are multiplied by 1000 because SimpleDateFormat formats epoch
                // milliseconds.
                strDate = formatter1.format(utc * 1000);
            }
        } catch (ParseException e) {
            // Only the parse of today's date can throw here, so the stack trace is printed and the
            // empty string is returned.
            e.printStackTrace();
        }
        return strDate;
    }
}
