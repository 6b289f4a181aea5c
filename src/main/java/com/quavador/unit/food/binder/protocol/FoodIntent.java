/*
 * Holds String constants for actions and extras, nested in Protocol and used as
 * FoodIntent.Protocol.NAME. Every value is identical to its constant's name. ACTION_ constants
 * name events, and EXTRA_ constants name the keys that go with them, with the value type in the
 * name (INT, STRING, DOUBLE, PARCEL or LIST). The groups cover several kinds of notification, the
 * navigation and map app lifecycle, and home or company changes.
 */
package com.quavador.unit.food.binder.protocol;

public class FoodIntent {

    /**
     * It declares only constants, so no instance of it, or of FoodIntent, is needed to use them.
     */
    public class Protocol {

        public static final String ACTION_ON_RECEIVE_SAPA_NOTIFY = "ACTION_ON_RECEIVE_SAPA_NOTIFY";

        /**
         * The two extras after it carry, by their names, an int type and a string time.
         */
        public static final String ACTION_ON_RECEIVE_HC_NOTIFY = "ACTION_ON_RECEIVE_HC_NOTIFY";
        public static final String EXTRA_INT_DATA_TYPE_ON_RECEIVE_HC_NOTIFY = "EXTRA_INT_DATA_TYPE_ON_RECEIVE_HC_NOTIFY";
        public static final String EXTRA_STRING_DATA_TIME_ON_RECEIVE_HC_NOTIFY = "EXTRA_STRING_DATA_TIME_ON_RECEIVE_HC_NOTIFY";

        public static final String ACTION_ON_RECEIVE_BETTER_ROUTE_NOTIFY = "ACTION_ON_RECEIVE_BETTER_ROUTE_NOTIFY";

        /**
         * From here on, an extra follows the action it belongs with, where it has one.
         */
        public static final String ACTION_ON_NAVI_APP_START = "ACTION_ON_NAVI_APP_START";
        public static final String ACTION_ON_START_NAVI = "ACTION_ON_START_NAVI";
        public static final String ACTION_ON_ROUTE_INFO = "ACTION_ON_ROUTE_INFO";
        /**
         * By its name, a parcelable payload that goes with ACTION_ON_ROUTE_INFO.
         */
        public static final String EXTRA_PARCEL_ROUTE_INFO = "EXTRA_PARCEL_ROUTE_INFO";
        public static final String ACTION_ON_TRAFFIC_INFO = "ACTION_ON_TRAFFIC_INFO";
        /**
         * By their names, an int error code and a string description that go with
         * ACTION_ON_TRAFFIC_INFO.
         */
        public static final String EXTRA_INT_TRAFFIC_ERRCODE = "EXTRA_INT_TRAFFIC_ERRCODE";
        public static final String EXTRA_STRING_TRAFFIC_DESC = "EXTRA_STRING_TRAFFIC_DESC";
        public static final String ACTION_ON_NAVI_APP_BACKGROUND = "ACTION_ON_NAVI_APP_BACKGROUND";
        public static final String ACTION_ON_CONTINUE_NAVI = "ACTION_ON_CONTINUE_NAVI";
        public static final String EXTRA_STRING_DATA_TITLE_ON_CONTINUE_NAVI = "EXTRA_STRING_DATA_TITLE_ON_CONTINUE_NAVI";
        public static final String ACTION_ON_NAVI_APP_FOREGROUND = "ACTION_ON_NAVI_APP_FOREGROUND";
        public static final String ACTION_ON_END_NAVI = "ACTION_ON_END_NAVI";
        public static final String ACTION_ON_END_NAVI_BEFORE_DATA_RESET = "ACTION_ON_END_NAVI_BEFORE_DATA_RESET";
        public static final String ACTION_ON_MAP_APP_TOUCH_INTENT = "ACTION_ON_MAP_APP_TOUCH_INTENT";
        /**
         * By its name, an int value that goes with ACTION_ON_MAP_APP_TOUCH_INTENT.
         */
        public static final String EXTRA_INT_MAP_APP_TOUCH_INTENT = "EXTRA_INT_MAP_APP_TOUCH_INTENT";
        public static final String ACTION_ON_SWITCH_MAP_PROXY_NOTIFY = "ACTION_ON_SWITCH_MAP_PROXY_NOTIFY";
        public static final String EXTRA_STRING_DATA_ON_SWITCH_MAP_PROXY_NOTIFY = "EXTRA_STRING_DATA_ON_SWITCH_MAP_PROXY_NOTIFY";
        public static final String ACTION_NAVI_STATE_CHANGED = "ACTION_NAVI_STATE_CHANGED";
        public static final String EXTRA_INT_DATA_NAVI_STATE = "EXTRA_INT_DATA_NAVI_STATE";
        public static final String ACTION_ON_RECEIVE_PARK_NOTIFY = "ACTION_ON_RECEIVE_PARK_NOTIFY";
        /**
         * By its name, a list payload that goes with ACTION_ON_RECEIVE_PARK_NOTIFY.
         */
        public static final String EXTRA_LIST_DATA_ON_RECEIVE_PARK_NOTIFY = "EXTRA_LIST_DATA_ON_RECEIVE_PARK_NOTIFY";

        public static final String ACTION_HOME_OR_COMPANY_CHANGED = "ACTION_HOME_OR_COMPANY_CHANGED";
        /**
         * By their names, this int type and the two doubles below, latitude and longitude, go with
         * ACTION_HOME_OR_COMPANY_CHANGED.
         */
        public static final String EXTRA_INT_HOME_OR_COMPANY_TYPE = "EXTRA_INT_HOME_OR_COMPANY_TYPE";
        public static final String EXTRA_DOUBLE_HOME_OR_COMPANY_POS_LAT = "EXTRA_DOUBLE_HOME_OR_COMPANY_POS_LAT";
        public static final String EXTRA_DOUBLE_HOME_OR_COMPANY_POS_LNG = "EXTRA_DOUBLE_HOME_OR_COMPANY_POS_LNG";
    }
}
