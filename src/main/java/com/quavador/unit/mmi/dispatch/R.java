package com.quavador.unit.mmi.dispatch;

public final class R {

    public static final class array {
        public static final int week = 2131165197;
    }

    public static final class attr {
        public static final int civ_border_color = 2130771969;
        public static final int civ_border_overlay = 2130771970;
        public static final int civ_border_width = 2130771968;
        public static final int civ_fill_color = 2130771971;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131296256;
        public static final int activity_vertical_margin = 2131296257;
    }

    public static final class drawable {
        public static final int icon = 2130837508;
    }

    public static final class string {
        public static final int action_settings = 2131361803;
        public static final int adpater_aibanner_dialog_common_banner = 2131361804;
        public static final int adpater_aibanner_dialog_common_message = 2131361805;
        public static final int adpater_aibanner_dialog_ubi_qcode = 2131361806;
        public static final int adpater_aibanner_view_common_message_cancel = 2131361807;
        public static final int adpater_aibanner_view_common_message_confirm = 2131361808;
        public static final int adpater_aibanner_view_ubi_close = 2131361809;
        public static final int adpater_aibanner_view_ubi_refresh = 2131361810;
        public static final int adpater_aibtphone_dialog_call_view = 2131361811;
        public static final int adpater_aibtphone_dialog_contact_view = 2131361812;
        public static final int adpater_aidialog_window_main_mask = 2131361813;
        public static final int adpater_aidialog_window_main_mic = 2131361814;
        public static final int adpater_aidialog_window_message_mask = 2131361815;
        public static final int adpater_aidialog_window_message_mic = 2131361816;
        public static final int adpater_aihome_dialog_home_interact = 2131361817;
        public static final int adpater_aihome_dialog_home_view = 2131361818;
        public static final int adpater_aimessageview_dialog_network_message = 2131361819;
        public static final int adpater_aimessageview_dialog_voicestips_message = 2131361820;
        public static final int adpater_aimessageview_voicestips_message_confirm = 2131361821;
        public static final int adpater_ainavi_dialog_search_result = 2131361822;
        public static final int adpater_ainavi_dialog_traffic_result = 2131361823;
        public static final int adpater_ainavi_search_result_showhide_poilist = 2131361824;
        public static final int adpater_ainavi_search_result_start_navi = 2131361825;
        public static final int adpater_aistock_dialog_stock_result = 2131361826;
        public static final int adpater_aistock_stock_result_chartview = 2131361827;
        public static final int adpater_aiweather_dialog_weather_result = 2131361828;
        public static final int aiwechat_activity_chat = 2131361829;
        public static final int aiwechat_activity_contact = 2131361830;
        public static final int aiwechat_activity_main = 2131361831;
        public static final int aiwechat_activity_qrcode = 2131361832;
        public static final int aiwechat_activity_settings = 2131361833;
        public static final int app_name = 2131361834;
        public static final int eventsample_main_bt_hello = 2131361882;
        public static final int hello_world = 2131361883;
        public static final int launcher_ailitenavi_activity_setting = 2131361895;
        public static final int launcher_ailitenavi_mapwidget = 2131361896;
        public static final int launcher_ailitenavi_mapwidget_bt_car_location = 2131361897;
        public static final int launcher_ailitenavi_mapwidget_bt_road_condition = 2131361898;
        public static final int launcher_ailitenavi_mapwidget_bt_start_navi = 2131361899;
        public static final int launcher_ailitenavi_mapwidget_bt_switch_screen = 2131361900;
        public static final int launcher_aimusic_activity_main_activity = 2131361901;
        public static final int launcher_aimusic_activity_play_detail = 2131361902;
        public static final int launcher_aiwidget_accountwidget_userheadimg = 2131361903;
        public static final int launcher_aiwidget_dialogwidget_btn_animin = 2131361904;
        public static final int launcher_aiwidget_dialogwidget_btn_little_mic = 2131361905;
        public static final int launcher_aiwidget_dialogwidget_btn_mic = 2131361906;
        public static final int launcher_app_activity_account_detail = 2131361907;
        public static final int launcher_app_activity_main_activity = 2131361908;
        public static final int launcher_app_activity_settings_detail = 2131361909;
        public static final int launcher_app_activity_user_guide = 2131361910;
        public static final int launcher_guide_quit_cancel = 2131361911;
        public static final int launcher_guide_quit_quit = 2131361912;
        public static final int launcher_guide_speechwakup_skipall = 2131361913;
        public static final int launcher_launcher_cardview_bluetooth_viewgroup = 2131361914;
        public static final int launcher_launcher_cardview_carrescue_viewgroup = 2131361915;
        public static final int launcher_launcher_cardview_flow_viewgroup = 2131361916;
        public static final int launcher_launcher_cardview_saverticket_viewgroup = 2131361917;
        public static final int launcher_launcher_cardview_violation_viewgroup = 2131361918;
        public static final int launcher_lyra_sysinfo_view_common = 2131361919;
        public static final int launcher_lyra_sysinfo_view_head = 2131361920;
        public static final int launcher_lyra_sysinfo_view_unbind = 2131361921;
        public static final int launcher_lyra_sysinfo_view_viewgroup = 2131361922;
        public static final int launcher_lyra_voiceassitview_bt_little = 2131361923;
        public static final int launcher_lyra_voiceassitview_bt_micview = 2131361924;
        public static final int launcher_music_kuwowidget_next = 2131361925;
        public static final int launcher_music_kuwowidget_play = 2131361926;
        public static final int launcher_music_kuwowidget_previous = 2131361927;
        public static final int launcher_music_kuwowidget_viewgroup_entrance = 2131361928;
        public static final int launcher_music_musicwidget_colletct = 2131361929;
        public static final int launcher_music_musicwidget_next = 2131361930;
        public static final int launcher_music_musicwidget_play = 2131361931;
        public static final int launcher_music_musicwidget_viewgroup_entrance = 2131361932;
        public static final int launcher_user_account_bt_back = 2131361933;
        public static final int launcher_user_account_bt_setting = 2131361934;
        public static final int launcher_user_account_regqrcodeview = 2131361935;
        public static final int launcher_user_setting_restartguide = 2131361936;
        public static final int lyra_common_viewid = 2131361937;
        public static final int lyra_daemon_application_name = 2131361938;
        public static final int lyra_dialog_application_name = 2131361939;
        public static final int lyra_launcher_application_name = 2131361940;
        public static final int lyra_music_application_name = 2131361941;
        public static final int lyra_view_application_name = 2131361942;
        public static final int lyra_wechat_application_name = 2131361943;
        public static final int lyra_wechat_contact_contact_back = 2131361944;
        public static final int lyra_wechat_contact_contact_listitem = 2131361945;
        public static final int lyra_wechat_income_play_cancel = 2131361946;
        public static final int lyra_wechat_income_play_reply = 2131361947;
        public static final int lyra_wechat_logout_cancel = 2131361948;
        public static final int lyra_wechat_logout_ok = 2131361949;
        public static final int lyra_wechat_main_contact = 2131361950;
        public static final int lyra_wechat_main_reply = 2131361951;
        public static final int lyra_wechat_main_send = 2131361952;
        public static final int lyra_wechat_main_setting = 2131361953;
        public static final int lyra_wechat_page_incommingmsgview = 2131361954;
        public static final int lyra_wechat_page_recordview = 2131361955;
        public static final int lyra_wechat_qrcode_load = 2131361956;
        public static final int lyra_wechat_qrcode_refresh = 2131361957;
        public static final int lyra_wechat_reply_cancel = 2131361958;
        public static final int lyra_wechat_reply_confirm = 2131361959;
        public static final int lyra_wechat_reponse_audio = 2131361960;
        public static final int lyra_wechat_request_audio = 2131361961;
        public static final int lyra_wechat_request_location = 2131361962;
        public static final int lyra_wechat_response_location = 2131361963;
        public static final int lyra_wechat_setting_back = 2131361964;
        public static final int lyra_wechat_setting_binddevice = 2131361965;
        public static final int lyra_wechat_setting_ttsswitch = 2131361966;
        public static final int lyra_wechat_setting_userexit = 2131361967;
        public static final int music_aimusic_commmon_view = 2131361968;
        public static final int music_aimusic_common_back_home = 2131361969;
        public static final int music_aimusic_common_deletedialog_left = 2131361970;
        public static final int music_aimusic_common_deletedialog_right = 2131361971;
        public static final int music_aimusic_common_listitem = 2131361972;
        public static final int music_aimusic_common_music_listitem = 2131361973;
        public static final int music_aimusic_common_radio_listitem = 2131361974;
        public static final int music_aimusic_main_homebanner_collect = 2131361975;
        public static final int music_aimusic_main_homebanner_next = 2131361976;
        public static final int music_aimusic_main_homebanner_play = 2131361977;
        public static final int music_aimusic_main_homebanner_playlist = 2131361978;
        public static final int music_aimusic_main_homebanner_pre = 2131361979;
        public static final int music_aimusic_main_homebanner_viewgroup = 2131361980;
        public static final int music_aimusic_main_navi_back = 2131361981;
        public static final int music_aimusic_main_navi_musictab = 2131361982;
        public static final int music_aimusic_main_navi_mytab = 2131361983;
        public static final int music_aimusic_main_navi_radiotab = 2131361984;
        public static final int music_aimusic_main_navi_search = 2131361985;
        public static final int music_aimusic_main_navi_search_clearinput = 2131361986;
        public static final int music_aimusic_main_navi_search_mic = 2131361987;
        public static final int music_aimusic_main_navi_search_sure = 2131361988;
        public static final int music_aimusic_main_navi_special_addall_play = 2131361989;
        public static final int music_aimusic_main_navi_special_enter = 2131361990;
        public static final int music_aimusic_main_navi_special_listitem = 2131361991;
        public static final int music_aimusic_mytab_detail_bluetooth = 2131361992;
        public static final int music_aimusic_mytab_detail_common_music_slt = 2131361993;
        public static final int music_aimusic_mytab_detail_common_playall_music = 2131361994;
        public static final int music_aimusic_mytab_detail_common_playall_radio = 2131361995;
        public static final int music_aimusic_mytab_detail_common_radio_slt = 2131361996;
        public static final int music_aimusic_mytab_detail_lastplay = 2131361997;
        public static final int music_aimusic_mytab_detail_localmusic = 2131361998;
        public static final int music_aimusic_mytab_detail_mylike = 2131361999;
        public static final int music_aimusic_mytab_detail_sd = 2131362000;
        public static final int music_aimusic_play_detail_back = 2131362001;
        public static final int music_aimusic_play_detail_collect = 2131362002;
        public static final int music_aimusic_play_detail_network_refresh = 2131362003;
        public static final int music_aimusic_play_detail_next = 2131362004;
        public static final int music_aimusic_play_detail_play = 2131362005;
        public static final int music_aimusic_play_detail_playlist = 2131362006;
        public static final int music_aimusic_play_detail_playlist_item = 2131362007;
        public static final int music_aimusic_play_detail_playmode = 2131362008;
        public static final int music_aimusic_play_detail_pre = 2131362009;
        public static final int music_aimusic_play_detail_viewgroup = 2131362010;
        public static final int wechat_dialogview_flotwindow = 2131362183;
    }

    public static final class xml {
        public static final int accessibilityservice = 2131034112;
    }

    public static final class styleable {
        public static final int[] CircleImageView = {R.attr.civ_border_width, R.attr.civ_border_color, R.attr.civ_border_overlay, R.attr.civ_fill_color};
        public static final int CircleImageView_civ_border_color = 1;
        public static final int CircleImageView_civ_border_overlay = 2;
        public static final int CircleImageView_civ_border_width = 0;
        public static final int CircleImageView_civ_fill_color = 3;
    }
}
