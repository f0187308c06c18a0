package com.bratetix.commonapp.module.dynamic.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubserver.StubServer;

/** Job 10: a user creates a family, another applies to join it, the head accepts; the family then has two anchors. */
@RunWith(RobolectricTestRunner.class)
public class FamilyTest {

    @Test
    public void createApplyAccept() {
        Map<String, Object> head = SocialTestUsers.login("jiazu_head");
        ChuangJianJiaZuActivity create = Robolectric.buildActivity(ChuangJianJiaZuActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.et_name)).setText("星辰家族");
        create.findViewById(R.id.tv_submit).performClick();
        SocialTestUsers.waitFor(create::isFinishing);
        assertEquals("星辰家族", StubServer.table("families").get(head.get("id")).get("company"));
        JiaZuPaiHangBangActivity ranking = Robolectric.buildActivity(JiaZuPaiHangBangActivity.class).setup().get();
        SocialTestUsers.waitFor(() -> SocialTestUsers.rowShows(ranking, ranking.findViewById(R.id.rv_jiazu), R.id.tv1, "星辰家族"));

        Map<String, Object> anchor = SocialTestUsers.login("jiazu_anchor");
        // not laid out while loading: these lists fill their rows on the answer's thread
        MyJiaZuActivity families = Robolectric.buildActivity(MyJiaZuActivity.class).create().start().resume().get();
        firstRowBound(families.findViewById(R.id.rv_dynamic), R.id.tv_jiaru).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.tv_ok).performClick();
        Map<String, Map<String, Object>> members = StubServer.table("family_members");
        SocialTestUsers.waitFor(() -> members.containsKey(anchor.get("id")));
        assertEquals("0", members.get(anchor.get("id")).get("status"));

        SocialTestUsers.loginAs(head);
        ShenQingLieBiaoActivity applications = Robolectric.buildActivity(ShenQingLieBiaoActivity.class).create().start().resume().get();
        firstRowBound(applications.findViewById(R.id.rv_dynamic), R.id.iv_tongyi).performClick();
        SocialTestUsers.waitFor(() -> "1".equals(members.get(anchor.get("id")).get("status")));

        ZhuBoLieBiaoActivity anchors = Robolectric.buildActivity(ZhuBoLieBiaoActivity.class).create().start().resume().get();
        SocialTestUsers.waitFor(() -> anchors.responseResult != null);
        assertEquals(2, anchors.responseResult.getData().size());

        MyJiaZuActivity mine = Robolectric.buildActivity(MyJiaZuActivity.class).create().start().resume().get();
        TextView my = mine.findViewById(R.id.iv_chuangjianjiazu);
        SocialTestUsers.waitFor(() -> "我的家族".contentEquals(my.getText()));
        my.performClick(); // the head's own family offers management
        JiaZuDetailActivity detail = Robolectric.buildActivity(JiaZuDetailActivity.class, shadowOf(mine).getNextStartedActivity()).create().start().resume().get();
        TextView join = detail.findViewById(R.id.tv_jiaru);
        SocialTestUsers.waitFor(() -> "管理".contentEquals(join.getText()));
    }

    /** The first row's view once the main thread has bound it (the rows fill on the answer's thread, the binding waits for its event). */
    private static View firstRowBound(RecyclerView list, int id) {
        SocialTestUsers.waitFor(() -> {
            SocialTestUsers.layout(list);
            return list.getChildCount() > 0 && list.getChildAt(0).findViewById(id).hasOnClickListeners();
        });
        return list.getChildAt(0).findViewById(id);
    }
}
