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
import java.util.stream.Collectors;

/**
 * Part F (the Me tab, the wallet, the store): the user's own info and its edits, charge packages
 * and orders, balance records, points (withdraw, exchange), tasks, sign-in, levels, live time,
 * invitation, the store, VIP and nobility, the gift wall. The user record keeps "balance" (coins)
 * and "ticket" (points) as number strings. Tables: "charge_orders" (order id to {userid, amount,
 * balanceadd, status 0 unpaid / 1 paid, created_at}), "withdrawals", "exchanges" (id to a record
 * of the user), "signins" (userid + "/" + day to {time}), "task_done" (userid + "/" + task id),
 * "items" (userid + "/" + kind + "/" + item id to {kind, id, until ms, active}; kinds horse, head,
 * title, bubbles, haoma: a pretty number held by anyone is off the list), "covers" (a cover's file name under
 * static_data/cover/ to {bytes} of its upload); the user's "cover_status" is "0" while an upload waits for review, else "1".
 * An order is never paid here (the payment SDKs are billing stand-ins); {@link #pay(String)}
 * is what a payment notice would do.
 */
public class PersonalApi implements StubServer.Api {

    /** Coins per yuan of a recharge. */
    static final long COINS_PER_YUAN = 10;

    @Override
    public void register(StubServer s) {
        user(s);
        wallet(s);
        tasks(s);
        liveTime(s);
        store(s);
    }

    // ---- the user's own info ------------------------------------------------------------------

    private void user(StubServer s) {
        s.on("v1/users", r -> {
            Map<String, Object> u = r.user();
            return u == null ? fail("请先登录") : self(u);
        });
        s.on("v1/users/save", r -> {
            Map<String, Object> u = r.user();
            if (u == null) {
                return fail("请先登录");
            }
            if (r.params.containsKey("nickname") && r.param("nickname").trim().isEmpty()) {
                return fail("昵称不能为空");
            }
            for (String k : new String[]{"nickname", "gender", "birthday", "emotion", "job", "summary", "hometown_province", "hometown_city", "tuijianren"}) {
                if (r.params.containsKey(k)) {
                    u.put(k, r.param(k));
                }
            }
            if (r.params.containsKey("birthday")) { // the age and the star sign the profile shows
                java.time.LocalDate b = java.time.LocalDate.parse(r.param("birthday"));
                u.put("age", String.valueOf(java.time.Period.between(b, java.time.LocalDate.now()).getYears()));
                int sign = (b.getMonthValue() - 1 + (b.getDayOfMonth() >= new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22}[b.getMonthValue() - 1] ? 0 : 11)) % 12;
                u.put("constellation", new String[]{"水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"}[sign]);
            }
            for (String[][] province : MainApi.REGIONS) { // the home town by name, from the ids the app sends
                for (String[] place : province) {
                    u.replace(place == province[0] ? "hometown_province" : "hometown_city", place[0], place[2]);
                }
            }
            return self(u);
        });
        s.on("iumobile/apis/index.php?action=avatar", r -> {
            Map<String, Object> u = r.user();
            if (u == null || !r.files.containsKey("avatar")) {
                return fail("上传失败");
            }
            table("avatars").put(id(u), map("bytes", r.files.get("avatar")));
            u.put("update_avatar_time", String.valueOf(System.currentTimeMillis() / 1000));
            return ok();
        });
        s.on("iumobile/apis/index.php?action=upload_cover", r -> {
            Map<String, Object> u = r.user();
            if (u == null || !r.files.containsKey("upload_cover")) {
                return fail("上传失败");
            }
            String name = "u" + u.get("id") + "_" + UUID.randomUUID() + ".png"; // a name of its own: the app caches pictures by URL
            table("covers").put(name, map("bytes", r.files.get("upload_cover")));
            u.put("live_banner", "static_data/cover/" + name);
            u.put("cover_status", "0");
            return ok("info", "上传成功，等待审核");
        });
        s.on("static_data/cover/*", r -> { // an uploaded cover, else the image host's placeholder
            Map<String, Object> cover = table("covers").get(r.seg(2));
            // A cover that was never uploaded comes back as a plain grey 64 by 64 PNG drawn here,
            // not a real picture.
            return cover == null ? StubServer.png(64, 64, 0x9E9E9E) : cover.get("bytes");
        });
        s.on("iumobile/apis/index.php?action=upload_cover_status", r -> {
            Map<String, Object> u = r.user();
            return u == null ? fail("请先登录") : ok("status", u.getOrDefault("cover_status", "1"), "cover", u.get("live_banner"),
                    "info", "0".equals(u.get("cover_status")) ? "封面审核中" : "封面审核通过");
        });
        s.on("v1/onetoone_set", r -> {
            Map<String, Object> u = r.user();
            if (u == null) {
                return fail("请先登录");
            }
            u.put("onetoone_money", r.param("money", "0"));
            u.put("onetoone_open", r.param("open", "0"));
            return ok();
        });
    }

    /** The user as the app's User (the password left out). */
    static Map<String, Object> self(Map<String, Object> u) {
        Map<String, Object> a = ok();
        a.putAll(u);
        a.remove("password");
        return a;
    }

    // ---- wallet: recharge, records, points ---------------------------------------------------

    private void wallet(StubServer s) {
        s.on("v1/chargelist", r -> {
            List<Object> packages = new ArrayList<>();
            for (int yuan : new int[]{6, 30, 98, 298}) {
                packages.add(map("label", "", "balance", String.valueOf(yuan), "balanc2", String.valueOf(yuan * COINS_PER_YUAN)));
            }
            return ok("data", packages, "androidalitype", "sdk", "androidwxtype", "sdk", "iostype", "sdk", "banner", new ArrayList<>());
        });
        s.on("v1/charge/zfb/android", r -> {
            Map<String, Object> o = order(r);
            return o == null ? fail("金额有误") : ok("orderid", o.get("pay_trade_no"), "info_order", "充值" + o.get("balanceadd"),
                    "private_key", "", "seller_email", "", "partner", "", "notify_url", "http://" + StubServer.API_HOST + "/v1/notify");
        });
        s.on("v1/charge/wx/android", r -> {
            Map<String, Object> o = order(r);
            return o == null ? fail("金额有误") : ok("appid", "", "partnerid", "", "prepayid", o.get("pay_trade_no"), "noncestr", "",
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "packageValue", "Sign=WXPay", "sign", "");
        });
        s.on("v1/usercharge", r -> ok("data", page(r, mine(r, "charge_orders"))));
        s.on("v1/user/gift/send/list", r -> ok("items", page(r, gifts(r, "consumer_id")), "bullet_count", "0"));
        s.on("v1/user/gift/receive/list", r -> ok("items", page(r, gifts(r, "receiver_id"))));
        s.on("v2/withdraw-time", r -> {
            Map<String, Object> u = r.user();
            if (u == null) {
                return fail("请先登录");
            }
            long points = num(u.get("ticket"));
            return ok("hani_point", String.valueOf(points), "hani_exchange_coin", String.valueOf(points * bili()),
                    "hani_withdraw_money", String.valueOf(points / 100), "JF_TIXIAN", 0, "XNB_TI_MIN", 1, "XNB_TI_MAX", 100000);
        });
        s.on("v1/withdraw", r -> {
            Map<String, Object> u = r.user();
            if (u == null) {
                return map("api_code", "598", "api_msg", "请先登录");
            }
            if (!phoneBound(u)) {
                return map("code", "105", "msg", "请先绑定手机号", "api_code", "105", "api_msg", "请先绑定手机号");
            }
            synchronized (u) {
                long points = num(u.get("ticket"));
                long amount = r.params.containsKey("amount") ? num(r.param("amount")) : points; // no amount: all of them
                if (amount <= 0 || amount > points) {
                    return fail("可提现的积分不足");
                }
                u.put("ticket", String.valueOf(points - amount));
                String now = now();
                Map<String, Object> w = map("id", String.valueOf(table("withdrawals").size() + 1), "user_id", u.get("id"),
                        "amount", String.valueOf(amount), "status", 0, "created_at", now, "updated_at", now);
                table("withdrawals").put((String) w.get("id"), w);
                return ok("msg", "提现申请已提交", "api_msg", "提现申请已提交", "amount", w.get("amount"), "user_id", u.get("id"), "id", w.get("id"),
                        "created_at", now, "updated_at", now);
            }
        });
        s.on("v1/withdraw/list", r -> ok("data", page(r, mine(r, "withdrawals"))));
        s.on("v1/exchange", r -> {
            Map<String, Object> u = r.user();
            if (u == null) {
                return fail("请先登录");
            }
            synchronized (u) {
                long points = num(u.get("ticket"));
                long amount = num(r.param("amount", "0"));
                if (amount <= 0 || amount > points) {
                    return fail("积分不足");
                }
                long coins = amount * bili();
                u.put("ticket", String.valueOf(points - amount));
                u.put("balance", String.valueOf(num(u.get("balance")) + coins));
                Map<String, Object> e = map("id", String.valueOf(table("exchanges").size() + 1), "user_id", u.get("id"),
                        "exchange_amount", String.valueOf(amount), "receive_amount", String.valueOf(coins), "created_at", now());
                table("exchanges").put((String) e.get("id"), e);
                return ok();
            }
        });
        s.on("v1/exchange/list", r -> ok("data", page(r, mine(r, "exchanges"))));
    }

    /** A new unpaid order of the caller for amount yuan, or null. */
    private static Map<String, Object> order(StubServer.Req r) {
        Map<String, Object> u = r.user();
        long yuan = num(r.param("amount", "0"));
        if (u == null || yuan <= 0) {
            return null;
        }
        String id = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> o = map("userid", u.get("id"), "user_id", u.get("id"), "pay_trade_no", id, "pay_platform", r.path.contains("/wx/") ? "weixin" : "alipay",
                "pay_type", "app", "paytype", r.param("paytype", "balance"), "amount", String.valueOf(yuan),
                "balanceadd", String.valueOf(yuan * COINS_PER_YUAN), "remark", "", "created_at", now(), "status", 0);
        table("charge_orders").put(id, o);
        return o;
    }

    /** What the payment notice does: the order is paid and its coins credited, once. */
    public static synchronized boolean pay(String orderid) {
        Map<String, Object> o = table("charge_orders").get(orderid);
        if (o == null || !Integer.valueOf(0).equals(o.get("status"))) {
            return false;
        }
        Map<String, Object> u = table("users").get(String.valueOf(o.get("userid")));
        o.put("status", 1);
        u.put("balance", String.valueOf(num(u.get("balance")) + num(o.get("balanceadd"))));
        u.put("is_chongzhi", "1");
        return true;
    }

    /** The gift records where the caller is on this side, newest first, as Send/ReceiveRecordItem. */
    private static List<Map<String, Object>> gifts(StubServer.Req r, String side) {
        String me = id(r.user());
        List<Map<String, Object>> list = new ArrayList<>();
        List<Map.Entry<String, Map<String, Object>>> records = new ArrayList<>(table("gift_records").entrySet());
        records.sort(Comparator.comparingLong(e -> -Long.parseLong(e.getKey())));
        for (Map.Entry<String, Map<String, Object>> e : records) {
            Map<String, Object> g = e.getValue();
            if (me.equals(String.valueOf(g.get(side)))) {
                Map<String, Object> gift = table("gifts").getOrDefault(String.valueOf(g.get("gift_id")), map());
                list.add(map("id", e.getKey(), "consumer", pub(g.get("consumer_id")), "receiver", pub(g.get("receiver_id")),
                        "created_at", String.valueOf(((Number) g.get("time")).longValue() / 1000), "receiver_got_ticket", String.valueOf(g.get("total")),
                        "item", map("name", gift.getOrDefault("name", "礼物") + " x" + g.get("num"), "icon", gift.getOrDefault("icon", ""))));
            }
        }
        return list;
    }

    // ---- tasks, sign-in ------------------------------------------------------------------------

    private void tasks(StubServer s) {
        s.on("iumobile_w/apis/task.php?action=list", r -> {
            Map<String, Object> u = r.user();
            if (u == null) {
                return fail("请先登录");
            }
            List<Object> list = new ArrayList<>();
            for (String[] t : TASKS) {
                list.add(map("id", t[0], "name", t[1], "value", t[2], "desc", t[3] + "，奖励" + t[2] + "经验", "icon", imageUrl("static_data/task/" + t[0] + ".png"),
                        "btntxt", new String[]{"去完成", "领取", "已领取"}[taskStatus(u, t[0])], "status", taskStatus(u, t[0])));
            }
            return ok("data", list);
        });
        s.on("v1/task/ling", r -> {
            Map<String, Object> u = r.user();
            String id = r.param("id", "");
            if (u == null) {
                return fail("请先登录");
            }
            synchronized (u) {
                if (taskStatus(u, id) != 1) {
                    return fail(taskStatus(u, id) == 2 ? "奖励已领取" : "任务未完成");
                }
                table("task_done").put(id(u) + "/" + id, map("time", now()));
                for (String[] t : TASKS) {
                    if (t[0].equals(id)) {
                        u.put("exp", String.valueOf(num(u.get("exp")) + num(t[2])));
                    }
                }
                return ok("msg", "领取成功", "api_msg", "领取成功");
            }
        });
        s.on("v1/see-signin", r -> r.user() == null ? fail("请先登录") : signins(r.user(), ""));
        s.on("v1/signin", r -> {
            Map<String, Object> u = r.user();
            if (u == null) {
                return fail("请先登录");
            }
            String why = signIn(u);
            return why != null ? fail(why) : signins(u, "签到成功，获得" + SIGN_COINS + "钻石");
        });
        s.on("ajax/room.php?action=sign", r -> {
            Map<String, Object> u = r.user();
            if (u == null) {
                return fail("请先登录");
            }
            if ("sign".equals(r.param("type"))) {
                String why = signIn(u);
                if (why != null) {
                    return fail(why);
                }
            }
            List<Integer> give = new ArrayList<>();
            for (int i = 0; i <= 7; i++) {
                give.add(SIGN_COINS);
            }
            return ok("leiji", streak(u), "give_money", give, "jiangli", String.valueOf(SIGN_COINS), "is_sign", signedOn(u, day(0)) ? "1" : "0");
        });
    }

    /** Daily tasks: id, name, exp reward, what to do. */
    static final String[][] TASKS = {{"101", "完善资料", "50", "填写个人签名"}, {"102", "开播", "100", "开一次直播"}, {"103", "分享", "30", "分享一次直播间"}};
    static final int SIGN_COINS = 10;

    /** 0 to do, 1 done (reward to take), 2 reward taken. */
    static int taskStatus(Map<String, Object> u, String task) {
        if (table("task_done").containsKey(id(u) + "/" + task)) {
            return 2;
        }
        boolean done;
        switch (task) {
            case "101":
                done = !String.valueOf(u.getOrDefault("summary", "")).isEmpty();
                break;
            case "102":
                done = table("live_sessions").values().stream().anyMatch(l -> id(u).equals(String.valueOf(l.get("userid"))));
                break;
            case "103":
                done = table("shares").values().stream().anyMatch(l -> id(u).equals(String.valueOf(l.get("userid"))));
                break;
            default:
                return 0;
        }
        return done ? 1 : 0;
    }

    /** Signs the user in for today (coins added), or tells why not. */
    static synchronized String signIn(Map<String, Object> u) {
        if (signedOn(u, day(0))) {
            return "今天已签到，明天再来！";
        }
        table("signins").put(id(u) + "/" + day(0), map("userid", id(u), "time", System.currentTimeMillis() / 1000));
        u.put("balance", String.valueOf(num(u.get("balance")) + SIGN_COINS));
        return null;
    }

    static boolean signedOn(Map<String, Object> u, String day) {
        return table("signins").containsKey(id(u) + "/" + day);
    }

    /** Days signed in a row up to today (or yesterday when today is not signed yet). */
    static int streak(Map<String, Object> u) {
        int n = 0;
        for (int back = signedOn(u, day(0)) ? 0 : 1; signedOn(u, day(back)); back++) {
            n++;
        }
        return n;
    }

    private static Map<String, Object> signins(Map<String, Object> u, String message) {
        List<Long> times = table("signins").values().stream().filter(m -> id(u).equals(m.get("userid")))
                .map(m -> ((Number) m.get("time")).longValue()).sorted().collect(Collectors.toList());
        return ok("usersign_time", times, "message", message.isEmpty() ? "已连续签到" + streak(u) + "天" : message);
    }

    static String day(int back) {
        return java.time.LocalDate.now().minusDays(back).toString();
    }

    // ---- live time, the gift wall ------------------------------------------------------------

    private void liveTime(StubServer s) {
        s.on("v1/total_time_today", r -> ok("data", List.of(map("total_time", String.valueOf(liveSeconds(r, day(0)))))));
        s.on("v1/live_time_all", r -> ok("data", List.of(map("total_time", String.valueOf(liveSeconds(r, null))))));
        s.on("v2/live_time_record", r -> ok("data", page(r, sessions(r))));
        s.on("v1/live_anytime", r -> ok("data", page(r, sessions(r))));
    }

    /** What endshow calls: the show that ended is kept as a live session of its anchor. */
    public static void showEnded(Map<String, Object> room) {
        long start = num(room.get("starttime"));
        start = start > 100_000_000_000L ? start / 1000 : start;
        long end = System.currentTimeMillis() / 1000;
        Map<String, Map<String, Object>> t = table("live_sessions");
        synchronized (t) {
            t.put(String.valueOf(t.size() + 1), map("userid", String.valueOf(room.get("userid")), "roomnumber", String.valueOf(room.get("roomnumber")),
                    "starttime", String.valueOf(start), "endtime", String.valueOf(end), "livetime", String.valueOf(Math.max(0, end - start)), "isphone", "1"));
        }
    }

    /** The caller's sessions whose start falls between begin and end (yyyy-MM-dd, inclusive), newest first. */
    private static List<Map<String, Object>> sessions(StubServer.Req r) {
        String me = id(r.user());
        String begin = r.param("begin", "0000"), end = r.param("end", "9999");
        return table("live_sessions").values().stream().filter(l -> me.equals(l.get("userid")))
                .filter(l -> { String d = dayOf(num(l.get("starttime"))); return d.compareTo(begin) >= 0 && d.compareTo(end) <= 0; })
                .sorted(Comparator.comparing((Map<String, Object> l) -> num(l.get("starttime"))).reversed())
                .map(l -> { Map<String, Object> m = map(); m.putAll(l); m.put("time", l.get("livetime")); return m; })
                .collect(Collectors.toList());
    }

    private static long liveSeconds(StubServer.Req r, String onDay) {
        String me = id(r.user());
        return table("live_sessions").values().stream().filter(l -> me.equals(l.get("userid")))
                .filter(l -> onDay == null || onDay.equals(dayOf(num(l.get("starttime"))))).mapToLong(l -> num(l.get("livetime"))).sum();
    }

    static String dayOf(long seconds) {
        return java.time.Instant.ofEpochSecond(seconds).atZone(java.time.ZoneId.systemDefault()).toLocalDate().toString();
    }

    /** The gift wall of a user: every gift of the catalogue with how many the user has received. */
    static Object giftWall(StubServer.Req r) {
        String userid = r.param("userid", id(r.user()));
        List<Object> wall = new ArrayList<>();
        for (Map<String, Object> g : table("gifts").values()) {
            long n = table("gift_records").values().stream().filter(x -> userid.equals(String.valueOf(x.get("receiver_id")))
                    && String.valueOf(g.get("id")).equals(String.valueOf(x.get("gift_id")))).mapToLong(x -> num(x.get("num"))).sum();
            wall.add(map("giftid", g.get("id"), "giftname", g.get("name"), "giftprice", String.valueOf(g.get("price")), "icon", g.get("icon"),
                    "giftcateid", g.get("giftcateid"), "nums", String.valueOf(n), "recive_nums", String.valueOf(n)));
        }
        return map("api_code", "200", "api_msg", "", "action", "gift_record", "api_data", wall);
    }

    // ---- the store: mounts, avatar frames, titles, bubbles; VIP and nobility --------------------

    /** The props on sale, by kind: id, name, price per month. */
    static final Map<String, String[][]> PROPS = Map.of(
            "horse", new String[][]{{"1", "跑车", "500"}, {"2", "游艇", "2000"}},
            "head", new String[][]{{"1", "金框", "300"}},
            "title", new String[][]{{"1", "土豪", "200"}},
            "bubbles", new String[][]{{"1", "粉色气泡", "100"}, {"2", "蓝色气泡", "100"}},
            "haoma", new String[][]{{"1", "888888", "5000"}, {"2", "666666", "3000"}, {"3", "520520", "1000"}});
    /** Nobility: level, name, price of the first month, price of a renewal. */
    static final String[][] GUIZU = {{"1", "骑士", "1000", "800"}, {"2", "子爵", "3000", "2400"}, {"3", "伯爵", "6000", "4800"}};

    /** VIP: id, typeid (the level it gives), name, price, months, unit. */
    static final String[][] VIP = {{"1", "1", "VIP月卡", "300", "1", "月"}, {"2", "2", "VIP年卡", "3000", "1", "年"}};

    private void store(StubServer s) {
        s.on("v1/vip/list", r -> {
            List<Object> list = new ArrayList<>();
            for (String[] v : VIP) {
                list.add(map("id", v[0], "typeid", v[1], "name", v[2], "price", v[3], "aging", v[4], "aging_unit", v[5]));
            }
            return ok("data", list);
        });
        s.on("v1/vip/buy/*", r -> {
            Map<String, Object> me = r.user();
            String[] v = find(VIP, r.seg(3));
            String bb = r.param("bb_id", "");
            Map<String, Object> to = table("users").values().stream().filter(u -> bb.equals(u.get("haoma"))).findFirst().orElse(null);
            if (me == null || v == null || to == null) {
                return fail(to == null ? "用户不存在" : "购买失败");
            }
            String why = pay(me, num(v[3]));
            if (why != null) {
                return fail(why);
            }
            long from = Math.max(System.currentTimeMillis() / 1000, num(to.get("vip_util")));
            to.put("vip_util", String.valueOf(from + num(v[4]) * ("年".equals(v[5]) ? 365 : 30) * 24 * 3600L));
            to.put("viplevel", v[1]);
            return ok("msg", "购买成功", "api_msg", "购买成功");
        });
        s.on("iumobile_w/apis/index.php?action=prop_config", r -> {
            Map<String, Object> data = map();
            data.put("head", map("data", props("head")));
            data.put("title", map("data", props("title")));
            data.put("horse", map("horses", props("horse")));
            return ok("data", data);
        });
        s.on("iumobile_w/apis/index_new.php?action=buddles_list", r -> {
            List<Object> list = new ArrayList<>();
            for (String[] p : PROPS.get("bubbles")) {
                list.add(map("id", p[0], "name", p[1], "img", imageUrl("static_data/bubbles/" + p[0] + ".png"), "price", p[2]));
            }
            return ok("data", list);
        });
        s.on("v1/horse/buy/*", r -> buy(r, "horse", r.seg(3)));
        s.on("iumobile_w/apis/index.php?action=user_head_buy", r -> buy(r, "head", r.param("id", "")));
        s.on("iumobile_w/apis/index.php?action=user_title_buy", r -> buy(r, "title", r.param("id", "")));
        s.on("iumobile_w/apis/index_new.php?action=bubbles_buy", r -> buy(r, "bubbles", r.param("id", "")));
        s.on("v1/haoma/buy/*", r -> buy(r, "haoma", r.param("id", "")));
        s.on("v1/haoma/renew/*", r -> table("items").containsKey(id(r.user()) + "/haoma/" + r.seg(3)) ? buy(r, "haoma", r.seg(3)) : fail("靓号不存在"));
        s.on("v1/haoma/list", r -> {
            List<Object> list = new ArrayList<>();
            for (String[] h : PROPS.get("haoma")) {
                boolean sold = table("items").entrySet().stream().anyMatch(e -> e.getKey().endsWith("/haoma/" + h[0]) && (Long) e.getValue().get("until") > System.currentTimeMillis());
                if (!sold) {
                    list.add(map("id", h[0], "haoma", h[1], "price", h[2], "aging", "30", "aging_unit", "天"));
                }
            }
            return ok("data", page(r, list));
        });
        s.on("v1/users/haoma/active/*", r -> activate(r, "haoma", r.seg(4)));
        s.on("v1/users/haoma", r -> myItems(r, "haoma"));
        s.on("v1/users/horse", r -> myItems(r, "horse"));
        s.on("iumobile_w/apis/index.php?action=users_head", r -> myItems(r, "head"));
        s.on("iumobile_w/apis/index.php?action=users_title", r -> myItems(r, "title"));
        s.on("iumobile_w/apis/index_new.php?action=users_bubles", r -> myItems(r, "bubbles"));
        s.on("v1/users/horse/active/*", r -> activate(r, "horse", r.seg(4)));
        s.on("iumobile_w/apis/index.php?action=users_head_active", r -> activate(r, "head", r.param("id", "")));
        s.on("iumobile_w/apis/index.php?action=users_title_active", r -> activate(r, "title", r.param("id", "")));
        s.on("iumobile_w/apis/index_new.php?action=users_bubbles_active", r -> activate(r, "bubbles", r.param("id", "")));
        s.on("v1/guizhulist", r -> {
            List<Object> list = new ArrayList<>();
            Map<String, Object> u = r.user();
            for (String[] g : GUIZU) {
                list.add(map("id", g[0], "level", Integer.parseInt(g[0]), "name", g[1], "shouyue", g[2], "xufei", g[3], "color", "#FFC107",
                        "intr", g[1] + "特权", "isusing", u != null && g[0].equals(String.valueOf(u.get("guizhu"))) ? "1" : "0"));
            }
            return ok("data", list);
        });
        s.on("ajax/buy_guizhu.php", r -> {
            Map<String, Object> u = r.user();
            String[] g = find(GUIZU, r.param("id", ""));
            if (u == null || g == null) {
                return fail("开通失败");
            }
            boolean renew = g[0].equals(String.valueOf(u.get("guizhu"))) && num(u.get("guizhu_vailddate")) > System.currentTimeMillis() / 1000;
            String why = pay(u, num(renew ? g[3] : g[2]));
            if (why != null) {
                return fail(why);
            }
            long from = renew ? num(u.get("guizhu_vailddate")) : System.currentTimeMillis() / 1000;
            u.put("guizhu", g[0]);
            u.put("guizhu_vailddate", String.valueOf(from + 30L * 24 * 3600));
            return ok("msg", "开通成功", "api_msg", "开通成功");
        });
    }

    private static List<Object> props(String kind) {
        List<Object> list = new ArrayList<>();
        for (String[] p : PROPS.get(kind)) {
            list.add(prop(kind, p));
        }
        return list;
    }

    private static Map<String, Object> prop(String kind, String[] p) {
        return map("id", p[0], "name", p[1], "images", imageUrl("static_data/" + kind + "/" + p[0] + ".png"), "price", p[2],
                "aging", "30", "aging_unit", "天", "need_exp", 0, "need_vip", 0, "type", "1", "type_name", "");
    }

    static String[] find(String[][] list, String id) {
        for (String[] p : list) {
            if (p[0].equals(id)) {
                return p;
            }
        }
        return null;
    }

    /** Takes the price off the balance, or tells why not. */
    static String pay(Map<String, Object> u, long price) {
        synchronized (u) {
            long balance = num(u.get("balance"));
            if (balance < price) {
                return "余额不足，请先充值";
            }
            u.put("balance", String.valueOf(balance - price));
            return null;
        }
    }

    /** Buys months of a prop for the user of number bb_id (the caller when empty); a renewal extends it. */
    private static Object buy(StubServer.Req r, String kind, String id) {
        Map<String, Object> me = r.user();
        String[] p = find(PROPS.get(kind), id);
        if (me == null || p == null) {
            return fail("购买失败");
        }
        Map<String, Object> to = me;
        String bb = r.param("bb_id", "");
        if (!bb.isEmpty() && !bb.equals(me.get("haoma"))) {
            to = table("users").values().stream().filter(u -> bb.equals(u.get("haoma"))).findFirst().orElse(null);
            if (to == null) {
                return fail("用户不存在");
            }
        }
        String owner = id(to) + "/";
        if ("haoma".equals(kind) && table("items").entrySet().stream().anyMatch(e -> e.getKey().endsWith("/haoma/" + id) && !e.getKey().startsWith(owner)
                && (Long) e.getValue().get("until") > System.currentTimeMillis())) {
            return fail("靓号已售出");
        }
        long months = Math.max(1, num(r.param("month", "1")));
        String why = pay(me, num(p[2]) * months);
        if (why != null) {
            return fail(why);
        }
        Map<String, Object> item = table("items").computeIfAbsent(id(to) + "/" + kind + "/" + id, k -> map("kind", kind, "id", id, "active", 0, "until", 0L));
        long from = Math.max(System.currentTimeMillis(), (Long) item.get("until"));
        item.put("until", from + months * 30L * 24 * 3600 * 1000);
        return ok("msg", "购买成功", "api_msg", "购买成功");
    }

    /** The caller's props of a kind, as MyHorseItem (pretty numbers as MyLiangHaoItem). */
    private static Object myItems(StubServer.Req r, String kind) {
        String prefix = id(r.user()) + "/" + kind + "/";
        List<Object> list = new ArrayList<>();
        table("items").entrySet().stream().filter(e -> e.getKey().startsWith(prefix)).sorted(Map.Entry.comparingByKey()).forEach(e -> {
            Map<String, Object> it = e.getValue();
            Map<String, Object> p = prop(kind, find(PROPS.get(kind), (String) it.get("id")));
            String until = java.time.Instant.ofEpochMilli((Long) it.get("until")).atZone(java.time.ZoneId.systemDefault())
                    .toLocalDateTime().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
            list.add(map("id", it.get("id"), "aid", it.get("id"), "active", it.get("active"), "expiration", until, "horse", p,
                    "haoma", p.get("name"), "haoma_info", map("id", it.get("id"), "haoma", p.get("name"), "price", (int) num(p.get("price")), "aging", 30, "aging_unit", "天")));
        });
        return ok("data", list);
    }

    /** Makes one prop of a kind the one in use (the others of the kind are put away). */
    private static Object activate(StubServer.Req r, String kind, String id) {
        String prefix = id(r.user()) + "/" + kind + "/";
        Map<String, Object> item = table("items").get(prefix + id);
        if (item == null || (Long) item.get("until") < System.currentTimeMillis()) {
            return fail("道具不存在或已过期");
        }
        table("items").forEach((k, v) -> {
            if (k.startsWith(prefix)) {
                v.put("active", 0);
            }
        });
        item.put("active", 1);
        return ok("msg", "已启用", "api_msg", "已启用");
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** The records of a table that belong to the caller (user_id), newest first. */
    static List<Map<String, Object>> mine(StubServer.Req r, String tableName) {
        String me = id(r.user());
        return table(tableName).values().stream().filter(m -> me.equals(String.valueOf(m.get("user_id"))))
                .sorted(Comparator.comparing((Map<String, Object> m) -> String.valueOf(m.get("created_at"))).reversed())
                .collect(Collectors.toList());
    }

    static <T> List<T> page(StubServer.Req r, List<T> all) {
        int num = (int) Math.max(1, num(r.param("num", "20")));
        int from = (int) Math.max(0, num(r.param("page", "0"))) * num;
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + num, all.size())));
    }

    /** The public part of a user (for lists). */
    static Map<String, Object> pub(Object userid) {
        Map<String, Object> u = table("users").get(String.valueOf(userid));
        if (u == null) {
            return map("id", String.valueOf(userid), "nickname", "", "avatar", "");
        }
        return map("id", u.get("id"), "nickname", u.get("nickname"), "avatar", u.get("avatar"), "haoma", u.get("haoma"),
                "update_avatar_time", u.get("update_avatar_time"), "rank_id", u.get("rank_id"), "gender", u.get("gender"));
    }

    static boolean phoneBound(Map<String, Object> u) {
        Object oauths = u.get("oauths");
        return oauths instanceof List && ((List<?>) oauths).stream().anyMatch(o -> o instanceof Map && "1".equals(String.valueOf(((Map<?, ?>) o).get("type"))));
    }

    /** Coins for one point (the config's duihuan_bili). */
    static long bili() {
        // Fixed at 10 here instead of being read from a config, so exchanging 5 points always
        // gives 50 coins.
        return 10;
    }

    static String id(Map<String, Object> u) {
        return u == null ? "" : String.valueOf(u.get("id"));
    }

    static long num(Object o) {
        try {
            return (long) Double.parseDouble(String.valueOf(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
