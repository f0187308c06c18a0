/*
 * Covers the Me tab and profile editing against the stub server's user row, which login returns as
 * a live map. Values changed on that map after login must show on screen, and edits made on screen
 * must land in it. The third test first loads the regions through MainActivity. It then works the
 * 1v1 switch, the birthday picker and the home-town picker on EditInfoActivity.
 */
package com.bratetix.commonapp.module.personal;

import static com.bratetix.commonapp.module.message.SocialTestUsers.login;
import static com.bratetix.commonapp.module.message.SocialTestUsers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.SocialTestUsers;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.config.DIR;
import com.bratetix.commonapp.module.main.MainActivity;
import com.bratetix.commonapp.module.personal.edit.EditLiveCoverActivity;
import com.bratetix.commonapp.module.home.HomeActivity;
import com.bratetix.commonapp.module.personal.edit.EditInfoActivity;
import com.bratetix.commonapp.module.personal.edit.EditNickActivity;
import com.bratetix.commonapp.module.personal.level.MyLevelActivity;

import lib.wheelview.one.TimePickWheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.LocalDate;
import java.time.Period;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import java.util.Map;

/** Part F jobs 1 and 2: the Me tab and editing the profile. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTest {

    @Test
    public void theMeTabShowsTheServersNameLevelAndBalance() {
        Map<String, Object> u = login("Mia");
        // Changed after login, so the Me tab can show them only by asking the server again.
        u.put("balance", "88");
        u.put("rank_id", "7");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        SocialTestUsers.tap(home.findViewById(R.id.tv_main_personal));
        Intent next = shadowOf(home).getNextStartedActivity();
        // The home screen's Me tab starts PersonalActivity, and that intent is built as it is.
        PersonalActivity me = Robolectric.buildActivity(PersonalActivity.class, next).setup().get();
        TextView balance = me.findViewById(R.id.tv_balance);
        waitFor(() -> "88".equals(balance.getText().toString()));
        assertEquals("Mia", ((TextView) me.findViewById(R.id.tv_nickname)).getText().toString());
        // The level label is "Lv." followed by rank_id.
        assertEquals("Lv.7", ((TextView) me.findViewById(R.id.tv_level)).getText().toString());
        SocialTestUsers.tap(me.findViewById(R.id.tv_level_entry));
        MyLevelActivity level = Robolectric.buildActivity(MyLevelActivity.class, shadowOf(me).getNextStartedActivity()).setup().get();
        assertEquals("Mia", ((TextView) level.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aNewNicknameIsSavedAndAnEmptyOneRefused() {
        Map<String, Object> u = login("Old");
        EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        SocialTestUsers.tap(edit.findViewById(R.id.nickLL));
        Intent asked = shadowOf(edit).getNextStartedActivity();
        EditNickActivity nick = Robolectric.buildActivity(EditNickActivity.class, asked).setup().get();
        EditText field = nick.findViewById(R.id.et_what);
        assertEquals("Old", field.getText().toString());
        // An empty nickname must be refused on the screen itself: a toast with Edit_tip_1, and the
        // screen stays open.
        field.setText("");
        SocialTestUsers.tap(nick.findViewById(R.id.tv_submit));
        // Lets the main looper run so the posted toast is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(nick.getString(R.string.Edit_tip_1), ShadowToast.getTextOfLatestToast());
        assertFalse(nick.isFinishing());
        field.setText("New");
        SocialTestUsers.tap(nick.findViewById(R.id.tv_submit));
        // Hands the nickname screen's result back to the profile screen with the request it
        // answered, as the system would after finish.
        shadowOf(edit).receiveResult(asked, Activity.RESULT_OK, shadowOf(nick).getResultIntent());
        TextView shown = edit.findViewById(R.id.tv_nick);
        waitFor(() -> "New".equals(shown.getText().toString()));
        // The server row holds the new nickname, not just the label.
        assertEquals("New", u.get("nickname"));
        assertEquals("男", ((TextView) edit.findViewById(R.id.tv_gender)).getText().toString());
        SocialTestUsers.tap(edit.findViewById(R.id.emotionLL));
        // The emotion picker is a dialog, and tv_single is the choice that must be stored as "单身".
        SocialTestUsers.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_single));
        waitFor(() -> "单身".equals(u.get("emotion")));
    }

    @Test
    public void theProfileShowsTheLiveCoverThe1v1PriceTheBirthdaysAgeAndSignAndTheHomeTown() {
        Map<String, Object> u = Me.login("Profile");
        // The database directory must exist before MainActivity opens the app database.
        new File(DIR.DB).mkdirs();
        Robolectric.buildActivity(MainActivity.class).setup(); // it loads the regions into the app's database
        waitFor(() -> {
            try {
                // The city count is read off the main thread, and the wait ends at 6 cities.
                return CompletableFuture.supplyAsync(() -> App.getApp().getAppDB().getCityDao().findAllCity().size()).join() == 6;
            } catch (RuntimeException e) {
                // A query that fails while the database is still being filled counts as not yet
                // loaded.
                return false;
            }
        });
        EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        SocialTestUsers.tap(edit.findViewById(R.id.coverLL));
        Robolectric.buildActivity(EditLiveCoverActivity.class, shadowOf(edit).getNextStartedActivity()).setup();

        Me.scrollAndTap(edit.findViewById(R.id.sb_1v1));
        // Waits for the server to store the switch and for the price row to become shown.
        waitFor(() -> "1".equals(u.get("onetoone_open")) && edit.findViewById(R.id.otoPriceLL).isShown());

        SocialTestUsers.tap(edit.findViewById(R.id.birthLL));
        Calendar day = Calendar.getInstance();
        // Midnight of the chosen day; the expected text below joins the age, Edit_txt_18 and the
        // sign 金牛座.
        day.set(1990, Calendar.MAY, 17, 0, 0, 0);
        ((TimePickWheelView) ShadowDialog.getLatestDialog().findViewById(R.id.tw_date)).setSelectedTime(day.getTimeInMillis()); // the wheels turned
        SocialTestUsers.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        // The age is the count of whole years from that birthday to today, so the expected text
        // follows the day the test runs.
        String age = String.valueOf(Period.between(LocalDate.of(1990, 5, 17), LocalDate.now()).getYears());
        TextView birth = edit.findViewById(R.id.tv_birth);
        waitFor(() -> (age + edit.getString(R.string.Edit_txt_18) + "金牛座").equals(birth.getText().toString()));

        // Reads the private field mProvinces by reflection and waits for 4 provinces, so renaming
        // that field breaks the wait.
        waitFor(() -> ReflectionHelpers.getField(edit, "mProvinces") != null && ((List<?>) ReflectionHelpers.getField(edit, "mProvinces")).size() == 4);
        SocialTestUsers.tap(edit.findViewById(R.id.addressLL));
        SocialTestUsers.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm)); // the first province and city
        TextView town = edit.findViewById(R.id.tv_address);
        // Province and city are joined by a single space.
        waitFor(() -> "北京 北京市".equals(town.getText().toString()));
    }
}

