package stubserver;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/**
 * The start command's run (stubs/start.sh): starts the stub server, then the app from its
 * manifest's launcher activity, and goes from screen to screen as a user would, writing a PNG of
 * each under target/screens/. It is not part of the test suite (its name does not end in Test); it
 * runs with {@code mvn -B test -Dtest=StartWalk}. Views are found by their id names, so this file
 * needs none of the app's classes; later parts add their steps at the end of {@link #walk()}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartWalk {

    private final File dir = new File(System.getProperty("screenshot.dir", "target/screens"));
    private Application app;
    private ActivityController<? extends Activity> current;
    private int shots;

    @Test
    public void walk() throws Exception {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // LauncherActivity1: the agreement dialog on the first start
        Dialog agreement = waitForDialog();
        screen("agreement", agreement);
        click(agreement.findViewById(id("tv_confirm")));
        // LauncherActivity: the permissions, then the update check, config and launch image
        follow();
        grantPermissions();
        follow(); // AppGuideActivity
        follow(); // WelcomImgActivity
        follow(); // LoginActivity
        // register a phone account (RegistActivity), back on LoginActivity the saved login goes on
        ActivityController<? extends Activity> login = current;
        click(current.get().findViewById(id("tv_regist")));
        Activity regist = follow();
        String mobile = "13800138000";
        type(regist, "et_mobile", mobile);
        click(regist.findViewById(id("tv_sendcode")));
        waitFor(() -> StubServer.table("sms").containsKey(mobile));
        type(regist, "et_code", String.valueOf(StubServer.table("sms").get(mobile).get("code")));
        type(regist, "et_pwd", "secret1");
        type(regist, "et_pwd_confirm", "secret1");
        screen("RegistActivity-filled", null);
        click(regist.findViewById(id("tv_submit")));
        waitFor(regist::isFinishing);
        current.destroy();
        current = login;
        login.pause().resume();
        follow(); // MainActivity
        follow(); // HomeActivity
    }

    protected void type(Activity a, String idName, String text) {
        ((TextView) a.findViewById(id(idName))).setText(text);
    }

    // ---- steps ------------------------------------------------------------------------------

    /** Starts the activity of this intent and writes its screen. */
    protected Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (current != null && current.get().isFinishing()) {
            current.destroy();
        }
        current = Robolectric.buildActivity(c, intent).setup();
        idle();
        screen(c.getSimpleName(), null);
        return current.get();
    }

    /** Waits for the current screen to start the next one, then starts it. */
    protected Activity follow() throws Exception {
        ShadowActivity s = shadowOf(current.get());
        waitFor(() -> s.peekNextStartedActivity() != null);
        return launch(s.getNextStartedActivity());
    }

    /** The user allows what the current screen asked for. */
    protected void grantPermissions() {
        shadowOf(current.get()).getNextStartedActivity(); // the system's permission screen
        ShadowActivity.PermissionsRequest r = shadowOf(current.get()).getLastRequestedPermission();
        assertNotNull("no permission asked", r);
        shadowOf(app).grantPermissions(r.requestedPermissions);
        int[] granted = new int[r.requestedPermissions.length];
        current.get().onRequestPermissionsResult(r.requestCode, r.requestedPermissions, granted);
        idle();
    }

    protected void click(View v) {
        assertNotNull(v);
        assertTrue(v.performClick());
        idle();
    }

    protected Dialog waitForDialog() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    protected int id(String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
            idle();
        }
    }

    /** Writes the current screen, with the dialog over it if there is one, as NN-name.png. */
    protected void screen(String name, Dialog dialog) throws Exception {
        View root = current.get().getWindow().getDecorView();
        int w = Math.max(root.getWidth(), 360), h = Math.max(root.getHeight(), 640);
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
        }
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        root.draw(canvas);
        if (dialog != null) {
            View d = dialog.getWindow().getDecorView();
            canvas.drawARGB(0x80, 0, 0, 0);
            canvas.translate((w - d.getWidth()) / 2f, (h - d.getHeight()) / 2f);
            d.draw(canvas);
        }
        dir.mkdirs();
        File out = new File(dir, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("screen: " + out);
    }
}
