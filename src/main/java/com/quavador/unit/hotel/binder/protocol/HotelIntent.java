package com.quavador.unit.hotel.binder.protocol;

/**
 * Holds the action and extra key strings used on intents. Each value equals its field name, so
 * receivers match on that exact text. Changing a string breaks both senders and receivers.
 * Protocol is not a static class, but its fields are compile-time constants, so
 * HotelIntent.Protocol.X works without any instance.
 */
public class HotelIntent {

    //对外主动发送的aciton,和intent可能需要携带的数据
    public class Protocol {
        /**
         * Sent for both a change and a first addition of home or company. The three extras below
         * go with it.
         */
        public final static String ACTION_HOME_OR_COMPANY_CHANGED = "ACTION_HOME_OR_COMPANY_CHANGED";//家和公司的变更,或者新添加,
        /**
         * The int codes here (1 company, 2 home, 3 empty) differ from the EAICommonPoiType
         * ordinals (unknown 0, home 1, company 2). Map between them explicitly rather than sending
         * ordinal().
         */
        public final static String EXTRA_INT_HOME_OR_COMPANY_TYPE = "EXTRA_INT_HOME_OR_COMPANY_TYPE";//对应 1 是公司 2 是  家  3是空
        /**
         * Latitude and longitude travel as two separate double extras, so a sender must put both
         * for the position to be usable.
         */
        public final static String EXTRA_DOUBLE_HOME_OR_COMPANY_POS_LAT = "EXTRA_DOUBLE_HOME_OR_COMPANY_POS_LAT";//对应公司或者家的纬度
        public final static String EXTRA_DOUBLE_HOME_OR_COMPANY_POS_LNG = "EXTRA_DOUBLE_HOME_OR_COMPANY_POS_LNG";//对应公司或者家的经度

        //这个 TouchIntent 就用这个ACTION


        //----------------------------------------------------------当前导航的一些重要状态------------------------------------
        /**
         * 地图APP 触发方法 intent
         */
        public final static String ACTION_ON_MAP_APP_TOUCH_INTENT = "ACTION_ON_MAP_APP_TOUCH_INTENT";
        /**
         * 地图APP 触发方法 intent 相关数据内容
         * 值对应 来自{@link EAIHotelFunction}
         */
        public final static String EXTRA_INT_MAP_APP_TOUCH_INTENT = "EXTRA_INT_MAP_APP_TOUCH_INTENT";

        /* {@link AINaviConstant.NaviType#TYPE_SINGLE_GPS}
         * {@link AINaviConstant.NaviType#TYPE_EMULATOR}*/
        public final static String EXTRA_INT_DATA_NAVI_STATE = "EXTRA_INT_DATA_NAVI_STATE";
        //路况错误码
        public final static String EXTRA_INT_TRAFFIC_ERRCODE = "EXTRA_INT_TRAFFIC_ERRCODE";
        /**
         * 交通状态描述 或者提示
         */
        public final static String EXTRA_STRING_TRAFFIC_DESC = "EXTRA_STRING_TRAFFIC_DESC";


        //----------------------------------------------------------用户的意图要求---------------------------------------------

        /**
         * onEndNavi 回调方法之前 intent
         * 在这里可以干些什么事情呀
         * 比如你准备了什么数据
         * 你接下来准备
         * 等等等
         */
        public final static String ACTION_ON_END_NAVI_BEFORE_DATA_RESET = "ACTION_ON_END_NAVI_BEFORE_DATA_RESET";

        /**
         * onEndNavi 回调方法 intent
         * 在这里可以干些什么事情呀
         * 比如你准备了什么数据
         * 你接下来准备
         * 等等等
         */
        public final static String ACTION_ON_END_NAVI = "ACTION_ON_END_NAVI";

        /**
         * 详见  mNaviService.enableSwitchMapProxy(AINaviConstant.MAP_PROXY_BAIDU);
         */
        public final static String ACTION_ON_SWITCH_MAP_PROXY_NOTIFY = "ACTION_ON_SWITCH_MAP_PROXY_NOTIFY";
        /**
         * {@link AINaviConstant.MapProxy#MAP_PROXY_BAIDU}
         */
        public final static String EXTRA_STRING_DATA_ON_SWITCH_MAP_PROXY_NOTIFY = "EXTRA_STRING_DATA_ON_SWITCH_MAP_PROXY_NOTIFY";

        /**
         * 当前导航状态发生变化
         * {@link EAINaviState#AI_NAVI_STATE_START}
         * {@link EAINaviState#AI_NAVI_STATE_STOP}
         * {@link EAINaviState#AI_NAVI_STATE_PAUSE}
         * {@link EAINaviState#AI_NAVI_STATE_RESUME}
         * {@link EAINaviState#AI_NAVI_STATE_QUIT}
         * {@link EAINaviState#AI_NAVI_STATE_APP_INIT}
         * {@link EAINaviState#AI_NAVI_STATE_APP_UINIT}
         */
        public final static String ACTION_NAVI_STATE_CHANGED = "ACTION_NAVI_STATE_CHANGED";

        /**
         * 导航最优路线推送消息
         */
        public final static String ACTION_ON_RECEIVE_BETTER_ROUTE_NOTIFY = "ACTION_ON_RECEIVE_BETTER_ROUTE_NOTIFY";

        /**
         * 收到关于停车场下发的预约通知
         * 十公里以上数据，收到数据的时候，你可能要播报
         * 五公里范围说  哪家停车场，你可以预约
         */
        public final static String ACTION_ON_RECEIVE_PARK_NOTIFY = "ACTION_ON_RECEIVE_PARK_NOTIFY";
        /**
         * 对应的停车场结果
         * {@link Parcel[] Parcelable}
         */
        public final static String EXTRA_LIST_DATA_ON_RECEIVE_PARK_NOTIFY = "EXTRA_LIST_DATA_ON_RECEIVE_PARK_NOTIFY";

        /**
         * 收到关于服务区下发的通知
         * <p>
         * 15公里外给信息
         * 距离小于15公里语音播报信息
         */
        public final static String ACTION_ON_RECEIVE_SAPA_NOTIFY = "ACTION_ON_RECEIVE_SAPA_NOTIFY";

        /**
         * 收到高速出口信息
         */
        public final static String ACTION_ON_RECEIVE_HC_NOTIFY = "ACTION_ON_RECEIVE_HC_NOTIFY";
        /**
         * 收到高速出口信息的类型
         * 1   出口
         * 2高速口附近500米服务区信息
         * <p>
         * 右上角的这个是个高速口的提示UI   路线上有高速公路就有服务区出口提示信息
         * 一直显示
         * <p>
         * 进入再展开UI 还是怎么样
         * <p>
         * 停车场是返回一个json数组信息
         * 服务区收到详情接口
         * {@link com.quavador.AIApiConstants.NaviRequest.OrderService#getHotelServiceDetails()}
         * <p>
         * 出口下发消息  用的下面的参数
         */
        public final static String EXTRA_INT_DATA_TYPE_ON_RECEIVE_HC_NOTIFY = "EXTRA_INT_DATA_TYPE_ON_RECEIVE_HC_NOTIFY";
        /**
         * 显示时间
         */
        public final static String EXTRA_STRING_DATA_TIME_ON_RECEIVE_HC_NOTIFY = "EXTRA_STRING_DATA_TIME_ON_RECEIVE_HC_NOTIFY";
        //----------------------------------------------------------用户的意图要求结束---------------------------------------------

        //----------------------------------------------------------当前导航的一些重要状态------------------------------------

        //****************************************自动续起

        public final static String ACTION_ON_START_NAVI = "ACTION_ON_START_NAVI";

        /**
         * {@link EAIOrderDataType}
         */
        public final static String ACTION_ON_CONTINUE_NAVI = "ACTION_ON_CONTINUE_NAVI";
        /**
         * 需要续起来的数据标题
         */
        public final static String EXTRA_STRING_DATA_TITLE_ON_CONTINUE_NAVI = "EXTRA_STRING_DATA_TITLE_ON_CONTINUE_NAVI";

        //****************************************自动续起END****************************************

        /**
         * 导航app 进入后台
         */
        public final static String ACTION_ON_NAVI_APP_BACKGROUND = "ACTION_ON_NAVI_APP_BACKGROUND";
        /**
         * 导航app 进入前台
         */
        public final static String ACTION_ON_NAVI_APP_FOREGROUND = "ACTION_ON_NAVI_APP_FOREGROUND";
        /**
         * 导航app 已经启动
         */
        public final static String ACTION_ON_NAVI_APP_START = "ACTION_ON_NAVI_APP_START";

        //注意 探索路线提示信息 是每次导航都会返回的信息
        //所以在使用此方法的时候ACTION_ON_RECEIVE_PARK_NOTIFY 请谨慎使用
        //-------------------------停车場
        //使用此方法需要
        //1.停车場点信息
        /**
         * 路线探索信息提示
         * 当前专门探索路线信息
         */
        public final static String ACTION_ON_ROUTE_INFO = "ACTION_ON_ROUTE_INFO";
        /**
         * 路线信息
         * {@link Parcel}
         */
        public final static String EXTRA_PARCEL_ROUTE_INFO = "EXTRA_PARCEL_ROUTE_INFO";

    }
}
