/*
 * Shows a two-column grid of live-room cards under a header that carries three more lists: top
 * picks, a "jiazu" list and ad banners. Pull-to-refresh and load-more both call initData, which
 * fires four independent HTTP GETs. Each callback stores its result in a field and then posts a
 * marker event through EventBus. Main-thread subscribers then push the stored list to the header's
 * listener, or refresh the adapter that shares remenList. A separate path uses the Zego SDK:
 * startPreview plays one card's stream muted into a TextureView, and playVideo marks a random
 * visible card and stops the previous card's stream.
 */
package com.bratetix.commonapp.module.home.hot;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.AppLogger;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.application.base.BuglyApplication;
import com.bratetix.commonapp.application.base.ZGBaseHelper;
import com.bratetix.commonapp.application.base.ZGConfigHelper;
import com.bratetix.commonapp.application.base.ZGPlayHelper;
import com.bratetix.commonapp.application.base.ZGPublishHelper;
import com.bratetix.commonapp.application.base.ZegoUtil;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.anchor.FURenderer;
import com.bratetix.commonapp.module.room.anchor.FullScreenPushActivity;
import com.bratetix.commonapp.module.room.viewer.FullScreenPullActivity;
import com.bratetix.commonapp.module.user.UserInfoActivity;
import com.bratetix.commonapp.pojo.home.AdvItem;
import com.bratetix.commonapp.pojo.home.AdvResponse;
import com.bratetix.commonapp.pojo.home.LiveItem;
import com.bratetix.commonapp.pojo.home.LiveListResponse;
import com.bratetix.commonapp.pojo.login.User;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.util.ResBitmapCache;
import com.bratetix.commonapp.widget.HaniCaiyiHeader;
import com.bratetix.commonapp.widget.YanzhiPullListener;
import com.bratetix.commonapp.widget.view.AvatarView;
import com.bratetix.commonapp.widget.view.BiaoQianView;
import com.bratetix.commonapp.widget.view.InfoView;
import com.bratetix.commonapp.widget.view.LevelView;
import com.bratetix.commonapp.widget.view.MyRecyclerView;
import com.zego.zegoavkit2.ZegoStreamExtraPlayInfo;
import com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback2;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.ArrayList;
import java.util.Random;

import lib.okhttp.simple.HttpListener;
import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The lifecycle hooks build the views in onFindView, wire pulling in onSetListener and start the
 * first load from afterOnCreate. That is the order the fields below are filled in.
 */
public class HaniCaiyiFragment extends BaseFragment {

    /**
     * Holds remenList by reference, so changes made to that list in place are what the grid
     * renders.
     */
    private LiveAdapter mLiveAdapter;

    /**
     * Grid with mHotGriSpan columns, created in init. ifGridLayoutManager gives it a span lookup
     * so the header fills a full row.
     */
    private GridLayoutManager mHotGriLayoutM;
    private String defaultTitle;

    /**
     * Screen width in pixels. showItemGrid divides it by the span count to size each square cover.
     */
    private int mCoverSize;

    /**
     * Replaced by the data of each ad response with api_code "200", then handed to the header
     * listener.
     */
    private ArrayList<AdvItem> mAdvs;

    private ArrayList<BaseFragment> mFragList;

    /**
     * Event objects reused for every post. The subscribers ignore their content and read the
     * current list fields instead.
     */
    private TopDataChange topDataChange = new TopDataChange();

    private AdvDataChange advDataChange = new AdvDataChange();
    private JiazuDataChange jiazuDataChange = new JiazuDataChange();

    private RemenDataChange remenDataChange = new RemenDataChange();
    private ArrayList<LiveItem> jiazuList;
    private ArrayList<LiveItem> topList;
    private ArrayList<LiveItem> remenList;
    /**
     * Starts true, so before the first grid response the adapter uses the card view type.
     * onRemenDataChange sets it false when the list is empty, which switches the adapter to a
     * single empty-state row.
     */
    private boolean haveListData = true;
    private final int mHotGriSpan = 2;
    /**
     * Five dp converted to pixels in init.
     */
    private int mCoverSpace;
    /**
     * Taken from the header's onGetDatas in onFindView. It receives the top, jiazu and ad lists
     * and is told when the fragment becomes visible or invisible.
     */
    private YanzhiPullListener yanzhiPullListener;
    private HaniCaiyiHeader yanzhiHeader;
    /**
     * Fallback URLs. onGetBundle restores them whenever the bundle gives null or an empty string.
     */
    private String topUrl = "http://api.live.example/w1/live/list/cate_tuijian/1028";
    private String bottomUrl = "http://api.live.example/w1/live/list/anchor-tag/1028";

    /**
     * In MODE_REFRESH, getRemenList clears remenList before appending a response. In
     * MODE_LOADMORE, it only appends.
     */
    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = 1;


    private int currentMode = MODE_REFRESH;

    /**
     * Sent as the "page" parameter. The head pull resets it to 0 and the foot pull increments it
     * before reloading.
     */
    private int pageNo = 0;
    /**
     * Sent as "num". It also decides whether the foot pull stays enabled: the list size must be a
     * non-zero multiple of this value.
     */
    private int pageNum = 20;
    private PullLayout pullView;

    /**
     * Adapter position of the card chosen by playVideo, or -1 when none is chosen. With tagpos 0,
     * the header occupies position 0, so the list index is pos - 1.
     */
    private int pos = -1;

    /**
     * The pos chosen on the previous playVideo call. It is used to stop that card's stream and
     * redraw it.
     */
    private int lastpos = -1;

    /**
     * The view last given to startPreview. While it is non-null, onDestroy and playVideo treat a
     * stream as possibly playing.
     */
    private TextureView mVodPlayer;
    /**
     * Selects the indexing scheme. With 0, positions count the header row and list indexes are pos
     * - 1. With any other value, positions map straight to list indexes.
     */
    private int tagpos = 0;

    /**
     * Reads both request URLs from the fragment arguments. A null or empty value keeps a working
     * default, so getTopList and getRemenList always get a non-null URL.
     */
    @Override
    protected void onGetBundle(Bundle bundle) {
        super.onGetBundle(bundle);
        topUrl = bundle.getString("topUrl");
        if (topUrl == null || topUrl.equals("")) {
            topUrl = "http://api.live.example/w1/live/list/cate_tuijian/1028";
        }
        bottomUrl = bundle.getString("bottomUrl");
        if (bottomUrl == null || bottomUrl.equals("")) {
            bottomUrl = "http://api.live.example/w1/live/list/anchor-tag/1028";
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (yanzhiPullListener != null) {
            yanzhiPullListener.onRelease();
        }
        if (mVodPlayer != null) {
            if (remenList.size() > 0 && pos != -1) {
                if (tagpos == 0) {
                    if (remenList.size() > pos - 1 && (pos - 1) >= 0) {
                        if (remenList.get(pos - 1) != null) {
                            ZGPlayHelper.sharedInstance().stopPlaying(remenList.get(pos - 1).anchor.id);
                        }
                    }
                } else {
                    if (remenList.size() > pos && pos >= 0) {
                        if (remenList.get(pos) != null) {
                            ZGPlayHelper.sharedInstance().stopPlaying(remenList.get(pos).anchor.id);
                        }
                    }
                }
                // Leaving the room only happens when a card had been chosen and the list still has
                // items.
                ZGBaseHelper.sharedInstance().loginOutRoom();
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_recom_caiyi);
    }

    private MyRecyclerView rv_livelist;


    @Override
    protected void onFindView(Bundle savedInstanceState) {
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_livelist = (MyRecyclerView) findViewById(R.id.rv_livelist);
        yanzhiHeader = new HaniCaiyiHeader(getContext());
        setSwipeData(yanzhiHeader.onGetDatas());
    }


    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout pullLayout) {
                super.onHeading(pullLayout);
                // Must be reset before initData, because getRemenList reads pageNo when it builds
                // the request.
                pageNo = 0;
                currentMode = MODE_REFRESH;
                initData();
                Log.e("yanzhi", "onHeading==");

            }

            @Override
            public void onFooting(PullLayout pullLayout) {
                super.onFooting(pullLayout);
                pageNo++;
                currentMode = MODE_LOADMORE;
                initData();
            }

            @Override
            public void onPulling(float v) {
                super.onPulling(v);
            }
        });
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        pullView.setPullableView(rv_livelist);
        pullView.setDelayDist(150);
        // An empty configured title falls back to the string resource. Cards without a showtitle
        // display this value.
        String kbtitle = App.getApp().getAppConfig().default_kaibo_title;
        if (TextUtils.isEmpty(kbtitle)) {
            kbtitle = getResources().getString(R.string.StartShow_txt_2);
        }
        defaultTitle = kbtitle;
        init();
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();


    }


    /**
     * Resolves the title a second time, computes the sizes and creates the grid manager. It then
     * builds the adapter and starts the first load.
     */
    private void init() {
        String kbtitle = App.getApp().getAppConfig().default_kaibo_title;
        if (TextUtils.isEmpty(kbtitle)) {
            kbtitle = getResources().getString(R.string.StartShow_txt_2);
        }
        defaultTitle = kbtitle;

        mCoverSpace = DisplayUtil.dip2px(5, getContext());

        mCoverSize = DisplayUtil.getDisplayMetrics(getActivity()).widthPixels;

        // 热门底部grid相关
        mHotGriLayoutM = new GridLayoutManager(getActivity(), mHotGriSpan);

        // Must run before initData, because the response callbacks write into remenList and
        // refresh mLiveAdapter.
        initLiveList();
        initData();


    }

    /**
     * Creates empty lists so every subscriber and the adapter have a non-null list before any
     * response arrives. remenList is shared with the adapter, so getRemenList only clears and
     * appends to it, never replaces it.
     */
    private void initLiveList() {
        topList = new ArrayList<>();
        jiazuList = new ArrayList<>();
        mAdvs = new ArrayList<>();
        remenList = new ArrayList<>();
        mLiveAdapter = new LiveAdapter(getActivity(), remenList);
        rv_livelist.setItemAnimator(null);  //取消默认动画
        rv_livelist.setLayoutManager(mHotGriLayoutM);
        // The layout manager is already set on the line above, so addHeaderView installs the
        // full-row span lookup. setAdapter installs it again through onAttachedToRecyclerView.
        mLiveAdapter.addHeaderView(yanzhiHeader);
        rv_livelist.setAdapter(mLiveAdapter);
    }

    /**
     * The four requests are independent and can finish in any order. Only the grid result in
     * onRemenDataChange dismisses the progress indicator shown here.
     */
    private void initData() {
        showProgress();
        getTopList(topUrl);
        getJiaZuList();
        getAdvList();
        getRemenList(bottomUrl);
    }

    /**
     * Tears down and re-creates the SDK with the app id and sign. On result code 0 it resets the
     * play settings and logs into the room. Any other code is logged and shown as a toast.
     * startPreview calls this when the SDK room object is still null.
     */
    public void onInitSDK() {
        ZGBaseHelper.sharedInstance().unInitZegoSDK();
        ZGBaseHelper.sharedInstance().initZegoSDK(ZegoUtil.getAppID(), ZegoUtil.getAppSign(), ZegoUtil.getIsTestEnv(), new IZegoInitSDKCompletionCallback() {
            @Override
            public void onInitSDK(int i) {
                if (i == 0) {
                    AppLogger.getInstance().i(FullScreenPushActivity.class, "初始化zegoSDK成功非失败 ");
                    clearPlayConfig();
                    onLoginRoom();
                } else {
                    AppLogger.getInstance().i(QianDuHotFragment.class, "初始化sdk失败 错误码 : %d", i);
                    Toast.makeText(getContext(), "初始化SDK失败", Toast.LENGTH_SHORT).show();
                }
            }
        }, new FURenderer.Builder(getActivity()).inputTextureType(2).build());
    }

    /**
     * The room id is the current user's id. An empty id skips the login entirely.
     */
    public void onLoginRoom() {
        if (TextUtils.isEmpty(App.getApp().getUserInfo().userid)) {
            return;
        }
        String finalRoomId = App.getApp().getUserInfo().userid;
        boolean flag = ZGBaseHelper.sharedInstance().loginRoom(finalRoomId, 2, new IZegoLoginCompletionCallback() {
            @Override
            public void onLoginCompletion(int errorCode, ZegoStreamInfo[] zegoStreamInfos) {
                if (errorCode == 0) {
                    loginRoomCompletion(true, finalRoomId, errorCode);
                } else {
                    loginRoomCompletion(false, finalRoomId, errorCode);
                }
            }
        });
        // loginRoom returning false means the callback will not report a result, so failure is
        // reported here with -1. loginRoomCompletion logs that code as an API call failure.
        if (!flag) {
            loginRoomCompletion(false, finalRoomId, -1);
        }
    }

    /**
     * Success only logs. A failure is logged with its code and shown as a toast if the fragment
     * still has a context.
     */
    private void loginRoomCompletion(boolean successful, String roomId, int errorCode) {
        if (successful) {
            AppLogger.getInstance().i(FullScreenPullActivity.class, "登陆房间成功 roomId : %s", roomId);
        } else {
            AppLogger.getInstance().i(FullScreenPullActivity.class, "登陆房间失败 errorCode : %s", errorCode == -1 ? "api调用失败" : String.valueOf(errorCode));
            if (getContext() != null) {
                Toast.makeText(getContext(), "登陆房间失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Plays the stream whose id is userId into mVod, passing url as the only RTMP source, muted
     * and in view mode 1. An empty url or userId is logged and ignored. When the SDK room is
     * missing, the SDK is initialised instead and nothing plays, so a later call is needed.
     */
    public void startPreview(String url, String userId, TextureView mVod) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(userId)) {
            AppLogger.getInstance().e(HaniCaiyiFragment.class, "数据为空了" + " url：" + TextUtils.isEmpty(url) + "  userId: " + TextUtils.isEmpty(userId));
            return;
        }
        ZegoStreamExtraPlayInfo extraPlayInfo = new ZegoStreamExtraPlayInfo();
        extraPlayInfo.params = "";
        extraPlayInfo.rtmpUrls = new String[]{url};

        if (ZGBaseHelper.sharedInstance().getZegoLiveRoom() != null) {
            // Replaces any player callback already set on the room. Only the first rendered remote
            // frame has an effect.
            ZGBaseHelper.sharedInstance().getZegoLiveRoom().setZegoLivePlayerCallback(new IZegoLivePlayerCallback2() {
                @Override
                public void onPlayStateUpdate(int i, String s) {
                    System.out.println("拉流onPlayStateUpdate" + s + "*****" + i);
                }

                @Override
                public void onPlayQualityUpdate(String s, ZegoPlayStreamQuality zegoPlayStreamQuality) {

                }

                @Override
                public void onInviteJoinLiveRequest(int i, String s, String s1, String s2) {

                }

                @Override
                public void onRecvEndJoinLiveCommand(String s, String s1, String s2) {

                }

                @Override
                public void onVideoSizeChangedTo(String s, int i, int i1) {
                    System.out.println("拉流onPlayStateUpdate" + s + "*****" + i + "*****" + i1);
                }

                @Override
                public void onRemoteCameraStatusUpdate(String s, int i, int i1) {

                }

                @Override
                public void onRemoteMicStatusUpdate(String s, int i, int i1) {

                }

                @Override
                public void onRecvRemoteAudioFirstFrame(String s) {

                }

                @Override
                public void onRecvRemoteVideoFirstFrame(String s) {

                }

                @Override
                public void onRenderRemoteVideoFirstFrame(String streamId) {
                    // The view becomes visible only once a frame is on screen. Until then it keeps
                    // whatever visibility the caller gave it.
                    mVod.setVisibility(View.VISIBLE);
                }
            });


            boolean flag = ZGPlayHelper.sharedInstance().startPlaying(userId, mVod, extraPlayInfo);
            // Recorded even when startPlaying fails, so onDestroy and playVideo will still try to
            // stop this stream.
            mVodPlayer = mVod;
            ZGBaseHelper.sharedInstance().getZegoLiveRoom().setViewMode(1, userId);
            ZGBaseHelper.sharedInstance().getZegoLiveRoom().setPlayVolume(0);
            if (!flag) {
                AppLogger.getInstance().i(ZGPublishHelper.class, "拉流失败, streamID : %s", userId);
            }
        } else {
            onInitSDK();
        }
    }

    /**
     * Clears the stored settings file and then applies fixed defaults: preview mode 1, hardware
     * encoding, speaker and front camera. It runs after a successful SDK init.
     */
    public static void clearPlayConfig() {
        AppLogger.getInstance().i(ZGConfigHelper.class, "推流常用功能恢复sdk默认配置");

        SharedPreferences shared = BuglyApplication.buglyApplication.getSharedPreferences("ZEGO_DEMO_PLAYGROUND", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.clear();
        editor.apply();

        ZGConfigHelper.sharedInstance().setPreviewViewMode(1);
        ZGConfigHelper.sharedInstance().enableHardwareEncode(true);
        ZGConfigHelper.sharedInstance().enableSpeaker(true);
        ZGConfigHelper.sharedInstance().setFrontCam(true);
    }


    /**
     * Returns a value from min to max inclusive. For example, min 3 and max 6: nextInt(6) gives
     * 0..5, % 4 maps that to 0..3, and + 3 gives 3..6. Equal bounds return max without drawing.
     */
    public static int getRandom(int min, int max) {
        if (min == max) {
            return max;
        } else {
            Random random = new Random();
            return random.nextInt(max) % (max - min + 1) + min;
        }
    }


    /**
     * Picks a random visible card, marks only that card's isplay as "1" and redraws both it and
     * the previous choice. When the choice changes, it stops the previously chosen stream. It does
     * not start playback itself. With an empty list or no recycler view it does nothing.
     */
    public void playVideo() {
        if (rv_livelist == null || remenList == null || remenList.size() == 0) {
            return;
        }

        int firstCompletePos = rv_livelist.getFirstCompleteVisiblePosition();
        int lastCompletePos = rv_livelist.getLastCompleteVisiblePosition();
        int firstPos = rv_livelist.getFirstVisiblePosition();
        int lastPos = rv_livelist.getLastVisiblePosition();
        if (tagpos == 0) {
            // With tagpos 0, both ends of the range must be neither -1 nor 0, so the header row at
            // position 0 is never chosen. For example, if the header is fully visible,
            // firstCompletePos is 0 and the partly visible range is tried next.
            if (firstCompletePos != -1 && lastCompletePos != -1 && firstCompletePos != 0 && lastCompletePos != 0) {
                pos = getRandom(firstCompletePos, lastCompletePos);
            } else {
                if (firstPos != -1 && lastPos != -1 && firstPos != 0 && lastPos != 0) {
                    pos = getRandom(firstPos, lastPos);
                } else {
                    // Reached when the header is at the top of both ranges. The current card's
                    // stream is stopped, its flag cleared and pos reset, so nothing is marked
                    // while the header shows.
                    if (mVodPlayer != null) {
                        if (remenList.size() > pos - 1 && (pos - 1) >= 0) {
                            if (remenList.get(pos - 1) != null) {
                                ZGPlayHelper.sharedInstance().stopPlaying(remenList.get(pos - 1).anchor.id);
                                remenList.get(pos - 1).isplay = "0";
                                // pos is an adapter position, which is why it is notified here
                                // while the list index is pos - 1.
                                mLiveAdapter.notifyItemChanged(pos);
                                pos = -1;
                            }
                        }
                    }
                    return;
                }
            }
        } else {
            if (firstCompletePos != -1 && lastCompletePos != -1 && lastCompletePos != 0) {
                pos = getRandom(firstCompletePos, lastCompletePos);
            } else {
                if (firstPos != -1 && lastPos != -1 && lastPos != 0) {
                    pos = getRandom(firstPos, lastPos);
                } else {
                    return;
                }
            }
        }
        Log.e("newState:", "**" + lastpos + "**" + pos);
        // Clears every flag first, so at most one card is marked after this call.
        for (int i = 0; i < remenList.size(); i++) {
            if (remenList.get(i) != null) {
                remenList.get(i).isplay = "0";

            }
        }
        if (tagpos == 0) {
            // pos is at least 1 because getRandom never returns below its nonzero minimum. It is
            // at most the last visible position, which is no greater than the list size, because
            // the adapter counts one header row. So pos - 1 is a valid index.
            remenList.get(pos - 1).isplay = "1";
        }

        // A negative lastpos means nothing was chosen before, so only the new card needs
        // redrawing.
        if (lastpos >= 0) {
            if (lastpos != pos) {
                if (mVodPlayer != null) {
                    // Dropping the reference means onDestroy will no longer try to stop a stream
                    // until startPreview runs again.
                    mVodPlayer = null;
                    if (remenList != null) {
                        Log.e("haniyanzhi", "tagpos == 0 lastpos: " + lastpos);
                        if (tagpos == 0) {
                            if (remenList.size() > lastpos - 1 && (lastpos - 1) >= 0) {
                                if (remenList.get(lastpos - 1) != null) {
                                    ZGPlayHelper.sharedInstance().stopPlaying(remenList.get(lastpos - 1).anchor.id);
                                }
                            }
                        } else {
                            if (remenList.size() > lastpos && lastpos >= 0) {
                                if (remenList.get(lastpos) != null) {
                                    ZGPlayHelper.sharedInstance().stopPlaying(remenList.get(lastpos).anchor.id);
                                }
                            }
                        }
                    }
                }
                if (tagpos == 0) {
                    mLiveAdapter.notifyItemChanged(lastpos);
                    mLiveAdapter.notifyItemChanged(pos);
                }
            }
        } else {
            if (mVodPlayer != null) {
                mVodPlayer = null;
            }
            if (tagpos == 0) {
                mLiveAdapter.notifyItemChanged(pos);
            }
        }
        // Remembered so the next call can stop and redraw this card.
        lastpos = pos;
    }


    /**
     * Stores the header's listener. Each data subscriber and the visibility hooks below forward to
     * it when it is set.
     */
    public void setSwipeData(YanzhiPullListener pullListener) {
        yanzhiPullListener = pullListener;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        if (yanzhiPullListener != null) {
            yanzhiPullListener.onVisible();
        }
    }

    @Override
    public void onInVisible() {
        super.onInVisible();
        if (yanzhiPullListener != null) {
            yanzhiPullListener.onInVisible();
        }
    }

    /**
     * Resuming counts as becoming visible and stopping counts as becoming invisible, in addition
     * to the base fragment's own visibility callbacks.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (yanzhiPullListener != null) {
            yanzhiPullListener.onVisible();
        }
    }

    @Override
    public void onStop() {
        if (yanzhiPullListener != null) {
            yanzhiPullListener.onInVisible();
        }
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopDataChange(TopDataChange d) {
        if (yanzhiPullListener != null) {
            yanzhiPullListener.onToprec(topList);
        }
    }

    /**
     * Requests the top list without query parameters. Parse errors are swallowed, and the event is
     * posted on success, failure or exception alike, so the header is always told to update.
     */
    private void getTopList(String url) {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        HttpUtils.getInstance().get(url, null, new HttpListener() {

            @Override
            public void onException(Throwable e) {
                EventBus.getDefault().post(topDataChange);
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    LiveListResponse responseObj = new Gson().fromJson(result, LiveListResponse.class);
                    if (responseObj.getApi_code().equals("200")) {
                        topList = responseObj.data;

                        Log.d("topList", "size=1=" + responseObj.data.size());
                    }
                } catch (Exception e) {

                }
                Log.d("topList", "haveListData111");
                EventBus.getDefault().post(topDataChange);
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJiazuDataChange(JiazuDataChange d) {
        if (yanzhiPullListener != null) {
            yanzhiPullListener.onJiaZu(jiazuList);
        }
    }

    /**
     * Always asks for the first five entries, whatever the current page is. On any failure,
     * jiazuList keeps its previous value.
     */
    private void getJiaZuList() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("page", String.valueOf(0));
        param.add("num", String.valueOf(5));
        String url = NetConfig.HOST + "w1/live/list/jiazu?";
        HttpUtils.getInstance().get(url, param, new HttpListener() {

            @Override
            public void onException(Throwable e) {
                EventBus.getDefault().post(jiazuDataChange);
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    LiveListResponse responseObj = new Gson().fromJson(result, LiveListResponse.class);
                    if (responseObj.getApi_code().equals("200")) {
                        jiazuList = responseObj.data;
                        Log.d("getJiaZuList", "size==" + responseObj.data.size());
                    }
                } catch (Exception e) {

                }
                EventBus.getDefault().post(jiazuDataChange);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdvDataChange(AdvDataChange d) {
        if (yanzhiPullListener != null) {
            yanzhiPullListener.onAD(mAdvs);
        }
    }

    /**
     * Requests banners of type "mobile_subcategory". mAdvs changes only on api_code "200", and the
     * event is posted on every outcome.
     */
    private void getAdvList() {
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("type", "mobile_subcategory");
        String url = NetConfig.HOST + "v1/adbanner?";
        HttpUtils.getInstance().get(url, param, new HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                try {
                    AdvResponse responseObj = new Gson().fromJson(result, AdvResponse.class);
                    if (responseObj.getApi_code().equals("200")) {
                        mAdvs = responseObj.data;
                        Log.d("getAdvList", "getAdvList=" + responseObj.data.size());
                    }
                } catch (Exception e) {

                }
                EventBus.getDefault().post(advDataChange);
            }

            @Override
            public void onException(Throwable e) {
                EventBus.getDefault().post(advDataChange);
            }
        });
    }

    /**
     * Ends both pull animations and the progress indicator on every result. With no cards
     * haveListData switches the adapter to its empty-state view type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemenDataChange(RemenDataChange d) {
        // The head and foot animations are both finished, because either kind of pull may have
        // started this load.
        if (!(pullView == null)) {
            pullView.headFinish();
            pullView.footFinish();
        }
        // A full refresh is needed because the row count switches between header plus cards and
        // header plus one empty row.
        if (remenList != null && remenList.size() != 0) {
            dismissProgress();
            haveListData = true;
            if (mLiveAdapter != null) {
                mLiveAdapter.notifyDataSetChanged();
            }

        } else {
            dismissProgress();
            haveListData = false;
            if (mLiveAdapter != null) {
                mLiveAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Requests one page of cards for the grid. The page number and size are appended as query
     * parameters after a trailing "?", like the other request URLs.
     */
    private void getRemenList(String url) {
        Log.e("caiyi", "pageNo==" + pageNo + "---url=" + url);
        if (!url.endsWith("?")) {
            url = url + "?";
        }
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("page", String.valueOf(pageNo));
        param.add("num", String.valueOf(pageNum));
        HttpUtils.getInstance().get(url, param, new HttpListener() {

            @Override
            public void onException(Throwable e) {

                // Foot pulling stays enabled only when the list holds whole pages. For example,
                // with pageNum 20, 40 items allow another page, while 37 or 0 items do not.
                if ((remenList.size() % pageNum) == 0 && remenList.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                EventBus.getDefault().post(remenDataChange);
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    LiveListResponse responseObj = new Gson().fromJson(result, LiveListResponse.class);
                    if (responseObj.getApi_code().equals("200")) {
                        ArrayList<LiveItem> mbotRecList = responseObj.data;
                        // The clear happens only after a "200" response, so a failed refresh keeps
                        // the cards already shown.
                        if (!(currentMode == MODE_LOADMORE)) {
                            remenList.clear();
                        }
                        if (null != mbotRecList && mbotRecList.size() != 0) {
                            remenList.addAll(mbotRecList);
                        }

                        Log.d("getRemenList", "size==" + responseObj.data.size());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Same rule as on exception, applied after the list was updated. A short last page
                // therefore stops further loading.
                if ((remenList.size() % pageNum) == 0 && remenList.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }

                Log.d("getRemenList", remenList.size() + "");
                EventBus.getDefault().post(remenDataChange);
            }
        });
    }

    /**
     * Opens a card's target. A card with no endtime opens the live room by its room number. A card
     * with an endtime, or a tap on the user area, opens the anchor's profile.
     */
    private class ItemClickListener implements View.OnClickListener {
        private LiveItem mItem;

        public ItemClickListener(LiveItem item) {
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.coverRL:
                case R.id.iv_cover:
                    if (TextUtils.isEmpty(mItem.endtime)) {
                        Intent intent = new Intent();
                        intent.putExtra("roomnumber", mItem.anchor.haoma);
                        intent.putExtra("mode2", WatchLiveActivity.MODE2_NORMAL);
                        WatchLiveActivity.startFrom(getContext(), intent);
                    } else {
                        UserInfoActivity.startFrom(getContext(), mItem.anchor.id);
                    }
                    break;
                case R.id.userLL:
                case R.id.userRL:
                    UserInfoActivity.startFrom(getContext(), mItem.anchor.id);
                    break;
            }
        }
    }

    /**
     * Also wraps the header view and the empty-state layout. Lookups for views those layouts lack
     * are only dereferenced for card rows.
     */
    private class LiveHolder extends RecyclerView.ViewHolder {
        private final TextView tv_show_lb;
        public RelativeLayout rl_reli;
        public ImageView iv_relibg;
        public TextView tv_hani_hot_reli;
        private ImageView iv_head;
        private ImageView iv_xiuxizhong;

        TextureView videoview;
        private RelativeLayout coverRL;
        private LinearLayout userLL;
        private TextView tv_title;
        private ImageView iv_gender;
        private BiaoQianView bqview1;
        private LevelView levelView;
        public AvatarView avatarView;
        public InfoView infoView;
        public RelativeLayout userRL;
        public ImageView iv_cover;
        public TextView tv_location;
        public LinearLayout numLL;
        public TextView tv_num;
        public BiaoQianView bqview;
        public ImageView iv_status;
        public ImageView iv_img1;
        public ImageView iv_img2;
        public ImageView iv_img3;
        public ImageView iv_img4;
        private TextView tv_type;
        private final TextView tv_location1;
        private final TextView tvname;
        private final ImageView iv_pk;
        private final ImageView iv_tuijian;
        private final ImageView chenghao;
        private LevelView ivLevel;

        public LiveHolder(View itemView) {
            super(itemView);
            rl_reli = (RelativeLayout) itemView.findViewById(R.id.rl_reli);
            iv_relibg = (ImageView) itemView.findViewById(R.id.iv_relibg);
            tv_hani_hot_reli = (TextView) itemView.findViewById(R.id.tv_hani_hot_reli);
            iv_xiuxizhong = itemView.findViewById(R.id.iv_xiuxizhong);
            ivLevel = itemView.findViewById(R.id.ivLevel);
            videoview =  itemView.findViewById(R.id.videoview);


            coverRL = (RelativeLayout) itemView.findViewById(R.id.coverRL);
            coverRL = (RelativeLayout) itemView.findViewById(R.id.coverRL);
            userLL = (LinearLayout) itemView.findViewById(R.id.userLL);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            iv_gender = (ImageView) itemView.findViewById(R.id.iv_gender);
            bqview1 = (BiaoQianView) itemView.findViewById(R.id.bqview1);
            levelView = (LevelView) itemView.findViewById(R.id.levelView);
            avatarView = (AvatarView) itemView.findViewById(R.id.avatarView);
            infoView = (InfoView) itemView.findViewById(R.id.infoView);
            userRL = (RelativeLayout) itemView.findViewById(R.id.userRL);
            iv_cover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tv_location = (TextView) itemView.findViewById(R.id.tv_location);
            numLL = (LinearLayout) itemView.findViewById(R.id.numLL);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            bqview = (BiaoQianView) itemView.findViewById(R.id.bqview);
            iv_status = (ImageView) itemView.findViewById(R.id.iv_status);
            iv_img1 = (ImageView) itemView.findViewById(R.id.iv_img1);
            iv_img2 = (ImageView) itemView.findViewById(R.id.iv_img2);
            iv_img3 = (ImageView) itemView.findViewById(R.id.iv_img3);
            iv_img4 = (ImageView) itemView.findViewById(R.id.iv_img4);
            tv_location1 = (TextView) itemView.findViewById(R.id.tv_location);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            tvname = (TextView) itemView.findViewById(R.id.tv_name);
            iv_pk = itemView.findViewById(R.id.iv_pk);
            iv_tuijian = itemView.findViewById(R.id.iv_tuijian);
            tv_show_lb = itemView.findViewById(R.id.tv_show_lb);
            chenghao = itemView.findViewById(R.id.chenghao);
        }
    }

    /**
     * Binds one card. The cover is a square: with a 1080 px screen, 2 columns and 10 dp equal to
     * 30 px, each side is 1080 / 2 - 30 = 510 px. A gender of "1" shows the boy icon and anything
     * else shows the girl icon.
     */
    private void showItemGrid(int position, LiveHolder holder, LiveItem item, User user) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.coverRL.getLayoutParams();
        layoutParams.width = mCoverSize / mHotGriSpan - DisplayUtil.dip2px(10, getContext());
        layoutParams.height = mCoverSize / mHotGriSpan - DisplayUtil.dip2px(10, getContext());
        holder.coverRL.setLayoutParams(layoutParams);
        String catename = item.catename;
        if (TextUtils.isEmpty(catename)) {
            holder.tv_show_lb.setVisibility(View.GONE);
        } else {
            holder.tv_show_lb.setVisibility(View.VISIBLE);
            holder.tv_show_lb.setBackgroundResource(R.drawable.my_bg_shape_radius_lin);
            holder.tv_show_lb.setText(catename);
        }
        if ("1".equals(user.gender)) {
            holder.iv_gender.setImageBitmap(ResBitmapCache.get(R.drawable.boy));
        } else {
            holder.iv_gender.setImageBitmap(ResBitmapCache.get(R.drawable.girl));
        }
        String starlevel = user.starlevel;
        holder.ivLevel.setLevel2(starlevel);
        holder.levelView.setVisibility(View.GONE);
        holder.tv_num.setText(item.people_num);
        ImageUtil.showUrl(getContext(), holder.iv_cover, NetConfig.getImageUrl(user.live_banner));
        String title = item.showtitle;
        if (TextUtils.isEmpty(title)) {
            holder.tv_title.setText(defaultTitle);
        } else {
            holder.tv_title.setText(title);
        }
        holder.tvname.setText(user.nickname);
        holder.iv_cover.setOnClickListener(new ItemClickListener(item));
        holder.userLL.setOnClickListener(new ItemClickListener(item));
        holder.avatarView.setAvatarUrl(NetConfig.getAvatar(user.id, user.update_avatar_time));
        holder.avatarView.setVipTime(user.vip_util);
        if (TextUtils.isEmpty(item.location)) {
            holder.tv_location1.setText(getResources().getString(R.string.Location_failure_default));
        } else {
            holder.tv_location1.setText(item.location);
        }

        // is_pk and is_dhtj each show their own badge when equal to 1, independently of each
        // other.
        if (item.is_pk == 1 && item.is_dhtj == 1) {
            holder.iv_pk.setVisibility(View.VISIBLE);
            holder.iv_tuijian.setVisibility(View.VISIBLE);
        } else if (item.is_dhtj == 1) {
            holder.iv_tuijian.setVisibility(View.VISIBLE);
            holder.iv_pk.setVisibility(View.GONE);
        } else if (item.is_pk == 1) {
            holder.iv_tuijian.setVisibility(View.GONE);
            holder.iv_pk.setVisibility(View.VISIBLE);
        } else {
            holder.iv_pk.setVisibility(View.GONE);
            holder.iv_tuijian.setVisibility(View.GONE);
        }
        // Checked after the badges above, so a title image hides the recommendation badge even
        // when is_dhtj is 1.
        if (!"".equals(item.chenghao_img) && item.chenghao_img != null) {
            holder.chenghao.setVisibility(View.VISIBLE);
            ImageUtil.showUrl(getContext(), holder.chenghao, item.chenghao_img);
            holder.iv_tuijian.setVisibility(View.GONE);
        } else {
            holder.chenghao.setVisibility(View.GONE);
        }
    }

    /**
     * Adapter with an optional header at position 0 followed by either the cards or one
     * empty-state row.
     */
    private class LiveAdapter extends BaseAdapter<LiveHolder, LiveItem> {

        /**
         * Null until addHeaderView. While null, no position is treated as the header.
         */
        public View VIEW_HEADER;
        /**
         * View types: 1001 for the header, 1 for a card and 0 for the empty row.
         */
        private int TYPE_HEADER = 1001;
        private ArrayList<LiveItem> mDatas;

        public LiveAdapter(Context context, ArrayList<LiveItem> data) {
            super(context, data);
            mDatas = data;
        }

        /**
         * The extra item is the header; with no data one more row holds the empty layout.
         */
        @Override
        public int getItemCount() {
            // For example: an empty list with haveListData false gives 2 rows (header and empty
            // row). An empty list with haveListData true gives only the header. Ten items give 11
            // rows.
            if (mDatas.size() == 0 && !haveListData) {
                return 2;
            }
            return mDatas.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // The header check comes first, so position 0 keeps the header type even when the list
            // is empty.
            if (isHeaderView(position)) {
                return TYPE_HEADER;
            }
            if (haveListData) {
                return 1;
            } else {
                return 0;
            }
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            // Every type other than 1 gets the empty layout. For TYPE_HEADER, createViewHolder
            // below ignores that view and wraps VIEW_HEADER instead.
            if (viewType == 1) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_recom_xinyan_grid, parent, false);
            }
            return LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);
        }

        @Override
        protected LiveHolder createViewHolder(ViewGroup viewGroup, View convertView, int viewType) {
            if (viewType == TYPE_HEADER) {
                return new LiveHolder(VIEW_HEADER);
            }
            return new LiveHolder(convertView);
        }

        @Override
        protected void afterBindViewHolder(LiveHolder holder, int position) {

            if (haveListData) {
                if (isHeaderView(position)) {
                    return;
                }
                if (haveHeaderView()) {
                    // Removes the header offset. For example, adapter position 3 shows list item
                    // 2.
                    position--;
                }
                LiveItem item;
                try {
                    // getItem can throw when the list changed since the layout pass. The row is
                    // then left unbound rather than crashing.
                    item = getItem(position);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    return;
                }
                if (item == null) {
                    return;
                }
                User user = item.anchor;
                showItemGrid(position, holder, item, user);
                int isNow = item.is_live;
                // Only is_live 1 hides the resting indicator. Any other value shows it.
                if (isNow == 1) {
                    holder.iv_xiuxizhong.setVisibility(View.GONE);
                } else {
                    holder.iv_xiuxizhong.setVisibility(View.VISIBLE);
                }
            } else if (!isHeaderView(position)) {
                holder.itemView.getLayoutParams().height = rv_livelist.getHeight();
                holder.itemView.getLayoutParams().width = rv_livelist.getWidth();
            }

        }

        private boolean haveHeaderView() {
            return VIEW_HEADER != null;
        }

        private boolean isHeaderView(int position) {
            return haveHeaderView() && position == 0;
        }


        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            try {
                if (rv_livelist == null && rv_livelist != recyclerView) {
                    rv_livelist = (MyRecyclerView) recyclerView;
                }
                ifGridLayoutManager();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Does nothing unless the grid uses lib.recyclerview.GridLayoutManager. The replacement
         * lookup reads isHeaderView on each call, so it follows a header added later.
         */
        private void ifGridLayoutManager() {
            if (rv_livelist == null) {
                return;
            }

            RecyclerView.LayoutManager layoutManager = rv_livelist.getLayoutManager();

            if (layoutManager instanceof GridLayoutManager) {
                final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                final GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
                // the header spans the whole row, every other item takes one cell
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // With 2 columns, the header returns 2 and fills the row, and each card or
                        // the empty row returns 1.
                        if (isHeaderView(position)) {
                            return gridLayoutManager.getSpanCount();
                        }
                        return 1;
                    }
                });
            }
        }

        /**
         * Allows only one header. A second call sets its layout parameters and then throws
         * IllegalStateException. The first call stores the view, applies the span lookup and
         * reports an insertion at position 0.
         */
        public void addHeaderView(View headerview) {
            if (haveHeaderView()) {
                headerview.setLayoutParams(new
                        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                throw new IllegalStateException("hearview has already exists!");
            } else {
                headerview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                VIEW_HEADER = headerview;
                ifGridLayoutManager();
                notifyItemInserted(0);
            }
        }

    }


}
