package com.quavador.speech;

public final class R {

	public final static class xml{
		public final static int accessibilityservice=0x7f050000;
	}
	
	public final static class string {
		 public final static int app_name=0x7f0a002a;
		 public final static int launcher_lyra_voiceassitview_bt_little=0x7f0a0083;
		 public final static int launcher_lyra_voiceassitview_bt_micview=0x7f0a0084;
		 public final static int launcher_ailitenavi_activity_setting=0x7f0a0067;
		 public final static int launcher_music_musicwidget_play=0x7f0a008b;
		 public final static int launcher_guide_quit_quit=0x7f0a0078;
		 public final static int lyra_launcher_application_name=0x7f0a0094;
		 public final static int launcher_launcher_cardview_flow_viewgroup=0x7f0a007c;
		 public final static int lyra_wechat_contact_contact_back=0x7f0a0098;
		 public final static int launcher_user_setting_restartguide=0x7f0a0090;
		 public final static int launcher_aiwidget_dialogwidget_btn_little_mic=0x7f0a0071;
		 public final static int launcher_music_musicwidget_next=0x7f0a008a;
		 public final static int adpater_aibanner_dialog_common_banner=0x7f0a000c;
		 public final static int lyra_wechat_main_reply=0x7f0a009f;
		 public final static int lyra_wechat_main_setting=0x7f0a00a1;
		 public final static int adpater_aidialog_window_main_mask=0x7f0a0015;
		 public final static int launcher_app_activity_account_detail=0x7f0a0073;
		 public final static int music_aimusic_main_navi_back=0x7f0a00bd;
		 public final static int music_aimusic_common_deletedialog_left=0x7f0a00b2;
		 public final static int adpater_aibtphone_dialog_contact_view=0x7f0a0014;
		 public final static int eventsample_main_bt_hello=0x7f0a005a;
		 public final static int music_aimusic_play_detail_back=0x7f0a00d1;
		 public final static int aiwechat_activity_contact=0x7f0a0026;
		 public final static int hello_world=0x7f0a005b;
		 public final static int launcher_aimusic_activity_main_activity=0x7f0a006d;
		 public final static int music_aimusic_common_listitem=0x7f0a00b4;
		 public final static int music_aimusic_mytab_detail_sd=0x7f0a00d0;
		 public final static int music_aimusic_main_navi_search_mic=0x7f0a00c3;
		 public final static int lyra_wechat_page_incommingmsgview=0x7f0a00a2;
		 public final static int adpater_ainavi_search_result_showhide_poilist=0x7f0a0020;
		 public final static int launcher_music_kuwowidget_viewgroup_entrance=0x7f0a0088;
		 public final static int music_aimusic_main_homebanner_play=0x7f0a00b9;
		 public final static int music_aimusic_commmon_view=0x7f0a00b0;
		 public final static int music_aimusic_play_detail_network_refresh=0x7f0a00d3;
		 public final static int adpater_aibanner_view_common_message_confirm=0x7f0a0010;
		 public final static int adpater_aimessageview_voicestips_message_confirm=0x7f0a001d;
		 public final static int adpater_aibanner_view_ubi_refresh=0x7f0a0012;
		 public final static int music_aimusic_common_deletedialog_right=0x7f0a00b3;
		 public final static int music_aimusic_play_detail_next=0x7f0a00d4;
		 public final static int music_aimusic_main_navi_special_addall_play=0x7f0a00c5;
		 public final static int music_aimusic_play_detail_playlist_item=0x7f0a00d7;
		 public final static int adpater_ainavi_dialog_search_result=0x7f0a001e;
		 public final static int launcher_ailitenavi_mapwidget_bt_switch_screen=0x7f0a006c;
		 public final static int music_aimusic_mytab_detail_lastplay=0x7f0a00cd;
		 public final static int adpater_aibanner_dialog_common_message=0x7f0a000d;
		 public final static int music_aimusic_main_navi_special_listitem=0x7f0a00c7;
		 public final static int adpater_aibtphone_dialog_call_view=0x7f0a0013;
		 public final static int music_aimusic_main_navi_special_enter=0x7f0a00c6;
		 public final static int aiwechat_activity_settings=0x7f0a0029;
		 public final static int lyra_wechat_page_recordview=0x7f0a00a3;
		 public final static int adpater_aiweather_dialog_weather_result=0x7f0a0024;
		 public final static int music_aimusic_main_navi_search=0x7f0a00c1;
		 public final static int launcher_launcher_cardview_saverticket_viewgroup=0x7f0a007d;
		 public final static int action_settings=0x7f0a000b;
		 public final static int lyra_wechat_logout_ok=0x7f0a009d;
		 public final static int lyra_wechat_income_play_cancel=0x7f0a009a;
		 public final static int music_aimusic_main_homebanner_next=0x7f0a00b8;
		 public final static int launcher_launcher_cardview_bluetooth_viewgroup=0x7f0a007a;
		 public final static int music_aimusic_mytab_detail_localmusic=0x7f0a00ce;
		 public final static int music_aimusic_play_detail_playlist=0x7f0a00d6;
		 public final static int lyra_wechat_qrcode_load=0x7f0a00a4;
		 public final static int launcher_launcher_cardview_carrescue_viewgroup=0x7f0a007b;
		 public final static int lyra_wechat_income_play_reply=0x7f0a009b;
		 public final static int launcher_lyra_sysinfo_view_viewgroup=0x7f0a0082;
		 public final static int launcher_lyra_sysinfo_view_common=0x7f0a007f;
		 public final static int aiwechat_activity_chat=0x7f0a0025;
		 public final static int adpater_aibanner_dialog_ubi_qcode=0x7f0a000e;
		 public final static int music_aimusic_mytab_detail_common_music_slt=0x7f0a00c9;
		 public final static int music_aimusic_main_homebanner_collect=0x7f0a00b7;
		 public final static int adpater_ainavi_dialog_traffic_result=0x7f0a001f;
		 public final static int adpater_aidialog_window_message_mask=0x7f0a0017;
		 public final static int launcher_app_activity_user_guide=0x7f0a0076;
		 public final static int adpater_aistock_dialog_stock_result=0x7f0a0022;
		 public final static int launcher_music_musicwidget_colletct=0x7f0a0089;
		 public final static int adpater_ainavi_search_result_start_navi=0x7f0a0021;
		 public final static int music_aimusic_play_detail_pre=0x7f0a00d9;
		 public final static int launcher_app_activity_main_activity=0x7f0a0074;
		 public final static int lyra_common_viewid=0x7f0a0091;
		 public final static int music_aimusic_main_homebanner_pre=0x7f0a00bb;
		 public final static int launcher_user_account_bt_setting=0x7f0a008e;
		 public final static int music_aimusic_play_detail_playmode=0x7f0a00d8;
		 public final static int launcher_ailitenavi_mapwidget_bt_car_location=0x7f0a0069;
		 public final static int music_aimusic_mytab_detail_mylike=0x7f0a00cf;
		 public final static int launcher_lyra_sysinfo_view_unbind=0x7f0a0081;
		 public final static int aiwechat_activity_qrcode=0x7f0a0028;
		 public final static int adpater_aimessageview_dialog_network_message=0x7f0a001b;
		 public final static int music_aimusic_main_navi_mytab=0x7f0a00bf;
		 public final static int launcher_ailitenavi_mapwidget=0x7f0a0068;
		 public final static int music_aimusic_play_detail_collect=0x7f0a00d2;
		 public final static int lyra_dialog_application_name=0x7f0a0093;
		 public final static int aiwechat_activity_main=0x7f0a0027;
		 public final static int music_aimusic_play_detail_viewgroup=0x7f0a00da;
		 public final static int launcher_music_kuwowidget_next=0x7f0a0085;
		 public final static int music_aimusic_mytab_detail_common_playall_music=0x7f0a00ca;
		 public final static int lyra_wechat_qrcode_refresh=0x7f0a00a5;
		 public final static int music_aimusic_common_music_listitem=0x7f0a00b5;
		 public final static int music_aimusic_main_navi_search_sure=0x7f0a00c4;
		 public final static int lyra_wechat_main_contact=0x7f0a009e;
		 public final static int music_aimusic_play_detail_play=0x7f0a00d5;
		 public final static int music_aimusic_mytab_detail_bluetooth=0x7f0a00c8;
		 public final static int lyra_wechat_reponse_audio=0x7f0a00a8;
		 public final static int music_aimusic_mytab_detail_common_radio_slt=0x7f0a00cc;
		 public final static int launcher_guide_speechwakup_skipall=0x7f0a0079;
		 public final static int lyra_wechat_request_location=0x7f0a00aa;
		 public final static int music_aimusic_main_homebanner_playlist=0x7f0a00ba;
		 public final static int music_aimusic_common_back_home=0x7f0a00b1;
		 public final static int lyra_daemon_application_name=0x7f0a0092;
		 public final static int music_aimusic_main_homebanner_viewgroup=0x7f0a00bc;
		 public final static int lyra_wechat_logout_cancel=0x7f0a009c;
		 public final static int music_aimusic_mytab_detail_common_playall_radio=0x7f0a00cb;
		 public final static int launcher_launcher_cardview_violation_viewgroup=0x7f0a007e;
		 public final static int launcher_music_musicwidget_viewgroup_entrance=0x7f0a008c;
		 public final static int music_aimusic_main_navi_musictab=0x7f0a00be;
		 public final static int launcher_guide_quit_cancel=0x7f0a0077;
		 public final static int lyra_music_application_name=0x7f0a0095;
		 public final static int adpater_aibanner_view_ubi_close=0x7f0a0011;
		 public final static int lyra_wechat_main_send=0x7f0a00a0;
		 public final static int music_aimusic_common_radio_listitem=0x7f0a00b6;
		 public final static int launcher_aiwidget_accountwidget_userheadimg=0x7f0a006f;
		 public final static int adpater_aihome_dialog_home_interact=0x7f0a0019;
		 public final static int launcher_ailitenavi_mapwidget_bt_road_condition=0x7f0a006a;
		 public final static int music_aimusic_main_navi_search_clearinput=0x7f0a00c2;
		 public final static int launcher_app_activity_settings_detail=0x7f0a0075;
		 public final static int lyra_wechat_setting_binddevice=0x7f0a00ad;
		 public final static int wechat_dialogview_flotwindow=0x7f0a0187;
		 public final static int launcher_aiwidget_dialogwidget_btn_animin=0x7f0a0070;
		 public final static int lyra_view_application_name=0x7f0a0096;
		 public final static int lyra_wechat_setting_userexit=0x7f0a00af;
		 public final static int adpater_aistock_stock_result_chartview=0x7f0a0023;
		 public final static int lyra_wechat_setting_ttsswitch=0x7f0a00ae;
		 public final static int launcher_user_account_bt_back=0x7f0a008d;
		 public final static int launcher_lyra_sysinfo_view_head=0x7f0a0080;
		 public final static int lyra_wechat_request_audio=0x7f0a00a9;
		 public final static int lyra_wechat_setting_back=0x7f0a00ac;
		 public final static int lyra_wechat_reply_confirm=0x7f0a00a7;
		 public final static int launcher_user_account_regqrcodeview=0x7f0a008f;
		 public final static int adpater_aimessageview_dialog_voicestips_message=0x7f0a001c;
		 public final static int adpater_aibanner_view_common_message_cancel=0x7f0a000f;
		 public final static int lyra_wechat_response_location=0x7f0a00ab;
		 public final static int launcher_music_kuwowidget_play=0x7f0a0086;
		 public final static int adpater_aihome_dialog_home_view=0x7f0a001a;
		 public final static int lyra_wechat_reply_cancel=0x7f0a00a6;
		 public final static int lyra_wechat_contact_contact_listitem=0x7f0a0099;
		 public final static int launcher_ailitenavi_mapwidget_bt_start_navi=0x7f0a006b;
		 public final static int launcher_aiwidget_dialogwidget_btn_mic=0x7f0a0072;
		 public final static int adpater_aidialog_window_main_mic=0x7f0a0016;
		 public final static int adpater_aidialog_window_message_mic=0x7f0a0018;
		 public final static int launcher_aimusic_activity_play_detail=0x7f0a006e;
		 public final static int launcher_music_kuwowidget_previous=0x7f0a0087;
		 public final static int lyra_wechat_application_name=0x7f0a0097;
		 public final static int music_aimusic_main_navi_radiotab=0x7f0a00c0;
	}
	
	public final static class drawable{
		 public final static int icon=0x7f020004;
	}

	public final static class dimen {
        public final static int activity_horizontal_margin=0x7f090000;
        public final static int activity_vertical_margin=0x7f090001;
    }
    
    
    public final static class attr{
    	public final static int civ_border_color=0x7f010001;
    	public final static int civ_border_overlay=0x7f010002;
    	public final static int civ_border_width=0x7f010000;
    	public final static int civ_fill_color=0x7f010003;
    }
    
    public final static class styleable{
    	public final static int[]CircleImageView={0x7f010000,0x7f010001,0x7f010002,0x7f010003};
    	public final static int CircleImageView_civ_border_color=1;
    	public final static int CircleImageView_civ_border_overlay=2;
    	public final static int CircleImageView_civ_border_width=0;
    	public final static int CircleImageView_civ_fill_color=3;
    	
    }
    
    public final static class array{
    	public final static int week=0x7f07000d;
    }

}
