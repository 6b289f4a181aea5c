/*
 * Keeps static lookup tables that link each preset navigation app's type number to a display name
 * and a package name. The tables are filled once in the static block and rebuilt by cleanMapCache.
 * The package for DOFUN_CLD is not fixed: it comes from a system property, which the stored key
 * navi_cld_pkg overrides. It is refreshed when the speech engine becomes ready or reboots, and
 * whenever that key changes. Callers turn a type into a name or package, turn a package or name
 * back into a type, and probe which preset apps are installed, in ascending type order.
 */
package com.quavador.unit.navi.model.operation.proxy;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.quavador.aidatastorage.keys.AiKeys;
import com.quavador.aidatastorage.keys.OnKeyChangedListener;
import com.quavador.ipc.listener.OnSpeechReadyListener;
import com.quavador.lyra.ailog.AILog;
import com.quavador.speech.SpeechEngine;
import com.quavador.unit.navi.binder.utils.AINaviUtils;
import com.quavador.unit.navi.model.utils.NaviModelSpHelper;
import com.quavador.util.ConfigUtil;
import com.quavador.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class AIMapInfos {
    private static final String TAG = "AIMapInfos";

    /* 车机列表：
        * 1.车机预制的APP列表
        * 2.缓存APP数量及状态
        * 3.本地不同语言对应的APP描述
    * */
    public static final class MapType {
        /*Step1 车机预制的地图类型定义*/
        public static final int UNKNOWN = -1;
        public static final int AMAP = 0;            //高德地图
        public static final int BAIDU_MAP = 1;       //百度地图
        public static final int CARE_LAND = 2;       //凯立德地图
        public static final int MAP_BAR = 3;         //图吧地图
        public static final int BAIDU_NAVI = 4;      //百度导航
        public static final int AUTO_AMAP_LITE = 5;  //高德地图车镜版
        public static final int WECAR_NAVI = 6;      //腾讯地图车机版
        public static final int AUTO_AMAP = 7;       //高德地图车机版
        /**
         * Type 8 has no constant package in the fixed table; setCldMapData resolves it at runtime,
         * and the key-change listener can replace it while running.
         */
        public static final int DOFUN_CLD = 8;
    }

    public static final class MapPkgName {
        /*Step1 车机预制的地图包命定义*/
        public static final String AMAP = "com.autonavi.minimap";
        public static final String BAIDU_MAP = "com.baidu.BaiduMap";
        public static final String CARE_LAND = "cld.navi.k3618.mainframe";
        public static final String MAP_BAR = "com.mapbar.android.carnavi";
        public static final String BAIDU_NAVI = "com.baidu.navi";
        public static final String AUTO_AMAP_LITE = "com.autonavi.amapautolite";
        public static final String WECAR_NAVI = "com.tencent.wecarnavi";
        public static final String AUTO_AMAP = "com.autonavi.amapauto";
        public static final String DOFUN_CLD = "cld.navi.kaimap.h4153.mainframe";
    }

    /**
     * Type to display name for the nine types 0 to 8. It is written only in updateMapData, so its
     * size (9) is the type count that the install probes loop over.
     */
    private static Map<Integer, String> mapsAppName = new HashMap<>();
    /**
     * Type to package. It is written both in updateMapData and from the speech-ready and
     * key-change callbacks, which replace the DOFUN_CLD entry at any time.
     */
    private static final Map<Integer, String> mapsPackageName = new ConcurrentHashMap<>();
    /**
     * Parsed copy of the map cache string held by NaviModelSpHelper; storeMapCache writes it back
     * as text.
     */
    private static JSONArray newMapInfos;
    /**
     * Makes updateCldMapData register its two listeners only once, because updateMapData runs
     * again after every successful cleanMapCache.
     */
    private static boolean cldListenersAdded;

    static {
        updateMapData();
    }

    private static void updateMapData() {
        AILog.d(TAG, "Update all map data...");
        /*Step2 地图图谱本地支持的服务名和Key。用于界面显示、TTS播报使用。*/
        mapsAppName.clear();
        mapsPackageName.clear();
        // Names are looked up by the MapType value, so this array's order must match the constants
        // 0 to 8.
        String[] mapArray = {"高德地图", "百度地图", "凯立德地图", "图吧地图", "百度导航","高德地图车镜版","腾讯地图车机版","高德地图车机版","凯立德-凯行"};
        mapsAppName.put(MapType.AMAP, mapArray[MapType.AMAP]);
        mapsAppName.put(MapType.BAIDU_MAP, mapArray[MapType.BAIDU_MAP]);
        mapsAppName.put(MapType.CARE_LAND, mapArray[MapType.CARE_LAND]);
        mapsAppName.put(MapType.MAP_BAR, mapArray[MapType.MAP_BAR]);
        mapsAppName.put(MapType.BAIDU_NAVI, mapArray[MapType.BAIDU_NAVI]);
        mapsAppName.put(MapType.AUTO_AMAP_LITE, mapArray[MapType.AUTO_AMAP_LITE]);
        mapsAppName.put(MapType.WECAR_NAVI, mapArray[MapType.WECAR_NAVI]);
        mapsAppName.put(MapType.AUTO_AMAP, mapArray[MapType.AUTO_AMAP]);
        mapsAppName.put(MapType.DOFUN_CLD, mapArray[MapType.DOFUN_CLD]);

        mapsPackageName.put(MapType.AMAP, MapPkgName.AMAP);
        mapsPackageName.put(MapType.BAIDU_MAP, MapPkgName.BAIDU_MAP);
        mapsPackageName.put(MapType.CARE_LAND, MapPkgName.CARE_LAND);
        mapsPackageName.put(MapType.MAP_BAR, MapPkgName.MAP_BAR);
        mapsPackageName.put(MapType.BAIDU_NAVI, MapPkgName.BAIDU_NAVI);
        mapsPackageName.put(MapType.AUTO_AMAP_LITE, MapPkgName.AUTO_AMAP_LITE);
        mapsPackageName.put(MapType.WECAR_NAVI, MapPkgName.WECAR_NAVI);
        mapsPackageName.put(MapType.AUTO_AMAP, MapPkgName.AUTO_AMAP);

        // DOFUN_CLD is left out of the fixed package puts above; this call fills it from
        // configuration.
        updateCldMapData();

        /*Step3 地图图谱支持的APP数量。*/
        try {
            // If the cache string does not parse, the exception is caught below and newMapInfos
            // keeps its earlier value.
            newMapInfos = new JSONArray(NaviModelSpHelper.getInstance().getMapCache());
            for (int i = 0; i < newMapInfos.length(); i++) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void updateCldMapData() {
        AILog.d(TAG, "updateCldMapData()");
        // Runs on every call, before the once-only guard, so each rebuild re-reads the current
        // DOFUN_CLD package.
        setCldMapData();
        if (cldListenersAdded) {
            return;
        }
        cldListenersAdded = true;
        SpeechEngine.getInputer().addOnSpeechReadyListener(new OnSpeechReadyListener() {
            @Override
            public void onSpeechReady() {
                AILog.d(TAG, "onSpeechReady");
                setCldMapData();
            }

            @Override
            public void onSpeechRebooted() {
                onSpeechReady();
            }
        });
        // 监听凯立德包名的变化
        AiKeys.subscribeKeyChange(new OnKeyChangedListener() {
            @Override
            public void onKeyChanged(String key, String value) {
                String currentValue = mapsPackageName.get(MapType.DOFUN_CLD);
                AILog.d(TAG, "onKeyChanged newValue:" + value + "," + currentValue);
                // The new key value is stored directly, without the system-property fallback that
                // setCldMapData applies.
                if (!value.equals(currentValue)) {
                    mapsPackageName.put(MapType.DOFUN_CLD, value);
                }
            }
        }, "navi_cld_pkg");
    }

    private static void setCldMapData() {
        // Precedence is the stored key navi_cld_pkg, then the system property ro_cld_navi_pkg,
        // then the built-in DOFUN_CLD constant.
        String pkgCld = ConfigUtil.readProp(Utils.getContext(), "ro_cld_navi_pkg", MapPkgName.DOFUN_CLD);
        pkgCld = AiKeys.getString("navi_cld_pkg", pkgCld);
        AILog.d(TAG, "setCldMapData() cldPackageName:" + pkgCld);
        if (!TextUtils.equals(pkgCld, mapsPackageName.get(MapType.DOFUN_CLD))) {
            mapsPackageName.put(MapType.DOFUN_CLD, pkgCld);
        } else {
            AILog.d(TAG, "setCldMapData() equals.");
        }
    }

    private static void storeMapCache() {
        NaviModelSpHelper.getInstance().setMapCache(newMapInfos.toString());
        AILog.d(TAG, "storeMapCache");
        AILog.json(TAG, newMapInfos.toString());
    }

    /**
     * Returns true only when the stored cache was cleared; every table is then rebuilt and the
     * cache re-read. Otherwise newMapInfos stays an empty array and the method returns false.
     */
    public static boolean cleanMapCache() {
        AILog.d(TAG, "cleanMapCache");
        try {
            newMapInfos = new JSONArray("[]");
            if (NaviModelSpHelper.getInstance().cleanMapCache()) {
                updateMapData();
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static int getMapTypeCount(){
        return mapsAppName.size();
    }

    /**
     * An unknown or empty entry falls back to AMAP's name, so getMapName(-1) returns the AMAP name
     * instead of null.
     */
    public static String getMapName(int index){
        String mapName = mapsAppName.get(index);
        if (TextUtils.isEmpty(mapName)){
            mapName = mapsAppName.get(MapType.AMAP);    //未知类型默认高德
        }
        AILog.d(TAG, "getMapName=" + mapName);
        return mapName;
    }

    /**
     * An unknown type or an empty package falls back to AMAP's package. For example, an empty
     * DOFUN_CLD value resolves to com.autonavi.minimap.
     */
    public static String getMapPackage(int index){
        String mapPkg = mapsPackageName.get(index);
        if (TextUtils.isEmpty(mapPkg)){
            mapPkg = mapsPackageName.get(MapType.AMAP);
        }
        AILog.d(TAG, "getMapPackage=" + mapPkg);
        return mapPkg;
    }

    @NonNull
    public static Integer getMapType(String key){
        for (Map.Entry<Integer, String> entry : mapsPackageName.entrySet()) {
            if (entry.getValue().equals(key)) {
                return entry.getKey();
            }
        }

        for (Map.Entry<Integer, String> entry : mapsAppName.entrySet()) {
            if (entry.getValue().equals(key)) {
                return entry.getKey();
            }
        }
        return MapType.UNKNOWN;
    }

    /**
     * Checks types from 0 upward and returns the lowest one whose package is installed, or UNKNOWN
     * when none is.
     */
    public static int getInstallMapIndex() {
        for (int i = 0; i < getMapTypeCount(); i++) {
            if (AINaviUtils.isInstalled(getMapPackage(i))){
                return i;
            }
        }
        return MapType.UNKNOWN;
    }


    @Nullable
    public static Integer[] getInstallMapIndexs() {
        List<Integer> listInstall = new ArrayList<>();
        for (int i = 0; i < getMapTypeCount(); i++) {
            if (AINaviUtils.isInstalled(getMapPackage(i))){
                listInstall.add(i);
            }
        }
        // Returns null rather than an empty array when nothing is installed; otherwise the indices
        // are in ascending order.
        return listInstall.size() == 0 ? null : listInstall.toArray(new Integer[1]);
    }
}
