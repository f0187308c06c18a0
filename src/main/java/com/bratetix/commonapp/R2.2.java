package com.bratetix.commonapp;

// Resource index constants for styleable attributes.
public final class R2 {
    /**
     * Every field here is a static final int set from a literal, so it is a compile-time constant.
     * Java copies its value into each class that reads it. After a value changes, every user must
     * be recompiled, or it keeps the old number. Because these are constant expressions, they can
     * also serve as switch case labels and annotation arguments.
     */
    public static final class styleable {
        /**
         * Entries are listed by name, not by value. Code must not assume that neighbouring lines
         * hold neighbouring numbers; look up each constant by its own name.
         */
        public static final int FloatingActionButton_hideMotionSpec = 8126;
        public static final int FloatingActionButton_hoveredFocusedTranslationZ = 8127;
        public static final int FloatingActionButton_maxImageSize = 8128;
        public static final int FloatingActionButton_pressedTranslationZ = 8129;
        public static final int FloatingActionButton_rippleColor = 8130;
        public static final int FloatingActionButton_showMotionSpec = 8131;
        public static final int FloatingActionButton_useCompatPadding = 8132;
        /**
         * The numbering jumps here. FloatingActionButton_useCompatPadding is 8132 and
         * FlowLayout_height_space is 8134, so no field in this class holds 8133.
         */
        public static final int FlowLayout_height_space = 8134;
        public static final int FlowLayout_itemSpacing = 8135;
        public static final int FlowLayout_lineSpacing = 8136;
        public static final int FlowLayout_width_space = 8137;
        /**
         * Within FontFamilyFont the name order and the value order disagree. For example,
         * android_fontWeight is 8146 but is declared after android_fontStyle (8147) and
         * android_fontVariationSettings (8149). Compute no offset from declaration position.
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
         * FontFamily's values (8138 to 8144) are lower than FontFamilyFont's (8145 to 8154), even
         * though FontFamily is listed after FontFamilyFont. The alphabetical line order does not
         * track the numbers.
         */
        public static final int FontFamily_fontProviderAuthority = 8138;
        public static final int FontFamily_fontProviderCerts = 8139;
        public static final int FontFamily_fontProviderFetchStrategy = 8140;
        public static final int FontFamily_fontProviderFetchTimeout = 8141;
        public static final int FontFamily_fontProviderPackage = 8142;
        public static final int FontFamily_fontProviderQuery = 8143;
        public static final int FontFamily_fontProviderSystemFontFamily = 8144;
        /**
         * Fragment_android_name (8158) is numerically below Fragment_android_id (8159) but is
         * declared after it. Iterating fields in source order does not give ascending values.
         */
        public static final int Fragment_android_id = 8159;
        public static final int Fragment_android_name = 8158;
        public static final int Fragment_android_tag = 8160;
        public static final int FragmentContainerView_android_name = 8161;
        public static final int FragmentContainerView_android_tag = 8162;
        /**
         * ForegroundLinearLayout appears after the Fragment entries, yet its values (8155 to 8157)
         * sit below theirs.
         */
        public static final int ForegroundLinearLayout_android_foreground = 8155;
        public static final int ForegroundLinearLayout_android_foregroundGravity = 8156;
        public static final int ForegroundLinearLayout_foregroundInsidePadding = 8157;
        public static final int GifTextureView_gifSource = 8163;
        public static final int GifTextureView_isOpaque = 8164;
        public static final int GifView_freezesAnimation = 8165;
        public static final int GifView_loopCount = 8166;
        public static final int GiftNumView_text = 8167;
        public static final int GiftNumView_textColor = 8168;
        public static final int GiftNumView_textPadding = 8169;
        public static final int GiftNumView_textSize = 8170;
        /**
         * GradientColorItem's values (8183, 8184) are higher than every GradientColor value (8171
         * to 8182), despite being listed first.
         */
        public static final int GradientColorItem_android_color = 8183;
        public static final int GradientColorItem_android_offset = 8184;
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
        public static final int InfoView_iv_need_gender = 8195;
        public static final int InfoView_iv_need_level = 8196;
        public static final int LibViewpager_DV_orientation = 8197;
        public static final int LinearConstraintLayout_android_orientation = 8198;
        /**
         * The LinearLayoutCompat_Layout entries (8208 to 8211) are above all the plain
         * LinearLayoutCompat entries (8199 to 8207), which follow them in the listing. Their own
         * order is also not monotonic: layout_width is 8209 while layout_height is 8210.
         */
        public static final int LinearLayoutCompat_Layout_android_layout_gravity = 8208;
        public static final int LinearLayoutCompat_Layout_android_layout_height = 8210;
        public static final int LinearLayoutCompat_Layout_android_layout_weight = 8211;
        public static final int LinearLayoutCompat_Layout_android_layout_width = 8209;
        public static final int LinearLayoutCompat_android_baselineAligned = 8201;
        public static final int LinearLayoutCompat_android_baselineAlignedChildIndex = 8202;
        public static final int LinearLayoutCompat_android_gravity = 8199;
        public static final int LinearLayoutCompat_android_orientation = 8200;
        public static final int LinearLayoutCompat_android_weightSum = 8203;
        public static final int LinearLayoutCompat_divider = 8204;
        public static final int LinearLayoutCompat_dividerPadding = 8205;
        public static final int LinearLayoutCompat_measureWithLargestChild = 8206;
        public static final int LinearLayoutCompat_showDividers = 8207;
        public static final int ListPopupWindow_android_dropDownHorizontalOffset = 8212;
        public static final int ListPopupWindow_android_dropDownVerticalOffset = 8213;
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
        public static final int MaterialCardView_strokeColor = 8244;
        public static final int MaterialCardView_strokeWidth = 8245;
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
         * MenuGroup's values are not ascending in line order. For example, checkableBehavior is
         * 8283, the highest of the group, yet it is declared first.
         */
        public static final int MenuGroup_android_checkableBehavior = 8283;
        public static final int MenuGroup_android_enabled = 8278;
        public static final int MenuGroup_android_id = 8279;
        public static final int MenuGroup_android_menuCategory = 8281;
        public static final int MenuGroup_android_orderInCategory = 8282;
        public static final int MenuGroup_android_visible = 8280;
        public static final int MenuItem_actionLayout = 8297;
        public static final int MenuItem_actionProviderClass = 8298;
        public static final int MenuItem_actionViewClass = 8299;
        public static final int MenuItem_alphabeticModifiers = 8300;
        /**
         * The MenuItem android_* entries are declared in a different order than their values;
         * android_icon holds the group's lowest value, 8284.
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
        public static final int MenuItem_contentDescription = 8301;
        public static final int MenuItem_iconTint = 8302;
        public static final int MenuItem_iconTintMode = 8303;
        public static final int MenuItem_numericModifiers = 8304;
        public static final int MenuItem_showAsAction = 8305;
        public static final int MenuItem_tooltipText = 8306;
        /**
         * MenuView's values run from 8307 to 8315, but in line order they go 8311, 8309, 8312 and
         * so on.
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
        public static final int MxVideoView_scaleType = 8316;
        public static final int MyImageViewRatio_angle = 8317;
        public static final int MyImageViewRatio_isCircle = 8318;
        public static final int MyImageViewRatio_ratio = 8319;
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
        public static final int PKValueView_pkv_tag = 8354;
        public static final int PkProgress_progress = 8355;
        /**
         * PopupWindowBackgroundState (8359) is numerically above all the PopupWindow entries (8356
         * to 8358), which are listed after it.
         */
        public static final int PopupWindowBackgroundState_state_above_anchor = 8359;
        public static final int PopupWindow_android_popupAnimationStyle = 8357;
        public static final int PopupWindow_android_popupBackground = 8356;
        public static final int PopupWindow_overlapAnchor = 8358;
        public static final int PullLayout_PL_vertical = 8360;
        public static final int QuickSideBarView_sidebarBackgroundColor = 8361;
        public static final int QuickSideBarView_sidebarTextColor = 8362;
        public static final int QuickSideBarView_sidebarTextColorChoose = 8363;
        public static final int QuickSideBarView_sidebarTextSize = 8364;
        public static final int QuickSideBarView_sidebarTextSizeChoose = 8365;
        public static final int RealtimeBlurView_realtimeBlurRadius = 8366;
        public static final int RealtimeBlurView_realtimeDownsampleFactor = 8367;
        public static final int RealtimeBlurView_realtimeOverlayColor = 8368;
        public static final int RectImageView_length = 8369;
        public static final int RecycleListView_paddingBottomNoButtons = 8370;
        public static final int RecycleListView_paddingTopNoTitle = 8371;
        /**
         * RecyclerView_android_orientation (8372) is below android_descendantFocusability (8373),
         * although it is declared second.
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
        public static final int RoomMicControlView_role = 8383;
        public static final int RoomMicVideoView_num = 8384;
        public static final int RoundCornerProgress_rcBackgroundColor = 8385;
        public static final int RoundCornerProgress_rcBackgroundPadding = 8386;
        public static final int RoundCornerProgress_rcMax = 8387;
        public static final int RoundCornerProgress_rcProgress = 8388;
        public static final int RoundCornerProgress_rcProgressColor = 8389;
        public static final int RoundCornerProgress_rcRadius = 8390;
        public static final int RoundCornerProgress_rcReverse = 8391;
        public static final int RoundCornerProgress_rcSecondaryProgress = 8392;
        public static final int RoundCornerProgress_rcSecondaryProgressColor = 8393;
        public static final int SVGAImageView_antiAlias = 8394;
        public static final int SVGAImageView_autoPlay = 8395;
        public static final int SVGAImageView_clearsAfterStop = 8396;
        public static final int SVGAImageView_fillMode = 8397;
        public static final int SVGAImageView_loopCount = 8398;
        public static final int SVGAImageView_source = 8399;
        public static final int ScrimInsetsFrameLayout_insetForeground = 8400;
        public static final int ScrollingViewBehavior_Layout_behavior_overlapTop = 8401;
        public static final int SearchView_android_focusable = 8402;
        /**
         * The SearchView android_* values are not in line order: focusable is 8402, maxWidth 8403,
         * inputType 8404 and imeOptions 8405.
         */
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
         * The SmartRefreshLayout_Layout pair (8454, 8455) is listed first but holds the highest
         * values of the SmartRefreshLayout block. The plain srl* entries run 8419 to 8453.
         */
        public static final int SmartRefreshLayout_Layout_layout_srlBackgroundColor = 8454;
        public static final int SmartRefreshLayout_Layout_layout_srlSpinnerStyle = 8455;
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
        public static final int Snackbar_snackbarButtonStyle = 8456;
        public static final int Snackbar_snackbarStyle = 8457;
        public static final int SnackbarLayout_android_maxWidth = 8458;
        public static final int SnackbarLayout_elevation = 8459;
        public static final int SnackbarLayout_maxActionInlineWidth = 8460;
        /**
         * Spinner's android_* values are out of line order; android_entries (8461) is the lowest
         * of the group.
         */
        public static final int Spinner_android_dropDownWidth = 8464;
        public static final int Spinner_android_entries = 8461;
        public static final int Spinner_android_popupBackground = 8462;
        public static final int Spinner_android_prompt = 8463;
        public static final int Spinner_popupTheme = 8465;
        /**
         * StateListDrawableItem_android_drawable (8472) is above every StateListDrawable value
         * (8466 to 8471), which are listed after it. That group is itself out of order, with
         * android_dither at 8466 as its lowest.
         */
        public static final int StateListDrawableItem_android_drawable = 8472;
        public static final int StateListDrawable_android_constantSize = 8469;
        public static final int StateListDrawable_android_dither = 8466;
        public static final int StateListDrawable_android_enterFadeDuration = 8470;
        public static final int StateListDrawable_android_exitFadeDuration = 8471;
        public static final int StateListDrawable_android_variablePadding = 8468;
    }
}
