package com.bratetix.commonapp.module.ZhenAiTuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.SocialTestUsers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import stubserver.StubServer;

/** Job 11: a viewer opens an anchor's love group, joins it (paying from the balance) and quits it. */
@RunWith(RobolectricTestRunner.class)
public class LoveGroupTest {

    @Test
    public void joinAndQuit() {
        String head = (String) SocialTestUsers.account("tuan_anchor").get("id");
        Map<String, Object> me = SocialTestUsers.login("tuan_fan");
        me.put("balance", "100");
        String key = head + "_" + me.get("id");

        TuanDetailActivity detail = open(head);
        detail.findViewById(R.id.ll3).performClick(); // the plans page
        SocialTestUsers.waitFor(() -> true); // lets the click debouncer take taps again
        detail.findViewById(R.id.tv_kaitong).performClick();
        confirm();
        SocialTestUsers.waitFor(detail::isFinishing);
        assertTrue(StubServer.table("love_members").containsKey(key));
        assertEquals("90", me.get("balance"));

        TuanDetailActivity again = open(head);
        assertEquals("1人", ((TextView) again.findViewById(R.id.tv_tuan_num)).getText().toString());
        ZhenAiTuanPaiMingActivity ranking = Robolectric.buildActivity(ZhenAiTuanPaiMingActivity.class).setup().get();
        SocialTestUsers.waitFor(() -> SocialTestUsers.rowShows(ranking, ranking.findViewById(R.id.rv_tuan), R.id.tv_name, "tuan_anchor的团"));
        again.findViewById(R.id.tv_edit).performClick(); // quit
        confirm();
        SocialTestUsers.waitFor(again::isFinishing);
        assertFalse(StubServer.table("love_members").containsKey(key));
    }

    private static TuanDetailActivity open(String head) {
        TuanDetailActivity screen = Robolectric.buildActivity(TuanDetailActivity.class, new Intent().putExtra("userid", head)).setup().get();
        TextView name = screen.findViewById(R.id.tv_tuan_name);
        SocialTestUsers.waitFor(() -> "tuan_anchor的团".equals(name.getText().toString()));
        return screen;
    }

    private static void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
