package com.welravia.jpush;

public final class R {
	public static final class drawable {
		public static final int bottom_bg = 2131099737;
		public static final int border_bg = 2131099736;
		public static final int corners_bg = 2131099765;
		public static final int ic_launcher = 2131099806;
		public static final int jpush_ic_richpush_actionbar_back = 2131099853;
		public static final int jpush_ic_richpush_actionbar_divider = 2131099854;
		public static final int jpush_notification_icon = 2131099855;
		public static final int richpush_btn_selector = 2131099894;
		public static final int richpush_progressbar = 2131099895;
		public static final int stripes = 2131099911;
		public static final int tiledstripes = 2131099914;
		public static final int top_bg = 2131099917;
	}

	public static final class id {
		public static final int actionbarLayoutId = 2131165208;
		public static final int bt_addtag = 2131165223;
		public static final int bt_checktag = 2131165224;
		public static final int bt_cleantag = 2131165225;
		public static final int bt_deletealias = 2131165226;
		public static final int bt_deletetag = 2131165227;
		public static final int bt_getalias = 2131165228;
		public static final int bt_getalltag = 2131165229;
		public static final int bt_setalias = 2131165230;
		public static final int bt_setmobileNumber = 2131165231;
		public static final int bt_settag = 2131165232;
		public static final int bu_setTime = 2131165233;
		public static final int cb_friday = 2131165237;
		public static final int cb_monday = 2131165238;
		public static final int cb_saturday = 2131165239;
		public static final int cb_sunday = 2131165240;
		public static final int cb_thursday = 2131165241;
		public static final int cb_tuesday = 2131165242;
		public static final int cb_wednesday = 2131165243;
		public static final int end_time = 2131165273;
		public static final int et_alias = 2131165274;
		public static final int et_mobilenumber = 2131165275;
		public static final int et_tag = 2131165276;
		public static final int fullWebView = 2131165289;
		public static final int getRegistrationId = 2131165290;
		public static final int icon = 2131165293;
		public static final int imgRichpushBtnBack = 2131165298;
		public static final int imgView = 2131165299;
		public static final int init = 2131165301;
		public static final int layout_root = 2131165304;
		public static final int m_icon = 2131165317;
		public static final int m_text = 2131165318;
		public static final int m_title = 2131165319;
		public static final int msg_rec = 2131165326;
		public static final int popLayoutId = 2131165337;
		public static final int pushPrograssBar = 2131165341;
		public static final int push_notification_bg = 2131165342;
		public static final int push_notification_big_icon = 2131165343;
		public static final int push_notification_content = 2131165344;
		public static final int push_notification_content_one_line = 2131165345;
		public static final int push_notification_date = 2131165346;
		public static final int push_notification_dot = 2131165347;
		public static final int push_notification_layout_lefttop = 2131165348;
		public static final int push_notification_small_icon = 2131165349;
		public static final int push_notification_style_1 = 2131165350;
		public static final int push_notification_style_1_big_icon = 2131165351;
		public static final int push_notification_style_1_content = 2131165352;
		public static final int push_notification_style_1_date = 2131165353;
		public static final int push_notification_style_1_title = 2131165354;
		public static final int push_notification_style_default = 2131165355;
		public static final int push_notification_sub_title = 2131165356;
		public static final int push_notification_title = 2131165357;
		public static final int push_root_view = 2131165358;
		public static final int resumePush = 2131165363;
		public static final int rlRichpushTitleBar = 2131165374;
		public static final int setStyle0 = 2131165403;
		public static final int setStyle1 = 2131165404;
		public static final int setStyle2 = 2131165405;
		public static final int setting = 2131165406;
		public static final int start_time = 2131165419;
		public static final int stopPush = 2131165421;
		public static final int text = 2131165426;
		public static final int time = 2131165430;
		public static final int title = 2131165431;
		public static final int tvRichpushTitle = 2131165436;
		public static final int tv_appkey = 2131165437;
		public static final int tv_device_id = 2131165439;
		public static final int tv_imei = 2131165440;
		public static final int tv_package = 2131165441;
		public static final int tv_regId = 2131165443;
		public static final int tv_version = 2131165444;
		public static final int wvPopwin = 2131165455;
	}

	public static final class layout {
		public static final int customer_notitfication_layout = 2131296284;
		public static final int customer_notitfication_layout_one = 2131296285;
		public static final int jpush_popwin_layout = 2131296290;
		public static final int jpush_webview_layout = 2131296291;
		public static final int main = 2131296293;
		public static final int push_notification = 2131296309;
		public static final int push_set_dialog = 2131296310;
		public static final int set_push_time = 2131296317;
	}

	public static final class string {
		public static final int alias_hint = 2131492893;
		public static final int error_alias_empty = 2131492973;
		public static final int error_network = 2131492974;
		public static final int error_style_empty = 2131492975;
		public static final int error_tag_empty = 2131492976;
		public static final int error_tag_gs_empty = 2131492977;
		public static final int hello = 2131492980;
		public static final int logining = 2131492988;
		public static final int mobilenumber_empty_guide = 2131492995;
		public static final int mobilenumber_hint = 2131492996;
		public static final int setting_su = 2131493072;
		public static final int style_hint = 2131493074;
		public static final int tag_hint = 2131493075;
	}

	public static final class style {
		public static final int MyDialogStyle = 2131558568;
		public static final int push_alias = 2131558770;
		public static final int push_mobilenumber = 2131558771;
		public static final int push_style = 2131558772;
		public static final int push_tag = 2131558773;
	}
}
