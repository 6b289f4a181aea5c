/*
 * Samples the current location once a second on its own background looper and turns the sequence
 * into drive-behavior events: idle periods, sharp turns, rapid acceleration or deceleration, plus
 * a rolling list of periodic GPS timestamps. Each tick copies the location, raises the static max
 * speed, then runs the idle, turn and acceleration checks in that order against cacheList before
 * the new sample is appended. After that it updates the GPS cache. startTask creates and starts a
 * single instance, and other classes read maxSpeed and lastGpsCacheList through the static
 * getters.
 */
package com.quavador.unit.navi.presenter.event;

import android.os.Handler;
import android.os.HandlerThread;

import com.quavador.ailocation.AILocation;
import com.quavador.aistatistics.event.impl.GpsEvent;
import com.quavador.lyra.ailog.AILog;
import com.quavador.unit.navi.presenter.utils.AINaviDriveBehaviorStatisticsUtil;

import java.util.LinkedList;
import java.util.List;

public class NaviDriveBehaviorTask {
    private static final String TAG = "NaviDriveBehaviorTask";

    /**
     * Milliseconds between ticks; each tick also adds this to gpsCacheTaskRunningTime.
     */
    final private long TASK_DELAY = 1000;

    /**
     * Highest speed seen since the last resetMaxSpeed; the presenter multiplies it by 3.6 for
     * km/h, so it is in m/s. It is static, so it outlives and is shared across instances.
     */
    private static float maxSpeed = 0;

    /**
     * Non-null while an idle period is in progress; it holds the sample where speed first reached
     * zero.
     */
    private AILocation.LocationBean idleSpeedLoc;

    /**
     * Recent samples: rapidAccelOrDecelTask removes one from the front once three are held, so
     * after each tick it holds at most three.
     */
    private LinkedList<AILocation.LocationBean> cacheList = new LinkedList<>();

    /**
     * Capped at gpsCacheCount entries, with the oldest dropped first.
     */
    private static LinkedList<GpsEvent> lastGpsCacheList = new LinkedList<>();

    private Handler thread;
    private HandlerThread looper;

    /**
     * gpsRecordDelay is in seconds, and gpsCacheTaskRunningTime accumulates milliseconds toward
     * it.
     */
    private int gpsRecordDelay = 30;  // 30s
    private int gpsCacheCount = 10;
    private int gpsCacheTaskRunningTime = 0;

    /**
     * All ticks run serially on this one HandlerThread, which is the only thread that touches
     * cacheList and idleSpeedLoc.
     */
    NaviDriveBehaviorTask() {
        looper = new HandlerThread("navi_drive_behavior_task");
        looper.start();
        thread = new Handler(looper.getLooper());
    }

    public static float getMaxSpeed() {
        return maxSpeed;
    }

    /**
     * from is used only in the log line.
     */
    public static void resetMaxSpeed(String from) {
        AILog.d(TAG, "[resetMaxSpeed] => from = " + from);
        maxSpeed = 0;
    }

    /**
     * Returns the field itself, so callers see later additions and removals made by the tick
     * thread.
     */
    public static List<GpsEvent> getLastGpsCacehList() {
        return lastGpsCacheList;
    }

    /**
     * The first run happens after one second, and each run re-posts itself, so every call starts
     * another endless loop; startTask calls it once.
     */
    void exec() {
        thread.postDelayed(new Runnable() {
            @Override
            public void run() {
                AILocation.LocationBean locBean = AILocation.getInstance().getLocation().copy();
                locBean.setTime(System.currentTimeMillis());

                // Running maximum; it only grows until resetMaxSpeed sets it back to zero.
                maxSpeed = (maxSpeed > locBean.getSpeed()) ? maxSpeed : locBean.getSpeed();

                // 怠速任务
                idleSpeedTask(locBean);

                // 急转弯任务  | 急加速、急减速任务
                rapidTurnTask(locBean);
                // rapidTurnTask must read cacheList before this call polls from it. Both run
                // before the current sample is added, so getLast is the previous tick's sample.
                rapidAccelOrDecelTask(locBean);

                cacheList.add(locBean);

                // 每隔 30秒 记录一次GPS数据
                lastGpsCacheTask();

                // Re-post gives a steady one-second cadence for as long as the looper lives.
                thread.postDelayed(this, TASK_DELAY);
            }
        }, TASK_DELAY);
    }

    /**
     * Idle starts on a sample with speed exactly 0 and ends on the next sample with speed above 0.
     * The end reports both samples, so for speeds 5, 0, 0, 3 the event spans the second and fourth
     * samples.
     */
    final void idleSpeedTask(AILocation.LocationBean locBean) {
        if (idleSpeedLoc != null) {
            if (locBean.getSpeed() > 0) {
                AILog.d(TAG, "[exec] => idle speed end.");
                AINaviDriveBehaviorStatisticsUtil.onIdleSpeedEvent(idleSpeedLoc, locBean);
                idleSpeedLoc = null;
            }
        } else {
            if (locBean.getSpeed() == 0) {
                idleSpeedLoc = locBean.copy();
                AILog.d(TAG, "[exec] => idle speed start.");
            }
        }
    }

    /**
     * Compares the bearings of consecutive samples and treats a zero bearing as missing.
     * Wrap-around example: last 350, current 10 gives -340, whose absolute value exceeds 180, so
     * the offset becomes 20. An event needs a turn over 45 degrees at above 50 km/h, roughly 13.9
     * m/s, and it reports the earlier sample.
     */
    final void rapidTurnTask(AILocation.LocationBean locBean) {
        if (cacheList.size() > 0) {
            AILocation.LocationBean lastLoc = cacheList.getLast();
            if (lastLoc.getBearing() != 0 && locBean.getBearing() != 0) {
                float offset = locBean.getBearing() - lastLoc.getBearing();
                if (Math.abs(offset) > 180) {
                    offset = 360f - Math.abs(offset);
                }
                AILog.v(TAG, "[exec] => offset=" + offset);
                if ((offset > 45 || offset < -45) && locBean.getSpeed() * 3.6f > 50) {
                    AINaviDriveBehaviorStatisticsUtil.onRapidTurnEvent(lastLoc);
                }
            } else {
                AILog.v(TAG, "[rapidTurnTask] -> bearing is zero.");
            }
        }
    }

    // 需在 rapidTurnTask 之后调用，本方法会移除缓存中的第一个点
    final void rapidAccelOrDecelTask(AILocation.LocationBean locBean) {
        // The polled sample was taken three ticks, about three seconds, before locBean. For
        // example, 10 to 16 m/s gives 21.6 km/h, which counts as acceleration, and 20 to 11 m/s
        // gives -32.4 km/h, which counts as deceleration.
        if (cacheList.size() >= 3) {    // 剔除定位不准的前两个点
            // 急加速 急减速 速度单位 km/h
            AILocation.LocationBean firstLoc = cacheList.pollFirst(); // 每条只判断一次，之后把第一个点的坐标数据删掉即可
            float diffVal = locBean.getSpeed() - firstLoc.getSpeed();
            AILog.v(TAG, "[exec] => diffVal=" + diffVal);
            diffVal = diffVal * 3.6f;
            if (diffVal > 20) {
                AINaviDriveBehaviorStatisticsUtil.onRapidAccelerationEvent(firstLoc);
            } else if (diffVal < -30) {
                AINaviDriveBehaviorStatisticsUtil.onRapidDecelerationEvent(firstLoc);
            }
        }
    }

    /**
     * After 30 calls the counter reaches 30 s, so a timestamped GpsEvent is appended and the
     * counter restarts. With the cap of 10, the list covers about the last five minutes.
     */
    final void lastGpsCacheTask() {
        gpsCacheTaskRunningTime += TASK_DELAY;
        if (gpsCacheTaskRunningTime / 1000 >= gpsRecordDelay) {
            if (lastGpsCacheList.size() >= gpsCacheCount) {
                lastGpsCacheList.pollFirst();
            }
            lastGpsCacheList.add(new GpsEvent(System.currentTimeMillis()));

            gpsCacheTaskRunningTime = 0;
        }
    }

    private static NaviDriveBehaviorTask task;
    /**
     * Only the first call creates and starts the task; later calls do nothing.
     */
    public final static void startTask() {
        if (task == null) {
            task = new NaviDriveBehaviorTask();
            task.exec();
        }
    }
}
