/*
 * Maps names to fixed int values, grouped by kind into eleven static nested classes: styleable,
 * style, string, layout, integer, id, drawable, bool, color, attr and anim. There are no methods,
 * so nothing runs; callers read the fields directly, for example R2.id.ALT. Every field is a
 * public static final int with a constant initializer, so javac copies the value into each
 * referencing class, and changing a value only takes effect after those classes are recompiled.
 * The value ranges of the classes do not overlap, so a value from one class never equals a value
 * from another.
 */
package com.bratetix.commonapp;

/**
 * The class is final and holds no instance state, so it serves only as a namespace. Each nested
 * class is static, which means a constant is reached as R2.kind.name without creating any object.
 * Because the fields are constant variables, they can appear where Java demands a compile-time
 * constant, such as a switch case label or an annotation argument; a non-final or computed field
 * could not.
 */
public final class R2 {
    /**
     * Spans 7481 to 8666, the highest block in the file, and starts one above the 7480 that ends
     * the style class. Names are mostly alphabetical, but a value cannot be inferred from
     * position. Inside many groups, android_-prefixed entries carry their own scrambled run, so
     * look up the literal before relying on a value.
     */
    public static final class styleable {
        /**
         * Declared first with 7510, yet it is one above the last ActionBar_ entry (7509) and one
         * below ActionMenuItemView (7511). Declaration order and value order differ here, so
         * neighbouring lines say nothing about this value.
         */
        public static final int ActionBarLayout_android_layout_gravity = 7510;
        /**
         * Opens a run of 29 ActionBar_ constants that counts up by one from 7481 to 7509, matching
         * the order of the lines. An entry inserted mid-run would need a value outside this run to
         * avoid reusing a number.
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
        /**
         * Takes 7511 and picks the sequence up again just after the out-of-place 7510 declared at
         * the top of the class.
         */
        public static final int ActionMenuItemView_android_minWidth = 7511;
        /**
         * Six ActionMode_ values, 7512 to 7517, run in the same order as the lines.
         */
        public static final int ActionMode_background = 7512;
        public static final int ActionMode_backgroundSplit = 7513;
        public static final int ActionMode_closeItemLayout = 7514;
        public static final int ActionMode_height = 7515;
        public static final int ActionMode_subtitleTextStyle = 7516;
        public static final int ActionMode_titleTextStyle = 7517;
        /**
         * Two entries, 7518 and 7519, connect the ActionMode_ run to the AlertDialog_ run that
         * begins at 7520.
         */
        public static final int ActivityChooserView_expandActivityOverflowButtonDrawable = 7518;
        public static final int ActivityChooserView_initialActivityCount = 7519;
        /**
         * Eight AlertDialog_ values, 7520 to 7527. The android_ entry is first in both name order
         * and value here, unlike several groups further down.
         */
        public static final int AlertDialog_android_layout = 7520;
        public static final int AlertDialog_buttonIconDimen = 7521;
        public static final int AlertDialog_buttonPanelSideLayout = 7522;
        public static final int AlertDialog_listItemLayout = 7523;
        public static final int AlertDialog_listLayout = 7524;
        public static final int AlertDialog_multiChoiceItemLayout = 7525;
        public static final int AlertDialog_showTitle = 7526;
        public static final int AlertDialog_singleChoiceItemLayout = 7527;
        /**
         * The six values cover 7528 to 7533, but they appear as 7531, 7528, 7532, 7533, 7530,
         * 7529. For example, dither is declared second and holds the smallest value, 7528, while
         * constantSize is declared first and holds 7531.
         */
        public static final int AnimatedStateListDrawableCompat_android_constantSize = 7531;
        public static final int AnimatedStateListDrawableCompat_android_dither = 7528;
        public static final int AnimatedStateListDrawableCompat_android_enterFadeDuration = 7532;
        public static final int AnimatedStateListDrawableCompat_android_exitFadeDuration = 7533;
        public static final int AnimatedStateListDrawableCompat_android_variablePadding = 7530;
        public static final int AnimatedStateListDrawableCompat_android_visible = 7529;
        /**
         * The id entry is 7534 and drawable is 7535, so the lower value is declared second.
         */
        public static final int AnimatedStateListDrawableItem_android_drawable = 7535;
        public static final int AnimatedStateListDrawableItem_android_id = 7534;
        /**
         * Four values cover 7536 to 7539 in the order 7536, 7538, 7539, 7537; toId, declared last,
         * holds 7537, which falls between drawable and fromId.
         */
        public static final int AnimatedStateListDrawableTransition_android_drawable = 7536;
        public static final int AnimatedStateListDrawableTransition_android_fromId = 7538;
        public static final int AnimatedStateListDrawableTransition_android_reversible = 7539;
        public static final int AnimatedStateListDrawableTransition_android_toId = 7537;
        /**
         * Three android_ entries appear as 7540, 7542, 7541: keyboardNavigationCluster is declared
         * before touchscreenBlocksFocus but is one higher. The non-android entries then continue
         * with 7543 to 7545.
         */
        public static final int AppBarLayout_android_background = 7540;
        public static final int AppBarLayout_android_keyboardNavigationCluster = 7542;
        public static final int AppBarLayout_android_touchscreenBlocksFocus = 7541;
        public static final int AppBarLayout_elevation = 7543;
        public static final int AppBarLayout_expanded = 7544;
        public static final int AppBarLayout_liftOnScroll = 7545;
        /**
         * The AppBarLayoutStates_ values 7546 to 7549 fall between AppBarLayout_ (ending at 7545)
         * and AppBarLayout_Layout_ (starting at 7550). The three prefixes are therefore one
         * contiguous run of 7540 to 7551.
         */
        public static final int AppBarLayoutStates_state_collapsed = 7546;
        public static final int AppBarLayoutStates_state_collapsible = 7547;
        public static final int AppBarLayoutStates_state_liftable = 7548;
        public static final int AppBarLayoutStates_state_lifted = 7549;
        public static final int AppBarLayout_Layout_layout_scrollFlags = 7550;
        public static final int AppBarLayout_Layout_layout_scrollInterpolator = 7551;
        /**
         * Four values, 7552 to 7555, in line order.
         */
        public static final int AppCompatImageView_android_src = 7552;
        public static final int AppCompatImageView_srcCompat = 7553;
        public static final int AppCompatImageView_tint = 7554;
        public static final int AppCompatImageView_tintMode = 7555;
        /**
         * Four values, 7556 to 7559. The android_ entry comes first and is also the lowest.
         */
        public static final int AppCompatSeekBar_android_thumb = 7556;
        public static final int AppCompatSeekBar_tickMark = 7557;
        public static final int AppCompatSeekBar_tickMarkTint = 7558;
        public static final int AppCompatSeekBar_tickMarkTintMode = 7559;
        /**
         * Seven values cover 7560 to 7566 but appear as 7562, 7566, 7563, 7564, 7565, 7561, 7560.
         * The last-declared textAppearance holds the lowest value, 7560, and drawableTop holds
         * 7561.
         */
        public static final int AppCompatTextHelper_android_drawableBottom = 7562;
        public static final int AppCompatTextHelper_android_drawableEnd = 7566;
        public static final int AppCompatTextHelper_android_drawableLeft = 7563;
        public static final int AppCompatTextHelper_android_drawableRight = 7564;
        public static final int AppCompatTextHelper_android_drawableStart = 7565;
        public static final int AppCompatTextHelper_android_drawableTop = 7561;
        public static final int AppCompatTextHelper_android_textAppearance = 7560;
        /**
         * Twenty-one values run from 7567 to 7587 in line order. The android_ entry takes the
         * first value, 7567.
         */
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
         * The entries shown start at 7590 and run to 7714, but the group also contains the two
         * android_ entries further down with 7588 and 7589. The whole group therefore spans 7588
         * to 7714, even though its first line is not its lowest.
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
         * These two sit alphabetically among the non-android names, but they hold the group's two
         * lowest values. windowIsFloating holds 7588 and is declared after windowAnimationStyle at
         * 7589.
         */
        public static final int AppCompatTheme_android_windowAnimationStyle = 7589;
        public static final int AppCompatTheme_android_windowIsFloating = 7588;
        /**
         * The run continues with 7627 where alertDialogTheme left off at 7626. The two android_
         * lines above it do not advance the count.
         */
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
        /**
         * The values keep rising by one (7690, 7691, …), so the value of any line in this stretch
         * equals 7690 plus its distance from this line.
         */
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
        /**
         * Ends the group at 7714. The next prefix starts immediately at 7715.
         */
        public static final int AppCompatTheme_windowNoTitle = 7714;
        /**
         * Three values, 7715 to 7717, in line order.
         */
        public static final int AutofitTextView_minTextSize = 7715;
        public static final int AutofitTextView_precision = 7716;
        public static final int AutofitTextView_sizeToFit = 7717;
        /**
         * Three values, 7718 to 7720.
         */
        public static final int BallPulseFooter_srlAnimatingColor = 7718;
        public static final int BallPulseFooter_srlClassicsSpinnerStyle = 7719;
        public static final int BallPulseFooter_srlNormalColor = 7720;
        /**
         * Eleven BeautyBox_ values, 7721 to 7731, in line order. Names with the same stem, such as
         * checked and checked_model, get adjacent values because the underscore form sorts right
         * after the shorter name.
         */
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
        /**
         * Three values, 7732 to 7734.
         */
        public static final int BezierRadarHeader_srlAccentColor = 7732;
        public static final int BezierRadarHeader_srlEnableHorizontalDrag = 7733;
        public static final int BezierRadarHeader_srlPrimaryColor = 7734;
        /**
         * Six values, 7735 to 7740.
         */
        public static final int BottomAppBar_backgroundTint = 7735;
        public static final int BottomAppBar_fabAlignmentMode = 7736;
        public static final int BottomAppBar_fabCradleMargin = 7737;
        public static final int BottomAppBar_fabCradleRoundedCornerRadius = 7738;
        public static final int BottomAppBar_fabCradleVerticalOffset = 7739;
        public static final int BottomAppBar_hideOnScroll = 7740;
        /**
         * Ten values, 7741 to 7750. Each BottomNavigationView_ line is one above the line before
         * it.
         */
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
        /**
         * Four values, 7751 to 7754.
         */
        public static final int BottomSheetBehavior_Layout_behavior_fitToContents = 7751;
        public static final int BottomSheetBehavior_Layout_behavior_hideable = 7752;
        public static final int BottomSheetBehavior_Layout_behavior_peekHeight = 7753;
        public static final int BottomSheetBehavior_Layout_behavior_skipCollapsed = 7754;
        /**
         * A single value, 7755, between the bottom-sheet run and the CardView_ run.
         */
        public static final int ButtonBarLayout_allowStacking = 7755;
        /**
         * The two android_ entries are reversed: minHeight, declared first, is 7757 and minWidth
         * is 7756. The non-android CardView_ entries continue from 7758 to 7768.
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
         * Five android_ entries occupy 7769 to 7773 in the order 7773, 7770, 7771, 7772, 7769.
         * textAppearance holds the lowest value, 7769, yet is declared last of the five. The
         * non-android Chip_ entries then count up from 7774 to 7802.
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
        /**
         * Six values, 7803 to 7808.
         */
        public static final int ChipGroup_checkedChip = 7803;
        public static final int ChipGroup_chipSpacing = 7804;
        public static final int ChipGroup_chipSpacingHorizontal = 7805;
        public static final int ChipGroup_chipSpacingVertical = 7806;
        public static final int ChipGroup_singleLine = 7807;
        public static final int ChipGroup_singleSelection = 7808;
        /**
         * Five values, 7809 to 7813, with prefixed names that sort in the order shown.
         */
        public static final int CircleImageView_civ_border_color = 7809;
        public static final int CircleImageView_civ_border_overlay = 7810;
        public static final int CircleImageView_civ_border_width = 7811;
        public static final int CircleImageView_civ_circle_background_color = 7812;
        public static final int CircleImageView_civ_fill_color = 7813;
        /**
         * Eight values, 7814 to 7821. This is the last stretch where the class counts up without a
         * break.
         */
        public static final int CircleProgressBar_cpbBackgroundColor = 7814;
        public static final int CircleProgressBar_cpbBackgroundSize = 7815;
        public static final int CircleProgressBar_cpbBottomText = 7816;
        public static final int CircleProgressBar_cpbBottomTextColor = 7817;
        public static final int CircleProgressBar_cpbBottomTextGap = 7818;
        public static final int CircleProgressBar_cpbBottomTextSize = 7819;
        public static final int CircleProgressBar_cpbDialAngle = 7820;
        public static final int CircleProgressBar_cpbDialColor = 7821;
        /**
         * Numbering resumes at 8126, 305 above the 7821 on the previous line, so the class's
         * values are not one unbroken run. Seven values follow, 8126 to 8132.
         */
        public static final int FloatingActionButton_hideMotionSpec = 8126;
        public static final int FloatingActionButton_hoveredFocusedTranslationZ = 8127;
        public static final int FloatingActionButton_maxImageSize = 8128;
        public static final int FloatingActionButton_pressedTranslationZ = 8129;
        public static final int FloatingActionButton_rippleColor = 8130;
        public static final int FloatingActionButton_showMotionSpec = 8131;
        public static final int FloatingActionButton_useCompatPadding = 8132;
        /**
         * Begins at 8134, two above the 8132 just before it. Four values run to 8137.
         */
        public static final int FlowLayout_height_space = 8134;
        public static final int FlowLayout_itemSpacing = 8135;
        public static final int FlowLayout_lineSpacing = 8136;
        public static final int FlowLayout_width_space = 8137;
        /**
         * Declared before the FontFamily_ lines, yet these values (8145 to 8154) are higher than
         * theirs (8138 to 8144). The android_ entries here appear as 8145, 8147, 8149, 8146, 8148,
         * followed by the plain entries 8150 to 8154 in order.
         */
        public static final int FontFamilyFont_android_font = 8145;
        public static final int FontFamilyFont_android_fontStyle = 8147;
        public static final int FontFamilyFont_android_fontVariationSettings = 8149;
        public static final int FontFamilyFont_android_fontWeight = 8146;
        public static final int FontFamilyFont_android_ttcIndex = 8148;
        public static final int FontFamilyFont_font = 8150;
        public static final int FontFamilyFont_fontStyle = 8151;
        public static final int FontFamilyFont_fontVariationSettings = 8152;
        public static final int FontFamilyFont_fontWeight = 8153;
        public static final int FontFamilyFont_ttcIndex = 8154;
        /**
         * These seven values, 8138 to 8144, are lower than the group declared just above, because
         * that group's longer name sorts first in the text but was given later numbers.
         */
        public static final int FontFamily_fontProviderAuthority = 8138;
        public static final int FontFamily_fontProviderCerts = 8139;
        public static final int FontFamily_fontProviderFetchStrategy = 8140;
        public static final int FontFamily_fontProviderFetchTimeout = 8141;
        public static final int FontFamily_fontProviderPackage = 8142;
        public static final int FontFamily_fontProviderQuery = 8143;
        public static final int FontFamily_fontProviderSystemFontFamily = 8144;
        /**
         * Three values appear as 8159, 8158, 8160: name is declared second and holds the lowest
         * value. FragmentContainerView follows with 8161 and 8162.
         */
        public static final int Fragment_android_id = 8159;
        public static final int Fragment_android_name = 8158;
        public static final int Fragment_android_tag = 8160;
        public static final int FragmentContainerView_android_name = 8161;
        public static final int FragmentContainerView_android_tag = 8162;
        /**
         * These three values, 8155 to 8157, are declared after the Fragment_ lines but are lower
         * than all of them.
         */
        public static final int ForegroundLinearLayout_android_foreground = 8155;
        public static final int ForegroundLinearLayout_android_foregroundGravity = 8156;
        public static final int ForegroundLinearLayout_foregroundInsidePadding = 8157;
        /**
         * Eight values, 8163 to 8170, spread over three prefixes in line order.
         */
        public static final int GifTextureView_gifSource = 8163;
        public static final int GifTextureView_isOpaque = 8164;
        public static final int GifView_freezesAnimation = 8165;
        public static final int GifView_loopCount = 8166;
        public static final int GiftNumView_text = 8167;
        public static final int GiftNumView_textColor = 8168;
        public static final int GiftNumView_textPadding = 8169;
        public static final int GiftNumView_textSize = 8170;
        /**
         * Declared before GradientColor_, yet these are the higher pair, 8183 and 8184.
         */
        public static final int GradientColorItem_android_color = 8183;
        public static final int GradientColorItem_android_offset = 8184;
        /**
         * Twelve values cover 8171 to 8182 in scrambled order. For example, startColor, declared
         * near the end, is 8171, the lowest, and centerColor, declared first, is 8178.
         */
        public static final int GradientColor_android_centerColor = 8178;
        public static final int GradientColor_android_centerX = 8174;
        public static final int GradientColor_android_centerY = 8175;
        public static final int GradientColor_android_endColor = 8172;
        public static final int GradientColor_android_endX = 8181;
        public static final int GradientColor_android_endY = 8182;
        public static final int GradientColor_android_gradientRadius = 8176;
        public static final int GradientColor_android_startColor = 8171;
        public static final int GradientColor_android_startX = 8179;
        public static final int GradientColor_android_startY = 8180;
        public static final int GradientColor_android_tileMode = 8177;
        public static final int GradientColor_android_type = 8173;
        /**
         * Ten values, 8185 to 8194, in line order.
         */
        public static final int IconRoundCornerProgress_rcIconBackgroundColor = 8185;
        public static final int IconRoundCornerProgress_rcIconHeight = 8186;
        public static final int IconRoundCornerProgress_rcIconPadding = 8187;
        public static final int IconRoundCornerProgress_rcIconPaddingBottom = 8188;
        public static final int IconRoundCornerProgress_rcIconPaddingLeft = 8189;
        public static final int IconRoundCornerProgress_rcIconPaddingRight = 8190;
        public static final int IconRoundCornerProgress_rcIconPaddingTop = 8191;
        public static final int IconRoundCornerProgress_rcIconSize = 8192;
        public static final int IconRoundCornerProgress_rcIconSrc = 8193;
        public static final int IconRoundCornerProgress_rcIconWidth = 8194;
        /**
         * Four single-prefix entries take 8195 to 8198 in line order.
         */
        public static final int InfoView_iv_need_gender = 8195;
        public static final int InfoView_iv_need_level = 8196;
        public static final int LibViewpager_DV_orientation = 8197;
        public static final int LinearConstraintLayout_android_orientation = 8198;
        /**
         * These four are declared first but hold 8208 to 8211, above the eight LinearLayoutCompat_
         * entries that follow (8199 to 8207). Within them, layout_width (8209) is declared last
         * although it is second lowest.
         */
        public static final int LinearLayoutCompat_Layout_android_layout_gravity = 8208;
        public static final int LinearLayoutCompat_Layout_android_layout_height = 8210;
        public static final int LinearLayoutCompat_Layout_android_layout_weight = 8211;
        public static final int LinearLayoutCompat_Layout_android_layout_width = 8209;
        /**
         * The five android_ values appear as 8201, 8202, 8199, 8200, 8203. The plain entries that
         * follow run 8204 to 8207 in order.
         */
        public static final int LinearLayoutCompat_android_baselineAligned = 8201;
        public static final int LinearLayoutCompat_android_baselineAlignedChildIndex = 8202;
        public static final int LinearLayoutCompat_android_gravity = 8199;
        public static final int LinearLayoutCompat_android_orientation = 8200;
        public static final int LinearLayoutCompat_android_weightSum = 8203;
        public static final int LinearLayoutCompat_divider = 8204;
        public static final int LinearLayoutCompat_dividerPadding = 8205;
        public static final int LinearLayoutCompat_measureWithLargestChild = 8206;
        public static final int LinearLayoutCompat_showDividers = 8207;
        /**
         * Two values, 8212 and 8213.
         */
        public static final int ListPopupWindow_android_dropDownHorizontalOffset = 8212;
        public static final int ListPopupWindow_android_dropDownVerticalOffset = 8213;
        /**
         * Fourteen values, 8214 to 8227, in line order.
         */
        public static final int MagicTextView_mtv_foreground = 8214;
        public static final int MagicTextView_mtv_innerShadowColor = 8215;
        public static final int MagicTextView_mtv_innerShadowDx = 8216;
        public static final int MagicTextView_mtv_innerShadowDy = 8217;
        public static final int MagicTextView_mtv_innerShadowRadius = 8218;
        public static final int MagicTextView_mtv_outerShadowColor = 8219;
        public static final int MagicTextView_mtv_outerShadowDx = 8220;
        public static final int MagicTextView_mtv_outerShadowDy = 8221;
        public static final int MagicTextView_mtv_outerShadowRadius = 8222;
        public static final int MagicTextView_mtv_strokeColor = 8223;
        public static final int MagicTextView_mtv_strokeJoinStyle = 8224;
        public static final int MagicTextView_mtv_strokeMiter = 8225;
        public static final int MagicTextView_mtv_strokeWidth = 8226;
        public static final int MagicTextView_mtv_typeface = 8227;
        /**
         * Four android_ inset entries cover 8228 to 8231 but start with insetBottom at 8231. The
         * remaining MaterialButton_ lines count up from 8232 to 8243.
         */
        public static final int MaterialButton_android_insetBottom = 8231;
        public static final int MaterialButton_android_insetLeft = 8228;
        public static final int MaterialButton_android_insetRight = 8229;
        public static final int MaterialButton_android_insetTop = 8230;
        public static final int MaterialButton_backgroundTint = 8232;
        public static final int MaterialButton_backgroundTintMode = 8233;
        public static final int MaterialButton_cornerRadius = 8234;
        public static final int MaterialButton_icon = 8235;
        public static final int MaterialButton_iconGravity = 8236;
        public static final int MaterialButton_iconPadding = 8237;
        public static final int MaterialButton_iconSize = 8238;
        public static final int MaterialButton_iconTint = 8239;
        public static final int MaterialButton_iconTintMode = 8240;
        public static final int MaterialButton_rippleColor = 8241;
        public static final int MaterialButton_strokeColor = 8242;
        public static final int MaterialButton_strokeWidth = 8243;
        /**
         * Two values, 8244 and 8245.
         */
        public static final int MaterialCardView_strokeColor = 8244;
        public static final int MaterialCardView_strokeWidth = 8245;
        /**
         * Thirty-two values, 8246 to 8277, in line order.
         */
        public static final int MaterialComponentsTheme_bottomSheetDialogTheme = 8246;
        public static final int MaterialComponentsTheme_bottomSheetStyle = 8247;
        public static final int MaterialComponentsTheme_chipGroupStyle = 8248;
        public static final int MaterialComponentsTheme_chipStandaloneStyle = 8249;
        public static final int MaterialComponentsTheme_chipStyle = 8250;
        public static final int MaterialComponentsTheme_colorAccent = 8251;
        public static final int MaterialComponentsTheme_colorBackgroundFloating = 8252;
        public static final int MaterialComponentsTheme_colorPrimary = 8253;
        public static final int MaterialComponentsTheme_colorPrimaryDark = 8254;
        public static final int MaterialComponentsTheme_colorSecondary = 8255;
        public static final int MaterialComponentsTheme_editTextStyle = 8256;
        public static final int MaterialComponentsTheme_floatingActionButtonStyle = 8257;
        public static final int MaterialComponentsTheme_materialButtonStyle = 8258;
        public static final int MaterialComponentsTheme_materialCardViewStyle = 8259;
        public static final int MaterialComponentsTheme_navigationViewStyle = 8260;
        public static final int MaterialComponentsTheme_scrimBackground = 8261;
        public static final int MaterialComponentsTheme_snackbarButtonStyle = 8262;
        public static final int MaterialComponentsTheme_tabStyle = 8263;
        public static final int MaterialComponentsTheme_textAppearanceBody1 = 8264;
        public static final int MaterialComponentsTheme_textAppearanceBody2 = 8265;
        public static final int MaterialComponentsTheme_textAppearanceButton = 8266;
        public static final int MaterialComponentsTheme_textAppearanceCaption = 8267;
        public static final int MaterialComponentsTheme_textAppearanceHeadline1 = 8268;
        public static final int MaterialComponentsTheme_textAppearanceHeadline2 = 8269;
        public static final int MaterialComponentsTheme_textAppearanceHeadline3 = 8270;
        public static final int MaterialComponentsTheme_textAppearanceHeadline4 = 8271;
        public static final int MaterialComponentsTheme_textAppearanceHeadline5 = 8272;
        public static final int MaterialComponentsTheme_textAppearanceHeadline6 = 8273;
        public static final int MaterialComponentsTheme_textAppearanceOverline = 8274;
        public static final int MaterialComponentsTheme_textAppearanceSubtitle1 = 8275;
        public static final int MaterialComponentsTheme_textAppearanceSubtitle2 = 8276;
        public static final int MaterialComponentsTheme_textInputStyle = 8277;
        /**
         * Six values cover 8278 to 8283 in the order 8283, 8278, 8279, 8281, 8282, 8280.
         * checkableBehavior is declared first but holds the highest value.
         */
        public static final int MenuGroup_android_checkableBehavior = 8283;
        public static final int MenuGroup_android_enabled = 8278;
        public static final int MenuGroup_android_id = 8279;
        public static final int MenuGroup_android_menuCategory = 8281;
        public static final int MenuGroup_android_orderInCategory = 8282;
        public static final int MenuGroup_android_visible = 8280;
        /**
         * The first four plain entries hold 8297 to 8300. The android_ entries that follow hold
         * the lower run 8284 to 8296, out of order. The plain entries then resume at 8301 and run
         * to 8306. A value therefore cannot be found by counting lines.
         */
        public static final int MenuItem_actionLayout = 8297;
        public static final int MenuItem_actionProviderClass = 8298;
        public static final int MenuItem_actionViewClass = 8299;
        public static final int MenuItem_alphabeticModifiers = 8300;
        /**
         * Inside the android_ run, for example, icon is 8284 but is declared after
         * alphabeticShortcut (8293) and checkable (8295).
         */
        public static final int MenuItem_android_alphabeticShortcut = 8293;
        public static final int MenuItem_android_checkable = 8295;
        public static final int MenuItem_android_checked = 8287;
        public static final int MenuItem_android_enabled = 8285;
        public static final int MenuItem_android_icon = 8284;
        public static final int MenuItem_android_id = 8286;
        public static final int MenuItem_android_menuCategory = 8289;
        public static final int MenuItem_android_numericShortcut = 8294;
        public static final int MenuItem_android_onClick = 8296;
        public static final int MenuItem_android_orderInCategory = 8290;
        public static final int MenuItem_android_title = 8291;
        public static final int MenuItem_android_titleCondensed = 8292;
        public static final int MenuItem_android_visible = 8288;
        /**
         * Continues from 8300, the last plain entry above, skipping the android_ run between them.
         */
        public static final int MenuItem_contentDescription = 8301;
        public static final int MenuItem_iconTint = 8302;
        public static final int MenuItem_iconTintMode = 8303;
        public static final int MenuItem_numericModifiers = 8304;
        public static final int MenuItem_showAsAction = 8305;
        public static final int MenuItem_tooltipText = 8306;
        /**
         * Nine values cover 8307 to 8315. The seven android_ ones appear as 8311, 8309, 8312,
         * 8313, 8308, 8310, 8307, and the two plain ones are 8314 and 8315.
         */
        public static final int MenuView_android_headerBackground = 8311;
        public static final int MenuView_android_horizontalDivider = 8309;
        public static final int MenuView_android_itemBackground = 8312;
        public static final int MenuView_android_itemIconDisabledAlpha = 8313;
        public static final int MenuView_android_itemTextAppearance = 8308;
        public static final int MenuView_android_verticalDivider = 8310;
        public static final int MenuView_android_windowAnimationStyle = 8307;
        public static final int MenuView_preserveIconSpacing = 8314;
        public static final int MenuView_subMenuArrow = 8315;
        /**
         * Four values, 8316 to 8319.
         */
        public static final int MxVideoView_scaleType = 8316;
        public static final int MyImageViewRatio_angle = 8317;
        public static final int MyImageViewRatio_isCircle = 8318;
        public static final int MyImageViewRatio_ratio = 8319;
        /**
         * Twelve values, 8320 to 8331, in line order.
         */
        public static final int NavigationView_android_background = 8320;
        public static final int NavigationView_android_fitsSystemWindows = 8321;
        public static final int NavigationView_android_maxWidth = 8322;
        public static final int NavigationView_elevation = 8323;
        public static final int NavigationView_headerLayout = 8324;
        public static final int NavigationView_itemBackground = 8325;
        public static final int NavigationView_itemHorizontalPadding = 8326;
        public static final int NavigationView_itemIconPadding = 8327;
        public static final int NavigationView_itemIconTint = 8328;
        public static final int NavigationView_itemTextAppearance = 8329;
        public static final int NavigationView_itemTextColor = 8330;
        public static final int NavigationView_menu = 8331;
        /**
         * Twelve values, 8332 to 8343, in line order.
         */
        public static final int NiceImageView_border_color = 8332;
        public static final int NiceImageView_border_width = 8333;
        public static final int NiceImageView_corner_bottom_left_radius = 8334;
        public static final int NiceImageView_corner_bottom_right_radius = 8335;
        public static final int NiceImageView_corner_radius = 8336;
        public static final int NiceImageView_corner_top_left_radius = 8337;
        public static final int NiceImageView_corner_top_right_radius = 8338;
        public static final int NiceImageView_inner_border_color = 8339;
        public static final int NiceImageView_inner_border_width = 8340;
        public static final int NiceImageView_is_circle = 8341;
        public static final int NiceImageView_is_cover_src = 8342;
        public static final int NiceImageView_mask_color = 8343;
        /**
         * Ten values, 8344 to 8353.
         */
        public static final int NumberProgressBar_progress_current = 8344;
        public static final int NumberProgressBar_progress_max = 8345;
        public static final int NumberProgressBar_progress_reached_bar_height = 8346;
        public static final int NumberProgressBar_progress_reached_color = 8347;
        public static final int NumberProgressBar_progress_text_color = 8348;
        public static final int NumberProgressBar_progress_text_offset = 8349;
        public static final int NumberProgressBar_progress_text_size = 8350;
        public static final int NumberProgressBar_progress_text_visibility = 8351;
        public static final int NumberProgressBar_progress_unreached_bar_height = 8352;
        public static final int NumberProgressBar_progress_unreached_color = 8353;
        /**
         * Two values, 8354 and 8355.
         */
        public static final int PKValueView_pkv_tag = 8354;
        public static final int PkProgress_progress = 8355;
        /**
         * Declared first but holds 8359, the highest of these four. In the PopupWindow_ lines
         * after it, popupBackground (8356) comes after popupAnimationStyle (8357).
         */
        public static final int PopupWindowBackgroundState_state_above_anchor = 8359;
        public static final int PopupWindow_android_popupAnimationStyle = 8357;
        public static final int PopupWindow_android_popupBackground = 8356;
        public static final int PopupWindow_overlapAnchor = 8358;
        /**
         * Six values, 8360 to 8365.
         */
        public static final int PullLayout_PL_vertical = 8360;
        public static final int QuickSideBarView_sidebarBackgroundColor = 8361;
        public static final int QuickSideBarView_sidebarTextColor = 8362;
        public static final int QuickSideBarView_sidebarTextColorChoose = 8363;
        public static final int QuickSideBarView_sidebarTextSize = 8364;
        public static final int QuickSideBarView_sidebarTextSizeChoose = 8365;
        /**
         * Four values, 8366 to 8369.
         */
        public static final int RealtimeBlurView_realtimeBlurRadius = 8366;
        public static final int RealtimeBlurView_realtimeDownsampleFactor = 8367;
        public static final int RealtimeBlurView_realtimeOverlayColor = 8368;
        public static final int RectImageView_length = 8369;
        /**
         * Two values, 8370 and 8371.
         */
        public static final int RecycleListView_paddingBottomNoButtons = 8370;
        public static final int RecycleListView_paddingTopNoTitle = 8371;
        /**
         * The two android_ entries are reversed, 8373 then 8372. The plain RecyclerView_ entries
         * follow from 8374 to 8382.
         */
        public static final int RecyclerView_android_descendantFocusability = 8373;
        public static final int RecyclerView_android_orientation = 8372;
        public static final int RecyclerView_fastScrollEnabled = 8374;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 8375;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 8376;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 8377;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 8378;
        public static final int RecyclerView_layoutManager = 8379;
        public static final int RecyclerView_reverseLayout = 8380;
        public static final int RecyclerView_spanCount = 8381;
        public static final int RecyclerView_stackFromEnd = 8382;
        /**
         * Two values, 8383 and 8384.
         */
        public static final int RoomMicControlView_role = 8383;
        public static final int RoomMicVideoView_num = 8384;
        /**
         * Nine values, 8385 to 8393.
         */
        public static final int RoundCornerProgress_rcBackgroundColor = 8385;
        public static final int RoundCornerProgress_rcBackgroundPadding = 8386;
        public static final int RoundCornerProgress_rcMax = 8387;
        public static final int RoundCornerProgress_rcProgress = 8388;
        public static final int RoundCornerProgress_rcProgressColor = 8389;
        public static final int RoundCornerProgress_rcRadius = 8390;
        public static final int RoundCornerProgress_rcReverse = 8391;
        public static final int RoundCornerProgress_rcSecondaryProgress = 8392;
        public static final int RoundCornerProgress_rcSecondaryProgressColor = 8393;
        /**
         * Six values, 8394 to 8399.
         */
        public static final int SVGAImageView_antiAlias = 8394;
        public static final int SVGAImageView_autoPlay = 8395;
        public static final int SVGAImageView_clearsAfterStop = 8396;
        public static final int SVGAImageView_fillMode = 8397;
        public static final int SVGAImageView_loopCount = 8398;
        public static final int SVGAImageView_source = 8399;
        /**
         * Two values, 8400 and 8401, from different prefixes.
         */
        public static final int ScrimInsetsFrameLayout_insetForeground = 8400;
        public static final int ScrollingViewBehavior_Layout_behavior_overlapTop = 8401;
        /**
         * Four android_ values appear as 8402, 8405, 8404, 8403. The plain SearchView_ entries
         * then run 8406 to 8418 in order.
         */
        public static final int SearchView_android_focusable = 8402;
        public static final int SearchView_android_imeOptions = 8405;
        public static final int SearchView_android_inputType = 8404;
        public static final int SearchView_android_maxWidth = 8403;
        public static final int SearchView_closeIcon = 8406;
        public static final int SearchView_commitIcon = 8407;
        public static final int SearchView_defaultQueryHint = 8408;
        public static final int SearchView_goIcon = 8409;
        public static final int SearchView_iconifiedByDefault = 8410;
        public static final int SearchView_layout = 8411;
        public static final int SearchView_queryBackground = 8412;
        public static final int SearchView_queryHint = 8413;
        public static final int SearchView_searchHintIcon = 8414;
        public static final int SearchView_searchIcon = 8415;
        public static final int SearchView_submitBackground = 8416;
        public static final int SearchView_suggestionRowLayout = 8417;
        public static final int SearchView_voiceIcon = 8418;
        /**
         * These two Layout-qualified entries are declared first but hold 8454 and 8455, the top of
         * this prefix's range. The remaining entries start at 8419.
         */
        public static final int SmartRefreshLayout_Layout_layout_srlBackgroundColor = 8454;
        public static final int SmartRefreshLayout_Layout_layout_srlSpinnerStyle = 8455;
        /**
         * Thirty-five values count up from 8419 to 8453 in line order. For any line here, its
         * value is 8419 plus its distance from this line.
         */
        public static final int SmartRefreshLayout_srlAccentColor = 8419;
        public static final int SmartRefreshLayout_srlDisableContentWhenLoading = 8420;
        public static final int SmartRefreshLayout_srlDisableContentWhenRefresh = 8421;
        public static final int SmartRefreshLayout_srlDragRate = 8422;
        public static final int SmartRefreshLayout_srlEnableAutoLoadMore = 8423;
        public static final int SmartRefreshLayout_srlEnableClipFooterWhenFixedBehind = 8424;
        public static final int SmartRefreshLayout_srlEnableClipHeaderWhenFixedBehind = 8425;
        public static final int SmartRefreshLayout_srlEnableFooterFollowWhenLoadFinished = 8426;
        public static final int SmartRefreshLayout_srlEnableFooterFollowWhenNoMoreData = 8427;
        public static final int SmartRefreshLayout_srlEnableFooterTranslationContent = 8428;
        public static final int SmartRefreshLayout_srlEnableHeaderTranslationContent = 8429;
        public static final int SmartRefreshLayout_srlEnableLoadMore = 8430;
        public static final int SmartRefreshLayout_srlEnableLoadMoreWhenContentNotFull = 8431;
        public static final int SmartRefreshLayout_srlEnableNestedScrolling = 8432;
        public static final int SmartRefreshLayout_srlEnableOverScrollBounce = 8433;
        public static final int SmartRefreshLayout_srlEnableOverScrollDrag = 8434;
        public static final int SmartRefreshLayout_srlEnablePreviewInEditMode = 8435;
        public static final int SmartRefreshLayout_srlEnablePureScrollMode = 8436;
        public static final int SmartRefreshLayout_srlEnableRefresh = 8437;
        public static final int SmartRefreshLayout_srlEnableScrollContentWhenLoaded = 8438;
        public static final int SmartRefreshLayout_srlEnableScrollContentWhenRefreshed = 8439;
        public static final int SmartRefreshLayout_srlFixedFooterViewId = 8440;
        public static final int SmartRefreshLayout_srlFixedHeaderViewId = 8441;
        public static final int SmartRefreshLayout_srlFooterHeight = 8442;
        public static final int SmartRefreshLayout_srlFooterInsetStart = 8443;
        public static final int SmartRefreshLayout_srlFooterMaxDragRate = 8444;
        public static final int SmartRefreshLayout_srlFooterTranslationViewId = 8445;
        public static final int SmartRefreshLayout_srlFooterTriggerRate = 8446;
        public static final int SmartRefreshLayout_srlHeaderHeight = 8447;
        public static final int SmartRefreshLayout_srlHeaderInsetStart = 8448;
        public static final int SmartRefreshLayout_srlHeaderMaxDragRate = 8449;
        public static final int SmartRefreshLayout_srlHeaderTranslationViewId = 8450;
        public static final int SmartRefreshLayout_srlHeaderTriggerRate = 8451;
        public static final int SmartRefreshLayout_srlPrimaryColor = 8452;
        public static final int SmartRefreshLayout_srlReboundDuration = 8453;
        /**
         * Five values, 8456 to 8460.
         */
        public static final int Snackbar_snackbarButtonStyle = 8456;
        public static final int Snackbar_snackbarStyle = 8457;
        public static final int SnackbarLayout_android_maxWidth = 8458;
        public static final int SnackbarLayout_elevation = 8459;
        public static final int SnackbarLayout_maxActionInlineWidth = 8460;
        /**
         * The four android_ entries appear as 8464, 8461, 8462, 8463, so dropDownWidth, declared
         * first, is the highest of them. popupTheme follows with 8465.
         */
        public static final int Spinner_android_dropDownWidth = 8464;
        public static final int Spinner_android_entries = 8461;
        public static final int Spinner_android_popupBackground = 8462;
        public static final int Spinner_android_prompt = 8463;
        public static final int Spinner_popupTheme = 8465;
        /**
         * The single Item entry, 8472, is declared before the StateListDrawable_ entries, which
         * hold the lower run 8466 to 8471 in the order 8469, 8466, 8470, 8471, 8468, 8467.
         */
        public static final int StateListDrawableItem_android_drawable = 8472;
        public static final int StateListDrawable_android_constantSize = 8469;
        public static final int StateListDrawable_android_dither = 8466;
        public static final int StateListDrawable_android_enterFadeDuration = 8470;
        public static final int StateListDrawable_android_exitFadeDuration = 8471;
        public static final int StateListDrawable_android_variablePadding = 8468;
        public static final int StateListDrawable_android_visible = 8467;
        /**
         * Twenty-one values, 8473 to 8493, in line order.
         */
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
         * The first two are reversed: textOff is 8495 and textOn is 8494. The rest run from 8496
         * to 8507 in order.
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
        /**
         * Three TabItem_ values, 8508 to 8510. The TabLayout_ run follows from 8511 to 8535.
         */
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
         * The twelve android_ entries cover 8536 to 8547 out of order. fontFamily, declared first,
         * is 8546, and textSize, declared tenth, is 8536, the lowest.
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
        /**
         * The plain entries continue in order from 8548 to 8551.
         */
        public static final int TextAppearance_fontFamily = 8548;
        public static final int TextAppearance_fontVariationSettings = 8549;
        public static final int TextAppearance_textAllCaps = 8550;
        public static final int TextAppearance_textLocale = 8551;
        /**
         * The two android_ entries are reversed, 8553 then 8552. The plain entries run from 8554
         * to 8579.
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
        /**
         * Four values, 8580 to 8583.
         */
        public static final int TextRoundCornerProgress_rcTextProgress = 8580;
        public static final int TextRoundCornerProgress_rcTextProgressColor = 8581;
        public static final int TextRoundCornerProgress_rcTextProgressMargin = 8582;
        public static final int TextRoundCornerProgress_rcTextProgressSize = 8583;
        /**
         * Four values, 8584 to 8587, across two prefixes.
         */
        public static final int Theme_discreteSeekBarStyle = 8584;
        public static final int ThemeEnforcement_android_textAppearance = 8585;
        public static final int ThemeEnforcement_enforceMaterialTheme = 8586;
        public static final int ThemeEnforcement_enforceTextAppearance = 8587;
        /**
         * Thirty values, 8588 to 8617, in line order.
         */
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
        /**
         * Six values, 8618 to 8623.
         */
        public static final int TwoLevelHeader_srlEnablePullToCloseTwoLevel = 8618;
        public static final int TwoLevelHeader_srlEnableTwoLevel = 8619;
        public static final int TwoLevelHeader_srlFloorDuration = 8620;
        public static final int TwoLevelHeader_srlFloorRage = 8621;
        public static final int TwoLevelHeader_srlMaxRage = 8622;
        public static final int TwoLevelHeader_srlRefreshRage = 8623;
        /**
         * These three (8629 to 8631) and the ViewStubCompat_ lines are declared before the View_
         * lines but are higher than them. ViewStubCompat_ appears as 8632, 8634, 8633.
         */
        public static final int ViewBackgroundHelper_android_background = 8629;
        public static final int ViewBackgroundHelper_backgroundTint = 8630;
        public static final int ViewBackgroundHelper_backgroundTintMode = 8631;
        public static final int ViewStubCompat_android_id = 8632;
        public static final int ViewStubCompat_android_inflatedId = 8634;
        public static final int ViewStubCompat_android_layout = 8633;
        /**
         * The five View_ values, 8624 to 8628, are lower than the two groups above, although they
         * are declared after them.
         */
        public static final int View_android_theme = 8624;
        public static final int View_android_focusable = 8625;
        public static final int View_paddingEnd = 8626;
        public static final int View_paddingStart = 8627;
        public static final int View_theme = 8628;
        /**
         * Two values, 8635 and 8636.
         */
        public static final int XfermodeImageView_xiv_border_color = 8635;
        public static final int XfermodeImageView_xiv_border_width = 8636;
        /**
         * Fourteen values, 8637 to 8650, in line order.
         */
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
        /**
         * Ten values, 8651 to 8660.
         */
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
         * Lowercase names come last because uppercase letters sort before lowercase in character
         * order. These six hold 8661 to 8666, and 8666 is the largest value in the file.
         */
        public static final int card_bottomMarginTop = 8661;
        public static final int card_itemMarginTop = 8662;
        public static final int card_widthHeightRate = 8663;
        public static final int card_yOffsetStep = 8664;
        public static final int xfermode_radio_btn_text_size_xfermode = 8665;
        public static final int xfermode_radio_btn_text_xfermode = 8666;
    }

    /**
     * Spans 6947 to 7480 and ends one below the 7481 that opens styleable. Several pairs differ
     * between name order and value order, so look up values individually.
     */
    public static final class style {
        /**
         * The first and lowest style value is 6947.
         */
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
         * DialogWindowTitleBackground is 6964 and is declared before DialogWindowTitle at 6963, so
         * the lower value comes second.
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
         * These Base_ThemeOverlay_ entries (7044 to 7052) are declared before the Base_Theme_
         * entries, which hold the lower run 7013 to 7043.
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
        /**
         * Base_Theme_ starts at 7013. Inside it, DialogWhenLarge (7019) is declared before
         * Dialog_Alert (7016), so line order is not value order.
         */
        public static final int Base_Theme_AppCompat = 7013;
        public static final int Base_Theme_AppCompat_CompactMenu = 7014;
        public static final int Base_Theme_AppCompat_Dialog = 7015;
        public static final int Base_Theme_AppCompat_DialogWhenLarge = 7019;
        public static final int Base_Theme_AppCompat_Dialog_Alert = 7016;
        public static final int Base_Theme_AppCompat_Dialog_FixedSize = 7017;
        public static final int Base_Theme_AppCompat_Dialog_MinWidth = 7018;
        public static final int Base_Theme_AppCompat_Light = 7020;
        public static final int Base_Theme_AppCompat_Light_DarkActionBar = 7021;
        public static final int Base_Theme_AppCompat_Light_Dialog = 7022;
        /**
         * The same swap recurs for the Light variants: DialogWhenLarge is 7026 and is declared
         * before Dialog_Alert at 7023.
         */
        public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 7026;
        public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 7023;
        public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 7024;
        public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 7025;
        public static final int Base_Theme_MaterialComponents = 7027;
        public static final int Base_Theme_MaterialComponents_Bridge = 7028;
        public static final int Base_Theme_MaterialComponents_CompactMenu = 7029;
        public static final int Base_Theme_MaterialComponents_Dialog = 7030;
        /**
         * Again DialogWhenLarge (7034) is declared before Dialog_Alert (7031), Dialog_FixedSize
         * (7032) and Dialog_MinWidth (7033).
         */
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
         * The two V14 ThemeOverlay entries, 7060 and 7061, are declared before the V14 Theme
         * entries, which hold 7053 to 7059.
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
        /**
         * The V21 ThemeOverlay entry is 7066, higher than the four V21 Theme entries after it
         * (7062 to 7065).
         */
        public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 7066;
        public static final int Base_V21_Theme_AppCompat = 7062;
        public static final int Base_V21_Theme_AppCompat_Dialog = 7063;
        public static final int Base_V21_Theme_AppCompat_Light = 7064;
        public static final int Base_V21_Theme_AppCompat_Light_Dialog = 7065;
        /**
         * V22, V23, V26 and V28 entries follow in line order, 7067 to 7075.
         */
        public static final int Base_V22_Theme_AppCompat = 7067;
        public static final int Base_V22_Theme_AppCompat_Light = 7068;
        public static final int Base_V23_Theme_AppCompat = 7069;
        public static final int Base_V23_Theme_AppCompat_Light = 7070;
        public static final int Base_V26_Theme_AppCompat = 7071;
        public static final int Base_V26_Theme_AppCompat_Light = 7072;
        public static final int Base_V26_Widget_AppCompat_Toolbar = 7073;
        public static final int Base_V28_Theme_AppCompat = 7074;
        public static final int Base_V28_Theme_AppCompat_Light = 7075;
    /**
     * The reduced indentation from here does not change scope: Java nesting follows the braces,
     * and the style class is not closed until after shadow2. These fields are still members of
     * R2.style and continue the count at 7076.
     */
    public static final int Base_V7_Theme_AppCompat = 7076;
    public static final int Base_V7_Theme_AppCompat_Dialog = 7077;
    public static final int Base_V7_Theme_AppCompat_Light = 7078;
    public static final int Base_V7_Theme_AppCompat_Light_Dialog = 7079;
    public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 7080;
    public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 7081;
    public static final int Base_V7_Widget_AppCompat_EditText = 7082;
    public static final int Base_V7_Widget_AppCompat_Toolbar = 7083;
    public static final int Base_Widget_AppCompat_ActionBar = 7084;
    public static final int Base_Widget_AppCompat_ActionBar_Solid = 7085;
    public static final int Base_Widget_AppCompat_ActionBar_TabBar = 7086;
    public static final int Base_Widget_AppCompat_ActionBar_TabText = 7087;
    public static final int Base_Widget_AppCompat_ActionBar_TabView = 7088;
    public static final int Base_Widget_AppCompat_ActionButton = 7089;
    public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 7090;
    public static final int Base_Widget_AppCompat_ActionButton_Overflow = 7091;
    public static final int Base_Widget_AppCompat_ActionMode = 7092;
    public static final int Base_Widget_AppCompat_ActivityChooserView = 7093;
    public static final int Base_Widget_AppCompat_AutoCompleteTextView = 7094;
    public static final int Base_Widget_AppCompat_Button = 7095;
    /**
     * ButtonBar entries hold 7101 and 7102 but are declared before Button_Borderless at 7096. The
     * Button_ variants between them run 7096 to 7100.
     */
    public static final int Base_Widget_AppCompat_ButtonBar = 7101;
    public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 7102;
    public static final int Base_Widget_AppCompat_Button_Borderless = 7096;
    public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 7097;
    public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 7098;
    public static final int Base_Widget_AppCompat_Button_Colored = 7099;
    public static final int Base_Widget_AppCompat_Button_Small = 7100;
    /**
     * The count resumes at 7103, just after the ButtonBar pair.
     */
    public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 7103;
    public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 7104;
    public static final int Base_Widget_AppCompat_CompoundButton_Switch = 7105;
    public static final int Base_Widget_AppCompat_DrawerArrowToggle = 7106;
    public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 7107;
    public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 7108;
    public static final int Base_Widget_AppCompat_EditText = 7109;
    public static final int Base_Widget_AppCompat_ImageButton = 7110;
    public static final int Base_Widget_AppCompat_Light_ActionBar = 7111;
    public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 7112;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 7113;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 7114;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 7115;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 7116;
    public static final int Base_Widget_AppCompat_Light_PopupMenu = 7117;
    public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 7118;
    public static final int Base_Widget_AppCompat_ListMenuView = 7119;
    public static final int Base_Widget_AppCompat_ListPopupWindow = 7120;
    public static final int Base_Widget_AppCompat_ListView = 7121;
    public static final int Base_Widget_AppCompat_ListView_DropDown = 7122;
    public static final int Base_Widget_AppCompat_ListView_Menu = 7123;
    public static final int Base_Widget_AppCompat_PopupMenu = 7124;
    public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 7125;
    public static final int Base_Widget_AppCompat_PopupWindow = 7126;
    public static final int Base_Widget_AppCompat_ProgressBar = 7127;
    public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 7128;
    public static final int Base_Widget_AppCompat_RatingBar = 7129;
    public static final int Base_Widget_AppCompat_RatingBar_Indicator = 7130;
    public static final int Base_Widget_AppCompat_RatingBar_Small = 7131;
    public static final int Base_Widget_AppCompat_SearchView = 7132;
    public static final int Base_Widget_AppCompat_SearchView_ActionBar = 7133;
    public static final int Base_Widget_AppCompat_SeekBar = 7134;
    public static final int Base_Widget_AppCompat_SeekBar_Discrete = 7135;
    public static final int Base_Widget_AppCompat_Spinner = 7136;
    public static final int Base_Widget_AppCompat_Spinner_Underlined = 7137;
    public static final int Base_Widget_AppCompat_TextView = 7138;
    public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 7139;
    public static final int Base_Widget_AppCompat_Toolbar = 7140;
    public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 7141;
    public static final int Base_Widget_Design_TabLayout = 7142;
    public static final int Base_Widget_MaterialComponents_Chip = 7143;
    public static final int Base_Widget_MaterialComponents_TextInputEditText = 7144;
    public static final int Base_Widget_MaterialComponents_TextInputLayout = 7145;
    /**
     * Eight values, 7146 to 7153.
     */
    public static final int CardView = 7146;
    public static final int CardView_Dark = 7147;
    public static final int CardView_Light = 7148;
    public static final int CommonDialog = 7149;
    public static final int CommonDialog2 = 7150;
    public static final int EditTheme = 7151;
    public static final int LauncherTheme = 7152;
    public static final int NulBgTheme = 7153;
    /**
     * Fourteen values, 7154 to 7167, in line order.
     */
    public static final int Platform_AppCompat = 7154;
    public static final int Platform_AppCompat_Light = 7155;
    public static final int Platform_MaterialComponents = 7156;
    public static final int Platform_MaterialComponents_Dialog = 7157;
    public static final int Platform_MaterialComponents_Light = 7158;
    public static final int Platform_MaterialComponents_Light_Dialog = 7159;
    public static final int Platform_ThemeOverlay_AppCompat = 7160;
    public static final int Platform_ThemeOverlay_AppCompat_Dark = 7161;
    public static final int Platform_ThemeOverlay_AppCompat_Light = 7162;
    public static final int Platform_V21_AppCompat = 7163;
    public static final int Platform_V21_AppCompat_Light = 7164;
    public static final int Platform_V25_AppCompat = 7165;
    public static final int Platform_V25_AppCompat_Light = 7166;
    public static final int Platform_Widget_AppCompat_Spinner = 7167;
    /**
     * A single value, 7168, placed between the Platform_ and RtlOverlay_ runs.
     */
    public static final int PullTheme = 7168;
    /**
     * Seventeen values, 7169 to 7185, across RtlOverlay_ and RtlUnderlay_.
     */
    public static final int RtlOverlay_DialogWindowTitle_AppCompat = 7169;
    public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 7170;
    public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 7171;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 7172;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 7173;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut = 7174;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow = 7175;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 7176;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title = 7177;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 7178;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 7179;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 7180;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 7181;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 7182;
    public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 7183;
    public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 7184;
    public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 7185;
    public static final int SwitchButtonMD = 7186;
    public static final int SwitchButtonStyle = 7187;
    /**
     * A long run from 7188 to 7277 in line order, so any line's value is 7188 plus its distance
     * from this line.
     */
    public static final int TextAppearance_AppCompat = 7188;
    public static final int TextAppearance_AppCompat_Body1 = 7189;
    public static final int TextAppearance_AppCompat_Body2 = 7190;
    public static final int TextAppearance_AppCompat_Button = 7191;
    public static final int TextAppearance_AppCompat_Caption = 7192;
    public static final int TextAppearance_AppCompat_Display1 = 7193;
    public static final int TextAppearance_AppCompat_Display2 = 7194;
    public static final int TextAppearance_AppCompat_Display3 = 7195;
    public static final int TextAppearance_AppCompat_Display4 = 7196;
    public static final int TextAppearance_AppCompat_Headline = 7197;
    public static final int TextAppearance_AppCompat_Inverse = 7198;
    public static final int TextAppearance_AppCompat_Large = 7199;
    public static final int TextAppearance_AppCompat_Large_Inverse = 7200;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 7201;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 7202;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 7203;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 7204;
    public static final int TextAppearance_AppCompat_Medium = 7205;
    public static final int TextAppearance_AppCompat_Medium_Inverse = 7206;
    public static final int TextAppearance_AppCompat_Menu = 7207;
    public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 7208;
    public static final int TextAppearance_AppCompat_SearchResult_Title = 7209;
    public static final int TextAppearance_AppCompat_Small = 7210;
    public static final int TextAppearance_AppCompat_Small_Inverse = 7211;
    public static final int TextAppearance_AppCompat_Subhead = 7212;
    public static final int TextAppearance_AppCompat_Subhead_Inverse = 7213;
    public static final int TextAppearance_AppCompat_Title = 7214;
    public static final int TextAppearance_AppCompat_Title_Inverse = 7215;
    public static final int TextAppearance_AppCompat_Tooltip = 7216;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 7217;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 7218;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 7219;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 7220;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 7221;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 7222;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 7223;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 7224;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 7225;
    public static final int TextAppearance_AppCompat_Widget_Button = 7226;
    public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 7227;
    public static final int TextAppearance_AppCompat_Widget_Button_Colored = 7228;
    public static final int TextAppearance_AppCompat_Widget_Button_Inverse = 7229;
    public static final int TextAppearance_AppCompat_Widget_DropDownItem = 7230;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header = 7231;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 7232;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 7233;
    public static final int TextAppearance_AppCompat_Widget_Switch = 7234;
    public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 7235;
    public static final int TextAppearance_Bold = 7236;
    public static final int TextAppearance_Compat_Notification = 7237;
    public static final int TextAppearance_Compat_Notification_Info = 7238;
    public static final int TextAppearance_Compat_Notification_Info_Media = 7239;
    public static final int TextAppearance_Compat_Notification_Line2 = 7240;
    public static final int TextAppearance_Compat_Notification_Line2_Media = 7241;
    public static final int TextAppearance_Compat_Notification_Media = 7242;
    public static final int TextAppearance_Compat_Notification_Time = 7243;
    public static final int TextAppearance_Compat_Notification_Time_Media = 7244;
    public static final int TextAppearance_Compat_Notification_Title = 7245;
    public static final int TextAppearance_Compat_Notification_Title_Media = 7246;
    public static final int TextAppearance_Design_CollapsingToolbar_Expanded = 7247;
    public static final int TextAppearance_Design_Counter = 7248;
    public static final int TextAppearance_Design_Counter_Overflow = 7249;
    public static final int TextAppearance_Design_Error = 7250;
    public static final int TextAppearance_Design_HelperText = 7251;
    public static final int TextAppearance_Design_Hint = 7252;
    public static final int TextAppearance_Design_Snackbar_Message = 7253;
    public static final int TextAppearance_Design_Tab = 7254;
    public static final int TextAppearance_MaterialComponents_Body1 = 7255;
    public static final int TextAppearance_MaterialComponents_Body2 = 7256;
    public static final int TextAppearance_MaterialComponents_Button = 7257;
    public static final int TextAppearance_MaterialComponents_Caption = 7258;
    public static final int TextAppearance_MaterialComponents_Chip = 7259;
    public static final int TextAppearance_MaterialComponents_Headline1 = 7260;
    public static final int TextAppearance_MaterialComponents_Headline2 = 7261;
    public static final int TextAppearance_MaterialComponents_Headline3 = 7262;
    public static final int TextAppearance_MaterialComponents_Headline4 = 7263;
    public static final int TextAppearance_MaterialComponents_Headline5 = 7264;
    public static final int TextAppearance_MaterialComponents_Headline6 = 7265;
    public static final int TextAppearance_MaterialComponents_Overline = 7266;
    public static final int TextAppearance_MaterialComponents_Subtitle1 = 7267;
    public static final int TextAppearance_MaterialComponents_Subtitle2 = 7268;
    public static final int TextAppearance_MaterialComponents_Tab = 7269;
    public static final int TextAppearance_Medium = 7270;
    public static final int TextAppearance_Regular = 7271;
    public static final int TextAppearance_RobotoBold = 7272;
    public static final int TextAppearance_RobotoMedium = 7273;
    public static final int TextAppearance_RobotoRegular = 7274;
    public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 7275;
    public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 7276;
    public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 7277;
    /**
     * Theme_ starts at 7278. DialogWhenLarge (7285) is declared before Dialog_Alert (7283) and
     * Dialog_MinWidth (7284), following the same pattern as the Base_Theme_ entries.
     */
    public static final int Theme_AppCompat = 7278;
    public static final int Theme_AppCompat_CompactMenu = 7279;
    public static final int Theme_AppCompat_DayNight = 7280;
    public static final int Theme_AppCompat_DayNight_DarkActionBar = 7281;
    public static final int Theme_AppCompat_DayNight_Dialog = 7282;
    public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 7285;
    public static final int Theme_AppCompat_DayNight_Dialog_Alert = 7283;
    public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 7284;
    public static final int Theme_AppCompat_DayNight_NoActionBar = 7286;
    public static final int Theme_AppCompat_Dialog = 7287;
    public static final int Theme_AppCompat_DialogWhenLarge = 7290;
    public static final int Theme_AppCompat_Dialog_Alert = 7288;
    public static final int Theme_AppCompat_Dialog_MinWidth = 7289;
    public static final int Theme_AppCompat_Empty = 7291;
    public static final int Theme_AppCompat_Light = 7292;
    public static final int Theme_AppCompat_Light_DarkActionBar = 7293;
    public static final int Theme_AppCompat_Light_Dialog = 7294;
    /**
     * Light DialogWhenLarge is 7297 and is declared before Light Dialog_Alert at 7295.
     */
    public static final int Theme_AppCompat_Light_DialogWhenLarge = 7297;
    public static final int Theme_AppCompat_Light_Dialog_Alert = 7295;
    public static final int Theme_AppCompat_Light_Dialog_MinWidth = 7296;
    public static final int Theme_AppCompat_Light_NoActionBar = 7298;
    public static final int Theme_AppCompat_NoActionBar = 7299;
    public static final int Theme_Design = 7300;
    public static final int Theme_Design_BottomSheetDialog = 7301;
    public static final int Theme_Design_Light = 7302;
    public static final int Theme_Design_Light_BottomSheetDialog = 7303;
    public static final int Theme_Design_Light_NoActionBar = 7304;
    public static final int Theme_Design_NoActionBar = 7305;
    public static final int Theme_MaterialComponents = 7306;
    public static final int Theme_MaterialComponents_BottomSheetDialog = 7307;
    public static final int Theme_MaterialComponents_Bridge = 7308;
    public static final int Theme_MaterialComponents_CompactMenu = 7309;
    public static final int Theme_MaterialComponents_Dialog = 7310;
    /**
     * DialogWhenLarge holds 7313 but is declared before Dialog_Alert (7311) and Dialog_MinWidth
     * (7312).
     */
    public static final int Theme_MaterialComponents_DialogWhenLarge = 7313;
    public static final int Theme_MaterialComponents_Dialog_Alert = 7311;
    public static final int Theme_MaterialComponents_Dialog_MinWidth = 7312;
    public static final int Theme_MaterialComponents_Light = 7314;
    public static final int Theme_MaterialComponents_Light_BottomSheetDialog = 7315;
    public static final int Theme_MaterialComponents_Light_Bridge = 7316;
    public static final int Theme_MaterialComponents_Light_DarkActionBar = 7317;
    public static final int Theme_MaterialComponents_Light_DarkActionBar_Bridge = 7318;
    public static final int Theme_MaterialComponents_Light_Dialog = 7319;
    public static final int Theme_MaterialComponents_Light_DialogWhenLarge = 7322;
    public static final int Theme_MaterialComponents_Light_Dialog_Alert = 7320;
    public static final int Theme_MaterialComponents_Light_Dialog_MinWidth = 7321;
    public static final int Theme_MaterialComponents_Light_NoActionBar = 7323;
    public static final int Theme_MaterialComponents_Light_NoActionBar_Bridge = 7324;
    public static final int Theme_MaterialComponents_NoActionBar = 7325;
    public static final int Theme_MaterialComponents_NoActionBar_Bridge = 7326;
    /**
     * Twenty-one ThemeOverlay_ values, 7327 to 7347, in line order.
     */
    public static final int ThemeOverlay_AppCompat = 7327;
    public static final int ThemeOverlay_AppCompat_ActionBar = 7328;
    public static final int ThemeOverlay_AppCompat_Dark = 7329;
    public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 7330;
    public static final int ThemeOverlay_AppCompat_DayNight = 7331;
    public static final int ThemeOverlay_AppCompat_DayNight_ActionBar = 7332;
    public static final int ThemeOverlay_AppCompat_Dialog = 7333;
    public static final int ThemeOverlay_AppCompat_Dialog_Alert = 7334;
    public static final int ThemeOverlay_AppCompat_Light = 7335;
    public static final int ThemeOverlay_MaterialComponents = 7336;
    public static final int ThemeOverlay_MaterialComponents_ActionBar = 7337;
    public static final int ThemeOverlay_MaterialComponents_Dark = 7338;
    public static final int ThemeOverlay_MaterialComponents_Dark_ActionBar = 7339;
    public static final int ThemeOverlay_MaterialComponents_Dialog = 7340;
    public static final int ThemeOverlay_MaterialComponents_Dialog_Alert = 7341;
    public static final int ThemeOverlay_MaterialComponents_Light = 7342;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText = 7343;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox = 7344;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox_Dense = 7345;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox = 7346;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 7347;
    /**
     * Four values, 7348 to 7351.
     */
    public static final int TransActAnimation = 7348;
    public static final int TransDialog = 7349;
    public static final int TransParentTheme = 7350;
    public static final int TransParentTheme1 = 7351;
    /**
     * Widget_ entries start at 7352. ButtonBar (7369) is declared before Button_Borderless (7364),
     * as in the Base_ set.
     */
    public static final int Widget_AppCompat_ActionBar = 7352;
    public static final int Widget_AppCompat_ActionBar_Solid = 7353;
    public static final int Widget_AppCompat_ActionBar_TabBar = 7354;
    public static final int Widget_AppCompat_ActionBar_TabText = 7355;
    public static final int Widget_AppCompat_ActionBar_TabView = 7356;
    public static final int Widget_AppCompat_ActionButton = 7357;
    public static final int Widget_AppCompat_ActionButton_CloseMode = 7358;
    public static final int Widget_AppCompat_ActionButton_Overflow = 7359;
    public static final int Widget_AppCompat_ActionMode = 7360;
    public static final int Widget_AppCompat_ActivityChooserView = 7361;
    public static final int Widget_AppCompat_AutoCompleteTextView = 7362;
    public static final int Widget_AppCompat_Button = 7363;
    public static final int Widget_AppCompat_ButtonBar = 7369;
    public static final int Widget_AppCompat_ButtonBar_AlertDialog = 7370;
    public static final int Widget_AppCompat_Button_Borderless = 7364;
    public static final int Widget_AppCompat_Button_Borderless_Colored = 7365;
    public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 7366;
    public static final int Widget_AppCompat_Button_Colored = 7367;
    public static final int Widget_AppCompat_Button_Small = 7368;
    /**
     * Resumes at 7371, after the ButtonBar pair's 7369 and 7370.
     */
    public static final int Widget_AppCompat_CompoundButton_CheckBox = 7371;
    public static final int Widget_AppCompat_CompoundButton_RadioButton = 7372;
    public static final int Widget_AppCompat_CompoundButton_Switch = 7373;
    public static final int Widget_AppCompat_DrawerArrowToggle = 7374;
    public static final int Widget_AppCompat_DropDownItem_Spinner = 7375;
    public static final int Widget_AppCompat_EditText = 7376;
    public static final int Widget_AppCompat_ImageButton = 7377;
    public static final int Widget_AppCompat_Light_ActionBar = 7378;

        /**
         * Indentation returns to the deeper level, but these are still members of the same style
         * class, continuing from 7379.
         */
        public static final int Widget_AppCompat_Light_ActionBar_Solid = 7379;
        public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 7380;
        public static final int Widget_AppCompat_Light_ActionBar_TabBar = 7381;
        public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 7382;
        public static final int Widget_AppCompat_Light_ActionBar_TabText = 7383;
        public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 7384;
        public static final int Widget_AppCompat_Light_ActionBar_TabView = 7385;
        public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 7386;
        public static final int Widget_AppCompat_Light_ActionButton = 7387;
        public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 7388;
        public static final int Widget_AppCompat_Light_ActionButton_Overflow = 7389;
        public static final int Widget_AppCompat_Light_ActionMode_Inverse = 7390;
        public static final int Widget_AppCompat_Light_ActivityChooserView = 7391;
        public static final int Widget_AppCompat_Light_AutoCompleteTextView = 7392;
        public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 7393;
        public static final int Widget_AppCompat_Light_ListPopupWindow = 7394;
        public static final int Widget_AppCompat_Light_ListView_DropDown = 7395;
        public static final int Widget_AppCompat_Light_PopupMenu = 7396;
        public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 7397;
        public static final int Widget_AppCompat_Light_SearchView = 7398;
        public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 7399;
        public static final int Widget_AppCompat_ListMenuView = 7400;
        public static final int Widget_AppCompat_ListPopupWindow = 7401;
        public static final int Widget_AppCompat_ListView = 7402;
        public static final int Widget_AppCompat_ListView_DropDown = 7403;
        public static final int Widget_AppCompat_ListView_Menu = 7404;
        public static final int Widget_AppCompat_PopupMenu = 7405;
        public static final int Widget_AppCompat_PopupMenu_Overflow = 7406;
        public static final int Widget_AppCompat_PopupWindow = 7407;
        public static final int Widget_AppCompat_ProgressBar = 7408;
        public static final int Widget_AppCompat_ProgressBar_Horizontal = 7409;
        public static final int Widget_AppCompat_RatingBar = 7410;
        public static final int Widget_AppCompat_RatingBar_Indicator = 7411;
        public static final int Widget_AppCompat_RatingBar_Small = 7412;
        public static final int Widget_AppCompat_SearchView = 7413;
        public static final int Widget_AppCompat_SearchView_ActionBar = 7414;
        public static final int Widget_AppCompat_SeekBar = 7415;
        public static final int Widget_AppCompat_SeekBar_Discrete = 7416;
        public static final int Widget_AppCompat_Spinner = 7417;
        public static final int Widget_AppCompat_Spinner_DropDown = 7418;
        public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 7419;
        public static final int Widget_AppCompat_Spinner_Underlined = 7420;
        public static final int Widget_AppCompat_TextView = 7421;
        public static final int Widget_AppCompat_TextView_SpinnerItem = 7422;
        public static final int Widget_AppCompat_Toolbar = 7423;
        public static final int Widget_AppCompat_Toolbar_Button_Navigation = 7424;
        /**
         * The Widget_ run goes on in order to 7475.
         */
        public static final int Widget_Compat_NotificationActionContainer = 7425;
        public static final int Widget_Compat_NotificationActionText = 7426;
        public static final int Widget_Design_AppBarLayout = 7427;
        public static final int Widget_Design_BottomNavigationView = 7428;
        public static final int Widget_Design_BottomSheet_Modal = 7429;
        public static final int Widget_Design_CollapsingToolbar = 7430;
        public static final int Widget_Design_FloatingActionButton = 7431;
        public static final int Widget_Design_NavigationView = 7432;
        public static final int Widget_Design_ScrimInsetsFrameLayout = 7433;
        public static final int Widget_Design_Snackbar = 7434;
        public static final int Widget_Design_TabLayout = 7435;
        public static final int Widget_Design_TextInputLayout = 7436;
        public static final int Widget_DiscreteIndicatorTextAppearance = 7437;
        public static final int Widget_DiscreteSeekBar = 7438;
        public static final int Widget_MaterialComponents_BottomAppBar = 7439;
        public static final int Widget_MaterialComponents_BottomAppBar_Colored = 7440;
        public static final int Widget_MaterialComponents_BottomNavigationView = 7441;
        public static final int Widget_MaterialComponents_BottomNavigationView_Colored = 7442;
        public static final int Widget_MaterialComponents_BottomSheet_Modal = 7443;
        public static final int Widget_MaterialComponents_Button = 7444;
        public static final int Widget_MaterialComponents_Button_Icon = 7445;
        public static final int Widget_MaterialComponents_Button_OutlinedButton = 7446;
        public static final int Widget_MaterialComponents_Button_OutlinedButton_Icon = 7447;
        public static final int Widget_MaterialComponents_Button_TextButton = 7448;
        public static final int Widget_MaterialComponents_Button_TextButton_Dialog = 7449;
        public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Icon = 7450;
        public static final int Widget_MaterialComponents_Button_TextButton_Icon = 7451;
        public static final int Widget_MaterialComponents_Button_UnelevatedButton = 7452;
        public static final int Widget_MaterialComponents_Button_UnelevatedButton_Icon = 7453;
        public static final int Widget_MaterialComponents_CardView = 7454;
        public static final int Widget_MaterialComponents_Chip_Action = 7455;
        public static final int Widget_MaterialComponents_Chip_Choice = 7456;
        public static final int Widget_MaterialComponents_Chip_Entry = 7457;
        public static final int Widget_MaterialComponents_Chip_Filter = 7458;
        public static final int Widget_MaterialComponents_ChipGroup = 7459;
        public static final int Widget_MaterialComponents_FloatingActionButton = 7460;
        public static final int Widget_MaterialComponents_NavigationView = 7461;
        public static final int Widget_MaterialComponents_Snackbar = 7462;
        public static final int Widget_MaterialComponents_Snackbar_FullWidth = 7463;
        public static final int Widget_MaterialComponents_TabLayout = 7464;
        public static final int Widget_MaterialComponents_TabLayout_Colored = 7465;
        public static final int Widget_MaterialComponents_TextInputEditText_FilledBox = 7466;
        public static final int Widget_MaterialComponents_TextInputEditText_FilledBox_Dense = 7467;
        public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox = 7468;
        public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 7469;
        public static final int Widget_MaterialComponents_TextInputLayout_FilledBox = 7470;
        public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense = 7471;
        public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox = 7472;
        public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense = 7473;
        public static final int Widget_MaterialComponents_Toolbar = 7474;
        public static final int Widget_Support_CoordinatorLayout = 7475;

        /**
         * The last five style values, 7476 to 7480, are written with blank lines between them,
         * which has no effect on the values.
         */
        public static final int XPopupTitle = 7476;

        public static final int noAnimation = 7477;

        public static final int permission_PermissionActivity = 7478;

        public static final int shadow = 7479;
        public static final int shadow2 = 7480;
    }

    /**
     * Spans 5866 to 6165 and starts exactly one above layout's last value, 5865. Names are sorted
     * as text, so a number embedded in a name does not predict the value's position.
     */
    public static final class string {

        /**
         * The first and lowest string value is 5866.
         */
        public static final int AUDIOROOM_txt_3 = 5866;
        public static final int AUDIOROOM_txt_4 = 5867;

        public static final int About_tip_1 = 5868;
        public static final int About_tip_2 = 5869;
        public static final int About_txt_1 = 5870;
        public static final int About_txt_2 = 5871;
        public static final int About_txt_3 = 5872;
        public static final int About_txt_4 = 5873;
        public static final int About_txt_5 = 5874;
        public static final int About_txt_6 = 5875;
        public static final int About_txt_7 = 5876;

        public static final int AgeDialog_txt_1 = 5877;

        public static final int Anchor_txt_1 = 5878;

        public static final int BASECONNECT_INFO_FAILURE = 5879;

        /**
         * The bare name Balance is 5880, one below Balance_tip_1 at 5881, because a shorter name
         * sorts before its extensions.
         */
        public static final int Balance = 5880;
        public static final int Balance_tip_1 = 5881;
        public static final int Balance_txt_1 = 5882;
        public static final int Balance_txt_2 = 5883;
        public static final int Balance_txt_3 = 5884;
        public static final int Balance_txt_4 = 5885;
        public static final int Balance_txt_5 = 5886;
        public static final int Balance_txt_6 = 5887;
        public static final int Balance_txt_7 = 5888;
        public static final int Balance_txt_8 = 5889;

        public static final int Beauty_txt_1 = 5890;
        public static final int Beauty_txt_2 = 5891;
        public static final int Beauty_txt_3 = 5892;

        public static final int Bind_txt_1 = 5893;
        public static final int Bind_txt_2 = 5894;
        public static final int Bind_txt_3 = 5895;
        public static final int Bind_txt_4 = 5896;
        public static final int Bind_txt_5 = 5897;
        public static final int Bind_txt_6 = 5898;
        public static final int Bind_txt_7 = 5899;
        public static final int Bind_txt_8 = 5900;
        public static final int Bind_txt_9 = 5901;

        public static final int BlackList_txt_1 = 5902;

        public static final int Cache_txt_1 = 5903;
        public static final int Cache_txt_2 = 5904;
        public static final int Cache_txt_3 = 5905;
        public static final int Cache_txt_4 = 5906;
        public static final int Cache_txt_5 = 5907;

        public static final int Chat_tip_1 = 5908;
        public static final int Chat_txt_1 = 5909;
        public static final int Chat_txt_2 = 5910;
        public static final int Chat_txt_3 = 5911;
        public static final int Chat_txt_4 = 5912;
        public static final int Chat_txt_5 = 5913;
        public static final int Chat_txt_6 = 5914;

        public static final int CityDialog_txt_1 = 5915;
        public static final int CityDialog_txt_2 = 5916;

        public static final int City_txt_1 = 5917;
        public static final int City_txt_2 = 5918;
        public static final int City_txt_3 = 5919;
        public static final int City_txt_4 = 5920;

        public static final int Common_tip_1 = 5921;
        public static final int Common_tip_2 = 5922;
        public static final int Common_tip_3 = 5923;
        public static final int Common_tip_4 = 5924;
        public static final int Common_tip_5 = 5925;
        public static final int Common_txt_1 = 5926;
        public static final int Common_txt_2 = 5927;

        public static final int Contribu_txt_4 = 5928;

        public static final int Crop_txt_1 = 5929;
        public static final int Crop_txt_2 = 5930;
        public static final int Crop_txt_3 = 5931;
        public static final int Crop_txt_4 = 5932;

        public static final int DateDialog_txt_1 = 5933;
        public static final int DateDialog_txt_2 = 5934;
        public static final int DateDialog_txt_3 = 5935;

        public static final int Dialog_txt_1 = 5936;
        public static final int Dialog_txt_2 = 5937;
        public static final int Dialog_txt_3 = 5938;
        public static final int Dialog_txt_4 = 5939;
        public static final int Dialog_txt_5 = 5940;
        public static final int Dialog_txt_6 = 5941;
        public static final int Dialog_txt_7 = 5942;
        public static final int Dialog_txt_xieyi = 5943;

        /**
         * Text ordering puts Dynamic_tip_10 through _15 (5945 to 5950) before Dynamic_tip_2
         * (5951), since '1' sorts before '2' regardless of length. So tip_2 is six above tip_1,
         * not one.
         */
        public static final int Dynamic_tip_1 = 5944;
        public static final int Dynamic_tip_10 = 5945;
        public static final int Dynamic_tip_11 = 5946;
        public static final int Dynamic_tip_12 = 5947;
        public static final int Dynamic_tip_13 = 5948;
        public static final int Dynamic_tip_14 = 5949;
        public static final int Dynamic_tip_15 = 5950;
        public static final int Dynamic_tip_2 = 5951;
        public static final int Dynamic_tip_3 = 5952;
        public static final int Dynamic_tip_4 = 5953;
        public static final int Dynamic_tip_5 = 5954;
        public static final int Dynamic_tip_6 = 5955;
        public static final int Dynamic_tip_7 = 5956;
        public static final int Dynamic_tip_8 = 5957;
        public static final int Dynamic_tip_9 = 5958;
        /**
         * The same text ordering applies: Dynamic_txt_1 is 5959 and Dynamic_txt_10 is 5960, while
         * Dynamic_txt_2 is 5967.
         */
        public static final int Dynamic_txt_1 = 5959;
        public static final int Dynamic_txt_10 = 5960;
        public static final int Dynamic_txt_11 = 5961;
        public static final int Dynamic_txt_12 = 5962;
        public static final int Dynamic_txt_13 = 5963;
        public static final int Dynamic_txt_14 = 5964;
        public static final int Dynamic_txt_15 = 5965;
        public static final int Dynamic_txt_16 = 5966;
        public static final int Dynamic_txt_2 = 5967;
        public static final int Dynamic_txt_3 = 5968;
        public static final int Dynamic_txt_4 = 5969;
        public static final int Dynamic_txt_5 = 5970;
        public static final int Dynamic_txt_6 = 5971;
        public static final int Dynamic_txt_7 = 5972;
        public static final int Dynamic_txt_8 = 5973;

        public static final int Edit_tip_1 = 5974;
        public static final int Edit_tip_2 = 5975;
        public static final int Edit_tip_3 = 5976;
        public static final int Edit_tip_4 = 5977;
        public static final int Edit_tip_5 = 5978;
        public static final int Edit_tip_6 = 5979;
        public static final int Edit_tip_7 = 5980;
        public static final int Edit_tip_8 = 5981;
        public static final int Edit_tip_9 = 5982;
        /**
         * Edit_txt_1 is 5983 and Edit_txt_10 is 5984, while Edit_txt_2 is 5994. After Edit_txt_27
         * (6002) come Edit_txt_3 (6003) and Edit_txt_30 (6004), so the value steps by one while
         * the suffix jumps.
         */
        public static final int Edit_txt_1 = 5983;
        public static final int Edit_txt_10 = 5984;
        public static final int Edit_txt_11 = 5985;
        public static final int Edit_txt_12 = 5986;
        public static final int Edit_txt_13 = 5987;
        public static final int Edit_txt_14 = 5988;
        public static final int Edit_txt_15 = 5989;
        public static final int Edit_txt_16 = 5990;
        public static final int Edit_txt_17 = 5991;
        public static final int Edit_txt_18 = 5992;
        public static final int Edit_txt_19 = 5993;
        public static final int Edit_txt_2 = 5994;
        public static final int Edit_txt_20 = 5995;
        public static final int Edit_txt_21 = 5996;
        public static final int Edit_txt_22 = 5997;
        public static final int Edit_txt_23 = 5998;
        public static final int Edit_txt_24 = 5999;
        public static final int Edit_txt_25 = 6000;
        public static final int Edit_txt_26 = 6001;
        public static final int Edit_txt_27 = 6002;
        public static final int Edit_txt_3 = 6003;
        public static final int Edit_txt_30 = 6004;
        public static final int Edit_txt_31 = 6005;
        public static final int Edit_txt_32 = 6006;
        public static final int Edit_txt_33 = 6007;
        public static final int Edit_txt_4 = 6008;
        public static final int Edit_txt_5 = 6009;
        public static final int Edit_txt_6 = 6010;
        public static final int Edit_txt_7 = 6011;
        public static final int Edit_txt_8 = 6012;
        public static final int Edit_txt_9 = 6013;

        public static final int Empty_txt_1 = 6014;
        public static final int Empty_txt_2 = 6015;
        public static final int Empty_txt_3 = 6016;

        public static final int ErrorDialog_txt_1 = 6017;
        public static final int ErrorDialog_txt_2 = 6018;

        public static final int Found_txt_2 = 6019;

        public static final int Friend_txt_1 = 6020;
        public static final int Friend_txt_2 = 6021;
        public static final int Friend_txt_3 = 6022;
        public static final int Friend_txt_4 = 6023;

        /**
         * Function_txt_1 (6024) is followed by _10 to _13 (6025 to 6028), then _2 at 6029.
         */
        public static final int Function_txt_1 = 6024;
        public static final int Function_txt_10 = 6025;
        public static final int Function_txt_11 = 6026;
        public static final int Function_txt_12 = 6027;
        public static final int Function_txt_13 = 6028;
        public static final int Function_txt_2 = 6029;
        public static final int Function_txt_3 = 6030;
        public static final int Function_txt_4 = 6031;
        public static final int Function_txt_5 = 6032;
        public static final int Function_txt_6 = 6033;
        public static final int Function_txt_7 = 6034;
        public static final int Function_txt_8 = 6035;
        public static final int Function_txt_9 = 6036;

        public static final int GAMEBI = 6037;

        public static final int GameShow_txt_1 = 6038;
        public static final int GameShow_txt_2 = 6039;
        public static final int GameShow_txt_3 = 6040;
        public static final int GameShow_txt_4 = 6041;
        public static final int GameShow_txt_5 = 6042;

        public static final int Gift_txt_2 = 6043;
        public static final int Gift_txt_3 = 6044;
        public static final int Gift_txt_4 = 6045;
        public static final int Gift_txt_5 = 6046;
        public static final int Gift_txt_6 = 6047;
        public static final int Gift_txt_7 = 6048;

        /**
         * GuanLi_txt_10 to _12 (6050 to 6052) sit between _1 at 6049 and _2 at 6053.
         */
        public static final int GuanLi_txt_1 = 6049;
        public static final int GuanLi_txt_10 = 6050;
        public static final int GuanLi_txt_11 = 6051;
        public static final int GuanLi_txt_12 = 6052;
        public static final int GuanLi_txt_2 = 6053;
        public static final int GuanLi_txt_3 = 6054;
        public static final int GuanLi_txt_4 = 6055;
        public static final int GuanLi_txt_5 = 6056;
        public static final int GuanLi_txt_6 = 6057;
        public static final int GuanLi_txt_7 = 6058;
        public static final int GuanLi_txt_8 = 6059;
        public static final int GuanLi_txt_9 = 6060;

        public static final int GuiBin_txt_1 = 6061;
        public static final int GuiBin_txt_2 = 6062;
        public static final int GuiBin_txt_3 = 6063;
        public static final int GuiBin_txt_4 = 6064;
        public static final int GuiBin_txt_5 = 6065;

        public static final int Help_txt_1 = 6066;
        public static final int Help_txt_2 = 6067;
        public static final int Help_txt_3 = 6068;
        public static final int Help_txt_4 = 6069;

        /**
         * The suffixes jump from 2 to 4 while the values go 6070 to 6071, so a suffix is not an
         * offset from the group start.
         */
        public static final int Home_txt_2 = 6070;
        public static final int Home_txt_4 = 6071;
        public static final int Home_txt_5 = 6072;
        public static final int Home_txt_6 = 6073;
        public static final int Home_txt_7 = 6074;
        public static final int Home_txt_8 = 6075;

        /**
         * HongBao_tip_1 (6076) precedes every txt_ entry because "tip" sorts before "txt". The
         * txt_ entries then put _10 through _17 before _2.
         */
        public static final int HongBao_tip_1 = 6076;
        public static final int HongBao_txt_1 = 6077;
        public static final int HongBao_txt_10 = 6078;
        public static final int HongBao_txt_11 = 6079;
        public static final int HongBao_txt_12 = 6080;
        public static final int HongBao_txt_13 = 6081;
        public static final int HongBao_txt_14 = 6082;
        public static final int HongBao_txt_15 = 6083;
        public static final int HongBao_txt_16 = 6084;
        public static final int HongBao_txt_17 = 6085;
        public static final int HongBao_txt_2 = 6086;
        public static final int HongBao_txt_3 = 6087;
        public static final int HongBao_txt_4 = 6088;
        public static final int HongBao_txt_5 = 6089;
        public static final int HongBao_txt_6 = 6090;
        public static final int HongBao_txt_7 = 6091;
        public static final int HongBao_txt_8 = 6092;
        public static final int HongBao_txt_9 = 6093;

        public static final int Hot_item_txt_1 = 6094;
        public static final int Hot_txt_1 = 6095;

        /**
         * Iden_txt_10 (6102) through _19 (6111) come before Iden_txt_4 (6112), following text
         * order.
         */
        public static final int Iden_tip_2 = 6096;
        public static final int Iden_tip_3 = 6097;
        public static final int Iden_tip_4 = 6098;
        public static final int Iden_tip_5 = 6099;
        public static final int Iden_tip_6 = 6100;
        public static final int Iden_tip_7 = 6101;
        public static final int Iden_txt_10 = 6102;
        public static final int Iden_txt_11 = 6103;
        public static final int Iden_txt_12 = 6104;
        public static final int Iden_txt_13 = 6105;
        public static final int Iden_txt_14 = 6106;
        public static final int Iden_txt_15 = 6107;
        public static final int Iden_txt_16 = 6108;
        public static final int Iden_txt_17 = 6109;
        public static final int Iden_txt_18 = 6110;
        public static final int Iden_txt_19 = 6111;
        public static final int Iden_txt_4 = 6112;
        public static final int Iden_txt_5 = 6113;
        public static final int Iden_txt_6 = 6114;
        public static final int Iden_txt_7 = 6115;
        public static final int Iden_txt_8 = 6116;
        public static final int Iden_txt_9 = 6117;

        public static final int KaiGuiZu_tip_1 = 6118;
        public static final int KaiGuiZu_txt_1 = 6119;
        public static final int KaiGuiZu_txt_2 = 6120;
        public static final int KaiGuiZu_txt_3 = 6121;
        public static final int KaiGuiZu_txt_4 = 6122;
        public static final int KaiGuiZu_txt_5 = 6123;

        /**
         * KaiShouHu_tip_3 is 6125, one above tip_1, and the txt_ run again puts _10 to _12 (6127
         * to 6129) before _4 (6130).
         */
        public static final int KaiShouHu_tip_1 = 6124;
        public static final int KaiShouHu_tip_3 = 6125;
        public static final int KaiShouHu_txt_1 = 6126;
        public static final int KaiShouHu_txt_10 = 6127;
        public static final int KaiShouHu_txt_11 = 6128;
        public static final int KaiShouHu_txt_12 = 6129;
        public static final int KaiShouHu_txt_4 = 6130;
        public static final int KaiShouHu_txt_5 = 6131;
        public static final int KaiShouHu_txt_6 = 6132;
        public static final int KaiShouHu_txt_7 = 6133;
        public static final int KaiShouHu_txt_8 = 6134;
        public static final int KaiShouHu_txt_9 = 6135;

        public static final int Kick_tip_1 = 6136;
        public static final int Kick_tip_2 = 6137;
        public static final int Kick_tip_3 = 6138;
        public static final int Kick_tip_4 = 6139;

        public static final int LargePic_txt_1 = 6140;

        public static final int Launcher_tip_1 = 6141;
        public static final int Launcher_tip_2 = 6142;
        public static final int Launcher_tip_3 = 6143;
        public static final int Launcher_tip_4 = 6144;

        public static final int Level_txt_1 = 6145;
        public static final int Level_txt_4 = 6146;

        public static final int LianMai_txt_1 = 6147;
        public static final int LianMai_txt_2 = 6148;

        public static final int LiangHao_tip_1 = 6149;
        public static final int LiangHao_txt_1 = 6150;
        public static final int LiangHao_txt_2 = 6151;
        public static final int LiangHao_txt_3 = 6152;
        public static final int LiangHao_txt_4 = 6153;
        public static final int LiangHao_txt_5 = 6154;
        public static final int LiangHao_txt_6 = 6155;
        public static final int LiangHao_txt_7 = 6156;

        public static final int LiveTime_tip_1 = 6157;
        public static final int LiveTime_tip_2 = 6158;
        public static final int LiveTime_tip_3 = 6159;
        public static final int LiveTime_tip_4 = 6160;
        public static final int LiveTime_tip_5 = 6161;
        public static final int LiveTime_tip_6 = 6162;
        public static final int LiveTime_tip_7 = 6163;
        public static final int LiveTime_txt_1 = 6164;
        /**
         * The last string value, 6165.
         */
        public static final int LiveTime_txt_2 = 6165;
    }

    /**
     * Written in hex, these cover 0x16a1 to 0x16e9, which is 5793 to 5865 in decimal: 73
     * constants, one per line, counting up by one. The string class's 5866 continues directly from
     * here.
     */
    public static final class layout {
        /**
         * For example, 0x16a1 is 22 times 256 (5632) plus 0xa1 (161), giving 5793.
         */
        public static final int layout_room_pk1 = 0x16a1;
        public static final int layout_room_pk2 = 0x16a2;
        public static final int layout_room_showinggift_view = 0x16a3;
        public static final int layout_room_user = 0x16a4;
        public static final int layout_roomadv_banneritem = 0x16a5;
        public static final int layout_roombiaoqing = 0x16a6;
        public static final int layout_roomgift = 0x16a7;
        public static final int layout_roomweb = 0x16a8;
        public static final int layout_round_corner_progress_bar = 0x16a9;
        public static final int layout_serviceredpack = 0x16aa;
        public static final int layout_shanyan_dialog_privacy = 0x16ab;
        public static final int layout_shanyan_dialog_privacy_land = 0x16ac;
        public static final int layout_shanyan_loading_item = 0x16ad;
        public static final int layout_shanyan_login = 0x16ae;
        public static final int layout_shanyan_navigationbar_item = 0x16af;
        public static final int layout_shanyan_privacy = 0x16b0;
        public static final int layout_shanyan_privacy_item = 0x16b1;
        public static final int layout_showinggift = 0x16b2;
        public static final int layout_text_round_corner_progress_bar = 0x16b3;
        public static final int layout_timepickwheelview = 0x16b4;
        public static final int layout_video_anchorinfo = 0x16b5;
        public static final int layout_view_null = 0x16b6;
        public static final int layout_voicerecord = 0x16b7;
        public static final int layout_yuyin_xuanfu = 0x16b8;
        /**
         * Continues at 0x16b9, which is 5817.
         */
        public static final int lib_banner_include_viewpager = 0x16b9;
        public static final int lib_pl_load_more = 0x16ba;
        public static final int lib_pl_load_more_h = 0x16bb;
        public static final int lib_pl_refresh_head = 0x16bc;
        public static final int lib_pl_refresh_head_h = 0x16bd;
        public static final int mtrl_layout_snackbar = 0x16be;
        public static final int mtrl_layout_snackbar_include = 0x16bf;
        public static final int notification_action = 0x16c0;
        public static final int notification_action_tombstone = 0x16c1;
        public static final int notification_media_action = 0x16c2;
        public static final int notification_media_cancel_action = 0x16c3;
        public static final int notification_template_big_media = 0x16c4;
        public static final int notification_template_big_media_custom = 0x16c5;
        public static final int notification_template_big_media_narrow = 0x16c6;
        public static final int notification_template_big_media_narrow_custom = 0x16c7;
        public static final int notification_template_custom_big = 0x16c8;
        public static final int notification_template_icon_group = 0x16c9;
        public static final int notification_template_lines_media = 0x16ca;
        public static final int notification_template_media = 0x16cb;
        public static final int notification_template_media_custom = 0x16cc;
        public static final int notification_template_part_chronometer = 0x16cd;
        public static final int notification_template_part_time = 0x16ce;
        /**
         * Continues at 0x16cf, which is 5839.
         */
        public static final int pop_daw = 0x16cf;
        public static final int pop_lianghaoprice = 0x16d0;
        public static final int pop_lianghaosize = 0x16d1;
        public static final int pop_multipick_folder = 0x16d2;
        public static final int pop_pay_preview = 0x16d3;
        public static final int pop_preview = 0x16d4;
        public static final int pop_rank_tag = 0x16d5;
        public static final int pop_sendreceive = 0x16d6;
        public static final int popview = 0x16d7;
        public static final int quick_view_load_more = 0x16d8;
        public static final int rank_top3 = 0x16d9;
        public static final int relative_item_view = 0x16da;
        public static final int select_dialog_item_material = 0x16db;
        public static final int select_dialog_multichoice_material = 0x16dc;
        public static final int select_dialog_singlechoice_material = 0x16dd;
        public static final int startshow_view = 0x16de;
        public static final int support_simple_spinner_dropdown_item = 0x16df;
        public static final int widget_audio_item_action = 0x16e0;
        public static final int widget_common_level_scroll_pager = 0x16e1;
        public static final int widget_frag_top = 0x16e2;
        public static final int widget_frag_top_child = 0x16e3;
        public static final int widget_room_mic_action = 0x16e4;
        public static final int widget_room_mic_control = 0x16e5;
        public static final int widget_room_mic_video = 0x16e6;
        public static final int widget_room_mic_video_action = 0x16e7;
        public static final int widget_room_mic_video_control = 0x16e8;
        /**
         * The last layout value, 0x16e9, is 5632 plus 233, giving 5865.
         */
        public static final int xingyunbaoxiang_view = 0x16e9;
    }

    /**
     * Sixteen values in hex, 0x1444 to 0x1453 (5188 to 5203 in decimal), counting up by one per
     * line.
     */
    public static final class integer {
        /**
         * 0x1444 is 20 times 256 (5120) plus 68, giving 5188.
         */
        public static final int abc_config_activityDefaultDur = 0x1444;
        public static final int abc_config_activityShortDur = 0x1445;
        public static final int app_bar_elevation_anim_duration = 0x1446;
        public static final int bottom_sheet_slide_duration = 0x1447;
        public static final int cancel_button_image_alpha = 0x1448;
        public static final int config_tooltipAnimTime = 0x1449;
        public static final int design_snackbar_text_max_lines = 0x144a;
        public static final int design_tab_indicator_anim_duration_ms = 0x144b;
        public static final int hide_password_duration = 0x144c;
        public static final int img_cache = 0x144d;
        public static final int mtrl_btn_anim_delay_ms = 0x144e;
        public static final int mtrl_btn_anim_duration_ms = 0x144f;
        public static final int mtrl_chip_anim_duration = 0x1450;
        public static final int mtrl_tab_indicator_anim_duration_ms = 0x1451;
        public static final int show_password_duration = 0x1452;
        public static final int status_bar_notification_info_maxnum = 0x1453;
    }

    /**
     * Hex values from 0x0ba7 to 0x0d5e, which is 2983 to 3422: 440 constants counting up by one
     * per line, so each line's value is 2983 plus its distance from the first entry.
     */
    public static final class id {
        /**
         * Uppercase names come first because uppercase letters sort before lowercase ones. This
         * run ends with Translate at 0x0bc7 (3015), and aboutLL follows at 0x0bc8.
         */
        public static final int ALT = 0x0ba7;
        public static final int Aztec = 0x0ba8;
        public static final int Backward = 0x0ba9;
        public static final int BaseQuickAdapter_databinding_support = 0x0baa;
        public static final int BaseQuickAdapter_dragging_support = 0x0bab;
        public static final int BaseQuickAdapter_swiping_support = 0x0bac;
        public static final int BaseQuickAdapter_viewholder_support = 0x0bad;
        public static final int Bottom = 0x0bae;
        public static final int CTRL = 0x0baf;
        public static final int Center = 0x0bb0;
        public static final int Crop = 0x0bb1;
        public static final int Data_Matrix = 0x0bb2;
        public static final int FUNCTION = 0x0bb3;
        public static final int FixedBehind = 0x0bb4;
        public static final int FixedFront = 0x0bb5;
        public static final int Forward = 0x0bb6;
        public static final int Industrial_1D = 0x0bb7;
        public static final int Inside = 0x0bb8;
        public static final int Loading = 0x0bb9;
        public static final int META = 0x0bba;
        public static final int MatchLayout = 0x0bbb;
        public static final int None = 0x0bbc;
        public static final int PDF417 = 0x0bbd;
        public static final int Product_1D = 0x0bbe;
        public static final int Progress = 0x0bbf;
        public static final int QR = 0x0bc0;
        public static final int Restart = 0x0bc1;
        public static final int Reverse = 0x0bc2;
        public static final int SHIFT = 0x0bc3;
        public static final int SYM = 0x0bc4;
        public static final int Scale = 0x0bc5;
        public static final int Top = 0x0bc6;
        public static final int Translate = 0x0bc7;
        public static final int aboutLL = 0x0bc8;
        public static final int accessibility_action_clickable_span = 0x0bc9;
        /**
         * The numbered names follow text order: _0 is 0x0bca (2986) and _1 is 0x0bcb, then _10 to
         * _19 take 0x0bcc to 0x0bd5, before _2 at 0x0bd6.
         */
        public static final int accessibility_custom_action_0 = 0x0bca;
        public static final int accessibility_custom_action_1 = 0x0bcb;
        public static final int accessibility_custom_action_10 = 0x0bcc;
        public static final int accessibility_custom_action_11 = 0x0bcd;
        public static final int accessibility_custom_action_12 = 0x0bce;
        public static final int accessibility_custom_action_13 = 0x0bcf;
        public static final int accessibility_custom_action_14 = 0x0bd0;
        public static final int accessibility_custom_action_15 = 0x0bd1;
        public static final int accessibility_custom_action_16 = 0x0bd2;
        public static final int accessibility_custom_action_17 = 0x0bd3;
        public static final int accessibility_custom_action_18 = 0x0bd4;
        public static final int accessibility_custom_action_19 = 0x0bd5;
        public static final int accessibility_custom_action_2 = 0x0bd6;
        public static final int accessibility_custom_action_20 = 0x0bd7;
        public static final int accessibility_custom_action_21 = 0x0bd8;
        public static final int accessibility_custom_action_22 = 0x0bd9;
        public static final int accessibility_custom_action_23 = 0x0bda;
        public static final int accessibility_custom_action_24 = 0x0bdb;
        public static final int accessibility_custom_action_25 = 0x0bdc;
        public static final int accessibility_custom_action_26 = 0x0bdd;
        public static final int accessibility_custom_action_27 = 0x0bde;
        public static final int accessibility_custom_action_28 = 0x0bdf;
        public static final int accessibility_custom_action_29 = 0x0be0;
        public static final int accessibility_custom_action_3 = 0x0be1;
        public static final int accessibility_custom_action_30 = 0x0be2;
        public static final int accessibility_custom_action_31 = 0x0be3;
        public static final int accessibility_custom_action_4 = 0x0be4;
        public static final int accessibility_custom_action_5 = 0x0be5;
        public static final int accessibility_custom_action_6 = 0x0be6;
        public static final int accessibility_custom_action_7 = 0x0be7;
        public static final int accessibility_custom_action_8 = 0x0be8;
        public static final int accessibility_custom_action_9 = 0x0be9;
        public static final int action0 = 0x0bea;
        public static final int action_bar = 0x0beb;
        public static final int action_bar_activity_content = 0x0bec;
        public static final int action_bar_container = 0x0bed;
        public static final int action_bar_root = 0x0bee;
        public static final int action_bar_spinner = 0x0bef;
        public static final int action_bar_subtitle = 0x0bf0;
        public static final int action_bar_title = 0x0bf1;
        public static final int action_container = 0x0bf2;
        public static final int action_context_bar = 0x0bf3;
        public static final int action_divider = 0x0bf4;
        public static final int action_image = 0x0bf5;
        public static final int action_menu_divider = 0x0bf6;
        public static final int action_menu_presenter = 0x0bf7;
        public static final int action_mode_bar = 0x0bf8;
        public static final int action_mode_bar_stub = 0x0bf9;
        public static final int action_mode_close_button = 0x0bfa;
        public static final int action_text = 0x0bfb;
        public static final int actions = 0x0bfc;
        public static final int activity_chooser_view_content = 0x0bfd;
        public static final int add = 0x0bfe;
        public static final int addressLL = 0x0bff;
        public static final int adminLL = 0x0c00;
        public static final int advLL = 0x0c01;
        public static final int advRL = 0x0c02;
        public static final int agentLL = 0x0c03;
        public static final int aiAction = 0x0c04;
        public static final int aiuAnchor = 0x0c05;
        public static final int alertTitle = 0x0c06;
        public static final int aliLL = 0x0c07;
        public static final int aliRL = 0x0c08;
        public static final int all = 0x0c09;
        public static final int all_blur_level = 0x0c0a;
        public static final int always = 0x0c0b;
        public static final int anchor = 0x0c0c;
        public static final int anchorInfo1RL = 0x0c0d;
        public static final int anchorInfoRL = 0x0c0e;
        public static final int animateLL = 0x0c0f;
        public static final int appbar = 0x0c10;
        public static final int async = 0x0c11;
        public static final int attachPopupContainer = 0x0c12;
        public static final int audio_only = 0x0c13;
        public static final int audio_vibrator = 0x0c14;
        public static final int auto = 0x0c15;
        public static final int auv = 0x0c16;
        public static final int avAvatar = 0x0c17;
        public static final int avatar = 0x0c18;
        public static final int avatarLL = 0x0c19;
        public static final int avatarView = 0x0c1a;
        /**
         * Text order puts avatarView12 (0x0c1c) between avatarView1 and avatarView2, and
         * avatarView22 between avatarView2 and avatarView3.
         */
        public static final int avatarView1 = 0x0c1b;
        public static final int avatarView12 = 0x0c1c;
        public static final int avatarView2 = 0x0c1d;
        public static final int avatarView22 = 0x0c1e;
        public static final int avatarView3 = 0x0c1f;
        public static final int avatarView32 = 0x0c20;
        public static final int avatarViewMin = 0x0c21;
        public static final int avatartouxiang = 0x0c22;
        public static final int backRL = 0x0c23;
        public static final int bankLL = 0x0c24;
        public static final int bannerRL = 0x0c25;
        public static final int barrier = 0x0c26;
        public static final int base = 0x0c27;
        public static final int beautyLL = 0x0c28;
        public static final int beauty_box_blur_level = 0x0c29;
        public static final int beauty_box_canthus = 0x0c2a;
        public static final int beauty_box_cheek_narrow = 0x0c2b;
        public static final int beauty_box_cheek_small = 0x0c2c;
        public static final int beauty_box_cheek_thinning = 0x0c2d;
        public static final int beauty_box_cheek_v = 0x0c2e;
        public static final int beauty_box_color_level = 0x0c2f;
        public static final int beauty_box_eye_bright = 0x0c30;
        public static final int beauty_box_eye_enlarge = 0x0c31;
        public static final int beauty_box_eye_rotate = 0x0c32;
        public static final int beauty_box_eye_space = 0x0c33;
        public static final int beauty_box_img = 0x0c34;
        public static final int beauty_box_intensity_chin = 0x0c35;
        public static final int beauty_box_intensity_forehead = 0x0c36;
        public static final int beauty_box_intensity_mouth = 0x0c37;
        public static final int beauty_box_intensity_nose = 0x0c38;
        public static final int beauty_box_long_nose = 0x0c39;
        public static final int beauty_box_nasolabial = 0x0c3a;
        public static final int beauty_box_philtrum = 0x0c3b;
        public static final int beauty_box_pouch = 0x0c3c;
        public static final int beauty_box_red_level = 0x0c3d;
        public static final int beauty_box_smile = 0x0c3e;
        public static final int beauty_box_text = 0x0c3f;
        public static final int beauty_box_tooth_whiten = 0x0c40;
        public static final int beauty_group_face_shape = 0x0c41;
        public static final int beauty_group_skin_beauty = 0x0c42;
        public static final int beauty_seek_bar = 0x0c43;
        public static final int beautyopLL = 0x0c44;
        public static final int beginning = 0x0c45;
        public static final int beibeiLL = 0x0c46;
        public static final int bevel = 0x0c47;
        public static final int bg = 0x0c48;
        public static final int bg_name = 0x0c49;
        public static final int bianshengLL = 0x0c4a;
        public static final int bindLL = 0x0c4b;
        public static final int birthLL = 0x0c4c;
        public static final int blackLL = 0x0c4d;
        public static final int blocking = 0x0c4e;
        public static final int blur_level0 = 0x0c4f;
        public static final int blur_level1 = 0x0c50;
        public static final int blur_level2 = 0x0c51;
        public static final int blur_level3 = 0x0c52;
        public static final int blur_level4 = 0x0c53;
        public static final int blur_level5 = 0x0c54;
        public static final int blur_level6 = 0x0c55;
        public static final int bottom = 0x0c56;
        public static final int bottomLL = 0x0c57;
        public static final int bottomPopupContainer = 0x0c58;
        public static final int bottomRL = 0x0c59;
        public static final int bottomview = 0x0c5a;
        public static final int bqview = 0x0c5b;
        public static final int bqview1 = 0x0c5c;
        public static final int bt_next = 0x0c5d;
        public static final int btn_choose_beauty_filter = 0x0c5e;
        public static final int btn_choose_face_shape = 0x0c5f;
        public static final int btn_choose_filter = 0x0c60;
        public static final int btn_choose_skin_beauty = 0x0c61;
        public static final int bubbleLL = 0x0c62;
        public static final int buttonPanel = 0x0c63;
        /**
         * c1 to c6 take 0x0c64 to 0x0c69, which is 3172 to 3177.
         */
        public static final int c1 = 0x0c64;
        public static final int c2 = 0x0c65;
        public static final int c3 = 0x0c66;
        public static final int c4 = 0x0c67;
        public static final int c5 = 0x0c68;
        public static final int c6 = 0x0c69;
        public static final int calendarLL = 0x0c6a;
        public static final int calligraphy_tag_id = 0x0c6b;
        public static final int cameraLL = 0x0c6c;
        public static final int cancelRL = 0x0c6d;
        public static final int cancel_action = 0x0c6e;
        public static final int cancel_tv = 0x0c6f;
        public static final int cardLL = 0x0c70;
        public static final int cardRL = 0x0c71;
        public static final int card_bottom_layout = 0x0c72;
        public static final int card_item_content = 0x0c73;
        public static final int cardview = 0x0c74;
        public static final int cbLoopViewPager = 0x0c75;
        public static final int cb_adv = 0x0c76;
        public static final int cb_adv2 = 0x0c77;
        public static final int cb_banner = 0x0c78;
        public static final int cb_content = 0x0c79;
        public static final int cb_img = 0x0c7a;
        public static final int cb_item_tag = 0x0c7b;
        public static final int cb_live = 0x0c7c;
        public static final int cb_live2 = 0x0c7d;
        public static final int cb_photo = 0x0c7e;
        public static final int cb_shop = 0x0c7f;
        public static final int center = 0x0c80;
        public static final int centerPopupContainer = 0x0c81;
        public static final int center_crop = 0x0c82;
        public static final int center_horizontal = 0x0c83;
        public static final int center_inside = 0x0c84;
        public static final int center_vertical = 0x0c85;
        public static final int chains = 0x0c86;
        public static final int chargeLL = 0x0c87;
        public static final int charge_money_et = 0x0c88;
        public static final int checkRL = 0x0c89;
        public static final int check_view = 0x0c8a;
        public static final int checkbox = 0x0c8b;
        public static final int checked = 0x0c8c;
        public static final int cheekthin_level_seekbar = 0x0c8d;
        public static final int cheekthin_level_select_block = 0x0c8e;
        public static final int chenghao = 0x0c8f;
        public static final int chronometer = 0x0c90;
        public static final int cityLL = 0x0c91;
        public static final int clearcacheLL = 0x0c92;
        public static final int clip_horizontal = 0x0c93;
        public static final int clip_vertical = 0x0c94;
        public static final int close = 0x0c95;
        public static final int closeLL = 0x0c96;
        public static final int collapseActionView = 0x0c97;
        public static final int color_level_seekbar = 0x0c98;
        public static final int coloseRL = 0x0c99;
        public static final int confrimLL = 0x0c9a;
        public static final int contactv = 0x0c9b;
        public static final int container = 0x0c9c;
        public static final int content = 0x0c9d;
        public static final int contentPanel = 0x0c9e;
        public static final int contributionLL = 0x0c9f;
        public static final int contributionLL2 = 0x0ca0;
        public static final int control = 0x0ca1;
        public static final int controlRL = 0x0ca2;
        public static final int coordinator = 0x0ca3;
        public static final int costLL = 0x0ca4;
        public static final int costMo = 0x0ca5;
        public static final int countLL = 0x0ca6;
        public static final int coverLL = 0x0ca7;
        public static final int coverRL = 0x0ca8;
        public static final int coverRL1 = 0x0ca9;
        public static final int cpb_progress = 0x0caa;
        public static final int csp_ = 0x0cab;
        public static final int ctv_agreement = 0x0cac;
        public static final int custom = 0x0cad;
        public static final int customPanel = 0x0cae;
        public static final int cv = 0x0caf;
        /**
         * cv1 to cv9 take 0x0cb0 to 0x0cb8. The underscore name cv_jiazu then sorts after them at
         * 0x0cb9.
         */
        public static final int cv1 = 0x0cb0;
        public static final int cv2 = 0x0cb1;
        public static final int cv3 = 0x0cb2;
        public static final int cv4 = 0x0cb3;
        public static final int cv5 = 0x0cb4;
        public static final int cv6 = 0x0cb5;
        public static final int cv7 = 0x0cb6;
        public static final int cv8 = 0x0cb7;
        public static final int cv9 = 0x0cb8;
        public static final int cv_jiazu = 0x0cb9;
        public static final int cvpGift = 0x0cba;
        public static final int decor_content_parent = 0x0cbb;
        public static final int default_activity_button = 0x0cbc;
        public static final int design_bottom_sheet = 0x0cbd;
        public static final int design_menu_item_action_area = 0x0cbe;
        public static final int design_menu_item_action_area_stub = 0x0cbf;
        public static final int design_menu_item_text = 0x0cc0;
        public static final int design_navigation_view = 0x0cc1;
        public static final int dialog_button = 0x0cc2;
        public static final int dimensions = 0x0cc3;
        public static final int direct = 0x0cc4;
        public static final int disableHome = 0x0cc5;
        public static final int dongtai = 0x0cc6;
        public static final int drawerContentContainer = 0x0cc7;
        public static final int drawerLayout = 0x0cc8;
        public static final int editLL = 0x0cc9;
        public static final int edit_query = 0x0cca;
        public static final int effect_beauty_select = 0x0ccb;
        public static final int effect_recycle_view = 0x0ccc;
        public static final int effect_select_block = 0x0ccd;
        public static final int emotionLL = 0x0cce;
        public static final int end = 0x0ccf;
        public static final int end_padder = 0x0cd0;
        public static final int end_time = 0x0cd1;
        public static final int end_time_ll = 0x0cd2;
        public static final int enlarge_eye_level_seekbar = 0x0cd3;
        public static final int enlarge_eye_level_select_block = 0x0cd4;
        public static final int enterAlways = 0x0cd5;
        public static final int enterAlwaysCollapsed = 0x0cd6;
        public static final int error = 0x0cd7;
        public static final int erweimaLL = 0x0cd8;
        public static final int etAccountID = 0x0cd9;
        public static final int etLL = 0x0cda;
        public static final int et_balance = 0x0cdb;
        public static final int et_beizhu = 0x0cdc;
        public static final int et_code = 0x0cdd;
        public static final int et_comment = 0x0cde;
        public static final int et_content = 0x0cdf;
        public static final int et_count = 0x0ce0;
        public static final int et_desc = 0x0ce1;
        public static final int et_email = 0x0ce2;
        public static final int et_identify = 0x0ce3;
        public static final int et_input = 0x0ce4;
        public static final int et_jiazu = 0x0ce5;
        public static final int et_job = 0x0ce6;
        public static final int et_mima = 0x0ce7;
        public static final int et_mobile = 0x0ce8;
        public static final int et_msg = 0x0ce9;
        public static final int et_name = 0x0cea;
        public static final int et_number = 0x0ceb;
        public static final int et_pwd = 0x0cec;
        public static final int et_pwd_confirm = 0x0ced;
        public static final int et_qq = 0x0cee;
        public static final int et_rmb = 0x0cef;
        public static final int et_search = 0x0cf0;
        public static final int et_sousuo = 0x0cf1;
        public static final int et_text = 0x0cf2;
        public static final int et_time = 0x0cf3;
        public static final int et_title = 0x0cf4;
        public static final int et_total = 0x0cf5;
        public static final int et_tuan_name = 0x0cf6;
        public static final int et_usernumber = 0x0cf7;
        public static final int et_what = 0x0cf8;
        public static final int et_wx = 0x0cf9;
        public static final int eventRL = 0x0cfa;
        public static final int exitUntilCollapsed = 0x0cfb;
        public static final int expand_activities_button = 0x0cfc;
        public static final int expanded_menu = 0x0cfd;
        public static final int extraFL = 0x0cfe;
        public static final int extraFL1 = 0x0cff;
        public static final int extraFL2 = 0x0d00;
        /**
         * Four face_shape_ entries take 0x0d01 to 0x0d04, in the order of their digit prefixes.
         */
        public static final int face_shape_0_nvshen = 0x0d01;
        public static final int face_shape_1_wanghong = 0x0d02;
        public static final int face_shape_2_ziran = 0x0d03;
        public static final int face_shape_3_default = 0x0d04;
        public static final int face_shape_seekbar = 0x0d05;
        public static final int face_zidingyi = 0x0d06;
        public static final int fansLL = 0x0d07;
        public static final int feedback_authenticate_tv = 0x0d08;
        public static final int fill = 0x0d09;
        public static final int fill_horizontal = 0x0d0a;
        public static final int fill_vertical = 0x0d0b;
        public static final int filled = 0x0d0c;
        public static final int filter_level_seekbar = 0x0d0d;
        public static final int fitXY = 0x0d0e;
        public static final int fixed = 0x0d0f;
        public static final int fl = 0x0d10;
        public static final int fl_face_shape_items = 0x0d11;
        public static final int fl_face_skin_items = 0x0d12;
        public static final int fl_jilu = 0x0d13;
        public static final int fl_parent = 0x0d14;
        public static final int fl_shouhui = 0x0d15;
        public static final int flashview = 0x0d16;
        public static final int floadAdvFL = 0x0d17;
        public static final int fo_ic_LL = 0x0d18;
        public static final int fo_levelView = 0x0d19;
        public static final int focusLL = 0x0d1a;
        public static final int focusRL = 0x0d1b;
        public static final int footerview = 0x0d1c;
        public static final int forever = 0x0d1d;
        public static final int foundLL = 0x0d1e;
        public static final int fragment_container_view_tag = 0x0d1f;
        public static final int fragment_fl = 0x0d20;
        public static final int framelayout = 0x0d21;
        public static final int fujinRL = 0x0d22;
        public static final int fzLL = 0x0d23;
        public static final int gameFL = 0x0d24;
        public static final int gameLL = 0x0d25;
        public static final int gameRL = 0x0d26;
        public static final int genderLL = 0x0d27;
        public static final int ghost_view = 0x0d28;
        public static final int gifImg = 0x0d29;
        public static final int gift1 = 0x0d2a;
        public static final int gift2 = 0x0d2b;
        public static final int giftIndex = 0x0d2c;
        public static final int giftLL = 0x0d2d;
        public static final int giftRL = 0x0d2e;
        public static final int giftinde = 0x0d2f;
        public static final int giftleft = 0x0d30;
        public static final int giftmusicLL = 0x0d31;
        public static final int giftplusLL = 0x0d32;
        public static final int glSurfaceView = 0x0d33;
        public static final int glviewFL = 0x0d34;
        public static final int gone = 0x0d35;
        public static final int group_divider = 0x0d36;
        public static final int groups = 0x0d37;
        public static final int guibinLL = 0x0d38;
        public static final int headLL = 0x0d39;
        public static final int head_view = 0x0d3a;
        public static final int headerview = 0x0d3b;
        public static final int heartPL = 0x0d3c;
        public static final int helpLL = 0x0d3d;
        public static final int hengpingLL = 0x0d3e;
        public static final int hint_text = 0x0d3f;
        public static final int home = 0x0d40;
        public static final int homeAsUp = 0x0d41;
        public static final int homeLL = 0x0d42;
        public static final int horizontal = 0x0d43;
        public static final int hotRL = 0x0d44;
        public static final int hsv = 0x0d45;
        public static final int icon = 0x0d46;
        public static final int icon_group = 0x0d47;
        public static final int idenLL = 0x0d48;
        public static final int ifRoom = 0x0d49;
        public static final int image = 0x0d4a;
        public static final int img = 0x0d4b;
        public static final int imgrow1LL = 0x0d4c;
        public static final int imgrow2LL = 0x0d4d;
        public static final int imgrow3LL = 0x0d4e;
        public static final int indeLL = 0x0d4f;
        public static final int info = 0x0d50;
        public static final int info1 = 0x0d51;
        public static final int info2 = 0x0d52;
        public static final int info3 = 0x0d53;
        public static final int infoView = 0x0d54;
        public static final int input_shell = 0x0d55;
        public static final int invisible = 0x0d56;
        public static final int isbo = 0x0d57;
        public static final int iss_switch_button = 0x0d58;
        public static final int italic = 0x0d59;
        public static final int itemRL = 0x0d5a;
        public static final int item_icon = 0x0d5b;
        public static final int item_text = 0x0d5c;
        public static final int item_touch_helper_previous_elevation = 0x0d5d;
        /**
         * The last id value is 0x0d5e, which is 13 times 256 (3328) plus 94, giving 3422.
         */
        public static final int iv = 0x0d5e;
    }

    /**
     * Written in decimal with the modifier order "final static", which Java treats the same as
     * "static final". There are 454 constants from 2373 to 2826, counting up by one; the blank
     * lines between them have no effect.
     */
    public static final class drawable {
        /**
         * The lowest drawable value, 2373.
         */
        public final static int room_function_bg = 2373;

        public final static int room_game = 2374;

        public final static int room_gift = 2375;

        public final static int room_guibin_icon = 2376;

        public final static int room_mic = 2377;

        public final static int room_more = 2378;

        public final static int room_openedit = 2379;

        public final static int room_private = 2380;

        public final static int room_share = 2381;

        public final static int room_wan = 2382;

        public final static int round_corner_progress_icon = 2383;

        public final static int roundbtn = 2384;

        public final static int sagittaus = 2385;

        public final static int sagittaus_un = 2386;

        public final static int sample_footer_loading = 2387;

        public final static int sample_footer_loading_progress = 2388;

        public final static int scorpio = 2389;

        public final static int scorpio_un = 2390;

        public final static int screen_camera_no = 2391;

        public final static int screen_camera_on = 2392;

        public final static int screen_close_on = 2393;

        public final static int screen_mic_no = 2394;

        public final static int screen_mic_on = 2395;

        public final static int screen_private_no = 2396;

        public final static int screen_private_on = 2397;

        public final static int screen_rotate_no = 2398;

        public final static int screen_rotate_on = 2399;

        public final static int screenplay_logo = 2400;

        public final static int search = 2401;

        public final static int seekbarstly = 2402;

        public final static int selected = 2403;

        public final static int selected_item_tab_bg = 2404;

        public final static int selected_item_tab_line_bg = 2405;

        public final static int selector_bg_9b57fa_ec57f_12 = 2406;

        public final static int selector_bg_c34dff_ff59ce_2 = 2407;

        public final static int selector_btn_addwan = 2408;

        public final static int selector_btn_common = 2409;

        public final static int selector_btn_dewan = 2410;

        public final static int selector_btn_fahongbao = 2411;

        public final static int selector_btn_kaishouhu = 2412;

        public final static int selector_btn_pwdentry = 2413;

        public final static int selector_btn_readypush = 2414;

        public final static int selector_btn_sendgift = 2415;

        public final static int selector_btn_shouyi = 2416;

        public final static int selector_btn_start_live = 2417;

        public final static int selector_btn_start_live_1 = 2418;

        public final static int selector_btn_start_live_n = 2419;

        public final static int selector_btn_startshow = 2420;

        public final static int selector_btn_userinfo = 2421;

        public final static int selector_calendar_tv = 2422;

        public final static int selector_chat_touch_voice = 2423;

        public final static int selector_item_common = 2424;

        public final static int selector_item_dialog_common = 2425;

        public final static int selector_lianghao_top_arrow = 2426;

        public final static int selector_recommend_btn = 2427;

        public final static int selector_room_gift = 2428;

        public final static int selector_screen_radio = 2429;

        public final static int selector_search_mimafang = 2430;

        public final static int selector_search_param = 2431;

        public final static int selector_servicehongbao = 2432;

        public final static int selector_share_cancel = 2433;

        public final static int selector_startshow_pwd = 2434;

        public final static int selector_startshow_type = 2435;

        public final static int selector_status_kaishouhu = 2436;

        public final static int selector_switch_back = 2437;

        public final static int selector_switch_back2 = 2438;

        public final static int selector_switch_thumb = 2439;

        public final static int serviceredpack_bg = 2440;

        public final static int setting = 2441;

        public final static int shaonv = 2442;

        public final static int shape_000000_31 = 2443;

        public final static int shape_0000_bottom_10 = 2444;

        public final static int shape_1affffff_4dffffff_12 = 2445;

        public final static int shape_1v1_call_price = 2446;

        public final static int shape_1v1_item_bottom = 2447;

        public final static int shape_23272d_24_stroke = 2448;

        public final static int shape_33000000_8 = 2449;

        public final static int shape_4c000000_20dp = 2450;

        public final static int shape_666666_31 = 2451;

        public final static int shape_666666_bottom_31 = 2452;

        public final static int shape_a66_000000_15 = 2453;

        public final static int shape_a66_000000_6 = 2454;

        public final static int shape_arrow_right_point = 2455;

        public final static int shape_arrow_right_point1 = 2456;

        public final static int shape_arrow_up_shouhu = 2457;

        public final static int shape_audio_link_bg = 2458;

        public final static int shape_b2000000_12_12 = 2459;

        public final static int shape_bg_4d00000_8 = 2460;

        public final static int shape_bg_9b57fa_fa57ec_20 = 2461;

        public final static int shape_bg_f2f3f5_15 = 2462;

        public final static int shape_bg_f2f3f5_4 = 2463;

        public final static int shape_bg_f2f3f5_6 = 2464;

        public final static int shape_bg_fa57ec_15 = 2465;

        public final static int shape_bg_fa57ec_15_alpha_20 = 2466;

        public final static int shape_bg_fa57ec_9b57fa_15 = 2467;

        public final static int shape_bg_fa57ec_9b57fa_2 = 2468;

        public final static int shape_bg_fa57ec_9b57fa_20 = 2469;

        public final static int shape_bg_fa57ec_9b57fa_25 = 2470;

        public final static int shape_bg_fa57ec_9b57fa_33 = 2471;

        public final static int shape_bg_fa57ec_alpha_33 = 2472;

        public final static int shape_bg_ffe6ff_ffd8e8_15 = 2473;

        public final static int shape_bg_gray = 2474;

        public final static int shape_bg_my = 2475;

        public final static int shape_bg_my_round = 2476;

        public final static int shape_bg_my_round2 = 2477;

        public final static int shape_bg_my_round_hui = 2478;

        public final static int shape_bg_my_round_ru = 2479;

        public final static int shape_bg_my_round_ru1 = 2480;

        public final static int shape_bg_my_round_ru3 = 2481;

        public final static int shape_bg_red = 2482;

        public final static int shape_bg_user = 2483;

        public final static int shape_bg_white_20 = 2484;

        public final static int shape_biaoqian1 = 2485;

        public final static int shape_biaoqian2 = 2486;

        public final static int shape_bk_blue = 2487;

        public final static int shape_bk_daoju = 2488;

        public final static int shape_bk_gray = 2489;

        public final static int shape_bk_gray2 = 2490;

        public final static int shape_bk_meiyan = 2491;

        public final static int shape_bk_mima = 2492;

        public final static int shape_bk_rank = 2493;

        public final static int shape_bk_rank2 = 2494;

        public final static int shape_bk_red = 2495;

        public final static int shape_bk_red2 = 2496;

        public final static int shape_bk_white = 2497;

        public final static int shape_bk_white1 = 2498;

        public final static int shape_bk_white99_radius_14_stroke_05 = 2499;

        public final static int shape_bk_white_4dp = 2500;

        public final static int shape_bk_white_jiazu = 2501;

        public final static int shape_bk_white_jiazu2 = 2502;

        public final static int shape_bk_white_radius_10_stroke_05 = 2503;

        public final static int shape_bk_white_radius_14_stroke_05 = 2504;

        public final static int shape_bk_white_radius_5 = 2505;

        public final static int shape_bk_white_radius_6_stroke_05 = 2506;

        public final static int shape_bk_white_shouyi = 2507;

        public final static int shape_bk_xinyuan = 2508;

        public final static int shape_black = 2509;

        public final static int shape_btn_sign = 2510;

        public final static int shape_buy_btn_bg = 2511;

        public final static int shape_buy_dialog_selected_bg = 2512;

        public final static int shape_buy_dialog_selected_bg_selector = 2513;

        public final static int shape_buy_haoma = 2514;

        public final static int shape_buy_tab_item_line = 2515;

        public final static int shape_chat_edit_bg = 2516;

        public final static int shape_common_dialog_bg = 2517;

        public final static int shape_common_edit_bg = 2518;

        public final static int shape_dcdee0_line = 2519;

        public final static int shape_dialog_common_bg = 2520;

        public final static int shape_dynamic_type = 2521;

        public final static int shape_e60013_10dp = 2522;

        public final static int shape_edit = 2523;

        public final static int shape_f2f3f5_20 = 2524;

        public final static int shape_feedback_edit_bg = 2525;

        public final static int shape_fen_13dp = 2526;

        public final static int shape_fen_15dp = 2527;

        public final static int shape_fen_50dp = 2528;

        public final static int shape_fen_8dp = 2529;

        public final static int shape_fen_yuan = 2530;

        public final static int shape_ff4c6a_24_bg = 2531;

        public final static int shape_ff528a_20 = 2532;

        public final static int shape_ff528a_45 = 2533;

        public final static int shape_ff528a_radius_27 = 2534;

        public final static int shape_ffaa00_4 = 2535;

        public final static int shape_ffac59_ff59ad_6 = 2536;

        public final static int shape_ffd919_ffaa00_10 = 2537;

        public final static int shape_fff_ffcbff_15 = 2538;

        public final static int shape_first_pay_bg = 2539;

        public final static int shape_first_pay_ok_btn = 2540;

        public final static int shape_gift_corner = 2541;

        public final static int shape_gift_corner2 = 2542;

        public final static int shape_gray = 2543;

        public final static int shape_gray1 = 2544;

        public final static int shape_gray12dp = 2545;

        public final static int shape_gray2 = 2546;

        public final static int shape_gray20 = 2547;

        public final static int shape_gray4 = 2548;

        public final static int shape_gray5 = 2549;

        public final static int shape_gray_12dp = 2550;

        public final static int shape_gray_13dp = 2551;

        public final static int shape_gray_15dp = 2552;

        public final static int shape_gray_16dp = 2553;

        public final static int shape_gray_16dp2 = 2554;

        public final static int shape_gray_18 = 2555;

        public final static int shape_gray_22dp = 2556;

        public final static int shape_gray_25dp = 2557;

        public final static int shape_gray_40dp = 2558;

        public final static int shape_gray_4dp = 2559;

        public final static int shape_gray_50dp = 2560;

        public final static int shape_gray_6dp = 2561;

        public final static int shape_gray_6dp_new = 2562;

        public final static int shape_gray_8dp = 2563;

        public final static int shape_gray_8dp2 = 2564;

        public final static int shape_gray_8dp3 = 2565;

        public final static int shape_gray_8dp_60 = 2566;

        public final static int shape_gray_bot = 2567;

        public final static int shape_gray_bot2 = 2568;

        public final static int shape_gray_bot3 = 2569;

        public final static int shape_gray_rank = 2570;

        public final static int shape_graydongtai1 = 2571;

        public final static int shape_guizu_bot = 2572;

        public final static int shape_home_new_item_gradient = 2573;

        public final static int shape_home_rec = 2574;

        public final static int shape_home_rec_img = 2575;

        public final static int shape_home_rec_name = 2576;

        public final static int shape_home_rec_num = 2577;

        public final static int shape_home_top_underline = 2578;

        public final static int shape_huang_7dp = 2579;

        public final static int shape_iden_job_edit_bg = 2580;

        public final static int shape_indicator_1_no = 2581;

        public final static int shape_indicator_2_no = 2582;

        public final static int shape_indicator_gift = 2583;

        public final static int shape_indicator_no = 2584;

        public final static int shape_indicator_no1 = 2585;

        public final static int shape_indicator_on = 2586;

        public final static int shape_indicator_on1 = 2587;

        public final static int shape_indicator_on_gift = 2588;

        public final static int shape_jianbian1 = 2589;

        public final static int shape_jianbian10 = 2590;

        public final static int shape_jianbian111 = 2591;

        public final static int shape_jianbian2 = 2592;

        public final static int shape_jianbian222 = 2593;

        public final static int shape_jianbian2_20 = 2594;

        public final static int shape_jianbian3 = 2595;

        public final static int shape_jianbian333 = 2596;

        public final static int shape_jianbian5 = 2597;

        public final static int shape_jianbian6 = 2598;

        public final static int shape_jianbian7 = 2599;

        public final static int shape_jianbian8 = 2600;

        public final static int shape_jianbian9 = 2601;

        public final static int shape_jianbian_26dp = 2602;

        public final static int shape_jianbian_50dp = 2603;

        public final static int shape_jianbian_black = 2604;

        public final static int shape_jianbian_chongzhi = 2605;

        public final static int shape_jianbian_chongzhi2 = 2606;

        public final static int shape_jianbian_dengji = 2607;

        public final static int shape_jianbian_dengji2 = 2608;

        public final static int shape_jianbian_gift = 2609;

        public final static int shape_jianbian_gift_new = 2610;

        public final static int shape_jianbian_guizu = 2611;

        public final static int shape_jianbian_guizu_bg = 2612;

        public final static int shape_jianbian_jiazu_bg = 2613;

        public final static int shape_jianbian_jiazu_paihang = 2614;

        public final static int shape_jianbian_jin = 2615;

        public final static int shape_jianbian_juse = 2616;

        public final static int shape_jianbian_login = 2617;

        public final static int shape_jianbian_login1 = 2618;

        public final static int shape_jianbian_login2 = 2619;

        public final static int shape_jianbian_new = 2620;

        public final static int shape_jianbian_new_15 = 2621;

        public final static int shape_jianbian_pk1 = 2622;

        public final static int shape_jianbian_pk2 = 2623;

        public final static int shape_jianbian_pk3 = 2624;

        public final static int shape_jianbian_progress_bg = 2625;

        public final static int shape_jianbian_progress_bg2 = 2626;

        public final static int shape_jianbian_progress_bg3 = 2627;

        public final static int shape_jianbian_progress_bg4 = 2628;

        public final static int shape_jianbian_progress_bg5 = 2629;

        public final static int shape_jianbian_progress_yinyue = 2630;

        public final static int shape_jianbian_progress_yuandian = 2631;

        public final static int shape_jianbian_rankbg = 2632;

        public final static int shape_jianbian_tehui = 2633;

        public final static int shape_jianbian_user = 2634;

        public final static int shape_jianbian_white_15 = 2635;

        public final static int shape_jianbian_yinyue = 2636;

        public final static int shape_jiazu_create_bg = 2637;

        public final static int shape_jiazu_create_rl_bg = 2638;

        public final static int shape_jiazu_jiaru_bg = 2639;

        public final static int shape_jiazu_list_bg = 2640;

        public final static int shape_kaitongtuan1 = 2641;

        public final static int shape_kaitongtuan2 = 2642;

        public final static int shape_largepic_back = 2643;

        public final static int shape_largepic_indecator_bg = 2644;

        public final static int shape_live_item_0000_9000_trans = 2645;

        public final static int shape_lv_7dp = 2646;

        public final static int shape_mall_item_bg_000 = 2647;

        public final static int shape_mall_item_bg_001 = 2648;

        public final static int shape_mall_item_bg_002 = 2649;

        public final static int shape_mic_entry_bg = 2650;

        public final static int shape_mic_item_0000_9000_trans = 2651;

        public final static int shape_msg_unread_tips = 2652;

        public final static int shape_msg_unread_tips_ = 2653;

        public final static int shape_no = 2654;

        public final static int shape_no2 = 2655;

        public final static int shape_on = 2656;

        public final static int shape_otojudge_bottom = 2657;

        public final static int shape_otojudge_top = 2658;

        public final static int shape_otolist_img = 2659;

        public final static int shape_otolist_kongxian = 2660;

        public final static int shape_pass_txt_bg = 2661;

        public final static int shape_password_bg = 2662;

        public final static int shape_personal_bg = 2663;

        public final static int shape_personal_top_gradient = 2664;

        public final static int shape_pk_blue = 2665;

        public final static int shape_pk_blue2 = 2666;

        public final static int shape_pk_n_leftblue = 2667;

        public final static int shape_pk_n_leftred = 2668;

        public final static int shape_pk_n_rightblue = 2669;

        public final static int shape_pk_n_rightred = 2670;

        public final static int shape_pk_red = 2671;

        public final static int shape_pk_red2 = 2672;

        public final static int shape_publish_edit_bg = 2673;

        public final static int shape_rank1 = 2674;

        public final static int shape_rank2 = 2675;

        public final static int shape_rank3 = 2676;

        public final static int shape_rank_bot_bg = 2677;

        public final static int shape_rank_guanzhu1 = 2678;

        public final static int shape_rank_guanzhu1_15 = 2679;

        public final static int shape_rank_guanzhu2 = 2680;

        public final static int shape_recomment_et_bg = 2681;

        public final static int shape_red20 = 2682;

        public final static int shape_room_c3ffffff = 2683;

        public final static int shape_room_ff4785_ff884d = 2684;

        public final static int shape_room_ff5990_ff4de1 = 2685;

        public final static int shape_room_jiazu = 2686;

        public final static int shape_room_point = 2687;

        public final static int shape_room_showinggift = 2688;

        public final static int shape_room_showinggift_reward = 2689;

        public final static int shape_room_zhubo = 2690;

        public final static int shape_round_red = 2691;

        public final static int shape_search_city_bg = 2692;

        public final static int shape_search_home_bg = 2693;

        public final static int shape_search_lianghao = 2694;

        public final static int shape_search_lianghao_on = 2695;

        public final static int shape_search_lianghao_on2 = 2696;

        public final static int shape_search_lianghao_on3 = 2697;

        public final static int shape_search_user_bg = 2698;

        public final static int shape_shop_cool_bg = 2699;

        public final static int shape_shut_up_bg = 2700;

        /**
         * Text order puts shape_tag_10_no (2701) before shape_tag_1_no (2711), because the
         * character '0' sorts before '_'. Each tag's _no/_on pair stays adjacent.
         */
        public final static int shape_tag_10_no = 2701;

        public final static int shape_tag_10_on = 2702;

        public final static int shape_tag_11_no = 2703;

        public final static int shape_tag_11_on = 2704;

        public final static int shape_tag_12_no = 2705;

        public final static int shape_tag_12_on = 2706;

        public final static int shape_tag_12_vd_on = 2707;

        public final static int shape_tag_12_vd_up = 2708;

        public final static int shape_tag_13_no = 2709;

        public final static int shape_tag_13_on = 2710;

        /**
         * shape_tag_1_no at 2711 follows all the two-digit tags, consistent with the ordering
         * above.
         */
        public final static int shape_tag_1_no = 2711;

        public final static int shape_tag_1_on = 2712;

        public final static int shape_tag_2_no = 2713;

        public final static int shape_tag_2_on = 2714;

        public final static int shape_tag_3_no = 2715;

        public final static int shape_tag_3_on = 2716;

        public final static int shape_tag_4_no = 2717;

        public final static int shape_tag_4_on = 2718;

        public final static int shape_tag_5_no = 2719;

        public final static int shape_tag_5_on = 2720;

        public final static int shape_tag_6_no = 2721;

        public final static int shape_tag_6_on = 2722;

        public final static int shape_tag_7_no = 2723;

        public final static int shape_tag_7_on = 2724;

        public final static int shape_tag_8_no = 2725;

        public final static int shape_tag_8_on = 2726;

        public final static int shape_tag_9_no = 2727;

        public final static int shape_tag_9_on = 2728;

        public final static int shape_transparent = 2729;

        public final static int shape_tuan_bot = 2730;

        public final static int shape_video_link_bg = 2731;

        public final static int shape_videorecord_gradient = 2732;

        public final static int shape_videoroom_progress = 2733;

        public final static int shape_voice_record_bg = 2734;

        public final static int shape_white = 2735;

        public final static int shape_white1 = 2736;

        public final static int shape_white2 = 2737;

        public final static int shape_white4 = 2738;

        public final static int shape_white_12dp = 2739;

        public final static int shape_white_16dp = 2740;

        public final static int shape_white_16dp_10t = 2741;

        public final static int shape_white_20dp_10 = 2742;

        public final static int shape_white_26dp = 2743;

        public final static int shape_white_30dp = 2744;

        public final static int shape_white_8dp = 2745;

        public final static int shape_white_8dp_bot = 2746;

        public final static int shape_white_8dp_top = 2747;

        public final static int shape_white_bot = 2748;

        public final static int shape_white_bot2 = 2749;

        public final static int shape_white_top_bottom_12dp = 2750;

        public final static int shape_white_trans = 2751;

        public final static int shape_yinyue = 2752;

        public final static int shape_yinyue_bot = 2753;

        public final static int shape_yinyue_bot2 = 2754;

        public final static int shape_yuyinjianbian = 2755;

        public final static int shape_zise = 2756;

        public final static int shape_zise1 = 2757;

        public final static int shape_zise2 = 2758;

        public final static int shape_zise3 = 2759;

        public final static int shape_zise4 = 2760;

        public final static int shape_zise5 = 2761;

        public final static int shape_zong_6dp = 2762;

        public final static int share_qq = 2763;

        public final static int share_qq_pwd = 2764;

        public final static int share_qzone = 2765;

        public final static int share_sina = 2766;

        public final static int share_wx = 2767;

        public final static int share_wx_pwd = 2768;

        public final static int share_wxcircle = 2769;

        public final static int share_xiazai = 2770;

        /**
         * Thirty entries, 2771 to 2800. Zero-padded suffixes keep text order and numeric order the
         * same, so each value is 2771 plus the suffix; for example, shengbo_00010 is 2781.
         */
        public final static int shengbo_00000 = 2771;

        public final static int shengbo_00001 = 2772;

        public final static int shengbo_00002 = 2773;

        public final static int shengbo_00003 = 2774;

        public final static int shengbo_00004 = 2775;

        public final static int shengbo_00005 = 2776;

        public final static int shengbo_00006 = 2777;

        public final static int shengbo_00007 = 2778;

        public final static int shengbo_00008 = 2779;

        public final static int shengbo_00009 = 2780;

        public final static int shengbo_00010 = 2781;

        public final static int shengbo_00011 = 2782;

        public final static int shengbo_00012 = 2783;

        public final static int shengbo_00013 = 2784;

        public final static int shengbo_00014 = 2785;

        public final static int shengbo_00015 = 2786;

        public final static int shengbo_00016 = 2787;

        public final static int shengbo_00017 = 2788;

        public final static int shengbo_00018 = 2789;

        public final static int shengbo_00019 = 2790;

        public final static int shengbo_00020 = 2791;

        public final static int shengbo_00021 = 2792;

        public final static int shengbo_00022 = 2793;

        public final static int shengbo_00023 = 2794;

        public final static int shengbo_00024 = 2795;

        public final static int shengbo_00025 = 2796;

        public final static int shengbo_00026 = 2797;

        public final static int shengbo_00027 = 2798;

        public final static int shengbo_00028 = 2799;

        public final static int shengbo_00029 = 2800;

        /**
         * Follows the padded run at 2801.
         */
        public final static int shengbo_qiehuan = 2801;

        public final static int shengmisign = 2802;

        public final static int shenhe = 2803;

        public final static int shenhechenggong = 2804;

        public final static int shenheshibai = 2805;

        public final static int shop = 2806;

        public final static int shop_un = 2807;

        public final static int shoubi = 2808;

        public final static int shouchong = 2809;

        public final static int shoufei = 2810;

        public final static int shouhu_room = 2811;

        public final static int shouhudialogbg = 2812;

        public final static int shouhudialogtop = 2813;

        public final static int shouhuoaddress = 2814;

        public final static int shoulian = 2815;

        public final static int shouye = 2816;

        public final static int shouyibg1 = 2817;

        public final static int shouyibg2 = 2818;

        public final static int shouyirecord = 2819;

        public final static int shuping = 2820;

        public final static int sign_bg = 2821;

        public final static int sign_calendar = 2822;

        public final static int sign_img = 2823;

        public final static int signlgbg = 2824;

        public final static int sina_no = 2825;

        /**
         * The last drawable value, 2826.
         */
        public final static int sina_on = 2826;
    }

    /**
     * Four values, 903 to 906, starting one above attr's last value (902) and ending one below
     * color's first (907).
     */
    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 903;
        public static final int abc_config_actionMenuItemAllCaps = 904;
        public static final int mtrl_btn_textappearance_all_caps = 905;
        public static final int tbrest_test = 906;
    }

    /**
     * There are 266 values from 907 to 1172, counting up by one per line, so each value is 907
     * plus the line's distance from the first entry.
     */
    public static final class color {
        /**
         * Uppercase names take 907 to 912, and the three names beginning with '_' take 913 to 915.
         * The character '_' sorts after uppercase letters and before lowercase, which places them
         * ahead of abc_ at 916.
         */
        public static final int KaiGuizu_top_txt_on = 907;
        public static final int KaiGuizu_tq_txt_no = 908;
        public static final int KaiGuizu_tq_txt_on = 909;
        public static final int Shouyi_btn_txt_no = 910;
        public static final int Shouyi_btn_txt_on = 911;
        public static final int Wan_btn_txt = 912;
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
        public static final int colorAccent = 965;
        public static final int colorPrimary = 966;
        public static final int colorPrimaryDark = 967;
        public static final int colorTranslucent = 968;
        public static final int colorWhite = 969;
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
         * Text order again: shape_tag_1 is 1142 and shape_tag_10 is 1143, while shape_tag_2 is
         * 1147.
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
        /**
         * The last color value, 1172.
         */
        public static final int xintan_top_txt_on = 1172;
    }

    /**
     * Holds two runs written differently: decimal 36 to 240, then hex 0x2db to 0x386 (731 to 902).
     * Each run counts up by one per line. Its lowest value is one above anim's highest (35), and
     * its highest is one below bool's lowest (903).
     */
    public static final class attr {
        /**
         * Uppercase names take 36 to 39 and come before the lowercase run, which starts at 40.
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
        public static final int cpbDialColor = 240;
        /**
         * Switches to hex and jumps from the 240 above to 0x2db, which is 2 times 256 (512) plus
         * 219, giving 731.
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
        /**
         * Each line here is still one above the last: 0x352 is 850.
         */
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
        public static final int yOffsetStep = 0x36e;

        /**
         * Fourteen values, 0x36f to 0x37c (879 to 892). The blank lines around them do not affect
         * numbering.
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
         * Ten values, 0x37d to 0x386 (893 to 902). The last, 902, is the highest attr value.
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

    /**
     * Thirty-five hex values, 0x01 to 0x23 (1 to 35), the lowest block in the file. The next
     * higher value, 36, is the first attr entry.
     */
    public static final class anim {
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

        /**
         * Continues at 0x0d (13) after the twelve entries above. Blank lines between groups do not
         * break the numbering.
         */
        public static final int activity_in_alpha = 0x0d;
        public static final int activity_out_alpha = 0x0e;
        public static final int anim_dialog_show = 0x0f;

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
         * The last anim value, 0x23, is 2 times 16 plus 3, giving 35.
         */
        public static final int umcsdk_anim_loading = 0x23;
    }
}
