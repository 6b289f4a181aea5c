/*
 * Singleton proxy that plays spoken-audio lists (news, jokes, children's content, stories) through
 * LeTingPlayer, with the playlist and its cursor kept in LeTingList and a news view in
 * AiMediaProxyView. Each playXxxList call sets mType, which selects the dialog skill in
 * onAppOpened and is shown by the view, and then playAudioInternal loads the dui data into
 * LeTingList and plays the current item. Player callbacks refresh the view and MediaHelper, record
 * NewsEvent statistics, and on completion either advance or, after the last news item, trigger
 * another news intent with the same slots. Running and playing state are read live from the
 * player.
 */
package com.quavador.media.proxy;

import android.content.Context;
import android.text.TextUtils;

import com.quavador.aistatistics.AIStatistics;
import com.quavador.aistatistics.event.impl.NewsEvent;
import com.quavador.lyra.ailog.AILog;
import com.quavador.media.ProxyManager;
import com.quavador.media.leting.LeTingBean;
import com.quavador.media.leting.LeTingList;
import com.quavador.media.leting.LeTingPlayer;
import com.quavador.media.util.MediaHelper;
import com.quavador.media.util.SkillJsonUtil;
import com.quavador.media.util.ThreadPoolManager;
import com.quavador.media.view.AiMediaProxyView;
import com.quavador.speech.SpeechEngine;

import org.json.JSONObject;

public class LeTingProxy extends BaseMediaProxy implements LeTingPlayer.OnLeTingListener {
    private static final String TAG = "LeTingProxy";
    private LeTingPlayer leTingPlayerInstance;
    /**
     * Created lazily by getInstance; the Context from the first call is kept and later contexts
     * are ignored.
     */
    private static LeTingProxy instance;
    private Context mContext;
    /**
     * Empty until the first list request, and an empty value matches no skill branch in
     * onAppOpened.
     */
    private String mType = "";
    private JSONObject mCurrentDuiData;
    /**
     * Reset to false by every playAudioInternal and set by onPrepared; read by the delayed check
     * in broadTTS.
     */
    private boolean hasPrepared;

    private LeTingProxy(Context context) {
        mContext = context;
        leTingPlayerInstance = LeTingPlayer.getInstance(mContext);
        leTingPlayerInstance.setLeTingListener(this);
    }

    public static LeTingProxy getInstance(Context context) {
        if (instance == null) {
            synchronized (LeTingProxy.class) {
                if (instance == null) {
                    instance = new LeTingProxy(context);
                }
            }
        }
        return instance;
    }

    /**
     * An mType outside the four known types leaves the dialog skill unchanged; the view is shown
     * and addNewsExitWake is called, which onAppExit undoes with removeNewsExitWake.
     */
    private void onAppOpened() {
        ProxyManager.getInstance().onAppOpened(mContext, getPkgName());
        if (TextUtils.equals(mType, "news")) {
            MediaHelper.getInstance().setDmFromSkillId("2018032900000012");
        } else if (TextUtils.equals(mType, "joke")) {
            MediaHelper.getInstance().setDmFromSkillId("2018053100000005");
        } else if (TextUtils.equals(mType, "children")) {
            MediaHelper.getInstance().setDmFromSkillId("2018061500000017");
        } else if (TextUtils.equals(mType, "story")) {
            MediaHelper.getInstance().setDmFromSkillId("2018061300000071");
        }
        notifyShowUI();
        MediaHelper.getInstance().addNewsExitWake();
    }

    private void onAppExit() {
        notifyHideUI();
        ProxyManager.getInstance().onAppExited(mContext, getPkgName());
        MediaHelper.getInstance().removeNewsExitWake();

    }


    @Override
    public String getPkgName() {
        return "com.dui.leting";
    }


    @Override
    public void exitApp() {
        AILog.d(TAG, "exitApp");
        // The player is released only when running, but the view, ProxyManager and wake teardown
        // always run.
        if (isRunning()) leTingPlayerInstance.release();
        onAppExit();
        AIStatistics.getInstance().onEvent(
                new NewsEvent(NewsEvent.Action.STOP));
    }

    @Override
    public boolean isRunning() {
        // Counts as running while playing even if the player's own running flag is false.
        return leTingPlayerInstance.isRunning() || isPlaying();
    }

    @Override
    public boolean isPlaying() {
        return leTingPlayerInstance.isPlaying();
    }

    @Override
    public String getCurrentSong() {
        // Title of the current list item, or an empty string when the list has no current item.
        LeTingBean currentNews = LeTingList.getInstance().getCurrentNews();
        return currentNews != null ? currentNews.getTitle() : "";
    }

    @Override
    public String getArtist() {
        // Artist and album come from BaseMediaProxy; nothing here supplies them.
        return super.getArtist();
    }

    @Override
    public String getAlbum() {
        return super.getAlbum();
    }

    @Override
    public String getImgUrl() {
        LeTingBean currentNews = LeTingList.getInstance().getCurrentNews();
        return currentNews != null ? currentNews.getImageUrl() : "";
    }

    @Override
    public void play() {
        AILog.d(TAG, "play");
        // Only resumes an existing session; when the player is not running this does nothing and
        // starts no list.
        if (leTingPlayerInstance.isRunning()) {
            leTingPlayerInstance.resume();
        }

    }

    @Override
    public void pause() {
        AILog.d(TAG, "pause");
        if (isRunning()) leTingPlayerInstance.pause();

    }

    @Override
    public void previous() {
        AILog.d(TAG, "previous");
        // Moves the list cursor first and then plays whatever item is current, showing the loading
        // state until onStarted reports playing.
        if (!isRunning()) return;
        LeTingList.getInstance().previous();
        leTingPlayerInstance.playNews(LeTingList.getInstance().getCurrentNews());
        notifyUpdateUI("loading");

    }

    @Override
    public void next() {
        // Same order as previous; the guard returns before the log line, so ignored calls leave no
        // trace.
        if (!isRunning()) return;
        AILog.d(TAG, "next");
        LeTingList.getInstance().next();
        leTingPlayerInstance.playNews(LeTingList.getInstance().getCurrentNews());
        notifyUpdateUI("loading");
    }

    @Override
    public void changeMusic() {
        AILog.d(TAG, "changeMusic");
        next();
    }

    private void broadTTS() {
        // Speaks the slow-network notice only if onPrepared has not fired since the last list
        // request.
        if (!hasPrepared) {
            SpeechEngine.getTtsEngine().speak("网络不稳定，正在努力加载中");
        }
    }
    @Override
    public void playNewsList(JSONObject duiData) {
        AILog.d(TAG, "playNewsList");
        mType = "news";
        playAudioInternal(duiData);

    }

    @Override
    public void playJokeList(JSONObject duiData) {
        AILog.d(TAG, "playJokeList");
        mType = "joke";
        playAudioInternal(duiData);

    }


    @Override
    public void playChildrenList(JSONObject duiData) {
        AILog.d(TAG, "playChildrenList");
        mType = "children";
        playAudioInternal(duiData);
    }

    @Override
    public void playStoryList(JSONObject duiData) {
        AILog.d(TAG, "playStoryList");
        mType = "story";
        playAudioInternal(duiData);
    }

    private void playAudioInternal(JSONObject duiData) {

        // onAppOpened runs first so the skill for the new mType and the view are set before
        // loading; the dui data is kept for triggerMoreNews.
        onAppOpened();
        mCurrentDuiData = duiData;
        LeTingList.getInstance().setList(duiData);
        leTingPlayerInstance.playNews(LeTingList.getInstance().getCurrentNews());
        notifyUpdateUI("loading");
        hasPrepared = false;
        // Tell the user about slow loading if playback is still not prepared after 8 seconds
        ThreadPoolManager.getInstance().addAsyncTask(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(8000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                broadTTS();
            }
        });
    }


    @Override
    public void playLatestNews() {
        AILog.d(TAG, "playLatestNews");
        // Does not touch the player; it triggers the news intent through speech input with empty
        // slots.
        SpeechEngine.getInputer().triggerIntent("天琴乐听新闻", "播报新闻", "最新新闻意图",""
                ,300);
    }

    @Override
    public void replay() {
        leTingPlayerInstance.replay();
    }

    @Override
    public void changeNewsType() {

    }

    @Override
    public boolean isFirst() {
        return LeTingList.getInstance().isFirst();
    }

    @Override
    public boolean isLast() {
        return LeTingList.getInstance().isLast();
    }

    @Override
    public void onPrepared() {
        // Marks the current item ready, which silences the pending slow-load notice.
        hasPrepared = true;
    }

    @Override
    public void onCompletion() {
        AIStatistics.getInstance().onEvent(
                new NewsEvent(NewsEvent.Action.STOP));
        notifyUpdateUI("completed");
        if (TextUtils.equals(mType, "news") && LeTingList.getInstance().isLast()) {
            triggerMoreNews();
        } else {
            next();
        }
    }

    @Override
    public void onStarted() {
        AILog.i(TAG, "onStarted");
        MediaHelper.getInstance().updatePlayInfo(mContext, getCurrentSong(), getArtist(), getAlbum(), isPlaying());
        notifyShowUI();
        notifyUpdateUI("playing");
        LeTingBean bean = LeTingList.getInstance().getCurrentNews();
        if (bean != null) {
            AIStatistics.getInstance().onEvent(
                    new NewsEvent(NewsEvent.Action.PLAY, new NewsEvent.News(bean.getLinkUrl(), bean.getTitle(),
                            bean.getSource(), bean.getCatalog_name(), bean.getTags(), (int) leTingPlayerInstance.getDuration(), "LeTing")));
        }


    }

    @Override
    public void onPaused() {
        AILog.i(TAG, "onPaused");
        MediaHelper.getInstance().updatePlayInfo(mContext, getCurrentSong(), getArtist(), getAlbum(), isPlaying());
        notifyUpdateUI("paused");
    }

    @Override
    public void onRelease() {
        onAppExit();
    }


    private void triggerMoreNews() {
        // Reuses the slots of the last list request, so the new intent asks for news of the same
        // kind.
        SpeechEngine.getInputer().triggerIntent("天琴乐听新闻", "播报新闻", "新闻播报",
                SkillJsonUtil.getInstance().getSlots(mCurrentDuiData).toString(), 300);
    }

    private void notifyShowUI() {
        AiMediaProxyView.getInstance().showNewsView();
    }

    private void notifyHideUI() {
        AiMediaProxyView.getInstance().hideNewsView();
    }

    /**
     * Pushes the state text, current title, artist and mType to the view and the same track info,
     * with the live playing flag, to MediaHelper.
     */
    private void notifyUpdateUI(String playState) {
        AiMediaProxyView.getInstance().updateNewsInfo(playState, getCurrentSong(), getArtist(), mType);
        MediaHelper.getInstance().updatePlayInfo(mContext, getCurrentSong(), getArtist(), getAlbum(), isPlaying());
    }
}
