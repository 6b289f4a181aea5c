/*
 * Runs a binder service, published under the name "mmi", through which other packages register
 * callbacks for key events. Every key event this listener receives is forwarded to those
 * callbacks. Registration, unregistration and strategy updates run synchronized on the binder
 * object and keep the client map ordered by strategy priority. Dispatch copies that map under the
 * same lock and calls clients outside it. A client is called only if its strategy is enabled and
 * it either allows background delivery or its package owns the top task, and a client that turns
 * out dead during a call is dropped.
 */
package com.quavador.unit.mmi.dispatch.server;

import android.app.ActivityManager;
import android.content.Context;
import android.os.DeadObjectException;
import android.os.RemoteException;

import com.quavador.integrate.contract.system.mmi.bean.KeyEventInfo;
import com.quavador.integrate.contract.system.mmi.bean.KeyEventStrategy;
import com.quavador.integrate.contract.system.mmi.bean.MmiKeyEvent;
import com.quavador.integrate.contract.system.mmi.listener.OnKeyEventListener;
import com.quavador.ipc.internal.InternalCommService;
import com.quavador.lyra.ailog.AILog;
import com.quavador.mmi.sdk.common.mmi.MmiClientnterface;
import com.quavador.mmi.sdk.common.mmi.MmiServerInterface;
import com.quavador.proxy.system.impl.RunningTaskInfoQuery;
import com.quavador.unit.mmi.dispatch.MmiEventDispatcher;
import com.quavador.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MmiEventServer implements OnKeyEventListener {
    public static final String TAG = "MmiEventServer";
    private Context mContext;
    /**
     * Keyed by package name, so there is at most one client per package. After each registration
     * change it is replaced by a sorted LinkedHashMap, so its iteration order is the dispatch
     * order. Guarded by the mServer monitor.
     */
    private Map<String, ClientHolder> mClientBinders = new HashMap<>();
    /**
     * Its synchronized binder methods lock this same object, which is why dispatchEvent
     * synchronizes on mServer: registration and dispatch then share one lock.
     */
    private final AidlMmiEventServer mServer = new AidlMmiEventServer();

    public MmiEventServer(Context context) {
        mContext = context;
        InternalCommService.addBinder("mmi", mServer.asBinder());
    }

    @Override
    public boolean onKeyDown(int keyCode, MmiKeyEvent event) {
        // All four key callbacks go to dispatchEvent, which returns false, so no event is reported
        // as consumed here.
        return dispatchEvent(event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, MmiKeyEvent event) {
        return dispatchEvent(event);
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, MmiKeyEvent event) {
        return dispatchEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, MmiKeyEvent event) {
        return dispatchEvent(event);
    }


    /**
     * Delivers the event to every eligible client in the snapshot's priority order; a
     * RemoteException from one client does not stop delivery to the rest.
     */
    private boolean dispatchEvent(MmiKeyEvent event) {
        AILog.d(TAG, "dispatchEvent: binders size " + (mClientBinders.values() != null ? mClientBinders.values().size() : 0));
        // Only the first returned task is used: its top activity's package decides which
        // foreground-only clients get the event. If the query returns null, no client is called at
        // all.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = RunningTaskInfoQuery.getRunningTasks(Utils.getContext(), 3);
        if (runningTaskInfos != null) {
            ActivityManager.RunningTaskInfo topFroTaskInfo = null;
            if (runningTaskInfos.size() > 0) {
                topFroTaskInfo = runningTaskInfos.get(0);
            }
            // With an empty task list pkg stays empty, so only background-enabled clients match,
            // apart from a client whose key trims to an empty string.
            String pkg = "";
            if (topFroTaskInfo != null) {
                pkg = topFroTaskInfo.topActivity.getPackageName();
                AILog.d(TAG, "RunningTaskInfo: pkg name: " + pkg);
            } else {
                AILog.e(TAG, "dispatchEvent: can't cat task stack!!!");
            }

            Map<String, ClientHolder> clients;
            synchronized (mServer) {
                // The copy lets remote calls run without holding the lock, so a slow client cannot
                // block registration, and registration changes cannot disturb this loop.
                clients = new LinkedHashMap<>(mClientBinders);
            }
            Set<String> keys = clients.keySet();
            for (String key : keys) {
                ClientHolder clientHolder = clients.get(key);
                // Example: the strategy is enabled with background off and the key is "com.a". If
                // pkg is "com.a" the event is sent; if pkg is "com.b" it is skipped. With
                // background on, it is sent either way.
                if (clientHolder.getListenStrategy() != null && clientHolder.getListenStrategy().isEnable() && (clientHolder.getListenStrategy().isBackgroundEnable() || key.trim().equals(pkg.trim()))) {
                    try {
                        MmiClientnterface clientnterface = clientHolder.getClient();
                        clientnterface.onKeyEvent(new KeyEventInfo(event));
                        AILog.d(TAG, String.format("dispatchEvent: pkg=%s,event=%s", key, event));
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        if (e instanceof DeadObjectException) {
                            synchronized (mServer) {
                                // The client may have re-registered since the snapshot. The
                                // identity check removes only the dead holder, not a newer one
                                // under the same package.
                                if (mClientBinders.get(key) == clientHolder) {
                                    mClientBinders.remove(key);
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 使用 Map按value进行排序
     */
    public Map<String, ClientHolder> sortMapByValue(Map<String, ClientHolder> oriMap) {
        // Orders entries by ascending strategy priority and puts entries with a null holder or
        // strategy at the end. The LinkedHashMap keeps that order.
        Map<String, ClientHolder> sortedMap = new LinkedHashMap<>();
        if (oriMap == null || oriMap.isEmpty()) {
            return sortedMap;
        }
        List<Map.Entry<String, ClientHolder>> entryList = new ArrayList<>(
                oriMap.entrySet());

        Collections.sort(entryList,
                new Comparator<Map.Entry<String, ClientHolder>>() {
                    @Override
                    public int compare(Map.Entry<String, ClientHolder> entry1,
                                       Map.Entry<String, ClientHolder> entry2) {
                        if (entry1 == null || entry1.getValue() == null || entry1.getValue().getListenStrategy() == null
                                || entry2 == null || entry2.getValue() == null || entry2.getValue().getListenStrategy() == null) {
                            AILog.d(TAG, "sortMapByValue: compare: value is null");
                            // nullRank is 1 for an incomplete entry and 0 otherwise. For an
                            // incomplete entry1 and a valid entry2 this gives 1 - 0 = 1, so entry1
                            // sorts after entry2. Two incomplete entries compare equal.
                            return nullRank(entry1) - nullRank(entry2);
                        }

                        // Example: priorities 5 and 2 give 3, so the priority-2 client comes first
                        // and is called first.
                        return entry1.getValue().getListenStrategy().getPriority() - entry2
                                .getValue().getListenStrategy().getPriority();
                    }
                });

        Iterator<Map.Entry<String, ClientHolder>> iter = entryList.iterator();
        Map.Entry<String, ClientHolder> tmpEntry;
        while (iter.hasNext()) {
            tmpEntry = iter.next();
            sortedMap.put(tmpEntry.getKey(), tmpEntry.getValue());
        }
        return sortedMap;
    }

    private static int nullRank(Map.Entry<String, ClientHolder> entry) {
        return entry == null || entry.getValue() == null || entry.getValue().getListenStrategy() == null ? 1 : 0;
    }


    private class AidlMmiEventServer extends MmiServerInterface.Stub {
        @Override
        public synchronized boolean registerMmiEventListener(String moduleName, String
                packageName, MmiClientnterface clientnterface, KeyEventStrategy listenStrategy) throws RemoteException {
            AILog.d(TAG, String.format("registerMmiEventListener: moduleName=%s,packageName=%s", moduleName, packageName));
            // Only module "mmi.keyevent" with a non-null client is accepted. A second registration
            // for a package already present returns false and keeps the existing client.
            if (moduleName.equals("mmi.keyevent") && clientnterface != null && !mClientBinders.containsKey(packageName)) {
                mClientBinders.put(packageName, new ClientHolder(clientnterface, listenStrategy));
                if (mClientBinders.size() > 1) {
                    // Re-sorting after each change keeps dispatch order equal to priority order.
                    mClientBinders = sortMapByValue(mClientBinders);
                }
                if (mClientBinders.size() > 0) {
                    AILog.d(TAG, "registerMmiEventListener: binders " + Arrays.toString(mClientBinders.values().toArray()));
                }
                return true;
            }
            return false;
        }

        @Override
        public synchronized boolean unregisterMmiEventListener(String moduleName, String
                packageName, MmiClientnterface clientnterface) throws
                RemoteException {
            AILog.d(TAG, String.format("unregisterMmiEventListener: moduleName=%s,packageName=%s", moduleName, packageName));
            // Removal is keyed by packageName only; the passed client is checked for null but not
            // compared with the stored one.
            if (moduleName.equals("mmi.keyevent") && clientnterface != null && mClientBinders.containsKey(packageName)) {
                mClientBinders.remove(packageName);
                if (mClientBinders.size() > 1) {
                    mClientBinders = sortMapByValue(mClientBinders);
                }
                if (mClientBinders.size() > 0) {
                    AILog.d(TAG, "unregisterMmiEventListener: binders " + Arrays.toString(mClientBinders.values().toArray()));
                }
                return true;
            }
            return false;
        }

        @Override
        public synchronized boolean updateListenStrategy(String moduleName, String packageName,
                                                         KeyEventStrategy startegy) throws RemoteException {
            AILog.d(TAG, String.format("updateListenStrategy: moduleName=%s,packageName=%s,startegy =%s", moduleName, packageName, startegy));
            if (moduleName.equals("mmi.keyevent") && mClientBinders.containsKey(packageName)) {
                // The new strategy may be null. Such a client is then skipped by dispatch and
                // sorted last.
                mClientBinders.get(packageName).setListenStrategy(startegy);
                if (mClientBinders.size() > 1) {
                    mClientBinders = sortMapByValue(mClientBinders);
                }
                if (mClientBinders.size() > 0) {
                    AILog.d(TAG, "updateListenStrategy: binders " + Arrays.toString(mClientBinders.values().toArray()));
                }
                return true;
            }
            return false;
        }

        @Override
        public boolean dispatchKeyEvent(KeyEventInfo keyEventInfo) throws RemoteException {
            if (keyEventInfo == null) {
                AILog.d(TAG, "dispatchKeyEvent: null keyEventInfo");
                return false;
            }
            // Not synchronized: it does not touch the client map. It turns the incoming event back
            // into an MmiKeyEvent and gives it to the shared dispatcher, returning the
            // dispatcher's result to the remote caller.
            boolean handle = MmiEventDispatcher.getInstance().dispatchInputEvent(keyEventInfo.toMmiKeyEvent());
            AILog.d(TAG, "dispatchKeyEvent: handle=%s,key=%s", handle, keyEventInfo);
            return handle;
        }
    }

    private class ClientHolder {
        /**
         * This default is always overwritten by the constructor, so the strategy can be null if a
         * null one was passed in.
         */
        private KeyEventStrategy mListenStrategy = new KeyEventStrategy();
        private MmiClientnterface client;

        public ClientHolder(MmiClientnterface client, KeyEventStrategy listenStrategy) {
            mListenStrategy = listenStrategy;
            this.client = client;
        }

        public KeyEventStrategy getListenStrategy() {
            return mListenStrategy;
        }

        public void setListenStrategy(KeyEventStrategy listenStrategy) {
            mListenStrategy = listenStrategy;
        }

        public MmiClientnterface getClient() {
            return client;
        }


        @Override
        public String toString() {
            return "ClientHolder{" +
                    "mListenStrategy=" + mListenStrategy +
                    ", client=" + client +
                    '}';
        }
    }


}
