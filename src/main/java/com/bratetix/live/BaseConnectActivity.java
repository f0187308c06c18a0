/*
 * Keeps one room connection per screen over a WebSocket and turns what arrives on it into calls to
 * protected hooks that subclasses override. connectToService opens the socket, and onOpen sends an
 * "into" join frame. Each incoming text message goes through operateOnMessage, which stamps the
 * time for the ping watchdog, reads the action2 field, and then either calls a hook directly or
 * first splits a ",|"-delimited payload or parses JSON into an entity. The many send methods each
 * build one JSON object and drop it when the socket is not open. A single-thread watchdog closes a
 * link that has been silent for at least a minute. lastList and publishSuccessList track who is on
 * the mic, so play streams start and stop as the seat list changes.
 */
package com.bratetix.live;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.application.base.ZGBaseHelper;
import com.bratetix.commonapp.entity.UserInfo;
import com.bratetix.commonapp.module.room.extra.UserMicOnlineBean;
import com.bratetix.commonapp.pojo.shouyi.GiftInfo;
import com.bratetix.live.entity.AddAdmin;
import com.bratetix.live.entity.AlertInfo;
import com.bratetix.live.entity.BeginPayInfo;
import com.bratetix.live.entity.ByeInfo;
import com.bratetix.live.entity.CostumFlyMsgExtra;
import com.bratetix.live.entity.DelAdmin;
import com.bratetix.live.entity.GameWinInfo;
import com.bratetix.live.entity.GetTopAllInfo;
import com.bratetix.live.entity.HBFInfo;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.KickOutInfo;
import com.bratetix.live.entity.LianMaiRequestInfo;
import com.bratetix.live.entity.MicApplyInfo;
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.live.entity.OTOStartInfo;
import com.bratetix.live.entity.PKApplyInfo;
import com.bratetix.live.entity.PKEndInfo;
import com.bratetix.live.entity.PKStartInfo;
import com.bratetix.live.entity.PKValueInfo;
import com.bratetix.live.entity.PrivateMsg;
import com.bratetix.live.entity.PublicMsg;
import com.bratetix.live.entity.SANInfo;
import com.bratetix.live.entity.SFMInfo;
import com.bratetix.live.entity.SGGInfo;
import com.bratetix.live.entity.SKKInfo;
import com.bratetix.live.entity.SYSInfo;
import com.bratetix.live.entity.ShangMaiInfo;
import com.bratetix.live.entity.TopInfo;
import com.bratetix.live.entity.TreasureBoxInfo;
import com.bratetix.live.entity.UAAInfo;
import com.bratetix.live.entity.ULTInfo;
import com.bratetix.live.entity.WanApplyInfo;
import com.bratetix.live.entity.WanRefuseInfo;
import com.bratetix.live.entity.WelcomInfo;
import com.bratetix.live.entity.XiaMaiInfo;
import com.bratetix.websocket.client.WebSocketClient;
import com.bratetix.websocket.drafts.Draft_6455;
import com.bratetix.websocket.handshake.ServerHandshake;
import com.bratetix.websocket.util.DialogUtils;
import com.yaohuo.hanizhibo.R;

import java.lang.reflect.Type;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lib.util.DateUtil;
import lib.util.PackageUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The base class owns the socket client, the watchdog executor and the mic lists, and onDestroy
 * releases the first two. Subclasses override only the empty hooks they need; the hooks run on
 * whatever thread calls them, and only the few paths here that use runOnUiThread move work to the
 * UI thread.
 */
public abstract class BaseConnectActivity extends BaseActivity {

    private static final String TAG = "BaseConnectActivity";

    private static final String SYC = "SYC";// 系统信息(带link)
    private static final String SYS = "SYS";// 系统信息
    private static final String GLBSYS = "GLBSYS";// 跨房系统信息
    private static final String SYP = "SYP";// 更新头像信息
    private static final String END = "END";// 关播
    private static final String SFM = "SFM";// 飞屏
    private static final String HBQ = "HBQ";// 抢红包的结果
    private static final String HBF = "HBF";// 发红包的结果
    private static final String ULT = "ULT";// 用户等级提升
    private static final String UAA = "UAA";// 用户被踢
    private static final String SAN = "SAN";// 服务信息
    private static final String UPU = "UPU";
    private static final String SGG = "SGG";// 送礼物消息
    private static final String SKK = "SKK";// 点赞
    private static final String lianmai_message = "lianmai_message";// 申请连麦
    private static final String lianmai_user = "lianmai_user";// 用户上下麦
    private static final String lianmai_success = "lianmai_success";// 用户加入连麦
    private static final String VIDEO_STOP = "video_stop";// 停止推流
    private static final String VIDEO_START = "video_start";// 重开推流
    private static final String setadminadd = "setadminadd";// 设置管理员
    private static final String setadmindel = "setadmindel";// 取消管理员
    private static final String gettopall = "gettopall";// 置顶消息同步
    /**
     * Static, so one value is shared by every instance of every subclass. When it is false, the
     * orientation listener pins portrait for every angle band. When it is true, the listener hands
     * the band's orientation to needSetOrientation instead. disableAutoRotation clears it on the
     * UI thread.
     */
    protected static volatile boolean isEnableRotation;
    /**
     * Replaced on every connectToService call. Every send method, isConnectedToRoom and
     * disconnectFromService act only on the client stored last.
     */
    private WebSocketClient mWebSocketClient;
    /**
     * These five values are copied from the connectToService arguments and read later by onOpen to
     * build the join frame, so they must be set before the socket opens.
     */
    private String mRoomNumber;
    private String mUserNumber;
    private String mUserId;
    private String mNick;
    private String mToken;
    /**
     * Must be set through setRoomAddress before connectToService, which parses it as the socket
     * URI.
     */
    private String mRoomAddress;
    /**
     * Chooses how a live_chat_push_success message is handled: "1" runs refreshPlayMic, and any
     * other value, including an empty one, runs refreshPlayMicVideo. refreshNowLinkType changes
     * it, and the change_lianmai_type message calls refreshNowLinkType.
     */
    protected String linkType = "1";
    /**
     * When true, the join frame also carries onetoone "1". It is read only in onOpen, so changing
     * it after the socket has opened has no effect until the next connect.
     */
    protected boolean isOtoRoom = false;
    /**
     * Set by disconnectFromService and cleared just before each connect(). While it is true,
     * onClose skips onRoomConnectClosed and onOpen closes the socket instead of joining.
     */
    private boolean isMaumal = false;
    /**
     * Wall-clock time in ms of the last received message. connectToService resets it and
     * operateOnMessage updates it on every frame; PingTask compares it with the current time.
     */
    private long lastPingTime;
    /**
     * Used twice: as the watchdog period and as the silence limit. With 60000, silence that starts
     * just after a check is caught two checks later, so a dead link is noticed after anywhere from
     * just over 60 to just under 120 seconds.
     */
    private long PINGCLOSETIME = 60 * 1000L;// ping的检查间隔与超时时间
    /**
     * Created by the first connectToService call and reused by later calls. onDestroy shuts it
     * down and sets it to null.
     */
    private ScheduledExecutorService mScheduledExecutorService;
    /**
     * Static, so one listener reference is shared across instances. setAutoRotationListener
     * replaces it, and disableAutoRotation disables it and clears it.
     */
    private static MyOrientationEventListener myOrientationEventListener;
    /**
     * Sentinel stored in place of optional trailing fields that a split payload lacks, such as
     * toyue and frombalance2, so hooks can tell a missing value from an empty one.
     */
    public static final String EXCEPTION = "exception";

    /**
     * Writes each code point that isEmojiCharacter accepts as the text token "<{u" + lowercase hex
     * + "}>" and keeps every other code point as a single char, so the output holds no surrogate
     * chars; decode reverses this. Example: "hi" followed by U+1F600 becomes "hi<{u1f600}>". A
     * null input returns null. The cast to char cannot cut a value, because every code point from
     * 0x10000 up is classed as emoji and never reaches the cast.
     */
    public String escape(String src) {
        if (src == null) return null;
        // Counts code points rather than chars, so a surrogate pair is visited once.
        int codePointlength = src.codePointCount(0, src.length());
        StringBuilder stringBuilder = new StringBuilder(src.length());
        for (int i = 0; i < codePointlength; i++) {
            // offsetByCodePoints(0, i) walks from the start of the string each time to find the
            // char index of the i-th code point.
            int code = src.codePointAt(src.offsetByCodePoints(0, i));
            if (isEmojiCharacter(code)) {
                String item = Integer.toHexString(code);
                stringBuilder.append("<");
                stringBuilder.append("{");
                stringBuilder.append("u");
                stringBuilder.append(item);
                stringBuilder.append("}");
                stringBuilder.append(">");
            } else {
                stringBuilder.append((char) code);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Returns capture group 1 of each match, in order of appearance, or an empty list when nothing
     * matches. The pattern must contain at least one group, or group(1) throws. The regex is
     * compiled again on every call.
     */
    public List<String> matchString(String src, String regex) {
        List<String> list = new ArrayList<>();
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(src);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list;
    }

    /**
     * Turns every "<{u...}>" token back into its character. Example: for "a<{u2764}>b",
     * matchString yields ["2764"], parseInt with radix 16 gives 10084, and Character.toChars
     * produces U+2764, which replaces the token. String.replace swaps every copy of a token at
     * once, so a repeated token is resolved in its first pass and later passes find nothing. A
     * token whose body is not hex makes parseInt throw NumberFormatException out of this method.
     */
    public String decode(String src) {
        // The non-greedy (.+?) stops at the first "}>", so adjacent tokens stay separate:
        // "<{u1}><{u2}>" yields "1" and then "2".
        String regex = "\\<\\{u(.+?)\\}\\>";
        List<String> list = matchString(src, regex);
        for (String item : list) {
            String unicode = "<{u" + item + "}>";
            char[] chars = Character.toChars(Integer.parseInt(item, 16));
            src = src.replace(unicode, new String(chars));
        }
        return src;
    }

    /**
     * Only stores the address; it takes effect at the next connectToService call.
     */
    public void setRoomAddress(String roomAddress) {
        mRoomAddress = roomAddress;
    }

    /**
     * Hook for a lost link. onError always calls it, onClose calls it unless isMaumal is set, and
     * PingTask calls it on the watchdog thread after closing a silent socket.
     */
    protected void onRoomConnectClosed() {

    }

    /**
     * Called by startPublisher when the current user's own entry in the new seat list has mute
     * "0".
     */
    protected void joinMicChat(UserMicOnlineBean bean) {

    }

    /**
     * Called by refreshPlayMic for each other user on the mic whose mute is "0" and who is either
     * seen on first entry or listed in publishSuccessList.
     */
    protected void startPlayMic(UserMicOnlineBean mSelectedBean) {

    }

    /**
     * Called by startPublisher when the current user was in the previous seat list but not in the
     * new one.
     */
    protected void stopPushMicChat() {

    }

    /**
     * Called on the UI thread by startPublisher with the new seat list, or with an empty list if
     * pruning publishSuccessList threw.
     */
    protected void showOnlineUser(ArrayList<UserMicOnlineBean> mList) {

    }

    /**
     * Stores the join credentials, starts the watchdog once, and resets lastPingTime so the
     * silence clock counts from this attempt. It then builds a new client for mRoomAddress and
     * connects it. The join frame is sent only from onOpen, and the send methods work only once
     * isOpen() is true. A malformed address is logged; no client connects and no hook is called.
     * type is final so the anonymous onOpen can put it into the join frame.
     */
    public void connectToService(String roomNumber, String nick, String token, String usernumber, String userid, final String type) {
        mRoomNumber = roomNumber;
        mNick = nick;
        mToken = token;
        mUserNumber = usernumber;
        mUserId = userid;
        try {
            // The executor outlives reconnects and only onDestroy stops it, so calling this method
            // again does not schedule a second PingTask.
            if (mScheduledExecutorService == null) {
                mScheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
                mScheduledExecutorService.scheduleAtFixedRate(new PingTask(), PINGCLOSETIME, PINGCLOSETIME, TimeUnit.MILLISECONDS);
            }
            lastPingTime = DateUtil.getCurrentMS();
            Log.d(TAG, mRoomAddress);
            // new URI throws URISyntaxException for a malformed address, and the catch below only
            // logs it.
            URI uri = new URI(mRoomAddress);
            mWebSocketClient = new WebSocketClient(uri, new Draft_6455()) {
                @Override
                public void onOpen(ServerHandshake handshakedata) {
                    Log.d(TAG, "onOpen");
                    // A disconnect asked before the handshake was sent found nothing to close
                    // (close() does nothing until then), so the socket is closed now, unjoined.
                    if (isMaumal) {
                        close();
                        return;
                    }
                    // The join frame carries the room, nickname, token, user number and id, plus
                    // the type passed to connectToService. botinfo and chatuserinfo go as empty
                    // strings and version as "1".
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("action2", "into");
                        jsonObject.put("type", type);
                        jsonObject.put("roomnumber", mRoomNumber);
                        jsonObject.put("nickname", mNick);
                        jsonObject.put("token", mToken);
                        jsonObject.put("usernumber", mUserNumber);
                        jsonObject.put("userid", mUserId);
                        jsonObject.put("botinfo", "");
                        jsonObject.put("chatuserinfo", "");
                        jsonObject.put("version", "1");
                        if (isOtoRoom) {
                            jsonObject.put("onetoone", "1");
                        }
                        mWebSocketClient.send(jsonObject.toString());
                    } catch (JSONException e) {
                        Log.e(TAG, e.toString(), e);
                    }
                    // Runs after the join frame has been handed to send, even when building the
                    // frame threw JSONException and was only logged.
                    onSocketOpen();
                }

                @Override
                public void onMessage(String message) {
                    // Every text frame goes through the same dispatcher, on the thread that
                    // delivers onMessage.
                    operateOnMessage(message);
                }

                @Override
                public void onClose(int code, String reason, boolean remote) {
                    Log.d(TAG, "onClose--->" + code + "|" + remote + "|" + reason);
                    // A close requested by disconnectFromService, including the one PingTask
                    // triggers, does not raise onRoomConnectClosed here; PingTask calls that hook
                    // itself.
                    if (!isMaumal) {
                        onRoomConnectClosed();
                    }
                }

                @Override
                public void onError(Exception ex) {
                    Log.d(TAG, "onError:  " + ex.getMessage());
                    // Unlike onClose, an error reports a lost link whatever isMaumal holds.
                    onRoomConnectClosed();
                }
            };
            // Cleared before connect() so that a flag left by an earlier disconnectFromService
            // neither hides this connection's close callbacks nor makes onOpen close it.
            isMaumal = false;
            mWebSocketClient.connect();
        } catch (URISyntaxException e) {
            Log.e(TAG, e.toString(), e);
        }
    }

    /**
     * Hook called from onOpen right after the join frame is sent. It is not called when onOpen
     * closes the socket because a disconnect was already requested.
     */
    protected void onSocketOpen() {

    }

    /**
     * Sets isMaumal before closing, so the resulting onClose skips onRoomConnectClosed. With no
     * client, or a client already closed, it only sets the flag. An exception from close() is
     * logged, not thrown.
     */
    public void disconnectFromService() {
        isMaumal = true;
        if (mWebSocketClient != null) {
            if (!mWebSocketClient.isClosed()) {
                try {
                    mWebSocketClient.close();
                } catch (Exception e) {
                    Log.e(TAG, e.toString(), e);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the watchdog before closing, so no later scheduled PingTask run can call
        // disconnectFromService and onRoomConnectClosed during teardown. shutdown lets a run
        // already in progress finish.
        if (mScheduledExecutorService != null) {
            mScheduledExecutorService.shutdown();
            mScheduledExecutorService = null;
        }
        disconnectFromService();
        super.onDestroy();
    }

    /**
     * Returns false when connectToService has not created a client yet; otherwise returns the
     * client's own isOpen().
     */
    protected boolean isConnectedToRoom() {
        return mWebSocketClient == null ? false : mWebSocketClient.isOpen();
    }

    /**
     * Called by sendGiftResult when the r field of a sendGiftResult message starts with END.
     */
    protected void onForceClose() {

    }

    /**
     * Receives a PrivateMsg whose sender id is the raw chatuserinfo string and whose content has
     * already been decoded.
     */
    protected void onGetPrivateMessage(PrivateMsg msg) {

    }

    /**
     * Called by welcome and bye with guibin_num, but only when that field is non-empty.
     */
    protected void onGuiBinCountChanged(String guibinCount) {

    }

    /**
     * Called by welcome and bye with totalpeople, but only when that field is non-empty.
     */
    protected void onViewerCountChanged(String onlineCount) {

    }

    /**
     * Called by welcome with the WelcomInfo parsed from data, filled out with images, topinfo,
     * treasure box and love_group, plus the same data string parsed again as a WelcomeBean.
     */
    protected void onSomeOneConnected(WelcomInfo bean, WelcomeBean welcomeBean) {

    }

    /**
     * Called by bye with a ByeInfo holding the two ids and with the whole raw frame parsed as a
     * WelcomeBean.
     */
    protected void onSomeOneDisConnected(ByeInfo bean, WelcomeBean welcomeBean) {

    }

    /**
     * Receives SFM payloads parsed in sendGiftResult.
     */
    protected void onGetFlyMsg(SFMInfo bean) {

    }

    /**
     * Receives SYS and SYC payloads from sendGiftResult, and the texts of the share_message and
     * openLoveGroup actions.
     */
    protected void onGetSysMsg(SYSInfo bean) {

    }

    /**
     * Receives the second ",|" field of an SYP payload.
     */
    protected void onSetSYP(String id) {

    }

    /**
     * Receives infoAlert text, the sendGiftFail alerts, and update_room_data messages with their
     * color.
     */
    protected void onGetAlertMsg(AlertInfo bean) {

    }

    /**
     * Receives SAN payloads parsed by announce.
     */
    protected void onGetServiceMsg(SANInfo bean) {

    }

    /**
     * Receives HBF red packets whose isbroadcast field is exactly "0".
     */
    protected void onGetRedPack(HBFInfo bean) {

    }

    /**
     * Receives HBF red packets with any other isbroadcast value, including a missing field, which
     * reads as "".
     */
    protected void onGetServiceRedPack(HBFInfo bean) {

    }

    /**
     * Receives HBQ results from userInfoUpdate.
     */
    protected void onTakeRedPackResult(HBQInfo bean) {

    }

    /**
     * Receives UAA payloads that split into at least two "-" parts.
     */
    protected void onCutOff(UAAInfo bean) {

    }

    /**
     * Receives ULT payloads from userInfoUpdate.
     */
    protected void onUlt(ULTInfo bean) {

    }

    /**
     * Called with the lianmai_type of a change_lianmai_type message. A missing field sets linkType
     * to "", which then routes push successes to refreshPlayMicVideo.
     */
    protected void refreshNowLinkType(String type) {
        linkType = type;
    }

    /**
     * Receives getMessage chat after its sender field has been split on "-" and its content
     * decoded.
     */
    protected void onGetPublicMessage(PublicMsg bean) {

    }

    /**
     * Receives lianmai_user payloads whose first field is non-empty.
     */
    protected void onSomeOneShangMai(ShangMaiInfo bean) {

    }

    /**
     * Receives lianmai_user payloads that are empty or whose first field is empty.
     */
    protected void onSomeOneXiaMai(XiaMaiInfo bean) {

    }

    /**
     * Receives setadminadd, with the user id taken straight from the payload.
     */
    protected void onAddAdmin(AddAdmin bean) {

    }

    /**
     * Receives setadmindel, with the user id taken straight from the payload.
     */
    protected void onDelAdmin(DelAdmin bean) {

    }

    /**
     * Receives SKK results parsed by kickbackResult.
     */
    protected void onSomeOneDianZan(SKKInfo bean) {

    }

    /**
     * Called for every sendKickbackFail message, whatever its r field holds.
     */
    protected void onDianZanFailure() {

    }

    /**
     * Receives a BeginPayInfo whose price is the money field of a beginPayMode message.
     */
    protected void onBeginPayMode(BeginPayInfo bean) {

    }

    /**
     * Called for an endPayMode message, which carries no fields that are read.
     */
    protected void onEndPayMode() {

    }

    /**
     * Receives a KickOutInfo whose tag the private onKickOut has already set from the code.
     */
    protected void onKickOut(KickOutInfo bean) {

    }

    /**
     * Called through the private switchChat when a switchChat message arrives.
     */
    protected void onSwitchChat() {

    }

    /**
     * Receives wan_toshow invitations assembled by getWanApply.
     */
    protected void onGetWanApply(WanApplyInfo bean) {
    }

    /**
     * Receives wan_jujue notices assembled by getWanRefuse.
     */
    protected void onGetWanRefuse(WanRefuseInfo bean) {
    }

    /**
     * Receives gamewintip data assembled by gameWinTip.
     */
    protected void onGameWin(GameWinInfo bean) {

    }

    /**
     * Receives pk_fromzhubo data assembled by getPKApply.
     */
    protected void onGetPKApply(PKApplyInfo bean) {

    }

    /**
     * Receives both pk_start (with isPC false) and pk_start_pc (with isPC true).
     */
    protected void onGetPKStart(PKStartInfo bean) {

    }

    /**
     * Receives pk_end, parsed whole by Gson, and pk_end_pc, built field by field with isPC true.
     */
    protected void onGetPKEnd(PKEndInfo bean) {

    }

    /**
     * Receives both pk_value and pk_value_pc with the same fields, so the two cannot be told apart
     * here.
     */
    protected void onGetPKValue(PKValueInfo bean) {

    }

    /**
     * Receives microom_on_apply data assembled by the private onMicApply.
     */
    protected void onMicApply(MicApplyInfo bean) {

    }

    /**
     * Receives parsed seat lists from the microom_status, microom_start and microom_info actions.
     */
    protected void onMicStatusChange(MicStatusInfo bean) {

    }

    /**
     * Runs after the parsed list when a microom_status message has action3 set to
     * clear_roomuser_piao.
     */
    protected void onMicStatusChange() {

    }

    /**
     * Called when an onetoone_video status is exactly "on".
     */
    protected void onOTOUserVideoOn() {

    }

    /**
     * Called when an onetoone_video status is exactly "off".
     */
    protected void onOTOUserVideoOff() {

    }

    /**
     * The onetoone_start path always passes null here.
     */
    protected void onOTOStart(OTOStartInfo bean) {

    }

    /**
     * Answers a server ping with {"action2":"ping"}. Like most senders below, it does nothing when
     * no client exists or the socket is not open, so frames are dropped rather than queued. A
     * JSONException while building is logged, and the object as built so far is still sent.
     */
    protected void pingReturn() {
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "ping");
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }
                mWebSocketClient.send(jsonObject.toString());
            }
        }
    }

    /**
     * Sends change_bg_img with the show id and image. The incoming change_bg_img_success action is
     * handled separately and reaches onBeiJing.
     */
    protected void setbg(String showid, String bg_img){
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "change_bg_img");
                    jsonObject.put("showid", showid);
                    jsonObject.put("bg_img", bg_img);
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }
                mWebSocketClient.send(jsonObject.toString());
            }
        }
    }

    /**
     * Sends push_success with the five arguments under keys of the same names. The incoming
     * video_push_success action carries those same five keys to setTuiLiuPlaying.
     */
    protected void setTuiLiuChange(String lianmai, String fromuserid, String roomnumber1,String roomnumber2,String url){
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "push_success");
                    jsonObject.put("lianmai", lianmai);
                    jsonObject.put("fromuserid", fromuserid);
                    jsonObject.put("roomnumber1", roomnumber1);
                    jsonObject.put("roomnumber2", roomnumber2);
                    jsonObject.put("url", url);
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }
                mWebSocketClient.send(jsonObject.toString());
            }
        }
    }

    /**
     * Sends begin_pay_mode with no other fields. The incoming beginPayMode action is handled
     * separately and reaches onBeginPayMode.
     */
    protected void beginPayMode() {
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "begin_pay_mode");
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }
                mWebSocketClient.send(jsonObject.toString());
            }
        }
    }

    /**
     * Sends end_pay_mode with no other fields. The incoming endPayMode action calls onEndPayMode.
     */
    protected void endPayMode() {
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "end_pay_mode");
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }
                mWebSocketClient.send(jsonObject.toString());
            }
        }
    }

    /**
     * Sends microom_apply with the sender's number, nickname and seat id. The two-argument
     * overload below sends the same frame without seat_id.
     */
    protected void applyMic(String usernumber, String nickname, String seatId) {
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "microom_apply");
                    jsonObject.put("from_usernumber", usernumber);
                    jsonObject.put("from_nickname", nickname);
                    jsonObject.put("seat_id", seatId);
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }
                mWebSocketClient.send(jsonObject.toString());
            }
        }
    }

    /**
     * Sends the same microom_apply frame as above, but without a seat_id key.
     */
    protected void applyMic(String usernumber, String nickname) {
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "microom_apply");
                    jsonObject.put("from_usernumber", usernumber);
                    jsonObject.put("from_nickname", nickname);
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }
                mWebSocketClient.send(jsonObject.toString());
            }
        }
    }

    /**
     * Sends microom_agree for the given user id with status "1"; refuseMic sends the same action
     * with "0".
     */
    protected void agreeMic(String fromid) {
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "microom_agree");
                    jsonObject.put("from_userid", fromid);
                    jsonObject.put("status", "1");
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }
                mWebSocketClient.send(jsonObject.toString());
            }
        }
    }

    /**
     * Sends microom_agree with status "0", the value agreeMic sends as "1".
     */
    protected void refuseMic(String fromid) {
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "microom_agree");
                    jsonObject.put("from_userid", fromid);
                    jsonObject.put("status", "0");
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }
                mWebSocketClient.send(jsonObject.toString());
            }
        }
    }

    /**
     * Sends microom_xiamai, with the target number under xiamai_usernumber.
     */
    protected void micXiaMai(String usernumber) {
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "microom_xiamai");
                    jsonObject.put("xiamai_usernumber", usernumber);
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }
                mWebSocketClient.send(jsonObject.toString());
            }
        }
    }

    /**
     * Sends microom_start with the number under mute_usernumber. The incoming microom_start and
     * microom_info actions both deliver seat lists to onMicStatusChange.
     */
    protected void getRoomInfo(String usernumber) {
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "microom_start");
                    jsonObject.put("mute_usernumber", usernumber);
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }
                mWebSocketClient.send(jsonObject.toString());
            }
        }
    }

    /**
     * Differs from getRoomInfo only in the action name, microom_info.
     */
    protected void getRoomInfo2(String usernumber) {
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "microom_info");
                    jsonObject.put("mute_usernumber", usernumber);
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }
                mWebSocketClient.send(jsonObject.toString());
            }
        }
    }

    /**
     * Public, unlike most senders. It sends pk_id and userid; an incoming action of the same name
     * calls onDinYue.
     */
    public void join_channel_success(String pk_id, String userid) {
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "join_channel_success");
                    jsonObject.put("pk_id", pk_id);
                    jsonObject.put("userid", userid);
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }
                mWebSocketClient.send(jsonObject.toString());
            }
        }
    }

    /**
     * Passes mute through as given, together with the seat id. micCancelMute below sends "0"
     * without a seat id.
     */
    protected void micMute(String usernumber, String mute, String seatId) {
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "microom_mute");
                    jsonObject.put("mute_usernumber", usernumber);
                    jsonObject.put("mute", mute);
                    jsonObject.put("seat_id", seatId);
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }
                mWebSocketClient.send(jsonObject.toString());
            }
        }
    }

    /**
     * Sends microom_fengmai, passing status and zuowei through unchanged alongside
     * mute_usernumber.
     */
    protected void fengMic(String usernumber, String status, String zuowei) {
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "microom_fengmai");
                    jsonObject.put("mute_usernumber", usernumber);
                    jsonObject.put("status", status);
                    jsonObject.put("zuowei", zuowei);
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }
                mWebSocketClient.send(jsonObject.toString());
            }
        }
    }

    /**
     * Reuses the microom_mute action with mute fixed to "0" and no seat_id key.
     */
    protected void micCancelMute(String usernumber) {
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "microom_mute");
                    jsonObject.put("mute_usernumber", usernumber);
                    jsonObject.put("mute", "0");
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }
                mWebSocketClient.send(jsonObject.toString());
            }
        }
    }

    /**
     * Sends microom_uservoice with voice "1"; micStopVoice sends the same action with "0".
     */
    protected void micStartVoice(String usernumber) {
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "microom_uservoice");
                    jsonObject.put("from_usernumber", usernumber);
                    jsonObject.put("voice", "1");
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }
                mWebSocketClient.send(jsonObject.toString());
            }
        }
    }

    /**
     * Sends microom_uservoice with voice "0".
     */
    protected void micStopVoice(String usernumber) {
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "microom_uservoice");
                    jsonObject.put("from_usernumber", usernumber);
                    jsonObject.put("voice", "0");
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }
                mWebSocketClient.send(jsonObject.toString());
            }
        }
    }

    /**
     * Sends wan_fromuser with only the id.
     */
    protected void applyZhuboPlay(String id) {
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "wan_fromuser");
                    jsonObject.put("id", id);
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }
                mWebSocketClient.send(jsonObject.toString());
            }
        }
    }

    /**
     * Sends wan_fromshow with the id, user id, title and money, all as given strings.
     */
    protected void returnZhuboPlay(String id, String userid, String title, String money) {
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "wan_fromshow");
                    jsonObject.put("id", id);
                    jsonObject.put("userid", userid);
                    jsonObject.put("title", title);
                    jsonObject.put("money", money);
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }
                mWebSocketClient.send(jsonObject.toString());
            }
        }
    }

    /**
     * Sends pk_tozhubo with the two parties, the time and version "6". applyZhuboPKnew sends the
     * same frame plus pk_type.
     */
    protected void applyZhuboPK(String from, String to, String time) {
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "pk_tozhubo");
                    jsonObject.put("faqiren", from);
                    jsonObject.put("jieshouren", to);
                    jsonObject.put("time", time);
                    jsonObject.put("version", "6");
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }
                mWebSocketClient.send(jsonObject.toString());
            }
        }
    }

    /**
     * Sends clientAction open_love_group with the vip id. The incoming openLoveGroup action is
     * handled separately and reaches setKaiTuan.
     */
    protected void kaiTuan(String vip_id) {
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "clientAction");
                    jsonObject.put("action", "open_love_group");
                    jsonObject.put("vip_id", vip_id);
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }
                mWebSocketClient.send(jsonObject.toString());
            }
        }
    }

    /**
     * Sends the same pk_tozhubo frame as applyZhuboPK, with pk_type added.
     */
    protected void applyZhuboPKnew(String from, String to, String time, String pk_type) {
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "pk_tozhubo");
                    jsonObject.put("faqiren", from);
                    jsonObject.put("jieshouren", to);
                    jsonObject.put("time", time);
                    jsonObject.put("pk_type", pk_type);
                    jsonObject.put("version", "6");
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }
                mWebSocketClient.send(jsonObject.toString());
            }
        }
    }

    /**
     * Sends pk_agree with the two parties, suiji, the time and version "6". The overload below
     * adds pk_type.
     */
    protected void agreeZhuboPK(String from, String to, String time, String suiji) {
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "pk_agree");
                    jsonObject.put("faqiren", from);
                    jsonObject.put("jieshouren", to);
                    jsonObject.put("suiji", suiji);
                    jsonObject.put("time", time);
                    jsonObject.put("version", "6");
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }
                mWebSocketClient.send(jsonObject.toString());
            }
        }
    }

    /**
     * Sends the same pk_agree frame as above, with pk_type added.
     */
    protected void agreeZhuboPK(String from, String to, String time, String suiji, String pk_type) {
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "pk_agree");
                    jsonObject.put("faqiren", from);
                    jsonObject.put("jieshouren", to);
                    jsonObject.put("suiji", suiji);
                    jsonObject.put("time", time);
                    jsonObject.put("pk_type", pk_type);
                    jsonObject.put("version", "6");
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }
                mWebSocketClient.send(jsonObject.toString());
            }
        }
    }

    /**
     * Sends pk_refuse with the two parties and the time, but without the version key that the
     * apply and agree frames carry.
     */
    protected void refuseZhuboPK(String from, String to, String time) {
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "pk_refuse");
                    jsonObject.put("faqiren", from);
                    jsonObject.put("jieshouren", to);
                    jsonObject.put("time", time);
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }
                mWebSocketClient.send(jsonObject.toString());
            }
        }
    }

    /**
     * Sends the bare END tag as a room message. Incoming sendGiftResult payloads that start with
     * END call onForceClose.
     */
    protected void rootCloseRoom() {
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "sendMessage");
                    jsonObject.put("msg", END);
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }
                mWebSocketClient.send(jsonObject.toString());
            }
        }
    }

    /**
     * Prefixes the text with the SYS tag and the ",|" separator that sendGiftResult splits on.
     * Example: "hi" goes out as "SYS,|hi".
     */
    protected void rootSendSYS(String msg) {
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "sendMessage");
                    jsonObject.put("msg", SYS + ",|" + msg);
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }
                mWebSocketClient.send(jsonObject.toString());
            }
        }
    }

    /**
     * Same as rootSendSYS, but with the GLBSYS tag, so "hi" goes out as "GLBSYS,|hi".
     */
    protected void rootSendGLBSYS(String msg) {
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "sendMessage");
                    jsonObject.put("msg", GLBSYS + ",|" + msg);
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }
                mWebSocketClient.send(jsonObject.toString());
            }
        }
    }

    /**
     * Sends a sendMessage addressed to "ALL" and adds the device as MANUFACTURER-MODEL (for
     * example "acme-X1"), the app version name from the package, and the OS release string.
     */
    protected void sendMessage(String message) {
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "sendMessage");
                    jsonObject.put("to", "ALL");
                    jsonObject.put("msg", message);
                    jsonObject.put("device", Build.MANUFACTURER + "-" + Build.MODEL);
                    jsonObject.put("version", PackageUtil.getVersionName(App.getApp().getApplicationContext()));
                    jsonObject.put("system_version", android.os.Build.VERSION.RELEASE);
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }
                mWebSocketClient.send(jsonObject.toString());
            }
        }
    }

    /**
     * Sends sendPrivateMessage with the target under "to" and the text under "msg". The text is
     * sent as given; escape is not applied here.
     */
    protected void sendPrivateMessage(String id, String message) {
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "sendPrivateMessage");
                    jsonObject.put("to", id);
                    jsonObject.put("msg", message);
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }
                mWebSocketClient.send(jsonObject.toString());
            }
        }
    }

    /**
     * Sends switchChat with the user id only. The incoming switchChat action is handled separately
     * and reaches onSwitchChat.
     */
    protected void switchChat(String roomid, String userid) {
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "switchChat");
                    jsonObject.put("userid", userid);
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }
                mWebSocketClient.send(jsonObject.toString());
            }
        }
    }

    /**
     * Sends kickOut with the user id only. The incoming kickOut action carries a code and message
     * to the private onKickOut.
     */
    protected void kickOut(String roomid, String userid) {
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "kickOut");
                    jsonObject.put("userid", userid);
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }
                mWebSocketClient.send(jsonObject.toString());
            }
        }
    }

    /**
     * 暂停接收视频
     */
    protected void pausePlay() {
        // Sends clientAction video_stop. The same string is a userInfoUpdate action, which calls
        // both onVideoPause hooks.
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "clientAction");
                    jsonObject.put("action", VIDEO_STOP);
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }
                mWebSocketClient.send(jsonObject.toString());
            }
        }
    }

    /**
     * 重启接收视频
     */
    protected void restartPlay() {
        // Sends clientAction video_start. The same string is a userInfoUpdate action, which calls
        // both onVideoRestart hooks.
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "clientAction");
                    jsonObject.put("action", VIDEO_START);
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }
                mWebSocketClient.send(jsonObject.toString());
            }
        }
    }

    /**
     * Called first for a video_stop action, before onVideoPause(info).
     */
    protected void onVideoPause() {

    }

    /**
     * Receives the payload string of a video_stop action.
     */
    protected void onVideoPause(String r) {

    }

    /**
     * Called second for a video_start action, after onVideoRestart(info).
     */
    protected void onVideoRestart() {

    }

    /**
     * Called first for a video_start action, with its payload string.
     */
    protected void onVideoRestart(String r) {

    }

    /**
     * Sends hongbao with action fa and par1 through par4 as given.
     */
    protected void sendPacket(String roomnumber, String par1, String par2, String par3, String par4) {
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "hongbao");
                    jsonObject.put("action", "fa");
                    jsonObject.put("par1", par1);
                    jsonObject.put("par2", par2);
                    jsonObject.put("par3", par3);
                    jsonObject.put("par4", par4);
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }
                mWebSocketClient.send(jsonObject.toString());
            }
        }
    }

    /**
     * Sends hongbao with action qiang and par1; par2 through par4 go as empty strings so the frame
     * has the same shape as sendPacket's.
     */
    protected void takePacket(String roomnumber, String par1) {
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "hongbao");
                    jsonObject.put("action", "qiang");
                    jsonObject.put("par1", par1);
                    jsonObject.put("par2", "");
                    jsonObject.put("par3", "");
                    jsonObject.put("par4", "");
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }
                mWebSocketClient.send(jsonObject.toString());
            }
        }
    }

    /**
     * Delegates with link "1", which the full overload writes under the room_type key.
     */
    protected void sendGift(String giftid, int giftnum, int attach, String touserid, String tousername, String fromuserid, String fromusername, String words, String showid, String room_type) {
        sendGift(giftid, giftnum, attach, touserid, tousername, fromuserid, fromusername, words, showid, room_type, "1");
    }

    /**
     * giftnum goes as a JSON number and sofaid is always 0. attach is sent as a string, and only
     * when it is above 0. The JSON room_type key is filled from link.
     */
    protected void sendGift(String giftid, int giftnum, int attach, String touserid, String tousername, String fromuserid, String fromusername, String words, String showid, String room_type, String link) {
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "sendGift");
                    jsonObject.put("giftid", giftid);
                    jsonObject.put("giftnum", giftnum);
                    jsonObject.put("giftwords", words);
                    jsonObject.put("touserid", touserid);
                    jsonObject.put("showid", showid);
                    jsonObject.put("tousername", tousername);
                    jsonObject.put("fromuserid", fromuserid);
                    jsonObject.put("fromusername", fromusername);
                    jsonObject.put("sofaid", 0);
                    jsonObject.put("room_type", link);
                    if (attach > 0) {
                        jsonObject.put("attach", "" + attach);
                    }
                    Log.i(TAG, "sendGift: json" + jsonObject.toString());
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }
                mWebSocketClient.send(jsonObject.toString());
            }
        }
    }

    /**
     * Builds the same sendGift frame as sendGift, with gift_ext added and no room_type key.
     */
    protected void sendGiftSH(List<ArrayList<String>> gift_ext, String giftid, int giftnum, int attach, String touserid, String tousername, String fromuserid, String fromusername, String words, String showid, String room_type) {
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "sendGift");
                    jsonObject.put("giftid", giftid);
                    jsonObject.put("giftnum", giftnum);
                    jsonObject.put("giftwords", words);
                    jsonObject.put("touserid", touserid);
                    jsonObject.put("showid", showid);
                    jsonObject.put("tousername", tousername);
                    jsonObject.put("fromuserid", fromuserid);
                    jsonObject.put("fromusername", fromusername);
                    jsonObject.put("gift_ext", gift_ext);
                    jsonObject.put("sofaid", 0);
                    if (attach > 0) {
                        jsonObject.put("attach", "" + attach);
                    }
                    Log.i(TAG, "sendGift: json" + jsonObject.toString());
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }
                mWebSocketClient.send(jsonObject.toString());
            }
        }
    }

    /**
     * Sends set_tiezhi with the position list, image, text, type and show id. The incoming
     * set_tiezhi_success action reaches onTieZhi.
     */
    protected void setTiezhi(ArrayList<String> position, String img, String text, String type, String showid) {
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "set_tiezhi");
                    jsonObject.put("position", position);
                    jsonObject.put("img", img);
                    jsonObject.put("text", text);
                    jsonObject.put("type", type);
                    jsonObject.put("showid", showid);
                    Log.i(TAG, "sendGift: json" + jsonObject.toString());
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }
                mWebSocketClient.send(jsonObject.toString());
            }
        }
    }

    /**
     * 修改贴纸位置
     */
    protected void setTiezhiYidong(ArrayList<String> position, String img, String text, String type, String showid, String tid) {
        // Same fields as setTiezhi plus tid, under the edit_tiezhi action. The incoming
        // edit_tiezhi_success action also reaches onTieZhi.
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "edit_tiezhi");
                    jsonObject.put("position", position);
                    jsonObject.put("img", img);
                    jsonObject.put("text", text);
                    jsonObject.put("tid", tid);
                    jsonObject.put("type", type);
                    jsonObject.put("showid", showid);
                    Log.i(TAG, "sendGift: json" + jsonObject.toString());
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }
                mWebSocketClient.send(jsonObject.toString());
            }
        }
    }

    /**
     * 删除贴纸
     */
    protected void del_tiezhi(String type, String showid, String tid) {
        // Sends del_tiezhi with tid, type and show id. The incoming del_tiezhi_success action
        // reaches onDelTieZhi.
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "del_tiezhi");
                    jsonObject.put("tid", tid);
                    jsonObject.put("type", type);
                    jsonObject.put("showid", showid);
                    Log.i(TAG, "sendGift: json" + jsonObject.toString());
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }
                mWebSocketClient.send(jsonObject.toString());
            }
        }
    }

    /**
     * 发送表情
     */
    protected void send_emoji(String emoji_url, String touserid, String fromuserid) {
        // The token is read from App's user info at send time, not from the mToken passed to
        // connectToService.
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "send_emoji");
                    jsonObject.put("emoji_url", emoji_url);
                    jsonObject.put("touserid", touserid);
                    jsonObject.put("token", App.getApp().getUserInfo().token);
                    jsonObject.put("fromuserid", fromuserid);
                    Log.i(TAG, "send_emoji: emoji_url " + emoji_url);
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }
                mWebSocketClient.send(jsonObject.toString());
            }
        }
    }

    /**
     * A sendGift call with the fixed gift id "3", a count of 1, no attach and link "1".
     */
    protected void sendFlyMsg(String touserid, String tousername, String fromuserid, String fromusername, String words, String showid, String room_type) {
        sendGift("3", 1, 0, touserid, tousername, fromuserid, fromusername, words, showid, room_type);
    }

    /**
     * A sendGift call with the fixed gift id "65", a count of 1, no attach and link "1".
     */
    protected void sendServiceMsg(String touserid, String tousername, String fromuserid, String fromusername, String words, String showid, String room_type) {
        sendGift("65", 1, 0, touserid, tousername, fromuserid, fromusername, words, showid, room_type);
    }

    /**
     * A sendGift call with the fixed gift id "90", a count of 1, no attach and link "1".
     */
    protected void sendSkipMsg(String touserid, String tousername, String fromuserid, String fromusername, String words, String showid, String room_type) {
        sendGift("90", 1, 0, touserid, tousername, fromuserid, fromusername, words, showid, room_type);
    }

    /**
     * Sends micOpt with action lianmai_apply. The usernumber key is filled from the nickName
     * argument.
     */
    protected void applyLianMai(String from, String nickName, String link_type) {
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "micOpt");
                    jsonObject.put("action", "lianmai_apply");
                    jsonObject.put("usernumber", nickName);
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }
                mWebSocketClient.send(jsonObject.toString());
            }
        }
    }

    /**
     * Same frame as the three-argument applyLianMai, plus seat_id.
     */
    protected void applyLianMai(String from, String nickName, String link_type, String seatId) {
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "micOpt");
                    jsonObject.put("action", "lianmai_apply");
                    jsonObject.put("usernumber", nickName);
                    jsonObject.put("seat_id", seatId);
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }
                mWebSocketClient.send(jsonObject.toString());
            }
        }
    }

    /**
     * Sends microom_baomai under both the action2 and action keys. usernumber is filled from
     * nickName and roomnumber from from.
     */
    protected void applyBaoMai(String from, String nickName, String link_type) {
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "microom_baomai");
                    jsonObject.put("action", "microom_baomai");
                    jsonObject.put("usernumber", nickName);
                    jsonObject.put("roomnumber", from);
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }
                mWebSocketClient.send(jsonObject.toString());
            }
        }
    }

    /**
     * Same frame as the three-argument applyBaoMai, but with seat_id in place of roomnumber.
     */
    protected void applyBaoMai(String from, String nickName, String link_type, String seatId) {
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "microom_baomai");
                    jsonObject.put("action", "microom_baomai");
                    jsonObject.put("usernumber", nickName);
                    jsonObject.put("seat_id", seatId);
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }
                mWebSocketClient.send(jsonObject.toString());
            }
        }
    }

    // 应答抱麦
    protected void agreeBaoMai(String roomNumber, String nickName, String position, String seat_id) {
        // Sends microom_user_agree under both action keys. The status key is filled from position,
        // and seat_id is added only when it is non-empty.
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "microom_user_agree");
                    jsonObject.put("action", "microom_user_agree");
                    jsonObject.put("usernumber", nickName);
                    jsonObject.put("roomnumber", roomNumber);
                    jsonObject.put("status", position);
                    if (!TextUtils.isEmpty(seat_id)) {
                        jsonObject.put("seat_id", seat_id);
                    }
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }
                mWebSocketClient.send(jsonObject.toString());
            }
        }
    }

    /**
     * Sends micOpt lianmai_info for the user with position "agree"; dissentLianMai sends
     * "dissent".
     */
    protected void agreeLianMai(String from, String usernumber) {
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "micOpt");
                    jsonObject.put("action", "lianmai_info");
                    jsonObject.put("usernumber", usernumber);
                    jsonObject.put("position", "agree");
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }
                mWebSocketClient.send(jsonObject.toString());
            }
        }
    }

    /**
     * Same frame as agreeLianMai, but with position "dissent".
     */
    protected void dissentLianMai(String from, String usernumber) {
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "micOpt");
                    jsonObject.put("action", "lianmai_info");
                    jsonObject.put("usernumber", usernumber);
                    jsonObject.put("position", "dissent");
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }
                mWebSocketClient.send(jsonObject.toString());
            }
        }
    }

    /**
     * Sends micOpt lianmai_ann with no user number. The overload below adds one.
     */
    protected void startLianMai(String from) {
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "micOpt");
                    jsonObject.put("action", "lianmai_ann");
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }
                mWebSocketClient.send(jsonObject.toString());
            }
        }
    }

    /**
     * Sends micOpt lianmai_ann with the user number added.
     */
    protected void startLianMai(String from, String usernumber) {
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "micOpt");
                    jsonObject.put("action", "lianmai_ann");
                    jsonObject.put("usernumber", usernumber);
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }
                mWebSocketClient.send(jsonObject.toString());
            }
        }
    }

    /**
     * Sends onetoone_switch_video with status "off"; openSelfVideo sends "on".
     */
    protected void closeSelfVideo() {
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "onetoone_switch_video");
                    jsonObject.put("status", "off");
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }
                mWebSocketClient.send(jsonObject.toString());
            }
        }
    }

    /**
     * Sends onetoone_switch_video with status "on".
     */
    protected void openSelfVideo() {
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "onetoone_switch_video");
                    jsonObject.put("status", "on");
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }
                mWebSocketClient.send(jsonObject.toString());
            }
        }
    }

    /**
     * Sends onetoone_agree with status "0"; agreeOTO sends "1".
     */
    protected void dissentOTO() {
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "onetoone_agree");
                    jsonObject.put("status", "0");
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }
                mWebSocketClient.send(jsonObject.toString());
            }
        }
    }

    /**
     * Sends onetoone_agree with status "1".
     */
    protected void agreeOTO() {
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "onetoone_agree");
                    jsonObject.put("status", "1");
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }
                mWebSocketClient.send(jsonObject.toString());
            }
        }
    }

    /**
     * Sends pk_finish with no fields other than the action.
     */
    protected void finishZhuboPK() {
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "pk_finish");
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }
                mWebSocketClient.send(jsonObject.toString());
            }
        }
    }

    /**
     * Sends pk_finish_timeout with no fields other than the action.
     */
    protected void finishPKPre() {
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "pk_finish_timeout");
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }
                mWebSocketClient.send(jsonObject.toString());
            }
        }
    }

    /**
     * Sends micOpt lianmai_end with no user number. The overload below adds the nickName argument
     * as usernumber.
     */
    protected void finishLianMai() {
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "micOpt");
                    jsonObject.put("action", "lianmai_end");
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }
                mWebSocketClient.send(jsonObject.toString());
            }
        }
    }

    /**
     * Same frame as finishLianMai(), with usernumber filled from nickName.
     */
    protected void finishLianMai(String to, String nickName) {
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "micOpt");
                    jsonObject.put("action", "lianmai_end");
                    jsonObject.put("usernumber", nickName);
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }
                mWebSocketClient.send(jsonObject.toString());
            }
        }
    }

    /**
     * Sends clientAction add_fav with no other fields.
     */
    protected void focusRoomer() {
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "clientAction");
                    jsonObject.put("action", "add_fav");
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }
                mWebSocketClient.send(jsonObject.toString());
            }
        }
    }

    /**
     * Sends sendKickback for the target user. Unlike most senders, the whole send sits in a
     * catch-all, so a runtime exception thrown by the client is logged instead of reaching the
     * caller.
     */
    protected void dianZan(String userid, String roomnumber) {
        try {
            if (mWebSocketClient != null) {
                if (mWebSocketClient.isOpen()) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("action2", "sendKickback");
                        jsonObject.put("touserid", userid);
                    } catch (JSONException e) {
                        Log.e(TAG, e.toString(), e);
                    }
                    mWebSocketClient.send(jsonObject.toString());
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }
    }

    /**
     * Sends setadmin under both action keys, with the user id as currentOptUid. The incoming
     * setadminadd and setadmindel actions are handled in userInfoUpdate.
     */
    protected void toggleAdmin(String roomnumber, String userid) {
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "setadmin");
                    jsonObject.put("action", "setadmin");
                    jsonObject.put("currentOptUid", userid);
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }
                mWebSocketClient.send(jsonObject.toString());
            }
        }
    }

    /**
     * Central dispatcher for incoming frames. It first stamps lastPingTime, so any frame, even an
     * empty or unparsable one, counts as proof of life for PingTask. The frame is then parsed
     * twice: Gson fills a CostumFlyMsgExtra, which stays null on failure, and org.json gives the
     * object whose action2 picks a branch. Unknown actions fall through silently. Only
     * JSONException is caught at this level, so other exceptions from a branch, such as a short
     * split payload, leave this method.
     */
    protected void operateOnMessage(final String message) {
        lastPingTime = DateUtil.getCurrentMS();
        Log.d(TAG, "onMessage--->" + message);
        if (TextUtils.isEmpty(message)) {
            return;
        }
        CostumFlyMsgExtra extra = null;
        try {
            extra = new Gson().fromJson(message, CostumFlyMsgExtra.class);
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }
        try {
            JSONObject jsonObject = new JSONObject(message);
            // The 9l, 9t, 9b, 9r and type keys are copied onto extra by hand after the Gson pass.
            if (extra != null) {
                extra.setNl(jsonObject.optString("9l"));
                extra.setNt(jsonObject.optString("9t"));
                extra.setNb(jsonObject.optString("9b"));
                extra.setNr(jsonObject.optString("9r"));
                extra.setType(jsonObject.optString("type"));
            }
            String cmd = jsonObject.optString("action2");
            if ("infoAlert".equals(cmd)) {
                String alertContent = jsonObject.optString("msg");
                // The msg text is wrapped as an AlertInfo by infoAlert.
                infoAlert(alertContent);
            } else if ("sendAllGift".equals(cmd)) {
                // Forwards the gift id, the animation fields, the user id and the balance. The
                // base showWorldAnim reads only the gift id, user id and balance.
                String giftid = jsonObject.optString("giftid");
                String animation_key = jsonObject.optString("animation_key");
                String animation_text = jsonObject.optString("animation_text");
                String userid = jsonObject.optString("userid");
                //飞屏时balance会变化
                String balance = jsonObject.optString("balance");
                showWorldAnim(giftid, animation_key, animation_text, userid, balance);
            } else if ("live_chat_push_success".equals(cmd)) { // 推流成功的通知
                // The user number is added to publishSuccessList before playback is refreshed, so
                // refreshPlayMic already sees it. linkType then picks either the audio-seat
                // refresh or the video variant with the play address.
                String usernumber = jsonObject.optString("usernumber");
                publishSuccessList.add(usernumber);
                if ("1".equals(linkType)) {
                    refreshPlayMic();
                } else {
                    Log.e("kkkkkkkkkkkkkkkkkkkkk:", "refreshPlayMicVideo: " + message);
                    String play_address = jsonObject.optString("play_address");
                    String userid = jsonObject.optString("userid");
                    refreshPlayMicVideo(userid, usernumber, play_address);
                }
            }else if ("change_lianmai_type".equals(cmd)) { // 动态切换链接类型
                Log.e("kkkkkkkkkkkkkkkkkkkkk:", "change_lianmai_type: " + message);
                // This local shadows the linkType field; the field changes only inside
                // refreshNowLinkType.
                String linkType = jsonObject.optString("lianmai_type");
                refreshNowLinkType(linkType);
            } else if ("live_chat_status".equals(cmd)){
                Log.e("kkkkkkkkkkkkkkkkkkkkk:", message);
                // info is the JSON seat list that startPublisher compares with lastList.
                String info = jsonObject.optString("info");
                startPublisher(info);
            } else if ("user_live_chat_apply".equals(cmd)) { // 申请连麦的提示
                // Shows a yes/no dialog whose answer goes back as live_chat_agree.
                String from_nickname = jsonObject.optString("from_nickname");
                String from_userid = jsonObject.optString("from_userid");
                showAgreeOnline(from_nickname, from_userid);
            } else if ("userInfoUpdate".equals(cmd)) {
                // userInfoUpdate dispatches on the inner action field. The payload comes from
                // data, and the room number is passed on for UAA.
                String itemCmd = jsonObject.optString("action");
                String info = jsonObject.optString("data");
                String userid = jsonObject.optString("userid");
                String roomnumber = jsonObject.optString("roomnumber");
                userInfoUpdate(itemCmd, info, userid, roomnumber, extra);
            } else if ("alluserInfoUpdate".equals(cmd)) {
                // The all-user variant reads its payload from msg and passes an empty room number.
                String itemCmd = jsonObject.optString("action");
                String info = jsonObject.optString("msg");
                String userid = jsonObject.optString("userid");
                userInfoUpdate(itemCmd, info, userid, "", extra);
            } else if ("sendGiftResult".equals(cmd)) {
                Log.e("sendGiftResult", "sendGiftResult: "+message);
                // Every field is read with optString, so absent ones arrive as empty strings. The
                // r field carries the tagged ",|" payload that sendGiftResult parses.
                String img = jsonObject.optString("uimg");
                String imgh = jsonObject.optString("uimgh");
                String attach = jsonObject.optString("attach");
                String r = jsonObject.optString("r");
                String gift_ext = jsonObject.optString("gift_ext");
                String animation = jsonObject.optString("animation");
                String nickname = jsonObject.optString("nickname");
                String animation_text = jsonObject.optString("animation_text");
                String animation_key = jsonObject.optString("animation_key");
                String giftimage = jsonObject.optString("giftimage");
                String fromuserid = jsonObject.optString("fromuserid");
                String love_group = jsonObject.optString("love_group");
                String mic_piao = jsonObject.optString("mic_piao");
                String userids_arr = jsonObject.optString("userids_arr");
                String link = jsonObject.optString("link");
                sendGiftResult(gift_ext, r, link, img, imgh, attach, nickname, giftimage, fromuserid, animation, animation_text, animation_key, love_group, mic_piao, userids_arr, extra);
            } else if ("welcome".equals(cmd)) {
                // result and info both read the data field, so welcome parses one string into both
                // a WelcomInfo and a WelcomeBean. topinfo and treasure_box are null when they are
                // absent or not objects.
                String name = jsonObject.optString("nickname");
                String result = jsonObject.optString("data");
                String online = jsonObject.optString("totalpeople");
                String guibin = jsonObject.optString("guibin_num");
                String img = jsonObject.optString("uimg");
                String imgh = jsonObject.optString("uimgh");
                JSONObject topinfo = jsonObject.optJSONObject("topinfo");
                String info = jsonObject.optString("data");
                String love_group = jsonObject.optString("love_group");
                JSONObject treasure_box = jsonObject.optJSONObject("treasure_box");
                welcome(name, result, online, guibin, img, imgh, topinfo, info, love_group, treasure_box);
            } else if ("sendGiftFail".equals(cmd)) {
                // The msg field decides sendGiftFail's branch: "1" selects a string resource, and
                // anything else is shown as is.
                String result = jsonObject.optString("msg");
                sendGiftFail(result);
            } else if ("kickOut".equals(cmd)) {

                // code and msg go to the private onKickOut, which maps the code to a tag before
                // calling the hook.
                String result = jsonObject.optString("code");
                String msg = jsonObject.optString("msg");
                onKickOut(result, msg);
            } else if ("getPrivateMessage".equals(cmd)) {
                // font is passed on, but getPrivateMessage only logs it.
                String chatuserinfo = jsonObject.optString("chatuserinfo");
                String msg = jsonObject.optString("msg");
                String font = jsonObject.optString("font");
                getPrivateMessage(chatuserinfo, msg, font);
            } else if ("sendKickbackFail".equals(cmd)) {
                // r is passed on but only logged; the failure hook is called either way.
                String r = jsonObject.optString("r");
                sendKickbackFail(r);
            } else if ("blockIP".equals(cmd)) {
                // Only logged by blockIP; no hook is called.
                blockIP();
            } else if ("switchChat".equals(cmd)) {
                // Routed through the private switchChat to onSwitchChat.
                switchChat();
            } else if ("bye".equals(cmd)) {
                // bye also receives the whole frame, which it parses again as a WelcomeBean.
                String userid = jsonObject.optString("userid");
                String usernumber = jsonObject.optString("usernumber");
                String online = jsonObject.optString("totalpeople");
                String guibin = jsonObject.optString("guibin_num");
                bye(userid, usernumber, online, guibin, message);
            } else if ("someoneSitdown".equals(cmd)) {
                // 无需处理
            } else if ("getMessage".equals(cmd)) {
                // msg_color is parsed as a JSON object. If it is absent or not an object, new
                // JSONObject throws JSONException and the outer catch drops the whole chat
                // message. The bg_color value is what getMessage receives as colour.
                String chatuserinfo = jsonObject.optString("chatuserinfo");
                String to = jsonObject.optString("to");
                String msg = jsonObject.optString("msg");
                String font = jsonObject.optString("font");
                String img = jsonObject.optString("uimg");
                String imgh = jsonObject.optString("uimgh");
                String usercate = jsonObject.optString("usercate");
                String colour = jsonObject.optString("msg_color");
                String bg_color = new JSONObject(colour).optString("bg_color");
                String bk_color = new JSONObject(colour).optString("bk_color");
                String emoji_url = jsonObject.optString("emoji_url");
                String user_chat_bubbles_id = jsonObject.optString("user_chat_bubbles_id");
                String love_group = jsonObject.optString("love_group");
                getMessage(chatuserinfo, to, msg, font, img, imgh, usercate, bg_color, bk_color, emoji_url, user_chat_bubbles_id, love_group);
            } else if ("kickbackResult".equals(cmd)) {
                // r carries the tagged payload, which kickbackResult processes only when it starts
                // with SKK.
                String r = jsonObject.optString("r");
                String img = jsonObject.optString("uimg");
                String imgh = jsonObject.optString("uimgh");
                kickbackResult(r, img, imgh);
            } else if ("giftAnnounce".equals(cmd)) {
                // giftAnnounce only logs the msg field.
                String result = jsonObject.optString("msg");
                giftAnnounce(result);
            } else if ("announce".equals(cmd)) {
                // announce acts only on msg values that start with SAN.
                String result = jsonObject.optString("msg");
                announce(result, extra);
            } else if ("beginPayMode".equals(cmd)) {
                // The money field becomes the price of a BeginPayInfo.
                String price = jsonObject.optString("money");
                onBeginPayMode(price);
            } else if ("endPayMode".equals(cmd)) {
                onEndPayMode();
            } else if ("ping".equals(cmd)) {
                // Replies at once; lastPingTime was already refreshed at the top of this method.
                pingReturn();
            } else if ("update_backpack".equals(cmd)) {//更新背包
                // update_backpack carries no fields that are read; it only triggers the hook.
                refreshBackpack();
            } else if ("wan_toshow".equals(cmd)) {//发起玩一玩的邀请
                // All seven fields are copied into a WanApplyInfo by getWanApply.
                String id = jsonObject.optString("id");
                String title = jsonObject.optString("title");
                String introduce = jsonObject.optString("introduce");
                String money = jsonObject.optString("money");
                String nickname = jsonObject.optString("nickname");
                String userid = jsonObject.optString("userid");
                String avatar = jsonObject.optString("avatar");
                getWanApply(id, title, introduce, money, nickname, userid, avatar);
            } else if ("wan_jujue".equals(cmd)) {//通知主播方被拒绝玩一玩
                // msg, title and money are copied into a WanRefuseInfo.
                String msg = jsonObject.optString("msg");
                String title = jsonObject.optString("title");
                String money = jsonObject.optString("money");
                getWanRefuse(msg, title, money);
            } else if ("gamewintip".equals(cmd)) {//游戏中奖提示
                // id, img and price become the gift id, image and price of a GameWinInfo.
                String id = jsonObject.optString("id");
                String img = jsonObject.optString("img");
                String price = jsonObject.optString("price");
                gameWinTip(id, img, price);
            } else if ("pk_fromzhubo".equals(cmd)) {//收到pk邀请
                // suiji, the two parties, the time, both nicknames and pk_type are copied into a
                // PKApplyInfo.
                String suiji = jsonObject.optString("suiji");
                String from = jsonObject.optString("faqiren");
                String to = jsonObject.optString("jieshouren");
                String time = jsonObject.optString("time");
                String from_nickname = jsonObject.optString("faqiren_nickname");
                String to_nickname = jsonObject.optString("jieshouren_nickname");
                String pk_type = jsonObject.optString("pk_type");
                getPKApply(suiji, from, to, time, from_nickname, to_nickname, pk_type);
            } else if ("pk_start".equals(cmd)) {//pk开始，主播方
                // The host-side start carries the duanwei, video and video_status fields for both
                // faqiren and jieshouren, plus pkid, both user ids, time_length and pk_type.
                // getPKStart marks it isPC false.
                String faqiren_duanwei = jsonObject.optString("faqiren_duanwei");
                String jieshouren_duanwei = jsonObject.optString("jieshouren_duanwei");
                String pkid = jsonObject.optString("pkid");
                String from = jsonObject.optString("faqiren");
                String to = jsonObject.optString("jieshouren");
                String time = jsonObject.optString("time");
                String from_nickname = jsonObject.optString("faqiren_nickname");
                String to_nickname = jsonObject.optString("jieshouren_nickname");
                String from_id = jsonObject.optString("faqiren_userid");
                String to_id = jsonObject.optString("jieshouren_userid");
                String faqiren_video = jsonObject.optString("faqiren_video");
                String jieshouren_video = jsonObject.optString("jieshouren_video");
                String time_length = jsonObject.optString("time_length");
                String faqiren_video_status = jsonObject.optString("faqiren_video_status");
                String jieshouren_video_status = jsonObject.optString("jieshouren_video_status");
                String pk_type = jsonObject.optString("pk_type");
                getPKStart(faqiren_duanwei, jieshouren_duanwei, pkid, from, to, time, from_nickname, to_nickname, from_id, to_id, faqiren_video, jieshouren_video, time_length, faqiren_video_status, jieshouren_video_status, pk_type);//直播pk开始
            } else if ("pk_start_pc".equals(cmd)) {//pk开始，观众端
                // The pk_start_pc form carries only a subset of the host fields. getPKStartPC
                // stores the two video fields as from_video and to_video and marks the info isPC
                // true.
                String from = jsonObject.optString("faqiren");
                String to = jsonObject.optString("jieshouren");
                String time = jsonObject.optString("time");
                String from_nickname = jsonObject.optString("faqiren_nickname");
                String to_nickname = jsonObject.optString("jieshouren_nickname");
                String from_video = jsonObject.optString("faqiren_video");
                String to_video = jsonObject.optString("jieshouren_video");
                getPKStartPC(from, to, time, from_nickname, to_nickname, from_video, to_video);
            } else if ("pk_end".equals(cmd)) {//pk结束
                // The whole frame is handed to Gson as a PKEndInfo.
                getPKEnd(message);
            } else if ("pk_end_pc".equals(cmd)) {//pk结束
                // The pk_end_pc form is built field by field, with the winner taken from
                // win_usernumber.
                String winner = jsonObject.optString("win_usernumber");
                String from = jsonObject.optString("faqiren");
                String to = jsonObject.optString("jieshouren");
                String fromvalue = jsonObject.optString("faqiren_value");
                String tovalue = jsonObject.optString("jieshouren_value");
                String time = jsonObject.optString("time");
                String from_nickname = jsonObject.optString("faqiren_nickname");
                String to_nickname = jsonObject.optString("jieshouren_nickname");
                String from_video = jsonObject.optString("faqiren_video");
                String to_video = jsonObject.optString("jieshouren_video");
                getPKEndPC(from, to, winner, fromvalue, tovalue, time, from_nickname, to_nickname, from_video, to_video);
            } else if ("pk_value".equals(cmd)) {//pk分值更新
                // Both pk_value forms read the two values and the two arr fields, which getPKValue
                // parses as lists.
                String from = jsonObject.optString("faqiren_value");
                String to = jsonObject.optString("jieshouren_value");
                String faqirenArr = jsonObject.optString("faqiren_arr");
                String jieshourenArr = jsonObject.optString("jieshouren_arr");
                getPKValue(from, to, faqirenArr, jieshourenArr);
            } else if ("pk_value_pc".equals(cmd)) {//pk分值更新
                // Identical to the pk_value branch.
                String from = jsonObject.optString("faqiren_value");
                String to = jsonObject.optString("jieshouren_value");
                String faqirenArr = jsonObject.optString("faqiren_arr");
                String jieshourenArr = jsonObject.optString("jieshouren_arr");
                getPKValue(from, to, faqirenArr, jieshourenArr);
            } else if ("microom_on_apply".equals(cmd)) {//麦位申请
                // The four fields go to the private onMicApply, which wraps them in a
                // MicApplyInfo.
                String usernumber = jsonObject.optString("from_usernumber");
                String nickname = jsonObject.optString("from_nickname");
                String from_userid = jsonObject.optString("from_userid");
                String user_head_id = jsonObject.optString("user_head_id");
                onMicApply(usernumber, nickname, from_userid, user_head_id);
            } else if ("microom_status".equals(cmd)) {//麦位状态
                // info is the seat JSON. When action3 is clear_roomuser_piao, the no-argument
                // onMicStatusChange also runs, after the parsed list has been delivered.
                String info = jsonObject.optString("info");
                onMicStatusChange(info);
                if (jsonObject.has("action3") && "clear_roomuser_piao".equals(jsonObject.optString("action3"))) {
                    onMicStatusChange();
                }
            } else if ("microom_start".equals(cmd)) {//麦位列表
                // microom_start and microom_info are parsed exactly like microom_status and reach
                // the same onMicStatusChange(MicStatusInfo) hook.
                String seat_list = jsonObject.optString("seat_list");
                microom_start(seat_list);
            } else if ("microom_info".equals(cmd)) {//麦位列表
                // Same handling as the microom_start branch.
                String seat_list = jsonObject.optString("seat_list");
                microom_info(seat_list);
            } else if ("onetoone_video".equals(cmd)) {
                // Only the exact strings "on" and "off" reach a hook.
                String status = jsonObject.optString("status");
                onOTOVideoStatus(status);
            } else if ("onetoone_start".equals(cmd)) {
                // The private onOTOStart always passes null to the hook.
                onOTOStart();
            } else if ("pk_punish_end".equals(cmd)) {//终止PK
                // pk_punish_end carries no fields that are read.
                onInterruPK();
            } else if ("revice_emoji".equals(cmd)) {//表情显示
                // The six fields pass to onrevice_emoji unchanged.
                String avatar = jsonObject.optString("avatar");
                String emoji_id = jsonObject.optString("emoji_id");
                String emoji_img = jsonObject.optString("emoji_img");
                String emoji_name = jsonObject.optString("emoji_name");
                String userid = jsonObject.optString("userid");
                String username = jsonObject.optString("username");
                onrevice_emoji(avatar, emoji_id, emoji_img, emoji_name, userid, username);
            } else if ("zb_day_rank_change".equals(cmd)) {//刷新排名
                // data is passed to onPaiMing as raw text.
                String data = jsonObject.optString("data");
                onPaiMing(data);
            } else if ("updateMedal".equals(cmd)) {//更新勋章
                // getString throws JSONException when medal_ids is missing. The local catch logs
                // it and no hook runs.
                try {
                    Type fansType = new TypeToken<ArrayList<String>>() {
                    }.getType();
                    ArrayList<String> medal_ids = (ArrayList<String>) new Gson().fromJson(jsonObject.getString("medal_ids"), fansType);
                    onupdateMedal(medal_ids);
                } catch (Exception e) {
                    Log.e(TAG, e.toString(), e);
                }
            } else if ("updateRedu".equals(cmd)) {//更新热度
                // The redu value passes to onReDu as raw text.
                String redu = jsonObject.optString("redu");
                onReDu(redu);
            } else if ("share_message".equals(cmd)) {//分享增加热度
                // The heat value goes to onReDu first, then the text is delivered as a system
                // message.
                String redu = jsonObject.optString("redu");
                onReDu(redu);
                SYSInfo info = new SYSInfo();
                info.setMsg(jsonObject.optString("text"));
                onGetSysMsg(info);
            } else if ("change_bg_img_success".equals(cmd)) {//设置背景
                // The img field passes to onBeiJing.
                String img = jsonObject.optString("img");
                onBeiJing(img);
            } else if ("start_wish".equals(cmd)) {//许愿
                // data is parsed as a list of GiftInfo. A missing key or a bad list is logged by
                // the local catch, and onWish is not called.
                try {
                    Type wishType = new TypeToken<ArrayList<GiftInfo>>() {
                    }.getType();
                    ArrayList<GiftInfo> data = (ArrayList<GiftInfo>) new Gson().fromJson(jsonObject.getString("data"), wishType);
                    onWish(data);
                } catch (Exception e) {
                    Log.e(TAG, e.toString(), e);
                }
            } else if ("microom_baomai".equals(cmd)) {//抱麦
                // The user number set here is the current user's own, taken from App, not a field
                // of the message. seat_id is copied only when the key exists.
                LianMaiRequestInfo infoOne = new LianMaiRequestInfo();
                infoOne.setUsernumber(App.getApp().getUserInfo().usernumber);
                infoOne.roomnumber = jsonObject.optString("roomnumber");
                infoOne.msg = jsonObject.optString("msg");
                if (jsonObject.has("seat_id")) {
                    infoOne.seat_id = jsonObject.optString("seat_id");
                }
                onLianMaiRequest(infoOne);
            } else if ("set_tiezhi_success".equals(cmd)) {//贴纸设置
                // position is a JSON array string turned into a list of strings. A parse failure
                // is logged, and onTieZhi is skipped for this frame.
                try {
                    Type tzType = new TypeToken<ArrayList<String>>() {
                    }.getType();
                    ArrayList<String> position = (ArrayList<String>) new Gson().fromJson(jsonObject.optString("position"), tzType);
                    String img = jsonObject.optString("img");
                    String type = jsonObject.optString("type");
                    String text = jsonObject.optString("text");
                    String tid = jsonObject.optString("tid");
                    onTieZhi(img, type, position, text, tid);
                } catch (Exception e) {
                    Log.e(TAG, e.toString(), e);
                }
            } else if ("edit_tiezhi_success".equals(cmd)) {//贴纸修改
                // An edit success is handled exactly like a set success and reaches the same
                // onTieZhi.
                try {
                    Type tzType = new TypeToken<ArrayList<String>>() {
                    }.getType();
                    ArrayList<String> position = (ArrayList<String>) new Gson().fromJson(jsonObject.optString("position"), tzType);
                    String img = jsonObject.optString("img");
                    String type = jsonObject.optString("type");
                    String text = jsonObject.optString("text");
                    String tid = jsonObject.optString("tid");
                    onTieZhi(img, type, position, text, tid);
                } catch (Exception e) {
                    Log.e(TAG, e.toString(), e);
                }
            } else if ("del_tiezhi_success".equals(cmd)) {//删除贴纸
                // type and tid pass to onDelTieZhi.
                try {
                    String type = jsonObject.optString("type");
                    String tid = jsonObject.optString("tid");
                    onDelTieZhi(type, tid);
                } catch (Exception e) {
                    Log.e(TAG, e.toString(), e);
                }
            } else if ("join_channel_success".equals(cmd)) {//订阅频道号
                // This action carries no fields that are read here.
                onDinYue();
            } else if ("video_push_success".equals(cmd)) {//推流成功
                // The five fields pass to setTuiLiuPlaying unchanged.
                String lianmai = jsonObject.optString("lianmai");
                String fromuserid = jsonObject.optString("fromuserid");
                String roomnumber1 = jsonObject.optString("roomnumber1");
                String roomnumber2 = jsonObject.optString("roomnumber2");
                String url = jsonObject.optString("url");
                setTuiLiuPlaying(lianmai, fromuserid, roomnumber1, roomnumber2, url);
            } else if ("openLoveGroup".equals(cmd)) {//开通团员
                // The r text is shown as a system message before setKaiTuan receives the point,
                // the member count and the user id.
                SYSInfo info = new SYSInfo();
                info.setMsg(jsonObject.optString("r"));
                onGetSysMsg(info);
                String point = jsonObject.optString("point");
                String num = jsonObject.optString("love_group_user_num");
                String userid = jsonObject.optString("userid");
                setKaiTuan(point, num, userid);
            } else if ("update_room_data".equals(cmd)) {
                // An alert is raised only when msg is non-empty, and it carries the frame's color.
                String msg = jsonObject.optString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    AlertInfo info = new AlertInfo();
                    info.setMsg(msg);
                    String color = jsonObject.optString("color");
                    info.color = color;
                    onGetAlertMsg(info);
                }
                // redu is forwarded only when it is non-empty and the msg field is not "0".
                String redu = jsonObject.optString("redu");
                if (!TextUtils.isEmpty(redu) && !jsonObject.optString("msg").equals("0")) {
                    onReDu(redu);
                }
                // point is forwarded only when it is non-empty and not "0".
                String point = jsonObject.optString("point");
                if (!TextUtils.isEmpty(point) && !jsonObject.optString("point").equals("0")) {
                    setPoint(point);
                }
            } else if ("update_treasure_box".equals(cmd)) {
                // 宝箱
                String exp = jsonObject.optString("exp");
                // The exp value passes to update_treasure_box as raw text.
                update_treasure_box(exp);
            } else if ("switch_video_type".equals(cmd)) {
                // 切换视频流
                String room_live_type = jsonObject.optString("room_live_type");
                // room_live_type passes to updatePushType unchanged.
                updatePushType(room_live_type);
            }

        } catch (JSONException e) {
            // Only JSONException ends here. Other exceptions propagate to whatever called the
            // socket client's onMessage.
            Log.e(TAG, e.toString(), e);
        }
    }

    /**
     * Updates the cached balance only for the current user, and only when giftid and balance are
     * both non-empty. It then posts a new, empty UserInfo on EventBus, so subscribers must reread
     * App's user info rather than take data from the event. The animation fields are not used by
     * this base version.
     */
    protected void showWorldAnim(String giftid, String animation_key, String animation_text, String userid, String balance) {
        if (!TextUtils.isEmpty(giftid) && !TextUtils.isEmpty(balance)) {
            if (userid.equals(App.getApp().getUserInfo().userid)) {
                App.getApp().getUserInfo().balance = balance;
                EventBus.getDefault().post(new UserInfo());
            }
        }
    }

    /**
     * Called by startPublisher when the current user's seat entry has a mute value other than "0".
     */
    protected void pausePushMicChat() {

    }

    /**
     * Receives point, love_group_user_num and userid from an openLoveGroup message, after its r
     * text has been shown.
     */
    protected void setKaiTuan(String point, String num, String userid) {

    }

    /**
     * Called for each update_backpack message.
     */
    protected void refreshBackpack() {

    }

    /**
     * Receives the data field of zb_day_rank_change as raw text.
     */
    protected void onPaiMing(String data) {

    }

    /**
     * Called by the orientation listener with an ActivityInfo orientation constant, but only while
     * isEnableRotation is true.
     */
    protected void needSetOrientation(int orientation) {

    }

    /**
     * Posts to the UI thread. Once isEnableRotation is cleared, any angle event still delivered
     * pins portrait, and the shared listener is disabled and dropped so events stop.
     */
    protected void disableAutoRotation() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isEnableRotation = false;
                if (myOrientationEventListener != null) {
                    myOrientationEventListener.disable();
                    myOrientationEventListener = null;
                }
            }
        });
    }

    /**
     * An inner class, so it can call setRequestedOrientation and needSetOrientation on the
     * enclosing activity.
     */
    class MyOrientationEventListener extends OrientationEventListener {
        private String TAG = "lskdfjkldsjf";

        public MyOrientationEventListener(Context context) {
            super(context);
        }

        /**
         * Maps the angle i, in degrees, to one of four bands: below 45 or above 315 is portrait,
         * 225–315 is landscape, 45–135 is reverse landscape and 135–225 is reverse portrait; the
         * bounds are exclusive, except 0, which counts as portrait. Exactly 45, 135, 225 or 315,
         * and the -1 reported when the device lies flat, match no band and change nothing.
         * Example: i = 270 with rotation enabled calls
         * needSetOrientation(SCREEN_ORIENTATION_LANDSCAPE); with rotation disabled, every band
         * requests portrait.
         */
        @Override
        public void onOrientationChanged(int i) {
            Log.d(TAG, "orention" + i);
            int screenOrientation = getResources().getConfiguration().orientation;

            if (((i >= 0) && (i < 45)) || (i > 315)) {//设置竖屏
                if (!isEnableRotation) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    needSetOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            } else if (i > 225 && i < 315) { //设置横屏
                Log.d(TAG, "设置横屏");

                if (!isEnableRotation) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    needSetOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            } else if (i > 45 && i < 135) {// 设置反向横屏
                Log.d(TAG, "反向横屏");

                if (!isEnableRotation) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    needSetOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                }

            } else if (i > 135 && i < 225) {//反向竖屏
                Log.d(TAG, "反向竖屏");

                if (!isEnableRotation) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    needSetOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                }
            }
        }
    }


    /**
     * Creates and enables the listener only when the system auto-rotate setting reads 1; a missing
     * setting defaults to 0, and nothing is registered. It does not change isEnableRotation.
     */
    protected void setAutoRotationListener() {

        int isOpenAutoRotate = Settings.System.getInt(this.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);//判断屏幕自动根据重力旋转是否打开
        boolean autoRotateOn = (isOpenAutoRotate == 1);
        if (autoRotateOn) {//如果设备自动旋转打开的话，根据陀螺仪设置
            myOrientationEventListener = new MyOrientationEventListener(this);
            myOrientationEventListener.enable();
        }
    }

    /**
     * Parses SAN payloads split on ",|": field 0 with every "SAN" removed is the room, then come
     * the decoded message, sender name and sender id, and then fields 5, 6 and 7; field 4 is not
     * read. A missing field 7 stores EXCEPTION, while fewer than seven fields throw out of this
     * method. Example: "SAN12,|hi,|n,|7,|x,|100,|5" gives room "12" and toyue EXCEPTION. Other
     * tags are ignored.
     */
    private void announce(String result, CostumFlyMsgExtra extra) {
        Log.d(TAG, "announce:2-->r-->" + result);
        Log.d(TAG, "announce:2-->extra-->" + extra);
        if (result.indexOf(SAN) == 0) {
            String[] resultStr = result.split(",\\|");
            SANInfo info = new SANInfo();
            info.setRoomnumber(resultStr[0].replace(SAN, ""));
            info.setMsg(decode(resultStr[1]));
            info.setFromname(resultStr[2]);
            info.setFromid(resultStr[3]);
            info.setFromyue(resultStr[5]);
            info.setTopoint(resultStr[6]);
            try {
                info.setToyue(resultStr[7]);
            } catch (Exception e) {
                info.setToyue(EXCEPTION);
                Log.e(TAG, e.toString(), e);
            }
            info.setExtra(extra);
            onGetServiceMsg(info);
        }
    }

    /**
     * Wraps the text in an AlertInfo without a color, unlike the update_room_data path, which also
     * sets one.
     */
    private void infoAlert(String alertContent) {
        Log.d(TAG, "infoAlert:1-->alertContent-->" + alertContent);
        AlertInfo info = new AlertInfo();
        info.setMsg(alertContent);
        onGetAlertMsg(info);
    }

    /**
     * Wraps the price string in a BeginPayInfo and calls the hook overload of the same name.
     */
    private void onBeginPayMode(String price) {
        Log.d(TAG, "onBeginPayMode:1-->price-->" + price);
        BeginPayInfo info = new BeginPayInfo();
        info.setPrice(price);
        onBeginPayMode(info);
    }

    /**
     * Builds a WelcomInfo from result with Gson, then adds the images, topinfo and treasure box
     * when present. love_group is parsed in its own try, so a bad value does not block the hook.
     * Gson returns null for an empty data string, so setImg then throws; the outer catch logs it
     * and onSomeOneConnected is skipped. The viewer and guibin counts below still update, because
     * they sit outside the try.
     */
    private void welcome(String name, String result, String online, String guibin, String imgStr, String imghStr, JSONObject topinfo, String data, String loveGroup, final JSONObject treasureBox) {
        Log.d(TAG, "welcome:6-->name-->" + name);
        Log.d(TAG, "welcome:6-->result-->" + result);
        Log.d(TAG, "welcome:6-->online-->" + online);
        Log.d(TAG, "welcome:6-->guibin-->" + guibin);
        Log.d(TAG, "welcome:6-->img-->" + imgStr);
        Log.d(TAG, "welcome:6-->imgh-->" + imghStr);
        try {
            Gson gson = new Gson();
            WelcomInfo info = gson.fromJson(result, new TypeToken<WelcomInfo>() {
            }.getType());
            info.setImg(imgStr);
            info.setImgh(imghStr);
            if (topinfo != null) {
                TopInfo topInfo = new TopInfo();
                topInfo.msg = topinfo.optString("msg");
                topInfo.top = topinfo.optString("top");
                info.setTopinfo(topInfo);
            }
            if (treasureBox != null) {
                TreasureBoxInfo treasureBoxInfo = new TreasureBoxInfo();
                treasureBoxInfo.exp = treasureBox.optString("exp");
                treasureBoxInfo.max_exp = treasureBox.optString("max_exp");
                treasureBoxInfo.status = treasureBox.optString("status");
                treasureBoxInfo.icon = treasureBox.optString("icon");
                treasureBoxInfo.title = treasureBox.optString("title");
                info.treasureBoxInfo = treasureBoxInfo;
            }
            try {
                info.love_group = gson.fromJson(loveGroup, WelcomInfo.LoveGroup.class);
            } catch (Exception e) {
                Log.e(TAG, e.toString() + "\n lovegroup: " + loveGroup, e);
            }
            onSomeOneConnected(info, gson.fromJson(data, WelcomeBean.class));
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }
        if (!TextUtils.isEmpty(online)) {
            onViewerCountChanged(online);
        }
        if (!TextUtils.isEmpty(guibin)) {
            onGuiBinCountChanged(guibin);
        }
    }

    /**
     * 更新宝箱
     *
     * @param exp
     */
    protected void update_treasure_box(String exp) {

    }

    protected void updatePushType(String room_live_type) {
    }

    /**
     * ByeInfo carries only the two ids, and the whole frame is parsed into a WelcomeBean for the
     * hook. The counts update only when their strings are non-empty.
     */
    private void bye(String userid, String usernumber, String online, String guibin, String message) {
        Log.d(TAG, "bye:4-->userid-->" + userid);
        Log.d(TAG, "bye:4-->usernumber-->" + usernumber);
        Log.d(TAG, "bye:4-->online-->" + online);
        Log.d(TAG, "bye:4-->guibin-->" + guibin);
        ByeInfo info = new ByeInfo();
        info.setUserid(userid);
        info.setUsernumber(usernumber);
        Gson gson = new Gson();
        onSomeOneDisConnected(info, gson.fromJson(message, WelcomeBean.class));
        if (!TextUtils.isEmpty(online)) {
            onViewerCountChanged(online);
        }
        if (!TextUtils.isEmpty(guibin)) {
            onGuiBinCountChanged(guibin);
        }
    }

    /**
     * Runs on the UI thread because the else branch shows a toast. "1" maps to an alert with a
     * string resource; anything else, including an empty string, is both alerted and toasted as
     * is.
     */
    private void sendGiftFail(String result) {
        Log.d(TAG, "sendGiftFail:1-->r-->" + result);
        runOnUiThread(() -> {
            if (result.equals("1")) {
                infoAlert(getResources().getString(R.string.BASECONNECT_INFO_FAILURE));
            } else {
                infoAlert(result);
                showCenterToastShort(result);
            }
        });
    }

    // 用户级信息刷新的处理
    private void userInfoUpdate(String cmd, String info, String userid, String roomnumber, CostumFlyMsgExtra extra) {
        // Dispatches on the inner action. Payloads are split either on the literal ",|" (the regex
        // escapes the pipe) or, for UAA and ULT, on "-"; unmatched actions do nothing.
        // String.split drops trailing empty fields, so a payload that ends in separators yields
        // fewer elements than it has separators.
        Log.d(TAG, "userInfoUpdate:2-->cmd-->" + cmd);
        Log.d(TAG, "userInfoUpdate:2-->info-->" + info);
        switch (cmd) {
            case lianmai_message:
                // Expects the user id, user number and nickname in that order; fewer than three
                // fields throws out of this method.
                String[] arr = info.split(",\\|");
                LianMaiRequestInfo infoOne = new LianMaiRequestInfo();
                infoOne.setUserid(arr[0]);
                infoOne.setUsernumber(arr[1]);
                infoOne.setNickname(arr[2]);
                onLianMaiRequest(infoOne);
                break;
            case lianmai_user:
                // Handles three shapes. Empty info gives a bare XiaMaiInfo. An empty first field
                // gives a XiaMaiInfo indexed from field 2. Anything else gives a ShangMaiInfo.
                // Examples: ",|,|2" splits to ["", "", "2"] and gives XiaMai index 2; "u7,|v,|1"
                // gives ShangMai for u7 with index 1. A non-numeric field 2 in the XiaMai case
                // throws NumberFormatException out of this method.
                if (TextUtils.isEmpty(info)) {
                    onSomeOneXiaMai(new XiaMaiInfo());
                } else {
                    String[] userArr = info.split(",\\|");
                    if (TextUtils.isEmpty(userArr[0])) {
                        XiaMaiInfo info2 = new XiaMaiInfo();
                        info2.setIndex(Integer.valueOf(userArr[2]));
                        onSomeOneXiaMai(info2);
                    } else {
                        if (userArr != null) {
                            ShangMaiInfo info2 = new ShangMaiInfo();
                            info2.setUsernumber(userArr[0]);
                            info2.setVideourl(userArr[1]);
                            // userid comes from the outer message, not from the split payload. The
                            // index is optional, and a non-number there is only logged.
                            info2.userid = userid;
                            try {
                                Log.e("lianmaiuser", "lianmaiuser: " + userArr);
                                if (userArr != null && userArr.length >= 3) {
                                    info2.setIndex(Integer.valueOf(userArr[2]));
                                }
                            } catch (Exception e) {
                                Log.e(TAG, e.toString(), e);
                            }
                            onSomeOneShangMai(info2);
                        }
                    }
                }
                break;
            case lianmai_success:
                // lianmai_success triggers the hook without reading the payload.
                onAgreeLianMaiSuccess();
                break;
            case HBF:
                try {
                    // info has the form "time,|{json}": the text before the first ",|" is the time
                    // and the rest is parsed as JSON. Without a separator, indexOf returns -1 and
                    // substring throws StringIndexOutOfBoundsException, which this catch does not
                    // cover.
                    int indexI = info.indexOf(",|");
                    String time = info.substring(0, indexI);
                    String redbagInfo = info.substring(indexI + 2);
                    JSONObject jsonObject = new JSONObject(redbagInfo);
                    final int code = jsonObject.optInt("code");
                    // Only code 200 produces a red packet; every other code is ignored.
                    if (code == 200) {
                        String ann = jsonObject.optString("ann");
                        String balance = jsonObject.optString("balance");
                        String uuid = jsonObject.optString("uuid");
                        String isbr = jsonObject.optString("isbroadcast");
                        String roomnum = jsonObject.optString("roomnumber");
                        // The fields of ann are: 0 the sender name, 2 the sender id and 3 the
                        // words; field 1 is not read.
                        String[] redbagArr = ann.split(",\\|");
                        HBFInfo infoTwo = new HBFInfo();
                        infoTwo.setTime(time);
                        infoTwo.setFromname(redbagArr[0]);
                        infoTwo.setFromid(redbagArr[2]);
                        infoTwo.setWord(redbagArr[3]);
                        infoTwo.setUuid(uuid);
                        infoTwo.setFromyue(balance);
                        infoTwo.setRoomnumber(roomnum);
                        infoTwo.setExtra(extra);
                        // A missing isbroadcast reads as "" and so takes the service branch.
                        if (isbr.equals("0")) {
                            infoTwo.setService(false);
                            onGetRedPack(infoTwo);
                        } else {
                            infoTwo.setService(true);
                            onGetServiceRedPack(infoTwo);
                        }
                    }
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }
                break;
            case HBQ:
                // The field order is name, amount, id, so array[1] goes to setGet and array[2] to
                // the user id.
                String[] array = info.split(",\\|");
                HBQInfo infoThree = new HBQInfo();
                infoThree.setUsername(array[0]);
                infoThree.setUserid(array[2]);
                infoThree.setGet(array[1]);
                onTakeRedPackResult(infoThree);
                break;
            case UAA:
                // Split on "-" and requires at least two parts; otherwise the payload is ignored.
                // A nickname that itself contains "-" keeps only its first part. Example: "42-ann"
                // gives id 42 and nickname ann.
                String[] zhuboArr = info.split("-");
                if (zhuboArr != null && zhuboArr.length >= 2) {
                    UAAInfo infoFour = new UAAInfo();
                    infoFour.setUserid(zhuboArr[0]);
                    infoFour.setNickname(zhuboArr[1]);
                    infoFour.setRoomnumber(roomnumber);
                    onCutOff(infoFour);
                }
                break;
            case ULT:
                // Fields 1 to 3 are the level, user id and nickname, and field 4 is an optional
                // tip; field 0 is skipped. Example: "x-5-42-ann-hi" gives level 5, id 42, ann and
                // tip hi. Fewer than four parts throw out of this method.
                String[] zhuboArr2 = info.split("-");
                if (zhuboArr2 != null) {
                    ULTInfo infoFive = new ULTInfo();
                    infoFive.setCurrentlevel(zhuboArr2[1]);
                    infoFive.setUserid(zhuboArr2[2]);
                    infoFive.setNickname(zhuboArr2[3]);
                    try {
                        infoFive.setTip(zhuboArr2[4]);
                    } catch (Exception e) {
                        Log.e(TAG, e.toString(), e);
                    }
                    onUlt(infoFive);
                }
                break;
            case VIDEO_STOP:
                // Pause calls the no-argument hook first, while restart calls the one with info
                // first.
                onVideoPause();
                onVideoPause(info);
                break;
            case VIDEO_START:
                onVideoRestart(info);
                onVideoRestart();
                break;
            case setadminadd:
                AddAdmin addAdmin = new AddAdmin();
                // info is the user id itself.
                addAdmin.setUserid(info);
                onAddAdmin(addAdmin);
                break;
            case setadmindel:
                DelAdmin delAdmin = new DelAdmin();
                // As with setadminadd, info is the user id itself.
                delAdmin.setUserid(info);
                onDelAdmin(delAdmin);
                break;
            case gettopall:
                // info is kept as raw JSON text for the hook to parse.
                GetTopAllInfo topAllInfo = new GetTopAllInfo();
                topAllInfo.setJson(info);
                onGetTopAll(topAllInfo);
                break;
        }
    }

    /**
     * Receives gettopall payloads as raw JSON text in a GetTopAllInfo.
     */
    protected void onGetTopAll(GetTopAllInfo data) {

    }

    /**
     * Maps the code to a tag: no_guizu becomes 1, sfm_user_no_money becomes 2, and any other code,
     * including an empty one, becomes 0.
     */
    private void onKickOut(String code, String msg) {
        Log.d(TAG, "kickOut:2->code-->" + code);
        Log.d(TAG, "kickOut:2->msg-->" + msg);
        KickOutInfo info = new KickOutInfo();
        info.setCode(code);
        info.setMsg(msg);
        if ("no_guizu".equals(code)) {
            info.setTag(1);
        } else if ("sfm_user_no_money".equals(code)) {
            info.setTag(2);
        } else {
            info.setTag(0);
        }
        onKickOut(info);
    }

    /**
     * Only the sender string and the decoded content reach the hook; fontObj is logged and then
     * dropped.
     */
    private void getPrivateMessage(String from, String content, Object fontObj) {
        Log.d(TAG, "getPrivateMessage:3->from-->" + from);
        Log.d(TAG, "getPrivateMessage:3->content-->" + content);
        Log.d(TAG, "getPrivateMessage:3->fontObj-->" + fontObj);
        PrivateMsg privateMsg = new PrivateMsg();
        privateMsg.setFromid(from);
        privateMsg.setContent(decode(content));
        onGetPrivateMessage(privateMsg);
    }

    // 消息级信息刷新的处理
    private void sendGiftResult(String giftExt, String result, String link, String img, String imgh, String attach, String nickname, String giftimage, String fromuserid, String animation, String animation_text, String animation_key, String love_group, String micPiao, String userlist, CostumFlyMsgExtra extra) {

        // Parses the r field by its leading tag, tested in the order SGG, SFM, END, SYS, SYC, SYP
        // with indexOf == 0. No tag is a prefix of another, so the order does not change the
        // outcome, and an r with none of them only reports userlist. userlist comes from
        // optString, so it is never null here, and onGetGiftUserList runs for every result, even
        // with "".
        Log.d(TAG, "sendGiftResult:4-->r-->" + result);
        Log.d(TAG, "sendGiftResult:4-->img-->" + img);
        Log.d(TAG, "sendGiftResult:4-->imgh-->" + imgh);
        Log.d(TAG, "sendGiftResult:4-->attach-->" + attach);
        Log.d(TAG, "sendGiftResult:5-->extra-->" + extra);
        Log.d(TAG, "sendGiftResult:6-->userlist-->" + userlist);
        if (userlist != null) {
            onGetGiftUserList(userlist);
        }
        if (result.indexOf(SGG) == 0) { // 赠送礼物的消息
            // The SGG fields are: 1 image, 2 count, 3 recipient (its first "-" part), 4 recipient
            // name, 5 sender as "-" parts, 6 sender name, 7 reward, 8 to 10 gift id, flash and
            // type id, 13 and 14, optional 15, 16 and 18, and 19 heat. Fields 11, 12 and 17 are
            // not read. An unguarded index past the end throws out of this method.
            String[] resultStr = result.split(",\\|");
            SGGInfo info = new SGGInfo();
            info.setGiftimg(resultStr[1]);
            info.setGiftcount(resultStr[2]);
            info.setToid(resultStr[3].split("-")[0]);
            info.setToname(resultStr[4]);

            // The sender field needs at least seven "-" parts: 0 is the id, 1 the level and 6 the
            // jingyan.
            String[] empArr = resultStr[5].split("-");
            info.setFromid(empArr[0]);
            info.setFromlevel(empArr[1]);
            info.setJingyan(empArr[6]);
            info.setFromname(resultStr[6]);
            try {
                String reward = resultStr[7];
                // The reward has the form "multiple|money". Example: "2|100" sets 2 and 100, while
                // a value with no "|" sets both to "0".
                String[] rewardArr = reward.split("\\|");
                if (rewardArr != null && rewardArr.length > 1) {
                    info.setReward_multiple(rewardArr[0]);
                    info.setReward_money(rewardArr[1]);
                } else {
                    info.setReward_multiple("0");
                    info.setReward_money("0");
                }
            } catch (Exception e) {
                Log.e(TAG, e.toString() + "\n reward: " + resultStr[7], e);
            }
            info.setGiftid(resultStr[8]);
            info.setGiftflash(resultStr[9]);
            info.setGiftTypeId(resultStr[10]);
            info.setFromyue(resultStr[13]);
            info.setTopoint(resultStr[14]);
            try {
                info.setToyueadd(resultStr[15]);
            } catch (Exception e) {
                Log.e(TAG, e.toString(), e);
            }
            try {
                info.setToyue(resultStr[16]);
            } catch (Exception e) {
                Log.e(TAG, e.toString(), e);
                info.setToyue(EXCEPTION);
            }
            try {
                info.setFrombalance2(resultStr[18]);
            } catch (Exception e) {
                Log.e(TAG, e.toString(), e);
                info.setFrombalance2(EXCEPTION);
            }
            // The heat value goes to onReDu before the gift hook, and the event time is stamped
            // locally.
            onReDu(resultStr[19]);
            info.setImg(img);
            info.setImgh(imgh);
            info.setAttach(attach);
            info.setTime(DateUtil.getCurrentMS());
            try {
                Type listType = new TypeToken<ArrayList<ArrayList<String>>>() {
                }.getType();
                Gson gson = new Gson();
                info.gift_ext = gson.fromJson(giftExt, listType);
            } catch (Exception e) {
                Log.e(TAG, e.toString(), e);
            }
            try {
                // love_group is parsed only when it is longer than four characters, so values such
                // as "null" (exactly four) or "{}" are skipped and the field stays unset.
                if (!TextUtils.isEmpty(love_group) && love_group.length() > 4) {
                    Gson gson = new Gson();
                    info.love_group = gson.fromJson(love_group, SGGInfo.LoveGroup.class);
                }
            } catch (Exception e) {
                Log.e(TAG, e.toString() + "\n lovegroup: " + love_group, e);
            }
            if (!TextUtils.isEmpty(micPiao)) {
                info.setMic_piao(micPiao);
            }
            onGetGift(info);
        } else if (result.indexOf(SFM) == 0) { // 飞屏消息
            // The room is field 0 with "SFM" removed, and the message is decoded. When extra's
            // type is "2", the sender comes from the frame's top-level fromuserid, nickname and
            // giftimage; otherwise it comes from fields 3 and 4. Field 7 is optional and falls
            // back to EXCEPTION. The animation fields are copied only when animation is non-empty.
            String[] resultStr = result.split(",\\|");
            SFMInfo info = new SFMInfo();
            info.setRoomnumber(resultStr[0].replace(SFM, ""));
            info.setMsg(decode(resultStr[1]));
            if (extra.getType().equals("2")) {
                info.setFromid(fromuserid);
                info.setFromname(nickname);
                info.setGiftimage(giftimage);
            } else {
                info.setFromid(resultStr[3]);
                info.setFromname(resultStr[4]);
            }
            info.setFromyue(resultStr[5]);
            info.setTopoint(resultStr[6]);
            try {
                info.setToyue(resultStr[7]);
            } catch (Exception e) {
                info.setToyue(EXCEPTION);
                Log.e(TAG, e.toString(), e);
            }
            info.setExtra(extra);
            if (!TextUtils.isEmpty(animation)) {
                info.animation = animation;
                info.animation_key = animation_key;
                info.animation_text = animation_text;
            }
            onGetFlyMsg(info);

        } else if (result.indexOf(END) == 0) { // 服务器关播
            // Any r that starts with END closes the room, whatever follows the tag.
            onForceClose();

        } else if (result.indexOf(SYS) == 0) { // 系统信息
            // needTip is true only when a third field is exactly "1". Because split drops trailing
            // empty strings, "SYS,|hi,|" gives two fields, so needTip is false. An r of just "SYS"
            // has no field 1 and throws out of this method.
            String[] resultStr = result.split(",\\|");
            SYSInfo info = new SYSInfo();
            info.setMsg(resultStr[1]);
            try {
                if (resultStr.length >= 3) {
                    info.setNeedTip("1".equals(resultStr[2]));
                } else {
                    info.setNeedTip(false);
                }
            } catch (Exception e) {
                Log.e(TAG, e.toString() + "\n  r:  " + result, e);
            }
            onGetSysMsg(info);
        } else if (result.indexOf(SYC) == 0) { // 系统信息(可返回一个link)
            // Same as SYS, but the frame's top-level link is attached to the info.
            String[] resultStr = result.split(",\\|");
            SYSInfo info = new SYSInfo();
            info.setMsg(resultStr[1]);
            info.link = link;
            try {
                if (resultStr.length >= 3) {
                    info.setNeedTip("1".equals(resultStr[2]));
                } else {
                    info.setNeedTip(false);
                }
            } catch (Exception e) {
                Log.e(TAG, e.toString(), e);
            }
            onGetSysMsg(info);
        } else if (result.indexOf(SYP) == 0) { // 更新头像
            // Only field 1 reaches a hook, through onSetSYP.
            String[] resultStr = result.split(",\\|");
            SYSInfo info = new SYSInfo();
            info.setMsg(resultStr[1]);
            onSetSYP(resultStr[1]);
        }
    }

    /**
     * SKK payload: field 0 minus its first three characters is the room, followed by the user id,
     * name and level; the two images come from the frame itself. Example: "SKK88,|7,|ann,|3" gives
     * room 88, user 7, ann and level 3. Fewer than four fields throw.
     */
    private void kickbackResult(String cmd, String img, String imgh) {

        Log.d(TAG, "kickbackResult:3-->cmd-->" + cmd);
        Log.d(TAG, "kickbackResult:3-->img-->" + img);
        Log.d(TAG, "kickbackResult:3-->imgh-->" + imgh);
        if (cmd.indexOf(SKK) == 0) {
            String[] resultStr = cmd.split(",\\|");
            SKKInfo info = new SKKInfo();
            info.setRoomnumber(resultStr[0].substring(3));
            info.setUserid(resultStr[1]);
            info.setName(resultStr[2]);
            info.setLevel(resultStr[3]);
            info.setImg(img);
            info.setImgh(imgh);
            onSomeOneDianZan(info);
        }
    }

    /**
     * Only logs; no hook is called for giftAnnounce.
     */
    private void giftAnnounce(String result) {

        Log.d(TAG, "giftAnnounce:1-->r-->" + result);
    }

    /**
     * r is only logged, and the failure hook takes no arguments.
     */
    private void sendKickbackFail(String cmd) {

        Log.d(TAG, "sendKickbackFail:1-->cmd-->" + cmd);
        onDianZanFailure();
    }

    /**
     * Only logs; nothing else happens for blockIP.
     */
    private void blockIP() {

        Log.d(TAG, "blockIP:0->");
    }

    /**
     * Forwards to the onSwitchChat hook after logging.
     */
    private void switchChat() {

        Log.d(TAG, "switchChat:0->");
        onSwitchChat();
    }

    /**
     * from is split on "-" and needs three parts: id, name and level. to is kept as is when it
     * equals "ALL"; otherwise its second "-" part is the target name, falling back to the whole
     * string when there is none. Examples: "42-ann" gives ann, and "ann" gives ann. colour here is
     * the bg_color value picked out by operateOnMessage.
     */
    private void getMessage(String from, String to, String content, Object fontObj, String img, String imgh, String usercate, String colour, String bk_color, String emoji_url, String user_chat_bubbles_id, String love_group) {

        Log.d(TAG, "getMessage:6-->from-->" + from);
        Log.d(TAG, "getMessage:6-->to-->" + to);
        Log.d(TAG, "getMessage:6-->content-->" + content);
        Log.d(TAG, "getMessage:6-->fontObj-->" + fontObj);
        Log.d(TAG, "getMessage:6-->img-->" + img);
        Log.d(TAG, "getMessage:6-->imgh-->" + imgh);
        String[] str = from.split("-");
        PublicMsg msg = new PublicMsg();
        if ("ALL".equals(to)) {
            msg.setToname(to);
        } else {
            try {
                msg.setToname(to.split("-")[1]);
            } catch (Exception e) {
                msg.setToname(to);
                Log.e(TAG, e.toString(), e);
            }
        }
        msg.setContent(decode(content));
        msg.setFromid(str[0]);
        msg.setFromname(str[1]);
        msg.setFromlevel(str[2]);
        msg.setImg(img);
        msg.setImgh(imgh);
        msg.setUsercate(usercate);
        msg.setBgcolor(colour);
        msg.setBkcolor(bk_color);
        System.out.println("背景色**" + colour + "*****" + bk_color);
        msg.setEmoji_url(emoji_url);
        msg.setUser_chat_bubbles_id(user_chat_bubbles_id);
        try {
            // A malformed love_group is logged and the message is still delivered, with love_group
            // left unset.
            msg.love_group = new Gson().fromJson(love_group, PublicMsg.LoveGroup.class);
        } catch (Exception e) {
            Log.e(TAG, e.toString() + "\n lovegroup: " + love_group, e);
        }
        onGetPublicMessage(msg);
    }

    private void getWanApply(String id, String title, String introduce, String money, String nickname, String userid, String avatar) {

        // Copies the seven fields unchanged into a WanApplyInfo.
        WanApplyInfo info = new WanApplyInfo();
        info.setId(id);
        info.setTitle(title);
        info.setIntroduce(introduce);
        info.setMoney(money);
        info.setNickname(nickname);
        info.setUserid(userid);
        info.setAvatar(avatar);
        onGetWanApply(info);
    }

    private void getWanRefuse(String msg, String title, String money) {

        // Copies msg, title and money unchanged into a WanRefuseInfo.
        WanRefuseInfo info = new WanRefuseInfo();
        info.setMsg(msg);
        info.setTitle(title);
        info.setMoney(money);
        onGetWanRefuse(info);
    }

    private void gameWinTip(String id, String img, String price) {

        // The id, image and price become the gift fields of a GameWinInfo.
        GameWinInfo info = new GameWinInfo();
        info.setGiftid(id);
        info.setGiftimg(img);
        info.setGiftprice(price);
        onGameWin(info);
    }

    //pk通知主播
    private void getPKApply(String suiji, String from, String to, String time, String from_nickname, String to_nickname, String pk_type) {
        // Copies the seven fields unchanged into a PKApplyInfo.
        PKApplyInfo info = new PKApplyInfo();
        info.suiji = suiji;
        info.from = from;
        info.to = to;
        info.time = time;
        info.from_nickname = from_nickname;
        info.to_nickname = to_nickname;
        info.pk_type = pk_type;
        onGetPKApply(info);
    }

    //pk开始，主播方
    private void getPKStart(String faqiren_duanwei, String jieshouren_duanwei, String pkid, String from, String to, String time, String from_nickname, String to_nickname, String from_id, String to_id, String faqiren_video, String jieshouren_video, String time_length, String faqiren_video_status, String jieshouren_video_status, String pk_type) {
        // Fills the host-side fields and sets isPC false, so hooks can tell this start from the
        // pk_start_pc one.
        PKStartInfo info = new PKStartInfo();
        info.faqiren_duanwei = faqiren_duanwei;
        info.jieshouren_duanwei = jieshouren_duanwei;
        info.pkid = pkid;
        info.from = from;
        info.to = to;
        info.time = time;
        info.from_nickname = from_nickname;
        info.to_nickname = to_nickname;
        info.isPC = false;
        info.to_id = to_id;
        info.from_id = from_id;
        info.faqiren_video = faqiren_video;
        info.jieshouren_video = jieshouren_video;
        info.time_length = time_length;
        info.faqiren_video_status = faqiren_video_status;
        info.jieshouren_video_status = jieshouren_video_status;
        info.pk_type = pk_type;
        onGetPKStart(info);
    }

    //pk开始，观众端
    private void getPKStartPC(String from, String to, String time, String from_nickname, String to_nickname, String faqiren_video, String jieshouren_video) {
        // Fills only the fields pk_start_pc carries, with the videos under from_video and
        // to_video, and sets isPC true.
        PKStartInfo info = new PKStartInfo();
        info.from = from;
        info.to = to;
        info.time = time;
        info.from_nickname = from_nickname;
        info.to_nickname = to_nickname;
        info.from_video = faqiren_video;
        info.to_video = jieshouren_video;
        info.isPC = true;
        onGetPKStart(info);
    }

    //pk结束
    private void getPKEnd(String json) {
        // A Gson failure is logged and no hook runs.
        try {
            Gson gson = new Gson();
            onGetPKEnd(gson.fromJson(json, PKEndInfo.class));
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }
    }

    //pk结束
    private void getPKEndPC(String from, String to, String winner, String from_value, String to_value, String time, String from_nickname, String to_nickname, String faqiren_video, String jieshouren_video) {
        // Built by hand from the pk_end_pc fields and marked isPC true.
        PKEndInfo info = new PKEndInfo();
        info.from = from;
        info.to = to;
        info.fromvalue = from_value;
        info.tovalue = to_value;
        info.time = time;
        info.winner = winner;
        info.from_nickname = from_nickname;
        info.to_nickname = to_nickname;
        info.from_video = faqiren_video;
        info.to_video = jieshouren_video;
        info.isPC = true;
        onGetPKEnd(info);
    }

    //pk分值
    private void getPKValue(String from_value, String to_value, String from_arr, String to_arr) {
        // If either array fails to parse, the hook still receives the two values. A list not yet
        // assigned when the exception was thrown keeps whatever value PKValueInfo starts with.
        PKValueInfo info = new PKValueInfo();
        info.from = from_value;
        info.to = to_value;
        try {
            Gson gson = new Gson();
            Type listType = new TypeToken<ArrayList<PKValueInfo.bean>>() {
            }.getType();
            info.faqiren_arr = gson.fromJson(from_arr, listType);
            info.jieshouren_arr = gson.fromJson(to_arr, listType);
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }
        onGetPKValue(info);
    }

    private void onMicApply(String usernumber, String nickname, String from_userid, String user_head_id) {

        // Maps nickname to username and copies the other three fields into a MicApplyInfo.
        MicApplyInfo info = new MicApplyInfo();
        info.usernumber = usernumber;
        info.username = nickname;
        info.from_userid = from_userid;
        info.user_head_id = user_head_id;
        onMicApply(info);
    }

    private void onMicStatusChange(String info) {

        // If the seat JSON fails to parse, the exception is logged and the hook is not called.
        MicStatusInfo info2 = new MicStatusInfo();
        try {
            Gson gson = new Gson();
            java.lang.reflect.Type type = new TypeToken<ArrayList<MicStatusInfo.User>>() {
            }.getType();
            ArrayList<MicStatusInfo.User> user_list = gson.fromJson(info, type);
            info2.users = user_list;
            onMicStatusChange(info2);
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }
    }

    private void microom_start(String info) {

        // Same parse as onMicStatusChange(String), ending in the same hook.
        MicStatusInfo info2 = new MicStatusInfo();
        try {
            Gson gson = new Gson();
            java.lang.reflect.Type type = new TypeToken<ArrayList<MicStatusInfo.User>>() {
            }.getType();
            ArrayList<MicStatusInfo.User> user_list = gson.fromJson(info, type);
            info2.users = user_list;
            onMicStatusChange(info2);
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }
    }

    protected void microom_start(MicStatusInfo info) {

    }

    private void microom_info(String info) {

        // Same parse as onMicStatusChange(String), ending in the same hook.
        MicStatusInfo info2 = new MicStatusInfo();
        try {
            Gson gson = new Gson();
            java.lang.reflect.Type type = new TypeToken<ArrayList<MicStatusInfo.User>>() {
            }.getType();
            ArrayList<MicStatusInfo.User> user_list = gson.fromJson(info, type);
            info2.users = user_list;
            onMicStatusChange(info2);
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }
    }

    private void onOTOVideoStatus(String status) {

        // Any status other than exactly "on" or "off" is ignored.
        if ("on".equals(status)) {
            onOTOUserVideoOn();
        } else if ("off".equals(status)) {
            onOTOUserVideoOff();
        }
    }

    private void onOTOStart() {

        // Always passes null, so an override of onOTOStart(OTOStartInfo) has to accept null.
        onOTOStart(null);
    }

    /**
     * Called when a userInfoUpdate action is lianmai_success.
     */
    protected void onAgreeLianMaiSuccess() {

    }

    /**
     * Receives the img field of change_bg_img_success.
     */
    protected void onBeiJing(String url) {

    }

    /**
     * Receives both set and edit successes; position is the parsed list of strings.
     */
    protected void onTieZhi(String img, String type, ArrayList<String> position, String text, String tid) {

    }

    /**
     * Receives the type and tid of del_tiezhi_success.
     */
    protected void onDelTieZhi(String type, String tid) {

    }

    /**
     * Runs every PINGCLOSETIME ms on the watchdog thread. When no message has arrived for at least
     * that long, it closes the socket through disconnectFromService, which sets isMaumal so
     * onClose stays quiet, and then calls onRoomConnectClosed itself on this thread. The task
     * keeps running, so it reports again on each later run until connectToService or a new frame
     * resets lastPingTime, or onDestroy stops the executor.
     */
    private class PingTask implements Runnable {

        @Override
        public void run() {
            long now = DateUtil.getCurrentMS();
            Log.d(TAG, "check ping");
            if (now - lastPingTime >= PINGCLOSETIME) {
                disconnectFromService();
                onRoomConnectClosed();
            }
        }

    }

    /**
     * Receives the medal id list parsed from an updateMedal message.
     */
    protected void onupdateMedal(ArrayList<String> medal_ids) {
    }

    /**
     * Receives the GiftInfo list parsed from a start_wish message.
     */
    protected void onWish(ArrayList<GiftInfo> data) {
    }

    /**
     * Receives heat values from updateRedu, share_message, update_room_data, and field 19 of SGG
     * payloads.
     */
    protected void onReDu(String data) {
    }

    /**
     * Called for each incoming join_channel_success message.
     */
    protected void onDinYue() {

    }

    /**
     * Receives the six raw fields of a revice_emoji message.
     */
    protected void onrevice_emoji(String avatar, String emoji_id, String emoji_img, String emoji_name, String userid, String username) {
    }

    /**
     * Called for a pk_punish_end message.
     */
    protected void onInterruPK() {

    }

    /**
     * Receives lianmai_message requests and microom_baomai requests; the latter carry the current
     * user's own number.
     */
    protected void onLianMaiRequest(LianMaiRequestInfo info) {
    }

    /**
     * Receives fully parsed SGG gift payloads.
     */
    protected void onGetGift(SGGInfo info) {
    }

    /**
     * Receives the raw userids_arr text of every sendGiftResult, possibly empty.
     */
    protected void onGetGiftUserList(String info) {
    }

    /**
     * Receives the five fields of video_push_success.
     */
    protected void setTuiLiuPlaying(String lianmai, String fromuserid, String roomnumber1, String roomnumber2, String url) {
    }

    /**
     * Receives update_room_data points that are non-empty and not "0".
     */
    protected void setPoint(String point) {
    }

    /**
     * Starts or stops play streams for the other users in lastList. If the first seat is video, it
     * returns at once (still clearing isFirstEntry) and leaves playback to other code. A user is
     * handled when their id is non-empty, they are not the current user, and this is either the
     * first entry or their number is in publishSuccessList. Example: with isFirstEntry false,
     * lastList [A mute "0", B mute "1"] and publishSuccessList {A}, A is played and B is skipped.
     */
    protected void refreshPlayMic() {
        // 首位为视频连麦时不在此处拉流
        if (lastList != null && lastList.size() >= 1 && lastList.get(0).isVideo()) {
            isFirstEntry = false;
            return;
        }
        for (int i = 0; i < lastList.size(); i++) {
            UserMicOnlineBean bean = lastList.get(i);
            if (!TextUtils.isEmpty(bean.getUserid()) && !bean.getUserid().equals(App.getApp().getUserInfo().userid)
                    && (isFirstEntry || publishSuccessList.contains(bean.getUsernumber()))) {
                if (bean.getMute().equals("0")) {
                    startPlayMic(bean);
                } else {
                    stopPlayMic(bean.getUsernumber());
                }
            }
        }
        isFirstEntry = false;
    }

    /**
     * Called instead of refreshPlayMic when linkType is not "1", with the pushing user's id,
     * number and play_address.
     */
    protected void refreshPlayMicVideo(String userid, String usernumber, String play_address) {

    }

    // 推流处理、播放流处理

    protected void startPublisher(String info) {
        // Takes the new seat list and reconciles streams. An entry for the current user starts or
        // pauses this user's push according to mute. Users who were in lastList but are missing
        // now are stopped, and the new list replaces lastList. An empty info string makes Gson
        // return null, and the method returns before touching anything.
        if (info != null) {
            Gson gson = new Gson();
            java.lang.reflect.Type type = new TypeToken<ArrayList<UserMicOnlineBean>>() {
            }.getType();
            ArrayList<UserMicOnlineBean> mList = gson.fromJson(info, type);

            if (mList == null) {
                return;
            }

            for (UserMicOnlineBean bean : mList) {
                if (bean.getUserid().equals(App.getApp().getUserInfo().userid)) {  //判断推流还是播放
                    //bean.getMute() 0开麦
                    if (bean.getMute().equals("0")) {
                        joinMicChat(bean);
                    } else {
                        pausePushMicChat();
                    }
                }
            }

            //对比现在的人与上几秒钟的人，那里面的人不存在了就移除播放流
            for (UserMicOnlineBean bean : mList) {
                // Strips from the old list every user still present, matched by usernumber, so
                // that what remains are the users who left. Example: old [A, B, C] and new [B, D]
                // leave [A, C].
                for (UserMicOnlineBean bean1 : lastList) {
                    if (bean.getUsernumber().equals(bean1.getUsernumber())) {
                        // Breaking right after the removal keeps the for-each from reading the
                        // list after it changed, which would throw
                        // ConcurrentModificationException.
                        lastList.remove(bean1);
                        break;
                    }
                }
            }

            // For those who left, the current user stops pushing and everyone else stops being
            // played by usernumber, which also serves as the stream id.
            for (UserMicOnlineBean bean : lastList) {
                if (bean.getUserid().equals(App.getApp().getUserInfo().userid)) {
                    stopPushMicChat();
                } else {
                    stopPlayMic(bean.getUsernumber());
                }
            }

            // The mutated old list is dropped; the new one becomes the baseline for the next
            // comparison, for refreshPlayMic and for stopPlayAllMic.
            lastList = mList;

            // The temp set is cleared here but refilled inside the UI runnable, where
            // publishSuccessList is pruned to users still on the mic. Continuing the example, {A,
            // B} becomes {B}.
            publishSuccessListTemp.clear();
            runOnUiThread(() -> {
                try {
                    // 从拉流成功的容器中删除已不在麦上的用户
                    if (lastList != null && lastList.size() > 0) {
                        for (int i = 0; i < lastList.size(); i++) {
                            publishSuccessListTemp.add(lastList.get(i).getUsernumber());
                        }
                    }
                    Iterator<String> usernameIterator = publishSuccessList.iterator();
                    while (usernameIterator.hasNext()) {
                        String username = usernameIterator.next();
                        if (!publishSuccessListTemp.contains(username)) {
                            usernameIterator.remove();
                        }
                    }
                    showOnlineUser(lastList);
                } catch (Exception e) {
                    // Any failure while pruning shows an empty seat list instead.
                    showOnlineUser(new ArrayList<UserMicOnlineBean>());
                }
            });
        }
    }

    /**
     * Seat list from the last live_chat_status message. isFirstEntry below makes the first
     * refreshPlayMic play everyone on it, and publishSuccessList holds the user numbers whose push
     * was reported successful.
     */
    protected ArrayList<UserMicOnlineBean> lastList = new ArrayList<>();
    // 标记是否为首次进入
    protected volatile boolean isFirstEntry = true;
    //存储拉流成功的用户
    protected volatile HashSet<String> publishSuccessList = new HashSet<>();
    /**
     * Scratch set of current user numbers, used only while pruning publishSuccessList; its initial
     * capacity is 6.
     */
    protected volatile HashSet<String> publishSuccessListTemp = new HashSet<>(6);

    /**
     * Stops playback of every stream in lastList, using usernumber as the stream id. The shared
     * helper and its live room are checked on each pass, and a missing one skips that user.
     */
    protected void stopPlayAllMic() {
        if (lastList != null && lastList.size() > 0) {
            for (int i = 0; i < lastList.size(); i++) {
                if (ZGBaseHelper.sharedInstance() == null || ZGBaseHelper.sharedInstance().getZegoLiveRoom() == null) {
                    continue;
                } else {
                    ZGBaseHelper.sharedInstance().getZegoLiveRoom().stopPlayingStream(lastList.get(i).getUsernumber());
                }
            }
        }
    }

    /**
     * Does nothing when the shared helper or its live room is missing; otherwise it stops the
     * stream named by usernumber.
     */
    protected void stopPlayMic(String usernumber) {
        if (ZGBaseHelper.sharedInstance() == null || ZGBaseHelper.sharedInstance().getZegoLiveRoom() == null) {
            return;
        } else {
            ZGBaseHelper.sharedInstance().getZegoLiveRoom().stopPlayingStream(usernumber);
        }
    }

    /**
     * Builds the dialog on the UI thread. The first button sends status "1" and the second "0",
     * both with the requester's user id.
     */
    protected void showAgreeOnline(final String from_nickname, final String from_userid) {
        final BaseConnectActivity activity = this;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                DialogUtils.showDialog(activity, "", "是否同意" + from_nickname + "的连麦申请 ", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        sendAgreeStatusMessage(from_userid, "1");
                    }
                }, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        sendAgreeStatusMessage(from_userid, "0");
                    }
                });
            }
        };
        runOnUiThread(runnable);
    }

    /**
     * Sends live_chat_apply with the platform and version only. Here and in the next four senders,
     * send sits inside the try, so a JSONException while building means nothing is sent.
     */
    protected void sendMicMessage(String roomNumber, String appPlatform, String appVersion) {
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "live_chat_apply");
                    jsonObject.put("app_platform", appPlatform);
                    jsonObject.put("app_version", appVersion);
                    mWebSocketClient.send(jsonObject.toString());
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }

            }
        }
    }

    /**
     * Sends live_chat_agree with the requester's id and the status string, as chosen in
     * showAgreeOnline's dialog.
     */
    protected void sendAgreeStatusMessage(String from_userid, String status) {
        //  status  0拒绝/1同意

        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "live_chat_agree");
                    jsonObject.put("from_userid", from_userid);
                    jsonObject.put("status", status);
                    mWebSocketClient.send(jsonObject.toString());
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }

            }
        }
    }

    /**
     * Sends live_chat_xiamai with the user number under xiamai_usernumber.
     */
    protected void removeOnlineUser(String xiamai_usernumber) {
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "live_chat_xiamai");
                    jsonObject.put("xiamai_usernumber", xiamai_usernumber);
                    mWebSocketClient.send(jsonObject.toString());
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }

            }
        }
    }

    /**
     * Sends live_chat_mute with the user number and the mute value as given.
     */
    protected void quietOnlineUser(String usernumber, String mute) {
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "live_chat_mute");
                    jsonObject.put("mute_usernumber", usernumber);
                    jsonObject.put("mute", mute);
                    mWebSocketClient.send(jsonObject.toString());
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }

            }
        }
    }

    /**
     * Reports this user's push success with the room number. The incoming action of the same name
     * adds the pusher to publishSuccessList.
     */
    protected void joinMicChatSuccess(String roomnumber) {
        if (mWebSocketClient != null) {
            if (mWebSocketClient.isOpen()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action2", "live_chat_push_success");
                    jsonObject.put("roomnumber", roomnumber);
                    mWebSocketClient.send(jsonObject.toString());
                } catch (JSONException e) {
                    Log.e(TAG, e.toString(), e);
                }

            }
        }
    }

    /**
     * Classes a code point as emoji-like when it lies in one of the listed BMP ranges, in the
     * surrogate, private-use or variation-selector ranges, or anywhere at or above 0x10000.
     * Examples: 0x2764 falls in 0x2600–0x27BF and 0x200D in 0x2000–0x200F, so both are true; 'A'
     * (0x41) and 0x2014 are false. Because escape walks by code point, the surrogate range matches
     * only lone surrogates.
     */
    private boolean isEmojiCharacter(int codePoint) {
        return (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint == 0x303D)
                || (codePoint == 0x2049)
                || (codePoint == 0x203C)
                || (codePoint >= 0x2000 && codePoint <= 0x200F) || (codePoint >= 0x2028 && codePoint <= 0x202F)
                || (codePoint == 0x205F) || (codePoint >= 0x2065 && codePoint <= 0x206F)
                /* 标点符号占用区域 */
                || (codePoint >= 0x2100 && codePoint <= 0x214F)
                /* 字母符号占用区域 */
                || (codePoint >= 0x2300 && codePoint <= 0x23FF)
                /* 杂项技术符号占用区域 */
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF) || (codePoint >= 0x2900 && codePoint <= 0x297F) || (codePoint >= 0x3200 && codePoint <= 0x32FF) || (codePoint >= 0xD800 && codePoint <= 0xDFFF) || (codePoint >= 0xE000 && codePoint <= 0xF8FF) || (codePoint >= 0xFE00 && codePoint <= 0xFE0F) || (codePoint >= 0x10000);
    }
}
