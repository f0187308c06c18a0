/*
 * Logs the head in, opens the edit screen and waits for the group name loaded from the server. It
 * then types a new name and notice, taps OK, and checks that the love_groups row stored under the
 * head's id holds both new values.
 */
package com.bratetix.commonapp.module.ZhenAiTuan;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.SocialTestUsers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stubserver.StubServer;

/** Job 11, managing my own love group: its name and notice, loaded from the server, are changed there. */
@RunWith(RobolectricTestRunner.class)
public class EditZhenAiTuanTest {

    @Test
    public void headRenamesTheGroup() {
        Map<String, Object> me = SocialTestUsers.login("tuan_head");
        EditZhenAiTuanActivity screen = Robolectric.buildActivity(EditZhenAiTuanActivity.class).setup().get();
        TextView name = screen.findViewById(R.id.et_tuan_name);
        // The name loads asynchronously, so the test waits for any text before comparing.
        SocialTestUsers.waitFor(() -> name.getText().length() > 0);
        assertEquals("tuan_head的团", name.getText().toString());

        name.setText("星光团");
        ((TextView) screen.findViewById(R.id.tv_tuan_gonggao)).setText("每晚八点见");
        SocialTestUsers.tap(screen.findViewById(R.id.tv_ok));

        // The screen finishes after a successful save, so finishing marks the request as done.
        SocialTestUsers.waitFor(screen::isFinishing);
        // Group rows are keyed by the head's user id.
        Map<String, Object> group = StubServer.table("love_groups").get(me.get("id"));
        assertEquals("星光团", group.get("name"));
        assertEquals("每晚八点见", group.get("notice"));
    }
}
