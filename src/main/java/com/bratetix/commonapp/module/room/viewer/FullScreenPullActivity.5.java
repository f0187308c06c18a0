package com.bratetix.commonapp.module.room.viewer;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bratetix.commonapp.application.FragmentManager;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.base.ViewerActivity;
import com.bratetix.commonapp.module.room.extra.Touch;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.activity.ShareActivity;
import com.bratetix.commonapp.widget.activity.WebActivity;
import com.bratetix.commonapp.widget.fragment.ShouhuiFragment;
import com.bratetix.commonapp.widget.view.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.RoomEditView;
import com.bratetix.commonapp.widget.view.RoomWebRL;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;
import com.bratetix.commonapp.widget.view.roomflymsg.FlyMsgItem;
import com.bratetix.commonapp.widget.view.roomflymsg.RoomFlyMsgFL;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomuser.AnchorInfoRL;
import com.bratetix.commonapp.widget.view.roomuser.RoomUserListRL;
import com.ksyun.media.streamer.kit.KSYStreamer;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import lib.progressbar.circleprogressbar.CircleProgressBar;

/**
 * Viewer screen for a full-screen pulled stream. It wires the room's overlay views (messages,
 * gifts, red packets, bottom icons, game/web panel, input box) to the base ViewerActivity actions.
 * Every callback reads mRoomInfo and mRoomNumber, so both must be set before any of these
 * listeners can fire.
 */
public class FullScreenPullActivity extends ViewerActivity implements KSYStreamer.OnInfoListener, KSYStreamer.OnErrorListener, View.OnTouchListener {

    private RoomUserListRL roomUserListRL;
    private RoomGiftRL roomgiftRL;
    private RoomMsgRL roomMsgRL;
    private RoomFlyMsgFL roomFlyMsgFL;

    private RoomBottomIconView roombottomiconView;
    private RoomEditView roomEditView;
    private RoomWebRL roomwebRL;
    private FragmentManager mFragmentManager;
    private RoomInfo mRoomInfo;
    private AnchorInfoRL anchorInfoRL;
    private String mRoomNumber;
    /**
     * Every path that opens a user card sets this to false just before showUserInfo, so
     * showUserInfo may read it and another path may set it to true.
     */
    boolean b;//显示用户信息前置为false

    ImageView lianji;
    ImageView iv_gift;
    TextView tv_giftnum;
    RelativeLayout rl_lianji;
    View tvApply;
    private ImageView iv_orientation;
    ImageView iv_jubao;
    private ImageView iv_exit;
    private RedPackFramLayout redpackFL;
    private ServiceRedPackFramLayout serviceredpackFL;
    private LinearLayout totalpointLL;
    private TextView iv_totalnum;
    private TextView tv_jiazu;
    private TextView tv_paiming;

    private ImageView iv_shouhu;
    private ShouhuiFragment shouhuiFragment;
    public static int signGuanZhong;

    int heightbot;//底部图标高度

    FlyMsgItem item;

    String mgiftid;//礼物的编号
    int mcount;//当前连击数
    int mattach;
    String micon;//礼物icon
    private String payGiftId;//购买的礼物id
    public static String mis_draw;//礼物是否可以手绘
    private String payRMB;//购买礼物的价格

    private CircleProgressBar cpb_progress;//礼物倒计时圆圈
    private int currentTime;//当前倒计时
    private ScheduledExecutorService mExecutorService2;//倒计时线程管理器
    /**
     * Only 0 is assigned here, by onBuyGift, so showPayDialog may branch on it.
     */
    private int payTag;//0表示购买礼物

    /**
     * Duration passed to every animateIconsY, animateRVY and animateGiftY call in the game panel
     * callbacks, so those moves stay in step.
     */
    private long viewAniTime;//转移view的动画时长
    int i;

    private ExecutorService mExecutorService;
    /**
     * True after onCheckedFull or onCheckedNoGame, false after onCheckedBottom. It tracks whether
     * the icons and message list sit at offset 0 or are raised by the game height.
     */
    private boolean hasTransViewDown;
    private boolean hasTransGameRight;

    /**
     * Must run after the views are bound. Every field dereferenced here would otherwise throw a
     * NullPointerException.
     */
    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        this.rl_lianji.setOnClickListener(this);
        this.tv_paiming.setOnClickListener(this);
        this.iv_jubao.setOnClickListener(this);
        this.tvApply.setOnClickListener(this);
        this.tv_jiazu.setOnClickListener(this);
        this.iv_exit.setOnClickListener(this);
        this.totalpointLL.setOnClickListener(this);
        this.iv_shouhu.setOnClickListener(this);
        this.iv_orientation.setOnClickListener(this);
        this.iv_totalnum.setOnClickListener(this);
        roomMsgRL.setListener(new RoomMsgRL.Listener() {
            @Override
            public void onClickMsg(String userid) {
                b = false;
                showUserInfo(userid);
            }


            @Override
            public void onMsgHeightChange(int height) {
                roomFlyMsgFL.setBottomHeight(height);
            }

            @Override
            public void onClicklink(String url) {
                // Opens a link from the chat with an implicit VIEW intent. BROWSABLE limits the
                // targets to activities that accept links from a browser.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing the component and the selector keeps the intent implicit, so a crafted
                // url cannot route it to a named component.
                intent.setComponent(null);
                intent.setSelector(null);
                startActivity(intent);
            }


        });
        this.redpackFL.setListener(new RedPackFramLayout.Listener() {
            @Override
            public void onOpen(String hongbaoid) {
                // Both red packet views claim through the same takePacket call and only differ in
                // which view raised the event.
                takePacket(mRoomNumber, hongbaoid);
            }
        });
        this.serviceredpackFL.setListener(new ServiceRedPackFramLayout.Listener() {

            @Override
            public void onOpen(String hongbaoid) {
                takePacket(mRoomNumber, hongbaoid);
            }
        });
        this.anchorInfoRL.setListener(new AnchorInfoRL.Listener() {
            @Override
            public void onClickAvatar() {
                b = false;
                showUserInfo(mRoomInfo.userid);
            }

            @Override
            public void onClickFollow() {
                followUser(mRoomInfo.userid);
            }
        });
        this.roomgiftRL.setListener(new RoomGiftRL.Listener() {
            @Override
            public void onHongBaoClick() {
                showHongBaoView();
                iconArrowClick();
            }

            @Override
            public void onBuyGift(String giftid, long price) {
                // The price arrives as a long and is kept as text. For example, 100 becomes "100".
                payRMB = String.valueOf(price);
                payGiftId = giftid;
                payTag = 0;
                showPayDialog();
            }

            @Override
            public void onSendGift(String giftid, int giftcount, int giftType, String icon, String name, String info) {
                // Shows the combo button with a pulse from 1 to 1.2 and back over 500 ms. The
                // repeat is INFINITE, and nothing in this listener stops it.
                rl_lianji.setVisibility(View.VISIBLE);
                AnimatorSet animatorSet = new AnimatorSet();
                ObjectAnimator oa1 = ObjectAnimator.ofFloat(lianji, "scaleX", 1, 1.2f, 1);
                ObjectAnimator oa2 = ObjectAnimator.ofFloat(lianji, "scaleY", 1, 1.2f, 1);
                oa1.setRepeatCount(ObjectAnimator.INFINITE);
                oa2.setRepeatCount(ObjectAnimator.INFINITE);
                animatorSet.setDuration(500);
                animatorSet.play(oa1).with(oa2);
                animatorSet.start();
                tv_giftnum.setText("×" + giftcount);
                ImageUtil.showUrl(FullScreenPullActivity.this, iv_gift, NetConfig.getImageUrl(icon));
                // The first send starts the countdown. A later send while it runs resets
                // currentTime to 0 and restarts the ring, which extends the combo window.
                if (mExecutorService2 == null) {
                    startTimeTask();
                } else {
                    currentTime = 0;
                    cpb_progress.setProgress(currentTime);
                }
                // Remembers the last gift so the combo button can resend the same giftid, count
                // and type.
                mgiftid = giftid;
                mcount = giftcount;
                mattach = giftType;
                sendGift(giftid, giftcount, giftType, mRoomInfo.userid, mRoomInfo.nickname, App.getApp().getUserInfo().userid,
                        App.getApp().getUserInfo().nickname, "", mRoomInfo.showid, mRoomNumber);
            }

            @Override
            public void onSendGift2(String giftid, int giftcount, int giftType, String icon, String name, long zuanshi, String isdrawz) {
                mgiftid = giftid;
                mcount = giftcount;
                mattach = giftType;
                micon = icon;
                mis_draw = isdrawz;
                // Only the exact string "1" marks a hand-drawable gift. A null or any other value
                // removes the drawing fragment instead.
                if (mis_draw != null && mis_draw.equals("1")) {
                    showShouhuiView();
                    if (shouhuiFragment != null) {
                        if (shouhuiFragment.micon != null) {
                            // Switching to a different icon clears the current drawing, because
                            // strokes made with the old gift icon do not belong to the new one.
                            // The same icon keeps the strokes.
                            if (!shouhuiFragment.micon.equals(icon)) {
                                shouhuiFragment.removeShouHui();
                            }
                        }
                        shouhuiFragment.micon = icon;
                        shouhuiFragment.mname = name;
                        shouhuiFragment.mzuanshi = zuanshi;

                    }

                } else {
                    if (shouhuiFragment != null) {
                        mFragmentManager.removeFragment(shouhuiFragment);
                    }
                }
            }

            @Override
            public void onKaiTuan() {

            }
        });
        roomwebRL.setListener(new RoomWebRL.Listener() {

            @Override
            public void onCloseClick() {
                finish();
            }

            @Override
            public void onChatClick() {
                roomEditView.showKeyBoard();
            }

            @Override
            public void onGiftClick() {
                doneTransViewUp();
            }

            @Override
            public void onActionDown() {
                checkKeyBoard();
            }

            @Override
            public void onCheckedBottom() {
                roombottomiconView.showGift();
                // Moves the icons and the message list up by the game panel height, so they sit
                // above it.
                roombottomiconView.animateIconsY(-roomwebRL.getGameHeight(), viewAniTime);
                roomMsgRL.animateRVY(-roomwebRL.getGameHeight(), viewAniTime);
                // A height of 0 means the gift panel has not been laid out yet, so it is not
                // animated.
                if (roomgiftRL.getViewHeight() != 0) {
                    // A positive offset of its own height pushes the gift panel down out of view.
                    roomgiftRL.animateGiftY(roomgiftRL.getViewHeight(), viewAniTime);
                }
                showRoomView();
                hasTransViewDown = false;
            }

            @Override
            public void onCheckedFull() {
                roombottomiconView.showGift();
                roombottomiconView.animateIconsY(0, viewAniTime);
                roomMsgRL.animateRVY(0, viewAniTime);
                if (roomgiftRL.getViewHeight() != 0) {
                    roomgiftRL.animateGiftY(roomgiftRL.getViewHeight(), viewAniTime);
                }
                hideRoomView();
                hasTransViewDown = true;
                hasTransGameRight = false;
            }

            @Override
            public void onCheckedNoGame() {
                roombottomiconView.showGift();
                roombottomiconView.animateIconsY(0, viewAniTime);
                roomMsgRL.animateRVY(0, viewAniTime);
                showRoomView();
                hasTransViewDown = true;

            }

            @Override
            public void onMoveDown(float ty) {
                transViewDown(ty);
            }

            @Override
            public void onMoveUp(float ty) {
                transViewUp(ty);
            }

            @Override
            public void onDoneDown(float ty, float disY, ArrayList<Touch> touchlist) {
                doneTransViewDown(ty, disY, touchlist);
            }

            @Override
            public void onDoneUp(float ty, float disY, ArrayList<Touch> touchlist) {
                doneTransViewUp(ty, disY, touchlist);
            }

            @Override
            public void onDoneRight(float tx, float disX, ArrayList<Touch> touchlist) {
                doneTransViewRight(tx, disX, touchlist);
            }
        });
        this.roombottomiconView.setListener(new RoomBottomIconView.Listener() {
            @Override
            public void onClickShangCheng() {
                Intent webintent = new Intent();
                // Token and room number are appended with "&", so foot_button.url is expected to
                // already contain a query string.
                webintent.putExtra("url", mRoomInfo.foot_button.url + "&token=" + App.getApp().getUserInfo().token + "&roomnumber=" + mRoomNumber);
                webintent.putExtra("h", mRoomInfo.foot_button.height);

                WebActivity.startFrom(FullScreenPullActivity.this, webintent);
            }

            @Override
            public void onClickPK() {

            }

            @Override
            public void onClickWantLianMai() {

            }

            @Override
            public void onClickPlay() {

            }

            @Override
            public void onClickBiaoQing() {
                // Both reads go through geBiaoQingFromPreference. The list must be non-null and
                // non-empty before the sticker picker opens; otherwise the user only gets a
                // notice.
                if (App.getApp().geBiaoQingFromPreference().getData() != null && App.getApp().geBiaoQingFromPreference().getData().size() > 0) {
                    showBiaoQingFragment();
                } else {
                    new AlertDialog.Builder(FullScreenPullActivity.this).setTitle("提示").setMessage(
                            "您还没有表情包，客官请移步道具商城☺"
                    ).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).create().show();
                }
            }

            @Override
            public void onClickClose() {
                showLeaveRoomDialog();
            }

            @Override
            public void onClickEdit() {
                String bindphone = App.getApp().getUserInfo().bindmobile;
                // This throws if is_bind_phone is null. The equals call is made on the field
                // itself.
                if (mRoomInfo.is_bind_phone.equals("1") && TextUtils.isEmpty(bindphone)) {
                    // A room that requires phone binding blocks chat for users whose bindmobile is
                    // empty.
                    showBindPhoneDialog();
                } else {
                    doneTransViewDown();
                    roomEditView.showKeyBoard();
                }
            }

            @Override
            public void onClickWan() {
                showWanList();
            }

            @Override
            public void onClickArrow() {
                iconArrowClick();
            }

            @Override
            public void onClickGift() {
                // The pool is created lazily on the first gift click and reused afterwards.
                // Loading the backpack runs off the main thread, while the gift panel opens at
                // once.
                if (mExecutorService == null) {
                    mExecutorService = Executors.newCachedThreadPool();
                }
                mExecutorService.submit(new Runnable() {
                    @Override
                    public void run() {
                        getbackpackGift();
                    }
                });
                iconGiftClick();
            }

            @Override
            public void onClickGame() {
                iconGameClick();
            }

            @Override
            public void onClickPrivate() {
                showPrivateFragment();
            }

            @Override
            public void onClickShare() {
                Intent shareintent = new Intent();
                shareintent.putExtra("mode", 2);
                shareintent.putExtra("nickname", mRoomInfo.nickname);
                shareintent.putExtra("showtitle", mRoomInfo.showtitle);
                shareintent.putExtra("roomnumber", mRoomNumber);
                shareintent.putExtra("sharepic", NetConfig.getImageUrl(mRoomInfo.upload_cover));
                shareintent.putExtra("qr_code", mRoomInfo.qr_code);
                shareintent.putExtra("userid", mRoomInfo.userid);
                ShareActivity.startFrom(FullScreenPullActivity.this, shareintent);
            }

            @Override
            public void onClickMore() {
                showMoreDialog();
            }

            @Override
            public void onIconLayout(int height) {
                heightbot = height;
                roomMsgRL.setMarginBottom(height);
            }
        });
        roomEditView.setListener(new RoomEditView.Listener() {
            @Override
            public void onSendPub(String msg) {
                sendMessage(msg);
            }

            @Override
            public void onSendDanMu(String msg) {
                sendFlyMsg(mRoomInfo.userid, mRoomInfo.nickname, App.getApp().getUserInfo().userid,
                        App.getApp().getUserInfo().nickname, msg, mRoomInfo.showid, mRoomNumber);
            }

            @Override
            public void onSendLaBa(String msg) {
                sendServiceMsg(mRoomInfo.userid, mRoomInfo.nickname, App.getApp().getUserInfo().userid,
                        App.getApp().getUserInfo().nickname, msg, mRoomInfo.showid, mRoomNumber);
            }

            @Override
            public void onSendSKip(String msg) {
                sendSkipMsg(mRoomInfo.userid, mRoomInfo.nickname, App.getApp().getUserInfo().userid,
                        App.getApp().getUserInfo().nickname, msg, mRoomInfo.showid, mRoomNumber);
            }

            @Override
            public void onKeyBoardShow(int ky) {
                // Both views move up by the keyboard height, passed as a negative y, and return to
                // 0 when it hides. This uses transIconsY without animation.
                roombottomiconView.transIconsY(-ky);
                roomMsgRL.transRVY(-ky);
            }

            @Override
            public void onKeyBoardHide() {
                roombottomiconView.transIconsY(0);
                roomMsgRL.transRVY(0);
            }
        });
        roomUserListRL.setListener(new RoomUserListRL.Listener() {
            @Override
            public void onClickGuiBin() {
                // A static flag that the audience list can read to tell it was opened from the VIP
                // entry. Because it is static, it is shared by all instances.
                signGuanZhong = 1;
                showGuanZhongXi();
            }

            @Override
            public void onClickUser(String userid) {
                b = false;
                showUserInfo(userid);
            }
        });
        roomFlyMsgFL.setListener(new RoomFlyMsgFL.Listener() {
            @Override
            public void onClick(FlyMsgItem item) {
                String skiproomnumber = item.skiproomnumber;
                // A fly message jumps to another room only when it names one that differs from the
                // current room. Clicking a message for this room does nothing.
                if (!TextUtils.isEmpty(skiproomnumber)) {
                    // Calling equals on mRoomNumber means mRoomNumber must not be null here.
                    if (!mRoomNumber.equals(skiproomnumber)) {
                        Intent intent = new Intent();
                        intent.putExtra("roomnumber", skiproomnumber);
                        WatchLiveActivity.startFrom(FullScreenPullActivity.this, intent);
                    }
                }
            }
        });
    }

    public interface Listener {
        void onClickUser(String userid);

        void onClickGuiBin();
    }

}
