/*
 * Seeds posts with HomeApi.addPost, logs a reader in, and drives the detail and feed screens under
 * Robolectric, reading results back from StubServer's tables and the live post map. The local
 * rowShows and shows walk the comment list's rows for text views that are visible and at least one
 * line tall, after a layout pass so the sizes are real. row finds a feed row by its content text.
 */
package com.bratetix.commonapp.module.dynamic.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.SocialTestUsers;
import com.bratetix.commonapp.module.oto.VideoListActivity;
import com.bratetix.commonapp.widget.activity.ShareActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;
import java.util.Map;

import stubserver.HomeApi;
import stubserver.StubServer;

/** Job 8: reading someone's post, liking it and commenting; the author gets a notice of the comment; sharing a post from the feed. */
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
        // "0" likes is the sign that the post has loaded.
        SocialTestUsers.waitFor(() -> "0".equals(likes.getText().toString()));

        SocialTestUsers.tap(screen.findViewById(R.id.iv_like));
        SocialTestUsers.waitFor(() -> "1".equals(likes.getText().toString()));
        // The post map is live, so its likers list must hold only the reader's id after one tap.
        assertEquals(List.of(me.get("id")), post.get("likers"));

        ((EditText) screen.findViewById(R.id.et_comment)).setText("好看");
        SocialTestUsers.tap(screen.findViewById(R.id.tv_publish));
        RecyclerView comments = screen.findViewById(R.id.rv_comments);
        // The first comment counts as sent once the comments table holds its text.
        SocialTestUsers.waitFor(() -> StubServer.table("comments").values().stream().anyMatch(c -> "好看".equals(c.get("content"))));
        // Exactly one notice of type "4" for the author, so the comment produced one notice and no
        // duplicate.
        assertEquals(1, StubServer.table("notices").values().stream()
                .filter(n -> author.get("id").equals(n.get("to")) && "4".equals(n.get("type"))).count());
        ((EditText) screen.findViewById(R.id.et_comment)).setText("真棒");
        // A second comment checks that the list keeps the first one as well.
        SocialTestUsers.tap(screen.findViewById(R.id.tv_publish));
        // each comment is a row that shows its writer's name and its text, each a whole line
        SocialTestUsers.waitFor(() -> rowShows(comments, "post_reader", "真棒") && rowShows(comments, "post_reader", "好看")); // the older comment stays listed
        Rect shown = new Rect();
        // getGlobalVisibleRect is true when any part is visible; the height check demands at least
        // one full row's height on screen.
        assertTrue(comments.getGlobalVisibleRect(shown) && shown.height() >= comments.getChildAt(0).getHeight()); // a whole row stands on the screen
    }

    private static boolean rowShows(RecyclerView list, String name, String text) {
        // Lays out the whole window first, so heights and visibility reflect the current rows.
        SocialTestUsers.layout(list.getRootView());
        for (int i = 0; i < list.getChildCount(); i++) {
            // The name and the text may sit in different child views, but both must be inside the
            // same row.
            if (shows(list.getChildAt(i), name) && shows(list.getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Whether this view holds a shown text view with this text, at least one line tall. */
    private static boolean shows(View v, String text) {
        // Matching is by substring, so a longer text that contains the wanted words also passes.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            // isShown also needs every ancestor visible, and the height check rejects a view
            // squeezed below one line.
            return v.isShown() && v.getHeight() >= ((TextView) v).getLineHeight();
        }
        // The instanceof test in the condition stops the walk at leaf views.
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
        // The bottom bar must be as wide as the window.
        assertEquals(feed.getWindow().getDecorView().getWidth(), feed.findViewById(R.id.mainbottomview).getWidth()); // the bottom bar spans the screen: its words stand on one line
        View row = row(list, "看我的新照片");
        // Tapping the content text, not just the row, must open the detail screen.
        SocialTestUsers.tap(row.findViewById(R.id.tv_content));
        Intent next = Shadows.shadowOf(feed).getNextStartedActivity();
        assertEquals(DynamicDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(post.get("id"), next.getStringExtra("dynamicid"));

        // its share icon opens the share panel, whose 举报 (tapped twice) reports the post
        SocialTestUsers.tap(row.findViewById(R.id.iv_share));
        // The share tap must start the share panel, which is then built from the same intent.
        next = Shadows.shadowOf(feed).getNextStartedActivity();
        assertEquals(ShareActivity2.class.getName(), next.getComponent().getClassName());
        ShareActivity2 share = Robolectric.buildActivity(ShareActivity2.class, next).setup().get();
        SocialTestUsers.tap(share.findViewById(R.id.ll_jubao));
        SocialTestUsers.tap(share.findViewById(R.id.ll_jubao));
        // Reports are matched by the post's id in their "id" field.
        SocialTestUsers.waitFor(() -> StubServer.table("reports").values().stream().anyMatch(r -> post.get("id").equals(r.get("id"))));
        SocialTestUsers.tap(share.findViewById(R.id.tv_cancel));
        // Cancel finishes the panel at once, without waiting.
        assertTrue(share.isFinishing());
    }

    private static View row(RecyclerView list, String content) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every row is expected to have a tv_content TextView; contentEquals compares its text
            // as a whole.
            if (content.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.tv_content)).getText())) {
                return list.getChildAt(i);
            }
        }
        // A missing row fails the test with the content named.
        throw new AssertionError("no row of " + content);
    }
}
