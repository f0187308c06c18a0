package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part H: the rankings, the settings screens and the share report, answered from the state.
 * <ul>
 * <li>"gift_records": one record per gift sent ({@link #record}): "consumer_id", "receiver_id",
 * "gift_id", "num", "total" (coins), "time" (ms). The anchor, tycoon, gift and contribution
 * rankings add these up per user over the day, yesterday, the week, the month or all time.</li>
 * <li>"game_records": one record per game win, "userid", "gameid", "total", "time" (ms); the
 * game ranking adds them up.</li>
 * <li>"blacklist": one record per block, "user_id" blocks "touserid".</li>
 * <li>"feedback": the feedback texts sent, "userid", "text".</li>
 * <li>"shares": one record per share the app reports as done.</li>
 * <li>"kisses": one record per kiss sent in a room (KissDialog), "userid", "roomnumber"; a kiss
 * costs the setting "kiss_price" (1 coin) of the balance.</li>
 * </ul>
 * On the user record: "switchs" {"push_on"}, "master_device" (the device id set as master).
 * SMS codes are the ones of LoginApi ("sms": mobile to {"code"}).
 */
public class RankSettingApi implements StubServer.Api {

    @Override
    public void register(StubServer s) {
        s.on("v1/rankinglist/plateformreceive", r -> rank(r, "receiver", null, r.param("type", "day")));
        s.on("v1/rankinglist/platform", r -> rank(r, "consumer", null, r.param("type", "day")));
        s.on("v1/rankinglist/person", r -> rank(r, "consumer", r.param("id", ""), r.param("type", "day")));
        s.on("v1/rankinglist/giftstarlist", r -> {
            List<Object> tags = new ArrayList<>();
            for (Map<String, Object> g : StubServer.table("gifts").values()) {
                tags.add(map("gift_id", g.get("id"), "gift_name", g.get("giftname"), "name", g.get("giftname"), "url", g.get("image")));
            }
            return ok("data", tags);
        });
        s.on("v1/rankinglist/giftstarrank", r -> {
            String gid = r.param("gid", "");
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> g : StubServer.table("gift_records").values()) {
                if (gid.equals(g.get("gift_id"))) {
                    l.add(g);
                }
            }
            return ok("data", sum(r, l, "sender".equals(r.param("type")) ? "consumer" : "receiver"));
        });
        s.on("v1/rankinglist/yingxiong", r -> {
            String gid = r.param("gameid", "");
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> g : StubServer.table("game_records").values()) {
                if ((gid.isEmpty() || gid.equals(g.get("gameid"))) && inPeriod(g, r.param("type", "day"))) {
                    l.add(map("consumer_id", g.get("userid"), "total", g.get("total")));
                }
            }
            return ok("data", sum(r, l, "consumer"));
        });

        s.on("v1/about_page_list", r -> ok("data", List.of(
                map("id", "4", "title", "用户协议", "http_address", page("4")),
                map("id", "299", "title", "隐私政策", "http_address", page("299")))));
        s.on("v1/help/list", r -> ok(
                "data", List.of(map("id", "1", "title", "如何充值？", "url", page("6"), "type", "1"),
                        map("id", "2", "title", "等级如何提升？", "url", page("11"), "type", "1")),
                "cate", List.of(map("cateid", "1", "name", "常见问题"))));
        s.on("ajax/feedback.php?action=save", r -> {
            String text = r.param("textarea", "").trim();
            if (text.isEmpty()) {
                return map("code", "0", "info", "请填写反馈内容");
            }
            Map<String, Map<String, Object>> t = StubServer.table("feedback");
            t.put(String.valueOf(t.size() + 1), map("userid", id(r.user()), "text", text));
            return map("code", "200", "info", "感谢你的反馈");
        });

        s.on("v1/blacklist/list", r -> {
            List<Object> l = new ArrayList<>();
            for (Map.Entry<String, Map<String, Object>> e : StubServer.table("blacklist").entrySet()) {
                if (id(r.user()).equals(e.getValue().get("user_id"))) {
                    l.add(map("id", e.getKey(), "user_id", e.getValue().get("user_id"),
                            "target", publicUser(String.valueOf(e.getValue().get("touserid")))));
                }
            }
            return ok("data", l, "bans", new ArrayList<>(), "kicks", new ArrayList<>());
        });
        s.on("v1/blacklist/add/*", r -> {
            StubServer.table("blacklist").put(id(r.user()) + "-" + r.seg(3), map("user_id", id(r.user()), "touserid", r.seg(3)));
            return ok();
        });
        s.on("v1/blacklist/delete/*", r -> {
            StubServer.table("blacklist").remove(id(r.user()) + "-" + r.seg(3));
            return ok();
        });

        s.on("v1/users/bind", r -> {
            Map<String, Object> u = r.user();
            String mobile = r.param("external_uid", "");
            if (u == null) {
                return fail("请先登录");
            }
            if (!codeOk(mobile, r.param("token"))) {
                return fail("验证码错误");
            }
            u.put("mobile", mobile);
            u.put("oauths", List.of(map("type", "1", "external_uid", mobile, "external_name", mobile)));
            return ok("data", u);
        });
        s.on("v2/yindex/del_user", r -> {
            Map<String, Object> u = r.user();
            if (u == null || !codeOk(String.valueOf(u.get("mobile")), r.param("code"))) {
                return fail("验证码错误");
            }
            StubServer.table("users").remove(id(u));
            return ok();
        });
        s.on("v2/yindex/set_master_device", r -> {
            Map<String, Object> u = r.user();
            if (u == null || !codeOk(String.valueOf(u.get("mobile")), r.param("sms_code"))) {
                return fail("验证码错误");
            }
            u.put("master_device", r.param("id", ""));
            return ok("api_msg", "已设为主设备");
        });
        s.on("v1/user/switch/push", r -> {
            Map<String, Object> u = r.user();
            if (u == null) {
                return fail("请先登录");
            }
            u.put("switchs", map("push_on", "1".equals(r.param("push_on")) ? "1" : "0"));
            return ok();
        });
        s.on("v1/users/logout", r -> ok());
        s.on("iumobile_w/apis/other.php?action=send_kiss", r -> {
            Map<String, Object> u = r.user();
            if (u == null) {
                return fail("请先登录");
            }
            long price = Long.parseLong(StubServer.setting("kiss_price", "1"));
            long balance = (long) Double.parseDouble(String.valueOf(u.getOrDefault("balance", "0")));
            if (balance < price) {
                return fail("余额不足，请充值");
            }
            u.put("balance", String.valueOf(balance - price));
            Map<String, Map<String, Object>> t = StubServer.table("kisses");
            t.put(String.valueOf(t.size() + 1), map("userid", id(u), "roomnumber", r.param("roomnumber", "")));
            return ok();
        });
        s.on("v1/share/success", r -> {
            Map<String, Map<String, Object>> t = StubServer.table("shares");
            t.put(String.valueOf(t.size() + 1), map("userid", id(r.user()), "roomnumber", r.param("roomnumber", ""), "id", r.param("id", "")));
            return ok();
        });
    }

    /** Keeps a gift sent, for the rankings (called where the room socket takes a gift). */
    public static void record(String consumer, String receiver, String giftId, long num, long total) {
        Map<String, Map<String, Object>> t = StubServer.table("gift_records");
        synchronized (t) {
            t.put(String.valueOf(t.size() + 1), map("consumer_id", consumer, "receiver_id", receiver, "gift_id", giftId,
                    "num", num, "total", total, "time", System.currentTimeMillis()));
        }
    }

    /** The gifts of the period, received (or given to {@code to}) per user, largest first. */
    @SuppressWarnings("unchecked")
    private static Object rank(StubServer.Req r, String side, String to, String type) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> g : StubServer.table("gift_records").values()) {
            if ((to == null || to.equals(g.get("receiver_id"))) && inPeriod(g, type)) {
                l.add(g);
            }
        }
        List<Object> rows = sum(r, l, side);
        if (to != null) {   // a user's ranking: each row also names the user it was given to
            rows.forEach(row -> ((Map<String, Object>) row).put("receiver", publicUser(to)));
        }
        return ok("data", rows);
    }

    /** One RankItem per user of {@code side} ("consumer" or "receiver") with the coins added up. */
    private static List<Object> sum(StubServer.Req r, List<Map<String, Object>> records, String side) {
        Map<String, Long> totals = new LinkedHashMap<>();
        for (Map<String, Object> g : records) {
            totals.merge(String.valueOf(g.get(side + "_id")), ((Number) g.get("total")).longValue(), Long::sum);
        }
        List<Map.Entry<String, Long>> sorted = new ArrayList<>(totals.entrySet());
        sorted.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        String me = id(r.user());
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, Long> e : sorted) {
            Map<String, Object> u = publicUser(e.getKey());
            u.put("is_follow", follows(me, e.getKey()) ? "1" : "0");
            out.add(map("id", e.getKey(), side + "_id", e.getKey(), side, u, "total", String.valueOf(e.getValue())));
        }
        return out;
    }

    /** A user as others see it: no password, no token. */
    private static Map<String, Object> publicUser(String id) {
        Map<String, Object> u = new LinkedHashMap<>(StubServer.table("users").getOrDefault(id, map("id", id)));
        u.remove("password");
        u.remove("token");
        return u;
    }

    private static boolean follows(String me, String other) {
        for (Map<String, Object> f : StubServer.table("follows").values()) {
            if (me.equals(f.get("userid")) && other.equals(f.get("touserid"))) {
                return true;
            }
        }
        return false;
    }

    /** day, yesterday, week (from Monday), month or anything else (all time), in this machine's zone. */
    private static boolean inPeriod(Map<String, Object> g, String type) {
        LocalDate today = LocalDate.now();
        LocalDate from;
        LocalDate until = today.plusDays(1);
        switch (type) {
            case "day":
                from = today;
                break;
            case "yesterday":
                from = today.minusDays(1);
                until = today;
                break;
            case "week":
                from = today.minusDays(today.getDayOfWeek().getValue() - 1);
                break;
            case "month":
                from = today.withDayOfMonth(1);
                break;
            default:
                return true;
        }
        long t = ((Number) g.get("time")).longValue();
        ZoneId z = ZoneId.systemDefault();
        return t >= from.atStartOfDay(z).toInstant().toEpochMilli() && t < until.atStartOfDay(z).toInstant().toEpochMilli();
    }

    /** A code matches the last one sent to the phone; it is used up. */
    private static boolean codeOk(String mobile, String code) {
        Map<String, Object> sent = StubServer.table("sms").get(mobile);
        return sent != null && code != null && code.equals(sent.get("code")) && StubServer.table("sms").remove(mobile) != null;
    }

    private static String id(Map<String, Object> u) {
        return u == null ? "" : String.valueOf(u.get("id"));
    }

    private static String page(String id) {
        return "http://" + StubServer.API_HOST + "/iumobile_beibei/apis/help_page.php?id=" + id + "&type=new";
    }
}
