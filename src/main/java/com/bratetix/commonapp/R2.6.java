package com.bratetix.commonapp;

// Resource identifier constants for layouts, integer values and view ids.
public final class R2 {

    /**
     * Each value here is a compile-time constant, so Java copies it into every class that reads
     * it. Renumbering an entry means recompiling every user, or they keep the old number.
     */
    public static final class layout {
        /**
         * The layout range 0x16a1..0x16e9 lies above the id range 0x0ba7..0x0d5e and the integer
         * range 0x1444..0x1453. No layout value equals an id or integer value, so a number alone
         * says which nested class it came from.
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
         * The lib_ entries sort after all layout_ entries because the order is by plain character
         * order of the full name, not by any grouping.
         */
        public static final int lib_banner_include_viewpager = 0x16b9;
        public static final int lib_pl_load_more = 0x16ba;
        public static final int lib_pl_load_more_h = 0x16bb;
        public static final int lib_pl_refresh_head = 0x16bc;
        public static final int lib_pl_refresh_head_h = 0x16bd;
        /**
         * The mtrl_ and notification_ entries continue the same run with no break, so names from
         * different prefixes share one consecutive block.
         */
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
        public static final int xingyunbaoxiang_view = 0x16e9;
    }

    /**
     * Integer values run without gaps from 0x1444 to 0x1453, which is 15 + 1 = 16 entries, in name
     * order. Adding one between existing names requires shifting the later values.
     */
    public static final class integer {
        /**
         * Names with capital letters inside, such as activityDefaultDur, still sort by character
         * code, where uppercase comes before lowercase. That is why activityDefaultDur precedes
         * activityShortDur.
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
     * Id values run without gaps from 0x0ba7 to 0x0d5e, which is 0x1b7 + 1 = 440 entries, one per
     * name in this class. Each value is distinct, so any two ids here can be told apart by value
     * alone.
     */
    public static final class id {
        /**
         * Names starting with a capital letter come first because uppercase character codes sort
         * below lowercase ones. ALT through Translate therefore take the lowest values, before
         * aboutLL.
         */
        public static final int ALT = 0x0ba7;
        public static final int Aztec = 0x0ba8;
        public static final int Backward = 0x0ba9;
        /**
         * These four names sort after Backward and before Bottom by character order. The
         * underscore and the following letters decide the place only after the shared
         * BaseQuickAdapter_ prefix.
         */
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
         * The numbered entries follow text order, not numeric order. For example, _10 through _19
         * come right after _1 and before _2, so _2 is 0x0bd6 while _10 is 0x0bcc. Code that loops
         * over these by adding an offset to _0 would not reach them in numeric order.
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
        /**
         * The name action0 sorts before action_bar because the digit '0' has a lower character
         * code than '_'.
         */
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
         * The same text ordering puts avatarView12 between avatarView1 and avatarView2. A value
         * computed from avatarView1 plus a step does not give avatarView2.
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
        /**
         * The entries blur_level0 to blur_level6 are one of the few numbered groups whose text
         * order matches numeric order, because each suffix is a single digit. That gives 0x0c4f +
         * n for level n, for example level 3 = 0x0c52. This holds only while no suffix reaches two
         * digits.
         */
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
         * The entries c1 to c6 are consecutive, running from 0x0c64 to 0x0c69, with single-digit
         * suffixes, so c1 + 5 = c6.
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
        /**
         * Both center and Center exist. The names differ only in case, so they are separate fields
         * with separate values, 0x0c80 and 0x0bb0. Picking the wrong one compiles without error.
         */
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
        /**
         * The name csp_ is kept exactly as it stands. Its trailing underscore is part of the field
         * name.
         */
        public static final int csp_ = 0x0cab;
        public static final int ctv_agreement = 0x0cac;
        public static final int custom = 0x0cad;
        public static final int customPanel = 0x0cae;
        /**
         * The entries cv1 to cv9 run from 0x0cb0 to 0x0cb8, with single-digit suffixes, right
         * after cv at 0x0caf. Adding a cv10 would sort it between cv1 and cv2 and shift every
         * value after it.
         */
        public static final int cv = 0x0caf;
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
         * The face_shape_ entries are ordered by the digit after face_shape_, from 0 to 3. That
         * places face_shape_seekbar after them, because 's' sorts above the digits.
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
        /**
         * Both gift1 and gift2 sort before giftIndex because digits come before uppercase letters.
         * giftIndex in turn precedes giftLL, since 'I' sorts before 'L'.
         */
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
        /**
         * The entries imgrow1LL to imgrow3LL are consecutive, from 0x0d4c to 0x0d4e, because only
         * the single digit differs among them.
         */
        public static final int imgrow1LL = 0x0d4c;
        public static final int imgrow2LL = 0x0d4d;
        public static final int imgrow3LL = 0x0d4e;
        public static final int indeLL = 0x0d4f;
        public static final int info = 0x0d50;
        /**
         * The entries info1 to info3 follow info directly, from 0x0d51 to 0x0d53, and precede
         * infoView, because digits sort below 'V'.
         */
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
         * Id iv holds the highest value in this class, 0x0d5e. A new id that sorts after iv would
         * take 0x0d5f and leave all current values unchanged.
         */
        public static final int iv = 0x0d5e;
    }
}
