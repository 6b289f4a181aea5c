/*
 * Holds the string identifiers this navigation unit shares with the speech service. These are
 * wakeup command topics, names for a skill with its tasks, intents and slot parameters, one
 * launcher-level exit topic, and the topics of navigation and traffic operations. Every member is
 * a static field on a nested holder class, so callers refer to them as NaviProtocol.X.Y. Only
 * TriggerOperation holds mutable state: its fields start with one set of names, and
 * createNewMapProxy overwrites them with another set, so each reader sees whichever set was
 * assigned last.
 */
package com.quavador.unit.navi.presenter.ioputer.dui.internal;

/**
 * --> 对speechservice及上游的协议封装
 */
public class NaviProtocol {

    /**
     * Wakeup command topics, each under the wakeup segment of the navi prefix. Several constants
     * here share a name with a constant in Operation, for example OPT_CMD_MAP_ZOOMIN, but hold a
     * different topic, so the nested class name decides which string you get.
     */
    public static class Command {
        /**
         * The map topics use one constant per state, such as 2D and 3D, day and night, traffic
         * open and close, and car-up and north-up, rather than one topic with a parameter.
         */
        public final static String OPT_CMD_MAP_STYLE_2D = "com.dorbevan.navi.wakeup.map.style.2d";
        public final static String OPT_CMD_MAP_STYLE_3D = "com.dorbevan.navi.wakeup.map.style.3d";
        public final static String OPT_CMD_MAP_STYLE_DAY = "com.dorbevan.navi.wakeup.map.style.day";
        public final static String OPT_CMD_MAP_STYLE_NIGHT = "com.dorbevan.navi.wakeup.map.style.night";
        public final static String OPT_CMD_MAP_TRAFFIC_CLOSE = "com.dorbevan.navi.wakeup.map.traffic.close";
        public final static String OPT_CMD_MAP_TRAFFIC_OPEN = "com.dorbevan.navi.wakeup.map.traffic.open";
        public final static String OPT_CMD_MAP_UPMODE_CAR = "com.dorbevan.navi.wakeup.map.upmode.car";
        public final static String OPT_CMD_MAP_UPMODE_NORTH = "com.dorbevan.navi.wakeup.map.upmode.north";
        /**
         * The constant names say ZOOMIN and ZOOMOUT while the topic text says enlarge and reduce,
         * so anything matching raw topic strings must use the latter.
         */
        public final static String OPT_CMD_MAP_ZOOMIN = "com.dorbevan.navi.wakeup.map.enlarge";
        public final static String OPT_CMD_MAP_ZOOMOUT = "com.dorbevan.navi.wakeup.map.reduce";
        public final static String OPT_CMD_NAVI_AVOID_CHARGE = "com.dorbevan.navi.wakeup.navi.avoidcharge";
        public final static String OPT_CMD_NAVI_AVOID_CONGESTION = "com.dorbevan.navi.wakeup.navi.avoidcongestion";
        public final static String OPT_CMD_NAVI_BACK = "com.dorbevan.navi.wakeup.navi.back";
        public final static String OPT_CMD_NAVI_EXIT = "com.dorbevan.navi.wakeup.navi.exit";
        /**
         * "expressway" is a suffix of "noexpressway", so a suffix check such as endsWith matches
         * both of these topics; compare the whole string.
         */
        public final static String OPT_CMD_NAVI_EXPRESSWAY = "com.dorbevan.navi.wakeup.navi.expressway";
        public final static String OPT_CMD_NAVI_NO_EXPRESSWAY = "com.dorbevan.navi.wakeup.navi.noexpressway";
        public final static String OPT_CMD_NAVI_OVERVIEW = "com.dorbevan.navi.wakeup.navi.overview";
        /**
         * OPT_CMD_NAVI_QUERY_WAY differs from Operation.OPT_CMD_QUERY_HOW_WAY only by the wakeup
         * segment.
         */
        public final static String OPT_CMD_NAVI_QUERY_RETAINTIME = "com.dorbevan.navi.wakeup.navi.query.retaintime";
        public final static String OPT_CMD_NAVI_QUERY_WAY = "com.dorbevan.navi.wakeup.navi.query.way";
    }

    /**
     * Names for a skill, its tasks, its intents and its slot parameters. The fields are public
     * static and not final, so createNewMapProxy can swap the set at runtime. A value copied
     * elsewhere before that call keeps the old text.
     */
    public static class TriggerOperation{

        /**
         * The skill name and ID are replaced together by createNewMapProxy, so after that call
         * neither old value remains.
         */
        public static String NAME_SKILL_NAVI= "车萝卜导航";
        public static String ID_SKILL_NAVI = "2018031400000010";
        public static String NAME_TASK_NAVI = "导航";
        /**
         * createNewMapProxy does not reassign NAME_TASK_NEAR_SEARCH or NAME_TASK_ALONG_SEARCH, so
         * they keep these values under either set.
         */
        public static String NAME_TASK_NEAR_SEARCH = "周边搜索";
        public static String NAME_TASK_ALONG_SEARCH = "沿途搜索";
        public static String NAME_TASK_ROUTE = "路径规划";
        public static String NAME_TASK_PARK = "停车场";
        public static String NAME_TASK_COMMON_SITE = "常用地址";
        public static String NAME_TASK_EXTRA_NOTIFY = "拓展提示";
        /**
         * NAME_INTENT_NAVI holds the same text as NAME_TASK_NAVI, and NAME_INTENT_NEAR_SEARCH
         * matches NAME_TASK_NEAR_SEARCH. They are separate fields, so assigning one leaves the
         * other unchanged.
         */
        public static String NAME_INTENT_NAVI = "导航";
        public static String NAME_INTENT_NAVI_INI = "导航指令";
        public static String NAME_INTENT_ROUTE_INTENT = "规划意图";
        public static String NAME_INTENT_EVENT_INTENT = "事件意图";
        public static String NAME_INTENT_PARK_INTENT = "停车场意图";
        public static String NAME_INTENT_NAVI_COMMONSITE_INTENT = "导航到常用地址";
        public static String NAME_INTENT_MODIFY_COMMONSITE_INTENT = "修改地址";
        public static String NAME_INTENT_NEAR_SEARCH = "周边搜索";
        public static String NAME_INTENT_OFFER_ADDRESS = "提供地址";
        public static String NAME_INTENT_WEATHER_NOTIFY = "天气推送";
        /**
         * NAME_INTENT_DRIVE_TRACK is also not assigned in createNewMapProxy and keeps this value.
         */
        public static String NAME_INTENT_DRIVE_TRACK = "行程轨迹";
        /**
         * Slot parameter names; createNewMapProxy writes them back with the same text.
         */
        public static String NAME_PARAM_COMMONSITE_TYPE = "常用地址类型";
        public static String NAME_PARAM_NAVI_DESTINATION = "终点名称";
        public static String NAME_PARAM_NAVI_DESTINATION_TYPE = "终点类型";

        /**
         * Switches the mutable names to the alternate set by plain assignment. Only four values
         * actually change: NAME_SKILL_NAVI, ID_SKILL_NAVI, NAME_TASK_ROUTE and
         * NAME_INTENT_MODIFY_COMMONSITE_INTENT. The rest are rewritten with the text they already
         * had, so calling it again has no further effect.
         */
        public static void createNewMapProxy(){
            NAME_SKILL_NAVI= "融合大屏版地图";
            ID_SKILL_NAVI = "2018053100000019";
            NAME_TASK_NAVI = "导航";
            NAME_TASK_ROUTE = "导航路线规划";
            NAME_TASK_PARK = "停车场";
            NAME_TASK_COMMON_SITE = "常用地址";
            NAME_TASK_EXTRA_NOTIFY = "拓展提示";
            NAME_INTENT_NAVI = "导航";
            NAME_INTENT_NAVI_INI = "导航指令";
            NAME_INTENT_ROUTE_INTENT = "规划意图";
            NAME_INTENT_EVENT_INTENT = "事件意图";
            NAME_INTENT_PARK_INTENT = "停车场意图";
            NAME_INTENT_NAVI_COMMONSITE_INTENT = "导航到常用地址";
            NAME_INTENT_MODIFY_COMMONSITE_INTENT = "设置常用地址";
            NAME_INTENT_WEATHER_NOTIFY = "天气推送";
            NAME_INTENT_NEAR_SEARCH = "周边搜索";
            NAME_INTENT_OFFER_ADDRESS = "提供地址";
            NAME_PARAM_COMMONSITE_TYPE = "常用地址类型";
            NAME_PARAM_NAVI_DESTINATION = "终点名称";
            NAME_PARAM_NAVI_DESTINATION_TYPE = "终点类型";
        }
    }

    /**
     * A topic outside the navi prefix, separate from Operation.OPT_CMD_EXIT_NAVI and
     * Command.OPT_CMD_NAVI_EXIT, which hold different strings.
     */
    public static class CommonTopic {
        public static final String OPT_CMD_GLOBAL_EXIT = "com.dorbevan.launcher.exit";
    }

    /**
     * Operation topics, grouped by feature with blank lines. Names prefixed OPT_API_ are used as
     * feedback API identifiers: NaviResultFeedback.feedBackRoutePathSelectResult sends
     * OPT_API_ROUTE_PATH_SELECT as the feedbackApi of sendDuiTextWidgetFeedback.
     */
    public static class Operation {
        public final static String OPT_API_INI_GET = "com.dorbevan.navi.ini.get";
        public final static String OPT_API_QUERY_STATUS = "com.dorbevan.navi.status.query";
        public final static String OPT_API_ROUTE_PLAN = "com.dorbevan.navi.api.route";
        public final static String OPT_API_SWITCH_MAP_MODE = "com.dorbevan.navi.api.mode.change";

        /**
         * OPT_API_ROUTE_PATH_SELECT receives the routesize payload built in
         * NaviResultFeedback.feedBackRoutePathSelectResult.
         */
        public final static String OPT_API_ROUTE_INTENT = "com.dorbevan.navi.route.intent.query";
        public final static String OPT_API_ROUTE_PATH_SELECT = "com.dorbevan.navi.route.path.select";

        /**
         * OPT_API_GET_COMMONSITE and OPT_API_SEARCH_COMMONPOI differ only by the address segment,
         * so check the full string when tracing which one was used.
         */
        public final static String OPT_API_GET_COMMONSITE = "com.dorbevan.navi.address.common.get";
        public final static String OPT_API_SEARCH_COMMONPOI = "com.dorbevan.navi.common.get";
        public final static String OPT_API_SEARCH_POI = "com.dorbevan.navi.address.get";
        public final static String OPT_API_SEARCH_COMMONSITE_CURRENT_POS = "com.dorbevan.navi.common.current.get";
        /**
         * OPT_API_TRAFFIC_GET_POI sits under the traffic segment instead of navi, like the traffic
         * command group further down.
         */
        public final static String OPT_API_TRAFFIC_GET_POI = "com.dorbevan.traffic.poi.get";
        public final static String OPT_API_QUERY_CARPARK = "com.dorbevan.navi.carpark.get";
        public final static String OPT_API_QUERY_LAST_DEST = "com.dorbevan.navi.continue.get";
        public final static String OPT_API_PASS_POI_ADDRESS_GET = "com.dorbevan.navi.passpoi.address.get";
        public final static String OPT_API_QUERY_ALONG_ROUTE_POI_QUERY = "com.dorbevan.navi.along.route.poi.query";
        public final static String OPT_API_QUERY_SAPA = "com.dorbevan.navi.sapa.query";


        /**
         * OPT_CMD_EXIT_NAVI is the navi-level exit, distinct from CommonTopic's launcher exit and
         * Command's wakeup exit.
         */
        public final static String OPT_CMD_EXIT_NAVI = "com.dorbevan.navi.exit";
        public final static String OPT_CMD_INI = "com.dorbevan.navi.ini";

        public final static String OPT_CMD_OPEN_TRAFFIC = "com.dorbevan.navi.traffic.open";
        public final static String OPT_CMD_CLOSE_TRAFFIC = "com.dorbevan.navi.traffic.close";
        public final static String OPT_CMD_CONTINUE_NAVI = "com.dorbevan.navi.route.continue";
        public final static String OPT_CMD_QUERY_MYLOCATION = "com.dorbevan.navi.mylocation.query";
        public final static String OPT_CMD_QUERY_DEST = "com.dorbevan.navi.destination.query";
        public final static String OPT_CMD_QUERY_HOW_FAR = "com.dorbevan.navi.remaining.distance";
        public final static String OPT_CMD_QUERY_HOW_LONG = "com.dorbevan.navi.remaining.time";
        public final static String OPT_CMD_ROUTE_STRATEGY = "com.dorbevan.navi.route.plan";
        /**
         * OPT_CMD_QUERY_HOW_WAY has the same tail as Command.OPT_CMD_NAVI_QUERY_WAY but lacks the
         * wakeup segment.
         */
        public final static String OPT_CMD_QUERY_HOW_WAY = "com.dorbevan.navi.query.way";
        public final static String OPT_CMD_DRIVE_BEHAVIOR_RESULT = "com.dorbevan.navi.drive.behavior.result";
        public final static String OPT_CMD_EXTRA_NOTIFY_WEATHER_END ="com.dorbevan.navi.extra.notify.weather.end";
        /**
         * These share the along.route.poi segment with OPT_API_QUERY_ALONG_ROUTE_POI_QUERY but end
         * in result and select instead of query.
         */
        public final static String OPT_CMD_QUERY_ALONG_ROUTE_POI_SHOW ="com.dorbevan.navi.along.route.poi.result";
        public final static String OPT_CMD_QUERY_ALONG_ROUTE_POI_SELECT ="com.dorbevan.navi.along.route.poi.select";

        /**
         * address.result and address.noresult differ only by the "no" prefix, so
         * endsWith("result") matches both.
         */
        public final static String OPT_CMD_DEST_MODIFY = "com.dorbevan.navi.address.change";
        public final static String OPT_CMD_SHOW_POI_LIST = "com.dorbevan.navi.address.result";
        public final static String OPT_CMD_SEARCH_NO_RESULT = "com.dorbevan.navi.address.noresult";

        /**
         * Constant names and topic text diverge here as well. ZOOMIN and ZOOMOUT become enlarge
         * and reduce, OVERVIEW becomes full, and the day mode topic says daytime.
         */
        public final static String OPT_CMD_MAP_BACK = "com.dorbevan.navi.map.back";
        public final static String OPT_CMD_MAP_OPEN = "com.dorbevan.navi.map.open";
        public final static String OPT_CMD_MAP_CLOSE = "com.dorbevan.navi.map.close";
        public final static String OPT_CMD_MAP_ZOOMIN = "com.dorbevan.navi.map.enlarge";
        public final static String OPT_CMD_MAP_ZOOMOUT = "com.dorbevan.navi.map.reduce";
        public final static String OPT_CMD_MAP_OVERVIEW = "com.dorbevan.navi.map.full";
        public final static String OPT_CMD_SWITCH_AUTO_MODE = "com.dorbevan.navi.mode.autodaynight";
        public final static String OPT_CMD_SWITCH_NIGHT_MODE = "com.dorbevan.navi.mode.night";
        public final static String OPT_CMD_SWITCH_DAY_MODE = "com.dorbevan.navi.mode.daytime";
        public final static String OPT_CMD_MAP_MODE_3D = "com.dorbevan.navi.mode.3d";
        public final static String OPT_CMD_MAP_MODE_2D = "com.dorbevan.navi.mode.2d";

        /**
         * OPT_CMD_MODIFY_COMMONSITE ends in display and OPT_CMD_DISPLAY_COMMONSITE ends in result,
         * so a constant's name does not match its last segment.
         */
        public final static String OPT_CMD_MODIFY_COMMONSITE = "com.dorbevan.navi.common.display";
        public final static String OPT_CMD_DISPLAY_COMMONSITE = "com.dorbevan.navi.common.result";
        public final static String OPT_CMD_SAVE_COMMONSITE_CURRENT_POS = "com.dorbevan.navi.common.current";
        public final static String OPT_CMD_JUMP_COMMONSITE = "com.dorbevan.navi.jump.common.site";

        /**
         * These jump topics sit under navi.jump together with OPT_CMD_JUMP_COMMONSITE above.
         */
        public final static String OPT_CMD_JUMP_INI = "com.dorbevan.navi.jump.ini";
        public final static String OPT_CMD_JUMP_ROUTE = "com.dorbevan.navi.jump.route";

        /**
         * These topics sit under navi.route, the same segment as OPT_CMD_CONTINUE_NAVI and
         * OPT_CMD_ROUTE_STRATEGY.
         */
        public final static String OPT_CMD_ROUTE_PATH_CONFIRM = "com.dorbevan.navi.route.confirm";
        public final static String OPT_CMD_ROUTE_REFRESH = "com.dorbevan.navi.route.refresh";
        public final static String OPT_CMD_ROUTE_SHOW_GUIDE = "com.dorbevan.navi.route.show.guide";

        /**
         * passpoi.address.result and passpoi.address.noresult again differ only by the "no"
         * prefix.
         */
        public final static String OPT_CMD_PASS_POI_ADD = "com.dorbevan.navi.passpoi.add";
        public final static String OPT_CMD_PASS_POI_DELETE = "com.dorbevan.navi.passpoi.delete";
        public final static String OPT_CMD_PASS_POI_ADDRESS_RESULT = "com.dorbevan.navi.passpoi.address.result";
        public final static String OPT_CMD_PASS_POI_ADDRESS_NO_RESULT = "com.dorbevan.navi.passpoi.address.noresult";
        public final static String OPT_CMD_MAP_COLLECTION_LOCATION = "com.dorbevan.navi.collection.location";
        public final static String OPT_CMD_OPEN_EDOG = "com.dorbevan.navi.electronic.dog.open";
        public final static String OPT_CMD_CLOSE_EDOG = "com.dorbevan.navi.electronic.dog.close";

        /**
         * Traffic topics use the traffic segment. OPT_CMD_HEAD_UP and OPT_CMD_NORTH_UP are
         * different strings from Command's upmode.car and upmode.north wakeup topics.
         */
        public final static String OPT_CMD_TRAFFIC_EXIT = "com.dorbevan.traffic.exit";
        public final static String OPT_CMD_TRAFFIC_TURN_COMMONSITE = "com.dorbevan.traffic.turn.common.site";
        public final static String OPT_CMD_HEAD_UP="com.dorbevan.traffic.head.up";
        public final static String OPT_CMD_NORTH_UP = "com.dorbevan.traffic.north.up";
        public final static String OPT_CMD_SHOW_FRONT_TRAFFIC="com.dorbevan.traffic.front";
        public final static String OPT_CMD_SHOW_ROUTE_TRAFFIC="com.dorbevan.traffic.route";
        public final static String OPT_CMD_SHOW_POI_TRAFFIC="com.dorbevan.traffic.show";
        /**
         * These play topics are separate from OPT_CMD_OPEN_TRAFFIC and OPT_CMD_CLOSE_TRAFFIC,
         * which live under navi.
         */
        public final static String OPT_CMD_OPEN_TRAFFIC_PLAY="com.dorbevan.traffic.play.open";
        public final static String OPT_CMD_CLOSE_TRAFFIC_PLAY="com.dorbevan.traffic.play.close";

        /**
         * These share the carpark segment with OPT_API_QUERY_CARPARK, ending in result and select
         * instead of get.
         */
        public final static String OPT_CMD_CARPARK_LIST="com.dorbevan.navi.carpark.result";
        public final static String OPT_CMD_CARPARK_SELECT="com.dorbevan.navi.carpark.select";

    }
}
