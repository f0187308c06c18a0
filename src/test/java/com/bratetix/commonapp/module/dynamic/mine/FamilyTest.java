package com.bratetix.commonapp.module.dynamic.mine;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.SocialTestUsers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stubserver.StubServer;

/** Job 10: a user creates a family and, as its head, finds it among the family's anchors. */
@RunWith(RobolectricTestRunner.class)
public class FamilyTest {

    @Test
    public void createdFamilyListsItsHead() {
        Map<String, Object> me = SocialTestUsers.login("jiazu_head");
        ChuangJianJiaZuActivity create = Robolectric.buildActivity(ChuangJianJiaZuActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.et_name)).setText("星辰家族");
        create.findViewById(R.id.tv_submit).performClick();
        SocialTestUsers.waitFor(create::isFinishing);
        assertEquals("星辰家族", StubServer.table("families").get(me.get("id")).get("company"));

        // not laid out while loading: the list fills its rows on the answer's thread
        ZhuBoLieBiaoActivity anchors = Robolectric.buildActivity(ZhuBoLieBiaoActivity.class).create().start().resume().get();
        SocialTestUsers.waitFor(() -> anchors.responseResult != null);
        RecyclerView list = anchors.findViewById(R.id.rv_dynamic);
        SocialTestUsers.layout(list);
        assertEquals(1, list.getChildCount());
        assertEquals(me.get("id"), anchors.responseResult.getData().get(0).getUserid());
    }
}
