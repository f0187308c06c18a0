/*
 * Answers the home lists, discovery lists, posts and youth-mode password calls from shared
 * in-memory tables of StubServer instead of a live backend's data, so rooms and posts exist only
 * once openRoom or addPost writes them, and each catalogue is filled with a few fixed entries the
 * first time catalogue finds its table empty.
 */
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.imageUrl;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Part B: the home lists and the discovery lists, answered from the state.
 * <ul>
 * <li>"rooms": room number to a room an anchor opened: "roomnumber", "userid" (the anchor, a key
 * of "users"), "title", "room_type" ("1" video, "2" party/voice), "live" ("1" while live),
 * "starttime" (ms), "people" (viewers), "redu" (heat), "city", "citycode", "lat", "lng",
 * "tags" (list of tag ids), "cateid" (party category id), "gameid", "pk" (room number of the PK
 * partner) and "pkscore". {@link #openRoom} writes one.</li>
 * <li>"follows": one record per follow, "userid" follows "touserid".</li>
 * <li>Catalogues the lists are cut by, seeded on first use and changeable by tests:
 * "home_tags" (the recommended tabs and the anchor tags), "banners", "games", "party_cates".</li>
 * <li>"qsn": user id to the youth-mode password ("pwd").</li>
 * <li>"posts": post id to a post in the DynamicItem shape ("user_id", "content", "photo_type",
 * "vod_id", "imgs", "cateid", "created_at") plus "likers" (user ids); {@link #addPost} writes one.
 * "post_cates" is their catalogue, "reports" keeps the reports.</li>
 * </ul>
 */
public class HomeApi implements StubServer.Api {

    @Override
    public void register(StubServer s) {
        s.on("w1/live/list/hot", r -> list(r, live().sorted(byNum("redu")).collect(Collectors.toList())));
        s.on("w1/live/list/hours", r -> {
            List<Map<String, Object>> l = live().filter(m -> now() - num(m, "starttime") < 3600_000L)
                    .sorted(byNum("people")).collect(Collectors.toList());
            return list(r, l);
        });
        s.on("w1/live/list/new", r -> list(r, newest(r)));
        s.on("v1/live/list/new", r -> list(r, newest(r)));
        s.on("w1/live/list/dihuang", r -> list(r, live().sorted(byNum("redu")).collect(Collectors.toList())));
        s.on("w1/live/list/jiazu", r -> list(r, live().filter(m -> user(m).get("jiazu") != null).collect(Collectors.toList())));
        s.on("w1/live/list/cate_tuijian/*", r -> list(r, tagged(r.seg(4)).sorted(byNum("redu")).collect(Collectors.toList())));
        s.on("w1/live/list/anchor-tag/*", r -> list(r, tagged(r.seg(4)).collect(Collectors.toList())));
        s.on("v1/live/list/anchor-tag/*", r -> list(r, tagged(r.seg(4)).collect(Collectors.toList())));
        s.on("w1/live/list/location", r -> {
            double lat = dbl(r.param("lat")), lng = dbl(r.param("lng"));
            List<Map<String, Object>> l = live().collect(Collectors.toList());
            if (lat != 0 || lng != 0) {
                l.sort(Comparator.comparingDouble(m -> distance(lat, lng, dbl(m.get("lat")), dbl(m.get("lng")))));
            } else {
                l.sort(byNum("starttime"));
            }
            return list(r, l);
        });
        s.on("v1/live/list/nearby/*", r -> list(r, live().filter(m -> r.seg(4).equals(String.valueOf(m.get("citycode"))))
                .collect(Collectors.toList())));
        StubServer.Handler follow = r -> {
            Map<String, Object> me = r.user();
            if (me == null) {
                return fail("请先登录");
            }
            List<String> ids = followed(String.valueOf(me.get("id")));
            return list(r, live().filter(m -> ids.contains(String.valueOf(m.get("userid")))).collect(Collectors.toList()));
        };
        s.on("v1/live/list/follow", follow);
        s.on("w1/live/list/follow", follow);
        s.on("iumobile_w/apis/live.php?action=pk_list", r -> {
            List<Object> pairs = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            for (Map<String, Object> m : live().sorted(byNum("starttime")).collect(Collectors.toList())) {
                Map<String, Object> other = StubServer.table("rooms").get(String.valueOf(m.get("pk")));
                if (other == null || seen.contains(String.valueOf(m.get("roomnumber")))) {
                    continue;
                }
                seen.add(String.valueOf(other.get("roomnumber")));
                pairs.add(map("faqiren_userinfo", pkSide(m), "jieshouren_userinfo", pkSide(other)));
            }
            return ok("data", page(r, pairs));
        });
        s.on("v1/tags/anchor_new", r -> ok("data", tags("rec")));
        s.on("v1/tags/anchor", r -> ok("data", tags(r.param("parentid", "102"))));
        s.on("v1/show_list_cate", r -> {
            List<Object> cates = new ArrayList<>();
            for (Map<String, Object> g : catalogue("games")) {
                String id = String.valueOf(g.get("gameid"));
                List<Object> rooms = live().filter(m -> id.equals(String.valueOf(m.get("gameid")))).map(HomeApi::item)
                        .collect(Collectors.toList());
                cates.add(map("id", id, "catename_phone", g.get("name"), "data", rooms));
            }
            return ok("data", cates);
        });
        s.on("v1/game/list", r -> {
            List<Object> games = new ArrayList<>();
            for (Map<String, Object> g : catalogue("games")) {
                Map<String, Object> m = map();
                m.putAll(g);
                String id = String.valueOf(g.get("gameid"));
                List<Map<String, Object>> rooms = live().filter(x -> id.equals(String.valueOf(x.get("gameid")))).collect(Collectors.toList());
                m.put("room_count", String.valueOf(rooms.size()));
                m.put("roomnumber", rooms.isEmpty() ? "" : rooms.get(0).get("roomnumber"));
                games.add(m);
            }
            return ok("data", games);
        });
        s.on("v1/adbanner", r -> ok("data", banners(r.param("type", "mobile_index"))));
        s.on("v2/adbanner", r -> ok("data", banners(r.param("type", "mobile_start_right"))));
        s.on("iumobile_w/apis/index.php?action=mic_config", r -> ok("api_data", map("cates", catalogue("party_cates"),
                "bg_imgs", List.of(map("img", imageUrl("static_data/party/bg1.png"))))));
        s.on("v1/post/cate", r -> ok("data", catalogue("post_cates")));
        s.on("v1/post/list/0", r -> {
            Map<String, Object> me = r.user();
            String cate = r.param("cateid");
            boolean videos = "1".equals(r.param("type"));
            List<Object> posts = StubServer.table("posts").values().stream()
                    .filter(p -> !videos || !String.valueOf(p.getOrDefault("vod_id", "")).isEmpty())
                    .filter(p -> cate == null || cate.isEmpty() || cate.equals(String.valueOf(p.get("cateid"))))
                    .sorted(byNum("created_at")).map(p -> post(p, me)).collect(Collectors.toList());
            return ok("data", page(r, posts));
        });
        s.on("v1/post/star/*", r -> like(r, true));
        s.on("v1/post/unstar/*", r -> like(r, false));
        s.on("v1/post/delete/*", r -> {
            Map<String, Object> me = r.user();
            Map<String, Object> p = StubServer.table("posts").get(r.seg(3));
            if (me == null || p == null || !String.valueOf(me.get("id")).equals(String.valueOf(p.get("user_id")))) {
                return fail("只能删除自己的动态");
            }
            StubServer.table("posts").remove(r.seg(3));
            return ok();
        });
        s.on("v1/report/post/*", r -> {
            Map<String, Object> me = r.user();
            if (me == null || StubServer.table("posts").get(r.seg(3)) == null) {
                return fail("动态不存在");
            }
            Map<String, Map<String, Object>> reports = StubServer.table("reports");
            reports.put(String.valueOf(reports.size() + 1), map("type", "post", "id", r.seg(3), "userid", me.get("id")));
            return ok();
        });
        s.on("zww", r -> "<html><head><meta charset=\"utf-8\"><title>抓娃娃</title></head><body><h2>抓娃娃</h2></body></html>");
        s.on("iumobile_w/apis/other.php?action=set_qsn_pwd", r -> {
            Map<String, Object> me = r.user();
            if (me == null || r.param("pwd", "").length() != 4) {
                return fail("请输入4位数字密码");
            }
            StubServer.table("qsn").put(String.valueOf(me.get("id")), map("pwd", r.param("pwd")));
            return ok();
        });
        s.on("iumobile_w/apis/other.php?action=check_qsn_pwd", r -> {
            Map<String, Object> me = r.user();
            Map<String, Object> rec = me == null ? null : StubServer.table("qsn").get(String.valueOf(me.get("id")));
            if (rec == null || !String.valueOf(rec.get("pwd")).equals(r.param("pwd"))) {
                return fail("密码错误");
            }
            StubServer.table("qsn").remove(String.valueOf(me.get("id")));
            return ok();
        });
    }

    // ---- rooms ------------------------------------------------------------------------------------

    /** Opens (or reopens) the live room of an anchor, as the go-live screen does; returns it. */
    public static Map<String, Object> openRoom(String userid, String roomnumber, String title, String roomType) {
        Map<String, Object> room = StubServer.table("rooms").computeIfAbsent(roomnumber, k -> map("roomnumber", roomnumber));
        room.put("userid", userid);
        room.put("title", title);
        room.put("room_type", roomType);
        room.put("live", "1");
        room.put("starttime", now());
        room.putIfAbsent("people", 0);
        room.putIfAbsent("redu", 0);
        return room;
    }

    static java.util.stream.Stream<Map<String, Object>> live() {
        return StubServer.table("rooms").values().stream().filter(m -> "1".equals(String.valueOf(m.get("live"))));
    }

    private static List<Map<String, Object>> newest(StubServer.Req r) {
        String type = r.param("room_type");
        String cate = r.param("showercateid");
        return live().filter(m -> type == null || type.equals(String.valueOf(m.get("room_type"))))
                .filter(m -> cate == null || cate.isEmpty() || "0".equals(cate) || cate.equals(String.valueOf(m.get("cateid"))))
                .sorted(byNum("starttime")).collect(Collectors.toList());
    }

    private static java.util.stream.Stream<Map<String, Object>> tagged(String tag) {
        // a tag id, or a game category id (the game shows' category pages list those the same way)
        return live().filter(m -> m.get("tags") instanceof List && ((List<?>) m.get("tags")).contains(tag)
                || tag.equals(String.valueOf(m.get("gameid"))));
    }

    /** User ids that this user follows. */
    static List<String> followed(String userid) {
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> f : StubServer.table("follows").values()) {
            if (userid.equals(String.valueOf(f.get("userid")))) {
                ids.add(String.valueOf(f.get("touserid")));
            }
        }
        return ids;
    }

    private static Map<String, Object> user(Map<String, Object> room) {
        Map<String, Object> u = StubServer.table("users").get(String.valueOf(room.get("userid")));
        return u == null ? map("id", room.get("userid")) : u;
    }

    /** A room as a LiveItem: the anchor's user record with the room number as haoma. */
    static Map<String, Object> item(Map<String, Object> room) {
        Map<String, Object> anchor = map();
        anchor.putAll(user(room));
        anchor.remove("token");
        anchor.remove("password");
        anchor.put("haoma", room.get("roomnumber"));
        anchor.put("is_live", "1");
        anchor.put("room_type", room.get("room_type"));
        anchor.putIfAbsent("nickname", "");
        anchor.putIfAbsent("live_banner", "static_data/cover/" + room.get("roomnumber") + ".png");
        return map("id", room.get("roomnumber"), "anchor", anchor, "showtitle", room.get("title"),
                "people_num", String.valueOf(room.get("people")), "redu", String.valueOf(room.get("redu")),
                "redu_fmt", String.valueOf(room.get("redu")), "location", room.getOrDefault("city", ""),
                "lat", String.valueOf(room.getOrDefault("lat", "0")), "lng", String.valueOf(room.getOrDefault("lng", "0")),
                "endtime", "", "is_live", 1, "is_pk", room.get("pk") == null ? 0 : 1, "room_type", room.get("room_type"),
                "isplay", "0", "isPayMode", room.getOrDefault("isPayMode", "0"), "price", 0,
                "yinxiang", new ArrayList<>(), "catename", room.getOrDefault("catename", ""),
                "download_video_add", "", "img1", "", "img2", "", "img3", "", "img4", "");
    }

    private static Map<String, Object> pkSide(Map<String, Object> room) {
        Map<String, Object> u = user(room);
        return map("userid", room.get("userid"), "usernumber", room.get("roomnumber"), "nickname", u.getOrDefault("nickname", ""),
                "star_level", String.valueOf(u.getOrDefault("starlevel", "1")), "location", room.getOrDefault("city", ""),
                "viewernum", String.valueOf(room.get("people")), "score", (int) num(room, "pkscore"),
                "live_banner", "static_data/cover/" + room.get("roomnumber") + ".png", "download_video_add", "");
    }

    /** The page (zero-based "page" of "num" rows) of the rooms, as LiveItems. */
    private static Map<String, Object> list(StubServer.Req r, List<Map<String, Object>> rooms) {
        List<Object> items = rooms.stream().map(HomeApi::item).collect(Collectors.toList());
        return ok("data", page(r, items));
    }

    private static List<Object> page(StubServer.Req r, List<Object> all) {
        int num = (int) dbl(r.param("num", "20"));
        int page = (int) dbl(r.param("page", "0"));
        if (num <= 0) {
            return all;
        }
        int from = Math.min(all.size(), page * num);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + num)));
    }

    // ---- posts ------------------------------------------------------------------------------------

    /** Adds a video post of a user; returns it. */
    public static Map<String, Object> addPost(String userid, String content, String cateid) {
        Map<String, Map<String, Object>> posts = StubServer.table("posts");
        synchronized (posts) {
            String id = String.valueOf(posts.size() + 1);
            while (posts.containsKey(id)) {
                id = String.valueOf(Integer.parseInt(id) + 1);
            }
            Map<String, Object> p = map("id", id, "user_id", userid, "content", content, "cateid", cateid,
                    "photo_type", "video_upload", "vod_id", "vod" + id, "imgs", new ArrayList<>(List.of(imageUrl("static_data/post/" + id + ".png"))),
                    "created_at", now() / 1000, "view_num", "0", "comment_num", "0", "status", "1", "likers", new ArrayList<String>());
            posts.put(id, p);
            return p;
        }
    }

    @SuppressWarnings("unchecked")
    private static Object like(StubServer.Req r, boolean like) {
        Map<String, Object> me = r.user();
        Map<String, Object> p = StubServer.table("posts").get(r.seg(3));
        if (me == null || p == null) {
            return fail("动态不存在");
        }
        List<String> likers = (List<String>) p.computeIfAbsent("likers", k -> new ArrayList<String>());
        String id = String.valueOf(me.get("id"));
        synchronized (likers) {
            likers.remove(id);
            if (like) {
                likers.add(id);
                SocialApi.notice(String.valueOf(p.get("user_id")), id, "3", "赞了你的动态", String.valueOf(p.get("id")));
            }
        }
        return ok();
    }

    /** A post as a DynamicItem for the requesting user. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> post(Map<String, Object> p, Map<String, Object> me) {
        Map<String, Object> item = map();
        item.putAll(p);
        List<String> likers = (List<String>) p.getOrDefault("likers", new ArrayList<String>());
        item.remove("likers");
        Map<String, Object> u = map();
        u.putAll(StubServer.table("users").getOrDefault(String.valueOf(p.get("user_id")), map("id", p.get("user_id"))));
        u.remove("token");
        u.remove("password");
        u.putIfAbsent("nickname", "");
        u.putIfAbsent("live_banner", "static_data/cover/u" + u.get("id") + ".png");
        u.put("is_follow", me != null && followed(String.valueOf(me.get("id"))).contains(String.valueOf(u.get("id"))) ? "1" : "0");
        item.put("user", u);
        item.put("reply_list", SocialApi.replies(String.valueOf(p.get("id"))));
        item.put("like_num", String.valueOf(likers.size()));
        item.put("iszan", me != null && likers.contains(String.valueOf(me.get("id"))) ? "1" : "0");
        item.put("zan_list", likers.stream().map(x -> map("userid", x)).collect(Collectors.toList()));
        return item;
    }

    // ---- catalogues ---------------------------------------------------------------------------------

    /** The records of a catalogue table in id order, seeded on first use. */
    static List<Map<String, Object>> catalogue(String name) {
        Map<String, Map<String, Object>> t = StubServer.table(name);
        synchronized (t) {
            if (t.isEmpty()) {
                seed(name, t);
            }
        }
        return t.entrySet().stream().sorted(Map.Entry.comparingByKey()).map(Map.Entry::getValue).collect(Collectors.toList());
    }

    private static void seed(String name, Map<String, Map<String, Object>> t) {
        String api = "http://" + StubServer.API_HOST;
        switch (name) {
            case "home_tags":
                // parent "rec": the recommended tabs; parent "102": the game-show anchor tags
                t.put("1", map("id", "1", "cid", "1", "parent", "rec", "name", "颜值", "type", "yanzhi", "api_uri", "/w1/live/list/anchor-tag/1"));
                t.put("2", map("id", "2", "cid", "2", "parent", "rec", "name", "才艺", "type", "caiyi", "api_uri", "/w1/live/list/anchor-tag/2"));
                t.put("3", map("id", "3", "cid", "3", "parent", "rec", "name", "PK", "type", "pk", "api_uri", "/iumobile_w/apis/live.php?action=pk_list"));
                t.put("4", map("id", "4", "cid", "4", "parent", "rec", "name", "新人", "type", "xinxiu", "api_uri", "/w1/live/list/anchor-tag/4"));
                t.put("5", map("id", "5", "cid", "5", "parent", "102", "name", "手游", "type", "game", "api_uri", "/v1/live/list/anchor-tag/5"));
                t.put("6", map("id", "6", "cid", "6", "parent", "102", "name", "端游", "type", "game", "api_uri", "/v1/live/list/anchor-tag/6"));
                break;
            case "banners":
                for (int i = 1; i <= 2; i++) {
                    t.put("" + i, map("id", "" + i, "rank", i, "status", 1, "type", "mobile_index", "title", "活动" + i,
                            "url", api + "/iumobile_beibei/apis/help_page.php?id=4", "banner", "/static_data/banner/" + i + ".png",
                            "app_open", "webview", "picSrc", imageUrl("static_data/banner/" + i + ".png")));
                }
                t.put("3", map("id", "3", "rank", 3, "status", 1, "type", "mobile_start_right", "title", "礼包",
                        "url", api + "/iumobile_beibei/apis/help_page.php?id=6", "banner", "/static_data/banner/libao.png", "app_open", "webview"));
                t.put("4", map("id", "4", "rank", 4, "status", 1, "type", "mobile_start_right", "title", "PK",
                        "url", api + "/iumobile_beibei/apis/help_page.php?id=11", "banner", "/static_data/banner/pk.png", "app_open", "webview"));
                break;
            case "games":
                t.put("101", map("gameid", "101", "name", "竞技场", "icon", imageUrl("static_data/game/101.png"), "imgbig", imageUrl("static_data/game/101b.png"),
                        "online", 0, "full", "0", "height", "0.75", "touch_height", "0.75", "http_address", api + "/game/101"));
                t.put("102", map("gameid", "102", "name", "大乱斗", "icon", imageUrl("static_data/game/102.png"), "imgbig", imageUrl("static_data/game/102b.png"),
                        "online", 0, "full", "0", "height", "0.75", "touch_height", "0.75", "http_address", api + "/game/102"));
                break;
            case "post_cates":
                t.put("1", map("id", "1", "name", "搞笑"));
                t.put("2", map("id", "2", "name", "音乐"));
                break;
            case "party_cates":
                t.put("1", map("id", "1", "catename", "交友"));
                t.put("2", map("id", "2", "catename", "唱歌"));
                break;
            default:
                break;
        }
    }

    private static List<Object> tags(String parent) {
        return catalogue("home_tags").stream().filter(m -> parent.equals(String.valueOf(m.get("parent")))).map(m -> {
            Map<String, Object> t = map();
            t.putAll(m);
            t.putIfAbsent("img", imageUrl("static_data/tag/" + m.get("id") + ".png"));
            t.putIfAbsent("icon", imageUrl("static_data/tag/" + m.get("id") + ".png"));
            t.putIfAbsent("icon_active", imageUrl("static_data/tag/" + m.get("id") + "a.png"));
            t.putIfAbsent("isselect", "0");
            return t;
        }).collect(Collectors.toList());
    }

    private static List<Object> banners(String type) {
        return catalogue("banners").stream().filter(m -> type.equals(String.valueOf(m.get("type")))).collect(Collectors.toList());
    }

    // ---- small helpers ------------------------------------------------------------------------------

    private static long now() {
        return System.currentTimeMillis();
    }

    private static double num(Map<String, Object> m, String k) {
        return dbl(m.get(k));
    }

    private static double dbl(Object o) {
        try {
            return o == null ? 0 : Double.parseDouble(String.valueOf(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Larger values first. */
    private static Comparator<Map<String, Object>> byNum(String k) {
        return Comparator.comparingDouble((Map<String, Object> m) -> num(m, k)).reversed();
    }

    /** Kilometres between two points. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p = Math.PI / 180;
        double a = 0.5 - Math.cos((lat2 - lat1) * p) / 2 + Math.cos(lat1 * p) * Math.cos(lat2 * p) * (1 - Math.cos((lng2 - lng1) * p)) / 2;
        return 12742 * Math.asin(Math.sqrt(a));
    }
}
