/*
 * Connects a host app to an external music player process and exposes the player's controls,
 * searches and events through one object. Commands go out in one of two ways. Most are sent as
 * Intents that start an activity or are broadcast, and nearly all of them carry the shared app key
 * and a version extra of 3. When the player is running with an active interface, some commands
 * instead become calls on the AutoSdkServiceConnection singleton. Events come back as broadcasts,
 * which private receivers turn from integer extras into enum values before passing them to the
 * listener currently set.
 */
package cn.zenrevik.autosdk;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import cn.zenrevik.autosdk.api.AudioFocusStatus;
import cn.zenrevik.autosdk.api.AutoSdkServiceConnection;
import cn.zenrevik.autosdk.api.IKwCommonApi;
import cn.zenrevik.autosdk.api.OnAudioFocusChangeListener;
import cn.zenrevik.autosdk.api.OnConnectedListener;
import cn.zenrevik.autosdk.api.OnEnterListener;
import cn.zenrevik.autosdk.api.OnExitListener;
import cn.zenrevik.autosdk.api.OnPlayClientMusicsListener;
import cn.zenrevik.autosdk.api.OnPlayEndListener;
import cn.zenrevik.autosdk.api.OnPlayerModeListener;
import cn.zenrevik.autosdk.api.OnPlayerStatusListener;
import cn.zenrevik.autosdk.api.OnSearchListener;
import cn.zenrevik.autosdk.api.PlayEndType;
import cn.zenrevik.autosdk.api.PlayMode;
import cn.zenrevik.autosdk.api.PlayState;
import cn.zenrevik.autosdk.api.PlayerStatus;
import cn.zenrevik.autosdk.api.SearchMode;
import cn.zenrevik.autosdk.api.SearchStatus;
import cn.zenrevik.autosdk.utils.ProcessManager;
import cn.zenrevik.base.bean.Music;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK的核心类
 *
 */
public final class KuwoAutoSdk implements IKwCommonApi {
	/**
	 * Extra name under which outgoing commands attach appKey.
	 */
	public static final String KUWO_KEY = "kuwo_key";
	/**
	 * Static, so every instance and the static helpers share one key, and each constructor call
	 * overwrites it. Two instances built with different keys both end up sending the later key.
	 */
	private static String appKey = "";
	private Context context;
	/**
	 * Created on the first search and then reused by every instance, because the field is static.
	 */
	private static SearchHandler searchHandler = null;
	
	private KuwoAutoSdk() {
		
	}
	
	/**
	 *  KuwoAutoSdk构造函数
	 * @param context
	 * @param appKey 应用的appkey
	 */
	public KuwoAutoSdk(Context context, String appKey) {
		KuwoAutoSdk.appKey = appKey;
		this.context = context;
	}
	
	/**
	 * Read by PlayEndReceiver on each broadcast; while it is null, play-end broadcasts are
	 * received but dropped.
	 */
	private OnPlayEndListener playEndListener = null;
	
	private AudioFocusReceiver audioFocusReceiver;
	
	/**
	 * Built once per instance so that the exact object that was registered can later be passed to
	 * unregisterReceiver.
	 */
	private final PlayEndReceiver playEndReceiver = new PlayEndReceiver();

	/**
	 * Tracks whether playEndReceiver is currently registered, so that repeated register calls
	 * never add it to the context a second time.
	 */
	private boolean playEndRegistered = false;

	@Override
	public final void registerPlayEndListener(OnPlayEndListener listener) {
		// Only the first call registers the receiver. Later calls just replace the listener, so
		// switching listeners needs no unregister step.
		if (!playEndRegistered) {
			registerActionReceiver("cn.zenrevik.kwmusicauto.action.PLAY_END", playEndReceiver);
			playEndRegistered = true;
		}
		this.playEndListener = listener;
	}

	/**
	 * 注销播放结束回调
	 */
	@Override
	public final void unRegisterPlayEndListener() {
		// The flag is cleared even when unregisterReceiver throws, so the next register call
		// registers the receiver again. The listener field is left as it was.
		if (playEndRegistered) {
			try {
				context.unregisterReceiver(playEndReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
			playEndRegistered = false;
		}
	}

	private OnPlayerStatusListener playerStatusListener = null;

	private final PlayerStatusReceiver playerStatusReceiver = new PlayerStatusReceiver();

	private boolean playerStatusRegistered = false;

	/**
	 * 注册播放器状态回调
	 *
	 * @param listener
	 */
	@Override
	public final void registerPlayerStatusListener(
			OnPlayerStatusListener listener) {
		if (!playerStatusRegistered) {
			// Same pattern as play-end: one receiver per instance, registered once, and the
			// listener swapped freely.
			registerActionReceiver("cn.zenrevik.kwmusicauto.action.PLAYER_STATUS", playerStatusReceiver);
			playerStatusRegistered = true;
		}
		this.playerStatusListener = listener;
	}

	/**
	 * 注销播放器状态回调
	 */
	@Override
	public final void unRegisterPlayerStatusListener() {
		if (playerStatusRegistered) {
			try {
				context.unregisterReceiver(playerStatusReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
			playerStatusRegistered = false;
		}
	}

	private boolean playerModeRegistered = false;

	private OnPlayerModeListener playerModeListener = null;

	private final PlayerModeReceiver playerModeReceiver = new PlayerModeReceiver();

	/**
	 * 注册播放模式回调
	 *
	 * @param listener
	 */
	@Override
	public final void registerPlayerModeListener(
			OnPlayerModeListener listener) {
		if (!playerModeRegistered) {
			// Registers the mode receiver on first use; PlayerModeReceiver forwards the raw mode
			// integer.
			registerActionReceiver("cn.zenrevik.kwmusicauto.action.PLAYER_MODE", playerModeReceiver);
			playerModeRegistered = true;
		}
		this.playerModeListener = listener;
	}

	/**
	 * 注销播放模式回调
	 */
	@Override
	public final void unRegisterPlayerModeListener() {
		if (playerModeRegistered) {
			try {
				context.unregisterReceiver(playerModeReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
			playerModeRegistered = false;
		}
	}

	private boolean exitRegistered = false;

	private OnExitListener exitListener = null;

	private final ExitReceiver exitReceiver = new ExitReceiver();

	/**
	 * 注册退出播放器回调
	 *
	 * @param listener
	 */
	@Override
	public final void registerExitListener(OnExitListener listener) {
		if (!exitRegistered) {
			// The exit receiver also unbinds the service whenever it fires, so registering it ties
			// the service binding to the player's exit broadcast.
			registerActionReceiver("cn.zenrevik.kwmusicauto.action.EXIT", exitReceiver);
			exitRegistered = true;
		}
		this.exitListener = listener;
	}

	/**
	 * 注销退出播放器回调
	 */
	@Override
	public final void unRegisterExitListener() {
		if (exitRegistered) {
			try {
				context.unregisterReceiver(exitReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
			exitRegistered = false;
		}
	}

	private boolean enterRegistered = false;

	private OnEnterListener enterListener = null;

	private final EnterReceiver enterReceiver = new EnterReceiver();

	/**
	 * 注册进入播放器回调
	 *
	 * @param listener
	 */
	@Override
	public final void registerEnterListener(OnEnterListener listener) {
		if (!enterRegistered) {
			// The enter receiver binds the service on each enter broadcast, which pairs with the
			// unbind done on exit.
			registerActionReceiver("cn.zenrevik.kwmusicauto.action.ENTER", enterReceiver);
			enterRegistered = true;
		}
		this.enterListener = listener;
	}

	/**
	 * 注销进入播放器回调
	 */
	@Override
	public final void unRegisterEnterListener() {
		if (enterRegistered) {
			try {
				context.unregisterReceiver(enterReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
			enterRegistered = false;
		}
	}

	private OnPlayClientMusicsListener playClientMusicsListener;

	private boolean playClientMusicsRegistered = false;

	private final PlayClientMusicsReceiver playClientMusicsReceiver = new PlayClientMusicsReceiver();

	/**
	 * 注册用户曲库查询结果回调
	 *
	 * @param listener
	 */
	@Override
	public final void registerPlayClientMusicsListener(
			OnPlayClientMusicsListener listener) {
		if (!playClientMusicsRegistered) {
			// Results of the playClientMusics* requests arrive asynchronously through this
			// receiver, not as return values of those methods.
			registerActionReceiver("cn.zenrevik.kwmusicauto.action.PLAY_CLIENT_MUSICS",
					playClientMusicsReceiver);
			playClientMusicsRegistered = true;
		}
		this.playClientMusicsListener = listener;
	}

	/**
	 * 注销用户曲库查询结果回调
	 *
	 */
	@Override
	public final void unRegisterPlayClientMusicsListener() {
		if (playClientMusicsRegistered) {
			try {
				context.unregisterReceiver(playClientMusicsReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
			playClientMusicsRegistered = false;
		}
	}

	private OnAudioFocusChangeListener audioFocusListener;
	
	@Override
	public final void registerAudioFocusChangeListener(
			OnAudioFocusChangeListener listener) {
		// Audio focus tracks registration by whether the receiver is null instead of by a flag. A
		// fresh receiver is created on each new registration.
		if (audioFocusReceiver == null) {
			audioFocusReceiver = new AudioFocusReceiver();
			registerActionReceiver("cn.zenrevik.kwmusicauto.action.AUDIOFOCUS", audioFocusReceiver);
		}
		this.audioFocusListener = listener;
	}

	@Override
	public final void registerConnectedListener(OnConnectedListener listener) {
		// Passed straight to the connection singleton. The teardown method below does not clear
		// it.
		AutoSdkServiceConnection.getInstance().setOnConnectedListener(listener);
	}

	@Override
	public final void unRegisterAudioFocusChangeListener() {
		try {
			if (audioFocusReceiver != null) {
				// The field is nulled only after unregisterReceiver returns normally. If that call
				// throws, the old receiver is kept, and a later register call will not register
				// again.
				context.unregisterReceiver(audioFocusReceiver);
				audioFocusReceiver = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 完全进入到媒体中心
	 *
	 * @param autoPlay
	 *            true-自动播放当前音乐。false-什么都不做，直接跳转到媒体中心
	 */
	@Override
	public final void startAPP(boolean autoPlay) {
		Intent intent = new Intent("cn.zenrevik.kwmusicauto.action.STARTAPP");
		// Needed because the stored context may not be an Activity, and starting an activity from
		// a non-Activity context requires a new task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Bundle bundle = new Bundle();
		bundle.putString(KUWO_KEY, appKey);
		bundle.putBoolean("auto_play", autoPlay);
		// False asks the player to come to the foreground, unlike the background start that
		// playMusic can request.
		bundle.putBoolean("enter_background", false);
		bundle.putInt("cn.zenrevik.kwmusicauto.version", 3);
		intent.putExtras(bundle);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// Thrown when no installed app handles the action. It is shown as a long toast instead
			// of reaching the caller.
			Toast.makeText(context, "未找到可用的安装程序！", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public final void exitAPP(){
		Intent intent = new Intent("cn.zenrevik.kwmusicauto.action.EXITAPP");
		intent.putExtra("cn.zenrevik.kwmusicauto.version", 3);
		intent.putExtra(KUWO_KEY, appKey);
		// Sent as a broadcast, so nothing is thrown if no receiver exists, and there is no toast
		// path.
		context.sendBroadcast(intent);		
	}
	
	@Override
	public final void openOrCloseToast(boolean isOpen) {
		// The flag only picks between two action strings; no other extra says open or close.
		Intent intent = new Intent(isOpen?"cn.zenrevik.kwmusicauto.action.OPEN_TOAST":"cn.zenrevik.kwmusicauto.action.CLOSE_TOAST");
		intent.putExtra("cn.zenrevik.kwmusicauto.version", 3);
		intent.putExtra(KUWO_KEY, appKey);
		context.sendBroadcast(intent);
	}
	
	/**
	 * 设置播放模式。
	 * 
	 * @param playMode
	 */
	@Override
	public final void setPlayMode(PlayMode playMode) {
		// A null mode is ignored without any feedback.
		if (playMode != null) {
			if (isKuwoRunning()) {
				// The fast path: a direct service call, used only when the running check also
				// confirmed the player's activity status.
				AutoSdkServiceConnection.getInstance().setPlayMode(appKey,
						playMode.getPlayMode());
			} else {
				// Binds so that later calls can use the service. The bind result is ignored, and
				// the broadcast below goes out either way.
				bindAutoSdkService();
				Intent intent = new Intent("cn.zenrevik.kwmusicauto.action.MEDIA_BUTTON");
				// Shares the MEDIA_BUTTON action and the "EXTRA" name with setPlayState's
				// fallback, so only the integer value tells a mode from a state.
				intent.putExtra("EXTRA", playMode.getPlayMode());
				intent.putExtra(KUWO_KEY, appKey);
				intent.putExtra("cn.zenrevik.kwmusicauto.version", 3);
				context.sendBroadcast(intent);
			}
		}
	}

	@Override
	public final void setPlayState(PlayState playState) {
		if (playState != null) {
			if (isKuwoRunning()) {
				// Any PlayState constant not listed here does nothing on the service path.
				switch (playState) {
				case STATE_PAUSE:
					AutoSdkServiceConnection.getInstance().pause(appKey);
					break;
				case STATE_PLAY:
					AutoSdkServiceConnection.getInstance().play(appKey);
					break;
				case STATE_PRE:
					AutoSdkServiceConnection.getInstance().playPre(appKey);
					break;
				case STATE_NEXT:
					AutoSdkServiceConnection.getInstance().playNext(appKey);
					break;
				}
			} else {
				bindAutoSdkService();
				Intent intent = new Intent("cn.zenrevik.kwmusicauto.action.MEDIA_BUTTON");
				// The broadcast path sends the state's integer for every constant, including ones
				// the switch above would skip.
				intent.putExtra("EXTRA", playState.getPlayState());
				intent.putExtra(KUWO_KEY, appKey);
				intent.putExtra("cn.zenrevik.kwmusicauto.version", 3);
				context.sendBroadcast(intent);
			}
		}
	}
	
	/**
	 * 跳转到搜索界面，按给定文本搜索音乐。
	 *
	 * @param text
	 */
	@Override
	public final void playLocalMusic(String text) {
		// Every playClientMusics* method and this one use the same SEARCH_MUSIC action and differ
		// only in which bundle keys they fill. Here the text goes under "source".
		Intent intent = new Intent("cn.zenrevik.kwmusicauto.action.SEARCH_MUSIC");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Bundle bundle = new Bundle();
		bundle.putString("source", text);
		bundle.putString(KUWO_KEY, appKey);
		bundle.putInt("cn.zenrevik.kwmusicauto.version", 3);
		intent.putExtras(bundle);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, "未找到可用的安装程序！", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public final void searchOnlineMusic(String name, OnSearchListener listener) {
		// Unused criteria are passed as null, and mode ALL selects a general search.
		search(name, null, null, null, null, SearchMode.ALL, listener);
	}

	@Override
	public final void playClientMusics(String name, String artist, String album) {
		// Null name, artist or album values are put into the bundle as null strings, not left out.
		Intent intent = new Intent("cn.zenrevik.kwmusicauto.action.SEARCH_MUSIC");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Bundle bundle = new Bundle();
		bundle.putString("name", name);
		bundle.putString("singer", artist);
		bundle.putString("album", album);
		bundle.putInt("cn.zenrevik.kwmusicauto.version", 3);
		bundle.putString(KUWO_KEY, appKey);
		intent.putExtras(bundle);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, "未找到可用的安装程序！", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public final void playClientMusicsByLrc(String lrc) {
		Intent intent = new Intent("cn.zenrevik.kwmusicauto.action.SEARCH_MUSIC");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Bundle bundle = new Bundle();
		bundle.putString("music_lrc", lrc);
		bundle.putInt("cn.zenrevik.kwmusicauto.version", 3);
		bundle.putString(KUWO_KEY, appKey);
		intent.putExtras(bundle);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, "未找到可用的安装程序！", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public final void playClientMusicsByTheme(String theme) {
		Intent intent = new Intent("cn.zenrevik.kwmusicauto.action.SEARCH_MUSIC");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Bundle bundle = new Bundle();
		bundle.putString("music_theme", theme);
		bundle.putInt("cn.zenrevik.kwmusicauto.version", 3);
		bundle.putString(KUWO_KEY, appKey);
		intent.putExtras(bundle);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, "未找到可用的安装程序！", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Single funnel for every online search. Each public variant fixes the mode and nulls the
	 * criteria it doesn't use.
	 */
	private static void search(String name, String artist, String album, String lrc,
			String theme, SearchMode searchMode, OnSearchListener listener) {
		if (searchHandler == null) {
			searchHandler = new SearchHandlerImpl();
		}
		searchHandler.search(name, artist, album, lrc, theme, searchMode, listener);
	}

	@Override
	public final void searchOnlineMusic(String name, String artist,
			String album, OnSearchListener listener) {
		search(name, artist, album, null, null, SearchMode.ALL, listener);
	}

	@Override
	public final void searchOnlineMusicBylrc(String lrc,
			OnSearchListener listener) {
		search(null, null, null, lrc, null, SearchMode.LRC, listener);
	}

	@Override
	public final void searchOnlineMusicByTheme(String theme,
			OnSearchListener listener) {
		search(null, null, null, null, theme, SearchMode.THEME, listener);
	}

	/**
	 * Appends to the given list rather than replacing it; null or empty source leaves it
	 * untouched. A parse failure stops the loop, but items added before it remain. Example:
	 * [{"rid":5,"name":"a"}] adds one Music with rid 5, name "a", artist "", album "", artistId 0,
	 * mvQuality "MP4L", hasMv false.
	 */
	static void parseMusicList(String source, List<Music> mMuiscList) {
		if (source == null || source.length() == 0) {
			return;
		}
		JSONArray musicArray = null;
		try {
			musicArray = new JSONArray(source);
			for (int i = 0; i < musicArray.length(); i++) {
				JSONObject musicItem = musicArray.getJSONObject(i);
				if (musicItem == null) {
					continue;
				}
				Music music = new Music();
				music.rid = musicItem.optLong("rid", 0);
				music.name = musicItem.optString("name", "");
				// The JSON key "singer" maps to the artist field, as musicListToJson writes it
				// back.
				music.artist = musicItem.optString("singer", "");
				music.album = musicItem.optString("album", "");
				music.artistId = musicItem.optLong("artistid", 0);
				music.mvQuality = musicItem.optString("mvQuality","MP4L");
				music.hasMv = musicItem.optBoolean("hasMv",false);
				mMuiscList.add(music);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * The inverse of parseMusicList, plus chargeType, which the parser does not read.
	 * JSONObject.put with a null value removes the key, so a Music with a null name produces no
	 * "name" entry.
	 */
	private static String musicListToJson(List<Music> musicList) {
		JSONArray array = new JSONArray();
		for (int i = 0; i < musicList.size(); i++) {
			JSONObject object = new JSONObject();
			try {
				object.put("rid", musicList.get(i).rid);
				object.put("name", musicList.get(i).name);
				object.put("singer", musicList.get(i).artist);
				object.put("album", musicList.get(i).album);
				object.put("artistid", musicList.get(i).artistId);
				object.put("mvQuality", musicList.get(i).mvQuality);
				object.put("hasMv", musicList.get(i).hasMv);
				object.put("chargeType", musicList.get(i).chargeType);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			array.put(object);
		}
		return array.toString();
	}

	/**
	 * 判断cn.kuwo.kwmusiccar播放器是否在运行，且其界面处于活动状态
	 */
	@Override
	public final boolean isKuwoRunning() {
		boolean isRun = false;
		ActivityManager activityManager = ((ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE));
		// Looks at up to 500 running services and matches on process name. On newer Android
		// versions this call reports only the caller's own services, which is why the process scan
		// below exists.
		List<ActivityManager.RunningServiceInfo> list = activityManager
				.getRunningServices(500);
		if (list != null && list.size() != 0) {
			for (ActivityManager.RunningServiceInfo info : list) {
				if ("cn.zenrevik.kwmusiccar".equals(info.process)) {
					isRun = true;
					break;
				}
			}
		}
		if (!isRun) {
			// Fallback scan, run only when the service list found no match.
			List<ProcessManager.ProcessInfo> processes = ProcessManager.getRunningProcesses();
			for (ProcessManager.ProcessInfo process : processes) {
				if ("cn.zenrevik.kwmusiccar".equals(process.processName)) {
					isRun = true;
					break;
				}
			}
		}
		if (isRun) {
			// Finding the process is not enough: the answer is true only when the service
			// connection reports activity status 1.
			isRun = 1 == AutoSdkServiceConnection.getInstance()
					.getActivityStatus();
		}
		return isRun;
	}

	/**
	 * 播放列表及播放位置索引index播放音乐
	 *
	 * @param list
	 *            播放列表
	 * @param index
	 *            播放的索引
	 * @param startRmClient
	 *            是否直接启动播放器界面；否则播放器运行时只发送广播，未运行时在后台启动
	 * @param showNotifyation
	 *            直接启动播放器时是否进入后台
	 */
	@Override
	public final void playMusic(List<Music> list, int index,
			boolean startRmClient, boolean showNotifyation, boolean replaceList) {
		// Validation stops with a toast for a null list or an index at or past the end. An empty
		// list with index 0 fails, since 0 >= 0. A negative index passes both checks and is sent
		// as is.
		if (list == null) {
			Toast.makeText(context, "播放的歌曲信息有误！", Toast.LENGTH_LONG).show();
			return;
		}
		if (index >= list.size()) {
			Toast.makeText(context, "播放的歌曲位置有误！", Toast.LENGTH_LONG).show();
			return;
		}
		Intent intent = new Intent("cn.zenrevik.kwmusicauto.action.vip.PLAY_ALL_MUSIC");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Bundle bundle = new Bundle();
		// The whole list travels as one JSON string built by musicListToJson.
		bundle.putString("music_all_list_key", musicListToJson(list));
		bundle.putString(KUWO_KEY, appKey);
		bundle.putInt("music_index_key", index);
		bundle.putInt("cn.zenrevik.kwmusicauto.version", 3);
		bundle.putBoolean("replace_play_list", replaceList);
		try {
			// Path 1: start the activity directly, with showNotifyation deciding whether it starts
			// in the background.
			if (startRmClient) {
				bundle.putBoolean("enter_background", showNotifyation);
				intent.putExtras(bundle);
				context.startActivity(intent);
			} else {
				// Path 2: if the player is running, broadcast instead. No enter_background key is
				// set, and the new-task flag has no effect on a broadcast.
				if (isKuwoRunning()) {
					intent.putExtras(bundle);
					context.sendBroadcast(intent);
				} else {
					// Path 3: the player is not running, so start the activity forced into the
					// background.
					bundle.putBoolean("enter_background", true);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			}
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, "未找到可用的安装程序！", Toast.LENGTH_LONG).show();
		}

	}


	@Override
	public final void setFullScreen(boolean isShow) {
		Intent intent = new Intent("cn.zenrevik.kwmusicauto.action.SET_FULL_SCREEN");
		// Unlike most commands, this one sends no app key.
		intent.putExtra("key_full_screen", isShow);
		intent.putExtra("cn.zenrevik.kwmusicauto.version", 3);
		context.sendBroadcast(intent);
	}
	
	private void registerActionReceiver(String action,
			BroadcastReceiver receiver) {
		// Each receiver gets its own filter with exactly one action. The maximum priority only
		// matters for ordered broadcasts.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.setPriority(Integer.MAX_VALUE);
		intentFilter.addAction(action);
		context.registerReceiver(receiver, intentFilter);
	}
	
	@Override
	public final PlayerStatus getPlayerStatus() {
		return AutoSdkServiceConnection.getInstance().getPlayerStatus();
	}

	private final class PlayEndReceiver extends BroadcastReceiver {

		@Override
		public final void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (!TextUtils.isEmpty(action)) {
				if (action.equals("cn.zenrevik.kwmusicauto.action.PLAY_END")) {
					if (playEndListener != null) {
						// The end type maps 1 to END_USER and 2 to END_ERROR. Anything else,
						// including a missing extra (default 0), reports END_COMPLETE.
						int type = intent.getIntExtra("ENDTYPE", 0);
						PlayEndType playEndType = PlayEndType.END_COMPLETE;
						if (type == 1) {
							playEndType = PlayEndType.END_USER;
						} else if (type == 2) {
							playEndType = PlayEndType.END_ERROR;
						}
						playEndListener.onPlayEnd(playEndType);
					}
				}
			}
		}
	}

	private final class PlayerStatusReceiver extends BroadcastReceiver {

		@Override
		public final void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (!TextUtils.isEmpty(action)) {
				if (action.equals("cn.zenrevik.kwmusicauto.action.PLAYER_STATUS")) {
					if (playerStatusListener != null) {
						// Mapping: 1 PLAYING, 2 BUFFERING, 3 PAUSE, 4 STOP. 0, a missing extra and
						// unknown values all give INIT.
						int type = intent.getIntExtra(
								"PLAYERSTATUS", 0);
						PlayerStatus status = PlayerStatus.INIT;
						if (type == 1) {
							status = PlayerStatus.PLAYING;
						} else if (type == 2) {
							status = PlayerStatus.BUFFERING;
						} else if (type == 3) {
							status = PlayerStatus.PAUSE;
						} else if (type == 4) {
							status = PlayerStatus.STOP;
						}
						Music music = null;
						String name = intent
								.getStringExtra("play_music_name");
						String artist = intent
								.getStringExtra("play_music_artist");
						String album = intent
								.getStringExtra("play_music_album");
						// A Music is built only when a name is present, and it carries just name,
						// album and artist, which may be null. Without a name, the listener
						// receives null.
						if (name != null) {
							music = new Music();
							music.name = name;
							music.album = album;
							music.artist = artist;
						}
						playerStatusListener.onPlayerStatus(status, music);
					}
				}
			}
		}
	}

	private final class PlayerModeReceiver extends BroadcastReceiver {

		@Override
		public final void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (!TextUtils.isEmpty(action)) {
				if (action.equals("cn.zenrevik.kwmusicauto.action.PLAYER_MODE")) {
					if (playerModeListener != null) {
						int type = intent.getIntExtra("PLAYERMODE",
								0);
						// Passed through as a raw integer; a missing extra gives 0.
						playerModeListener.onPlayerMode(type);
					}
				}
			}
		}
	}

	private final class ExitReceiver extends BroadcastReceiver {

		@Override
		public final void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (!TextUtils.isEmpty(action)) {
				// Runs before the action check on any non-empty action. Unbinding when not bound
				// throws inside unbindAutoSdkService, where it is caught.
				unbindAutoSdkService();
				if (action.equals("cn.zenrevik.kwmusicauto.action.EXIT")) {
					if (exitListener != null) {
						exitListener.onExit();
					}
				}
			}
		}
	}

	private final class EnterReceiver extends BroadcastReceiver {

		@Override
		public final void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (!TextUtils.isEmpty(action)) {
				if (action.equals("cn.zenrevik.kwmusicauto.action.ENTER")) {
					// Binding completes asynchronously, so service calls made from onEnter may run
					// before the connection is up.
					bindAutoSdkService();
					if (enterListener != null) {
						enterListener.onEnter();
					}
				}
			}
		}
	}

	private final class PlayClientMusicsReceiver extends BroadcastReceiver {

		@Override
		public final void onReceive(Context context, Intent intent) {
			// The constant is on the left, so a null action just fails the match.
			if ("cn.zenrevik.kwmusicauto.action.PLAY_CLIENT_MUSICS".equals(intent.getAction())) {
				if (playClientMusicsListener != null) {
					SearchStatus searchStatus = SearchStatus.NONE;
					List<Music> musicList = new ArrayList<Music>();
					int result = intent.getIntExtra(
							"play_client_musics_search_state", 0);
					// State 1 reports SUCCESS only if at least one item parsed. With "[]" or bad
					// JSON, the status stays NONE and the list is empty.
					if (result == 1) {
						String search = intent
								.getStringExtra("play_client_musics_search_json");
						parseMusicList(search, musicList);
						if (!musicList.isEmpty()) {
							searchStatus = SearchStatus.SUCCESS;
						}
					} else if (result == -1) {
            searchStatus = SearchStatus.CANCLE;
          } else if (result == 0){
            searchStatus = SearchStatus.FAILED;
          }
					playClientMusicsListener.onPlayClientMusics(searchStatus,
							musicList);
				}
			}
		}
	}
	
	private final class AudioFocusReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (!TextUtils.isEmpty(action)) {
				if (action.equals("cn.zenrevik.kwmusicauto.action.AUDIOFOCUS")) {
					if (audioFocusListener != null) {
						int state = intent.getIntExtra(
								"play_client_audio_focus_state", 0);
						boolean playMv = intent.getBooleanExtra(
								"play_client_play_mv", false);
						// 1 means loss and 2 means gain. Any other state, including a missing
						// extra, is dropped without calling the listener.
						switch (state) {
						case 1:
							audioFocusListener.onAudioFocusChange(
									AudioFocusStatus.AUDIOFOCUS_LOSS, playMv);
							break;
						case 2:
							audioFocusListener.onAudioFocusChange(
									AudioFocusStatus.AUDIOFOCUS_GAIN, playMv);
							break;
						}
					}
				}
			}
		}

	}

	@Override
	public final boolean bindAutoSdkService() {
		boolean result = false;
		try {
			if (context != null) {
				// The explicit package is required because Android rejects bindService with an
				// implicit intent. BIND_AUTO_CREATE starts the service if it is not running.
				Intent i = new Intent("cn.zenrevik.service.AutoSdkService");
				i.setPackage("cn.zenrevik.kwmusiccar");
				result = context
						.bindService(
								i,
								AutoSdkServiceConnection.getInstance(),
								Context.BIND_AUTO_CREATE);
			}
		} catch (Throwable e) {
			// Any failure, including a security or argument error, is swallowed and reported as a
			// false return.
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public final void unbindAutoSdkService() {
		try {
			if (context != null) {
				// Unbinding a connection that is not bound throws IllegalArgumentException, which
				// the catch below absorbs.
				context.unbindService(AutoSdkServiceConnection.getInstance());
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void unBindKuWoApp() {
		// Unregisters all seven receivers. It does not unbind the service, clear the listener
		// fields or touch the connected listener.
		unRegisterPlayEndListener();
		unRegisterPlayerStatusListener();
		unRegisterPlayerModeListener();
		unRegisterExitListener();
		unRegisterPlayClientMusicsListener();
		unRegisterEnterListener();
		unRegisterAudioFocusChangeListener();
	}
	
	@Override
	public final int getCurrentPos() {
		// Delegates to the shared connection; what comes back when the service is not bound is
		// decided there.
		return AutoSdkServiceConnection.getInstance().getCurrentPos();
	}
	
	@Override
	public final Music getNowPlayingMusic() {
		return AutoSdkServiceConnection.getInstance().getNowPlayingMusic();
	}
	
	@Override
	public final int getCurrentMusicDuration() {
		return AutoSdkServiceConnection.getInstance().getCurrentMusicDuration();
	}
	
	@Override
	public final int sizeNowPlayingList() {
		return AutoSdkServiceConnection.getInstance().sizeNowPlayingList();
	}

	@Override
	public final void randomPlayMusic() {
		// Carries only the app key, with no version extra, unlike most other commands.
		Intent intent = new Intent("cn.zenrevik.kwmusicauto.action.RANDOM_PLAY_MUSIC");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Bundle bundle = new Bundle();
		bundle.putString(KUWO_KEY, appKey);
		intent.putExtras(bundle);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, "未找到可用的安装程序！", Toast.LENGTH_LONG).show();
		}
	}

}
