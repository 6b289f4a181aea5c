/*
 * Groups integer code tables used by the navigation beans: control mode, route strategy,
 * coordinate type, search type, route and search intent, and traffic query type. Only
 * RouteStrategy has behavior, mapping a code to a display label.
 */
package com.quavador.unit.navi.binder.bean;

public class AINaviProperty {

    /**
     * Description : 导航控制模式 <br/>
     */
    public static final class ControlMode {
        /**
         * 默认，语音规划
         */
        public static final int DEFAULT_VOICE = 0;
        /**
         * 用户触屏操作规划
         */
        public static final int USER_TOUCH = 1;
    }

    /**
     * Description : 路线规划策略 <br/>
     */
    public static final class RouteStrategy {

        /**
         * Codes 0 to 7 are contiguous; 20 and 24 are the higher ones, and DEFAULT is -1.
         */
        public static final int FASTEST = 0;
        public static final int CHEAPER = 1;
        public static final int NEAREST = 2;
        public static final int NO_HIGH_WAY = 3;
        public static final int AVOID_JAM = 4;
        public static final int NO_HIGH_WAY_AND_CHEAPER = 5;
        public static final int NO_HIGH_WAY_AND_AVOID_JAM = 6;
        public static final int CHEAPER_AND_AVOID_JAM = 7;
        public static final int HIGH_WAY_FIRST = 20;
        public static final int HIGH_WAY_FIRST_AND_AVOID_JAM = 24;

        /**
         * toDesc has no case for this value, so it returns the preset "地图默认" label, as it does for
         * any unlisted code such as 8.
         */
        public static final int DEFAULT = -1;

        /**
         * Each case overwrites the preset label and breaks, so toDesc(3) gives the NO_HIGH_WAY
         * label and any value without a case returns the preset unchanged.
         */
        public static final String toDesc(int value){
            String desc = "地图默认";
            switch (value){
                case FASTEST:
                    desc = "最快";
                    break;
                case CHEAPER:
                    desc = "少收费";
                    break;
                case NEAREST:
                    desc = "最近";
                    break;
                case NO_HIGH_WAY:
                    desc = "不走高速";
                    break;
                case AVOID_JAM:
                    desc = "躲避拥堵";
                    break;
                case NO_HIGH_WAY_AND_CHEAPER:
                    desc = "不走高速＆少收费";
                    break;
                case NO_HIGH_WAY_AND_AVOID_JAM:
                    desc = "不走高速＆躲避拥堵";
                    break;
                case CHEAPER_AND_AVOID_JAM:
                    desc = "少收费＆躲避拥堵";
                    break;
                case HIGH_WAY_FIRST:
                    desc = "高速优先";
                    break;
                case HIGH_WAY_FIRST_AND_AVOID_JAM:
                    desc = "高速优先＆躲避拥堵";
                    break;
            }
            return desc;
        }
    }

    /**
     * Description : 坐标类型 <br/>
     */
    public static final class CordType {

        /**
         * Integer counterpart of the "GCJ02" text code held by AIMapPoi; AIMapLocationInfo's
         * coordType defaults to 0, the GCJ02 code here.
         */
        public static final int CORD_TYPE_GCJ02 = 0;
        public static final int CORD_TYPE_BD09 = 1;
    }

    /**
     * Description : 目的地搜索类型 <br/>
     */
    public static final class SearchType {
        /**
         * AIMapSearchParam.generateCacheKey has its own branch for 0 and for 1; 2 and any other
         * value share the last branch.
         */
        public static final int KEYWORD_SEARCH = 0;
        public static final int NEARBY_SEARCH = 1;

        public static final int ALONG_SEARCH = 2;
    }

    /**
     * Description : 路线规划意图 <br/>
     */
    public static final class RouteIntent {
        public static final int DEFAULT_STATE = -1;
        /**进入导航状态*/
        public static final int TO_NAVI = 0;
        /**显示路况对应搜索结果*/
        public static final int TO_DISPLAY_TRAFFIC = 100;
        /**修改策略*/
        public static final int TO_CHANGE_STATEGY = 200;
    }

    /**
     * Description : 目的地搜索意图 <br/>
     */
    public static final class SearchIntent {
        /**
         * Codes are spread out with gaps, and NORMAL_QUERY (300) is declared after 500, so
         * declaration order does not follow numeric order.
         */
        public static final int DEFAULT_STATE = -1;
        public static final int TO_SET_DESTINATION = 0; // 设置目的地
        public static final int TO_SET_DESTINATION_HOME = 1; // 设置目的地-家
        public static final int TO_SET_DESTINATION_COMPANY = 2; // 设置目的地-公司
        public static final int TO_SET_PASS_POI = 100;// 设置沿途点
        public static final int TO_SET_HOME_OR_COMPANY = 200;// 设置家或者公司
        public static final int TO_SHOW_PARK_RECOMMAND = 400; //停车场推荐
        public static final int TO_QUERY_TRAFFIC = 500; //路况查询
        public static final int NORMAL_QUERY = 300;
        /**从周边查询结果中选中PoiId*/
        public static final int TO_SET_DESTINATION_BY_NEAR = 1001;//设置目的地-Poi定位
    }

    /**
     * Description : 路况查询类型 <br/>
     */
    public static final class TrafficQueryType {
        /**
         * Starts at 1, so an int field left at its default 0 matches none of these types.
         */
        public static final int POI_NEARBY_TRAFFIC = 1;
        public static final int ROAD_TRAFFIC = 2;
        public static final int LOCATE_TRAFFIC = 3;
        public static final int POI_TRAFFIC = 4;

    }
}
