package com.bratetix.commonapp;

/**
 * Holds only static final int fields set from literals, so each is a compile-time constant. The
 * Java compiler copies such values into every class that reads them, so a class compiled against
 * an older copy keeps the old number until it is recompiled too.
 */
public final class R2
{
	/**
	 * Entries are listed in name order and numbered one after another with no gaps or repeats.
	 * Adding a name in the middle would move every later value up by one, so any stored or
	 * hard-coded number after that point would then name a different entry.
	 */
	public final static class drawable
	{
		/**
		 * The run starts at 2373. Because the values are constants they can also be used as case
		 * labels in a switch.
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
		 * shengbo_00000 to shengbo_00029 are thirty values in a row, 2771 to 2800. Entry n can be
		 * reached as shengbo_00000 + n, so n = 12 gives 2783, which is shengbo_00012. This holds
		 * only while no other name is put inside the run.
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
		 * shengbo_qiehuan comes right after the numbered shengbo run (2801), so a loop over that
		 * run must stop at shengbo_00029, not at this entry.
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
		 * The run ends at 2826, which gives 2826 - 2373 + 1 = 454 entries. Anything that relies on
		 * the run staying unbroken can check that sina_on - room_function_bg equals the number of
		 * entries minus one.
		 */
		public final static int sina_on = 2826;

	}

}
