package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.imageUrl;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.table;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Part G: users and their fans, follows and search; notices and system messages; posts (detail,
 * likes, comments, publishing with uploads); families; love groups and their chat rooms.
 * Besides "users", "follows" and "posts" (see HomeApi) it keeps these tables:
 * <ul>
 * <li>"uploads": file name to {"bytes"} (chat voice and pictures, post videos), served under upload/.</li>
 * <li>"comments": comment id to {"post_id", "user_id", "content", "created_at"}.</li>
 * <li>"notices": id to an interaction notice of user "to" (NoticeItem shape plus "to"); follows,
 * likes and comments write them. "sys_msgs": id to a system message ("to", or "" for everyone),
 * "news": id to a news item, both in the SysNewItem shape.</li>
 * <li>"search_history": user id to {"words"}.</li>
 * <li>"families": head's user id to {"userid", "company", "notice", "avatar", "level"};
 * "family_members": member's user id to {"agentid" (head), "status" 0 waiting / 1 in / -1 refused,
 * "reason"}.</li>
 * <li>"love_groups": head's user id to {"userid", "name", "notice", "fan_card_template"};
 * "love_members": head_member to {"group", "userid", "exp", "join_time", "expire_time",
 * "speak" ("1" may speak, "0" muted)}; "love_tasks_done": head_task to {}.</li>
 * </ul>
 */
public class SocialApi implements StubServer.Api {

    static final String JIAZU = "iumobile_w/apis/jiazu.php?action=";

    @Override
    public void register(StubServer s) {
        users(s);
        messages(s);
        posts(s);
        families(s);
        loveGroups(s);
    }

    // ---- users ----------------------------------------------------------------------------------

    private void users(StubServer s) {
        s.on("v1/users/detail/*", r -> {
            Map<String, Object> u = table("users").get(r.seg(3));
            if (u == null) {
                return fail("用户不存在");
            }
            Map<String, Object> me = r.user();
            Map<String, Object> a = ok();
            a.putAll(pub(u));
            a.put("follow_num", String.valueOf(followed(id(u)).size()));
            a.put("fans_num", String.valueOf(fans(id(u)).size()));
            a.put("is_follow", me != null && followed(id(me)).contains(id(u)) ? "1" : "0");
            // while the user is live the profile offers the room (进入直播间) with its title
            Map<String, Object> live = HomeApi.live().filter(m -> id(u).equals(str(m, "userid"))).findFirst().orElse(null);
            if (live != null) {
                a.put("isshow", "1");
                a.put("room", map("roomnumber", live.get("roomnumber"), "text", live.get("title")));
            }
            a.putIfAbsent("room", map("roomnumber", a.getOrDefault("haoma", id(u)), "text", ""));
            a.putIfAbsent("photos", new ArrayList<>());
            for (String k : new String[]{"isshow", "birthday", "total_send_gift"}) {
                a.putIfAbsent(k, "0");
            }
            for (String k : new String[]{"emotion", "hometown_province", "hometown_city", "job", "summary", "starlevel", "vip_util"}) {
                a.putIfAbsent(k, "");
            }
            a.putIfAbsent("live_banner", "static_data/cover/" + id(u) + ".png");
            Map<String, Object> f = family(id(u));
            if (f != null) {
                a.put("jiazu", map("id", f.get("userid"), "userid", f.get("userid"), "company", f.get("company")));
            }
            Map<String, Object> g = table("love_groups").get(id(u));
            if (g != null) {
                a.put("love_group", map("info", map("userid", id(u), "name", g.get("name")), "members", members(id(u))
                        .stream().map(m -> map("userid", m.get("userid"))).collect(Collectors.toList())));
            }
            return a;
        });
        s.on("v1/fans", r -> {
            String target = r.param("target_id", me(r));
            return ok("data", page(r, fans(target).stream().map(x -> map("id", x, "user", pubFor(r, x)))
                    .collect(Collectors.toList())));
        });
        s.on("v1/follows", r -> {
            String user = r.param("user_id", me(r));
            return ok("data", page(r, followed(user).stream().map(x -> map("id", x, "target", pubFor(r, x)))
                    .collect(Collectors.toList())));
        });
        s.on("v1/search-friend", r -> ok("data", page(r, users(u -> matches(u, r.param("condition", ""))
                && followed(me(r)).contains(id(u)) && followed(id(u)).contains(me(r))))));
        s.on("v1/search", r -> {
            if (r.param("condition", "").isEmpty()) {
                return fail("请输入搜索内容");
            }
            remember(me(r), r.param("condition"));
            return ok("data", page(r, users(u -> matches(u, r.param("condition")))));
        });
        s.on("v1/filter", r -> ok("data", page(r, users(u -> !id(u).equals(me(r))
                && (r.param("gender", "").isEmpty() || r.param("gender").equals(str(u, "gender")))
                && (r.param("constellation", "").isEmpty() || r.param("constellation").equals(str(u, "constellation")))))));
        s.on("v1/auto-match", r -> {
            List<Map<String, Object>> others = users(u -> !id(u).equals(me(r)));
            return ok("data", others.isEmpty() ? 0 : Integer.parseInt(str(others.get(0), "id")));
        });
        s.on("iumobile_w/apis/search.php?action=record", r -> {
            Map<String, Object> h = table("search_history").get(me(r));
            List<Object> words = h == null ? new ArrayList<>() : new ArrayList<>((List<?>) h.get("words"));
            List<Object> mine = words.stream().map(w -> map("content", w)).collect(Collectors.toList());
            List<Object> viewed = users(u -> !id(u).equals(me(r))).stream().limit(8)
                    .map(u -> map("userid", id(u), "nickname", u.get("nickname"), "usernumber", u.get("haoma"), "is_show", 0))
                    .collect(Collectors.toList());
            return map("api_code", 200, "api_msg", "", "api_data", map("search_record", mine,
                    "hot_record", List.of(map("content", "热门")), "view_record", viewed));
        });
        s.on("iumobile_w/apis/index.php?action=ranking_status", r -> {
            Map<String, Object> me = r.user();
            if (me != null) {
                me.put("is_ranking_show", r.param("status", "1"));
            }
            return ok();
        });
        s.on("iumobile_w/apis/user.php?action=gift_record", PersonalApi::giftWall);
    }

    // ---- notices, system messages, chat uploads -----------------------------------------------

    private void messages(StubServer s) {
        s.on("v2/yindex/get_unread_msg_num", r -> ok("msg_count", String.valueOf(table("notices").values().stream()
                .filter(n -> me(r).equals(str(n, "to")) && "0".equals(str(n, "read"))).count())));
        s.on("v2/yindex/get_msg_list", r -> {
            String me = me(r);
            long notices = table("notices").values().stream().filter(n -> me.equals(str(n, "to")) && "0".equals(str(n, "read"))).count();
            return ok("data", List.of(
                    map("type", "notice", "title", "互动消息", "desc", "点赞、评论和关注", "icon", imageUrl("static_data/msg/notice.png"),
                            "time", "", "url", "", "num", notices, "num_type", 1),
                    map("type", "system", "title", "系统消息", "desc", latest("sys_msgs", me), "icon", imageUrl("static_data/msg/system.png"),
                            "time", "", "url", "", "num", 0, "num_type", 0),
                    map("type", "news", "title", "官方资讯", "desc", latest("news", me), "icon", imageUrl("static_data/msg/news.png"),
                            "time", "", "url", "", "num", 0, "num_type", 0)));
        });
        s.on("v2/yindex/get_inter_list", r -> {
            String me = me(r);
            // the likes tab asks for type 1, the comments tab for type 2
            String kind = "1".equals(r.param("type")) ? "3" : "2".equals(r.param("type")) ? "4" : "";
            List<Map<String, Object>> l = sorted(table("notices").values().stream().filter(n -> me.equals(str(n, "to"))
                    && (kind.isEmpty() || kind.equals(str(n, "type")))));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> n : l) {
                Map<String, Object> c = map();
                c.putAll(n);
                n.put("read", "1");
                out.add(c);
            }
            return ok("data", page(r, out));
        });
        s.on("v2/yindex/get_system_msg", r -> ok("data", page(r, new ArrayList<>(sorted(table("sys_msgs").values().stream()
                .filter(m -> str(m, "to").isEmpty() || me(r).equals(str(m, "to"))))))));
        s.on("v2/yindex/get_news_list", r -> ok("data", page(r, new ArrayList<>(sorted(table("news").values().stream())))));
        s.on("iumobile/apis/index.php?action=message_upload", r -> {
            byte[] file = r.files.get("file");
            if (r.user() == null || file == null) {
                return fail("上传失败");
            }
            String name = UUID.randomUUID().toString().replace("-", "");
            table("uploads").put(name, map("bytes", file));
            return ok("url", imageUrl("upload/" + name), "file", name);
        });
        s.on("upload/*", r -> {
            Map<String, Object> f = table("uploads").get(r.seg(1));
            return f == null ? StubServer.png(8, 8, 0x999999) : f.get("bytes");
        });
    }

    // ---- posts --------------------------------------------------------------------------------

    private void posts(StubServer s) {
        s.on("v1/post/list/*", r -> ok("data", page(r, new ArrayList<>(sorted(table("posts").values().stream()
                .filter(p -> r.seg(3).equals(str(p, "user_id")))).stream().map(p -> HomeApi.post(p, r.user()))
                .collect(Collectors.toList())))));
        s.on("v1/post/detail/*", r -> {
            Map<String, Object> p = table("posts").get(r.seg(3));
            if (p == null) {
                return fail("动态不存在");
            }
            Map<String, Object> a = ok();
            a.putAll(HomeApi.post(p, r.user()));
            a.put("comment_num", String.valueOf(comments(r.seg(3)).size()));
            return a;
        });
        s.on("v1/post/isstar/*", r -> {
            Map<String, Object> p = table("posts").get(r.seg(3));
            return ok("data", p != null && likers(p).contains(me(r)) ? 1 : 0);
        });
        s.on("v1/post/likelist/*", r -> {
            Map<String, Object> p = table("posts").get(r.seg(3));
            List<String> likers = p == null ? new ArrayList<>() : likers(p);
            return ok("number", String.valueOf(likers.size()), "likepeople", page(r, likers.stream()
                    .map(x -> map("id", x, "post_id", r.seg(3), "user", pub(table("users").get(x)))).collect(Collectors.toList())));
        });
        s.on("v1/comment/list/post/*", r -> ok("data", page(r, comments(r.seg(4)).stream().map(SocialApi::comment)
                .collect(Collectors.toList()))));
        s.on("v1/comment/add/post/*", r -> {
            Map<String, Object> p = table("posts").get(r.seg(4));
            if (r.user() == null || p == null || r.param("content", "").trim().isEmpty()) {
                return fail("评论失败");
            }
            String id = newId("comments");
            Map<String, Object> c = map("id", id, "post_id", r.seg(4), "user_id", me(r), "content", r.param("content"),
                    "created_at", now() / 1000);
            table("comments").put(id, c);
            p.put("comment_num", String.valueOf(comments(r.seg(4)).size()));
            notice(str(p, "user_id"), me(r), "4", r.param("content"), r.seg(4));
            return ok("data", page(r, comments(r.seg(4)).stream().map(SocialApi::comment).collect(Collectors.toList())));
        });
        s.on("v1/comment/delete/*", r -> {
            Map<String, Object> c = table("comments").get(r.seg(3));
            if (c == null) {
                return fail("评论不存在");
            }
            Map<String, Object> p = table("posts").get(str(c, "post_id"));
            if (!me(r).equals(str(c, "user_id")) && (p == null || !me(r).equals(str(p, "user_id")))) {
                return fail("不能删除别人的评论");
            }
            table("comments").remove(r.seg(3));
            return ok();
        });
        s.on("v1/post", r -> {
            if (r.user() == null) {
                return fail("请先登录");
            }
            List<Object> imgs = new ArrayList<>();
            for (int i = 0; r.files.containsKey("img" + i); i++) {
                String name = UUID.randomUUID().toString().replace("-", "");
                table("uploads").put(name, map("bytes", r.files.get("img" + i)));
                imgs.add(imageUrl("upload/" + name));
            }
            String video = r.param("video_address", "");
            if (imgs.isEmpty() && video.isEmpty()) {
                return fail("请选择图片或视频");
            }
            Map<String, Object> p = HomeApi.addPost(me(r), r.param("content", ""), r.param("cateid", ""));
            if (video.isEmpty()) {
                p.put("photo_type", "text");
                p.put("vod_id", "");
                p.put("imgs", imgs);
            } else {
                p.put("vod_id", video);
            }
            return ok("data", map("id", p.get("id")));
        });
    }

    // ---- families -----------------------------------------------------------------------------

    private void families(StubServer s) {
        s.on(JIAZU + "create", r -> {
            if (r.user() == null || r.param("name", "").isEmpty()) {
                return fail("创建失败");
            }
            if (family(me(r)) != null || table("families").containsKey(me(r))) {
                return fail("你已经有家族了");
            }
            table("families").put(me(r), map("userid", me(r), "company", r.param("name"), "notice", r.param("notice", ""),
                    "avatar", imageUrl("static_data/jiazu/" + me(r) + ".png"), "level", "0", "created", now()));
            return ok();
        });
        s.on(JIAZU + "index_new", r -> {
            String w = r.param("w_str", "");
            List<Object> data = sorted(table("families").values().stream().filter(f -> w.isEmpty()
                    || str(f, "company").contains(w) || str(f, "userid").equals(w))).stream().map(SocialApi::familyItem)
                    .collect(Collectors.toList());
            Map<String, Object> m = table("family_members").get(me(r));
            boolean head = table("families").containsKey(me(r));
            Map<String, Object> join = map("a_type", head ? 1 : m == null ? 0 : 2, "a_status", head ? 1 : m == null ? 0 : m.get("status"),
                    "a_agentid", head ? me(r) : m == null ? "" : m.get("agentid"), "a_reason", m == null ? "" : m.get("reason"),
                    "create_url", "", "ranking_url", "");
            Map<String, Object> applied = m == null ? null : table("families").get(str(m, "agentid"));
            return ok("data", data, "join_info", join, "apply_jiazu", applied == null ? null : familyItem(applied));
        });
        s.on("v2/yindex/jz_ranking", r -> ok("data", table("families").values().stream().map(SocialApi::familyItem)
                .sorted(Comparator.comparingInt((Map<String, Object> f) -> Integer.parseInt(str(f, "zb_nums"))).reversed())
                .collect(Collectors.toList())));
        s.on(JIAZU + "apply", r -> {
            String head = r.param("agentid", "");
            if (r.user() == null || !table("families").containsKey(head)) {
                return fail("家族不存在");
            }
            Map<String, Object> m = table("family_members").get(me(r));
            if (table("families").containsKey(me(r)) || (m != null && !"-1".equals(str(m, "status")))) {
                return fail("请等待家族申请审核，不能重复申请");
            }
            table("family_members").put(me(r), map("id", me(r), "agentid", head, "status", "0", "reason", ""));
            return ok("api_msg", "申请已提交");
        });
        s.on("v2/yindex/jiazu_apply_cancel", r -> {
            Map<String, Object> m = table("family_members").get(me(r));
            if (m != null && "0".equals(str(m, "status"))) {
                table("family_members").remove(me(r));
            }
            return ok();
        });
        s.on(JIAZU + "apply_list", r -> ok("data", table("family_members").values().stream()
                .filter(m -> me(r).equals(str(m, "agentid")) && (r.param("status", "").isEmpty() || r.param("status").equals(str(m, "status"))))
                .map(m -> {
                    Map<String, Object> u = pub(table("users").get(str(m, "id")));
                    return map("id", m.get("id"), "userid", m.get("id"), "avatar", u.get("avatar"), "nickname", u.get("nickname"),
                            "gender", u.get("gender"), "user_head_id", u.getOrDefault("user_head_id", ""), "status", m.get("status"));
                }).collect(Collectors.toList())));
        s.on(JIAZU + "check", r -> {
            Map<String, Object> m = table("family_members").get(r.param("id", ""));
            if (m == null || !me(r).equals(str(m, "agentid"))) {
                return fail("申请不存在");
            }
            m.put("status", "1".equals(r.param("status")) ? "1" : "-1");
            if (!"1".equals(str(m, "status"))) {
                m.put("reason", r.param("reason", "家族长拒绝了你的申请"));
            }
            return ok();
        });
        s.on(JIAZU + "detail", r -> {
            Map<String, Object> f = table("families").get(r.param("id", ""));
            if (f == null) {
                return fail("家族不存在");
            }
            List<Object> anchors = anchors(str(f, "userid")).stream().map(u -> map("userid", id(u), "shows_num", "0",
                    "dupiao", "0", "userinfo", pub(u), "nickname", u.get("nickname"), "avatar", u.get("avatar"))).collect(Collectors.toList());
            Map<String, Object> jiazu = familyItem(f);
            jiazu.put("level", map("level", str(f, "level"), "exp", "0", "level_exp", "100"));
            Map<String, Object> m = table("family_members").get(me(r));
            String isJoin = me(r).equals(str(f, "userid")) || (m != null && str(f, "userid").equals(str(m, "agentid")) && "1".equals(str(m, "status"))) ? "1" : "0";
            return ok("data", map("jiazu", jiazu, "ry_list", anchors, "zb_list", anchors, "is_join", isJoin));
        });
        s.on(JIAZU + "info", r -> {
            Map<String, Object> f = table("families").get(r.param("id", me(r)));
            return f == null ? fail("家族不存在") : ok("data", map("avatar", f.get("avatar"), "company", f.get("company"), "notice", f.get("notice")));
        });
        s.on(JIAZU + "save_info", r -> {
            Map<String, Object> f = table("families").get(me(r));
            if (f == null) {
                return fail("你不是家族长");
            }
            if (!r.param("name", "").isEmpty()) {
                f.put("company", r.param("name"));
            }
            f.put("notice", r.param("notice", str(f, "notice")));
            if (!r.param("avatar", "").isEmpty()) {
                f.put("avatar", r.param("avatar"));
            }
            return ok();
        });
        s.on(JIAZU + "upload_cover", r -> ok("data", imageUrl("static_data/jiazu/" + me(r) + ".png")));
        s.on(JIAZU + "zb_list", r -> ok("data", page(r, anchors(r.param("id", me(r))).stream().map(u -> map("userid", id(u),
                "avatar", u.get("avatar"), "nickname", u.get("nickname"), "gender", u.get("gender"),
                "user_head_id", u.getOrDefault("user_head_id", ""), "totalpoint", str(u, "total_ticket"))).collect(Collectors.toList()))));
        s.on(JIAZU + "out", r -> {
            Map<String, Object> m = table("family_members").get(r.param("id", ""));
            if (m == null || !me(r).equals(str(m, "agentid"))) {
                return fail("不是本家族成员");
            }
            table("family_members").remove(r.param("id"));
            return ok();
        });
        s.on(JIAZU + "jz_sy", r -> {
            long total = anchors(me(r)).stream().mapToLong(u -> (long) Double.parseDouble(str(u, "total_ticket").isEmpty() ? "0" : str(u, "total_ticket"))).sum();
            return ok("total_point", String.valueOf(total), "api_data", List.of(map("day", today(), "point", String.valueOf(total))));
        });
        s.on(JIAZU + "zb_record", r -> ok("total_points", "0", "total_times", 0, "total_tixian", "0", "zb_record", new ArrayList<>()));
        s.on(JIAZU + "tx_record", r -> ok("zb_record", new ArrayList<>()));
    }

    // ---- love groups --------------------------------------------------------------------------

    private void loveGroups(StubServer s) {
        s.on("v2/love_group/detail", r -> {
            String head = r.param("userid", "");
            Map<String, Object> u = table("users").get(head);
            if (u == null) {
                return map("api_code", 500, "api_msg", "用户不存在");
            }
            Map<String, Object> g = group(head);
            List<Map<String, Object>> ms = members(head);
            Map<String, Object> mine = table("love_members").get(head + "_" + me(r));
            List<Object> tasks = new ArrayList<>();
            String[][] t = {{"1", "团成员达到3人", "3", String.valueOf(ms.size())}, {"2", "团成员达到10人", "10", String.valueOf(ms.size())}};
            for (String[] x : t) {
                tasks.add(map("id", x[0], "title", x[1], "item", x[2], "piao", x[3], "icon", "static_data/tuan/task.png",
                        "is_finish", table("love_tasks_done").containsKey(head + "_" + x[0]) ? 1 : 0));
            }
            Map<String, Object> data = map("userid", head, "name", g.get("name"), "notice", g.get("notice"),
                    "nameplate_icon", "static_data/tuan/" + g.get("fan_card_template") + ".png", "fan_card_template", g.get("fan_card_template"),
                    "group_ranking", String.valueOf(rank(head)), "group_user_num", ms.size(), "group_task_num", tasks.size(),
                    "is_group_user", mine == null ? 0 : 1, "group_info", "开通真爱团，陪伴主播", "group_open_label", "10钻石起",
                    "group_level", level(ms.size() * 10),
                    "my_userinfo", mine == null ? map("userid", "", "nickname", "") : map("userid", me(r),
                            "nickname", str(r.user(), "nickname"), "group_level", level((int) Double.parseDouble(str(mine, "exp")))),
                    "vip_list", List.of(map("id", "1", "name", "1个月", "price", "10", "info", "开通一个月", "pre_end_time_fmt", expire(30)),
                            map("id", "2", "name", "3个月", "price", "30", "info", "开通三个月", "pre_end_time_fmt", expire(90))),
                    "group_task", tasks);
            return map("api_code", 200, "api_msg", "", "data", data);
        });
        s.on("v2/love_group/join", r -> {
            String head = r.param("userid", "");
            Map<String, Object> me = r.user();
            if (me == null || table("users").get(head) == null || head.equals(me(r))) {
                return fail("开通失败");
            }
            int price = "2".equals(r.param("vip_id")) ? 30 : 10;
            int days = "2".equals(r.param("vip_id")) ? 90 : 30;
            double balance = Double.parseDouble(str(me, "balance").isEmpty() ? "0" : str(me, "balance"));
            if (balance < price) {
                return fail("余额不足");
            }
            me.put("balance", String.valueOf((long) (balance - price)));
            group(head);
            Map<String, Object> m = table("love_members").computeIfAbsent(head + "_" + me(r), k -> map("group", head, "userid", me(r),
                    "exp", "0", "join_time", now(), "expire_time", now(), "speak", "1"));
            m.put("expire_time", Math.max(now(), (long) m.get("expire_time")) + days * 86_400_000L);
            return ok("api_msg", "开通成功");
        });
        s.on("v2/love_group/quit", r -> table("love_members").remove(r.param("userid", "") + "_" + me(r)) == null
                ? fail("你不在这个真爱团") : ok());
        s.on("v2/love_group/finish_task", r -> {
            if (!me(r).equals(r.param("userid"))) {
                return fail("只有团长能领取");
            }
            table("love_tasks_done").put(me(r) + "_" + r.param("task_id", ""), map());
            return ok();
        });
        s.on("v2/love_group/ranking", r -> map("api_code", 200, "api_msg", "", "data", table("love_groups").values().stream()
                .map(g -> map("userid", g.get("userid"), "name", g.get("name"), "num", String.valueOf(members(str(g, "userid")).size()),
                        "exp", String.valueOf(members(str(g, "userid")).size() * 10)))
                .sorted(Comparator.comparingInt((Map<String, Object> g) -> Integer.parseInt(str(g, "num"))).reversed())
                .collect(Collectors.toList())));
        s.on("v2/love_group/icon_list", r -> map("api_code", 200, "api_msg", "", "data", List.of(
                map("id", "1", "icon", "static_data/tuan/1.png"), map("id", "2", "icon", "static_data/tuan/2.png"))));
        s.on("v2/love_group/update", r -> {
            if (r.user() == null || r.param("name", "").trim().isEmpty()) {
                return fail("保存失败");
            }
            Map<String, Object> g = group(me(r));
            g.put("name", r.param("name").trim());
            g.put("notice", r.param("notice", ""));
            g.put("fan_card_template", r.param("fan_card_template", str(g, "fan_card_template")));
            return ok();
        });
        s.on("v2/love_group/join_group_list", r -> ok("data", page(r, table("love_members").values().stream()
                .filter(m -> me(r).equals(str(m, "userid"))).map(m -> {
                    String head = str(m, "group");
                    Map<String, Object> g = group(head);
                    Map<String, Object> u = pub(table("users").get(head));
                    return (Object) map("id", head, "userid", head, "name", g.get("name"), "nickname", u.get("nickname"),
                            "nameplate_icon", "static_data/tuan/" + g.get("fan_card_template") + ".png",
                            "num", String.valueOf(members(head).size()), "exp", str(m, "exp"),
                            "join_day", String.valueOf((now() - (long) m.get("join_time")) / 86_400_000L),
                            "expire_time_fmt", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date((long) m.get("expire_time"))),
                            "group_level", level((int) Double.parseDouble(str(m, "exp"))));
                }).collect(Collectors.toList()))));
        s.on("v2/love_group/user_list", r -> {
            String head = r.param("userid", "");
            String kw = r.param("keyword", "");
            List<Object> out = new ArrayList<>();
            Map<String, Object> owner = table("users").get(head);
            if (owner != null) {
                out.add(member(owner, map("exp", "0", "speak", "1", "join_time", now()), me(r)));
            }
            for (Map<String, Object> m : members(head)) {
                Map<String, Object> u = table("users").get(str(m, "userid"));
                if (u != null && (kw.isEmpty() || str(u, "nickname").contains(kw) || id(u).equals(kw))) {
                    out.add(member(u, m, me(r)));
                }
            }
            return ok("data", out);
        });
        s.on("v2/love_group/room_user_set", r -> {
            String head = r.param("group_userid", "");
            if (!me(r).equals(head)) {
                return fail("只有团长能设置禁言");
            }
            for (String member : r.param("userid", "").split(",")) {
                Map<String, Object> m = table("love_members").get(head + "_" + member);
                if (m != null) {
                    m.put("speak", "2".equals(r.param("operate")) ? "0" : "1");
                }
            }
            return ok("api_msg", "设置成功");
        });
        s.on("v2/love_group/chatroom_list", r -> {
            List<Object> rooms = new ArrayList<>();
            for (Map<String, Object> g : table("love_groups").values()) {
                String head = str(g, "userid");
                Map<String, Object> m = table("love_members").get(head + "_" + me(r));
                if (head.equals(me(r)) || m != null) {
                    Map<String, Object> u = pub(table("users").get(head));
                    rooms.add(map("id", head, "speak", m == null ? "1" : m.get("speak"), "room_id", head, "room_userid", head,
                            "exp", m == null ? "0" : m.get("exp"), "join_time", "", "expire_time", "", "role", head.equals(me(r)) ? "1" : "0",
                            "remoteavatar", u.get("avatar"), "remotename", g.get("name"), "room_notice", g.get("notice"),
                            "user_num", String.valueOf(members(head).size() + 1)));
                }
            }
            return ok("data", rooms);
        });
    }

    // ---- helpers ------------------------------------------------------------------------------

    static String str(Map<String, Object> m, String k) {
        Object v = m == null ? null : m.get(k);
        return v == null ? "" : String.valueOf(v);
    }

    static String id(Map<String, Object> u) {
        return str(u, "id");
    }

    /** The requesting user's id ("" without a valid token). */
    static String me(StubServer.Req r) {
        return id(r.user());
    }

    static long now() {
        return System.currentTimeMillis();
    }

    /** A user record as other users see it. */
    static Map<String, Object> pub(Map<String, Object> u) {
        Map<String, Object> p = map();
        if (u != null) {
            p.putAll(u);
        }
        p.remove("token");
        p.remove("password");
        p.remove("openfire_token");
        return p;
    }

    /** A user as a list shows them to the asking user: is_follow "1" when the asker follows them. */
    static Map<String, Object> pubFor(StubServer.Req r, String userid) {
        Map<String, Object> p = pub(table("users").get(userid));
        p.put("is_follow", followed(me(r)).contains(userid) ? "1" : "0");
        return p;
    }

    static List<String> followed(String userid) {
        return table("follows").values().stream().filter(f -> userid.equals(str(f, "userid")))
                .map(f -> str(f, "touserid")).collect(Collectors.toList());
    }

    static List<String> fans(String userid) {
        return table("follows").values().stream().filter(f -> userid.equals(str(f, "touserid")))
                .map(f -> str(f, "userid")).collect(Collectors.toList());
    }

    private static List<Map<String, Object>> users(Predicate<Map<String, Object>> p) {
        return table("users").values().stream().filter(p).sorted(Comparator.comparing(SocialApi::id))
                .map(SocialApi::pub).collect(Collectors.toList());
    }

    private static boolean matches(Map<String, Object> u, String w) {
        return !w.isEmpty() && (str(u, "nickname").contains(w) || id(u).equals(w) || str(u, "haoma").equals(w));
    }

    private static void remember(String me, String word) {
        if (me.isEmpty()) {
            return;
        }
        @SuppressWarnings("unchecked")
        List<Object> words = (List<Object>) table("search_history").computeIfAbsent(me, k -> map("words", new ArrayList<>())).get("words");
        words.remove(word);
        words.add(0, word);
    }

    static <T> List<T> page(StubServer.Req r, List<T> all) {
        int num = Integer.parseInt(r.param("num", "20"));
        int page = Integer.parseInt(r.param("page", "0"));
        int from = Math.min(all.size(), page * num);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + num)));
    }

    /** Newest first, by "created_at" (seconds) or "created" (ms). */
    private static List<Map<String, Object>> sorted(java.util.stream.Stream<Map<String, Object>> s) {
        return s.sorted(Comparator.comparingDouble((Map<String, Object> m) -> Double.parseDouble(
                str(m, "created_at").isEmpty() ? str(m, "created").isEmpty() ? "0" : str(m, "created") : str(m, "created_at"))).reversed())
                .collect(Collectors.toList());
    }

    private static String latest(String table, String me) {
        List<Map<String, Object>> l = sorted(table(table).values().stream().filter(m -> str(m, "to").isEmpty() || me.equals(str(m, "to"))));
        return l.isEmpty() ? "" : str(l.get(0), "title");
    }

    /** An interaction notice for user "to" (type 1 follow, 3 like, 4 comment). */
    public static void notice(String to, String from, String type, String content, String path) {
        if (to.isEmpty() || to.equals(from)) {
            return;
        }
        Map<String, Object> u = pub(table("users").get(from));
        String id = newId("notices");
        table("notices").put(id, map("id", id, "to", to, "type", type, "optid", path, "path", path, "f_userid", from,
                "f_nickname", u.get("nickname"), "f_avatar", u.get("avatar"), "r_content", content, "desc", content,
                "read", "0", "created", now(), "createTime", new java.text.SimpleDateFormat("MM-dd HH:mm").format(new java.util.Date()),
                "time", String.valueOf(now() / 1000)));
    }

    private static synchronized String newId(String table) {
        int i = table(table).size() + 1;
        while (table(table).containsKey(String.valueOf(i))) {
            i++;
        }
        String id = String.valueOf(i);
        table(table).put(id, map());
        return id;
    }

    @SuppressWarnings("unchecked")
    private static List<String> likers(Map<String, Object> p) {
        return (List<String>) p.getOrDefault("likers", new ArrayList<String>());
    }

    private static List<Map<String, Object>> comments(String post) {
        return table("comments").values().stream().filter(c -> post.equals(str(c, "post_id")))
                .sorted(Comparator.comparing(c -> Integer.parseInt(str(c, "id")))).collect(Collectors.toList());
    }

    /** A post's first two comments as its reply_list (ReplyBean). */
    static List<Map<String, Object>> replies(String post) {
        return comments(post).stream().limit(2).map(c -> map("id", c.get("id"), "target_id", post, "type", "1", "refer_id", "0",
                "content", c.get("content"), "userid", c.get("user_id"), "nickname", pub(table("users").get(str(c, "user_id"))).get("nickname"),
                "created_at", String.valueOf(c.get("created_at")))).collect(Collectors.toList());
    }

    private static Map<String, Object> comment(Map<String, Object> c) {
        return map("id", c.get("id"), "target_id", c.get("post_id"), "refer_id", "0", "type", 1, "content", c.get("content"),
                "created_at", c.get("created_at"), "updated_at", c.get("created_at"), "user", pub(table("users").get(str(c, "user_id"))));
    }

    /** The family whose member (head or accepted) this user is, or null. */
    private static Map<String, Object> family(String userid) {
        Map<String, Object> f = table("families").get(userid);
        if (f != null) {
            return f;
        }
        Map<String, Object> m = table("family_members").get(userid);
        return m != null && "1".equals(str(m, "status")) ? table("families").get(str(m, "agentid")) : null;
    }

    /** The head and the accepted members of a family. */
    private static List<Map<String, Object>> anchors(String head) {
        List<Map<String, Object>> l = new ArrayList<>();
        if (table("users").get(head) != null) {
            l.add(table("users").get(head));
        }
        for (Map<String, Object> m : table("family_members").values()) {
            if (head.equals(str(m, "agentid")) && "1".equals(str(m, "status")) && table("users").get(str(m, "id")) != null) {
                l.add(table("users").get(str(m, "id")));
            }
        }
        return l;
    }

    private static Map<String, Object> familyItem(Map<String, Object> f) {
        Map<String, Object> head = pub(table("users").get(str(f, "userid")));
        return map("id", f.get("userid"), "userid", f.get("userid"), "avatar", f.get("avatar"), "company", f.get("company"),
                "notice", f.get("notice"), "nickname", head.get("nickname"), "usernumber", head.getOrDefault("haoma", f.get("userid")),
                "zb_nums", String.valueOf(anchors(str(f, "userid")).size()), "level", str(f, "level"));
    }

    /** The love group of a head (made with defaults on first use). */
    private static Map<String, Object> group(String head) {
        return table("love_groups").computeIfAbsent(head, k -> map("userid", head,
                "name", str(table("users").get(head), "nickname") + "的团", "notice", "", "fan_card_template", "1"));
    }

    /** The members of a love group whose membership has not expired. */
    private static List<Map<String, Object>> members(String head) {
        return table("love_members").values().stream().filter(m -> head.equals(str(m, "group"))
                && (long) m.get("expire_time") > now()).collect(Collectors.toList());
    }

    private static Map<String, Object> member(Map<String, Object> u, Map<String, Object> m, String me) {
        return map("userid", id(u), "avatar", u.get("avatar"), "nickname", u.get("nickname"), "gender", u.get("gender"),
                "user_level", str(u, "rank_id"), "nameplate_icon", "", "month_exp", str(m, "exp"), "speak", str(m, "speak"),
                "is_fav", followed(me).contains(id(u)) ? "1" : "0", "join_day",
                String.valueOf((now() - (long) m.get("join_time")) / 86_400_000L),
                "love_group_level", level((int) Double.parseDouble(str(m, "exp"))));
    }

    private static Map<String, Object> level(int exp) {
        return map("exp", String.valueOf(exp), "level", String.valueOf(1 + exp / 100), "level_exp", String.valueOf(100 * (1 + exp / 100)));
    }

    private static int rank(String head) {
        int size = members(head).size();
        return 1 + (int) table("love_groups").keySet().stream().filter(h -> members(h).size() > size).count();
    }

    private static String expire(int days) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(now() + days * 86_400_000L));
    }

    private static String today() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
    }
}
