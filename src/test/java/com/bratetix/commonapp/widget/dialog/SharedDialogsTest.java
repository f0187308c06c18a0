/*
 * Opens each shared dialog over a FeedBackActivity host, sets it up as its callers do, taps one
 * button and records each listener call in said. The final list checks both which callbacks fired
 * and their order. The second test sends a kiss through KissDialog against the stub server. With a
 * balance of 1, the first send spends it and stores a kiss row. The second send, with nothing
 * left, opens the recharge screen and leaves the dialog showing.
 */
package com.bratetix.commonapp.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.SocialTestUsers;
import com.bratetix.commonapp.module.personal.balance.MyBalanceActivity;
import com.bratetix.commonapp.module.setting.help.FeedBackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** Job 7: the shared dialogs show what their callers set and report the choice made. */
@RunWith(RobolectricTestRunner.class)
public class SharedDialogsTest {

    @Test
    public void dialogsReportTheChoiceTheirCallersAskFor() {
        FeedBackActivity host = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        List<String> said = new ArrayList<>();

        ConfirmDialog confirm = new ConfirmDialog(host);
        confirm.setTip("Remove?");
        confirm.setListener(() -> said.add("confirm"));
        confirm.show();
        assertEquals("Remove?", ((TextView) confirm.findViewById(R.id.tv_tip)).getText().toString());
        SocialTestUsers.tap(confirm.findViewById(R.id.tv_confirm));
        // Confirm dismisses itself once the button is tapped.
        assertFalse(confirm.isShowing());

        TipDialog tip = new TipDialog(host);
        tip.setTip("Done");
        tip.setListener(new TipDialog.Listener() {
            public void onConfirm() { said.add("tip"); }
            public void onDismiss() { said.add("tip closed"); }
        });
        tip.show();
        assertEquals("Done", ((TextView) tip.findViewById(R.id.tv_content)).getText().toString());
        SocialTestUsers.tap(tip.findViewById(R.id.tv_confirm));
        // The tip dialog's dismiss callback can arrive through the main looper, so the looper is
        // idled here to keep "tip closed" before the photo dialog's entry.
        ShadowLooper.idleMainLooper();

        PhotoChooseDialog photo = new PhotoChooseDialog(host);
        photo.setListener(new PhotoChooseDialog.Listener() {
            public void onSelectedCamera() { said.add("camera"); }
            public void onSelectedDCIM() { said.add("album"); }
        });
        photo.show();
        SocialTestUsers.tap(photo.findViewById(R.id.tv_dcim));

        PayTypeDialog pay = new PayTypeDialog(host);
        pay.setListener(new PayTypeDialog.Listener() {
            public void onSelectAli() { said.add("alipay"); }
            public void onSelectWX() { said.add("wechat"); }
        });
        pay.show();
        SocialTestUsers.tap(pay.findViewById(R.id.wxRL));

        Calendar day = Calendar.getInstance();
        // Calendar months are zero-based, so MAY is month 5 and the text reported is 1990-05-17.
        day.set(1990, Calendar.MAY, 17, 0, 0, 0);
        DateDialog date = new DateDialog(host);
        // selecteTime presets the wheels; tapping tv_right then reports the time in milliseconds
        // and the formatted text, and only the text is kept.
        date.selecteTime(day.getTimeInMillis());
        date.setListener((time, text) -> said.add(text));
        date.show();
        SocialTestUsers.tap(date.findViewById(R.id.tv_right));

        host.showProgress("Wait");
        assertTrue(host.getProgressDialog("Wait").isShowing());
        host.dismissProgress();
        // Idles the looper so that any posted dismissal has run before isShowing is read again.
        ShadowLooper.idleMainLooper();
        assertFalse(host.getProgressDialog("Wait").isShowing());
        assertEquals(List.of("confirm", "tip", "tip closed", "album", "wechat", "1990-05-17"), said);
    }

    @Test
    public void aKissIsPaidFromTheBalanceAndWithoutCoinsLeadsToRecharge() {
        Map<String, Object> u = SocialTestUsers.login("Kisser");
        // The stub keeps the balance as a string; 1 pays for exactly one kiss, after which it
        // reads "0".
        u.put("balance", "1");
        FeedBackActivity host = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        KissDialog kiss = new KissDialog(host);
        kiss.setRoomNumber("5001");
        kiss.show();
        SocialTestUsers.tap(kiss.findViewById(R.id.tv_ok));
        // The send reaches the stub server asynchronously, and the dialog closes only once it
        // succeeds.
        SocialTestUsers.waitFor(() -> !kiss.isShowing());
        assertEquals("0", u.get("balance"));
        // The kiss row must carry both the room set on the dialog and the sender's id.
        assertTrue(StubServer.table("kisses").values().stream().anyMatch(k -> "5001".equals(k.get("roomnumber")) && u.get("id").equals(k.get("userid"))));

        kiss.show();
        SocialTestUsers.tap(kiss.findViewById(R.id.tv_ok));
        // peekNextStartedActivity does not consume the intent, so getNextStartedActivity can still
        // read it below.
        SocialTestUsers.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(MyBalanceActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(kiss.isShowing());
    }
}
