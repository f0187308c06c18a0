/*
 * Runs under Robolectric against the App singleton and BaseActivity. The first test saves a login
 * token, then saves a server User and reads the "userinfo" preference back to check the field
 * mapping and that the token survived. The second opens two screens and checks that
 * exitApplication finishes both and empties the activity stack.
 */
package com.bratetix.commonapp.application.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.entity.UserInfo;
import com.bratetix.commonapp.pojo.login.User;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Login and logout rest on these: the saved user, and closing every open screen at once. */
@RunWith(RobolectricTestRunner.class)
public class PlatformTest {

    /**
     * A minimal BaseActivity with an empty layout, so that building one only registers a screen on
     * the activity stack.
     */
    public static class Screen extends BaseActivity {
        @Override
        protected void onSetContentView(Bundle savedInstanceState) {
            setContentView(R.layout.layout_view_null);
        }

        @Override
        protected void onFindView(Bundle savedInstanceState) {
        }

        @Override
        protected void afterOnCreate(Bundle savedInstanceState) {
        }
    }

    @Test
    public void serverUserIsSavedUnderItsIdAndRoomNumberKeepingTheLoginToken() {
        UserInfo login = new UserInfo();
        login.token = "t1";
        // The token is saved before saveUser, so the assertion on "t1" shows that saveUser keeps
        // the existing token instead of replacing the record.
        App.getApp().saveUserInfo(login);
        // As the assertions show, "id" is expected in userid, "haoma" in usernumber, and
        // "person_verify" "3" must count as verified.
        User user = new Gson().fromJson("{\"id\":\"7\",\"haoma\":\"1007\",\"nickname\":\"Ann\",\"person_verify\":\"3\"}", User.class);

        assertTrue(BaseActivity.saveUser(user));

        String json = App.getApp().getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("userinfo", "");
        UserInfo saved = new Gson().fromJson(json, UserInfo.class);
        assertEquals("7", saved.userid);
        assertEquals("1007", saved.usernumber);
        assertEquals("t1", saved.token);
        assertTrue(saved.isVerified());
    }

    @Test
    public void exitApplicationFinishesEveryOpenScreen() {
        Screen a = Robolectric.buildActivity(Screen.class).setup().get();
        Screen b = Robolectric.buildActivity(Screen.class).setup().get();
        // Each setup registers its screen, so the count of 2 relies on the stack starting empty in
        // this test.
        assertEquals(2, App.getApp().getActivityStack().size());

        App.getApp().exitApplication();

        assertTrue(a.isFinishing() && b.isFinishing());
        assertEquals(0, App.getApp().getActivityStack().size());
    }
}
