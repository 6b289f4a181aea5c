/*
 * Streams one news item at a time through a lazily created MediaPlayer under transient audio
 * focus. playNews, resume and replay record the requested state and call requestAudioFocus, which
 * runs playerOperate at once when focus is granted, caches the bean when the grant is delayed and
 * only logs a failure; pause and release call playerOperate directly. playerOperate drives the
 * MediaPlayer and reports to the OnLeTingListener. The player's prepared, completion and error
 * callbacks and focus changes feed back through the shared hasPrepared, isNeedPause, playerState
 * and cacheBean fields, and one instance serves the process.
 */
package com.quavador.media.leting;

import android.content.ComponentName;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.quavador.lyra.ailog.AILog;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Func: 乐听新闻播放器
 * <p>
 * Actions:
 * <p>
 * 1、释放
 * 2、播放新闻
 */

public class LeTingPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener, AudioManager.OnAudioFocusChangeListener {
    private static final String TAG = "LeTingPlayer";
    private static LeTingPlayer mInstance;
    private OnLeTingListener mLeTingListener;
    private ComponentName mRemoteControlReceiver;
    private MediaPlayer mPlayer;
    private AudioManager mAudioManager;
    private Context mContext;
    /**
     * True only between onPrepared and the next completion, error, reset or release; pause,
     * resume, replay and getDuration do nothing while it is false.
     */
    private boolean hasPrepared;
    /**
     * Set by pause() and cleared by every focus request, so a prepare that finishes after a user
     * pause stays paused and a later focus gain does not resume.
     */
    private boolean isNeedPause = false;
    /**
     * Bean held back when focus was granted only with a delay; it is played on the next focus gain
     * that does not resume a paused stream.
     */
    private LeTingBean cacheBean;
    private PLAYER_STATE playerState;


    private LeTingPlayer(Context context) {
        mContext = context;
        if (mAudioManager == null) {
            // The AudioManager is fetched on a separate thread while this constructor blocks on
            // task.get(); on failure the field stays null until registerMediaButton assigns it.
            FutureTask<AudioManager> task = new FutureTask<>(new Callable<AudioManager>() {
                @Override
                public AudioManager call() throws Exception {
                    return (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
                }
            });
            new Thread(task).start();
            try {
                mAudioManager = task.get();
            } catch (InterruptedException e) {
                e.printStackTrace();
                AILog.e(TAG, "LeTingPlayer: can`t get mAudioManager");

            } catch (ExecutionException e) {
                AILog.e(TAG, "LeTingPlayer: can`t get mAudioManager");
                e.printStackTrace();
            }
        }
    }

    /**
     * Only the first call's context is kept; contexts passed in later calls are ignored.
     */
    public static LeTingPlayer getInstance(Context context) {
        if (mInstance == null) {
            synchronized (LeTingPlayer.class) {
                if (mInstance == null) {
                    mInstance = new LeTingPlayer(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * 如果需要就初始化一个播放器
     */
    private void initIfNecessary() {
        // A new player gets this object as its completion, prepared and error listener, so all
        // playback events come back here.
        if (mPlayer == null) {
            AILog.d(TAG, "init");
            hasPrepared = false;
            mPlayer = new MediaPlayer();
            mPlayer.setOnCompletionListener(this);
            mPlayer.setOnPreparedListener(this);
            mPlayer.setOnErrorListener(this);
        }
    }

    /**
     * 获取焦点
     *
     * @param state
     * @param bean
     */
    private void requestAudioFocus(PLAYER_STATE state, LeTingBean bean) {
        AILog.d(TAG, "requestAudioFocus() called with: " + "state = [" + state + "], bean = [" + bean + "]");
        // Clearing the pause flag first keeps a new play or resume from being held paused by an
        // earlier pause().
        setNeedPause(false);
        registerMediaButton();
        if (mAudioManager != null) {
            int requestResult = mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            AILog.d(TAG, "requestAudioFocus() called with: " + "requestResult = [" + requestResult + "]");
            switch (requestResult) {
                case AudioManager.AUDIOFOCUS_REQUEST_FAILED:
                    // 当前无法获得音频焦点
                    AILog.e(TAG, "requestAudioFocus failed , can not play news!");
                    break;
                case AudioManager.AUDIOFOCUS_REQUEST_DELAYED:
                    // 系统不能立即获得音频焦点,稍后获得音频焦点，缓存当前指令，稍后执行
                    AILog.d(TAG, "requestAudioFocus delay ,wait for focus change!");
                    // resume and replay pass null, so a delayed grant for them keeps any bean
                    // cached earlier.
                    if (bean != null) {
                        cacheBean = bean;
                    }
                    break;
                case AudioManager.AUDIOFOCUS_REQUEST_GRANTED:
                    // 立即获得音频焦点
                    playerOperate(state, bean);
                    break;
                default:
                    AILog.e(TAG, "requestAudioFocus failed , can not play news!");
                    break;

            }
        }
    }

    /**
     * 按指定状态操作播放器
     */
    private void playerOperate(PLAYER_STATE state, LeTingBean bean) {
        AILog.d(TAG, "playerOperate() called with: " + "state = [" + state + "], bean = [" + bean + "]");

        setPlayerState(state);
        switch (state) {
            case RELEASE:
                // 放弃焦点，释放播放器
                abandonAudioFocus();
                hasPrepared = false;
                try {
                    if (mPlayer != null) {
                        mPlayer.stop();
                        mPlayer.release();
                        mPlayer = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The listener hears onRelease even when stopping the player threw.
                if (mLeTingListener != null) {
                    mLeTingListener.onRelease();
                }
                break;
            case PAUSE:
                // Before preparation completes, this does nothing and the listener gets no
                // onPaused.
                if (mPlayer != null && hasPrepared) {
                    try {
                        mPlayer.pause();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (mLeTingListener != null) {
                        mLeTingListener.onPaused();
                    }
                }
                break;
            case RESUME:
                if (mPlayer != null && hasPrepared) {
                    mPlayer.start();

                    if (mLeTingListener != null) {
                        mLeTingListener.onStarted();
                    }
                }
                break;
            case REPLAY:
                try {
                    // Restarts from the beginning only when prepared; otherwise nothing happens.
                    // replay() always passes a null bean, so an exception here falls through only
                    // to the log line and the bean check below.
                    if (mPlayer != null && hasPrepared) {
                        mPlayer.seekTo(0);
                        mPlayer.start();
                    }
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 出错时继续执行下面的播放新闻分支
            case PLAY_NEWS:
                //播放新闻
                AILog.d(TAG, "playNews");
                // A bean without a link is skipped with no callback.
                if (bean != null && !TextUtils.isEmpty(bean.getLinkUrl())) {
                    initIfNecessary();
                    try {
                        hasPrepared = false;
                        // reset returns an existing player to idle, so a new data source can be
                        // set even when another stream was loaded.
                        mPlayer.reset();
                        mPlayer.setDataSource(bean.getLinkUrl());
                        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        // Preparation runs in the background, and playback starts or is held in
                        // onPrepared.
                        mPlayer.prepareAsync();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 放弃焦点
     */
    private void abandonAudioFocus() {
        AILog.d(TAG, "abandonAudioFocus() called");
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(this);
        }
        unRegisterMediaButton();
    }

    public boolean isNeedPause() {
        return isNeedPause;
    }

    public void setNeedPause(boolean needPause) {
        isNeedPause = needPause;
    }

    /**
     * 暂停播放器
     */
    public void pause() {
        AILog.d(TAG, "pause() called");
        // The pause flag is set before pausing, so a stream that is still preparing is not started
        // in onPrepared.
        setNeedPause(true);
        setPlayerState(PLAYER_STATE.PAUSE);
        playerOperate(PLAYER_STATE.PAUSE, null);
    }

    /**
     * 释放播放器
     */
    public void release() {
        AILog.d(TAG, "release() called");
        setPlayerState(PLAYER_STATE.RELEASE);
        playerOperate(PLAYER_STATE.RELEASE, null);
    }

    /**
     * 恢复播放器
     */
    public void resume() {
        AILog.d(TAG, "resume() called");
        setPlayerState(PLAYER_STATE.RESUME);
        requestAudioFocus(PLAYER_STATE.RESUME, null);
    }

    /**
     * 播放新闻
     */
    public void playNews(LeTingBean bean) {
        AILog.d(TAG, "playNews() called with: " + "bean = [" + bean + "]");
        if (bean != null) {
            setPlayerState(PLAYER_STATE.PLAY_NEWS);
            requestAudioFocus(PLAYER_STATE.PLAY_NEWS, bean);
        }
    }

    /**
     * 重新播放正在播放的新闻
     */
    public void replay() {
        AILog.d(TAG, "replay() called");
        setPlayerState(PLAYER_STATE.REPLAY);
        requestAudioFocus(PLAYER_STATE.REPLAY, null);
    }

    public PLAYER_STATE getPlayerState() {
        return playerState;
    }

    public void setPlayerState(PLAYER_STATE playerState) {
        this.playerState = playerState;
    }

    /**
     * 是否在运行
     *
     * @return
     */
    public boolean isRunning() {
        // Means a MediaPlayer exists, not that it is playing; it stays true while paused or after
        // completion.
        AILog.d(TAG, "isRunning:" + (mPlayer != null));
        return mPlayer != null;
    }

    public boolean isPlaying() {
        AILog.d(TAG, "isPlaying:" + (hasPrepared && mPlayer.isPlaying()));
        // hasPrepared is checked first, so the player is queried only after preparation.
        return hasPrepared && mPlayer.isPlaying();
    }

    /**
     * 获取当前正在播放新闻的时长
     *
     * @return
     */
    public long getDuration() {
        AILog.d(TAG, "getDuration");
        long duration = 0;
        if (hasPrepared) {
            // Milliseconds from MediaPlayer; 0 until the current stream has been prepared.
            duration = mPlayer.getDuration();
        }
        return duration;
    }

    /**
     * 当前新闻播放完毕
     *
     * @param mp
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        AILog.d(TAG, "onCompletion");
        // After completion the stream counts as unprepared, so resume or replay do nothing until
        // playNews loads a stream again.
        hasPrepared = false;
        if (mLeTingListener != null) {
            mLeTingListener.onCompletion();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        AILog.d(TAG, "onError what:" + what + "   extra:" + extra);
        hasPrepared = false;
        // Any playback error tears down the player and audio focus, and the listener gets
        // onRelease.
        release();
        return false;
    }

    /**
     * 缓冲完毕，准备播放
     *
     * @param mp
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        AILog.d(TAG, "onPrepared");
        hasPrepared = true;
        // Playback starts as soon as buffering completes unless pause() was called meanwhile, and
        // the listener gets onPrepared followed by onStarted or onPaused.
        if (isNeedPause()) {
            if (mLeTingListener != null) {
                mLeTingListener.onPrepared();
                mLeTingListener.onPaused();
            }
            return;
        }
        mp.start();
        if (mLeTingListener != null) {
            mLeTingListener.onPrepared();
            mLeTingListener.onStarted();
        }
    }

    /**
     * 注册音频按钮监听器
     */
    private void registerMediaButton() {
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        mRemoteControlReceiver = new ComponentName(mContext.getPackageName(), MediaButtonReceiver.class.getName());
        mAudioManager.registerMediaButtonEventReceiver(mRemoteControlReceiver);
    }

    /**
     * 解绑音频按钮
     */
    private void unRegisterMediaButton() {
        try {
            // Failures, e.g. a null AudioManager before any registration, are logged and ignored.
            mAudioManager.unregisterMediaButtonEventReceiver(mRemoteControlReceiver);
        } catch (Exception e) {
            AILog.i(TAG, e.toString());
        }
    }

    /**
     * 绑定乐听事件回调
     *
     * @param listener
     */
    public void setLeTingListener(OnLeTingListener listener) {
        mLeTingListener = listener;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        AILog.d(TAG, "focus:" + focusChange + " - running:" + isRunning());
        // Focus changes are ignored while no MediaPlayer exists.
        if (!isRunning()) {
            AILog.e(TAG, "onAudioFocusChange in");
            return;
        }
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                registerMediaButton();
                // Resumes only a stream that a transient focus loss paused: pause() leaves the
                // state at PAUSE with the flag true, so a gain after a user pause skips the resume
                // and plays the cached bean instead, if one exists.
                if (getPlayerState() == PLAYER_STATE.PAUSE && !isNeedPause()) {
                    playerOperate(PLAYER_STATE.RESUME, null);
                } else {
                    if (cacheBean != null) {
                        playerOperate(PLAYER_STATE.PLAY_NEWS, cacheBean);
                    }
                }
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // 暂时失去焦点，暂停播放
                unRegisterMediaButton();
                // The player is paused but kept, with the pause flag still false, so the next gain
                // resumes it.
                playerOperate(PLAYER_STATE.PAUSE, null);
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // 可降低音量时同样暂停播放
                unRegisterMediaButton();
                playerOperate(PLAYER_STATE.PAUSE, null);
                break;

            case AudioManager.AUDIOFOCUS_LOSS:
                // A permanent loss releases the player and abandons focus.
                playerOperate(PLAYER_STATE.RELEASE, null);
                break;

        }
    }

    /**
     * 乐听音频事件监听接口
     */
    public interface OnLeTingListener {
        void onPrepared();

        void onPaused();

        void onStarted();

        void onCompletion();

        /**
         * Sent on release(), on any playback error and on permanent focus loss.
         */
        void onRelease();

    }

    /**
     * Last requested action; onAudioFocusChange reads it to tell a paused stream from other
     * states.
     */
    private enum PLAYER_STATE {
        PLAY_NEWS,
        PAUSE,
        RESUME,
        RELEASE,
        REPLAY
    }

}
