/*
 * Builds the gift panel's pages from the category and gift lists saved in preferences. buildPages
 * sorts gifts into a static map keyed by category id, makes one TopFragment per kept category plus
 * the backpack, and gives the ViewPager a fresh adapter. Everything the pages read is static (the
 * map, the selection, the count, the callback), so all instances share it and it outlives them,
 * and the last built pager wins. Pages are built only once a FragmentManager is known.
 */
package com.bratetix.commonapp.widget.view.roomgift;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.pojo.shop.Gift;
import com.bratetix.commonapp.pojo.shop.GiftCateItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The gift panel's pager: one TopFragment page per gift category, in the order of the room's
 * category tabs, the backpack ("0") last. The gifts of each category, the selected gift and the
 * select callback are shared (static) with the TopFragment / TopChildFragment pages.
 */
public class CommonLevelScrollPager extends FrameLayout {
    public static Gift currentSelectedGift;
    public static Gift lastSelectedGift;
    public static GiftSelectCallback giftSelectCallback;
    /**
     * Count and attach sent with a gift picked from the pager.
     */
    public static int selectedCount = 1;
    public static int currentAttach = 0;

    private static final HashMap<String, ArrayList<Gift>> allGiftMap = new HashMap<>();
    /**
     * The pages of the latest build; notifyGift calls each of them.
     */
    private static final ArrayList<TopFragment> topFragments = new ArrayList<>();
    /**
     * Grows by one on every build and is folded into the adapter's item ids.
     */
    private static long pageGeneration;

    private ViewPager vpParent;
    private FragmentManager mFragmentManager;
    private String mic_luck_gift_switch;

    public CommonLevelScrollPager(Context context) {
        super(context);
        init();
    }

    public CommonLevelScrollPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommonLevelScrollPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_common_level_pager, this, true);
        vpParent = (ViewPager) findViewById(R.id.vpGiftCate);
    }

    public static HashMap<String, ArrayList<Gift>> getAllGiftMap() {
        return allGiftMap;
    }

    /**
     * The selection or a category's gifts changed: every page redraws its gifts.
     */
    public static void notifyGift() {
        // Reaches only the pages of the latest buildPages; before any build the list is empty and
        // nothing happens.
        for (TopFragment topFragment : topFragments) {
            topFragment.refreshGiftItem();
        }
    }

    public ViewPager getVpParent() {
        return vpParent;
    }

    public void setGiftSelectCallback(GiftSelectCallback callback) {
        giftSelectCallback = callback;
    }

    public void initFragManager(FragmentManager fm) {
        mFragmentManager = fm;
        buildPages();
    }

    /**
     * "no" leaves out the lucky-gift category ("7"). The gift panel sets it when it loads its
     * gifts, which also builds the pages.
     */
    public void setMic_luck_gift_switch(String mic_luck_gift_switch) {
        this.mic_luck_gift_switch = mic_luck_gift_switch;
        // Falls back to the activity's support FragmentManager when initFragManager was not
        // called, so the pages still get built.
        if (mFragmentManager == null && getContext() instanceof FragmentActivity) {
            mFragmentManager = ((FragmentActivity) getContext()).getSupportFragmentManager();
        }
        buildPages();
    }

    /**
     * Replaces only the backpack list and redraws; pages are not rebuilt, so the categories stay
     * as they were.
     */
    public void refreshBackpack() {
        ArrayList<Gift> backpack = App.getApp().getbackpackGiftListFromPreference();
        allGiftMap.put("0", backpack == null ? new ArrayList<Gift>() : backpack);
        notifyGift();
    }

    private void buildPages() {
        if (mFragmentManager == null) {
            return;
        }
        ArrayList<GiftCateItem> cates = App.getApp().getGiftCateFromPreference();
        if (cates == null) {
            cates = new ArrayList<>();
        }
        // With no saved categories, a single category "-1" is made up; it matches every gift, so
        // all gifts show on one page before the backpack.
        if (cates.isEmpty()) {
            GiftCateItem defaultCate = new GiftCateItem();
            defaultCate.giftcateid = "-1";
            cates.add(defaultCate);
        }
        ArrayList<Gift> gifts = App.getApp().getGiftListFromPreference();
        allGiftMap.clear();
        final ArrayList<String> cateIds = new ArrayList<>();
        for (GiftCateItem cate : cates) {
            // Category "114" is always left out; with switch "no", categories 1, 7 and 114 give
            // pages "1" and "0".
            if ("114".equals(cate.giftcateid) || ("no".equals(mic_luck_gift_switch) && "7".equals(cate.giftcateid))) {
                continue;
            }
            ArrayList<Gift> list = new ArrayList<>();
            if (gifts != null) {
                for (Gift gift : gifts) {
                    // A gift with no category id goes into every category's list.
                    if ("-1".equals(cate.giftcateid) || TextUtils.isEmpty(gift.giftcateid) || gift.giftcateid.equals(cate.giftcateid)) {
                        list.add(gift);
                    }
                }
            }
            // Duplicate category ids share one map entry but still make one page each.
            allGiftMap.put(cate.giftcateid, list);
            cateIds.add(cate.giftcateid);
        }
        ArrayList<Gift> backpack = App.getApp().getbackpackGiftListFromPreference();
        allGiftMap.put("0", backpack == null ? new ArrayList<Gift>() : backpack);
        cateIds.add("0");

        topFragments.clear();
        for (int i = 0; i < cateIds.size(); i++) {
            TopFragment topFragment = new TopFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("tab", i);
            bundle.putString("giftcateid", cateIds.get(i));
            topFragment.setArguments(bundle);
            topFragments.add(topFragment);
        }
        final ArrayList<TopFragment> pages = new ArrayList<>(topFragments);
        final long generation = ++pageGeneration;
        // Keeps every page alive so notifyGift reaches all of them, and never sets a limit below
        // 1.
        vpParent.setOffscreenPageLimit(Math.max(1, pages.size()));
        vpParent.setAdapter(new FragmentPagerAdapter(mFragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public long getItemId(int position) {
                // FragmentPagerAdapter tags fragments by item id, so folding in the generation
                // gives each rebuild new tags and the manager does not hand back pages of an old
                // build. Generation 2 and position 3 give (2<<32)|3 = 8589934595.
                return (generation << 32) | position;
            }
        });
    }

    public interface GiftSelectCallback {
        void setGiftSelected();

        void onSendGift2(String giftid, int selectCount, int currentAttach, String img, String name, long price, String is_draw);

        void onHongBaoClick();
    }
}
