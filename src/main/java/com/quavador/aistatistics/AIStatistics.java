/*
 * Client-side singleton that forwards statistics events to StatisticsService, which runs in the
 * com.quavador.lyra.daemon package. Valid events are always cached first. Once the service has
 * connected, they are drained on a single worker HandlerThread and sent one by one over the AIDL
 * interface. Binding is retried in several ways: from a 5-second check loop, from getAidl whenever
 * no interface is held, and after a disconnect or binder death. init must be called before
 * anything else, because it creates the worker handler and stores the context that bindService and
 * setNativeDataCollector use.
 */
package com.quavador.aistatistics;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.quavador.aistatistics.base.AIBaseStatisticsEnv;
import com.quavador.aistatistics.dispatcher.collector.CollectOptions;
import com.quavador.aistatistics.dispatcher.collector.CollectorEnv;
import com.quavador.aistatistics.event.AbsEvent;
import com.quavador.aistatistics.event.impl.PageEvent;
import com.quavador.aistatistics.utils.EventUtils;
import com.quavador.lyra.ailog.AILog;
import com.quavador.ui.control.viewmanager.BaseDialogView;

import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

public class AIStatistics implements IAIStatistics<AbsEvent> {
    private static final String TAG = "AIStatistics-Proxy";


    //接口回调
    private StatisticsListener mStatisticsListener;

    /**
     * 执行任务线程
     */
    private HandlerThread mHandlerThread;
    /**
     * Created in init. All bind, push and bind-check runnables are posted here, so they run one
     * after another on the worker thread.
     */
    private Handler workerHandler;
    /**
     * Set true when a bind request runs and false after a disconnect or death. It is only read by
     * the check runnable, to choose its log message.
     */
    private boolean hasBindService = false;

    /**
     * 缓存队列用的锁
     */
    private Object mEventLock = new Object();
    /**
     * Reset by init and set on the first connection. Until it is set, onEvent only caches events.
     */
    private boolean mInitSucess = false;

    /**
     * 缓存队列
     */
    private Vector<AbsEvent> mVectorOfEvent = new Vector<>();
    /**
     * Written under mEventLock but read without it in pushCacheEvent, only to decide whether a
     * push is worth scheduling.
     */
    private long mVectorSize = 0;//无锁读，可以通过判断初步判断
    /**
     * Holds events taken out of mVectorOfEvent that have not yet been sent; only mPushRunnable
     * changes it.
     */
    private Vector<AbsEvent> mReportEvent = new Vector<>();
    private long mReportSize = 0;
    private String mPkg;

    public static AIStatistics getInstance() {
        return SingletonHolder.sInstance;

    }

    private static class SingletonHolder {
        private static final AIStatistics sInstance = new AIStatistics();

    }


    public void init(Context context) {
        init(context, null);
    }

    @Override
    public void init(Context context, StatisticsListener statisticsListener) {
        mPkg = context.getPackageName();
        AILog.d(TAG, "init: start %s ", mPkg);
        mContext = context;
        mInitSucess = false;
        mStatisticsListener = statisticsListener;
        // Quitting the old looper drops its pending runnables, so a repeated init does not leave a
        // second check loop running.
        if (mHandlerThread != null) {
            mHandlerThread.quit();
        }
        mHandlerThread = new HandlerThread("AIStatistics-Proxy-worker");
        mHandlerThread.start();
        workerHandler = new Handler(mHandlerThread.getLooper());
        // Schedules the first bind 50 ms later, then starts the check loop right away.
        bindService();
        workerHandler.post(mBindCheckRunnable);

        // Reports each BaseDialogView attach as a PAGE_SHOW event and each detach as a PAGE_HIDE
        // event, using the view's class name. Both callbacks return false.
        BaseDialogView.setDialogListener(new BaseDialogView.DialogListener() {
            @Override
            public boolean onAttach(View view) {

                String name = view.getClass().getName();
                Log.d(TAG, "onAttachedToWindow,class: " + name);
                if (view != null && view instanceof ViewGroup) {
                    PageEvent event = new PageEvent(EventUtils.getEventId(view), PageEvent.Action.PAGE_SHOW, PageEvent.Type.DIALLOG, name);
                    AIStatistics.this.onEvent(event);
                } else {
                    AILog.w(TAG, "onAttach: error BaseDialogView type");
                }
                return false;
            }

            @Override
            public boolean onDettach(View view) {
                String name = view.getClass().getName();
                Log.d(TAG, "onDetachedFromWindow,class: " + name);
                if (view != null && view instanceof ViewGroup) {
                    PageEvent event = new PageEvent(EventUtils.getEventId(view), PageEvent.Action.PAGE_HIDE, PageEvent.Type.DIALLOG, name);
                    AIStatistics.this.onEvent(event);
                } else {
                    AILog.w(TAG, "onAttach: error BaseDialogView type");
                }
                return false;
            }
        });
        AILog.d(TAG, "init: end %s", mPkg);
    }

    @Override
    public void start() {
        // When the service is not connected, getAidl only schedules a rebind, so the start request
        // is dropped rather than queued.
        IStatisticInterface aidl = getAidl();
        if (aidl != null) {
            try {
                aidl.start();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void stop() {
        if (getAidl() != null) {
            try {
                getAidl().stop();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }


    }

    @Override
    public void setNativeCollectOptions(CollectOptions collectOptions) {
        CollectorEnv.getInstance().setCollectOptions(collectOptions);
    }

    @Override
    public void setNativeDataCollector(AIDataCollector aiDataCollector) {
        // Uses mContext, so the result depends on init having run first.
        AIBaseStatisticsEnv.getInstance().init(mContext, aiDataCollector);

    }

    @Override
    public void setDefaultDispatchRate(int collectRate, int uploadRate) {
        if (getAidl() != null) {
            try {
                getAidl().setDefaultDispatchRate(collectRate, uploadRate);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onEvent(AbsEvent event) {
        // Null or invalid events are logged and dropped. Valid ones are cached even before the
        // service connects, and are pushed once onServiceConnected runs.
        if (event == null) {
            Log.e(TAG, "onEvent, event invalid event is null!");
        } else if (!event.checkValid()) {
            Log.e(TAG, "onEvent, event invalid " + event.buildJsonStr());
        } else {
            AILog.d(TAG, "collect event ,pkg=%s,type %s,data %s ", mPkg, event.getEventType(), event.buildJsonStr());
            //缓存数据
            cacheEvent(event);
            //已经绑定服务
            if (mInitSucess) {
                pushCacheEvent();
            }
        }
    }

    /**
     * 立即推送缓存数据
     */
    private void pushCacheEvent() {

        // mReportSize counts events left over from an earlier failed push, so a push is scheduled
        // even when no new event is waiting.
        if (mVectorSize <= 0 && mReportSize <= 0) {
            AILog.d(TAG, "pushCacheEvent: no event");
        } else {
            AILog.d(TAG, "pushCacheEvent: has cache event ,size " + (mVectorSize + mReportSize));
            // Removing before posting collapses a burst of onEvent calls into a single pending
            // push.
            workerHandler.removeCallbacks(mPushRunnable);
            workerHandler.post(mPushRunnable);
        }

    }

    /**
     * 缓存数据
     *
     * @param event
     */
    private void cacheEvent(AbsEvent event) {
        synchronized (mEventLock) {
            mVectorOfEvent.add(event);
            mVectorSize = mVectorOfEvent.size();
        }
    }


    private Runnable mBindCheckRunnable = new Runnable() {
        @Override
        public void run() {
            // Reposts itself every 5000 ms for as long as the worker thread lives, and requests a
            // bind on each run that finds no interface.
            if (!hasBindService) {
                AILog.d(TAG, "run: check service is not connected !!! %s", mPkg);
            } else if (mIStatisticInterface == null) {
                AILog.d(TAG, "run: check service is binding ,%s", mPkg);
            }
            // Removing first keeps at most one pending copy of this runnable.
            workerHandler.removeCallbacks(this);
            workerHandler.postDelayed(this, 5000);
            if (mIStatisticInterface == null) {
                bindService();
            }

        }
    };


    public IStatisticInterface getAidl() {
        // As a side effect, a call made while disconnected schedules a bind 50 ms later.
        if (mIStatisticInterface == null) {
            AILog.e(TAG, "getAidl: AIStatistics is null ,%s", mPkg);
            bindService();
            return null;
        }
        return mIStatisticInterface;
    }

    private IStatisticInterface mIStatisticInterface;


    private Runnable mPushRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Only the move from the cache to the report list holds the lock, so callers of
                // onEvent never wait on the remote calls below.
                synchronized (mEventLock) {
                    if (mVectorOfEvent.size() > 0) {
                        mReportEvent.addAll(mVectorOfEvent);
                        mVectorOfEvent.clear();
                    }
                }
                if (mReportEvent.size() > 0) {
                    List<AbsEvent> removelist = new LinkedList<>();
                    // Sends events in order. The loop stops at the first missing interface or
                    // RemoteException, and the unsent events stay in mReportEvent for the next
                    // push.
                    for (AbsEvent event : mReportEvent) {
                        IStatisticInterface aidl = getAidl();
                        if (aidl == null) {
                            break;
                        }
                        if (event == null) {
                            continue;
                        }
                        try {
                            aidl.onEvent(mPkg, event.getEventType(), event.buildJsonStr());
                            removelist.add(event);
                        } catch (RemoteException e) {
                            //推送失败，下次再推
                            e.printStackTrace();
                            break;
                        }
                    }
                    // Sent events are removed after the loop rather than during it, because
                    // removing while the for-each iterator is active would throw
                    // ConcurrentModificationException.
                    if (removelist.size() > 0) {
                        for (AbsEvent absEvent : removelist) {
                            mReportEvent.remove(absEvent);
                        }
                        AILog.d(TAG, "run: pushCacheEvent,report=%s,left=%s", removelist.size(), mReportEvent.size());
                        removelist.clear();
                    }
                }
                // If more than 1000 events are still unsent after a push, for example 1001, all of
                // them are discarded at once.
                if (mReportEvent.size() > 1000) {
                    //超过最大值，清空存在数据，防止oom
                    AILog.d(TAG, "run: event is too big to clear!!!!");
                    mReportEvent.clear();
                }
                // Refreshes the count that pushCacheEvent reads on its next call.
                mReportSize = mReportEvent.size();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    private Runnable mBindRunnable = new Runnable() {
        @Override
        public void run() {
            // Set before bindService returns, so it records that a request was made, not that a
            // connection exists.
            hasBindService = true;
            Intent i = new Intent();
            i.setComponent(new ComponentName("com.quavador.lyra.daemon", StatisticsService.class.getName()));
            AILog.d(TAG, "bindService: ");
            // BIND_AUTO_CREATE starts the service if it is not already running.
            mContext.bindService(i, mServiceConnection, Context.BIND_AUTO_CREATE);
        }
    };

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            AILog.i(TAG, "onServiceConnected: %s ,%s", name, mPkg);
            mIStatisticInterface = IStatisticInterface.Stub.asInterface(service);
            try {
                //设置服务死亡监听
                service.linkToDeath(new IBinder.DeathRecipient() {
                    @Override
                    public void binderDied() {
                        AILog.e(TAG, "service has been dead! rebind! ,%s ", mPkg);
                        hasBindService = false;
                        mIStatisticInterface = null;
                        bindService(10);
                    }
                }, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // onInitSuccess fires only on the first connection after init. Cached events are
            // pushed on every connection, including reconnects.
            if (!mInitSucess) {
                mInitSucess = true;
                if (mStatisticsListener != null) {
                    AILog.d(TAG, "onServiceConnected: onInitSuccess");
                    mStatisticsListener.onInitSuccess();
                }
            }
            pushCacheEvent();

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            AILog.e(TAG, "onServiceDisconnected: %s !!!!!!!!!!", name);
            mIStatisticInterface = null;
            hasBindService = false;
            // Clears state and schedules a rebind 100 ms later, as the death handler does.
            bindService(100);
        }
    };
    private Context mContext;

    /**
     * 绑定服务，延迟delay毫秒
     *
     * @param delay
     */
    private void bindService(int delay) {
        // The check loop, getAidl and the death and disconnect handlers all come through here;
        // removing before posting keeps a single pending bind.
        workerHandler.removeCallbacks(mBindRunnable);
        workerHandler.postDelayed(mBindRunnable, delay);
    }

    private void bindService() {
        bindService(50);
    }


}
