/*
 * Holds the app's network endpoints: fixed server roots, mutable live hosts, and a long list of
 * relative API path fragments, plus helpers that turn stored file names into full image URLs. The
 * static initializer first runs notifyHost, which picks the test hosts when DEBUG is set or
 * otherwise copies any non-empty hosts from the app's AppConfig. Only after that does it derive
 * the image sub-roots from IMAGE. Callers read the public fields directly. The getters prepend one
 * of the derived roots unless the value already holds an http or https scheme, so relative and
 * absolute inputs both come out absolute.
 */
package com.bratetix.commonapp.config;

import android.text.TextUtils;

import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.entity.AppConfig;

/**
 * All members are static, so nothing here needs an instance.
 */
public class NetConfig {
    public static final String HOST_TEST = "http://api.liveapp.example/";
    public static final String HOST_RELEASE = "http://api.liveapp.example/";
    public static final String IMAGE_TEST = "http://wimg.liveapp.example/";
    public static final String IMAGE_RELEASE = "http://wimg.liveapp.example/";
    /**
     * The room values carry a ws scheme and an explicit port, and unlike the http roots they have
     * no trailing slash.
     */
    public static final String ROOM_TEST = "ws://hnim.liveapp.example:19355";
    public static final String ROOM_RELEASE = "ws://hnim.liveapp.example:19355";
    /**
     * The chat values are bare host names with no scheme or path.
     */
    public static final String CHAT_TEST = "wim.streamsite.example";
    public static final String CHAT_RELEASE = "wim.streamsite.example";
    /**
     * HOSTS is the API root without the trailing slash that HOST_TEST carries.
     */
    public static final String HOSTS = "http://api.liveapp.example";
    public static final String GSLB_TEST = "http://partner.example/wxy/aliyun_rtc/login.php";

    /**
     * These live hosts are mutable. They start at the test values when the class loads and may be
     * replaced by notifyHost, so code that copied one of them earlier keeps the old string.
     */
    public static String HOST = HOST_TEST;
    public static String IMAGE = IMAGE_TEST;
    public static String ROOM_SERVER = ROOM_TEST;
    /**
     * CHAT_SERVER starts as a numeric address rather than CHAT_TEST and keeps it until notifyHost
     * assigns it.
     */
    public static String CHAT_SERVER = "203.0.113.10";
    //----------------------------------------
    // 动态域名跳转使用  大厅列表查询服务器
    public static String EXTRAHOST = "http://userlist.streamsite.example/";
    /**
     * VERSONCHECKHOST, SHARE_HOST, HOST2 and test are mutable roots that nothing shown here
     * reassigns. SHARE_HOST has no trailing slash, while the others end with one.
     */
    public static String VERSONCHECKHOST = "http://api.liveapp.example/";
    public static String SHARE_HOST = "http://h5.streamsite.example";
    public static String HOST2 = "http://demo.partner.example/";
    public static String test="http://www.streamsite.example/";

    /**
     * Version prefixes each end with a slash and none starts with one, so they fit between a root
     * ending in "/" and a fragment with no leading slash.
     */
    public static final String version = "v1/";
    public static final String version2 = "w1/";
    public static final String version22 = "v2/";
    //-- 阿里云oss相关 --------------------------------------------
    public static final String ALIYUNHOST = "oss-cn-shanghai.aliyuncs.com";
    public static final String ALIYUNBUCKETNAME = "iddzb";
    public static final String ALIYUNFILEDIR = "static_data/uploaddata/photo/";

    //-- 业务接口 --------------------------
    // 检测绑定手机号
    public static final String check_bind_mobile = "/iumobile_w/apis/other.php?";
    /**
     * This has the same path as check_bind_mobile but lacks the trailing "?", so a query needs its
     * own separator.
     */
    public static final String setLinkType="/iumobile_w/apis/other.php";
    // 登录
    public static final String mobilelogin = "users/login?";
    public static final String login_new = "users/login_new?";
    public static final String bind = "users/bind?";
    // 退出
    public static final String mobilelogout = "users/logout?";
    public static final String saveinfo = "users/save?";
    public static final String resetpwd = "users/reset-pwd?";
    public static final String setpwd = "users/set-pwd?";
    public static final String pushswitch = "user/switch/push?";
    //验证码
    public static final String getcode = "users/code?";
    public static final String beibeiVerify = "beibeiVerify?";
    //实名认证
    public static final String userVerify = "userVerify?";
    //意见反馈
    public static final String feedback = "ajax/feedback.php?";
    /**
     * activehorse, activehaoma, renewhaoma, haomabuy and buyhorse end in "/", so the item id is
     * appended before any query.
     */
    public static final String activehorse = "users/horse/active/";
    public static final String userhorse = "users/horse?";
    // 靓号
    public static final String activehaoma = "users/haoma/active/";
    public static final String renewhaoma = "haoma/renew/";
    public static final String userhaoma = "users/haoma?";
    public static final String haomalist = "haoma/list?";
    public static final String haomabuy = "haoma/buy/";
    /**
     * The three charge fragments differ only in the channel segment before "/android?".
     */
    public static final String alipay = "charge/zfb/android?";
    public static final String llpay = "charge/ll/android?";
    public static final String wxpay = "charge/wx/android?";
    // 提现
    public static final String chargelist = "chargelist?";
    public static final String withdrawtime = "withdraw-time?";
    public static final String withdraw = "withdraw?";
    public static final String selfdetail = "users?";
    //--- 直播榜单
    public static final String ranklistyinxiong = "rankinglist/yingxiong?";
    public static final String ranklistperson = "rankinglist/person?";
    public static final String gamelist = "game/list?";
    public static final String ranklistsend = "rankinglist/platform?";
    public static final String ranklistreceive = "rankinglist/plateformreceive?";
    //贡献榜接口
    public static final String ranklistgift = "rankinglist/gift?";
    public static final String myshows = "my/shows?";
    public static final String search = "search?";
    public static final String starmatch = "auto-match?";
    public static final String totaltimetoday = "total_time_today?";
    public static final String startrecord = "live_record?";
    public static final String endrecord = "live_record_end?";
    public static final String signin = "signin?";
    public static final String signlist = "see-signin?";
    public static final String liveanytime = "live_anytime?";
    /**
     * startshow and endshow end in neither "?" nor "/", so whoever uses them adds the separator.
     */
    public static final String startshow = "startshow";
    public static final String endshow = "endshow";

    // --直播
    public static final String nearby = "live/list/nearby/";
    /**
     * homenear and nearlist are separate constants holding the same string, so changing one leaves
     * the other pointing at the old path.
     */
    public static final String homenear = "live/list/location?";
    public static final String hothours = "live/list/hours?";
    public static final String otolist = "live/list/onetoone?";
    public static final String friends = "friends?";
    public static final String hometags = "tags/anchor?";
    public static final String tuiguangshouyi = "xingtan/tuiguang?";
    public static final String tuijian = "dihuangtuijian?";
    public static final String lingjiangtailist = "lingjiangtai/list?";
    public static final String guizhulist = "guizhulist?";
    /**
     * backpack and baglist hold the same path; both need editing if the path moves.
     */
    public static final String backpack = "user/backpack/list?";
    /**
     * cancelzan, zan, iszan, postdetail, deletepost and likelist end in "/", so the post id
     * follows directly.
     */
    public static final String cancelzan = "post/unstar/";
    public static final String zan = "post/star/";
    public static final String livetaglist = "live/tag/list?";
    public static final String yongjinrecord = "xingtan/yongjin?";
    public static final String userdetail = "users/detail/";
    //-- 动态
    public static final String postdetail = "post/detail/";
    public static final String deletepost = "post/delete/";
    public static final String unfollow = "unfollow/";
    public static final String follow = "follow/";
    public static final String blacklist = "blacklist/list?";
    public static final String new_anchor_home = "live/list/new_user?";//新人列表
    public static final String addblack = "blacklist/add/";
    public static final String deleteblack = "blacklist/delete/";
    public static final String reportpost = "report/post/";
    public static final String reportperson = "report/person/";
    public static final String iszan = "post/isstar/";
    /**
     * commentlist and addcomment end in "/post/", so the post id is appended after that segment.
     */
    public static final String commentlist = "comment/list/post/";
    public static final String postlist = "post/list/";
    public static final String deletecomment = "comment/delete/";
    public static final String addcomment = "comment/add/post/";
    public static final String sendgiftrecord = "user/gift/send/list?";
    public static final String starlist = "rankinglist/giftstarrank?";
    public static final String rankgiftlist = "rankinglist/giftstarlist?";
    public static final String receivegiftrecord = "user/gift/receive/list?";
    public static final String withdrawrecord = "withdraw/list?";
    public static final String exchangerecord = "exchange/list?";
    public static final String viplist = "vip/list?";
    public static final String giftlist = "gift/list?";
    public static final String buyvip = "vip/buy/";
    public static final String getallclan = "ajax/get_all_clan.php?";
    public static final String getallagent = "ajax/get_all_agent.php?";
    /**
     * jiazu, like the other script paths without a leading slash, relies on the root ending in
     * "/".
     */
    public static final String jiazu = "iumobile_w/apis/jiazu.php?";
    public static final String freshavatar = "fresh_avatar?";
    public static final String searchfriend = "search-friend?";
    //-- 守护列表
    public static final String guardlist = "vip/guard?";
    public static final String guardlist2 = "vip/guard2?";
    //一对一 方法
    public static final String otoscore = "onetoone_score?";
    public static final String otoset = "onetoone_set?";
    public static final String post = "post?";
    public static final String buyguard = "ajax/buy_guard.php?";
    public static final String buyguizu = "ajax/buy_guizhu.php?";
    public static final String tuiguang_shouyi = "tuiguang_shouyi?";
    public static final String tuiguang_users = "tuiguang_users?";

    public static final String goodslist = "goods/list?";
    public static final String zhuboyingxiang = "zhuboyingxiang?";
    public static final String zhuboyingxiang_set = "zhuboyingxiang_set?";
    public static final String fanlist = "fans?";
    public static final String favlist = "follows?";
    public static final String noticelist = "yindex/get_inter_list?";
    public static final String tagcontents = "live/list/anchor-tag/";
    public static final String citylist = "region/cities?";
    public static final String cityinprovince = "region/city/";
    public static final String provincelist = "region/province?";
    public static final String postcate = "post/cate?";
    public static final String giftcate = "gift/cate?";
    public static final String launcherimg = "ios_welcome?";
    public static final String advlist = "adbanner?";
    public static final String hani_adv_banner = "iumobile_yb/apis/wap.php?";
    public static final String config = "config?";
    public static final String game = "game?";
    public static final String gameshouyi = "game/shouyi_jilu?";
    /**
     * jiazushouyi_log, del_user_photos and upload_user_photos already include "v1/", so adding
     * version in front as well would repeat the segment.
     */
    public static final String jiazushouyi_log = "v1/shouyi/logs?";
    public static final String newlist = "live/list/new?";
    public static final String chargerecord = "usercharge?";
    public static final String hotlist = "live/list/hot?";
    public static final String nearlist = "live/list/location?";
    public static final String reclist = "live/list/toutiao?";
    public static final String attentionlist = "live/list/follow?";
    public static final String exchange = "exchange?";
    public static final String horselist = "horse/list?";
    public static final String horselistnew = "yindex/prop?";

    //-----------------------
    public static final String hideList = "yindex/rank_hide_user";

    public static final String buyhorse = "horse/buy/";
    public static final String eventlist = "rankinglist/activitygiftrank?";
    public static final String shouyi = "game/shouyi?";
    public static final String action_sign = "ajax/room.php?";
    public static final String homehotrecomment = "live/list/dihuang?";
    public static final String xiaoyuan = "live/list/xiaoyuan?";
    /**
     * biaoqing equals iumobileapiindexnew, and user_head_buy equals prop_config. Each pair is two
     * constants with one value.
     */
    public static final String biaoqing = "iumobile_w/apis/index_new.php?";
    public static final String hani_recom_taglist = "tags/anchor_new?";
    public static final String yinyue = "iumobile_w/apis/music.php?";
    public static final String video_chaojixiu = "video/chaojixiu?";
    public static final String user_head_buy = "iumobile_w/apis/index.php?";


    //-- 改版新接口
    //版本检测
    public static final String app_update = "app_update";
    //房间列表
    public static final String GET_MSG_LIST = "yindex/get_msg_list?";
    public static final String get_room_info = "get_room_info";
    public static final String FIRST_PAY = "yindex/charge_award?";
    //属性方法
    public static final String prop_config = "iumobile_w/apis/index.php?";
    public static final String rankeventlist = "rankinglist/activitygiftlist?";

    //-- 登录相关
    // 第三方登录
    public static final String platformlogin = "users/oauth?";
    public static final String pkend = "pk/punish-end";
    public static final String aliyun_heliu = "wxy/aliyun_rtc/index.php?";
    public static final String personalfunction = "personal_function_list?";
    public static final String SMS_LOGIN = "sms/login?";


    /**
     * loadAllMember has the same path as user_list but without the "?", so the two are not
     * interchangeable when a query is appended.
     */
    public static final String loadAllRoom = "love_group/chatroom_list";
    public static final String loadAllMember = "love_group/user_list";
    public static final String setShutUp = "love_group/room_user_set";

    //----
    public static final String play_buy = "yindex/play_buy?";
    public static final String del_user_photos = "v1/del_user_photos?";
    public static final String upload_user_photos = "v1/upload_user_photos?";
    public static final String getuserlist = "getuserlist";
    public static final String unreadnotice = "yindex/get_unread_msg_num?";
    /**
     * tasknew starts with "/", like check_bind_mobile.
     */
    public static final String tasknew = "/iumobile_w/apis/task.php?";
    public static final String jiazutuijian = "jiazutuijian?";
    //家族主播收益
    public static final String jiazushouyi = "shouyi?";
    public static final String gamelistlive = "live/list/game?";

    public static final String set_master_device = "yindex/set_master_device?";
    public static final String device_list = "yindex/device_list?";
    public static final String set_device_status = "yindex/set_device_status?";

    /**
     * get_roomnumber and the get_room_wan family are bare names with no separator, the same as
     * startshow.
     */
    public static final String get_roomnumber = "get_roomnumber";
    public static final String clear_gift = "yindex/clear_muc_piao?";
    public static final String user_list = "love_group/user_list?";
    public static final String love_group_detail = "love_group/detail?";
    public static final String join_group_ranking = "love_group/ranking?";
    public static final String get_room_wan = "get_room_wan";
    public static final String get_room_wan_room = "get_room_wan_room";
    public static final String room_wan_edit = "room_wan_edit";
    public static final String room_wan_del = "room_wan_del";
    public static final String love_group_quit = "love_group/quit?";
    public static final String love_group_join = "love_group/join?";
    public static final String jz_ranking = "yindex/jz_ranking?";
    public static final String join_group_list = "love_group/join_group_list?";
    public static final String love_group_task = "love_group/get_task?";
    public static final String love_group_update = "love_group/update?";

    public static final String icon_list = "love_group/icon_list?";
    public static final String love_group_set_task = "love_group/set_task?";
    public static final String finish_task = "love_group/finish_task?";
    public static final String del_user = "yindex/del_user?";
    public static final String view_history = "yindex/view_history?";
    public static final String live_time_record = "live_time_record?";
    public static final String gift_record = "iumobile_w/apis/user.php?";
    public static final String rankingListAudio = "yindex/mic_ranking?";
    public static final String wxminiToken = "get_mini_token?";
    /**
     * refreshToken has no trailing "?", unlike most yindex fragments.
     */
    public static final String refreshToken = "yindex/openfire_token";
    //遁身卡
    public static final String yinshen_set = "yinshen_set?";
    public static final String sharesuccessredpack = "share_success_qianghongbao?";
    //-----------------
    public static final String shenhe = "iumobile_w/apis/live.php?";

    public static final String CANCEL_APPLY = "yindex/jiazu_apply_cancel?";
    public static final String POST_MY_LIST = "post/mylist";
    public static final String RECOM_YANZHI_TOP = "live/list/cate_tuijian/";
    public static final String SWITCH_PWD_ROOM_TYPE = "yindex/live_set_passwd?";
    public static final String SWITCH_VIDEO_TYPE = "yindex/switch_video_type?";
    public static final String SYSTEM_NEWS_NOTICE = "yindex/get_news_list?";
    public static final String about_page_list = "about_page_list?";
    public static final String baglist = "user/backpack/list?";
    public static final String filter = "filter?";
    public static final String gameliverecommend = "live/list/game_recommend?";
    public static final String helplist = "help/list?";
    /**
     * iumobileapiindex uses the "iumobile/" directory, while iumobileapiindexnew and the other
     * script paths use "iumobile_w/".
     */
    public static final String iumobileapiindex = "iumobile/apis/index.php?";
    public static final String iumobileapiindexnew = "iumobile_w/apis/index_new.php?";
    public static final String jiazu_home = "live/list/jiazu?";
    public static final String likelist = "post/likelist/";
    public static final String livetimeall = "live_time_all?";
    public static final String pk = "iumobile_w/apis/pk.php?";
    public static final String search2 = "iumobile_w/apis/search.php?";
    public static final String sharesuccess = "share/success?";
    public static final String showlistcate = "show_list_cate?";
    public static final String switch_room = "smf/switch_room?";
    public static final String switch_user = "smf/switch_user?";
    public static final String systemnotice = "yindex/get_system_msg?";
    public static final String tags2 = "tags/anchor2?";
    public static final String taskling = "task/ling?";
    public static final String tasklist = "task/list?";
    /**
     * upload_avatar is a bare name, so a query or segment must be joined with its own separator.
     */
    public static final String upload_avatar = "upload_avatar";


    /**
     * These derived image roots are private and reachable only through the getters below. Each is
     * IMAGE plus a fixed sub-path, set once in the static block.
     */
    private static String AVATARURL;
    private static String CARURL;
    private static String SHOWGIFTURL;
    private static String GIFTURL;
    private static String COVERURL;
    private static String COSTUMTAG;//勋章位置
    private static String COSTUMFLY;//飞聊副头像

    /**
     * This initializer runs before the static block because it appears earlier in the class, so
     * the load-time notifyHost always sees false. Setting DEBUG later takes effect only on the
     * next notifyHost call, and even then the derived roots keep their load-time IMAGE.
     */
    public static boolean DEBUG = false; //测试环境用在这里！！！！！发布也在这里 !

    static {
        // notifyHost must run first so the roots below are built from the configured IMAGE rather
        // than the test default. This means App.getApp() is called the first time NetConfig is
        // touched.
        notifyHost();
        // AVATARURL ends with "uid=" so getAvatar can append the user id directly.
        AVATARURL = IMAGE + "apis/avatar.php?uid=";
        CARURL = IMAGE + "static_data/car/mobile_android/";
        SHOWGIFTURL = IMAGE + "static_data/showGift/mobile/";
        GIFTURL = IMAGE + "static_data/gift/";
        COVERURL = IMAGE + "static_data/showcover/";
        //勋章位置
        COSTUMTAG = IMAGE + "img/lvv2/userico/";
        //飞聊副头像接口
        COSTUMFLY = IMAGE + "img/lvv2/sfmbg2/";
    }

    /**
     * The response codes are strings, so compare them with equals rather than ==.
     */
    public static final String CODE_SUCCESS = "200";
    public static final String CODE_ERROR = "500";

    /**
     * In debug mode this forces the four test roots. Otherwise it copies img_host, websocket_host,
     * im_host and list_host from AppConfig, each only when non-empty, so an empty or missing field
     * keeps the current value. The release branch never touches HOST, and calling this again does
     * not rebuild the private derived roots.
     */
    public static void notifyHost() {
        if (DEBUG) {
            HOST = HOST_TEST;
            IMAGE = IMAGE_TEST;
            ROOM_SERVER = ROOM_TEST;
            CHAT_SERVER = CHAT_TEST;
        } else {
            AppConfig appConfig = App.getApp().getAppConfig();
            // With no AppConfig yet, every host keeps its current value, EXTRAHOST included.
            if (appConfig == null) {
                return;
            }
            if (!TextUtils.isEmpty(appConfig.img_host)) {
                IMAGE = appConfig.img_host;
            }
            if (!TextUtils.isEmpty(appConfig.websocket_host)) {
                ROOM_SERVER = appConfig.websocket_host;
            }
            if (!TextUtils.isEmpty(appConfig.im_host)) {
                CHAT_SERVER = appConfig.im_host;
            }
            if (!TextUtils.isEmpty(appConfig.list_host)) {
                // A trailing slash is added so EXTRAHOST joins fragments the same way the other
                // roots do; for example, "abc" becomes "abc/".
                NetConfig.EXTRAHOST = appConfig.list_host + "/";
            }
        }
    }

    public static String getImageUrl(String url) {
        if (url.contains("http://") || url.contains("https://")) {
            return url;
        }
        return IMAGE + url;
    }

    /**
     * This builds a thumbnail path by prefixing the file name. For example, "photo/abc.jpg" with
     * 50 and 50 gives IMAGE + "photo/thumb50x50_abc.jpg". IMAGE is always prepended; there is no
     * absolute-URL check as in the one-argument form.
     */
    public static String getImageUrl(String url, int width, int height) {
        // thumb50x50_bVa82d5zTvdVFdupDGBoCAUkfY.jpg
        int lastIndexOf = url.lastIndexOf("/");
        if (lastIndexOf >= 0) {
            String thumbPrefix = "thumb" + width + "x" + height + "_";
            // substring up to lastIndexOf + 1 keeps the slash, and only the part after it gets the
            // thumb prefix.
            return IMAGE + url.substring(0, lastIndexOf + 1) + thumbPrefix + url.substring(lastIndexOf + 1, url.length());
        } else {
            // Without any "/", the name is returned under IMAGE with no thumb prefix at all.
            return IMAGE + url;
        }
    }

    /**
     * This appends the id after "uid=" and then the uptime after "&" as raw text, built on the
     * load-time IMAGE. For example, "7" and "9" give AVATARURL + "7&9".
     */
    public static String getAvatar(String userid, String uptime) {
        return AVATARURL + userid + "&" + uptime;
    }

    /**
     * The same scheme check as getImageUrl, but relative names go under CARURL. A null photo
     * throws NullPointerException.
     */
    public static String getCar(String photo) {
        if (photo.contains("http://") || photo.contains("https://")) {
            return photo;
        }
        return CARURL + photo;
    }

    /**
     * Relative codes go under SHOWGIFTURL; absolute ones pass through.
     */
    public static String getShowGift(String showGiftCode) {
        if (showGiftCode.contains("http://") || showGiftCode.contains("https://")) {
            return showGiftCode;
        }
        return SHOWGIFTURL + showGiftCode;
    }

    /**
     * Relative names go under GIFTURL; a null photo throws from contains.
     */
    public static String getGift(String photo) {
        if (photo.contains("http://") || photo.contains("https://")) {
            return photo;
        }
        return GIFTURL + photo;
    }

    /**
     * Relative names go under COVERURL; absolute ones pass through unchanged.
     */
    public static String getCover(String photo) {
        if (photo.contains("http://") || photo.contains("https://")) {
            return photo;
        }
        return COVERURL + photo;
    }

    /**
     * Relative tags go under COSTUMTAG; a null tag throws from contains.
     */
    public static String getCostumTag(String tag) {
        if (tag.contains("http://") || tag.contains("https://")) {
            return tag;
        }
        return COSTUMTAG + tag;
    }

    /**
     * This is the only getter that checks for null. A null fly skips the scheme test and goes
     * straight to the concatenation with COSTUMFLY.
     */
    public static String getCostumFly(String fly) {
        if (fly != null) {
            if (fly.contains("http://") || fly.contains("https://")) {
                return fly;
            }
        }
        return COSTUMFLY + fly;
    }

}
