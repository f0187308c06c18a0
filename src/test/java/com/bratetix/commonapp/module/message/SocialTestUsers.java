package com.bratetix.commonapp.module.message;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.bratetix.commonapp.R;

import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.entity.AppConfig;
import com.bratetix.commonapp.module.login.LoginActivity;
import com.bratetix.commonapp.module.main.MainActivity;
import com.bratetix.commonapp.module.personal.sign.ModeCheck;
import com.bratetix.commonapp.pojo.shop.PropConfigBean;
import com.bratetix.commonapp.util.ResBitmapCache;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.function.BooleanSupplier;

import stubserver.LoginApi;
import stubserver.StubServer;

/** Part G's tests: accounts on the stub server (and its prosody), the logged-in user, waiting for the app. */
public final class SocialTestUsers {

    private SocialTestUsers() {
    }

    /** The other user's phone: a plain chat connection of that account, putting the messages it gets into {@code got}. */
    public static XMPPTCPConnection otherPhone(Map<String, Object> user, BlockingQueue<Message> got) throws Exception {
        XMPPTCPConnection phone = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setUsernameAndPassword((String) user.get("openfire_user"), (String) user.get("openfire_token"))
                .setHost(StubServer.CHAT_HOST).setServiceName(StubServer.CHAT_HOST).setPort(5222)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.required).build());
        phone.connect();
        phone.login();
        ChatManager.getInstanceFor(phone).addChatListener((chat, local) -> chat.addMessageListener((c, m) -> got.add(m)));
        return phone;
    }

    /** A new account (with its chat account), logged in as the app keeps a login. */
    public static Map<String, Object> login(String nickname) {
        return loginAs(account(nickname));
    }

    /** Logs this account in through the app's password login, after what the app's start leaves behind. */
    public static Map<String, Object> loginAs(Map<String, Object> u) {
        // the picture cache, the shop's props (no avatar frames) and the server's config
        ResBitmapCache.init(RuntimeEnvironment.getApplication().getResources());
        App.getApp().savePropConfigToPreference(new Gson().fromJson("{\"data\":{\"head\":{\"data\":[]}}}", PropConfigBean.class));
        appConfig();
        appLogin(u);
        App.getApp().saveModeCheck(new ModeCheck()); // HomeActivity keeps the user's youth-mode state (off)
        return u;
    }

    /**
     * Robolectric drops the main looper's messages between the tests of a class; EventBus's
     * main-thread poster, left waiting for a dropped one, would hand on no more events.
     */
    static void freeMainPoster() {
        try {
            java.lang.reflect.Field poster = org.greenrobot.eventbus.EventBus.class.getDeclaredField("mainThreadPoster");
            poster.setAccessible(true);
            Object handler = poster.get(org.greenrobot.eventbus.EventBus.getDefault());
            java.lang.reflect.Field active = handler.getClass().getDeclaredField("handlerActive");
            active.setAccessible(true);
            active.set(handler, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Keeps the server's config, as the app's start does. */
    public static void appConfig() {
        try (InputStream in = new URL(NetConfig.HOST + "v1/config").openStream()) {
            String answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            App.getApp().saveAppConfig(new Gson().fromJson(JsonParser.parseString(answer).getAsJsonObject().get("config"), AppConfig.class));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs this account in through the app's password login, which saves the user of the server's answer. */
    public static Map<String, Object> appLogin(Map<String, Object> u) {
        freeMainPoster();
        App.getApp().saveUserInfo(null); // logged out
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        tap(c.get().findViewById(R.id.tv_mimadenglu));
        ((EditText) c.get().findViewById(R.id.et_mobile)).setText((String) u.get("mobile"));
        ((EditText) c.get().findViewById(R.id.et_pwd)).setText((String) u.get("password"));
        tap(c.get().findViewById(R.id.tv_login2));
        waitFor(() -> { // the screens it started, up to the main screen
            for (Intent next; (next = shadowOf(c.get()).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(MainActivity.class.getName())) {
                    return true;
                }
            }
            return false;
        });
        c.pause().stop().destroy();
        return u;
    }

    /** A new account on the stub server. */
    public static Map<String, Object> account(String nickname) {
        StubServer.start();
        return LoginApi.newUser("139" + System.nanoTime() % 100000000L, "pw", nickname);
    }

    /** Lays a list out on a phone-sized screen (1080x1920 px: 360x640 dp at the tests' xxhdpi), so its rows exist. */
    public static void layout(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
        if (v.getParent() instanceof View) {
            v.requestLayout(); // laid out alone: the window's next layout puts it back in its place
        }
    }

    /**
     * A finger's tap at the middle of this view, where it stands on the laid-out 360x640 dp screen: the touch
     * goes to whatever is shown there, as on a phone (performClick reaches a view of no size; a finger doesn't).
     */
    public static void tap(View v) {
        View root = v.getRootView();
        layout(root);
        android.graphics.Rect r = new android.graphics.Rect();
        assertTrue("not shown on the screen: " + v, v.isShown() && v.getGlobalVisibleRect(r) && r.width() > 0 && r.height() > 0);
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY(), 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY(), 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The phone draws its frames for a while, time passing: a pager slides to its new page meanwhile. */
    public static void frames(View root) {
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888));
        for (int f = 0; f < 40; f++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            root.draw(frame);
        }
    }

    /** The laid-out rows of a list that show this view (the empty-list row does not). */
    public static int rows(androidx.recyclerview.widget.RecyclerView list, int id) {
        layout(list);
        int n = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(id) != null) {
                n++;
            }
        }
        return n;
    }

    /** Whether a row of this list that the whole screen, laid out on a phone, shows on it has this text in this view. */
    public static boolean rowShows(android.app.Activity screen, androidx.recyclerview.widget.RecyclerView list, int id, String text) {
        layout(screen.getWindow().getDecorView());
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())
                    && list.getChildAt(i).getGlobalVisibleRect(new android.graphics.Rect())) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper until the condition holds (answers arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
