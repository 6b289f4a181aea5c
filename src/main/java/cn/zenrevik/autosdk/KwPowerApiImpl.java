package cn.zenrevik.autosdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.Toast;

import cn.zenrevik.autosdk.api.AlbumMode;
import cn.zenrevik.autosdk.api.IKwPowerApi;
import cn.zenrevik.autosdk.api.KWAPI;
import cn.zenrevik.autosdk.api.OnGetBaseOnlineListListener;
import cn.zenrevik.autosdk.api.OnGetBaseOnlineListener;
import cn.zenrevik.autosdk.api.OnGetLyricsListener;
import cn.zenrevik.autosdk.api.OnGetSongImgListener;
import cn.zenrevik.autosdk.api.OnGetSongListListener;
import cn.zenrevik.autosdk.api.SettingMode;
import cn.zenrevik.autosdk.bean.notproguard.BaseQukuItem;
import cn.zenrevik.autosdk.utils.TaskExecutor;
import cn.zenrevik.base.bean.Music;

public final class KwPowerApiImpl implements IKwPowerApi {
	private Context context;
	private Handler handler;
	private String kuwoKey = "";
	private KWAPI kwApi = null;

	@SuppressWarnings("unused")
	private KwPowerApiImpl() {

	}

	/**
	 * The context is passed to Checks.check before any field is set. The handler receives the
	 * results posted by image tasks, and key is later sent as the kuwo_key extra.
	 */
	public KwPowerApiImpl(Context context, Handler handler, KWAPI api,
			String key) {
		Checks.check(context);

		this.kwApi = api;
		this.context = context;
		this.handler = handler;
		this.kuwoKey = key;
	}

	@Override
	public void setSettingValue(SettingMode.Mode mode, SettingMode.ISetting setting, boolean val) {
		// The message says this version does not support the feature yet; every unsupported call
		// in this class shows the same toast.
		Toast.makeText(context, "本版本暂不支持！", Toast.LENGTH_LONG).show();
	}

	@Override
	public int getSettingValue(SettingMode.Mode mode, SettingMode.ISetting setting) {
		// Returns 0 whatever mode and setting are asked for.
		return 0;
	}

	@Override
	public void showAlbumList(AlbumMode mode, OnGetBaseOnlineListener listener) {
		Toast.makeText(context, "本版本暂不支持！", Toast.LENGTH_LONG).show();
	}

	@Override
	public void showClassifyList(int type, OnGetBaseOnlineListListener listener) {
		Toast.makeText(context, "本版本暂不支持！", Toast.LENGTH_LONG).show();
	}

	@Override
	public void showCategoryList(int categoryId, BaseQukuItem item,
			OnGetBaseOnlineListener listener) {
		Toast.makeText(context, "本版本暂不支持！", Toast.LENGTH_LONG).show();
	}

	@Override
	public void showSingerCategoryList(int categoryId,
			OnGetBaseOnlineListener listener) {
		Toast.makeText(context, "本版本暂不支持！", Toast.LENGTH_LONG).show();
	}

	@Override
	public void showSingerList(int catgoryId, BaseQukuItem item,
			OnGetBaseOnlineListener listener,
			OnGetBaseOnlineListListener onGetBaseOnlineListListener) {
		
		Toast.makeText(context, "本版本暂不支持！", Toast.LENGTH_LONG).show();
	}

	@Override
	public void showPadHomeList(int type, OnGetBaseOnlineListListener listener) {
		Toast.makeText(context, "本版本暂不支持！", Toast.LENGTH_LONG).show();
	}

	@Override
	public void showTopList(int type, OnGetBaseOnlineListener listener) {
		Toast.makeText(context, "本版本暂不支持！", Toast.LENGTH_LONG).show();
	}
	
	@Override
	public void showSongList(int type, BaseQukuItem item,
			OnGetSongListListener listener) {
		Toast.makeText(context, "本版本暂不支持！", Toast.LENGTH_LONG).show();
	}

	@Override
	public void showArtistSongList(int type, BaseQukuItem item,
			OnGetSongListListener listener) {
		
		Toast.makeText(context, "本版本暂不支持！", Toast.LENGTH_LONG).show();
	}
	
	@Override
	public void setMusicImg(Music music, OnGetSongImgListener listener) {
		// A null song is ignored, so the listener gets no callback at all.
		if (music != null) {
			TaskExecutor.execute(new ImageLoadTask(music, handler, listener));
		}
	}

	@Override
	public void displayImage(Music music, ImageView imageView,
			int defaultIconId) {

		// With both the song and the view set, loading goes through ImageManager; otherwise a
		// non-null view just shows defaultIconId.
		if (music != null && imageView != null) {
			ImageManager.getInstance().display(context, handler, music,
					imageView, defaultIconId);
		} else {
			if (imageView != null) {
				imageView.setImageResource(defaultIconId);
			}
		}
	}

	@Override
	public AbsListView.OnScrollListener getScrollListener() {

		// Both scroll methods hand the work to the ImageManager singleton.
		return ImageManager.getInstance().getScrollListener();
	}

	@Override
	public void onScrollStateChanged(int scrollState) {
		ImageManager.getInstance().onScrollStateChanged(scrollState);
	}

	@Override
	public void getLyrics(Music music, OnGetLyricsListener listener) {
		Toast.makeText(context, "本版本暂不支持！", Toast.LENGTH_LONG).show();
	}

	@Override
	public void playAlbum(BaseQukuItem item) {
		// appendDiff holds the query parameters specific to each subtype; it stays empty for any
		// other item type.
		String appendDiff = "";
		if(item instanceof SonglistItem){
			appendDiff = "&digest=" + Uri.encode(((SonglistItem)item).getDigest()) + "&descript=" + Uri.encode(((SonglistItem)item).getDescript());
		}else if(item instanceof QukuRadio){
			// The radio type is appended as cid without Uri.encode, as are id, qukuItemType and
			// updateTime below.
			appendDiff = "&digest=" + Uri.encode(((QukuRadio)item).getTitle()) + "&cid=" + ((QukuRadio)item).getType();
		}else if(item instanceof ArtistItem){
			// publish is read through the base type, so it is the one artist parameter that needs
			// no cast.
			appendDiff = "&digest=" + Uri.encode(((ArtistItem)item).getDigest()) + "&artist=" + Uri.encode(((ArtistItem)item).getArtist()) + "&publish=" + Uri.encode(item.getPublish());
		}
		
		
		try {
			// Text values are encoded before they go into the query. A null item first fails
			// here, inside the try, so it ends in the toast below.
			Uri uri = Uri.parse("kuwo://cn.zenrevik.kwmusicauto/sdk?" + "id=" + item.getId()
					+ "&name=" + Uri.encode(item.getName()) + "&qukuItemType=" + item.getQukuItemType()
					+ "&description=" + Uri.encode(item.getDescription()) + "&imageUrl=" + Uri.encode(item.getImageUrl())
					+ "&updateTime=" + item.getUpdateTime() + appendDiff);
			// FLAG_ACTIVITY_NEW_TASK is required because the context may not be an Activity, and
			// Android rejects startActivity from a non-Activity context without it.
			Intent i = new Intent(
					"cn.zenrevik.kwmusicauto.action.PLAY_ALBUM", uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			Bundle b = new Bundle();
			b.putString("kuwo_key", kuwoKey);

			i.putExtras(b);

			// Throws when no installed app handles the action, and the catch below handles that
			// case.
			context.startActivity(i);
		} catch (Exception e) {
			e.printStackTrace();

			// The toast says no usable installed app was found or the player is too old and must
			// be upgraded to 4.0 or later.
			Toast.makeText(context, "未找到可用的安装程序。或酷我版本太低，请升级酷我版本到4.0以上！",
					Toast.LENGTH_LONG).show();
		}
	}
}
