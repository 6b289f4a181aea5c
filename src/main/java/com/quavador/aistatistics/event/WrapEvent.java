/*
 * Builds the common header of device, user, OS, platform, app and network details that goes with
 * event data, reading every value from the AIBaseStatisticsEnv singleton. createData copies all
 * values into fields. Both the constructor and buildJsonObject call it, so each JSON object
 * reflects the environment at build time rather than at construction. checkValid only looks at the
 * fields from the most recent snapshot.
 */
package com.quavador.aistatistics.event;

import com.quavador.aistatistics.base.AIBaseStatisticsEnv;
import com.quavador.aistatistics.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WrapEvent implements IDataCheck {

    private static final String APPKEY = "appKey";
    private static final String DEVID = "deviceId";
    private static final String DEVTYPE = "deviceType";
    private static final String USERID = "userId";
    private static final String OSTYPE = "osType";
    private static final String OSINFO = "osInfo";
    private static final String OSVERSION = "osVersion";
    private static final String PLATTYPE = "platType";
    private static final String PLATVERSION = "platVersion";
    private static final String APPVERSION = "appVersion";
    private static final String NETTYPE = "netType";
    private static final String MNO = "mno";
    private static final String TIME = "time";
    private static final String PROTVERSION = "protVersion";
    private static final String APPNAME = "appName";
    private static final String APPID = "appId";

    private String mAppKey;
    private String mDevId;
    private String mDevType;
    private String mUserId;
    private String mOsType;
    private String mOsInfo;
    private String mOsVersion;
    private String mPlatType;
    private String mPlatVersion;
    private String mAppVersion;
    private String mNetType;
    private String mMno;
    /**
     * Seconds since the epoch, unlike the millisecond rtc that events carry.
     */
    private long mTime;
    private String mProtVersion;
    private String mAppName;
    private String mAppId;

    public WrapEvent() {
        createData();
    }

    /**
     * Overwrites every field from the current environment, so calling it again discards the
     * earlier values; the debug log reports how long the reads took in milliseconds.
     */
    public void createData(){
        LogUtils.d("WrapEvent,createData#start");
        long start = System.currentTimeMillis();
        mAppKey = AIBaseStatisticsEnv.getInstance().getAppKey();
        mDevId = AIBaseStatisticsEnv.getInstance().getDeviceId();
        mDevType = AIBaseStatisticsEnv.getInstance().getDeviceType();
        mUserId = AIBaseStatisticsEnv.getInstance().getUserId();
        mOsType = AIBaseStatisticsEnv.getInstance().getOsType();
        mOsInfo = AIBaseStatisticsEnv.getInstance().getOsInfo();
        mOsVersion = AIBaseStatisticsEnv.getInstance().getOsVersion();
        mPlatType = AIBaseStatisticsEnv.getInstance().getPlatType();
        mPlatVersion = AIBaseStatisticsEnv.getInstance().getPlatVersion();
        mAppVersion = AIBaseStatisticsEnv.getInstance().getAppVersion();
        mNetType = AIBaseStatisticsEnv.getInstance().getNetType();
        mMno = AIBaseStatisticsEnv.getInstance().getMno();
        // Integer division drops the milliseconds, e.g. 1700000000999 becomes 1700000000.
        mTime = System.currentTimeMillis()/1000;
        mProtVersion = AIBaseStatisticsEnv.getInstance().getProtVersion();
        mAppName = AIBaseStatisticsEnv.getInstance().getAppName();
        mAppId = AIBaseStatisticsEnv.getInstance().getAppId();
        LogUtils.d("WrapEvent,createData#end,cost " + (System.currentTimeMillis()-start));
    }

    public String getAppName(){
        return mAppName;
    }

    public String getDevId(){
        return mDevId;
    }

    /**
     * Requires the device id, app key, app version, protocol version and app name to be non-null;
     * the other fields may be null. It does not refresh the snapshot before checking.
     */
    @Override
    public boolean checkValid() {
        return mDevId != null
            && mAppKey !=null
            && mAppVersion !=null
            && mProtVersion !=null
            && mAppName !=null;
    }

    /**
     * Refreshes the snapshot before writing it, so the time field is the moment of the build. With
     * org.json, putting a null value removes the key, so any null environment value is simply
     * absent from the result. The object is returned even if a put fails.
     */
    public JSONObject buildJsonObject() {
        JSONObject object = new JSONObject();
        createData();
        try {
            object.put(APPKEY, mAppKey);
            object.put(DEVID, mDevId);
            object.put(DEVTYPE, mDevType);
            object.put(USERID, mUserId);
            object.put(OSTYPE, mOsType);
            object.put(OSINFO, mOsInfo);
            object.put(OSVERSION, mOsVersion);
            object.put(PLATTYPE, mPlatType);
            object.put(PLATVERSION, mPlatVersion);
            object.put(APPVERSION, mAppVersion);
            object.put(NETTYPE, mNetType);
            object.put(MNO, mMno);
            object.put(TIME, mTime);
            object.put(PROTVERSION, mProtVersion);
            object.put(APPID, mAppId);
            object.put(APPNAME, mAppName);
            LogUtils.d("WrapEvent info ->" + object.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
