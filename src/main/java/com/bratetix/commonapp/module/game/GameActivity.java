/*
 * Hosts one GameFragment under the shared bottom navigation bar. afterOnCreate binds a
 * FragmentManager to the framelayout container and shows the fragment in it. onSetListener
 * registers clicks on the home, found and personal tabs and the plus button. onClick sends these
 * to HomeActivity, ShopActivity, PersonalActivity and PlusFunctionActivity. Each tab jump finishes
 * this activity, while the plus screen opens on top of it.
 */
package com.bratetix.commonapp.module.game;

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
import com.bratetix.commonapp.module.home.HomeActivity;
import com.bratetix.commonapp.module.main.MainBaseActivity;
import com.bratetix.commonapp.module.main.start.PlusFunctionActivity;
import com.bratetix.commonapp.module.main.view.MainTag;
import com.bratetix.commonapp.module.personal.PersonalActivity;
import com.bratetix.commonapp.module.shop.ShopActivity;
import com.bratetix.commonapp.util.ImageUtil;

import org.greenrobot.eventbus.EventBus;

public class GameActivity extends MainBaseActivity {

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
     * Created once and kept, so showGameFragment reuses the same instance.
     */
    private GameFragment mGameFragment;
    private FragmentManager mFragmentManager;

    public static void startFrom(Context context) {
        // A MainTag built with 2 is posted on the default bus before the activity is started from
        // the given context.
        EventBus.getDefault().post(new MainTag(2));
        Intent intent = new Intent(context, GameActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_game);
    }

    /**
     * Order matters: showGameFragment uses mFragmentManager without a null check.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

        initFragmentManager();
        showGameFragment();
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
        // Loads the start icon URL from the app config into the plus button.
        ImageUtil.showUrl(GameActivity.this, iv_plus, App.getApp().getAppConfig().start_icon);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // Only these four views get listeners, and onClick has matching cases for exactly these
        // four ids.
        homeLL.setOnClickListener(this);
        foundLL.setOnClickListener(this);
        personalLL.setOnClickListener(this);
        iv_plus.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.homeLL: {
                // Finishing after each tab start keeps a single tab activity alive.
                HomeActivity.startFrom(GameActivity.this);
                finish();
            }
            break;
            case R.id.foundLL: {
                // The found tab opens ShopActivity from this screen.
                ShopActivity.startFrom(GameActivity.this);
                finish();
            }
            break;
            case R.id.personalLL: {
                PersonalActivity.startFrom(GameActivity.this);
                finish();
            }
            break;
            case R.id.iv_plus: {
                // The plus screen is opened without finishing, so back returns to the game tab.
                PlusFunctionActivity.startFrom(GameActivity.this, null);
            }
            break;
        }
    }

    private void initFragmentManager() {
        // A repeat call keeps the existing manager instead of binding a new one to the container.
        if (mFragmentManager == null) {
            mFragmentManager = new FragmentManager(this, R.id.framelayout);
        }
    }

    private void showGameFragment() {
        if (mGameFragment == null) {
            mGameFragment = new GameFragment();
        }
        mFragmentManager.showFragment(mGameFragment);
    }
}
