package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.imageUrl;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Part A1 (the start chain): the config, the launch image, the update check and the agreement
 * pages. Settings read here (StubServer.setSetting): "app_version" (the newest version the server
 * offers, default 1.0), "app_version_must" ("1" = forced update), "launch_image" (path of the
 * launch image on the image host; "" = none), "pay_close" ("1" = payment is closed, default "0") and "pay_tip"
 * (what the app tells the user then, default "").
 */
public class StartApi implements StubServer.Api {

    static final String LAUNCH_IMAGE = "static_data/launch/welcome_1.png";

    @Override
    public void register(StubServer s) {
        s.on("v1/config", r -> ok("config", config(), "data", levels()));
        s.on("v1/ios_welcome", r -> {
            String img = StubServer.setting("launch_image", LAUNCH_IMAGE);
            List<String> data = img.isEmpty() ? new ArrayList<>() : Arrays.asList(imageUrl(img));
            return ok("data", data, "times", "3", "isshow_tips", "1", "room_type", "", "roomnumber", "", "txt", "");
        });
        s.on("static_data/launch/*", r -> StubServer.png(360, 640, 0x3F51B5));
        s.on("iumobile/apis/index.php?action=app_update", r -> {
            String newest = StubServer.setting("app_version", "1.0");
            if (compare(newest, r.param("version", "0")) <= 0) {
                return map("code", "0", "msg", "已是最新版本", "version", newest);
            }
            String url = "http://" + StubServer.API_HOST + "/download/app-" + newest + ".apk";
            return ok("version", newest, "url", url, "weburl", url,
                    "version_must", StubServer.setting("app_version_must", "0"),
                    "update_content", "版本" + newest + "：修复已知问题，优化使用体验");
        });
        s.on("iumobile_beibei/apis/help_page.php", r -> {
            String[] page = PAGES.get(r.param("id", ""));
            if (page == null) {
                return fail("页面不存在");
            }
            return "<html><head><meta charset=\"utf-8\"><title>" + page[0] + "</title></head><body><h2>"
                    + page[0] + "</h2><p>" + page[1] + "</p></body></html>";
        });
    }

    private static final Map<String, String[]> PAGES = Map.of(
            "4", new String[]{"用户协议", "使用本应用即表示你同意遵守法律法规，尊重其他用户。"},
            "299", new String[]{"隐私政策", "本应用保存你的账号、设置和设备号，仅用于提供服务。"},
            "6", new String[]{"充值协议", "充值所得钻石仅限在本应用内使用，不予退还。"},
            "11", new String[]{"等级说明", "观看直播、聊天和赠送礼物可获得经验，经验越多等级越高。"});

    /** -1, 0, 1 as version a is older, equal, newer than b ("1.2.10" style). */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static int num(String s) {
        String d = s.replaceAll("\\D.*", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }

    /** The config object: the names of pojo.launcher.Config and of entity.AppConfig. */
    static Map<String, Object> config() {
        String api = "http://" + StubServer.API_HOST;
        Map<String, Object> c = map(
                // where the app finds the image host, the room socket, chat and the list host
                "img_host", "http://" + StubServer.IMAGE_HOST + "/", "cdn_domain", "http://" + StubServer.IMAGE_HOST + "/",
                "websocket_host", "ws://" + StubServer.ROOM_HOST + ":19355", "chat_address", "ws://" + StubServer.ROOM_HOST + ":19355",
                "im_host", StubServer.CHAT_HOST, "im_domain", StubServer.CHAT_HOST,
                "list_host", api, "userlist_domain", api,
                "openfire_service", StubServer.CHAT_HOST, "openfire_chat_pk", "@" + StubServer.CHAT_HOST,
                "openfire_chat_room_pk", "@conference." + StubServer.CHAT_HOST,
                "upload_file_api_address", api + "/iumobile/apis/index.php?action=message_upload",
                "upload_file_type", "api", "zego_config_domain", "", "avatar_domain", imageUrl(""),
                "U", "", "company_name", "哈尼直播",
                "balance_name", "钻石", "point_name", "积分", "money_name", "钻石", "money_name2", "星光",
                "money_name3", "荣誉", "money_name4", "称号",
                "RMB_GAME", 1.0, "RMB_XNB", 10.0, "RMB_XNB2", 10.0, "duihuan_bili", "10", "chongzhi_bili", "10",
                "announce_price", "100", "flymsg_price", "10", "quanfu_hongbao_price", "1000",
                "default_kaibo_title", "快来聊天吧", "kaibo_title", "快来聊天吧", "qingxidu", "2",
                "need_person_verify", false, "person_verify", "0", "is_show_wx", "0", "show_family_users", "1",
                "show_info_level", "1", "join_jiazu_lable", "加入家族后，你的直播收益将按家族规则与族长分成", "mic_status", "1", "mic_text", "语音房已开放",
                "pk_rule", "PK结束时积分多的一方获胜", "phone_tips", "绑定手机号，保护账号安全",
                "kefu_phone_number", "400-000-0000", "phone_number", "400-000-0000",
                "room_share_name", "直播间", "room_share_des", "快来看我直播", "room_share_address", api + "/share/room?",
                "share_title", "直播", "share_img", imageUrl("static_data/share.png"), "share_desc", "精彩直播，等你来看",
                "share_friend_url", api + "/share/", "share_friend_type", "1",
                "cz_img", imageUrl("static_data/cz.png"), "start_icon", imageUrl("static_data/start.png"),
                "live_icon", imageUrl("static_data/live.png"),
                "down_url", api + "/download/", "star_url", api + "/iumobile_beibei/apis/help_page.php?id=11&type=new",
                "index_url", "", "index_text", "", "index_alert_msg", "", "home_tip", "",
                "treasure_box_url", "", "gamehall_url", "", "sy_remark", "收益每周结算",
                "tg_remark", "邀请好友，赢取奖励", "sfrz_text", "完成实名认证后即可开播", "zfbrz", "0",
                "edit_nickname_desc", "昵称每月可修改一次", "zhuxiao_info", "注销账号后无法恢复",
                "chatTxtSize", "14", "pay_close", StubServer.setting("pay_close", "0"), "pay_tip", StubServer.setting("pay_tip", ""),
                "jb", Arrays.asList("垃圾广告", "辱骂攻击", "违法内容", "其他"),
                "QQ_APPID", "", "WX_APPID", "", "Sina_APPID", "",
                "use_qq_login", "0", "use_weixin_login", "0", "use_weibo_login", "0",
                "upload_file_aliyun_access_id", "", "upload_file_aliyun_access_key", "",
                "upload_file_aliyun_oss_name", "", "upload_file_aliyun_oss_domain", "");
        List<Object> medals = new ArrayList<>();
        List<Object> jiazu = new ArrayList<>();
        for (int i = 1; i <= 7; i++) {
            medals.add(map("id", "" + i, "icon", imageUrl("static_data/medal/" + i + ".png"), "text", "勋章" + i));
            jiazu.add(map("id", "" + i, "img", imageUrl("static_data/jiazu/" + i + ".png"), "level", "" + i));
        }
        c.put("medal_list", medals);
        c.put("jiazu_icon", jiazu);
        return c;
    }

    /** The level list: level n from min to max experience, with its icon. */
    static List<Object> levels() {
        List<Object> l = new ArrayList<>();
        for (int i = 1; i <= 50; i++) {
            l.add(map("level", "" + i, "name", i + "级", "min", "" + (i - 1) * 1000, "max", "" + (i * 1000 - 1),
                    "img", "static_data/level/user_xingyao/" + i + ".png"));
        }
        return l;
    }
}
