/*
 * Seeds the stub server with two notices from a fan and one system message. It then reads them on
 * NoticeListActivity and SysListActivity. The first notice shows on the default tab and the second
 * after switching to the comment tab; text reads the first row of a list for each check.
 */
package com.bratetix.commonapp.module.message.notice;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.SocialTestUsers;
import com.bratetix.commonapp.module.message.sys.SysListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stubserver.SocialApi;
import stubserver.StubServer;

/** Job 4: the interaction notices, likes and comments on their tabs, and the system messages. */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

    @Test
    public void likesCommentsAndSystemMessages() {
        Map<String, Object> me = SocialTestUsers.login("notice_owner");
        Map<String, Object> fan = SocialTestUsers.account("notice_fan");
        String id = (String) me.get("id");
        // The two notices differ in their third argument, "3" and "4", and only the one with "4"
        // is expected on the comment tab.
        SocialApi.notice(id, (String) fan.get("id"), "3", "赞了你的动态", "1");
        SocialApi.notice(id, (String) fan.get("id"), "4", "拍得真好", "1");
        StubServer.table("sys_msgs").put("s1", StubServer.map("id", "s1", "to", "", "title", "公告", "text", "平台维护通知",
                "desc", "今晚两点维护", "time", "10:00", "created", System.currentTimeMillis()));

        NoticeListActivity notices = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
        RecyclerView list = notices.findViewById(R.id.rv_list);
        // A count of exactly one row shows that the comment notice is not on this tab.
        SocialTestUsers.waitFor(() -> list.getChildCount() == 1 && "notice_fan".equals(text(list, R.id.tv_who)));
        assertEquals("赞了你的动态", text(list, R.id.tvContent));
        SocialTestUsers.tap(notices.findViewById(R.id.tvComment));
        SocialTestUsers.waitFor(() -> "拍得真好".equals(text(list, R.id.tvContent)));

        SysListActivity sys = Robolectric.buildActivity(SysListActivity.class).setup().get();
        RecyclerView sysList = sys.findViewById(R.id.rv_list);
        SocialTestUsers.waitFor(() -> "平台维护通知".equals(text(sysList, R.id.tv_txt)));
    }

    /**
     * Lays the list out on every call so freshly bound rows count. It gives null when there is no
     * row or the view is missing, which keeps the polling conditions false instead of throwing.
     */
    private static String text(RecyclerView list, int id) {
        SocialTestUsers.layout(list);
        TextView v = list.getChildCount() == 0 ? null : list.getChildAt(0).findViewById(id);
        return v == null ? null : v.getText().toString();
    }
}
