/*
 * Turns the inherited push screen into a voice-seat room. It publishes audio only, shows a
 * background image view and wires eight seat views to one shared action handler. Socket callbacks
 * for seat status, seat requests and background changes switch to the UI thread before touching
 * views or the request list. Seat actions and wait-list answers, which arrive as MicCallBackEvent
 * on the main thread, both end in inherited room calls. The tool sheet and the voice-changer
 * fragment are built on first use and reused after that.
 */
package com.bratetix.commonapp.module.room.anchor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.room.BianShengFragment;
import com.bratetix.commonapp.module.room.extra.MicCallBackEvent;
import com.bratetix.commonapp.module.room.extra.MicWaitListDialog;
import com.bratetix.commonapp.module.user.UserInfoActivity;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.view.audioroom.AudioItemActionView;
import com.bratetix.commonapp.widget.view.audioroom.AudioItemUser;
import com.bratetix.live.entity.MicApplyInfo;
import com.bratetix.live.entity.MicStatusInfo;
import com.google.gson.Gson;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import lib.okhttp.simple.HttpListener;

/**
 * The anchor's party (voice) room: FullScreenPushActivity pushing sound only, over the room's background
 * image. Its tool sheet (AnchorFunctionDialog2) has the notice, the background (BeiJingActivity, whose pick
 * comes back here and goes to the room over the socket) and the voice changer. The eight voice seats
 * (layout_audio_seats) follow the room socket; the anchor answers who asks for a seat (MicWaitListDialog)
 * and, from a seat's action list, takes it himself, takes its user off, locks it, mutes its user or clears
 * its points.
 */
public class AudioPushActivity2 extends FullScreenPushActivity {

    /**
     * Request code for BeiJingActivity; onActivityResult routes the picked image only when it
     * matches.
     */
    private static final int REQUEST_BEIJING = 31;

    private ImageView iv_bg;
    private AnchorFunctionDialog2 mFunctionDialog;
    private BianShengFragment mBianShengFragment;
    /** The voice the anchor picked in the voice changer ("" = the natural voice). */
    String mVoice = "";
    /**
     * Filled in onFindView and null before then.
     */
    private AudioItemUser[] mSeats;
    /** Who asked for a seat and waits for the anchor's answer. */
    private final ArrayList<MicApplyInfo> mMicApplies = new ArrayList<>();
    /**
     * Created on first use in showMicApplies and reused after that.
     */
    private MicWaitListDialog mMicWaitListDialog;

    /**
     * A seat's action list calls one of these methods, passing that seat's data.
     */
    private final AudioItemActionView.BaseAction mSeatAction = new AudioItemActionView.BaseAction() {
        public void addMic(MicStatusInfo.User seat) {
            // Adding someone to a seat goes through the request list rather than choosing a user
            // directly.
            showMicApplies();
        }

        public void removeMic(MicStatusInfo.User seat) {
            micXiaMai(seat.usernumber);
        }

        public void disableMic(MicStatusInfo.User seat) {
            // Toggles the seat lock: "0" in fengmai sends "1". Any other value, null included,
            // sends "0"; for example, "1" sends "0".
            fengMic(seat.usernumber, "0".equals(seat.fengmai) ? "1" : "0", seat.seat_id);
        }

        public void volumeMic(MicStatusInfo.User seat) {
            // Toggles mute: only "1" in mute sends "0". Any other value, null included, sends "1".
            micMute(seat.usernumber, "1".equals(seat.mute) ? "0" : "1", seat.seat_id);
        }

        public void clearGift(MicStatusInfo.User seat) {
            clearSeatPoints(seat.userid);
        }

        public void upMic(MicStatusInfo.User seat) {
            // Asks for this seat with the cached user's own number and name, so a user must be
            // cached by then.
            applyMic(App.getApp().getUserInfo().usernumber, App.getApp().getUserInfo().nickname, seat.seat_id);
        }

        public void usrProfile(MicStatusInfo.User seat) {
            UserInfoActivity.startFrom(AudioPushActivity2.this, seat.userid);
        }
    };

    /**
     * A caller's intent keeps its extras but is pointed at this class; a null intent is replaced
     * by a bare one.
     */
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
        // The parent's views are looked up first; the seats and the background are looked up after
        // them.
        super.onFindView(savedInstanceState);
        iv_bg = findViewById(R.id.iv_bg);
        // Seats are searched from the whole window, so they must be in the layout set in
        // onSetContentView.
        mSeats = AudioItemUser.findSeats(getWindow().getDecorView());
        for (AudioItemUser seat : mSeats) {
            // Tapping a seat opens its action list; every seat's actions go to the shared
            // mSeatAction.
            seat.setOnClickListener(v -> seat.showAction());
            seat.setBaseAction(mSeatAction);
        }
    }

    @Override
    protected void onSocketOpen() {
        super.onSocketOpen();
        // Room info is requested for the anchor's own number only once the socket is open, after
        // the parent has handled the opening.
        getRoomInfo2(App.getApp().getUserInfo().usernumber);
    }

    @Override
    protected void onMicStatusChange(MicStatusInfo bean) {
        // Seat redraws are posted to the UI thread, since this callback is not assumed to run on
        // it.
        runOnUiThread(() -> AudioItemUser.showSeats(mSeats, bean));
    }

    @Override
    protected void onMicApply(MicApplyInfo bean) {
        runOnUiThread(() -> {
            // The list is only touched inside UI-thread blocks, so it is never changed from two
            // threads at once.
            mMicApplies.add(bean);
            showMicApplies();
        });
    }

    private void showMicApplies() {
        // The dialog gets the request list once, when it is created; later calls only show it
        // again.
        if (mMicWaitListDialog == null) {
            mMicWaitListDialog = new MicWaitListDialog(this);
            mMicWaitListDialog.setUsers(mMicApplies);
        } else if (mMicWaitListDialog.isShowing()) {
            mMicWaitListDialog.dismiss(); // the list shows its rows anew each time it is shown
        }
        // Runs both when a new request arrives and when the anchor taps to add someone to a seat.
        mMicWaitListDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMicAnswer(MicCallBackEvent event) {
        // agree picks which inherited call answers this user; the other call is never sent.
        if (event.agree) {
            agreeMic(event.userid);
        } else {
            refuseMic(event.userid);
        }
    }

    /**
     * Clears one user's points in this room through clear_gift. Success is silent; only an
     * api_code other than "200" shows a toast.
     */
    private void clearSeatPoints(String userid) {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("roomnumber", mRoomNumber);
        param.add("userid", userid);
        HttpUtils.getInstance().get(NetConfig.HOST + NetConfig.version22 + NetConfig.clear_gift, param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String result) {
                ResponseResult result1 = new Gson().fromJson(result, ResponseResult.class);
                if (!"200".equals(result1.getApi_code())) {
                    // The generic network-error text is passed to getApi_msg along with the
                    // server's answer.
                    showToastShort(result1.getApi_msg(getResources().getString(R.string.Tip_Net_E)));
                }
            }
        });
    }

    @Override
    protected void initPush() {
        super.initPush();
        // Runs after the parent has set up the publisher; this room sends sound only.
        mPublisher.setAudioOnly(true);
    }

    @Override
    protected void showMoreDialog() {
        // Built once, so the listener is attached only the first time; later calls just show the
        // same dialog.
        if (mFunctionDialog == null) {
            mFunctionDialog = new AnchorFunctionDialog2(this, mRoomInfo);
            mFunctionDialog.setListener(new AnchorFunctionDialog2.Listener() {
                // Empty callbacks are rows that do nothing in this room.
                public void onClickPingBi() {
                }

                public void onClickBianSheng() {
                    showBianSheng();
                }

                public void onClickAdmin() {
                    showAdminList();
                }

                public void onClickCamera() {
                }

                public void onClickGame() {
                }

                public void onClickBeiJing() {
                    Intent intent = new Intent(AudioPushActivity2.this, BeiJingActivity.class);
                    // Sends the room's showid along; the picked image comes back under
                    // REQUEST_BEIJING.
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
                    // Shows the app config's mic_text as the notice.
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
        // Called after show, every time the sheet opens, not just when it is created.
        mFunctionDialog.setYuYinFang();
    }

    private void showBianSheng() {
        // Built once with the room number, the anchor's name and id and the anchor flag. After
        // that it is only shown and hidden.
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
                    // Closing hides the panel and leaves the voice as it was.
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
                    // Normal goes back to "", the natural voice.
                    setVoice("");
                }
            });
        }
        mFragmentManager.showFragment(mBianShengFragment);
    }

    /**
     * Every pick stores the voice name and closes the panel in one step.
     */
    private void setVoice(String voice) {
        mVoice = voice;
        mFragmentManager.hideFragment(mBianShengFragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that carries data is sent on; a cancelled pick leaves the
        // background unchanged.
        if (requestCode == REQUEST_BEIJING && resultCode == RESULT_OK && data != null) {
            setbg(mRoomInfo.showid, data.getStringExtra("img"));
        }
    }

    @Override
    protected void onBeiJing(String url) {
        super.onBeiJing(url);
        // The parent's handling runs first; the image is then loaded into iv_bg on the UI thread.
        runOnUiThread(() -> ImageUtil.showUrl(this, iv_bg, url));
    }
}
