/*
 * Runs a Java-WebSocket server on a fixed port that keeps, for each connection, the room and user
 * taken from its "into" frame. It answers or relays the JSON frames those users send, logging
 * every frame it sends under its room in "socket_log" and every frame it receives in "socket_in";
 * frames a connection sends before "into" are dropped unlogged. The handlers read and change the
 * shared StubServer tables (users, rooms, gifts, follows, redpacks) and call RoomExtraApi for
 * seats, red packets and PK, so balances and points move as frames arrive. Closing a connection
 * removes its member and, once that user has no other connection in the room, tells the room
 * "bye". The static entry points first forward to the system class loader's copy of this class, so
 * callers loaded elsewhere reach the one running server.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import static stubserver.StubServer.map;

/**
 * Part E: stands in for the room socket server (ws://hnim.liveapp.example:19355, the config's websocket_host),
 * built on the served Java-WebSocket library. It is started with the API server (StubServer.start()) and keeps,
 * per room, the connected users; it answers the JSON frames of com.bratetix.live.BaseConnectActivity
 * ("action2": into, ping, sendMessage, sendPrivateMessage, sendGift, hongbao, kickOut, setadmin, the mic, PK,
 * pay-mode, 1v1 and "wan" actions) with the frames that class reads. The frames it sends to a room are kept in
 * the "socket_log" table and those its users send in "socket_in" (room number to the list of frames).
 */
public class RoomSocketApi implements StubServer.Api {

    public static final int PORT = 19355;
    /** Seconds between the server's pings (the client drops a socket silent for 60 s). */
    static final int PING_SECONDS = 20;
    private static Server server;

    @Override
    public void register(StubServer s) {
        synchronized (RoomSocketApi.class) {
            if (server == null) {
                server = new Server();
                server.setReuseAddr(true);
                server.start();
                Executors.newSingleThreadScheduledExecutor(r -> {
                    Thread t = new Thread(r, "room-ping");
                    t.setDaemon(true);
                    return t;
                }).scheduleAtFixedRate(() -> server.broadcast("{\"action2\":\"ping\"}"), PING_SECONDS, PING_SECONDS, TimeUnit.SECONDS);
            }
        }
    }

    /** Sends a frame to everyone in the room (e.g. "END" when the show ends). */
    public static void toRoom(String roomnumber, Map<String, Object> frame) {
        if (callSystemCopy("toRoom", new Class<?>[]{String.class, Map.class}, roomnumber, frame)) {
            return;
        }
        if (server != null) {
            server.toRoom(roomnumber, frame);
        }
    }

    /** Sends a room its voice seats (all of them) after a change; "clear_roomuser_piao" after the points were cleared. */
    static void seatsChanged(String room, String... action3) {
        Map<String, Object> frame = map("action2", "microom_status", "info", new Gson().toJson(RoomExtraApi.seatList(room)));
        if (action3.length > 0) {
            frame.put("action3", action3[0]);
        }
        toRoom(room, frame);
    }

    /** The ids of the users connected to a room (part D's audience lists). */
    public static List<String> userids(String roomnumber) {
        List<String> ids = new ArrayList<>();
        if (server != null) {
            for (Member m : server.room(roomnumber)) {
                if (!ids.contains(m.userid)) {
                    ids.add(m.userid);
                }
            }
        }
        return ids;
    }

    /** Closes every connection of the room, as a dropped network would. */
    public static void drop(String roomnumber) {
        if (callSystemCopy("drop", new Class<?>[]{String.class}, roomnumber)) {
            return;
        }
        if (server != null) {
            for (Map.Entry<WebSocket, Member> e : server.members.entrySet()) {
                if (e.getValue().room.equals(roomnumber)) {
                    e.getKey().close();
                }
            }
        }
    }

    /** Tests run in their own class loaders: the server lives in the system class loader's copy of this class. */
    private static boolean callSystemCopy(String method, Class<?>[] types, Object... args) {
        try {
            Class<?> c = Class.forName(RoomSocketApi.class.getName(), true, ClassLoader.getSystemClassLoader());
            if (c == RoomSocketApi.class) {
                return false;
            }
            c.getMethod(method, types).invoke(null, args);
            return true;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The frames the room's users sent so far (the "socket_in" table). */
    @SuppressWarnings("unchecked")
    public static List<String> received(String roomnumber) {
        Map<String, Object> rec = StubServer.table("socket_in").computeIfAbsent(roomnumber, k -> map("frames", new ArrayList<String>()));
        return (List<String>) rec.get("frames");
    }

    /** The frames sent to a room so far (the "socket_log" table). */
    @SuppressWarnings("unchecked")
    public static List<String> log(String roomnumber) {
        Map<String, Object> rec = StubServer.table("socket_log").computeIfAbsent(roomnumber, k -> map("frames", new ArrayList<String>()));
        return (List<String>) rec.get("frames");
    }

    /** One connected user. */
    static final class Member {
        String room, userid, usernumber, nickname, token;
        boolean oto;
    }

    static final class Server extends WebSocketServer {
        private final Map<WebSocket, Member> members = new ConcurrentHashMap<>();
        private final Gson gson = new Gson();

        Server() {
            super(new InetSocketAddress(PORT));
        }

        @Override
        public void onStart() {
            // Java-WebSocket's own lost-connection check, which by default sends WebSocket ping
            // frames and closes connections that don't answer within 60 seconds, is turned off
            // here by the 0. Any check of liveness is left to the text "ping" frames broadcast
            // every PING_SECONDS and to the client.
            setConnectionLostTimeout(0);
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            Member m = members.remove(conn);
            if (m != null) {
                people(m.room);
            }
            if (m != null && room(m.room).stream().noneMatch(o -> o.userid.equals(m.userid))) {
                toRoom(m.room, map("action2", "bye", "userid", m.userid, "usernumber", m.usernumber,
                        "nickname", m.nickname, "totalpeople", "" + room(m.room).size(), "guibin_num", "0"));
            }
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            System.out.println("room socket: " + ex);
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            JsonObject f = JsonParser.parseString(message).getAsJsonObject();
            String action = str(f, "action2");
            if ("into".equals(action)) {
                received(str(f, "roomnumber")).add(message);
                into(conn, f);
                return;
            }
            Member m = members.get(conn);
            if (m == null) {
                return;
            }
            received(m.room).add(message);
            if ("ping".equals(action)) {
                return;
            }
            Map<String, Object> user = user(m);
            switch (action) {
                case "sendMessage": {
                    String msg = str(f, "msg");
                    if (msg.equals("END") || msg.startsWith("SYS,|") || msg.startsWith("GLBSYS,|")) {
                        toRoom(m.room, map("action2", "sendGiftResult", "r", msg));
                    } else {
                        toRoom(m.room, map("action2", "getMessage", "chatuserinfo", m.userid + "-" + m.nickname + "-" + level(user),
                                "to", f.has("to") ? str(f, "to") : "ALL", "msg", msg, "font", "", "uimg", "", "uimgh", "",
                                "usercate", "", "msg_color", "{}", "emoji_url", "", "user_chat_bubbles_id", "", "love_group", ""));
                    }
                    break;
                }
                case "sendPrivateMessage":
                    for (Member o : room(m.room)) {
                        if (o.userid.equals(str(f, "to"))) {
                            send(o, map("action2", "getPrivateMessage", "chatuserinfo", m.userid + "-" + m.nickname, "msg", str(f, "msg"), "font", ""));
                        }
                    }
                    break;
                case "sendGift":
                    sendGift(conn, m, user, f);
                    break;
                case "hongbao":
                    if ("fa".equals(str(f, "action"))) {
                        if (!RoomExtraApi.payPack(user, str(f, "par1"))) {
                            send(m, map("action2", "infoAlert", "msg", "余额不足，请先充值"));
                            break;
                        }
                        String uuid = "hb" + System.nanoTime();
                        StubServer.table("redpacks").put(uuid, map("room", m.room, "left", str(f, "par1"), "count", str(f, "par2"), "from", m.userid));
                        String ann = m.nickname + ",|" + m.usernumber + ",|" + m.userid + ",|" + str(f, "par4");
                        toRoom(m.room, map("action2", "userInfoUpdate", "action", "HBF", "roomnumber", m.room, "userid", m.userid,
                                "data", System.currentTimeMillis() / 1000 + ",|" + gson.toJson(map("code", 200, "ann", ann,
                                        "balance", String.valueOf(user == null ? "" : user.get("balance")), "uuid", uuid,
                                        "isbroadcast", "0", "roomnumber", m.room))));
                    } else {
                        String got = RoomExtraApi.grab(str(f, "par1"), m.userid);
                        send(m, map("action2", "userInfoUpdate", "action", "HBQ", "roomnumber", m.room, "userid", m.userid,
                                "data", m.nickname + ",|" + got + ",|" + m.userid));
                    }
                    break;
                case "kickOut":
                    RoomExtraApi.blocked(m.room).put(str(f, "userid"), "1");
                    for (Member o : room(m.room)) {
                        if (o.userid.equals(str(f, "userid"))) {
                            send(o, map("action2", "kickOut", "code", "kick", "msg", "你已被请出房间"));
                        }
                    }
                    break;
                case "setadmin": {
                    String uid = f.has("currentOptUid") ? str(f, "currentOptUid") : str(f, "userid");
                    boolean add = RoomExtraApi.admins(m.room).remove(uid) == null;
                    if (add) {
                        RoomExtraApi.admins(m.room).put(uid, "1");
                    }
                    toRoom(m.room, map("action2", "userInfoUpdate", "action", add ? "setadminadd" : "setadmindel", "roomnumber", m.room, "data", uid));
                    break;
                }
                case "switchChat": {
                    Map<String, Object> blocked = RoomExtraApi.blocked(m.room);
                    if (blocked.remove(str(f, "userid")) == null) {
                        blocked.put(str(f, "userid"), "2");
                    }
                    for (Member o : room(m.room)) {
                        if (o.userid.equals(str(f, "userid"))) {
                            send(o, map("action2", "switchChat"));
                        }
                    }
                    break;
                }
                case "begin_pay_mode":
                    toRoom(m.room, map("action2", "beginPayMode", "money", String.valueOf(StubServer.table("rooms").getOrDefault(m.room, map()).getOrDefault("room_price", "0"))));
                    break;
                case "end_pay_mode":
                    toRoom(m.room, map("action2", "endPayMode"));
                    break;
                case "clientAction":
                    if ("video_stop".equals(str(f, "action")) || "video_start".equals(str(f, "action"))) {
                        toRoom(m.room, map("action2", "userInfoUpdate", "action", str(f, "action"), "roomnumber", m.room, "userid", m.userid, "data", m.usernumber));
                    } else if ("add_fav".equals(str(f, "action")) && StubServer.table("rooms").containsKey(m.room)) {
                        // a viewer follows the room's anchor (part C's "follows" records)
                        String anchor = String.valueOf(StubServer.table("rooms").get(m.room).get("userid"));
                        StubServer.table("follows").put(m.userid + "_" + anchor, map("userid", m.userid, "touserid", anchor));
                    }
                    break;
                case "send_emoji": {
                    // everyone in the room is shown the emoji (its image path names it)
                    String img = str(f, "emoji_url");
                    String name = img.substring(img.lastIndexOf('/') + 1).replaceFirst("\\.[^.]*$", "");
                    toRoom(m.room, map("action2", "revice_emoji", "avatar", "", "emoji_id", name, "emoji_img", img,
                            "emoji_name", name, "userid", m.userid, "username", m.nickname));
                    break;
                }
                case "change_bg_img":
                    toRoom(m.room, map("action2", "change_bg_img_success", "img", str(f, "bg_img")));
                    break;
                case "onetoone_agree":
                    if ("1".equals(str(f, "status"))) {
                        toRoom(m.room, map("action2", "onetoone_start"));
                        startCharging(m.room);
                    } else {
                        toRoom(m.room, map("action2", "kickOut", "code", "onetoone_refuse", "msg", "对方拒绝了通话"));
                    }
                    break;
                case "micOpt":
                    // the anchor puts a user on the video mic (a 1v1 call's caller once answered), or the mic ends
                    if ("lianmai_apply".equals(str(f, "action"))) {
                        toRoom(m.room, map("action2", "userInfoUpdate", "action", "lianmai_user", "roomnumber", m.room,
                                "userid", m.userid, "data", str(f, "usernumber") + ",|,|0"));
                    } else if ("lianmai_end".equals(str(f, "action"))) {
                        toRoom(m.room, map("action2", "userInfoUpdate", "action", "lianmai_user", "roomnumber", m.room, "data", ""));
                    }
                    break;
                case "onetoone_switch_video":
                    toOthers(m, map("action2", "onetoone_video", "status", str(f, "status")));
                    break;
                case "microom_apply":
                    RoomExtraApi.micApply(m.room, m.userid, str(f, "seat_id"));
                    if (StubServer.table("rooms").containsKey(m.room) && m.userid.equals(String.valueOf(StubServer.table("rooms").get(m.room).get("userid")))) {
                        // the anchor takes a seat of his own room at once
                        RoomExtraApi.micOn(m.room, m.userid, m.usernumber, m.nickname);
                        seatsChanged(m.room);
                        break;
                    }
                    toRoom(m.room, map("action2", "microom_on_apply", "from_usernumber", m.usernumber, "from_nickname", m.nickname,
                            "from_userid", m.userid, "user_head_id", ""));
                    break;
                case "microom_agree":
                    for (Member o : room(m.room)) {
                        if (o.userid.equals(str(f, "from_userid"))) {
                            if ("1".equals(str(f, "status"))) {
                                RoomExtraApi.micOn(m.room, o.userid, o.usernumber, o.nickname);
                            } else {
                                send(o, map("action2", "infoAlert", "msg", "主播拒绝了你的连麦申请"));
                            }
                            break;
                        }
                    }
                    if ("1".equals(str(f, "status"))) {
                        seatsChanged(m.room);
                    }
                    break;
                case "microom_xiamai":
                    RoomExtraApi.micOff(m.room, f.has("xiamai_usernumber") ? str(f, "xiamai_usernumber") : m.usernumber);
                    seatsChanged(m.room);
                    break;
                case "microom_fengmai":
                    RoomExtraApi.micLock(m.room, str(f, "zuowei"), str(f, "status"));
                    seatsChanged(m.room);
                    break;
                case "microom_mute":
                    RoomExtraApi.micMute(m.room, str(f, "mute_usernumber"), str(f, "mute"));
                    seatsChanged(m.room);
                    break;
                case "microom_start":
                case "microom_info":
                    send(m, map("action2", "microom_info", "seat_list", gson.toJson(RoomExtraApi.seatList(m.room))));
                    break;
                case "live_chat_apply":
                    // the video room's link mic (part D): the seats of the voice mics hold who is linked
                    toRoom(m.room, map("action2", "user_live_chat_apply", "from_nickname", m.nickname, "from_userid", m.userid));
                    break;
                case "live_chat_agree":
                    for (Member o : room(m.room)) {
                        if (o.userid.equals(str(f, "from_userid")) && "1".equals(str(f, "status"))) {
                            RoomExtraApi.micOn(m.room, o.userid, o.usernumber, o.nickname);
                        }
                    }
                    toRoom(m.room, map("action2", "live_chat_status", "info", gson.toJson(RoomExtraApi.seats(m.room))));
                    break;
                case "live_chat_xiamai":
                    RoomExtraApi.micOff(m.room, str(f, "xiamai_usernumber"));
                    toRoom(m.room, map("action2", "live_chat_status", "info", gson.toJson(RoomExtraApi.seats(m.room))));
                    break;
                case "wan_fromuser":
                    toRoom(m.room, map("action2", "wan_toshow", "id", str(f, "id"), "title", str(f, "title"), "introduce", "",
                            "money", str(f, "money"), "nickname", m.nickname, "userid", m.userid, "avatar", ""));
                    break;
                case "pk_tozhubo":
                    toRoom(str(f, "jieshouren"), map("action2", "pk_fromzhubo", "suiji", "0", "faqiren", str(f, "faqiren"), "jieshouren", str(f, "jieshouren"),
                            "time", str(f, "time"), "faqiren_nickname", m.nickname, "jieshouren_nickname", "", "pk_type", str(f, "pk_type")));
                    break;
                case "pk_agree": {
                    Map<String, Object> start = map("action2", "pk_start", "pkid", "pk" + System.nanoTime(), "faqiren", str(f, "faqiren"),
                            "jieshouren", str(f, "jieshouren"), "time", str(f, "time"), "time_length", str(f, "time"),
                            "faqiren_nickname", RoomExtraApi.anchorName(str(f, "faqiren")), "jieshouren_nickname", m.nickname,
                            "faqiren_userid", RoomExtraApi.anchorId(str(f, "faqiren")), "jieshouren_userid", m.userid,
                            "faqiren_video", "", "jieshouren_video", "", "faqiren_duanwei", "", "jieshouren_duanwei", "",
                            "faqiren_video_status", "1", "jieshouren_video_status", "1", "pk_type", str(f, "pk_type"));
                    RoomExtraApi.startPk(str(f, "faqiren"), str(f, "jieshouren"));
                    toRoom(str(f, "faqiren"), start);
                    toRoom(str(f, "jieshouren"), start);
                    break;
                }
                case "pk_refuse":
                    toRoom(str(f, "faqiren"), map("action2", "infoAlert", "msg", m.nickname + " 拒绝了你的PK邀请"));
                    break;
                default:
                    System.out.println("room socket: not relayed " + message);
            }
        }

        /**
         * A 1v1 call: each minute (setting "oto_minute_ms", 60000 by default) the caller pays the anchor's price
         * (user field "onetoone_money") from the balance and the anchor's points grow by as much; with too little
         * left the caller is sent out ("sfm_user_no_money") and the call ends.
         */
        private void startCharging(String room) {
            long period = (long) num(StubServer.setting("oto_minute_ms", "60000"));
            java.util.concurrent.ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
                Thread t = new Thread(r, "oto-charge");
                t.setDaemon(true);
                return t;
            });
            timer.scheduleAtFixedRate(() -> {
                Map<String, Object> anchor = StubServer.table("rooms").containsKey(room)
                        ? StubServer.table("users").get(String.valueOf(StubServer.table("rooms").get(room).get("userid"))) : null;
                if (anchor == null) {
                    for (Map<String, Object> u : StubServer.table("users").values()) {
                        if (room.equals(AnchorApi.number(u))) {
                            anchor = u;
                        }
                    }
                }
                // the anchor's receiving screen is in the room with "onetoone" too: the caller is the other one
                String anchorId = anchor == null ? "" : String.valueOf(anchor.get("id"));
                Member caller = room(room).stream().filter(o -> o.oto && !o.userid.equals(anchorId)).findFirst().orElse(null);
                Map<String, Object> payer = caller == null ? null : user(caller);
                if (payer == null || anchor == null) {
                    timer.shutdown();
                    return;
                }
                long price = (long) num(String.valueOf(anchor.get("onetoone_money")));
                long balance = (long) num(String.valueOf(payer.get("balance")));
                if (balance < price) {
                    send(caller, map("action2", "kickOut", "code", "sfm_user_no_money", "msg", "余额不足，通话已结束"));
                    timer.shutdown();
                    return;
                }
                payer.put("balance", String.valueOf(balance - price));
                addPoints(anchor, price);
            }, 0, period, TimeUnit.MILLISECONDS);
        }

        private void into(WebSocket conn, JsonObject f) {
            Member m = new Member();
            m.room = str(f, "roomnumber");
            m.userid = str(f, "userid");
            m.usernumber = str(f, "usernumber");
            m.nickname = str(f, "nickname");
            m.token = str(f, "token");
            m.oto = "1".equals(str(f, "onetoone"));
            members.put(conn, m);
            people(m.room);
            Map<String, Object> user = user(m);
            Map<String, Object> room = StubServer.table("rooms").get(m.room);
            Map<String, Object> userinfo = map("userid", m.userid, "usernumber", m.usernumber, "nickname", m.nickname,
                    "viplevel", "0", "usertype", "0", "richlevel", level(user), "update_avatar_time", "0", "isguard", 0);
            List<Object> users = new ArrayList<>();
            for (Member o : room(m.room)) {
                users.add(map("id", o.userid, "userid", o.userid, "nickname", o.nickname, "usernumber", o.usernumber,
                        "viplevel", "0", "richlevel", "0", "update_avatar_time", "0"));
            }
            Object showinfo = room == null ? map("usernumber", m.room) : room;
            toRoom(m.room, map("action2", "welcome", "nickname", m.nickname,
                    "data", map("userinfo", userinfo, "showinfo", showinfo, "userids_arr", users, "user_num", "" + users.size()),
                    "totalpeople", "" + room(m.room).size(), "guibin_num", "0", "uimg", "", "uimgh", "",
                    "topinfo", map("msg", "", "top", "0")));
        }

        /**
         * A gift: the sender pays the gift's price times the count, the receiver's points grow by as much. Gifts 3
         * (danmu, at the config's flymsg_price), 65 and 90 (horn and skip horn, at its announce_price) carry their
         * text in giftwords: the danmu goes to the room as an SFM record, a horn to every room as an SAN record. A drawn
         * gift's points (gift_ext) go to the room with it, for the room to draw them.
         */
        private void sendGift(WebSocket conn, Member m, Map<String, Object> user, JsonObject f) {
            Map<String, Object> gift = StubServer.table("gifts").get(str(f, "giftid"));
            String id = str(f, "giftid");
            boolean words = List.of("3", "65", "90").contains(id);
            long count = Math.max(1, (long) num(str(f, "giftnum")));
            long price = words ? (long) num(String.valueOf(StartApi.config().get("3".equals(id) ? "flymsg_price" : "announce_price")))
                    : gift == null ? 0 : (long) num(String.valueOf(gift.getOrDefault("needcoin", "0"))) * count;
            long balance = user == null ? 0 : (long) num(String.valueOf(user.get("balance")));
            boolean fromBackpack = user != null && RoomExtraApi.takeFromBackpack(m.userid, str(f, "giftid"), count);
            if (!fromBackpack && (user == null || balance < price)) {
                send(m, map("action2", "sendGiftFail", "msg", "余额不足，请先充值"));
                return;
            }
            if (!fromBackpack) {
                balance -= price;
                user.put("balance", "" + balance);
            }
            RankSettingApi.record(m.userid, str(f, "touserid"), str(f, "giftid"), count, price);
            Map<String, Object> to = StubServer.table("users").get(str(f, "touserid"));
            long points = to == null ? price : addPoints(to, price);
            String img = gift == null ? "" : String.valueOf(gift.getOrDefault("image", ""));
            String r = "SGG" + m.room + ",|" + img + ",|" + count + ",|" + str(f, "touserid") + ",|" + str(f, "tousername")
                    + ",|" + m.userid + "-" + level(user) + "-0-0-0-0-" + price + ",|" + m.nickname + ",|0|0,|" + str(f, "giftid")
                    + ",|,|" + (gift == null ? "" : String.valueOf(gift.getOrDefault("type", ""))) + ",|,|,|" + balance
                    + ",|" + points + ",|" + price + ",|" + points + ",|,|0,|" + points;
            String toBalance = to == null ? "" : String.valueOf(to.get("balance"));
            if ("3".equals(id)) {
                toRoom(m.room, map("action2", "sendGiftResult", "r", "SFM" + m.room + ",|" + str(f, "giftwords") + ",|" + str(f, "touserid")
                        + ",|" + m.userid + ",|" + m.nickname + ",|" + balance + ",|" + points + ",|" + toBalance, "nickname", m.nickname, "fromuserid", m.userid));
            } else if (words) {
                Map<String, Object> san = map("action2", "announce", "msg", "SAN" + m.room + ",|" + str(f, "giftwords") + ",|" + m.nickname
                        + ",|" + m.userid + ",|" + str(f, "touserid") + ",|" + balance + ",|" + points + ",|" + toBalance,
                        "skiproomnumber", "90".equals(id) ? m.room : "");
                members.values().stream().map(o -> o.room).distinct().forEach(room -> toRoom(room, san));
            } else {
                toRoom(m.room, map("action2", "sendGiftResult", "r", r, "uimg", "", "uimgh", "", "nickname", m.nickname,
                        "fromuserid", m.userid, "giftimage", img, "gift_ext", f.get("gift_ext")));
            }
            RoomExtraApi.pkGift(m.room, price);
            if (RoomExtraApi.micPiao(m.room, str(f, "touserid"), price, false)) {
                seatsChanged(m.room);
            }
        }

        /** The room's viewer count (HomeApi's "people") follows the connections. */
        private void people(String room) {
            Map<String, Object> r = StubServer.table("rooms").get(room);
            if (r != null) {
                r.put("people", room(room).size());
            }
        }

        private List<Member> room(String room) {
            List<Member> l = new ArrayList<>();
            for (Member o : members.values()) {
                if (o.room.equals(room)) {
                    l.add(o);
                }
            }
            return l;
        }

        private void toRoom(String room, Map<String, Object> frame) {
            String text = gson.toJson(frame);
            log(room).add(text);
            for (Map.Entry<WebSocket, Member> e : members.entrySet()) {
                if (e.getValue().room.equals(room) && e.getKey().isOpen()) {
                    e.getKey().send(text);
                }
            }
        }

        private void toOthers(Member m, Map<String, Object> frame) {
            for (Member o : room(m.room)) {
                if (o != m) {
                    send(o, frame);
                }
            }
        }

        private void send(Member to, Map<String, Object> frame) {
            String text = gson.toJson(frame);
            log(to.room).add(text);
            for (Map.Entry<WebSocket, Member> e : members.entrySet()) {
                if (e.getValue() == to && e.getKey().isOpen()) {
                    e.getKey().send(text);
                }
            }
        }

        private Map<String, Object> user(Member m) {
            Map<String, Object> u = StubServer.userByToken(m.token);
            return u != null ? u : StubServer.table("users").get(m.userid);
        }

        /** The anchor's points (user fields "ticket" and "total_ticket") grow; returns the new total. */
        private static long addPoints(Map<String, Object> anchor, long points) {
            anchor.put("ticket", String.valueOf((long) num(String.valueOf(anchor.get("ticket"))) + points));
            long total = (long) num(String.valueOf(anchor.get("total_ticket"))) + points;
            anchor.put("total_ticket", String.valueOf(total));
            return total;
        }

        private static String level(Map<String, Object> user) {
            Object l = user == null ? null : user.get("richlevel");
            return l == null ? "1" : String.valueOf(l);
        }

        private static String str(JsonObject f, String key) {
            return f.has(key) && !f.get(key).isJsonNull() ? f.get(key).getAsString() : "";
        }

        private static double num(String s) {
            try {
                return Double.parseDouble(s);
            } catch (RuntimeException e) {
                return 0;
            }
        }
    }
}
