/*
 * Hosts the shop tab of the bottom navigation bar and shows a ShopFragment inside the framelayout
 * container. Both startFrom overloads post MainTag(1) on the event bus before launching. The
 * second overload also passes a "position" extra, which onGetIntent stores in mIndex.
 * afterOnCreate creates the project's FragmentManager and then shows a ShopFragment built with
 * that index. The home, personal and shop tabs each start another screen and finish this one. The
 * plus icon loads its image from the app config and opens PlusFunctionActivity while leaving this
 * screen in place.
 */
package com.bratetix.commonapp.module.shop;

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
import com.bratetix.commonapp.module.game.GameActivity;
import com.bratetix.commonapp.module.home.HomeActivity;
import com.bratetix.commonapp.module.main.MainBaseActivity;
import com.bratetix.commonapp.module.main.start.PlusFunctionActivity;
import com.bratetix.commonapp.module.main.view.MainTag;
import com.bratetix.commonapp.module.personal.PersonalActivity;
import com.bratetix.commonapp.util.ImageUtil;

import org.greenrobot.eventbus.EventBus;

public class ShopActivity extends MainBaseActivity {
    private LinearLayout homeLL;
    private LinearLayout foundLL;
    private LinearLayout shopLL;
    private LinearLayout personalLL;
    private ImageView iv_plus;
    private ImageView iv_home;
    private ImageView iv_found;
    private ImageView iv_shop;
    private ImageView iv_personal;

    private TextView tv_home;
    private TextView tv_found;
    private TextView tv_shop;
    private TextView tv_personal;

    /**
     * The project's own FragmentManager bound to R.id.framelayout, not the platform class. It is
     * created lazily in initFragmentManager.
     */
    private FragmentManager mFragmentManager;
    private ShopFragment mShopFragment;
    /**
     * Index from the "position" extra; 0 when the extra is absent.
     */
    private int mIndex;
    public static void startFrom(Context context) {
        // The event is posted before the activity is started, and both overloads do the same.
        EventBus.getDefault().post(new MainTag(1));
        Intent intent = new Intent(context, ShopActivity.class);
        context.startActivity(intent);
    }

    public static void startFrom(Context context,int position) {
        EventBus.getDefault().post(new MainTag(1));
        Intent intent = new Intent(context, ShopActivity.class);
        intent.putExtra("position",position);
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shop);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // The index is used only when showShopFragment first creates the fragment. A value read
        // after that point does not reach the existing fragment.
        mIndex = intent.getIntExtra("position",0);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initFragmentManager();
        showShopFragment();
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
        // The plus button's image comes from start_icon in the app-wide config rather than a local
        // resource.
        ImageUtil.showUrl(this, iv_plus, App.getApp().getAppConfig().start_icon);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        homeLL.setOnClickListener(this);
        foundLL.setOnClickListener(this);
        shopLL.setOnClickListener(this);
        personalLL.setOnClickListener(this);
        iv_plus.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, then this switch handles the navigation taps.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.homeLL:
                HomeActivity.startFrom(this);
                finish();
                break;
            case R.id.iv_plus:
                // No finish here, so leaving PlusFunctionActivity returns to this screen.
                PlusFunctionActivity.startFrom(this, null);
                break;
            case R.id.personalLL:
                PersonalActivity.startFrom(this);
                finish();
                break;
            case R.id.shopLL:
                // The shopLL tab starts GameActivity and closes this screen.
                GameActivity.startFrom(this);
                finish();
                break;
        }
    }

    /**
     * The null check keeps a single manager per activity instance.
     */
    private void initFragmentManager() {
        if (mFragmentManager == null) {
            mFragmentManager = new FragmentManager(this, R.id.framelayout);
        }
    }
    /**
     * Reuses an existing fragment and builds one only on first call. mFragmentManager must already
     * exist, so initFragmentManager has to run first.
     */
    private void showShopFragment(){
        if(mShopFragment == null){
            mShopFragment = new ShopFragment(mIndex);
        }
        mFragmentManager.showFragment(mShopFragment);
    }


}
