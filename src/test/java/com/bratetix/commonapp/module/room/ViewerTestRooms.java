/*
 * Shared setup for the room tests, built on the stub server and Robolectric. It creates logged-in
 * viewers and live rooms, and tracks opened rooms in a static list so closeRooms can drop them
 * after each test. It also opens rooms the way the app does: WatchLiveActivity leads to the pager,
 * which embeds the room screen. nextStarted waits for a given screen class by draining
 * Robolectric's started-activity queue. hostLocalActivities patches the ActivityThread and package
 * manager, and must run before a pager embeds a room.
 */
package com.bratetix.commonapp.module.room;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityThread;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.module.message.SocialTestUsers;
import com.bratetix.commonapp.module.room.viewer.FullScreenPullActivity;
import com.bratetix.commonapp.module.room.viewer.ZhiBoJianViewPager2Activity;
import com.bratetix.commonapp.module.room.viewer.luping.TalScreenRecordService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.HomeApi;
import stubserver.StubServer;

/** Part C's tests: a logged-in viewer, live rooms on the stub server, opening a room. */
final class ViewerTestRooms {

    private ViewerTestRooms() {
    }

    /** A new account, logged in, with this many coins. */
    static Map<String, Object> viewer(String nickname, String balance) {
        Map<String, Object> u = SocialTestUsers.account(nickname);
        u.put("balance", balance);
        return SocialTestUsers.loginAs(u);
    }

    /** The live room of a new anchor (its number is the anchor's number); pwd "" = none. */
    static Map<String, Object> liveRoom(String anchor, String pwd) {
        Map<String, Object> a = SocialTestUsers.account(anchor);
        Map<String, Object> room = HomeApi.openRoom((String) a.get("id"), (String) a.get("haoma"), "Show of " + anchor, "1");
        room.put("pwd", pwd);
        OPENED.add((String) a.get("haoma"));
        return room;
    }

    /** Ends the rooms the test opened (the server's room list is shared by every test). */
    static void closeRooms(String... more) {
        OPENED.addAll(Arrays.asList(more));
        for (String number : OPENED) {
            StubServer.table("rooms").remove(number);
        }
        OPENED.clear();
    }

    /**
     * The list is static and shared by every test in the run; a duplicate entry only repeats an
     * already-finished removal.
     */
    private static final List<String> OPENED = new ArrayList<>();

    /** Opens a room as the lists do: WatchLiveActivity with the room number. */
    static WatchLiveActivity watch(Object number) {
        // The grants are made before setup(), so the screen sees them from its first lifecycle
        // call.
        shadowOf(App.getApp()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // String.valueOf accepts a room number given as either a String or a number.
        Intent intent = new Intent(App.getApp(), WatchLiveActivity.class).putExtra("roomnumber", String.valueOf(number));
        return Robolectric.buildActivity(WatchLiveActivity.class, intent).setup().get();
    }

    /** Opens a room from the start and returns the viewer room once it shows its one viewer. */
    static FullScreenPullActivity enter(String number) {
        // The local-activity patches must be in place before the pager is built, since building it
        // embeds the room.
        ViewerTestRooms.hostLocalActivities();
        ViewerTestRooms.watch(number);
        Intent viewer = ViewerTestRooms.nextStarted(ZhiBoJianViewPager2Activity.class);
        ZhiBoJianViewPager2Activity group = Robolectric.buildActivity(ZhiBoJianViewPager2Activity.class, viewer).setup().get();
        // Idling 600 ms lets the pager embed the room under its fixed id before it is fetched.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        FullScreenPullActivity screen = (FullScreenPullActivity) group.getLocalActivityManager().getActivity("MyOtherActivityInstance1");
        TextView viewers = screen.findViewById(R.id.roomUserListRL).findViewById(R.id.tv_guibin);
        // The wait ends when the room's viewer count reads "1", this viewer alone.
        ViewerTestRooms.waitFor(() -> "1".contentEquals(viewers.getText()));
        return screen;
    }

    /** Waits for the app to start a screen of this class and returns its intent. */
    static Intent nextStarted(Class<? extends Activity> screen) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next;
            // Every queued intent that does not match is consumed and dropped. A later call for
            // another class cannot find it any more.
            while ((next = shadowOf(App.getApp()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Polls through SocialTestUsers.waitFor, so all room tests share one wait loop.
     */
    static void waitFor(BooleanSupplier condition) {
        SocialTestUsers.waitFor(condition);
    }

    /**
     * Lets ActivityGroup screens embed their rooms under Robolectric: its ActivityThread has no
     * system context and its package manager does not answer the SDK-sandbox question that
     * LocalActivityManager's launch asks. Also gives binding the screen-recording service its
     * binder (the rooms bind it and use the binder; Robolectric hands out none by itself).
     */
    static void hostLocalActivities() {
        // A real service instance is created, and its onBind binder is registered for this intent.
        Intent record = new Intent(App.getApp(), TalScreenRecordService.class);
        TalScreenRecordService service = Robolectric.setupService(TalScreenRecordService.class);
        shadowOf(App.getApp()).setComponentNameAndServiceForBindServiceForIntent(record,
                new ComponentName(App.getApp(), TalScreenRecordService.class), service.onBind(record));
        Object thread = ActivityThread.currentActivityThread();
        // The application's base context stands in for the system context that
        // LocalActivityManager needs.
        ReflectionHelpers.setField(thread, "mSystemContext", ((ContextWrapper) App.getApp()).getBaseContext());
        Object pm = App.getApp().getPackageManager();
        Object real = ReflectionHelpers.getField(pm, "mPM");
        // The proxy is wrapped only once. Later calls find a SandboxAnswer already in place and
        // leave it, so proxies do not stack.
        if (Proxy.isProxyClass(real.getClass()) && !(Proxy.getInvocationHandler(real) instanceof SandboxAnswer)) {
            // The first interface the proxy implements is taken as the package manager interface
            // to proxy again.
            Class<?> ipm = real.getClass().getInterfaces()[0];
            ReflectionHelpers.setField(pm, "mPM", Proxy.newProxyInstance(ipm.getClassLoader(), new Class<?>[]{ipm}, new SandboxAnswer(real)));
        }
    }

    /**
     * Answers only getSdkSandboxPackageName itself and passes every other call to the wrapped
     * package manager.
     */
    private static final class SandboxAnswer implements InvocationHandler {
        private final Object real;

        SandboxAnswer(Object real) {
            this.real = real;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (method.getName().equals("getSdkSandboxPackageName")) {
                return "com.android.sdksandbox";
            }
            try {
                return method.invoke(real, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
    }
}
