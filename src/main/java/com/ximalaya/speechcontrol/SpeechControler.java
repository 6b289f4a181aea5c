/*
 * Relays requests from the client to a remote media service over binder and hands typed results
 * back through one-shot callbacks. Each request method registers its callback with putMapCallBack,
 * passes the returned key to the remote call, and the remote side answers through one of two
 * binder stubs. loadSuccessBack finds the callback by key, decodes the JSON with getSuccessInfo
 * according to the parse type, and posts the result to the UI handler. loadErrBack does the same
 * for errors, or fails every pending callback at once. Which stub the base class receives depends
 * on the player app's version code, read once in the constructor. init must run before the collect
 * methods, because they use the content provider helper that init creates.
 */
package com.ximalaya.speechcontrol;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.ximalaya.speechcontrol.mediacontrol.MediaControler;
import com.ximalaya.speechcontrol.util.ScContentProviderUtil;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;
import com.ximalaya.ting.android.opensdk.model.album.SearchAlbumList;
import com.ximalaya.ting.android.opensdk.model.category.CategoryModel;
import com.ximalaya.ting.android.opensdk.model.track.BatchTrackList;
import com.ximalaya.ting.android.opensdk.model.track.CommonTrackList;
import com.ximalaya.ting.android.opensdk.model.track.HistoryModel;
import com.ximalaya.ting.android.opensdk.model.track.LastPlayTrackList;
import com.ximalaya.ting.android.opensdk.model.track.SearchTrackList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackHotList;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;
import com.ximalaya.ting.android.opensdk.player.service.IXmCustomDataCallBack;
import com.ximalaya.ting.android.opensdk.player.service.IXmMainDataSupportDataCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Process-wide singleton built on MediaControler. The binder stubs below run on binder threads,
 * while results are delivered through mUiHandler.
 */
public class SpeechControler extends MediaControler implements IControler {
    private static SpeechControler mInstance;
    private final static String TAG = "SpeechControler";
    /**
     * Pending callbacks keyed by the value that putMapCallBack returns. Every read and write in
     * this class synchronizes on this map, because binder threads and the UI thread both touch it.
     */
    private Map<Long, IMainDataCallback<?>> mcallback = new HashMap<>();
    /**
     * Set once in the constructor. It decides which of the two stubs is non-null, so exactly one
     * reply channel is active.
     */
    private boolean isOldSDK = false;
    /**
     * Maps a parse type to the most recent key registered for it. Only the deprecated stub reads
     * it, because its success replies carry no key. A later request of the same type replaces the
     * earlier key here.
     */
    private Map<Integer, Long> callBackType = new HashMap<Integer, Long>();
    private boolean isConnected = false;
    private ScContentProviderUtil mScContentProviderUtil;
    /**
     * Optional observer set by setDebugBack. It receives the raw JSON or error text just before
     * the real callback does.
     */
    private IMainDataCallback<String> mDubugCallBack;
    private IServiceBindSuccessCallBack serviceBindSuccessCallBack;
    /**
     * Reply channel for current versions. Each reply carries both the parse type and the key, so
     * it reaches exactly the callback that made the request.
     */
    private IXmMainDataSupportDataCallback.Stub mMainDataCallBack = new IXmMainDataSupportDataCallback.Stub() {

        @Override
        public void onSuccess(String json, int paraseType, long callBackType) throws RemoteException {
            loadSuccessBack(json, paraseType, callBackType);
        }

        @Override
        public void onError(String propmt, long callBackType) throws RemoteException {
            Log.e("getHotContent", "getHotContent_onError_mMainDataCallBack");
            loadErrBack(propmt, callBackType);
        }
    };
    /**
     * Reply channel for older versions. Success replies carry only the parse type, so the key is
     * looked up in callBackType. Error replies carry no key and are forwarded with -100, which
     * loadErrBack treats as a signal to fail every pending request.
     */
    @Deprecated
    private IXmCustomDataCallBack.Stub mCustomCallBack = new IXmCustomDataCallBack.Stub() {
        @Override
        public void onSuccess(String json, int paraseType) throws RemoteException {
            // Drops replies whose type was never registered, for example when the request was made
            // with a null callback and so no key was stored.
            if (callBackType != null && callBackType.get(paraseType) != null) {
                long callbackKey = callBackType.get(paraseType);
                loadSuccessBack(json, paraseType, callbackKey);
            }
        }

        @Override
        public void onError(String propmt) throws RemoteException {
            loadErrBack(propmt, -100);
        }
    };

    @Override
    protected IXmMainDataSupportDataCallback.Stub getMainDataCallBack() {
        // Returns null when isOldSDK is set, so the base class only ever gets the stub that
        // matches the installed app's protocol.
        return isOldSDK ? null : mMainDataCallBack;
    }

    @Override
    protected IXmCustomDataCallBack.Stub getCustomDataCallBack() {
        return isOldSDK ? mCustomCallBack : null;
    }

    /**
     * Private, so getInstance is the only way in. The package scan in isOldSDK runs only here, so
     * an app that is installed or upgraded later is seen only after destroy clears the instance
     * and a new one is built.
     */
    private SpeechControler(Context context) {
        mContext = context;
        isOldSDK = isOldSDK(mContext);
    }


    /**
     * No connection check. A RemoteException is reported to callBack. Parse
     * type 14 decodes to BatchTrackList.
     */
    public void getTracksByIds(List<String> ids, final IMainDataCallback callBack) {
        try {
            mSpeechControler.getTracksByIds(ids, Constants.CodeGetTrackdByIds, putMapCallBack(callBack, Constants.CodeGetTrackdByIds));
        } catch (RemoteException e) {
            e.printStackTrace();
            if (callBack != null)
                callBack.errCallBack(e.getMessage());
        }
    }

    /**
     * Parse type 13 decodes to a single Album, which collectAlbum and unCollectAlbum cast to
     * directly. Failures here are reported through the callback's errCallBack.
     */
    private void getAlbumById(long id, final IMainDataCallback callBack) {
        try {
            mSpeechControler.getAlbumById(id, Constants.CodeGetAlbum, putMapCallBack(callBack, Constants.CodeGetAlbum));
        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null)
                callBack.errCallBack(e.getMessage());
        }
    }


    /**
     * Runs on a binder thread. The lookup and decode happen under the map lock, and delivery is
     * posted to the UI thread. An unknown key, such as one already removed or never stored, is
     * ignored. The callBackType parameter hides the field of the same name.
     */
    private void loadSuccessBack(final String jsonStr, int parseType, long callBackType) {
        synchronized (mcallback) {
            final IMainDataCallback callback = mcallback.get(callBackType);
            if (callback != null) {
                try {
                    // Decoding happens before posting, so the posted Runnable only delivers. If
                    // decoding fails, the error below is reported directly on the binder thread
                    // and the entry stays in the map.
                    final Object object = getSuccessInfo(parseType, jsonStr);
                    mUiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mDubugCallBack != null)
                                mDubugCallBack.successCallBack(jsonStr);
                            callback.successCallBack(object);
                            // The entry is removed only after successCallBack returns, so its key
                            // stays reserved and putMapCallBack cannot hand it out again while
                            // delivery is pending.
                            synchronized (mcallback) { mcallback.remove(Long.valueOf(callBackType)); }
                        }
                    });

                } catch (JSONException e) {
                    callback.errCallBack("Json格式出错");
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Error counterpart of loadSuccessBack. A real key is delivered on the UI thread; the value
     * -100 triggers the broadcast path below.
     */
    private void loadErrBack(final String propmt, final long callBackType) {

        synchronized (mcallback) {
            // Broadcast error path. Each pending callback is called directly on the binder thread,
            // not posted to the UI handler, and each entry is removed once called.
            if (callBackType == -100) {
                Iterator iterator = mcallback.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Long, IMainDataCallback<?>> entry = (Map.Entry<Long, IMainDataCallback<?>>) iterator.next();
                    Log.e("getHotContent", "getHotContent_onError_loadErrBack");
                    entry.getValue().errCallBack(propmt);
                    iterator.remove();
                }
                return;
            }
            // Normal path. It looks up one callback and posts the error to the UI handler,
            // mirroring the success path, including removing the entry after delivery.
            final IMainDataCallback callback = mcallback.get(callBackType);
            if (callback != null) {
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mDubugCallBack != null)
                            mDubugCallBack.errCallBack(propmt);
                        Log.e("getHotContent", "getHotContent_onError_errCallBack");
                        callback.errCallBack(propmt);
                        synchronized (mcallback) { mcallback.remove(Long.valueOf(callBackType)); }
                    }
                });
            }
        }
    }


    /**
     * Maps a parse type to the model class that the JSON is decoded into. Null or empty JSON
     * yields null, and so does a parse type with no case below; in both cases the callback
     * receives null as a success. Gson parse errors are not JSONException, so they propagate to
     * the caller.
     */
    private Object getSuccessInfo(int parseType, String jsonStr) throws JSONException {
        String result = jsonStr;
        Object successObject = null;
        speechControlLog(parseType, "getSuccessInfo:" + jsonStr);
        if (TextUtils.isEmpty(result)) {
            successObject = null;
            result = null;
        } else {

            switch (parseType) {
                // Used by setPlayModel. The reply is a plain status string, so it is not decoded.
                case Constants.CodeModelName:
                    // plain string result, passed through unchanged
                    successObject = result;
                    break;
                case Constants.CodeSearchAlbumList:
                    GsonBuilder gsonAlbum = new GsonBuilder();
                    gsonAlbum.serializeSpecialFloatingPointValues();
                    Gson jsonAlbum = gsonAlbum.create();
                    successObject = jsonAlbum.fromJson(result, SearchAlbumList.class);
                    break;
                case Constants.CodeSearchTrackList:
                    GsonBuilder gsonTrack = new GsonBuilder();
                    gsonTrack.serializeSpecialFloatingPointValues();
                    Gson jsonTrack = gsonTrack.create();
                    successObject = jsonTrack.fromJson(result, SearchTrackList.class);
                    break;
                case Constants.CodeCommonTrackList:
                    // A TypeToken is needed because generics are erased. Decoding with
                    // CommonTrackList.class alone would turn each element into a generic map
                    // instead of a Track.
                    Type CommonTrackListType = new TypeToken<CommonTrackList<Track>>() {
                    }.getType();
                    GsonBuilder gson = new GsonBuilder();
                    gson.serializeSpecialFloatingPointValues();
                    Gson jsonBuilder = gson.create();
                    successObject = jsonBuilder.fromJson(result, CommonTrackListType);
                    break;
                case Constants.CodeGetCategoryModel:
                    // Same reason as above: the element type CategoryModel must survive erasure so
                    // Gson builds CategoryModel objects and not maps.
                    Type categoryListType = new TypeToken<List<CategoryModel>>() {
                    }.getType();
                    GsonBuilder gsonCategory = new GsonBuilder();
                    gsonCategory.serializeSpecialFloatingPointValues();
                    Gson jsonCategory = gsonCategory.create();
                    successObject = jsonCategory.fromJson(result, categoryListType);
                    break;
                case Constants.CodeGetHotTrack:
                    GsonBuilder gsonTrackList = new GsonBuilder();
                    gsonTrackList.serializeSpecialFloatingPointValues();
                    Gson jsonTrackList = gsonTrackList.create();
                    successObject = jsonTrackList.fromJson(result, TrackHotList.class);
                    break;
                case Constants.CodeGetHotAlbum:
                    GsonBuilder gsonAlbumList = new GsonBuilder();
                    gsonAlbumList.serializeSpecialFloatingPointValues();
                    Gson jsonAlbumList = gsonAlbumList.create();
                    successObject = jsonAlbumList.fromJson(result, AlbumList.class);
                    break;
                case Constants.CodeGetHisTrack:
                    // Decodes a bare JSON array of Track, again through a TypeToken so that the
                    // elements are typed.
                    Type historyType = new TypeToken<List<Track>>() {
                    }.getType();
                    GsonBuilder gsonHistory = new GsonBuilder();
                    gsonHistory.serializeSpecialFloatingPointValues();
                    Gson jsonHistory = gsonHistory.create();
                    successObject = jsonHistory.fromJson(result, historyType);
                    break;
                case Constants.CodeGetListByHisTrack:
                    GsonBuilder gsonLastPlay = new GsonBuilder();
                    gsonLastPlay.serializeSpecialFloatingPointValues();
                    Gson jsonLastPlay = gsonLastPlay.create();
                    successObject = jsonLastPlay.fromJson(result, LastPlayTrackList.class);
                    break;
                // The category, hot-album and guess-like replies all share the AlbumList shape, so
                // those three cases decode to the same class.
                case Constants.CodeGetAlbumByCategoryId:
                    GsonBuilder gsonRecommendAlbum = new GsonBuilder();
                    gsonRecommendAlbum.serializeSpecialFloatingPointValues();
                    Gson jsonRecommendAlbum = gsonRecommendAlbum.create();
                    successObject = jsonRecommendAlbum.fromJson(result, AlbumList.class);
                    break;
                // Result for getAlbumById. collectAlbum and unCollectAlbum cast the delivered
                // object straight to Album.
                case Constants.CodeGetAlbum:
                    GsonBuilder gsonGetAlbum = new GsonBuilder();
                    gsonGetAlbum.serializeSpecialFloatingPointValues();
                    Gson jsonGetAlbum = gsonGetAlbum.create();
                    successObject = jsonGetAlbum.fromJson(result, Album.class);
                    break;
                case Constants.CodeGetTrackdByIds:
                    GsonBuilder gsonBatchTrack = new GsonBuilder();
                    gsonBatchTrack.serializeSpecialFloatingPointValues();
                    Gson jsonBatchTrack = gsonBatchTrack.create();
                    successObject = jsonBatchTrack.fromJson(result, BatchTrackList.class);
                    break;
                case Constants.CodeTrackListsList:
                    GsonBuilder gsonBatchTrackList = new GsonBuilder();
                    gsonBatchTrackList.serializeSpecialFloatingPointValues();
                    Gson jsonBatchTrackList = gsonBatchTrackList.create();
                    // An inline TypeToken for List<TrackList>, which is the reply to
                    // browseAlbumsByIdList: one TrackList for each requested album.
                    successObject = jsonBatchTrackList.fromJson(result, new TypeToken<List<TrackList>>() {
                    }.getType());
                    break;
                case Constants.GuessLikeAlbumList:
                    GsonBuilder gsonGuessLikeAblum = new GsonBuilder();
                    gsonGuessLikeAblum.serializeSpecialFloatingPointValues();
                    Gson jsonGuessLikeAblum = gsonGuessLikeAblum.create();
                    successObject = jsonGuessLikeAblum.fromJson(result, AlbumList.class);
                    break;
                default:
                    break;
            }
        }

        return successObject;
    }

    /**
     * Prefixes the message with the parse type. For example, type 13 and the message "x" produce
     * "13——————x", which is then logged as "---13——————x".
     */
    private void speechControlLog(int parseType, String msg) {
        String select = parseType + "——————" + msg;
        speechControlLog(select);
    }

    private void speechControlLog(String msg) {
        Log.i("speechControlLog:", "---" + msg);
    }

    /**
     * Registers a one-shot callback and returns its key, which the remote side echoes back with
     * the reply. The key starts from the current time in milliseconds and is moved past any key
     * still pending. A null callback is not stored, but a key is
     * still returned, so the reply is dropped.
     */
    public <T> long putMapCallBack(IMainDataCallback<T> callback, int callbackType) {
        synchronized (mcallback) {
            long time = System.currentTimeMillis();
            // Moves past keys that are still pending. For example, if keys 1000 and 1001 are
            // pending and the clock reads 1000, the new key becomes 1002.
            while (mcallback.containsKey(time))
                time++;
            if (callback != null) {
                mcallback.put(time, callback);
                // Records the newest key for this type so that the deprecated stub, whose replies
                // carry only the type, can find the callback.
                this.callBackType.put(callbackType, time);
            }
            return time;
        }
    }

    /**
     * The first call stores the application context, so the singleton does not hold an Activity.
     * Contexts passed in later calls are ignored until destroy clears the instance.
     */
    public static synchronized SpeechControler getInstance(Context context) {
        if (mInstance == null) {
            synchronized (SpeechControler.class) {
                if (mInstance == null)
                    mInstance = new SpeechControler(context.getApplicationContext());
            }
        }
        return mInstance;
    }

    @Override
    public void init(String rAPIKey, String rAPISecret, String rAPIAccessToken) {
        super.init(rAPIKey, rAPISecret, rAPIAccessToken);
        Intent rService = new Intent("com.ximalaya.ting.android.car.service.LocalMediaServiceByd");
        rService.putExtra("startLocalService", true);
        rService.setPackage("com.ximalaya.ting.android.car");
        mContext.startService(rService);
        mScContentProviderUtil = ScContentProviderUtil.getInstance(mContext);
    }

    /**
     * The base teardown (spelled destory) runs first, then the player service is stopped. Clearing
     * mInstance makes the next getInstance build a new instance and repeat the version check.
     */
    synchronized public void destroy() {
        super.destory();
        Intent rService = new Intent("com.ximalaya.ting.android.opensdk.player.service.XmPlayerService");
        rService.setPackage("com.ximalaya.ting.android.car");
        mContext.stopService(rService);
        mInstance = null;
    }

    @Override
    public void setPlayModel(String name, int format, IMainDataCallback<String> callBack) {
        // If checkConnectionStatus fails, the method returns silently: nothing is registered and
        // the callback is never called. Most request methods below follow this same pattern.
        if (checkConnectionStatus()) {
            try {
                mSpeechControler.setPlayModel(name, format, putMapCallBack(callBack, Constants.CodeModelName));
            } catch (RemoteException e) {
                e.printStackTrace();
                if (callBack != null)
                    callBack.errCallBack(e.getMessage());
            }
        }
    }

    @Override
    public void getSourseLists(String rKeyWord, int categoryId, int rPageIndex, int rPageSize, int rSpeechType, final IMainDataCallback callBack) {
        if (checkConnectionStatus()) {
            try {
                speechControlLog("getSourseLists");
                // rSpeechType 1 selects the album search result type. Any other value, such as 0
                // or 2, is decoded as a track search list.
                mSpeechControler.getSourseLists(rKeyWord, categoryId, rPageIndex, rPageSize, rSpeechType, putMapCallBack(callBack, rSpeechType == 1 ? Constants.CodeSearchAlbumList : Constants.CodeSearchTrackList));
            } catch (RemoteException e) {
                e.printStackTrace();
                if (callBack != null)
                    callBack.errCallBack(e.getMessage());
            }
        }
    }

    @Override
    public void browseAlbums(long albumId, int pageIndex, int pageSize, final IMainDataCallback<CommonTrackList<Track>> callBack) {
        if (checkConnectionStatus()) {
            try {
                speechControlLog("browseAlbums");
                mSpeechControler.browseAlbums(albumId, pageIndex, pageSize, putMapCallBack(callBack, Constants.CodeCommonTrackList));
            } catch (RemoteException e) {
                e.printStackTrace();
                if (callBack != null)
                    callBack.errCallBack(e.getMessage());
            }
        }
    }

    @Override
    public void browseAlbumsByIdList(List<String> albumIdList, int pageIndex, int pageSize, IMainDataCallback<List<TrackList>> callBack) {
        if (checkConnectionStatus()) {
            try {
                speechControlLog("browseAlbumsByIdList");
                mSpeechControler.browseAlbumsByIdList(albumIdList, pageIndex, pageSize, putMapCallBack(callBack, Constants.CodeTrackListsList));
            } catch (RemoteException e) {
                e.printStackTrace();
                if (callBack != null)
                    callBack.errCallBack(e.getMessage());
            }
        }
    }

    /**
     * There is no connection check or key registration here; playback and the callback are handled
     * by the base class's playTrack.
     */
    @Override
    public void setPlayByTrack(final Track track, final IMainDataCallback<String> callBack) {
        speechControlLog("setPlayByTrack");
        playTrack(track, callBack);

    }

    /**
     * Unlike setPlayByAlbumTracks, this broadcasts only when getCurrentTrack() is null. Playback
     * then goes through the looping variant with isPlayLoop.
     */
    @Override
    public void setPlayByAlbumTracksLoop(CommonTrackList<Track> CommonTrackList, int playIndex, IMainDataCallback<String> callBack, boolean isPlayLoop) {
        speechControlLog("setPlayByAlbumTracksLoop");
        if (getCurrentTrack() == null) { //首次播放时发送广播
            Intent intent = new Intent();
            intent.setAction("com.ximalaya.ali.PLAYANDADDPLAYLIST");
            mContext.sendBroadcast(intent);
        }
        playCommontTrackListLoop(CommonTrackList, playIndex, callBack, isPlayLoop);
    }


    /**
     * Always sends the play-and-add broadcast before handing the list to the base class, whether
     * or not something is already playing.
     */
    @Override
    public void setPlayByAlbumTracks(CommonTrackList<Track> CommonTrackList, int playIndex, IMainDataCallback<String> callBack) {
        speechControlLog("setPlayByAlbumTracks");
        //发送广播
        Intent intent = new Intent();
        intent.setAction("com.ximalaya.ali.PLAYANDADDPLAYLIST");
        mContext.sendBroadcast(intent);

        playCommontTrackList(CommonTrackList, playIndex, callBack);
    }

    @Override
    public void getCategoryList(IMainDataCallback<List<CategoryModel>> callBack) {

        if (checkConnectionStatus()) {
            try {
                speechControlLog("getCategoryList");
                mSpeechControler.getCategoryModelList(putMapCallBack(callBack, Constants.CodeGetCategoryModel));
            } catch (RemoteException e) {
                e.printStackTrace();
                if (callBack != null)
                    callBack.errCallBack(e.getMessage());
            }
        }
    }

    @Override
    public void setCategoryId(int categoryId, IMainDataCallback<String> callBack) {

        if (checkConnectionStatus()) {
            try {
                speechControlLog("setCategoryId");
                mSpeechControler.setCategoryId(categoryId, putMapCallBack(callBack, Constants.CodeSetCategoryId));
            } catch (RemoteException e) {
                e.printStackTrace();
                if (callBack != null)
                    callBack.errCallBack(e.getMessage());
            }
        }
    }

    @Override
    public void getHotContent(boolean isTrack, int pageIndex, int pageSize, final IMainDataCallback callBack) {
        Log.e("getHotContent", "getHotContent");
        if (checkConnectionStatus()) {
            try {
                speechControlLog("getHotContent");
                // isTrack selects which parse type the reply is decoded as: a hot track list when
                // true, an AlbumList otherwise.
                mSpeechControler.getHotContent(isTrack, pageIndex, pageSize, putMapCallBack(callBack, isTrack ? Constants.CodeGetHotTrack : Constants.CodeGetHotAlbum));
                Log.e("getHotContent", "mSpeechControler_getHotContent");
            } catch (RemoteException e) {
                e.printStackTrace();
                if (callBack != null) {
                    Log.e("getHotContent", "getHotContent_RemoteException");
                    callBack.errCallBack(e.getMessage());
                }
            }
        }
    }

    /**
     * No connection check. A RemoteException is reported to the callback.
     */
    @Override
    public <T> void getGuessLikeAlbum(int number, IMainDataCallback<T> callBack) {
        try {
            speechControlLog("getGuessLikeAlbum");
            mSpeechControler.getGuessLikeAlbum(number, putMapCallBack(callBack, Constants.GuessLikeAlbumList));
        } catch (RemoteException e) {
            e.printStackTrace();
            if (callBack != null)
                callBack.errCallBack(e.getMessage());
        }

    }

    /**
     * Reads synchronously from the shared content provider instead of the binder, and calls back
     * on the caller's thread. Only the first row is used. When the cursor is null or has no rows,
     * an empty list is delivered as a success.
     */
    @Override
    public void getHisListTracks(IMainDataCallback<List<HistoryModel>> callBack) {
        speechControlLog("getHisListTracks");
        Cursor cursor = mResolver.query(SHARE_DATA_CONTENT_URI, null, null, null, null);
        List<HistoryModel> list = new ArrayList<>();
        try {
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws if the column is missing. That error, and any Gson
                // error, ends up in the catch block below as errCallBack.
                String radioTrackData = cursor.getString(cursor.getColumnIndexOrThrow("history_radio_track_data"));
                Type xmHistoryResultModel = new TypeToken<List<HistoryModel>>() {
                }.getType();
                // If the column holds null, Gson returns null, so the callback then receives null
                // instead of the empty list.
                list = new Gson().fromJson(radioTrackData, xmHistoryResultModel);
                if (mDubugCallBack != null)
                    mDubugCallBack.successCallBack(radioTrackData);
            }
            callBack.successCallBack(list);
        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null)
                callBack.errCallBack(e.getMessage());
            if (mDubugCallBack != null)
                mDubugCallBack.errCallBack(e.getMessage());
        } finally {
            // The cursor is closed on both the success path and the error path.
            if (cursor != null)
                cursor.close();
        }


    }

    /**
     * Launches the player through its URI scheme. FLAG_ACTIVITY_NEW_TASK lets a non-Activity
     * context start it. Any failure, such as no app handling the scheme, is only printed.
     */
    public void openAppAndContinuePlay(Context context) {

        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setData(Uri.parse("tingcar://open?msg_type=continue_play"));
            context.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The reply is decoded as a LastPlayTrackList: a page of tracks around trackId within albumId.
     */
    @Override
    public void getTrackListByLastTrackId(long albumId, long trackId, int pageSize, IMainDataCallback<LastPlayTrackList> mCallback) {
        if (checkConnectionStatus()) {
            speechControlLog("getTrackListByLastTrackId");
            try {
                mSpeechControler.getTrackListByLastTrack(albumId, trackId, pageSize, putMapCallBack(mCallback, Constants.CodeGetListByHisTrack));
            } catch (RemoteException e) {
                e.printStackTrace();
                if (mCallback != null)
                    mCallback.errCallBack(e.getMessage());
            }
        }
    }

    @Override
    public void getAlbumByCategoryId(long categoryid, int pageIndex, int pageSize, IMainDataCallback<AlbumList> mCallback) {
        if (checkConnectionStatus()) {
            speechControlLog("getAlbumByCategoryId");
            try {
                mSpeechControler.getAlbumByCategoryId(categoryid, pageIndex, pageSize, putMapCallBack(mCallback, Constants.CodeGetAlbumByCategoryId));
            } catch (RemoteException e) {
                e.printStackTrace();
                if (mCallback != null)
                    mCallback.errCallBack(e.getMessage());
            }
        }
    }

    /**
     * Pauses playback through the base class first, then broadcasts the exit action for the player
     * app to act on.
     */
    @Override
    public void stopAndExitApp() {
        pause();
        Intent intent = new Intent();
        intent.setAction("com.ting.car.byd.exitApp");
        mContext.sendBroadcast(intent);
    }

    /**
     * Any version code at or below Constants.IS_OLD counts as old. That includes -1, which
     * getVersionCode returns when the package is not found, so a missing app also selects the
     * deprecated stub.
     */
    private boolean isOldSDK(Context context) {
        int versionCode = getVersionCode(context);
        if (versionCode <= Constants.IS_OLD) {
            if (versionCode == -1) {
                Log.e(TAG, "没有安装车载应用");
            }
            return true;
        }
        return false;
    }

    /**
     * Scans installed packages for the player app's package name. Packages flagged FLAG_SYSTEM are
     * skipped, so a copy installed as a system app yields -1, as does a missing app.
     */
    private int getVersionCode(Context context) {

        PackageManager pm = context.getPackageManager();
        List<PackageInfo> listPackages = pm.getInstalledPackages(PackageManager.GET_SIGNATURES);
        for (int i = 0; i < listPackages.size(); i++) {
            PackageInfo packageInfo = listPackages.get(i);
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                if ("com.ximalaya.ting.android.car".equals(packageInfo.packageName)) {
                    return packageInfo.versionCode;
                }
            }
        }
        return -1;
    }



    /**
     * Service class name the base class uses for this player. destroy stops the same service name.
     */
    @Override
    protected String getPlayServiceName() {
        return "com.ximalaya.ting.android.opensdk.player.service.XmPlayerService";
    }

    /**
     * Package name the base class uses. It matches the package targeted by init, destroy and
     * getVersionCode.
     */
    @Override
    protected String getPageName() {
        return "com.ximalaya.ting.android.car";
    }

    /**
     * Writes directly through the content provider helper. mScContentProviderUtil is assigned only
     * in init, so init must have been called first.
     */
    public void collectAlbum(Album album) {
        mScContentProviderUtil.collectAlbum(album);
    }

    /**
     * Fetches the album by id (no connection check), writes it in the success callback on the UI
     * thread, and then re-reads the provider. success is reported only if the album now shows as
     * collected. A fetch error reports defail.
     */
    public void collectAlbum(final long id, final ICollectCallback collectCallback) {
        getAlbumById(id, new IMainDataCallback() {
            @Override
            public void successCallBack(Object object) {
                Album obj = (Album) object;
                mScContentProviderUtil.collectAlbum(obj);
                if (isCollectedAlbum(id)) {
                    collectCallback.success();
                } else {
                    collectCallback.defail();
                }
            }

            @Override
            public void errCallBack(String content) {
                collectCallback.defail();
            }
        });

    }

    /**
     * Direct removal through the helper; like collectAlbum, it needs init to have run.
     */
    public void unCollectAlbum(Album album) {
        mScContentProviderUtil.unCollectAlbum(album);
    }

    /**
     * Mirror of collectAlbum by id. success is reported only when the album no longer shows as
     * collected after the removal.
     */
    public void unCollectAlbum(final long id, final ICollectCallback collectCallback) {
        getAlbumById(id, new IMainDataCallback() {
            @Override
            public void successCallBack(Object object) {
                Album obj = (Album) object;
                mScContentProviderUtil.unCollectAlbum(obj);
                if (isCollectedAlbum(id)) {
                    collectCallback.defail();
                } else {
                    collectCallback.success();
                }
            }

            @Override
            public void errCallBack(String content) {
                collectCallback.defail();
            }
        });

    }

    /**
     * Builds a probe Album with only its id set and asks the helper whether it is collected.
     */
    public boolean isCollectedAlbum(long id) {
        Album album = new Album();
        album.setId(id);
        return mScContentProviderUtil.isCollectedAlbum(album);
    }

    /**
     * Passing null turns the debug observer off.
     */
    public void setDebugBack(IMainDataCallback<String> callBack) {
        this.mDubugCallBack = callBack;
    }

    /**
     * Interface entry point that registers a callback exactly as putMapCallBack does and returns
     * the same kind of key.
     */
    @Override
    public long getCallBackMap(IMainDataCallback<?> iMainDataCallback, int type) {
        return putMapCallBack(iMainDataCallback, type);
    }

    @Override
    protected IServiceBindSuccessCallBack getServiceBindSuccessCallBack() {
        return serviceBindSuccessCallBack;
    }

    /**
     * Only one bind callback is held, so each call replaces the previous one. The base class gets
     * it through getServiceBindSuccessCallBack.
     */
    @Override
    public void registerServiceBindSuccessCallBack(IServiceBindSuccessCallBack serviceBindSuccessCallBack) {
        this.serviceBindSuccessCallBack = serviceBindSuccessCallBack;
    }
}
