package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Part E: the anchor identity, going live and 1v1 calls.
 * <ul>
 * <li>"identity": user id to the anchor application: the form fields, and "sf_type1" (video), "sf_type2"
 * (game), "sf_type3" (party) each "0" not applied, "1" in review, "2" approved, "-1" refused. The user
 * record's "person_verify" follows it: "2" in review, "3" approved, "4" refused. {@link #review} decides.</li>
 * <li>"agents": user id to an agent ("userid", "usernumber", "nickname"), seeded with three.</li>
 * <li>"rooms" (HomeApi's table): an approved anchor gets a closed room; startshow opens the caller's room (room number = the user's usernumber) with
 * its "showid", "pwd", "isPayMode", "room_price"; endshow closes it (viewers learn it from the anchor's "bye"; "END" is a forced close).</li>
 * <li>"wan": item id to an anchor's "wan" play item ("userid", "title", "introduce", "money").</li>
 * <li>"oto_scores": one record per rating of a 1v1 call.</li>
 * </ul>
 */
public class AnchorApi implements StubServer.Api {

    private static final AtomicInteger SHOW_IDS = new AtomicInteger(1000);

    @Override
    public void register(StubServer s) {
        s.on("v1/userVerify", r -> {
            Map<String, Object> me = r.user();
            if (me == null) {
                return fail("请先登录");
            }
            Map<String, Object> app = map();
            app.putAll(r.params);
            app.remove("token");
            for (String t : new String[]{"sf_type1", "sf_type2", "sf_type3"}) {
                app.put(t, "1".equals(r.param(t)) ? "1" : "0");
            }
            StubServer.table("identity").put(String.valueOf(me.get("id")), app);
            me.put("person_verify", "2");
            return ok("msg", "已提交，请等待审核", "api_msg", "已提交，请等待审核");
        });
        s.on("v1/beibeiVerify", r -> {
            Map<String, Object> me = r.user();
            if (me == null) {
                return fail("请先登录");
            }
            Map<String, Object> app = StubServer.table("identity").computeIfAbsent(String.valueOf(me.get("id")),
                    k -> map("sf_type1", "0", "sf_type2", "0", "sf_type3", "0"));
            app.put("sf_type3", "1");
            app.put("party", map("qq", r.param("qq"), "phone", r.param("phone"), "email", r.param("email"), "weixin", r.param("weixin")));
            me.put("beibei_verify", "2");
            return ok("api_msg", "已提交，请等待审核");
        });
        s.on("iumobile_w/apis/live.php?action=check_applysign", r -> {
            Map<String, Object> me = r.user();
            Map<String, Object> app = me == null ? null : StubServer.table("identity").get(String.valueOf(me.get("id")));
            return ok("api_data", map("sf_type1", state(app, "sf_type1"), "sf_type2", state(app, "sf_type2"),
                    "sf_type3", state(app, "sf_type3")));
        });
        s.on("ajax/get_all_agent.php", r -> {
            List<Map<String, Object>> agents = new ArrayList<>(agents().values());
            agents.sort((a, b) -> String.valueOf(a.get("userid")).compareTo(String.valueOf(b.get("userid"))));
            return map("result", "200", "content", agents);
        });

        s.on("iumobile/apis/index.php?action=startshow", r -> {
            Map<String, Object> me = r.user();
            if (me == null) {
                return map("showid", 0, "msg", "请先登录");
            }
            String number = number(me);
            Map<String, Object> room = HomeApi.openRoom(String.valueOf(me.get("id")), number, r.param("title", ""), r.param("room_type", "1"));
            int showid = SHOW_IDS.incrementAndGet();
            room.put("showid", String.valueOf(showid));
            // setpwd "1" asks for a password (the server makes one), "0" or none for an open room
            String pwd = r.param("setpwd", "0");
            room.put("pwd", "1".equals(pwd) ? String.valueOf(1000 + new java.util.Random().nextInt(9000)) : "0".equals(pwd) ? "" : pwd);
            room.put("city", r.param("city", ""));
            room.put("cateid", r.param("cateid", ""));
            // the room is listed under its tag (the tag is cateid2 in screen mode, where cateid is the game)
            String tag = r.param("cateid2", r.param("cateid", ""));
            room.put("tags", tag.isEmpty() ? new ArrayList<>() : new ArrayList<>(List.of(tag)));
            room.put("gameid", r.param("gameid", r.param("cateid", "")));
            room.put("isPayMode", r.param("isPayMode") == null ? "0" : "1");
            room.put("room_price", r.param("price", "0"));
            return map("showid", showid, "pwd", room.get("pwd"), "msg", "");
        });
        s.on("v1/live/tag/list", r -> {
            List<Object> tags = new ArrayList<>();
            for (Map<String, Object> t : HomeApi.catalogue("home_tags")) {
                if ("rec".equals(t.get("parent"))) {
                    tags.add(map("id", t.get("id"), "name", t.get("name")));
                }
            }
            return ok("data", tags);
        });
        s.on("iumobile/apis/index.php?action=endshow", r -> {
            Map<String, Object> me = r.user();
            if (me == null) {
                return fail("请先登录");
            }
            String number = number(me);
            Map<String, Object> room = StubServer.table("rooms").get(number);
            if (room != null) {
                room.put("live", "0");
                room.put("endtime", String.valueOf(System.currentTimeMillis() / 1000));
                PersonalApi.showEnded(room);
            }
            return ok();
        });

        // the anchor's "wan" play items
        s.on("iumobile/apis/index.php?action=get_room_wan", r -> {
            Map<String, Object> me = r.user();
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> w : StubServer.table("wan").values()) {
                if (me != null && String.valueOf(me.get("id")).equals(w.get("userid"))) {
                    items.add(w);
                }
            }
            return ok("data", items);
        });
        s.on("iumobile/apis/index.php?action=room_wan_edit", r -> {
            Map<String, Object> me = r.user();
            if (me == null) {
                return fail("请先登录");
            }
            String id = r.param("id", "w" + SHOW_IDS.incrementAndGet());
            StubServer.table("wan").put(id, map("id", id, "userid", String.valueOf(me.get("id")), "title", r.param("title"),
                    "introduce", r.param("introduce", ""), "money", r.param("money")));
            return ok();
        });
        s.on("iumobile/apis/index.php?action=room_wan_del", r -> {
            StubServer.table("wan").remove(r.param("id", ""));
            return ok();
        });
        // the song library of the background music
        s.on("iumobile_w/apis/music.php", r -> {
            List<Object> songs = new ArrayList<>();
            String key = r.param("keyword", "");
            for (String[] song : SONGS) {
                if (song[1].contains(key) || song[2].contains(key)) {
                    songs.add(map("songid", song[0], "title", song[1], "author", song[2],
                            "url", "http://" + StubServer.API_HOST + "/static_data/music/" + song[0] + ".mp3"));
                }
            }
            return ok("api_data", songs);
        });

        s.on("v1/live/list/onetoone", r -> {
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> u : StubServer.table("users").values()) {
                if ("1".equals(String.valueOf(u.get("onetoone_open")))) {
                    Map<String, Object> anchor = map();
                    anchor.putAll(u);
                    anchor.remove("token");
                    anchor.remove("password");
                    anchor.put("haoma", number(u));
                    anchor.putIfAbsent("live_banner", "static_data/cover/u" + u.get("id") + ".png");
                    items.add(map("id", anchor.get("haoma"), "anchor", anchor, "price", u.getOrDefault("onetoone_money", "0"),
                            "onetoone_money", u.getOrDefault("onetoone_money", "0"), "score", u.getOrDefault("oto_score", "5"),
                            "is_live", "0", "room_type", "5", "endtime", ""));
                }
            }
            return ok("data", items);
        });
        s.on("v1/onetoone_score", r -> {
            StubServer.table("oto_scores").put(String.valueOf(System.nanoTime()), map("touserid", r.param("touserid"),
                    "score", r.param("score"), "userid", r.user() == null ? "" : r.user().get("id")));
            return ok();
        });
    }

    private static final String[][] SONGS = {{"101", "晨光", "林小雨"}, {"102", "河边的歌", "陈默"}, {"103", "夜路", "王一帆"}};

    /** The review decides an application: each type applied for becomes "2" (approved) or "-1". */
    public static void review(String userid, boolean approve) {
        Map<String, Object> app = StubServer.table("identity").get(userid);
        if (app == null) {
            return;
        }
        for (String t : new String[]{"sf_type1", "sf_type2", "sf_type3"}) {
            if ("1".equals(app.get(t))) {
                app.put(t, approve ? "2" : "-1");
            }
        }
        Map<String, Object> user = StubServer.table("users").get(userid);
        if (user != null) {
            user.put("person_verify", approve ? "3" : "4");
            if (approve) {
                // the anchor's own room, closed until a show starts, and where the anchor pushes to
                String number = number(user);
                StubServer.table("rooms").computeIfAbsent(number, k -> map("roomnumber", number, "userid", userid,
                        "title", "", "room_type", "1", "live", "0", "people", 0, "redu", 0));
                user.putIfAbsent("push_video_add", "rtmp://" + StubServer.ROOM_HOST + "/live/" + number);
            }
        }
    }

    /** The user's number, which is also the number of the user's room. */
    static String number(Map<String, Object> user) {
        Object n = user.get("haoma") != null ? user.get("haoma") : user.get("usernumber");
        return String.valueOf(n != null ? n : user.get("id"));
    }

    private static String state(Map<String, Object> app, String type) {
        return app == null || app.get(type) == null ? "0" : String.valueOf(app.get(type));
    }

    private static Map<String, Map<String, Object>> agents() {
        Map<String, Map<String, Object>> t = StubServer.table("agents");
        if (t.isEmpty()) {
            t.put("9001", map("userid", "9001", "usernumber", "88001", "nickname", "星光传媒"));
            t.put("9002", map("userid", "9002", "usernumber", "88002", "nickname", "月亮娱乐"));
            t.put("9003", map("userid", "9003", "usernumber", "88003", "nickname", "太阳工作室"));
        }
        return t;
    }
}
