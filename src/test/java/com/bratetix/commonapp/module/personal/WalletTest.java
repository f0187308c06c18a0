/*
 * Covers the wallet screens under Robolectric against the stub server: a recharge that opens the
 * Alipay screen but stays unpaid, the balance history with its recharge and gift tabs, the history
 * page helper, and points that need a bound phone before they are withdrawn or exchanged for
 * coins. Tests log in through Me.login and set user fields or stub tables directly. They then tap
 * views and assert on started intents, toasts, the user's map and stub tables. The public shows
 * helper, also used by the store tests, lays a screen out and searches its shown TextViews for an
 * exact text.
 */
package com.bratetix.commonapp.module.personal;

import static com.bratetix.commonapp.module.message.SocialTestUsers.account;
import static com.bratetix.commonapp.module.message.SocialTestUsers.layout;
import static com.bratetix.commonapp.module.personal.Me.login;
import static com.bratetix.commonapp.module.message.SocialTestUsers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.SocialTestUsers;
import com.bratetix.commonapp.alipay.AliPayActivity;
import com.bratetix.commonapp.module.personal.balance.MyBalanceActivity;
import com.bratetix.commonapp.module.personal.record.BalanceRecordActivity;
import com.bratetix.commonapp.module.personal.record.BalanceRecordFragment;
import com.bratetix.commonapp.module.personal.shouyi.ExchangeActivity;
import com.bratetix.commonapp.module.personal.shouyi.MyShouYiActivity;
import com.bratetix.commonapp.module.personal.shouyi.record.DuiHuanRecordActivity;
import com.bratetix.commonapp.module.setting.bindmobile.BindMobileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.RankSettingApi;
import stubserver.StubServer;

/** Part F jobs 3 to 5: recharge, the balance history, points. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Test
    public void aRechargeMakesAnUnpaidOrderAndTheBalanceStays() {
        Map<String, Object> u = login("Payer");
        MyBalanceActivity balance = Robolectric.buildActivity(MyBalanceActivity.class).setup().get();
        ((EditText) balance.findViewById(R.id.et_rmb)).setText("6");
        // Choosing the Alipay option before confirming routes the order to AliPayActivity.
        SocialTestUsers.tap(balance.findViewById(R.id.aliLL));
        SocialTestUsers.tap(balance.findViewById(R.id.tv_confirm));
        // peek leaves the intent queued, so getNextStartedActivity can still take it below.
        waitFor(() -> shadowOf(balance).peekNextStartedActivity() != null);
        Intent pay = shadowOf(balance).getNextStartedActivity();
        assertEquals(AliPayActivity.class.getName(), pay.getComponent().getClassName());
        // Built from the recorded intent, the pay screen receives the orderid extra; it is
        // expected to finish on its own with a toast starting 支付未完成.
        AliPayActivity ali = Robolectric.buildActivity(AliPayActivity.class, pay).setup().get();
        waitFor(ali::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("支付未完成"));
        // The order is looked up by the same orderid extra; status 0 is the unpaid state, and
        // neither the user's balance nor the shown balance moves from 0.
        Map<String, Object> order = StubServer.table("charge_orders").get(pay.getStringExtra("orderid"));
        assertEquals(0, order.get("status"));
        assertEquals("0", u.get("balance"));
        assertEquals("0", ((TextView) balance.findViewById(R.id.tv_balance)).getText().toString());
    }

    @Test
    public void theHistoryShowsRechargesAndGiftsBothWays() {
        Map<String, Object> u = login("Giver");
        Map<String, Object> friend = account("Friend");
        // A paid recharge (status 1) of 30 adding 300 coins, keyed o plus the user id, gives the
        // charge tab one row showing 300.
        StubServer.table("charge_orders").put("o" + u.get("id"), StubServer.map("user_id", u.get("id"), "amount", "30",
                "balanceadd", "300", "status", 1, "created_at", "1700000000", "paytype", "balance"));
        // One gift of id 1 sent to the friend and two received back; the counts appear in the rows
        // as x1 and x2, which tells the send and receive tabs apart.
        RankSettingApi.record((String) u.get("id"), (String) friend.get("id"), "1", 1, 10);
        RankSettingApi.record((String) friend.get("id"), (String) u.get("id"), "1", 2, 20);
        BalanceRecordActivity history = Robolectric.buildActivity(BalanceRecordActivity.class).setup().get();
        waitFor(() -> shows(history, "300"));
        assertEquals("充值记录", ((TextView) history.findViewById(R.id.tv_charge)).getText().toString());
        // a recharge row is one line of the list, not a screen tall
        assertTrue(((ViewGroup) history.findViewById(R.id.rv_users)).getChildAt(0).getHeight() < 200);
        SocialTestUsers.tap(history.findViewById(R.id.tv_send));
        waitFor(() -> shows(history, "玫瑰 x1"));
        SocialTestUsers.tap(history.findViewById(R.id.tv_receive));
        waitFor(() -> shows(history, "玫瑰 x2"));
    }

    @Test
    public void theHistoryPageHelperOpensTheHistoryActivityOnTheAskedPage() {
        login("Reader");
        PersonalActivity me = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        BalanceRecordFragment.startFrom(me, 1);
        Intent next = shadowOf(me).getNextStartedActivity();
        assertEquals(BalanceRecordActivity.class.getName(), next.getComponent().getClassName());
        // getIntExtra falls back to 0 here, so reading 1 shows the helper put the asked page into
        // the intent.
        assertEquals(1, next.getIntExtra("position", 0));
    }

    @Test
    public void pointsNeedABoundPhoneToWithdrawAndExchangeIntoCoins() {
        Map<String, Object> u = login("Earner");
        // With no oauth entries the withdraw tap must lead to BindMobileActivity first.
        u.put("oauths", List.of()); // the phone is unbound
        MyShouYiActivity shouyi = Robolectric.buildActivity(MyShouYiActivity.class).setup().get();
        TextView exchanges = shouyi.findViewById(R.id.tv_duihuanjilu);
        SocialTestUsers.tap(exchanges);
        layout(shouyi.getWindow().getDecorView());
        // the tab's word stands above its indicator (drawn at the tab's bottom), not under it
        assertTrue(exchanges.getTextSize() <= exchanges.getHeight() - exchanges.getCompoundPaddingTop() - exchanges.getCompoundPaddingBottom());
        // The withdraw button tv_lqhb appears only after the page loads, so its lookup is polled.
        waitFor(() -> shouyi.findViewById(R.id.tv_lqhb) != null);
        assertEquals("提现", ((TextView) shouyi.findViewById(R.id.tv_lqhb)).getText().toString());
        SocialTestUsers.tap(shouyi.findViewById(R.id.tv_lqhb));
        waitFor(() -> shadowOf(shouyi).peekNextStartedActivity() != null);
        assertEquals(BindMobileActivity.class.getName(), shadowOf(shouyi).getNextStartedActivity().getComponent().getClassName());

        // One oauth entry binds the phone; the same tap now shows a dialog, and with 0 points the
        // ticket stays 0.
        u.put("oauths", List.of(StubServer.map("type", "1", "external_uid", "1", "external_name", "1")));
        SocialTestUsers.tap(shouyi.findViewById(R.id.tv_lqhb));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("0", u.get("ticket"));
        u.put("ticket", "40");
        // A fresh activity is built so the 40 points are loaded from the stub, not from the first
        // screen's earlier answer.
        MyShouYiActivity again = Robolectric.buildActivity(MyShouYiActivity.class).setup().get();
        waitFor(() -> shows(again, "40"));
        SocialTestUsers.tap(again.findViewById(R.id.tv_lqhb));
        // Withdrawing takes all 40 points: the ticket drops to 0 and a withdrawals row for this
        // user with amount 40 must exist.
        waitFor(() -> "0".equals(u.get("ticket")));
        assertTrue(StubServer.table("withdrawals").values().stream().anyMatch(w -> u.get("id").equals(w.get("user_id")) && "40".equals(w.get("amount"))));

        // From 150 points the first exchange row leaves 50 in tv_point and a balance of 1000, so
        // the row costs 100 points; the second try needs 100 and fails with the 积分不足 toast,
        // leaving 50.
        u.put("ticket", "150");
        ExchangeActivity exchange = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
        layout(exchange.getWindow().getDecorView());
        RecyclerViewRow.click(exchange.findViewById(R.id.rv_list), 0);
        waitFor(() -> "50".equals(((TextView) exchange.findViewById(R.id.tv_point)).getText().toString()));
        assertEquals("1000", u.get("balance"));
        RecyclerViewRow.click(exchange.findViewById(R.id.rv_list), 0);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("积分不足"));
        assertEquals("50", u.get("ticket"));

        SocialTestUsers.tap(exchange.findViewById(R.id.tv_exchangerecord));
        // The record screen is built from the intent the exchange screen started, and must list
        // the 1000 coins gained.
        DuiHuanRecordActivity records = Robolectric.buildActivity(DuiHuanRecordActivity.class, shadowOf(exchange).getNextStartedActivity()).setup().get();
        waitFor(() -> shows(records, "1000"));
        View record = ((ViewGroup) records.findViewById(R.id.rv_dynamic)).getChildAt(0); // one labelled row, not a screen
        // 1920 / 4 = 480 px bounds the row height, and the row must show the ExRecord_txt_2 label.
        assertTrue(record.getHeight() < 1920 / 4 && shows(record, records.getString(R.string.ExRecord_txt_2)));
    }

    /** Some shown TextView of the screen has this text. */
    public static boolean shows(Activity a, String text) {
        // Laying the window out first gives list rows and sizes to search.
        layout(a.getWindow().getDecorView());
        return shows(a.getWindow().getDecorView(), text);
    }

    private static boolean shows(View v, String text) {
        // isShown is false when the view or any ancestor is not visible, so hidden subtrees are
        // skipped whole. A match needs the full exact text, so 300 does not match 3000.
        if (!v.isShown()) {
            return false;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Clicks the i-th row of a laid-out list. */
    static final class RecyclerViewRow {
        /**
         * Laying out the root makes the list create its rows; getChildAt counts attached children,
         * so i is a position among laid-out rows, not an adapter position.
         */
        static void click(View list, int i) {
            layout(list.getRootView());
            SocialTestUsers.tap(((ViewGroup) list).getChildAt(i));
        }
    }
}
