/*
 * Bridges the voice layer to the Ximalaya car app. The constructor registers a broadcast receiver
 * for the app's open and exit actions, attaches a player status listener to the shared
 * SpeechControler, and loads a table of category names and ids from assets. Open and exit
 * broadcasts and play start and pause events go to the single OnXmlyListener. openXmly stores a
 * one-shot OnOpenListener that the receiver runs and clears on the next open broadcast. The two
 * lookup methods find ids by substring match in the loaded table, and broadTTS builds a spoken
 * confirmation from a search key.
 */
package com.quavador.media.proxy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;

import com.quavador.integrate.contract.business.media.RadioSearchKey;
import com.quavador.lyra.ailog.AILog;
import com.quavador.media.util.MediaHelper;
import com.ximalaya.speechcontrol.SpeechControler;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class XmlyHelper {
    private final static String TAG = "XmlyHelper";

    private Context mContext;
    private SpeechControler mController;
    /**
     * Receives open, exit, play start and pause events; it may be null, and every forwarding site
     * checks for that.
     */
    private OnXmlyListener mListener;
    /**
     * Pending callback for the most recent openXmly call; a later call replaces it, so only the
     * last caller is notified.
     */
    private OnOpenListener mCurrentOpenListener;
    /**
     * Filled once in the constructor; it stays empty if the asset is missing or malformed, and
     * both lookups then return 0.
     */
    private HashMap<String, Integer> mCategoryMap = new HashMap<>();

    XmlyHelper(Context context, SpeechControler controller, OnXmlyListener listener) {
        mContext = context;
        mController = controller;
        mListener = listener;
        // Registration happens once per helper instance, so building a second helper adds a second
        // receiver and listener, and every event would then be delivered twice.
        registerReceiver();
        registerPlayStateListener();
        loadCategoryIds(context);
    }


    /**
     * The stored listener runs when the app broadcasts its open action, not when startActivity
     * returns; passing null drops any callback still pending from an earlier call.
     */
    void openXmly(Context context, OnOpenListener listener) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("tingcar://open?to_fragment=to_fragment"));
        // NEW_TASK allows starting the activity from a non-activity context; CLEAR_TOP reuses an
        // existing instance in its task instead of stacking another copy on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        mCurrentOpenListener = listener;
    }

    /**
     * 接受喜马拉雅的广播消息
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        // 接收打开和关闭App的广播
        filter.addAction("com.ximalaya.ting.android.car.open");
        filter.addAction("com.ximalaya.ting.android.car.exit");
        StateReceiver receiver = new StateReceiver();
        mContext.registerReceiver(receiver, filter);
    }

    /**
     * 注册当前窗口的播放监听，包括播放开始暂停等事件
     */
    private void registerPlayStateListener() {
        // Only start and pause are forwarded; stop, completion, switching, buffering and progress
        // are ignored, and onError returns false.
        mController.addPlayerStatusListener(new IXmPlayerStatusListener() {
            @Override
            public void onPlayStart() {
                if (mListener != null)
                    mListener.onPlayStart();
            }

            @Override
            public void onPlayPause() {
                if (mListener != null)
                    mListener.onPlayPaused();
            }

            @Override
            public void onPlayStop() {
            }

            @Override
            public void onSoundPlayComplete() {
            }

            @Override
            public void onSoundPrepared() {

            }

            @Override
            public void onSoundSwitch(PlayableModel lastModel, PlayableModel curModel) {

            }

            @Override
            public void onBufferingStart() {
            }

            @Override
            public void onBufferingStop() {

            }

            @Override
            public void onBufferProgress(int percent) {
            }

            @Override
            public void onPlayProgress(int currPos, int duration) {

            }

            @Override
            public boolean onError(XmPlayerException e) {
                return false;
            }
        });
    }

    private void loadCategoryIds(Context context) {
        InputStream in = null;
        try {
            in = context.getAssets().open("xmly_category_table");
            // The whole asset is read by a single read call into a buffer sized by available(),
            // and is parsed as a JSON array of objects carrying categoryName and categoryId.
            int len = in.available();
            byte[] buf = new byte[len];
            //noinspection ResultOfMethodCallIgnored
            in.read(buf);
            String json = new String(buf, "utf8");

            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // A missing field yields an empty name or id 0; a repeated name keeps the last id
                // read.
                mCategoryMap.put(jsonObject.optString("categoryName"),
                        jsonObject.optInt("categoryId"));
            }
        } catch (IOException e) {
            // IO and parse failures are only printed, leaving the map with whatever entries were
            // added before the failure.
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Closing happens in finally, so the stream is released even when parsing throws.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the id of the first table name that contains the key's category, or 0 when the
     * category is empty or nothing matches. HashMap iteration order is unspecified, so when
     * several names contain a short query the chosen id depends on that order.
     */
    int getCategory(RadioSearchKey key) {
        int cateGoryId = 0;
        String category = key.getCategory();
        if (mCategoryMap == null || TextUtils.isEmpty(category)) {
            return 0;
        }
        for (String item : mCategoryMap.keySet()) {
            if (item.contains(category)) {
                cateGoryId = mCategoryMap.get(item);
                break;
            }
        }
        return cateGoryId;
    }

    /**
     * Same substring lookup as getCategory, but the query is the key's column; an empty column or
     * no match returns 0.
     */
    int getCatIDByAlbum(RadioSearchKey key) {
        int cateGoryId = 0;
        String album = key.getColumn();
        if (mCategoryMap == null || TextUtils.isEmpty(album)) {
            return 0;
        }
        for (String item : mCategoryMap.keySet()) {
            if (item.contains(album)) {
                cateGoryId = mCategoryMap.get(item);
                break;
            }
        }
        return cateGoryId;
    }

    /**
     * 限制在喜马拉雅的搜索范围内
     */
    private List<String> mScopeList;

    /**
     * Exact match against a fixed list of seven words, built lazily on the first call.
     */
    boolean isAlbumInScope(String key) {
        if (mScopeList == null) {
            mScopeList = Arrays.asList("脱口秀", "相声", "笑话", "评书", "头条", "娱乐", "八卦");
        }
        return mScopeList.contains(key);
    }

    /**
     * Picks one phrase by priority: singer with category, then program, then column, then singer
     * alone, then category alone. For example, a singer plus a category wins even when a program
     * is also set; with every field empty the phrase stays an empty string and is still passed on.
     */
    void broadTTS(RadioSearchKey key) {
        AILog.d(TAG, "broadTTS");
        if (key == null) {
            return;
        }
        String program = key.getProgram();
        String singer = key.getSinger();
        String albumName = key.getColumn();
        String category = key.getCategory();
        AILog.d(TAG, "program:" + program + "  singer:" + singer + "  column:" + albumName + "  category:" + category);
        String tts = "";

        if (!TextUtils.isEmpty(singer) && !TextUtils.isEmpty(category)) {
            AILog.d(TAG, "singer+catebory");
            tts = "好的，播放" + singer + "的" + category;
        } else if (!TextUtils.isEmpty(program)) {
            AILog.d(TAG, "song");
            tts = "好的，播放" + program;
        } else if (!TextUtils.isEmpty(albumName)) {
            AILog.d(TAG, "album");
            tts = "好的，播放" + albumName;
        } else if (!TextUtils.isEmpty(singer)) {
            AILog.d(TAG, "singer");
            tts = "好的，播放" + singer + "的节目";
        } else if (!TextUtils.isEmpty(category) && TextUtils.isEmpty(program)
                && TextUtils.isEmpty(singer) && TextUtils.isEmpty(albumName)) {
            AILog.d(TAG, "category");
            tts = "好的，播放" + category;
        }

        MediaHelper.getInstance().broadTTS(tts);


    }

    /**
     * One-shot callback, run by StateReceiver on the next open broadcast after openXmly.
     */
    interface OnOpenListener {
        void onCompleted();
    }

    /**
     * 喜马拉雅当前窗口控制对外监听
     */
    interface OnXmlyListener {
        void onExited();

        void onLaunched();

        void onPlayStart();

        void onPlayPaused();
    }

    /**
     * 接收喜马拉雅的广播消息
     */
    private class StateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Exit notifies only the persistent listener. Open notifies it first, then runs and
            // clears the pending open callback, so that callback fires at most once per openXmly
            // call.
            String action = intent.getAction();
            AILog.d(TAG, "onReceive action:" + action);

            if (TextUtils.equals(action, "com.ximalaya.ting.android.car.exit")) {
                if (mListener != null)
                    mListener.onExited();
            } else if (TextUtils.equals(action, "com.ximalaya.ting.android.car.open")) {
                if (mListener != null)
                    mListener.onLaunched();
                if (mCurrentOpenListener != null) {
                    mCurrentOpenListener.onCompleted();
                    mCurrentOpenListener = null;
                }
            }
        }
    }

}
