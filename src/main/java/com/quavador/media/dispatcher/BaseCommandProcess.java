/*
 * Turns recognized media voice commands into calls on media app proxies held by a ProxyManager.
 * Each command picks its target proxy in one of three ways. It may take the app that currently has
 * focus. It may take the focused app only when MediaHelper counts its package as music or radio,
 * falling back to the default music or radio proxy otherwise. Or it may look up a proxy by a fixed
 * package id. When no target exists, many commands speak a Chinese "app not found" prompt through
 * SpeechEngine's TTS instead. setProxyManager must run before any command except the two Bluetooth
 * ones, since all others read mProxyManager.
 */
package com.quavador.media.dispatcher;

import android.content.Context;
import android.text.TextUtils;

import com.quavador.lyra.ailog.AILog;
import com.quavador.media.ProxyManager;
import com.quavador.media.proxy.BaseMediaProxy;
import com.quavador.media.util.MediaHelper;
import com.quavador.speech.SpeechEngine;

import org.json.JSONObject;

/**
 * Description: 播放命令处理,执行命令相关动作，处理搜索类问题
 */

public class BaseCommandProcess {
    private static final String TAG = "BaseCommandProcess";
    /**
     * Stored only for subclasses; nothing in this class reads it.
     */
    protected Context mContext;
    /**
     * Null until setProxyManager is called; the constructor does not set it.
     */
    private ProxyManager mProxyManager;

    /**
     * Only keeps the context, so the proxy manager must be supplied afterwards through
     * setProxyManager before commands are dispatched.
     */
    public BaseCommandProcess(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Replaces the manager used by every later command; there is no null check, so passing null
     * makes later lookups throw.
     */
    public void setProxyManager(ProxyManager proxyManager) {
        mProxyManager = proxyManager;
    }

    /**
     * Keeps the focused proxy only if its package passes isMusicPkg. For example, if a radio app
     * has focus, isMusicPkg is false and the default music proxy is returned instead. The result
     * can still be null when no default exists, which is why callers check it.
     */
    private BaseMediaProxy getMusicProxy(){
        BaseMediaProxy proxy = mProxyManager.getFocusProxy();
        if (proxy==null||!MediaHelper.getInstance().isMusicPkg(proxy.getPkgName())){
            proxy = mProxyManager.getDefaultMusicProxy();
        }
       return proxy;
    }

    /**
     * Radio counterpart of getMusicProxy: a focused app whose package fails isRadioPkg, or no
     * focused app at all, falls back to the default radio proxy, which may be null.
     */
    private BaseMediaProxy getRadioProxy(){
        BaseMediaProxy proxy = mProxyManager.getFocusProxy();
        if (proxy==null||!MediaHelper.getInstance().isRadioPkg(proxy.getPkgName())){
            proxy = mProxyManager.getDefaultRadioProxy();
        }
        return proxy;
    }

    /**
     * Resolves the target with the music rules, then asks it to launch; when no music proxy exists
     * it logs and speaks the not-found prompt rather than throwing.
     */
    public void launchMusic() {
        AILog.d(TAG, "launchMusic");
        try {
            BaseMediaProxy proxy = getMusicProxy();
            if (proxy!=null){
                proxy.launchApp(true);
            }else{
                AILog.i(TAG, "not found app");
                SpeechEngine.getTtsEngine().speak("没有找到应用");
            }
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Same target resolution and not-found prompt as launchMusic, but calls playApp instead of
     * launchApp(true).
     */
    public void playMusic() {
        AILog.d(TAG, "playMusic");
        try {
            BaseMediaProxy proxy = getMusicProxy();
            if (proxy!=null){
                proxy.playApp();
            }else{
                AILog.i(TAG, "not found app");
                SpeechEngine.getTtsEngine().speak("没有找到应用");
            }
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Radio counterpart of launchMusic, resolved through getRadioProxy.
     */
    public void launchRadio() {
        AILog.d(TAG, "launchRadio");
        try {
            BaseMediaProxy proxy = getRadioProxy();
            if (proxy!=null){
                proxy.launchApp(true);
            }else{
                AILog.i(TAG, "not found app");
                SpeechEngine.getTtsEngine().speak("没有找到应用");
            }
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Radio counterpart of playMusic, resolved through getRadioProxy.
     */
    public void playRadio() {
        AILog.d(TAG, "playRadio");
        try {
            BaseMediaProxy proxy = getRadioProxy();
            if (proxy!=null){
                proxy.playApp();
            }else{
                AILog.i(TAG, "not found app");
                SpeechEngine.getTtsEngine().speak("没有找到应用");
            }
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Delegates closing to the manager, which decides which registered proxies are closed.
     */
    public void exit() {
        AILog.d(TAG, "exit");
        try {
            mProxyManager.closeAll();
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Exits two music apps by fixed package id, each only if a proxy is registered; a missing one
     * is skipped without a prompt. Both share one try block, so an exception from the first
     * exitApp skips the second.
     */
    public void exitMusic() {
        AILog.d(TAG, "exitMusic");
        try {
            BaseMediaProxy qqMusicProxy = mProxyManager.getProxy("com.tencent.qqmusiccar");
            if (qqMusicProxy != null) {
                qqMusicProxy.exitApp();
            }
            BaseMediaProxy kuwoMusicProxy = mProxyManager.getProxy("cn.zenrevik.kwmusiccar");
            if (kuwoMusicProxy != null) {
                kuwoMusicProxy.exitApp();
            }
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as exitMusic for two fixed radio package ids; an exception on the first skips
     * the second.
     */
    public void exitRadio() {
        AILog.d(TAG, "exitRadio");
        try {
            BaseMediaProxy xmlyProxy = mProxyManager.getProxy("com.ximalaya.ting.android.car");
            if (xmlyProxy != null) {
                xmlyProxy.exitApp();
            }
            BaseMediaProxy kaolaProxy = mProxyManager.getProxy("com.edog.car");
            if (kaolaProxy != null) {
                kaolaProxy.exitApp();
            }
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Exits the proxy for one fixed package id; nothing is spoken if it is not registered.
     */
    public void exitNews() {
        AILog.d(TAG, "exitNews");
        try {
            BaseMediaProxy proxy = mProxyManager.getProxy("com.dui.leting");
            if (proxy != null) {
                proxy.exitApp();
            }
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Starts from the focused proxy, and "music" or "radio" replaces it with the music or radio
     * resolution. Any other value, including null (TextUtils.equals accepts null), keeps the
     * focused proxy. With no focus and an unmatched object, nothing plays and nothing is spoken.
     */
    public void play(String object) {
        AILog.d(TAG, "play:" + object);
        try {
            BaseMediaProxy activeProxy = mProxyManager.getFocusProxy();
            if (TextUtils.equals("music", object)) {
                activeProxy = getMusicProxy();
            } else if (TextUtils.equals("radio", object)) {
                activeProxy = getRadioProxy();
            }
            if (activeProxy != null) {
                activeProxy.play();
            }
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The flag is only logged; the pause always goes to the focused proxy whatever its media type,
     * and nothing happens when no app has focus.
     */
    public void pause(boolean isFromFreeWakeUp) {
        AILog.d(TAG, "pause:" + isFromFreeWakeUp);
        try {
            BaseMediaProxy activeProxy = mProxyManager.getFocusProxy();
            if (activeProxy != null) {
                activeProxy.pause();
            }
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Same focus-only routing as pause; the flag only appears in the log line.
     */
    public void previous(boolean isFromFreeWakeUp) {
        AILog.d(TAG, "previous:" + isFromFreeWakeUp);
        try {
            BaseMediaProxy activeProxy = mProxyManager.getFocusProxy();
            if (activeProxy != null) {
                activeProxy.previous();
            }
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Same focus-only routing as pause; the flag only appears in the log line.
     */
    public void next(boolean isFromFreeWakeUp) {
        AILog.d(TAG, "next:" + isFromFreeWakeUp);
        try {
            BaseMediaProxy activeProxy = mProxyManager.getFocusProxy();
            if (activeProxy != null) {
                activeProxy.next();
            }
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The focused proxy is not null-checked here. With no focus the call throws
     * NullPointerException, which the catch logs, so the command silently does nothing. The same
     * holds for collect, unCollect, setPlayMode and changePlayMode.
     */
    public void changeMusic() {
        AILog.d(TAG, "changeMusic");
        try {
            BaseMediaProxy activeProxy = mProxyManager.getFocusProxy();
            activeProxy.changeMusic();
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Acts on whatever app has focus; without focus the exception is caught and logged.
     */
    public void collect(){
        AILog.d(TAG, "collect");
        try {
            BaseMediaProxy activeProxy = mProxyManager.getFocusProxy();
            activeProxy.collect();
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    public void unCollect() {
        AILog.d(TAG, "unCollect");
        try {
            BaseMediaProxy activeProxy = mProxyManager.getFocusProxy();
            activeProxy.unCollect();
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * modeFlag is passed through unchanged; which values are accepted is up to the proxy.
     */
    public void setPlayMode(String modeFlag) {
        AILog.d(TAG, "setPlayMode");
        try {
            BaseMediaProxy activeProxy = mProxyManager.getFocusProxy();
            activeProxy.setPlayMode(modeFlag);
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    public void changePlayMode() {
        AILog.d(TAG, "changePlayMode");
        try {
            BaseMediaProxy activeProxy = mProxyManager.getFocusProxy();
            activeProxy.changePlayMode();
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Unlike the neighbouring focus commands, this one checks for a missing focused proxy before
     * calling it.
     */
    public void showPlayList() {
        AILog.d(TAG, "showPlayList");
        try {
            BaseMediaProxy activeProxy = mProxyManager.getFocusProxy();
            if (activeProxy != null) {
                activeProxy.showPlayList();
            }
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Always routed to one fixed package id regardless of focus. When that proxy is not
     * registered, it speaks the Chinese "specified app not installed" prompt.
     */
    public void playLocalMusicFile(String filePath) {
        AILog.d(TAG, "playByMusicBean");
        try {
            BaseMediaProxy proxy = mProxyManager.getProxy("cn.zenrevik.kwmusiccar");
            if (proxy != null) {
                proxy.playLocalMusic(filePath);
            } else {
                SpeechEngine.getTtsEngine().speak("未安装指定应用");
            }
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Uses the music resolution, so it runs on a focused music app or else the default music
     * proxy; nothing is spoken when neither exists.
     */
    public void playLocalList() {
        AILog.d(TAG, "playLocalList");
        try {
            BaseMediaProxy activeProxy = getMusicProxy();
            if (activeProxy != null) {
                activeProxy.playLocalList();
            }
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Music resolution as in playLocalList; a null proxy is skipped silently.
     */
    public void playCarMusicList() {
        AILog.d(TAG, "playCarMusicList");
        try {
            BaseMediaProxy activeProxy = getMusicProxy();
            if (activeProxy != null) {
                activeProxy.playCarMusicList();
            }
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    public void playCarRadioList() {
        AILog.d(TAG, "playCarRaidoList");
        try {
            BaseMediaProxy activeProxy = getMusicProxy();
            if (activeProxy != null) {
                activeProxy.playCarRadioList();
            }
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Music resolution as in playLocalList; a null proxy is skipped silently.
     */
    public void playMyMusicList() {
        AILog.d(TAG, "playMyMusicList");
        try {
            BaseMediaProxy activeProxy = getMusicProxy();
            if (activeProxy != null) {
                activeProxy.playMyMusicList();
            }
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Music resolution as in playLocalList; a null proxy is skipped silently.
     */
    public void playLatestList() {
        AILog.d(TAG, "playLatestList");
        try {
            BaseMediaProxy activeProxy = getMusicProxy();
            if (activeProxy != null) {
                activeProxy.playLatestList();
            }
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The JSON bean is handed to the proxy untouched. This method has no try block, so exceptions
     * from the lookup, such as a missing proxy manager, or from the proxy reach the caller.
     */
    public void searchAndPlayMusic(JSONObject bean) {
        AILog.d(TAG, "searchAndPlayMusic");
        BaseMediaProxy proxy = getMusicProxy();
        if (proxy != null) {
            proxy.searchAndPlayMusic(bean);
        } else {
            AILog.i(TAG, "未安装指定应用:");
            SpeechEngine.getTtsEngine().speak("未安装指定应用");
        }
    }

    /**
     * Same routing and uncaught exceptions as searchAndPlayMusic, delegating to reSearchSinger on
     * the resolved music proxy.
     */
    public void reSearchSinger(JSONObject bean) {
        AILog.d(TAG, "reSearchSinger");
        BaseMediaProxy proxy = getMusicProxy();
        if (proxy != null) {
           proxy.reSearchSinger(bean);
        } else {
            AILog.i(TAG, "未安装指定应用:");
            SpeechEngine.getTtsEngine().speak("未安装指定应用");
        }
    }

    /**
     * Radio counterpart of searchAndPlayMusic, but wrapped in try/catch, so its failures are only
     * logged.
     */
    public void searchAndPlayRadio(JSONObject bean){
        AILog.d(TAG, "searchAndPlayRadio");
        try{
            BaseMediaProxy proxy = getRadioProxy();
            if (proxy != null) {
                proxy.searchAndPlayRadio(bean);
            } else {
                AILog.i(TAG, "未安装指定应用:");
                SpeechEngine.getTtsEngine().speak("未安装指定应用");
            }
        }catch (Exception e){
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * News, joke, children and story lists all go to the proxy for one fixed package id. If it is
     * not registered they do nothing and speak nothing, and the bean is passed through unchanged.
     */
    public void playNewsList(JSONObject bean){
        AILog.d(TAG, "playNewsList");
        try {
            BaseMediaProxy proxy = mProxyManager.getProxy("com.dui.leting");
            if (proxy != null) {
                proxy.playNewsList(bean);
            }
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Same fixed-package routing as playNewsList, without a request bean.
     */
    public  void playLatestNews(){
        AILog.d(TAG, "playLatestNews");
        try {
            BaseMediaProxy proxy = mProxyManager.getProxy("com.dui.leting");
            if (proxy != null) {
                proxy.playLatestNews();
            }
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    public void playJokeList(JSONObject bean){
        AILog.d(TAG, "playJokeList");
        try {
            BaseMediaProxy proxy = mProxyManager.getProxy("com.dui.leting");
            if (proxy != null) {
                proxy.playJokeList(bean);
            }
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    public void playChildrenList(JSONObject bean){
        AILog.d(TAG, "playChildrenList");
        try {
            BaseMediaProxy proxy = mProxyManager.getProxy("com.dui.leting");
            if (proxy != null) {
                proxy.playChildrenList(bean);
            }
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    public void playStoryList(JSONObject bean){
        AILog.d(TAG, "playStoryList");
        try {
            BaseMediaProxy proxy = mProxyManager.getProxy("com.dui.leting");
            if (proxy != null) {
                proxy.playStoryList(bean);
            }
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The named-app launch and exit commands below look up a fixed package id directly, bypassing
     * focus and the music or radio resolution. When that package has no proxy, each speaks a
     * prompt naming the missing app.
     */
    public void launchQQMusic() {
        AILog.d(TAG, "launchQQMusic");
        try {
            BaseMediaProxy proxy = mProxyManager.getProxy("com.tencent.qqmusiccar");
            if (proxy != null) {
                proxy.launchApp(true);
            } else {
                AILog.i(TAG, "not found qqmusic");
                SpeechEngine.getTtsEngine().speak("没找到QQ音乐哦");
            }
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Exits only this one app; unlike exitMusic, a missing proxy produces a spoken prompt.
     */
    public void exitQQMusic() {
        AILog.d(TAG, "exitQQMusic");
        try {
            BaseMediaProxy proxy = mProxyManager.getProxy("com.tencent.qqmusiccar");
            if (proxy != null) {
                proxy.exitApp();
            } else {
                AILog.i(TAG, "not found qqmusic");
                SpeechEngine.getTtsEngine().speak("没找到QQ音乐哦");
            }
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    public void launchKuWoMusic() {
        AILog.d(TAG, "launchKuWoMusic");
        try {
            BaseMediaProxy proxy = mProxyManager.getProxy("cn.zenrevik.kwmusiccar");
            if (proxy != null) {
                proxy.launchApp(true);
            } else {
                AILog.i(TAG, "not found kuwo");
                SpeechEngine.getTtsEngine().speak("没找到酷我音乐哦");
            }
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    public void exitKuWoMusic() {
        AILog.d(TAG, "exitKuWoMusic");
        try {
            BaseMediaProxy proxy = mProxyManager.getProxy("cn.zenrevik.kwmusiccar");
            if (proxy != null) {
                proxy.exitApp();
            } else {
                AILog.i(TAG, "not found kuwo");
                SpeechEngine.getTtsEngine().speak("没找到酷我音乐哦");
            }
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Touches no proxy and only speaks the not-found prompt, so it works even before
     * setProxyManager.
     */
    public void launchBluetoothMusic() {
        AILog.d(TAG, "launchBluetoothMusic");
        SpeechEngine.getTtsEngine().speak("没找到蓝牙音乐哦");
    }

    /**
     * Like launchBluetoothMusic, only the prompt is spoken.
     */
    public void exitBluetoothMusic() {
        AILog.d(TAG, "exitBluetoothMusic");
        SpeechEngine.getTtsEngine().speak("没找到蓝牙音乐哦");
    }

    /**
     * Fixed-package launch with an app-specific not-found prompt, as with the other named-app
     * commands.
     */
    public void launchXmlyRadio() {
        AILog.d(TAG, "launchXmlyRadio");
        try {
            BaseMediaProxy proxy = mProxyManager.getProxy("com.ximalaya.ting.android.car");
            if (proxy != null) {
                proxy.launchApp(true);
            } else {
                AILog.i(TAG, "not found xmly");
                SpeechEngine.getTtsEngine().speak("没找到喜马拉雅电台哦");
            }
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    public void exitXmlyRadio() {
        AILog.d(TAG, "exitXmlyRadio");
        try {
            BaseMediaProxy proxy = mProxyManager.getProxy("com.ximalaya.ting.android.car");
            if (proxy != null) {
                proxy.exitApp();
            } else {
                AILog.i(TAG, "not found xmly");
                SpeechEngine.getTtsEngine().speak("没找到喜马拉雅电台哦");
            }
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Fixed-package launch with an app-specific not-found prompt, as with the other named-app
     * commands.
     */
    public void launchKaoLaRadio() {
        AILog.d(TAG, "launchKaoLaRadio");
        try {
            BaseMediaProxy proxy = mProxyManager.getProxy("com.edog.car");
            if (proxy != null) {
                proxy.launchApp(true);
            } else {
                AILog.i(TAG, "not found kaola");
                SpeechEngine.getTtsEngine().speak("没找到考拉电台哦");
            }
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    public void exitKaoLaRadio() {
        AILog.d(TAG, "exitKaoLaRadio");
        try {
            BaseMediaProxy proxy = mProxyManager.getProxy("com.edog.car");
            if (proxy != null) {
                proxy.exitApp();
            } else {
                AILog.i(TAG, "not found kaola");
                SpeechEngine.getTtsEngine().speak("没找到考拉电台哦");
            }
        } catch (Exception e) {
            AILog.d(TAG, e.getMessage());
            e.printStackTrace();
        }
    }
}
