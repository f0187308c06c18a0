package com.bratetix.commonapp.module.room.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.module.room.anchor.finish.FinishActivity;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.live.RoomSocketTest;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.AnchorApi;
import stubserver.StubServer;

/** Job 2: an approved anchor goes live, is listed as hot, sees a viewer come in, and ends on the summary. */
@RunWith(RobolectricTestRunner.class)
public class GoLiveTest {

    @Test
    public void goLiveAnnounceViewerAndEnd() throws Exception {
        PartETest.login("live_a", "tok_live_a", "0");
        StubServer.table("identity").put("live_a", StubServer.map("sf_type1", "1", "sf_type2", "0", "sf_type3", "0"));
        AnchorApi.review("live_a", true);
        shadowOf(App.getApp()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // what the "+" menu hands over: the anchor's own room from get_room_info
        RoomInfo room = new Gson().fromJson(get("iumobile/apis/index.php?action=get_room_info&roomnumber=8live_a"), RoomInfo.class);
        Intent intent = new Intent(App.getApp(), FullScreenPushActivity.class).putExtra("roominfo", room)
                .putExtra("mode2", "1").putExtra("roomnumber", "8live_a").putExtra("title", "Evening show");
        ActivityController<FullScreenPushActivity> anchor = Robolectric.buildActivity(FullScreenPushActivity.class, intent).setup();

        PartETest.waitFor(() -> "1".equals(StubServer.table("rooms").get("8live_a").get("live")));
        assertEquals("Evening show", StubServer.table("rooms").get("8live_a").get("title"));
        assertTrue(get("w1/live/list/hot?page=0&num=20").contains("8live_a"));

        RoomSocketTest.Room viewer = Robolectric.buildActivity(RoomSocketTest.Room.class).setup().get();
        viewer.enter("8live_a", "live_v");
        RecyclerView messages = anchor.get().findViewById(R.id.rv_msg);
        PartETest.waitFor(() -> shows(messages, "User live_v"));

        anchor.get().findViewById(R.id.iv_close).performClick();
        Intent next = shadowOf(anchor.get()).getNextStartedActivity();
        assertEquals(FinishActivity.class.getName(), next.getComponent().getClassName());
        anchor.pause().stop().destroy();
        PartETest.waitFor(() -> "0".equals(StubServer.table("rooms").get("8live_a").get("live")));
    }

    private static String get(String path) throws Exception {
        try (InputStream in = new URL("http://" + StubServer.API_HOST + "/" + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Whether a row of the list shows this text (after laying the list out). */
    private static boolean shows(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static String text(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(text(((ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }
}
