/*
 * Walks the anchor identity flow. The test fills the application form, chooses a bank and an agent
 * in their chooser screens, and answers two photo picks with a temporary PNG. After submitting, it
 * checks the stored application on the stub server. It then reads the review state on
 * IdentingActivity before and after AnchorApi.review approves it, and finally taps the live entry
 * on PlusFunctionActivity until FullScreenPushActivity starts. Chooser requests are only peeked by
 * next and later popped by answer or photo, so each for-result request must be answered in the
 * order it was started.
 */
package com.bratetix.commonapp.module.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.bratetix.commonapp.module.room.anchor.PartETest.laidOut;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.module.identity.agent.AgentChooseActivity;
import com.bratetix.commonapp.module.main.start.PlusFunctionActivity;
import com.bratetix.commonapp.module.message.SocialTestUsers;
import com.bratetix.commonapp.module.room.anchor.FullScreenPushActivity;
import com.bratetix.commonapp.module.room.anchor.PartETest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import stubserver.AnchorApi;
import stubserver.StubServer;

/** Job 1: apply for the anchor identity, see the review state, and go live once it is approved. */
@RunWith(RobolectricTestRunner.class)
public class IdentityTest {

    @Test
    public void applyReviewApproveAndGoLive() throws IOException {
        PartETest.login("iden_u", "tok_iden_u", "0");
        // Camera and audio are granted up front, so the go-live step at the end is not interrupted
        // by a permission request.
        shadowOf(App.getApp()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        IdentityActivity form = Robolectric.buildActivity(IdentityActivity.class).setup().get();
        type(form, R.id.et_mobile, "13800000001");
        type(form, R.id.et_code, "1234");
        // bt_next moves on after the phone and code, and tv_shipin selects the option recorded as
        // sf_type1 = 1.
        SocialTestUsers.tap(form.findViewById(R.id.bt_next));
        SocialTestUsers.tap(form.findViewById(R.id.tv_shipin));
        type(form, R.id.et_name, "Li Ming");
        type(form, R.id.et_identify, "110101199001011234");
        type(form, R.id.et_count, "li@example.com");

        SocialTestUsers.tap(form.findViewById(R.id.bankLL));
        // next only peeks, so the bank request stays queued until answer pops it after the choice
        // is made.
        BankChooseActivity banks = Robolectric.buildActivity(BankChooseActivity.class, next(form)).setup().get();
        SocialTestUsers.tap(banks.findViewById(R.id.tv_alipay));
        answer(form, banks);
        SocialTestUsers.tap(form.findViewById(R.id.agentLL));
        AgentChooseActivity agents = Robolectric.buildActivity(AgentChooseActivity.class, next(form)).setup().get();
        RecyclerView list = agents.findViewById(R.id.rv_agents);
        // The agent list loads after setup, so the test waits for a laid-out row with an agent
        // name before tapping the first one.
        PartETest.waitFor(() -> laidOut(list) > 0 && list.getChildAt(0).findViewById(R.id.tv_agent) != null);
        SocialTestUsers.tap(list.getChildAt(0));
        answer(form, agents);
        SocialTestUsers.tap(form.findViewById(R.id.iv_id_1));
        // Each image tap queues a for-result request that photo pops and answers in turn: hand for
        // iv_id_1, front for iv_id_2.
        photo(form, "hand");
        SocialTestUsers.tap(form.findViewById(R.id.iv_id_2));
        photo(form, "front");
        assertEquals("支付宝", ((TextView) form.findViewById(R.id.tv_bank)).getText().toString());

        SocialTestUsers.tap(form.findViewById(R.id.tv_submit));
        PartETest.waitFor(form::isFinishing);
        Map<String, Object> application = StubServer.table("identity").get("iden_u");
        assertEquals("1", application.get("sf_type1"));
        assertEquals("Li Ming", application.get("name"));
        assertEquals("1", application.get("banktype"));
        // banktype 1 comes from the alipay choice, and 9001 is the agent in the first row that was
        // tapped.
        assertEquals("9001", application.get("agentid"));

        ActivityController<IdentingActivity> state = Robolectric.buildActivity(IdentingActivity.class).setup();
        TextView title = state.get().findViewById(R.id.tv1);
        assertEquals("正在审核", title.getText().toString());
        AnchorApi.review("iden_u", true);
        // Pause and resume make the screen read the review state again after the approval.
        state.pause().resume();
        PartETest.waitFor(() -> "审核成功".equals(title.getText().toString()));

        PlusFunctionActivity plus = Robolectric.buildActivity(PlusFunctionActivity.class).setup().get();
        // The counter lives in an array so the lambda can change it between calls.
        int[] polls = {0};
        PartETest.waitFor(() -> {
            if (polls[0]++ % 25 == 0) { // a tap every half second until the review state has come
                SocialTestUsers.tap(plus.findViewById(R.id.liveLL));
            }
            Intent started = shadowOf(plus).peekNextStartedActivity();
            // An intent with no component is one of the implicit photo-pick intents still queued.
            // It is dropped, and the poll goes on.
            if (started != null && started.getComponent() == null) {
                shadowOf(plus).getNextStartedActivity(); // the photo picks asked for earlier
                return false;
            }
            return started != null && FullScreenPushActivity.class.getName().equals(started.getComponent().getClassName());
        });
        // The push screen must receive the room data under roominfo.
        assertTrue(shadowOf(plus).getNextStartedActivity().hasExtra("roominfo"));
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Peeks without removing, so answer or photo can still pop this request.
     */
    private static Intent next(Activity a) {
        return shadowOf(a).peekNextStartedActivityForResult().intent;
    }

    /** Hands the chooser's result back to the form, as the system does. */
    private static void answer(Activity form, Activity chooser) {
        Intent request = shadowOf(form).getNextStartedActivityForResult().intent;
        // Both the result code and the intent come from what the chooser set when its choice was
        // tapped.
        shadowOf(form).receiveResult(request, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    /** The picker answers with a picture file. */
    private static void photo(Activity form, String name) throws IOException {
        // A small PNG from StubServer.png is written to a real file, so the form can read it
        // through the file URI.
        File file = File.createTempFile(name, ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(StubServer.png(8, 8, 0x336699));
        }
        Intent request = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }
}
