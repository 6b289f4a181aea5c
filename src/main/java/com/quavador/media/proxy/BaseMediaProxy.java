/*
 * Gives every media-app command a do-nothing default, so a subclass overrides only the commands
 * its app supports. The base class also chooses which subclass to use from an app package name.
 * Query methods return null or false unless overridden, so a caller sees no app, nothing playing
 * and no track data. createProxy is the entry point: it returns a proxy for one of five fixed
 * package names, or null for any other.
 */
package com.quavador.media.proxy;

import android.content.Context;
import android.text.TextUtils;

import com.quavador.bindermedia.presentunit.command.IBaseCommand;
import com.quavador.bindermedia.presentunit.command.IFmCommand;
import com.quavador.bindermedia.presentunit.command.IMusicCommand;
import com.quavador.bindermedia.presentunit.command.INewsCommand;
import com.quavador.lyra.ailog.AILog;

import org.json.JSONObject;

/**
 * 媒体应用的代理类基类
 */

public class BaseMediaProxy implements
        IBaseCommand, IMusicCommand, IFmCommand, INewsCommand {

    private static final String TAG = "BaseMediaProxy";

    public BaseMediaProxy() {
    }

    public static BaseMediaProxy createProxy(Context context, String packgeName) {

        AILog.i(TAG, "createProxy:" + packgeName);

        // The first four matches construct a new proxy on each call; the last branch gets its
        // proxy through LeTingProxy.getInstance instead of a constructor.
        if (TextUtils.equals("com.tencent.qqmusiccar", packgeName)) {
            return new QQMusicProxy(context);
        } else if (TextUtils.equals("cn.zenrevik.kwmusiccar", packgeName)) {
            return new KuWoMusicProxy(context);
        } else if (TextUtils.equals("com.ximalaya.ting.android.car", packgeName)) {
            return new XmlyProxy(context);
        } else if (TextUtils.equals("com.edog.car", packgeName)) {
            return new KaoLaProxy(context);
        } else if(TextUtils.equals("com.dui.leting",packgeName)){
            return LeTingProxy.getInstance(context);
        }

        // Unknown, null or empty names fall through to null, so callers must check the result.
        return null;
    }



    /**
     * 获取媒体应用的包名
     *
     * @return 返回包名
     */
    @Override
    public String getPkgName() {
        // Returns null by default; subclasses return their fixed package name, which KaoLaProxy
        // passes to ProxyManager on launch and exit.
        return null;
    }

    /**
     * 打开应用
     *
     * @param isAutoPlay 是否自动播放
     */
    @Override
    public void launchApp(boolean isAutoPlay) {

    }

    /**
     * Does nothing by default; KaoLaProxy overrides it to resume playback when its app is running
     * and to launch with autoplay otherwise.
     */
    @Override
    public void playApp() {

    }

    /**
     * 关闭应用
     */
    @Override
    public void exitApp() {

    }

    /**
     * 应用是否正在运行
     */
    @Override
    public boolean isRunning() {
        // Returns false by default, so a proxy that does not override this is always reported as
        // not running.
        return false;
    }

    /**
     * 应用是否正在播放
     */
    @Override
    public boolean isPlaying() {
        return false;
    }

    /**
     * 应用是否在前台
     */
    @Override
    public boolean isForeGround() {
        return false;
    }

    /**
     * 获取当前歌曲
     */
    @Override
    public String getCurrentSong() {
        return null;
    }

    /**
     * 获取当前歌手名
     */
    @Override
    public String getArtist() {
        return null;
    }

    /**
     * 获取当前专辑名
     */
    @Override
    public String getAlbum() {
        return null;
    }

    /**
     * 获取专辑图片的URL
     */
    @Override
    public String getImgUrl() {
        return null;
    }

    /**
     * 播放当前歌曲
     */
    @Override
    public void play() {

    }

    /**
     * 暂停当前歌曲
     */
    @Override
    public void pause() {

    }

    /**
     * 播放上一首歌
     */
    @Override
    public void previous() {

    }

    /**
     * 播放下一首歌
     */
    @Override
    public void next() {

    }

    /**
     * 换一首歌
     */
    @Override
    public void changeMusic() {

    }

    /**
     * 显示播放列表
     */
    @Override
    public void showPlayList() {

    }

    /**
     * 是否可以搜索
     */
    @Override
    public boolean isSearchable() {
        // Returns false by default, marking the proxy as unable to search unless a subclass
        // overrides it.
        return false;
    }

    /**
     * 搜索并播放音乐
     */
    @Override
    public void searchAndPlayMusic(JSONObject duiData) {

    }

    /**
     * 另一个歌手的同一首歌
     */
    @Override
    public void reSearchSinger(JSONObject duiData) {

    }

    /**
     * 查找电台列表
     */
    @Override
    public void searchRadioList(String input, JSONObject duiData) {

    }

    /**
     * 搜索并播放电台
     */
    @Override
    public void searchAndPlayRadio(JSONObject duiData) {

    }

    /**
     * 收藏
     */
    @Override
    public void collect() {

    }

    /**
     * 取消收藏
     */
    @Override
    public void unCollect() {

    }

    /**
     * 设置播放模式
     */
    @Override
    public void setPlayMode(String playType) {

    }

    /**
     * 切换播放模式
     */
    @Override
    public void changePlayMode() {

    }

    /**
     * The local, list, news and position commands from here to the end do nothing by default, and
     * KaoLaProxy overrides none of them.
     */
    @Override
    public void playLocalMusic(String condition) {

    }

    @Override
    public void playRandomMusic() {

    }

    @Override
    public void playLocalList() {

    }

    @Override
    public void playCarMusicList() {

    }

    @Override
    public void playCarRadioList() {

    }

    @Override
    public void playMyMusicList() {

    }

    @Override
    public void playLatestList() {

    }

    @Override
    public void playNewsList(JSONObject duiData) {

    }

    @Override
    public void playJokeList(JSONObject duiData) {

    }

    @Override
    public void playChildrenList(JSONObject duiData) {

    }

    @Override
    public void playStoryList(JSONObject duiData) {

    }

    @Override
    public void playLatestNews() {

    }

    @Override
    public void replay() {

    }

    @Override
    public void changeNewsType() {

    }

    /**
     * Both position checks default to false, so a base proxy never reports being at the first or
     * last item.
     */
    @Override
    public boolean isFirst() {
        return false;
    }

    @Override
    public boolean isLast() {
        return false;
    }
}
