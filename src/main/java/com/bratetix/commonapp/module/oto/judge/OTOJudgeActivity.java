/*
 * Lets the user rate another user from 1 to 5 stars, report that user, or close the screen. The
 * user comes in as a Serializable extra, which onGetIntent reads. onFindView finds the views, and
 * afterOnCreate fills in the cover, avatar and name and resets the rating to one star. The star
 * handlers update the images and the star string, and submit sends that string as the score. The
 * on/off star bitmaps are decoded once and shared by all five views, then recycled in onDestroy.
 */
package com.bratetix.commonapp.module.oto.judge;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.login.User;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.view.AvatarView;

import lib.okhttp.simple.HttpListener;
import lib.util.BitmapUtil;

public class OTOJudgeActivity extends BaseActivity {
    /**
     * The rating as a string from "1" to "5". It is set only by start1 through start5 and sent
     * unchanged as the score parameter.
     */
    private String star = "1";
    private User mUserInfo;
    private ImageView iv_cover;
    private TextView tv_jubao;
    private ImageView iv_close;
    private TextView tv_submit;
    private AvatarView avatarView;
    private TextView tv_name;
    private ImageView iv_star1;
    private ImageView iv_star2;
    private ImageView iv_star3;
    private ImageView iv_star4;
    private ImageView iv_star5;
    /**
     * One bitmap is shared by every star view that shows it. Each is decoded on first use by
     * getOnBitmap or getNoBitmap and recycled in onDestroy.
     */
    private Bitmap mStarOnBM;
    private Bitmap mStarNoBM;


    public static void startFrom(Context context, User user) {
        Intent intent = new Intent(context, OTOJudgeActivity.class);
        // The user goes in under the "userinfo" key, and onGetIntent reads it back with
        // getSerializableExtra, so User has to be Serializable and both sides need the same key.
        intent.putExtra("userinfo", user);
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_otojudge);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

        // mUserInfo must be non-null here. It comes only from the "userinfo" extra, so starting
        // this screen without startFrom leaves it null.
        ImageUtil.showUrl(this, iv_cover, NetConfig.getImageUrl(mUserInfo.live_banner));
        avatarView.setAvatarUrl(NetConfig.getAvatar(mUserInfo.id, mUserInfo.update_avatar_time));
        // The avatar is always given a VIP time of "0".
        avatarView.setVipTime("0");
        tv_name.setText(mUserInfo.nickname);
        // Every screen opens with the rating set to one star, which matches the starting value of
        // star.
        start1();
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // The key must match the one startFrom uses.
        mUserInfo = (User) intent.getSerializableExtra("userinfo");
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_cover = (ImageView) findViewById(R.id.iv_cover);
        tv_jubao = (TextView) findViewById(R.id.tv_jubao);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        avatarView = (AvatarView) findViewById(R.id.avatarView);
        tv_name = (TextView) findViewById(R.id.tv_name);
        iv_star1 = (ImageView) findViewById(R.id.iv_star1);
        iv_star2 = (ImageView) findViewById(R.id.iv_star2);
        iv_star3 = (ImageView) findViewById(R.id.iv_star3);
        iv_star4 = (ImageView) findViewById(R.id.iv_star4);
        iv_star5 = (ImageView) findViewById(R.id.iv_star5);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_jubao.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        iv_star1.setOnClickListener(this);
        iv_star2.setOnClickListener(this);
        iv_star3.setOnClickListener(this);
        iv_star4.setOnClickListener(this);
        iv_star5.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_jubao:
                jubao();
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_submit:
                submit();
                break;
            case R.id.iv_star1:
                start1();
                break;
            case R.id.iv_star2:
                start2();
                break;
            case R.id.iv_star3:
                start3();
                break;
            case R.id.iv_star4:
                start4();
                break;
            case R.id.iv_star5:
                start5();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Each bitmap is recycled only if it is not recycled already, and the field is then
        // cleared. A later call to getOnBitmap or getNoBitmap would decode a fresh copy.
        if (mStarOnBM != null) {
            if (!mStarOnBM.isRecycled()) {
                mStarOnBM.recycle();
            }
            mStarOnBM = null;
        }
        if (mStarNoBM != null) {
            if (!mStarNoBM.isRecycled()) {
                mStarNoBM.recycle();
            }
            mStarNoBM = null;
        }
        super.onDestroy();
    }

    private void jubao() {
        String touserid = mUserInfo.id;
        // Reporting yourself is refused: when the shown user's id equals the logged-in userid, a
        // tip appears and no request is sent.
        if (touserid.equals(App.getApp().getUserInfo().userid)) {
            showToastShort(getResources().getString(R.string.UserDetail_tip_2));
            return;
        }
        // The target user id goes into the URL path, and the request has no query parameters.
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/report/person/" + touserid + "?", null, new HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    ResponseResult rr = gson.fromJson(result, ResponseResult.class);
                    // An api_code of "200" hands UserDetail_tip_5 to getApi_msg, and any other
                    // code hands it UserDetail_tip_1. Any exception while parsing or reading the
                    // reply, including a null parse result, shows the JSON-parse tip instead.
                    if (rr.getApi_code().equals("200")) {
                        showToastShort(rr.getApi_msg(getResources().getString(R.string.UserDetail_tip_5)));
                    } else {
                        showToastShort(rr.getApi_msg(getResources().getString(R.string.UserDetail_tip_1)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }

            @Override
            public void onException(Throwable t) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }
        });

    }

    /**
     * The request sends touserid and the current star string as score. The progress dialog is
     * closed on both the success path and the failure path. A successful reply is not inspected:
     * any HTTP success shows the thank-you tip and closes the screen.
     */
    private void submit() {
        HttpUtilsImp.RequestParam params = new HttpUtilsImp.RequestParam();
        params.add("touserid", mUserInfo.id);
        params.add("score", star);
        showProgress();
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/onetoone_score?", params, new HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                dismissProgress();
                showToastShort(getResources().getString(R.string.OTO_tip_5));
                OTOJudgeActivity.this.finish();
            }

            @Override
            public void onException(Throwable t) {
                super.onException(t);
                dismissProgress();
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

        });
    }

    /**
     * Each startN sets the first N star views to the on bitmap and the rest to the off bitmap,
     * then stores N in star. For example, start3 lights stars 1 to 3, darkens 4 and 5, and stores
     * "3".
     */
    private void start1() {
        iv_star1.setImageBitmap(getOnBitmap());
        iv_star2.setImageBitmap(getNoBitmap());
        iv_star3.setImageBitmap(getNoBitmap());
        iv_star4.setImageBitmap(getNoBitmap());
        iv_star5.setImageBitmap(getNoBitmap());
        star = "1";
    }

    private void start2() {
        iv_star1.setImageBitmap(getOnBitmap());
        iv_star2.setImageBitmap(getOnBitmap());
        iv_star3.setImageBitmap(getNoBitmap());
        iv_star4.setImageBitmap(getNoBitmap());
        iv_star5.setImageBitmap(getNoBitmap());
        star = "2";
    }

    private void start3() {
        iv_star1.setImageBitmap(getOnBitmap());
        iv_star2.setImageBitmap(getOnBitmap());
        iv_star3.setImageBitmap(getOnBitmap());
        iv_star4.setImageBitmap(getNoBitmap());
        iv_star5.setImageBitmap(getNoBitmap());
        star = "3";
    }

    private void start4() {
        iv_star1.setImageBitmap(getOnBitmap());
        iv_star2.setImageBitmap(getOnBitmap());
        iv_star3.setImageBitmap(getOnBitmap());
        iv_star4.setImageBitmap(getOnBitmap());
        iv_star5.setImageBitmap(getNoBitmap());
        star = "4";
    }

    private void start5() {
        iv_star1.setImageBitmap(getOnBitmap());
        iv_star2.setImageBitmap(getOnBitmap());
        iv_star3.setImageBitmap(getOnBitmap());
        iv_star4.setImageBitmap(getOnBitmap());
        iv_star5.setImageBitmap(getOnBitmap());
        star = "5";
    }

    /**
     * The bitmap is decoded again when it is missing or already recycled, so a star tap that comes
     * after onDestroy still gets a usable bitmap.
     */
    private Bitmap getOnBitmap() {
        if (mStarOnBM == null || mStarOnBM.isRecycled()) {
            mStarOnBM = BitmapUtil.resToBitmap(getResources(), R.drawable.star_on);
        }
        return mStarOnBM;
    }

    /**
     * Works the same way as getOnBitmap, for the off-star drawable.
     */
    private Bitmap getNoBitmap() {
        if (mStarNoBM == null || mStarNoBM.isRecycled()) {
            mStarNoBM = BitmapUtil.resToBitmap(getResources(), R.drawable.star_no);
        }
        return mStarNoBM;
    }
}
