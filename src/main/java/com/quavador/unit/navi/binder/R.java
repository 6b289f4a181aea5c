package com.quavador.unit.navi.binder;

/**
 * Resource ids used by the navi binder
 */
public final class R {

    /**
     * CircleImageView
     */
    public static final class styleable {

        /* CircleImageView */
        public static final int[] CircleImageView = {
                2130771968,
                2130771969,
                2130771970,
                2130771971,
        };
        public static final int CircleImageView_civ_border_color = 1;
        public static final int CircleImageView_civ_border_overlay = 2;
        public static final int CircleImageView_civ_border_width = 0;
        public static final int CircleImageView_civ_fill_color = 3;

    }

    public static final class xml {

        public static final int accessibilityservice = 2131034112;
    }


    /**
     * 资源声明
     */
    public static final class string {

        public final static int action_settings = 2131361803;
        public final static int adpater_aibanner_dialog_common_banner = 2131361804;
        public final static int adpater_aibanner_dialog_common_message = 2131361805;
        public final static int adpater_aibanner_dialog_ubi_qcode = 2131361806;
        public final static int adpater_aibanner_view_common_message_cancel = 2131361807;
        public final static int adpater_aibanner_view_common_message_confirm = 2131361808;
        public final static int adpater_aibanner_view_ubi_close = 2131361809;
        public final static int adpater_aibanner_view_ubi_refresh = 2131361810;
        public final static int adpater_aibtphone_dialog_call_view = 2131361811;
        public final static int adpater_aibtphone_dialog_contact_view = 2131361812;
        public final static int adpater_aidialog_window_main_mask = 2131361813;
        public final static int adpater_aidialog_window_main_mic = 2131361814;
        public final static int adpater_aidialog_window_message_mask = 2131361815;
        public final static int adpater_aidialog_window_message_mic = 2131361816;
        public final static int adpater_aihome_dialog_home_interact = 2131361817;
        public final static int adpater_aihome_dialog_home_view = 2131361818;
        public final static int adpater_aimessageview_dialog_network_message = 2131361819;
        public final static int adpater_aimessageview_dialog_voicestips_message = 2131361820;
        public final static int adpater_aimessageview_voicestips_message_confirm = 2131361821;
        public final static int adpater_ainavi_dialog_search_result = 2131361822;
        public final static int adpater_ainavi_dialog_traffic_result = 2131361823;
        public final static int adpater_ainavi_search_result_showhide_poilist = 2131361824;
        public final static int adpater_ainavi_search_result_start_navi = 2131361825;
        public final static int adpater_aistock_dialog_stock_result = 2131361826;
        public final static int adpater_aistock_stock_result_chartview = 2131361827;
        public final static int adpater_aiweather_dialog_weather_result = 2131361828;
        public final static int aiwechat_activity_chat = 2131361829;
        public final static int aiwechat_activity_contact = 2131361830;
        public final static int aiwechat_activity_main = 2131361831;
        public final static int aiwechat_activity_qrcode = 2131361832;
        public final static int aiwechat_activity_settings = 2131361833;
        public final static int app_name = 2131361834;
        public final static int eventsample_main_bt_hello = 2131361882;
        public final static int hello_world = 2131361883;
        public final static int launcher_ailitenavi_activity_setting = 2131361895;
        public final static int launcher_ailitenavi_mapwidget = 2131361896;
        public final static int launcher_ailitenavi_mapwidget_bt_car_location = 2131361897;
        public final static int launcher_ailitenavi_mapwidget_bt_road_condition = 2131361898;
        public final static int launcher_ailitenavi_mapwidget_bt_start_navi = 2131361899;
        public final static int launcher_ailitenavi_mapwidget_bt_switch_screen = 2131361900;
        public final static int launcher_aimusic_activity_main_activity = 2131361901;
        public final static int launcher_aimusic_activity_play_detail = 2131361902;
        public final static int launcher_aiwidget_accountwidget_userheadimg = 2131361903;
        public final static int launcher_aiwidget_dialogwidget_btn_animin = 2131361904;
        public final static int launcher_aiwidget_dialogwidget_btn_little_mic = 2131361905;
        public final static int launcher_aiwidget_dialogwidget_btn_mic = 2131361906;
        public final static int launcher_app_activity_account_detail = 2131361907;
        public final static int launcher_app_activity_main_activity = 2131361908;
        public final static int launcher_app_activity_settings_detail = 2131361909;
        public final static int launcher_app_activity_user_guide = 2131361910;
        public final static int launcher_guide_quit_cancel = 2131361911;
        public final static int launcher_guide_quit_quit = 2131361912;
        public final static int launcher_guide_speechwakup_skipall = 2131361913;
        public final static int launcher_launcher_cardview_bluetooth_viewgroup = 2131361914;
        public final static int launcher_launcher_cardview_carrescue_viewgroup = 2131361915;
        public final static int launcher_launcher_cardview_flow_viewgroup = 2131361916;
        public final static int launcher_launcher_cardview_saverticket_viewgroup = 2131361917;
        public final static int launcher_launcher_cardview_violation_viewgroup = 2131361918;
        public final static int launcher_lyra_sysinfo_view_common = 2131361919;
        public final static int launcher_lyra_sysinfo_view_head = 2131361920;
        public final static int launcher_lyra_sysinfo_view_unbind = 2131361921;
        public final static int launcher_lyra_sysinfo_view_viewgroup = 2131361922;
        public final static int launcher_lyra_voiceassitview_bt_little = 2131361923;
        public final static int launcher_lyra_voiceassitview_bt_micview = 2131361924;
        public final static int launcher_music_kuwowidget_next = 2131361925;
        public final static int launcher_music_kuwowidget_play = 2131361926;
        public final static int launcher_music_kuwowidget_previous = 2131361927;
        public final static int launcher_music_kuwowidget_viewgroup_entrance = 2131361928;
        public final static int launcher_music_musicwidget_colletct = 2131361929;
        public final static int launcher_music_musicwidget_next = 2131361930;
        public final static int launcher_music_musicwidget_play = 2131361931;
        public final static int launcher_music_musicwidget_viewgroup_entrance = 2131361932;
        public final static int launcher_user_account_bt_back = 2131361933;
        public final static int launcher_user_account_bt_setting = 2131361934;
        public final static int launcher_user_account_regqrcodeview = 2131361935;
        public final static int launcher_user_setting_restartguide = 2131361936;
        public final static int lyra_common_viewid = 2131361937;
        public final static int lyra_daemon_application_name = 2131361938;
        public final static int lyra_dialog_application_name = 2131361939;
        public final static int lyra_launcher_application_name = 2131361940;
        public final static int lyra_music_application_name = 2131361941;
        public final static int lyra_view_application_name = 2131361942;
        public final static int lyra_wechat_application_name = 2131361943;
        public final static int lyra_wechat_contact_contact_back = 2131361944;
        public final static int lyra_wechat_contact_contact_listitem = 2131361945;
        public final static int lyra_wechat_income_play_cancel = 2131361946;
        public final static int lyra_wechat_income_play_reply = 2131361947;
        public final static int lyra_wechat_logout_cancel = 2131361948;
        public final static int lyra_wechat_logout_ok = 2131361949;
        public final static int lyra_wechat_main_contact = 2131361950;
        public final static int lyra_wechat_main_reply = 2131361951;
        public final static int lyra_wechat_main_send = 2131361952;
        public final static int lyra_wechat_main_setting = 2131361953;
        public final static int lyra_wechat_page_incommingmsgview = 2131361954;
        public final static int lyra_wechat_page_recordview = 2131361955;
        public final static int lyra_wechat_qrcode_load = 2131361956;
        public final static int lyra_wechat_qrcode_refresh = 2131361957;
        public final static int lyra_wechat_reply_cancel = 2131361958;
        public final static int lyra_wechat_reply_confirm = 2131361959;
        public final static int lyra_wechat_reponse_audio = 2131361960;
        public final static int lyra_wechat_request_audio = 2131361961;
        public final static int lyra_wechat_request_location = 2131361962;
        public final static int lyra_wechat_response_location = 2131361963;
        public final static int lyra_wechat_setting_back = 2131361964;
        public final static int lyra_wechat_setting_binddevice = 2131361965;
        public final static int lyra_wechat_setting_ttsswitch = 2131361966;
        public final static int lyra_wechat_setting_userexit = 2131361967;
        public final static int music_aimusic_commmon_view = 2131361968;
        public final static int music_aimusic_common_back_home = 2131361969;
        public final static int music_aimusic_common_deletedialog_left = 2131361970;
        public final static int music_aimusic_common_deletedialog_right = 2131361971;
        public final static int music_aimusic_common_listitem = 2131361972;
        public final static int music_aimusic_common_music_listitem = 2131361973;
        public final static int music_aimusic_common_radio_listitem = 2131361974;
        public final static int music_aimusic_main_homebanner_collect = 2131361975;
        public final static int music_aimusic_main_homebanner_next = 2131361976;
        public final static int music_aimusic_main_homebanner_play = 2131361977;
        public final static int music_aimusic_main_homebanner_playlist = 2131361978;
        public final static int music_aimusic_main_homebanner_pre = 2131361979;
        public final static int music_aimusic_main_homebanner_viewgroup = 2131361980;
        public final static int music_aimusic_main_navi_back = 2131361981;
        public final static int music_aimusic_main_navi_musictab = 2131361982;
        public final static int music_aimusic_main_navi_mytab = 2131361983;
        public final static int music_aimusic_main_navi_radiotab = 2131361984;
        public final static int music_aimusic_main_navi_search = 2131361985;
        public final static int music_aimusic_main_navi_search_clearinput = 2131361986;
        public final static int music_aimusic_main_navi_search_mic = 2131361987;
        public final static int music_aimusic_main_navi_search_sure = 2131361988;
        public final static int music_aimusic_main_navi_special_addall_play = 2131361989;
        public final static int music_aimusic_main_navi_special_enter = 2131361990;
        public final static int music_aimusic_main_navi_special_listitem = 2131361991;
        public final static int music_aimusic_mytab_detail_bluetooth = 2131361992;
        public final static int music_aimusic_mytab_detail_common_music_slt = 2131361993;
        public final static int music_aimusic_mytab_detail_common_playall_music = 2131361994;
        public final static int music_aimusic_mytab_detail_common_playall_radio = 2131361995;
        public final static int music_aimusic_mytab_detail_common_radio_slt = 2131361996;
        public final static int music_aimusic_mytab_detail_lastplay = 2131361997;
        public final static int music_aimusic_mytab_detail_localmusic = 2131361998;
        public final static int music_aimusic_mytab_detail_mylike = 2131361999;
        public final static int music_aimusic_mytab_detail_sd = 2131362000;
        public final static int music_aimusic_play_detail_back = 2131362001;
        public final static int music_aimusic_play_detail_collect = 2131362002;
        public final static int music_aimusic_play_detail_network_refresh = 2131362003;
        public final static int music_aimusic_play_detail_next = 2131362004;
        public final static int music_aimusic_play_detail_play = 2131362005;
        public final static int music_aimusic_play_detail_playlist = 2131362006;
        public final static int music_aimusic_play_detail_playlist_item = 2131362007;
        public final static int music_aimusic_play_detail_playmode = 2131362008;
        public final static int music_aimusic_play_detail_pre = 2131362009;
        public final static int music_aimusic_play_detail_viewgroup = 2131362010;
        public final static int navi_along_search_delaymessage = 2131362011;
        public final static int navi_avoid_keyword = 2131362012;
        public final static int navi_avoid_pinyin = 2131362013;
        public final static int navi_avoid_thresh = 2131362014;
        public final static int navi_better_route_feedback_positive = 2131362015;
        public final static int navi_better_route_title = 2131362016;
        public final static int navi_cancel_keyword = 2131362017;
        public final static int navi_cancel_pinyin = 2131362018;
        public final static int navi_cancel_thresh = 2131362019;
        public final static int navi_change_route_avoid_congestion = 2131362020;
        public final static int navi_change_route_cancel = 2131362021;
        public final static int navi_change_route_confirm = 2131362022;
        public final static int navi_change_route_content = 2131362023;
        public final static int navi_change_route_highway = 2131362024;
        public final static int navi_change_route_no_highway = 2131362025;
        public final static int navi_change_route_save_money = 2131362026;
        public final static int navi_check_keyword = 2131362027;
        public final static int navi_check_pinyin = 2131362028;
        public final static int navi_check_thresh = 2131362029;
        public final static int navi_close_keyword = 2131362030;
        public final static int navi_close_pinyin = 2131362031;
        public final static int navi_close_thresh = 2131362032;
        public final static int navi_comfirm_keyword = 2131362033;
        public final static int navi_comfirm_pinyin = 2131362034;
        public final static int navi_comfirm_thresh = 2131362035;
        public final static int navi_commonsite_confirm_tips = 2131362036;
        public final static int navi_continue_feedback_positive = 2131362037;
        public final static int navi_continue_keyword = 2131362038;
        public final static int navi_continue_pinyin = 2131362039;
        public final static int navi_continue_thresh = 2131362040;
        public final static int navi_continue_title = 2131362041;
        public final static int navi_dest_confirm_navi_tips = 2131362042;
        public final static int navi_exit_keyword = 2131362043;
        public final static int navi_exit_navi_cancel = 2131362044;
        public final static int navi_exit_navi_confirm = 2131362045;
        public final static int navi_exit_navi_content = 2131362046;
        public final static int navi_exit_navi_title = 2131362047;
        public final static int navi_exit_pinyin = 2131362048;
        public final static int navi_exit_thresh = 2131362049;
        public final static int navi_first_keyword = 2131362050;
        public final static int navi_first_pinyin = 2131362051;
        public final static int navi_first_thresh = 2131362052;
        public final static int navi_guid_method = 2131362053;
        public final static int navi_guid_method_0 = 2131362054;
        public final static int navi_guid_method_1 = 2131362055;
        public final static int navi_guid_method_10 = 2131362056;
        public final static int navi_guid_method_11 = 2131362057;
        public final static int navi_guid_method_12 = 2131362058;
        public final static int navi_guid_method_13 = 2131362059;
        public final static int navi_guid_method_14 = 2131362060;
        public final static int navi_guid_method_15 = 2131362061;
        public final static int navi_guid_method_16 = 2131362062;
        public final static int navi_guid_method_17 = 2131362063;
        public final static int navi_guid_method_18 = 2131362064;
        public final static int navi_guid_method_2 = 2131362065;
        public final static int navi_guid_method_3 = 2131362066;
        public final static int navi_guid_method_4 = 2131362067;
        public final static int navi_guid_method_5 = 2131362068;
        public final static int navi_guid_method_6 = 2131362069;
        public final static int navi_guid_method_7 = 2131362070;
        public final static int navi_guid_method_8 = 2131362071;
        public final static int navi_guid_method_9 = 2131362072;
        public final static int navi_guid_method_quick_title = 2131362073;
        public final static int navi_guid_method_wake_title = 2131362074;
        public final static int navi_home_company_no_time_title = 2131362075;
        public final static int navi_home_company_with_time_title = 2131362076;
        public final static int navi_ignore_keyword = 2131362077;
        public final static int navi_ignore_pinyin = 2131362078;
        public final static int navi_ignore_thresh = 2131362079;
        public final static int navi_iknow_keyword = 2131362080;
        public final static int navi_iknow_pinyin = 2131362081;
        public final static int navi_iknow_thresh = 2131362082;
        public final static int navi_limit_query_method = 2131362083;
        public final static int navi_location_failed = 2131362084;
        public final static int navi_modify_home_or_company_tips = 2131362085;
        public final static int navi_navigation_keyword = 2131362086;
        public final static int navi_navigation_pinyin = 2131362087;
        public final static int navi_navigation_thresh = 2131362088;
        public final static int navi_no_query_distance_of_the_navi = 2131362089;
        public final static int navi_no_query_time_of_the_navi = 2131362090;
        public final static int navi_ok_keyword = 2131362091;
        public final static int navi_ok_pinyin = 2131362092;
        public final static int navi_ok_thresh = 2131362093;
        public final static int navi_open_map_app = 2131362094;
        public final static int navi_open_map_uninstall = 2131362095;
        public final static int navi_park_multi_feedback_positive = 2131362096;
        public final static int navi_park_multi_title = 2131362097;
        public final static int navi_park_select_tips = 2131362098;
        public final static int navi_park_single_title = 2131362099;
        public final static int navi_pass_navi_guid_method = 2131362100;
        public final static int navi_passpoi_support_in_navi = 2131362101;
        public final static int navi_poi_search_network_error = 2131362102;
        public final static int navi_query_current_limited_speed = 2131362103;
        public final static int navi_query_current_limited_speed_error = 2131362104;
        public final static int navi_query_current_limited_speed_none = 2131362105;
        public final static int navi_query_location = 2131362106;
        public final static int navi_reject_a_keyword = 2131362107;
        public final static int navi_reject_a_pinyin = 2131362108;
        public final static int navi_reject_a_thresh = 2131362109;
        public final static int navi_reject_keyword = 2131362110;
        public final static int navi_reject_pinyin = 2131362111;
        public final static int navi_reject_thresh = 2131362112;
        public final static int navi_resume_last_navi_tips = 2131362113;
        public final static int navi_route_dis_too_near = 2131362114;
        public final static int navi_route_failed = 2131362115;
        public final static int navi_sapa_query_all_info = 2131362116;
        public final static int navi_sapa_query_method = 2131362117;
        public final static int navi_sapa_query_next_info = 2131362118;
        public final static int navi_sapa_query_no_info = 2131362119;
        public final static int navi_sapa_query_should_in_navi = 2131362120;
        public final static int navi_second_keyword = 2131362121;
        public final static int navi_second_pinyin = 2131362122;
        public final static int navi_second_thresh = 2131362123;
        public final static int navi_see_you_master = 2131362124;
        public final static int navi_select_path_tips = 2131362125;
        public final static int navi_switch_keyword = 2131362126;
        public final static int navi_switch_pinyin = 2131362127;
        public final static int navi_switch_thresh = 2131362128;
        public final static int navi_third_keyword = 2131362129;
        public final static int navi_third_pinyin = 2131362130;
        public final static int navi_third_thresh = 2131362131;
        public final static int navi_tips_2D_model = 2131362132;
        public final static int navi_tips_3D_model = 2131362133;
        public final static int navi_tips_autodaynight_model = 2131362134;
        public final static int navi_tips_cancel_navi = 2131362135;
        public final static int navi_tips_close_traffic = 2131362136;
        public final static int navi_tips_day_model = 2131362137;
        public final static int navi_tips_headup = 2131362138;
        public final static int navi_tips_night_model = 2131362139;
        public final static int navi_tips_northup = 2131362140;
        public final static int navi_tips_not_support = 2131362141;
        public final static int navi_tips_open_debug = 2131362142;
        public final static int navi_tips_open_traffic = 2131362143;
        public final static int navi_tips_optimize_route = 2131362144;
        public final static int navi_tips_overview = 2131362145;
        public final static int navi_tips_query_current_limited_speed = 2131362146;
        public final static int navi_tips_query_current_limited_speed_error = 2131362147;
        public final static int navi_tips_query_far = 2131362148;
        public final static int navi_tips_query_long = 2131362149;
        public final static int navi_tips_return_navi = 2131362150;
        public final static int navi_tips_set_passpoi = 2131362151;
        public final static int navi_tips_zoom_in = 2131362152;
        public final static int navi_tips_zoom_out = 2131362153;
        public final static int navi_traffic_go_dest_tip = 2131362154;
        public final static int navi_traffic_no_found = 2131362155;
        public final static int navi_where_commonsite = 2131362156;
        public final static int wechat_dialogview_flotwindow = 2131362183;
    }

    public final static class drawable {
        public final static int icon = 2130837508;
    }

    public final static class dimen {
        public final static int activity_horizontal_margin = 2131296256;
        public final static int activity_vertical_margin = 2131296257;
    }

    public final static class attr {
        public final static int civ_border_color = 2130771969;
        public final static int civ_border_overlay = 2130771970;
        public final static int civ_border_width = 2130771968;
        public final static int civ_fill_color = 2130771971;
    }

    public final static class array {
        public static final int week = 2131165197;
    }

}
