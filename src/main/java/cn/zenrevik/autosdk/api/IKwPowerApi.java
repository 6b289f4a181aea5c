package cn.zenrevik.autosdk.api;

import android.widget.AbsListView;
import android.widget.ImageView;

import cn.zenrevik.autosdk.bean.notproguard.BaseQukuItem;
import cn.zenrevik.base.bean.Music;

/**
 * 
 * @ClassName: IKwPowerApi
 * @Description: sdk外部接口定义
 *
 */
public interface IKwPowerApi {

	/**
	 * @Title: setSettingValue
	 * @Description: 设置参数
	 *  @param mode ：Mode
	 *  @param setting ：Setting
	 *  @param isTrue ：设置值
	 */
	public void setSettingValue(SettingMode.Mode mode, SettingMode.ISetting setting, boolean isTrue);

	/**
	 * @Title: getSettingValue
	 * @Description: 获取参数
	 *  @param mode ：Mode
	 *  @param setting ：Setting
	 *  @return
	 */
	public int getSettingValue(SettingMode.Mode mode, SettingMode.ISetting setting);

	/**
	 * @Title: playAlbum
	 * @Description: 播放专辑
	 *  @param item ：BaseQukuItem
	 */
	public void playAlbum(BaseQukuItem item);

	/**
	 * @Title: showAlbumList
	 * @Description: 获取专辑信息
	 *  @param mode ：AlbumMode
	 *  @param listener ：OnGetBaseOnlineListener
	 */
	public void showAlbumList(AlbumMode mode, OnGetBaseOnlineListener listener);

	/**
	 * @Title: showClassifyList
	 * @Description: 显示分类信息
	 *  @param type ：int
	 *  @param listener ：OnGetBaseOnlineListListener
	 */
	public void showClassifyList(int type, OnGetBaseOnlineListListener listener);

	/**
	 * @Title: showCategoryList
	 * @Description: 获取分类下的列表
	 *  @param type ：int
	 *  @param item ：BaseQukuItem
	 *  @param listener ：OnGetBaseOnlineListener
	 */
	public void showCategoryList(int type, BaseQukuItem item,
			OnGetBaseOnlineListener listener);

	/**
	 * @Title: showSingerCategoryList
	 * @Description: 获取分类下的歌手列表
	 *  @param parentId ：int
	 *  @param listener ：OnGetBaseOnlineListener
	 */
	public void showSingerCategoryList(int parentId,
			OnGetBaseOnlineListener listener);

	/**
	 * @Title: showSingerList
	 * @Description: 获取歌手列表
	 *  @param type ：int
	 *  @param item ：BaseQukuItem
	 *  @param listener ：OnGetBaseOnlineListener
	 *  @param listListener : OnGetBaseOnlineListListener
	 */
	public void showSingerList(int type, BaseQukuItem item,
			OnGetBaseOnlineListener listener, OnGetBaseOnlineListListener listListener);

	/**
	 * @Title: showPadHomeList
	 * @Description: Pad首页查询列表
	 *  @param type ：int
	 *  @param listener ：OnGetBaseOnlineListListener
	 */
	public void showPadHomeList(int type, OnGetBaseOnlineListListener listener);

	/**
	 * @Title: showTopList
	 * @Description: 显示排行榜
	 *  @param type ：int
	 *  @param listener ：OnGetBaseOnlineListener
	 */
	public void showTopList(int type, OnGetBaseOnlineListener listener);

	/**
	 * @Title: showSongList
	 * @Description: 显示歌单
	 *  @param type ：int
	 *  @param item ：BaseQukuItem
	 *  @param listener ：OnGetSongListListener
	 */
	public void showSongList(int type, BaseQukuItem item,
			OnGetSongListListener listener);

	/**
	 * @Title: showArtistSongList
	 * @Description: 显示指定歌手的歌单
	 *  @param type ：int
	 *  @param item ：BaseQukuItem
	 *  @param listener ：OnGetSongListListener
	 */
	public void showArtistSongList(int type, BaseQukuItem item,
			OnGetSongListListener listener);

	/**
	 * @Title: setMusicImg
	 * @Description: 设置歌曲封面
	 *  @param music ：歌曲
	 *  @param listener ：OnGetSongImgListener
	 */
	public void setMusicImg(Music music, OnGetSongImgListener listener);

	/**
	 * @Title: displayImage
	 * @Description: 显示图片
	 *  @param music ：歌曲
	 *  @param imageView ：ImageView
	 *  @param defaultImageId ：本地默认图片
	 */
	public void displayImage(Music music,ImageView imageView, int defaultImageId);

	/**
	 * @Title: getScrollListener
	 * @Description: 图片滑动监听
	 *  @return
	 */
	public AbsListView.OnScrollListener getScrollListener();

	/**
	 * @Title: onScrollStateChanged
	 * @Description: 滑动状态改变
	 *  @param scrollState ：int
	 */
	public void onScrollStateChanged(int scrollState);

	/**
	 * @Title: getLyrics
	 * @Description: 获取歌词
	 *  @param music ：歌曲
	 *  @param listener ：OnGetLyricsListener
	 */
	public void getLyrics(Music music, OnGetLyricsListener listener);

}
