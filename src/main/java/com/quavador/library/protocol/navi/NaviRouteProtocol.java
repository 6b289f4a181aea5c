package com.quavador.library.protocol.navi;

/**
 * Names the navigation unit uses when it triggers dialog intents itself, for other units that
 * must recognise those triggers (e.g. not to show their own view for them).
 */
public class NaviRouteProtocol {

    public static class TriggerOperation {
        /**
         * 路线规划结果播报（导航单元在收到地图路线信息后触发）
         */
        public static final String NAME_INTENT_ROUTE_INTENT = "规划意图";
        /**
         * 拓展提示（目的地天气推送）
         */
        public static final String NAME_INTENT_EXTRA_NOTIFY = "天气推送";
    }
}
