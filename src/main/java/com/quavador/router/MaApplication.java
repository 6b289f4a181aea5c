package com.quavador.router;

import android.app.Application;

import com.quavador.lyra.ailog.AILog;
import com.quavador.router.core.ProcessUtil;
import com.quavador.router.multiprocess.BaseApplicationLogic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Application that sets up the router: the routers of all processes, the start-up logic of this
 * process, and the providers and actions this process serves.
 * <p>
 * {@link #mProviderMap}: domain (process name) to its providers. {@link #mActionMap}:
 * {@code domain + "_" + provider name} to the provider's actions.
 */
public abstract class MaApplication extends Application {
    private static final String TAG = "MaApplication";

    private static MaApplication sInstance;

    protected HashMap<String, ArrayList<MaProvider>> mProviderMap = new HashMap<>();
    protected HashMap<String, ArrayList<MaAction>> mActionMap = new HashMap<>();

    private final List<LogicEntry> mLogicEntries = new ArrayList<>();
    private final List<BaseApplicationLogic> mLogics = new ArrayList<>();
    private String mWideRouterProcessName;
    private String mWideRouterServiceName;

    public static MaApplication getMaApplication() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        initializeAllProcessRouter();
        initializeLogic();
        initializeProvider();
        if (needMultipleProcess()) {
            AILog.i(TAG, "onCreate: wide router %s in %s", mWideRouterServiceName, mWideRouterProcessName);
        }
        startLogics();
    }

    @Override
    public void onTerminate() {
        for (BaseApplicationLogic logic : mLogics) {
            logic.onTerminate();
        }
        super.onTerminate();
    }

    /**
     * Registers the local router of every process (WideRouter.registerLocalRouter/RemoteRouter).
     */
    public abstract void initializeAllProcessRouter();

    /**
     * Registers the start-up logic of the processes (registerApplicationLogic).
     */
    protected abstract void initializeLogic();

    /**
     * Fills {@link #mProviderMap} and {@link #mActionMap}.
     */
    protected abstract void initializeProvider();

    /**
     * Whether routes across processes are used; if so, configures the wide router
     * (configWideRouter).
     */
    public abstract boolean needMultipleProcess();

    /**
     * The logic class is created and started in the process named {@code processName}; logics of
     * higher priority start first.
     */
    protected void registerApplicationLogic(String processName, int priority,
                                            Class<? extends BaseApplicationLogic> logicClass) {
        mLogicEntries.add(new LogicEntry(processName, priority, logicClass));
    }

    /**
     * The wide router runs as service {@code serviceName} of this app in process {@code processName}.
     */
    protected void configWideRouter(String processName, String serviceName) {
        mWideRouterProcessName = processName;
        mWideRouterServiceName = serviceName;
    }

    public String getWideRouterServiceName() {
        return mWideRouterServiceName;
    }

    /**
     * The action named {@code action} of provider {@code provider} in {@code domain}, or null if
     * that provider or action is not registered.
     */
    public MaAction findAction(String domain, String provider, String action) {
        boolean hasProvider = false;
        List<MaProvider> providers = mProviderMap.get(domain);
        if (providers != null) {
            for (MaProvider p : providers) {
                if (p.getName().equals(provider)) {
                    hasProvider = true;
                    break;
                }
            }
        }
        List<MaAction> actions = hasProvider ? mActionMap.get(domain + "_" + provider) : null;
        if (actions != null) {
            for (MaAction a : actions) {
                if (a.getName().equals(action)) {
                    return a;
                }
            }
        }
        return null;
    }

    private void startLogics() {
        String processName = ProcessUtil.getProcessName(this);
        List<LogicEntry> entries = new ArrayList<>(mLogicEntries);
        Collections.sort(entries, new Comparator<LogicEntry>() {
            @Override
            public int compare(LogicEntry a, LogicEntry b) {
                return Integer.compare(b.priority, a.priority);
            }
        });
        for (LogicEntry entry : entries) {
            if (!entry.processName.equals(processName)) {
                continue;
            }
            try {
                BaseApplicationLogic logic = entry.logicClass.newInstance();
                logic.setApplication(this);
                mLogics.add(logic);
                logic.onCreate();
            } catch (InstantiationException | IllegalAccessException e) {
                AILog.e(TAG, "startLogics: cannot create %s: %s", entry.logicClass, e);
            }
        }
    }

    private static class LogicEntry {
        final String processName;
        final int priority;
        final Class<? extends BaseApplicationLogic> logicClass;

        LogicEntry(String processName, int priority, Class<? extends BaseApplicationLogic> logicClass) {
            this.processName = processName;
            this.priority = priority;
            this.logicClass = logicClass;
        }
    }
}
