/*
 * Hosts two swipeable pages for one user id, taken from the intent or else the logged-in user: the
 * fan list at index 0 and the follow list at index 1. A search box on top overlays a
 * UserListFragment. The tab labels and the pager stay in step in both directions: tapping a label
 * moves the pager, and page changes recolor the labels and slide the underline. Typing in the
 * search field shows results for the current text, and clearing the field hides them.
 */
package com.bratetix.commonapp.module.user.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.FragmentManager;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.application.base.BaseBannerFragmentAdapter;
import com.bratetix.commonapp.application.base.BaseFragment;

import java.util.ArrayList;

import lib.util.DisplayUtil;
import lib.viewpager.banner.ConvenientBanner;

public class FriendListActivity extends BaseActivity {

    private ImageView iv_back;
    private View underline;
    private ConvenientBanner cb_banner;
    private String mUserId;
    private TextView tv_fav;
    private TextView tv_fan;
    private int tColorOn, tColorNo;
    private int mIndex = 0;
    private EditText et_search;
    private UserListFragment mUserListFragment;
    private FragmentManager mFragmentManager;

    /**
     * Reuses the caller's intent and its extras, retargeting it to this activity; a null intent
     * starts the activity with no extras, so it opens on tab 0 for the logged-in user.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, FriendListActivity.class);
        } else {
            intent.setClass(context, FriendListActivity.class);
        }
        context.startActivity(intent);
    }

    /**
     * The "position" extra picks the starting tab: 0 for fans, 1 for follows.
     */
    public static void startFrom(Context context, int index) {
        Intent intent = new Intent(context, FriendListActivity.class);
        intent.putExtra("position", index);
        context.startActivity(intent);
    }

    /**
     * The "userid" extra selects whose lists are shown; when it is absent or empty, afterOnCreate
     * falls back to the logged-in user.
     */
    public static void startFrom(Context context, int index, String userid) {
        Intent intent = new Intent(context, FriendListActivity.class);
        intent.putExtra("position", index);
        intent.putExtra("userid", userid);
        context.startActivity(intent);
    }


    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_friendlist);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mIndex = intent.getIntExtra("position", 0);
        mUserId = intent.getStringExtra("userid");
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        tColorOn = getResources().getColor(R.color.on);
        tColorNo = getResources().getColor(R.color.no);
        mFragmentManager = new FragmentManager(this, R.id.framelayout);
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        FanListFragment fan = new FanListFragment();
        FavListFragment fav = new FavListFragment();
        // Both fragments get the resolved id before they are attached, since each one reads it on
        // its first load.
        if (TextUtils.isEmpty(mUserId)) {
            mUserId = App.getApp().getUserInfo().userid;
        }
        fan.setUserId(mUserId);
        fav.setUserId(mUserId);
        // Adding fans first and follows second fixes the page indexes that onPageSelected and
        // onClick depend on.
        fragments.add(fan);
        fragments.add(fav);
        Adapter adapter = new Adapter(this, getSupportFragmentManager(), fragments);
        cb_banner.setAdapter(adapter);
        // Keeping both pages alive means swiping back does not recreate a page or reload its list.
        cb_banner.getViewPager().setOffscreenPageLimit(fragments.size());
        cb_banner.setCurrentItem(mIndex);

        // The starting tab is highlighted directly; an index other than 0 or 1 leaves both labels
        // in their layout color.
        if (mIndex == 0) {
            onFanSelected();
        } else if (mIndex == 1) {
            onFavSelected();
        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        underline = findViewById(R.id.underline);
        cb_banner = (ConvenientBanner) findViewById(R.id.cb_banner);
        tv_fav = (TextView) findViewById(R.id.tv_fav);
        tv_fan = (TextView) findViewById(R.id.tv_fan);
        et_search = (EditText) findViewById(R.id.et_search);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_fan.setOnClickListener(this);
        tv_fav.setOnClickListener(this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    showSearchResult();
                }
                // Returning false leaves the editor's default handling for the action in place.
                return false;
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit refreshes the search with the full current text, and an empty field
                // hides the results.
                if (TextUtils.isEmpty(et_search.getText().toString())) {
                    hideSearchResult();
                } else {
                    showSearchResult();
                }
            }
        });
        cb_banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                // The underline moves in proportion to swipe progress: with offset 0.5 on page 0,
                // it sits halfway along the distance between the two labels.
                float dist = DisplayUtil.getViewDistX(tv_fav, tv_fan);
                underline.setTranslationX((position + offset) * dist);
            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        onFanSelected();
                        break;
                    case 1:
                        onFavSelected();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The labels only move the pager; the label colors change through onPageSelected.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_fav:
                cb_banner.setCurrentItem(1);
                break;
            case R.id.tv_fan:
                cb_banner.setCurrentItem(0);
                break;
        }
    }

    private void showSearchResult() {
        // One UserListFragment is created on the first search and reused, with its key replaced on
        // every search.
        if (mUserListFragment == null) {
            mUserListFragment = new UserListFragment();
        }
        mUserListFragment.setSearchKey(et_search.getText().toString());
        mFragmentManager.showFragment(mUserListFragment);
    }

    private void hideSearchResult() {
        mFragmentManager.hideFragment(mUserListFragment);
    }


    /**
     * The fan label takes the selected color and the follow label the unselected one;
     * onFavSelected does the reverse.
     */
    private void onFanSelected() {
        tv_fan.setTextColor(tColorOn);
        tv_fav.setTextColor(tColorNo);
    }

    private void onFavSelected() {
        tv_fan.setTextColor(tColorNo);
        tv_fav.setTextColor(tColorOn);
    }


    private class Adapter extends BaseBannerFragmentAdapter<BaseFragment> {

        public Adapter(Context context, androidx.fragment.app.FragmentManager fm, ArrayList<BaseFragment> mDatas) {
            super(context, fm, mDatas);
        }
    }
}
