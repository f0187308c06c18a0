/*
 * Checks the paid-room path for a viewer who has 10 coins while the room costs 50. Entering
 * through WatchLiveActivity leads to the pager activity, which asks for payment through
 * PriceActivity with the price as an extra. Tapping join must send the viewer to MyBalanceActivity
 * and leave the balance unchanged.
 */
package com.bratetix.commonapp.module.room;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.SocialTestUsers;
import com.bratetix.commonapp.module.personal.balance.MyBalanceActivity;
import com.bratetix.commonapp.module.room.viewer.PriceActivity;
import com.bratetix.commonapp.module.room.viewer.ZhiBoJianViewPager2Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Job: a paid room asks to pay; with too few coins the app sends the viewer to recharge. */
@RunWith(RobolectricTestRunner.class)
public class PaidRoomTest {

    @After
    public void endRooms() {
        ViewerTestRooms.closeRooms();
    }

    @Test
    public void tooFewCoinsForAPaidRoomLeadsToRecharge() {
        Map<String, Object> me = ViewerTestRooms.viewer("pay_v", "10");
        Map<String, Object> room = ViewerTestRooms.liveRoom("pay_a", "");
        // The price is put on the stub room map after opening, so the server reports 50 coins,
        // which is more than the viewer's 10.
        room.put("price", 50);
        ViewerTestRooms.watch(room.get("roomnumber"));
        Intent viewer = ViewerTestRooms.nextStarted(ZhiBoJianViewPager2Activity.class);
        // Only create() is run on the pager. That is enough for it to start PriceActivity, which
        // the next wait looks for.
        Robolectric.buildActivity(ZhiBoJianViewPager2Activity.class, viewer).create();

        Intent ask = ViewerTestRooms.nextStarted(PriceActivity.class);
        assertEquals(50, ask.getIntExtra("price", 0));
        PriceActivity price = Robolectric.buildActivity(PriceActivity.class, ask).setup().get();
        ViewerTestRooms.waitFor(() -> price.getWindow().getDecorView().findViewById(R.id.join_tv) != null);
        TextView join = price.getWindow().getDecorView().findViewById(R.id.join_tv);
        assertEquals("付费进入", join.getText().toString());
        assertEquals("取消", ((TextView) price.getWindow().getDecorView().findViewById(R.id.cancel_tv)).getText().toString());
        // With 10 coins against a price of 50, joining cannot be paid for, so the next started
        // screen must be the balance page.
        SocialTestUsers.tap(join);

        ViewerTestRooms.nextStarted(MyBalanceActivity.class);
        // The balance string is still "10", so nothing was charged.
        assertEquals("10", me.get("balance"));
    }
}
