package com.quavador.unit.alarm;

import android.app.AlarmManager;
import android.content.Context;

import com.quavador.dui.standin.Engine;
import com.quavador.dui.standin.EngineHost;
import com.quavador.ubs.content.LyraContext;
import com.quavador.uiintegrate.uicontract.alarm.AiAlarmUIClientInterface;
import com.quavador.uiintegrate.uicontract.alarm.AiAlarmUIServerInterface;
import com.quavador.unit.SkillUi;
import com.quavador.unit.alarm.binder.AlarmBlock;
import com.quavador.unit.alarm.model.AIAlarmModel;
import com.quavador.unit.alarm.presenter.AIAlarmPresenter;
import com.quavador.unit.alarm.view.AIAlarmProxyView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reminders: "wake me at seven" sets an AlarmManager alarm and a row and is
 * confirmed by voice; the list is counted and shown; the alarm rings on the UI app's "ui.alarm"
 * client. Then the time rules the alarm rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmJobTest {
    /**
     * A new test instance is built for each test, so its calls list starts empty.
     */
    private final SkillUi ui = new SkillUi();
    private ShadowAlarmManager alarms;
    /**
     * The date sent to alarm.api.set. It is taken from at(0, 0), so it names the same day that
     * at() uses.
     */
    private final String tomorrow = new SimpleDateFormat("yyyyMMdd").format(at(0, 0).getTime());

    @Before
    public void setUp() throws Exception {
        LyraContext context = SkillUi.context();
        new AlarmBlock().init(context, new AIAlarmPresenter(context), new AIAlarmModel(context), new AIAlarmProxyView(context));
        SkillUi.boot("command://alarm.cmd.show.list", "native://alarm.api.set");
        AiAlarmUIServerInterface.Stub.asInterface(SkillUi.accessor("ui.alarm")).registerView("alarm", "com.quavador.lyra.view",
                new AiAlarmUIClientInterface.Stub() {
                    @Override
                    public void showQueryAlarmList(String json) {
                        ui.add("showQueryAlarmList", json);
                    }

                    @Override
                    public void showAlarmNotify(String json) {
                        ui.add("showAlarmNotify", json);
                    }
                });
        SkillUi.idle();
        // Shadow of the application's AlarmManager, read for scheduled alarms.
        alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    @After
    public void tearDown() {
        EngineHost.shutdown();
    }

    /** Tomorrow at hour:minute, local time. */
    private static Calendar at(int hour, int minute) {
        // Adds one day before setting the fields, so the result is always tomorrow. Seconds and
        // milliseconds are zeroed so it compares equal to exact trigger times.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 1);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private List<Long> alarmTimes() {
        List<Long> times = new ArrayList<>();
        // Collects every scheduled alarm's trigger time without removing any, unlike
        // getNextScheduledAlarm.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            times.add(alarm.triggerAtTime);
        }
        return times;
    }

    @Test
    public void wakeMeAtSevenSetsAlarmThatIsListedAndRings() throws Exception {
        // Date and time are separate fields. The answer must contain both success and the spoken
        // confirmation.
        String answer = Engine.nativeApi("alarm.api.set", new JSONObject().put("event", "起床").put("date", tomorrow)
                .put("time", "07:00:00").toString());
        assertTrue(answer, answer.contains("success") && answer.contains("好的,明天7点我会提醒你起床"));
        long seven = at(7, 0).getTimeInMillis();
        // peek leaves the alarm scheduled for the ring step at the end.
        assertEquals(seven, alarms.peekNextScheduledAlarm().triggerAtTime);

        String count = Engine.nativeApi("alarm.api.query.list", "{}");
        Engine.command("alarm.cmd.show.list", "{}");
        JSONArray listed = new JSONArray(ui.await("showQueryAlarmList").substring("showQueryAlarmList ".length()));
        // count may be a number or a quoted string followed by a comma or brace, and must equal
        // the listed array's length.
        assertTrue(count, count.matches(".*\"count\":\"?" + listed.length() + "\"?[,}].*"));
        // utc is in seconds, so the trigger milliseconds divided by 1000; content is the event.
        assertTrue(listed.toString(), listed.toString().contains("{\"utc\":" + seven / 1000 + ",\"content\":\"起床\"}"));

        // getNextScheduledAlarm removes the alarm, and sending its PendingIntent makes it ring,
        // which reaches showAlarmNotify.
        alarms.getNextScheduledAlarm().operation.send();
        assertTrue(ui.await("showAlarmNotify").contains("起床"));
    }

    /**
     * A relative time backwards asks for the time again instead of ringing at once; an afternoon
     * hour under "12-18" stays that hour; a confirmed exact time is set as said; "in 30 minutes" is
     * set from now.
     */
    @Test
    public void alarmTimesFollowWhatWasSaid() throws Exception {
        // timeLocation "-" with a one-hour relativeTime points backwards: the answer contains
        // noTime and no alarm is scheduled.
        String back = Engine.nativeApi("alarm.api.set", "{\"event\":\"开会\",\"timeLocation\":\"-\",\"relativeTime\":\"01:00:00\"}");
        assertTrue(back, back.contains("noTime"));
        assertTrue(alarmTimes().toString(), alarmTimes().isEmpty());

        // 15:00 with period 12-18 is scheduled at 15:00 tomorrow, not moved.
        Engine.nativeApi("alarm.api.set", new JSONObject().put("event", "开会").put("date", tomorrow).put("time", "15:00:00")
                .put("period", "12-18").toString());
        assertTrue(alarmTimes().toString(), alarmTimes().contains(at(15, 0).getTimeInMillis()));

        String confirmed = Engine.nativeApi("alarm.api.set", new JSONObject().put("event", "买菜").put("date", tomorrow)
                .put("time", "09:30:00").put("confirm", "是").toString());
        assertTrue(confirmed, confirmed.contains("好的,我会提醒你的"));
        assertTrue(alarmTimes().toString(), alarmTimes().contains(at(9, 30).getTimeInMillis()));

        // Now, truncated to whole seconds, is the lower bound. The check below allows 30 minutes
        // (1800000 ms) plus up to 5000 ms.
        long before = System.currentTimeMillis() / 1000 * 1000;
        String later = Engine.nativeApi("alarm.api.set", "{\"event\":\"喝水\",\"timeLocation\":\"+\",\"relativeTime\":\"00:30:00\"}");
        assertTrue(later, later.contains("好的,30分钟后我会提醒你喝水"));
        long next = alarms.getNextScheduledAlarm().triggerAtTime;
        assertTrue(next + " " + before, next >= before + 1800000 && next <= before + 1805000);
    }
}
