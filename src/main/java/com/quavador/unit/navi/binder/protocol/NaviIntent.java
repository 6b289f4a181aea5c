/*
 * Names the broadcast actions and extra keys of the navigation protocol, all as string constants
 * whose value equals their own name. The extra keys for each action follow it, and the word after
 * EXTRA in a key's name gives the value type, such as INT, DOUBLE, STRING, PARCEL or LIST, which
 * sender and receiver must agree on. There are no methods or state, only these constants.
 */
package com.quavador.unit.navi.binder.protocol;

/**
 * Holds no members itself; all constants live in Protocol.
 */
public class NaviIntent {
    /**
     * A non-static inner class, yet its compile-time constants are read as
     * NaviIntent.Protocol.NAME without creating any instance.
     */
    public class Protocol {
        //导航状态改变 广播 , @inparam EXTRA_INT_DATA_NAVI_STATE
        public static final String ACTION_NAVI_STATE_CHANGED = "ACTION_NAVI_STATE_CHANGED";
        /**
         * Int state carried with ACTION_NAVI_STATE_CHANGED; no state values are declared in this
         * class.
         */
        public static final String EXTRA_INT_DATA_NAVI_STATE = "EXTRA_INT_DATA_NAVI_STATE";

        //继续导航 , @inparam EXTRA_STRING_DATA_TITLE_ON_CONTINUE_NAVI
        public static final String ACTION_ON_CONTINUE_NAVI = "ACTION_ON_CONTINUE_NAVI";
        /**
         * String title sent with ACTION_ON_CONTINUE_NAVI.
         */
        public static final String EXTRA_STRING_DATA_TITLE_ON_CONTINUE_NAVI = "EXTRA_STRING_DATA_TITLE_ON_CONTINUE_NAVI";

        //开始导航 , @inparam null
        public static final String ACTION_ON_START_NAVI = "ACTION_ON_START_NAVI";

        //结束导航 , @inparam null
        public static final String ACTION_ON_END_NAVI = "ACTION_ON_END_NAVI";

        //结束导航前数据重置 , @inparam null
        public static final String ACTION_ON_END_NAVI_BEFORE_DATA_RESET = "ACTION_ON_END_NAVI_BEFORE_DATA_RESET";

        //地图APP 进入前台时 , @inparam null
        public static final String ACTION_ON_NAVI_APP_FOREGROUND = "ACTION_ON_NAVI_APP_FOREGROUND";
        //地图APP 进入后台时 , @inparam null
        public static final String ACTION_ON_NAVI_APP_BACKGROUND = "ACTION_ON_NAVI_APP_BACKGROUND";
        //地图APP 程序启动时 , @inparam null
        public static final String ACTION_ON_NAVI_APP_START = "ACTION_ON_NAVI_APP_START";
        //地图APP 程序退出时 , @inparam null
        public static final String ACTION_ON_NAVI_APP_EXIT = "ACTION_ON_NAVI_APP_EXIT";
        //收藏家和公司改变时 , @inparam EXTRA_DOUBLE_HOME_OR_COMPANY_POS_LNG && EXTRA_DOUBLE_HOME_OR_COMPANY_POS_LAT && EXTRA_INT_HOME_OR_COMPANY_TYPE
        public static final String ACTION_HOME_OR_COMPANY_CHANGED = "ACTION_HOME_OR_COMPANY_CHANGED";
        /**
         * Longitude here and latitude below go as doubles, and receivers must read them as doubles
         * to get the sent value.
         */
        public static final String EXTRA_DOUBLE_HOME_OR_COMPANY_POS_LNG = "EXTRA_DOUBLE_HOME_OR_COMPANY_POS_LNG";
        public static final String EXTRA_DOUBLE_HOME_OR_COMPANY_POS_LAT = "EXTRA_DOUBLE_HOME_OR_COMPANY_POS_LAT";
        /**
         * Int kind of the changed place; no mapping from this int to EAICommonPoiType is declared
         * in this class.
         */
        public static final String EXTRA_INT_HOME_OR_COMPANY_TYPE = "EXTRA_INT_HOME_OR_COMPANY_TYPE";

        // 导航信息 , @inparam EXTRA_INT_DATA_NAVI_GUIDE_TOTAL_DIS;EXTRA_INT_DATA_NAVI_GUIDE_TOTAL_TIME;EXTRA_INT_DATA_NAVI_GUIDE_REMAIN_DIS;EXTRA_INT_DATA_NAVI_GUIDE_REMAIN_TIME
        public static final String ACTION_NAVI_GUIDE_INFO = "ACTION_NAVI_GUIDE_INFO";
        /**
         * First of four int extras of ACTION_NAVI_GUIDE_INFO: totals and remainders of distance
         * and time, with no units stated in this class.
         */
        public static final String EXTRA_INT_DATA_NAVI_GUIDE_TOTAL_DIS = "EXTRA_INT_DATA_NAVI_GUIDE_TOTAL_DIS";
        public static final String EXTRA_INT_DATA_NAVI_GUIDE_TOTAL_TIME = "EXTRA_INT_DATA_NAVI_GUIDE_TOTAL_TIME";
        public static final String EXTRA_INT_DATA_NAVI_GUIDE_REMAIN_DIS = "EXTRA_INT_DATA_NAVI_GUIDE_REMAIN_DIS";
        public static final String EXTRA_INT_DATA_NAVI_GUIDE_REMAIN_TIME = "EXTRA_INT_DATA_NAVI_GUIDE_REMAIN_TIME";

        //地图APP 主界面切到前台时 , @inparam null
        public static final String ACTION_NAVI_APP_MAIN_PAGE_FOCUS = "ACTION_NAVI_APP_MAIN_PAGE_FOCUS";
        //地图APP 主界面切到后台时 , @inparam null
        public static final String ACTION_NAVI_APP_MAIN_PAGE_UNFOCUS = "ACTION_NAVI_APP_MAIN_PAGE_UNFOCUS";

        //发送导航路线信息 , @inparam EXTRA_PARCEL_ROUTE_INFO
        public static final String ACTION_ON_ROUTE_INFO = "ACTION_ON_ROUTE_INFO";
        /**
         * Route data as a parcel, as the PARCEL prefix marks, sent with ACTION_ON_ROUTE_INFO.
         */
        public static final String EXTRA_PARCEL_ROUTE_INFO = "EXTRA_PARCEL_ROUTE_INFO";

        //交通报告信息 , @inparam EXTRA_INT_TRAFFIC_ERRCODE && EXTRA_STRING_TRAFFIC_DESC
        public static final String ACTION_ON_TRAFFIC_INFO = "ACTION_ON_TRAFFIC_INFO";
        /**
         * Int error code of a traffic report; the matching text goes under the key below.
         */
        public static final String EXTRA_INT_TRAFFIC_ERRCODE = "EXTRA_INT_TRAFFIC_ERRCODE";
        public static final String EXTRA_STRING_TRAFFIC_DESC = "EXTRA_STRING_TRAFFIC_DESC";

        //地图APP 触控意图 , @inparam EXTRA_INT_MAP_APP_TOUCH_INTENT
        public static final String ACTION_ON_MAP_APP_TOUCH_INTENT = "ACTION_ON_MAP_APP_TOUCH_INTENT";
        /**
         * Int touch intent from the map app; its values are not defined in this class.
         */
        public static final String EXTRA_INT_MAP_APP_TOUCH_INTENT = "EXTRA_INT_MAP_APP_TOUCH_INTENT";

        //收 停车场信息 , @inparam EXTRA_LIST_DATA_ON_RECEIVE_PARK_NOTIFY
        public static final String ACTION_ON_RECEIVE_PARK_NOTIFY = "ACTION_ON_RECEIVE_PARK_NOTIFY";
        /**
         * List of parking data for ACTION_ON_RECEIVE_PARK_NOTIFY; the SAPA action after it carries
         * no extras.
         */
        public static final String EXTRA_LIST_DATA_ON_RECEIVE_PARK_NOTIFY = "EXTRA_LIST_DATA_ON_RECEIVE_PARK_NOTIFY";

        //收 Sapa信息 , @inparam null
        public static final String ACTION_ON_RECEIVE_SAPA_NOTIFY = "ACTION_ON_RECEIVE_SAPA_NOTIFY";

        //收 地图切换信息 , @inparam EXTRA_STRING_DATA_ON_SWITCH_MAP_PROXY_NOTIFY
        public static final String ACTION_ON_SWITCH_MAP_PROXY_NOTIFY = "ACTION_ON_SWITCH_MAP_PROXY_NOTIFY";
        /**
         * String payload of the map-switch notice.
         */
        public static final String EXTRA_STRING_DATA_ON_SWITCH_MAP_PROXY_NOTIFY = "EXTRA_STRING_DATA_ON_SWITCH_MAP_PROXY_NOTIFY";

        //收 HC通知 , @inparam EXTRA_INT_DATA_TYPE_ON_RECEIVE_HC_NOTIFY && EXTRA_STRING_DATA_TIME_ON_RECEIVE_HC_NOTIFY
        public static final String ACTION_ON_RECEIVE_HC_NOTIFY = "ACTION_ON_RECEIVE_HC_NOTIFY";
        /**
         * Int notice type here, and below it a time sent as a string rather than a number.
         */
        public static final String EXTRA_INT_DATA_TYPE_ON_RECEIVE_HC_NOTIFY = "EXTRA_INT_DATA_TYPE_ON_RECEIVE_HC_NOTIFY";
        public static final String EXTRA_STRING_DATA_TIME_ON_RECEIVE_HC_NOTIFY = "EXTRA_STRING_DATA_TIME_ON_RECEIVE_HC_NOTIFY";

        //收 更好导航通知 , @inparam EXTRA_STRING_DATA_ON_RECEIVE_BETTER_ROUTE_NOTIFY
        public static final String ACTION_ON_RECEIVE_BETTER_ROUTE_NOTIFY = "ACTION_ON_RECEIVE_BETTER_ROUTE_NOTIFY";
        /**
         * String payload of the better-route notice.
         */
        public static final String EXTRA_STRING_DATA_ON_RECEIVE_BETTER_ROUTE_NOTIFY = "EXTRA_STRING_DATA_ON_RECEIVE_BETTER_ROUTE_NOTIFY";


    }
}
