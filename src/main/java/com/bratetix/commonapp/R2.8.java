package com.bratetix.commonapp;

/**
 * Every field here is a static final int with a literal value, so each is a compile-time constant.
 * The compiler copies the number into any class that uses it, which is what allows these fields in
 * switch case labels and annotation arguments. Changing a value has no effect on callers until
 * they are recompiled. Numbers are not reused anywhere in this class: bool takes 903 to 906, color
 * 907 to 1172, and attr 36 to 240.
 */
public final class R2 {
	/**
	 * Four flags numbered 903 to 906. The color block starts at 907, so adding an entry here means
	 * renumbering color, or two names would share a number.
	 */
	public static final class bool {
		public static final int abc_action_bar_embed_tabs = 903;
		public static final int abc_config_actionMenuItemAllCaps = 904;
		public static final int mtrl_btn_textappearance_all_caps = 905;
		public static final int tbrest_test = 906;
	}
	/**
	 * Values run from 907 to 1172 with no gaps, in the order the names are listed. A new entry in
	 * the middle shifts every later value by one. Any caller compiled against the old numbers
	 * would then quietly point at the wrong color.
	 */
	public static final class color {
		/**
		 * These names keep their capital letters. A lowercase spelling would be a different field
		 * and would not compile against this class.
		 */
		public static final int KaiGuizu_top_txt_on = 907;
		public static final int KaiGuizu_tq_txt_no = 908;
		public static final int KaiGuizu_tq_txt_on = 909;
		public static final int Shouyi_btn_txt_no = 910;
		public static final int Shouyi_btn_txt_on = 911;
		public static final int Wan_btn_txt = 912;
		/**
		 * A Java identifier may start with an underscore, so these names are used exactly as
		 * listed.
		 */
		public static final int _xpopup_content_color = 913;
		public static final int _xpopup_list_divider = 914;
		public static final int _xpopup_title_color = 915;
		public static final int abc_background_cache_hint_selector_material_dark = 916;
		public static final int abc_background_cache_hint_selector_material_light = 917;
		public static final int abc_btn_colored_borderless_text_material = 918;
		public static final int abc_btn_colored_text_material = 919;
		public static final int abc_color_highlight_material = 920;
		public static final int abc_decor_view_status_guard = 921;
		public static final int abc_decor_view_status_guard_light = 922;
		public static final int abc_hint_foreground_material_dark = 923;
		public static final int abc_hint_foreground_material_light = 924;
		public static final int abc_primary_text_disable_only_material_dark = 925;
		public static final int abc_primary_text_disable_only_material_light = 926;
		public static final int abc_primary_text_material_dark = 927;
		public static final int abc_primary_text_material_light = 928;
		public static final int abc_search_url_text = 929;
		public static final int abc_search_url_text_normal = 930;
		public static final int abc_search_url_text_pressed = 931;
		public static final int abc_search_url_text_selected = 932;
		public static final int abc_secondary_text_material_dark = 933;
		public static final int abc_secondary_text_material_light = 934;
		public static final int abc_tint_btn_checkable = 935;
		public static final int abc_tint_default = 936;
		public static final int abc_tint_edittext = 937;
		public static final int abc_tint_seek_thumb = 938;
		public static final int abc_tint_spinner = 939;
		public static final int abc_tint_switch_track = 940;
		public static final int accent_material_dark = 941;
		public static final int accent_material_light = 942;
		public static final int androidx_core_ripple_material_light = 943;
		public static final int androidx_core_secondary_text_default_material_light = 944;
		public static final int background_floating_material_dark = 945;
		public static final int background_floating_material_light = 946;
		public static final int background_material_dark = 947;
		public static final int background_material_light = 948;
		public static final int balance_txt_on = 949;
		public static final int black = 950;
		public static final int bright_foreground_disabled_material_dark = 951;
		public static final int bright_foreground_disabled_material_light = 952;
		public static final int bright_foreground_inverse_material_dark = 953;
		public static final int bright_foreground_inverse_material_light = 954;
		public static final int bright_foreground_material_dark = 955;
		public static final int bright_foreground_material_light = 956;
		public static final int button_material_dark = 957;
		public static final int button_material_light = 958;
		public static final int cardview_dark_background = 959;
		public static final int cardview_light_background = 960;
		public static final int cardview_shadow_end_color = 961;
		public static final int cardview_shadow_start_color = 962;
		public static final int charcoalColor = 963;
		public static final int city_select_on = 964;
		/**
		 * colorAccent, colorPrimary and colorPrimaryDark also exist in attr, with different values
		 * (193, 200, 201). The two nested classes are separate namespaces, so R2.color.colorAccent
		 * and R2.attr.colorAccent are two distinct constants. Mixing them up still compiles but
		 * gives the wrong number.
		 */
		public static final int colorAccent = 965;
		public static final int colorPrimary = 966;
		public static final int colorPrimaryDark = 967;
		public static final int colorTranslucent = 968;
		public static final int colorWhite = 969;
		/**
		 * The hex digits in these names are part of the identifier. Nothing in this class reads
		 * them, so the name says nothing about the value, which is the sequence number 970 or 971.
		 */
		public static final int color_23272D = 970;
		public static final int color_808998 = 971;
		public static final int common_bg_0 = 972;
		public static final int common_bg_1 = 973;
		public static final int common_bg_2 = 974;
		public static final int common_bg_3 = 975;
		public static final int common_btntxt_0 = 976;
		public static final int common_hint_0 = 977;
		public static final int common_line_0 = 978;
		public static final int common_line_1 = 979;
		public static final int common_line_2 = 980;
		public static final int common_top = 981;
		public static final int common_top_text = 982;
		public static final int common_top_text1 = 983;
		public static final int common_txt_0 = 984;
		public static final int common_txt_1 = 985;
		public static final int common_txt_2 = 986;
		public static final int common_txt_3 = 987;
		public static final int contribu_top_txt_no = 988;
		public static final int contribu_top_txt_on = 989;
		public static final int date_select_on = 990;
		public static final int design_bottom_navigation_shadow_color = 991;
		public static final int design_default_color_primary = 992;
		public static final int design_default_color_primary_dark = 993;
		public static final int design_error = 994;
		public static final int design_fab_shadow_end_color = 995;
		public static final int design_fab_shadow_mid_color = 996;
		public static final int design_fab_shadow_start_color = 997;
		public static final int design_fab_stroke_end_inner_color = 998;
		public static final int design_fab_stroke_end_outer_color = 999;
		public static final int design_fab_stroke_top_inner_color = 1000;
		public static final int design_fab_stroke_top_outer_color = 1001;
		public static final int design_snackbar_background_color = 1002;
		public static final int design_tint_password_toggle = 1003;
		public static final int dim_foreground_disabled_material_dark = 1004;
		public static final int dim_foreground_disabled_material_light = 1005;
		public static final int dim_foreground_material_dark = 1006;
		public static final int dim_foreground_material_light = 1007;
		public static final int dsb_disabled_color = 1008;
		public static final int dsb_progress_color = 1009;
		public static final int dsb_progress_color_list = 1010;
		public static final int dsb_ripple_color_focused = 1011;
		public static final int dsb_ripple_color_list = 1012;
		public static final int dsb_ripple_color_pressed = 1013;
		public static final int dsb_track_color = 1014;
		public static final int dsb_track_color_list = 1015;
		public static final int dynamic_top_txt_no = 1016;
		public static final int dynamic_top_txt_on = 1017;
		public static final int error_color_material_dark = 1018;
		public static final int error_color_material_light = 1019;
		public static final int faceunityYellow = 1020;
		public static final int finish_live_name = 1021;
		public static final int foreground_material_dark = 1022;
		public static final int foreground_material_light = 1023;
		public static final int found_top_txt_no = 1024;
		public static final int friend_top_txt_no = 1025;
		public static final int friend_top_txt_on = 1026;
		public static final int grapeColor = 1027;
		public static final int highlighted_text_material_dark = 1028;
		public static final int highlighted_text_material_light = 1029;
		public static final int home_top_txt_no = 1030;
		public static final int home_top_txt_on = 1031;
		public static final int item_dynamic_name_txt = 1032;
		public static final int item_dynamic_name_txt1 = 1033;
		public static final int item_live_name_txt = 1034;
		public static final int item_new_name_txt = 1035;
		public static final int item_userlist_name_txt = 1036;
		public static final int ksw_md_back_color = 1037;
		public static final int ksw_md_ripple_checked = 1038;
		public static final int ksw_md_ripple_normal = 1039;
		public static final int ksw_md_solid_checked = 1040;
		public static final int ksw_md_solid_checked_disable = 1041;
		public static final int ksw_md_solid_disable = 1042;
		public static final int ksw_md_solid_normal = 1043;
		public static final int ksw_md_solid_shadow = 1044;
		public static final int lianghao_top_txt_no = 1045;
		public static final int lianghao_top_txt_on = 1046;
		public static final int link_no = 1047;
		public static final int link_on = 1048;
		public static final int main_bottom_txt_no = 1049;
		public static final int main_bottom_txt_no_hani = 1050;
		public static final int main_bottom_txt_on = 1051;
		public static final int main_bottom_txt_on_hani = 1052;
		public static final int main_color = 1053;
		public static final int main_color_c5c5c5 = 1054;
		public static final int main_color_gray = 1055;
		public static final int material_blue_grey_800 = 1056;
		public static final int material_blue_grey_900 = 1057;
		public static final int material_blue_grey_950 = 1058;
		public static final int material_deep_teal_200 = 1059;
		public static final int material_deep_teal_500 = 1060;
		public static final int material_grey_100 = 1061;
		public static final int material_grey_300 = 1062;
		public static final int material_grey_50 = 1063;
		public static final int material_grey_600 = 1064;
		public static final int material_grey_800 = 1065;
		public static final int material_grey_850 = 1066;
		public static final int material_grey_900 = 1067;
		public static final int mtrl_bottom_nav_colored_item_tint = 1068;
		public static final int mtrl_bottom_nav_item_tint = 1069;
		public static final int mtrl_btn_bg_color_disabled = 1070;
		public static final int mtrl_btn_bg_color_selector = 1071;
		public static final int mtrl_btn_ripple_color = 1072;
		public static final int mtrl_btn_stroke_color_selector = 1073;
		public static final int mtrl_btn_text_btn_ripple_color = 1074;
		public static final int mtrl_btn_text_color_disabled = 1075;
		public static final int mtrl_btn_text_color_selector = 1076;
		public static final int mtrl_btn_transparent_bg_color = 1077;
		public static final int mtrl_chip_background_color = 1078;
		public static final int mtrl_chip_close_icon_tint = 1079;
		public static final int mtrl_chip_ripple_color = 1080;
		public static final int mtrl_chip_text_color = 1081;
		public static final int mtrl_fab_ripple_color = 1082;
		public static final int mtrl_scrim_color = 1083;
		public static final int mtrl_tabs_colored_ripple_color = 1084;
		public static final int mtrl_tabs_icon_color_selector = 1085;
		public static final int mtrl_tabs_icon_color_selector_colored = 1086;
		public static final int mtrl_tabs_legacy_text_color_selector = 1087;
		public static final int mtrl_tabs_ripple_color = 1088;
		public static final int mtrl_text_btn_text_color_selector = 1089;
		public static final int mtrl_textinput_default_box_stroke_color = 1090;
		public static final int mtrl_textinput_disabled_color = 1091;
		public static final int mtrl_textinput_filled_box_default_background_color = 1092;
		public static final int mtrl_textinput_hovered_box_stroke_color = 1093;
		/**
		 * no and on are plain field names. Because they sit inside color, they only clash with
		 * fields of the same name in this one block.
		 */
		public static final int no = 1094;
		public static final int notification_action_color_filter = 1095;
		public static final int notification_icon_bg_color = 1096;
		public static final int notification_material_background_media_default_color = 1097;
		public static final int on = 1098;
		public static final int oto_txt_price = 1099;
		public static final int percent30translucentBlack = 1100;
		public static final int percent40translucentBlack = 1101;
		public static final int percent50translucentBlack = 1102;
		public static final int piden_tag_txt_no = 1103;
		public static final int piden_tag_txt_on = 1104;
		public static final int primary_dark_material_dark = 1105;
		public static final int primary_dark_material_light = 1106;
		public static final int primary_material_dark = 1107;
		public static final int primary_material_light = 1108;
		public static final int primary_text_default_material_dark = 1109;
		public static final int primary_text_default_material_light = 1110;
		public static final int primary_text_disabled_material_dark = 1111;
		public static final int primary_text_disabled_material_light = 1112;
		public static final int privatemsg_top_txt_no = 1113;
		public static final int privatemsg_top_txt_on = 1114;
		public static final int rank_top2_txt_no = 1115;
		public static final int rank_top2_txt_on = 1116;
		public static final int rank_top_txt_no = 1117;
		public static final int rank_top_txt_on = 1118;
		public static final int record_top_txt_no = 1119;
		public static final int record_top_txt_on = 1120;
		public static final int ripple_material_dark = 1121;
		public static final int ripple_material_light = 1122;
		public static final int room_message_1 = 1123;
		public static final int room_message_3 = 1124;
		public static final int room_message_6 = 1125;
		public static final int room_message_7 = 1126;
		public static final int room_showing_gift_username = 1127;
		public static final int room_usercard_username = 1128;
		public static final int secondary_text_default_material_dark = 1129;
		public static final int secondary_text_default_material_light = 1130;
		public static final int secondary_text_disabled_material_dark = 1131;
		public static final int secondary_text_disabled_material_light = 1132;
		/**
		 * The suffix repeats the digits of color_23272D and color_808998 just above. The two
		 * constants are still unrelated numbers, 1133 against 970 and 971.
		 */
		public static final int selector_23272d_808998 = 1133;
		public static final int selector_buy_txt = 1134;
		public static final int selector_calendar_tv = 1135;
		public static final int selector_common_main = 1136;
		public static final int selector_giftcate = 1137;
		public static final int selector_lianghao_top_txt = 1138;
		public static final int selector_search_param = 1139;
		public static final int selector_startshow_pwd = 1140;
		public static final int selector_startshow_type = 1141;
		/**
		 * The entries are sorted as text, not by number, so shape_tag_10 to shape_tag_13 come
		 * before shape_tag_2. Their values follow that listed order, which is why shape_tag_10 is
		 * 1143 and shape_tag_2 is 1147.
		 */
		public static final int shape_tag_1 = 1142;
		public static final int shape_tag_10 = 1143;
		public static final int shape_tag_11 = 1144;
		public static final int shape_tag_12 = 1145;
		public static final int shape_tag_13 = 1146;
		public static final int shape_tag_2 = 1147;
		public static final int shape_tag_3 = 1148;
		public static final int shape_tag_4 = 1149;
		public static final int shape_tag_5 = 1150;
		public static final int shape_tag_6 = 1151;
		public static final int shape_tag_7 = 1152;
		public static final int shape_tag_8 = 1153;
		public static final int shape_tag_9 = 1154;
		public static final int switch_thumb_disabled_material_dark = 1155;
		public static final int switch_thumb_disabled_material_light = 1156;
		public static final int switch_thumb_material_dark = 1157;
		public static final int switch_thumb_material_light = 1158;
		public static final int switch_thumb_normal_material_dark = 1159;
		public static final int switch_thumb_normal_material_light = 1160;
		public static final int tag_select_on = 1161;
		public static final int theme_color_no = 1162;
		public static final int theme_color_on = 1163;
		public static final int tooltip_background_dark = 1164;
		public static final int tooltip_background_light = 1165;
		public static final int transparent = 1166;
		public static final int warmGrayColor = 1167;
		public static final int white = 1168;
		public static final int white1 = 1169;
		public static final int white99 = 1170;
		public static final int xintan_top_txt_no = 1171;
		public static final int xintan_top_txt_on = 1172;
	}
	/**
	 * The attr block is numbered 36 to 240. Its values are lower than those of bool and color even
	 * though it is listed last. Order in the file does not decide the values, but each block must
	 * stay inside its own range.
	 */
	public static final class attr {
		/**
		 * Capitalised prefixes sort ahead of lowercase ones, so CB_, DV_, FPSAnimator_ and PL_
		 * take the lowest values, 36 to 39.
		 */
		public static final int CB_orientation = 36;
		public static final int DV_orientation = 37;
		public static final int FPSAnimator_fps = 38;
		public static final int PL_vertical = 39;
		public static final int actionBarDivider = 40;
		public static final int actionBarItemBackground = 41;
		public static final int actionBarPopupTheme = 42;
		public static final int actionBarSize = 43;
		public static final int actionBarSplitStyle = 44;
		public static final int actionBarStyle = 45;
		public static final int actionBarTabBarStyle = 46;
		public static final int actionBarTabStyle = 47;
		public static final int actionBarTabTextStyle = 48;
		public static final int actionBarTheme = 49;
		public static final int actionBarWidgetTheme = 50;
		public static final int actionButtonStyle = 51;
		public static final int actionDropDownStyle = 52;
		public static final int actionLayout = 53;
		public static final int actionMenuTextAppearance = 54;
		public static final int actionMenuTextColor = 55;
		public static final int actionModeBackground = 56;
		public static final int actionModeCloseButtonStyle = 57;
		public static final int actionModeCloseContentDescription = 58;
		public static final int actionModeCloseDrawable = 59;
		public static final int actionModeCopyDrawable = 60;
		public static final int actionModeCutDrawable = 61;
		public static final int actionModeFindDrawable = 62;
		public static final int actionModePasteDrawable = 63;
		public static final int actionModePopupWindowStyle = 64;
		public static final int actionModeSelectAllDrawable = 65;
		public static final int actionModeShareDrawable = 66;
		public static final int actionModeSplitBackground = 67;
		public static final int actionModeStyle = 68;
		public static final int actionModeTheme = 69;
		public static final int actionModeWebSearchDrawable = 70;
		public static final int actionOverflowButtonStyle = 71;
		public static final int actionOverflowMenuStyle = 72;
		public static final int actionProviderClass = 73;
		public static final int actionViewClass = 74;
		public static final int activityChooserViewStyle = 75;
		public static final int alertDialogButtonGroupStyle = 76;
		public static final int alertDialogCenterButtons = 77;
		public static final int alertDialogStyle = 78;
		public static final int alertDialogTheme = 79;
		public static final int allowStacking = 80;
		/**
		 * alpha, angle, background, checked, color and content are short, common words. Here they
		 * only name attr constants, and they do not collide with the same words in other nested
		 * classes.
		 */
		public static final int alpha = 81;
		public static final int alphabeticModifiers = 82;
		public static final int angle = 83;
		public static final int antiAlias = 84;
		public static final int arrowHeadLength = 85;
		public static final int arrowShaftLength = 86;
		public static final int autoCompleteTextViewStyle = 87;
		public static final int autoPlay = 88;
		public static final int autoSizeMaxTextSize = 89;
		public static final int autoSizeMinTextSize = 90;
		public static final int autoSizePresetSizes = 91;
		public static final int autoSizeStepGranularity = 92;
		public static final int autoSizeTextType = 93;
		public static final int background = 94;
		public static final int backgroundSplit = 95;
		public static final int backgroundStacked = 96;
		public static final int backgroundTint = 97;
		public static final int backgroundTintMode = 98;
		public static final int barLength = 99;
		public static final int barrierAllowsGoneWidgets = 100;
		public static final int barrierDirection = 101;
		public static final int behavior_autoHide = 102;
		public static final int behavior_fitToContents = 103;
		public static final int behavior_hideable = 104;
		public static final int behavior_overlapTop = 105;
		public static final int behavior_peekHeight = 106;
		public static final int behavior_skipCollapsed = 107;
		public static final int borderWidth = 108;
		/**
		 * border_color and borderWidth differ only in style, and both sit next to border_width
		 * (109, 110 and 108). Each spelling is a separate constant, so a caller must use the exact
		 * one it expects.
		 */
		public static final int border_color = 109;
		public static final int border_width = 110;
		public static final int borderlessButtonStyle = 111;
		public static final int bottomAppBarStyle = 112;
		public static final int bottomMarginTop = 113;
		public static final int bottomNavigationStyle = 114;
		public static final int bottomSheetDialogTheme = 115;
		public static final int bottomSheetStyle = 116;
		public static final int boxBackgroundColor = 117;
		public static final int boxBackgroundMode = 118;
		public static final int boxCollapsedPaddingTop = 119;
		public static final int boxCornerRadiusBottomEnd = 120;
		public static final int boxCornerRadiusBottomStart = 121;
		public static final int boxCornerRadiusTopEnd = 122;
		public static final int boxCornerRadiusTopStart = 123;
		public static final int boxStrokeColor = 124;
		public static final int boxStrokeWidth = 125;
		public static final int buttonBarButtonStyle = 126;
		public static final int buttonBarNegativeButtonStyle = 127;
		public static final int buttonBarNeutralButtonStyle = 128;
		public static final int buttonBarPositiveButtonStyle = 129;
		public static final int buttonBarStyle = 130;
		public static final int buttonCompat = 131;
		public static final int buttonGravity = 132;
		public static final int buttonIconDimen = 133;
		public static final int buttonPanelSideLayout = 134;
		public static final int buttonStyle = 135;
		public static final int buttonStyleSmall = 136;
		public static final int buttonTint = 137;
		public static final int buttonTintMode = 138;
		public static final int canLoop = 139;
		public static final int cardBackgroundColor = 140;
		public static final int cardCornerRadius = 141;
		public static final int cardElevation = 142;
		public static final int cardMaxElevation = 143;
		public static final int cardPreventCornerOverlap = 144;
		public static final int cardUseCompatPadding = 145;
		public static final int cardViewStyle = 146;
		public static final int chainUseRtl = 147;
		public static final int checkboxStyle = 148;
		public static final int checked = 149;
		public static final int checkedChip = 150;
		public static final int checkedIcon = 151;
		public static final int checkedIconEnabled = 152;
		public static final int checkedIconVisible = 153;
		public static final int checkedTextViewStyle = 154;
		public static final int checked_model = 155;
		public static final int chipBackgroundColor = 156;
		public static final int chipCornerRadius = 157;
		public static final int chipEndPadding = 158;
		public static final int chipGroupStyle = 159;
		public static final int chipIcon = 160;
		public static final int chipIconEnabled = 161;
		public static final int chipIconSize = 162;
		public static final int chipIconTint = 163;
		public static final int chipIconVisible = 164;
		public static final int chipMinHeight = 165;
		public static final int chipSpacing = 166;
		public static final int chipSpacingHorizontal = 167;
		public static final int chipSpacingVertical = 168;
		public static final int chipStandaloneStyle = 169;
		public static final int chipStartPadding = 170;
		public static final int chipStrokeColor = 171;
		public static final int chipStrokeWidth = 172;
		public static final int chipStyle = 173;
		public static final int civ_border_color = 174;
		public static final int civ_border_overlay = 175;
		public static final int civ_border_width = 176;
		public static final int civ_circle_background_color = 177;
		public static final int civ_fill_color = 178;
		public static final int clearsAfterStop = 179;
		public static final int closeIcon = 180;
		public static final int closeIconEnabled = 181;
		public static final int closeIconEndPadding = 182;
		public static final int closeIconSize = 183;
		public static final int closeIconStartPadding = 184;
		public static final int closeIconTint = 185;
		public static final int closeIconVisible = 186;
		public static final int closeItemLayout = 187;
		public static final int collapseContentDescription = 188;
		public static final int collapseIcon = 189;
		public static final int collapsedTitleGravity = 190;
		public static final int collapsedTitleTextAppearance = 191;
		/**
		 * This field is named color inside attr, and the nested class color exists beside it in
		 * R2. Java keeps field and type names apart, so R2.attr.color is this int (192) and
		 * R2.color is the class.
		 */
		public static final int color = 192;
		public static final int colorAccent = 193;
		public static final int colorBackgroundFloating = 194;
		public static final int colorButtonNormal = 195;
		public static final int colorControlActivated = 196;
		public static final int colorControlHighlight = 197;
		public static final int colorControlNormal = 198;
		public static final int colorError = 199;
		public static final int colorPrimary = 200;
		public static final int colorPrimaryDark = 201;
		public static final int colorSecondary = 202;
		public static final int colorSwitchThumbNormal = 203;
		public static final int commitIcon = 204;
		public static final int constraintSet = 205;
		public static final int constraint_referenced_ids = 206;
		public static final int content = 207;
		public static final int contentDescription = 208;
		public static final int contentInsetEnd = 209;
		public static final int contentInsetEndWithActions = 210;
		public static final int contentInsetLeft = 211;
		public static final int contentInsetRight = 212;
		public static final int contentInsetStart = 213;
		public static final int contentInsetStartWithNavigation = 214;
		public static final int contentPadding = 215;
		public static final int contentPaddingBottom = 216;
		public static final int contentPaddingLeft = 217;
		public static final int contentPaddingRight = 218;
		public static final int contentPaddingTop = 219;
		public static final int contentScrim = 220;
		public static final int controlBackground = 221;
		public static final int coordinatorLayoutStyle = 222;
		public static final int cornerRadius = 223;
		public static final int corner_bottom_left_radius = 224;
		public static final int corner_bottom_right_radius = 225;
		public static final int corner_radius = 226;
		public static final int corner_top_left_radius = 227;
		public static final int corner_top_right_radius = 228;
		public static final int counterEnabled = 229;
		public static final int counterMaxLength = 230;
		public static final int counterOverflowTextAppearance = 231;
		public static final int counterTextAppearance = 232;
		public static final int cpbBackgroundColor = 233;
		public static final int cpbBackgroundSize = 234;
		public static final int cpbBottomText = 235;
		public static final int cpbBottomTextColor = 236;
		public static final int cpbBottomTextGap = 237;
		public static final int cpbBottomTextSize = 238;
		public static final int cpbDialAngle = 239;
		/**
		 * This is the highest attr value shown, 240. A new attr entry listed after it would take
		 * 241, which is still far below bool's first value of 903.
		 */
		public static final int cpbDialColor = 240;
	}
}
