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
 * "items" (userid + "/" + kind + "/" + item id to {kind, id, vaild_date ms, active}).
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
            u.put("live_banner", "static_data/cover/u" + u.get("id") + ".png");
            u.put("cover_status", "0");
            return ok();
        });
        s.on("iumobile/apis/index.php?action=upload_cover_status", r -> {
            Map<String, Object> u = r.user();
            return u == null ? fail("请先登录") : ok("status", u.getOrDefault("cover_status", "1"), "cover", u.get("live_banner"));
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
                long amount = num(r.param("amount", "0"));
                amount = amount == 0 ? points : amount;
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
