/*
 * Holds the key names used for API parameters, feedback slots and NLU slots, grouped into nested
 * classes. CommonParam and FeedBackSlots hold final constants, while ApiParam and NluParam fields
 * are public, static and reassignable. ApiParam.createNewMapProxy rewrites two of its keys in
 * place, so any code reading those keys gets the new names from that call on.
 */
package com.quavador.unit.navi.presenter.ioputer.dui.internal;

public class NaviInternalProtocol {

    public static class CommonParam {
        public static final String PARAM_CONTENT = "content";
        public static final String PARAM_INTENT = "intent";
    }

    public static class FeedBackSlots {
        public static final String SLOTS_POI = "poi";
        public static final String SLOTS_CONTENT = "content";
        public static final String SLOTS_ADDRESS_TYPE = "addressType";
    }

    /**
     * Several keys share one text: PARAM_DESTINATION_TYPE, PARAM_MODIFY_DEST_TYPE and
     * PARAM_EXIT_TRAFFIC_TYPE all start as "type", so they cannot be told apart by value.
     */
    public static class ApiParam {
        public static String PARAM_DESTINATION = "destination";   //目的地名称Key
        public static String PARAM_DESTINATION_TYPE = "type";//目的地类型Key
        public static String PARAM_DESTINATION_ANY_ADDRESS = "anyaddress";  //不确定目的地名称

        public static String PARAM_POI_NAME = "poi_name";//途经点名称Key
        public static String PARAM_POI_TYPE = "poi_type";//途经点类型Key
        public static String PARAM_POI_TGT = "poi_tgt";//途经点目标Key
        public static String PARAM_POI_MODIFY = "poi_modify";//途经点修饰词Key

        public static String PARAM_ROAD_NAME = "road_name";//路名Key

        public static String PARAM_DST_MODIFY = "dst_modify";//目的地修饰词Key
        public static String PARAM_DST_TGT = "dst_tgt";//目的地目标Key

        /**
         * These two are separate fields, so createNewMapProxy leaves them at "destination" and
         * "type" even though the destination keys change.
         */
        public static String PARAM_MODIFY_DEST_NAME = "destination";//目的地名称Key，搜索之前的目的地名称。用于模糊语义中修改搜索目标。如：第一个，修改成北海道（修改目的地）。
        public static String PARAM_MODIFY_DEST_TYPE = "type";//目的地类型Key, 用于模糊语义中修改搜索目标。如：第一个，修改成北海道（修改目的地）。

        public static String PARAM_PROVINCE_NAME = "province_name";//省名称
        public static String PARAM_CITY_NAME = "city_name";//市名称
        public static String PARAM_COUNTY_CITY_NAME = "county_city_name";//县级市
        public static String PARAM_COUNTY_NAME = "county_name";//县名称
        public static String PARAM_DISTRICT_NAME = "district_name";//市辖区名称

        public static String PARAM_EXIT_TRAFFIC_TYPE = "type";//退出路况类型Key

        //切换为新地图容器使用的目的地Key
        public static void createNewMapProxy() {
            // One-way switch: nothing in this class sets the old values back, and calling it again
            // changes nothing further.
            PARAM_DESTINATION = "dst_name";
            PARAM_DESTINATION_TYPE = "dst_type";
        }


    }

    /**
     * Reassignable like ApiParam, though nothing in this class changes these values.
     */
    public static class NluParam {

        public static String SLOTS_DST = "终点名称";//终点Key
        public static String SLOTS_DST_TYPE = "终点类型";//终点类型Key
        public static String SLOTS_DST_MODIFY = "终点修饰";//终点修饰词Key
        public static String SLOTS_DST_TGT = "终点目标";//终点目标Key
        public static String SLOTS_POI_NAME = "poi名称";//途经点Key
        public static String SLOTS_POI_TYPE = "poi类型";//途经点类型Key
        public static String SLOTS_POI_TGT = "poi目标";//途经点目标Key
        public static String SLOTS_POI_MODIFY = "poi修饰";//途经点修饰词Key

        public static String SLOTS_PROVINCE_NAME = "省名称";//省名称
        public static String SLOTS_CITY_NAME = "市名称";//市名称
        public static String SLOTS_COUNTY_CITY_NAME = "县级市";//县级市
        public static String SLOTS_DISTRICT_NAME = "市辖区";//市辖区名称
        public static String SLOTS_COUNTY_NAME = "县名称";//县名称

    }


}
