/*
 * Exercises picture picking against an in-memory media store. MediaStoreProvider is registered
 * under the MediaStore authority, so the app's content queries and inserts hit a SQLite images
 * table; photo and media add rows with a path, a name and a date_added. The first test lists two
 * photos, taps the first grid cell and expects the newer path back, which shows the newest-first
 * order. The second walks the live cover flow: gallery pick, crop screen, upload for the logged-in
 * stub user, and a reopened screen that shows the review status and the new image.
 */
package com.bratetix.commonapp.widget.activity.multipick;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.message.SocialTestUsers;
import com.bratetix.commonapp.module.personal.edit.EditLiveCoverActivity;
import com.bratetix.commonapp.util.ResBitmapCache;
import com.bratetix.commonapp.widget.activity.ImageCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** Job 6: the pictures of the device's media store are listed newest first and the picked ones come back. */
@RunWith(RobolectricTestRunner.class)
public class PickImagesTest {

    /** The device's media store: one table of images. */
    public static class MediaStoreProvider extends ContentProvider {
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database, so each provider instance starts with an
            // empty table.
            db = SQLiteDatabase.create(null);
            // The columns carry the MediaStore names that media fills (_data, _display_name,
            // date_added), so the app's projection and date sort resolve against them.
            db.execSQL("create table images (_id integer primary key, _data text, _display_name text, date_added integer)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The uri is ignored: every query reads the single images table and passes the
            // caller's projection, selection, arguments and sort order through, with no grouping.
            return db.query("images", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the given uri with the new row id appended, so the caller gets a content uri
            // it can hand back as picked data.
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("images", null, values)));
        }

        /**
         * Type, delete and update do nothing here: they return null or 0 rows changed.
         */
        public String getType(Uri uri) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void pickedPictureComesBackToTheCaller() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // Cell images are drawn through ResBitmapCache, which must be initialised before the
        // picker builds its grid.
        ResBitmapCache.init(RuntimeEnvironment.getApplication().getResources()); // as App.init() does at the start
        // date_added 1000 and 2000 make newer.jpg the newest, so a newest-first list puts it at
        // grid position 0.
        String older = photo("older.jpg", 1000);
        String newer = photo("newer.jpg", 2000);

        // count 9 is the selection limit, and the empty pics list means nothing starts out
        // selected.
        Intent intent = new Intent().putExtra("count", 9).putStringArrayListExtra("pics", new ArrayList<>());
        MultiImagePickActivity pick = Robolectric.buildActivity(MultiImagePickActivity.class, intent).setup().get();
        RecyclerView grid = pick.findViewById(R.id.rv_photos);
        // The list fills asynchronously: polls up to 100 times at 20 ms and idles the looper so
        // that posted adapter updates land.
        for (int i = 0; i < 100 && grid.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, grid.getAdapter().getItemCount());
        // A RecyclerView has no child views until it is laid out, so the layout lets getChildAt(0)
        // return the first cell.
        SocialTestUsers.layout(pick.getWindow().getDecorView());

        SocialTestUsers.tap(grid.getChildAt(0).findViewById(R.id.iv_photo));
        // The done button shows picked over limit, here 1 of 9.
        assertEquals("完成(1/9)", ((TextView) pick.findViewById(R.id.tv_ok)).getText().toString());
        SocialTestUsers.tap(pick.findViewById(R.id.tv_ok));

        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        List<String> picked = shadowOf(pick).getResultIntent().getStringArrayListExtra("pics");
        // Only the tapped first cell comes back, and it is the newer file.
        assertEquals(List.of(newer), picked);
    }

    @Test
    public void aGalleryPictureIsCroppedAndUploadedAsTheLiveCover() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        Map<String, Object> u = SocialTestUsers.login("Cropper");
        File png = new File(RuntimeEnvironment.getApplication().getFilesDir(), "cover.png");
        // A real 600x400 PNG, because the crop screen must decode it; since it is not square, the
        // later square check shows the crop reshaped it.
        ImageIO.write(new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB), "png", png);
        // The returned uri becomes the data of the gallery result given to the cover screen.
        Uri picked = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, media(png.getAbsolutePath(), "cover.png", 3000));

        EditLiveCoverActivity cover = Robolectric.buildActivity(EditLiveCoverActivity.class).setup().get();
        Object before = cover.findViewById(R.id.iv_cover).getTag(R.integer.img_cache); // the cover the user had
        SocialTestUsers.tap(cover.findViewById(R.id.iv_cover));
        // Tapping the cover opens a choice dialog, and its album option starts an ACTION_PICK.
        SocialTestUsers.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dcim));
        Intent gallery = shadowOf(cover).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // Hands the uri back as if the user had picked it; the cover screen answers by starting
        // the crop activity.
        shadowOf(cover).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));

        Intent asked = shadowOf(cover).getNextStartedActivity();
        // Robolectric does not launch started activities, so the crop screen is built from the
        // intent the cover screen asked for.
        ImageCropActivity crop = Robolectric.buildActivity(ImageCropActivity.class, asked).setup().get();
        SocialTestUsers.waitFor(() -> ((android.widget.ImageView) crop.findViewById(R.id.iv_src)).getDrawable() != null);
        SocialTestUsers.tap(crop.findViewById(R.id.tv_confirm));
        SocialTestUsers.waitFor(crop::isFinishing);
        Intent result = shadowOf(crop).getResultIntent();
        BufferedImage cropped = ImageIO.read(new File(result.getStringExtra("picpath")));
        // Width equal to height shows the crop output is square, unlike the 600x400 source.
        assertTrue(cropped.getWidth() > 0 && cropped.getWidth() == cropped.getHeight());

        // Passing the crop result to the cover screen gives it the picpath that submit uploads.
        shadowOf(cover).receiveResult(asked, Activity.RESULT_OK, result);
        SocialTestUsers.tap(cover.findViewById(R.id.tv_submit));
        // u is the stub server's map for this user; cover_status becomes "0" once the upload is
        // stored.
        SocialTestUsers.waitFor(() -> "0".equals(u.get("cover_status"))); // uploaded, to be reviewed
        String url = NetConfig.getImageUrl((String) u.get("live_banner"));
        SocialTestUsers.waitFor(() -> url.equals(NetConfig.getImageUrl(App.getApp().getUserInfo().live_banner))); // the app re-read the user
        // Downloads the served banner and compares it byte for byte with the crop file.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(new File(result.getStringExtra("picpath")).toPath()), in.readAllBytes()); // the cover served is the picture
        }

        EditLiveCoverActivity again = Robolectric.buildActivity(EditLiveCoverActivity.class).setup().get(); // the cover screen reopened
        TextView status = again.findViewById(R.id.tv_status1);
        SocialTestUsers.waitFor(() -> "封面审核中".equals(status.getText().toString()));
        assertEquals(url, again.findViewById(R.id.iv_cover).getTag(R.integer.img_cache)); // it loads the new picture, not the cached old one
        // The tag changed, so the screen is not still showing the earlier cover.
        assertNotEquals(before, url);
    }

    /**
     * Writes a three-byte file that is no real image and registers it in the media store; only its
     * path and date matter to the listing.
     */
    private static String photo(String name, long added) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{1, 2, 3});
        }
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, media(f.getAbsolutePath(), name, added));
        return f.getAbsolutePath();
    }

    private static ContentValues media(String path, String name, long added) {
        ContentValues v = new ContentValues();
        v.put(MediaStore.Images.Media.DATA, path);
        v.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        v.put(MediaStore.Images.Media.DATE_ADDED, added);
        return v;
    }
}
