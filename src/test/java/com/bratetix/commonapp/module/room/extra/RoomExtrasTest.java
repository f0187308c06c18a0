package com.bratetix.commonapp.module.room.extra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.module.message.SocialTestUsers;
import com.bratetix.commonapp.module.personal.balance.MyBalanceActivity;
import com.bratetix.commonapp.module.room.anchor.PartETest;
import com.bratetix.commonapp.module.room.viewer.FullScreenPullActivity;
import com.bratetix.commonapp.util.ViewTextSizeDialog;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;

import org.java_websocket.client.WebSocketClient;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.RoomExtraApi;
import stubserver.RoomSocketApi;
import stubserver.StubServer;

/** Part D jobs 1 to 3 in a live room: gifts, room chat, red packets; and the viewer's 屏蔽 sheet. */
public class RoomExtrasTest extends RoomExtrasBase {

    /** Job 1: the viewer picks a gift and sends it; the room shows it, the coins go to the anchor; too few coins: to the wallet. The backpack shows what he holds. */
    @Test
    public void sendGift() {
        RoomExtraApi.backpack("3101").put("2", 3);
        FullScreenPullActivity a = enter("3101", "500");
        SocialTestUsers.tap(a.findViewById(R.id.roombottomiconView).findViewById(R.id.iv_gift));
        tap(a.findViewById(R.id.cvpGift), "玫瑰");
        ViewGroup cates = a.findViewById(R.id.rv_cate);
        assertTrue(cates.getChildAt(0).getWidth() < cates.getWidth() / 3);   // a category tab is as wide as its name
        SocialTestUsers.tap(a.findViewById(R.id.tv_sendgift));
        PartETest.waitFor(() -> shows(a, "送给 Anchor 1 个 玫瑰") && shows(a, "送出 玫瑰"));
        assertEquals("490", balance("3101"));
        assertEquals("10", StubServer.table("users").get(ANCHOR).get("ticket"));

        StubServer.table("users").get("3101").put("balance", "5");
        PartETest.waitFor(() -> {   // the 3-second combo window passes and the combo button goes
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            return a.findViewById(R.id.tv_sendgift).isShown();
        });
        SocialTestUsers.tap(a.findViewById(R.id.tv_sendgift));
        PartETest.waitFor(() -> shows(a, "余额不足"));
        assertEquals("5", balance("3101"));
        SocialTestUsers.tap(a.findViewById(R.id.chargeLL));
        assertEquals(MyBalanceActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        SocialTestUsers.tap(a.findViewById(R.id.rlBackpack));
        PartETest.waitFor(() -> shows(a, "3个"));
    }

    /** Job 1: nine kinds of gifts fill two backpack pages; sending the last of one leaves one page, without it. */
    @Test
    public void sendTheLastOfABackpackGift() {
        for (int i = 11; i <= 19; i++) {   // gifts of no shown category: the backpack alone holds them
            Map<String, Object> g = new HashMap<>(StubServer.table("gifts").get("1"));
            g.put("id", "" + i);
            g.put("name", "礼物" + i);
            g.put("giftcateid", "9");
            StubServer.table("gifts").put("" + i, g);
            RoomExtraApi.backpack("3107").put("" + i, 1);
        }
        FullScreenPullActivity a = enter("3107", "0");
        SocialTestUsers.tap(a.findViewById(R.id.roombottomiconView).findViewById(R.id.iv_gift));
        SocialTestUsers.tap(a.findViewById(R.id.rlBackpack));
        View gifts = a.findViewById(R.id.cvpGift);
        PartETest.waitFor(() -> shows(a, "礼物11"));
        SocialTestUsers.frames(a.getWindow().getDecorView());   // the pager slides to the backpack
        tap(gifts, "礼物11");
        SocialTestUsers.tap(a.findViewById(R.id.tv_sendgift));
        PartETest.waitFor(() -> shows(a, "送出 礼物11"));
        assertTrue(shows(a, "礼物19"));
        assertEquals(null, find(gifts, "礼物11"));
    }

    /** Job 2: a public message typed in the chat bar goes to everyone in the room and shows in the list. */
    @Test
    public void chat() {
        FullScreenPullActivity a = enterWithPhone("0");
        SocialTestUsers.tap(a.findViewById(R.id.roombottomiconView).findViewById(R.id.ll_edit));
        SocialTestUsers.frames(a.getWindow().getDecorView()); // the bar takes its place above the keyboard
        ((EditText) a.findViewById(R.id.et_content)).setText("hello room");
        SocialTestUsers.tap(a.findViewById(R.id.tv_send));
        PartETest.waitFor(() -> shows(a, App.getApp().getUserInfo().nickname + ": hello room"));
        assertTrue(RoomSocketApi.log(ROOM).stream().anyMatch(f -> f.contains("getMessage") && f.contains("hello room")));
    }

    /** Job 2: a danmu goes to the room for the config's flymsg_price, a horn to every room for its announce_price. */
    @Test
    public void danmuAndHorn() throws Exception {
        List<String> elsewhere = new CopyOnWriteArrayList<>();
        WebSocketClient other = guest("3105", "Other", "89999", elsewhere);
        FullScreenPullActivity a = enterWithPhone("500");
        for (int type : new int[]{R.id.tv_danmu, R.id.tv_laba}) {
            SocialTestUsers.tap(a.findViewById(R.id.roombottomiconView).findViewById(R.id.ll_edit));   // a send closes the bar
            SocialTestUsers.frames(a.getWindow().getDecorView());
            SocialTestUsers.tap(a.findViewById(R.id.tv_msgtype));
            SocialTestUsers.tap(a.findViewById(type));
            ((EditText) a.findViewById(R.id.et_content)).setText("hi " + type);
            SocialTestUsers.tap(a.findViewById(R.id.tv_send));
            PartETest.waitFor(() -> shows(a, "hi " + type));
        }
        assertEquals("390", balance(App.getApp().getUserInfo().userid));
        PartETest.waitFor(() -> elsewhere.stream().anyMatch(f -> f.contains("hi " + R.id.tv_laba)));
        other.close();
    }

    /** Job 3: the viewer sends a red pack of 100 coins in 2 shares and grabs one share of it. */
    @Test
    public void redPack() {
        FullScreenPullActivity a = enter("3103", "500");
        SocialTestUsers.tap(a.findViewById(R.id.roombottomiconView).findViewById(R.id.iv_gift));
        tap(a.findViewById(R.id.cvpGift), "红包");
        ((EditText) a.findViewById(R.id.et_count)).setText("2");
        ((EditText) a.findViewById(R.id.et_total)).setText("100");
        SocialTestUsers.tap(a.findViewById(R.id.tv_confirm));
        PartETest.waitFor(() -> shows(a, "发了一个红包：恭喜发财，大吉大利") && a.findViewById(R.id.redpackFL).findViewById(R.id.tv_open) != null);
        assertEquals("400", balance("3103"));
        SocialTestUsers.tap(a.findViewById(R.id.redpackFL).findViewById(R.id.tv_open));
        PartETest.waitFor(() -> ShadowDialog.getLatestDialog() instanceof RedpackTip && ShadowDialog.getLatestDialog().isShowing()); // the app shows the share it got
        assertTrue(Long.parseLong(balance("3103")) > 400);
        assertTrue(Long.parseLong(balance("3103")) < 500);
    }

    /** Job 3: two red packs sent one right after the other both show, each with its own words. */
    @Test
    public void twoRedPacksInARow() throws Exception {
        FullScreenPullActivity a = enter("3107", "0");
        WebSocketClient other = guest("3108", "Other", new CopyOnWriteArrayList<>());
        StubServer.table("users").get("3108").put("balance", "500");
        for (String word : new String[]{"第一个红包", "第二个红包"}) {
            other.send("{\"action2\":\"hongbao\",\"action\":\"fa\",\"par1\":\"100\",\"par2\":\"2\",\"par3\":\"\",\"par4\":\"" + word + "\"}");
        }
        Thread.sleep(1000);   // both reach the room's socket before the screen takes the first
        ViewGroup packs = a.findViewById(R.id.redpackFL);
        PartETest.waitFor(() -> packs.getChildCount() == 2);
        SocialTestUsers.layout(a.getWindow().getDecorView());
        assertTrue(find(packs, "第一个红包") != null && find(packs, "第二个红包") != null);
        other.close();
    }

    /** The viewer's 屏蔽 sheet (from the room's more sheet) turns the luxury gift effects off; the sheet's 飘屏 opens no text-size sheet. */
    @Test
    public void blockGiftEffects() {
        FullScreenPullActivity a = enter("3196", "0");
        SocialTestUsers.tap(a.findViewById(R.id.roombottomiconView).findViewById(R.id.iv_more));
        SocialTestUsers.tap(ShadowDialog.getLatestDialog().findViewById(R.id.piaopingLL));
        assertTrue(a.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof ViewTextSizeDialog));
        SocialTestUsers.tap(a.findViewById(R.id.roombottomiconView).findViewById(R.id.iv_more));
        SocialTestUsers.tap(ShadowDialog.getLatestDialog().findViewById(R.id.pingbiLL));
        SocialTestUsers.tap(ShadowDialog.getLatestDialog().findViewById(R.id.animateLL));
        assertFalse(((LuxGiftView) a.findViewById(R.id.luxGiftView)).isGiftLuxOn());
    }
}
