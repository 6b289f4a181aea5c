/*
 * Tracks whether navigation and the app are active, the remaining route distance and time with
 * their display texts, the destination name and the located address. init resets every field, and
 * both constructors run it first. toJson always writes the four booleans. It adds the route,
 * destination and address fields only when their conditions hold, then logs the result through
 * AILog.
 */
package com.quavador.unit.navi.binder.bean;

import android.text.TextUtils;

import com.quavador.lyra.ailog.AILog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 导航状态 <br/>
 */
public class AINaviStatus {
    /**
     * Instance field used only as the log tag in toJson.
     */
    private String TAG = "AINaviStatus";

    public boolean isInNavi;
    public boolean isAppRunTop;
    public boolean isAppRun;
    public int routeRemainDis;     //剩余距离(m)
    public String routeRemainDisDesc;  //剩余距离描述 1200米  2.9公里
    public int routeRemainTime;    //剩余时间(秒)
    public String routeRemainTimeDesc;  //剩余时间描述   1时02分
    /** 目的地名称 */
    public String destinationName;

    /** 是否定位成功 */
    public boolean hasLocated;
    /** 地址信息 */
    public String locateAddress;

    public AINaviStatus() {
        this.init();
    }

    /**
     * init runs first, so the route and location fields get their -1 and empty defaults before the
     * three flags are overwritten.
     */
    public AINaviStatus(boolean isInNavi, boolean isAppRunTop, boolean isAppRun) {
        this.init();

        this.isInNavi = isInNavi;
        this.isAppRunTop = isAppRunTop;
        this.isAppRun = isAppRun;

    }

    /**
     * Being public, it can also reset an existing instance; remaining distance and time go to -1,
     * which toJson's positive check treats as absent.
     */
    public void init() {
        isInNavi = false;
        isAppRunTop = false;
        isAppRun = false;
        routeRemainDis = -1;     //剩余距离(m)
        routeRemainDisDesc = ""; //剩余距离描述 1200米  2.9公里
        routeRemainTime = -1;    //剩余时间(秒)
        routeRemainTimeDesc = "";   //剩余时间描述   1时02分
        destinationName = "";       // 目的地名称

        hasLocated = false;
        locateAddress = "";
    }

    public JSONObject toJson() {
        JSONObject feedJson = new JSONObject();
        try {
            feedJson.put("isInNavi", isInNavi);
            feedJson.put("isAppRunTop", isAppRunTop);
            feedJson.put("isAppRun", isAppRun);

            if (isInNavi) {
                // Both values must be positive for any of the four route fields to be written;
                // distance 1200 with time -1 writes neither.
                if (routeRemainDis > 0 && routeRemainTime > 0) {
                    feedJson.put("routeRemainDis", routeRemainDis);
                    feedJson.put("routeRemainDisDesc", routeRemainDisDesc);
                    feedJson.put("routeRemainTime", routeRemainTime);
                    feedJson.put("routeRemainTimeDesc", routeRemainTimeDesc);

                }

                // A null or empty name is skipped.
                if(!TextUtils.isEmpty(destinationName)) {
                    feedJson.put("destinationName", destinationName);
                }
            }

            feedJson.put("hasLocated", hasLocated);
            // The address is written whenever hasLocated is true, even if it is empty.
            if (hasLocated) {
                feedJson.put("locateAddress",locateAddress);
            }
        } catch (JSONException e) {
            // On a JSONException, the fields already put stay in the returned object.
            e.printStackTrace();
        }

        AILog.d(TAG, feedJson.toString());

        return feedJson;
    }

    @Override
    public String toString() {
        return "AINaviStatus{" +
                "isInNavi=" + isInNavi +
                ", isAppRunTop=" + isAppRunTop +
                ", isAppRun=" + isAppRun +
                ", routeRemainDis=" + routeRemainDis +
                ", routeRemainDisDesc='" + routeRemainDisDesc + '\'' +
                ", routeRemainTime=" + routeRemainTime +
                ", routeRemainTimeDesc='" + routeRemainTimeDesc + '\'' +
                ", destinationName='" + destinationName + '\'' +
                ", hasLocated=" + hasLocated +
                ", locateAddress='" + locateAddress + '\'' +
                '}';
    }
}
