package com.bratetix.commonapp.module.room.anchor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.module.room.BianShengFragment;
import com.bratetix.commonapp.util.ImageUtil;

/**
 * The anchor's party (voice) room: FullScreenPushActivity pushing sound only, over the room's background
 * image. Its tool sheet (AnchorFunctionDialog2) has the notice, the background (BeiJingActivity, whose pick
 * comes back here and goes to the room over the socket) and the voice changer.
 */
public class AudioPushActivity2 extends FullScreenPushActivity {

    private static final int REQUEST_BEIJING = 31;

    private ImageView iv_bg;
    private AnchorFunctionDialog2 mFunctionDialog;
    private BianShengFragment mBianShengFragment;
    /** The voice the anchor picked in the voice changer ("" = the natural voice). */
    String mVoice = "";

    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, AudioPushActivity2.class);
        } else {
            intent.setClass(context, AudioPushActivity2.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_audiopush2);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        super.onFindView(savedInstanceState);
        iv_bg = findViewById(R.id.iv_bg);
    }

    @Override
    protected void initPush() {
        super.initPush();
        mPublisher.setAudioOnly(true);
    }

    @Override
    protected void showMoreDialog() {
        if (mFunctionDialog == null) {
            mFunctionDialog = new AnchorFunctionDialog2(this, mRoomInfo);
            mFunctionDialog.setListener(new AnchorFunctionDialog2.Listener() {
                public void onClickPingBi() {
                }

                public void onClickBianSheng() {
                    showBianSheng();
                }

                public void onClickAdmin() {
                }

                public void onClickCamera() {
                }

                public void onClickGame() {
                }

                public void onClickBeiJing() {
                    Intent intent = new Intent(AudioPushActivity2.this, BeiJingActivity.class);
                    intent.putExtra("showid", mRoomInfo.showid);
                    startActivityForResult(intent, REQUEST_BEIJING);
                }

                public void onClickGiftMusic() {
                }

                public void onClickBeauty() {
                }

                public void onClickBeautyOP() {
                }

                public void onClickAnimate() {
                }

                public void onClickGongGao() {
                    new GongGaoDialog(AudioPushActivity2.this, App.getApp().getAppConfig().mic_text).show();
                }

                public void onClickLight() {
                }

                public void onClickPayMode() {
                }

                public void onClickPiaoPing() {
                }

                public void onClickUrl(String url, String height) {
                }
            });
        }
        mFunctionDialog.show();
        mFunctionDialog.setYuYinFang();
    }

    private void showBianSheng() {
        if (mBianShengFragment == null) {
            mBianShengFragment = new BianShengFragment();
            Bundle bundle = new Bundle();
            bundle.putString("roomnumber", mRoomNumber);
            bundle.putString("nickname", App.getApp().getUserInfo().nickname);
            bundle.putString("userid", App.getApp().getUserInfo().userid);
            bundle.putBoolean("isanchor", true);
            mBianShengFragment.setArguments(bundle);
            mBianShengFragment.setListener(new BianShengFragment.Listener() {
                public void onClose() {
                    mFragmentManager.hideFragment(mBianShengFragment);
                }

                public void onClicklaonanhai() {
                    setVoice("laonanhai");
                }

                public void onClickxiaonanhai() {
                    setVoice("xiaonanhai");
                }

                public void onClickxioanvhai() {
                    setVoice("xiaonvhai");
                }

                public void onClickzhubajie() {
                    setVoice("zhubajie");
                }

                public void onClickokongling() {
                    setVoice("kongling");
                }

                public void onClicklvjuren() {
                    setVoice("lvjuren");
                }

                public void onClickNormal() {
                    setVoice("");
                }
            });
        }
        mFragmentManager.showFragment(mBianShengFragment);
    }

    private void setVoice(String voice) {
        mVoice = voice;
        mFragmentManager.hideFragment(mBianShengFragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_BEIJING && resultCode == RESULT_OK && data != null) {
            setbg(mRoomInfo.showid, data.getStringExtra("img"));
        }
    }

    @Override
    protected void onBeiJing(String url) {
        super.onBeiJing(url);
        runOnUiThread(() -> ImageUtil.showUrl(this, iv_bg, url));
    }
}
