/*
 * Turns driving and navigation moments into DriveBehaviorEvent records and posts them to the
 * shared AIStatistics instance. Each public method logs under one tag and copies latitude,
 * longitude, time, bearing and altitude from a location bean. It then adds the fields its event
 * needs: the place name for navigation start; name, maximum speed and total mileage for navigation
 * end; and the end time for idle speed. The remaining events carry only position and action and
 * share one private builder. Every location argument must be non-null, since its getters are
 * called directly.
 */
package com.quavador.unit.navi.presenter.utils;

import com.quavador.ailocation.AILocation;
import com.quavador.aistatistics.AIStatistics;
import com.quavador.aistatistics.event.impl.DriveBehaviorEvent;
import com.quavador.lyra.ailog.AILog;

public final class AINaviDriveBehaviorStatisticsUtil {
    private static final String TAG = "DriveBehaviorStatistics";

    public static void onNaviStartedEvent(AILocation.LocationBean locBean) {
        AILog.d(TAG, "[onNaviStartedEvent]");
        // The action is passed both inside the behavior record and to the event itself, so the two
        // must be changed together.
        DriveBehaviorEvent.DriveBehavior driveBehavior = new DriveBehaviorEvent.DriveBehavior(
                locBean.getLatitude(),
                locBean.getLongitude(),
                locBean.getTime(),
                locBean.getBearing(),
                locBean.getAltitude(), DriveBehaviorEvent.Action.NAVI_STARTED, locBean.getName());
        AIStatistics.getInstance().onEvent(new DriveBehaviorEvent(DriveBehaviorEvent.Action.NAVI_STARTED, driveBehavior));
    }

    public static void onNaviEndEvent(AILocation.LocationBean locBean, float maxSpeed, int totalMileage) {
        AILog.d(TAG, "[onNaviEndEvent]");
        // Speed and mileage are appended as given, with no conversion or range checks.
        DriveBehaviorEvent.DriveBehavior driveBehavior = new DriveBehaviorEvent.DriveBehavior(
                locBean.getLatitude(),
                locBean.getLongitude(),
                locBean.getTime(),
                locBean.getBearing(),
                locBean.getAltitude(), DriveBehaviorEvent.Action.NAVI_END, locBean.getName(), maxSpeed,
                totalMileage);
        AIStatistics.getInstance().onEvent(new DriveBehaviorEvent(DriveBehaviorEvent.Action.NAVI_END, driveBehavior));
    }

    public static void onACCONEvent(AILocation.LocationBean locBean) {
        AILog.d(TAG, "[onACCONEvent]");
        onEvent(locBean, DriveBehaviorEvent.Action.ACC_ON);
    }

    public static void onACCOFFEvent(AILocation.LocationBean locBean) {
        AILog.d(TAG, "[onACCOFFEvent]");
        onEvent(locBean, DriveBehaviorEvent.Action.ACC_OFF);
    }

    public static void onRapidAccelerationEvent(AILocation.LocationBean locBean) {
        AILog.d(TAG, "[onRapidAccelerationEvent]");
        onEvent(locBean, DriveBehaviorEvent.Action.RAPID_ACCELERATION);
    }

    public static void onRapidDecelerationEvent(AILocation.LocationBean locBean) {
        AILog.d(TAG, "[onRapidDecelerationEvent]");
        onEvent(locBean, DriveBehaviorEvent.Action.RAPID_DECELERATION);
    }

    public static void onRapidTurnEvent(AILocation.LocationBean locBean) {
        AILog.d(TAG, "[onRapidTurnEvent]");
        onEvent(locBean, DriveBehaviorEvent.Action.RAPID_TURN);
    }

    /**
     * Position and start time come from the first bean; only the time of the second is used, so
     * the record spans the idle period.
     */
    public static void onIdleSpeedEvent(AILocation.LocationBean idleSpeedStartedLoc, AILocation.LocationBean idleSpeedEndLoc) {
        AILog.d(TAG, "[onIdleSpeedEvent]");
        DriveBehaviorEvent.DriveBehavior driveBehavior = new DriveBehaviorEvent.DriveBehavior(
                idleSpeedStartedLoc.getLatitude(),
                idleSpeedStartedLoc.getLongitude(),
                idleSpeedStartedLoc.getTime(),
                idleSpeedStartedLoc.getBearing(),
                idleSpeedStartedLoc.getAltitude(), DriveBehaviorEvent.Action.IDLE_SPEED, idleSpeedEndLoc.getTime());
        AIStatistics.getInstance().onEvent(new DriveBehaviorEvent(DriveBehaviorEvent.Action.IDLE_SPEED, driveBehavior));
    }

    /**
     * Shared by the acceleration, deceleration, turn and both ACC handlers; unlike the start and
     * end events it records no place name.
     */
    private static void onEvent(AILocation.LocationBean locBean, DriveBehaviorEvent.Action action) {
        DriveBehaviorEvent.DriveBehavior driveBehavior = new DriveBehaviorEvent.DriveBehavior(
                locBean.getLatitude(),
                locBean.getLongitude(),
                locBean.getTime(),
                locBean.getBearing(),
                locBean.getAltitude(), action);
        AIStatistics.getInstance().onEvent(new DriveBehaviorEvent(action, driveBehavior));
    }
}
