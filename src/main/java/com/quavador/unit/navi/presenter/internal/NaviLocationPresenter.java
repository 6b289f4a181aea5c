/*
 * Keeps the speech platform informed of the device's city. init clears the stored city and starts
 * a timer that runs from five seconds on, every two seconds, and compares the current location's
 * city with the last reported one. On a change, on a first non-empty city, or after too many quiet
 * ticks, it stores the city and publishes the city, coordinates and time on the "upload.location"
 * bus topic. Publishing goes through the DDS agent's bus client and is dropped if that client is
 * not ready.
 */
package com.quavador.unit.navi.presenter.internal;

import android.text.TextUtils;

import com.quavador.aidatastorage.keys.AiKeys;
import com.quavador.ailocation.AILocation;
import com.quavador.dui.BusClient;
import com.quavador.dui.dds.DDS;
import com.quavador.dui.dds.agent.Agent;
import com.quavador.dui.dds.exceptions.DDSNotInitCompleteException;
import com.quavador.lyra.ailog.AILog;
import com.quavador.unit.navi.binder.bean.AIMapPoi;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class NaviLocationPresenter extends BaseInternalPresenter<AIMapPoi>{

    private String TAG = "NaviLocationPresenter";

    /**
     * Last reported city, mirrored into AiKeys under CUR_LOCATE_CITY.
     */
    private String mCurCity = "";
    private static final String CUR_LOCATE_CITY = "CUR_LOCATE_CITY";

    /**
     * Ticks since the last report; it starts at 0 and is reset to 1 after each report.
     */
    private int repetsum ;
    private final int totalsum = 15;

    /**
     * There is no registration with the manager here; init must be called before anything starts.
     */
    private NaviLocationPresenter() {
    }

    public void init(){
        setCurCity("");
        startUploadPositionTask();
    }

    /**
     * 设置当前所在城市
     * @param curCity 城市
     */
    private void setCurCity(String curCity){
        AILog.d(TAG, "setCurCity = "+curCity);
        // An empty value clears the stored key; a non-empty value is written only when it differs,
        // which avoids a write on every tick.
        if(TextUtils.isEmpty(curCity)){
            AiKeys.setString(CUR_LOCATE_CITY, "");
        }else{
            if(!TextUtils.equals(mCurCity, curCity)){
                AiKeys.setString(CUR_LOCATE_CITY, curCity);
            }
        }
        mCurCity = curCity;
    }

    /**
     * 定位上传第一步 开始定位
     */
    private void startUploadPositionTask(){
        // The timer thread runs the task, so mCurCity and repetsum are read and written off the
        // main thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                AILocation.LocationBean locationBean = AILocation.getInstance().getLocation();
                if(locationBean != null){
                    boolean reportLocation = false;
                    try{
                        //判断之前位置和当前位置的城市是否一致
                        if(!TextUtils.isEmpty(locationBean.getCity()) && !TextUtils.isEmpty(mCurCity)) {
                            if (!mCurCity.equals(locationBean.getCity())) {
                                AILog.d(TAG, "reportLocation: change city");
                                reportLocation = true;
                            }
                        }else if (!TextUtils.isEmpty(locationBean.getCity()) && TextUtils.isEmpty(mCurCity)) { //上次获取位置为空或空字符串本次不为空
                            AILog.d(TAG, "old location fail new location success");
                            reportLocation = true;
                        }
                        //连续多次未上传位置时强制上传
                        if(repetsum > totalsum){
                            reportLocation = true;
                        }
                        if(reportLocation){
                            AILog.d(TAG, "reportLocation: true");
                            setCurCity(locationBean.getCity());
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("city", locationBean.getCity());
                            jsonObject.put("latitude", locationBean.getLatitude());
                            jsonObject.put("longitude", locationBean.getLongitude());
                            // After the space is replaced, the pattern yields the date, 'T', the
                            // time and a literal +0800 suffix.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss+0800", Locale.CHINA);
                            String format = simpleDateFormat.format(new Date()).replace(" ","T");
                            jsonObject.put("time", format);
                            AILog.d(TAG, "uploadLocation:"+jsonObject.toString());
                            publishTopic("upload.location", new String[]{jsonObject.toString()});
                            // Reset even when publishTopic could not reach the bus, because that
                            // exception is swallowed there.
                            repetsum = 1;
                        } else {
                            repetsum ++;
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }else{
                    // A null location clears the city, so the next located city counts as new and
                    // is reported.
                    AILog.w(TAG, "upload pos to dui loc is null!");
                    setCurCity("");
                }
            }
        }, 5 * 1000, 2000);
    }

    /**
     * Throws instead of returning null, so publishTopic has a single failure path to catch.
     */
    private Agent getAgent() throws DDSNotInitCompleteException {
        if (DDS.getInstance().getAgent() == null) {
            throw new DDSNotInitCompleteException("DDS is null");
        }
        return DDS.getInstance().getAgent();
    }

    private BusClient getBusClient() throws DDSNotInitCompleteException {
        if (getAgent().getBusClient() == null) {
            throw new DDSNotInitCompleteException("bus client is null");
        }
        return getAgent().getBusClient();
    }

    private void publishTopic(String topic, String[] value) {
        try {
            getBusClient().publish(topic, value);
        } catch (DDSNotInitCompleteException e) {
            e.printStackTrace();
        }
    }


    public static NaviLocationPresenter getInstance() {
        return NaviLocationPresenterHolder.instance;
    }

    private static final class NaviLocationPresenterHolder {
        public static NaviLocationPresenter instance = new NaviLocationPresenter();
    }
}
