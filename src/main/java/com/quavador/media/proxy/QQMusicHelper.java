package com.quavador.media.proxy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.quavador.lyra.ailog.AILog;
import com.quavador.media.util.ThreadPoolManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

class QQMusicHelper {

    /**
     * Action of the player's broadcasts, which carry a JSON command in EXTRA_COMMAND_DATA; the
     * receiver treats any action other than LAUNCHER_BROAD as this kind.
     */
    private static final String QQMUSIC_BROAD = "com.tencent.qqmusiccar.action.PLAY_COMMAND_SEND_FOR_THIRD";
    /**
     * Action sent by the car launcher; its int extra "status" is mapped by handLauncherOperation.
     */
    private static final String LAUNCHER_BROAD = "com.dorbevan.car.operation.qqmusic";
    private static final String TAG = "QQMusicHelper";
    /**
     * Appended as pull_from to every command URI except the action=100 one built by
     * openQQBroadcast.
     */
    private static final String PULL_FROM = "10026465";
    private Context mContext;

    private OnQQMusicListener mQQListener;
    private OnLauncherListener mLauncherListener;
    /**
     * Single pending login-state callback. Each request replaces it and the first
     * update_login_state reply clears it, so two overlapping requests get one answer, and that
     * answer goes to the later listener.
     */
    private OnLoginListener mCurrentLoginListener;

    /**
     * The receiver is registered before action=100 is sent, so it is already in place for any
     * broadcasts the player sends in reply.
     */
    QQMusicHelper(Context context, OnQQMusicListener qqListener, OnLauncherListener launcherListener) {
        this.mContext = context;
        this.mQQListener = qqListener;
        this.mLauncherListener = launcherListener;
        registerBroadcast();
        openQQBroadcast();

    }

    /**
     * 打开 qqmusiccar
     */
    void open() {

        Intent intent = new Intent();
        String data = "qqmusiccar://?action=0";
        data = data + "&pull_from=" + PULL_FROM;
        data = data + "&mb=true";
        intent.setData(Uri.parse(data));
        // FLAG_ACTIVITY_NEW_TASK is needed because startActivity is called on a context that may
        // not be an Activity (the proxy passes the application context), and Android rejects that
        // without the flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 退出 qqmusiccar
     */
    void exit() {
        // Sent as a broadcast rather than started as an activity, so the command does not launch
        // an activity.
        Intent intent = new Intent();
        String data = "qqmusiccar://?action=1";
        data = data + "&pull_from=" + PULL_FROM;
        intent.setData(Uri.parse(data));
        mContext.sendBroadcast(intent);
    }

    /**
     * 播放音乐
     */
    void play() {
        Intent intent = new Intent();
        // All transport commands share action=20 and differ only in m0: play 0, pause 1, previous
        // 2, next 3, collect 5, unCollect 6, and the play-mode setters use 101, 103 and 105.
        String data = "qqmusiccar://?action=20";
        data = data + "&pull_from=" + PULL_FROM;
        data = data + "&m0=0";
        intent.setData(Uri.parse(data));
        mContext.sendBroadcast(intent);
    }

    /**
     * Sleeps on a pool thread so the caller returns at once, then broadcasts play. An interrupt
     * cuts the wait short, but play is still sent. For example, launchApp passes 2500, so play
     * goes out about 2.5 s after the open activity is started.
     */
    void delayPlay(final long delayTime) {
        ThreadPoolManager.getInstance().addAsyncTask(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(delayTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                play();
            }
        });
    }

    /**
     * 暂停音乐
     */
    void pause() {
        Intent intent = new Intent();
        String data = "qqmusiccar://?action=20";
        data = data + "&pull_from=" + PULL_FROM;
        data = data + "&m0=1";
        intent.setData(Uri.parse(data));
        mContext.sendBroadcast(intent);
    }

    /**
     * 上一首
     */
    void previous() {
        Intent intent = new Intent();
        String data = "qqmusiccar://?action=20";
        data = data + "&pull_from=" + PULL_FROM;
        data = data + "&m0=2";
        intent.setData(Uri.parse(data));
        mContext.sendBroadcast(intent);
    }

    /**
     * 下一首
     */
    void next() {
        Intent intent = new Intent();
        String data = "qqmusiccar://?action=20";
        data = data + "&pull_from=" + PULL_FROM;
        data = data + "&m0=3";
        intent.setData(Uri.parse(data));
        mContext.sendBroadcast(intent);
    }

    /**
     * 收藏
     */
    void collect() {
        Intent intent = new Intent();
        String data = "qqmusiccar://?action=20";
        data = data + "&pull_from=" + PULL_FROM;
        data = data + "&m0=5";
        intent.setData(Uri.parse(data));
        mContext.sendBroadcast(intent);
    }

    /**
     * 取消收藏
     */
    void unCollect() {
        Intent intent = new Intent();
        String data = "qqmusiccar://?action=20";
        data = data + "&pull_from=" + PULL_FROM;
        data = data + "&m0=6";
        intent.setData(Uri.parse(data));
        mContext.sendBroadcast(intent);
    }

    /**
     * 设置随机播放模式
     */
    void setRandomMode() {
        Intent intent = new Intent();
        String data = "qqmusiccar://?action=20";
        data = data + "&pull_from=" + PULL_FROM;
        data = data + "&m0=105";
        intent.setData(Uri.parse(data));
        mContext.sendBroadcast(intent);
    }

    /**
     * 设为顺序播放模式
     */
    void setOrderMode() {
        Intent intent = new Intent();
        String data = "qqmusiccar://?action=20";
        data = data + "&pull_from=" + PULL_FROM;
        data = data + "&m0=103";
        intent.setData(Uri.parse(data));
        mContext.sendBroadcast(intent);
    }

    /**
     * 设为单曲循环模式
     */
    void setSingleMode() {
        Intent intent = new Intent();
        String data = "qqmusiccar://?action=20";
        data = data + "&pull_from=" + PULL_FROM;
        data = data + "&m0=101";
        intent.setData(Uri.parse(data));
        mContext.sendBroadcast(intent);
    }

    /**
     * 最近播放
     */
    void playLatestList() {
        // The list commands use actions 2 to 6 with m1=true and mb=false, and like open() they are
        // started as activities, unlike the broadcast transport commands.
        Intent intent = new Intent();
        String data = "qqmusiccar://?action=2";
        data = data + "&pull_from=" + PULL_FROM;
        data = data + "&m1=true";
        data = data + "&mb=false";
        intent.setData(Uri.parse(data));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 本地音乐
     */
    void playLocalList() {
        Intent intent = new Intent();
        String data = "qqmusiccar://?action=3";
        data = data + "&pull_from=" + PULL_FROM;
        data = data + "&m1=true";
        data = data + "&mb=false";
        intent.setData(Uri.parse(data));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 我的收藏
     */
    void playMyList() {
        Intent intent = new Intent();
        String data = "qqmusiccar://?action=4";
        data = data + "&pull_from=" + PULL_FROM;
        data = data + "&m1=true";
        data = data + "&mb=false";
        intent.setData(Uri.parse(data));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * QQ汽车音乐馆
     */
    void playCarMusicList() {
        Intent intent = new Intent();
        String data = "qqmusiccar://?action=5";
        data = data + "&pull_from=" + PULL_FROM;
        data = data + "&m1=true";
        data = data + "&mb=false";
        intent.setData(Uri.parse(data));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * qq汽车电台
     */
    void playCarRadioList() {
        Intent intent = new Intent();
        String data = "qqmusiccar://?action=6";
        data = data + "&pull_from=" + PULL_FROM;
        data = data + "&m1=true";
        data = data + "&mb=false";
        intent.setData(Uri.parse(data));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 搜索并播放
     *
     * @param key 相关信息的key
     */
    void searchAndPlay(String key) {
        AILog.i(TAG, "searchAndPlay" + key);
        Intent intent = new Intent();
        String data = "qqmusiccar://?action=8";
        data = data + "&pull_from=" + PULL_FROM;
        data = data + "&mb=true";
        try {
            // The key is URL-encoded as UTF-8 so spaces and CJK characters survive in the query;
            // for example, "a b" becomes "a+b". If encoding throws, search_key and m1 are both
            // left off and only the open-with-mb URI is started.
            data = data + "&search_key=" + URLEncoder.encode(key, "UTF-8") + "&m1=true";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        intent.setData(Uri.parse(data));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 获取QQ音乐登录态
     */
    void requestGetLoginState(OnLoginListener listener) {
        AILog.d(TAG, "requestGetLoginState");
        Intent intent = new Intent();
        String data = "qqmusiccar://?action=21";
        data = data + "&pull_from=" + PULL_FROM;
        intent.setData(Uri.parse(data));
        mContext.sendBroadcast(intent);
        // Stored for the next update_login_state reply, replacing any listener that is still
        // waiting.
        mCurrentLoginListener = listener;
    }

    /**
     * 打开qq音乐广播
     */
    private void openQQBroadcast() {
        Intent intent = new Intent();
        // Built without pull_from. It is sent at construction and again 2 s after the player
        // reports that it left the foreground.
        String data = "qqmusiccar://?action=100";
        intent.setData(Uri.parse(data));
        mContext.sendBroadcast(intent);
    }

    /**
     * 注册qq音乐广播
     */
    private void registerBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(QQMUSIC_BROAD);
        filter.addAction(LAUNCHER_BROAD);
        StateReceiver receiver = new StateReceiver();
        mContext.registerReceiver(receiver, filter);
    }

    interface OnQQMusicListener {
        void onUpdateRunningState(boolean runningState);

        void onUpdatePlayState(boolean playState, String currentSong, String artist, String album);

        void onUpdateAlbumImg(String imgUrl);

    }

    interface OnLauncherListener {
        void onPlayFromLauncher();

        void onPauseFromLauncher();

        void onNextFromLauncher();

    }

    interface OnLoginListener {
        void onLoginStateResponse(boolean loginState);
    }


    /**
     * qq音乐广播接收器
     */
    private class StateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(LAUNCHER_BROAD, action)) {//从车载桌面来的
                // The status defaults to -1 when the extra is missing, and handLauncherOperation
                // ignores that value.
                int status = intent.getIntExtra("status", -1);
                AILog.d(TAG, "onReceive:" + status);
                handLauncherOperation(status);
            } else {//从qq来的
                // Without a listener, every player message is dropped, including login-state
                // replies meant for mCurrentLoginListener.
                if (mQQListener == null)
                    return;

                String data = intent.getStringExtra("com.tencent.qqmusiccar.EXTRA_COMMAND_DATA");
                AILog.d(TAG, "onReceive data : " + data);
                try {
                    // The expected shape is {"command":{"method":...,"data":{...}}}. Text that
                    // isn't valid JSON throws JSONException, which is only logged.
                    JSONObject object = new JSONObject(data);
                    JSONObject command = object.optJSONObject("command");
                    String method = command.optString("method");
                    JSONObject content = command.optJSONObject("data");
                    // Dispatches on the method name; unknown methods are ignored.
                    if (method.equals("update_app_foreground")) {//更新app是否在前台

                        handRunningStateChanged(content);

                    } else if (method.equals("update_state")) {//更新播放状态

                        handPlayStateChanged(content);

                    } else if (TextUtils.equals(method, "update_album")) {//更新当前图片
                        mQQListener.onUpdateAlbumImg(content.optString("album_url"));
                    } else if (TextUtils.equals(method, "update_login_state")) {//更新登录状态
                        if (mCurrentLoginListener != null) {
                            int state = content.optInt("login_state");
                            // A login_state of 0 means logged out and any other value means logged
                            // in; a missing key reads as 0. The listener is cleared afterwards, so
                            // one request yields at most one answer.
                            mCurrentLoginListener.onLoginStateResponse(state == 0 ? false : true);
                            mCurrentLoginListener = null;
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Status 0 pauses, 1 plays and 2 skips to next; any other value, or a null listener, does
     * nothing. For status 1 the helper also sends play itself after the listener has been called,
     * independent of any running check the listener makes.
     */
    private void handLauncherOperation(int status) {
        if (mLauncherListener != null) {
            if (status == 0) {
                mLauncherListener.onPauseFromLauncher();
            } else if (1 == status) {
                mLauncherListener.onPlayFromLauncher();
                play();
            } else if (2 == status) {
                mLauncherListener.onNextFromLauncher();
            }
        }
    }

    private void handRunningStateChanged(JSONObject content) {
        // A missing isForeground reads as 0 and so counts as not running; values other than 0 and
        // 1 change nothing.
        int runningState = content.optInt("isForeground");
        if (runningState == 0) {
            mQQListener.onUpdateRunningState(false);

            ThreadPoolManager.getInstance().shutDownThreadPool();
            // new Handler() binds to the looper of the thread running onReceive, which is the main
            // thread for a receiver registered without a scheduler; action=100 is re-sent 2000 ms
            // later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    openQQBroadcast();
                }
            }, 2000);
        } else if (runningState == 1) {
            mQQListener.onUpdateRunningState(true);
        }
    }

    private void handPlayStateChanged(JSONObject content) {
        // Fields that cannot be read stay as empty strings rather than null.
        String currentSong = "";
        String artist = "";
        String album = "";
        try {
            currentSong = content.optString("key_title");
            if (content.optJSONArray("key_artist") != null) {
                // The artist is the "singer" of the first array entry. An empty array makes get(0)
                // throw, and because album is read after this line, album then also stays "" while
                // the title is kept.
                artist = ((JSONObject) content.optJSONArray("key_artist").get(0)).optString("singer");
            }
            album = content.optString("key_album");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        int state = content.optInt("state");
        // States 1 and 2 report playing, and 3 and 4 report not playing. Any other value,
        // including a missing key read as 0, sends no update, so the track fields in that message
        // are dropped.
        if (state == 1 || state == 2) {
            mQQListener.onUpdatePlayState(true, currentSong, artist, album);

        } else if (state == 3 || state == 4) {
            mQQListener.onUpdatePlayState(false, currentSong, artist, album);
        }
    }

}
