/*
 * Drives the login screens under Robolectric against a local stub server. Each test builds a
 * screen with open, fills fields with type and taps with SocialTestUsers.tap, then polls with
 * waitFor or waitForStart. Both helpers idle the main looper between checks, because server
 * answers come back on other threads. Before each test the stub server is running, any saved user
 * is cleared and the server's config is stored in App, so every screen starts logged out. SMS
 * codes are read back from the stub server's "sms" table, keyed by phone number, and every
 * activity that open builds is destroyed after the test.
 */
package com.bratetix.commonapp.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.entity.AppConfig;
import com.bratetix.commonapp.module.main.MainActivity;
import com.bratetix.commonapp.module.message.SocialTestUsers;
import com.bratetix.commonapp.pojo.login.LoginResponse;
import com.bratetix.commonapp.pojo.login.User;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.LoginApi;
import stubserver.StubServer;

/** Part A2: register, the logins, the password reset, the account chooser, the saved login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void start() throws Exception {
        // The stub server has to answer before the config request below and before any screen
        // sends a request.
        StubServer.start();
        // Clearing the saved user matters because LoginActivity jumps straight to MainActivity
        // when a user is saved (see aSavedLoginGoesStraightToTheMainScreen).
        App.getApp().clearUserInfo();
        // Reads the whole config answer, parses it and keeps only its "config" member as the app's
        // AppConfig. A network or parse failure throws and fails the test before it runs.
        try (InputStream in = new URL(NetConfig.HOST + "v1/config").openStream()) {
            App.getApp().saveAppConfig(new Gson().fromJson(JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().get("config"), AppConfig.class));
        }
    }

    @Test
    public void registerSavesTheNewUser() throws Exception {
        // Passing a null intent builds the screen the way a plain launch would.
        RegistActivity regist = open(RegistActivity.class, null);
        String mobile = "13900000001";
        type(regist, R.id.et_mobile, mobile);
        sendCode(regist);
        // The stub server stores the code it sends under the phone number, so its appearance shows
        // that the send-code request arrived.
        waitFor(() -> StubServer.table("sms").containsKey(mobile));
        type(regist, R.id.et_code, (String) StubServer.table("sms").get(mobile).get("code"));
        type(regist, R.id.et_pwd, "secret1");
        type(regist, R.id.et_pwd_confirm, "secret1");
        SocialTestUsers.tap(regist.findViewById(R.id.tv_submit));
        // The register screen finishing is taken as the sign that the server answered and the user
        // was saved.
        waitFor(regist::isFinishing);
        // The assertions compare the stub server's record for this phone with what App saved, so
        // the saved id and chat account must be the server's own.
        Map<String, Object> user = LoginApi.byMobile(mobile).get(0);
        assertEquals(user.get("id"), App.getApp().getUserInfo().userid);
        assertEquals(user.get("openfire_user"), App.getApp().getUserInfo().openfire_user);
    }

    @Test
    public void passwordLoginChecksThePhoneAndThePassword() throws Exception {
        // Creates a server account with password "right" and an empty nickname before the screen
        // opens.
        LoginApi.newUser("13900000002", "right", "");
        LoginActivity login = open(LoginActivity.class, null);
        // Tapping tv_mimadenglu first brings up the et_pwd and tv_login2 views that the rest of
        // this test uses.
        SocialTestUsers.tap(login.findViewById(R.id.tv_mimadenglu));
        // With both fields still empty, the login button answers with the Login_txt_2 toast at
        // once, so no wait is needed before the assertion.
        SocialTestUsers.tap(login.findViewById(R.id.tv_login2));
        assertEquals(login.getString(R.string.Login_txt_2), ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_mobile, "13900000002");
        type(login, R.id.et_pwd, "wrong");
        SocialTestUsers.tap(login.findViewById(R.id.tv_login2));
        // The error toast arrives only after the server's answer, so the test polls for it. No
        // user may be saved, and the screen stays open.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(App.getApp().getUserInfo());
        assertFalse(login.isFinishing());

        type(login, R.id.et_pwd, "right");
        SocialTestUsers.tap(login.findViewById(R.id.tv_login2));
        // waitForStart consumes the next started intent, so this reads exactly the start caused by
        // this tap.
        assertEquals(MainActivity.class.getName(), waitForStart(login).getComponent().getClassName());
        assertEquals("13900000002", LoginApi.byMobile("13900000002").get(0).get("mobile"));
        // The saved token must equal the stub server's token for this phone.
        assertEquals(LoginApi.byMobile("13900000002").get(0).get("token"), App.getApp().getUserInfo().token);
    }

    @Test
    public void smsCodeLogin() throws Exception {
        Map<String, Object> user = LoginApi.newUser("13900000003", "pw", "");
        CodeLoginActivity code = open(CodeLoginActivity.class, null);
        type(code, R.id.et_mobile, "13900000003");
        sendCode(code);
        waitFor(() -> StubServer.table("sms").containsKey("13900000003"));
        type(code, R.id.et_code, (String) StubServer.table("sms").get("13900000003").get("code"));
        ((CheckBox) code.findViewById(R.id.ctv_agreement)).setChecked(true);
        SocialTestUsers.tap(code.findViewById(R.id.tv_submit));
        assertEquals(MainActivity.class.getName(), waitForStart(code).getComponent().getClassName());
        assertEquals(user.get("id"), App.getApp().getUserInfo().userid);
    }

    @Test
    public void resetPasswordReplacesTheOldOne() throws Exception {
        Map<String, Object> user = LoginApi.newUser("13900000004", "old", "");
        PwdActivity pwd = open(PwdActivity.class, null);
        type(pwd, R.id.et_mobile, "13900000004");
        sendCode(pwd);
        waitFor(() -> StubServer.table("sms").containsKey("13900000004"));
        type(pwd, R.id.et_code, (String) StubServer.table("sms").get("13900000004").get("code"));
        type(pwd, R.id.et_pwd, "new");
        type(pwd, R.id.et_pwd_confirm, "new");
        SocialTestUsers.tap(pwd.findViewById(R.id.tv_submit));
        // The reset screen finishing is taken as the sign that the server accepted the new
        // password.
        waitFor(pwd::isFinishing);
        // The password is read off the map that newUser returned, after the reset has gone
        // through.
        assertEquals("new", user.get("password"));
    }

    @Test
    public void theChooserReturnsThePickedAccount() throws Exception {
        // Two accounts share one phone and one password. That makes the password login start the
        // account chooser instead of MainActivity.
        LoginApi.newUser("13900000005", "pw", "first");
        LoginApi.newUser("13900000005", "pw", "second");
        LoginActivity login = open(LoginActivity.class, null);
        SocialTestUsers.tap(login.findViewById(R.id.tv_mimadenglu));
        type(login, R.id.et_mobile, "13900000005");
        type(login, R.id.et_pwd, "pw");
        SocialTestUsers.tap(login.findViewById(R.id.tv_login2));
        Intent chooser = waitForStart(login);
        assertEquals(XuanZeZhangHaoActivity.class.getName(), chooser.getComponent().getClassName());
        // A cancelled result with no data stands for the chooser being closed without a pick, and
        // nothing may be saved.
        shadowOf(login).receiveResult(chooser, Activity.RESULT_CANCELED, null); // closed without a pick
        assertNull(App.getApp().getUserInfo());

        // The chooser is built from the same intent the login screen started, so it gets that
        // intent's extras.
        XuanZeZhangHaoActivity pick = open(XuanZeZhangHaoActivity.class, chooser);
        androidx.recyclerview.widget.RecyclerView list = pick.findViewById(R.id.rl_user);
        // The decor view is laid out on a phone-sized screen so the list creates its rows. Without
        // this, getChildAt would find no rows.
        SocialTestUsers.layout(pick.getWindow().getDecorView());
        android.widget.ImageView avatar = list.getChildAt(1).findViewById(R.id.iv_touxiang); // each row shows its avatar
        // The test waits until the second row's avatar is shown, has a width and has a drawable,
        // so that the row is fully bound before it is tapped.
        waitFor(() -> avatar.isShown() && avatar.getWidth() > 0 && avatar.getDrawable() != null);
        // Row 1 is expected to be the "second" account, so the list is taken to keep the order in
        // which the accounts were created.
        SocialTestUsers.tap(list.getChildAt(1).findViewById(R.id.rl_parent));
        // The chooser hands back the picked User and the LoginResponse through its result intent.
        Intent result = shadowOf(pick).getResultIntent();
        assertEquals("second", ((User) result.getSerializableExtra("user")).nickname);
        assertNotNull((LoginResponse) result.getSerializableExtra("data"));
    }

    @Test
    public void aSavedLoginGoesStraightToTheMainScreen() throws Exception {
        Map<String, Object> user = LoginApi.newUser("13900000006", "pw", "");
        // This builds a saved login by hand from the server's id and token, as a previous run of
        // the app would leave it.
        com.bratetix.commonapp.entity.UserInfo saved = new com.bratetix.commonapp.entity.UserInfo();
        saved.userid = (String) user.get("id");
        saved.token = (String) user.get("token");
        App.getApp().saveUserInfo(saved);
        LoginActivity login = open(LoginActivity.class, null);
        // With a saved user, opening the login screen alone starts MainActivity, with no taps, and
        // the login screen finishes.
        assertEquals(MainActivity.class.getName(), waitForStart(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    /**
     * JUnit makes a new test instance for each test, so this list holds only the current test's
     * activities.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() runs the activity through create, start and resume, so its views exist and are
        // shown when this returns.
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        opened.add(c);
        return c.get();
    }

    @After
    public void close() {
        // Each activity is paused, stopped and destroyed, so no screen from this test is left
        // running when the next test starts.
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
    }

    /**
     * A code screen's 60 s countdown goes on after it closes and its ticks hold every code screen's
     * send button; the last tick ("0") frees them. Tests don't wait the minute: they deliver that tick.
     */
    static void sendCode(Activity a) {
        // Pending main-looper work runs first, so any countdown tick already queued is handled
        // before the final "0" tick, not after it.
        shadowOf(Looper.getMainLooper()).idle();
        SendCodeTimeData over = new SendCodeTimeData();
        over.time = "0";
        EventBus.getDefault().post(over);
        // The send-code button is tapped only after the "0" tick has been posted.
        SocialTestUsers.tap(a.findViewById(R.id.tv_sendcode));
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * The one-element array lets the lambda hand back the intent it polled. Each poll removes one
     * started intent from the shadow's queue.
     */
    static Intent waitForStart(Activity a) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 30 s. Past it, the assertTrue below fails the test with "timed out".
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Idling lets queued main-thread work, such as callbacks posted from network threads,
            // run before the next check.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
