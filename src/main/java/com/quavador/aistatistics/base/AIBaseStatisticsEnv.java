/*
 * Process-wide singleton that holds the context, a data collector and a list of registered package
 * names, and supplies device and app attributes for statistics. init must run first to store the
 * collector; before that the getters return an empty string, null or false. Each string getter
 * returns its cached field when it is non-empty; otherwise it asks the collector, caches the
 * answer and returns it, printing and swallowing any exception. Network, platform, debug and GPS
 * values are read again on every call.
 */
package com.quavador.aistatistics.base;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.quavador.aicommon.R;
import com.quavador.aistatistics.AIDataCollector;
import com.quavador.aistatistics.bean.AIStatisGps;
import com.quavador.aistatistics.utils.NetworkUtils;
import com.quavador.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class AIBaseStatisticsEnv {

    /**
     * Prefix of the protocol version; getProtVersion joins it to the collector's own version with
     * a colon.
     */
    public static final String MAIN_PROT_VERTION = "0.0.3" ;
    private Context mContext ;
    private boolean isDebug = false ;

    private String mAppKey ;
    private String mDeviceId ;
    private String mDeviceType ;
    private String mUserId ;
    private String mOsType ;
    private String mOsInfo ;
    private String mOsVersion ;
    private String mAppVersion ;
    private String mProtVersion ;
    private String mAppName;
    private String mAppId;

    /**
     * Package or application names counted as registered; init and registerApp fill it, and
     * getRegisterApps hands it out directly.
     */
    private List<String> mRegisterApps = new ArrayList<>() ;

    private AIDataCollector collector ;





    /**
     * Holder idiom: the JVM creates the instance once, when getInstance first touches this class.
     */
    private static class InnerInstance {
        public static AIBaseStatisticsEnv innerInstance = new AIBaseStatisticsEnv();
    }

    private AIBaseStatisticsEnv(){

    }

    /**
     * Stores the context and the collector that all later getters use, then appends four
     * application names read from string resources. Each call appends them again without a
     * duplicate check, unlike registerApp.
     */
    public void init(Context context , AIDataCollector collector){
        this.mContext = context  ;
        this.collector = collector ;

        mRegisterApps.add(Utils.getString(R.string.lyra_wechat_application_name));
        mRegisterApps.add(Utils.getString(R.string.lyra_launcher_application_name));
        mRegisterApps.add(Utils.getString(R.string.lyra_music_application_name));
        mRegisterApps.add(Utils.getString(R.string.lyra_daemon_application_name));

    }

    /**
     * Returns the live list, so a caller's changes are seen by every other user of this singleton.
     */
    public List<String> getRegisterApps(){
        return mRegisterApps;
    }

    /**
     * Adds the name only if it is absent; the check uses equals, so names that differ only in case
     * are stored separately.
     */
    public void registerApp(String packageName){
        if (!mRegisterApps.contains(packageName)){
            mRegisterApps.add(packageName);
        }
    }

    public Context getContext(){
        return mContext  ;
    }

    public static AIBaseStatisticsEnv getInstance(){
        return InnerInstance.innerInstance ;
    }


    /*********************** * 公共属性接口  ********************************/

    public String getAppKey() {

        // A null or empty value counts as missing, so if the collector answers with an empty
        // string it is asked again on the next call.
        if (!TextUtils.isEmpty(mAppKey))return mAppKey ;

        if (null != collector){

            // If the collector throws, the field keeps its old value, so this call can return
            // null.
            try {
                mAppKey = collector.getAppKey() ;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return mAppKey ;

        }else{
            // Without a collector the result is an empty string, and nothing is cached.
            return "" ;
        }

    }


    public String getDeviceId() {

        if (!TextUtils.isEmpty(mDeviceId))return mDeviceId ;

        if (null != collector){

            try {
                mDeviceId = collector.getDeviceId() ;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mDeviceId ;

        }else{
            return "" ;
        }

    }


    public String getDeviceType() {

        if (!TextUtils.isEmpty(mDeviceType))return mDeviceType ;

        if (null != collector){

            try {
                mDeviceType = collector.getDeviceType() ;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mDeviceType ;

        }else{
            return "" ;
        }

    }




    public String getUserId() {

        if (!TextUtils.isEmpty(mUserId))return mUserId ;

        if (null != collector){
            try {
                mUserId = collector.getUserId() ;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mUserId ;
        }else{
            return "" ;
        }
    }


    public String getOsType() {
        if (!TextUtils.isEmpty(mOsType))return mOsType ;

        if (null != collector){
            try {
                mOsType = collector.getOsType() ;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mOsType ;
        }else{
            return "" ;
        }
    }


    public String getOsInfo() {
        if (!TextUtils.isEmpty(mOsInfo))return mOsInfo ;

        if (null != collector){
            try {
                mOsInfo = collector.getOsInfo() ;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mOsInfo ;
        }else{
            return "" ;
        }
    }

    public String getOsVersion() {
        if (!TextUtils.isEmpty(mOsVersion))return mOsVersion ;
        if (null != collector){
            try {
                mOsVersion = collector.getOsVersion() ;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mOsVersion ;
        }else{
            return "" ;
        }
    }

    public String getAppVersion() {
        if (!TextUtils.isEmpty(mAppVersion))return mAppVersion ;
        if (null != collector){

            try {
                mAppVersion = collector.getAppVersion() ;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return mAppVersion ;
        }else{
            return "" ;
        }

    }


    /**
     * Not cached: each call asks the collector again, and on failure or with no collector it
     * returns the last stored value, which starts as false.
     */
    public boolean isDebug(){
        if (null != collector){
            try {
                isDebug = collector.isDebug() ;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return isDebug ;
        }else{
            return isDebug ;
        }
    }




    /**
     * Delegates to NetworkUtils on every call, so the value follows network changes.
     */
    public String getNetType(){
        return NetworkUtils.getNetworkTypeName() ;
    }


    public String getMno(){
        return NetworkUtils.getOperatorName() ;
    }




    public String getPlatType(){
        return "android";
    }




    public String getPlatVersion(){
        return Build.VERSION.RELEASE ;
    }



    public String getProtVersion(){

        if (!TextUtils.isEmpty(mProtVersion))return mProtVersion ;
        if (null != collector){

            try {
                // Example: if the collector returns 1.2, the result is 0.0.3:1.2. The joined
                // string is cached, so later changes on the collector's side are not picked up.
                mProtVersion = MAIN_PROT_VERTION +":"+ collector.getProtVersion() ;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return mProtVersion ;
        }else{
            // Unlike the earlier getters, this branch returns the field itself, which stays null
            // until a collector has supplied a version; getAppName and getAppId below do the same.
            return mProtVersion ;
        }
    }

    public String getAppName(){
        if (!TextUtils.isEmpty(mAppName))return mAppName ;
        if (null != collector){

            try {
                mAppName = collector.getAppName() ;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return mAppName ;
        }else{
            return mAppName ;
        }
    }

    public String getAppId(){
        if (!TextUtils.isEmpty(mAppId))return mAppId ;
        if (null != collector){

            try {
                mAppId = collector.getAppId() ;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return mAppId ;
        }else{
            return mAppId ;
        }
    }

    /**
     * Read fresh each time, and unlike the other getters, exceptions from the collector are not
     * caught here.
     */
    public AIStatisGps getGpsInfo(){

        if (null != collector){
            return collector.getGpsInfo() ;
        }else{
            return null ;
        }
    }


}
