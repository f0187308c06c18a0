/*
 * Robolectric tests of the nearby tab and the city screens, driving real activities against stub
 * rooms from HomeTestState and city rows written into the app database. Each test logs in its own
 * user, seeds rooms or cities, then polls with HomeTestState.waitFor until asynchronous loads
 * reach the views. Screens that return a result are chained by hand: the recorded intent builds
 * the next activity, and its result intent is fed back through receiveResult. Two helpers insert a
 * city row and find a list row by its city name.
 */
package com.bratetix.commonapp.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.SocialTestUsers;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.db.city.CityAllTable;
import com.bratetix.commonapp.module.city.CityChooseActivity;
import com.bratetix.commonapp.module.home.city.CityLiveActivity;
import com.bratetix.commonapp.module.home.near.HaniNearlyFragment;

import lib.pulllayout.PullLayout;
import lib.pulllayout.imp.PullAbleImp;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Job 3: nearby anchors, then a city's live rooms after choosing the city from the city tables. */
@RunWith(RobolectricTestRunner.class)
public class NearbyTest {

    @Test
    public void nearbyListsLiveRoomsAndAChosenCityOnlyItsOwn() {
        HomeTestState.login("n1");
        // The room's citycode is what the city screen filters on: na gets 010 and nb 021, so
        // choosing the city with code 010 should leave only room 8101.
        HomeTestState.liveRoom("na", "8101").put("citycode", "010");
        HomeTestState.liveRoom("nb", "8102").put("citycode", "021");
        city(1, "北京市", "010", "beijing");
        city(2, "上海市", "021", "shanghai");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Tab 3 brings up HaniNearlyFragment; the fragment and its list are looked up again on
        // each poll because neither may exist yet.
        HomeTestState.tab(home, 3);
        HomeTestState.waitFor(() -> {
            HaniNearlyFragment near = HomeTestState.find(home.getSupportFragmentManager(), HaniNearlyFragment.class);
            RecyclerView list = near == null || near.getView() == null ? null : near.getView().findViewById(R.id.rv_livelist);
            // The nearby list ignores city codes, so both seeded rooms count: 2.
            return list != null && list.getAdapter().getItemCount() == 2;
        });

        SocialTestUsers.tap(HomeTestState.find(home.getSupportFragmentManager(), HaniNearlyFragment.class).getView().findViewById(R.id.cityLL));
        // Under Robolectric the tap only records the intent, so the city screen is built from it
        // by hand.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CityLiveActivity.class.getName(), next.getComponent().getClassName());
        CityLiveActivity cityLive = Robolectric.buildActivity(CityLiveActivity.class, next).setup().get();
        SocialTestUsers.tap(cityLive.findViewById(R.id.locationLL));
        // The recorded entry keeps the intent with its request code, used both to build the
        // chooser and to address the result back to cityLive.
        ShadowActivity.IntentForResult choose = shadowOf(cityLive).getNextStartedActivityForResult();
        CityChooseActivity chooser = Robolectric.buildActivity(CityChooseActivity.class, choose.intent).setup().get();
        RecyclerView citys = chooser.findViewById(R.id.rv_citys);
        HomeTestState.waitFor(() -> row(citys, "北京市") != null);
        TextView letter = row(citys, "北京市").findViewById(R.id.tv_head);   // the letter heads its group, above the city
        assertEquals("B", letter.getText().toString());
        // The letter must be visible and end at or above the top of the city name in the same row.
        assertTrue(letter.isShown() && letter.getBottom() <= row(citys, "北京市").findViewById(R.id.tv_city).getTop());
        SocialTestUsers.tap(row(citys, "北京市").findViewById(R.id.tv_city));
        // Hands the chooser's result intent to cityLive's onActivityResult with RESULT_OK, as
        // returning from the chooser would.
        shadowOf(cityLive).receiveResult(choose.intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());

        assertEquals("北京市", ((TextView) cityLive.findViewById(R.id.tv_city)).getText().toString());
        assertEquals("8101", HomeTestState.openFirstRoom(cityLive, () -> cityLive.findViewById(R.id.rv_livelist)));
        // One row: nb with code 021 is filtered out.
        assertEquals(1, ((RecyclerView) cityLive.findViewById(R.id.rv_livelist)).getAdapter().getItemCount());
    }

    /**
     * The fixed 320 by 1000 dp screen gives the scroll and the drag below the same geometry on
     * every run.
     */
    @Test
    @Config(qualifiers = "w320dp-h1000dp")
    public void pullingUpAfterAFullPageLoadsTheNextPage() {
        HomeTestState.login("n2");
        // 500 rooms fill the first page, so room 60500 can only appear after the footer is pulled:
        // 500 then 501.
        for (int i = 0; i < 501; i++) {   // a full page of 500, and one more
            HomeTestState.liveRoom("nn" + i, String.valueOf(60000 + i));
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeTestState.tab(home, 3);
        // A one-element array lets the lambda store the list it finds, since a lambda cannot
        // assign a local variable.
        RecyclerView[] list = new RecyclerView[1];
        HomeTestState.waitFor(() -> {
            HaniNearlyFragment near = HomeTestState.find(home.getSupportFragmentManager(), HaniNearlyFragment.class);
            list[0] = near == null || near.getView() == null ? null : near.getView().findViewById(R.id.rv_livelist);
            return list[0] != null && list[0].getAdapter().getItemCount() == 500;
        });

        HomeTestState.waitFor(() -> {
            // The scroll is repeated on each poll until the list reports that its footer can be
            // pulled, that is, it sits at its end.
            list[0].scrollToPosition(499);
            return ((PullAbleImp) list[0]).canPullFoot();
        });
        // An upward drag, given as 700 then 100, on the PullLayout that holds the list asks for
        // the next page.
        HomeTestState.drag((PullLayout) list[0].getParent(), 700, 100);
        HomeTestState.waitFor(() -> list[0].getAdapter().getItemCount() == 501);
    }

    /** The location answers before the list shows, with a listed city: choosing that city in the list gives its id. */
    @Test
    public void theLocatedCityChosenFromTheListKeepsItsId() {
        HomeTestState.login("n3");
        city(1, "北京市", "010", "beijing");
        // The screen is created and resumed but not yet made visible, so the location event is
        // posted before the list is laid out and shown.
        ActivityController<CityChooseActivity> screen = Robolectric.buildActivity(CityChooseActivity.class).create().start().resume();
        AMapLocation here = new AMapLocation("");   // the location service's answer, as LocationManager posts it
        // Error code 0 marks the location as a success, along with a city code that matches the
        // seeded row.
        here.setErrorCode(0);
        here.setCityCode("010");
        here.setCity("北京市");
        EventBus.getDefault().post(here);
        // visible() attaches and lays out the window, so the list gets child views to count.
        RecyclerView citys = screen.visible().get().findViewById(R.id.rv_citys);
        // Two children mean the located city's row at 0 and the table's city at 1; the tap goes to
        // the table's row.
        HomeTestState.waitFor(() -> citys.getChildCount() == 2);   // the location row, then the list's 北京市
        SocialTestUsers.tap(citys.getChildAt(1).findViewById(R.id.tv_city));
        // The cityid comes from the inserted row: city(1, ...) stored cityid "1".
        assertEquals("1", shadowOf(screen.get()).getResultIntent().getStringExtra("cityid"));
    }

    /** A row of the city table (the app fills it from the server at start, off the main thread). */
    private static void city(long id, String name, String code, String pinyin) {
        CityAllTable t = new CityAllTable();
        t.id = id;
        // cityid is the numeric id as text, so id 1 gives "1", which the chooser returns.
        t.cityid = String.valueOf(id);
        t.name = name;
        t.code = code;
        t.pinyin = pinyin;
        Thread insert = new Thread(() -> App.getApp().getAppDB().getCityAllDao().insert(t));
        insert.start();
        try {
            // join waits until the row is written, so screens built right after see it; an
            // interrupt becomes an unchecked exception that fails the test.
            insert.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Only attached children are searched, so a row scrolled off the screen gives null, as does a
     * list not yet filled; contentEquals compares the row's CharSequence text with the name.
     */
    private static android.view.View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(R.id.tv_city);
            if (tv != null && name.contentEquals(tv.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
