/*
 * Runs a staged scan on background threads. A DirTraverseTask finds audio directories, and a loop
 * on a single-thread executor feeds them one by one to the Engine's scan. Once the queue has
 * drained, the Engine's database is queried and the rows are handed to the parse listener. A
 * HandlerThread puts these stages in order through PARSER_MSG messages, and a LinkedBlockingQueue
 * of paths links the traversal to the scan loop. init must come first, and the loop starts only
 * after the Engine reports a successful initialization.
 */
package com.quavador.media.lap.parse;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.audioscanner.Engine;
import com.quavador.audioscanner.Error;
import com.quavador.audioscanner.bean.AudioBean;
import com.quavador.audioscanner.listener.InitializeListener;
import com.quavador.audioscanner.listener.QueryListener;
import com.quavador.audioscanner.listener.ScanListener;
import com.quavador.media.lap.listener.ParserInitListener;
import com.quavador.media.lap.listener.ParserParseListener;
import com.quavador.media.lap.listener.ParserTraverseDirListener;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 此模块用于在worker线程中执行耗时扫描
 */
public class Parser implements ParserTraverseDirListener {
    private static final String TAG = Parser.class.getSimpleName();
    /**
     * 单次查询数据库的最大条数
     */
    private static final int QUERY_LIMIT = 1000;

    /**
     * 目录查找的上限
     */
    private static final int DIR_SCAN_LIMIT = 1000;

    /**
     * put fills this on the handler thread and get drains it on the executor thread, so traversal
     * results can wait here until the scan loop starts.
     */
    private volatile LinkedBlockingQueue<String> mQueue;
    private Engine mEngine;
    private ParserParseListener mParserParseListener;
    private ParserInitListener mParserInitListener;
    private String currentParseAudioDir;
    private Context mContext;
    private ExecutorService mThreadPool;
    private Handler mHandler;
    private HandlerThread mHandlerThread;

    private Parser() {
    }

    /**
     * 解析模块初始化方法
     */
    public void init(Context ctx, ParserInitListener listener) {
        // Only one worker thread, so the START_LOOP loop scans directories strictly one after
        // another.
        mThreadPool = Executors.newSingleThreadExecutor();
        mParserInitListener = listener;
        mContext = ctx;
        mQueue = new LinkedBlockingQueue<>();
        mEngine = Engine.getInstance();
        mEngine.setEntryNumber(QUERY_LIMIT);
        mEngine.setCacheSize(0);
        mHandlerThread = new HandlerThread("Parser-worker-thread");
        mHandlerThread.start();
        mHandler = new ParserHandler(mHandlerThread.getLooper());
        // This is the first message on the handler, so it is handled before any TRAVERSE_DIR sent
        // by later parse calls.
        mHandler.sendEmptyMessage(PARSER_MSG.INIT_ENGINE.value);
    }

    /**
     * 获取Parser的实例
     */
    public static Parser createInstance() {
        return new Parser();
    }

    /**
     * 向Parser对象的队列中加入扫描目录
     */
    private void put(List<String> data) {
        // Returns without queueing anything when init has not yet created the queue.
        if (null == mQueue) {
            return;
        }
        // A path is dropped if it is empty, is not an existing directory, or is already waiting in
        // the queue. A directory the loop has already taken can be queued again, because contains
        // sees only waiting entries.
        for (String dir : data) {
            if (TextUtils.isEmpty(dir)) {
                Log.e(TAG, "drop illegal dir path");
                continue;
            }
            //添加扫描任务必须是目录
            if (!new File(dir).isDirectory()) {
                Log.e(TAG, "drop not dir path");
                continue;
            }
            //只添加不重复的目录任务
            if (mQueue != null && mQueue.contains(dir)) {
                Log.e(TAG, "drop duplicated dir path");
                continue;
            }
            try {
                mQueue.put(dir);
                Log.i(TAG, "add queue task " + dir);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取Parser对象的队列中一个目录 (同步获取)
     */
    synchronized private String get() {
        // If take is interrupted, the empty string is returned, and the START_LOOP loop treats
        // that as its signal to stop.
        String result = new String();
        try {
            result = mQueue.take();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Parser对象的解析执行方法
     */
    public void parse(String startPath, ParserParseListener listener) {
        // Only one parse listener is kept, so a second parse before the first finishes sends the
        // first one's results and errors to the newer listener.
        mParserParseListener = listener;
        mHandler.sendMessage(optMsg(PARSER_MSG.TRAVERSE_DIR.value, startPath));
    }

    /**
     * 扫描事件分发对象
     */
    private enum PARSER_MSG {
        INIT_ENGINE(0), //初始化引擎
        START_LOOP(1),//主循环启动
        TRAVERSE_DIR(3),//单目录遍历
        QUERY_ENGINE(4);//查询结果

        private int value;

        public static PARSER_MSG getMsg(int value) {
            for (PARSER_MSG msg : PARSER_MSG.values()) {
                if (value == msg.value) {
                    return msg;
                }
            }
            return null;
        }

        private PARSER_MSG(int value) {
            this.value = value;
        }
    }

    /**
     * 扫描事件分发处理器
     */
    private class ParserHandler extends Handler {

        public ParserHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (PARSER_MSG.getMsg(msg.what)) {
                case INIT_ENGINE:
                    // Engine comes from getInstance and may already be initialized. It is then not
                    // initialized again, but this parser's loop is still started.
                    if (!mEngine.isInitialized()) {
                        mEngine.initialize(mContext, new EngineInitListenerImpl());
                    } else {
                        new EngineInitListenerImpl().onInit();
                    }
                    break;
                case TRAVERSE_DIR:
                    //单目录遍历
                    String startPath = (String) msg.obj;
                    // The traversal is posted to this same handler. It runs on the HandlerThread
                    // after the current message and holds back later messages, such as
                    // QUERY_ENGINE, until it ends.
                    mHandler.post(new DirTraverseTask.Builder().setTraverseDir(startPath).setListener(Parser.this).build());
                    break;
                case START_LOOP:
                    //主循环启动
                    mThreadPool.submit(new Runnable() {
                        @Override
                        public void run() {
                            // Blocks in get until a directory is queued. put never queues empty
                            // paths, so the loop ends only when get returns empty after an
                            // interrupt. The path is kept in currentParseAudioDir for the scan
                            // callback's log.
                            while (!(TextUtils.isEmpty(currentParseAudioDir = get()))) {
                                Log.i(TAG, "execute  scan path : " + currentParseAudioDir);
                                if (mEngine.isInitialized()) {
                                    mEngine.scan(currentParseAudioDir, new EngineScanListenerImpl());
                                } else {
                                    Log.e(TAG, "Engine not initialize,drop scan dir :" + currentParseAudioDir);
                                }
                            }
                        }
                    });
                    break;
                case QUERY_ENGINE:
                    // EngineScanListenerImpl requests this once the queue is empty. The query's
                    // rows, not the per-directory scan results, are what reach onParserRunFinish.
                    if (mEngine.isInitialized()) {
                        //对所有的扫描内容查询
                        mEngine.optDB(QUERY_LIMIT, true, new EngineQueryListenerImpl());
                    } else {
                        Log.e(TAG, "engine not initialize");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Parser对象分发一个扫描任务
     *
     * @param what 任务Id
     * @param obj  任务所需数据
     */
    private Message optMsg(int what, String obj) {
        Message msg = mHandler.obtainMessage();
        msg.what = what;
        msg.obj = obj;
        return msg;
    }

    /**
     * 单目录遍历完成回调
     */
    @Override
    public void onParserTraverseDirSuccess(List<String> data) {
        //目录遍历成功加入到队列
        this.put(data);
    }

    /**
     * 单目录遍历失败回调
     */
    @Override
    public void onParserTraverseDirFailed(String errorMsg) {
        Log.e(TAG, "onParserTraverseDirFailed :" + errorMsg);
        // Sent when the traversal found no audio directory. This parse then queues nothing, so no
        // query follows and onParserRunFinish is not called for it.
        mParserParseListener.onParserRunInterrupt(errorMsg);

    }

    /**
     * Parser初始化结果回调处理类
     */
    private class EngineInitListenerImpl implements InitializeListener {
        @Override
        public void onError(Error error) {
            Log.e(TAG, "EngineInitListenerImpl ,error code :" + error.getCode());
            Log.e(TAG, "EngineInitListenerImpl ,error msg :" + error.getDesc());
            if (mParserInitListener != null) {
                mParserInitListener.onParserInitFailed(error.getDesc());
            }
        }

        /**
         * Runs for a freshly initialized Engine and also for one that was already initialized (see
         * INIT_ENGINE). Only this path sends START_LOOP, so after onError no scan loop runs.
         */
        @Override
        public void onInit() {
            //初始化后,启动主循环
            mHandler.sendEmptyMessage(PARSER_MSG.START_LOOP.value);
            if (mParserInitListener != null) {
                mParserInitListener.onParserInitSuccess();
            }
        }

    }

    /**
     * 目录扫描结果回调处理类
     */
    private class EngineScanListenerImpl implements ScanListener {

        @Override
        public void onResult(List<AudioBean> data) {
            // Example: the traversal queues A and B. If A's result arrives while B still waits,
            // nothing is sent; B's result then finds the queue empty and requests the query. The
            // check reads the queue when the callback runs, so any result that finds it empty
            // triggers a query.
            Log.d(TAG, "currentParseAudioDir :" + currentParseAudioDir);
            Log.d(TAG, "scan result" + data.toString());
            //队列为空,发起一次查询
            if (mQueue.isEmpty()) {
                mHandler.sendEmptyMessage(PARSER_MSG.QUERY_ENGINE.value);
            }

        }

        @Override
        public void onError(Error error) {
            Log.e(TAG, "scan engine parse error , error code:" + error.getCode());
            Log.e(TAG, "scan engine parse error , error msg:" + error.getDesc());
            if (mParserParseListener != null) {
                mParserParseListener.onParserRunInterrupt(error.getDesc());
            }
        }

    }

    /**
     * 数据库查询结果回调处理类
     */
    private class EngineQueryListenerImpl implements QueryListener {

        @Override
        public void onResult(List<AudioBean> data) {
            if (null != mParserParseListener) {
                // Forwards the database rows as the parse result, and LocalAudioManager stores
                // them as its cache.
                mParserParseListener.onParserRunFinish(data);
            }
        }

        @Override
        public void onError(Error error) {
            if (null != mParserParseListener) {
                Log.e(TAG, "EngineQueryListenerImpl onError,error code:" + error.getCode());
                Log.e(TAG, "EngineQueryListenerImpl onError,error desc:" + error.getDesc());
                mParserParseListener.onParserRunInterrupt(error.getDesc());
            }
        }

    }

}
