/*
 * Drives the family flow through real taps in Robolectric activities and checks each step against
 * the stub server's "families" and "family_members" tables, not only against the screens. The
 * first test chains screens by taking the intent each activity started and building the next one
 * from it with open, so the taps must come in this order: each started intent can be taken only
 * once. Lists whose rows arrive on an HTTP thread are awaited with firstRowBound before their
 * activity is made visible. The second test repeats the creation steps and then changes the name
 * on the profile screen.
 */
package com.bratetix.commonapp.module.dynamic.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.SocialTestUsers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubserver.StubServer;

/** Job 10, by tapping: a user creates a family, another applies to join it, the head accepts it in the management; the family then has two anchors. */
@RunWith(RobolectricTestRunner.class)
public class FamilyTest {

    @Test
    public void createApplyAccept() {
        // The head's id is the key the families table is read by after creation, so this login
        // must come before the create screen is built.
        Map<String, Object> head = SocialTestUsers.login("jiazu_head");
        ChuangJianJiaZuActivity create = Robolectric.buildActivity(ChuangJianJiaZuActivity.class).setup().get();
        type(create.findViewById(R.id.et_name), "星辰家族");
        type(create.findViewById(R.id.et_notice), "每晚八点开播");
        SocialTestUsers.tap(create.findViewById(R.id.tv_submit));
        // Submission finishes the screen only after the server has answered, so waiting on
        // isFinishing gives the request's thread time to write the family row before it is read.
        SocialTestUsers.waitFor(create::isFinishing);
        assertEquals("星辰家族", StubServer.table("families").get(head.get("id")).get("company"));

        // A second user logs in before the families screen is built, so the apply button shown
        // belongs to someone who is not in the family yet.
        Map<String, Object> anchor = SocialTestUsers.login("jiazu_anchor");
        // not laid out while loading: these lists fill their rows on the answer's thread
        ActivityController<MyJiaZuActivity> familiesScreen = Robolectric.buildActivity(MyJiaZuActivity.class).create().start().resume();
        MyJiaZuActivity families = familiesScreen.get();
        // The apply view is taken from the first row before visible() and is tapped only after the
        // ranking check below, so this row must still be bound when that tap comes.
        View apply = firstRowBound(families.findViewById(R.id.rv_dynamic), R.id.tv_jiaru);
        familiesScreen.visible();
        SocialTestUsers.tap(families.findViewById(R.id.ll_jiazu_paihangbang));
        // open takes the intent that the ranking tap started; the cast fails if the tap opened any
        // other screen.
        JiaZuPaiHangBangActivity ranking = (JiaZuPaiHangBangActivity) open(families).get();
        // The application is sent only once the ranking lists the new family in a row's tv1, which
        // shows that the family is visible to a user other than its head.
        SocialTestUsers.waitFor(() -> SocialTestUsers.rowShows(ranking, ranking.findViewById(R.id.rv_jiazu), R.id.tv1, "星辰家族"));
        SocialTestUsers.tap(apply);
        // The apply tap raises a confirmation dialog, and only its ok button sends the
        // application.
        Dialog ask = ShadowDialog.getLatestDialog();
        SocialTestUsers.tap(ask.findViewById(R.id.tv_ok));
        Map<String, Map<String, Object>> members = StubServer.table("family_members");
        // Membership rows are keyed by the applicant's id; the status is "0" after applying and
        // becomes "1" after the head accepts below.
        SocialTestUsers.waitFor(() -> members.containsKey(anchor.get("id")));
        assertEquals("0", members.get(anchor.get("id")).get("status"));

        // the head opens the own family from the families screen, then its management
        SocialTestUsers.loginAs(head);
        // A new controller is built after loginAs, so this screen loads with the head's session
        // and not with the anchor's.
        ActivityController<MyJiaZuActivity> mineScreen = Robolectric.buildActivity(MyJiaZuActivity.class).create().start().resume();
        MyJiaZuActivity mine = mineScreen.get();
        TextView my = mine.findViewById(R.id.iv_chuangjianjiazu);
        // The tap waits until the view shows this text, so it acts on the state that the head's
        // data gives the view.
        SocialTestUsers.waitFor(() -> "我的家族".contentEquals(my.getText()));
        mineScreen.visible();
        SocialTestUsers.tap(my);
        // The detail screen's class is never named here; open builds whatever class the tap
        // started, with that intent's extras.
        ActivityController<? extends Activity> detailScreen = open(mine);
        TextView manage = detailScreen.get().findViewById(R.id.tv_jiaru);
        // The same tv_jiaru id that served as the apply button for the anchor must show the
        // management label for the head.
        SocialTestUsers.waitFor(() -> "管理".contentEquals(manage.getText()));
        detailScreen.visible();
        SocialTestUsers.tap(manage);
        // visible() comes before get() so that the management entries can take taps.
        GuanLiActivity guanLi = (GuanLiActivity) open(detailScreen.get()).visible().get();

        SocialTestUsers.tap(guanLi.findViewById(R.id.ll_shenqing));
        ActivityController<? extends Activity> applications = open(guanLi);
        // The accept button of the first application row, awaited until its click listener is set.
        View accept = firstRowBound(applications.get().findViewById(R.id.rv_dynamic), R.id.iv_tongyi);
        applications.visible();
        SocialTestUsers.tap(accept);
        // Accepting turns the anchor's membership status from "0" to "1" on the server.
        SocialTestUsers.waitFor(() -> "1".equals(members.get(anchor.get("id")).get("status")));

        SocialTestUsers.tap(guanLi.findViewById(R.id.ll_zhubo));
        ZhuBoLieBiaoActivity anchors = (ZhuBoLieBiaoActivity) open(guanLi).get();
        // responseResult stays null until the anchors answer arrives; two rows means the head and
        // the accepted anchor.
        SocialTestUsers.waitFor(() -> anchors.responseResult != null);
        assertEquals(2, anchors.responseResult.getData().size());
        // The profile and earnings entries are only checked for the class they start; neither
        // screen is opened.
        SocialTestUsers.tap(guanLi.findViewById(R.id.ll_ziliao));
        assertEquals(JiaZuZiLiaoActivity.class.getName(), shadowOf(guanLi).getNextStartedActivity().getComponent().getClassName());
        SocialTestUsers.tap(guanLi.findViewById(R.id.ll_shouyi));
        assertEquals(JiaZuShouyiJiActivity.class.getName(), shadowOf(guanLi).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 10: the head renames the family in its profile, keeping the avatar it has. */
    @Test
    public void headRenamesTheFamily() {
        Map<String, Object> head = SocialTestUsers.login("jiazu_head");
        ChuangJianJiaZuActivity create = Robolectric.buildActivity(ChuangJianJiaZuActivity.class).setup().get();
        type(create.findViewById(R.id.et_name), "星辰家族");
        type(create.findViewById(R.id.et_notice), "每晚八点开播");
        SocialTestUsers.tap(create.findViewById(R.id.tv_submit));
        SocialTestUsers.waitFor(create::isFinishing);

        JiaZuZiLiaoActivity profile = Robolectric.buildActivity(JiaZuZiLiaoActivity.class).setup().get();
        EditText name = profile.findViewById(R.id.tv_jiazumingcheng);
        SocialTestUsers.waitFor(() -> "星辰家族".contentEquals(name.getText()));
        type(name, "银河家族");
        SocialTestUsers.tap(profile.findViewById(R.id.tv_baocun));
        SocialTestUsers.waitFor(profile::isFinishing);
        assertEquals("银河家族", StubServer.table("families").get(head.get("id")).get("company"));
    }

    /** A user's typing into a field where it stands: a tap on it, then the words. */
    private static void type(EditText field, String words) {
        // The field is tapped first, as a user would do, and the words are then set at once
        // without key events.
        SocialTestUsers.tap(field);
        field.setText(words);
    }

    /** The screen this one started last, opened as the app opens it (shown on the screen once its list is bound). */
    private static ActivityController<? extends Activity> open(Activity from) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call uses one
        // start; a second call with no new tap gives null and the next line throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            // The screen is built with the intent that started it, so its extras reach it; it is
            // resumed but not made visible, which leaves callers time to bind lists first.
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .create().start().resume();
        } catch (ClassNotFoundException e) {
            // Wraps the checked exception so that helpers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** The first row's view once the main thread has bound it (the rows fill on the answer's thread, the binding waits for its event). */
    private static View firstRowBound(RecyclerView list, int id) {
        // The list is laid out on every poll because rows added by the answer become child views
        // only after a layout pass; a click listener on the id's view marks the row as bound.
        SocialTestUsers.waitFor(() -> {
            SocialTestUsers.layout(list);
            return list.getChildCount() > 0 && list.getChildAt(0).findViewById(id).hasOnClickListeners();
        });
        // Returns the view with this id inside the first row, found again after the wait has
        // ended.
        return list.getChildAt(0).findViewById(id);
    }
}
