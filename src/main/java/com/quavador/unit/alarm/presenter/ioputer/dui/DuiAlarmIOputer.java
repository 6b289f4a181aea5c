/*
 * Turns the slots of a spoken alarm request into stored alarms, spoken replies and list queries.
 * Requests arrive as JSON strings on topics at onCall, and onQuery forwards there too. For the set
 * topic, it checks for time and event slots and grades the time with isSureTime. It then either
 * asks for confirmation with a time proposed by covertEnsureTts, or stores an AIAlarmBean through
 * the alarm presenter, using text from covertTts and a time from covertUtc. Absolute times are
 * built by covertToUtc and parsed by date2TimeStamp into epoch seconds, where 0 marks failure. The
 * two list topics turn the same slots into a range in queryAlarmBeans, and one shared instance
 * from getInstance needs setPresenter to supply an IAlarmPresenter before any topic arrives.
 */
package com.quavador.unit.alarm.presenter.ioputer.dui;

import android.text.TextUtils;

import com.quavador.lyra.ailog.AILog;
import com.quavador.router.core.MaActionResult;
import com.quavador.speech.inputer.impl.dui.observer.FullFeaturedObserver;
import com.quavador.ubs.outputer.IOutputer;
import com.quavador.ubs.outputer.IPresenter;
import com.quavador.unit.alarm.binder.bean.AIAlarmBean;
import com.quavador.unit.alarm.binder.ubspresenter.IAlarmPresenter;
import com.quavador.unit.alarm.binder.utils.DateUtils;
import com.quavador.unit.alarm.binder.utils.TimeUtils;
import com.quavador.unit.alarm.presenter.ioputer.dui.internal.AlarmResultFeedback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts both as the dialogue observer that receives topics and as the outputer that the presenter
 * layer wires up. Apart from the presenter reference, it keeps no state between requests, so each
 * topic is handled from its own JSON.
 */
public class DuiAlarmIOputer extends FullFeaturedObserver implements IOutputer {
    private String TAG = DuiAlarmIOputer.class.getSimpleName();

    /**
     * Set only by setPresenter. Every topic branch in onCall dereferences it, so it must hold an
     * IAlarmPresenter before the first topic arrives.
     */
    private IAlarmPresenter alarmPresenter;

    private final String timeFormat;


    @Override
    public IOutputer initialize() {
        // Needs no setup, since the only state is the presenter reference and the shared instance.
        return this;
    }

    @Override
    public IOutputer setPresenter(IPresenter presenter) {
        // Any other presenter type is ignored and the previous reference is kept, so a wrong type
        // leaves the alarm presenter null or unchanged.
        if (presenter instanceof IAlarmPresenter) {
            this.alarmPresenter = (IAlarmPresenter) presenter;
        }
        return this;
    }

    /**
     * Plain messages carry nothing for alarms; only onCall and onQuery act.
     */
    @Override
    public void onMessage(String topic, String data) {

    }

    @Override
    public void onCall(String topic, String data) {

        AILog.d(TAG, "onDispatch topic : " + topic + ", data : " + data);
        new MaActionResult.Builder().SuccessResult();
        // Set request. The reply always goes out on this same topic with a result code:
        // noTimeAndEvent, noTime, noSureTime with a proposed tts, or success with a tts.
        if (TextUtils.equals("alarm.api.set", topic)) {
            try {
                JSONObject jsonRes = new JSONObject();
                // A body that is not JSON throws here and lands in the catch at the end, so no
                // reply is sent.
                JSONObject jsonObject = new JSONObject(data);
                String event = jsonObject.optString("event", "");
                // hasTime counts any of date, time, period, timeLocation or relativeTime, so an
                // event alone is not enough.
                if (!hasTime(data) && !hasEvent(data)) {
                    jsonRes.put("result", "noTimeAndEvent");
                    AlarmResultFeedback.sendDuiTextWidgetFeedback("alarm.api.set", jsonRes.toString());
                }
                // 只有事件 无时间
                else if (!hasTime(data) && hasEvent(data)) {
                    jsonRes.put("result", "noTime");
                    AlarmResultFeedback.sendDuiTextWidgetFeedback("alarm.api.set", jsonRes.toString());
                } else {
                    // A timeType of 0 means the time is usable as given, which covers every
                    // relative time.
                    int timeType = isSureTime(data);//1是时间已经过了,2是不够精确的时间
                    boolean hasConfirm = jsonObject.has("confirm");
                    String tts;
                    long utc;
                    // First pass of a past or vague time: nothing is stored, and the user hears a
                    // proposed time. A later request carrying a confirm key takes the other
                    // branch, where timeType is computed again against the clock at that moment.
                    if ((timeType == 1 || timeType == 2) && !hasConfirm) {
                        AlarmFixData fixData = covertEnsureTts(data, timeType);
                        jsonRes.put("result", "noSureTime");
                        jsonRes.put("tts", fixData.tts);
                        AlarmResultFeedback.sendDuiTextWidgetFeedback("alarm.api.set", jsonRes.toString());
                    } else {
                        // Without confirm, only timeType 0 reaches this point, so the time is
                        // taken straight from the slots.
                        if (!hasConfirm) {
                            tts = covertTts(data);
                            utc = covertUtc(data);
                        } else {
                            // On confirmation, this short reply replaces the detailed sentence
                            // that covertTts would build.
                            tts = "好的,我会提醒你的";
                            // The stored time is rebuilt from the same slots with the same
                            // timeType, so it matches what was asked. A time that is now usable as
                            // given (timeType 0) is taken as it is.
                            utc = timeType == 0 ? covertUtc(data) : covertEnsureTts(data, timeType).utc;
                        }
                        // No usable time (a relative time that is not "+"): ask for the time again
                        // instead of setting an alarm at 0, which would fire at once.
                        if (utc <= 0) {
                            jsonRes.put("result", "noTime");
                            AlarmResultFeedback.sendDuiTextWidgetFeedback("alarm.api.set", jsonRes.toString());
                            return;
                        }
                        AILog.d(TAG, "ALARM_ADD utc=" + utc + ",event=" + event);
                        // The bean carries only the event text and the time in epoch seconds; a
                        // missing event is stored as an empty string.
                        AIAlarmBean aiAlarmBean = new AIAlarmBean();
                        aiAlarmBean.event = event;
                        aiAlarmBean.utc = utc;
                        alarmPresenter.addAlarmItem(aiAlarmBean);
                        jsonRes.put("result", "success");
                        jsonRes.put("tts", tts);
                        AlarmResultFeedback.sendDuiTextWidgetFeedback("alarm.api.set", jsonRes.toString());
                    }

                }


            } catch (JSONException e) {
                // A JSON error ends the request without any reply on the topic.
                e.printStackTrace();
            }

        } else if (TextUtils.equals("alarm.api.query.list", topic)) {
            try {
                JSONObject jsonRes = new JSONObject();
                JSONObject jsonObject = new JSONObject(data);
                String date = jsonObject.optString("date", "");
                String time = jsonObject.optString("time", "");
                String period = jsonObject.optString("period", "");
                List<AIAlarmBean> lstOfAlarms;
                if (TextUtils.isEmpty(date) && TextUtils.isEmpty(time) && TextUtils.isEmpty(period)) {//查询所有时间的闹钟
                    lstOfAlarms = alarmPresenter.queryAllAlarm();
                } else {
                    //存在日期或者时间或者时间段的条件
                    lstOfAlarms = queryAlarmBeans(date, time, period);
                }
                // An empty or null result is reported as the string "0", while a non-empty one
                // goes out as a number.
                if (lstOfAlarms == null || lstOfAlarms.size() == 0) {//do not tts
                    jsonRes.put("count", "0");
                    AlarmResultFeedback.sendDuiTextWidgetFeedback("alarm.api.query.list", jsonRes.toString());
                } else {//do not tts
                    int count = lstOfAlarms.size();
                    jsonRes.put("count", count);
                    AlarmResultFeedback.sendDuiTextWidgetFeedback("alarm.api.query.list", jsonRes.toString());
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


        } else if (TextUtils.equals("alarm.cmd.show.list", topic)) {
            // 展示属于时间段的列表
            try {
                JSONObject jsonObject = new JSONObject(data);
                String date = jsonObject.optString("date", "");
                String time = jsonObject.optString("time", "");
                String period = jsonObject.optString("period", "");
                List<AIAlarmBean> lstOfAlarms;
                // Same selection as the counting query above.
                if (TextUtils.isEmpty(date) && TextUtils.isEmpty(time) && TextUtils.isEmpty(period)) {//查询所有时间的闹钟
                    lstOfAlarms = alarmPresenter.queryAllAlarm();
                } else {
                    //存在日期或者时间或者时间段的条件
                    lstOfAlarms = queryAlarmBeans(date, time, period);
                }
                if (lstOfAlarms != null && lstOfAlarms.size() != 0) {
                    alarmPresenter.showQueryAlarmList(lstOfAlarms);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }


    @Override
    public void onQuery(String topic, String data) {
        // Queries go through exactly the same handling as calls.
        onCall(topic, data);
    }

    @Override
    public void onReady() {
        // Registers the API and command topic lists held by DuiAlarmSubProtocol through the
        // inherited subscribe methods.
        subscribeApi(DuiAlarmSubProtocol.nativeApis);
        subscribeCmd(DuiAlarmSubProtocol.commands);
    }

    /**
     * Holder idiom: the JVM creates the instance when getInstance first touches this class, and
     * class initialisation is thread-safe, so a single instance is shared.
     */
    private static final class AlarmIOputerHolder {
        public static DuiAlarmIOputer instance = new DuiAlarmIOputer();
    }

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private DuiAlarmIOputer() {
        timeFormat = "yyyyMMdd HH:mm:ss";
    }

    public static DuiAlarmIOputer getInstance() {

        return AlarmIOputerHolder.instance;

    }

    /**
     * Turns the date, time and period slots into a start and end in epoch seconds, then asks the
     * presenter for alarms in that range. The patterns match the slot strings: yyyyMMdd for a day,
     * yyyy for a year, yyyyMM for a month and HH:mm:ss for a time.
     */
    private List<AIAlarmBean> queryAlarmBeans(String date, String time, String period) {
        long startUtc;
        long endUtc;
        List<AIAlarmBean> lstOfAlarms;
        // A missing date means today. The day is then narrowed by time or period below, so the
        // year and month shortcuts are never taken in that case.
        if (TextUtils.isEmpty(date)) {
            Date currentTime = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
            date = formatter.format(currentTime);
        } else if (TextUtils.isEmpty(time) && TextUtils.isEmpty(period)) {
            if (date.length() == 4) {//年
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
                try {
                    Date dateYear = formatter.parse(date);
                    startUtc = DateUtils.getYearDayBeginUtc(dateYear);
                    endUtc = DateUtils.getYearDayEndUtc(dateYear);
                    lstOfAlarms = alarmPresenter.queryAlarmBeanByUtc(startUtc, endUtc);
                    return lstOfAlarms;
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            } else if (date.length() == 6) {//月
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMM");
                try {
                    Date dateYearMonth = formatter.parse(date);
                    startUtc = DateUtils.getMonthDayBeginUtc(dateYearMonth);
                    endUtc = DateUtils.getMonthDayEndUtc(dateYearMonth);
                    lstOfAlarms = alarmPresenter.queryAlarmBeanByUtc(startUtc, endUtc);
                    return lstOfAlarms;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

        }
        // Period without a time: each period has a fixed window, and the noon period 12 covers
        // 11:30 to 12:30. An unknown period leaves both strings ending in a space, which fails to
        // parse, so both bounds become 0.
        if (!TextUtils.isEmpty(period) && TextUtils.isEmpty(time)) {
            String startTime = date + " ";
            String endTime = date + " ";
            if (TextUtils.equals("0-6", period)) {
                startTime += "00:00:01";
                endTime += "06:00:00";
            } else if (TextUtils.equals("6-12", period)) {
                startTime += "06:00:00";
                endTime += "12:00:00";
            } else if (TextUtils.equals("12", period)) {
                startTime += "11:30:00";
                endTime += "12:30:00";
            } else if (TextUtils.equals("12-18", period)) {
                startTime += "12:00:00";
                endTime += "18:00:00";
            } else if (TextUtils.equals("18-24", period)) {
                startTime += "18:00:00";
                endTime += "23:59:59";
            }
            startUtc = date2TimeStamp(startTime, "yyyyMMdd HH:mm:ss");
            endUtc = date2TimeStamp(endTime, "yyyyMMdd HH:mm:ss");
        } else {
            String startTime = date + " ";
            String endTime = date + " ";
            if (TextUtils.isEmpty(time)) {
                startTime += "00:00:00";
                // The default lenient parser accepts 24:00:00 and rolls it to midnight of the
                // following day, so the range ends at the next day's start.
                endTime += "24:00:00";
            } else {
                // An exact time makes start and end the same second.
                startTime += time;
                endTime += time;
            }

            startUtc = date2TimeStamp(startTime, "yyyyMMdd HH:mm:ss");
            endUtc = date2TimeStamp(endTime, "yyyyMMdd HH:mm:ss");
        }


        lstOfAlarms = alarmPresenter.queryAlarmBeanByUtc(startUtc, endUtc);

        return lstOfAlarms;
    }

    /**
     * Parses in the default time zone and returns epoch seconds, dropping milliseconds. Any
     * exception, such as a parse failure or a null string, yields 0, which onCall treats as no
     * usable time.
     */
    public static long date2TimeStamp(String date_str, String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            return sdf.parse(date_str).getTime() / 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Builds a "yyyyMMdd HH:mm:ss" string from the slots and converts it, with the date defaulting
     * to today. A period with a time decides whether the hour moves to the afternoon. A period
     * without a time picks a default hour. With neither, the hour is 09:00:00. For example, an
     * empty date and time with period 18-24 gives today at 20:00:00.
     */
    private long covertToUtc(String date, String time, String period) {
        AILog.d(TAG, "covertToUtc date=" + date + ",time=" + time + ",period=" + period);
        if (TextUtils.isEmpty(date)) {
            Date currentTime = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
            String today = formatter.format(currentTime);
            if (TextUtils.isEmpty(date)) {
                date = today;
            }
        }
        String sourceTime = date + " ";
        if (!TextUtils.isEmpty(period)) {
            // Morning and noon periods take the time as given; only 12-18 and 18-24 rewrite it. A
            // period outside the five known values appends nothing, so the parse fails and the
            // result is 0.
            if (!TextUtils.isEmpty(time)) {
                if (TextUtils.equals("0-6", period)) {
                    sourceTime += time;
                } else if (TextUtils.equals("6-12", period)) {
                    sourceTime += time;
                } else if (TextUtils.equals("12", period)) {
                    sourceTime += time;
                } else if (TextUtils.equals("12-18", period)) {
                    try {
                        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
                        Date targetDate = formatter.parse(time);
                        Calendar c = Calendar.getInstance();
                        c.setTime(targetDate);
                        int hour = c.get(Calendar.HOUR_OF_DAY);
                        int minute = c.get(Calendar.MINUTE);
                        int second = c.get(Calendar.SECOND);
                        // Under 12-18 and 18-24 a morning hour is read as a 12-hour clock and moved
                        // to the afternoon. For example, "03:15:00" with 12-18 becomes "15:15:00",
                        // while "15:15:00" stays. If
                        // the time cannot be parsed, nothing is appended, and the result is 0.
                        int fixHour = hour < 12 ? hour + 12 : hour;

                        // Minutes and seconds are padded to two digits. The hour needs no padding
                        // because fixHour is always 12 or more.
                        sourceTime += fixHour + ":" + (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : "" + second);


                    } catch (ParseException e) {
                        e.printStackTrace();
                    }


                } else if (TextUtils.equals("18-24", period)) {
                    try {
                        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
                        Date targetDate = formatter.parse(time);
                        Calendar c = Calendar.getInstance();
                        c.setTime(targetDate);
                        int hour = c.get(Calendar.HOUR_OF_DAY);
                        int minute = c.get(Calendar.MINUTE);
                        int second = c.get(Calendar.SECOND);
                        // Same shift as 12-18: "08:30:00" becomes "20:30:00". A parse failure
                        // appends nothing, and the result is 0.
                        int fixHour = hour < 12 ? hour + 12 : hour;
                        sourceTime += fixHour + ":" + (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : "" + second);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            } else {//无时间点，按时间段取默认时间
                // Default hour for each period: 09:00 for both morning periods, 12:00 for noon,
                // 16:00 for the afternoon and 20:00 for the evening. These are the same hours that
                // covertEnsureTts offers for confirmation.
                if (TextUtils.equals("0-6", period)) {
                    sourceTime += "09:00:00";
                } else if (TextUtils.equals("6-12", period)) {
                    sourceTime += "09:00:00";
                } else if (TextUtils.equals("12", period)) {
                    sourceTime += "12:00:00";
                } else if (TextUtils.equals("12-18", period)) {
                    sourceTime += "16:00:00";

                } else if (TextUtils.equals("18-24", period)) {

                    sourceTime += "20:00:00";
                }
            }
        } else {//以固定值为准 period=""
            // No period: the time is appended unchanged, so it must already be in HH:mm:ss form
            // for the parse to succeed.
            if (!TextUtils.isEmpty(time)) {
                sourceTime += "" + time;
            } else {
                sourceTime += "09:00:00";
            }


        }

        long utc = date2TimeStamp(sourceTime, "yyyyMMdd HH:mm:ss");
        AILog.d(TAG, "sourceTime=" + sourceTime + ",utc=" + utc);
        return utc;
    }


    /**
     * True when any of the five time slots is non-empty. Unparseable JSON also counts as having a
     * time.
     */
    private boolean hasTime(String time) {
        try {
            JSONObject jsonObject = new JSONObject(time);
            String date = jsonObject.optString("date", "");
            String timea = jsonObject.optString("time", "");
            String period = jsonObject.optString("period", "");
            String timeLocation = jsonObject.optString("timeLocation", "");
            String relativeTime = jsonObject.optString("relativeTime", "");
            if (TextUtils.isEmpty(date) && TextUtils.isEmpty(timea) && TextUtils.isEmpty(period) && TextUtils.isEmpty(timeLocation) && TextUtils.isEmpty(relativeTime)) {
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * True only for a non-empty event slot; unparseable JSON gives false.
     */
    private boolean hasEvent(String time) {

        try {
            JSONObject jsonObject = new JSONObject(time);
            String event = jsonObject.optString("event", "");
            if (!TextUtils.isEmpty(event)) {
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Uses covertToUtc unless date, time and period are all empty or a timeLocation is present; in
     * those cases the relative branch runs. It returns 0 for relative slots without a
     * timeLocation, for a timeLocation without time or relativeTime, and for any timeLocation
     * other than "+".
     */
    private long covertUtc(String time) {
        AILog.d(TAG, "covertUtc");
        long utc = 0;
        try {
            JSONObject jsonObject = new JSONObject(time);
            String date = jsonObject.optString("date", "");
            String timea = jsonObject.optString("time", "");
            String period = jsonObject.optString("period", "");
            String timeLocation = jsonObject.optString("timeLocation", "");
            String relativeTime = jsonObject.optString("relativeTime", "");


            if ((TextUtils.isEmpty(date) && TextUtils.isEmpty(timea) && TextUtils.isEmpty(period)) || !TextUtils.isEmpty(timeLocation)) {
                if (!TextUtils.isEmpty(timeLocation)) {//相对时间
                    // 1小时后的 2小时10分钟后的 2小时1分钟1秒后的,前面是+表示之后，-表示之前
                    if (TextUtils.isEmpty(relativeTime) && TextUtils.isEmpty(timea)) {
                        return utc;
                    }
                    // Relative times are measured from the current clock, in seconds to match
                    // date2TimeStamp.
                    long baseUtc = System.currentTimeMillis() / 1000;
                    if (TextUtils.equals("+", timeLocation)) {
                        long addUtc = 0;
                        // Here the time slot is read as a duration and is checked before
                        // relativeTime. For example, if TimeUtils.covertToSecond returns 5400, the
                        // alarm lands 5400 seconds after now.
                        if (!TextUtils.isEmpty(timea)) {
                            addUtc = TimeUtils.covertToSecond(timea);
                        } else if (!TextUtils.isEmpty(relativeTime)) {
                            addUtc = TimeUtils.covertToSecond(relativeTime);
                        }
                        utc = baseUtc + addUtc;

                    }
                }
            } else {
                utc = covertToUtc(date, timea, period);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return utc;
    }

    /**
     * Builds the success sentence with the same relative or absolute split as covertUtc. The
     * generic starting text is kept when the relative branch has no duration, when the sign is not
     * "+", or when parsing fails.
     */
    private String covertTts(String time) {
        AILog.d(TAG, "covertTts");
        String tts = "好的,已添加提醒";
        try {
            JSONObject jsonObject = new JSONObject(time);
            String event = jsonObject.optString("event", "");
            String date = jsonObject.optString("date", "");
            String timea = jsonObject.optString("time", "");
            String period = jsonObject.optString("period", "");
            String timeLocation = jsonObject.optString("timeLocation", "");
            String relativeTime = jsonObject.optString("relativeTime", "");


            if ((TextUtils.isEmpty(date) && TextUtils.isEmpty(timea) && TextUtils.isEmpty(period)) || !TextUtils.isEmpty(timeLocation)) {
                if (!TextUtils.isEmpty(timeLocation)) {//相对时间
                    // 1小时后的 2小时10分钟后的 2小时1分钟1秒后的
                    if (TextUtils.isEmpty(relativeTime) && TextUtils.isEmpty(timea)) {
                        return tts;
                    }
                    if (TextUtils.equals("+", timeLocation)) {

                        long addUtc = 0;
                        if (!TextUtils.isEmpty(timea)) {
                            addUtc = TimeUtils.covertToSecond(timea);
                        } else if (!TextUtils.isEmpty(relativeTime)) {
                            addUtc = TimeUtils.covertToSecond(relativeTime);
                        }
                        // covertSecondTts gives an empty phrase for 0 or for a duration of a day
                        // or more, so the sentence then names no duration.
                        String strTime = covertSecondTts(addUtc);
                        tts = "好的,"+strTime + "后我会提醒你" + event;

                    }
                }
            } else {
                Date currentTime = new Date();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
                if (TextUtils.isEmpty(date)) {
                    date = formatter.format(currentTime);
                }
                // Today's midnight in epoch seconds is the reference point for the day label.
                String todayDate = formatter.format(currentTime);
                long todayUtc = formatter.parse(todayDate).getTime() / 1000;
                long oneDataSeconds = 24 * 3600;
                long utc = covertToUtc(date, timea, period);
                long deltUtc = utc - todayUtc;
                String strDate;
                // With D = 86400, a distance above 0 and under D is today, under 2D is tomorrow,
                // and under 3D is the day after. Exactly midnight today, earlier times and later
                // days fall back to the date digits plus a space. For example, 09:00 tomorrow is D
                // + 32400 = 118800 seconds, which gives tomorrow.
                if (deltUtc > 0 && deltUtc < oneDataSeconds) {
                    strDate = "今天";
                } else if (deltUtc >= oneDataSeconds && deltUtc < 2 * oneDataSeconds) {
                    strDate = "明天";
                } else if (deltUtc >= 2 * oneDataSeconds && deltUtc < 3 * oneDataSeconds) {
                    strDate = "后天";
                } else {
                    strDate = date + " ";
                }
                // The clock phrase comes from the raw time slot, so a request with only a period
                // gets no clock phrase.
                tts = "好的,"+strDate + covertTimeTts(timea)+ "我会提醒你" + event;



            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return tts;
    }

    /**
     * Grades a time: 0 is usable as given, 1 is already past, and 2 has no clock time. Any
     * timeLocation or relativeTime gives 0 at once. The past check comes first, so an
     * afternoon-only request at 17:00 defaults to 16:00 and yields 1, not 2. A time that
     * covertToUtc cannot build is 0 and so also counts as past.
     */
    private int isSureTime(String parts) {
        AILog.d(TAG, "isSureTime");
        try {
            JSONObject jsonObject = new JSONObject(parts);

            String date = jsonObject.optString("date", "");
            String timea = jsonObject.optString("time", "");
            String period = jsonObject.optString("period", "");
            String timeLocation = jsonObject.optString("timeLocation", "");
            String relativeTime = jsonObject.optString("relativeTime", "");


            if (!TextUtils.isEmpty(timeLocation) || !TextUtils.isEmpty(relativeTime)) {
                return 0;
            }
            long utc = covertToUtc(date, timea, period);

            //比较utc与当前的时间
            long curUtc = System.currentTimeMillis() / 1000;
            if (utc < curUtc) {//time is pass,set time
                AILog.d(TAG, "isSureTime = false reason time is pass!");
                return 1;
            }
            // 时间不完整，需要进行确认
            if (TextUtils.isEmpty(timea) && (!TextUtils.isEmpty(date) || !TextUtils.isEmpty(period))) {
                AILog.d(TAG, "isSureTime = false reason no time!");
                return 2;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Pairs the proposed sentence with the epoch second it describes, so the confirm pass stores
     * the time that was offered. The fields stay null and 0 when no branch fills them.
     */
    private class AlarmFixData {
        public String tts;
        public long utc;
    }

    /**
     * Type 1 (past) moves the alarm to tomorrow, keeping the given time or the period's default
     * hour. Type 2 (no clock time) keeps the given date, or today, and picks a default hour. Any
     * other type, or a parse failure, returns the empty holder, whose 0 time makes the confirm
     * pass in onCall answer noTime.
     */
    private AlarmFixData covertEnsureTts(String parts, int timeType) {
        AILog.d(TAG, "covertEnsureTts parts=" + parts + ",timeType=" + timeType);
        AlarmFixData data = new AlarmFixData();
        try {
            JSONObject jsonObject = new JSONObject(parts);
            String event = jsonObject.optString("event", "");
            String date = jsonObject.optString("date", "");
            String period = jsonObject.optString("period", "");
            String time = jsonObject.optString("time", "");
            String strTimeOrPeriod = "";
            String fixTime = "";
            Calendar c = Calendar.getInstance();

            int curYear = c.get(Calendar.YEAR);
            int curMonth = c.get(Calendar.MONTH) + 1;
            int curDay = c.get(Calendar.DAY_OF_MONTH);
            int curHour = c.get(Calendar.HOUR_OF_DAY);

            // Past time: the date part is always tomorrow, whatever date was asked. With a given
            // time, 0-6 and 6-12 leave the spoken time bare, while 12, 12-18 and 18-24 put a noon,
            // afternoon or evening word in front of the raw time string.
            if (timeType == 1) {//明天日期
                String strDate = "明天";
                Date tomDate = new Date();

                Calendar calendar = new GregorianCalendar();
                calendar.setTime(tomDate);
                calendar.add(calendar.DATE, 1);//把日期往后推一天
                int targetYear = calendar.get(Calendar.YEAR);
                int targetMonth = calendar.get(Calendar.MONTH) + 1;
                int targetDay = calendar.get(Calendar.DAY_OF_MONTH);
                // Month and day are zero-padded to form yyyyMMdd.
                String fixDate = targetYear + "" + (targetMonth < 10 ? ("0" + targetMonth) : targetMonth) + "" + (targetDay < 10 ? ("0" + targetDay) : targetDay);
                if (!TextUtils.isEmpty(time)) {
                    if (!TextUtils.isEmpty(period)) {
                        if (TextUtils.equals("0-6", period) || TextUtils.equals("6-12", period)) {
                            fixTime = time;
                            strTimeOrPeriod = time;
                        } else if (TextUtils.equals("12", period)) {
                            fixTime = time;
                            strTimeOrPeriod = "中午" + time;
                        } else if (TextUtils.equals("12-18", period)) {
                            fixTime = time;
                            strTimeOrPeriod = "下午" + time;
                        } else if (TextUtils.equals("18-24", period)) {
                            fixTime = time;
                            strTimeOrPeriod = "晚上" + time;
                        }
                    } else {//重点针对18:20:00,未判断精度是否够
                        // No period: the time is spoken through covertTimeTts and stored
                        // unchanged.
                        fixTime = time;
                        strTimeOrPeriod = covertTimeTts(time);
                    }
                } else {
                    // No time: each period gets the same default hour that covertToUtc uses, and
                    // 09:00 is used when there is no period either.
                    if (!TextUtils.isEmpty(period)) {
                        if (TextUtils.equals("0-6", period) || TextUtils.equals("6-12", period)) {
                            strTimeOrPeriod = "9点";
                            fixTime = "09:00:00";
                        } else if (TextUtils.equals("12", period)) {
                            strTimeOrPeriod = "中午12点";
                            fixTime = "12:00:00";
                        } else if (TextUtils.equals("12-18", period)) {
                            strTimeOrPeriod = "下午4点";
                            fixTime = "16:00:00";
                        } else if (TextUtils.equals("18-24", period)) {
                            strTimeOrPeriod = "晚上8点";
                            fixTime = "20:00:00";
                        }
                    } else {
                        strTimeOrPeriod = "9点";
                        fixTime = "09:00:00";
                    }
                }

                data = new AlarmFixData();
                data.tts = strDate + strTimeOrPeriod + "提醒你" + event + ", 可以吗?";
                // Passing the period lets covertToUtc move a morning hour into 12-18 or 18-24,
                // while the default hours are already late enough to stay. A time with an unknown
                // period leaves fixTime empty, which gives 0.
                data.utc = covertToUtc(fixDate, fixTime, period);

            } else if (timeType == 2) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
                String strDate;
                String fixDate;
                // A given date is spoken relative to today. Within the same month, a difference of
                // 1 or 2 days gets tomorrow or the day after, and other days get only the day
                // number. The same year adds the month, and another year adds year and month. Only
                // day numbers are compared, so the last day of a month and the first of the next
                // get the month form.
                if (!TextUtils.isEmpty(date)) {
                    Date targetDate = formatter.parse(date);
                    Calendar c1 = Calendar.getInstance();
                    c1.setTime(targetDate);
                    int targetYear = c1.get(Calendar.YEAR);
                    int targetMonth = c1.get(Calendar.MONTH) + 1;
                    int targetDay = c1.get(Calendar.DAY_OF_MONTH);
                    //相差多少天
                    if (targetYear == curYear && targetMonth == curMonth) {
                        int delDay = targetDay - curDay;
                        if (delDay == 1) {
                            strDate = "明天";
                        } else if (delDay == 2) {
                            strDate = "后天";
                        } else {
                            strDate = targetDay + "号";
                        }
                    } else if (targetYear == curYear) {
                        strDate = targetMonth + "月" + targetDay + "号";
                    } else {
                        strDate = targetYear + "年" + targetMonth + "月" + targetDay + "号";
                    }
                    fixDate = date;

                } else {
                    strDate = "今天";
                    // No date means today, with month and day zero-padded; month 3 and day 7
                    // become 03 and 07.
                    fixDate = curYear + "" + (curMonth < 10 ? ("0" + curMonth) : curMonth) + "" + (curDay < 10 ? ("0" + curDay) : curDay);
                }

                if (!TextUtils.isEmpty(period)) {//只有精确到时间段，没有精确到时间点。
                    if (TextUtils.equals("0-6", period) || TextUtils.equals("6-12", period)) {
                        strTimeOrPeriod = "9点";
                        fixTime = "09:00:00";
                    } else if (TextUtils.equals("12", period)) {
                        strTimeOrPeriod = "中午12点";
                        fixTime = "12:00:00";
                    } else if (TextUtils.equals("12-18", period)) {
                        strTimeOrPeriod = "下午4点";
                        fixTime = "16:00:00";
                    } else if (TextUtils.equals("18-24", period)) {
                        strTimeOrPeriod = "晚上8点";
                        fixTime = "20:00:00";
                    }
                } else {
                    // Today without a period: the next slot is picked from the current hour. Up to
                    // 9 gives 09:00, up to 12 gives noon, up to 16 gives 16:00, up to 20 gives
                    // 20:00, and later hours give 23:59:59. At 14:30, for example, the hour is 14,
                    // so 16:00 is offered.
                    if (TextUtils.equals("今天", strDate)) {
                        if (curHour <= 9) {
                            strTimeOrPeriod = "9点";
                            fixTime = "09:00:00";
                        } else if (curHour <= 12) {
                            strTimeOrPeriod = "中午12点";
                            fixTime = "12:00:00";
                        } else if (curHour <= 16) {
                            strTimeOrPeriod = "下午4点";
                            fixTime = "16:00:00";
                        } else if (curHour <= 20) {
                            strTimeOrPeriod = "晚上8点";
                            fixTime = "20:00:00";
                        } else {
                            strTimeOrPeriod = "晚上12点";
                            fixTime = "23:59:59";
                        }

                    } else {
                        strTimeOrPeriod = "9点";
                        fixTime = "09:00:00";
                    }
                }
                data = new AlarmFixData();
                data.tts = strDate + strTimeOrPeriod + "提醒你" + event + ", 可以吗?";
                // The period is passed as empty because the hour is already final, so no afternoon
                // shift applies.
                data.utc = covertToUtc(fixDate, fixTime, "");

            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Speaks an HH:mm:ss string on a 12-hour clock with a part-of-day word. Hour 0 is treated as
     * 24, so midnight reads as evening 12. Hours 1 to 11 get no word, 12 is noon, and 13 to 18 and
     * 19 to 24 become afternoon and evening hours minus 12. Non-zero minutes and seconds are
     * appended, so "19:05:00" reads as evening 7, 5 minutes. Empty or unparseable input gives an
     * empty string.
     */
    private String covertTimeTts(String time) {
        AILog.d(TAG, "covertTimeTts time=" + time);
        String tts = "";
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        if (!TextUtils.isEmpty(time)) {
            try {
                Date targetDate = formatter.parse(time);
                Calendar c = Calendar.getInstance();
                c.setTime(targetDate);
                int hour = c.get(Calendar.HOUR_OF_DAY);
                int minute = c.get(Calendar.MINUTE);
                int second = c.get(Calendar.SECOND);
                String strHour = "";
                String strMin = (minute == 0 ? "" : (minute + "分"));
                String strSec = (second == 0 ? "" : (second + "秒"));
                if (hour == 0) {
                    hour = 24;
                }

                if (hour > 0 && hour < 12) {
                    strHour = hour + "点";
                } else if (hour == 12) {
                    strHour = "中午12点";
                } else if (hour >= 13 && hour <= 18) {
                    strHour = "下午" + (hour - 12) + "点";
                } else if (hour >= 19 && hour <= 24) {
                    strHour = "晚上" + (hour - 12) + "点";
                }
                tts = strHour + strMin + strSec;
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        return tts;
    }

    /**
     * Speaks a duration: seconds under a minute, minutes plus any leftover seconds under an hour,
     * and hours plus non-zero minutes and seconds under a day. For example, 3725 gives 1 hour,
     * 3725 % 3600 / 60 = 2 minutes and 3725 % 60 = 5 seconds. Zero, negative values and a day or
     * more give an empty string.
     */
    private String covertSecondTts(long sec) {
        AILog.d(TAG, "covertSecondTts sec=" + sec);
        String strTime = "";
        if (sec > 0 && sec < 60) {
            strTime = sec + "秒";
        } else if (sec >= 60 && sec < 60 * 60) {
            long second = sec % 60;
            if (second == 0) {
                strTime = (sec / 60) + "分钟";
            } else {
                strTime = (sec / 60) + "分" + second + "秒";
            }
        } else if (sec >= 60 * 60 && sec < 60 * 60 * 24) {
            long hour = sec / 3600;
            String strHour = hour + "小时";
            long min = sec % 3600 / 60;
            String strMin = (min == 0 ? "" : (min + "分"));
            long second = sec % 60;
            String strSec = (second == 0 ? "" : (second + "秒"));
            strTime = strHour + strMin + strSec;
        }
        return strTime;
    }


}
