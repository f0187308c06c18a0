/*
 * Shows a screen with two swipeable pages, a posts feed at page 0 and a small-video feed at page
 * 1, plus a bottom navigation bar. onFindView looks up the views, builds both fragments into the
 * banner's adapter and opens page 0. onSetListener then uses those same fields to attach the two
 * header tabs and a page-change callback, so it depends on onFindView having run first. Both a tab
 * click and a swipe end in a page selection, and changeTopTextSize then restyles the two tabs.
 * startFrom posts MainTag(1) on the EventBus before starting the activity, and onFindView marks
 * the bottom bar with the same index 1.
 */
package com.bratetix.commonapp.module.oto;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.module.dynamic.list.DynamicInHomeFragment;
import com.bratetix.commonapp.module.dynamic.list.ScrollDynamicTop;
import com.bratetix.commonapp.module.home.FragmentAdapter;
import com.bratetix.commonapp.module.home.HomeActivity;
import com.bratetix.commonapp.module.home.video.VideoFragment;
import com.bratetix.commonapp.module.main.MainBaseActivity;
import com.bratetix.commonapp.module.main.start.PlusFunctionActivity;
import com.bratetix.commonapp.module.main.view.MainBottomView;
import com.bratetix.commonapp.module.main.view.MainTag;
import com.bratetix.commonapp.module.message.MessageActivity;
import com.bratetix.commonapp.module.personal.PersonalActivity;

import java.util.ArrayList;

import lib.viewpager.banner.ConvenientBanner;

import org.greenrobot.eventbus.EventBus;

public class VideoListActivity extends MainBaseActivity {
    private MainBottomView mainbottomview;
    private ConvenientBanner convenientBanner;
    private ArrayList<BaseFragment> fragments;
    private ScrollDynamicTop scrollDynamicTop;
    private TextView tv_small_move;
    private TextView tv_dy;
    /**
     * The starting values of these four fields are overwritten in onFindView before
     * changeTopTextSize ever reads them.
     */
    private float textSizeLarge = 18;
    private float textSizeNormal = 16;
    private int textColorLarge = 0;
    private int textColorNormal = 1;
    private DynamicInHomeFragment dynamicFragment;

    /**
     * The MainTag posted here uses index 1, the same index onFindView passes to
     * mainbottomview.select, so listeners of the event and this screen's bar agree on the active
     * slot.
     */
    public static void startFrom(Context context) {
        EventBus.getDefault().post(new MainTag(1));
        Intent intent = new Intent(context, VideoListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_video_list);

    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        mainbottomview = (MainBottomView) findViewById(R.id.mainbottomview);
        mainbottomview.initViews();
        // Highlights slot 1 of the bottom bar, which is this screen's own slot.
        mainbottomview.select(1);
        // Each bottom-bar button except "found" opens another activity; "found" stays on this
        // screen and only posts an event.
        mainbottomview.setListener(new MainBottomView.Listener() {
            @Override
            public void onStartShow() {
                PlusFunctionActivity.startFrom(VideoListActivity.this, null);
            }

            @Override
            public void onHome() {
                HomeActivity.startFrom(VideoListActivity.this);
            }

            @Override
            public void onFound() {
                // The ScrollDynamicTop event is created on the first tap and then reused, so every
                // later tap posts the same instance.
                if (scrollDynamicTop == null) {
                    scrollDynamicTop = new ScrollDynamicTop();
                }
                EventBus.getDefault().post(scrollDynamicTop);
            }

            @Override
            public void onShop() {
                MessageActivity.startFrom(VideoListActivity.this, null);
            }

            @Override
            public void onPersonal() {
                PersonalActivity.startFrom(VideoListActivity.this);
            }
        });
        // Both sizes get the same value, so switching tabs changes only the colour. getDimension
        // returns pixels, which is why changeTopTextSize applies the sizes with COMPLEX_UNIT_PX.
        textSizeNormal = textSizeLarge = getResources().getDimension(R.dimen.home_top_txt_no);

        textColorLarge = getResources().getColor(R.color.white);
        textColorNormal = getResources().getColor(R.color.white1);
        tv_small_move = (TextView) findViewById(R.id.tv_small_move);
        tv_dy = (TextView) findViewById(R.id.tv_dy);
        convenientBanner = findViewById(R.id.cb_live);
        // Page 0 is the posts (tv_dy), page 1 the small videos (tv_small_move).
        fragments = new ArrayList<>();
        dynamicFragment = new DynamicInHomeFragment();
        fragments.add(dynamicFragment);
        fragments.add(new VideoFragment());
        // The adapter pages follow the list order: index 0 is dynamicFragment and index 1 is the
        // VideoFragment. showDyFragment, showSmallMoveFragment and changeTopTextSize all depend on
        // that order.
        FragmentAdapter adapter = new FragmentAdapter(this, getSupportFragmentManager(), fragments);
        convenientBanner.setAdapter(adapter);
        // An offscreen limit of 1 keeps the other page alive.
        convenientBanner.getViewPager().setOffscreenPageLimit(1);
        // Opens on the posts page.
        showDyFragment();
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_small_move.setOnClickListener(this);
        tv_dy.setOnClickListener(this);
        // Swipes and setCurrentItem calls from the tabs both arrive at onPageSelected, so the tab
        // styling stays in step with the visible page.
        convenientBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                changeTopTextSize(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Position 0 gives tv_dy the large size and colour, and position 1 gives them to
     * tv_small_move; the other tab gets the normal style. Any other position matches no case and
     * leaves both tabs as they are.
     */
    private void changeTopTextSize(int position) {
        switch (position) {
            case 0:// dy
                tv_dy.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLarge);
                tv_dy.setTextColor(textColorLarge);
                tv_small_move.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tv_small_move.setTextColor(textColorNormal);
                break;
            case 1:// small
                tv_small_move.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLarge);
                tv_small_move.setTextColor(textColorLarge);
                tv_dy.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tv_dy.setTextColor(textColorNormal);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Tab clicks only move the pager; the restyling follows through onPageSelected.
        switch (v.getId()) {
            case R.id.tv_small_move:
                showSmallMoveFragment();
                break;
            case R.id.tv_dy:
                showDyFragment();
                break;

        }
    }


    /**
     * 显示动态
     */
    private void showDyFragment() {
        convenientBanner.setCurrentItem(0);
    }

    /**
     * 显示小视频
     */
    private void showSmallMoveFragment() {
        convenientBanner.setCurrentItem(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
