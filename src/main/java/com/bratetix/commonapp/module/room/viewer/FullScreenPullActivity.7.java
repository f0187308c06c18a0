package com.bratetix.commonapp.module.room.viewer;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.bratetix.commonapp.application.FragmentManager;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.ZGBaseHelper;
import com.bratetix.commonapp.application.base.ZGPlayHelper;
import com.bratetix.commonapp.application.base.ZGPublishHelper;
import com.bratetix.commonapp.module.room.base.ViewerActivity;
import com.bratetix.commonapp.module.room.extra.LeaveRoomDialog;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.ShangMaiData;
import com.bratetix.commonapp.module.room.guanli.GuanLiFragment;
import com.bratetix.commonapp.module.room.guanli.admin.AdminListFragment;
import com.bratetix.commonapp.module.room.guanli.black.BlackListFragment;
import com.bratetix.commonapp.module.room.guibin.GuiBinListFragment;
import com.bratetix.commonapp.module.room.userinfo.AddZhuBoTagActivity;
import com.bratetix.commonapp.module.room.userinfo.UserCardFragment2;
import com.bratetix.commonapp.module.room.viewer.luping.TalScreenUtils;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.pojo.wan.WanItem;
import com.bratetix.commonapp.widget.MyTextView;
import com.bratetix.commonapp.widget.RoomMicControlView;
import com.bratetix.commonapp.widget.view.MyTextView1;
import com.bratetix.commonapp.widget.view.RoomEditView;
import com.bratetix.commonapp.widget.view.RoomFollowTipView;
import com.bratetix.commonapp.widget.view.RoomWebRL;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;
import com.bratetix.commonapp.widget.view.roomflymsg.FlyMsgItem;
import com.bratetix.commonapp.widget.view.roomflymsg.RoomFlyMsgFL;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomuser.AnchorInfoRL;
import com.bratetix.commonapp.widget.view.roomuser.RoomUserListRL;
import com.bratetix.commonapp.widget.view.showinggift.ShowingGiftRL;
import com.bratetix.live.entity.PKStartInfo;
import com.ksyun.media.streamer.kit.KSYStreamer;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import org.greenrobot.eventbus.EventBus;

/**
 * Viewer screen for a live room that plays the anchor stream full screen and hosts the room's
 * overlay panels. Each panel helper opens its fragment through mFragmentManager and then hides and
 * empties both scrolling banners, so only one layer of moving text competes with an open panel.
 */
public class FullScreenPullActivity extends ViewerActivity implements KSYStreamer.OnInfoListener,
        KSYStreamer.OnErrorListener, View.OnTouchListener {

    String sign_tuiliu;
    private TimeTask mTimeTask;
    private String mRoomNumber;
    private AnchorInfoRL anchorInfoRL;
    private RoomUserListRL roomUserListRL;

    private UserCardFragment2 mUserCardFragment;
    private GuanLiFragment mGuanLiFragment;
    private AdminListFragment mAdminListFragment;
    private BlackListFragment mBlackListFragment;
    private WanListFragment mWanListFragment;
    private WanApplyConfrim mWanApplyConfirm;
    private GuiBinListFragment mGuiBinListFragment;
    private FragmentManager mFragmentManager;

    private AnimationDrawable mAnimate;

    private Bitmap mBGBMAbove;
    private Bitmap mBGBMVideo;
    private Bitmap mBGBMSurface;

    private ArrayList<String> mAdminList;
    private ShangMaiData shangMaiData;

    private ImageView iv;
    private ImageView iv2;

    ArrayList<String> strings;
    ArrayList<String> stringsTo;

    ArrayList<String> strings2;
    ArrayList<String> stringsTo2;
    private RoomFollowTipView mRoomFollowTipView;

    private String mViewerCount;
    private String mGuiBinCount;
    private RelativeLayout parentRL;
    private RoomInfo mRoomInfo;
    boolean b;

    private RoomGiftRL roomgiftRL;
    private RoomWebRL roomwebRL;
    private LuxGiftView luxGiftView;
    private RoomEditView roomEditView;
    private RoomMsgRL roomMsgRL;
    private ShowingGiftRL showingGiftRL;
    private RedPackFramLayout redpackFL;
    private ServiceRedPackFramLayout serviceredpackFL;
    private RoomFlyMsgFL roomFlyMsgFL;
    private MyTextView1 tv_gundongtiao;
    private MyTextView tv_gundongtiao2;

    private PKStartInfo mPKInfo;

    private PKValueView pkvv;
    private ExecutorService mExecutorService;

    LeaveRoomDialog leaveRoomDialog;
    FlyMsgItem item;
    private RoomMicControlView rmControl;
    private Handler mHandler;
    private ServiceConnection mConnection;
    private boolean isConnected;

    /**
     * handler3 is separate from mHandler, so onDestroy must remove runnable from handler3
     * explicitly. Clearing mHandler alone would leave the delayed call pending after the activity
     * is gone.
     */
    Handler handler3 = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            showShouChong(App.getApp().getAppConfig().cz_img);
        }
    };

    public boolean hasShowFollowTip = false;
    private boolean isLianMai;


    /**
     * Reuses the cached fragment if it still exists and only refreshes its arguments. onClose
     * clears the field, so the next call builds a fresh fragment with a new listener.
     */
    private void showWanList() {
        if (mWanListFragment == null) {
            mWanListFragment = new WanListFragment();
            mWanListFragment.setListener(new WanListFragment.Listener() {
                @Override
                public void onClose() {
                    mFragmentManager.removeFragment(mWanListFragment);
                    mWanListFragment = null;
                }

                @Override
                public void onClickItem(WanItem item) {
                    showApplyWanConfirm(item);
                    onClose();
                }
            });
        }
        Bundle data = new Bundle();
        data.putString("roomnumber", mRoomNumber);
        mWanListFragment.setArguments(data);
        mFragmentManager.showFragment(mWanListFragment);
        // hide the scrolling banners while the panel is open
        tv_gundongtiao.setVisibility(View.INVISIBLE);
        iv.setVisibility(View.INVISIBLE);
        tv_gundongtiao2.setVisibility(View.INVISIBLE);
        iv2.setVisibility(View.INVISIBLE);
        // Both the visible banner texts and their queued texts are cleared, so nothing resumes
        // scrolling stale entries once the panel closes.
        strings.clear();
        strings2.clear();
        stringsTo.clear();
        stringsTo2.clear();
        tv_gundongtiao.stopScroll();
        tv_gundongtiao2.stopScroll();
    }

    /**
     * The dialog and its listener are created once per activity. Later calls only swap the item
     * through setInfo, so the listener reads the item passed to onConfirm rather than a captured
     * one.
     */
    private void showApplyWanConfirm(WanItem item) {
        if (mWanApplyConfirm == null) {
            mWanApplyConfirm = new WanApplyConfrim(this);
            mWanApplyConfirm.setListener(new WanApplyConfrim.Listener() {
                @Override
                public void onConfirm(WanItem item) {
                    applyZhuboPlay(item.id);
                }
            });
        }
        mWanApplyConfirm.setInfo(item);
        mWanApplyConfirm.show();
    }

    /**
     * Works as a toggle. If a tip is already on screen, this call removes it and returns without
     * rechecking anything. A new tip appears only when the room isn't followed ("1" means
     * followed) and no tip has been shown in this activity yet.
     */
    private void showFollowTip() {
        if (mRoomFollowTipView != null) {
            parentRL.removeView(mRoomFollowTipView);
            mRoomFollowTipView = null;
            return;
        }
        if ("1".equals(mRoomInfo.isfav)) {
            return;
        }
        if (hasShowFollowTip) {
            return;
        }
        mRoomFollowTipView = new RoomFollowTipView(FullScreenPullActivity.this);
        mRoomFollowTipView.setInfo(mRoomInfo);
        parentRL.addView(mRoomFollowTipView);
        // The flag is set when the tip is first added, so it is never shown twice, even if the
        // user dismisses it at once.
        hasShowFollowTip = true;
        mRoomFollowTipView.setListener(new RoomFollowTipView.Listener() {
            @Override
            public void onFollow() {
                followUser(mRoomInfo.userid);
                onTouch();
            }

            @Override
            public void onTouch() {
                parentRL.removeView(mRoomFollowTipView);
                mRoomFollowTipView = null;
            }
        });
        // Message 5 is posted 20 seconds later. Through mHandler, it presumably calls back into
        // this method, and the toggle branch then removes the tip if it is still showing.
        mHandler.sendEmptyMessageDelayed(5, 20 * 1000);
    }


    /**
     * Always discards any existing card and builds a new one, so the listener and arguments never
     * carry over from a previous user. The field b decides the mode: when true, the card is
     * flagged "pk" and "@" jumps to the other room instead of mentioning the user.
     */
    private void showUserInfo(String userid) {
        checkKeyBoard();
        if (mUserCardFragment != null) {
            mFragmentManager.removeFragment(mUserCardFragment);
            mUserCardFragment = null;
        }
        // This check always passes, because the block above has just cleared the field.
        if (mUserCardFragment == null) {
            mUserCardFragment = new UserCardFragment2();
            mUserCardFragment.setListener(new UserCardFragment2.Listener() {
                @Override
                public void onClose() {
                    mFragmentManager.removeFragment(mUserCardFragment);
                    mUserCardFragment = null;
                }

                @Override
                public void onAtTa(String roomNumber, String userinfo) {
                    onClose();
                    // In PK mode, "@" switches rooms. It sets the new room number first, then
                    // drops the service binding before fetching room info, so the new room is
                    // loaded against a clean connection.
                    if (b) {
                        mRoomNumber = roomNumber;
                        disconnectFromService();
                        getRoomInfo();
                    } else {
                        roomEditView.setText("@" + userinfo + " ");
                        roomEditView.showKeyBoard();
                    }
                }

                @Override
                public void onPrivate(String roomNumber, String userinfo) {
                    onClose();
                    showChatFragment(roomNumber, userinfo);
                }

                @Override
                public void onFollowUser(String userid) {
                    followUser(userid);
                }

                @Override
                public void onUnFollowUser(String userid) {
                    // Following is handled by followUser. Unfollowing only updates local state and
                    // the anchor header here, with "0" meaning not followed.
                    mRoomInfo.isfav = "0";
                    anchorInfoRL.notifyFollowStatus("1".equals(mRoomInfo.isfav));
                }

                @Override
                public void onAddTag(String userid) {
                    onClose();
                    AddZhuBoTagActivity.startFrom(FullScreenPullActivity.this, mRoomNumber);
                }

                @Override
                public void onGuanLi(String userid, boolean isban, boolean isjinbo) {
                    onClose();
                    showGuanLiFragment(userid, isban, isjinbo);
                }

                @Override
                public void onLianMai(String userid, String from) {
                    onClose();
                    applyLianMai(mRoomNumber, from, userid);
                }

                @Override
                public void onSendGift(String userid, String nick) {
                    onClose();
                    iconGiftClick();
                }
            });
        }
        Bundle data = new Bundle();
        data.putString("userid", userid);
        // userid must be non-null here, or equals throws. The anchor flag compares against the
        // current room owner.
        data.putBoolean("isanchor", userid.equals(mRoomInfo.userid));
        data.putString("roomnumber", mRoomNumber);
        data.putStringArrayList("admins", mAdminList);
        if (b) {
            data.putString("pk", "pk");
        }
        mUserCardFragment.setArguments(data);
        mFragmentManager.showFragment(mUserCardFragment);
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
        // Management actions are hidden for either side of an active PK. The panel has to be shown
        // before setGuanLiGone is called on it.
        if (mPKInfo != null && (userid.equals(mPKInfo.from_id) || userid.equals(mPKInfo.to_id))) {
            mUserCardFragment.setGuanLiGone();
        }
    }

    /**
     * Same rebuild pattern as showUserInfo. On close with a non-empty userid, it goes back to that
     * user's card in normal (non-PK) mode by setting b to false.
     */
    private void showGuanLiFragment(String userid, boolean isban, boolean isjinbo) {
        if (mGuanLiFragment != null) {
            mFragmentManager.removeFragment(mGuanLiFragment);
            mGuanLiFragment = null;
        }
        if (mGuanLiFragment == null) {
            mGuanLiFragment = new GuanLiFragment();
            mGuanLiFragment.setListener(new GuanLiFragment.Listener() {
                @Override
                public void onClose(String userid) {
                    mFragmentManager.removeFragment(mGuanLiFragment);
                    mGuanLiFragment = null;
                    if (!TextUtils.isEmpty(userid)) {
                        b = false;
                        showUserInfo(userid);
                    }
                }

                @Override
                public void onCloseRoom() {
                    rootCloseRoom();
                }

                @Override
                public void onKickOut(String userid) {
                    kickOut(mRoomNumber, userid);
                }

                @Override
                public void onSwitchChat(String userid) {
                    switchChat(mRoomNumber, userid);
                }

                @Override
                public void onSetAdmin(String userid, boolean isadmin) {
                    // The isadmin value is ignored. toggleAdmin flips the current state on the
                    // server side of the call.
                    toggleAdmin(mRoomNumber, userid);
                }

                @Override
                public void onOpenAdminList() {
                    showAdminList();
                }

                @Override
                public void onOpenBlockList() {
                    showBlockList();
                }

                @Override
                public void onJinBo() {
                }
            });
        }
        Bundle data = new Bundle();
        data.putString("userid", userid);
        data.putBoolean("isban", isban);
        data.putBoolean("isjinbo", isjinbo);
        data.putStringArrayList("admins", mAdminList);
        mGuanLiFragment.setArguments(data);
        mFragmentManager.showFragment(mGuanLiFragment);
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

    private void showAdminList() {
        if (mAdminListFragment == null) {
            mAdminListFragment = new AdminListFragment();
            mAdminListFragment.setListener(new AdminListFragment.Listener() {
                @Override
                public void onClose() {
                    mFragmentManager.removeFragment(mAdminListFragment);
                    mAdminListFragment = null;
                }

                @Override
                public void onRemoveAdmin(String userid) {
                    toggleAdmin(mRoomNumber, userid);
                }
            });
        }
        Bundle data = new Bundle();
        data.putString("roomnumber", mRoomNumber);
        mAdminListFragment.setArguments(data);
        mFragmentManager.showFragment(mAdminListFragment);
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

    private void showBlockList() {
        if (mBlackListFragment == null) {
            mBlackListFragment = new BlackListFragment();
            mBlackListFragment.setListener(new BlackListFragment.Listener() {
                @Override
                public void onClose() {
                    mFragmentManager.removeFragment(mBlackListFragment);
                    mBlackListFragment = null;
                }

                @Override
                public void onRemoveBan(String userid) {
                    // Removing a ban reuses switchChat, which toggles the user's chat permission,
                    // the same call the management panel uses.
                    switchChat(mRoomNumber, userid);
                }
            });
        }
        Bundle data = new Bundle();
        data.putString("roomnumber", mRoomNumber);
        mBlackListFragment.setArguments(data);
        mFragmentManager.showFragment(mBlackListFragment);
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

    /**
     * Rebuilt on each open so the viewer and VIP counts passed in the arguments are current at the
     * time of opening.
     */
    private void showGuiBinList() {
        checkKeyBoard();
        if (mGuiBinListFragment != null) {
            mFragmentManager.removeFragment(mGuiBinListFragment);
            mGuiBinListFragment = null;
        }
        if (mGuiBinListFragment == null) {
            mGuiBinListFragment = new GuiBinListFragment();
            mGuiBinListFragment.setListener(new GuiBinListFragment.Listener() {
                @Override
                public void onClose() {
                    mFragmentManager.removeFragment(mGuiBinListFragment);
                    mGuiBinListFragment = null;
                }

                @Override
                public void onClickUser(String userid) {
                    onClose();
                    // Clicking a user from this list always opens the card in normal mode, not PK
                    // mode.
                    b = false;
                    showUserInfo(userid);
                }
            });
        }
        Bundle data = new Bundle();
        data.putString("pop_num", mViewerCount);
        data.putString("guibin_num", mGuiBinCount);
        data.putString("roomnumber", mRoomNumber);
        mGuiBinListFragment.setArguments(data);
        mFragmentManager.showFragment(mGuiBinListFragment);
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



    @Override
    protected void onDestroy() {
        TalScreenUtils.clear();
        // isConnected guards unbindService, which throws if the service isn't bound. It is reset
        // so a second pass does nothing.
        if (isConnected) {
            getApplicationContext().unbindService(mConnection);
            isConnected = false;
        }
        if (mAnimate != null) {
            mAnimate.stop();
        }

        if (leaveRoomDialog != null) {
            leaveRoomDialog.dismiss();
            leaveRoomDialog = null;
        }
        if (mTimeTask != null) {
            mTimeTask.stop();
            mTimeTask = null;
        }


        // During PK, both anchors' streams are playing and are keyed by user id. Otherwise only
        // the room owner's stream is playing.
        if (mPKInfo != null) {
            ZGBaseHelper.sharedInstance().getZegoLiveRoom().stopPlayingStream(mPKInfo.from_id);
            ZGBaseHelper.sharedInstance().getZegoLiveRoom().stopPlayingStream(mPKInfo.to_id);
        } else {
            ZGPlayHelper.sharedInstance().stopPlaying(mRoomInfo.userid);
        }


        // This runs while co-hosting only. If the local user is the guest, their own preview and
        // publish are stopped. Otherwise the guest's stream is stopped. shangMaiData must be
        // non-null here.
        if (shangMaiData.info != null && isLianMai) {
            if (shangMaiData.info.userid.equals(App.getApp().getUserInfo().userid)) {
                ZGPublishHelper.sharedInstance().stopPreviewView();
                ZGPublishHelper.sharedInstance().stopPublishing();
                sign_tuiliu = "0";
            } else {
                ZGPlayHelper.sharedInstance().stopPlaying(shangMaiData.info.userid);
            }
        }


        handler3.removeCallbacks(runnable);
        // A null token removes every pending message and runnable, including the delayed
        // follow-tip message.
        mHandler.removeCallbacksAndMessages(null);

        if (mExecutorService != null) {
            // shutdown is followed at once by shutdownNow, so queued tasks are dropped and running
            // ones are interrupted.
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
        }

        if (isLianMai) {
            finishLianMai();
        }

        stopRTC();


        stopPush();
        stopPushMicChat();
        rmControl.stopAllPlaying();
        releasePush();
        stopVideo();
        stopLianmai1Video();
        stopLianmaiVideo();

        EventBus.getDefault().unregister(this);
        roomgiftRL.release();
        roomwebRL.release();
        luxGiftView.release();
        showingGiftRL.unregisterEventBus();
        showingGiftRL.release();
        roomFlyMsgFL.unregisterEventBus();
        roomFlyMsgFL.release();
        anchorInfoRL.unregisterEventBus();
        serviceredpackFL.unregisterEventBus();
        redpackFL.unregisterEventBus();
        roomUserListRL.unregisterEventBus();
        roomUserListRL.release();
        roomMsgRL.unregisterEventBus();
        roomMsgRL.release();
        pkvv.destory();
        // Each bitmap is recycled only if it isn't already recycled, then the field is nulled so a
        // later pass skips it.
        if (mBGBMSurface != null) {
            if (!mBGBMSurface.isRecycled()) {
                mBGBMSurface.recycle();
            }
            mBGBMSurface = null;
        }
        if (mBGBMVideo != null) {
            if (!mBGBMVideo.isRecycled()) {
                mBGBMVideo.recycle();
            }
            mBGBMVideo = null;
        }
        if (mBGBMAbove != null) {
            if (!mBGBMAbove.isRecycled()) {
                mBGBMAbove.recycle();
            }
            mBGBMAbove = null;
        }

        // super.onDestroy runs last, so the base class still has its state during the cleanup
        // above.
        super.onDestroy();
    }


    /**
     * Callback for a user row click and for a click on the VIP entry.
     */
    public interface Listener {

        void onClickUser(String userid);

        void onClickGuiBin();
    }

}
