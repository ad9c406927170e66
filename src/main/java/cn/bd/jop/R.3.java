package cn.bd.jop;

public final class R {
	public static final class drawable {

		public static final int ease_appitem_del_btn_pressed = 0x7f02003a;

		public static final int ease_back = 0x7f02003b;

		public static final int ease_blue_add = 0x7f02003c;

		public static final int ease_btn_blue_normal_shape = 0x7f02003d;

		public static final int ease_btn_blue_pressed_shape = 0x7f02003e;

		public static final int ease_btn_blue_selector = 0x7f02003f;

		public static final int ease_btn_cancel_bj = 0x7f020040;

		public static final int ease_btn_cancel_normal_shape = 0x7f020041;

		public static final int ease_btn_cancel_pressed_shape = 0x7f020042;

		public static final int ease_chat_edit_normal = 0x7f020043;

		public static final int ease_chat_face_normal = 0x7f020044;

		public static final int ease_chat_face_pressed = 0x7f020045;

		public static final int ease_chat_image_normal = 0x7f020046;

		public static final int ease_chat_image_pressed = 0x7f020047;

		public static final int ease_chat_image_selector = 0x7f020048;

		public static final int ease_chat_item_file = 0x7f020049;

		public static final int ease_chat_location_normal = 0x7f02004a;

		public static final int ease_chat_location_pressed = 0x7f02004b;

		public static final int ease_chat_location_selector = 0x7f02004c;

		public static final int ease_chat_press_speak_btn = 0x7f02004d;

		public static final int ease_chat_press_speak_btn_normal = 0x7f02004e;

		public static final int ease_chat_press_speak_btn_pressed = 0x7f02004f;

		public static final int ease_chat_send_btn_normal = 0x7f020050;

		public static final int ease_chat_send_btn_pressed = 0x7f020051;

		public static final int ease_chat_send_btn_selector = 0x7f020052;

		public static final int ease_chat_takepic_normal = 0x7f020053;

		public static final int ease_chat_takepic_pressed = 0x7f020054;

		public static final int ease_chat_takepic_selector = 0x7f020055;

		public static final int ease_chat_video_call_receive = 0x7f020056;

		public static final int ease_chat_video_call_self = 0x7f020057;

		public static final int ease_chat_video_mask_to = 0x7f020058;

		public static final int ease_chat_voice_call_receive = 0x7f020059;

		public static final int ease_chat_voice_call_self = 0x7f02005a;

		public static final int ease_chatfrom_bg = 0x7f02005b;

		public static final int ease_chatfrom_bg_focused = 0x7f02005c;

		public static final int ease_chatfrom_bg_normal = 0x7f02005d;

		public static final int ease_chatfrom_voice_playing = 0x7f02005e;

		public static final int ease_chatfrom_voice_playing_f1 = 0x7f02005f;

		public static final int ease_chatfrom_voice_playing_f2 = 0x7f020060;

		public static final int ease_chatfrom_voice_playing_f3 = 0x7f020061;

		public static final int ease_chatting_biaoqing_btn_enable = 0x7f020062;

		public static final int ease_chatting_biaoqing_btn_normal = 0x7f020063;

		public static final int ease_chatting_setmode_keyboard_btn = 0x7f020064;

		public static final int ease_chatting_setmode_keyboard_btn_normal = 0x7f020065;

		public static final int ease_chatting_setmode_keyboard_btn_pressed = 0x7f020066;

		public static final int ease_chatting_setmode_voice_btn = 0x7f020067;

		public static final int ease_chatting_setmode_voice_btn_normal = 0x7f020068;

		public static final int ease_chatting_setmode_voice_btn_pressed = 0x7f020069;

		public static final int ease_chatto_bg = 0x7f02006a;

		public static final int ease_chatto_bg_focused = 0x7f02006b;

		public static final int ease_chatto_bg_normal = 0x7f02006c;

		public static final int ease_chatto_voice_playing = 0x7f02006d;

		public static final int ease_chatto_voice_playing_f1 = 0x7f02006e;

		public static final int ease_chatto_voice_playing_f2 = 0x7f02006f;

		public static final int ease_chatto_voice_playing_f3 = 0x7f020070;

		public static final int ease_close_icon = 0x7f020071;

		public static final int ease_common_tab_bg = 0x7f020072;

		public static final int ease_contact_list_normal = 0x7f020073;

		public static final int ease_contact_list_selected = 0x7f020074;

		public static final int ease_conversation_normal = 0x7f020075;

		public static final int ease_conversation_selected = 0x7f020076;

		public static final int ease_default_avatar = 0x7f020077;

		public static final int ease_default_expression = 0x7f020078;

		public static final int ease_default_image = 0x7f020079;

		public static final int ease_delete_expression = 0x7f02007a;

		public static final int ease_dot_emojicon_selected = 0x7f02007b;

		public static final int ease_dot_emojicon_unselected = 0x7f02007c;

		public static final int ease_dx_checkbox_gray_on = 0x7f02007d;

		public static final int ease_dx_checkbox_off = 0x7f02007e;

		public static final int ease_dx_checkbox_on = 0x7f02007f;

		public static final int ease_edit_text_bg = 0x7f020080;

		public static final int ease_group_icon = 0x7f020081;

		public static final int ease_groups_icon = 0x7f020082;

		public static final int ease_ic_launcher = 0x7f020083;

		public static final int ease_icon_marka = 0x7f020084;

		public static final int ease_input_bar_bg_active = 0x7f020085;

		public static final int ease_input_bar_bg_normal = 0x7f020086;

		public static final int ease_location_msg = 0x7f020087;

		public static final int ease_login_error_icon = 0x7f020088;

		public static final int ease_mm_listitem = 0x7f020089;

		public static final int ease_mm_listitem_disable = 0x7f02008a;

		public static final int ease_mm_listitem_grey = 0x7f02008b;

		public static final int ease_mm_listitem_grey_normal = 0x7f02008c;

		public static final int ease_mm_listitem_pressed = 0x7f02008d;

		public static final int ease_mm_listitem_simple = 0x7f02008e;

		public static final int ease_mm_title_back = 0x7f02008f;

		public static final int ease_mm_title_remove = 0x7f020090;

		public static final int ease_msg_state_fail_resend = 0x7f020091;

		public static final int ease_msg_state_fail_resend_pressed = 0x7f020092;

		public static final int ease_msg_state_failed_resend = 0x7f020093;

		public static final int ease_new_friends_icon = 0x7f020094;

		public static final int ease_open_icon = 0x7f020095;

		public static final int ease_record_animate_01 = 0x7f020096;

		public static final int ease_record_animate_02 = 0x7f020097;

		public static final int ease_record_animate_03 = 0x7f020098;

		public static final int ease_record_animate_04 = 0x7f020099;

		public static final int ease_record_animate_05 = 0x7f02009a;

		public static final int ease_record_animate_06 = 0x7f02009b;

		public static final int ease_record_animate_07 = 0x7f02009c;

		public static final int ease_record_animate_08 = 0x7f02009d;

		public static final int ease_record_animate_09 = 0x7f02009e;

		public static final int ease_record_animate_10 = 0x7f02009f;

		public static final int ease_record_animate_11 = 0x7f0200a0;

		public static final int ease_record_animate_12 = 0x7f0200a1;

		public static final int ease_record_animate_13 = 0x7f0200a2;

		public static final int ease_record_animate_14 = 0x7f0200a3;

		public static final int ease_recording_hint_bg = 0x7f0200a4;

		public static final int ease_recording_text_hint_bg = 0x7f0200a5;

		public static final int ease_seabar_input = 0x7f0200a6;

		public static final int ease_search_bar_icon_normal = 0x7f0200a7;

		public static final int ease_search_clear = 0x7f0200a8;

		public static final int ease_search_clear_normal = 0x7f0200a9;

		public static final int ease_search_clear_pressed = 0x7f0200aa;

		public static final int ease_settings_normal = 0x7f0200ab;

		public static final int ease_settings_selected = 0x7f0200ac;

		public static final int ease_show_head_toast_bg = 0x7f0200ad;

		public static final int ease_sidebar_background_pressed = 0x7f0200ae;

		public static final int ease_slidetab_bg_press = 0x7f0200af;

		public static final int ease_timestampe_bg = 0x7f0200b0;

		public static final int ease_to_group_details_normal = 0x7f0200b1;

		public static final int ease_type_select_btn = 0x7f0200b2;

		public static final int ease_type_select_btn_nor = 0x7f0200b3;

		public static final int ease_type_select_btn_pressed = 0x7f0200b4;

		public static final int ease_unread_count_bg = 0x7f0200b5;

		public static final int ease_unread_dot = 0x7f0200b6;

		public static final int ease_video_download_btn_nor = 0x7f0200b7;

		public static final int ease_video_play_btn_small_nor = 0x7f0200b8;

		public static final int ease_video_recorder_start_btn = 0x7f0200b9;

		public static final int ease_video_recorder_stop_btn = 0x7f0200ba;

		public static final int ease_voice_unread = 0x7f0200bb;

		public static final int ee_1 = 0x7f0200bc;

		public static final int ee_10 = 0x7f0200bd;

		public static final int ee_11 = 0x7f0200be;

		public static final int ee_12 = 0x7f0200bf;

		public static final int ee_13 = 0x7f0200c0;

		public static final int ee_14 = 0x7f0200c1;

		public static final int ee_15 = 0x7f0200c2;

		public static final int ee_16 = 0x7f0200c3;

		public static final int ee_17 = 0x7f0200c4;

		public static final int ee_18 = 0x7f0200c5;

		public static final int ee_19 = 0x7f0200c6;

		public static final int ee_2 = 0x7f0200c7;

		public static final int ee_20 = 0x7f0200c8;

		public static final int ee_21 = 0x7f0200c9;

		public static final int ee_22 = 0x7f0200ca;

		public static final int ee_23 = 0x7f0200cb;

		public static final int ee_24 = 0x7f0200cc;

		public static final int ee_25 = 0x7f0200cd;

		public static final int ee_26 = 0x7f0200ce;

		public static final int ee_27 = 0x7f0200cf;

		public static final int ee_28 = 0x7f0200d0;

		public static final int ee_29 = 0x7f0200d1;

		public static final int ee_3 = 0x7f0200d2;

		public static final int ee_30 = 0x7f0200d3;

		public static final int ee_31 = 0x7f0200d4;

		public static final int ee_32 = 0x7f0200d5;

		public static final int ee_33 = 0x7f0200d6;

		public static final int ee_34 = 0x7f0200d7;

		public static final int ee_35 = 0x7f0200d8;

		public static final int ee_4 = 0x7f0200d9;

		public static final int ee_5 = 0x7f0200da;

		public static final int ee_6 = 0x7f0200db;

		public static final int ee_7 = 0x7f0200dc;

		public static final int ee_8 = 0x7f0200dd;

		public static final int ee_9 = 0x7f0200de;

		public static final int em_actionbar_camera_icon = 0x7f0200df;

		public static final int em_add = 0x7f0200e0;

		public static final int em_add_public_group = 0x7f0200e1;

		public static final int em_app_panel_video_icon = 0x7f0200e2;

		public static final int em_app_pref_bg = 0x7f0200e3;

		public static final int em_appitem_del_btn = 0x7f0200e4;

		public static final int em_appitem_del_btn_normal = 0x7f0200e5;

		public static final int em_appitem_del_btn_pressed = 0x7f0200e6;

		public static final int em_back = 0x7f0200e7;

		public static final int em_blue_add = 0x7f0200e8;

		public static final int em_btn_bottom_selector = 0x7f0200e9;

		public static final int em_btn_gray_normal_shape = 0x7f0200ea;

		public static final int em_btn_gray_pressed_shape = 0x7f0200eb;

		public static final int em_btn_gray_selector = 0x7f0200ec;

		public static final int em_btn_green_normal_shape = 0x7f0200ed;

		public static final int em_btn_green_pressed_shape = 0x7f0200ee;

		public static final int em_btn_green_selector = 0x7f0200ef;

		public static final int em_btn_logout_normal_shape = 0x7f0200f0;

		public static final int em_btn_logout_pressed_shape = 0x7f0200f1;

		public static final int em_btn_style_alert_dialog_background = 0x7f0200f2;

		public static final int em_btn_style_alert_dialog_special = 0x7f0200f3;

		public static final int em_btn_white_normal_shape = 0x7f0200f4;

		public static final int em_btn_white_pressed_shape = 0x7f0200f5;

		public static final int em_btn_white_selector = 0x7f0200f6;

		public static final int em_button_bg = 0x7f0200f7;

		public static final int em_button_login_bg = 0x7f0200f8;

		public static final int em_button_myprofile_selector = 0x7f0200f9;

		public static final int em_button_normal_shape = 0x7f0200fa;

		public static final int em_button_register_bg = 0x7f0200fb;

		public static final int em_button_selector_shape = 0x7f0200fc;

		public static final int em_call_answer_bg = 0x7f0200fd;

		public static final int em_call_hangup_bg = 0x7f0200fe;

		public static final int em_camera_switch_normal = 0x7f0200ff;

		public static final int em_camera_switch_pressed = 0x7f020100;

		public static final int em_camera_switch_selector = 0x7f020101;

		public static final int em_chat_error_item_bg = 0x7f020102;

		public static final int em_chat_file_normal = 0x7f020103;

		public static final int em_chat_file_pressed = 0x7f020104;

		public static final int em_chat_file_selector = 0x7f020105;

		public static final int em_chat_video_call_normal = 0x7f020106;

		public static final int em_chat_video_call_pressed = 0x7f020107;

		public static final int em_chat_video_call_selector = 0x7f020108;

		public static final int em_chat_video_normal = 0x7f020109;

		public static final int em_chat_video_pressed = 0x7f02010a;

		public static final int em_chat_video_selector = 0x7f02010b;

		public static final int em_chat_voice_call_normal = 0x7f02010c;

		public static final int em_chat_voice_call_pressed = 0x7f02010d;

		public static final int em_chat_voice_call_selector = 0x7f02010e;

		public static final int em_checkbox_bg_gray_selector = 0x7f02010f;

		public static final int em_checkbox_bg_selector = 0x7f020110;

		public static final int em_confirm_dialog_bg2 = 0x7f020111;

		public static final int em_confirm_dialog_bottom_bg = 0x7f020112;

		public static final int em_confirm_dialog_top_bg = 0x7f020113;

		public static final int em_contact_list_normal = 0x7f020114;

		public static final int em_contact_list_selected = 0x7f020115;

		public static final int em_contact_list_togroup = 0x7f020116;

		public static final int em_context_menu_item_bg = 0x7f020117;

		public static final int em_conversation_normal = 0x7f020118;

		public static final int em_conversation_selected = 0x7f020119;

		public static final int em_create_group = 0x7f02011a;

		public static final int em_default_avatar = 0x7f02011b;

		public static final int em_default_face = 0x7f02011c;

		public static final int em_default_image = 0x7f02011d;

		public static final int em_delete_expression = 0x7f02011e;

		public static final int em_dx_checkbox_gray_on = 0x7f02011f;

		public static final int em_dx_checkbox_off = 0x7f020120;

		public static final int em_dx_checkbox_on = 0x7f020121;

		public static final int em_empty_photo = 0x7f020122;

		public static final int em_group_icon = 0x7f020123;

		public static final int em_groups_icon = 0x7f020124;

		public static final int em_ic_launcher = 0x7f020125;

		public static final int em_ic_right_arrow = 0x7f020126;

		public static final int em_icon_account = 0x7f020127;

		public static final int em_icon_marka = 0x7f020128;

		public static final int em_icon_mute_normal = 0x7f020129;

		public static final int em_icon_mute_on = 0x7f02012a;

		public static final int em_icon_pwd = 0x7f02012b;

		public static final int em_icon_speaker_normal = 0x7f02012c;

		public static final int em_icon_speaker_on = 0x7f02012d;

		public static final int em_input_bar_bg_active = 0x7f02012e;

		public static final int em_input_bar_bg_normal = 0x7f02012f;

		public static final int em_location_msg = 0x7f020130;

		public static final int em_login_error_icon = 0x7f020131;

		public static final int em_logo_uidemo = 0x7f020132;

		public static final int em_main_bottom_item_bg = 0x7f020133;

		public static final int em_mm_listitem_disable = 0x7f020134;

		public static final int em_mm_listitem_grey_normal = 0x7f020135;

		public static final int em_mm_listitem_pressed = 0x7f020136;

		public static final int em_mm_listitem_simple = 0x7f020137;

		public static final int em_mm_title_act_btn = 0x7f020138;

		public static final int em_mm_title_act_btn_normal = 0x7f020139;

		public static final int em_mm_title_act_btn_pressed = 0x7f02013a;

		public static final int em_mm_title_back = 0x7f02013b;

		public static final int em_mm_title_remove = 0x7f02013c;

		public static final int em_msg_state_fail_resend = 0x7f02013d;

		public static final int em_msg_state_fail_resend_pressed = 0x7f02013e;

		public static final int em_new_friends_icon = 0x7f02013f;

		public static final int em_nickename_input_bg = 0x7f020140;

		public static final int em_photogrid_list_selector = 0x7f020141;

		public static final int em_profile_headphoto_update_icon = 0x7f020142;

		public static final int em_red_circle = 0x7f020143;

		public static final int em_right_arrow_icon = 0x7f020144;

		public static final int em_roominfo_add_btn = 0x7f020145;

		public static final int em_roominfo_add_btn_normal = 0x7f020146;

		public static final int em_roominfo_add_btn_pressed = 0x7f020147;

		public static final int em_seabar_input = 0x7f020148;

		public static final int em_search_bar_icon_normal = 0x7f020149;

		public static final int em_search_clear_normal = 0x7f02014a;

		public static final int em_search_clear_pressed = 0x7f02014b;

		public static final int em_settings_normal = 0x7f02014c;

		public static final int em_settings_selected = 0x7f02014d;

		public static final int em_show_head_toast_bg = 0x7f02014e;

		public static final int em_slidetab_bg_press = 0x7f02014f;

		public static final int em_smiley_add_btn = 0x7f020150;

		public static final int em_smiley_add_btn_nor = 0x7f020151;

		public static final int em_smiley_add_btn_pressed = 0x7f020152;

		public static final int em_smiley_minus_btn = 0x7f020153;

		public static final int em_smiley_minus_btn_nor = 0x7f020154;

		public static final int em_smiley_minus_btn_pressed = 0x7f020155;

		public static final int em_splash = 0x7f020156;

		public static final int em_splash_gradient = 0x7f020157;

		public static final int em_splash_logo = 0x7f020158;

		public static final int em_tab_chat_bg = 0x7f020159;

		public static final int em_tab_contact_list_bg = 0x7f02015a;

		public static final int em_tab_setting_bg = 0x7f02015b;

		public static final int em_tab_unread_bg = 0x7f02015c;

		public static final int em_to_group_details_normal = 0x7f02015d;

		public static final int em_type_select_btn_nor = 0x7f02015e;

		public static final int em_type_select_btn_pressed = 0x7f02015f;

		public static final int em_unread_count_bg = 0x7f020160;

		public static final int em_unread_dot = 0x7f020161;

		public static final int em_video_download_btn_nor = 0x7f020162;

		public static final int em_video_play_btn_small_nor = 0x7f020163;

		public static final int em_video_recorder_start_btn = 0x7f020164;

		public static final int em_video_recorder_stop_btn = 0x7f020165;

		public static final int em_voice_call_hangup_bg = 0x7f020166;

		public static final int em_voice_unread = 0x7f020167;

		public static final int em_welcom_logo = 0x7f020168;

		public static final int grade_panel = 0x7f020169;

		public static final int head_default = 0x7f02016a;

		public static final int head_default02 = 0x7f02016b;

		public static final int hide_circle = 0x7f02016c;

		public static final int ic_launcher = 0x7f02016d;

		public static final int icobtn_add = 0x7f02016e;

		public static final int icobtn_back = 0x7f02016f;

		public static final int icon = 0x7f020170;

		public static final int icon_002 = 0x7f020171;

		public static final int icon_002_cover = 0x7f020172;

		public static final int icon_007 = 0x7f020173;

		public static final int icon_007_cover = 0x7f020174;

		public static final int icon_010 = 0x7f020175;

		public static final int icon_010_cover = 0x7f020176;

		public static final int icon_012 = 0x7f020177;

		public static final int icon_012_cover = 0x7f020178;

		public static final int icon_013 = 0x7f020179;

		public static final int icon_013_cover = 0x7f02017a;

		public static final int icon_018 = 0x7f02017b;

		public static final int icon_018_cover = 0x7f02017c;

		public static final int icon_019 = 0x7f02017d;

		public static final int icon_019_cover = 0x7f02017e;

		public static final int icon_020 = 0x7f02017f;

		public static final int icon_020_cover = 0x7f020180;

		public static final int icon_021 = 0x7f020181;

		public static final int icon_021_cover = 0x7f020182;

		public static final int icon_022 = 0x7f020183;

		public static final int icon_022_cover = 0x7f020184;

		public static final int icon_024 = 0x7f020185;

		public static final int icon_024_cover = 0x7f020186;

		public static final int icon_027 = 0x7f020187;

		public static final int icon_027_cover = 0x7f020188;

		public static final int icon_029 = 0x7f020189;

		public static final int icon_029_cover = 0x7f02018a;

		public static final int icon_030 = 0x7f02018b;

		public static final int icon_030_cover = 0x7f02018c;

		public static final int icon_035 = 0x7f02018d;

		public static final int icon_035_cover = 0x7f02018e;

		public static final int icon_040 = 0x7f02018f;

		public static final int icon_040_cover = 0x7f020190;

		public static final int icon__skill = 0x7f020191;

		public static final int icon_apply = 0x7f020192;

		public static final int icon_archives = 0x7f020193;

		public static final int icon_blank = 0x7f020194;

		public static final int icon_btn_talk = 0x7f020195;

		public static final int icon_certificate = 0x7f020196;

		public static final int icon_company = 0x7f020197;

		public static final int icon_date = 0x7f020198;

		public static final int icon_def = 0x7f020199;

		public static final int icon_edit = 0x7f02019a;

		public static final int icon_entry = 0x7f02019b;

		public static final int icon_experience = 0x7f02019c;

		public static final int icon_good = 0x7f02019d;

		public static final int icon_heart = 0x7f02019e;

		public static final int icon_love = 0x7f02019f;

		public static final int icon_love_active = 0x7f0201a0;

		public static final int icon_ok = 0x7f0201a1;

		public static final int icon_person = 0x7f0201a2;

		public static final int icon_project = 0x7f0201a3;

		public static final int icon_resume = 0x7f0201a4;

		public static final int icon_save = 0x7f0201a5;

		public static final int icon_school = 0x7f0201a6;

		public static final int icon_score = 0x7f0201a7;

		public static final int icon_set = 0x7f0201a8;

		public static final int icon_talk = 0x7f0201a9;

		public static final int icon_talk_active = 0x7f0201aa;

		public static final int icon_tallked = 0x7f0201ab;

		public static final int icon_telephone = 0x7f0201ac;

		public static final int icon_telephone_active = 0x7f0201ad;

		public static final int icon_train = 0x7f0201ae;

		public static final int icon_vistor = 0x7f0201af;

		public static final int icon_warning = 0x7f0201b0;

		public static final int ig_add_collect_show = 0x7f0201b1;

		public static final int ig_c_bg_show = 0x7f0201b2;

		public static final int ig_call_phone = 0x7f0201b3;

		public static final int ig_collect_show = 0x7f0201b4;

		public static final int ig_msg_show = 0x7f0201b5;

		public static final int img_save = 0x7f0201b6;
	}

}
