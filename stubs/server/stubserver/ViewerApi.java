package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * Part C (watching a live room): the room a viewer enters, paid and password rooms, following the
 * anchor, reports, the anchor's impression tags and the in-room friend list. It reads the "rooms"
 * and "follows" tables (described in HomeApi) and the "users" table, and uses these room fields besides
 * HomeApi's: "pwd" (the room password, "" = none), "price" (coins to buy the show once, 0 = free),
 * "isPayMode" and "room_price" (pay per minute), "showid", "endtime" (when the last show ended),
 * "blocked" (user id to "1" kicked / "2" muted), "buyers" (user ids that bought the show),
 * "yinxiang" (tag id to the number of viewers who chose it). Tables of its own: "reports" (one
 * record per report: "userid", "touserid", "content"), "yinxiang_tags" (tag id to name),
 * "yinxiang_choice" (userid + "_" + roomnumber to the chosen tag ids), "emoji_packs" (pack id to "name",
 * "level" and "emojis", the emoji names). Settings: "is_show_kiss" (viewers are shown a kiss, "0"/"1") and
 * "is_bind_phone" (room chat needs a bound phone, "1" by default).
 */
public class ViewerApi implements StubServer.Api {

    @Override
    public void register(StubServer s) {
        s.on("iumobile/apis/index.php?action=get_room_info", ViewerApi::roomInfo);
        s.on("iumobile/apis/index.php?action=get_roomnumber", r -> {
            String pwd = r.param("pwd", "");
            for (Map<String, Object> room : StubServer.table("rooms").values()) {
                if (!pwd.isEmpty() && pwd.equals(str(room, "pwd"))) {
                    return ok("roomnumber", room.get("roomnumber"));
                }
            }
            return ok("roomnumber", "0");
        });
        s.on("v2/yindex/play_buy", ViewerApi::playBuy);
        s.on("v1/follow/*", r -> follow(r, true));
        s.on("v1/unfollow/*", r -> follow(r, false));
        s.on("v1/report/person/*", r -> {
            Map<String, Object> me = r.user();
            if (me == null) {
                return fail("请先登录");
            }
            String id = UUID.randomUUID().toString();
            StubServer.table("reports").put(id, map("userid", str(me, "id"), "touserid", r.seg(3),
                    "content", r.param("content", "")));
            return ok();
        });
        s.on("v1/friends", r -> {
            String me = r.param("user_id", r.user() == null ? "" : str(r.user(), "id"));
            List<Object> data = new ArrayList<>();
            for (String other : followed(me)) {
                if (followed(other).contains(me)) {
                    Map<String, Object> u = StubServer.table("users").get(other);
                    if (u != null) {
                        data.add(map("id", other, "user", map("id", other, "nickname", u.get("nickname"), "avatar", u.get("avatar"),
                                "update_avatar_time", u.get("update_avatar_time"), "summary", u.get("summary"),
                                "is_live", isLive(other) ? "1" : "0")));
                    }
                }
            }
            return ok("data", data);
        });
        s.on("v1/zhuboyingxiang", r -> {
            Map<String, Object> me = r.user();
            List<?> chosen = me == null ? new ArrayList<>() : (List<?>) StubServer.table("yinxiang_choice")
                    .getOrDefault(str(me, "id") + "_" + r.param("roomnumber", ""), map("ids", new ArrayList<>())).get("ids");
            List<Object> data = new ArrayList<>();
            for (Map.Entry<String, Map<String, Object>> t : tags().entrySet()) {
                data.add(map("id", t.getKey(), "name", t.getValue().get("name"),
                        "ischoose", chosen.contains(t.getKey()) ? "1" : "0"));
            }
            return ok("data", data);
        });
        s.on("v1/zhuboyingxiang_set", r -> {
            Map<String, Object> me = r.user();
            Map<String, Object> room = StubServer.table("rooms").get(r.param("roomnumber", ""));
            if (me == null || room == null) {
                return fail("房间不存在");
            }
            List<String> ids = new ArrayList<>();
            for (String id : r.param("yinxiang", "").split(",")) {
                if (tags().containsKey(id)) {
                    ids.add(id);
                }
            }
            StubServer.table("yinxiang_choice").put(str(me, "id") + "_" + room.get("roomnumber"), map("ids", ids));
            return ok();
        });
        s.on("iumobile_w/apis/index_new.php?action=emoji_list2", r -> {
            List<Object> data = new ArrayList<>();
            for (Map.Entry<String, Map<String, Object>> p : emojiPacks().entrySet()) {
                List<Object> list = new ArrayList<>();
                for (String name : (String[]) p.getValue().get("emojis")) {
                    list.add(map("id", p.getKey() + "_" + name, "name", name, "img", "static_data/emoji/" + name + ".png", "cate_id", p.getKey()));
                }
                data.add(map("id", p.getKey(), "cate_name", p.getValue().get("name"), "img", "static_data/emoji/" + p.getKey() + ".png",
                        "price", "0", "level", p.getValue().get("level"), "sort", p.getKey(), "status_text", "", "list", list));
            }
            return ok("data", data);
        });
        s.on("iumobile_w/apis/index.php?action=family_users", r -> ok("family_name", "", "data", new ArrayList<>()));
        s.on("iumobile/apis/index.php?action=get_room_wan_room", r -> ok("data", new ArrayList<>()));
    }

    /** The room as the app's RoomInfo: the room, its anchor and what the viewer may do there. */
    static Object roomInfo(StubServer.Req r) {
        String number = r.param("roomnumber", "");
        Map<String, Object> room = StubServer.table("rooms").get(number);
        if (room == null) {
            return fail("房间不存在");
        }
        Map<String, Object> anchor = StubServer.table("users").getOrDefault(str(room, "userid"), map("id", room.get("userid")));
        Map<String, Object> me = r.user();
        String myId = me == null ? "" : str(me, "id");
        boolean live = "1".equals(str(room, "live"));
        List<String> order = live().sorted(Comparator.comparing((Map<String, Object> m) -> -num(m, "redu"))
                .thenComparing(m -> str(m, "roomnumber"))).map(m -> str(m, "roomnumber")).collect(Collectors.toList());
        int at = order.indexOf(number);
        String top = at > 0 ? order.get(at - 1) : "";
        String bottom = at >= 0 && at + 1 < order.size() ? order.get(at + 1) : "";
        Map<String, Object> blocked = sub(room, "blocked");
        List<?> buyers = room.get("buyers") instanceof List ? (List<?>) room.get("buyers") : new ArrayList<>();
        int price = (int) num(room, "price");
        Map<String, Object> info = map(
                "userid", str(room, "userid"), "nickname", anchor.get("nickname"), "usernumber", number,
                "avatar", anchor.get("avatar"), "update_avatar_time", anchor.get("update_avatar_time"),
                "gender", anchor.get("gender"), "agentid", str(anchor, "agentid"), "gxqm", str(anchor, "summary"),
                "roomnumber", number, "showid", room.containsKey("showid") ? str(room, "showid") : number,
                "showtitle", room.get("title"), "room_type", str(room, "room_type"),
                "starttime", String.valueOf(room.get("starttime")),
                "endtime", live ? "" : (room.containsKey("endtime") ? str(room, "endtime") : "0"),
                "isfav", followed(myId).contains(str(room, "userid")) ? "1" : "0",
                "pwd", str(room, "pwd"), "isPayMode", room.containsKey("isPayMode") ? str(room, "isPayMode") : "0",
                "room_price", str(room, "room_price"), "price", buyers.contains(myId) ? 0 : price,
                "blocklevel", blocked.containsKey(myId) ? String.valueOf(blocked.get(myId)) : "0",
                "totalpoint", String.valueOf(num(anchor, "totalpoint")), "redu", String.valueOf(num(room, "redu")),
                "day_rank", "0", "download_video_add", "rtmp://" + StubServer.ROOM_HOST + "/live/" + number,
                "upload_cover", "static_data/cover/" + number + ".png",
                "room_top", top, "room_bottom", bottom,
                "room_top_upload_cover", top.isEmpty() ? "" : "static_data/cover/" + top + ".png",
                "room_bottom_upload_cover", bottom.isEmpty() ? "" : "static_data/cover/" + bottom + ".png",
                "is_show_kiss", StubServer.setting("is_show_kiss", "0"), "is_show_cz_img", "0", "is_bind_phone", StubServer.setting("is_bind_phone", "1"), "show_family_users", "0",
                "lianmai_type", "0", "qr_code", "", "game_url", "", "bottom_url", "", "bottom_url_height", "0",
                "touch_height", "0", "user_head_id", "0", "medal_ids", new ArrayList<>(), "img_list", new ArrayList<>(),
                "foot_menu", new ArrayList<>(), "games_menu", new ArrayList<>(), "tiezhi_arr", new ArrayList<>(),
                "wish_gifts", new ArrayList<>(), "foot_button", map("is_show", "0"));
        info.put("code", "200");
        info.put("api_code", "200");
        return info;
    }

    /** Buys the show once: the price comes off the balance, or 400 sends the viewer to recharge. */
    static Object playBuy(StubServer.Req r) {
        Map<String, Object> me = r.user();
        if (me == null) {
            return fail("请先登录");
        }
        String showid = r.param("showid", "");
        Map<String, Object> room = null;
        for (Map<String, Object> m : StubServer.table("rooms").values()) {
            if (showid.equals(m.containsKey("showid") ? str(m, "showid") : str(m, "roomnumber"))) {
                room = m;
            }
        }
        if (room == null) {
            return fail("该场直播不存在");
        }
        long price = num(room, "price");
        long balance = num(me, "balance");
        if (balance < price) {
            return map("code", "400", "api_code", "400", "msg", "余额不足，请充值", "api_msg", "余额不足，请充值");
        }
        me.put("balance", String.valueOf(balance - price));
        @SuppressWarnings("unchecked")
        List<Object> buyers = (List<Object>) room.computeIfAbsent("buyers", k -> new ArrayList<>());
        buyers.add(str(me, "id"));
        return ok("data", map("balance", me.get("balance")));
    }

    static Object follow(StubServer.Req r, boolean on) {
        Map<String, Object> me = r.user();
        if (me == null) {
            return fail("请先登录");
        }
        String to = r.seg(2);
        String key = str(me, "id") + "_" + to;
        if (on) {
            StubServer.table("follows").put(key, map("userid", str(me, "id"), "touserid", to));
        } else {
            StubServer.table("follows").values().removeIf(f -> str(me, "id").equals(str(f, "userid")) && to.equals(str(f, "touserid")));
        }
        return ok();
    }

    private static java.util.stream.Stream<Map<String, Object>> live() {
        return StubServer.table("rooms").values().stream().filter(m -> "1".equals(str(m, "live")));
    }

    /** User ids that this user follows. */
    private static List<String> followed(String userid) {
        return StubServer.table("follows").values().stream().filter(f -> userid.equals(str(f, "userid")))
                .map(f -> str(f, "touserid")).collect(Collectors.toList());
    }

    private static boolean isLive(String userid) {
        return live().anyMatch(m -> userid.equals(str(m, "userid")));
    }

    /** The impression tags viewers can give an anchor (seeded on first use). */
    private static Map<String, Map<String, Object>> tags() {
        Map<String, Map<String, Object>> t = StubServer.table("yinxiang_tags");
        if (t.isEmpty()) {
            String[] names = {"颜值高", "声音好听", "幽默", "才艺多", "温柔", "霸气"};
            for (int i = 0; i < names.length; i++) {
                t.put(String.valueOf(i + 1), map("name", names[i]));
            }
        }
        return t;
    }

    /** The emoji packs (seeded on first use; the app's shop hides its buy bar, so every pack is the viewer's). */
    private static Map<String, Map<String, Object>> emojiPacks() {
        Map<String, Map<String, Object>> t = StubServer.table("emoji_packs");
        if (t.isEmpty()) {
            t.put("1", map("name", "默认", "level", "0", "emojis", new String[]{"smile", "heart"}));
        }
        return t;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> sub(Map<String, Object> m, String key) {
        Object o = m.get(key);
        return o instanceof Map ? (Map<String, Object>) o : map();
    }

    static String str(Map<String, Object> m, String key) {
        Object o = m.get(key);
        return o == null ? "" : String.valueOf(o);
    }

    static long num(Map<String, Object> m, String key) {
        try {
            return (long) Double.parseDouble(str(m, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
