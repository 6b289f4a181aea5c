/*
 * Singleton presenter that records where and when navigation started and ended and reports both to
 * the statistics util. For trips long enough, it also builds a drive-track payload, sends it as a
 * speech-engine intent and stores a drive report through a content provider. onNaviStarted must
 * run before onNaviEnd, since triggerDriveTrack reads naviStartedLoc. The payload takes the max
 * speed and the cached GPS events from NaviDriveBehaviorTask. onQueryNaviReportKey rebuilds the
 * intent from a stored report and clears isTriggerByNaviEnd, so callers can tell which path sent
 * the last intent.
 */
package com.quavador.unit.navi.presenter.internal;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.quavador.aidatastorage.MultiProcessStorage;
import com.quavador.ailocation.AILocation;
import com.quavador.aistatistics.event.impl.DriveBehaviorEvent;
import com.quavador.aistatistics.event.impl.GpsEvent;
import com.quavador.lyra.ailog.AILog;
import com.quavador.speech.SpeechEngine;
import com.quavador.uiintegrate.uicontract.navi.adapter.DriveReportAdapter;
import com.quavador.uiintegrate.uicontract.navi.bean.DriveReportInfo;
import com.quavador.unit.navi.binder.bean.AINaviInfo;
import com.quavador.unit.navi.binder.channel.NaviMultiChannelVal;
import com.quavador.unit.navi.presenter.event.NaviDriveBehaviorTask;
import com.quavador.unit.navi.presenter.ioputer.dui.internal.NaviProtocol;
import com.quavador.unit.navi.presenter.utils.AINaviDriveBehaviorStatisticsUtil;
import com.quavador.util.AssetsUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NaviEndDriveBehaviorPresenter extends BaseInternalPresenter {
    /**
     * Assets property giving the minimum trip length in ms; the default "180000" is three minutes.
     */
    private final String ASSETS_DRIVE_REPORT_KEY = "ro_drive_report_record_mini_time";
    private static final String TAG = "DriveBehaviorPresenter";
    /**
     * Content provider that receives the serialized report in cacheDriveReport.
     */
    private final Uri uri = Uri.parse("content://com.quavador.navi.DriveReportProvider");

    final int min_3 = 3 * 60 * 1000;

    private AILocation.LocationBean naviStartedLoc;
    private AILocation.LocationBean naviEndLoc;

    /**
     * Set to true by triggerDriveTrack when it sends, and false by onQueryNaviReportKey.
     */
    private boolean isTriggerByNaviEnd = true;

    /**
     * Runs once, from Holder, so the presenter registers itself with the manager exactly once.
     */
    private NaviEndDriveBehaviorPresenter() {
        NaviInternalPresenterManager.getInstance().register(this);
    }

    public static NaviEndDriveBehaviorPresenter getInstance() {
        return Holder.instance;
    }

    /**
     * The stored start is stamped with wall-clock time, which triggerDriveTrack later subtracts
     * from the end time.
     */
    public void onNaviStarted() {
        naviStartedLoc = AILocation.getInstance().getLocation().copy();
        naviStartedLoc.setTime(System.currentTimeMillis());
        AINaviDriveBehaviorStatisticsUtil.onNaviStartedEvent(naviStartedLoc);
    }

    public boolean isTriggerByNaviEnd() {
        return isTriggerByNaviEnd;
    }

    /**
     * A null naviInfo does nothing. With isShowNaviEnd false, only the statistics event is sent.
     * driveDis becomes totalMileage, which cacheDriveReport treats as metres.
     */
    public void onNaviEnd(Context context, AINaviInfo naviInfo, boolean isShowNaviEnd) {
        if (naviInfo != null) {
            naviEndLoc = AILocation.getInstance().getLocation().copy();
            naviEndLoc.setTime(System.currentTimeMillis());

            AINaviDriveBehaviorStatisticsUtil.onNaviEndEvent(naviEndLoc, NaviDriveBehaviorTask.getMaxSpeed(), naviInfo.driveDis);

            if (isShowNaviEnd) {
                triggerDriveTrack(context, naviStartedLoc, naviEndLoc, NaviDriveBehaviorTask.getMaxSpeed(), naviInfo.driveDis);
            }
        }
    }

    /**
     * Takes the rtc values of the navi_started and navi_end entries as start and end, and a later
     * entry with the same action overwrites an earlier one. Any parse or lookup failure is caught
     * and logged, and no intent is sent.
     */
    public void onQueryNaviReportKey(String reportJson) {
        AILog.d(TAG, "[onQueryNaviReportKey] -> reportJson=" + reportJson);
        try {
            JSONObject slotsJO = new JSONObject();

            DriveReportAdapter adapter = new DriveReportAdapter();
            DriveReportInfo report = adapter.deserialize(new JSONObject(reportJson));

            JSONArray jsonArray = new JSONArray(report.getDriveBehaviorJson());
            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                String action = item.getString("action");
                if (TextUtils.equals(action, "navi_started")) {
                    slotsJO.put("start", item.getLong("rtc"));
                } else if (TextUtils.equals(action, "navi_end")) {
                    slotsJO.put("end", item.getLong("rtc"));
                }
            }

            // If no app key is stored, org.json's put with a null value leaves appKey out of the
            // slots.
            slotsJO.put("appKey", MultiProcessStorage.getPublic().getString("device/appkey", null));
            // 发送行车轨迹
            isTriggerByNaviEnd = false;
            SpeechEngine.getInputer().triggerIntent(NaviProtocol.TriggerOperation.NAME_SKILL_NAVI, NaviProtocol
                            .TriggerOperation.NAME_TASK_EXTRA_NOTIFY,
                    NaviProtocol.TriggerOperation.NAME_INTENT_DRIVE_TRACK, slotsJO.toString(), 500);
            AILog.d(TAG, "[onQueryNaviReportKey] -> trigger slots=" + slotsJO.toString());

        } catch (Exception e) {
            e.printStackTrace();
            AILog.e(TAG, "[onQueryNaviReportKey] -> query navi report key fail.");
        }
    }

    /**
     * Checks the feature switch first, then requires the trip to be strictly longer than the
     * threshold. For example, start 1,000,000 and end 1,200,000 give 200,000 ms, which exceeds
     * 180,000, so the trip is sent.
     */
    private void triggerDriveTrack(Context context, AILocation.LocationBean naviStartedLoc, AILocation.LocationBean naviEndLoc, float maxSpeed, int totalMileage) {
        AILog.d(TAG, "[triggerDriveTrack] => naviStartedTime=" + naviStartedLoc.getTime() + ", naviEndTime=" + naviEndLoc.getTime());

        if (!NaviMultiChannelVal.isUseExtraDriveReport()) {
            AILog.d(TAG, "[triggerDriveTrack] => drive track func off.");
            return;
        }

        if (naviEndLoc.getTime() - naviStartedLoc.getTime() > Integer.parseInt(AssetsUtil.readProp(context, ASSETS_DRIVE_REPORT_KEY, "180000"))) {
            isTriggerByNaviEnd = true;
            JSONObject slotsJO = new JSONObject();
            JSONArray driveBehaviorJson = null;
            // If a JSONException occurs before driveBehaviorJson is set, the report is not cached,
            // but the intent still goes out with the slots added so far.
            try {
                slotsJO.put("start", naviStartedLoc.getTime());
                slotsJO.put("end", naviEndLoc.getTime());
                slotsJO.put("appKey", MultiProcessStorage.getPublic().getString("device/appkey", null));

                JSONObject messages = new JSONObject();
                // drive_behavior  gps_event 都要放在 messages 字段下面
                driveBehaviorJson = assembleDriveBehavior(naviStartedLoc, naviEndLoc, maxSpeed, totalMileage);
                messages.put("drive_behavior", driveBehaviorJson);
                messages.put("gps_event", assembleGpsCacheData());

                JSONObject lastData = new JSONObject();
                lastData.put("messages", messages);

                // lastData is nested as a JSON string, not as an object.
                slotsJO.put("lastData", lastData.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            cacheDriveReport(context, totalMileage, maxSpeed, naviEndLoc.getTime() - naviStartedLoc.getTime(), driveBehaviorJson);

            // 发送行车轨迹
            SpeechEngine.getInputer().triggerIntent(NaviProtocol.TriggerOperation.NAME_SKILL_NAVI, NaviProtocol
                    .TriggerOperation.NAME_TASK_EXTRA_NOTIFY, NaviProtocol.TriggerOperation.NAME_INTENT_DRIVE_TRACK, slotsJO.toString());
        } else {
            AILog.d(TAG, "navi time under 3 minutes");
        }
    }

    /**
     * Always two entries: start, then end. Only the end entry carries maxSpeed and totalMileage.
     */
    private JSONArray assembleDriveBehavior(AILocation.LocationBean naviStartedLoc, AILocation.LocationBean naviEntLoc, float maxSpeed, int totalMileage) {
        JSONArray drive_behavior = new JSONArray();
        // 引导开始
        DriveBehaviorEvent.DriveBehavior naviStarted = new DriveBehaviorEvent.DriveBehavior(naviStartedLoc.getLatitude(), naviStartedLoc.getLongitude(),
                naviStartedLoc.getTime(), naviStartedLoc.getBearing(), naviStartedLoc.getAltitude(),
                DriveBehaviorEvent.Action.NAVI_STARTED, naviStartedLoc.getName());
        drive_behavior.put(new DriveBehaviorEvent(DriveBehaviorEvent.Action.NAVI_STARTED, naviStarted).buildJsonObject());

        // 引导结束
        DriveBehaviorEvent.DriveBehavior naviEnd = new DriveBehaviorEvent.DriveBehavior(naviEntLoc.getLatitude(), naviEntLoc.getLongitude(),
                naviEntLoc.getTime(), naviEntLoc.getBearing(), naviEntLoc.getAltitude(),
                DriveBehaviorEvent.Action.NAVI_END, naviEntLoc.getName(), maxSpeed, totalMileage);
        drive_behavior.put(new DriveBehaviorEvent(DriveBehaviorEvent.Action.NAVI_END, naviEnd).buildJsonObject());
        return drive_behavior;
    }

    /**
     * Serializes the cached GPS events in list order, oldest first.
     */
    private JSONArray assembleGpsCacheData() {
        JSONArray gps_event = new JSONArray();
        List<GpsEvent> list = NaviDriveBehaviorTask.getLastGpsCacehList();
        for (GpsEvent item : list) {
            gps_event.put(item.buildJsonObject());
        }
        return gps_event;
    }

    /**
     * Unit conversions: a maxSpeed of 25 m/s is stored as 900, in tenths of a km/h. For average
     * speed, 30,000 m over 1,800,000 ms gives 30 km in 0.5 h, which is 60 km/h, stored as 600.
     * Callers pass a driveTime above the threshold, so the divisor is positive.
     */
    private void cacheDriveReport(Context context, int totalMileage, float maxSpeed, long driveTime, JSONArray driveBehaviorJson) {
        if (driveBehaviorJson != null) {
            DriveReportInfo info = new DriveReportInfo();
            info.setDriveBehaviorJson(driveBehaviorJson.toString());

            info.setTotalMileage(totalMileage);              // m
            info.setMaxSpeed((long) (maxSpeed * 3.6 * 10));       // 0.1 km/h
            info.setDriveTime(driveTime);                    // ms

            float hTime = info.getDriveTime() / 1000.f / 60.f / 60.f;    // 小时
            float km = totalMileage / 1000.f;           // 千米
            long avgSpeed = (long) ((km / hTime) * 10);
            info.setAvgSpeed(avgSpeed);   // 0.1 km/h

            AILog.d(TAG, "[cacheDriveReport] -> reportInfo=" + info.toString());

            try {
                ContentValues cv = new ContentValues();
                cv.put("key", "key_insert_report");
                cv.put("data", new DriveReportAdapter().serialize(info).toString());
                // The provider receives a key naming the action and the serialized report as data,
                // and any exception is only printed.
                context.getContentResolver().insert(uri, cv);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            AILog.e(TAG, "[cacheDriveReport] -> drive behavior is null. NullPointerException");
        }

    }

    /**
     * The holder class defers creating the instance, and so registering it, until getInstance is
     * first called.
     */
    static final class Holder {
        static final NaviEndDriveBehaviorPresenter instance = new NaviEndDriveBehaviorPresenter();
    }
}
