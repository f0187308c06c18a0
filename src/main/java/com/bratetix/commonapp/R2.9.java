package com.bratetix.commonapp;

/**
 * Holds resource identifiers as plain int constants grouped by resource type in nested classes.
 * Each field is a compile-time constant, so the compiler copies its value into every class that
 * reads it; changing a value here has no effect on already compiled callers until they are rebuilt
 * too.
 */
public final class R2 {

    /* -------------------------------------------------------------------------------------------------
     *                                   ATTRIBUTES
     * ------------------------------------------------------------------------------------------------- */

	public static final class attr {
		/**
		 * The sequence starts at 0x2db here, so any attribute sorting before this name would need
		 * a value below it.
		 */
		public static final int srlRefreshRage = 0x2db;
		public static final int srlTextFailed = 0x2dc;
		public static final int srlTextFinish = 0x2dd;
		public static final int srlTextLoading = 0x2de;
		public static final int srlTextNothing = 0x2df;
		public static final int srlTextPulling = 0x2e0;
		public static final int srlTextRefreshing = 0x2e1;
		public static final int srlTextRelease = 0x2e2;
		public static final int srlTextSecondary = 0x2e3;
		public static final int srlTextSizeTime = 0x2e4;
		public static final int srlTextSizeTitle = 0x2e5;
		public static final int srlTextTimeMarginTop = 0x2e6;
		public static final int srlTextUpdate = 0x2e7;
		public static final int stackFromEnd = 0x2e8;
		public static final int state_above_anchor = 0x2e9;
		public static final int state_collapsed = 0x2ea;
		public static final int state_collapsible = 0x2eb;
		public static final int state_liftable = 0x2ec;
		public static final int state_lifted = 0x2ed;
		public static final int statusBarBackground = 0x2ee;
		public static final int statusBarScrim = 0x2ef;
		public static final int strokeColor = 0x2f0;
		public static final int strokeWidth = 0x2f1;
		public static final int subMenuArrow = 0x2f2;
		public static final int submitBackground = 0x2f3;
		public static final int subtitle = 0x2f4;
		public static final int subtitleTextAppearance = 0x2f5;
		public static final int subtitleTextColor = 0x2f6;
		public static final int subtitleTextStyle = 0x2f7;
		public static final int suggestionRowLayout = 0x2f8;
		public static final int switchMinWidth = 0x2f9;
		public static final int switchPadding = 0x2fa;
		public static final int switchStyle = 0x2fb;
		public static final int switchTextAppearance = 0x2fc;
		public static final int tabBackground = 0x2fd;
		public static final int tabContentStart = 0x2fe;
		public static final int tabGravity = 0x2ff;
		public static final int tabIconTint = 0x300;
		public static final int tabIconTintMode = 0x301;
		public static final int tabIndicator = 0x302;
		public static final int tabIndicatorAnimationDuration = 0x303;
		public static final int tabIndicatorColor = 0x304;
		public static final int tabIndicatorFullWidth = 0x305;
		public static final int tabIndicatorGravity = 0x306;
		public static final int tabIndicatorHeight = 0x307;
		public static final int tabInlineLabel = 0x308;
		public static final int tabMaxWidth = 0x309;
		public static final int tabMinWidth = 0x30a;
		public static final int tabMode = 0x30b;
		public static final int tabPadding = 0x30c;
		public static final int tabPaddingBottom = 0x30d;
		public static final int tabPaddingEnd = 0x30e;
		public static final int tabPaddingStart = 0x30f;
		public static final int tabPaddingTop = 0x310;
		public static final int tabRippleColor = 0x311;
		public static final int tabSelectedTextColor = 0x312;
		public static final int tabStyle = 0x313;
		public static final int tabTextAppearance = 0x314;
		public static final int tabTextColor = 0x315;
		public static final int tabUnboundedRipple = 0x316;
		/**
		 * The names text and text_normal are separate entries with different values, so the
		 * underscore and camel-case forms must not be merged.
		 */
		public static final int text = 0x317;
		public static final int textAllCaps = 0x318;
		public static final int textAppearanceBody1 = 0x319;
		public static final int textAppearanceBody2 = 0x31a;
		public static final int textAppearanceButton = 0x31b;
		public static final int textAppearanceCaption = 0x31c;
		public static final int textAppearanceHeadline1 = 0x31d;
		public static final int textAppearanceHeadline2 = 0x31e;
		public static final int textAppearanceHeadline3 = 0x31f;
		public static final int textAppearanceHeadline4 = 0x320;
		public static final int textAppearanceHeadline5 = 0x321;
		public static final int textAppearanceHeadline6 = 0x322;
		public static final int textAppearanceLargePopupMenu = 0x323;
		public static final int textAppearanceListItem = 0x324;
		public static final int textAppearanceListItemSecondary = 0x325;
		public static final int textAppearanceListItemSmall = 0x326;
		public static final int textAppearanceOverline = 0x327;
		public static final int textAppearancePopupMenuHeader = 0x328;
		public static final int textAppearanceSearchResultSubtitle = 0x329;
		public static final int textAppearanceSearchResultTitle = 0x32a;
		public static final int textAppearanceSmallPopupMenu = 0x32b;
		public static final int textAppearanceSubtitle1 = 0x32c;
		public static final int textAppearanceSubtitle2 = 0x32d;
		public static final int textColor = 0x32e;
		public static final int textColorAlertDialogListItem = 0x32f;
		public static final int textColorSearchUrl = 0x330;
		/**
		 * Names with an underscore suffix sort after the plain camel-case names that share their
		 * prefix. For example, textColor is 0x32e and textColor_checked is 0x331, with two other
		 * names in between.
		 */
		public static final int textColor_checked = 0x331;
		public static final int textColor_normal = 0x332;
		public static final int textEndPadding = 0x333;
		public static final int textInputStyle = 0x334;
		public static final int textLocale = 0x335;
		public static final int textPadding = 0x336;
		public static final int textSize = 0x337;
		public static final int textStartPadding = 0x338;
		public static final int text_double = 0x339;
		public static final int text_normal = 0x33a;
		public static final int text_size_xfermode = 0x33b;
		public static final int text_xfermode = 0x33c;
		public static final int theme = 0x33d;
		public static final int thickness = 0x33e;
		public static final int thumbTextPadding = 0x33f;
		public static final int thumbTint = 0x340;
		public static final int thumbTintMode = 0x341;
		public static final int tickMark = 0x342;
		public static final int tickMarkTint = 0x343;
		public static final int tickMarkTintMode = 0x344;
		public static final int tint = 0x345;
		public static final int tintMode = 0x346;
		public static final int title = 0x347;
		public static final int titleEnabled = 0x348;
		public static final int titleMargin = 0x349;
		public static final int titleMarginBottom = 0x34a;
		public static final int titleMarginEnd = 0x34b;
		public static final int titleMarginStart = 0x34c;
		public static final int titleMarginTop = 0x34d;
		public static final int titleMargins = 0x34e;
		public static final int titleTextAppearance = 0x34f;
		public static final int titleTextColor = 0x350;
		public static final int titleTextStyle = 0x351;
		public static final int toIndex = 0x352;
		public static final int toolbarId = 0x353;
		public static final int toolbarNavigationButtonStyle = 0x354;
		public static final int toolbarStyle = 0x355;
		public static final int tooltipForegroundColor = 0x356;
		public static final int tooltipFrameBackground = 0x357;
		public static final int tooltipText = 0x358;
		public static final int track = 0x359;
		public static final int trackTint = 0x35a;
		public static final int trackTintMode = 0x35b;
		public static final int ttcIndex = 0x35c;
		public static final int useCompatPadding = 0x35d;
		public static final int viewInflaterClass = 0x35e;
		public static final int voiceIcon = 0x35f;
		public static final int widthHeightRate = 0x360;
		public static final int width_space = 0x361;
		public static final int windowActionBar = 0x362;
		public static final int windowActionBarOverlay = 0x363;
		public static final int windowActionModeOverlay = 0x364;
		public static final int windowFixedHeightMajor = 0x365;
		public static final int windowFixedHeightMinor = 0x366;
		public static final int windowFixedWidthMajor = 0x367;
		public static final int windowFixedWidthMinor = 0x368;
		public static final int windowMinWidthMajor = 0x369;
		public static final int windowMinWidthMinor = 0x36a;
		public static final int windowNoTitle = 0x36b;
		public static final int xiv_border_color = 0x36c;
		public static final int xiv_border_width = 0x36d;
		/**
		 * 0x36e is the last value before the zfv group. The blank line below only separates names
		 * by prefix; the numbering carries on from 0x36f.
		 */
		public static final int yOffsetStep = 0x36e;

		/**
		 * The zfv group takes 0x36f through 0x37c, which is fourteen consecutive values.
		 */
		public static final int zfvCoverColor = 0x36f;
		public static final int zfvErrorDrawable = 0x370;
		public static final int zfvFlagAnimatorDuration = 0x371;
		public static final int zfvFlagAnimatorRepeatMode = 0x372;
		public static final int zfvMaxResultPointsNumber = 0x373;
		public static final int zfvMode = 0x374;
		public static final int zfvOpenDrawable = 0x375;
		public static final int zfvResultPointsAnimatorDuration = 0x376;
		public static final int zfvResultPointsColor = 0x377;
		public static final int zfvResultPointsSize = 0x378;
		public static final int zfvScanFlagDrawable = 0x379;
		public static final int zfvScanRectDrawable = 0x37a;
		public static final int zfvShowResultPoints = 0x37b;
		public static final int zfvZxingScanView = 0x37c;

		/**
		 * The zsv group continues at 0x37d and ends at 0x386, the highest attribute value, which
		 * gives ten entries. A new attribute sorting after these would take 0x387.
		 */
		public static final int zsvAmbientLight = 0x37d;
		public static final int zsvAudioAssetsFileName = 0x37e;
		public static final int zsvAudioRaw = 0x37f;
		public static final int zsvBarcode = 0x380;
		public static final int zsvCameraId = 0x381;
		public static final int zsvCharacterSet = 0x382;
		public static final int zsvFeedback = 0x383;
		public static final int zsvScanHeight = 0x384;
		public static final int zsvScanWidth = 0x385;
		public static final int zsvVibrateMilliseconds = 0x386;
	}


    /* -------------------------------------------------------------------------------------------------
     *                                          Animation
     * ------------------------------------------------------------------------------------------------- */

	public static final class anim {
		/**
		 * The abc group takes 0x01 to 0x0c. The blank lines in this class only group names by
		 * prefix; they do not reset or skip any values.
		 */
		public static final int abc_fade_in = 0x01;
		public static final int abc_fade_out = 0x02;
		public static final int abc_grow_fade_in_from_bottom = 0x03;
		public static final int abc_popup_enter = 0x04;
		public static final int abc_popup_exit = 0x05;
		public static final int abc_shrink_fade_out_from_bottom = 0x06;
		public static final int abc_slide_in_bottom = 0x07;
		public static final int abc_slide_in_top = 0x08;
		public static final int abc_slide_out_bottom = 0x09;
		public static final int abc_slide_out_top = 0x0a;
		public static final int abc_tooltip_enter = 0x0b;
		public static final int abc_tooltip_exit = 0x0c;

		public static final int activity_in_alpha = 0x0d;
		public static final int activity_out_alpha = 0x0e;
		public static final int anim_dialog_show = 0x0f;

		/**
		 * The btn and design entries continue the count without gaps from 0x10 to 0x1f. Their
		 * order follows the full names, not the widget they relate to.
		 */
		public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x10;
		public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x11;
		public static final int btn_checkbox_to_checked_icon_null_animation = 0x12;
		public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x13;
		public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x14;
		public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x15;
		public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x16;
		public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x17;
		public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x18;
		public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x19;
		public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x1a;
		public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x1b;
		public static final int design_bottom_sheet_slide_in = 0x1c;
		public static final int design_bottom_sheet_slide_out = 0x1d;
		public static final int design_snackbar_in = 0x1e;
		public static final int design_snackbar_out = 0x1f;
		public static final int fragment_fast_out_extra_slow_in = 0x20;

		public static final int lib_pl_reverse_anim = 0x21;
		public static final int lib_pl_rotating = 0x22;

		/**
		 * 0x23 is the highest animation value, so a new name sorting after this one would take
		 * 0x24.
		 */
		public static final int umcsdk_anim_loading = 0x23;
	}

}
