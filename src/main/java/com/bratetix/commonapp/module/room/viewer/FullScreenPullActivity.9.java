package com.bratetix.commonapp.module.room.viewer;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bratetix.commonapp.application.FragmentManager;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.ZGBaseHelper;
import com.bratetix.commonapp.application.base.ZGConfigHelper;
import com.bratetix.commonapp.application.base.ZGPlayHelper;
import com.bratetix.commonapp.application.base.ZGPublishHelper;
import com.bratetix.commonapp.module.room.BiaoQingFragment;
import com.bratetix.commonapp.module.room.JuBaoFragment;
import com.bratetix.commonapp.module.room.base.ViewerActivity;
import com.bratetix.commonapp.module.room.contribution.ContributionFragment;
import com.bratetix.commonapp.module.room.extra.UserMicOnlineBean;
import com.bratetix.commonapp.module.room.guanzhongxi.GuanZhongXi2Fragment;
import com.bratetix.commonapp.module.room.privatemsg.ChatFragment;
import com.bratetix.commonapp.module.room.privatemsg.PrivateMsgFragment;
import com.bratetix.commonapp.module.room.shouhu.ShouHuListFragment;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.MyTextView;
import com.bratetix.commonapp.widget.RoomMicControlView;
import com.bratetix.commonapp.widget.fragment.FaHongBaoFragment;
import com.bratetix.commonapp.widget.fragment.ShouhuiFragment;
import com.bratetix.commonapp.widget.view.MyTextView1;
import com.bratetix.commonapp.widget.view.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomuser.AnchorInfoRL;
import com.ksyun.media.streamer.kit.KSYStreamer;
import com.zego.zegoavkit2.ZegoStreamExtraPlayInfo;
import java.util.ArrayList;
import java.util.List;
import lib.util.DisplayUtil;

public class FullScreenPullActivity extends ViewerActivity implements KSYStreamer.OnInfoListener, KSYStreamer.OnErrorListener, View.OnTouchListener {

    private TextureView preview2;
    private RoomMicControlView rmControl;
    private RoomBottomIconView roombottomiconView;
    private GuanZhongXi2Fragment fuanZhongXiListFragment;
    private ContributionFragment mContributionFragment;
    private FaHongBaoFragment mFaHongBaoFragment;
    private ChatFragment mChatFragment;
    private ShouhuiFragment shouhuiFragment;
    private PrivateMsgFragment mPrivateMsgFragment;
    private BiaoQingFragment biaoQingFragment;
    private JuBaoFragment juBaoFragment;
    private ShouHuListFragment mShouHuListFragment;
    private FragmentManager mFragmentManager;
    private String mRoomNumber;
    private RoomInfo mRoomInfo;
    private AnchorInfoRL anchorInfoRL;
    //贴纸逻辑展示相关
    String mgiftid;
    private MyTextView1 tv_gundongtiao;
    private ImageView iv;
    private MyTextView tv_gundongtiao2;
    private ImageView iv2;
    RelativeLayout rl_tiezhi;
    ArrayList<ImageView> imageViews;
    ArrayList<EditText> imageViews2;
    int i;
    ArrayList<String> strings;
    ArrayList<String> strings2;
    ArrayList<String> stringsTo;
    ArrayList<String> stringsTo2;
    boolean b;
    TextView tvApplyTxt;


    public interface Listener {
        void onClickUser(String userid);

        void onClickGuiBin();
    }


    // 显示表情按钮
    private void showBiaoQingFragment() {
        // The field is cleared right before the null check, so a new BiaoQingFragment is built on
        // every call and the check always passes.
        biaoQingFragment = null;
        if (biaoQingFragment == null) {
            biaoQingFragment = new BiaoQingFragment();

            biaoQingFragment.setListener(new BiaoQingFragment.Listener() {
                @Override
                public void onClose() {
                    mFragmentManager.removeFragment(biaoQingFragment);
                    // Closing the emoji panel clears mPrivateMsgFragment, not biaoQingFragment.
                    // countUnread then runs again.
                    mPrivateMsgFragment = null;
                    countUnread();
                }

                @Override
                public void onsendbiaoqing(final String emojiname) {
                    // The emoji is sent with the anchor's userid as the target and the current
                    // user's userid as the sender.
                    send_emoji(emojiname, mRoomInfo.userid, App.getApp().getUserInfo().userid);

                    mFragmentManager.removeFragment(biaoQingFragment);
                    mPrivateMsgFragment = null;
                    countUnread();


                }
            });
        }
        mFragmentManager.showFragment(biaoQingFragment);


        //隐藏全部跑马灯效果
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

    // 私聊
    private void showChatFragment(String userid, String nickname) {
        // An open chat is removed and rebuilt each time, so the new userid and nickname always
        // reach a fresh fragment.
        if (mChatFragment != null) {
            mFragmentManager.removeFragment(mChatFragment);
            mChatFragment = null;
        }
        if (mChatFragment == null) {
            mChatFragment = new ChatFragment();
            mChatFragment.setListener(new ChatFragment.Listener() {
                @Override
                public void onClose() {
                    mFragmentManager.removeFragment(mChatFragment);
                    mChatFragment = null;
                    // Closing the chat goes back to the private-message list instead of to the
                    // room.
                    showPrivateFragment();
                }
            });
        }
        Bundle bundle = new Bundle();
        bundle.putString("userid", userid);
        bundle.putString("nickname", nickname);
        mChatFragment.setArguments(bundle);
        mFragmentManager.showFragment(mChatFragment);


        //隐藏全部跑马灯效果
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
     * 礼物贡献值
     */
    private void showContriFragment() {
        checkKeyBoard();
        // Contribution, guard list, audience and report panels follow the same rule: remove any
        // open instance, then build a new one with current room data.
        if (mContributionFragment != null) {
            mFragmentManager.removeFragment(mContributionFragment);
            mContributionFragment = null;
        }
        if (mContributionFragment == null) {
            mContributionFragment = new ContributionFragment();
            mContributionFragment.setListener(new ContributionFragment.Listener() {
                @Override
                public void onClose() {
                    mFragmentManager.removeFragment(mContributionFragment);
                    mContributionFragment = null;
                }
            });
        }
        Bundle bundle = new Bundle();
        bundle.putString("userid", mRoomInfo.userid);
        mContributionFragment.setArguments(bundle);
        mFragmentManager.showFragment(mContributionFragment);

        //隐藏全部跑马灯效果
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
     * 守护列表
     */
    private void showShouHuList() {
        checkKeyBoard();
        if (mShouHuListFragment != null) {
            mFragmentManager.removeFragment(mShouHuListFragment);
            mShouHuListFragment = null;
        }
        if (mShouHuListFragment == null) {
            mShouHuListFragment = new ShouHuListFragment();
            mShouHuListFragment.setListener(new ShouHuListFragment.Listener() {
                @Override
                public void onClose() {
                    mFragmentManager.removeFragment(mShouHuListFragment);
                    mShouHuListFragment = null;
                }
            });
        }
        Bundle bundle = new Bundle();
        bundle.putString("nickname", mRoomInfo.nickname);
        bundle.putString("roomnumber", mRoomNumber);
        bundle.putString("userid", mRoomInfo.userid);
        // This activity is the viewer side, so the lists are always opened with isanchor set to
        // false.
        bundle.putBoolean("isanchor", false);
        mShouHuListFragment.setArguments(bundle);
        mFragmentManager.showFragment(mShouHuListFragment);

        //隐藏全部跑马灯效果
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

    private void showGuanZhongXi() {
        checkKeyBoard();
        if (fuanZhongXiListFragment != null) {
            mFragmentManager.removeFragment(fuanZhongXiListFragment);
            fuanZhongXiListFragment = null;
        }
        if (fuanZhongXiListFragment == null) {
            fuanZhongXiListFragment = new GuanZhongXi2Fragment();
            fuanZhongXiListFragment.setListener(new GuanZhongXi2Fragment.Listener() {
                @Override
                public void onClose() {
                    mFragmentManager.removeFragment(fuanZhongXiListFragment);
                    fuanZhongXiListFragment = null;
                }

                @Override
                public void onClickUser(String userid) {
                    // The list is closed first, then b is reset, and then the user card opens.
                    onClose();
                    b = false;
                    showUserInfo(userid);

                }
            });
        }
        Bundle bundle = new Bundle();
        bundle.putString("nickname", mRoomInfo.nickname);
        bundle.putString("roomnumber", mRoomNumber);
        bundle.putString("userid", mRoomInfo.userid);
        bundle.putBoolean("isanchor", false);
        fuanZhongXiListFragment.setArguments(bundle);
        mFragmentManager.showFragment(fuanZhongXiListFragment);

        //隐藏全部跑马灯效果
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

    private void showJuBao() {
        checkKeyBoard();
        if (juBaoFragment != null) {
            mFragmentManager.removeFragment(juBaoFragment);
            juBaoFragment = null;
        }
        if (juBaoFragment == null) {
            juBaoFragment = new JuBaoFragment();
            juBaoFragment.setListener(new JuBaoFragment.Listener() {
                @Override
                public void onClose() {
                    mFragmentManager.removeFragment(juBaoFragment);
                    juBaoFragment = null;
                }

                @Override
                public void onClickUser(String userid) {
                    onClose();
                    // The report list closes before the chosen user is handed to jubaoClick.
                    jubaoClick(userid);
                }
            });
        }
        Bundle bundle = new Bundle();
        bundle.putString("nickname", mRoomInfo.nickname);
        bundle.putString("roomnumber", mRoomNumber);
        bundle.putString("userid", mRoomInfo.userid);
        bundle.putBoolean("isanchor", false);
        juBaoFragment.setArguments(bundle);
        mFragmentManager.showFragment(juBaoFragment);

        //隐藏全部跑马灯效果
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
    protected void showOnlineUser(ArrayList<UserMicOnlineBean> data) {
        rmControl.refreshOnlineView(data);
        // The mic streams are started only while isFirstEntry is true. Later online-list updates
        // only refresh the mic control view.
        if (isFirstEntry){
            refreshPlayMic();
        }
    }

    @Override
    public void joinMicChat(final UserMicOnlineBean micData) {
        //主播有麦位，观众加入
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvApplyTxt.setText("下麦");
                rmControl.setVisibility(View.VISIBLE);
            }
        });
        //发起推流
        String userid = App.getApp().getUserInfo().userid;
        // The preview starts and the camera is turned off before publishing, so the viewer joins
        // the mic with audio only.
        startMicPreview();
        ZGConfigHelper.sharedInstance().enableCamera(false);
        ZGPublishHelper.sharedInstance().startPublishing(userid, "test", 4, micData.getPush_address(), 0 + "");
    }

    @Override
    protected void refreshPlayMic() {
        super.refreshPlayMic();
    }

    @Override
    protected void startPlayMic(UserMicOnlineBean mic) {
        // A stream is played only when the mic is not muted ("0") and the viewer has not silenced
        // that user locally. In every other case any running stream for that user is stopped.
        if (mic.getMute().equals("0") && !rmControl.isHasQuiet(mic.getUsernumber())) {
            ZegoStreamExtraPlayInfo info = new ZegoStreamExtraPlayInfo();
            info.params = "";
            String usernumber = mic.getUsernumber();
            info.rtmpUrls = new String[]{mic.getPlay_address()};
            // All mic streams draw into the single preview2 texture, and the user number is used
            // as the stream id.
            ZGPlayHelper.sharedInstance().startPlaying(usernumber + "", preview2,info);
            ZGBaseHelper.sharedInstance().getZegoLiveRoom().setViewMode(1,usernumber + "");
        } else{
            stopPlayMic(mic.getUsernumber());
        }
    }

    private void followUser(String userid) {
        focusRoomer();
        // The follow flag is set locally to "1" without waiting for focusRoomer's result, and the
        // anchor header is updated from it.
        mRoomInfo.isfav = "1";
        anchorInfoRL.notifyFollowStatus("1".equals(mRoomInfo.isfav));
    }


    private void showShouhuiView() {
        // The guard fragment is built once and reused, so its listener keeps using the mgiftid in
        // effect at each send.
        if (shouhuiFragment == null) {
            shouhuiFragment = new ShouhuiFragment();
            shouhuiFragment.setListener(new ShouhuiFragment.Listener() {
                @Override
                public void onClose() {//返回上一层
                    mFragmentManager.removeFragment(shouhuiFragment);
                    iconGiftClick();
                }

                @Override
                public void onSendPack(List<ArrayList<String>> dbs) {
                    // The number of selected entries is passed as both count values.
                    sendGiftSH(dbs, mgiftid, dbs.size(), dbs.size(), mRoomInfo.userid, mRoomInfo.nickname, App.getApp().getUserInfo().userid, App.getApp().getUserInfo().nickname,"",mRoomInfo.showid,mRoomNumber);

                    // After sending, the top fragment is removed without an argument, and then the
                    // gift panel opens again.
                    mFragmentManager.removeFragment();
                    iconGiftClick();
                }
            });
        }
        mFragmentManager.showFragment(shouhuiFragment);

        //隐藏全部跑马灯效果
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

    private void showHongBaoView() {
        if (mFaHongBaoFragment == null) {
            mFaHongBaoFragment = new FaHongBaoFragment();
            mFaHongBaoFragment.setListener(new FaHongBaoFragment.Listener() {
                @Override
                public void onClose() {//返回上一层
                    // The red-packet panel is hidden rather than removed and is reused. The bottom
                    // icons are shown again when it closes.
                    mFragmentManager.hideFragment(mFaHongBaoFragment);
                    roombottomiconView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSendPack(String numbers, String totalall, boolean israndom, String roompwd) {
                    // The random flag is sent as "1" or "0".
                    sendPacket(mRoomNumber, totalall, numbers, israndom ? "1" : "0", roompwd);
                }
            });
        }
        // The balance is refreshed on every open, because the fragment instance lasts across
        // openings.
        mFaHongBaoFragment.notifyBalance();
        mFragmentManager.showFragment(mFaHongBaoFragment);
        //隐藏全部跑马灯效果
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
    protected void onTieZhi(final String img, final String type, final ArrayList<String> position, final String text, final String tid) {
        super.onTieZhi(img, type, position, text, tid);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (type.equals("1")) {
                    boolean has = false;

                    // The loop does not stop at the first match, so every view that carries this
                    // tid is moved. The tag set when a view is added is what makes it findable
                    // here.
                    for (int i = 0; i < imageViews.size(); i++) {
                        if (tid.equals(imageViews.get(i).getTag())) {
                            // 已经包含了，只更新位置
                            RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) imageViews.get(i).getLayoutParams();
                            // Position values are fractions of the screen, x at index 0 and y at
                            // index 1. For example, 0.25 on a 1920-pixel-high screen gives a top
                            // margin of 480. A position list with fewer than two entries, or an
                            // entry that is not a number, throws here on the UI thread.
                            layoutParams.topMargin = (int) (Float.parseFloat(position.get(1))*DisplayUtil.getScreenHeight(FullScreenPullActivity.this));
                            layoutParams.leftMargin = (int) (Float.parseFloat(position.get(0))*DisplayUtil.getDisplayMetrics(FullScreenPullActivity.this).widthPixels);
                            imageViews.get(i).setLayoutParams(layoutParams);
                            has = true;
                        }
                    }
                    if (!has) {
                        //显示贴纸
                        ImageView imageView = new ImageView(FullScreenPullActivity.this);

                        // The width is a fixed 250 pixels, not dp, so the sticker's size relative
                        // to the screen changes with screen density.
                        imageView.setLayoutParams(new RelativeLayout.LayoutParams(250, RelativeLayout.LayoutParams.WRAP_CONTENT));
                        ImageUtil.showUrl(FullScreenPullActivity.this, imageView, img);
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        // Only the margins are copied onto the 250 by wrap_content size. The
                        // sticker is placed by its top-left corner from the scaled fraction, not
                        // centred on that point.
                        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(layoutParams);
                        margin.topMargin = (int) (Float.parseFloat(position.get(1))*DisplayUtil.getScreenHeight(FullScreenPullActivity.this));
                        margin.leftMargin = (int) (Float.parseFloat(position.get(0))*DisplayUtil.getDisplayMetrics(FullScreenPullActivity.this).widthPixels);
                        imageView.setLayoutParams(margin);

                        rl_tiezhi.addView(imageView);
                        // The tag must be set before the view is added to imageViews. Later
                        // messages with the same tid find the view only through this tag.
                        imageView.setTag(tid);
                        imageViews.add(imageView);

                    }
                } else {
                    boolean has = false;
                    for (int i = 0; i < imageViews2.size(); i++) {
                        if (tid.equals(imageViews2.get(i).getTag())) {
                            // 已经包含了，只更新位置和文字
                            RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) imageViews2.get(i).getLayoutParams();
                            layoutParams.topMargin = (int) (Float.parseFloat(position.get(1))*DisplayUtil.getScreenHeight(FullScreenPullActivity.this));
                            layoutParams.leftMargin = (int) (Float.parseFloat(position.get(0))*DisplayUtil.getDisplayMetrics(FullScreenPullActivity.this).widthPixels);
                            // An existing text sticker gets both its new text and its new position
                            // from the same message.
                            imageViews2.get(i).setText(text);
                            imageViews2.get(i).setLayoutParams(layoutParams);
                            has = true;
                        }
                    }
                    if (!has) {
                        //显示贴纸
                        final EditText imageView = new EditText(FullScreenPullActivity.this);
                        // Text stickers are a fixed 350 pixels wide, and the text is centred
                        // inside that box.
                        imageView.setLayoutParams(new RelativeLayout.LayoutParams(350, RelativeLayout.LayoutParams.WRAP_CONTENT));
                        imageView.setGravity(Gravity.CENTER);
                        //设置不能编辑
                        imageView.setEnabled(false);
                        //设置文字颜色
                        imageView.setTextColor(Color.parseColor("#000000"));
                        //设置文字背景
                        Glide.with(FullScreenPullActivity.this)
                                .load(img)
                                .asBitmap()
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        BitmapDrawable bd = new BitmapDrawable(resource);
                                        if (Build.VERSION.SDK_INT >= 16) {
                                            imageView.setBackground(bd);
                                        }
                                    }
                                });


                        imageView.setText(text);
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(layoutParams);
                        margin.topMargin = (int) (Float.parseFloat(position.get(1))*DisplayUtil.getScreenHeight(FullScreenPullActivity.this));
                        margin.leftMargin = (int) (Float.parseFloat(position.get(0))*DisplayUtil.getDisplayMetrics(FullScreenPullActivity.this).widthPixels);
                        imageView.setLayoutParams(margin);
                        rl_tiezhi.addView(imageView);
                        imageView.setTag(tid);
                        imageViews2.add(imageView);

                    }
                }
            }
        });
    }
}
