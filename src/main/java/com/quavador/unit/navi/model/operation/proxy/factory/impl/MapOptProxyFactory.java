/*
 * Maps an integer map type onto a concrete AbsMapOptProxy subclass and passes the type into that
 * proxy's constructor. Types 0 to 8 each have a fixed proxy class. Other values in range become a
 * CustomMapProxy. Anything out of range falls back to a lite proxy and also tells AINaviOperation
 * to switch its map package.
 */
package com.quavador.unit.navi.model.operation.proxy.factory.impl;

import com.quavador.lyra.ailog.AILog;
import com.quavador.unit.navi.model.operation.AINaviOperation;
import com.quavador.unit.navi.model.operation.proxy.AIMapInfos;
import com.quavador.unit.navi.model.operation.proxy.AbsMapOptProxy;
import com.quavador.unit.navi.model.operation.proxy.factory.AbsMapOptProxyFactory;
import com.quavador.unit.navi.model.operation.proxy.impl.BaiduMapProxy;
import com.quavador.unit.navi.model.operation.proxy.impl.BaiduNaviProxy;
import com.quavador.unit.navi.model.operation.proxy.impl.CarelandProxy;
import com.quavador.unit.navi.model.operation.proxy.impl.CustomMapProxy;
import com.quavador.unit.navi.model.operation.proxy.impl.MapbarProxy;
import com.quavador.unit.navi.model.operation.proxy.impl.WecarNaviProxy;
import com.quavador.unit.navi.model.operation.proxy.impl.cld.DoFunCLDProxy;
import com.quavador.unit.navi.model.operation.proxy.impl.gd.AmapAutoLiteProxy;
import com.quavador.unit.navi.model.operation.proxy.impl.gd.AmapAutoProxy;
import com.quavador.unit.navi.model.operation.proxy.impl.gd.AmapProxy;

/**
 * 地图操作代理类工厂
 *
 */

public class MapOptProxyFactory extends AbsMapOptProxyFactory {
    private final static String TAG = MapOptProxyFactory.class.getSimpleName();

    public MapOptProxyFactory() {
    }

    @Override
    public AbsMapOptProxy createAIMapProxy(int mapType) {
        AILog.d(TAG, "createAIMapProxy mapType=" + mapType);
        AbsMapOptProxy mapProxy;
        // Each fixed case passes on the same mapType it matched, so the proxy knows its own type;
        // for example, mapType 3 yields new MapbarProxy(3).
        switch (mapType) {
            case 0:
                mapProxy = new AmapProxy(mapType);
                break;
            case 1:
                mapProxy = new BaiduMapProxy(mapType);
                break;
            case 2:
                mapProxy = new CarelandProxy(mapType);
                break;
            case 3:
                mapProxy = new MapbarProxy(mapType);
                break;
            case 4:
                mapProxy = new BaiduNaviProxy(mapType);
                break;
            case 5:
                mapProxy = new AmapAutoLiteProxy(mapType);
                break;
            case 6:
                mapProxy = new WecarNaviProxy(mapType);
                break;
            case 7:
                mapProxy = new AmapAutoProxy(mapType);
                break;
            case 8:
                mapProxy = new DoFunCLDProxy(mapType);
                break;
            default:
                // A type beyond the fixed cases is accepted only while it is below
                // AIMapInfos.getMapTypeCount(); a negative value, or one at or above that count,
                // takes the fallback branch.
                if (mapType >= 0 && mapType < AIMapInfos.getMapTypeCount()) {
                    mapProxy = new CustomMapProxy(mapType);
                } else {
                    AILog.e(TAG, "MapPkgName type is illegal , AIOS creates AmapAutoProxy instead.");
                    // The fallback builds its proxy with type 7 instead of the rejected value. The
                    // switchMapProxy call also runs during creation, so asking for an illegal type
                    // changes the shared AINaviOperation instance as a side effect.
                    mapProxy = new AmapAutoLiteProxy(7);
                    AINaviOperation.getInstance().switchMapProxy("com.autonavi.amapauto");
                }
                break;
        }
        return mapProxy;
    }
}
