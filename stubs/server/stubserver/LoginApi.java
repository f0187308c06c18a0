package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Part A2 (log in, register, land on the main screen): SMS codes, register, the password, SMS and
 * chooser logins, password reset, the openfire (XMPP) account. Tables: "users" (id to the user
 * record in the app's User shape, plus "mobile" and "password"), "sms" (mobile to
 * {"code": the last code "sent"}). Every registered user gets the XMPP account openfire_user /
 * openfire_token on the prosody of stubs/xmpp (when it runs, see stubs/start.d/xmpp.sh).
 */
public class LoginApi implements StubServer.Api {

    @Override
    public void register(StubServer s) {
        s.on("v1/users/code", r -> {
            String mobile = r.param("mobile", "");
            if (mobile.isEmpty()) {
                return fail("请输入手机号");
            }
            String code = String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000));
            StubServer.table("sms").put(mobile, map("code", code, "from", r.param("from", "")));
            // The code only goes to this server's console; no text message reaches the phone, so a
            // tester reads it from this output.
            System.out.println("stub server: SMS code " + code + " to " + mobile);
            return ok();
        });
        s.on("v1/users/oauth", r -> {
            if (!"1".equals(r.param("type"))) {
                return fail("第三方登录不可用");
            }
            String mobile = r.param("external_uid", "");
            if (!codeOk(mobile, r.param("token"))) {
                return fail("验证码错误");
            }
            if (!byMobile(mobile).isEmpty()) {
                return fail("该手机号已注册");
            }
            return login(newUser(mobile, r.param("password", ""), r.param("external_name", "")), new ArrayList<>());
        });
        s.on("v1/users/login", r -> {
            List<Map<String, Object>> accounts = byMobile(r.param("username", ""));
            for (Map<String, Object> u : accounts) {
                if (u.get("password").equals(r.param("password"))) {
                    return login(u, accounts);
                }
            }
            return fail(accounts.isEmpty() ? "该手机号未注册" : "密码错误");
        });
        s.on("v2/sms/login", r -> {
            String mobile = r.param("mobileno", "");
            List<Map<String, Object>> accounts = byMobile(mobile);
            if (!codeOk(mobile, r.param("sms_code"))) {
                return fail("验证码错误");
            }
            return accounts.isEmpty() ? fail("该手机号未注册") : login(accounts.get(0), accounts);
        });
        s.on("v1/users/reset-pwd", r -> {
            String mobile = r.param("mobile", "");
            List<Map<String, Object>> accounts = byMobile(mobile);
            if (accounts.isEmpty()) {
                return fail("该手机号未注册");
            }
            if (!codeOk(mobile, r.param("code"))) {
                return fail("验证码错误");
            }
            for (Map<String, Object> u : accounts) {
                u.put("password", r.param("password", ""));
            }
            return ok();
        });
        s.on("v2/yindex/openfire_token", r -> {
            Map<String, Object> u = r.user();
            return u == null ? fail("请先登录") : ok("openfire_user", u.get("openfire_user"), "openfire_token", u.get("openfire_token"));
        });
    }

    /** The accounts of one phone, oldest first. */
    public static List<Map<String, Object>> byMobile(String mobile) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> u : StubServer.table("users").values()) {
            if (mobile.equals(u.get("mobile"))) {
                list.add(u);
            }
        }
        list.sort((a, b) -> Long.compare(Long.parseLong((String) a.get("id")), Long.parseLong((String) b.get("id"))));
        return list;
    }

    /** A code matches the last one sent to the phone; it is used up. */
    private static boolean codeOk(String mobile, String code) {
        Map<String, Object> sent = StubServer.table("sms").get(mobile);
        return sent != null && code != null && code.equals(sent.get("code")) && StubServer.table("sms").remove(mobile) != null;
    }

    /** A new account of this phone (also its XMPP account); tests call it for accounts they need. */
    public static synchronized Map<String, Object> newUser(String mobile, String password, String nickname) {
        String id = String.valueOf(10001 + StubServer.table("users").size());
        Map<String, Object> u = map("id", id, "unique_id", id, "haoma", id, "mobile", mobile, "password", password,
                "nickname", nickname == null || nickname.isEmpty() ? "用户" + id : nickname, "gender", "1",
                "avatar", StubServer.imageUrl("static_data/avatar/" + id + ".png"), "update_avatar_time", "0",
                "summary", "", "follow_num", "0", "fans_num", "0", "exp", "0", "star_now_exp", "0",
                "balance", "0", "balance2", "0", "ticket", "0", "total_ticket", "0", "is_chongzhi", "0",
                "rank_id", "1", "anchor_rank_id", "1", "viplevel", "0", "is_live", "0", "room_type", "0", "usertype", "0",
                "live_banner", "static_data/cover/u" + id + ".png", "oauths", mobile.isEmpty() ? List.of() : List.of(map("type", "1", "external_uid", mobile, "external_name", mobile)),
                "beibei_verify", "0", "person_verify", "0", "is_yunying", "0", "reg_time", String.valueOf(System.currentTimeMillis() / 1000),
                "token", UUID.randomUUID().toString().replace("-", ""));
        return registered(u);
    }

    /** Gives a user record what a registered user has to log in (a phone, a password, a chat account) and keeps it. */
    public static synchronized Map<String, Object> registered(Map<String, Object> u) {
        u.putIfAbsent("mobile", "139" + System.nanoTime() % 100000000L);
        u.putIfAbsent("password", "pw");
        u.putIfAbsent("openfire_user", u.get("id"));
        u.putIfAbsent("openfire_token", UUID.randomUUID().toString().replace("-", ""));
        StubServer.table("users").put((String) u.get("id"), u);
        xmppAccount((String) u.get("openfire_user"), (String) u.get("openfire_token"));
        return u;
    }

    private static Map<String, Object> login(Map<String, Object> u, List<Map<String, Object>> accounts) {
        List<Map<String, Object>> others = accounts.size() > 1 ? accounts : new ArrayList<>();
        return ok("user", u, "other_user", others, "token", u.get("token"),
                "openfire_user", u.get("openfire_user"), "openfire_token", u.get("openfire_token"));
    }

    /** Registers the chat account on the prosody of stubs/xmpp, when that is set up here. */
    private static void xmppAccount(String user, String password) {
        File dir = new File(".run/xmpp");
        if (!new File(dir, "prosody.pid").exists()) {
            return;
        }
        try {
            ProcessBuilder pb = new ProcessBuilder("prosodyctl", "--config", "stubs/xmpp/prosody.cfg.lua",
                    "register", user, StubServer.CHAT_HOST, password).redirectErrorStream(true);
            pb.environment().put("PROSODY_DIR", dir.getAbsolutePath());
            pb.redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor();
        } catch (Exception e) {
            System.out.println("stub server: no XMPP account for " + user + ": " + e);
        }
    }
}
