/*
 * Holds constants used by the map proxies: map state names, the four route strategy keys, and
 * search type codes. AbsMapOptProxy.isOptimizeRoute accepts these strategy keys and its
 * strategyMap turns them into spoken names.
 */
package com.quavador.unit.navi.model.operation.proxy;

public class MapProperty {
    public static final class MapState {
        public static final String CRUISE = "cruise";
        public static final String NAVIGATION = "navigation";
    }

    public static final class SupportedRoutePlanningStrategy {
        //导航优化策略
        public static final String DRIVING_AVOID_CONGESTION = "DrivingAvoidCongestion";
        public static final String DRIVING_HIGHWAY = "DrivingHighWay";
        public static final String DRIVING_NO_HIGHWAY = "DrivingNoHighWay";
        public static final String DRIVING_SAVE_MONEY = "DrivingSaveMoney";
    }

    public static final class SearchProperty {
        public static final int NONE = 0x99;
        public static final int NAVIGATION = 0x00;
        public static final int NEARBY = 0x01;
    }
}
