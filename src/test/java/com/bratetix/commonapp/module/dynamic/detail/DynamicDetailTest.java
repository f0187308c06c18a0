package com.bratetix.commonapp.module.dynamic.detail;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.SocialTestUsers;
import com.bratetix.commonapp.module.oto.VideoListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;
import java.util.Map;

import stubserver.HomeApi;
import stubserver.StubServer;

/** Job 8: reading someone's post, liking it and commenting; the author gets a notice of the comment. */
@RunWith(RobolectricTestRunner.class)
public class DynamicDetailTest {

    @Test
    public void likeAndComment() {
        Map<String, Object> author = SocialTestUsers.account("post_author");
        Map<String, Object> post = HomeApi.addPost((String) author.get("id"), "今天直播啦", "");
        Map<String, Object> me = SocialTestUsers.login("post_reader");
        DynamicDetailActivity screen = Robolectric.buildActivity(DynamicDetailActivity.class,
                new Intent().putExtra("dynamicid", (String) post.get("id"))).setup().get();
        TextView likes = screen.findViewById(R.id.tv_like_count);
        SocialTestUsers.waitFor(() -> "0".equals(likes.getText().toString()));

        screen.findViewById(R.id.iv_like).performClick();
        SocialTestUsers.waitFor(() -> "1".equals(likes.getText().toString()));
        assertEquals(List.of(me.get("id")), post.get("likers"));

        ((EditText) screen.findViewById(R.id.et_comment)).setText("好看");
        screen.findViewById(R.id.tv_publish).performClick();
        RecyclerView comments = screen.findViewById(R.id.rv_comments);
        SocialTestUsers.waitFor(() -> StubServer.table("comments").values().stream().anyMatch(c -> "好看".equals(c.get("content"))));
        assertEquals(1, StubServer.table("notices").values().stream()
                .filter(n -> author.get("id").equals(n.get("to")) && "4".equals(n.get("type"))).count());
        ((EditText) screen.findViewById(R.id.et_comment)).setText("真棒");
        screen.findViewById(R.id.tv_publish).performClick();
        SocialTestUsers.waitFor(() -> shows(comments, "真棒") && shows(comments, "好看")); // the older comment stays listed
    }

    private static boolean shows(View v, String text) {
        SocialTestUsers.layout(v.getRootView());
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void tapInFeedOpensPost() {
        Map<String, Object> post = HomeApi.addPost((String) SocialTestUsers.account("feed_author").get("id"), "看我的新照片", "1");
        SocialTestUsers.login("feed_reader");
        VideoListActivity feed = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        RecyclerView list = feed.findViewById(R.id.rv_dynamic);
        SocialTestUsers.waitFor(() -> SocialTestUsers.rowShows(feed, list, R.id.tv_content, "看我的新照片"));
        assertEquals(feed.getWindow().getDecorView().getWidth(), feed.findViewById(R.id.mainbottomview).getWidth()); // the bottom bar spans the screen: its words stand on one line
        for (int i = 0; i < list.getChildCount(); i++) {
            if ("看我的新照片".contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.tv_content)).getText())) {
                list.getChildAt(i).performClick();
            }
        }
        Intent next = Shadows.shadowOf(feed).getNextStartedActivity();
        assertEquals(DynamicDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(post.get("id"), next.getStringExtra("dynamicid"));
    }
}
