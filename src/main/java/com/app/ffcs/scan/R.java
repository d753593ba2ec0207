package com.app.ffcs.scan;

public final class R {
  public static final class color {
	    public static final int ff_orange_theme=0x7f04003a;
	    public static final int result_view=0x7f040058;
	    public static final int viewfinder_mask=0x7f040067;
  }
  
  public static final class drawable {
	    public static final int scan_corner_bottom_left=0x7f0600f8;
	    public static final int scan_corner_bottom_right=0x7f0600f9;
	    public static final int scan_corner_top_left=0x7f0600fa;
	    public static final int scan_corner_top_right=0x7f0600fb;
	    public static final int scan_icon_scanline=0x7f0600fc;
	    public static final int scan_laser=0x7f0600fd;
	    public static final int scan_line=0x7f0600fe;
  }
  
  public static final class id {
	    public static final int auto_focus=0x7f070023;
	    public static final int column=0x7f07004a;
	    public static final int decode=0x7f07004f;
	    public static final int decode_failed=0x7f070050;
	    public static final int decode_succeeded=0x7f070051;
	    public static final int launch_product_query=0x7f070077;
	    public static final int maininfo=0x7f070088;
	    public static final int mainmore=0x7f070089;
	    public static final int model=0x7f07008d;
	    public static final int notifyid=0x7f070096;
	    public static final int personmodel=0x7f070098;
	    public static final int preview_view=0x7f07009a;
	    public static final int quit=0x7f0700af;
	    public static final int restart_preview=0x7f0700b2;
	    public static final int return_scan_result=0x7f0700b4;
	    public static final int sessionid=0x7f0700da;
	    public static final int tv_back=0x7f0700fe;
	    public static final int tv_photo=0x7f070102;
	    public static final int type=0x7f070105;
	    public static final int uid=0x7f070106;
	    public static final int viewfinder_view=0x7f07010b;
  }
  
  public static final class layout {
	    public static final int activity_scan=0x7f09001b;
  }
  
  public static final class raw {
	    public static final int scan=0x7f0b0000;
  }
  
  public static final class string {
	    public static final int button_ok=0x7f0c0031;
	    public static final int msg_camera_framework_bug=0x7f0c0086;
	    public static final int request_permission=0x7f0c00c1;
	    public static final int scan=0x7f0c00ce;
	    public static final int wifi_changing_network=0x7f0c00d6;
	    public static final int wifi_ssid_label=0x7f0c00d7;
	    public static final int wifi_type_label=0x7f0c00d8;
	    public static final int button_add_calendar=0x7f0c0028;
	    public static final int button_add_contact=0x7f0c0029;
	    public static final int button_book_search=0x7f0c002a;
	    public static final int button_cancel=0x7f0c002b;
	    public static final int button_custom_product_search=0x7f0c002c;
	    public static final int button_dial=0x7f0c002d;
	    public static final int button_email=0x7f0c002e;
	    public static final int button_get_directions=0x7f0c002f;
	    public static final int button_mms=0x7f0c0030;
	    public static final int button_open_browser=0x7f0c0032;
	    public static final int button_product_search=0x7f0c0033;
	    public static final int button_search_book_contents=0x7f0c0034;
	    public static final int button_share_app=0x7f0c0035;
	    public static final int button_share_bookmark=0x7f0c0036;
	    public static final int button_share_by_email=0x7f0c0037;
	    public static final int button_share_by_sms=0x7f0c0038;
	    public static final int button_share_clipboard=0x7f0c0039;
	    public static final int button_share_contact=0x7f0c003a;
	    public static final int button_show_map=0x7f0c003b;
	    public static final int button_sms=0x7f0c003c;
	    public static final int button_web_search=0x7f0c003d;
	    public static final int button_wifi=0x7f0c003e;
	    public static final int contents_contact=0x7f0c0067;
	    public static final int contents_email=0x7f0c0068;
	    public static final int contents_location=0x7f0c0069;
	    public static final int contents_phone=0x7f0c006a;
	    public static final int contents_sms=0x7f0c006b;
	    public static final int contents_text=0x7f0c006c;
	    public static final int menu_encode_mecard=0x7f0c007d;
	    public static final int menu_encode_vcard=0x7f0c007e;
	    public static final int menu_help=0x7f0c007f;
	    public static final int menu_history=0x7f0c0080;
	    public static final int menu_settings=0x7f0c0081;
	    public static final int menu_share=0x7f0c0082;
	    public static final int msg_bulk_mode_scanned=0x7f0c0085;
	    public static final int msg_default_format=0x7f0c0087;
	    public static final int msg_default_meta=0x7f0c0088;
	    public static final int msg_default_mms_subject=0x7f0c0089;
	    public static final int msg_default_status=0x7f0c008a;
	    public static final int msg_default_time=0x7f0c008b;
	    public static final int msg_default_type=0x7f0c008c;
	    public static final int msg_encode_contents_failed=0x7f0c008d;
	    public static final int msg_google_books=0x7f0c008e;
	    public static final int msg_google_product=0x7f0c008f;
	    public static final int msg_intent_failed=0x7f0c0090;
	    public static final int msg_redirect=0x7f0c0091;
	    public static final int msg_sbc_book_not_searchable=0x7f0c0092;
	    public static final int msg_sbc_failed=0x7f0c0093;
	    public static final int msg_sbc_no_page_returned=0x7f0c0094;
	    public static final int msg_sbc_page=0x7f0c0095;
	    public static final int msg_sbc_results=0x7f0c0096;
	    public static final int msg_sbc_searching_book=0x7f0c0097;
	    public static final int msg_sbc_snippet_unavailable=0x7f0c0098;
	    public static final int msg_share_explanation=0x7f0c0099;
	    public static final int msg_share_text=0x7f0c009a;
	    public static final int msg_sure=0x7f0c009b;
	    public static final int msg_unmount_usb=0x7f0c009c;
	    public static final int preferences_actions_title=0x7f0c009d;
	    public static final int preferences_auto_focus_title=0x7f0c009e;
	    public static final int preferences_bulk_mode_summary=0x7f0c009f;
	    public static final int preferences_bulk_mode_title=0x7f0c00a0;
	    public static final int preferences_copy_to_clipboard_title=0x7f0c00a1;
	    public static final int preferences_custom_product_search_summary=0x7f0c00a2;
	    public static final int preferences_custom_product_search_title=0x7f0c00a3;
	    public static final int preferences_decode_1D_title=0x7f0c00a4;
	    public static final int preferences_decode_Data_Matrix_title=0x7f0c00a5;
	    public static final int preferences_decode_QR_title=0x7f0c00a6;
	    public static final int preferences_device_bug_workarounds_title=0x7f0c00a7;
	    public static final int preferences_disable_continuous_focus_summary=0x7f0c00a8;
	    public static final int preferences_disable_continuous_focus_title=0x7f0c00a9;
	    public static final int preferences_disable_exposure_title=0x7f0c00aa;
	    public static final int preferences_front_light_auto=0x7f0c00ab;
	    public static final int preferences_front_light_off=0x7f0c00ac;
	    public static final int preferences_front_light_on=0x7f0c00ad;
	    public static final int preferences_front_light_summary=0x7f0c00ae;
	    public static final int preferences_front_light_title=0x7f0c00af;
	    public static final int preferences_general_title=0x7f0c00b0;
	    public static final int preferences_invert_scan_summary=0x7f0c00b1;
	    public static final int preferences_invert_scan_title=0x7f0c00b2;
	    public static final int preferences_name=0x7f0c00b3;
	    public static final int preferences_play_beep_title=0x7f0c00b4;
	    public static final int preferences_remember_duplicates_summary=0x7f0c00b5;
	    public static final int preferences_remember_duplicates_title=0x7f0c00b6;
	    public static final int preferences_result_title=0x7f0c00b7;
	    public static final int preferences_scanning_title=0x7f0c00b8;
	    public static final int preferences_search_country=0x7f0c00b9;
	    public static final int preferences_supplemental_summary=0x7f0c00ba;
	    public static final int preferences_supplemental_title=0x7f0c00bb;
	    public static final int preferences_try_bsplus=0x7f0c00bc;
	    public static final int preferences_try_bsplus_summary=0x7f0c00bd;
	    public static final int preferences_vibrate_title=0x7f0c00be;
	    public static final int result_address_book=0x7f0c00c2;
	    public static final int result_calendar=0x7f0c00c3;
	    public static final int result_email_address=0x7f0c00c4;
	    public static final int result_geo=0x7f0c00c5;
	    public static final int result_isbn=0x7f0c00c6;
	    public static final int result_product=0x7f0c00c7;
	    public static final int result_sms=0x7f0c00c8;
	    public static final int result_tel=0x7f0c00c9;
	    public static final int result_text=0x7f0c00ca;
	    public static final int result_uri=0x7f0c00cb;
	    public static final int result_wifi=0x7f0c00cc;
	    public static final int history_clear_one_history_text=0x7f0c0075;
	    public static final int history_clear_text=0x7f0c0076;
	    public static final int history_email_title=0x7f0c0077;
	    public static final int history_empty=0x7f0c0078;
	    public static final int history_empty_detail=0x7f0c0079;
	    public static final int history_send=0x7f0c007a;
	    public static final int history_title=0x7f0c007b;
	    public static final int sbc_name=0x7f0c00cd;
	    public static final int bookmark_picker_name=0x7f0c0027;
  }
}
