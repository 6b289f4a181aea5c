/*
 * Constant tables for the broadcast protocol with the map client: Intent extra key names, the two
 * broadcast action strings, integer KEY_TYPE message codes and integer state values. An outgoing
 * or incoming Intent uses one of the Action strings, carries a KeyType code under
 * ExtraName.KEY_TYPE, and puts its payload under the other ExtraName keys. For state messages, the
 * value under EXTRA_STATE is compared with ExtraState. Because all of these values are matched as
 * literals, changing any one must also change the client side.
 */
package com.quavador.unit.navi.model.operation.proxy.impl.gd;

/**
 * @describe: 高德一些属性
 */

public class AmapProperty {
    /**
     * Keys for Intent extras; each constant's value is the same text as its name.
     */
    public static final class ExtraName {
        /**
         * The extra that holds one of the KeyType integer codes and selects how the other extras
         * are read.
         */
        public static final String KEY_TYPE = "KEY_TYPE";

        public static final String KEYWORDS = "KEYWORDS";
        public static final String LAT = "LAT";
        public static final String LON = "LON";
        public static final String DEV = "DEV";
        public static final String SOURCE_APP = "SOURCE_APP";

        /******************************  EXTRA  *************************************/
        public static final String EXTRA_MESSAGE_TYPE = "EXTRA_MESSAGE_TYPE";               // 消息类型
        public static final String EXTRA_MESSAGE_IS_TOP = "EXTRA_MESSAGE_IS_TOP";    // 消息显示位置
        public static final String EXTRA_DEV = "EXTRA_DEV";
        public static final String EXTRA_MYLOCLON = "EXTRA_MYLOCLON";
        public static final String EXTRA_MYLOCLAT = "EXTRA_MYLOCLAT";
        public static final String EXTRA_SEARCHTYPE = "EXTRA_SEARCHTYPE";
        public static final String EXTRA_KEYWORD = "EXTRA_KEYWORD";
        public static final String EXTRA_IS_FIRST_PAGE = "EXTRA_IS_FIRST_PAGE";
        public static final String EXTRA_IS_LAST_PAGE = "EXTRA_IS_LAST_PAGE";
        public static final String EXTRA_STATE = "EXTRA_STATE";                             //高德状态
        public static final String EXTRA_RESULT = "EXTRA_RESULT";                           //搜索结果
        public static final String EXTRA_EVENT_TOUCH_FRAGMENT = "EXTRA_EVENT_TOUCH_FRAGMENT";//触屏事件
        public static final String EXTRA_BACK = "EXTRA_BACK";
        public static final String EXTRA_POINUM = "EXTRA_POINUM";
        public static final String EXTRA_HOME_OR_COMPANY_ETA = "EXTRA_HOME_OR_COMPANY_ETA";//家和公司到达时间
        public static final String EXTRA_HOME_OR_COMPANY_WHAT = "EXTRA_HOME_OR_COMPANY_WHAT";    //家和公司
        public static final String EXTRA_SCREEN_TURNING = "EXTRA_SCREEN_TURNING";           //翻屏步长
        public static final String EXTRA_PAGE_TURNING = "EXTRA_PAGE_TURNING";               //翻页步长
        public static final String EXTRA_CHOICE = "EXTRA_CHOICE";                           //第几个结果
        public static final String EXTRA_SORTORDER = "EXTRA_SORTORDER";                     //排序方式
        /**
         * An extra key name; it is unrelated to the int cap of the same name in AmapJsonParser.
         */
        public static final String EXTRA_MAXCOUNT = "EXTRA_MAXCOUNT";                       //最大返还个数
        public static final String EXTRA_NAVI_VIA_INFO = "EXTRA_NAVI_VIA_INFO";             //导航途径点
        public static final String EXTRA_CHANGE_ROAD = "EXTRA_CHANGE_ROAD";                 //备选路况
        public static final String EXTRA_ENDURANCE_DATA = "EXTRA_ENDURANCE_DATA";           //续航里程
        public static final String EXTRA_AVOID_TRAFFIC_JAM_MESSAGE = "EXTRA_AVOID_TRAFFIC_JAM_MESSAGE";
        public static final String EXTRA_AVOID_TRAFFIC_JAM_CONTROL = "EXTRA_AVOID_TRAFFIC_JAM_CONTROL";
        public static final String EXTRA_SEARCH_ALONG_THE_WAY = "EXTRA_SEARCH_ALONG_THE_WAY";//沿途搜索
        public static final String EXTRA_CITY = "EXTRA_CITY";                               //城市名字

        //路线偏好页面触摸bundle中KEY值
        public static final String EXTRA_TYPE = "EXTRA_TYPE";
        public static final String EXTRA_PLAN_ROUTE = "EXTRA_PLAN_ROUTE";
        public static final String EXTRA_ROAD_INFO = "EXTRA_ROAD_INFO";

        public static final String EXTRA_PARK_DATA = "EXTRA_PARK_DATA";                         // 高德停车场信息

    }

    /**
     * Broadcast action strings. AmapProxy.startPlaceNavigation sends its Intent with AIOS_TO_AMAP;
     * AMAP_TO_AIOS is the other string of the pair.
     */
    public static final class Action {
        public static final String AIOS_TO_AMAP = "AUTONAVI_STANDARD_BROADCAST_RECV";
        public static final String AMAP_TO_AIOS = "AUTONAVI_STANDARD_BROADCAST_SEND";
    }

    /**
     * Integer codes carried under ExtraName.KEY_TYPE. They are not in numeric order and are
     * grouped only by comments.
     */
    public static final class KeyType {
        public static final int MAP_GUIDE_INFO = 10001;
        public static final int MAP_EXTRA_STATE = 10019;
        //查询
        public static final int MAP_QUERY_NAVIGATION = 10023;
        public static final int MAP_QUERY_NEARBY = 10024;
        //导航
        public static final int MAP_START_NAVIGATION = 10009;
        public static final int MAP_NAVI_PASS_RESULT = 10057;
        //查询结果
        public static final int MAP_EXTRA_RESULT_NAVIGATION = 10042;
        public static final int MAP_EXTRA_RESULT_NEARBY = 10043;
        public static final int MAP_HOME_COMPANY_CHANGED = 10046;
        public static final int MAP_NAVI_CONTINUE_JOURNEY = 10049;   //恢复导航
        public static final int MAP_NAVI_PARK_SELECT = 10052;
        public static final int MAP_EXTRA_CHANGE_ROAD_UI = 10055;   //切换路线页面
        public static final int MAP_EXTRA_ROAD_INFO = 10056; // 高德路况信息
        public static final int MAP_GET_NAVI_GUIDE = 10062 ;
        public static final int MAP_NAVI_FRONT_TRAFFIC= 10109;

        //通用默认回调
        public static final int MAP_CONDITION_RESULT = 12402;

        public static final int MAP_GET_STATE = 12404;
        public static final int MAP_NAVI_REQUEST_CONTROL = 12403;
        public static final int MAP_UPDATE = 12103;
        public static final int MAP_NAVI_POI_UI = 12201;

        /**
         * Equal to MAP_NAVI_PARK_TOUCH (12101), so the code alone cannot tell these two apart, and
         * a switch cannot list both as case labels.
         */
        public static final int MAP_EXTRA_CHANGE_ROAD_CLICK = 12101;                                //备选路线点击
        public static final int MAP_NAVI_BETTER_ROUTE_SELECT = 12106;                               //更优路线
        public static final int MAP_NAVI_BETTER_ROUTE = 12105;                               //更优路线
        public static final int MAP_NAVI_NOTIFICATION_DIALOG_DISMISS = 12003;                       //通知弹窗
        public static final int MAP_NAVI_BACK_HOME_COMPANY = 12004;                                 //返回家和公司的导航
        public static final int MAP_NAVI_REPORT = 12108;                               //路况上报
        /**
         * Same value as MAP_EXTRA_CHANGE_ROAD_CLICK; see that constant.
         */
        public static final int MAP_NAVI_PARK_TOUCH = 12101;                               //停车场选中
        public static final int MAP_NAVI_COLLECTION_LOCATION = 11003;                               //收藏当前位置
        public static final int MAP_NAVI_VIA_INFO = 12102;

    }

    /**
     * Integer states carried under EXTRA_STATE. The range has gaps (5, 6, 13-25 and others are
     * unused), and NONE (-1) lies outside every real state.
     */
    public static final class ExtraState {
        public static final int NONE = -1;

        public static final int MAP_START = 0;
        public static final int MAP_INIT_SUCCESS = 1;
        public static final int MAP_EXIT = 2;

        public static final int MAP_FOREGROUND = 3;
        public static final int MAP_BACKGROUND = 4;

        public static final int MAP_COMPUTE_ROUTE_FAILED = 7;

        public static final int MAP_START_NAVIGATION = 8;
        public static final int MAP_END_NAVIGATION = 9;

        /**
         * A second start/pause/end set (10-12), separate from 8 and 9; code that tracks navigation
         * must handle both sets.
         */
        public static final int MAP_START_NAVIGATION2 = 10;
        public static final int MAP_PAUSE_NAVIGATION2 = 11;
        public static final int MAP_END_NAVIGATION2 = 12;
        /**
         * Value 39 is listed with the navigation states even though it falls between the other
         * groups.
         */
        public static final int MAP_ARRIVE_DESTINATION = 39;

        public static final int MAP_CHANGED_HOME = 26;
        public static final int MAP_CHANGED_COMPANY = 27;

        public static final int MAP_DISMISS_CONTINUE_NAVI = 32;
        public static final int MAP_HEART_BEATS = 40;
        public static final int MAP_MAIN_ACTIVITY_FOCUS = 50;
        public static final int MAP_MAIN_ACTIVITY_UNFOCUS = 51;
    }

}
