/*
 * Hosts one KaiGuiZuFragment in the R.id.framelayout container and passes it the room number that
 * arrived with the launching intent. startFrom stores the room number under the "roomnumber"
 * extra, and onGetIntent reads it back into mRoomNumber. afterOnCreate creates the FragmentManager
 * and then shows the fragment with the room number in its arguments bundle. The back image
 * finishes the activity.
 */
package com.bratetix.commonapp.module.room.guibin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.FragmentManager;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.module.guizu.KaiGuiZuFragment;

public class KaiGuiZuActivity extends BaseActivity {
    private ImageView iv_back;
    private KaiGuiZuFragment mKaiGuiZuFragment;
    private String mRoomNumber;
    private FragmentManager mFragmentManager;

    /**
     * Launches this activity, sending the room number as the "roomnumber" extra, which is the key
     * onGetIntent reads.
     */
    public static void startFrom(Context context, String roomnumber) {
        Intent intent = new Intent(context, KaiGuiZuActivity.class);
        intent.putExtra("roomnumber", roomnumber);
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_kai_guizu);
    }

    @Override
    protected void onGetIntent(Intent it) {
        super.onGetIntent(it);
        // Null when the activity is started without the extra, and that null is passed into the
        // fragment's arguments as is.
        mRoomNumber = it.getStringExtra("roomnumber");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Must exist before showKaiGuiZuFragment runs, because that method uses it to place the
        // fragment in the framelayout container.
        mFragmentManager = new FragmentManager(this, R.id.framelayout);
        showKaiGuiZuFragment();
    }


    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = findViewById(R.id.iv_back);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // Routes back-icon taps to this activity's onClick.
        iv_back.setOnClickListener(this);
    }

    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
    }


    /**
     * Creates the fragment only once, then sets a new arguments bundle with the current room
     * number before each show.
     */
    private void showKaiGuiZuFragment() {
        if (mKaiGuiZuFragment == null) {
            mKaiGuiZuFragment = new KaiGuiZuFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putString("roomnumber", mRoomNumber);
        mKaiGuiZuFragment.setArguments(bundle);
        mFragmentManager.showFragment(mKaiGuiZuFragment);
    }

}
