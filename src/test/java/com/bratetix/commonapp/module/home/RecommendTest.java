package com.bratetix.commonapp.module.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.SocialTestUsers;
import com.bratetix.commonapp.module.home.hot.HaniCaiyiFragment;
import com.bratetix.commonapp.module.home.hot.HaniRecFragment;
import com.bratetix.commonapp.module.home.hot.HaniYanzhiFragment;
import com.bratetix.commonapp.module.user.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Map;

import lib.viewpager.banner.ConvenientBanner;

import stubserver.StubServer;

/** Job 2: the recommended tabs list the live rooms of their tag (beauty, talent, a single tag) and the beauty tab's banners. */
@RunWith(RobolectricTestRunner.class)
public class RecommendTest {

    @Test
    public void eachTagTabListsTheRoomsOfItsTag() {
        HomeTestState.login("r1");
        HomeTestState.liveRoom("ry", "6001").put("tags", Arrays.asList("1"));
        HomeTestState.liveRoom("rc", "6002").put("tags", Arrays.asList("2"));
        HomeTestState.liveRoom("rx", "6004").put("tags", Arrays.asList("4"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeTestState.tab(home, 2);

        // the talent tab opens first
        assertEquals("6002", HomeTestState.openFirstRoom(home, () -> list(HomeTestState.find(home.getSupportFragmentManager(), HaniCaiyiFragment.class))));
        tag(home, 0);
        HaniYanzhiFragment yanzhi = HomeTestState.find(home.getSupportFragmentManager(), HaniYanzhiFragment.class);
        assertEquals("6001", HomeTestState.openFirstRoom(home, () -> list(yanzhi)));
        // the beauty tab's banners come with a pulled refresh: one page, then two, each with its indicator
        Map<String, Map<String, Object>> banners = StubServer.table("banners");
        ConvenientBanner banner = yanzhi.getView().findViewById(R.id.cb_adv);
        HomeTestState.waitFor(() -> !banners.isEmpty());   // asked for once, so the table holds the server's own banners
        for (String id : new String[]{"21", "22"}) {
            banners.put(id, banner(id));
            HomeTestState.drag(yanzhi.getView().findViewById(R.id.pullView), 100, 700);
            int pages = id.equals("21") ? 1 : 2;
            HomeTestState.waitFor(() -> banner.getViewPager().getAdapter() != null && banner.getViewPager().getAdapter().getCount() == pages
                    && list(yanzhi).getTranslationY() == 0);   // and the pulled list has sprung back
        }
        View dots = banner.getChildAt(1);
        assertEquals(View.VISIBLE, dots.getVisibility());
        assertEquals(2, ((ViewGroup) dots).getChildCount());
        tag(home, 3);
        assertEquals("6004", HomeTestState.openFirstRoom(home, () -> HomeTestState.list(home.getSupportFragmentManager(), "anchor-tag/4")));
    }

    @Test
    public void tappingTheAnchorOfATopRoomOpensTheProfile() {
        HomeTestState.login("r2");
        HomeTestState.liveRoom("rt", "6012").put("tags", Arrays.asList("2"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeTestState.tab(home, 2);

        // the talent tab's header shows the tag's top rooms in a grid; the anchor's name under a cover opens the profile
        HomeTestState.waitFor(() -> topName(home) != null);
        SocialTestUsers.tap(topName(home));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("rt", next.getStringExtra("userid"));
    }

    /** The anchor's name in the first cell of the talent tab's top grid, once it shows rt's. */
    private static View topName(HomeActivity home) {
        RecyclerView list = list(HomeTestState.find(home.getSupportFragmentManager(), HaniCaiyiFragment.class));
        RecyclerView tops = list == null ? null : list.findViewById(R.id.rv_tops);
        TextView name = tops == null || tops.getChildCount() == 0 ? null : tops.getChildAt(0).findViewById(R.id.tv_name);
        return name != null && "Anchor rt".contentEquals(name.getText()) ? name : null;
    }

    private static Map<String, Object> banner(String id) {
        return StubServer.map("id", id, "rank", Integer.parseInt(id), "status", 1, "type", "mobile_subcategory", "title", "活动" + id,
                "url", "http://" + StubServer.API_HOST + "/iumobile_beibei/apis/help_page.php?id=4", "banner", "/static_data/banner/1.png", "app_open", "webview");
    }

    private static RecyclerView list(androidx.fragment.app.Fragment f) {
        return f == null || f.getView() == null ? null : f.getView().findViewById(R.id.rv_livelist);
    }

    /** Taps the i-th tag of the recommended tab's tag strip. */
    private static void tag(HomeActivity home, int i) {
        HaniRecFragment rec = HomeTestState.find(home.getSupportFragmentManager(), HaniRecFragment.class);
        RecyclerView tags = rec.getView().findViewById(R.id.rv_tags);
        HomeTestState.waitFor(() -> tags.getAdapter() != null && tags.getAdapter().getItemCount() > i);
        tags.scrollToPosition(i);
        HomeTestState.waitFor(() -> tags.findViewHolderForAdapterPosition(i) != null);
        SocialTestUsers.tap(tags.findViewHolderForAdapterPosition(i).itemView);
        SocialTestUsers.frames(home.getWindow().getDecorView());
    }
}
