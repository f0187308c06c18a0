/*
 * Shows one or more pictures full screen in a swipeable banner, one fragment page per picture,
 * starting at a chosen page. The startFrom methods put a "position" int and either a "list" of
 * PicItem or a single "picpath" PicItem into the intent. onGetIntent turns these extras into
 * mImages, and afterOnCreate hands that list to a fragment adapter on the banner.
 */
package com.bratetix.commonapp.widget.activity.largepic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.application.base.BaseListFragmentAdapter;

import java.util.ArrayList;

import lib.viewpager.banner.ConvenientBanner;

public class LargePicActivity extends BaseActivity {
    private RelativeLayout backRL;
    private int currentPosition;
    private ArrayList<PicItem> mImages;
    private PicItem mPhoto;
    private ConvenientBanner cb_photo;

    /**
     * Only the target class of the caller's intent is replaced, so any "position", "list" or
     * "picpath" extras it already holds reach onGetIntent. A null intent starts the screen with no
     * extras.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, LargePicActivity.class);
        } else {
            intent.setClass(context, LargePicActivity.class);
        }
        context.startActivity(intent);
    }

    /**
     * The list goes in as a Serializable extra, so every PicItem in it must be serializable too.
     * The position picks the page shown first.
     */
    public static void startFrom(Context context, int position, ArrayList<PicItem> list) {
        Intent intent = new Intent();
        intent.setClass(context, LargePicActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("list", list);
        context.startActivity(intent);
    }

    /**
     * One path becomes both thumbnail and large image of a single PicItem, sent without a "list".
     * For example, startFrom(ctx, "/a.jpg") ends as a one-item list at page 0, with no indicator
     * and no looping.
     */
    public static void startFrom(Context context, String path) {
        Intent intent = new Intent();
        PicItem item = new PicItem();
        item.thum = path;
        item.large = path;
        intent.setClass(context, LargePicActivity.class);
        intent.putExtra("position", 0);
        intent.putExtra("picpath", item);
        context.startActivity(intent);
    }


    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_largepic);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        currentPosition = intent.getIntExtra("position", 0);
        mImages = (ArrayList<PicItem>) intent.getSerializableExtra("list");
        mPhoto = (PicItem) intent.getSerializableExtra("picpath");

        // The single picpath item is used only when the list is absent or empty. A non-empty list
        // always wins, and mPhoto is then ignored.
        if ((mImages == null || mImages.size() == 0) && mPhoto != null) {
            mImages = new ArrayList<>();
            mImages.add(mPhoto);
        } else {
            // Null entries are dropped so each page has an item to show. If neither extra was
            // sent, mImages becomes an empty list before this loop.
            if (mImages == null) {
                mImages = new ArrayList<>();
            }
            ArrayList<PicItem> delList = new ArrayList<>();
            for (PicItem item : mImages) {
                if (item == null) {
                    delList.add(item);
                }
            }
            mImages.removeAll(delList);
        }
    }

    private class FragmentAdapter extends BaseListFragmentAdapter<LargePicFragment, PicItem> {

        public FragmentAdapter(Context context, FragmentManager fm, ArrayList<PicItem> arrayList) {
            super(context, fm, arrayList);
        }

        @Override
        public LargePicFragment createFragment(int position) {
            return new LargePicFragment(getItem(position));
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Needs cb_photo from onFindView and mImages from onGetIntent to be set already. mImages
        // is never null here, since both branches of onGetIntent leave it as a list.
        FragmentAdapter adapter = new FragmentAdapter(this, getSupportFragmentManager(), mImages);
        cb_photo.setAdapter(adapter);
        // A single picture gets neither an indicator nor looping. Any other count gets one
        // indicator dot per item, centred at the bottom, and wraps from the last page to the
        // first.
        if (mImages.size() == 1) {
            cb_photo.setPageIndicatorVisible(false);
            cb_photo.setCanLoop(false);
        } else {
            cb_photo.setPageIndicatorVisible(true);
            cb_photo.setPageIndicator(new int[]{R.drawable.shape_indicator_no, R.drawable.shape_indicator_on}, mImages.size());
            cb_photo.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.BOTTOM, ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            cb_photo.setPageIndicatorBacground(R.drawable.shape_largepic_indecator_bg);
            cb_photo.setCanLoop(true);
        }
        cb_photo.setCurrentItem(currentPosition);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        backRL = (RelativeLayout) findViewById(R.id.backRL);
        cb_photo = (ConvenientBanner) findViewById(R.id.cb_photo);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        backRL.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        // Only the back area is handled; clicks from any other view do nothing.
        switch (vid) {
            case R.id.backRL:
                finish();
                break;
        }
    }


}
