/*
 * Hosts the gift pages of one category in a ViewPager, with one TopChildFragment per block of
 * eight gifts and a row of dots marking the visible page. On first visibility it reads the tab and
 * category from its arguments, then builds the pages, adapter and dots from
 * CommonLevelScrollPager.getAllGiftMap. refreshGiftItem later recomputes the page count, rebuilds
 * pages and dots only when that count changed, and then asks every page to refresh its own slice.
 * A generation counter folded into the adapter's item ids gives each rebuild new fragment ids.
 * Selecting a page moves the lit dot through setGiftPage.
 */
package com.bratetix.commonapp.widget.view.roomgift;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.pojo.shop.Gift;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lib.util.DisplayUtil;

public class TopFragment extends BaseFragment {
    private ViewPager vpParent;
    /**
     * Pages in order; the adapter reads this list directly for its count, items and positions.
     */
    private List<TopChildFragment> topChildFragList = new ArrayList<TopChildFragment>();
    private TopPagerAdapter topPagerAdapter;
    private int mTab;
    /**
     * One dot per page, created only when there are two or more pages.
     */
    private ImageView[] mGiftPageIndexs;
    /**
     * Index of the dot currently drawn as on; setGiftPage switches it back off before marking the
     * next.
     */
    private int lastGiftPage;
    private String giftcateid;
    private LinearLayout giftIndex;
    /**
     * Bumped each time refreshGiftItem rebuilds the page list, and placed in the high 32 bits of
     * every item id.
     */
    private int pageGeneration;

    @Override
    protected void onSetContentView(Bundle bundle) {
        setContentView(R.layout.widget_frag_top);
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        super.onGetBundle(bundle);

    }

    @Override
    protected void onFindView(Bundle bundle) {
        vpParent = (ViewPager) findViewById(R.id.vpParent);
        giftIndex = (LinearLayout) findViewById(R.id.giftIndex);

    }

    /**
     * Turns the previous dot off and the given one on. Indexes at or past the dot count are
     * skipped, yet lastGiftPage still records the page.
     */
    private void setGiftPage(int page) {
        ImageView[] pageViews = mGiftPageIndexs;
        final int allPages = pageViews.length;
        if (lastGiftPage != -1 && lastGiftPage < allPages) {
            ImageView lastV = pageViews[lastGiftPage];
            lastV.setImageResource(R.drawable.shape_indicator_gift);
        }
        if (allPages != 0) {
            if (page < allPages) {
                ImageView currV = pageViews[page];
                currV.setImageResource(R.drawable.shape_indicator_on_gift);
            }
        }

        lastGiftPage = page;

    }

    @Override
    protected void afterOnCreate(Bundle bundle) {

    }

    public void refreshGiftItem() {
        HashMap<String, ArrayList<Gift>> allGiftMap = CommonLevelScrollPager.getAllGiftMap();
        if (allGiftMap == null) {
            return;
        }
        if (allGiftMap.containsKey(giftcateid)) {
            if (allGiftMap.get(giftcateid) != null) {
                // 8 gifts per page, rounded up
                int pages = (allGiftMap.get(giftcateid).size() + 7) / 8;
                // An empty category gives (0 + 7) / 8 = 0 pages, so the pager is hidden and the
                // existing pages are left untouched.
                if (pages <= 0) {
                    vpParent.setVisibility(View.INVISIBLE);
                    return;
                }
                vpParent.setVisibility(View.VISIBLE);
                // Pages are rebuilt only when the count changes; going from 19 to 25 gifts moves
                // from 3 to 4 pages. A change within the same count keeps the fragments and relies
                // on the refresh below.
                if (pages != topChildFragList.size()) {
                    topChildFragList.clear();
                    // A new generation makes getItemId return ids the old fragments never had, so
                    // the pager creates new fragments instead of finding old ones by id.
                    pageGeneration++;
                    for (int i = 0; i < pages; i++) {
                        TopChildFragment topChildFragment = new TopChildFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("tab", mTab);
                        bundle.putInt("page", i);
                        bundle.putString("giftcateid", giftcateid);
                        topChildFragment.setArguments(bundle);
                        topChildFragList.add(topChildFragment);
                    }
                    if (topPagerAdapter == null) {
                        topPagerAdapter = new TopPagerAdapter(getChildFragmentManager());
                        vpParent.setAdapter(topPagerAdapter);
                    } else {
                        // getItemPosition reports the removed fragments as POSITION_NONE, so this
                        // notify drops them from the pager.
                        topPagerAdapter.notifyDataSetChanged();
                    }
                    if (pages > 1) {
                        giftIndex.setVisibility(View.VISIBLE);
                        mGiftPageIndexs = new ImageView[pages];
                        giftIndex.removeAllViews();
                        // 循环加入底部的点
                        int wdp = 6;
                        int hdp = 4;
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                DisplayUtil.dip2px(wdp, getContext()), DisplayUtil.dip2px(hdp, getContext()));
                        params.leftMargin = 5;
                        params.rightMargin = 5;
                        for (int i = 0; i < pages; i++) {
                            ImageView imageView = new ImageView(getContext());
                            imageView.setImageResource(R.drawable.shape_indicator_gift);
                            giftIndex.addView(imageView, params);
                            mGiftPageIndexs[i] = imageView;
                        }
                        vpParent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                                setGiftPage(position);
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });

                        setGiftPage(0);
                    } else {
                        giftIndex.setVisibility(View.GONE);
                    }
                }
                // Every page, old or new, rebuilds its own slice from the current map.
                if (topChildFragList != null) {
                    for (TopChildFragment topChildFragment : topChildFragList) {
                        topChildFragment.refreshGiftItem();
                    }
                }
            } else {
                // A category key mapped to null hides the pager.
                vpParent.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
        // Arguments are read here rather than in onGetBundle, so mTab and giftcateid are set only
        // from first visibility on.
        if (getArguments() != null) {
            mTab = getArguments().getInt("tab");
            giftcateid = getArguments().getString("giftcateid");
        }
        HashMap<String, ArrayList<Gift>> allGiftMap = CommonLevelScrollPager.getAllGiftMap();
        if (allGiftMap == null) {
            return;
        }
        if (allGiftMap.containsKey(giftcateid) && allGiftMap.get(giftcateid) != null) {
            // This path appends to topChildFragList without clearing it first.
            int pages = (allGiftMap.get(giftcateid).size() + 7) / 8;
            // Same count rule as refreshGiftItem: 19 gifts give (19 + 7) / 8 = 3 pages, each told
            // its index through the "page" argument.
            for (int i = 0; i < pages; i++) {
                TopChildFragment topChildFragment = new TopChildFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("tab", mTab);
                bundle.putInt("page", i);
                bundle.putString("giftcateid", giftcateid);
                topChildFragment.setArguments(bundle);
                topChildFragList.add(topChildFragment);
            }
            topPagerAdapter = new TopPagerAdapter(getChildFragmentManager());
            vpParent.setAdapter(topPagerAdapter);
            // An offscreen limit equal to the page count keeps every page created while the pager
            // lives, not just the neighbours of the visible one.
            if (topChildFragList.size() > 0)
                vpParent.setOffscreenPageLimit(topChildFragList.size());
            if (pages > 1) {
                giftIndex.setVisibility(View.VISIBLE);
                mGiftPageIndexs = new ImageView[pages];
                giftIndex.removeAllViews();
                // 循环加入底部的点
                int wdp = 6;
                int hdp = 4;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        DisplayUtil.dip2px(wdp, getContext()), DisplayUtil.dip2px(hdp, getContext()));
                params.leftMargin = 5;
                params.rightMargin = 5;
                for (int i = 0; i < pages; i++) {
                    ImageView imageView = new ImageView(getContext());
                    imageView.setImageResource(R.drawable.shape_indicator_gift);
                    giftIndex.addView(imageView, params);
                    mGiftPageIndexs[i] = imageView;
                }
                vpParent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        setGiftPage(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

                setGiftPage(0);
            } else {
                giftIndex.setVisibility(View.GONE);
            }
        }
    }


    /**
     * FragmentPagerAdapter backed directly by topChildFragList.
     */
    class TopPagerAdapter extends FragmentPagerAdapter {
        public TopPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return topChildFragList.get(position);
        }

        @Override
        public int getCount() {
            return topChildFragList.size();
        }

        @Override
        public long getItemId(int position) {
            // The generation sits in the high 32 bits and the position in the low ones: generation
            // 1 and position 2 give 4294967298. FragmentPagerAdapter names each fragment by this
            // id, so a new generation never matches a fragment from an earlier one.
            return ((long) pageGeneration << 32) | position;
        }

        @Override
        public int getItemPosition(Object object) {
            // Fragments still in the list keep their place; any other is reported as POSITION_NONE
            // so that notifyDataSetChanged removes it.
            return topChildFragList.contains(object) ? POSITION_UNCHANGED : POSITION_NONE;
        }

    }
}
