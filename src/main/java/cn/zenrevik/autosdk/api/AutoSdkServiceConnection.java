/*
 * Singleton service connection that stores the AIDL proxy when the service binds and clears it
 * when the service disconnects, telling an optional listener about each change. Every query and
 * control method calls the proxy only while it is non-null. Otherwise it returns a fixed fallback,
 * which is also returned when a RemoteException is caught: INIT, -1, 0, null, false or -2. The
 * listener must be set before binding to hear the first connect event.
 */
package cn.zenrevik.autosdk.api;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import cn.zenrevik.autosdk.AutoSdkAidlInterface;
import cn.zenrevik.base.bean.Music;

/**
 * 
 * @ClassName: AutoSdkServiceConnection
 * @Description: 绑定服务使用，对应的功能实现
 * 
 */
public class AutoSdkServiceConnection implements ServiceConnection {
	private AutoSdkAidlInterface mIAutoSdkAidlInterface;
	/**
	 * Shared instance, created on the first getInstance call; it is public and static, so it can
	 * also be read directly.
	 */
	public static AutoSdkServiceConnection mInstance;
	private OnConnectedListener onConnectedListener;

	public void setOnConnectedListener(OnConnectedListener onConnectedListener) {
		this.onConnectedListener = onConnectedListener;
	}

	/**
	 * Private constructor, so instances come only from getInstance.
	 */
	private AutoSdkServiceConnection() {
	}

	/**
	 * @return mInstance 返回类
	 */
	public static AutoSdkServiceConnection getInstance() {
		// Lazy creation: the first caller creates the instance and later calls return that same
		// object.
		if (mInstance == null) {
			mInstance = new AutoSdkServiceConnection();
		}
		return mInstance;
	}

	@Override
	public void onServiceConnected(ComponentName componentName,
			IBinder autoSdkService) {
		// asInterface turns the raw binder into the proxy used by all methods below; until this
		// runs, each method returns its fallback.
		mIAutoSdkAidlInterface = AutoSdkAidlInterface.Stub
				.asInterface(autoSdkService);
		// The listener is read at callback time, so a listener set after this point misses this
		// connect event.
		if (onConnectedListener != null) {
			onConnectedListener.onConnectChangeListener(true);
		}

	}

	@Override
	public void onServiceDisconnected(ComponentName componentName) {
		// Clearing the proxy makes every later call return its fallback instead of calling the
		// disconnected service.
		mIAutoSdkAidlInterface = null;
		if (onConnectedListener != null) {
			onConnectedListener.onConnectChangeListener(false);
		}

	}

	/**
	 * @Title: getPlayerStatus
	 * @Description: 获取播放状态
	 * @param @return
	 */
	public PlayerStatus getPlayerStatus() {
		// INIT is returned when there is no connection, when any Throwable is caught, and for
		// remote codes outside 0 to 4, which match no case.
		PlayerStatus result = PlayerStatus.INIT;
		try {
			if (mIAutoSdkAidlInterface != null) {
				// Maps the remote integer to the enum; for example, code 3 gives PAUSE, while 7
				// falls through and leaves INIT.
				switch (mIAutoSdkAidlInterface.getPlayStatus()) {
				case 0:
					result = PlayerStatus.INIT;
					break;
				case 1:
					result = PlayerStatus.PLAYING;
					break;
				case 2:
					result = PlayerStatus.BUFFERING;
					break;
				case 3:
					result = PlayerStatus.PAUSE;
					break;
				case 4:
					result = PlayerStatus.STOP;
					break;
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * @Title: getActivityStatus
	 * @Description: 获取界面状态
	 * @param @return
	 */
	public int getActivityStatus() {
		// -1 is returned when unbound or when the call throws.
		int result = -1;
		try {
			if (mIAutoSdkAidlInterface != null) {
				result = mIAutoSdkAidlInterface.getActivityStatus();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * @Title: getCurrentPos
	 * @Description: 获取当前播放位置
	 * @param @return
	 */
	public int getCurrentPos() {
		// 0 is returned when unbound or on a RemoteException; unlike getPlayerStatus, other
		// throwables are not caught here.
		int result = 0;
		try {
			if (mIAutoSdkAidlInterface != null) {
				result = mIAutoSdkAidlInterface.getCurrentPos();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * @Title: getCurrentMusicDuration
	 * @Description: 获取当前播放歌曲总时长
	 * @param @return
	 */
	public int getCurrentMusicDuration() {
		int result = 0;
		try {
			if (mIAutoSdkAidlInterface != null) {
				result = mIAutoSdkAidlInterface.getCurrentMusicDuration();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * @Title: getNowPlayingMusic
	 * @Description: 获取当前播放歌曲信息
	 * @param @return
	 */
	public Music getNowPlayingMusic() {
		// Stays null when unbound or when the call fails, so callers must check for null.
		Music nowPlayingMusic = null;
		try {
			if (mIAutoSdkAidlInterface != null) {
				nowPlayingMusic = mIAutoSdkAidlInterface.getNowPlayingMusic();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return nowPlayingMusic;
	}

	/**
	 * @Title: play
	 * @Description: 控制播放操作
	 * @param @param sourceId
	 * @param @return
	 */
	public boolean play(String sourceId) {
		// Returns the service's own answer; false also covers both the unbound case and a failed
		// call.
		try {
			if (mIAutoSdkAidlInterface != null) {
				return mIAutoSdkAidlInterface.play(sourceId);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * @Title: pause
	 * @Description: 控制暂停操作
	 * @param @param sourceId
	 * @param @return
	 */
	public boolean pause(String sourceId) {
		try {
			if (mIAutoSdkAidlInterface != null) {
				return mIAutoSdkAidlInterface.pause(sourceId);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * @Title: playNext
	 * @Description: 控制播放下一首操作
	 * @param @param sourceId
	 * @param @return
	 */
	public boolean playNext(String sourceId) {
		try {
			if (mIAutoSdkAidlInterface != null) {
				return mIAutoSdkAidlInterface.playNext(sourceId);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * @Title: playPre
	 * @Description: 控制播放上一首操作
	 * @param @param sourceId
	 * @param @return
	 */
	public boolean playPre(String sourceId) {
		try {
			if (mIAutoSdkAidlInterface != null) {
				return mIAutoSdkAidlInterface.playPre(sourceId);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * @Title: setPlayMode
	 * @Description: 切换播放模式
	 * @param @param sourceId
	 * @param @param playModel
	 * @param @return
	 */
	public boolean setPlayMode(String sourceId, String playModel) {
		try {
			if (mIAutoSdkAidlInterface != null) {
				// Both strings are passed to the service unchanged.
				return mIAutoSdkAidlInterface.setPlayMode(sourceId, playModel);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * @Title: sizeNowPlayingList
	 * @Description: 获取播放列表长度
	 * @param @return
	 */
	public int sizeNowPlayingList() {
		// -2 is returned when unbound or when the call fails; otherwise the service's value is
		// returned as is.
		int nowPlayingMusicListSize = -2;
		try {
			if (mIAutoSdkAidlInterface != null) {
				nowPlayingMusicListSize = mIAutoSdkAidlInterface
						.sizeNowPlayingList();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return nowPlayingMusicListSize;
	}

}
