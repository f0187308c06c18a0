/*
 * Builds a home-tab screen: a header fed with a recommended list, a jiazu list and adverts sits
 * above a paged two-column grid of live rooms, and one grid cell picked at random plays a muted
 * live preview. initData fires four HTTP requests. Each callback stores its result in a field and
 * posts a reusable event object, and the @Subscribe methods, run on the main thread, hand the data
 * to the header's YanzhiPullListener or refresh the grid adapter. Previews go through the Zego
 * SDK, which is initialised when the view is created and then logs into a room named by the user
 * id. pos, lastpos and mVodPlayer record which cell is previewing, and playVideo, the adapter's
 * bind step, the click listener and the lifecycle callbacks read and change them to start or stop
 * the stream.
 */
package com.bratetix.commonapp.module.home.hot;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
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
import com.bratetix.commonapp.widget.HaniYanzhiHeader;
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

public class HaniYanzhiFragment extends BaseFragment {

    private HaniYanzhiHeader yanzhiHeader;
    private PullLayout pullView;
    private MyRecyclerView rv_livelist;
    /**
     * Screen width in pixels, set in init; showItemGrid divides it by the span count to size each
     * square cover.
     */
    private int mCoverSize;
    private int mCoverSpace;
    private TopDataChange topDataChange = new TopDataChange();
    private AdvDataChange advDataChange = new AdvDataChange();
    private JiazuDataChange jiazuDataChange = new JiazuDataChange();
    private RemenDataChange remenDataChange = new RemenDataChange();
    private LiveAdapter mLiveAdapter;
    /**
     * topList, jiazuList and mAdvs are replaced wholesale by a successful response; on failure the
     * old list stays and is handed to the header again.
     */
    private ArrayList<LiveItem> topList;
    private ArrayList<LiveItem> jiazuList;
    /**
     * Grid data. The adapter holds this same instance, so it is cleared and filled in place rather
     * than replaced, and index i shows at adapter position i + 1 behind the header.
     */
    private ArrayList<LiveItem> remenList;//热门
    private ArrayList<AdvItem> mAdvs;
    /**
     * Starts true so the first layout shows only the header instead of the empty layout;
     * onRemenDataChange sets it from whether remenList has items.
     */
    private boolean haveListData = true;
    /**
     * Column count; the span lookup makes the header cover all columns and each live item one.
     */
    private final int mHotGriSpan = 2;
    private GridLayoutManager mHotGriLayoutM;
    private YanzhiPullListener yanzhiPullListener;
    /**
     * Defaults, also restored in onGetBundle when the arguments carry a null or empty URL.
     */
    private String topUrl = "http://api.live.example/w1/live/list/cate_tuijian/1028";
    private String bottomUrl = "http://api.live.example/w1/live/list/anchor-tag/1018";
    /**
     * Set before each initData call; getRemenList clears remenList first unless this is
     * MODE_LOADMORE.
     */
    private int currentMode = MODE_REFRESH;
    /**
     * Zero-based page sent as "page"; pageNum is the page size sent as "num" and also the divisor
     * that decides whether pull-up stays enabled.
     */
    private int pageNo = 0;
    private int pageNum = 20;
    /**
     * TextureView of the cell currently previewing, taken from that holder when it binds with
     * isplay "1". A non-null value is the guard the lifecycle methods check before stopping or
     * restarting the stream.
     */
    private TextureView mVodPlayer;
    /**
     * Adapter position of the cell picked for preview, or -1 for none. playVideo only picks
     * positions of 1 or more, so with tagpos at 0 the data index pos - 1 is valid whenever pos is
     * not -1.
     */
    private int pos=-1;
    /**
     * The pos from the previous playVideo call, used to stop that stream and rebind that cell when
     * a different cell is picked.
     */
    private int lastpos=-1;
    /**
     * At 0, positions are read as adapter positions behind the header and the item is
     * remenList.get(pos - 1); any other value uses remenList.get(pos).
     */
    private int tagpos=0;
    /**
     * Title shown on cells whose showtitle is empty: the app config's default, or a string
     * resource when that is empty.
     */
    private String defaultTitle;

    @Override
    protected void onGetBundle(Bundle bundle) {
        super.onGetBundle(bundle);
        topUrl = bundle.getString("topUrl");
        if (topUrl == null || topUrl.equals("")) {
            topUrl = "http://api.live.example/w1/live/list/cate_tuijian/1028";
        }
        bottomUrl = bundle.getString("bottomUrl");
        if (bottomUrl == null || bottomUrl.equals("")) {
            bottomUrl = "http://api.live.example/w1/live/list/anchor-tag/1018";
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Pairs with the unregister in onDestroy; the four @Subscribe methods receive events only
        // while registered.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (yanzhiPullListener != null) {
            yanzhiPullListener.onRelease();
        }
        // Stops the stream of the previewing item and leaves the Zego room. mVodPlayer is tested
        // first and is only set once a grid cell has bound, so remenList exists by the time its
        // size is read.
        if (mVodPlayer!=null&&remenList.size()>0&&pos!=-1){
            if (tagpos==0){
                if (remenList.size()>pos-1&&pos-1>=0){
                    if (remenList.get(pos-1)!=null) {
                        ZGPlayHelper.sharedInstance().stopPlaying(remenList.get(pos - 1).anchor.id);
                    }
                }
            }else{
                if (remenList.size()>pos&&pos>=0){
                    if (remenList.get(pos)!=null){
                        ZGPlayHelper.sharedInstance().stopPlaying(remenList.get(pos).anchor.id);
                    }
                }
            }
            ZGBaseHelper.sharedInstance().loginOutRoom();
        }
        super.onDestroy();
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_recom_yanzhi);
        // SDK initialisation starts when the view is created, while the list data is loaded later,
        // on first visibility.
        onInitSDK();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_livelist = (MyRecyclerView) findViewById(R.id.rv_livelist);
        // The header view is built in code, and the listener it returns becomes
        // yanzhiPullListener, through which the data subscribers and lifecycle callbacks pass the
        // header its data and visibility.
        yanzhiHeader = new HaniYanzhiHeader(getContext());
        setSwipeData(yanzhiHeader.onGetDatas());
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // Pull-down reloads from page 0 and replaces the grid; pull-up advances pageNo and
        // appends. Both also reload the header sources, because initData fires all four requests.
        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout pullLayout) {
                super.onHeading(pullLayout);
                pageNo = 0;
                currentMode = MODE_REFRESH;
                initData();
                Log.e("yanzhi", "onHeading==");
                // Stops the running preview and clears its isplay flag so the cell rebinds without
                // video; notifyItemChanged takes the adapter position pos, one above the data
                // index. pos becomes -1 so lifecycle callbacks don't restart it, while lastpos
                // keeps its value.
                if (mVodPlayer!=null&&remenList.size()>0&&pos!=-1){
                    if (tagpos==0){
                        if (remenList.size()>pos-1&&pos-1>=0){
                            if (remenList.get(pos-1)!=null) {
                                ZGPlayHelper.sharedInstance().stopPlaying(remenList.get(pos - 1).anchor.id);
                                remenList.get(pos-1).isplay="0";
                               mLiveAdapter.notifyItemChanged(pos);
                            }
                        }
                    }
                    pos=-1;
                }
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
        // Links the pull layout to the grid it wraps, so onFindView must have run and found both
        // views first.
        pullView.setPullableView(rv_livelist);
        pullView.setDelayDist(150);
        defaultTitle = App.getApp().getAppConfig().default_kaibo_title;
        if (TextUtils.isEmpty(defaultTitle)) {
            defaultTitle = getResources().getString(R.string.StartShow_txt_2);
        }

    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
        // Lists, adapter and first requests are created here, on first visibility, so remenList
        // and mLiveAdapter stay null until then.
        init();
    }

    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = 1;


    /**
     * Order matters: sizes and the layout manager must exist before initLiveList uses them, and
     * the adapter must exist before the request callbacks notify it.
     */
    private void init() {
        defaultTitle = App.getApp().getAppConfig().default_kaibo_title;
        if (TextUtils.isEmpty(defaultTitle)) {
            defaultTitle = getResources().getString(R.string.StartShow_txt_2);
        }
        mCoverSpace = DisplayUtil.dip2px(5, getContext());
        // Full screen width in pixels; with 2 columns each cover is half of it minus 10dp.
        mCoverSize = DisplayUtil.getDisplayMetrics(getActivity()).widthPixels;
        mHotGriLayoutM = new GridLayoutManager(getActivity(), mHotGriSpan);
        initLiveList();
        initData();
    }

    private void initLiveList() {
        topList = new ArrayList<>();
        jiazuList = new ArrayList<>();
        mAdvs = new ArrayList<>();
        remenList = new ArrayList<>();
        mLiveAdapter = new LiveAdapter(getActivity(), remenList);
        // Item animations are off so the notifyItemChanged calls from playVideo rebind cells
        // without a change animation.
        rv_livelist.setItemAnimator(null);
        // The layout manager is set before addHeaderView because addHeaderView installs the span
        // lookup only when the RecyclerView already has a GridLayoutManager.
        rv_livelist.setLayoutManager(mHotGriLayoutM);
        mLiveAdapter.addHeaderView(yanzhiHeader);//头条
        rv_livelist.setAdapter(mLiveAdapter);
        // A new preview is picked each time scrolling comes to rest (idle state), so the playing
        // cell follows what is on screen.
        rv_livelist.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.e("onScrollStateChanged", "newState==" + newState+"==="+"pos==="+pos);
                //0：停止滑动
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    playVideo();
                }
            }
        });
    }

    //初始化页面
    private void initData() {
        // The four requests run concurrently and report through separate events. Only the grid
        // event dismisses the progress and finishes the pull states, so header sections may update
        // before or after it.
        showProgress();
        getTopList(topUrl);
        getJiaZuList();
        getAdvList();
        getRemenList(bottomUrl);
    }

    /**
     * Tears down any earlier SDK instance first, so repeated calls, such as the one from
     * startPreview when the room object is missing, start from scratch. On success the playback
     * settings are reset and the user's room is joined; on failure a toast is shown and no login
     * is tried.
     */
    public void onInitSDK() {
        ZGBaseHelper.sharedInstance().unInitZegoSDK();
        ZGBaseHelper.sharedInstance().initZegoSDK(ZegoUtil.getAppID(), ZegoUtil.getAppSign(), ZegoUtil.getIsTestEnv(), new IZegoInitSDKCompletionCallback() {
            @Override
            public void onInitSDK(int i) {
                if (i == 0) {
                    AppLogger.getInstance().i(FullScreenPushActivity.class, "初始化zegoSDK成功非失败 ");
                    HaniYanzhiFragment.clearPlayConfig();
                    onLoginRoom();
                } else {
                    AppLogger.getInstance().i(QianDuHotFragment.class, "初始化sdk失败 错误码 : %d", i);
                    Toast.makeText(getContext(), "初始化SDK失败", Toast.LENGTH_SHORT).show();
                }
            }
        }, new FURenderer.Builder(getActivity()).inputTextureType(2).build());
    }
    public void onLoginRoom() {
        // Returns without joining when the current user has no id.
        if (TextUtils.isEmpty(App.getApp().getUserInfo().userid))return;
        final String finalRoomId = App.getApp().getUserInfo().userid;
        // 登录房间
        boolean isLogin = ZGBaseHelper.sharedInstance().loginRoom(finalRoomId, 2, new IZegoLoginCompletionCallback() {
            @Override
            public void onLoginCompletion(int errorCode, ZegoStreamInfo[] streamList) {
                if (errorCode == 0) {
                    loginRoomCompletion(true, finalRoomId, errorCode);
                } else {
                    loginRoomCompletion(false, finalRoomId, errorCode);
                }
            }
        });
        if (!isLogin) {
            loginRoomCompletion(false, finalRoomId, -1);
        }
    }

    /**
     * Success is only logged. Failure is logged and toasted, and the toast is skipped when the
     * fragment no longer has a context.
     */
    private void loginRoomCompletion(boolean succeed, String roomId, int errorCode) {
        if (succeed) {
            AppLogger.getInstance().i(FullScreenPullActivity.class, "登陆房间成功 roomId : %s", roomId);
        } else {
            AppLogger.getInstance().i(FullScreenPullActivity.class, "登陆房间失败 errorCode : %s", errorCode == -1 ? "api调用失败" : (errorCode + ""));
            if (getContext() != null) {
                Toast.makeText(getContext(), "登陆房间失败", Toast.LENGTH_SHORT).show();
            }

        }
    }


    /**
     * 开始预览
     */
    public void startPreview(String url, String streamId, final TextureView textureView) {
        // Plays stream streamId (the anchor id) from the given RTMP URL into textureView at volume
        // 0, so grid previews are silent. Empty arguments are logged and ignored.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(streamId)) {
            AppLogger.getInstance().e(HaniYanzhiFragment.class, "数据为空了 url：" + TextUtils.isEmpty(url) + "  userId: " + TextUtils.isEmpty(streamId));
            return;
        }
        ZegoStreamExtraPlayInfo streamExtraPlayInfo = new ZegoStreamExtraPlayInfo();
        streamExtraPlayInfo.params = "";
        streamExtraPlayInfo.rtmpUrls = new String[]{url};

        // Without the SDK's room object the SDK is re-initialised and this call returns without
        // playing; only a later call starts the stream.
        if (ZGBaseHelper.sharedInstance().getZegoLiveRoom() == null) {
            onInitSDK();
            return;
        }
        // The callback captures this call's textureView and reveals it only once a remote video
        // frame has rendered.
        ZGBaseHelper.sharedInstance().getZegoLiveRoom().setZegoLivePlayerCallback(new IZegoLivePlayerCallback2() {
            @Override
            public void onPlayStateUpdate(int stateCode, String streamID) {
                System.out.println("拉流onPlayStateUpdate"+ streamID+"*****"+stateCode);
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
            public void onVideoSizeChangedTo(String streamID, int width, int height) {
                System.out.println("拉流onPlayStateUpdate"+ streamID+"*****"+width+"*****"+height);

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
            public void onRenderRemoteVideoFirstFrame(String s) {
                textureView.setVisibility(View.VISIBLE);
            }
        });
        // The play result is only logged. A failed start still leaves mVodPlayer and pos set, so
        // onVisible or onResume will call startPreview again.
        boolean isPlayPreviewSucceed = ZGPlayHelper.sharedInstance().startPlaying(streamId, textureView, streamExtraPlayInfo);
        ZGBaseHelper.sharedInstance().getZegoLiveRoom().setViewMode(1, streamId);
        ZGBaseHelper.sharedInstance().getZegoLiveRoom().setPlayVolume(0);
        if (!isPlayPreviewSucceed) {
            AppLogger.getInstance().i(ZGPublishHelper.class, "拉流失败, streamID : %s", streamId);
        }
    }

    /**
     * 恢复默认配置
     */
    public static void clearPlayConfig() {
        // Wipes every key in the named preferences file (apply writes asynchronously), then sets
        // preview view mode, hardware encoding, speaker and front camera on the config helper.
        AppLogger.getInstance().i(ZGConfigHelper.class, "推流常用功能恢复sdk默认配置");
        SharedPreferences sharedPreferences = BuglyApplication.buglyApplication.getSharedPreferences("ZEGO_DEMO_PLAYGROUND", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.clear();
        edit.apply();
        ZGConfigHelper.sharedInstance().setPreviewViewMode(1);
        ZGConfigHelper.sharedInstance().enableHardwareEncode(true);
        ZGConfigHelper.sharedInstance().enableSpeaker(true);
        ZGConfigHelper.sharedInstance().setFrontCam(true);
    }

    /**
     * Holds the views of one grid cell. The header's holder wraps VIEW_HEADER, but
     * afterBindViewHolder never reads fields at position 0.
     */
    private class LiveHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rl_reli;
        public ImageView iv_relibg;
        public TextView tv_hani_hot_reli;
        private RelativeLayout coverRL;
        private LinearLayout userLL;
        /**
         * Surface the preview stream is drawn into; it becomes mVodPlayer when this cell is
         * picked.
         */
        TextureView videoview;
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
        private LevelView ivLevel;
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
        private final TextView tv_show_lb;
        private ImageView chenghao;
        private ImageView iv_head;
        private ImageView iv_xiuxizhong;

        public LiveHolder(View contentView) {
            super(contentView);
            rl_reli = contentView.findViewById(R.id.rl_reli);
            iv_relibg = contentView.findViewById(R.id.iv_relibg);
            tv_hani_hot_reli = contentView.findViewById(R.id.tv_hani_hot_reli);
            iv_xiuxizhong = contentView.findViewById(R.id.iv_xiuxizhong);
            ivLevel = contentView.findViewById(R.id.ivLevel);
            videoview = contentView.findViewById(R.id.videoview);

            coverRL = contentView.findViewById(R.id.coverRL);
            coverRL = contentView.findViewById(R.id.coverRL);
            userLL = contentView.findViewById(R.id.userLL);
            tv_title = contentView.findViewById(R.id.tv_title);
            iv_gender = contentView.findViewById(R.id.iv_gender);
            bqview1 = contentView.findViewById(R.id.bqview1);
            levelView = contentView.findViewById(R.id.levelView);
            avatarView = contentView.findViewById(R.id.avatarView);
            infoView = contentView.findViewById(R.id.infoView);
            userRL = contentView.findViewById(R.id.userRL);
            iv_cover = contentView.findViewById(R.id.iv_cover);
            tv_location = contentView.findViewById(R.id.tv_location);
            numLL = contentView.findViewById(R.id.numLL);
            tv_num = contentView.findViewById(R.id.tv_num);
            bqview = contentView.findViewById(R.id.bqview);
            iv_status = contentView.findViewById(R.id.iv_status);
            iv_img1 = contentView.findViewById(R.id.iv_img1);
            iv_img2 = contentView.findViewById(R.id.iv_img2);
            iv_img3 = contentView.findViewById(R.id.iv_img3);
            iv_img4 = contentView.findViewById(R.id.iv_img4);
            tv_type = contentView.findViewById(R.id.tv_type);
            tv_location1 = contentView.findViewById(R.id.tv_location);
            tvname = contentView.findViewById(R.id.tv_name);
            iv_pk = contentView.findViewById(R.id.iv_pk);
            iv_tuijian = contentView.findViewById(R.id.iv_tuijian);
            tv_show_lb = contentView.findViewById(R.id.tv_show_lb);
            chenghao = contentView.findViewById(R.id.chenghao);
        }
    }

    /**
     * Lays out the header at position 0 with remenList behind it, or the header plus one full-size
     * empty cell when the last load gave no items. Binding a cell whose item has isplay "1" starts
     * that preview, which is how playVideo's notifyItemChanged calls take effect.
     */
    private class LiveAdapter extends BaseAdapter<LiveHolder, LiveItem> {
        private int TYPE_HEADER = 1001;
        /**
         * Same list instance as remenList, so changes to the field's contents show here after a
         * notify.
         */
        private ArrayList<LiveItem> mDatas;
        public View VIEW_HEADER;

        public LiveAdapter(Context context, ArrayList<LiveItem> datas) {
            super(context, datas);
            this.mDatas = datas;
        }

        @Override
        public int getItemCount() {
            // One extra position is always counted for the header, so data index = adapter
            // position - 1; with no data one more position holds the empty layout.
            if (mDatas.size() == 0 && !haveListData) {
                return 2;
            }
            return mDatas.size() + 1;//headerView
        }

        @Override
        public int getItemViewType(int position) {
            if (isHeaderView(position)) {
                return TYPE_HEADER;
            }
            if (haveListData) {
                return 1;
            }
            return 0;
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            View view;
            // Any type but 1, the header type included, inflates the empty-data layout; for the
            // header, createViewHolder wraps VIEW_HEADER instead of this view.
            if (viewType == 1) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_recom_xinyan_grid, parent, false);
            } else {
                view = LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);
            }
            return view;
        }

        @Override
        protected LiveHolder createViewHolder(ViewGroup group, View view, int viewType) {
            if (viewType == TYPE_HEADER) {
                return new LiveHolder(VIEW_HEADER);
            }
            return new LiveHolder(view);
        }

        @Override
        protected void afterBindViewHolder(LiveHolder holder, int position) {
            if (haveListData) {
                if (!isHeaderView(position)) {
                    // Turns the adapter position into a data index: adapter position 3 is
                    // remenList index 2.
                    if (haveHeaderView()) {
                        position--;
                    }
                    LiveItem mItem;
                    // An IndexOutOfBoundsException from getItem makes the bind skip the cell.
                    try {
                        mItem = getItem(position);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                        return;
                    }

                    if (mItem == null) {
                        return;
                    }
                    final User user = mItem.anchor;
                    showItemGrid(position, holder, mItem, user);
                    //直播
                    if (mItem.is_live == 1) {
                        holder.iv_xiuxizhong.setVisibility(View.GONE);
                        //被选中播放的条目开始拉流
                        if (mItem.isplay!=null) {
                            if (mItem.isplay.equals("1")) {
                                mVodPlayer=holder.videoview;
                                startPreview(mItem.download_video_add, mItem.anchor.id, mVodPlayer);
                            } else {
                                // Here position is the data index while lastpos holds an adapter
                                // position; when they are equal, lastpos is moved to pos.
                                if (lastpos==position){
                                    lastpos=pos;
                                }
                            }
                        }
                    } else {
                        holder.iv_xiuxizhong.setVisibility(View.VISIBLE);
                    }
                }
            } else if (!isHeaderView(position)) {
                // The empty-data cell is stretched to the RecyclerView's current width and height.
                holder.itemView.getLayoutParams().height = rv_livelist.getHeight();
                holder.itemView.getLayoutParams().width = rv_livelist.getWidth();
            }
        }

        private boolean haveHeaderView() {
            return VIEW_HEADER != null;
        }

        private boolean isHeaderView(int position) {
            // With no header every position is an item; with one, only position 0 is the header.
            return haveHeaderView() && position == 0;
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            // Adopts the RecyclerView only while the field is still null, then reinstalls the span
            // lookup; exceptions are printed and ignored.
            try {
                if (rv_livelist == null) {
                    if (rv_livelist != recyclerView) {
                        rv_livelist = (MyRecyclerView) recyclerView;
                    }
                }
                ifGridLayoutManager();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Makes the header span every column and each item one column: with 2 columns the header
         * fills a row and items pair up two per row. Without a GridLayoutManager it does nothing.
         * The lookup checks isHeaderView at call time, so it stays right if the header is added
         * later.
         */
        private void ifGridLayoutManager() {
            if (rv_livelist == null) {
                return;
            }
            RecyclerView.LayoutManager layoutManager = rv_livelist.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager glm = (GridLayoutManager) layoutManager;
                glm.getSpanSizeLookup();
                glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return isHeaderView(position) ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
                    }
                });
            }
        }

        /**
         * 添加headView
         */
        public void addHeaderView(View headView) {
            // Only one header is allowed: a second call sets the layout params and then throws
            // IllegalStateException. The first call sets full-width, wrap-height params, installs
            // the span lookup and inserts position 0.
            if (haveHeaderView()) {
                headView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                throw new IllegalStateException("hearview has already exists!");
            } else {
                headView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                VIEW_HEADER = headView;
                ifGridLayoutManager();
                notifyItemInserted(0);
            }
        }
    }

    public void setSwipeData(YanzhiPullListener yanzhiPullListener) {
        this.yanzhiPullListener = yanzhiPullListener;
    }

    /**
     * 设置推荐页新颜页面可见见、不可见时
     * 视频的资源的播放与暂停
     */
    @Override
    public void onVisible() {
        // Tells the header it is visible. If a cell was previewing, its stream restarts into the
        // stored mVodPlayer, because onInVisible stops the stream but leaves pos set.
        super.onVisible();
        if (yanzhiPullListener != null) {
            yanzhiPullListener.onVisible();
        }
        if (mVodPlayer != null&& remenList.size() > 0 && pos != -1) {
            if (tagpos==0) {
                if (remenList != null && remenList.size() > pos - 1&& remenList.get(pos - 1) != null) {
                    startPreview(remenList.get(pos - 1).download_video_add, remenList.get(pos - 1).anchor.id, mVodPlayer);
                }
            }else {
                if (remenList != null && remenList.size() > pos && remenList.get(pos) != null) {
                    startPreview(remenList.get(pos).download_video_add, remenList.get(pos).anchor.id, mVodPlayer);
                }
            }
        }
    }

    @Override
    public void onInVisible() {
        // Stops the previewing stream but keeps pos and mVodPlayer, so onVisible or onResume can
        // start the same cell again.
        super.onInVisible();
        if (yanzhiPullListener != null) {
            yanzhiPullListener.onInVisible();
        }
        if (mVodPlayer!=null&&remenList.size()>0&&pos!=-1){
            if (remenList!=null&&remenList.size()>pos-1&&pos-1>=0){
                if (remenList.get(pos-1)!=null) {
                    ZGPlayHelper.sharedInstance().stopPlaying(remenList.get(pos - 1).anchor.id);
                }
            }
        }
    }

    @Override
    public void onResume() {
        // When a preview is stored and the fragment is visible to the user, the same stream
        // restarts. With a stored preview but no user visibility, nothing happens. With no
        // preview, playVideo is posted to run 1000 ms later through a Handler on the calling,
        // main, thread.
        super.onResume();
        if (yanzhiPullListener != null) {
            yanzhiPullListener.onVisible();
        }
        if (mVodPlayer!=null&&remenList.size()>0&&pos!=-1){
            if (getUserVisibleHint()){
                if (tagpos==0){
                    if (remenList.size()>pos-1){
                        startPreview(remenList.get(pos-1).download_video_add, remenList.get(pos-1).anchor.id, mVodPlayer);
                    }
                }else{
                    if (remenList.size()>pos){
                        startPreview(remenList.get(pos).download_video_add, remenList.get(pos).anchor.id, mVodPlayer);
                    }
                }
            }
        }else{
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    playVideo();
                }
            },1000);
        }
    }

    @Override
    public void onStop() {
        // Stops the stream without resetting pos, as onInVisible does, so onResume can restart it.
        if (yanzhiPullListener != null) {
            yanzhiPullListener.onInVisible();
        }
        if (mVodPlayer != null&& remenList.size() > 0 && pos != -1) {
            if (tagpos==0) {
                if (remenList != null && remenList.size() > pos - 1 && pos - 1 >= 0) {
                    if (remenList.get(pos - 1) != null) {
                        ZGPlayHelper.sharedInstance().stopPlaying(remenList.get(pos-1).anchor.id);
                    }
                }
            } else {
                if (remenList != null && remenList.size() > pos  && pos  >= 0) {
                    if (remenList.get(pos) != null) {
                        ZGPlayHelper.sharedInstance().stopPlaying(remenList.get(pos).anchor.id);
                    }
                }
            }
        }
        super.onStop();
    }

    /********************************* 业务逻辑分割 *******************************************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopDataChange(TopDataChange n) {
        // ThreadMode.MAIN runs this on the main thread whichever thread posted; it passes the
        // current topList to the header.
        if (yanzhiPullListener != null) {
            yanzhiPullListener.onToprec(topList);
        }
    }

    private void getTopList(String url) {
        // Success and failure both post the event. A response without code "200", or one that
        // fails to parse, leaves topList as it was, so the header gets the previous list.
        HttpUtilsImp.RequestParam req = new HttpUtilsImp.RequestParam();
        HttpUtils.getInstance().get(url, null, new HttpListener() {
            @Override
            public void onHttpSuccess(String data) {
                try {
                    Gson gson = new Gson();
                    LiveListResponse response = gson.fromJson(data, LiveListResponse.class);
                    if (response.getApi_code().equals("200")) {
                        topList = response.data;
                        Log.d("topList", "size=1=" + response.data.size());
                    }
                } catch (Exception e) {
                }
                Log.d("topList", "haveListData111");
                EventBus.getDefault().post(topDataChange);
            }

            @Override
            public void onException(Throwable e) {
                EventBus.getDefault().post(topDataChange);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJiazuDataChange(JiazuDataChange n) {
        if (yanzhiPullListener != null) {
            yanzhiPullListener.onJiaZu(jiazuList);
        }
    }

    private void getJiaZuList() {
        HttpUtilsImp.RequestParam req = new HttpUtilsImp.RequestParam();
        // Always asks for page 0 with 5 entries, independent of pageNo and of refresh or
        // load-more.
        req.add("page", String.valueOf(0));
        req.add("num", String.valueOf(5));
        HttpUtils.getInstance().get(NetConfig.HOST + "w1/live/list/jiazu?", req, new HttpListener() {
            @Override
            public void onHttpSuccess(String data) {
                try {
                    Gson gson = new Gson();
                    LiveListResponse response = gson.fromJson(data, LiveListResponse.class);
                    if (response.getApi_code().equals("200")) {
                        jiazuList = response.data;
                        Log.d("getJiaZuList", "size==" + response.data.size());
                    }
                } catch (Exception e) {
                }
                EventBus.getDefault().post(jiazuDataChange);
            }

            @Override
            public void onException(Throwable e) {
                EventBus.getDefault().post(jiazuDataChange);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdvDataChange(AdvDataChange n) {
        if (yanzhiPullListener != null) {
            yanzhiPullListener.onAD(mAdvs);
        }
    }

    private void getAdvList() {
        HttpUtilsImp.RequestParam req = new HttpUtilsImp.RequestParam();
        // Requests banners of type mobile_subcategory; a non-"200" response or a parse failure
        // keeps the previous mAdvs.
        req.add("type", "mobile_subcategory");
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/adbanner?", req, new HttpListener() {
            @Override
            public void onHttpSuccess(String data) {
                try {
                    Gson gson = new Gson();
                    AdvResponse response = gson.fromJson(data, AdvResponse.class);
                    if (response.getApi_code().equals("200")) {
                        mAdvs = response.data;
                        Log.d("getAdvList", "getAdvList=" + response.data.size());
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemenDataChange(RemenDataChange n) {
        // With no items the progress and pull states are finished and the adapter shows the
        // empty layout.
        if (remenList == null || remenList.size() == 0) {
            haveListData = false;
            dismissProgress();
            if (pullView != null) {
                pullView.headFinish();
                pullView.footFinish();
            }
            if (mLiveAdapter != null) {
                mLiveAdapter.notifyDataSetChanged();
            }
            return;
        }
        //通知pulllayout刷新完成
        dismissProgress();
        if (pullView != null) {
            pullView.headFinish();
            pullView.footFinish();
        }
        // haveListData must be set before notifyDataSetChanged, since getItemCount and
        // getItemViewType read it during the rebind.
        haveListData = true;
        if (mLiveAdapter != null) {
            mLiveAdapter.notifyDataSetChanged();
        } else {
            mLiveAdapter = new LiveAdapter(getActivity(), remenList);
            rv_livelist.setItemAnimator(null);
            rv_livelist.setLayoutManager(mHotGriLayoutM);
            mLiveAdapter.addHeaderView(yanzhiHeader);//头条
            rv_livelist.setAdapter(mLiveAdapter);
        }
        // A preview is picked after every non-empty load, refresh or load-more.
        playVideo();
    }

    private void getRemenList(String url) {
        Log.e("yanzhi", "pageNo==" + pageNo+"---url="+url);
        // Ensures the URL ends with "?" before the page and num parameters are sent; the jiazu and
        // banner requests already pass URLs ending with it.
        if (!url.endsWith("?")) {
            url += "?";
        }
        HttpUtilsImp.RequestParam req = new HttpUtilsImp.RequestParam();
        req.add("page", String.valueOf(pageNo));
        req.add("num", String.valueOf(pageNum));
        HttpUtils.getInstance().get(url, req, new HttpListener() {
            @Override
            public void onHttpSuccess(String data) {
                try {
                    Gson gson = new Gson();
                    LiveListResponse response = gson.fromJson(data, LiveListResponse.class);
                    if (response.getApi_code().equals("200")) {
                        ArrayList<LiveItem> array = response.data;
                        // Refresh empties the shared list in place and load-more appends. A "200"
                        // response with no items still clears on refresh, so an empty page 0 leads
                        // to the empty layout.
                        if (currentMode != MODE_LOADMORE) {
                            remenList.clear();
                        }
                        if (array != null && array.size() != 0) {
                            remenList.addAll(array);
                        }
                        Log.d("getRemenList", "size==" + response.data.size());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Pull-up stays enabled only if the list size is a non-zero multiple of pageNum:
                // 40 items at 20 per page allows it, 35 or 0 does not.
                if (remenList.size() % pageNum == 0 && remenList.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                Log.d("getRemenList", remenList.size()+ "");
                EventBus.getDefault().post(remenDataChange);
            }

            @Override
            public void onException(Throwable e) {
                // Failure applies the same rule to the unchanged list and still posts the event,
                // so progress and pull states finish.
                if (remenList.size() % pageNum == 0 && remenList.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                EventBus.getDefault().post(remenDataChange);
            }
        });
    }

    private void showItemGrid(int position, LiveHolder vh, LiveItem live, User user) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vh.coverRL.getLayoutParams();
        // Square cover of half the screen width minus 10dp: on a 1080 px screen where 10dp is 30
        // px, that is 540 - 30 = 510 px per side.
        layoutParams.width = mCoverSize / mHotGriSpan - DisplayUtil.dip2px(10, getContext());
        layoutParams.height = mCoverSize / mHotGriSpan - DisplayUtil.dip2px(10, getContext());
        vh.coverRL.setLayoutParams(layoutParams);
        if (TextUtils.isEmpty(live.catename)) {
            vh.tv_show_lb.setVisibility(View.GONE);
        } else {
            vh.tv_show_lb.setVisibility(View.VISIBLE);
            vh.tv_show_lb.setBackgroundResource(R.drawable.my_bg_shape_radius_lin);
            vh.tv_show_lb.setText(live.catename);
        }
        // gender "1" shows the boy icon; any other value, null included, shows the girl icon.
        if ("1".equals(user.gender)) {
            vh.iv_gender.setImageBitmap(ResBitmapCache.get(R.drawable.boy));
        } else {
            vh.iv_gender.setImageBitmap(ResBitmapCache.get(R.drawable.girl));
        }
        vh.ivLevel.setLevel2(user.starlevel);
        vh.levelView.setVisibility(View.GONE);
        vh.tv_num.setText(live.people_num);
        ImageUtil.showUrl(getContext(), vh.iv_cover, NetConfig.getImageUrl(user.live_banner));
        vh.tv_title.setText(TextUtils.isEmpty(live.showtitle) ? defaultTitle : live.showtitle);
        vh.tvname.setText(user.nickname);
        // Cover and user row get listeners bound to this item; rebinding replaces them, so a
        // recycled cell opens its new item.
        vh.iv_cover.setOnClickListener(new ItemClickListener(live));
        vh.userLL.setOnClickListener(new ItemClickListener(live));
        vh.avatarView.setAvatarUrl(NetConfig.getAvatar(user.id, user.update_avatar_time));
        vh.avatarView.setVipTime(user.vip_util);
        if (TextUtils.isEmpty(live.location)) {
            vh.tv_location1.setText(getResources().getString(R.string.Location_failure_default));
        } else {
            vh.tv_location1.setText(live.location);
        }
        // is_pk and is_dhtj each control their own badge; the four branches cover both flags set,
        // one set, or neither.
        if (live.is_pk == 1 && live.is_dhtj == 1) {
            vh.iv_pk.setVisibility(View.VISIBLE);
            vh.iv_tuijian.setVisibility(View.VISIBLE);
        } else if (live.is_dhtj == 1) {
            vh.iv_tuijian.setVisibility(View.VISIBLE);
            vh.iv_pk.setVisibility(View.GONE);
        } else if (live.is_pk == 1) {
            vh.iv_tuijian.setVisibility(View.GONE);
            vh.iv_pk.setVisibility(View.VISIBLE);
        } else {
            vh.iv_pk.setVisibility(View.GONE);
            vh.iv_tuijian.setVisibility(View.GONE);
        }
        // A title image, when present, is loaded and hides the iv_tuijian badge, overriding the
        // branch above, so this check must stay after it.
        if ("".equals(live.chenghao_img) || live.chenghao_img == null) {
            vh.chenghao.setVisibility(View.GONE);
        } else {
            vh.chenghao.setVisibility(View.VISIBLE);
            ImageUtil.showUrl(getContext(), vh.chenghao, live.chenghao_img);
            vh.iv_tuijian.setVisibility(View.GONE);
        }
    }

    //点击跳转直播页
    private class ItemClickListener implements View.OnClickListener {
        private LiveItem mItem;

        public ItemClickListener(LiveItem item) {
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // A cover click opens the live room when endtime is empty and the anchor's profile
            // otherwise; the user row always opens the profile.
            if (id == R.id.coverRL || id == R.id.iv_cover) {
                if (TextUtils.isEmpty(mItem.endtime)) {
                    // The preview stops and pos and lastpos are cleared before leaving. On return
                    // onResume finds pos at -1 and schedules playVideo instead of restarting the
                    // old stream.
                    if (mVodPlayer!=null&&remenList.size()>0&&pos!=-1){
                        if (tagpos==0){
                            if (remenList.size()>pos-1&&pos-1>=0){
                                if (remenList.get(pos-1)!=null) {
                                    ZGPlayHelper.sharedInstance().stopPlaying(remenList.get(pos - 1).anchor.id);
                                    mLiveAdapter.notifyItemChanged(pos);
                                }
                            }
                        }
                        pos=-1;
                        lastpos=-1;
                    }
                    Intent intent=new Intent();
                    // The room is addressed by the anchor's haoma, passed as "roomnumber".
                    intent.putExtra("roomnumber",mItem.anchor.haoma);
                    intent.putExtra("mode2", WatchLiveActivity.MODE2_NORMAL);
                   WatchLiveActivity.startFrom(getContext(),intent);
                } else {
                    UserInfoActivity.startFrom(getContext(), mItem.anchor.id);
                }
            } else if (id == R.id.userRL || id == R.id.userLL) {
                UserInfoActivity.startFrom(getContext(), mItem.anchor.id);
            }
        }
    }
    //随机数
    public static int getRandom(int min,int max) {
        // Returns a value in [min, max] for 1 <= min <= max: nextInt(max) gives 0..max-1, the
        // modulo folds it to 0..max-min, and min is added. For min 1, max 4 that is 0..3 + 1 =
        // 1..4. For min 3, max 6, nextInt(6) gives 0..5, % 4 gives 0,1,2,3,0,1, so 3 and 4 come
        // twice as often as 5 and 6. max must be positive unless min equals max, or nextInt
        // throws.
        if(min==max) {
            return max;
        }
        return new Random().nextInt(max)%(max-min+1) +min;
    }
    //从可见条目中随机选一个播放视频
    public void playVideo() {
        // Picks a random adapter position among fully visible cells, falling back to partly
        // visible ones, and marks that item isplay "1" and every other item "0". The old stream is
        // stopped here, and the new one starts when the rebind reaches afterBindViewHolder.
        if (rv_livelist!=null){
            if (remenList!=null&&remenList.size()!=0){
                int firstV = rv_livelist.getFirstCompleteVisiblePosition();
                int lastV = rv_livelist.getLastCompleteVisiblePosition();
                int firstVC = rv_livelist.getFirstVisiblePosition();
                int lastVC = rv_livelist.getLastVisiblePosition();
                if (tagpos==0) {
                    // Position 0 is the header, so a range starting or ending there is rejected.
                    // When the header is fully on screen, the first visible position is 0 both
                    // ways, no cell is picked and the running preview stops.
                    if (firstV!=-1&&lastV!=-1&&firstV!=0&&lastV!=0){
                        pos = getRandom(firstV,lastV);
                    }else{
                        if (firstVC!=-1&&lastVC!=-1&&firstVC!=0&&lastVC!=0){
                            pos = getRandom(firstVC,lastVC);
                        }else{
                            // No cell qualifies: the current stream stops, its flag is cleared,
                            // its cell rebinds without video and pos becomes -1, while lastpos
                            // keeps its old value.
                            if (mVodPlayer!=null&&remenList.size()>0&&pos!=-1){
                                if (remenList.size()>pos-1&&pos-1>=0){
                                    if (remenList.get(pos-1)!=null) {
                                        ZGPlayHelper.sharedInstance().stopPlaying(remenList.get(pos - 1).anchor.id);
                                        remenList.get(pos-1).isplay="0";
                                        mLiveAdapter.notifyItemChanged(pos);
                                        pos=-1;
                                    }
                                }
                            }
                            return;
                        }
                    }
                }else{
                    // For other tagpos values only the last position is checked against 0, and
                    // nothing is stopped when no cell qualifies.
                    if (firstV!=-1&&lastV!=-1&&lastV!=0){
                        pos = getRandom(firstV,lastV);
                    }else{
                        if (firstVC!=-1&&lastVC!=-1&&lastVC!=0){
                            pos = getRandom(firstVC,lastVC);
                        }else {
                            return;
                        }
                    }
                }
                Log.e("newState:", "**"+lastpos+"**" + pos);
                // Every item is reset first, so after this call only the picked item carries
                // isplay "1".
                for (int i = 0; i <remenList.size() ; i++) {
                    if (remenList.get(i)!=null){
                        remenList.get(i).isplay="0";
                    }
                }
                if (tagpos==0){
                    remenList.get(pos-1).isplay="1";
                }
                // When the same cell is picked again nothing is rebound, so its stream is neither
                // restarted nor stopped.
                if (lastpos>=0){
                    if (lastpos!=pos){
                        if (mVodPlayer!=null){
                            // mVodPlayer is cleared before the old stream stops, so until the new
                            // cell binds no lifecycle callback can restart the old one.
                            mVodPlayer=null;
                            if (remenList!=null) {
                                Log.e("haniyanzhi", "tagpos == 0 lastpos: "+lastpos);
                                if (tagpos==0) {
                                    if (remenList.size()>lastpos-1&&lastpos-1>=0){
                                        if (remenList.get(lastpos-1)!=null){
                                            ZGPlayHelper.sharedInstance().stopPlaying(remenList.get(lastpos - 1).anchor.id);
                                        }
                                    }
                                }else{
                                    if (remenList.size()>lastpos&&lastpos>=0){
                                        if (remenList.get(lastpos)!=null){
                                            ZGPlayHelper.sharedInstance().stopPlaying(remenList.get(lastpos).anchor.id);
                                        }
                                    }
                                }
                            }
                        }
                        // Rebinding lastpos shows that cell without video; rebinding pos runs
                        // afterBindViewHolder with isplay "1", which sets mVodPlayer and starts
                        // the new stream.
                        if (tagpos==0) {
                            mLiveAdapter.notifyItemChanged(lastpos);
                            mLiveAdapter.notifyItemChanged(pos);
                        }
                    }
                }else{
                    // First pick with no previous cell: only the new cell rebinds.
                    if (mVodPlayer!=null) {
                        mVodPlayer = null;
                    }
                    if (tagpos==0) {
                        mLiveAdapter.notifyItemChanged(pos);
                    }
                }
                // Remembered so the next call can stop this stream if it picks another cell.
                lastpos=pos;
            }
        }
    }
}
