package com.bratetix.commonapp;

/**
 * Every field here is a static final int with a constant initializer, so the compiler copies each
 * value into any class that reads it. Changing a number has no effect on callers until those
 * callers are recompiled as well.
 */
public final class R2 {
    /**
     * The values in this class run without gaps from 7481 to 7821, and no number appears twice. A
     * value added by hand must stay unique within that range, or two names would stand for the
     * same entry.
     */
    public static final class styleable {
        /**
         * Entries are sorted by name, not by value. This ActionBarLayout entry comes first in the
         * file but takes 7510, right after the last ActionBar entry at 7509. Do not assume that
         * file order gives ascending numbers.
         */
        public static final int ActionBarLayout_android_layout_gravity = 7510;
        /**
         * The ActionBar block takes the consecutive values 7481 through 7509, one per attribute in
         * name order.
         */
        public static final int ActionBar_background = 7481;
        public static final int ActionBar_backgroundSplit = 7482;
        public static final int ActionBar_backgroundStacked = 7483;
        public static final int ActionBar_contentInsetEnd = 7484;
        public static final int ActionBar_contentInsetEndWithActions = 7485;
        public static final int ActionBar_contentInsetLeft = 7486;
        public static final int ActionBar_contentInsetRight = 7487;
        public static final int ActionBar_contentInsetStart = 7488;
        public static final int ActionBar_contentInsetStartWithNavigation = 7489;
        public static final int ActionBar_customNavigationLayout = 7490;
        public static final int ActionBar_displayOptions = 7491;
        public static final int ActionBar_divider = 7492;
        public static final int ActionBar_elevation = 7493;
        public static final int ActionBar_height = 7494;
        public static final int ActionBar_hideOnContentScroll = 7495;
        public static final int ActionBar_homeAsUpIndicator = 7496;
        public static final int ActionBar_homeLayout = 7497;
        public static final int ActionBar_icon = 7498;
        public static final int ActionBar_indeterminateProgressStyle = 7499;
        public static final int ActionBar_itemPadding = 7500;
        public static final int ActionBar_logo = 7501;
        public static final int ActionBar_navigationMode = 7502;
        public static final int ActionBar_popupTheme = 7503;
        public static final int ActionBar_progressBarPadding = 7504;
        public static final int ActionBar_progressBarStyle = 7505;
        public static final int ActionBar_subtitle = 7506;
        public static final int ActionBar_subtitleTextStyle = 7507;
        public static final int ActionBar_title = 7508;
        public static final int ActionBar_titleTextStyle = 7509;
        public static final int ActionMenuItemView_android_minWidth = 7511;
        public static final int ActionMode_background = 7512;
        public static final int ActionMode_backgroundSplit = 7513;
        public static final int ActionMode_closeItemLayout = 7514;
        public static final int ActionMode_height = 7515;
        public static final int ActionMode_subtitleTextStyle = 7516;
        public static final int ActionMode_titleTextStyle = 7517;
        public static final int ActivityChooserView_expandActivityOverflowButtonDrawable = 7518;
        public static final int ActivityChooserView_initialActivityCount = 7519;
        public static final int AlertDialog_android_layout = 7520;
        public static final int AlertDialog_buttonIconDimen = 7521;
        public static final int AlertDialog_buttonPanelSideLayout = 7522;
        public static final int AlertDialog_listItemLayout = 7523;
        public static final int AlertDialog_listLayout = 7524;
        public static final int AlertDialog_multiChoiceItemLayout = 7525;
        public static final int AlertDialog_showTitle = 7526;
        public static final int AlertDialog_singleChoiceItemLayout = 7527;
        /**
         * Within this group the android_ entries do not follow name order in their values. dither
         * is 7528, visible 7529, variablePadding 7530, constantSize 7531, and the fade durations
         * are 7532 and 7533. Keep each name paired with its own number rather than renumbering
         * them alphabetically.
         */
        public static final int AnimatedStateListDrawableCompat_android_constantSize = 7531;
        public static final int AnimatedStateListDrawableCompat_android_dither = 7528;
        public static final int AnimatedStateListDrawableCompat_android_enterFadeDuration = 7532;
        public static final int AnimatedStateListDrawableCompat_android_exitFadeDuration = 7533;
        public static final int AnimatedStateListDrawableCompat_android_variablePadding = 7530;
        public static final int AnimatedStateListDrawableCompat_android_visible = 7529;
        /**
         * Here the id entry holds the lower value (7534) and the drawable entry the higher (7535),
         * the reverse of their order in the file.
         */
        public static final int AnimatedStateListDrawableItem_android_drawable = 7535;
        public static final int AnimatedStateListDrawableItem_android_id = 7534;
        /**
         * The values follow drawable 7536, toId 7537, fromId 7538, reversible 7539, so toId sits
         * below fromId even though it is listed after it.
         */
        public static final int AnimatedStateListDrawableTransition_android_drawable = 7536;
        public static final int AnimatedStateListDrawableTransition_android_fromId = 7538;
        public static final int AnimatedStateListDrawableTransition_android_reversible = 7539;
        public static final int AnimatedStateListDrawableTransition_android_toId = 7537;
        public static final int AppBarLayout_android_background = 7540;
        public static final int AppBarLayout_android_keyboardNavigationCluster = 7542;
        public static final int AppBarLayout_android_touchscreenBlocksFocus = 7541;
        public static final int AppBarLayout_elevation = 7543;
        public static final int AppBarLayout_expanded = 7544;
        public static final int AppBarLayout_liftOnScroll = 7545;
        public static final int AppBarLayoutStates_state_collapsed = 7546;
        public static final int AppBarLayoutStates_state_collapsible = 7547;
        public static final int AppBarLayoutStates_state_liftable = 7548;
        public static final int AppBarLayoutStates_state_lifted = 7549;
        public static final int AppBarLayout_Layout_layout_scrollFlags = 7550;
        public static final int AppBarLayout_Layout_layout_scrollInterpolator = 7551;
        public static final int AppCompatImageView_android_src = 7552;
        public static final int AppCompatImageView_srcCompat = 7553;
        public static final int AppCompatImageView_tint = 7554;
        public static final int AppCompatImageView_tintMode = 7555;
        public static final int AppCompatSeekBar_android_thumb = 7556;
        public static final int AppCompatSeekBar_tickMark = 7557;
        public static final int AppCompatSeekBar_tickMarkTint = 7558;
        public static final int AppCompatSeekBar_tickMarkTintMode = 7559;
        /**
         * The android_ text helper entries start at textAppearance 7560 and then run drawableTop
         * 7561, drawableBottom 7562, Left 7563, Right 7564, Start 7565, End 7566. Their order in
         * the file does not match this.
         */
        public static final int AppCompatTextHelper_android_drawableBottom = 7562;
        public static final int AppCompatTextHelper_android_drawableEnd = 7566;
        public static final int AppCompatTextHelper_android_drawableLeft = 7563;
        public static final int AppCompatTextHelper_android_drawableRight = 7564;
        public static final int AppCompatTextHelper_android_drawableStart = 7565;
        public static final int AppCompatTextHelper_android_drawableTop = 7561;
        public static final int AppCompatTextHelper_android_textAppearance = 7560;
        public static final int AppCompatTextView_android_textAppearance = 7567;
        public static final int AppCompatTextView_autoSizeMaxTextSize = 7568;
        public static final int AppCompatTextView_autoSizeMinTextSize = 7569;
        public static final int AppCompatTextView_autoSizePresetSizes = 7570;
        public static final int AppCompatTextView_autoSizeStepGranularity = 7571;
        public static final int AppCompatTextView_autoSizeTextType = 7572;
        public static final int AppCompatTextView_drawableBottomCompat = 7573;
        public static final int AppCompatTextView_drawableEndCompat = 7574;
        public static final int AppCompatTextView_drawableLeftCompat = 7575;
        public static final int AppCompatTextView_drawableRightCompat = 7576;
        public static final int AppCompatTextView_drawableStartCompat = 7577;
        public static final int AppCompatTextView_drawableTint = 7578;
        public static final int AppCompatTextView_drawableTintMode = 7579;
        public static final int AppCompatTextView_drawableTopCompat = 7580;
        public static final int AppCompatTextView_firstBaselineToTopHeight = 7581;
        public static final int AppCompatTextView_fontFamily = 7582;
        public static final int AppCompatTextView_fontVariationSettings = 7583;
        public static final int AppCompatTextView_lastBaselineToBottomHeight = 7584;
        public static final int AppCompatTextView_lineHeight = 7585;
        public static final int AppCompatTextView_textAllCaps = 7586;
        public static final int AppCompatTextView_textLocale = 7587;
        /**
         * The AppCompatTheme block starts its own entries at 7590. The two android_ entries listed
         * further down take the lower values 7588 and 7589.
         */
        public static final int AppCompatTheme_actionBarDivider = 7590;
        public static final int AppCompatTheme_actionBarItemBackground = 7591;
        public static final int AppCompatTheme_actionBarPopupTheme = 7592;
        public static final int AppCompatTheme_actionBarSize = 7593;
        public static final int AppCompatTheme_actionBarSplitStyle = 7594;
        public static final int AppCompatTheme_actionBarStyle = 7595;
        public static final int AppCompatTheme_actionBarTabBarStyle = 7596;
        public static final int AppCompatTheme_actionBarTabStyle = 7597;
        public static final int AppCompatTheme_actionBarTabTextStyle = 7598;
        public static final int AppCompatTheme_actionBarTheme = 7599;
        public static final int AppCompatTheme_actionBarWidgetTheme = 7600;
        public static final int AppCompatTheme_actionButtonStyle = 7601;
        public static final int AppCompatTheme_actionDropDownStyle = 7602;
        public static final int AppCompatTheme_actionMenuTextAppearance = 7603;
        public static final int AppCompatTheme_actionMenuTextColor = 7604;
        public static final int AppCompatTheme_actionModeBackground = 7605;
        public static final int AppCompatTheme_actionModeCloseButtonStyle = 7606;
        public static final int AppCompatTheme_actionModeCloseContentDescription = 7607;
        public static final int AppCompatTheme_actionModeCloseDrawable = 7608;
        public static final int AppCompatTheme_actionModeCopyDrawable = 7609;
        public static final int AppCompatTheme_actionModeCutDrawable = 7610;
        public static final int AppCompatTheme_actionModeFindDrawable = 7611;
        public static final int AppCompatTheme_actionModePasteDrawable = 7612;
        public static final int AppCompatTheme_actionModePopupWindowStyle = 7613;
        public static final int AppCompatTheme_actionModeSelectAllDrawable = 7614;
        public static final int AppCompatTheme_actionModeShareDrawable = 7615;
        public static final int AppCompatTheme_actionModeSplitBackground = 7616;
        public static final int AppCompatTheme_actionModeStyle = 7617;
        public static final int AppCompatTheme_actionModeTheme = 7618;
        public static final int AppCompatTheme_actionModeWebSearchDrawable = 7619;
        public static final int AppCompatTheme_actionOverflowButtonStyle = 7620;
        public static final int AppCompatTheme_actionOverflowMenuStyle = 7621;
        public static final int AppCompatTheme_activityChooserViewStyle = 7622;
        public static final int AppCompatTheme_alertDialogButtonGroupStyle = 7623;
        public static final int AppCompatTheme_alertDialogCenterButtons = 7624;
        public static final int AppCompatTheme_alertDialogStyle = 7625;
        public static final int AppCompatTheme_alertDialogTheme = 7626;
        /**
         * These two entries sort among the other theme names but sit before them in value:
         * windowIsFloating is 7588 and windowAnimationStyle 7589.
         */
        public static final int AppCompatTheme_android_windowAnimationStyle = 7589;
        public static final int AppCompatTheme_android_windowIsFloating = 7588;
        public static final int AppCompatTheme_autoCompleteTextViewStyle = 7627;
        public static final int AppCompatTheme_borderlessButtonStyle = 7628;
        public static final int AppCompatTheme_buttonBarButtonStyle = 7629;
        public static final int AppCompatTheme_buttonBarNegativeButtonStyle = 7630;
        public static final int AppCompatTheme_buttonBarNeutralButtonStyle = 7631;
        public static final int AppCompatTheme_buttonBarPositiveButtonStyle = 7632;
        public static final int AppCompatTheme_buttonBarStyle = 7633;
        public static final int AppCompatTheme_buttonStyle = 7634;
        public static final int AppCompatTheme_buttonStyleSmall = 7635;
        public static final int AppCompatTheme_checkboxStyle = 7636;
        public static final int AppCompatTheme_checkedTextViewStyle = 7637;
        public static final int AppCompatTheme_colorAccent = 7638;
        public static final int AppCompatTheme_colorBackgroundFloating = 7639;
        public static final int AppCompatTheme_colorButtonNormal = 7640;
        public static final int AppCompatTheme_colorControlActivated = 7641;
        public static final int AppCompatTheme_colorControlHighlight = 7642;
        public static final int AppCompatTheme_colorControlNormal = 7643;
        public static final int AppCompatTheme_colorError = 7644;
        public static final int AppCompatTheme_colorPrimary = 7645;
        public static final int AppCompatTheme_colorPrimaryDark = 7646;
        public static final int AppCompatTheme_colorSwitchThumbNormal = 7647;
        public static final int AppCompatTheme_controlBackground = 7648;
        public static final int AppCompatTheme_dialogCornerRadius = 7649;
        public static final int AppCompatTheme_dialogPreferredPadding = 7650;
        public static final int AppCompatTheme_dialogTheme = 7651;
        public static final int AppCompatTheme_dividerHorizontal = 7652;
        public static final int AppCompatTheme_dividerVertical = 7653;
        public static final int AppCompatTheme_dropDownListViewStyle = 7654;
        public static final int AppCompatTheme_dropdownListPreferredItemHeight = 7655;
        public static final int AppCompatTheme_editTextBackground = 7656;
        public static final int AppCompatTheme_editTextColor = 7657;
        public static final int AppCompatTheme_editTextStyle = 7658;
        public static final int AppCompatTheme_homeAsUpIndicator = 7659;
        public static final int AppCompatTheme_imageButtonStyle = 7660;
        public static final int AppCompatTheme_listChoiceBackgroundIndicator = 7661;
        public static final int AppCompatTheme_listChoiceIndicatorMultipleAnimated = 7662;
        public static final int AppCompatTheme_listChoiceIndicatorSingleAnimated = 7663;
        public static final int AppCompatTheme_listDividerAlertDialog = 7664;
        public static final int AppCompatTheme_listMenuViewStyle = 7665;
        public static final int AppCompatTheme_listPopupWindowStyle = 7666;
        public static final int AppCompatTheme_listPreferredItemHeight = 7667;
        public static final int AppCompatTheme_listPreferredItemHeightLarge = 7668;
        public static final int AppCompatTheme_listPreferredItemHeightSmall = 7669;
        public static final int AppCompatTheme_listPreferredItemPaddingEnd = 7670;
        public static final int AppCompatTheme_listPreferredItemPaddingLeft = 7671;
        public static final int AppCompatTheme_listPreferredItemPaddingRight = 7672;
        public static final int AppCompatTheme_listPreferredItemPaddingStart = 7673;
        public static final int AppCompatTheme_panelBackground = 7674;
        public static final int AppCompatTheme_panelMenuListTheme = 7675;
        public static final int AppCompatTheme_panelMenuListWidth = 7676;
        public static final int AppCompatTheme_popupMenuStyle = 7677;
        public static final int AppCompatTheme_popupWindowStyle = 7678;
        public static final int AppCompatTheme_radioButtonStyle = 7679;
        public static final int AppCompatTheme_ratingBarStyle = 7680;
        public static final int AppCompatTheme_ratingBarStyleIndicator = 7681;
        public static final int AppCompatTheme_ratingBarStyleSmall = 7682;
        public static final int AppCompatTheme_searchViewStyle = 7683;
        public static final int AppCompatTheme_seekBarStyle = 7684;
        public static final int AppCompatTheme_selectableItemBackground = 7685;
        public static final int AppCompatTheme_selectableItemBackgroundBorderless = 7686;
        public static final int AppCompatTheme_spinnerDropDownItemStyle = 7687;
        public static final int AppCompatTheme_spinnerStyle = 7688;
        public static final int AppCompatTheme_switchStyle = 7689;
        public static final int AppCompatTheme_textAppearanceLargePopupMenu = 7690;
        public static final int AppCompatTheme_textAppearanceListItem = 7691;
        public static final int AppCompatTheme_textAppearanceListItemSecondary = 7692;
        public static final int AppCompatTheme_textAppearanceListItemSmall = 7693;
        public static final int AppCompatTheme_textAppearancePopupMenuHeader = 7694;
        public static final int AppCompatTheme_textAppearanceSearchResultSubtitle = 7695;
        public static final int AppCompatTheme_textAppearanceSearchResultTitle = 7696;
        public static final int AppCompatTheme_textAppearanceSmallPopupMenu = 7697;
        public static final int AppCompatTheme_textColorAlertDialogListItem = 7698;
        public static final int AppCompatTheme_textColorSearchUrl = 7699;
        public static final int AppCompatTheme_toolbarNavigationButtonStyle = 7700;
        public static final int AppCompatTheme_toolbarStyle = 7701;
        public static final int AppCompatTheme_tooltipForegroundColor = 7702;
        public static final int AppCompatTheme_tooltipFrameBackground = 7703;
        public static final int AppCompatTheme_viewInflaterClass = 7704;
        public static final int AppCompatTheme_windowActionBar = 7705;
        public static final int AppCompatTheme_windowActionBarOverlay = 7706;
        public static final int AppCompatTheme_windowActionModeOverlay = 7707;
        public static final int AppCompatTheme_windowFixedHeightMajor = 7708;
        public static final int AppCompatTheme_windowFixedHeightMinor = 7709;
        public static final int AppCompatTheme_windowFixedWidthMajor = 7710;
        public static final int AppCompatTheme_windowFixedWidthMinor = 7711;
        public static final int AppCompatTheme_windowMinWidthMajor = 7712;
        public static final int AppCompatTheme_windowMinWidthMinor = 7713;
        public static final int AppCompatTheme_windowNoTitle = 7714;
        public static final int AutofitTextView_minTextSize = 7715;
        public static final int AutofitTextView_precision = 7716;
        public static final int AutofitTextView_sizeToFit = 7717;
        public static final int BallPulseFooter_srlAnimatingColor = 7718;
        public static final int BallPulseFooter_srlClassicsSpinnerStyle = 7719;
        public static final int BallPulseFooter_srlNormalColor = 7720;
        public static final int BeautyBox_checked = 7721;
        public static final int BeautyBox_checked_model = 7722;
        public static final int BeautyBox_drawable_close_checked = 7723;
        public static final int BeautyBox_drawable_close_normal = 7724;
        public static final int BeautyBox_drawable_open_checked = 7725;
        public static final int BeautyBox_drawable_open_normal = 7726;
        public static final int BeautyBox_open = 7727;
        public static final int BeautyBox_textColor_checked = 7728;
        public static final int BeautyBox_textColor_normal = 7729;
        public static final int BeautyBox_text_double = 7730;
        public static final int BeautyBox_text_normal = 7731;
        public static final int BezierRadarHeader_srlAccentColor = 7732;
        public static final int BezierRadarHeader_srlEnableHorizontalDrag = 7733;
        public static final int BezierRadarHeader_srlPrimaryColor = 7734;
        public static final int BottomAppBar_backgroundTint = 7735;
        public static final int BottomAppBar_fabAlignmentMode = 7736;
        public static final int BottomAppBar_fabCradleMargin = 7737;
        public static final int BottomAppBar_fabCradleRoundedCornerRadius = 7738;
        public static final int BottomAppBar_fabCradleVerticalOffset = 7739;
        public static final int BottomAppBar_hideOnScroll = 7740;
        public static final int BottomNavigationView_elevation = 7741;
        public static final int BottomNavigationView_itemBackground = 7742;
        public static final int BottomNavigationView_itemHorizontalTranslationEnabled = 7743;
        public static final int BottomNavigationView_itemIconSize = 7744;
        public static final int BottomNavigationView_itemIconTint = 7745;
        public static final int BottomNavigationView_itemTextAppearanceActive = 7746;
        public static final int BottomNavigationView_itemTextAppearanceInactive = 7747;
        public static final int BottomNavigationView_itemTextColor = 7748;
        public static final int BottomNavigationView_labelVisibilityMode = 7749;
        public static final int BottomNavigationView_menu = 7750;
        public static final int BottomSheetBehavior_Layout_behavior_fitToContents = 7751;
        public static final int BottomSheetBehavior_Layout_behavior_hideable = 7752;
        public static final int BottomSheetBehavior_Layout_behavior_peekHeight = 7753;
        public static final int BottomSheetBehavior_Layout_behavior_skipCollapsed = 7754;
        public static final int ButtonBarLayout_allowStacking = 7755;
        /**
         * minWidth (7756) comes before minHeight (7757) in value, the reverse of the order they
         * are listed in.
         */
        public static final int CardView_android_minHeight = 7757;
        public static final int CardView_android_minWidth = 7756;
        public static final int CardView_cardBackgroundColor = 7758;
        public static final int CardView_cardCornerRadius = 7759;
        public static final int CardView_cardElevation = 7760;
        public static final int CardView_cardMaxElevation = 7761;
        public static final int CardView_cardPreventCornerOverlap = 7762;
        public static final int CardView_cardUseCompatPadding = 7763;
        public static final int CardView_contentPadding = 7764;
        public static final int CardView_contentPaddingBottom = 7765;
        public static final int CardView_contentPaddingLeft = 7766;
        public static final int CardView_contentPaddingRight = 7767;
        public static final int CardView_contentPaddingTop = 7768;
        /**
         * The five android_ Chip entries take 7769 through 7773 in the order textAppearance,
         * ellipsize, maxWidth, text, checkable. After them, the Chip-specific names continue in
         * name order from 7774.
         */
        public static final int Chip_android_checkable = 7773;
        public static final int Chip_android_ellipsize = 7770;
        public static final int Chip_android_maxWidth = 7771;
        public static final int Chip_android_text = 7772;
        public static final int Chip_android_textAppearance = 7769;
        public static final int Chip_checkedIcon = 7774;
        public static final int Chip_checkedIconEnabled = 7775;
        public static final int Chip_checkedIconVisible = 7776;
        public static final int Chip_chipBackgroundColor = 7777;
        public static final int Chip_chipCornerRadius = 7778;
        public static final int Chip_chipEndPadding = 7779;
        public static final int Chip_chipIcon = 7780;
        public static final int Chip_chipIconEnabled = 7781;
        public static final int Chip_chipIconSize = 7782;
        public static final int Chip_chipIconTint = 7783;
        public static final int Chip_chipIconVisible = 7784;
        public static final int Chip_chipMinHeight = 7785;
        public static final int Chip_chipStartPadding = 7786;
        public static final int Chip_chipStrokeColor = 7787;
        public static final int Chip_chipStrokeWidth = 7788;
        public static final int Chip_closeIcon = 7789;
        public static final int Chip_closeIconEnabled = 7790;
        public static final int Chip_closeIconEndPadding = 7791;
        public static final int Chip_closeIconSize = 7792;
        public static final int Chip_closeIconStartPadding = 7793;
        public static final int Chip_closeIconTint = 7794;
        public static final int Chip_closeIconVisible = 7795;
        public static final int Chip_hideMotionSpec = 7796;
        public static final int Chip_iconEndPadding = 7797;
        public static final int Chip_iconStartPadding = 7798;
        public static final int Chip_rippleColor = 7799;
        public static final int Chip_showMotionSpec = 7800;
        public static final int Chip_textEndPadding = 7801;
        public static final int Chip_textStartPadding = 7802;
        public static final int ChipGroup_checkedChip = 7803;
        public static final int ChipGroup_chipSpacing = 7804;
        public static final int ChipGroup_chipSpacingHorizontal = 7805;
        public static final int ChipGroup_chipSpacingVertical = 7806;
        public static final int ChipGroup_singleLine = 7807;
        public static final int ChipGroup_singleSelection = 7808;
        public static final int CircleImageView_civ_border_color = 7809;
        public static final int CircleImageView_civ_border_overlay = 7810;
        public static final int CircleImageView_civ_border_width = 7811;
        public static final int CircleImageView_civ_circle_background_color = 7812;
        public static final int CircleImageView_civ_fill_color = 7813;
        public static final int CircleProgressBar_cpbBackgroundColor = 7814;
        public static final int CircleProgressBar_cpbBackgroundSize = 7815;
        public static final int CircleProgressBar_cpbBottomText = 7816;
        public static final int CircleProgressBar_cpbBottomTextColor = 7817;
        public static final int CircleProgressBar_cpbBottomTextGap = 7818;
        public static final int CircleProgressBar_cpbBottomTextSize = 7819;
        public static final int CircleProgressBar_cpbDialAngle = 7820;
        /**
         * This is the highest value in the class. An entry appended after it would continue from
         * 7822 to keep the run without gaps.
         */
        public static final int CircleProgressBar_cpbDialColor = 7821;

    }
}
