package com.bratetix.commonapp;

/**
 * Holds int identifiers grouped by resource kind. Every field is a static final int initialised
 * with a literal, so it is a compile-time constant: javac copies the number into each class that
 * reads it. If a value here changes, every user must be recompiled or it keeps the old number.
 * Because they are constants, these fields can also appear in annotation arguments and switch case
 * labels.
 */
public final class R2 {

    /**
     * Style identifiers in this block run from 7379 to 7480 and rise by exactly one per field,
     * following the order in which the fields are listed. Inserting a field in the middle would
     * shift every value after it.
     */
    public static final class style {

        /**
         * The order is plain character order of the names, not grouping by meaning. For example,
         * Widget_AppCompat_Light_* (7379 to 7399) comes before Widget_AppCompat_ListMenuView
         * (7400) because 'i' sorts before 'L'... in these names the comparison falls on "Light"
         * versus "ListMenuView" at the third letter, where 'g' < 's'.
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
         * The prefix switches from Widget_AppCompat to Widget_Compat, Widget_Design and then
         * Widget_MaterialComponents. The numbering carries on without restarting, so no two styles
         * share a value.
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
        /**
         * Widget_DiscreteIndicatorTextAppearance (7437) sorts after Widget_Design_TextInputLayout
         * (7436) because "Desi" < "Disc" at the second letter. The numbering still continues
         * without restarting.
         */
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
        /**
         * This is the last Widget_* entry. The following names are not part of the Widget family,
         * but they continue the same sequence: 7476 onward.
         */
        public static final int Widget_Support_CoordinatorLayout = 7475;

        /**
         * Uppercase letters sort before lowercase ones, so XPopupTitle (7476) comes before
         * noAnimation (7477) even though 'n' comes earlier in the alphabet.
         */
        public static final int XPopupTitle = 7476;

        public static final int noAnimation = 7477;

        public static final int permission_PermissionActivity = 7478;

        /**
         * shadow2 follows shadow (7479 then 7480) because a name that is a prefix of another sorts
         * first.
         */
        public static final int shadow = 7479;
        public static final int shadow2 = 7480;
    }

    /**
     * String identifiers in this block run from 5866 to 6165, below the style range, so the two
     * blocks never overlap. As with styles, each field is one greater than the field before it, in
     * listed order.
     */
    public static final class string {

        /**
         * Any prefix can appear in either letter case. AUDIOROOM and About both start with 'A',
         * and the all-caps name sorts first because 'U' < 'b'.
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

        /**
         * BASECONNECT_INFO_FAILURE (5879) sorts ahead of Balance (5880) for the same reason: in
         * character order uppercase 'A' comes before lowercase 'a'.
         */
        public static final int BASECONNECT_INFO_FAILURE = 5879;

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
         * The numeric suffix in a name is not the order of its value. Names are compared as text,
         * so Dynamic_tip_1 = 5944, then Dynamic_tip_10 = 5945 through Dynamic_tip_15 = 5950, and
         * only then Dynamic_tip_2 = 5951. Do not compute a value from the suffix.
         */
        public static final int Dynamic_tip_1 = 5944;
        public static final int Dynamic_tip_10 = 5945;
        public static final int Dynamic_tip_11 = 5946;
        public static final int Dynamic_tip_12 = 5947;
        public static final int Dynamic_tip_13 = 5948;
        public static final int Dynamic_tip_14 = 5949;
        public static final int Dynamic_tip_15 = 5950;
        /**
         * Continuing the text order: Dynamic_tip_2 to Dynamic_tip_9 take 5951 to 5958, and the
         * Dynamic_txt_* entries then start at 5959.
         */
        public static final int Dynamic_tip_2 = 5951;
        public static final int Dynamic_tip_3 = 5952;
        public static final int Dynamic_tip_4 = 5953;
        public static final int Dynamic_tip_5 = 5954;
        public static final int Dynamic_tip_6 = 5955;
        public static final int Dynamic_tip_7 = 5956;
        public static final int Dynamic_tip_8 = 5957;
        public static final int Dynamic_tip_9 = 5958;
        /**
         * Within a prefix, every _tip_ name comes before every _txt_ name because "ti" < "tx".
         * Dynamic_txt_1 (5959) therefore follows Dynamic_tip_9 (5958).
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
         * Edit_txt_* follows the same text order. For example, Edit_txt_19 = 5993, then Edit_txt_2
         * = 5994, then Edit_txt_20 = 5995.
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
        /**
         * Edit_txt_3 = 6003 sorts before Edit_txt_30 = 6004 because a shorter name that is a
         * prefix sorts first. The values stay consecutive even where the suffixes skip numbers.
         */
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

        public static final int Function_txt_1 = 6024;
        /**
         * Function_txt_10 (6025) sits between Function_txt_1 (6024) and Function_txt_2 (6029), so
         * the suffix and the value differ here as well.
         */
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

        public static final int GuanLi_txt_1 = 6049;
        /**
         * GuanLi_txt_10 to GuanLi_txt_12 (6050 to 6052) come before GuanLi_txt_2 (6053).
         */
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

        public static final int Home_txt_2 = 6070;
        public static final int Home_txt_4 = 6071;
        public static final int Home_txt_5 = 6072;
        public static final int Home_txt_6 = 6073;
        public static final int Home_txt_7 = 6074;
        public static final int Home_txt_8 = 6075;

        public static final int HongBao_tip_1 = 6076;
        public static final int HongBao_txt_1 = 6077;
        /**
         * HongBao_txt_10 to HongBao_txt_17 occupy 6078 to 6085, and HongBao_txt_2 follows at 6086.
         */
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

        /**
         * Hot_item_txt_1 (6094) precedes Hot_txt_1 (6095) because 'i' < 't' at the fifth
         * character.
         */
        public static final int Hot_item_txt_1 = 6094;
        public static final int Hot_txt_1 = 6095;

        public static final int Iden_tip_2 = 6096;
        public static final int Iden_tip_3 = 6097;
        public static final int Iden_tip_4 = 6098;
        public static final int Iden_tip_5 = 6099;
        public static final int Iden_tip_6 = 6100;
        public static final int Iden_tip_7 = 6101;
        /**
         * Iden_txt_10 to Iden_txt_19 (6102 to 6111) come before Iden_txt_4 (6112), since "1" < "4"
         * as characters.
         */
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

        public static final int KaiShouHu_tip_1 = 6124;
        public static final int KaiShouHu_tip_3 = 6125;
        public static final int KaiShouHu_txt_1 = 6126;
        /**
         * KaiShouHu_txt_10 to KaiShouHu_txt_12 (6127 to 6129) come before KaiShouHu_txt_4 (6130).
         */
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

        /**
         * LianMai sorts before LiangHao because 'M' (uppercase) < 'g' at the fifth character.
         * LianMai_txt_1 is 6147 and LiangHao_tip_1 is 6149.
         */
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
         * This is the highest string value, 6165. A new string that sorts after this name would
         * take 6166 only if the block were renumbered as a whole, because the style block uses its
         * own range.
         */
        public static final int LiveTime_txt_2 = 6165;
    }


}
