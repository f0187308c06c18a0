/*
 * Drives the store screens under Robolectric against the stub server: buying mounts with coins,
 * the tip shown when payment is closed, putting owned items in use and renewing them, paying VIP
 * and nobility from the balance, and refreshing an empty list of owned mounts. Each test logs a
 * user in through Me.login and sets that user's map or the stub tables to fix the balance and
 * holdings. It then builds an activity and taps views through SocialTestUsers. Results are checked
 * on the user map, the stub tables, toasts, dialogs and list rows; the assertions expect the
 * stub's charges to show up in the user map. Asynchronous answers are awaited with waitFor polls,
 * and activateAndRenew, view and buy are shared steps that expect the screen to be built already.
 */
package com.bratetix.commonapp.module.personal;

import static com.bratetix.commonapp.module.message.SocialTestUsers.layout;
import static com.bratetix.commonapp.module.message.SocialTestUsers.tap;
import static com.bratetix.commonapp.module.message.SocialTestUsers.waitFor;
import static com.bratetix.commonapp.module.personal.Me.login;
import static com.bratetix.commonapp.module.personal.WalletTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.SocialTestUsers;
import com.bratetix.commonapp.module.personal.lianghao.MyLiangHaoFragment;
import com.bratetix.commonapp.module.personal.shop.WoDeDaoJuFragment;
import com.bratetix.commonapp.module.personal.zuojia.MyQiPaoFragment;
import com.bratetix.commonapp.module.personal.zuojia.MyZuoJiaActivity;
import com.bratetix.commonapp.module.personal.zuojia.MyZuoJiaFragment;
import com.bratetix.commonapp.module.shop.ShopSingleActivity;
import com.bratetix.commonapp.module.shop.WoDeShopActivity;
import com.bratetix.commonapp.module.vip.VipBuyActivity;
import com.bratetix.commonapp.module.zuojia.BuyDialog;
import com.bratetix.commonapp.widget.dialog.TipDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubServer;

/** Part F jobs 8 to 10: the store, my items, VIP and nobility. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    @Test
    public void aBoughtMountCostsItsPriceAndIsInMyItemsButTooFewCoinsAreRefused() {
        // The map login returns is what the later assertions read the balance from, so the stub's
        // charges are expected to show up in it.
        Map<String, Object> u = login("Buyer");
        // 600 coins covers the first mount only: at 500 it leaves 100, which is below the second
        // row's price, so the second purchase must be refused.
        u.put("balance", "600");
        ShopSingleActivity shop = Robolectric.buildActivity(ShopSingleActivity.class).setup().get();
        ViewGroup mounts = shop.findViewById(R.id.rv_zuojia);
        // A RecyclerView creates its row views only on a layout pass, so each poll lays the window
        // out before counting; the two rows are the stub's mount catalogue as this test expects
        // it.
        waitFor(() -> { layout(shop.getWindow().getDecorView()); return mounts.getChildCount() == 2; });
        assertTrue(shows(shop, "钻石/")); // the price and its unit apart: 500钻石/天
        buy(shop, mounts, 0);
        // The success toast is compared with the Shop_tip_2 resource through getString, so the
        // check follows the resource text.
        waitFor(() -> shop.getString(R.string.Shop_tip_2).equals(ShadowToast.getTextOfLatestToast()));
        // 600 - 500 = 100.
        assertEquals("100", u.get("balance"));
        buy(shop, mounts, 1);
        // The insufficient-balance toast; the unchanged balance after it shows the refused
        // purchase charged nothing.
        waitFor(() -> "余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("100", u.get("balance"));

        // The tv_wode tab switches to the owned items, where the bought mount is listed and the
        // refused one is not.
        SocialTestUsers.tap(shop.findViewById(R.id.tv_wode));
        waitFor(() -> shows(shop, "跑车") && !shows(shop, "游艇"));
    }

    @Test
    public void whenTheServerClosedPaymentTheStoreShowsItsTipInsteadOfTheBuyDialog() {
        // Both settings are set before login, so the config fetched at login carries them, and are
        // cleared right after; the store still shows the tip, so it must use the value taken at
        // login.
        StubServer.setSetting("pay_close", "1");
        StubServer.setSetting("pay_tip", "商城维护中，暂停购买");
        login("Closed"); // the config of the login says so
        StubServer.setSetting("pay_close", null);
        StubServer.setSetting("pay_tip", null);
        ShopSingleActivity shop = Robolectric.buildActivity(ShopSingleActivity.class).setup().get();
        ViewGroup mounts = shop.findViewById(R.id.rv_zuojia);
        waitFor(() -> { layout(shop.getWindow().getDecorView()); return mounts.getChildCount() == 2; });
        tap(mounts.getChildAt(0).findViewById(R.id.tv_price)); // the row, beside its picture (that plays the mount)
        // The latest dialog is read right after the tap, so the tip must be shown during the tap
        // itself; with payment open a BuyDialog would appear instead.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof TipDialog && tip.isShowing());
        assertEquals("提示", ((TextView) tip.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("商城维护中，暂停购买", ((TextView) tip.findViewById(R.id.tv_content)).getText().toString());
        // Confirming must dismiss the tip.
        tap(tip.findViewById(R.id.tv_confirm));
        waitFor(() -> !tip.isShowing());
    }

    @Test
    public void myMountPrettyNumberAndBubbleAreActivatedAndRenewed() {
        Map<String, Object> u = login("Owner");
        // 10000 pays all three renewals; the expected balances are cumulative: 9500 after the
        // mount (500), 8500 after the number (1000), 8400 after the bubble (100).
        u.put("balance", "10000");
        // Each item is stored under userId/kind/id, inactive and valid for one more day, so each
        // renewal can be measured against that expiry.
        for (String item : new String[]{"horse/1", "horse/2", "haoma/3", "bubbles/1"}) {
            StubServer.table("items").put(u.get("id") + "/" + item, StubServer.map("kind", item.split("/")[0], "id", item.split("/")[1],
                    "active", 0, "until", System.currentTimeMillis() + DAY));
        }
        ShopSingleActivity shop = Robolectric.buildActivity(ShopSingleActivity.class).setup().get();
        // The owned-items part is opened once; each activateAndRenew call then switches tabs
        // inside it.
        SocialTestUsers.tap(shop.findViewById(R.id.tv_wode));
        activateAndRenew(shop, MyZuoJiaFragment.class, R.id.tv_zuojia, u, "horse/1", "9500");
        activateAndRenew(shop, MyLiangHaoFragment.class, R.id.tv_lianghao, u, "haoma/3", "8500");
        activateAndRenew(shop, MyQiPaoFragment.class, R.id.tv_qipao, u, "bubbles/1", "8400");
    }

    @Test
    public void vipAndNobilityArePaidFromTheBalance() {
        Map<String, Object> u = login("Noble");
        u.put("balance", "5000");
        PersonalActivity me = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        Me.scrollAndTap(me.findViewById(R.id.tv_vip));
        // Tapping VIP opens a chooser AlertDialog, and its item 0 leads to the VIP purchase
        // screen.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Robolectric only records the started intent, so the test builds the next activity from
        // it.
        Intent next = shadowOf(me).getNextStartedActivity();
        assertEquals(VipBuyActivity.class.getName(), next.getComponent().getClassName());
        VipBuyActivity vip = Robolectric.buildActivity(VipBuyActivity.class, next).setup().get();
        // One month is the preselected term.
        assertEquals("1个月", ((android.widget.TextView) vip.findViewById(R.id.tv_time)).getText().toString());
        SocialTestUsers.tap(vip.findViewById(R.id.tv_submit));
        // The purchase screen finishing marks a completed payment.
        waitFor(vip::isFinishing);
        // 5000 - 300 = 4700 for one month of VIP level 1.
        assertEquals("4700", u.get("balance"));
        assertEquals("1", u.get("viplevel"));
        // vip_util is compared in seconds, not milliseconds: now / 1000 plus 29 days of 86400
        // seconds, a bound just under one month.
        assertTrue(Long.parseLong((String) u.get("vip_util")) > System.currentTimeMillis() / 1000 + 29 * 24 * 3600);

        Me.scrollAndTap(me.findViewById(R.id.tv_guizu));
        WoDeShopActivity guizu = Robolectric.buildActivity(WoDeShopActivity.class, shadowOf(me).getNextStartedActivity()).setup().get();
        android.widget.TextView price = guizu.findViewById(R.id.tv_price);
        SocialTestUsers.tap(guizu.findViewById(R.id.tv_guizu3));
        // The third tier's price shows 6000, more than the 4700 left, so buying it must be
        // refused.
        waitFor(() -> "6000".equals(price.getText().toString()));
        SocialTestUsers.tap(guizu.findViewById(R.id.tv_buy));
        waitFor(() -> "余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        // The second tier is affordable: the user's guizhu field becomes 2 and 4700 - 3000 leaves
        // 1700.
        SocialTestUsers.tap(guizu.findViewById(R.id.tv_guizu2));
        SocialTestUsers.tap(guizu.findViewById(R.id.tv_buy));
        waitFor(() -> "2".equals(u.get("guizhu")));
        assertEquals("1700", u.get("balance"));
    }

    /**
     * One day in milliseconds, 86,400,000, the same unit as System.currentTimeMillis and the
     * items' until field.
     */
    static final long DAY = 24L * 3600 * 1000;

    @Test
    public void myMountsOpenedEmptyShowAMountBoughtSinceAfterAPullDown() {
        Map<String, Object> u = login("Latecomer");
        MyZuoJiaActivity mine = Robolectric.buildActivity(MyZuoJiaActivity.class).setup().get();
        ViewGroup rows = mine.findViewById(R.id.rv_horselist);
        // The first dialog is the loading one; waiting for it to close means the first, empty
        // answer has arrived before the mount is inserted, so the row can only come from the
        // refresh.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the first answer: no mounts yet
        StubServer.table("items").put(u.get("id") + "/horse/1", StubServer.map("kind", "horse", "id", "1",
                "active", 0, "until", System.currentTimeMillis() + DAY));
        // The layout pass gives pullView a size before it takes touch events.
        layout(mine.getWindow().getDecorView());
        View pull = mine.findViewById(R.id.pullView);
        long t = android.os.SystemClock.uptimeMillis();
        // A drag from y 100 down to 900: ten moves of 80 px each share the down time t and end in
        // ACTION_UP at 900, which the pull view is expected to take as a pull-down refresh.
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int i = 1; i <= 10; i++) {
            pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i, android.view.MotionEvent.ACTION_MOVE, 100, 100 + 80 * i, 0));
        }
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 11, android.view.MotionEvent.ACTION_UP, 100, 900, 0));
        waitFor(() -> { layout(mine.getWindow().getDecorView()); return rows.getChildCount() == 1; });
    }

    @Test
    public void theMountsPageHelperOpensTheMyMountsActivity() {
        login("Rider");
        PersonalActivity me = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        // A null second argument still opens the activity.
        MyZuoJiaFragment.startFrom(me, null);
        assertEquals(MyZuoJiaActivity.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
    }

    /** On a page of my items, reached by its tab: the first row is put in use, then renewed for a month (the balance left after it). */
    static void activateAndRenew(ShopSingleActivity shop, Class<? extends Fragment> page, int tab, Map<String, Object> u, String item, String balance) {
        // held is the stub's row for the item, read again after the renewal; its until is copied
        // into a local first so the change can be measured.
        Map<String, Object> held = StubServer.table("items").get(u.get("id") + "/" + item);
        long until = (Long) held.get("until");
        // The page fragment must exist before its tab is tapped; the tabs live in
        // WoDeDaoJuFragment, and view searches nested fragment managers for both.
        waitFor(() -> view(shop.getSupportFragmentManager(), page) != null);
        SocialTestUsers.tap(view(shop.getSupportFragmentManager(), WoDeDaoJuFragment.class).findViewById(tab));
        View v = view(shop.getSupportFragmentManager(), page);
        ViewGroup rows = v.findViewById(R.id.rv_horselist);
        android.graphics.Rect seen = new android.graphics.Rect();
        // Rows appear only after a frame pass, and each row needs its iv_valid label; the
        // visible-rect check waits until the whole page is on screen, so the tap below lands on
        // the page in place.
        waitFor(() -> { SocialTestUsers.frames(shop.getWindow().getDecorView()); return rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.iv_valid) != null
                && v.getGlobalVisibleRect(seen) && seen.width() == v.getWidth(); }); // the pager has slid to the page
        // Tapping the first row puts it in use: its label then reads 已使用 and the stub row's active
        // becomes 1.
        SocialTestUsers.tap(rows.getChildAt(0));
        waitFor(() -> { layout(shop.getWindow().getDecorView()); return "已使用".equals(((android.widget.TextView) rows.getChildAt(0).findViewById(R.id.iv_valid)).getText().toString()); });
        assertEquals(1, held.get("active"));
        // tv_plus asks for the renewal in an AlertDialog, confirmed with its positive button.
        SocialTestUsers.tap(v.findViewById(R.id.tv_plus));
        SocialTestUsers.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        // Both conditions are needed because the balance can change before until does. For
        // horse/1, until was now + DAY and must become now + 31 days.
        waitFor(() -> balance.equals(u.get("balance")) && (Long) held.get("until") != until); // the server pays, then extends
        assertEquals(until + 30 * DAY, (long) (Long) held.get("until"));
    }

    /** The view of the fragment of this class anywhere under the manager. */
    static View view(FragmentManager fm, Class<? extends Fragment> c) {
        // Depth-first over the manager's fragments: a matching fragment gives its view, and any
        // other is searched through its child manager. A match whose view is still null gives
        // null, so the search goes on to the next sibling; null at the end means no match with a
        // view.
        for (Fragment f : fm.getFragments()) {
            View v = c.isInstance(f) ? f.getView() : view(f.getChildFragmentManager(), c);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** Opens the buy dialog of the i-th row of a store page by a tap on the row (beside its picture, which plays the mount) and buys one month for oneself. */
    static void buy(ShopSingleActivity shop, ViewGroup rows, int i) {
        // Tapping tv_price opens the row's dialog without touching the picture; the singleton
        // BuyDialog is polled until it has a view and is resumed, so its submit button exists
        // before the tap.
        SocialTestUsers.tap(rows.getChildAt(i).findViewById(R.id.tv_price));
        waitFor(() -> BuyDialog.getInstance().getView() != null && BuyDialog.getInstance().isResumed());
        SocialTestUsers.tap(BuyDialog.getInstance().getView().findViewById(R.id.tvSubmit));
    }
}
