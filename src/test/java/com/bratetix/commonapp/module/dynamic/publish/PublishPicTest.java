/*
 * Publishes a picture post and a video post through the app's own screens and checks what reaches
 * the stub server's "posts" and "uploads" tables. The picture test answers the picker screen's
 * request with a real file, because the upload reads that file's bytes and its byte count is
 * checked at the end. The video test walks from the plus menu through the pre-record, record and
 * publish screens, building each one from the intent the previous screen started, and visits the
 * video preview on the way. Both tests find their post by the logged-in user's id.
 */
package com.bratetix.commonapp.module.dynamic.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.main.start.PlusFunctionActivity;
import com.bratetix.commonapp.module.message.SocialTestUsers;
import com.bratetix.commonapp.widget.activity.VideoPreviewActivity;
import com.bratetix.commonapp.widget.activity.multipick.MultiImagePickActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** Job 9: a picture post, its picture picked through MultiImagePickActivity, reaches the server with its upload. */
@RunWith(RobolectricTestRunner.class)
public class PublishPicTest {

    @Test
    public void picturePostIsPublished() throws Exception {
        // The user's id is what the post is found by at the end.
        Map<String, Object> me = SocialTestUsers.login("pic_poster");
        PublishPicActivity screen = Robolectric.buildActivity(PublishPicActivity.class).setup().get();
        RecyclerView photos = screen.findViewById(R.id.rv_photo);
        // The photo grid has no child views until it is laid out; once it is, its first child is
        // the add slot.
        SocialTestUsers.layout(photos);
        SocialTestUsers.tap(photos.getChildAt(0)); // the "+" slot
        Dialog choose = ShadowDialog.getLatestDialog();
        SocialTestUsers.tap(choose.findViewById(R.id.tv_dcim));
        // The request intent is kept because receiveResult below must be given the same intent to
        // match the pending request.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MultiImagePickActivity.class.getName(), pick.getComponent().getClassName());

        // A real three-byte file in the app's files directory, so the upload sends actual content
        // whose length can be checked.
        File pic = new File(RuntimeEnvironment.getApplication().getFilesDir(), "beach.jpg");
        Files.write(pic.toPath(), new byte[]{7, 7, 7});
        ArrayList<String> picked = new ArrayList<>(List.of(pic.getAbsolutePath()));
        // The picked path comes back under "pics", the extra the result is read from here;
        // RESULT_OK makes the screen take the picture.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("pics", picked));
        ((EditText) screen.findViewById(R.id.et_text)).setText("海边");
        SocialTestUsers.tap(screen.findViewById(R.id.tv_submit));

        SocialTestUsers.waitFor(screen::isFinishing);
        // The post is found by user_id because the keys of the posts table are not known to the
        // test; findFirst().get() throws if no post arrived.
        Map<String, Object> post = StubServer.table("posts").values().stream()
                .filter(p -> me.get("id").equals(p.get("user_id"))).findFirst().get();
        assertEquals("海边", post.get("content"));
        // The first image URL's last path segment is the uploads key; for example,
        // ".../files/abc.jpg" gives "abc.jpg".
        String url = (String) ((List<?>) post.get("imgs")).get(0);
        byte[] stored = (byte[]) StubServer.table("uploads").get(url.substring(url.lastIndexOf('/') + 1)).get("bytes");
        // Three bytes were written to the picked file, so three bytes stored means the whole file
        // was uploaded.
        assertEquals(3, stored.length);
    }

    /** Job 9: a verified user records a video ("+", video, take one); the post reaches the server with its upload. */
    @Test
    public void videoPostIsPublished() {
        Map<String, Object> me = SocialTestUsers.login("video_poster");
        // Writes the identity row that the test's doc comment calls verified, keyed by the user's
        // id, before the plus screen loads.
        StubServer.table("identity").put((String) me.get("id"), StubServer.map("sf_type1", "2"));
        // Camera and audio are granted up front so that the record screens do not stop to ask for
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        PlusFunctionActivity plus = Robolectric.buildActivity(PlusFunctionActivity.class).setup().get();
        // The video choice is tapped again on every poll until the take-video option is shown,
        // since one tap may come before the menu is ready for it.
        SocialTestUsers.waitFor(() -> {
            SocialTestUsers.tap(plus.findViewById(R.id.videoLL));
            return plus.findViewById(R.id.tv_take_video).isShown();
        });
        SocialTestUsers.tap(plus.findViewById(R.id.tv_take_video));
        // Each recording screen is built from the intent that the screen before it started, so the
        // extras pass along the chain as they would in the app.
        Activity pre = Robolectric.buildActivity(RecordVideoPreActivity.class, shadowOf(plus).getNextStartedActivity()).setup().get();
        Activity record = Robolectric.buildActivity(RecordVideoActivity.class, shadowOf(pre).getNextStartedActivity()).setup().get();
        SocialTestUsers.tap(record.findViewById(R.id.iv_start));
        SocialTestUsers.tap(record.findViewById(R.id.stopRL));
        Activity screen = Robolectric.buildActivity(PublishVideoActivity.class, shadowOf(record).getNextStartedActivity()).setup().get();
        EditText text = screen.findViewById(R.id.et_text);
        // Layout is needed before getHeight and getLineHeight give real sizes.
        SocialTestUsers.layout(screen.getWindow().getDecorView());
        assertTrue(text.getHint().length() > 0 && text.getHeight() >= 3 * text.getLineHeight()); // room for a few lines, and a hint
        SocialTestUsers.tap(screen.findViewById(R.id.iv_photo)); // the recorded video's cover plays it
        Activity preview = Robolectric.buildActivity(VideoPreviewActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // Closing the preview must finish it and leave the publish screen as it was.
        SocialTestUsers.tap(preview.findViewById(R.id.coloseRL));
        assertTrue(preview.isFinishing());
        text.setText("日落");
        SocialTestUsers.tap(screen.findViewById(R.id.tv_submit));

        SocialTestUsers.waitFor(screen::isFinishing);
        Map<String, Object> post = StubServer.table("posts").values().stream()
                .filter(p -> me.get("id").equals(p.get("user_id"))).findFirst().get();
        assertEquals("日落", post.get("content"));
        // The post's vod_id must name an entry in uploads, which shows the recorded video was
        // uploaded.
        assertTrue(StubServer.table("uploads").containsKey(post.get("vod_id")));
    }
}
