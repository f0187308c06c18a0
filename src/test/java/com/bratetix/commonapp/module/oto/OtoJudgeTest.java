/*
 * Opens the rating screen for an anchor built in the test, picks four stars and submits. Once the
 * screen finishes, the rating stored on the stub server must name the anchor, the score and the
 * caller who rated.
 */
package com.bratetix.commonapp.module.oto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.module.message.SocialTestUsers;
import com.bratetix.commonapp.module.oto.judge.OTOJudgeActivity;
import com.bratetix.commonapp.module.room.anchor.PartETest;
import com.bratetix.commonapp.pojo.login.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stubserver.StubServer;

/** Job 6, the end of a 1v1 call: the caller rates the anchor. */
@RunWith(RobolectricTestRunner.class)
public class OtoJudgeTest {

    @Test
    public void theRatingReachesTheServer() {
        // The caller logs in with a balance of "0", and the rating still goes through.
        PartETest.login("judge_c", "tok_judge_c", "0");
        User anchor = new User();
        anchor.id = "judge_a";
        anchor.nickname = "Anchor";
        anchor.live_banner = "static_data/cover/judge_a.png";
        anchor.update_avatar_time = "0";
        // The anchor is passed whole as the userinfo extra.
        Intent intent = new Intent(App.getApp(), OTOJudgeActivity.class).putExtra("userinfo", anchor);
        OTOJudgeActivity screen = Robolectric.buildActivity(OTOJudgeActivity.class, intent).setup().get();

        SocialTestUsers.tap(screen.findViewById(R.id.iv_star4));
        SocialTestUsers.tap(screen.findViewById(R.id.tv_submit));

        // Finishing is the sign that the submit went through; the server row is read only after
        // it.
        PartETest.waitFor(screen::isFinishing);
        // Takes the first stored rating, which holds only while this test is the table's sole
        // writer.
        Map<String, Object> rating = StubServer.table("oto_scores").values().iterator().next();
        assertEquals("judge_a", rating.get("touserid"));
        assertEquals("4", rating.get("score"));
        assertTrue(rating.get("userid").equals("judge_c"));
    }
}
