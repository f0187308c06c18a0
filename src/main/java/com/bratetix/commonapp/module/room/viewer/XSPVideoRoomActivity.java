/*
 * Shows a vertically paged feed of short videos. The activity takes a list of DynamicItem entries
 * and a start position from its intent and shows them in a RecyclerView driven by
 * ViewPagerLayoutManager. Each time a page settles, playVideo re-binds every per-page widget field
 * to that item's view, connects to the room of the item's owner and plays the item's vod_id on the
 * page's KSYTextureView. Scrolling to the end of the list calls queryDynamic, which appends the
 * next server page to the same list the adapter holds. Gifts, WeChat and Alipay purchases,
 * comments, likes and follows all go through HttpUtils callbacks. Most widget fields point into
 * the currently selected item, so they stay null until the first playVideo and are replaced on
 * every page change.
 */
package com.bratetix.commonapp.module.room.viewer;

import android.app.Activity;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.alipay.AliPayActivity;
import com.bratetix.commonapp.application.FragmentManager;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.db.message.Conversation;
import com.bratetix.commonapp.entity.UserInfo;
import com.bratetix.commonapp.module.message.event.NewXmppMessageEvent;
import com.bratetix.commonapp.module.room.UnreadCount;
import com.bratetix.commonapp.module.room.anchor.BackPackBean;
import com.bratetix.commonapp.module.room.anchor.RoomPointChangeData;
import com.bratetix.commonapp.module.room.base.ViewerActivity;
import com.bratetix.commonapp.module.room.dynamic.DynamicCommentFragment;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.Touch;
import com.bratetix.commonapp.module.user.UserInfoActivity;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.dynamic.CommentListResponse;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.pojo.dynamic.DynamicListResponse;
import com.bratetix.commonapp.pojo.login.User;
import com.bratetix.commonapp.pojo.pay.AliPayResponse;
import com.bratetix.commonapp.pojo.pay.WxPayResponse;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.pojo.shop.Gift;
import com.bratetix.commonapp.util.ExecuteResponse;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.widget.activity.ShareActivity;
import com.bratetix.commonapp.widget.dialog.PayTypeDialog;
import com.bratetix.commonapp.widget.fragment.FaHongBaoFragment;
import com.bratetix.commonapp.widget.view.AvatarView;
import com.bratetix.commonapp.widget.view.FloatAdvFL;
import com.bratetix.commonapp.widget.view.PeriscopeLayout;
import com.bratetix.commonapp.widget.view.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.RoomEditView;
import com.bratetix.commonapp.widget.view.RoomWebRL;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;
import com.bratetix.commonapp.widget.view.roomflymsg.RoomFlyMsgFL;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomuser.AnchorInfo1RL;
import com.bratetix.commonapp.widget.view.roomuser.AnchorInfoRL;
import com.bratetix.commonapp.widget.view.roomuser.RoomUserListRL;
import com.bratetix.commonapp.widget.view.showinggift.ShowingGiftRL;
import com.bratetix.live.entity.SGGInfo;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYHardwareDecodeWhiteList;
import com.ksyun.media.player.KSYMediaPlayer;
import com.ksyun.media.player.KSYTextureView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xufeng.douyin.OnViewPagerListener;
import com.xufeng.douyin.ViewPagerLayoutManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.okhttp.simple.HttpListener;
import lib.util.DateUtil;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Overrides ViewerActivity's afterOnCreate, onFindView and onSetContentView with empty bodies;
 * onCreate sets the layout, fills the list and wires the pager itself, and the room connection and
 * gift callbacks come from the base class.
 */
public class XSPVideoRoomActivity extends ViewerActivity {
    private static final String TAG = "XSPVideoRoomActivity";

    /**
     * These are the values mMode2 can take; onGetRoomInfo moves NORMAL to AUDIO or REST and REST
     * back to NORMAL or AUDIO from the room's living and audio flags, and returns at once for
     * MODE2_1V1.
     */
    public static final int MODE2_NORMAL = 0;//默认普通的进入时
    public static final int MODE2_GAME = 1;//下注游戏
    public static final int MODE2_VIDEO = 2;//视屏房间
    public static final int MODE2_AUDIO = 3;//音频房间
    public static final int MODE2_REST = 4;//休息中
    public static final int MODE2_1V1 = 5;//1V1

    private AvatarView avatarViewMin;

    RecyclerView mRecyclerView;
    int page = 0;
    /**
     * The adapter wraps this exact list object, so queryDynamic's addAll followed by
     * notifyDataSetChanged is enough to show new items; onCreate swaps in the intent's list before
     * initView builds the adapter, and that order must be kept.
     */
    List<DynamicItem> list = new ArrayList<>();
    private XiaoShiPinListAdapter mAdapter;
    private DynamicCommentFragment mDynamicCommentFragment;
    /**
     * Looked up on the activity layout rather than the item view, so a single comment box serves
     * every page; the adapter's publish handler reads its text.
     */
    private EditText et_comment;

    /**
     * Snaps one item per screen and reports page selection and release to the callbacks set in
     * initListener.
     */
    private ViewPagerLayoutManager mLayoutManager;
    private ImageView iv_cover;
    private ImageView iv_exit;
    private LinearLayout totalpointLL;
    private TextView tv_pointname;
    private TextView tv_totalpoint;
    private LinearLayout numberLL;
    private TextView tv_roomnumber;
    private RedPackFramLayout redpackFL;
    private FaHongBaoFragment mFaHongBaoFragment;
    private RoomMsgRL roomMsgRL;
    /**
     * Created at the end of onCreate to host fragments in R.id.extraFL; showHongBaoView and
     * showComment rely on it.
     */
    private FragmentManager mFragmentManager;
    private FrameLayout extraFL;
    private ImageView iv_share1;
    private TextView tv_content;
    private TextView tv_like_num;
    private TextView tv_comment_num;
    private TextView tv_publish;

    private ImageView iv_gift1;
    private ImageView iv_like;
    private ImageView iv_comment;
    LinearLayout llBack;

    //--------------video---------------
    KSYTextureView videoView;
    /**
     * Cover image of the current page; onPrepared hides it 500 ms after playback is ready, and
     * releaseVideo fades a cover back in.
     */
    ImageView imgThumb;
    /**
     * Created on the first countUnread call and reused for later ones; onDestroy shuts it down.
     */
    private ExecutorService mExecutorService;
    /**
     * Built once, from the appid in the first successful WeChat charge response, and reused for
     * later payments.
     */
    private IWXAPI WXApi;
    private GLSurfaceView mGLView;
    /**
     * Built on first use by showPayDialog; the same dialog and listener serve every later
     * purchase.
     */
    private PayTypeDialog payTypeDialog;
    private LuxGiftView luxGiftView;
    private RoomGiftRL roomgiftRL;
    private RoomWebRL roomwebRL;
    private RoomBottomIconView roombottomiconView;

    private ShowingGiftRL showingGiftRL;//有关动画显示礼物
    private RoomFlyMsgFL roomFlyMsgFL;
    private AnchorInfoRL anchorInfoRL;
    private AnchorInfo1RL anchorInfo1RL;
    private ServiceRedPackFramLayout serviceredpackFL;
    private RoomUserListRL roomUserListRL;
    private ImageView iv_shouhu;
    private View touchView;
    private FrameLayout glviewFL;
    private PKValueView pkvv;
    private FloatAdvFL floadAdvFL;
    private TextView tv_progress;
    private SeekBar sb_progress;
    private RoomEditView roomEditView;
    private RelativeLayout parentRL;
    private RelativeLayout roomviewRL;
    private LinearLayout progressLL;
    private ImageView iv_bg_video;
    private ImageView iv_bg_surface;
    private PeriscopeLayout heartPL;
    private KSYTextureView vv_live;

    private ImageView iv_video_above;
    private TextView tv_video_above;

    /**
     * Compared with the x argument of the gesture overloads: x <= -150 forces the up-move test
     * false in doneTransViewUp, and x >= 150 forces the down-move test false in doneTransViewDown.
     */
    private float OFF_MOVE_Y = 150;
    /**
     * Duration passed to every animate*Y call on the gift, message, icon and game panels.
     */
    private long viewAniTime = 150;

    private float OFF_MOVE_X = 150;

    /**
     * Stops onScrolled, which fires on every scroll step while the list sits at its end, from
     * starting a second queryDynamic; both HTTP callbacks clear it.
     */
    private boolean isLoadingMore = false;

    /**
     * Reset together with the touch samples in clearTouch.
     */
    private boolean lockXY = false;
    /**
     * Touch samples of x, y and time, appended by addTouch and emptied by clearTouch; the gesture
     * overloads of doneTransViewUp/Down read the y order of such a list.
     */
    private ArrayList<Touch> mTouches;

    /**
     * Sent as "num", the number of items asked for per page.
     */
    private int pageNum = 16;
    View itemView;
    boolean isPlaying = true;
    /**
     * Points at the KSYTextureView of the page playVideo bound last; onPause, onResume, onStop,
     * onDestroy and releaseVideo all act on this one reference.
     */
    private KSYTextureView mVodPlayer;

    /**
     * Value of payTag for a gift purchase; only in that case do wxPay and aliPay add the paytype
     * and agentid parameters.
     */
    private static final int PAY_GIFT = 0;
    /**
     * True while the bottom panels are in their lowered state; the no-argument doneTransViewDown
     * sets it and the no-argument doneTransViewUp clears it.
     */
    boolean hasTransViewDown = false;
    private int payTag = 0;//0 付费礼物

    /**
     * Filled by the gift list's onBuyGift just before the pay dialog opens, then read by wxPay and
     * aliPay.
     */
    private String payRMB;
    private String payGiftId;


    /**
     * Derived from the room's blocklevel in onGetRoomInfo.
     */
    private boolean canSendMsg = true;

    /**
     * onGetRoomInfo sets both to true in MODE2_VIDEO; without that, a non-root user stops at a
     * paid or password room before blocklevel and mode are handled.
     */
    private boolean payModeCanEntry = false;
    private boolean pwdCanEntry = false;
    /**
     * Starts as MODE2_VIDEO, so the first onGetRoomInfo opens the paid and password gates.
     */
    private int mMode2 = MODE2_VIDEO;
    /**
     * Set only when onGetRoomInfo reaches its end; every early return leaves it false.
     */
    private boolean onGetRoomInfoDone = false;
    /**
     * The same instance is posted each time the anchor's total point changes; this code sets none
     * of its fields, so the post itself is the signal.
     */
    private RoomPointChangeData roomPointChangeData = new RoomPointChangeData();
    /**
     * The first onResume comes before any page has played, when mVodPlayer is still null, so only
     * later resumes restart the player.
     */
    private boolean firstResume = true;
    /**
     * Index into list of the page on screen, taken from the "pos" extra and then from
     * onPageSelected; sending gifts, payment and getRoomInfo use it to pick the item.
     */
    int postion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before the findViewById calls below, which read from this layout.
        setContentView(R.layout.activity_xspvideo_room);

        mRecyclerView = findViewById(R.id.recycler);
        llBack = findViewById(R.id.ll_back);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Replaces the initial empty list with the caller's; the unchecked cast trusts that the
        // "data" extra holds DynamicItem entries.
        list = (List<DynamicItem>) getIntent().getSerializableExtra("data");
        initView();
        initListener();
        // The page already held by the caller's list, default 1; LoadMore increments it before
        // asking for more.
        page = getIntent().getIntExtra("page", 1);
        postion = getIntent().getIntExtra("pos", 0);
        // Jumps to the item the caller opened; the layout manager's onInitComplete then plays it
        // through onLayoutComplete, which reads the same postion.
        mLayoutManager.scrollToPosition(postion);
        mFragmentManager = new FragmentManager(this, R.id.extraFL);
    }

    // 初始化
    private void initView() {

        mLayoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        mAdapter = new XiaoShiPinListAdapter(R.layout.item_xioashipin_videoroom, list, 1, this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);


        // A tap on an item moves the gift panel down by its own height, the offset the code uses
        // for the lowered state, and brings the comment box back.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                roomgiftRL.animateGiftY(roomgiftRL.getViewHeight(), viewAniTime);
                et_comment.setVisibility(View.VISIBLE);
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Hides the comment box while the user drags and shows it again once the list
                // settles.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    et_comment.setVisibility(View.GONE);
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    et_comment.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Whenever the list is at its end and no request is in flight, asks for the next
                // page.
                if (isSlideToBottom(recyclerView) && !isLoadingMore) {
                    LoadMore();
                }
            }
        });
    }

    /**
     * Returns true once the visible window reaches the end of the scroll range; for example, range
     * 3000, extent 1000 and offset 2000 give 3000 >= 3000, so true. A null view returns false.
     */
    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    /**
     * Creates the sample list on first use and appends the event's x and y with the current time
     * in milliseconds.
     */
    private void addTouch(MotionEvent e) {
        if (mTouches == null) {
            mTouches = new ArrayList<>();
        }
        mTouches.add(new Touch(e.getX(), e.getY(), DateUtil.getCurrentMS()));
    }

    /**
     * Unlocks the axis lock and empties the sample list; a list that was never created is left
     * null.
     */
    private void clearTouch() {
        lockXY = false;
        if (mTouches != null) {
            mTouches.clear();
        }
    }

    private void initListener() {
        // The pager's callbacks are the only place playback starts and stops, so a page change
        // always pairs a release with a playVideo.
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                //自动播放第一条视频
                onLayoutComplete();
            }

            // Chooses which RecyclerView child releaseVideo works on: child 0 when the user moves
            // to the next page, child 1 when moving back.
            @Override
            public void onPageRelease(boolean isNext, int position) {
                Log.e("", "释放位置:" + position + " 下一页:" + isNext);
                int index = 0;
                if (isNext) {
                    index = 0;
                } else {
                    index = 1;
                }
                releaseVideo(index);
            }

            // Stores the new index before playVideo so later sends and payments refer to the page
            // on screen.
            @Override
            public void onPageSelected(int postion, boolean bottom) {
                Log.e("", "选中位置:" + postion + "  是否是滑动到底部:" + bottom);
                XSPVideoRoomActivity.this.postion = postion;
                playVideo(postion);
            }

            // Not an override of the listener; it is called from onInitComplete to play the start
            // position taken from the intent.
            public void onLayoutComplete() {
                playVideo(postion);
            }
        });
    }

    /**
     * Raises the guard first so the scroll listener cannot start another request until one of the
     * HTTP callbacks clears it.
     */
    private void LoadMore() {
        isLoadingMore = true;
        page++;
        queryDynamic();
    }

    /**
     * 查询动态
     */
    private void queryDynamic() {
        // Asks for page number page, pageNum items, type 1; the response items are appended to the
        // end of list.
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        requestParam.add("page", "" + page);
        requestParam.add("num", String.valueOf(pageNum));
        requestParam.add("type", String.valueOf(1));


        HttpUtils.getInstance().get(NetConfig.HOST + "v1/post/list/0?", requestParam,
                new HttpListener() {
                    @Override
                    public void onException(Throwable exception) {
                        isLoadingMore = false;
                    }

                    @Override
                    public void onHttpSuccess(String result) {

                        try {

                            Gson gson = new Gson();
                            // Cleared before parsing, so a malformed body still lets a later
                            // scroll retry.
                            isLoadingMore = false;
                            DynamicListResponse dynamicListResponse = gson.fromJson(result, DynamicListResponse.class);
                            // Only api_code "200" adds items; any other code leaves the list as it
                            // is.
                            if (dynamicListResponse.getApi_code().equals("200")) {
                                ArrayList<DynamicItem> datas = dynamicListResponse.data;
                                // An empty page adds nothing, so reaching the end again will ask
                                // for the following page number.
                                if (datas != null & datas.size() != 0) {
                                    list.addAll(datas);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

//---------------------------------------video

    @Override
    protected void onPause() {
        super.onPause();
        // mVodPlayer is still null if no page has started playing.
        if (mVodPlayer != null) {
            mVodPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops and releases the player of the last page played before the activity goes away.
        if (mVodPlayer != null) {
            mVodPlayer.stop();
            mVodPlayer.release();
        }
        vv_live.release();
        // Undoes the registration made in playVideo.
        EventBus.getDefault().unregister(this);

        // The widgets released and unregistered here are those bound by the most recent playVideo.
        roomgiftRL.release();

        roomwebRL.release();
        luxGiftView.release();
        showingGiftRL.unregisterEventBus();
        showingGiftRL.release();
        roomFlyMsgFL.unregisterEventBus();
        roomFlyMsgFL.release();
        anchorInfoRL.unregisterEventBus();
        anchorInfo1RL.unregisterEventBus();
        serviceredpackFL.unregisterEventBus();
        redpackFL.unregisterEventBus();
        roomUserListRL.unregisterEventBus();
        roomUserListRL.release();
        roomMsgRL.unregisterEventBus();
        roomMsgRL.release();
        pkvv.destory();
        // shutdown refuses new tasks and shutdownNow also tries to interrupt the running unread
        // count.
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
        }
        super.onDestroy();
    }

    /**
     * Points the base class at NetConfig.ROOM_SERVER and joins the given room as the logged-in
     * user, with nickname, token, user number, user id and the mode "video"; playVideo calls this
     * on every page change.
     */
    private void connectRoom(String roomnumber) {

        setRoomAddress(NetConfig.ROOM_SERVER);
        connectToService(roomnumber, App.getApp().getUserInfo().nickname,
                App.getApp().getUserInfo().token, App.getApp().getUserInfo().usernumber, App.getApp().getUserInfo().userid, "video");

    }

    /**
     * Fetches room info for the owner of the current page; a network failure or an unparsable body
     * shows a toast and finishes the activity, and a parsed result goes to onGetRoomInfo.
     */
    public void getRoomInfo() {

        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        requestParam.action("get_room_info");
        requestParam.add("roomnumber", list.get(postion).user.haoma);
        HttpUtils.getInstance().get(NetConfig.HOST + "iumobile/apis/index.php?", requestParam,
                new HttpListener() {
                    @Override
                    public void onException(Throwable exception) {
                        super.onException(exception);
                        dismissProgress();
                        showToastShort(getResources().getString(R.string.Tip_Net_E));
                        finish();
                    }

                    @Override
                    public void onHttpSuccess(String result) {
                        super.onHttpSuccess(result);
                        dismissProgress();
                        try {
                            Gson gson = new Gson();
                            RoomInfo mRoomInfo = gson.fromJson(result, RoomInfo.class);
                            onGetRoomInfo(mRoomInfo);
                        } catch (Exception e) {
                            showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                            finish();
                        }
                    }
                });
    }


    private RoomInfo mRoomInfo;

    /**
     * Keeps the room info for checkRefreshInfo, then checks entry and messaging rights, and
     * finally adjusts mMode2 from the room's state.
     */
    private void onGetRoomInfo(RoomInfo mRoomInfo) {
        this.mRoomInfo = mRoomInfo;
        if (mMode2 == MODE2_1V1) {
            return;
        }
        // Video mode opens both the paid-room and password-room gates checked below.
        if (mMode2 == MODE2_VIDEO) {
            payModeCanEntry = true;
            pwdCanEntry = true;
        }

        // Root users skip the paid, password and blocklevel checks entirely.
        if (!App.getApp().getUserInfo().isRootUser()) {
            if (mRoomInfo.isPayMode() == true) {//付费密码房进房判断，首页进房不可进
                if (payModeCanEntry == false) {
                    return;
                }
            }
            if (!TextUtils.isEmpty(mRoomInfo.pwd) && pwdCanEntry == false) {
                return;
            }

            // blocklevel "0" allows messages, "1" shows a toast and finishes the activity, and "2"
            // or any other value, including null, mutes the user and shows a warning.
            if ("0".equals(mRoomInfo.blocklevel)) {
                canSendMsg = true;
            } else if ("1".equals(mRoomInfo.blocklevel)) {
                showToastLong(getResources().getString(R.string.ROOM_tip_5));
                finish();
                return;
            } else if ("2".equals(mRoomInfo.blocklevel)) {
                canSendMsg = false;
            } else {
                canSendMsg = false;
            }
            if (!canSendMsg) {
                showToastLong(getResources().getString(R.string.ROOM_tip_6));
            }
        }


        // From NORMAL, a living audio room becomes AUDIO and a room that is not living becomes
        // REST; from REST, a room that is living again becomes NORMAL, or AUDIO if it is an audio
        // room; the other modes stay as they are.
        if (mMode2 == MODE2_NORMAL) {
            if (mRoomInfo.isLiving()) {
                if (mRoomInfo.isAudioRoom()) {
                    mMode2 = MODE2_AUDIO;
                }

            } else {
                mMode2 = MODE2_REST;
            }
        } else if (mMode2 == MODE2_GAME) {

        } else if (mMode2 == MODE2_VIDEO) {

        } else if (mMode2 == MODE2_AUDIO) {

        } else if (mMode2 == MODE2_REST) {
            if (mRoomInfo.isLiving()) {
                mMode2 = MODE2_NORMAL;
                if (mRoomInfo.isAudioRoom()) {
                    mMode2 = MODE2_AUDIO;
                }
            }
        }

        onGetRoomInfoDone = true;
    }

    /**
     * Needs the item at postion to be laid out, because findViewByPosition returns null for a
     * detached item; every field below is then re-bound to that item's widgets.
     */
    private void playVideo(int postion) {
        connectRoom(list.get(postion).user.haoma);
        this.postion = postion;
        itemView = mRecyclerView.getLayoutManager().findViewByPosition(postion);
        // videoView and vv_live are the same view, and videoView becomes mVodPlayer further down.
        videoView = itemView.findViewById(R.id.vv_live);
        imgThumb = itemView.findViewById(R.id.iv_cover);
        parentRL = itemView.findViewById(R.id.parentRL);
        vv_live = itemView.findViewById(R.id.vv_live);
        iv_cover = (ImageView) itemView.findViewById(R.id.iv_cover);
        iv_video_above = itemView.findViewById(R.id.iv_video_above);
        tv_video_above = itemView.findViewById(R.id.tv_video_above);
        iv_bg_video = itemView.findViewById(R.id.iv_bg_video);
        iv_bg_surface = itemView.findViewById(R.id.iv_bg_surface);

        glviewFL = itemView.findViewById(R.id.glviewFL);

        roomgiftRL = itemView.findViewById(R.id.roomgiftRL);
        roomviewRL = itemView.findViewById(R.id.roomviewRL);

        roomwebRL = itemView.findViewById(R.id.roomwebRL);


        heartPL = itemView.findViewById(R.id.heartPL);
        roombottomiconView = itemView.findViewById(R.id.roombottomiconView);
        touchView = itemView.findViewById(R.id.touchView);

        roomEditView = itemView.findViewById(R.id.roomEditView);
        luxGiftView = itemView.findViewById(R.id.luxGiftView);
        luxGiftView.onResume();
        showingGiftRL = itemView.findViewById(R.id.showingGiftRL);
        // Gift animations get two fifths of the screen height; for example, 1920 pixels / 2.5
        // gives 768.
        showingGiftRL.setGiftHeight((int) (DisplayUtil.getDisplayMetrics(this).heightPixels / 2.5));

        roomFlyMsgFL = itemView.findViewById(R.id.roomFlyMsgFL);
        anchorInfoRL = itemView.findViewById(R.id.anchorInfoRL);
        anchorInfo1RL = itemView.findViewById(R.id.anchorInfo1RL);
        roomUserListRL = itemView.findViewById(R.id.roomUserListRL);
        iv_exit = itemView.findViewById(R.id.iv_exit);
        totalpointLL = itemView.findViewById(R.id.totalpointLL);
        tv_pointname = itemView.findViewById(R.id.tv_pointname);
        tv_totalpoint = itemView.findViewById(R.id.tv_totalpoint);
        numberLL = itemView.findViewById(R.id.numberLL);
        tv_roomnumber = itemView.findViewById(R.id.tv_roomnumber);
        redpackFL = itemView.findViewById(R.id.redpackFL);
        serviceredpackFL = itemView.findViewById(R.id.serviceredpackFL);
        roomMsgRL = itemView.findViewById(R.id.roomMsgRL);
        extraFL = itemView.findViewById(R.id.extraFL);
        iv_shouhu = itemView.findViewById(R.id.iv_shouhu);
        pkvv = itemView.findViewById(R.id.pkvv);
        floadAdvFL = itemView.findViewById(R.id.floadAdvFL);
        tv_progress = itemView.findViewById(R.id.tv_progress);
        sb_progress = itemView.findViewById(R.id.sb_progress);
        progressLL = itemView.findViewById(R.id.progressLL);

        iv_gift1 = itemView.findViewById(R.id.iv_gift1);
        iv_share1 = itemView.findViewById(R.id.iv_share1);
        iv_like = itemView.findViewById(R.id.iv_like);
        iv_comment = itemView.findViewById(R.id.iv_comment);
        tv_like_num = itemView.findViewById(R.id.tv_like_num);
        tv_comment_num = itemView.findViewById(R.id.tv_comment_num);
        tv_content = itemView.findViewById(R.id.tv_content);

        avatarViewMin=itemView.findViewById(R.id.avatarViewMin);

        // Taken from the activity layout, not from itemView, so every page shares this one box.
        et_comment = (EditText)findViewById(R.id.et_comment);
        tv_publish = itemView.findViewById(R.id.tv_publish);


        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });



        // These repeat lookups made above and yield the same views.
        tv_comment_num = itemView.findViewById(R.id.tv_comment_num);
        roomwebRL = itemView.findViewById(R.id.roomwebRL);

        roomMsgRL = itemView.findViewById(R.id.roomMsgRL);

        roombottomiconView = itemView.findViewById(R.id.roombottomiconView);

        iv_gift1 = itemView.findViewById(R.id.iv_gift1);
        // Loads the backpack on a new thread because executeGet runs the request synchronously,
        // then slides the gift panel to offset 0 and hides the comment box.
        iv_gift1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread(() -> getbackpackGift()).start();
                roomgiftRL.animateGiftY(0, viewAniTime);
                et_comment.setVisibility(View.GONE);
            }
        });


        roomgiftRL.setListener(new RoomGiftRL.Listener() {
            @Override
            public void onHongBaoClick() {
                showHongBaoView();
            }



            // A paid gift is bought through the pay dialog; the amount and gift id wait in fields
            // until the user picks WeChat or Alipay.
            @Override
            public void onBuyGift(String giftId, long rmb) {
                payRMB = "" + rmb;
                payGiftId = giftId;
                payTag = PAY_GIFT;
                showPayDialog();
            }

            @Override
            public void onKaiTuan() {

            }

            @Override
            public void onSendGift(String id, int count, int pay_type, String gift_name, String gift_picture, String gift_video) {
                // Only the exact string "0" counts as an empty balance; any other value lets the
                // gift go out to the current item's owner and room.
                if (App.getApp().getUserInfo().balance.equals("0")) {
                    showToastLong("余额不足，请充值！");
                } else {
                    sendGift(id, count, pay_type, list.get(postion).user.id, list.get(postion).user.nickname, App.getApp().getUserInfo().userid, App.getApp().getUserInfo().nickname, "", list.get(postion).id, list.get(postion).user.haoma);
                }

            }

            @Override
            public void onSendGift2(String id, int count, int pay_type, String gift_name, String gift_picture, long gift_num, String game_order_id) {

            }
        });



        // playVideo runs on every page change, so the activity registers only once; the child
        // widgets below register anew for each page.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        showingGiftRL.registerEventBus();
        roomFlyMsgFL.registerEventBus();
        anchorInfoRL.registerEventBus();
        anchorInfo1RL.registerEventBus();
        serviceredpackFL.registerEventBus();
        redpackFL.registerEventBus();
        roomUserListRL.registerEventBus();
        roomMsgRL.registerEventBus();

        roomwebRL.setRoomView(roomviewRL);
        roomgiftRL.initGiftList();


        // Refreshes the unread total on a worker thread whenever a page is bound.
        countUnread();


        mVodPlayer = videoView;

        // Clears the previous source before this page's URL is set on the player.
        mVodPlayer.reset();
        // Restarts playback when the clip ends, so each video loops.
        mVodPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer IMediaPlayer) {
                mVodPlayer.start();
            }
        });

        // An IOException from setDataSource is swallowed and preparation still goes ahead.
        try {
            mVodPlayer.setDataSource(list.get(postion).vod_id);
        } catch (IOException e) {
        }
        // Hardware decoding is chosen only when the whitelist's status check matches and it
        // reports H.264 or H.265 support; otherwise the player keeps its default mode.
        if (KSYHardwareDecodeWhiteList.getInstance().getCurrentStatus() == 12) {
            if (KSYHardwareDecodeWhiteList.getInstance().supportHardwareDecodeH264()) {
                mVodPlayer.setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_HARDWARE);
            }
            if (KSYHardwareDecodeWhiteList.getInstance().supportHardwareDecodeH265()) {
                mVodPlayer.setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_HARDWARE);
            }
        }
        // prepareAsync returns at once, so this start may come before the player is ready;
        // onPrepared calls start again once it is.
        mVodPlayer.prepareAsync();//异步准备
        mVodPlayer.start();

        final Handler mHandlerRunnable = new Handler();
        final Runnable myRunnable = new Runnable() {
            public void run() {

                imgThumb.setImageBitmap(null);
                imgThumb.setVisibility(View.INVISIBLE);
            }
        };
        // After preparation, sets scaling mode 1, starts playback and 500 ms later clears and
        // hides the cover, so the cover stays until frames can show.
        mVodPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                mVodPlayer.setVideoScalingMode(1);
                mVodPlayer.start();

                mHandlerRunnable.postDelayed(myRunnable, 500);
            }
        });
    }

    /**
     * A valid gift goes to the gift animation, to the luxury view when its flash name contains
     * "swf", and to the message list; balances and points are updated for every gift, valid or
     * not.
     */
    @Override
    protected void onGetGift(SGGInfo sggInfo) {
        super.onGetGift(sggInfo);
        if (sggInfo.isValiedGift()) {
            showingGiftRL.onGetGift(sggInfo);
            if (!TextUtils.isEmpty(sggInfo.getGiftflash())) {//有flash规则的
                if (sggInfo.getGiftflash().contains("swf")) {//swf为动画需要加载
                    luxGiftView.onGetGift(sggInfo.getGiftid());
                }
            }
            roomMsgRL.getGift(sggInfo);
        }
        checkRefreshInfo(sggInfo.getFromid(), sggInfo.getFromyue(), sggInfo.getToid(), sggInfo.getToyue(), sggInfo.getTopoint());
    }

    /**
     * The new balance of the sender or recipient is stored when either is the logged-in user, then
     * broadcast and pushed to the game view; the recipient's total point is stored when the
     * recipient owns the room. mRoomInfo must already be set by onGetRoomInfo.
     */
    private void checkRefreshInfo(String fromuserid, String fromyue, String touserid, String toyue, String touserTotalPoint) {
        if (fromuserid.equals(App.getApp().getUserInfo().userid)) {
            App.getApp().getUserInfo().balance = fromyue;
            EventBus.getDefault().post(App.getApp().getUserInfo());
            roomwebRL.callGameRefreshBalance();

        } else if (touserid.equals(App.getApp().getUserInfo().userid)) {
            App.getApp().getUserInfo().balance = toyue;
            EventBus.getDefault().post(App.getApp().getUserInfo());
            roomwebRL.callGameRefreshBalance();
        }
        if (touserid.equals(mRoomInfo.userid)) {
            if (!TextUtils.isEmpty(touserTotalPoint)) {
                mRoomInfo.totalpoint = touserTotalPoint;
                EventBus.getDefault().post(roomPointChangeData);
            }
        }
    }

    /**
     * The dialog's two choices lead to wxPay and aliPay, which both read payRMB, payGiftId and
     * payTag.
     */
    private void showPayDialog() {
        if (payTypeDialog == null) {
            payTypeDialog = new PayTypeDialog(this);
            payTypeDialog.setListener(new PayTypeDialog.Listener() {
                @Override
                public void onSelectWX() {
                    wxPay();
                }

                @Override
                public void onSelectAli() {
                    aliPay();
                }
            });
        }
        payTypeDialog.show();
    }

    /**
     * Asks the server for a WeChat order for payRMB; for a gift it adds paytype "gift_" plus the
     * gift id and agentid set to the current item owner's id.
     */
    private void wxPay() {
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        requestParam.add("amount", payRMB);
        if (payTag == PAY_GIFT) {
            requestParam.add("paytype", "gift_" + payGiftId);
            requestParam.add("agentid", list.get(postion).user.id);
        }
        HttpUtils.getInstance().post(NetConfig.HOST + "v1/charge/wx/android?", requestParam,
                new HttpListener() {
                    @Override
                    public void onException(Throwable exception) {
                        showToastShort(getResources().getString(R.string.Tip_Net_E));
                    }

                    @Override
                    public void onHttpSuccess(String result) {
                        try {

                            Gson gson = new Gson();
                            WxPayResponse response = gson.fromJson(result, WxPayResponse.class);
                            if (response.getApi_code().equals("200")) {
                                if (WXApi == null) {
                                    // The API object is built and registered with the appid from
                                    // the response the first time only.
                                    WXApi = WXAPIFactory.createWXAPI(XSPVideoRoomActivity.this, response.appid);
                                    WXApi.registerApp(response.appid);
                                }
                                // Every PayReq field is copied straight from the server response
                                // before the request goes to WeChat.
                                PayReq request = new PayReq();
                                request.appId = response.appid;
                                request.partnerId = response.partnerid;
                                request.prepayId = response.prepayid;
                                request.nonceStr = response.noncestr;
                                request.timeStamp = response.timestamp;
                                request.packageValue = response.packageValue;
                                request.sign = response.sign;
                                WXApi.sendReq(request);
                            } else {
                                // A non-200 code shows the server's message, falling back to a
                                // local string.
                                showToastShort(response.getApi_msg(getResources().getString(R.string.Balance_tip_1)));
                            }
                        } catch (Exception e) {
                            showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                        }
                    }
                });
    }

    /**
     * Asks the server for an Alipay order with the same parameters as wxPay, then hands the order
     * fields to AliPayActivity as extras.
     */
    private void aliPay() {
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        requestParam.add("amount", payRMB);
        if (payTag == PAY_GIFT) {
            requestParam.add("paytype", "gift_" + payGiftId);
            requestParam.add("agentid", list.get(postion).user.id);
        }
        HttpUtils.getInstance().post(NetConfig.HOST + "v1/charge/zfb/android?", requestParam,
                new HttpListener() {
                    @Override
                    public void onException(Throwable exception) {
                        showToastShort(getResources().getString(R.string.Tip_Net_E));
                    }

                    @Override
                    public void onHttpSuccess(String result) {
                        try {
                            Gson gson = new Gson();
                            AliPayResponse response = gson.fromJson(result, AliPayResponse.class);
                            if (response.getApi_code().equals("200")) {

                                Intent intent = new Intent(XSPVideoRoomActivity.this, AliPayActivity.class);
                                intent.putExtra("price", payRMB);
                                intent.putExtra("orderid", response.orderid);
                                intent.putExtra("body", response.info_order);
                                intent.putExtra("notifyurl", response.notify_url);
                                intent.putExtra("partner", response.partner);
                                intent.putExtra("private", response.private_key);
                                intent.putExtra("seller", response.seller_email);
                                startActivity(intent);
                            } else {
                                showToastShort(response.getApi_msg(getResources().getString(R.string.Balance_tip_1)));
                            }
                        } catch (Exception e) {
                            showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                        }
                    }
                });
    }



    /**
     * Switches the bottom panels between the raised and lowered states according to
     * hasTransViewDown.
     */
    private void iconArrowClick() {
        if (hasTransViewDown) {
            doneTransViewUp();
        } else {
            doneTransViewDown();
        }
    }

    /**
     * The red-packet fragment is created once and reused; its balance is refreshed on every show.
     */
    private void showHongBaoView() {
        if (mFaHongBaoFragment == null) {
            mFaHongBaoFragment = new FaHongBaoFragment();
            mFaHongBaoFragment.setListener(new FaHongBaoFragment.Listener() {
                @Override
                public void onClose() {
                    mFragmentManager.hideFragment(mFaHongBaoFragment);
                }

                @Override
                public void onSendPack(String sendcount, String price, boolean hasPwd, String pwd) {
                    // The password flag is sent as "1" or "0", with an empty first argument.
                    sendPacket("", price, sendcount, hasPwd ? "1" : "0", pwd);
                }
            });
        }
        mFaHongBaoFragment.notifyBalance();
        mFragmentManager.showFragment(mFaHongBaoFragment);
    }



    /**
     * With (0, 0, null) the up-move test gives false, which runs the branch that raises the panels
     * and clears hasTransViewDown; the comment box is hidden first.
     */
    private void doneTransViewUp() {
        et_comment.setVisibility(View.GONE);
        doneTransViewUp(0, 0, null);
    }


    /**
     * The move_up test is false for the (0, 0, null) call or when x <= -150; otherwise it is true
     * if any touch sample has a larger y than the one before it, and if none does, true unless x /
     * y < -3. For example, x = -100 and y = 20 give -5, so false, while x = -30 and y = -20 give
     * 1.5, so true. The gesture path needs a non-null touches list.
     */
    private void doneTransViewUp(float x, float y, ArrayList<Touch> touches) {
        boolean move_up = false;
        if ((x == 0 && y == 0 && touches == null) || x <= -OFF_MOVE_Y) {
            move_up = false;
        } else {
            move_up = false;
            for (int i = 1; i < touches.size(); i++) {
                if (touches.get(i).y > touches.get(i - 1).y) {
                    move_up = true;
                }
            }
            if (move_up == false) {
                double ratio = (double) x / y;
                if (ratio < -3) {//x减小很快也可以上移
                    move_up = false;
                } else {
                    move_up = true;
                }
            }
        }

        // move_up true only re-applies the lowered offsets while hasTransViewDown is set, and
        // leaves the flag unchanged.
        if (move_up == true) {
            if (roomwebRL.isBottomGame()) {
                if (hasTransViewDown) {
                    if (roombottomiconView.isGiftIcon()) {
                        roombottomiconView.animateIconsY(0, viewAniTime);
                        roomMsgRL.animateRVY(0, viewAniTime);
                        roomwebRL.animateGameY(roomwebRL.getGameHeight(), viewAniTime);
                    } else if (roombottomiconView.isGameIcon()) {
                        roombottomiconView.animateIconsY(0, viewAniTime);
                        roomMsgRL.animateRVY(0, viewAniTime);
                        roomgiftRL.animateGiftY(roomgiftRL.getViewHeight(), viewAniTime);
                    }
                }
            } else if (roomwebRL.isFullGame()) {
                if (hasTransViewDown) {
                    roombottomiconView.animateIconsY(0, viewAniTime);
                    roomMsgRL.animateRVY(0, viewAniTime);
                    roomgiftRL.animateGiftY(roomgiftRL.getViewHeight(), viewAniTime);
                }
            } else if (roomwebRL.isNoGame()) {
                if (hasTransViewDown) {
                    roombottomiconView.animateIconsY(0, viewAniTime);
                    roomMsgRL.animateRVY(0, viewAniTime);
                    roomgiftRL.animateGiftY(roomgiftRL.getViewHeight(), viewAniTime);
                }
            }
        } else {
            if (roomwebRL.isBottomGame()) {
                if (hasTransViewDown) {
                    if (roombottomiconView.isGiftIcon()) {
                        roombottomiconView.animateIconsY(-roomwebRL.getGameHeight(), viewAniTime);
                        roomMsgRL.animateRVY(-roomwebRL.getGameHeight(), viewAniTime);
                        roomwebRL.animateGameY(0, viewAniTime);
                        hasTransViewDown = false;
                    } else if (roombottomiconView.isGameIcon()) {
                        roombottomiconView.animateIconsY(-roomgiftRL.getViewHeight(), viewAniTime);
                        roomMsgRL.animateRVY(-roomgiftRL.getViewHeight(), viewAniTime);
                        roomgiftRL.animateGiftY(0, viewAniTime);
                        hasTransViewDown = false;
                    }
                }
            } else if (roomwebRL.isFullGame()) {
                if (hasTransViewDown) {
                    roombottomiconView.animateIconsY(-roomgiftRL.getViewHeight(), viewAniTime);
                    roomMsgRL.animateRVY(-roomgiftRL.getViewHeight(), viewAniTime);
                    roomgiftRL.animateGiftY(0, viewAniTime);
                    hasTransViewDown = false;
                }
            } else if (roomwebRL.isNoGame()) {
                if (hasTransViewDown) {
                    roombottomiconView.animateIconsY(-roomgiftRL.getViewHeight(), viewAniTime);
                    roomMsgRL.animateRVY(-roomgiftRL.getViewHeight(), viewAniTime);
                    roomgiftRL.animateGiftY(0, viewAniTime);
                    hasTransViewDown = false;
                }
            }
        }
    }


    /**
     * With (0, 0, null) the down-move test gives false, which runs the branch that lowers the
     * panels and sets hasTransViewDown; the comment box is shown first.
     */
    private void doneTransViewDown() {
        et_comment.setVisibility(View.VISIBLE);
        doneTransViewDown(0, 0, null);
    }


    /**
     * Mirror of the up test: false for the (0, 0, null) call or when x >= 150; otherwise true if
     * any sample has a smaller y than the one before it, and if none does, true unless x / y > 3.
     * For example, x = 90 and y = 20 give 4.5, so false.
     */
    private void doneTransViewDown(float x, float y, ArrayList<Touch> touches) {
        boolean move_down = false;
        if ((x == 0 && y == 0 && touches == null) || x >= OFF_MOVE_Y) {
            move_down = false;
        } else {
            move_down = false;
            for (int i = 1; i < touches.size(); i++) {
                if (touches.get(i).y < touches.get(i - 1).y) {
                    move_down = true;
                }
            }
            if (move_down == false) {
                double ratio = (double) x / y;
                if (ratio > 3) {
                    move_down = false;
                } else {
                    move_down = true;
                }
            }
        }

        // move_down true only re-applies the raised offsets while the panels are not lowered, and
        // leaves the flag unchanged.
        if (move_down == true) {
            if (roomwebRL.isBottomGame()) {
                if (hasTransViewDown == false) {
                    if (roombottomiconView.isGiftIcon()) {
                        roombottomiconView.animateIconsY(-roomwebRL.getGameHeight(), viewAniTime);
                        roomMsgRL.animateRVY(-roomwebRL.getGameHeight(), viewAniTime);
                        roomwebRL.animateGameY(0, viewAniTime);
                    } else if (roombottomiconView.isGameIcon()) {
                        roombottomiconView.animateIconsY(-roomgiftRL.getViewHeight(), viewAniTime);
                        roomMsgRL.animateRVY(-roomgiftRL.getViewHeight(), viewAniTime);
                        roomgiftRL.animateGiftY(0, viewAniTime);
                    }
                }
            } else if (roomwebRL.isFullGame()) {
                if (hasTransViewDown == false) {
                    roombottomiconView.animateIconsY(-roomgiftRL.getViewHeight(), viewAniTime);
                    roomMsgRL.animateRVY(-roomgiftRL.getViewHeight(), viewAniTime);
                    roomgiftRL.animateGiftY(0, viewAniTime);
                }
            } else if (roomwebRL.isNoGame()) {
                if (hasTransViewDown == false) {
                    roombottomiconView.animateIconsY(-roomgiftRL.getViewHeight(), viewAniTime);
                    roomMsgRL.animateRVY(-roomgiftRL.getViewHeight(), viewAniTime);
                    roomgiftRL.animateGiftY(0, viewAniTime);
                }
            }
        } else {
            if (roomwebRL.isBottomGame()) {
                if (hasTransViewDown == false) {
                    if (roombottomiconView.isGiftIcon()) {
                        roombottomiconView.animateIconsY(0, viewAniTime);
                        roomMsgRL.animateRVY(0, viewAniTime);
                        roomwebRL.animateGameY(roomwebRL.getGameHeight(), viewAniTime);
                        hasTransViewDown = true;
                    } else if (roombottomiconView.isGameIcon()) {
                        roombottomiconView.animateIconsY(0, viewAniTime);
                        roomMsgRL.animateRVY(0, viewAniTime);
                        roomgiftRL.animateGiftY(roomgiftRL.getViewHeight(), viewAniTime);
                        hasTransViewDown = true;
                    }
                }
            } else if (roomwebRL.isFullGame()) {
                if (hasTransViewDown == false) {
                    roombottomiconView.animateIconsY(0, viewAniTime);
                    roomMsgRL.animateRVY(0, viewAniTime);
                    roomgiftRL.animateGiftY(roomgiftRL.getViewHeight(), viewAniTime);
                    hasTransViewDown = true;
                }
            } else if (roomwebRL.isNoGame()) {
                if (hasTransViewDown == false) {
                    roombottomiconView.animateIconsY(0, viewAniTime);
                    roomMsgRL.animateRVY(0, viewAniTime);
                    roomgiftRL.animateGiftY(roomgiftRL.getViewHeight(), viewAniTime);
                    hasTransViewDown = true;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips the first resume, which comes before playVideo has set mVodPlayer; later resumes
        // bring the player to the foreground and restart it.
        if(firstResume)
            firstResume = false;
        else {
            mVodPlayer.runInForeground();
            mVodPlayer.start();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Needs mVodPlayer to be set, so a page must have been played before the activity stops.
        mVodPlayer.runInBackground(true);

    }
    /**
     * Releases the shared player and fades the cover of RecyclerView child index back to full
     * opacity; playVideo for the next page then re-points mVodPlayer and resets it.
     */
    private void releaseVideo(int index) {
        View child = mRecyclerView.getChildAt(index);
        ImageView imgThumb = child.findViewById(R.id.iv_cover);
        mVodPlayer.release();
        imgThumb.animate().alpha(1f).start();
    }

    /**
     * Each call builds a new comment fragment after hiding any previous one; closing removes it,
     * clears the field and recounts unread messages.
     */
    private void showComment(String dynamicid) {
        if (mDynamicCommentFragment != null) {
            mFragmentManager.hideFragment(mDynamicCommentFragment);
            mDynamicCommentFragment = null;
        }
        mDynamicCommentFragment = new DynamicCommentFragment();
        mDynamicCommentFragment.setListener(new DynamicCommentFragment.Listener() {
            @Override
            public void onClose() {
                mFragmentManager.removeFragment(mDynamicCommentFragment);
                mDynamicCommentFragment = null;
                countUnread();
            }
        });
        Bundle bundle = new Bundle();
        bundle.putString("dynamicid", dynamicid);
        mDynamicCommentFragment.setArguments(bundle);
        mFragmentManager.showFragment(mDynamicCommentFragment);
    }

    /**
     * Runs the unread sum at background priority on a cached pool, calling the subscriber method
     * directly with a null event, which it never reads.
     */
    private void countUnread() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                onNewXmppMessage(null);
            }
        });
    }

    /**
     * Sums unreadcount over all stored conversations and posts the total; no conversations give 0.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onNewXmppMessage(NewXmppMessageEvent event) {

        List<Conversation> conversations = App.getApp().getUserDB().getConversationDao().findAll();

        int unreadCount = 0;
        if (conversations != null && conversations.size() != 0) {
            for (Conversation conversation : conversations) {
                unreadCount += conversation.unreadcount;
            }
        }
        EventBus.getDefault().post(new UnreadCount(unreadCount));
    }

    /**
     * Sends the comment text for the given post; on "200" it adds one to the comment count in
     * tv_comment_num, which belongs to the page bound last.
     */
    private void addComment(String content, String dynamicid) {
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        requestParam.add("content", content);
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/comment/add/post/" + dynamicid + "?", requestParam,
                new HttpListener() {
                    @Override
                    public void onException(Throwable exception) {
                        showToastShort(getResources().getString(R.string.Tip_Net_E));
                    }

                    @Override
                    public void onHttpSuccess(String result) {

                        try {

                            Gson gson = new Gson();
                            CommentListResponse response = gson.fromJson(result, CommentListResponse.class);
                            if (response.getApi_code().equals("200")) {
                                showToastShort("评价成功");
                                // A non-numeric count makes parseInt throw, which lands in the
                                // catch below and shows the parse-error toast.
                                tv_comment_num.setText(String.valueOf(Integer.parseInt(tv_comment_num.getText().toString()) + 1));
                            } else {
                                showToastShort(response.getApi_msg(getResources().getString(R.string.Dynamic_tip_5)));
                            }
                        } catch (Exception e) {
                            showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                        }
                    }
                });
    }

    /**
     * 关注用户
     */
    private void followUser(User user) {
        // Following yourself shows a toast and sends no request.
        if (user.id.equals(App.getApp().getUserInfo().userid)) {
            showToastShort(getResources().getString(R.string.User_txt_1));
            return;
        }
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/follow/" + user.id + "?", null,
                new HttpListener() {
                    @Override
                    public void onException(Throwable exception) {
                        showToastShort(getResources().getString(R.string.Tip_Net_E));
                    }

                    @Override
                    public void onHttpSuccess(String result) {

                        try {

                            Gson gson = new Gson();
                            ResponseResult responseResult = gson.fromJson(result, ResponseResult.class);
                            if (responseResult.getApi_code().equals("200")) {
                                showToastShort("关注成功");
                            } else {
                                showToastShort(responseResult.getApi_msg(getResources().getString(R.string.User_tip_1)));
                            }
                        } catch (Exception e) {
                            showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                        }
                    }
                });
    }

    /**
     * Only reports the server result; the adapter has already flipped the icon and count before
     * this call.
     */
    private void likeDynamic(String dynamicid) {
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/post/star/" + dynamicid + "?", null,
                new HttpListener() {
                    @Override
                    public void onException(Throwable exception) {
                        showToastShort(getResources().getString(R.string.Tip_Net_E));
                    }

                    @Override
                    public void onHttpSuccess(String result) {

                        try {

                            Gson gson = new Gson();
                            ResponseResult responseResult = gson.fromJson(result, ResponseResult.class);
                            if (responseResult.getApi_code().equals("200")) {
                                showToastShort("点赞成功");
                            } else {
                                showToastShort(responseResult.getApi_msg(getResources().getString(R.string.Dynamic_tip_5)));
                            }
                        } catch (Exception e) {
                            showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                        }
                    }
                });
    }

    /**
     * Only reports the server result, like likeDynamic; the adapter has already changed the icon
     * and count locally.
     */
    private void cancelLikeDynamic(String dynamicid) {
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/post/unstar/" + dynamicid + "?", null,
                new HttpListener() {
                    @Override
                    public void onException(Throwable exception) {
                        showToastShort(getResources().getString(R.string.Tip_Net_E));
                    }

                    @Override
                    public void onHttpSuccess(String result) {

                        try {

                            Gson gson = new Gson();
                            ResponseResult responseResult = gson.fromJson(result, ResponseResult.class);
                            if (responseResult.getApi_code().equals("200")) {
                                showToastShort("取消点赞");
                            } else {
                                showToastShort(responseResult.getApi_msg(getResources().getString(R.string.Dynamic_tip_5)));
                            }
                        } catch (Exception e) {
                            showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                        }
                    }
                });
    }

    /**
     * 获取背包礼物
     */
    private void getbackpackGift() {
        // Must run off the main thread, because executeGet blocks until the response arrives; asks
        // for page 0 with up to 1000 items.
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        requestParam.add("page", "0");
        requestParam.add("num", "1000");
        ExecuteResponse executeResponse = HttpUtils.getInstance().executeGet(NetConfig.HOST + "v1/user/backpack/list?", requestParam,
                new HttpListener() {
                });
        if (executeResponse != null) {
            String result = null;
            try {
                // A failed body read leaves result null, and nothing further happens.
                result = executeResponse.body().string();
            } catch (IOException e) {
            }
            Log.d("", "getbackpackGift: success" + result);
            if (result != null) {
                try {
                    Gson gson = new Gson();
                    BackPackBean backPackBean = gson.fromJson(result, BackPackBean.class);
                    // Prefixing "" makes the comparison work for a code of any type, including
                    // null.
                    if (("" + backPackBean.getApi_code()).equals("200")) {
                        ArrayList<Gift> gifts = new ArrayList<>();
                        for (int i = 0; i < backPackBean.getData().size(); i++) {
                            Gift gift = new Gift();
                            gift.id = backPackBean.getData().get(i).getItem().getId();
                            gift.name = backPackBean.getData().get(i).getItem().getName();
                            gift.icon = backPackBean.getData().get(i).getItem().getIcon();
                            // Price and item count are parsed as long; one bad value throws and
                            // the catch below drops the whole list.
                            gift.price = Long.parseLong(backPackBean.getData().get(i).getItem().getPrice());
                            gift.num = Long.parseLong(backPackBean.getData().get(i).getItem_num());
                            gift.tag = backPackBean.getData().get(i).getItem().getTag();
                            gift.intr = backPackBean.getData().get(i).getItem().getIntr();
                            gift.exp = backPackBean.getData().get(i).getItem().getExp();
                            gifts.add(gift);
                        }
                        // The converted list is saved, posted on EventBus, and the gift view is
                        // refreshed on the UI thread because this method runs on a worker thread.
                        App.getApp().savebackpackGiftListToPreference(gifts);
                        EventBus.getDefault().post(gifts);
                        runOnUiThread(() -> roomgiftRL.refreshBackPack());
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
    }

    /**
     * Binds each DynamicItem to an item view and attaches click handlers that call back into the
     * activity's HTTP methods and shared fields.
     */
    public class XiaoShiPinListAdapter extends BaseQuickAdapter<DynamicItem, BaseViewHolder> {

        Activity context;
        int type;

        public XiaoShiPinListAdapter(int layoutResId, @Nullable List<DynamicItem> data, int type, Activity context) {
            super(layoutResId, data);
            this.context = context;
            this.type = type;
        }

        @Override
        protected void convert(BaseViewHolder helper, DynamicItem item) {

            helper.setText(R.id.tv_like_num, "" + item.like_num);
            helper.setText(R.id.tv_comment_num, "" + item.comment_num);
            helper.setText(R.id.tv_content, "" + item.content);
            // The poster's live banner goes into the cover view with Glide's SOURCE disk cache;
            // this is the same view playVideo hides once playback starts.
            Glide.with(XSPVideoRoomActivity.this).load(item.user.live_banner).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into((ImageView) helper.getView(R.id.iv_cover));
            AvatarView avatarViewMin = (AvatarView) helper.getView(R.id.avatarViewMin);
            UserInfo userInfo = App.getApp().getUserInfo();
            // This small avatar shows the logged-in user, while avatartouxiang below shows the
            // poster.
            avatarViewMin.setAvatarUrl(NetConfig.getAvatar(userInfo.userid, userInfo.update_avatar_time));

            AvatarView avatarView = (AvatarView)helper.getView(R.id.avatartouxiang);
            avatarView.setAvatarUrl(item.user.avatar);
            helper.getView(R.id.avatartouxiang).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserInfoActivity.startFrom(XSPVideoRoomActivity.this,item.user.id);
                    Log.i(TAG, "onClick: **"+item.user.id);
                }
            });

            // The follow icon is hidden when is_follow is "1" and shown for any other value.
            if(item.user.is_follow.equals("1")){
                helper.getView(R.id.iv_follow).setVisibility(View.GONE);
            }else{
                helper.getView(R.id.iv_follow).setVisibility(View.VISIBLE);
            }
            helper.getView(R.id.iv_follow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The icon is hidden as soon as the request is sent, whatever the server
                    // answers.
                    followUser(item.user);
                    helper.getView(R.id.iv_follow).setVisibility(View.GONE);
                }
            });

            if(item.iszan.equals("1")){
                helper.getView(R.id.iv_like).setBackgroundResource(R.drawable.videolistlike_on);
            }else{
                helper.getView(R.id.iv_like).setBackgroundResource(R.drawable.videolistlike_no);
            }
            helper.getView(R.id.iv_like).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flips iszan on the item and moves the shown count by one before the request
                    // is sent; for example, "12" becomes "11" on unlike.
                    if(item.iszan.equals("1")){
                        item.iszan = "0";
                        helper.getView(R.id.iv_like).setBackgroundResource(R.drawable.videolistlike_no);
                        helper.setText(R.id.tv_like_num, "" + (Integer.parseInt(((TextView)helper.getView(R.id.tv_like_num)).getText().toString() ) - 1));
                        cancelLikeDynamic(item.id);
                    }else{
                        item.iszan = "1";
                        helper.getView(R.id.iv_like).setBackgroundResource(R.drawable.videolistlike_on);
                        helper.setText(R.id.tv_like_num, "" + (Integer.parseInt(((TextView)helper.getView(R.id.tv_like_num)).getText().toString()) + 1));
                        likeDynamic(item.id);
                    }
                }
            });

            // Shares the post as a video share, with an empty room number and the poster's banner
            // as the picture.
            helper.getView(R.id.iv_share1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("mode", ShareActivity.MODE_VIDEO_SHARE);
                    intent.putExtra("nickname", item.user.nickname);
                    intent.putExtra("showtitle", item.content);
                    intent.putExtra("roomnumber", "");
                    intent.putExtra("dynamicid", item.id);
                    intent.putExtra("sharepic", item.user.live_banner);
                    ShareActivity.startFrom(XSPVideoRoomActivity.this, intent);
                }
            });

            helper.getView(R.id.iv_comment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showComment(item.id);
                }
            });

            // Reads the shared comment box; empty text shows a toast, otherwise the keyboard is
            // hidden and the comment is sent for this item.
            helper.getView(R.id.tv_publish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String content = et_comment.getText().toString();
                    if (TextUtils.isEmpty(content)) {
                        showToastShort(getResources().getString(R.string.Dynamic_txt_8));
                        return;
                    }
                    hideSoftInput(et_comment);
                    addComment(content, item.id);
                }
            });
        }
    }

}
