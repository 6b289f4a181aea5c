package cn.zenrevik.autosdk.api;

import cn.zenrevik.base.bean.Music;

import java.util.List;

/**
 * 
 * @ClassName: IKwCommonApi
 * @Description: sdk功能接口定义
 *
 */
public interface IKwCommonApi {

	/**
	 * @Title: registerPlayEndListener
	 * @Description: 注册播放结束监听
	 *  @param listener ：播放结束监听器
	 */
	public void registerPlayEndListener(OnPlayEndListener listener);

	/**
	 * @Title: unRegisterPlayEndListener
	 * @Description: 注销播放结束监听
	 */
	public void unRegisterPlayEndListener();

	/**
	 * @Title: registerPlayerStatusListener
	 * @Description: 注册播放状态监听
	 *  @param listener ：播放状态监听器
	 */
	public void registerPlayerStatusListener(OnPlayerStatusListener listener);

	/**
	 * @Title: unRegisterPlayerStatusListener
	 * @Description: 注销播放状态监听
	 */
	public void unRegisterPlayerStatusListener();

	/**
	 * @Title: registerPlayerModeListener
	 * @Description: 注册播放模式监听
	 *  @param listener ：播放模式监听器
	 */
	public void registerPlayerModeListener(OnPlayerModeListener listener);

	/**
	 * @Title: unRegisterPlayerModeListener
	 * @Description: 注销播放模式监听
	 */
	public void unRegisterPlayerModeListener();

	/**
	 * @Title: registerEnterListener
	 * @Description: 注册进入监听
	 *  @param listener ：进入监听器
	 */
	public void registerEnterListener(OnEnterListener listener);

	/**
	 * @Title: unRegisterEnterListener
	 * @Description: 注销进入监听
	 */
	public void unRegisterEnterListener();

	/**
	 * @Title: registerExitListener
	 * @Description: 注册退出监听
	 *  @param listener ：退出监听器
	 */
	public void registerExitListener(OnExitListener listener);

	/**
	 * @Title: unRegisterExitListener
	 * @Description: 注销退出监听
	 */
	public void unRegisterExitListener();

	/**
	 * @Title: registerPlayClientMusicsListener
	 * @Description: 注册播放指定列表监听
	 *  @param listener ：播放指定列表监听器
	 */
	public void registerPlayClientMusicsListener(
			OnPlayClientMusicsListener listener);

	/**
	 * @Title: unRegisterPlayClientMusicsListener
	 * @Description: 注销播放指定列表监听
	 */
	public void unRegisterPlayClientMusicsListener();

	/**
	 * @Title: registerAudioFocusChangeListener
	 * @Description: 注册焦点变化监听
	 *  @param listener ：焦点变化监听器
	 */
	public void registerAudioFocusChangeListener(
			OnAudioFocusChangeListener listener);


	/**
	 * @Title: registerConnectedListener
	 * @Description: 注册服务绑定监听
	 *  @param listener ：服务绑定监听器
	 */
	public void registerConnectedListener(
			OnConnectedListener listener);

	/**
	 * @Title: unRegisterAudioFocusChangeListener
	 * @Description: 注销焦点变化监听
	 */
	public void unRegisterAudioFocusChangeListener();

	/**
	 * @Title: startAPP
	 * @Description: 启动音乐应用
	 *  @param isPermanent ：是否永久启动
	 */
	public void startAPP(boolean isPermanent);

	/**
	 * @Title: exitAPP
	 * @Description: 后台退出音乐应用
	 */
	public void exitAPP();

	/**
	 * @Title: openOrCloseToast
	 * @Description: 切歌时是否显示toast
	 *  @param isShow ：true 显示，false 不显示
	 */
	public void openOrCloseToast(boolean isShow);

	/**
	 * @Title: setPlayMode
	 * @Description: 设置播放模式
	 *  @param playMode ：播放模式
	 */
	public void setPlayMode(PlayMode playMode);

	/**
	 * @Title: setPlayState
	 * @Description: 外部控制播放操作
	 *  @param playState : 播放状态
	 */
	public void setPlayState(PlayState playState);

	/**
	 * @Title: playLocalMusic
	 * @Description: 播放手机本地目录
	 *  @param localMusicFolder ：本地目录
	 */
	public void playLocalMusic(String localMusicFolder);

	/**
	 * @Title: playClientMusics
	 * @Description: 模糊音乐服务接口
	 *  @param infoName : 主题名称或歌手
	 *  @param infoSinger : 歌手名
	 *  @param playType : 播放类型
	 */
	public void playClientMusics(String infoName, String infoSinger,
			String playType);
	
	/**
	 * @param lrc
	 * @Title: playClientMusicsByLrc
	 * @Description: 仅仅依据歌词播放一首不准确歌曲
	 */
	public abstract void playClientMusicsByLrc(String lrc);
	
	/**
	 * @param theme
	 * @Title: playClientMusicsByTheme
	 * @Description: 依据主题播放歌曲
	 */
	public abstract void playClientMusicsByTheme(String theme);

	/**
	 * @Title: searchOnlineMusic
	 * @Description: 模糊音乐搜索接口
	 *  @param songName : 歌名
	 *  @param singerName : 歌手名
	 *  @param albumName : 专辑名
	 *  @param onSearchListener : 搜索完成回调接口
	 */
	public void searchOnlineMusic(String songName, String singerName,
			String albumName, OnSearchListener onSearchListener);

	/** 歌词搜索接口*/
	public void searchOnlineMusicBylrc(final String lrc,
			OnSearchListener onSearchListener);
			
	/** 主题搜索接口*/
	public void searchOnlineMusicByTheme(final String theme,
			OnSearchListener onSearchListener);

	/**
	 * @Title: searchOnlineMusic
	 * @Description: 模糊音乐搜索接口
	 *  @param infoName : 搜索名称
	 *  @param onSearchListener : 搜索完成回调接口
	 */
	@Deprecated
	public void searchOnlineMusic(String infoName,
			OnSearchListener onSearchListener);

	/**
	 * @Title: isKuwoRunning
	 * @Description: 判断音乐服务是否运行
	 *  @return 是否运行
	 */
	public boolean isKuwoRunning();

	/**
	 * @Title: playMusic
	 * @Description: Music播放音乐接口
	 *  @param musicList：音乐列表
	 * 	 @param playPosition：播放位置
	 * 	 @param isPlayNow：是否立即播放
	 * 	 @param isOpenPlayer：是否打开播放页面
	 * 	 @param isClearPlaylist：是否清空播放队列
	 */

	public void playMusic(java.util.List<Music> musicList, int playPosition,
			boolean isPlayNow, boolean isOpenPlayer, boolean isClearPlaylist);

	/**
	 * @Title: setFullScreen
	 * @Description: 播放界面是否全屏显示
	 *  @param isFullScreen ：是否全屏显示
	 */
	public void setFullScreen(boolean isFullScreen);

	/**
	 * @Title: getPlayerStatus
	 * @Description: 获取播放状态
	 *  @return 播放状态
	 */
	public PlayerStatus getPlayerStatus();

	/**
	 * @Title: bindAutoSdkService
	 * @Description: 绑定服务
	 *  @return 是否绑定成功
	 */
	public boolean bindAutoSdkService();

	/**
	 * @Title: unbindAutoSdkService
	 * @Description: 解绑服务
	 */
	public void unbindAutoSdkService();

	/**
	 * @Title: getCurrentPos
	 * @Description: 获取当前播放进度
	 *  @return
	 */
	public int getCurrentPos();

	/**
	 * @Title: getCurrentMusicDuration
	 * @Description: 获取当前播放音乐时长
	 *  @return
	 */
	public int getCurrentMusicDuration();

	/**
	 * @Title: sizeNowPlayingList
	 * @Description: 获取播放列表长度
	 *  @return
	 */
	public int sizeNowPlayingList();

	/**
	 * 
	 * @Title: randomPlayMusic
	 * @Description: 随机播放一首在线歌曲
	 */
	public void randomPlayMusic();

	/**
	 * @Title: unBindKuWoApp
	 * @Description: 与音乐应用解绑
	 */
	public void unBindKuWoApp();

	/**
	 * @Title: getNowPlayingMusic
	 * @Description: 获取当前播放的歌曲
	 *  @return 当前播放的歌曲
	 */
	public Music getNowPlayingMusic();

}
