package cn.zenrevik.autosdk.api;

import android.content.Context;
import android.os.Handler;
import android.widget.AbsListView;
import android.widget.ImageView;

import cn.zenrevik.autosdk.KuwoAutoSdk;
import cn.zenrevik.autosdk.KwPowerApiImpl;
import cn.zenrevik.autosdk.bean.notproguard.BaseQukuItem;
import cn.zenrevik.autosdk.utils.AutoSdkUtils;
import cn.zenrevik.base.bean.Music;

import java.util.List;

/**
 * @ClassName: KWAPI
 * @Description: 提供给合作方的业务接口类
 * 
 */
public class KWAPI implements IKwCommonApi, IKwPowerApi {

	/**
	 * Every IKwPowerApi method of this class forwards to this delegate, and every IKwCommonApi
	 * method forwards to kwIntentApi. No method here adds logic of its own.
	 */
	private IKwPowerApi kwPowerApi;
	private IKwCommonApi kwIntentApi;

	/**
	 * Private and assigned only in createKWAPI, and never cleared in this class. One instance
	 * therefore serves the whole process once it exists.
	 */
	private static KWAPI mKwapi = null;
	private Handler mainHandler;

	/**
	 * @param context
	 *            Android上下文
	 * @param id
	 *            申请的Id
	 * @return KWAPI 返回创建的类
	 */
	public static KWAPI createKWAPI(Context context, String id) {
		// Only the first call uses context and id. Later calls return the existing instance and
		// ignore both arguments, even a different id.
		if (mKwapi == null) {
			// Runs before the constructor, so this setup is done before either delegate is built.
			AutoSdkUtils.init(context, id);
			mKwapi = new KWAPI(context, id);
			// Binding is requested once at creation, so callers need not bind first. The boolean
			// result is dropped here.
			mKwapi.bindAutoSdkService();
		}
		return mKwapi;
	}

	private KWAPI() {
	}

	/**
	 * @Title: KWAPI
	 * @Description: 根据Context和Id创建对象
	 * @param @param context
	 * @param @param id
	 */
	private KWAPI(Context context, String id) {
		// Handler on the context's main looper, so work posted through it runs on the UI thread.
		// It is handed to KwPowerApiImpl.
		this.mainHandler = new Handler(context.getMainLooper());
		kwPowerApi = new KwPowerApiImpl(context, mainHandler, this, id);
		kwIntentApi = new KuwoAutoSdk(context, id);
	}

	/**
	 * @Title: registerPlayEndListener
	 * @Description: 注册播放结束监听
	 */
	@Deprecated
	public void registerPlayEndListener(Context context,
			OnPlayEndListener listener) {
		// The context argument is unused. Every deprecated Context overload in this class only
		// forwards to its no-context form.
		registerPlayEndListener(listener);
	}

	/*
	 * @Title: registerPlayEndListener
	 * 
	 * @Description:
	 * 
	 * @see cn.zenrevik.autosdk.api.IKwCommonApi#registerPlayEndListener(cn.zenrevik.
	 * autosdk.api.OnPlayEndListener)
	 */
	@Override
	public void registerPlayEndListener(OnPlayEndListener listener) {
		kwIntentApi.registerPlayEndListener(listener);
	}

	/**
	 * @Title: unRegisterPlayEndListener
	 * @Description: 注销播放结束监听
	 */
	@Deprecated
	public void unRegisterPlayEndListener(Context context) {
		kwIntentApi.unRegisterPlayEndListener();
	}

	/*
	 * @Title: unRegisterPlayEndListener
	 * 
	 * @Description:
	 * 
	 * @see cn.zenrevik.autosdk.api.IKwCommonApi#unRegisterPlayEndListener()
	 */
	@Override
	public void unRegisterPlayEndListener() {
		kwIntentApi.unRegisterPlayEndListener();
	}

	/**
	 * @Title: registerPlayerStatusListener
	 * @Description: 注册播放状态监听
	 */
	@Deprecated
	public void registerPlayerStatusListener(Context context,
			OnPlayerStatusListener listener) {
		kwIntentApi.registerPlayerStatusListener(listener);
	}

	/*
	 * @Title: registerPlayerStatusListener
	 * 
	 * @Description:
	 * 
	 * @see
	 * cn.zenrevik.autosdk.api.IKwCommonApi#registerPlayerStatusListener(cn.zenrevik.autosdk
	 * .api.OnPlayerStatusListener)
	 */
	@Override
	public void registerPlayerStatusListener(OnPlayerStatusListener listener) {
		kwIntentApi.registerPlayerStatusListener(listener);
	}

	/**
	 * @Title: unRegisterPlayerStatusListener
	 * @Description: 注销播放状态监听
	 */
	@Deprecated
	public void unRegisterPlayerStatusListener(Context context) {
		kwIntentApi.unRegisterPlayerStatusListener();
	}

	/*
	 * @Title: unRegisterPlayerStatusListener
	 * 
	 * @Description:
	 * 
	 * @see cn.zenrevik.autosdk.api.IKwCommonApi#unRegisterPlayerStatusListener()
	 */
	@Override
	public void unRegisterPlayerStatusListener() {
		kwIntentApi.unRegisterPlayerStatusListener();
	}

	/**
	 * @Title: registerPlayerModeListener
	 * @Description: 注册播放模式监听
	 */
	@Deprecated
	public void registerPlayerModeListener(Context context,
			OnPlayerModeListener listener) {
		kwIntentApi.registerPlayerModeListener(listener);
	}

	/*
	 * @Title: registerPlayerModeListener
	 * 
	 * @Description:
	 * 
	 * @see
	 * cn.zenrevik.autosdk.api.IKwCommonApi#registerPlayerModeListener(cn.zenrevik.autosdk
	 * .api.OnPlayerModeListener)
	 */
	@Override
	public void registerPlayerModeListener(OnPlayerModeListener listener) {
		kwIntentApi.registerPlayerModeListener(listener);
	}

	/**
	 * @Title: unRegisterPlayerModeListener
	 * @Description: 注销播放模式监听
	 */
	@Deprecated
	public void unRegisterPlayerModeListener(Context context) {
		kwIntentApi.unRegisterPlayerModeListener();
	}

	/*
	 * @Title: unRegisterPlayerModeListener
	 * 
	 * @Description:
	 * 
	 * @see cn.zenrevik.autosdk.api.IKwCommonApi#unRegisterPlayerModeListener()
	 */
	@Override
	public void unRegisterPlayerModeListener() {
		kwIntentApi.unRegisterPlayerModeListener();
	}

	/**
	 * @Title: registerEnterListener
	 * @Description: 注册进入监听
	 */
	@Deprecated
	public void registerEnterListener(Context context,
			OnEnterListener listener) {
		kwIntentApi.registerEnterListener(listener);
	}

	/*
	 * @Title: registerEnterListener
	 * 
	 * @Description:
	 * 
	 * @see
	 * cn.zenrevik.autosdk.api.IKwCommonApi#registerEnterListener(cn.zenrevik.autosdk
	 * .api.OnEnterListener)
	 */
	@Override
	public void registerEnterListener(OnEnterListener listener) {
		kwIntentApi.registerEnterListener(listener);
	}

	/**
	 * @Title: unRegisterEnterListener
	 * @Description: 注销进入监听
	 */
	@Deprecated
	public void unRegisterEnterListener(Context context) {
		kwIntentApi.unRegisterEnterListener();
	}

	/*
	 * @Title: unRegisterEnterListener
	 * 
	 * @Description:
	 * 
	 * @see cn.zenrevik.autosdk.api.IKwCommonApi#unRegisterEnterListener()
	 */
	@Override
	public void unRegisterEnterListener() {
		kwIntentApi.unRegisterEnterListener();
	}

	/**
	 * @Title: registerExitListener
	 * @Description: 注册退出监听
	 */
	@Deprecated
	public void registerExitListener(Context context, OnExitListener listener) {
		kwIntentApi.registerExitListener(listener);
	}

	/*
	 * @Title: registerExitListener
	 * 
	 * @Description:
	 * 
	 * @see
	 * cn.zenrevik.autosdk.api.IKwCommonApi#registerExitListener(cn.zenrevik.autosdk.
	 * api.OnExitListener)
	 */
	@Override
	public void registerExitListener(OnExitListener listener) {
		kwIntentApi.registerExitListener(listener);
	}

	/**
	 * @Title: unRegisterExitListener
	 * @Description: 注销退出监听
	 */
	@Deprecated
	public void unRegisterExitListener(Context context) {
		kwIntentApi.unRegisterExitListener();
	}

	/*
	 * @Title: unRegisterExitListener
	 * 
	 * @Description:
	 * 
	 * @see cn.zenrevik.autosdk.api.IKwCommonApi#unRegisterExitListener()
	 */
	@Override
	public void unRegisterExitListener() {
		kwIntentApi.unRegisterExitListener();

	}

	/**
	 * @Title: registerPlayClientMusicsListener
	 * @Description: 注册播放指定列表监听
	 */
	@Deprecated
	public void registerPlayClientMusicsListener(Context context,
			OnPlayClientMusicsListener listener) {
		kwIntentApi.registerPlayClientMusicsListener(listener);
	}

	/*
	 * @Title: registerPlayClientMusicsListener
	 * 
	 * @Description:
	 * 
	 * @see
	 * cn.zenrevik.autosdk.api.IKwCommonApi#registerPlayClientMusicsListener(cn.zenrevik
	 * .autosdk.api.OnPlayClientMusicsListener)
	 */
	@Override
	public void registerPlayClientMusicsListener(
			OnPlayClientMusicsListener listener) {
		kwIntentApi.registerPlayClientMusicsListener(listener);
	}

	/**
	 * @Title: unRegisterPlayClientMusicsListener
	 * @Description: 注销播放指定列表监听
	 */
	@Deprecated
	public void unRegisterPlayClientMusicsListener(Context context) {
		kwIntentApi.unRegisterPlayClientMusicsListener();
	}

	/*
	 * @Title: unRegisterPlayClientMusicsListener
	 * 
	 * @Description:
	 * 
	 * @see
	 * cn.zenrevik.autosdk.api.IKwCommonApi#unRegisterPlayClientMusicsListener()
	 */
	@Override
	public void unRegisterPlayClientMusicsListener() {
		kwIntentApi.unRegisterPlayClientMusicsListener();
	}

	/**
	 * @Title: registerAudioFocusChangeListener
	 * @Description: 注册焦点变化监听
	 */
	@Deprecated
	public void registerAudioFocusChangeListener(Context context,
			OnAudioFocusChangeListener listener) {
		kwIntentApi.registerAudioFocusChangeListener(listener);
	}

	/*
	 * @Title: registerAudioFocusChangeListener
	 * 
	 * @Description:
	 * 
	 * @see
	 * cn.zenrevik.autosdk.api.IKwCommonApi#registerAudioFocusChangeListener(cn.zenrevik
	 * .autosdk.api.OnAudioFocusChangeListener)
	 */
	@Override
	public void registerAudioFocusChangeListener(
			OnAudioFocusChangeListener listener) {
		kwIntentApi.registerAudioFocusChangeListener(listener);
	}

	@Override
	public void registerConnectedListener(OnConnectedListener listener) {
		kwIntentApi.registerConnectedListener(listener);
	}

	/**
	 * @Title: unRegisterAudioFocusChangeListener
	 * @Description: 注销焦点变化监听
	 */
	@Deprecated
	public void unRegisterAudioFocusChangeListener(Context context) {
		kwIntentApi.unRegisterAudioFocusChangeListener();
	}

	/*
	 * @Title: unRegisterAudioFocusChangeListener
	 * 
	 * @Description:
	 * 
	 * @see
	 * cn.zenrevik.autosdk.api.IKwCommonApi#unRegisterAudioFocusChangeListener()
	 */
	@Override
	public void unRegisterAudioFocusChangeListener() {
		kwIntentApi.unRegisterAudioFocusChangeListener();

	}

	/**
	 * @Title: startAPP
	 * @Description: 启动音乐应用
	 */
	@Deprecated
	public void startAPP(Context context, boolean isForceStart) {
		kwIntentApi.startAPP(isForceStart);
	}

	/*
	 * @Title: startAPP
	 * 
	 * @Description:
	 * 
	 * @see cn.zenrevik.autosdk.api.IKwCommonApi#startAPP(boolean)
	 */
	@Override
	public void startAPP(boolean isForceStart) {
		// isForceStart is passed as the interface's isPermanent flag.
		kwIntentApi.startAPP(isForceStart);
	}

	/**
	 * @Title: exitAPP
	 * @Description: 退出音乐应用
	 */
	@Deprecated
	public void exitAPP(Context context) {
		kwIntentApi.exitAPP();
	}

	/*
	 * @Title: exitAPP
	 * 
	 * @Description:
	 * 
	 * @see cn.zenrevik.autosdk.api.IKwCommonApi#exitAPP()
	 */
	@Override
	public void exitAPP() {
		kwIntentApi.exitAPP();
	}

	/**
	 * @Title: openToast
	 * @Description: 切歌时显示toast
	 */
	@Deprecated
	public void openToast(Context context) {
		kwIntentApi.openOrCloseToast(true);
	}

	/**
	 * @Title: closeToast
	 * @Description: 切歌时不显示toast
	 */
	@Deprecated
	public void closeToast(Context context) {
		kwIntentApi.openOrCloseToast(false);
	}

	/*
	 * @Title: openOrCloseToast
	 * 
	 * @Description:
	 * 
	 * @see
	 * cn.zenrevik.autosdk.api.IKwCommonApi#openOrCloseToast(boolean)
	 */
	@Override
	public void openOrCloseToast(boolean isCloseToast) {
		// Forwarded unchanged. Per the interface and openToast, true shows the toast and false
		// hides it, whatever the parameter name suggests.
		kwIntentApi.openOrCloseToast(isCloseToast);
	}

	/**
	 * @Title: setPlayMode
	 * @Description: 设置播放模式
	 */
	@Deprecated
	public void setPlayMode(Context context, PlayMode playMode) {
		kwIntentApi.setPlayMode(playMode);
	}

	/*
	 * @Title: setPlayMode
	 * 
	 * @Description:
	 * 
	 * @see
	 * cn.zenrevik.autosdk.api.IKwCommonApi#setPlayMode(cn.zenrevik.autosdk.api.PlayMode
	 * )
	 */
	@Override
	public void setPlayMode(PlayMode playMode) {
		kwIntentApi.setPlayMode(playMode);
	}

	/**
	 * @Title: setPlayState
	 * @Description: 外部控制播放操作
	 * @param @param context void
	 * @throws
	 */
	@Deprecated
	public void setPlayState(Context context, PlayState playState) {
		kwIntentApi.setPlayState(playState);
	}

	/*
	 * @Title: setPlayState
	 * 
	 * @Description:
	 * 
	 * @see
	 * cn.zenrevik.autosdk.api.IKwCommonApi#setPlayState(cn.zenrevik.autosdk.api.PlayState
	 * )
	 */
	@Override
	public void setPlayState(PlayState playState) {
		kwIntentApi.setPlayState(playState);
	}

	/**
	 * @Title: playLocalMusic
	 * @Description: 播放手机本地目录
	 */
	@Deprecated
	public void playLocalMusic(Context context, String localPathName) {
		kwIntentApi.playLocalMusic(localPathName);
	}

	/*
	 * @Title: playLocalMusic
	 * 
	 * @Description:
	 * 
	 * @see
	 * cn.zenrevik.autosdk.api.IKwCommonApi#playLocalMusic(java.lang.String)
	 */
	@Override
	public void playLocalMusic(String localPathName) {
		kwIntentApi.playLocalMusic(localPathName);
	}

	/**
	 * @Title: searchOnlineMusic
	 * @Description: 搜索入口，按主题搜索
	 */
	@Override
	@Deprecated
	public void searchOnlineMusic(String infoName,
			OnSearchListener onSearchListener) {
		// The deprecated single-name search goes to theme search, not to the song/singer/album
		// search below. The infoName argument is used as the theme.
		kwIntentApi.searchOnlineMusicByTheme(infoName, onSearchListener);
	}

	/**
	 * @Title: playClientMusics
	 * @Description: 模糊音乐服务接口
	 */
	@Deprecated
	public void playClientMusics(Context context, String infoName,
			String infoSinger, String playType) {
		kwIntentApi.playClientMusics(infoName, infoSinger, playType);
	}

	/*
	 * @Title: playClientMusics
	 * 
	 * @Description:
	 * 
	 * @see
	 * cn.zenrevik.autosdk.api.IKwCommonApi#playClientMusics(java.lang.String,
	 * java.lang.String, java.lang.String)
	 */
	@Override
	public void playClientMusics(String infoName, String infoSinger,
			String playType) {
		kwIntentApi.playClientMusics(infoName, infoSinger, playType);
	}

	@Override
	public void playClientMusicsByLrc(String lrc) {
		kwIntentApi.playClientMusicsByLrc(lrc);
	}

	@Override
	public void playClientMusicsByTheme(String theme) {
		kwIntentApi.playClientMusicsByTheme(theme);

	}

	/*
	 * @Title: searchOnlineMusic
	 * 
	 * @Description:
	 * 
	 * @see
	 * cn.zenrevik.autosdk.api.IKwCommonApi#searchOnlineMusic(java.lang.String,
	 * java.lang.String, java.lang.String, cn.zenrevik.autosdk.api.OnSearchListener)
	 */
	@Override
	public void searchOnlineMusic(String infoName, String artist, String album,
			OnSearchListener onSearchListener) {
		kwIntentApi.searchOnlineMusic(infoName, artist, album,
				onSearchListener);
	}

	@Override
	public void searchOnlineMusicBylrc(final String lrc,
			OnSearchListener onSearchListener) {
		kwIntentApi.searchOnlineMusicBylrc(lrc, onSearchListener);

	}

	@Override
	public void searchOnlineMusicByTheme(final String theme,
			OnSearchListener onSearchListener) {
		kwIntentApi.searchOnlineMusicByTheme(theme, onSearchListener);

	}

	/**
	 * @Title: isKuwoRunning
	 * @Description: 判断音乐服务是否运行
	 */
	@Deprecated
	public boolean isKuwoRunning(Context context) {
		return kwIntentApi.isKuwoRunning();
	}

	/*
	 * @Title: isKuwoRunning
	 * 
	 * @Description:
	 * 
	 * @see cn.zenrevik.autosdk.api.IKwCommonApi#isKuwoRunning()
	 */
	@Override
	public boolean isKuwoRunning() {
		return kwIntentApi.isKuwoRunning();
	}

	/**
	 * @Title: playMusic
	 * @Description: Music播放音乐接口
	 */
	@Deprecated
	public void playMusic(Context context, List<Music> musicList,
			int playPosition, boolean isPlayNow, boolean isPlayPlayer) {
		// The deprecated form always passes false for isClearPlaylist, so the current play queue
		// is never cleared.
		kwIntentApi.playMusic(musicList, playPosition, isPlayNow,
				isPlayPlayer, false);
	}

	/*
	 * @Title: playMusic
	 * 
	 * @Description:
	 * 
	 * @see
	 * cn.zenrevik.autosdk.api.IKwCommonApi#playMusic(java.util.List,int,boolean,
	 * boolean,boolean)
	 */
	@Override
	public void playMusic(List<Music> musicList, int playPosition,
			boolean isPlayNow, boolean isPlayPlayer, boolean isClearPlaylist) {
		// isPlayPlayer is the interface's isOpenPlayer, and the arguments keep the interface's
		// order.
		kwIntentApi.playMusic(musicList, playPosition, isPlayNow, isPlayPlayer,
				isClearPlaylist);
	}

	public void playMusic(List<Music> musicList, int playPosition,
			boolean isPlayNow, boolean isPlayPlayer) {
		// Same as the five-argument form with isClearPlaylist false, so the current queue is kept.
		playMusic(musicList, playPosition, isPlayNow, isPlayPlayer, false);
	}

	public void playMusicReplacePlayList(List<Music> musicList,
			int playPosition, boolean isPlayNow, boolean isPlayPlayer) {
		// Passes isClearPlaylist true, so the current queue is cleared before these songs are
		// played.
		playMusic(musicList, playPosition, isPlayNow, isPlayPlayer, true);
	}

	/**
	 * @Title: setFullScreen
	 * @Description: 播放界面是否全屏显示
	 */
	@Deprecated
	public void setFullScreen(Context context, boolean isFullScreen) {
		kwIntentApi.setFullScreen(isFullScreen);
	}

	/*
	 * @Title: setFullScreen
	 * 
	 * @Description:
	 * 
	 * @see cn.zenrevik.autosdk.api.IKwCommonApi#setFullScreen(boolean)
	 */
	@Override
	public void setFullScreen(boolean isFullScreen) {
		kwIntentApi.setFullScreen(isFullScreen);
	}

	/*
	 * @Title: getPlayerStatus
	 * 
	 * @Description:
	 * 
	 * @see cn.zenrevik.autosdk.api.IKwCommonApi#getPlayerStatus()
	 */
	@Override
	public PlayerStatus getPlayerStatus() {
		return kwIntentApi.getPlayerStatus();
	}

	@Deprecated
	public boolean bindAutoSdkService(Context context) {
		// The context is ignored. This binds through the same delegate call that createKWAPI
		// already made.
		return kwIntentApi.bindAutoSdkService();
	}

	@Override
	public boolean bindAutoSdkService() {
		return kwIntentApi.bindAutoSdkService();
	}

	@Deprecated
	public void unbindAutoSdkService(Context context) {
		// The context is ignored. Unbinding does not reset the shared instance, so createKWAPI
		// will later return this same object again.
		kwIntentApi.unbindAutoSdkService();
	}

	@Override
	public void unbindAutoSdkService() {
		kwIntentApi.unbindAutoSdkService();
	}

	@Override
	public int getCurrentPos() {
		return kwIntentApi.getCurrentPos();
	}

	@Override
	public int getCurrentMusicDuration() {
		return kwIntentApi.getCurrentMusicDuration();
	}

	@Override
	public int sizeNowPlayingList() {
		return kwIntentApi.sizeNowPlayingList();
	}

	/**
	 * 
	 * @Title: randomPlayMusic
	 * @Description: 随机播放一首在线歌曲
	 */
	@Override
	public void randomPlayMusic() {
		kwIntentApi.randomPlayMusic();
	}

	/**
	 * @Title: unBindKuWoApp
	 * @Description: 与音乐应用解绑
	 */
	@Override
	public void unBindKuWoApp() {
		kwIntentApi.unBindKuWoApp();
	}

	@Override
	public Music getNowPlayingMusic() {
		return kwIntentApi.getNowPlayingMusic();
	}

	/**
	 * 
	 * @Title: setSettingValue
	 * @Description: 设置参数
	 * @param @param mode
	 * @param @param setting
	 * @param @param isTrue
	 * @return void
	 */
	@Override
	public void setSettingValue(
			SettingMode.Mode mode, SettingMode.ISetting setting, boolean isTrue) {
		// Settings are handled by kwPowerApi, not by the service connection used for playback
		// control.
		kwPowerApi.setSettingValue(mode, setting, isTrue);
	}

	/**
	 * 
	 * @Title: getSettingValue
	 * @Description: 获取参数
	 * @param @param mode
	 * @param @param setting
	 * @return int
	 */
	@Override
	public int getSettingValue(SettingMode.Mode mode, SettingMode.ISetting setting) {
		return kwPowerApi.getSettingValue(mode, setting);
	}

	/**
	 * 
	 * @Title: showAlbumList
	 * @Description: 获取专辑信息
	 * @param @param mode 专辑模式
	 * @param @param listener 回调接口
	 * @return void
	 */
	@Override
	public void showAlbumList(AlbumMode mode,
			OnGetBaseOnlineListener listener) {
		// Results arrive only through the listener, since the method returns nothing. This holds
		// for every list and lyrics query below.
		kwPowerApi.showAlbumList(mode, listener);
	}

	/**
	 * 
	 * @Title: showClassifyList
	 * @Description: 分类信息列表
	 * @param @param type list类型
	 * @param @param listener 回调接口
	 * @return void
	 */
	@Override
	public void showClassifyList(int type, OnGetBaseOnlineListListener listener) {
		kwPowerApi.showClassifyList(type, listener);
	}

	/**
	 * 
	 * @Title: showCategoryList
	 * @Description: 获取分类下的列表
	 * @param @param type list类型
	 * @param @param item 分类实体
	 * @param @param listener 回调接口
	 * @return void
	 */
	@Override
	public void showCategoryList(int type, BaseQukuItem item,
			OnGetBaseOnlineListener listener) {
		kwPowerApi.showCategoryList(type, item, listener);
	}

	/**
	 * 
	 * @Title: showSingerCategoryList
	 * @Description: 获取分类下的歌手列表
	 * @param @param parentId 父id
	 * @param @param listener 回调接口
	 * @return void
	 */
	@Override
	public void showSingerCategoryList(int parentId,
			OnGetBaseOnlineListener listener) {
		kwPowerApi.showSingerCategoryList(parentId, listener);
	}

	/**
	 * 
	 * @Title: showSingerList
	 * @Description: 获取歌手列表
	 * @param @param type list类型
	 * @param @param item 分类对象
	 * @param @param listener 回调接口
	 * @param @param listListener 列表回调接口
	 * @return void
	 */
	@Override
	public void showSingerList(int type, BaseQukuItem item,
			OnGetBaseOnlineListener listener,
			OnGetBaseOnlineListListener listListener) {
		// Takes two listeners, one for single-object results and one for list results. Which one
		// fires is up to kwPowerApi.
		kwPowerApi.showSingerList(type, item, listener, listListener);
	}

	/**
	 * 
	 * @Title: showPadHomeList
	 * @Description: Pad首页查询列表
	 * @param @param type
	 * @param @param listener
	 * @return void
	 */
	@Override
	public void showPadHomeList(int type,
			OnGetBaseOnlineListListener listener) {
		kwPowerApi.showPadHomeList(type, listener);
	}

	/**
	 * 
	 * @Title: showTopList
	 * @Description: 显示排行榜
	 * @param @param type
	 * @param @param listener
	 * @return void
	 */
	@Override
	public void showTopList(int type, OnGetBaseOnlineListener listener) {
		kwPowerApi.showTopList(type, listener);
	}

	/**
	 * 
	 * @Title: showSongList
	 * @Description: 显示歌单
	 * @param @param type list类型
	 * @param @param item 分类实体
	 * @param @param listener 回调接口
	 * @return void
	 */
	@Override
	public void showSongList(int type, BaseQukuItem item,
			OnGetSongListListener listener) {
		kwPowerApi.showSongList(type, item, listener);
	}

	/**
	 * 
	 * @Title: showArtistSongList
	 * @Description: 显示指定歌手的歌单
	 * @param @param type list类型
	 * @param @param item 分类实体
	 * @param @param listener 回调接口
	 * @return void
	 */
	@Override
	public void showArtistSongList(int type, BaseQukuItem item,
			OnGetSongListListener listener) {
		kwPowerApi.showArtistSongList(type, item, listener);
	}

	/**
	 * 
	 * @Title: setMusicImg
	 * @Description: 设置歌曲封面
	 * @param @param music 歌曲
	 * @param @param listener 回调接口
	 * @return void
	 */
	@Override
	public void setMusicImg(Music music, OnGetSongImgListener listener) {
		kwPowerApi.setMusicImg(music, listener);
	}

	/**
	 * 
	 * @Title: displayImage
	 * @Description: 显示歌曲封面
	 * @param @param music 歌曲
	 * @param @param imageView 显示图片控件
	 * @param @param defaultImageId 默认显示图片id
	 * @return void
	 */
	@Override
	public void displayImage(Music music,ImageView imageView, int defaultImageId) {
		// defaultImageId is a local image resource id, forwarded unchanged.
		kwPowerApi.displayImage(music, imageView, defaultImageId);
	}

	/**
	 * 
	 * @Title: getScrollListener
	 * @Description: 获取滑动监听对象
	 * @param @return
	 * @return OnScrollListener
	 */
	@Override
	public AbsListView.OnScrollListener getScrollListener() {
		// The returned listener comes from kwPowerApi. Callers attach it to their list view so
		// image loading can follow scrolling.
		return kwPowerApi.getScrollListener();
	}

	@Override
	public void onScrollStateChanged(int scrollState) {
		// For callers that handle scrolling themselves: the scroll state is passed straight to
		// kwPowerApi.
		kwPowerApi.onScrollStateChanged(scrollState);
	}

	/**
	 * 
	 * @Title: getLyrics
	 * @Description: 获取歌词
	 * @param @param music 歌曲
	 * @param @param listener 回调接口
	 * @return void
	 */
	@Override
	public void getLyrics(Music music, OnGetLyricsListener listener) {
		kwPowerApi.getLyrics(music, listener);
	}

	/**
	 * @Title: playAlbum
	 * @Description: 播放专辑
	 */
	@Deprecated
	public void playAlbum(Context context, BaseQukuItem item) {
		// The context is ignored, and the item goes to kwPowerApi like the other album calls.
		kwPowerApi.playAlbum(item);
	}

	/*
	 * @Title: playAlbum
	 * 
	 * @Description:
	 * 
	 * @see cn.zenrevik.autosdk.api.IKwPowerApi#playAlbum(cn.zenrevik.autosdk.bean.
	 * notproguard.BaseQukuItem)
	 */
	@Override
	public void playAlbum(BaseQukuItem item) {
		kwPowerApi.playAlbum(item);
	}

}
