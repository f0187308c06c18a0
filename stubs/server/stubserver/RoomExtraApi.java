package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.imageUrl;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part D (the room's extras): the gift catalogue and each user's backpack, the audience and VIP
 * guest lists of a room, guards (price list and buying one with the balance), a room's admins and
 * its mute / kick list, the PK anchor lists. Sending gifts, red packets, admin / mute / kick and PK
 * go through the room socket (RoomSocketApi), which keeps these tables up to date.
 * <p>
 * Tables: "gift_cates" (id to {giftcateid, catename, sort}), "gifts" (id to a gift in the app's
 * Gift shape: id, name, icon, price, giftcateid, animation, paytype; plus giftname, image,
 * needcoin, type for the other parts' readers), "backpack" (userid to {giftid: count}),
 * "guard_types" (id to {id, name, price, validity in days}), "guards" (roomnumber to {userid:
 * expiry ms}), "room_admins" (roomnumber to {userid: "1"}). A room's mute / kick list is its
 * "blocked" map in the "rooms" table (user id to "1" kicked / "2" muted, see ViewerApi).
 */
public class RoomExtraApi implements StubServer.Api {

    @Override
    public void register(StubServer s) {
        seed();
        s.on("v1/gift/cate", r -> ok("data", new ArrayList<>(StubServer.table("gift_cates").values())));
        s.on("v1/gift/list", r -> ok("data", new ArrayList<>(StubServer.table("gifts").values())));
        s.on("v1/user/backpack/list", RoomExtraApi::backpackList);
        s.on("iumobile/apis/index.php?action=getuserlist", RoomExtraApi::userList);
        s.on("iumobile_w/apis/index.php?action=room_users2", RoomExtraApi::roomUsers2);
        s.on("v1/vip/guard", r -> {
            List<Object> types = new ArrayList<>(StubServer.table("guard_types").values());
            return ok("data", types, "jianxi", map("intr", "", "data", types), "tianshi", map("intr", "", "data", types));
        });
        s.on("ajax/buy_guard.php", RoomExtraApi::buyGuard);
        s.on("v1/live/*", RoomExtraApi::live);
        // the in-room games (GameListDialog); a game's page is v2/goto_game_page?gameid=
        s.on("v1/game", r -> ok("data", List.of(map("gameid", "7", "name", "骰子", "icon", imageUrl("static_data/game/7.png"),
                "full", "0", "height", "0.75", "touch_height", "0"))));
        s.on("iumobile_w/apis/pk.php?action=tuijian", RoomExtraApi::pkAnchors);
        s.on("iumobile_w/apis/pk.php?action=history", RoomExtraApi::pkAnchors);
        s.on("v2/yindex/clear_muc_piao", RoomExtraApi::clearSeatPoints);
    }

    private static void seed() {
        Map<String, Map<String, Object>> cates = StubServer.table("gift_cates");
        if (cates.isEmpty()) {
            cates.put("1", map("giftcateid", "1", "catename", "热门", "sort", "1"));
            cates.put("2", map("giftcateid", "2", "catename", "豪华", "sort", "2"));
        }
        Map<String, Map<String, Object>> gifts = StubServer.table("gifts");
        if (gifts.isEmpty()) {
            gift("1", "玫瑰", 10, "1", "");
            gift("2", "么么哒", 100, "1", "");
            gift("6", "红包", 0, "1", ""); // not 3, 65 or 90: the app sends danmu and horns as those gifts
            gift("4", "跑车", 1000, "2", imageUrl("static_data/gift/4.svga"));
            gift("5", "爱心", 2, "1", "");
            gifts.get("5").put("is_draw", "1"); // drawn on screen (ShouhuiFragment), one per point
        }
        Map<String, Map<String, Object>> guards = StubServer.table("guard_types");
        if (guards.isEmpty()) {
            guards.put("1", map("id", "1", "name", "月守护", "price", "3000", "validity", "30"));
            guards.put("2", map("id", "2", "name", "年守护", "price", "30000", "validity", "365"));
        }
    }

    private static void gift(String id, String name, long price, String cate, String animation) {
        String icon = imageUrl("static_data/gift/" + id + ".png");
        StubServer.table("gifts").put(id, map("id", id, "name", name, "icon", icon, "price", price, "giftcateid", cate,
                "animation", animation, "paytype", "0", "intr", name, "num", 0, "exp", price, "is_draw", "0",
                "giftname", name, "image", icon, "needcoin", String.valueOf(price), "type", cate));
    }

    /** The user's backpack: gift id to count. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> backpack(String userid) {
        return StubServer.table("backpack").computeIfAbsent(userid, k -> new ConcurrentHashMap<>());
    }

    /**
     * Takes count of a gift from the user's backpack if it holds that many (a backpack gift costs
     * no coins); false leaves the backpack as it was.
     */
    public static synchronized boolean takeFromBackpack(String userid, String giftid, long count) {
        Map<String, Object> bp = backpack(userid);
        long have = num(bp.get(giftid));
        if (have <= 0 || have < count) {
            return false;
        }
        if (have == count) {
            bp.remove(giftid);
        } else {
            bp.put(giftid, have - count);
        }
        return true;
    }

    private static Object backpackList(StubServer.Req r) {
        Map<String, Object> me = r.user();
        if (me == null) {
            return fail("请先登录");
        }
        List<Object> data = new ArrayList<>();
        for (Map.Entry<String, Object> e : backpack(String.valueOf(me.get("id"))).entrySet()) {
            Map<String, Object> g = StubServer.table("gifts").get(e.getKey());
            if (g != null) {
                data.add(map("item_num", String.valueOf(e.getValue()), "item", map("id", g.get("id"), "name", g.get("name"),
                        "icon", g.get("icon"), "price", String.valueOf(g.get("price")), "tag", "", "intr", g.get("intr"), "exp", 0)));
            }
        }
        return ok("data", data);
    }

    /** A viewer row in the app's RoomUser shape. */
    private static Map<String, Object> userRow(String roomnumber, Map<String, Object> u) {
        String id = String.valueOf(u.get("id"));
        return map("id", id, "userid", id, "nickname", u.get("nickname"), "usernumber", AnchorApi.number(u),
                "roomnumber", roomnumber, "viplevel", str(u, "viplevel", "0"), "richlevel", str(u, "richlevel", "1"),
                "guizhu", str(u, "guizhu", "0"), "totalcost", str(u, "totalcost", "0"), "update_avatar_time", str(u, "update_avatar_time", "0"),
                "user_head_id", "", "guard", isGuard(roomnumber, id) ? "1" : "0", "guard_time", guardTime(roomnumber, id),
                "usertype", "0", "anum", "0", "clantype", "0", "ishide", "0", "yinshen", "0", "islianghao", "0");
    }

    private static List<Map<String, Object>> viewers(String roomnumber) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (String id : RoomSocketApi.userids(roomnumber)) {
            Map<String, Object> u = StubServer.table("users").get(id);
            if (u != null) {
                l.add(userRow(roomnumber, u));
            }
        }
        return l;
    }

    /** The room's viewers; guard=1: the room's guards (whether or not they are in the room). */
    private static Object userList(StubServer.Req r) {
        String room = r.param("roomnumber", "");
        List<Map<String, Object>> l;
        if ("1".equals(r.param("guard"))) {
            l = new ArrayList<>();
            for (String id : guards(room).keySet()) {
                Map<String, Object> u = StubServer.table("users").get(id);
                if (u != null && isGuard(room, id)) {
                    l.add(userRow(room, u));
                }
            }
        } else {
            l = viewers(room);
        }
        return map("num", String.valueOf(l.size()), "user", l, "code", "200", "api_code", "200");
    }

    /** The audience panel: guards, VIP guests (nobility) and the other viewers. */
    private static Object roomUsers2(StubServer.Req r) {
        String room = r.param("roomnumber", "");
        List<Object> shouhu = new ArrayList<>();
        List<Object> guizu = new ArrayList<>();
        List<Object> guanzhong = new ArrayList<>();
        for (Map<String, Object> row : viewers(room)) {
            if ("1".equals(row.get("guard"))) {
                shouhu.add(row);
            } else if (num(row.get("guizhu")) > 0) {
                guizu.add(row);
            } else {
                guanzhong.add(row);
            }
        }
        return map("code", 200, "action", "room_users2", "data", map(
                "shouhu", map("num", shouhu.size(), "data", shouhu), "guizu", map("num", guizu.size(), "data", guizu),
                "guanzhong", map("num", guanzhong.size(), "data", guanzhong), "bandeng", map("num", 0, "data", new ArrayList<>()),
                "shafa", map("num", 0, "data", new ArrayList<>()), "yizi", map("num", 0, "data", new ArrayList<>())));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> guards(String roomnumber) {
        return StubServer.table("guards").computeIfAbsent(roomnumber, k -> new ConcurrentHashMap<>());
    }

    static boolean isGuard(String roomnumber, String userid) {
        return num(guards(roomnumber).get(userid)) > System.currentTimeMillis();
    }

    private static String guardTime(String roomnumber, String userid) {
        long left = num(guards(roomnumber).get(userid)) - System.currentTimeMillis();
        return left > 0 ? (left / 86400000L + 1) + "天" : "";
    }

    /** Buying a guard of an anchor's room with the balance; refused when the balance is short. */
    private static Object buyGuard(StubServer.Req r) {
        Map<String, Object> me = r.user();
        if (me == null) {
            return fail("请先登录");
        }
        Map<String, Object> type = StubServer.table("guard_types").get(r.param("type", ""));
        Map<String, Object> anchor = StubServer.table("users").get(r.param("guard_userid", ""));
        if (type == null || anchor == null) {
            return fail("参数错误");
        }
        synchronized (RoomExtraApi.class) {
            long price = num(type.get("price"));
            long balance = num(me.get("balance"));
            if (balance < price) {
                return fail("余额不足，请先充值");
            }
            me.put("balance", String.valueOf(balance - price));
            anchor.put("ticket", String.valueOf(num(anchor.get("ticket")) + price));
            anchor.put("total_ticket", String.valueOf(num(anchor.get("total_ticket")) + price));
            String room = AnchorApi.number(anchor);
            String id = String.valueOf(me.get("id"));
            long from = Math.max(System.currentTimeMillis(), num(guards(room).get(id)));
            guards(room).put(id, from + num(type.get("validity")) * 86400000L);
        }
        return ok("msg", "开通成功", "api_msg", "开通成功");
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> admins(String roomnumber) {
        return StubServer.table("room_admins").computeIfAbsent(roomnumber, k -> new ConcurrentHashMap<>());
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> blocked(String roomnumber) {
        Map<String, Object> room = StubServer.table("rooms").computeIfAbsent(roomnumber, k -> map("roomnumber", roomnumber));
        return (Map<String, Object>) room.computeIfAbsent("blocked", k -> new ConcurrentHashMap<String, Object>());
    }

    /**
     * v1/live/{room}/guard/list: the room's admins (Admin: id, anchor, guard = the admin user);
     * v1/live/{room}/ban/kick/list: the muted and kicked users; v1/live/unkickout/{room}/{user}:
     * lets a kicked user back in.
     */
    private static Object live(StubServer.Req r) {
        if ("unkickout".equals(r.seg(2))) {
            blocked(r.seg(3)).remove(r.seg(4));
            return ok();
        }
        String room = r.seg(2);
        Map<String, Object> anchor = null;
        Map<String, Object> roomRec = StubServer.table("rooms").get(room);
        if (roomRec != null) {
            anchor = StubServer.table("users").get(String.valueOf(roomRec.get("userid")));
        }
        if ("guard".equals(r.seg(3))) {
            List<Object> data = new ArrayList<>();
            for (String id : admins(room).keySet()) {
                Map<String, Object> u = StubServer.table("users").get(id);
                if (u != null) {
                    data.add(map("id", id, "anchor", anchor == null ? map() : person(anchor), "guard", person(u)));
                }
            }
            return ok("data", data);
        }
        if ("ban".equals(r.seg(3))) {
            List<Object> data = new ArrayList<>();
            List<Object> bans = new ArrayList<>();
            List<Object> kicks = new ArrayList<>();
            for (Map.Entry<String, Object> e : blocked(room).entrySet()) {
                Map<String, Object> u = StubServer.table("users").get(e.getKey());
                if (u != null) {
                    boolean kick = "1".equals(String.valueOf(e.getValue()));
                    data.add(map("type", kick ? "kick" : "ban", "user", person(u)));
                    (kick ? kicks : bans).add(person(u));
                }
            }
            return ok("data", data, "bans", bans, "kicks", kicks);
        }
        return ok("data", new ArrayList<>());
    }

    private static Map<String, Object> person(Map<String, Object> u) {
        return map("id", u.get("id"), "nickname", u.get("nickname"), "avatar", u.get("avatar"),
                "update_avatar_time", str(u, "update_avatar_time", "0"), "usernumber", AnchorApi.number(u),
                "summary", str(u, "summary", ""), "gender", str(u, "gender", "1"), "viplevel", str(u, "viplevel", "0"));
    }

    /** Anchors to invite to a PK: the other rooms that are live. */
    private static Object pkAnchors(StubServer.Req r) {
        Map<String, Object> me = r.user();
        String myId = me == null ? "" : String.valueOf(me.get("id"));
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> room : StubServer.table("rooms").values()) {
            String uid = String.valueOf(room.get("userid"));
            Map<String, Object> u = StubServer.table("users").get(uid);
            if (u != null && !uid.equals(myId) && "1".equals(str(room, "live", "0"))) {
                data.add(map("userid", uid, "nickname", u.get("nickname"), "roomnumber", AnchorApi.number(u)));
            }
        }
        return map("api_code", "200", "code", "200", "api_data", data);
    }

    /** Sending a red pack of total coins: taken from the sender's balance; false when it is short. */
    static synchronized boolean payPack(Map<String, Object> user, String total) {
        long amount = num(total);
        long balance = user == null ? 0 : num(user.get("balance"));
        if (user == null || amount <= 0 || balance < amount) {
            return false;
        }
        user.put("balance", String.valueOf(balance - amount));
        return true;
    }

    /**
     * A grab of red pack uuid (see RoomSocketApi "hongbao"): a random share of what is left (at
     * least 1, at most twice the mean share), the last one gets the rest; a second grab by the same
     * user or a grab of an empty pack gets 0. The share goes to the grabber's balance.
     */
    @SuppressWarnings("unchecked")
    static synchronized String grab(String uuid, String userid) {
        Map<String, Object> p = StubServer.table("redpacks").get(uuid);
        if (p == null) {
            return "0";
        }
        Map<String, Object> grabbed = (Map<String, Object>) p.computeIfAbsent("grabbed", k -> new ConcurrentHashMap<String, Object>());
        long left = num(p.get("left"));
        long count = num(p.get("count"));
        if (grabbed.containsKey(userid) || left <= 0 || count <= 0) {
            return "0";
        }
        long got = count == 1 ? left : Math.max(1, Math.min(left - (count - 1), (long) (Math.random() * (2 * left / count)) + 1));
        p.put("left", String.valueOf(left - got));
        p.put("count", String.valueOf(count - 1));
        grabbed.put(userid, got);
        Map<String, Object> u = StubServer.table("users").get(userid);
        if (u != null) {
            u.put("balance", String.valueOf(num(u.get("balance")) + got));
        }
        return String.valueOf(got);
    }

    /** The anchor (user record) of a room number, or null. */
    static Map<String, Object> anchorOf(String roomnumber) {
        Map<String, Object> room = StubServer.table("rooms").get(roomnumber);
        if (room != null && StubServer.table("users").containsKey(String.valueOf(room.get("userid")))) {
            return StubServer.table("users").get(String.valueOf(room.get("userid")));
        }
        for (Map<String, Object> u : StubServer.table("users").values()) {
            if (roomnumber.equals(AnchorApi.number(u))) {
                return u;
            }
        }
        return null;
    }

    static String anchorName(String roomnumber) {
        Map<String, Object> u = anchorOf(roomnumber);
        return u == null ? "" : String.valueOf(u.get("nickname"));
    }

    static String anchorId(String roomnumber) {
        Map<String, Object> u = anchorOf(roomnumber);
        return u == null ? "" : String.valueOf(u.get("id"));
    }

    /** A PK between two rooms starts: both scores 0 (table "pks": room to {from, to, score}). */
    static void startPk(String from, String to) {
        StubServer.table("pks").put(from, map("from", from, "to", to, "score", "0"));
        StubServer.table("pks").put(to, map("from", from, "to", to, "score", "0"));
    }

    /** A gift in a room that is in a PK adds its value to the room's score; both rooms get the values. */
    static synchronized void pkGift(String room, long value) {
        Map<String, Object> pk = StubServer.table("pks").get(room);
        if (pk == null) {
            return;
        }
        pk.put("score", String.valueOf(num(pk.get("score")) + value));
        String from = String.valueOf(pk.get("from"));
        String to = String.valueOf(pk.get("to"));
        Map<String, Object> a = StubServer.table("pks").get(from);
        Map<String, Object> b = StubServer.table("pks").get(to);
        Map<String, Object> frame = map("action2", "pk_value", "faqiren_value", a == null ? "0" : a.get("score"),
                "jieshouren_value", b == null ? "0" : b.get("score"), "faqiren_arr", "[]", "jieshouren_arr", "[]");
        RoomSocketApi.toRoom(from, frame);
        RoomSocketApi.toRoom(to, frame);
    }

    /**
     * Seats of a room's voice mics, 1 to MIC_SEATS (table "mic_seats": room to {seat id: seat}). A free seat
     * holds userid "0"; fengmai "1" locks a seat; piao is what the seat's user got in gifts.
     */
    static final int MIC_SEATS = 8;

    @SuppressWarnings("unchecked")
    private static Map<String, Object> seatTable(String room) {
        Map<String, Object> seats = StubServer.table("mic_seats").computeIfAbsent(room, k -> new ConcurrentHashMap<>());
        for (int i = 1; i <= MIC_SEATS; i++) {
            seats.putIfAbsent(String.valueOf(i), seat(String.valueOf(i), "0", "", "", "0"));
        }
        return seats;
    }

    private static Map<String, Object> seat(String seat, String userid, String usernumber, String nickname, String fengmai) {
        return map("seat_id", seat, "userid", userid, "usernumber", usernumber, "nickname", nickname,
                "mute", "0", "voice", "0", "fengmai", fengmai, "piao", "0", "isselect", "0", "guizhu", "0",
                "user_head_id", "", "avatar_update_time", "0");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> seatOf(String room, String key, String value) {
        for (Object v : seatTable(room).values()) {
            if (value.equals(String.valueOf(((Map<String, Object>) v).get(key)))) {
                return (Map<String, Object>) v;
            }
        }
        return null;
    }

    private static boolean free(Map<String, Object> seat) {
        return seat != null && "0".equals(seat.get("userid")) && "0".equals(seat.get("fengmai"));
    }

    /** A viewer asks for a seat ("" = any free one), kept until the anchor answers. */
    static void micApply(String room, String userid, String seatId) {
        StubServer.table("mic_applies").put(room + "_" + userid, map("seat_id", seatId));
    }

    /** The anchor agreed: the user takes the seat asked for, or the first free one; open mic. */
    static synchronized void micOn(String room, String userid, String usernumber, String nickname) {
        Map<String, Object> apply = StubServer.table("mic_applies").remove(room + "_" + userid);
        micOff(room, usernumber);
        String seat = apply == null ? "" : String.valueOf(apply.get("seat_id"));
        for (int i = 1; i <= MIC_SEATS && !free(seatOf(room, "seat_id", seat)); i++) {
            seat = String.valueOf(i);
        }
        if (free(seatOf(room, "seat_id", seat))) {
            seatTable(room).put(seat, seat(seat, userid, usernumber, nickname, "0"));
        }
    }

    /** The user with this number leaves the mic. */
    static synchronized void micOff(String room, String usernumber) {
        Map<String, Object> s = seatOf(room, "usernumber", usernumber);
        if (s != null && !usernumber.isEmpty()) {
            seatTable(room).put(String.valueOf(s.get("seat_id")), seat(String.valueOf(s.get("seat_id")), "0", "", "", "0"));
        }
    }

    /** The anchor locks a seat ("1", its user leaves it) or opens it again ("0"). */
    static synchronized void micLock(String room, String seatId, String status) {
        if (seatTable(room).containsKey(seatId)) {
            seatTable(room).put(seatId, seat(seatId, "0", "", "", "1".equals(status) ? "1" : "0"));
        }
    }

    /** The anchor mutes ("1") or unmutes ("0") the user with this number. */
    static void micMute(String room, String usernumber, String mute) {
        Map<String, Object> s = seatOf(room, "usernumber", usernumber);
        if (s != null && !usernumber.isEmpty()) {
            s.put("mute", "1".equals(mute) ? "1" : "0");
        }
    }

    /** A gift to a user on a seat adds to the seat's points; clearing sets them back to 0. */
    static boolean micPiao(String room, String userid, long add, boolean clear) {
        Map<String, Object> s = seatOf(room, "userid", userid);
        if (s != null && !"0".equals(userid)) {
            s.put("piao", String.valueOf(clear ? 0 : num(s.get("piao")) + add));
        }
        return s != null && !"0".equals(userid);
    }

    /** The anchor of a voice room clears the points of the user on a seat (NetConfig.clear_gift). */
    private static Object clearSeatPoints(StubServer.Req r) {
        Map<String, Object> me = r.user();
        String room = r.param("roomnumber", "");
        Map<String, Object> live = StubServer.table("rooms").get(room);
        if (me == null || live == null || !String.valueOf(me.get("id")).equals(String.valueOf(live.get("userid")))) {
            return fail("没有权限");
        }
        micPiao(room, r.param("userid", ""), 0, true);
        RoomSocketApi.seatsChanged(room, "clear_roomuser_piao");
        return ok();
    }

    /** The taken seats in seat order. */
    static List<Object> seats(String room) {
        List<Object> l = new ArrayList<>();
        for (Object s : seatList(room)) {
            if (!"0".equals(((Map<?, ?>) s).get("userid"))) {
                l.add(s);
            }
        }
        return l;
    }

    /** Every seat in seat order, free and locked ones too (what the voice rooms show). */
    static List<Object> seatList(String room) {
        List<Object> l = new ArrayList<>();
        for (int i = 1; i <= MIC_SEATS; i++) {
            l.add(seatTable(room).get(String.valueOf(i)));
        }
        return l;
    }

    private static String str(Map<String, Object> m, String k, String def) {
        Object v = m.get(k);
        return v == null ? def : String.valueOf(v);
    }

    static long num(Object o) {
        try {
            return (long) Double.parseDouble(String.valueOf(o));
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
