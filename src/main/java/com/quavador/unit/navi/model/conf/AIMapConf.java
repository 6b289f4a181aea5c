/*
 * Holds the process-wide type of the current map app and maps it to its package name. On first use
 * it reads the stored type, uses 7 when the stored value is -1, and switches to
 * AIMapInfos.getInstallMapIndex() when that type's package is not installed. setMapType changes
 * the type in memory and in storage.
 */
package com.quavador.unit.navi.model.conf;

import com.quavador.lyra.ailog.AILog;
import com.quavador.unit.navi.binder.utils.AINaviUtils;
import com.quavador.unit.navi.model.operation.proxy.AIMapInfos;
import com.quavador.unit.navi.model.utils.NaviModelSpHelper;

public class AIMapConf {

    private static final String TAG = AIMapConf.class.getSimpleName();
    /**
     * 当前地图app的类型
     */
    private int mapType;

    public void init() {
        mapType = NaviModelSpHelper.getInstance().getCurrentMapType();
        if (mapType == -1) {
            mapType = 7;
        }
        // The install check also covers the default of 7. A fallback chosen here is kept only in
        // memory; only setMapType writes the type back to storage.
        if (!AINaviUtils.isInstalled(AIMapInfos.getMapPackage(mapType))) {
            AILog.i(TAG, "current map type : " + AIMapInfos.getInstallMapIndex());
            mapType = AIMapInfos.getInstallMapIndex();
        }
        AILog.d(TAG, "mapType=" + mapType);
    }

    public int getMapType() {
        AILog.d(TAG, "getMapType=" + mapType);
        return mapType;
    }

    public void setMapType(int mapType) {
        AILog.d(TAG, "setMapType=" + mapType);
        this.mapType = mapType;
        NaviModelSpHelper.getInstance().setCurrentMapType(mapType);
    }


    public String getMapPkgName() {
        AILog.d(TAG, "getMapPkgName=" + mapType);
        return AIMapInfos.getMapPackage(mapType);
    }

    private AIMapConf() {
        init();
    }

    public static AIMapConf getInstance() {
        return InnerInstance.innerInstance;
    }

    /**
     * Class initialization runs once, so the constructor and init() run only on the first
     * getInstance call.
     */
    private static class InnerInstance {
        public static AIMapConf innerInstance = new AIMapConf();
    }
}
