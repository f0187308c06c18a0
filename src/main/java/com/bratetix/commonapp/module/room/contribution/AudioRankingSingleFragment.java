/*
 * Specialises ContributionFragment as one page of AudioRankingFragment. It reads the parent's
 * "keyVal" and "holdPlaceTxt" arguments on top of the inherited "userid", then fills the inherited
 * pager with three ranking lists that all query the same mic-ranking endpoint. afterOnCreate
 * replaces the base version without calling super. It must therefore set the tab colours, adapter,
 * initial page and shared sign_zuori_* config itself.
 */
package com.bratetix.commonapp.module.room.contribution;

import android.os.Bundle;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.module.rank.contribu.daylist.DayRankFragment;
import com.bratetix.commonapp.module.rank.contribu.monthlist.MonthRankFragment;
import com.bratetix.commonapp.module.rank.contribu.totallist.TotalRankFragment;

import java.util.ArrayList;

//共收到和共贡献的单个榜单页
public class AudioRankingSingleFragment extends ContributionFragment {

    /**
     * Either "2" or "1", as set by AudioRankingFragment. It is sent on to each page as
     * "rank_type,2" or "rank_type,1".
     */
    private String keyVal;
    private String holdPlaceTxt;

    @Override
    protected void onGetBundle(Bundle bundle) {
        // super stores "userid" into the inherited mUserId that the page bundles below forward.
        super.onGetBundle(bundle);
        keyVal = bundle.getString("keyVal");
        holdPlaceTxt = bundle.getString("holdPlaceTxt");
    }

    @Override
    protected void afterOnCreate(Bundle bundle) {
        // 隐藏顶部区域
        rlTop.setVisibility(View.GONE);
        // These colours must be set before highlightTopTab(0) runs below, or the tabs are
        // coloured with 0.
        txtColorOn = getResources().getColor(R.color.white);
        txtColorNo = getResources().getColor(R.color.white99);
        // Relabels the middle tab only; the page behind it is still MonthRankFragment.
        tv_month.setText("周榜");
        ArrayList<BaseFragment> list = new ArrayList<>();
        DayRankFragment frag_day = new DayRankFragment();
        // Each page gets its own Bundle with identical contents, so the three pages differ only by
        // fragment class. The user id travels under the key "mUserId", not "userid".
        Bundle djBundle = new Bundle();
        djBundle.putString("holdPlaceTxt", holdPlaceTxt);
        djBundle.putString("mUserId", mUserId);
        djBundle.putString("api", "yindex/mic_ranking?");
        djBundle.putString("keyVal", "rank_type," + keyVal);
        frag_day.setArguments(djBundle);

        MonthRankFragment frag_month = new MonthRankFragment();
        Bundle wjBundle = new Bundle();
        wjBundle.putString("holdPlaceTxt", holdPlaceTxt);
        wjBundle.putString("mUserId", mUserId);
        wjBundle.putString("api", "yindex/mic_ranking?");
        wjBundle.putString("keyVal", "rank_type," + keyVal);
        frag_month.setArguments(wjBundle);

        TotalRankFragment frag_total = new TotalRankFragment();
        Bundle zjBundle = new Bundle();
        zjBundle.putString("holdPlaceTxt", holdPlaceTxt);
        zjBundle.putString("mUserId", mUserId);
        zjBundle.putString("api", "yindex/mic_ranking?");
        zjBundle.putString("keyVal", "rank_type," + keyVal);
        frag_total.setArguments(zjBundle);

        list.add(frag_day);
        list.add(frag_month);
        list.add(frag_total);
        Adapter adapter = new Adapter(getActivity(), getChildFragmentManager(), list);
        cb_banner.setAdapter(adapter);
        cb_banner.getViewPager().setOffscreenPageLimit(list.size());//保持原有fragment
        // Page 0 is selected and its tab highlighted explicitly, rather than relying on a
        // page-change callback.
        showDayFragment();
        highlightTopTab(0);
        // Overwrites whatever the parent or the sibling page last wrote to the shared config.
        App.getApp().getAppConfig().sign_zuori_action = "rankinglist/person?";
        App.getApp().getAppConfig().sign_zuori_userid = mUserId;
    }
}
