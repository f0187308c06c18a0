/*
 * Hosts one KaiGuiZuFragment in R.id.framelayout and closes when the back icon is tapped.
 * onGetIntent stores the "position" extra in mIndex. afterOnCreate creates the app's
 * FragmentManager for the container and shows a lazily created KaiGuiZuFragment in it.
 */
package com.bratetix.commonapp.module.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.FragmentManager;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.module.guizu.KaiGuiZuFragment;

public class WoDeShopActivity extends BaseActivity {
    private ImageView iv_back;
    private int mIndex;
    private FragmentManager mFragmentManager;
    private KaiGuiZuFragment mKaiGuiZuFragment;

    public static void startFrom(Context context) {
        Intent intent = new Intent(context, WoDeShopActivity.class);
        context.startActivity(intent);
    }

    /**
     * Both start methods open the screen without launch flags; this overload only adds the
     * position extra.
     */
    public static void startFrom(Context context, int index) {
        Intent intent = new Intent(context, WoDeShopActivity.class);
        intent.putExtra("position", index);
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wo_de_shop);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // The position is read here, but showKaiGuiZuFragment does not pass it to the fragment.
        mIndex = intent.getIntExtra("position", 0);

    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initFragmentManager();
        showKaiGuiZuFragment();

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = findViewById(R.id.iv_back);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);

    }

    /**
     * super.onClick runs first for every click; here only iv_back is handled, and it finishes the
     * activity.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }


    /**
     * The guard keeps the existing manager instead of building a second one for the same
     * container.
     */
    private void initFragmentManager() {
        if (mFragmentManager == null) {
            mFragmentManager = new FragmentManager(this, R.id.framelayout);
        }
    }

    /**
     * Created once and reused on later calls, so showing it again does not build a second
     * instance.
     */
    private void showKaiGuiZuFragment() {
        if (mKaiGuiZuFragment == null) {
            mKaiGuiZuFragment = new KaiGuiZuFragment();
        }
        mFragmentManager.showFragment(mKaiGuiZuFragment);
    }

}
