/*
 * Keeps the set of media-app proxies for the voice media layer and decides which one a command
 * should go to. init fills the set with one fixed proxy plus the configured default music and
 * radio apps, then keeps those defaults current from key-change callbacks and package install,
 * remove and replace broadcasts. Focus is a plain package string; the app callbacks move it, and
 * getFocusProxy checks it against the set. Every lookup is a linear scan over the set, and init
 * must run before any other method, since mContext is set only there.
 */
package com.quavador.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.quavador.aidatastorage.keys.AiKeys;
import com.quavador.aidatastorage.keys.OnKeyChangedListener;
import com.quavador.lyra.ailog.AILog;
import com.quavador.media.proxy.BaseMediaProxy;
import com.quavador.media.util.MediaAsset;
import com.quavador.media.util.MediaHelper;
import com.quavador.proxy.system.impl.RunningTaskInfoQuery;
import com.quavador.util.AppUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * 处理多个应用的请求，包括切换。
 */
public class ProxyManager {
    private static final String TAG = "ProxyManager";
    /**
     * Lazily created by getInstance; the constructor is private, so this is the only instance.
     */
    private static ProxyManager mInstance;
    /**
     * Holds at most one proxy per package in practice, because setMusic and setRadio remove the
     * old default before adding the new one.
     */
    private Set<BaseMediaProxy> mProxyList;
    private String mFocusAppPkg;//有焦点的pkg
    private String mMusicPkg;//默认音乐app
    private String mRadioPkg;//默认电台app
    private Context mContext;
    private AppInstallReceiver appInstallReceiver;

    private ProxyManager() {
        mProxyList = new HashSet<BaseMediaProxy>();
        mFocusAppPkg = "";
        mMusicPkg = "";
        mRadioPkg = "";
        appInstallReceiver = null;
    }

    public static ProxyManager getInstance() {
        if (mInstance == null) {
            synchronized (ProxyManager.class) {
                if (mInstance == null) {
                    mInstance = new ProxyManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * mContext must be assigned first, because setMusic and setRadio pass it to createProxy and
     * AppUtil; the receiver object must also exist before registerReceiver hands it to the
     * context.
     */
    public void init(Context context) {
        mContext = context;
        // This proxy is added without checkPkg and, since checkPkg rejects its package, setMusic
        // and setRadio never remove it, so it stays in the set for the life of the singleton.
        mProxyList.add(BaseMediaProxy.createProxy(context, "com.dui.leting"));

        // music app
        mMusicPkg = MediaAsset.getInstance().readProp(context, "musicpkg");
        setMusic(mMusicPkg);

        // radio app
        mRadioPkg = MediaAsset.getInstance().readProp(context, "radiopkg");
        setRadio(mRadioPkg);


        appInstallReceiver = new AppInstallReceiver();
        registerReceiver();

        // The new value is first stored under the same names init passes to readProp, and is then
        // applied; a value checkPkg rejects throws out of this callback.
        AiKeys.subscribeKeyChange(new OnKeyChangedListener() {
            @Override
            public void onKeyChanged(String key, String value) {
                if (TextUtils.equals(key, "media.music.app.default")) {
                    AILog.i(TAG, "sdk set musicpkg");
                    MediaAsset.getInstance().putValueIntoSp(mContext, "musicpkg", value);
                    setMusic(value);
                } else if (TextUtils.equals(key, "media.netfm.app.default")) {
                    AILog.i(TAG, "sdk set radiopkg");
                    MediaAsset.getInstance().putValueIntoSp(mContext, "radiopkg", value);
                    setRadio(value);
                }
            }
        }, "media.music.app.default", "media.netfm.app.default");
    }

    private void setMusic(String pkg) {
        // Throws a RuntimeException for any package outside the four allowed literals, before
        // createProxy is called or any state changes.
        checkPkg(pkg); // 仅允许以下列出的几款app  QQ/酷我/喜马/考拉

        // If createProxy returns null, nothing changes and mMusicPkg keeps its old value.
        // Otherwise the old entry is removed first, unless the radio default still uses it, so the
        // set holds at most one proxy per default slot. The new proxy is added only while the app
        // is installed, and mMusicPkg is updated either way.
        BaseMediaProxy musicProxy = BaseMediaProxy.createProxy(mContext, pkg);
        if (musicProxy != null) {
            if (!TextUtils.equals(mMusicPkg, mRadioPkg) || TextUtils.equals(mMusicPkg, pkg)) {
                removeProxy(mMusicPkg);
            }
            mMusicPkg = pkg;
            if (AppUtil.getInstance(mContext).isInstalled(pkg)) {
                mProxyList.add(musicProxy);
            }
        }
    }

    private void setRadio(String pkg) {
        checkPkg(pkg); // 仅允许以下列出的几款app  QQ/酷我/喜马/考拉

        BaseMediaProxy radioProxy = BaseMediaProxy.createProxy(mContext, pkg);
        if (radioProxy != null) {
            // Mirrors setMusic: with radio=A and music=A, switching radio to B keeps A because
            // music still uses it, while setting radio to A again removes A and re-adds it only if
            // it is still installed.
            if (!TextUtils.equals(mRadioPkg, mMusicPkg) || TextUtils.equals(mRadioPkg, pkg)) {
                removeProxy(mRadioPkg);
            }
            mRadioPkg = pkg;
            if (AppUtil.getInstance(mContext).isInstalled(pkg)) {
                mProxyList.add(radioProxy);
            }
        }
    }

    /**
     * Uses getProxy, so only the first proxy whose package matches is removed.
     */
    private void removeProxy(String pkg) {
        AILog.i(TAG, "removeProxy:" + pkg);
        BaseMediaProxy proxy = getProxy(pkg);
        if (proxy != null) {
            mProxyList.remove(proxy);
        }
    }

    private void requestFocus(Context context, String pkg) {
        AILog.d(TAG, "requestFocus:" + pkg);
        // Only records the package; no proxy is contacted.
        if (!TextUtils.equals(pkg, mFocusAppPkg)) {
            mFocusAppPkg = pkg;
            AILog.d(TAG, "focusChanged:" + mFocusAppPkg);
        }
    }

    /**
     * 该函数用于获取当前焦点app
     * 逻辑:
     * 1.当前有焦点，且有效，直接返回
     * 2.若当前焦点无效:
     * 2.1判断是否有非焦点app运行，有则认为有效，设置成焦点，返回
     * 2.2否则取播放中的app，再取运行中的app，最后用默认音乐
     */
    public BaseMediaProxy getFocusProxy() {
        AILog.i(TAG, "getFocusProxy");
        BaseMediaProxy focusProxy = getProxy(mFocusAppPkg);
        // A proxy is missing when the focus package has none in the set, for example after its app
        // was uninstalled.
        if (focusProxy == null || !focusProxy.isRunning()) {
            AILog.i(TAG, "focusApp is null,or not running,need adjust");

            // The loop does not break, so when several proxies are running the one visited last
            // becomes focus, and HashSet iteration order is unspecified.
            for (BaseMediaProxy proxy : mProxyList) {
                if (proxy.isRunning()) {
                    mFocusAppPkg = proxy.getPkgName();
                    focusProxy = proxy;
                    AILog.i(TAG, "the running app is:" + mFocusAppPkg);
                }
            }
        }

        // The playing fallback runs only when no proxy was found at all; a stale focus proxy that
        // is not running is still returned when no other proxy runs.
        if (focusProxy == null) {
            focusProxy = getPlayingProxy();
        }

        return focusProxy;
    }

    /**
     * 获取播放中的proxy
     */
    private BaseMediaProxy getPlayingProxy() {
        AILog.i(TAG, "getPlayingProxy");
        // Returns the first proxy that reports isPlaying, then the first one whose package
        // RunningTaskInfoQuery reports as running, else the default music proxy, which is null if
        // that app is not installed.
        for (BaseMediaProxy proxy : mProxyList) {
            if (proxy.isPlaying()) {
                AILog.i(TAG, "the playing app is:" + proxy.getPkgName());
                return proxy;
            }
        }

        for (BaseMediaProxy proxy : mProxyList) {
            if (RunningTaskInfoQuery.isRunning(mContext, proxy.getPkgName())) {
                AILog.i(TAG, "the running app is:" + proxy.getPkgName());
                return proxy;
            }
        }

        // 没有播放中的，用默认音乐
        return getProxy(mMusicPkg);
    }

    /**
     * Null when the default music app is not installed, since setMusic adds its proxy only then.
     */
    public BaseMediaProxy getDefaultMusicProxy() {
        AILog.i(TAG, "getDefaultMusicProxy");
        return getProxy(mMusicPkg);
    }

    public BaseMediaProxy getDefaultRadioProxy() {
        AILog.i(TAG, "getDefaultRadioProxy");
        return getProxy(mRadioPkg);
    }

    /**
     * Entries that are null are skipped, and null is returned when no package matches.
     */
    public BaseMediaProxy getProxy(String pkgName) {
        AILog.d(TAG, "getProxy:" + pkgName);
        for (BaseMediaProxy proxy : mProxyList) {
            if (proxy != null && TextUtils.equals(proxy.getPkgName(), pkgName)) {
                return proxy;
            }
        }
        AILog.i(TAG, "getProxy:null");
        return null;
    }

    /**
     * Calls exitApp on every proxy except those whose package equals pkgName.
     */
    private void closeOther(String pkgName) {
        for (BaseMediaProxy proxy : mProxyList) {
            if (!TextUtils.equals(pkgName, proxy.getPkgName())) {
                proxy.exitApp();
            }
        }
    }

    public void closeAll() {
        for (BaseMediaProxy proxy : mProxyList) {
            proxy.exitApp();
        }
    }

    private void checkPkg(String pkg) {
        if (!(TextUtils.equals("com.tencent.qqmusiccar", pkg)
                || TextUtils.equals("cn.zenrevik.kwmusiccar", pkg)
                || TextUtils.equals("com.ximalaya.ting.android.car", pkg)
                || TextUtils.equals("com.edog.car", pkg)
        )
        ) {
            AILog.e(TAG, "不合法的pkg:" + pkg);
            throw new RuntimeException("不合法的pkg:" + pkg + "!!! 目前只支持QQ/酷我/喜马拉雅/考拉.");
        }
    }

    /**
     * Only moves focus; unlike onThirdAppOpened it leaves the prompts and the DM setting
     * unchanged.
     */
    public void onAppPlayed(Context context, String pkg) {
        AILog.i(TAG, "onAppPlayed:" + pkg);
        if (!TextUtils.equals(pkg, mFocusAppPkg)) {
            AILog.d(TAG, "requestFocus:" + pkg);
            requestFocus(context, pkg);
        }
    }

    public void onAppOpened(Context context, String pkg) {
        onThirdAppOpened(context, pkg);
    }

    public void onAppExited(Context context, String pkg) {
        onThirdAppExited(context, pkg);
    }

    private void onThirdAppOpened(Context context, String pkg) {
        AILog.i(TAG, "onThirdAppOpened:" + pkg);

        // 第三方音乐pkg变成app焦点
        if (!TextUtils.equals(pkg, mFocusAppPkg)) {
            AILog.d(TAG, "requestFocus:" + pkg);
            requestFocus(context, pkg);
        }

        // Runs even when focus was already on pkg, so reopening the same app applies the DM
        // setting and the prompts again.
        MediaHelper.getInstance().setDmFromPkg(pkg);

        if (MediaHelper.getInstance().isMusicPkg(pkg)) {
            MediaHelper.getInstance().addMusicPrompt();
        } else if (MediaHelper.getInstance().isRadioPkg(pkg)) { // 添加提示词
            MediaHelper.getInstance().addRadioPrompt();
        } else if (MediaHelper.getInstance().isNewsPkg(pkg)) {
            MediaHelper.getInstance().addNewsPrompt();
        }
    }

    /**
     * Focus is not cleared here; getFocusProxy later replaces it if that proxy no longer reports
     * running.
     */
    private void onThirdAppExited(Context context, String pkg) {
        AILog.i(TAG, "onThirdAppExited:" + pkg);
        MediaHelper.getInstance().restoreDm();
        if (MediaHelper.getInstance().isMusicPkg(pkg)) {
            MediaHelper.getInstance().removeMusicPrompt();
        } else if (MediaHelper.getInstance().isRadioPkg(pkg)) { // 删除提示词
            MediaHelper.getInstance().removeRadioPrompt();
        } else if (MediaHelper.getInstance().isNewsPkg(pkg)) {
            MediaHelper.getInstance().removeNewsPrompt();
        }
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Package broadcasts carry a package: data URI, so the filter must list this scheme or
        // none of the three actions would match.
        filter.addDataScheme("package");
        mContext.registerReceiver(appInstallReceiver, filter);
    }

    private void unregisterReceiver() {
        mContext.unregisterReceiver(appInstallReceiver);
    }

    /**
     * Reapplies the current default for the changed package, so the set tracks install state
     * without changing which package is the default.
     */
    class AppInstallReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            AILog.d(TAG, "onReceive: " + intent.getAction());
            // With music=X, removing X calls setMusic(X): the equal-package branch removes X's
            // proxy, isInstalled is false, so it is not re-added; installing X again adds it back.
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
                String pkg = intent.getData().getSchemeSpecificPart();
                if(TextUtils.equals(pkg, mMusicPkg)) {
                    setMusic(mMusicPkg);
                } else if (TextUtils.equals(pkg, mRadioPkg)) {
                    setRadio(mRadioPkg);
                }
            }
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
                String pkg = intent.getData().getSchemeSpecificPart();
                if(TextUtils.equals(pkg, mMusicPkg)) {
                    setMusic(mMusicPkg);
                } else if (TextUtils.equals(pkg, mRadioPkg)) {
                    setRadio(mRadioPkg);
                }
            }

            if(intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
                String pkg = intent.getData().getSchemeSpecificPart();
                if(TextUtils.equals(pkg, mMusicPkg)) {
                    setMusic(mMusicPkg);
                } else if (TextUtils.equals(pkg, mRadioPkg)) {
                    setRadio(mRadioPkg);
                }
            }
        }
    }

}
