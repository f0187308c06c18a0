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
import com.bratetix.commonapp.module.home.HomeActivity;
import com.bratetix.commonapp.module.personal.edit.EditInfoActivity;
import com.bratetix.commonapp.module.personal.edit.EditNickActivity;
import com.bratetix.commonapp.module.personal.level.MyLevelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Part F jobs 1 and 2: the Me tab and editing the profile. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTest {

    @Test
    public void theMeTabShowsTheServersNameLevelAndBalance() {
        Map<String, Object> u = login("Mia");
        u.put("balance", "88");
        u.put("rank_id", "7");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tv_main_personal).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        PersonalActivity me = Robolectric.buildActivity(PersonalActivity.class, next).setup().get();
        TextView balance = me.findViewById(R.id.tv_balance);
        waitFor(() -> "88".equals(balance.getText().toString()));
        assertEquals("Mia", ((TextView) me.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("Lv.7", ((TextView) me.findViewById(R.id.tv_level)).getText().toString());
        me.findViewById(R.id.tv_level_entry).performClick();
        MyLevelActivity level = Robolectric.buildActivity(MyLevelActivity.class, shadowOf(me).getNextStartedActivity()).setup().get();
        assertEquals("Mia", ((TextView) level.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aNewNicknameIsSavedAndAnEmptyOneRefused() {
        Map<String, Object> u = login("Old");
        EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        edit.findViewById(R.id.nickLL).performClick();
        Intent asked = shadowOf(edit).getNextStartedActivity();
        EditNickActivity nick = Robolectric.buildActivity(EditNickActivity.class, asked).setup().get();
        EditText field = nick.findViewById(R.id.et_what);
        assertEquals("Old", field.getText().toString());
        field.setText("");
        nick.findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(nick.getString(R.string.Edit_tip_1), ShadowToast.getTextOfLatestToast());
        assertFalse(nick.isFinishing());
        field.setText("New");
        nick.findViewById(R.id.tv_submit).performClick();
        shadowOf(edit).receiveResult(asked, Activity.RESULT_OK, shadowOf(nick).getResultIntent());
        TextView shown = edit.findViewById(R.id.tv_nick);
        waitFor(() -> "New".equals(shown.getText().toString()));
        assertEquals("New", u.get("nickname"));
        assertEquals("男", ((TextView) edit.findViewById(R.id.tv_gender)).getText().toString());
        edit.findViewById(R.id.emotionLL).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_single).performClick();
        waitFor(() -> "单身".equals(u.get("emotion")));
    }
}

