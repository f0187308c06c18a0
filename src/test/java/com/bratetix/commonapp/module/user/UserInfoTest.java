package com.bratetix.commonapp.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.SocialTestUsers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stubserver.HomeApi;
import stubserver.StubServer;

/** Job 5: another user's profile shows their fans; following and unfollowing change them on the server. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

    @Test
    public void followAndUnfollow() {
        Map<String, Object> me = SocialTestUsers.login("fan_me");
        Map<String, Object> star = SocialTestUsers.account("star_anchor");
        HomeApi.addPost((String) star.get("id"), "新视频", "1");
        String key = me.get("id") + "_" + star.get("id");
        HomeApi.addPost((String) star.get("id"), "新照片", "").put("vod_id", ""); // a picture post
        UserInfoActivity screen = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent().putExtra("userid", (String) star.get("id"))).setup().get();
        TextView fans = screen.findViewById(R.id.tv_fannum);
        SocialTestUsers.waitFor(() -> "0".equals(fans.getText().toString()));
        RecyclerView posts = screen.findViewById(R.id.rv_dynamic);
        SocialTestUsers.waitFor(() -> {
            SocialTestUsers.layout(screen.getWindow().getDecorView()); // the whole profile: its posts list gets rows
            return posts.getChildCount() == 2 && posts.getChildAt(0).getHeight() > 0; // the video and the picture post
        });

        SocialTestUsers.tap(screen.findViewById(R.id.tv_follow));
        SocialTestUsers.waitFor(() -> "1".equals(fans.getText().toString()));
        assertTrue(StubServer.table("follows").containsKey(key));

        SocialTestUsers.tap(screen.findViewById(R.id.tv_follow));
        SocialTestUsers.waitFor(() -> "0".equals(fans.getText().toString()));
        assertFalse(StubServer.table("follows").values().stream().anyMatch(f -> me.get("id").equals(f.get("userid"))));

        SocialTestUsers.tap(screen.findViewById(R.id.dongtai)); // their posts
        SocialTestUsers.waitFor(() -> SocialTestUsers.rows(screen.findViewById(R.id.rv_dynamic2), R.id.tv_content) == 2);

        SocialTestUsers.tap(screen.findViewById(R.id.liwuqiang)); // the gift wall, then the videos: one list at a time
        SocialTestUsers.tap(screen.findViewById(R.id.shipin));
        assertTrue(posts.isShown());
        assertFalse(screen.findViewById(R.id.rv_dynamic2).isShown() || screen.findViewById(R.id.rv_dynamic3).isShown());
    }
}
