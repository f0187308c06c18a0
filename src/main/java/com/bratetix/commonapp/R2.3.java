package com.bratetix.commonapp;

/**
 * Every field in the nested classes is a static final int set from a literal, so each one is a
 * compile-time constant. Java copies such values into every class that reads them, so a caller
 * keeps the old number until it is recompiled. Unlike an ordinary field read, a constant can also
 * appear in annotation arguments and switch case labels.
 */
public final class R2 {

	/**
	 * Within a single prefix the numbers often run in a contiguous block, such as SwitchButton_
	 * from 8473 to 8493. They do not always follow declaration order, though:
	 * SwitchCompat_android_textOn (8494) comes before textOff (8495) in value, not in the source.
	 * Look up each value by name rather than by its position in the list.
	 */
	public static final class styleable {
		/**
		 * The numbers are not gap-free. Nothing here holds 8468 to 8472, so code must not treat
		 * this table as a dense range starting at this value.
		 */
		public static final int StateListDrawable_android_visible = 8467;
		public static final int SwitchButton_kswAnimationDuration = 8473;
		public static final int SwitchButton_kswAutoAdjustTextPosition = 8474;
		public static final int SwitchButton_kswBackColor = 8475;
		public static final int SwitchButton_kswBackDrawable = 8476;
		public static final int SwitchButton_kswBackMeasureRatio = 8477;
		public static final int SwitchButton_kswBackRadius = 8478;
		public static final int SwitchButton_kswFadeBack = 8479;
		public static final int SwitchButton_kswTextMarginH = 8480;
		public static final int SwitchButton_kswTextOff = 8481;
		public static final int SwitchButton_kswTextOn = 8482;
		public static final int SwitchButton_kswThumbColor = 8483;
		public static final int SwitchButton_kswThumbDrawable = 8484;
		public static final int SwitchButton_kswThumbHeight = 8485;
		public static final int SwitchButton_kswThumbMargin = 8486;
		public static final int SwitchButton_kswThumbMarginBottom = 8487;
		public static final int SwitchButton_kswThumbMarginLeft = 8488;
		public static final int SwitchButton_kswThumbMarginRight = 8489;
		public static final int SwitchButton_kswThumbMarginTop = 8490;
		public static final int SwitchButton_kswThumbRadius = 8491;
		public static final int SwitchButton_kswThumbWidth = 8492;
		public static final int SwitchButton_kswTintColor = 8493;
		/**
		 * textOff is declared first but carries the larger number. The pairing between name and
		 * value is the rule to keep, not the alphabetical layout.
		 */
		public static final int SwitchCompat_android_textOff = 8495;
		public static final int SwitchCompat_android_textOn = 8494;
		public static final int SwitchCompat_android_thumb = 8496;
		public static final int SwitchCompat_showText = 8497;
		public static final int SwitchCompat_splitTrack = 8498;
		public static final int SwitchCompat_switchMinWidth = 8499;
		public static final int SwitchCompat_switchPadding = 8500;
		public static final int SwitchCompat_switchTextAppearance = 8501;
		public static final int SwitchCompat_thumbTextPadding = 8502;
		public static final int SwitchCompat_thumbTint = 8503;
		public static final int SwitchCompat_thumbTintMode = 8504;
		public static final int SwitchCompat_track = 8505;
		public static final int SwitchCompat_trackTint = 8506;
		public static final int SwitchCompat_trackTintMode = 8507;
		public static final int TabItem_android_icon = 8508;
		public static final int TabItem_android_layout = 8509;
		public static final int TabItem_android_text = 8510;
		public static final int TabLayout_tabBackground = 8511;
		public static final int TabLayout_tabContentStart = 8512;
		public static final int TabLayout_tabGravity = 8513;
		public static final int TabLayout_tabIconTint = 8514;
		public static final int TabLayout_tabIconTintMode = 8515;
		public static final int TabLayout_tabIndicator = 8516;
		public static final int TabLayout_tabIndicatorAnimationDuration = 8517;
		public static final int TabLayout_tabIndicatorColor = 8518;
		public static final int TabLayout_tabIndicatorFullWidth = 8519;
		public static final int TabLayout_tabIndicatorGravity = 8520;
		public static final int TabLayout_tabIndicatorHeight = 8521;
		public static final int TabLayout_tabInlineLabel = 8522;
		public static final int TabLayout_tabMaxWidth = 8523;
		public static final int TabLayout_tabMinWidth = 8524;
		public static final int TabLayout_tabMode = 8525;
		public static final int TabLayout_tabPadding = 8526;
		public static final int TabLayout_tabPaddingBottom = 8527;
		public static final int TabLayout_tabPaddingEnd = 8528;
		public static final int TabLayout_tabPaddingStart = 8529;
		public static final int TabLayout_tabPaddingTop = 8530;
		public static final int TabLayout_tabRippleColor = 8531;
		public static final int TabLayout_tabSelectedTextColor = 8532;
		public static final int TabLayout_tabTextAppearance = 8533;
		public static final int TabLayout_tabTextColor = 8534;
		public static final int TabLayout_tabUnboundedRipple = 8535;
		/**
		 * In the TextAppearance_ block the values are out of declaration order. textSize is the
		 * lowest at 8536 and textLocale the highest at 8551. A loop or offset that assumes source
		 * order would read the wrong attribute.
		 */
		public static final int TextAppearance_android_fontFamily = 8546;
		public static final int TextAppearance_android_shadowColor = 8542;
		public static final int TextAppearance_android_shadowDx = 8543;
		public static final int TextAppearance_android_shadowDy = 8544;
		public static final int TextAppearance_android_shadowRadius = 8545;
		public static final int TextAppearance_android_textColor = 8539;
		public static final int TextAppearance_android_textColorHint = 8540;
		public static final int TextAppearance_android_textColorLink = 8541;
		public static final int TextAppearance_android_textFontWeight = 8547;
		public static final int TextAppearance_android_textSize = 8536;
		public static final int TextAppearance_android_textStyle = 8538;
		public static final int TextAppearance_android_typeface = 8537;
		public static final int TextAppearance_fontFamily = 8548;
		public static final int TextAppearance_fontVariationSettings = 8549;
		public static final int TextAppearance_textAllCaps = 8550;
		public static final int TextAppearance_textLocale = 8551;
		/**
		 * Here the android_ entry with the larger value is listed first: hint is 8553 and
		 * textColorHint is 8552.
		 */
		public static final int TextInputLayout_android_hint = 8553;
		public static final int TextInputLayout_android_textColorHint = 8552;
		public static final int TextInputLayout_boxBackgroundColor = 8554;
		public static final int TextInputLayout_boxBackgroundMode = 8555;
		public static final int TextInputLayout_boxCollapsedPaddingTop = 8556;
		public static final int TextInputLayout_boxCornerRadiusBottomEnd = 8557;
		public static final int TextInputLayout_boxCornerRadiusBottomStart = 8558;
		public static final int TextInputLayout_boxCornerRadiusTopEnd = 8559;
		public static final int TextInputLayout_boxCornerRadiusTopStart = 8560;
		public static final int TextInputLayout_boxStrokeColor = 8561;
		public static final int TextInputLayout_boxStrokeWidth = 8562;
		public static final int TextInputLayout_counterEnabled = 8563;
		public static final int TextInputLayout_counterMaxLength = 8564;
		public static final int TextInputLayout_counterOverflowTextAppearance = 8565;
		public static final int TextInputLayout_counterTextAppearance = 8566;
		public static final int TextInputLayout_errorEnabled = 8567;
		public static final int TextInputLayout_errorTextAppearance = 8568;
		public static final int TextInputLayout_helperText = 8569;
		public static final int TextInputLayout_helperTextEnabled = 8570;
		public static final int TextInputLayout_helperTextTextAppearance = 8571;
		public static final int TextInputLayout_hintAnimationEnabled = 8572;
		public static final int TextInputLayout_hintEnabled = 8573;
		public static final int TextInputLayout_hintTextAppearance = 8574;
		public static final int TextInputLayout_passwordToggleContentDescription = 8575;
		public static final int TextInputLayout_passwordToggleDrawable = 8576;
		public static final int TextInputLayout_passwordToggleEnabled = 8577;
		public static final int TextInputLayout_passwordToggleTint = 8578;
		public static final int TextInputLayout_passwordToggleTintMode = 8579;
		public static final int TextRoundCornerProgress_rcTextProgress = 8580;
		public static final int TextRoundCornerProgress_rcTextProgressColor = 8581;
		public static final int TextRoundCornerProgress_rcTextProgressMargin = 8582;
		public static final int TextRoundCornerProgress_rcTextProgressSize = 8583;
		public static final int Theme_discreteSeekBarStyle = 8584;
		public static final int ThemeEnforcement_android_textAppearance = 8585;
		public static final int ThemeEnforcement_enforceMaterialTheme = 8586;
		public static final int ThemeEnforcement_enforceTextAppearance = 8587;
		public static final int Toolbar_android_gravity = 8588;
		public static final int Toolbar_android_minHeight = 8589;
		public static final int Toolbar_buttonGravity = 8590;
		public static final int Toolbar_collapseContentDescription = 8591;
		public static final int Toolbar_collapseIcon = 8592;
		public static final int Toolbar_contentInsetEnd = 8593;
		public static final int Toolbar_contentInsetEndWithActions = 8594;
		public static final int Toolbar_contentInsetLeft = 8595;
		public static final int Toolbar_contentInsetRight = 8596;
		public static final int Toolbar_contentInsetStart = 8597;
		public static final int Toolbar_contentInsetStartWithNavigation = 8598;
		public static final int Toolbar_logo = 8599;
		public static final int Toolbar_logoDescription = 8600;
		public static final int Toolbar_maxButtonHeight = 8601;
		public static final int Toolbar_menu = 8602;
		public static final int Toolbar_navigationContentDescription = 8603;
		public static final int Toolbar_navigationIcon = 8604;
		public static final int Toolbar_popupTheme = 8605;
		public static final int Toolbar_subtitle = 8606;
		public static final int Toolbar_subtitleTextAppearance = 8607;
		public static final int Toolbar_subtitleTextColor = 8608;
		public static final int Toolbar_title = 8609;
		public static final int Toolbar_titleMargin = 8610;
		public static final int Toolbar_titleMarginBottom = 8611;
		public static final int Toolbar_titleMarginEnd = 8612;
		public static final int Toolbar_titleMarginStart = 8613;
		public static final int Toolbar_titleMarginTop = 8614;
		public static final int Toolbar_titleMargins = 8615;
		public static final int Toolbar_titleTextAppearance = 8616;
		public static final int Toolbar_titleTextColor = 8617;
		public static final int TwoLevelHeader_srlEnablePullToCloseTwoLevel = 8618;
		public static final int TwoLevelHeader_srlEnableTwoLevel = 8619;
		public static final int TwoLevelHeader_srlFloorDuration = 8620;
		public static final int TwoLevelHeader_srlFloorRage = 8621;
		public static final int TwoLevelHeader_srlMaxRage = 8622;
		public static final int TwoLevelHeader_srlRefreshRage = 8623;
		/**
		 * The ViewBackgroundHelper_ and ViewStubCompat_ entries sort before View_ by name, yet
		 * View_ holds the lower numbers, 8624 to 8628. Name order and numeric order differ here
		 * too.
		 */
		public static final int ViewBackgroundHelper_android_background = 8629;
		public static final int ViewBackgroundHelper_backgroundTint = 8630;
		public static final int ViewBackgroundHelper_backgroundTintMode = 8631;
		public static final int ViewStubCompat_android_id = 8632;
		/**
		 * inflatedId (8634) is declared before layout (8633), so the two values are swapped
		 * relative to their positions.
		 */
		public static final int ViewStubCompat_android_inflatedId = 8634;
		public static final int ViewStubCompat_android_layout = 8633;
		public static final int View_android_theme = 8624;
		public static final int View_android_focusable = 8625;
		public static final int View_paddingEnd = 8626;
		public static final int View_paddingStart = 8627;
		public static final int View_theme = 8628;
		public static final int XfermodeImageView_xiv_border_color = 8635;
		public static final int XfermodeImageView_xiv_border_width = 8636;
		public static final int ZxingForegroundView_zfvCoverColor = 8637;
		public static final int ZxingForegroundView_zfvErrorDrawable = 8638;
		public static final int ZxingForegroundView_zfvFlagAnimatorDuration = 8639;
		public static final int ZxingForegroundView_zfvFlagAnimatorRepeatMode = 8640;
		public static final int ZxingForegroundView_zfvMaxResultPointsNumber = 8641;
		public static final int ZxingForegroundView_zfvMode = 8642;
		public static final int ZxingForegroundView_zfvOpenDrawable = 8643;
		public static final int ZxingForegroundView_zfvResultPointsAnimatorDuration = 8644;
		public static final int ZxingForegroundView_zfvResultPointsColor = 8645;
		public static final int ZxingForegroundView_zfvResultPointsSize = 8646;
		public static final int ZxingForegroundView_zfvScanFlagDrawable = 8647;
		public static final int ZxingForegroundView_zfvScanRectDrawable = 8648;
		public static final int ZxingForegroundView_zfvShowResultPoints = 8649;
		public static final int ZxingForegroundView_zfvZxingScanView = 8650;
		public static final int ZxingScanView_zsvAmbientLight = 8651;
		public static final int ZxingScanView_zsvAudioAssetsFileName = 8652;
		public static final int ZxingScanView_zsvAudioRaw = 8653;
		public static final int ZxingScanView_zsvBarcode = 8654;
		public static final int ZxingScanView_zsvCameraId = 8655;
		public static final int ZxingScanView_zsvCharacterSet = 8656;
		public static final int ZxingScanView_zsvFeedback = 8657;
		public static final int ZxingScanView_zsvScanHeight = 8658;
		public static final int ZxingScanView_zsvScanWidth = 8659;
		public static final int ZxingScanView_zsvVibrateMilliseconds = 8660;
		/**
		 * The lowercase card_ and xfermode_ entries sit at the end of this class and continue the
		 * sequence to 8666. Every value in this class is distinct, so no two names resolve to the
		 * same number.
		 */
		public static final int card_bottomMarginTop = 8661;
		public static final int card_itemMarginTop = 8662;
		public static final int card_widthHeightRate = 8663;
		public static final int card_yOffsetStep = 8664;
		public static final int xfermode_radio_btn_text_size_xfermode = 8665;
		public static final int xfermode_radio_btn_text_xfermode = 8666;
	}

	/**
	 * Values in this class range from 6947 to 7075, separate from the styleable range above.
	 * Because the ranges do not overlap, an int from one class cannot match an entry in the other.
	 * Code should still not mix the two kinds of identifier.
	 */
	public static final class style {
		public static final int ActivityTranslucent = 6947;
		public static final int AlertDialog_AppCompat = 6948;
		public static final int AlertDialog_AppCompat_Light = 6949;
		public static final int Animation_AppCompat_Dialog = 6950;
		public static final int Animation_AppCompat_DropDownUp = 6951;
		public static final int Animation_AppCompat_Tooltip = 6952;
		public static final int Animation_Design_BottomSheetDialog = 6953;
		public static final int AppTheme = 6954;
		public static final int AppTheme_Widget_MyEditText = 6955;
		public static final int AppTheme_Widget_TextView = 6956;
		public static final int Base_AlertDialog_AppCompat = 6957;
		public static final int Base_AlertDialog_AppCompat_Light = 6958;
		public static final int Base_Animation_AppCompat_Dialog = 6959;
		public static final int Base_Animation_AppCompat_DropDownUp = 6960;
		public static final int Base_Animation_AppCompat_Tooltip = 6961;
		public static final int Base_CardView = 6962;
		/**
		 * The DialogWindowTitleBackground entry is listed before DialogWindowTitle but holds the
		 * next number up. Here too, the declared order is not the numeric order.
		 */
		public static final int Base_DialogWindowTitleBackground_AppCompat = 6964;
		public static final int Base_DialogWindowTitle_AppCompat = 6963;
		public static final int Base_TextAppearance_AppCompat = 6965;
		public static final int Base_TextAppearance_AppCompat_Body1 = 6966;
		public static final int Base_TextAppearance_AppCompat_Body2 = 6967;
		public static final int Base_TextAppearance_AppCompat_Button = 6968;
		public static final int Base_TextAppearance_AppCompat_Caption = 6969;
		public static final int Base_TextAppearance_AppCompat_Display1 = 6970;
		public static final int Base_TextAppearance_AppCompat_Display2 = 6971;
		public static final int Base_TextAppearance_AppCompat_Display3 = 6972;
		public static final int Base_TextAppearance_AppCompat_Display4 = 6973;
		public static final int Base_TextAppearance_AppCompat_Headline = 6974;
		public static final int Base_TextAppearance_AppCompat_Inverse = 6975;
		public static final int Base_TextAppearance_AppCompat_Large = 6976;
		public static final int Base_TextAppearance_AppCompat_Large_Inverse = 6977;
		public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 6978;
		public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 6979;
		public static final int Base_TextAppearance_AppCompat_Medium = 6980;
		public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 6981;
		public static final int Base_TextAppearance_AppCompat_Menu = 6982;
		public static final int Base_TextAppearance_AppCompat_SearchResult = 6983;
		public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 6984;
		public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 6985;
		public static final int Base_TextAppearance_AppCompat_Small = 6986;
		public static final int Base_TextAppearance_AppCompat_Small_Inverse = 6987;
		public static final int Base_TextAppearance_AppCompat_Subhead = 6988;
		public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 6989;
		public static final int Base_TextAppearance_AppCompat_Title = 6990;
		public static final int Base_TextAppearance_AppCompat_Title_Inverse = 6991;
		public static final int Base_TextAppearance_AppCompat_Tooltip = 6992;
		public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 6993;
		public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 6994;
		public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 6995;
		public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 6996;
		public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 6997;
		public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 6998;
		public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 6999;
		public static final int Base_TextAppearance_AppCompat_Widget_Button = 7000;
		public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 7001;
		public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 7002;
		public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 7003;
		public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 7004;
		public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 7005;
		public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 7006;
		public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 7007;
		public static final int Base_TextAppearance_AppCompat_Widget_Switch = 7008;
		public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 7009;
		public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 7010;
		public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 7011;
		public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 7012;
		/**
		 * The Base_ThemeOverlay_ entries are declared ahead of Base_Theme_ but numbered after
		 * them, from 7044 to 7052. Base_Theme_ takes 7013 to 7043.
		 */
		public static final int Base_ThemeOverlay_AppCompat = 7044;
		public static final int Base_ThemeOverlay_AppCompat_ActionBar = 7045;
		public static final int Base_ThemeOverlay_AppCompat_Dark = 7046;
		public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 7047;
		public static final int Base_ThemeOverlay_AppCompat_Dialog = 7048;
		public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 7049;
		public static final int Base_ThemeOverlay_AppCompat_Light = 7050;
		public static final int Base_ThemeOverlay_MaterialComponents_Dialog = 7051;
		public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 7052;
		public static final int Base_Theme_AppCompat = 7013;
		public static final int Base_Theme_AppCompat_CompactMenu = 7014;
		public static final int Base_Theme_AppCompat_Dialog = 7015;
		/**
		 * Each DialogWhenLarge variant takes the number after its Dialog_ siblings even though it
		 * is declared earlier. Examples are 7019 here and 7026 and 7034 below.
		 */
		public static final int Base_Theme_AppCompat_DialogWhenLarge = 7019;
		public static final int Base_Theme_AppCompat_Dialog_Alert = 7016;
		public static final int Base_Theme_AppCompat_Dialog_FixedSize = 7017;
		public static final int Base_Theme_AppCompat_Dialog_MinWidth = 7018;
		public static final int Base_Theme_AppCompat_Light = 7020;
		public static final int Base_Theme_AppCompat_Light_DarkActionBar = 7021;
		public static final int Base_Theme_AppCompat_Light_Dialog = 7022;
		public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 7026;
		public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 7023;
		public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 7024;
		public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 7025;
		public static final int Base_Theme_MaterialComponents = 7027;
		public static final int Base_Theme_MaterialComponents_Bridge = 7028;
		public static final int Base_Theme_MaterialComponents_CompactMenu = 7029;
		public static final int Base_Theme_MaterialComponents_Dialog = 7030;
		public static final int Base_Theme_MaterialComponents_DialogWhenLarge = 7034;
		public static final int Base_Theme_MaterialComponents_Dialog_Alert = 7031;
		public static final int Base_Theme_MaterialComponents_Dialog_FixedSize = 7032;
		public static final int Base_Theme_MaterialComponents_Dialog_MinWidth = 7033;
		public static final int Base_Theme_MaterialComponents_Light = 7035;
		public static final int Base_Theme_MaterialComponents_Light_Bridge = 7036;
		public static final int Base_Theme_MaterialComponents_Light_DarkActionBar = 7037;
		public static final int Base_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 7038;
		public static final int Base_Theme_MaterialComponents_Light_Dialog = 7039;
		public static final int Base_Theme_MaterialComponents_Light_DialogWhenLarge = 7043;
		public static final int Base_Theme_MaterialComponents_Light_Dialog_Alert = 7040;
		public static final int Base_Theme_MaterialComponents_Light_Dialog_FixedSize = 7041;
		public static final int Base_Theme_MaterialComponents_Light_Dialog_MinWidth = 7042;
		/**
		 * For the version-tagged bases, the ThemeOverlay entries are again numbered after their
		 * Theme siblings: 7060 and 7061 follow 7053 to 7059. The V21 to V28 groups then continue
		 * without gaps up to 7075.
		 */
		public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog = 7060;
		public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert = 7061;
		public static final int Base_V14_Theme_MaterialComponents = 7053;
		public static final int Base_V14_Theme_MaterialComponents_Bridge = 7054;
		public static final int Base_V14_Theme_MaterialComponents_Dialog = 7055;
		public static final int Base_V14_Theme_MaterialComponents_Light = 7056;
		public static final int Base_V14_Theme_MaterialComponents_Light_Bridge = 7057;
		public static final int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 7058;
		public static final int Base_V14_Theme_MaterialComponents_Light_Dialog = 7059;
		public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 7066;
		public static final int Base_V21_Theme_AppCompat = 7062;
		public static final int Base_V21_Theme_AppCompat_Dialog = 7063;
		public static final int Base_V21_Theme_AppCompat_Light = 7064;
		public static final int Base_V21_Theme_AppCompat_Light_Dialog = 7065;
		public static final int Base_V22_Theme_AppCompat = 7067;
		public static final int Base_V22_Theme_AppCompat_Light = 7068;
		public static final int Base_V23_Theme_AppCompat = 7069;
		public static final int Base_V23_Theme_AppCompat_Light = 7070;
		public static final int Base_V26_Theme_AppCompat = 7071;
		public static final int Base_V26_Theme_AppCompat_Light = 7072;
		public static final int Base_V26_Widget_AppCompat_Toolbar = 7073;
		public static final int Base_V28_Theme_AppCompat = 7074;
		public static final int Base_V28_Theme_AppCompat_Light = 7075;
	}
}
