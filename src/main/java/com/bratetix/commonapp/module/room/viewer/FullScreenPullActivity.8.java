package com.bratetix.commonapp.module.room.viewer;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;
import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.FragmentManager;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.room.anchor.BeautyOptionDialog;
import com.bratetix.commonapp.module.room.anchor.PingBiInfoDialog;
import com.bratetix.commonapp.module.room.anchor.ShareLuPingDialog;
import com.bratetix.commonapp.module.room.base.ViewerActivity;
import com.bratetix.commonapp.module.room.extra.BindPhoneDialog;
import com.bratetix.commonapp.module.room.extra.GameListDialog;
import com.bratetix.commonapp.module.room.extra.GameListListener;
import com.bratetix.commonapp.module.room.extra.LeaveRoomDialog;
import com.bratetix.commonapp.module.room.extra.PKToZhuBoDialog;
import com.bratetix.commonapp.module.room.extra.VideoStatusData;
import com.bratetix.commonapp.module.room.privatemsg.PrivateMsgFragment;
import com.bratetix.commonapp.module.room.viewer.luping.TalFileUtils;
import com.bratetix.commonapp.module.room.viewer.luping.TalScreenUtils;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.common.TagResponse;
import com.bratetix.commonapp.pojo.game.GameItem;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.ViewTextSizeDialog;
import com.bratetix.commonapp.widget.MyTextView;
import com.bratetix.commonapp.widget.activity.ShareActivity;
import com.bratetix.commonapp.widget.activity.WebActivity;
import com.bratetix.commonapp.widget.view.MyTextView1;
import com.bratetix.commonapp.widget.view.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomflymsg.FlyMsgItem;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roomuser.AnchorInfoRL;
import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;
import com.ksyun.media.streamer.kit.KSYStreamer;
import java.util.ArrayList;
import lib.okhttp.simple.HttpListener;

import org.greenrobot.eventbus.EventBus;

public class FullScreenPullActivity extends ViewerActivity implements KSYStreamer.OnInfoListener, KSYStreamer.OnErrorListener, View.OnTouchListener {


    private RoomWebRL roomwebRL;
    private RoomInfo mRoomInfo;
    private LuxGiftView luxGiftView;
    private AnchorInfoRL anchorInfoRL;
    private PrivateMsgFragment mPrivateMsgFragment;
    private FragmentManager mFragmentManager;
    private ViewFunctionDialog mViewFunctionDialog;
    ShareLuPingDialog shareLuPingDialog;
    private PingBiInfoDialog pingBiInfoDialog;
    private GameListDialog mGameListDialog;
    private BeautyOptionDialog mBeautyOpDialog;
    private MyTextView1 tv_gundongtiao;
    private MyTextView tv_gundongtiao2;
    private ImageView iv;
    private ImageView iv2;
    private PKToZhuBoDialog mPKToDialog;
    private ImgFilterBase mImgFilter;
    private float nowWhite;
    private float nowRed;
    private float nowGrind;
    FlyMsgItem item;
    int result = 0;
    /**
     * 退出直播间的弹窗，有关注
     */
    LeaveRoomDialog leaveRoomDialog;
    /**
     * 绑定手机号，验证码弹窗
     */
    BindPhoneDialog bindPhoneDialog;
    private String mRoomNumber;

    private boolean mVideoOn;
    private VideoStatusData videoStatusData;

    public interface Listener {

        void onClickUser(String userid);

        void onClickGuiBin();
    }

    private void showShareLuPingDialog() {
        // The dialog is built only once and reused. The listener reads mRoomInfo and mRoomNumber
        // when it is clicked, not when it is built, so it always shares the current room.
        if (shareLuPingDialog == null) {
            shareLuPingDialog = new ShareLuPingDialog(this);
            shareLuPingDialog.setListener(new ShareLuPingDialog.Listener() {
                @Override
                public void onClickShareLuPing() {
                    // Mode 2 marks this share as a screen-recording share. The cover is turned
                    // into a full image URL through NetConfig before it is handed on.
                    Intent intent = new Intent();
                    intent.putExtra("mode", 2);
                    intent.putExtra("nickname", mRoomInfo.nickname);
                    intent.putExtra("showtitle", mRoomInfo.showtitle);
                    intent.putExtra("roomnumber", mRoomNumber);
                    intent.putExtra("sharepic", NetConfig.getImageUrl(mRoomInfo.upload_cover));
                    intent.putExtra("qr_code", mRoomInfo.qr_code);
                    intent.putExtra("userid", mRoomInfo.userid);
                    ShareActivity.startFrom(FullScreenPullActivity.this, intent);
                }
            });
        }
        shareLuPingDialog.show();
    }

    /**
     * Built lazily with the mRoomInfo of the first call. Later calls reuse that instance and only
     * refresh the toggle states below.
     */
    private void showMoreDialog() {
        if (mViewFunctionDialog == null) {
            mViewFunctionDialog = new ViewFunctionDialog(this, mRoomInfo);
            mViewFunctionDialog.setListener(new ViewFunctionDialog.Listener() {
                @Override
                public void onClickPingBi() {
                    showPingBiDialog();
                }

                @Override
                public void onClickLuPing() {
                    // Only one recording runs at a time. While isRecord is set, a second tap only
                    // shows a toast.
                    if (isRecord) {
                        showToastShort("正在录屏");
                    } else {
                        // Below this free-memory threshold, return before any recording is
                        // started.
                        if (TalFileUtils.getFreeMem(FullScreenPullActivity.this) < 100) {
                            Toast.makeText(FullScreenPullActivity.this, "手机内存不足,请清理后再进行录屏", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        TalScreenUtils.startScreenRecord(FullScreenPullActivity.this, 10000);
                    }
                }

                @Override
                public void onClickUrl(String url, String h) {
                    super.onClickUrl(url, h);
                    Intent intent = new Intent();
                    // The token and room number are added with "?", so this assumes the given url
                    // has no query string yet. A url that already has one ends up with two "?".
                    String finalUrl = url + "?token=" + App.getApp().getUserInfo().token + "&roomnumber=" + mRoomNumber;
                    intent.putExtra("url", finalUrl);
                    intent.putExtra("h", h);
                    WebActivity.startFrom(FullScreenPullActivity.this, intent);
                }

                @Override
                public void onClickGiftMusic() {
                    ViewTextSizeDialog.getInstance()
                            .setOnItemClick(index -> onChangeTxtSize(index))
                            .show(getSupportFragmentManager(), getClass().getSimpleName());
                }

                @Override
                public void onClickAnimate() {
                    // Toggles and then reads the state back, so the toast and the dialog icon
                    // match the view's actual state after the change.
                    luxGiftView.enableLux(!luxGiftView.isGiftLuxOn());
                    if (luxGiftView.isGiftLuxOn()) {
                        showToastLong(getResources().getString(R.string.ROOM_tip_13));
                    } else {
                        showToastLong(getResources().getString(R.string.ROOM_tip_14));
                    }
                    mViewFunctionDialog.updateStatusAnimate(luxGiftView.isGiftLuxOn());
                }

                @Override
                public void onClickGame() {
                    showGameListDialog();
                }

                @Override
                public void onClickPiaoPing() {
                    super.onClickPiaoPing();

                }

                @Override
                public void onClickTuijian() {
                    setTuiJian();
                }

                @Override
                public void onClickVideo() {
                    // mVideoOn and videoStatusData.pause are always opposites. The change is
                    // posted over EventBus for whoever handles the video. The same toggle also
                    // exists in the block dialog, so both paths must keep this pairing.
                    mVideoOn = !mVideoOn;
                    videoStatusData.pause = !mVideoOn;
                    videoStatusData.mumal = true;
                    videoStatusData.txt = getResources().getString(R.string.ROOM_tip_16);
                    EventBus.getDefault().post(videoStatusData);
                    mViewFunctionDialog.updateStatusVideo(mVideoOn);
                }
            });
        }
        // The toggles can also change from the block dialog or elsewhere, so the status is pushed
        // again on every show, not only when the dialog is built.
        mViewFunctionDialog.updateStatusVideo(mVideoOn);
        mViewFunctionDialog.updateStatusMusic(luxGiftView.isGiftMusicOn());
        mViewFunctionDialog.updateStatusAnimate(luxGiftView.isGiftLuxOn());
        mViewFunctionDialog.show();
    }

    /**
     * 屏蔽
     */
    private void showPingBiDialog() {
        // Created once. setShiPin is called on every show so the video item reflects the current
        // state.
        if (pingBiInfoDialog == null) {
            pingBiInfoDialog = new PingBiInfoDialog(this);
            pingBiInfoDialog.setListener(new PingBiInfoDialog.Listener() {
                @Override
                public void onClickGiftMusic() {
                    luxGiftView.enableLuxMusic(!luxGiftView.isGiftMusicOn());
                    if (luxGiftView.isGiftMusicOn()) {
                        showToastLong(getResources().getString(R.string.ROOM_tip_11));
                    } else {
                        showToastLong(getResources().getString(R.string.ROOM_tip_12));
                    }
                }

                @Override
                public void onClickYinXiao() {
                }

                @Override
                public void onClickGiftChatMsg() {
                }

                @Override
                public void onClickAnimate() {
                    luxGiftView.enableLux(!luxGiftView.isGiftLuxOn());
                    if (luxGiftView.isGiftLuxOn()) {
                        showToastLong(getResources().getString(R.string.ROOM_tip_13));
                    } else {
                        showToastLong(getResources().getString(R.string.ROOM_tip_14));
                    }
                }

                @Override
                public void onClickShiPin() {
                    mVideoOn = !mVideoOn;
                    videoStatusData.pause = !mVideoOn;
                    videoStatusData.mumal = true;
                    videoStatusData.txt = getResources().getString(R.string.ROOM_tip_16);
                    EventBus.getDefault().post(videoStatusData);
                }

                @Override
                public void onClickPiaoPing(String smf_typeV) {
                    setsmf_type(smf_typeV);
                }
            });
        }
        pingBiInfoDialog.setShiPin();
        pingBiInfoDialog.show();
    }

    private void setsmf_type(String smf_typeV) {
        // Only on success with api_code "200" is the new type stored in App. Any other code just
        // shows the server message. A parse failure or a null code throws and is caught silently,
        // so no toast appears and the stored type is left as it was.
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/smf/switch_user?smf_type=" + smf_typeV, null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
            }

            @Override
            public void onHttpSuccess(String data) {
                try {
                    ResponseResult result = new Gson().fromJson(data, ResponseResult.class);
                    if (result.getApi_code().equals("200")) {
                        showToastShort(result.getApi_msg("已切换飘屏！"));
                        App.getApp().setsmf_type(result.getSmf_type());
                    } else {
                        showToastShort(result.getApi_msg(getResources().getString(R.string.Balance_tip_1)));
                    }
                } catch (Exception e) {

                }
            }

        });
    }

    private void setTuiJian() {
        // Same reply handling as setsmf_type. Errors inside onHttpSuccess are swallowed with no
        // feedback.
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/dihuangtuijian?roomnumber=" + mRoomNumber, null, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
            }

            @Override
            public void onHttpSuccess(String data) {
                try {
                    TagResponse response = new Gson().fromJson(data, TagResponse.class);
                    if (response.getApi_code().equals("200")) {
                        showToastShort("推荐成功");
                    } else {
                        showToastShort(response.getApi_msg(getResources().getString(R.string.Balance_tip_1)));
                    }
                } catch (Exception e) {

                }
            }
        });

    }

    private void showGameListDialog() {
        if (mGameListDialog == null) {
            mGameListDialog = new GameListDialog(FullScreenPullActivity.this);
            mGameListDialog.setListener(new GameListListener() {
                @Override
                public void onSelected(GameItem game) {
                    // The same URL is used for both display modes. Only where it is placed in
                    // mRoomInfo differs.
                    String url = NetConfig.HOST + "v2/goto_game_page?gameid=" + game.gameid +
                            "&token=" + App.getApp().getUserInfo().token + "&userid="
                            + App.getApp().getUserInfo().userid + "&usernumber=" + App.getApp().getUserInfo().usernumber +
                            "&roomnumber=" + mRoomNumber + "&platform=android";
                    // With full "1" the game runs as game_url and bottom_url is cleared, and the
                    // reverse in the other branch. touch_height is written only for full games, so
                    // a bottom game keeps whatever value was there before.
                    if ("1".equals(game.full)) {
                        mRoomInfo.game_url = url;
                        mRoomInfo.bottom_url = "";
                        mRoomInfo.bottom_url_height = game.height;
                        mRoomInfo.touch_height = game.touch_height;
                    } else {
                        mRoomInfo.game_url = "";
                        mRoomInfo.bottom_url = url;
                        mRoomInfo.bottom_url_height = game.height;
                    }
                    // The web layer is refreshed from the changed mRoomInfo. The field changes
                    // above have no effect until this call.
                    roomwebRL.setRoomInfo(mRoomInfo);
                }
            });
        }
        mGameListDialog.show();
    }

    //显示美颜美型设置
    private void showBeautyOpDialog() {
        if (mBeautyOpDialog == null) {
            mBeautyOpDialog = new BeautyOptionDialog(FullScreenPullActivity.this);
            // Initial values are passed only when the dialog is first created. Later shows keep
            // the dialog's own slider state.
            mBeautyOpDialog.setInfo(nowGrind, nowWhite, nowRed);
            mBeautyOpDialog.setListener(new BeautyOptionDialog.Listener() {
                @Override
                public void onGrindChange(float percent) {
                    if (mImgFilter != null) {
                        if (mImgFilter.isGrindRatioSupported()) {
                            // The value is stored only when the filter supports it, so nowGrind
                            // and the others never hold a value that was not applied.
                            nowGrind = percent;
                            // The slider percent 0..100 maps to a 0..1 ratio, e.g. 30 gives 0.3.
                            mImgFilter.setGrindRatio(nowGrind / 100);
                        }
                    }
                }

                @Override
                public void onWhiteChange(float percent) {
                    if (mImgFilter != null) {
                        if (mImgFilter.isWhitenRatioSupported()) {
                            nowWhite = percent;
                            mImgFilter.setWhitenRatio(nowWhite / 100);
                        }
                    }
                }

                @Override
                public void onRedChange(float percent) {
                    if (mImgFilter != null) {
                        if (mImgFilter.isRuddyRatioSupported()) {
                            nowRed = percent;
                            // Ruddy uses a signed range: percent 0..100 maps to -1..1. For
                            // example, 0 gives -1, 50 gives 0 and 100 gives 1.
                            mImgFilter.setRuddyRatio(nowRed / 50 - 1);
                        }
                    }
                }
            });
        }
        mBeautyOpDialog.show();
    }

    boolean isRecord;

    /**
     * 在该窗口显示绑定手机号，验证码弹窗
     */
    public void showBindPhoneDialog() {
        if (bindPhoneDialog == null) {
            bindPhoneDialog = new BindPhoneDialog(this);
        }
        bindPhoneDialog.show();
    }

    /**
     * 展示退出直播间弹窗
     */
    public void showLeaveRoomDialog() {
        if (leaveRoomDialog == null) {
            // The follow state is captured when the dialog is first built and is not refreshed on
            // later shows.
            leaveRoomDialog = new LeaveRoomDialog(this, mRoomInfo.userid, mRoomInfo.isfav);
            leaveRoomDialog.setListener(new LeaveRoomDialog.Listener() {
                @Override
                public void onGuanzhu() {
                    // isfav is set to "1" locally right after the follow request, without waiting
                    // for its result, and the header is updated before the activity finishes.
                    focusRoomer();
                    mRoomInfo.isfav = "1";
                    anchorInfoRL.notifyFollowStatus("1".equals(mRoomInfo.isfav));
                    leaveRoomDialog.dismiss();
                    finish();
                }

                @Override
                public void onTuiChu() {
                    leaveRoomDialog.dismiss();
                    finish();
                }
            });
        }
        leaveRoomDialog.show();
    }

    private void showPKToDialog() {
        if (mPKToDialog == null) {
            mPKToDialog = new PKToZhuBoDialog(this);

            mPKToDialog.setListener(new PKToZhuBoDialog.Listener() {
                @Override
                public void onPKTo(String roomnumber, String txt) {
                    // The target room is checked before the message. Each missing field shows its
                    // own toast and keeps the dialog open.
                    if (TextUtils.isEmpty(roomnumber)) {
                        showToastShort(getResources().getString(R.string.PK_txt_1));
                        return;
                    }
                    if (TextUtils.isEmpty(txt)) {
                        showToastShort(getResources().getString(R.string.PK_tip_1));
                        return;
                    }
                    applyZhuboPK(mRoomNumber, roomnumber, txt);
                    // The dialog is closed only after a valid request has been sent.
                    mPKToDialog.cancel();
                }

                @Override
                public void onPKRandom(String txt) {
                    if (TextUtils.isEmpty(txt)) {
                        showToastShort(getResources().getString(R.string.PK_tip_1));
                        return;
                    }
                    // An empty target room number means a random PK.
                    applyZhuboPK(mRoomNumber, "", txt);
                    mPKToDialog.cancel();
                }
            });
        }
        mPKToDialog.show();
    }

    int i;
    ArrayList<String> strings;
    ArrayList<String> strings2;
    ArrayList<String> stringsTo;
    ArrayList<String> stringsTo2;

    private void showPrivateFragment() {
        if (mPrivateMsgFragment == null) {
            mPrivateMsgFragment = new PrivateMsgFragment();
            mPrivateMsgFragment.setListener(new PrivateMsgFragment.Listener() {
                @Override
                public void onClose() {
                    // The fragment is set to null so the next show creates a fresh instance. The
                    // unread count is recounted after it closes.
                    mFragmentManager.removeFragment(mPrivateMsgFragment);
                    mPrivateMsgFragment = null;
                    countUnread();
                }

                @Override
                public void onClickChat(String nickname, String toNumber) {
                    showChatFragment(nickname, toNumber);
                    // The chat is opened first and the list is closed after it. onClose nulls
                    // mPrivateMsgFragment, so nothing here may use it afterwards.
                    onClose();
                }
            });
        }
        mFragmentManager.showFragment(mPrivateMsgFragment);
        // While the private-message list is open, both scrolling bars are hidden, their queued
        // texts are dropped and scrolling stops. All four lists must already be non-null here.
        tv_gundongtiao.setVisibility(View.INVISIBLE);
        iv.setVisibility(View.INVISIBLE);
        tv_gundongtiao2.setVisibility(View.INVISIBLE);
        iv2.setVisibility(View.INVISIBLE);
        strings.clear();
        strings2.clear();
        stringsTo.clear();
        stringsTo2.clear();
        tv_gundongtiao.stopScroll();
        tv_gundongtiao2.stopScroll();
    }

}
