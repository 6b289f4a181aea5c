/*
 * Holds process-wide call-state flags in one lazily created singleton, with a logging getter and
 * setter for each flag. The fields are volatile, so a value written on one thread is visible to
 * readers on others. However, no two flags are updated together atomically. resetState returns
 * most flags to their starting values between uses.
 */
package com.quavador.unit.phone.presenter.internal;

import com.quavador.lyra.ailog.AILog;

public class PhoneFlags {
    
    private final static String TAG = "PhoneFlags";
    
    
    private PhoneFlags(){
        
    }
    
    public static PhoneFlags getInstance(){
        return SingletonHolder.sInstance;
    }
    
    private static class SingletonHolder{
        private static final PhoneFlags sInstance = new PhoneFlags();
    }
    
    
    /**
     * Resets mayUnauthorized, isSyncRecordsFinished, isSkipCallEnd, needShowEnd, needInterrupt and
     * syncState. needResumeDial and btConnected are not touched, so their values survive a reset.
     */
    public void resetState(){
        AILog.d(TAG,"resetState");
        mayUnauthorized = false;
        
        isSyncRecordsFinished = false;
        isSkipCallEnd = false;
        needShowEnd = false;
        needInterrupt = false;
        
        // "unknown" equals the field's initial value, so after a reset getSyncState reports the
        // same as a freshly created instance.
        syncState = "unknown";
    }
    
    /**
     * Each boolean starts false. volatile gives visibility only, so a check followed by a set on
     * the same flag from two threads can interleave.
     */
    private volatile boolean mayUnauthorized = false;
    
    private volatile boolean isSkipCallEnd = false;
    private volatile boolean needShowEnd = false;
    private volatile boolean needInterrupt = false;
    private volatile boolean needResumeDial = false;
    
    private volatile boolean isSyncRecordsFinished = false;
    private volatile String syncState = "unknown";
    private volatile boolean btConnected = false; // 蓝牙已连接
    
    /**
     * Each getter and setter logs at debug level on every call, so polling a flag produces one log
     * line per read.
     */
    public boolean isSkipCallEnd() {
        AILog.d(TAG, "isSkipCallEnd = " + isSkipCallEnd );
        return isSkipCallEnd;
    }
    
    public void setSkipCallEnd(boolean skipCallEnd) {
        AILog.d(TAG, "setSkipCallEnd with: skipCallEnd = " +skipCallEnd);
        isSkipCallEnd = skipCallEnd;
    }
    
    public boolean isNeedShowEnd(){
        AILog.d(TAG,"needShowEnd " + needShowEnd);
        return needShowEnd;
    }
    
    public void setNeedShowEnd(boolean needShowEnd){
        AILog.d(TAG,"setNeedShowEnd with: needShowEnd = " +needShowEnd);
        this.needShowEnd = needShowEnd;
    }
    
    public boolean isNeedInterrupt(){
        AILog.d(TAG,"isNeedInterrupt " + needInterrupt);
        return needInterrupt;
    }
    
    public void setNeedInterrupt(boolean needInterrupt){
        AILog.d(TAG,"setNeedInterrupt with: needInterrupt = " +needInterrupt);
        this.needInterrupt = needInterrupt;
    }

    public boolean isNeedResumeDial() {
        AILog.d(TAG,"isNeedResumeDial " + needResumeDial);
        return needResumeDial;
    }
    
    public void setNeedResumeDial(boolean needResumeDial) {
        AILog.d(TAG,"setNeedResumeDial with: needResumeDial = " +needResumeDial);
        this.needResumeDial = needResumeDial;
    }
    
    public boolean isMayUnauthorized(){
        AILog.d(TAG,"isMayUnauthorized " + mayUnauthorized);
        return mayUnauthorized;
    }
    
    public void setMayUnauthorized(boolean mayUnauthorized){
        AILog.d(TAG,"setMayUnauthorized with: mayUnauthorized = " +mayUnauthorized);
        this.mayUnauthorized = mayUnauthorized;
    }
    
    public String getSyncState(){
        AILog.d(TAG, "getSyncState " + syncState);
        return syncState;
    }
    
    
    /**
     * Any string, including null, is stored as given; this class does no check against a set of
     * known states.
     */
    public void setSyncState(String syncState){
        AILog.d(TAG, "setSyncState with: syncState = " +syncState);
        this.syncState = syncState;
    }
    
    public boolean isSyncRecordsFinished(){
        AILog.d(TAG,"isSyncRecordsFinished " + isSyncRecordsFinished);
        return isSyncRecordsFinished;
    }
    
    public void setSyncRecordsFinished(boolean syncRecordsFinished){
        AILog.d(TAG,"setSyncRecordsFinished with: syncRecordsFinished = " +syncRecordsFinished);
        isSyncRecordsFinished = syncRecordsFinished;
    }

    public void setBtConnected(boolean btConnected) {
        AILog.d(TAG,"setBtConnected with:  btConnected = " +btConnected);
        this.btConnected = btConnected;
    }
    
    public boolean isBtConnected(){
        AILog.d(TAG,"isBtConnected: "+btConnected);
        return btConnected;
    }
}
