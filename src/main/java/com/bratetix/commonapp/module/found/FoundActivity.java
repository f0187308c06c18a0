/*
 * Hosts a DynamicInHomeFragment under a bottom navigation bar with home, found, shop and personal
 * tabs and a central plus button. onInitViews loads the configured start icon into the plus
 * button, and onSetListener sends the four tab clicks and the plus click to onClick. afterOnCreate
 * creates a FragmentManager bound to the framelayout container and shows the fragment in it.
 * Picking another tab starts that tab's activity through its startFrom and finishes this one.
 * Picking the found tab again posts a scroll event instead of navigating.
 */
package com.bratetix.commonapp.module.found;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.FragmentManager;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.module.dynamic.list.DynamicInHomeFragment;
import com.bratetix.commonapp.module.dynamic.list.ScrollDynamicTop;
import com.bratetix.commonapp.module.game.GameActivity;
import com.bratetix.commonapp.module.home.HomeActivity;
import com.bratetix.commonapp.module.main.MainBaseActivity;
import com.bratetix.commonapp.module.main.start.PlusFunctionActivity;
import com.bratetix.commonapp.module.main.view.MainTag;
import com.bratetix.commonapp.module.personal.PersonalActivity;
import com.bratetix.commonapp.util.ImageUtil;

import org.greenrobot.eventbus.EventBus;

public class FoundActivity extends MainBaseActivity {

    private LinearLayout homeLL;
    private LinearLayout foundLL;

    private LinearLayout shopLL;
    private LinearLayout personalLL;
    private ImageView iv_home;
    private ImageView iv_found;
    private ImageView iv_shop;
    private ImageView iv_personal;
    private TextView tv_home;
    private TextView tv_found;
    private TextView tv_shop;
    private TextView tv_personal;

    private ImageView iv_plus;

    /**
     * Created once and kept, so repeated showDynamicFragment calls show the same instance.
     */
    private DynamicInHomeFragment mDynamicFragment;
    private FragmentManager mFragmentManager;

    /**
     * Created on the first found-tab click and reused for every later click.
     */
    private ScrollDynamicTop scrollDynamicTop;

    /**
     * A MainTag built with 1 is posted on the default bus before the start request, then the
     * activity is started from the given context with no extra flags.
     */
    public static void startFrom(Context context) {
        EventBus.getDefault().post(new MainTag(1));
        Intent intent = new Intent(context, FoundActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_found);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

        // The manager must exist first, because showDynamicFragment calls it without a null check.
        initFragmentManager();
        showDynamicFragment();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        homeLL = (LinearLayout) findViewById(R.id.homeLL);
        foundLL = (LinearLayout) findViewById(R.id.foundLL);
        shopLL = (LinearLayout) findViewById(R.id.shopLL);
        personalLL = (LinearLayout) findViewById(R.id.personalLL);
        iv_plus = (ImageView) findViewById(R.id.iv_plus);
        iv_home = (ImageView) findViewById(R.id.iv_home);
        iv_found = (ImageView) findViewById(R.id.iv_found);
        iv_shop = (ImageView) findViewById(R.id.iv_shop);
        iv_personal = (ImageView) findViewById(R.id.iv_personal);
        tv_home = (TextView) findViewById(R.id.tv_home);
        tv_found = (TextView) findViewById(R.id.tv_found);
        tv_shop = (TextView) findViewById(R.id.tv_shop);
        tv_personal = (TextView) findViewById(R.id.tv_personal);

    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // The icon URL is read from the app config each time views are initialised and loaded into
        // the plus button by ImageUtil.
        ImageUtil.showUrl(FoundActivity.this, iv_plus, App.getApp().getAppConfig().start_icon);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // These calls rely on onFindView having filled the fields; the tab icons and labels are
        // looked up but get no listener.
        homeLL.setOnClickListener(this);
        foundLL.setOnClickListener(this);
        shopLL.setOnClickListener(this);
        personalLL.setOnClickListener(this);
        iv_plus.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.homeLL: {
                // Leaving through a tab finishes this activity, so the tab activities replace one
                // another instead of stacking up.
                HomeActivity.startFrom(FoundActivity.this);
                finish();
            }
            break;
            case R.id.foundLL: {
                if (scrollDynamicTop == null) {
                    scrollDynamicTop = new ScrollDynamicTop();
                }
                // The same event object is posted on every repeat click to whatever subscribes to
                // ScrollDynamicTop; no activity is started because this tab is already shown.
                EventBus.getDefault().post(scrollDynamicTop);
            }
            break;
            case R.id.shopLL: {
                GameActivity.startFrom(FoundActivity.this);
                finish();
            }
            break;
            case R.id.personalLL: {
                PersonalActivity.startFrom(FoundActivity.this);
                finish();
            }
            break;
            case R.id.iv_plus: {
                // The plus screen opens on top without finishing this one, so back returns here;
                // null is passed as its second argument.
                PlusFunctionActivity.startFrom(FoundActivity.this, null);
            }
            break;
        }
    }

    private void initFragmentManager() {
        // Guarded so a second call keeps the existing manager and whatever it already shows.
        if (mFragmentManager == null) {
            mFragmentManager = new FragmentManager(this, R.id.framelayout);
        }
    }

    private void showDynamicFragment() {
        if (mDynamicFragment == null) {
            mDynamicFragment = new DynamicInHomeFragment();
        }
        // The fragment is shown in the framelayout container given to the manager.
        mFragmentManager.showFragment(mDynamicFragment);
    }
}
