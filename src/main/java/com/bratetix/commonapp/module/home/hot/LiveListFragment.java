/*
 * Lists the live rooms of one home tab in a two-column grid and plays a muted preview stream in
 * one visible cell. A pull to refresh or load more, or the first visible show, calls one of three
 * fetchers chosen by tagpos. The fetcher parses the Gson response into mLives, which the adapter
 * shares, and posts a ListDataChange through EventBus. The main-thread handler then ends the pull
 * indicators, rebinds the list and calls playVideo. playVideo picks a random visible index, stores
 * it in pos and flags that item with isplay "1"; binding that cell puts its TextureView in
 * mVodPlayer and starts the stream. The scroll listener, lifecycle callbacks and click handlers
 * all read and reset the shared pos, lastpos and mVodPlayer.
 */
package com.bratetix.commonapp.module.home.hot;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.bratetix.commonapp.module.room.anchor.FullScreenPushActivity;
import com.bratetix.commonapp.module.room.viewer.FullScreenPullActivity;
import com.bratetix.commonapp.module.user.UserInfoActivity;
import com.bratetix.commonapp.pojo.home.LiveItem;
import com.bratetix.commonapp.pojo.home.LiveListResponse;
import com.bratetix.commonapp.pojo.login.User;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.util.ResBitmapCache;
import com.bratetix.commonapp.widget.MyLin;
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
import java.util.HashMap;
import java.util.Random;

import lib.okhttp.simple.HttpListener;
import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives its tab position and tag id through the constructor; tagpos 1 and 2 select fixed list
 * endpoints and any other value fetches by tagid.
 */
public class LiveListFragment extends BaseFragment {

    private MyRecyclerView rv_livelist;
    private PullLayout pullView;

    private GridLayoutManager mHotGriLayoutM;
    
    /**
     * currentMode decides how a successful response is merged: MODE_LOADMORE appends to mLives,
     * and any other mode clears mLives and the listener cache first.
     */
    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = 1;
    private int currentMode = MODE_REFRESH;
    /**
     * pageNo is sent as the page parameter and pageNum as the page size; load more derives pageNo
     * from the list size, so with 100 per page a list of 200 items asks for page 2.
     */
    private int pageNo = 0;
    private int pageNum = 100;

    private LiveAdapter mLiveAdapter2;
    /**
     * The adapter holds this same list, so the fetchers change it in place and then notify; it is
     * created in initLiveList, and getLiveList1 and getLiveList2 return at once while it is null.
     */
    private ArrayList<LiveItem> mLives;
    private ArrayList<LiveItem> mLives1;
    /**
     * Shown in a grid cell whose showtitle is empty; afterOnCreate takes it from the app config,
     * or from a string resource when the config value is empty.
     */
    private String defaultTitle;
    private int mCoverSpace;
    private int mCoverGridSize;
    /**
     * Full screen width in pixels; grid covers use half of it minus 20 and the four images in
     * showItemGame use half of it, so a 1080 px screen gives 520 px covers and 540 px images.
     */
    private int mCoverSize;

    /**
     * One instance is reused for every post; the subscriber acts only on the event arriving, not
     * on its content.
     */
    private ListDataChange listDataChange = new ListDataChange();

    /**
     * Selects the grid layout and view type 0 when true; initLiveList sets it to true and no other
     * line in this class changes it.
     */
    private boolean isHotGrid = false;

    /**
     * Column count for the grid; ifGridLayoutManager gives a header this full span and every other
     * item one span.
     */
    private final int mHotGriSpan = 2;

    /**
     * Click listeners cached by anchor user id; cleared on refresh and in onDestroy so new items
     * get new listeners.
     */
    private HashMap<String, ItemClickListener> mUserInfoListeners;
    int pos = -1;  ////// 列表中正在播放视频的位置  -1 表示没有
    int lastpos = -1;  //////上一次播放视频的位置
    /**
     * Starts true and is rewritten by onListDataChange after each fetch; getItemViewType,
     * createItemView and afterBindViewHolder all branch on it.
     */
    private boolean haveListData = true;
    /**
     * TextureView of the cell whose stream is running; set when a cell with isplay "1" binds, set
     * to null by playVideo when the selection moves, and read by the lifecycle and click code as
     * "something is playing".
     */
    TextureView mVodPlayer;
    int tagpos;
    String tagid;
    ArrayList<LiveItem> lives;

    /**
     * tagpos picks the endpoint in initData and in the pull listener; tagid is only used in the
     * path built by getLiveList3.
     */
    public LiveListFragment(int tagpos, String tagid) {
        this.tagpos = tagpos;
        this.tagid = tagid;
    }

    @Override
    protected void onSetContentView(@Nullable Bundle savedInstanceState) {
        // SDK initialisation starts as soon as the layout is set; its callback resets the play
        // config and logs into a room, without waiting for the list to load.
        setContentView(R.layout.activity_livelist);
        onInitSDK();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; the fetchers post ListDataChange events that
        // onListDataChange receives through this registration.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(@Nullable Bundle savedInstanceState) {
        pullView.setPullableView(rv_livelist);
        pullView.setDelayDist(150);
        // An empty config value leaves the if-branch empty and falls through to the string
        // resource.
        defaultTitle = App.getApp().getAppConfig().default_kaibo_title;
        if (!TextUtils.isEmpty(defaultTitle)) {
        } else {
            defaultTitle = getResources().getString(R.string.StartShow_txt_2);
        }

    }


    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
        // initLiveList must come first: it creates mLives and the adapter that the fetchers fill
        // and the event handler notifies.
        initLiveList();
        initData();
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();

    }

    private void initData() {
        // The progress view is dismissed in onListDataChange, which every fetcher reaches by
        // posting an event after success or exception.
        showProgress();
        // 1 loads the dihuang list, 2 loads the new list and any other value loads by anchor tag;
        // the pull listener repeats this switch, so both must be changed together.
        switch (tagpos) {
            default:
                getLiveList3();
                break;
            case 1:
                getLiveList1();
                break;
            case 2:
                getLiveList2();
                break;
        }
    }

    /**
     * 初始化sdk
     */
    public void onInitSDK() {
        // The app id, sign and test flag come from ZegoUtil; on errorCode 0 the shared config is
        // reset and a room login follows, and any other code only logs and toasts.
        ZGBaseHelper.sharedInstance().initZegoSDK(ZegoUtil.getAppID(), ZegoUtil.getAppSign(), ZegoUtil.getIsTestEnv(), new IZegoInitSDKCompletionCallback() {
            @Override
            public void onInitSDK(int errorCode) {
                if (errorCode == 0) {
                    AppLogger.getInstance().i(FullScreenPushActivity.class, "初始化zegoSDK成功非失败 ");
                    clearPlayConfig();
                    onLoginRoom();
                } else {
                    AppLogger.getInstance().i(LiveListFragment.class, "初始化sdk失败 错误码 : %d", errorCode);
                    Toast.makeText(getContext(), "初始化SDK失败", Toast.LENGTH_SHORT).show();
                }
            }
        }, null);

    }

    /**
     * 登陆房间
     */
    public void onLoginRoom() {
        // The room id is the logged-in user's id; without a user id no login is attempted and
        // nothing is reported.
        if (TextUtils.isEmpty(App.getApp().getUserInfo().userid)) {
            return;
        }
        final String finalRoomId = App.getApp().getUserInfo().userid;

        // loginRoom returns false when the request could not be sent; that case is reported with
        // errorCode -1, which loginRoomCompletion logs as an API call failure instead of a number.
        boolean requesting = ZGBaseHelper.sharedInstance().loginRoom(finalRoomId, 2, new IZegoLoginCompletionCallback() {
            @Override
            public void onLoginCompletion(int errorCode, ZegoStreamInfo[] zegoStreamInfos) {
                if (errorCode == 0) {
                    loginRoomCompletion(true, finalRoomId, errorCode);
                } else {
                    loginRoomCompletion(false, finalRoomId, errorCode);
                }
            }

        });

        if (!requesting) {
            loginRoomCompletion(false, finalRoomId, -1);
        }
    }

    /**
     * 登陆房间结果
     */
    private void loginRoomCompletion(boolean isSuccess, String roomId, int errorCode) {
        // The outcome is only logged and, on failure, toasted; no other code waits for it, and the
        // toast is skipped once the fragment has no context.
        if (isSuccess) {
            AppLogger.getInstance().i(FullScreenPullActivity.class, "登陆房间成功 roomId : %s", roomId);
        } else {
            AppLogger.getInstance().i(FullScreenPullActivity.class, "登陆房间失败 errorCode : %s", errorCode == -1 ? "api调用失败" : String.valueOf(errorCode));
            if (getContext() != null) {
                Toast.makeText(getContext(), "登陆房间失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * @param Url     拉流地址
     * @param StreamId 流id
     */
    public void startPreview(String Url, String StreamId, TextureView textureView) {
        // An empty URL or stream id only logs which of the two was empty and plays nothing.
        if (TextUtils.isEmpty(Url) || TextUtils.isEmpty(StreamId)) {
            AppLogger.getInstance().e(MyLin.class, "数据为空了 url：" + TextUtils.isEmpty(Url) + "  userId: " + TextUtils.isEmpty(StreamId));
            return;
        }
        // The URL is passed as the single RTMP address for the stream, with empty extra params.
        ZegoStreamExtraPlayInfo mZegoStreamExtraPlayInfo = new ZegoStreamExtraPlayInfo();
        mZegoStreamExtraPlayInfo.params = "";
        mZegoStreamExtraPlayInfo.rtmpUrls = new String[]{Url};
        // The player callback is registered again on every call, so it covers whichever stream was
        // started most recently.
        ZGBaseHelper.sharedInstance().getZegoLiveRoom().setZegoLivePlayerCallback(new IZegoLivePlayerCallback2() {

            @Override
            public void onPlayStateUpdate(int stateCode, String streamID) {
                System.out.println("拉流onPlayStateUpdate"+streamID+"*****"+stateCode);

                // On this state code the room login is repeated and the preview restarted for the
                // current pos into mVodPlayer, after checking pos is still inside mLives.
                if (stateCode == 10000105) {
                    onLoginRoom();
                    if (pos >= 0 && mLives.size()>pos && mLives.get(pos) != null) {
                        startPreview(mLives.get(pos).download_video_add, mLives.get(pos).anchor.id, mVodPlayer);
                    }
                }
            }

            @Override
            public void onPlayQualityUpdate(String s, ZegoPlayStreamQuality zegoPlayStreamQuality) {
            }

            @Override
            public void onInviteJoinLiveRequest(int i, String s, String s1, String s2) {
            }

            @Override
            public void onVideoSizeChangedTo(String streamId, int width, int height) {
                System.out.println("拉流onPlayStateUpdate"+streamId+"*****"+width+"*****"+height);
            }

            @Override
            public void onRemoteCameraStatusUpdate(String s, int i, int i1) {
            }

            @Override
            public void onRemoteMicStatusUpdate(String s, int i, int i1) {
            }

            @Override
            public void onRecvEndJoinLiveCommand(String s, String s1, String s2) {
            }

            @Override
            public void onRecvRemoteVideoFirstFrame(String s) {

            }

            @Override
            public void onRecvRemoteAudioFirstFrame(String s) {

            }

            @Override
            public void onRenderRemoteVideoFirstFrame(String s) {
                // The TextureView is shown only once the first frame renders, so the cover image
                // stays in view until video arrives.
                textureView.setVisibility(View.VISIBLE);
            }
        });

        // The anchor id doubles as the stream id; view mode and volume are set after startPlaying,
        // and volume 0 keeps the list preview silent.
        boolean requesting = ZGPlayHelper.sharedInstance().startPlaying(StreamId, textureView, mZegoStreamExtraPlayInfo);
        ZGBaseHelper.sharedInstance().getZegoLiveRoom().setViewMode(1, StreamId);
        ZGBaseHelper.sharedInstance().getZegoLiveRoom().setPlayVolume(0);
        // A false return means the play request was not issued; it is logged and a long toast is
        // shown.
        if (!requesting) {
            AppLogger.getInstance().i(ZGPublishHelper.class, "拉流失败, streamID : %s", StreamId);
            showToastLong("拉流失败");
        }
    }

    /**
     * Static and independent of fragment state: clears the shared preferences file used by the
     * config helper, then sets preview view mode, hardware encoding, speaker and front camera
     * again.
     */
    public static void clearPlayConfig() {
        AppLogger.getInstance().i(ZGConfigHelper.class, "推流常用功能恢复sdk默认配置");
        SharedPreferences settings = BuglyApplication.buglyApplication.getSharedPreferences("ZEGO_DEMO_PLAYGROUND", Context.MODE_PRIVATE);
        settings.edit().clear().apply();

        ZGConfigHelper.sharedInstance().setPreviewViewMode(1);
        ZGConfigHelper.sharedInstance().enableHardwareEncode(true);
        ZGConfigHelper.sharedInstance().enableSpeaker(true);
        ZGConfigHelper.sharedInstance().setFrontCam(true);
    }


    /**
     * Fetches the dihuang list page pageNo of size pageNum and merges it into mLives according to
     * currentMode, then updates the footer and posts the change event.
     */
    private void getLiveList1() {
        if (mLives == null) {
            return;
        }

        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("page", String.valueOf(pageNo));
        param.add("num", String.valueOf(pageNum));
        HttpUtils.getInstance().get(NetConfig.HOST + "w1/live/list/dihuang?", param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                // The footer pull stays enabled only when the list holds a nonzero multiple of
                // pageNum items: 200 enables it, 150 or 0 disables it, since a short page means no
                // more data.
                if (mLives.size() % pageNum == 0 && mLives.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                // Posted on failure as well, so the pull indicators and progress view are closed
                // either way.
                EventBus.getDefault().post(listDataChange);
            }

            @Override
            public void onHttpSuccess(String result) {
                // Any exception while parsing, including a null api_code, is swallowed and the
                // code falls through to the footer check with mLives unchanged.
                try {
                    Gson gson = new Gson();
                    LiveListResponse response = gson.fromJson(result, LiveListResponse.class);
                    if (response.getApi_code().equals("200")) {
                        ArrayList<LiveItem> liveItems = response.data;
                        // A refresh clears the old items only after a 200 response, so a failed
                        // refresh keeps them.
                        if (currentMode != MODE_LOADMORE) {
                            mLives.clear();
                            clearItemListener();
                        }
                        // An empty or missing page adds nothing; on refresh the list then stays
                        // cleared and the empty layout is shown.
                        if(liveItems==null || liveItems.size()==0){
                        } else {
                            mLives.addAll(liveItems);
                        }
                    }
                } catch (Exception e) {

                }

                if (mLives.size() % pageNum == 0 && mLives.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                EventBus.getDefault().post(listDataChange);
            }
        });
    }
    /**
     * Same flow as getLiveList1 against the anchor-tag endpoint built with tagid; it has no null
     * check on mLives, so it must run after initLiveList.
     */
    private void getLiveList3() {

        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("page", String.valueOf(pageNo));
        param.add("num", String.valueOf(pageNum));
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/live/list/anchor-tag/" + tagid + "?", param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                if (mLives.size() % pageNum == 0 && mLives.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                EventBus.getDefault().post(listDataChange);
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    LiveListResponse response = gson.fromJson(result, LiveListResponse.class);
                    // Only api_code "200" updates the list; any other code leaves mLives as it
                    // was.
                    if (response.getApi_code().equals("200")) {
                        ArrayList<LiveItem> liveItems = response.data;
                        if (currentMode != MODE_LOADMORE) {
                            mLives.clear();
                            clearItemListener();
                        }
                        if(liveItems==null || liveItems.size()==0){
                        } else {
                            mLives.addAll(liveItems);
                        }
                    }
                } catch (Exception e) {

                }

                if (mLives.size() % pageNum == 0 && mLives.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                EventBus.getDefault().post(listDataChange);
            }
        });
    }
    /**
     * Same flow as getLiveList1 against the new-list endpoint, with the same early return while
     * mLives is null.
     */
    private void getLiveList2() {
        if (mLives == null) {
            return;
        }
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("page", String.valueOf(pageNo));
        param.add("num", String.valueOf(pageNum));
        HttpUtils.getInstance().get(NetConfig.HOST + "w1/live/list/new?", param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                if (mLives.size() % pageNum == 0 && mLives.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                EventBus.getDefault().post(listDataChange);
            }

            @Override
            public void onHttpSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    LiveListResponse response = gson.fromJson(result, LiveListResponse.class);
                    if (response.getApi_code().equals("200")) {
                        ArrayList<LiveItem> liveItems = response.data;
                        // On refresh the listener cache is cleared with the list, so rebinding
                        // creates listeners for the new items.
                        if (currentMode != MODE_LOADMORE) {
                            mLives.clear();
                            clearItemListener();
                        }

                        if(liveItems==null || liveItems.size()==0){

                        } else {
                            mLives.addAll(liveItems);

                        }
                    }
                } catch (Exception e) {

                }

                if (mLives.size() % pageNum == 0 && mLives.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                EventBus.getDefault().post(listDataChange);
            }
        });
    }

    @Override
    protected void onInitViews(@Nullable Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // With a cell already playing and pos inside the list, that stream is restarted directly;
        // otherwise playVideo picks a cell after 1000 ms, and returns at once if the list is still
        // empty.
        if (mVodPlayer != null && mLives.size() > 0 && pos != -1 ) {
            if(mLives.size()>pos){
                System.out.println("//////////onResume222" + mLives.get(pos).anchor.nickname);
                startPreview(mLives.get(pos).download_video_add, mLives.get(pos).anchor.id, mVodPlayer);
            }
        } else {
            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playVideo();
                }
            }, 1000);
        }
    }


    @Override
    public void onStop() {
        // Stops the stream but keeps pos and mVodPlayer, which lets onResume restart the same
        // cell.
        if (mVodPlayer != null && mLives.size() > 0 && pos != -1) {
            if (mLives.size()>pos && pos >= 0 && mLives.get(pos) != null) {
                System.out.println("//////////onStop222" + mLives.get(pos).anchor.nickname);
                ZGPlayHelper.sharedInstance().stopPlaying(mLives.get(pos).anchor.id);
            }
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        System.out.println("//////////onDestroy222");
        EventBus.getDefault().unregister(this);
        // Stops the stream and logs out of the room only when a cell was playing; the listener
        // cache is cleared in every case.
        if (mVodPlayer != null && mLives.size() > 0 && pos != -1) {
            if (mLives.size()>pos && pos >= 0 && mLives.get(pos) != null) {
                ZGPlayHelper.sharedInstance().stopPlaying(mLives.get(pos).anchor.id);
            }
            ZGBaseHelper.sharedInstance().loginOutRoom();
        }
        clearItemListener();
        super.onDestroy();
    }

    @Override
    protected void onFindView(@Nullable Bundle savedInstanceState) {
        rv_livelist = (MyRecyclerView) findViewById(R.id.rv_livelist);
        pullView = (PullLayout) findViewById(R.id.pullView);
    }

    @Override
    protected void onSetListener(@Nullable Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // Refresh resets pageNo to 0 and mode to MODE_REFRESH, fetches, then stops the playing
        // cell; the next cell is chosen by playVideo when the event arrives.
        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout pullLayout) {
                pageNo = 0;
                currentMode = MODE_REFRESH;
                switch (tagpos) {
                    default:
                        getLiveList3();
                        break;
                    case 1:
                        getLiveList1();
                        break;
                    case 2:
                        getLiveList2();
                        break;
                }
                // The playing item is flagged "0" and rebound so it shows its cover again; pos -1
                // tells onResume and the click handler that nothing plays.
                if (mVodPlayer != null && mLives.size() > 0 && pos != -1) {
                    if (mLives.size()>pos && pos >= 0 && mLives.get(pos) != null) {
                        ZGPlayHelper.sharedInstance().stopPlaying(mLives.get(pos).anchor.id);
                        mLives.get(pos).isplay = "0";
                        mLiveAdapter2.notifyItemChanged(pos);
                    }
                    pos = -1;
                }
            }

            @Override
            public void onFooting(PullLayout pullLayout) {
                // The footer is only enabled at exact multiples of pageNum, so the division is
                // exact: 100 items give page 1 and 300 give page 3.
                pageNo = mLives.size() / pageNum;
                currentMode = MODE_LOADMORE;
                switch (tagpos) {
                    default:
                        getLiveList3();
                        break;
                    case 1:
                        getLiveList1();
                        break;
                    case 2:
                        getLiveList2();
                        break;
                }
            }
        });
    }

    private void initLiveList() {
        // 5 dp in pixels, used as the gap for the grid size below; mCoverSize is the plain screen
        // width.
        mCoverSpace = DisplayUtil.dip2px(5, getContext());
        mCoverGridSize = (DisplayUtil.getDisplayMetrics(getActivity()).widthPixels - mCoverSpace * 3) / 2;
        mCoverSize = DisplayUtil.getDisplayMetrics(getActivity()).widthPixels;
        mLives = new ArrayList<LiveItem>();
        mLives1 = new ArrayList<LiveItem>();
        // Uses lib.recyclerview's GridLayoutManager with two columns, the class
        // ifGridLayoutManager checks for when it installs the span lookup.
        mHotGriLayoutM = new GridLayoutManager(getActivity(), mHotGriSpan);
        mLiveAdapter2 = new LiveAdapter(getActivity(), mLives);
        isHotGrid = true;
        // With no item animator, the notifyItemChanged calls in playVideo rebind cells without a
        // change animation.
        rv_livelist.setItemAnimator(null);
        rv_livelist.setLayoutManager(mHotGriLayoutM);
        rv_livelist.setAdapter(mLiveAdapter2);
        // Each time scrolling stops, a new cell is picked and played.
        rv_livelist.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {// 未滚动
                    playVideo();
                }
            }
        });
    }

    /**
     * Picks a random cell among the visible ones, flags it as playing and rebinds the old and new
     * cells; binding, not this method, starts the new stream.
     */
    public void playVideo() {
        if (rv_livelist == null || mLives == null || mLives.size() == 0) {
            return;
        }
        int firstCompleteVisiblePosition = rv_livelist.getFirstCompleteVisiblePosition();
        int lastCompleteVisiblePosition = rv_livelist.getLastCompleteVisiblePosition();
        int firstVisiblePosition = rv_livelist.getFirstVisiblePosition();
        int lastVisiblePosition = rv_livelist.getLastVisiblePosition();
        ////优先按已经完整显示的position 随机播放
        if (firstCompleteVisiblePosition == -1 || lastCompleteVisiblePosition == -1 || lastCompleteVisiblePosition == 0) {
            if (firstVisiblePosition == -1 || lastVisiblePosition == -1 || lastVisiblePosition == 0) {
                return; //没有可见的
            } else {
                pos = getRandom(firstVisiblePosition, lastVisiblePosition);
            }
        } else {
            // With fully visible positions 2 to 5, getRandom returns one of 2, 3, 4 or 5 and that
            // becomes pos.
            pos = getRandom(firstCompleteVisiblePosition, lastCompleteVisiblePosition);
        }
        System.out.println("newState:**" + lastpos + "**" + pos);
        // Every item is reset to "0" so that only the newly chosen one binds as playing.
        for (int i = 0; i < mLives.size(); i++) {
            if (mLives.get(i) != null) {
                mLives.get(i).isplay = "0";
            }
        }

        mLives.get(pos).isplay = "1";
        if (lastpos >= 0) {
            // When the choice moved, the old stream is stopped by its anchor id and mVodPlayer is
            // cleared, then both cells are rebound: the old one shows its cover and the new one
            // starts playing. The same pos again rebinds nothing.
            if (lastpos != pos) {

                if (mVodPlayer != null) {
                    mVodPlayer = null;
                    if (mLives != null) {
                        AppLogger.getInstance().e(LiveListFragment.class, "tagpos != 0 lastpos: " + lastpos);
                        if (mLives.size()>lastpos &&lastpos >= 0 && mLives.get(lastpos) != null) {
                            ZGPlayHelper.sharedInstance().stopPlaying(mLives.get(lastpos).anchor.id);
                        }
                    }

                }
                mLiveAdapter2.notifyItemChanged(lastpos);   //出去播放的
                mLiveAdapter2.notifyItemChanged(pos);    //当前要播放的
            }
        } else {
            // First selection: there is no earlier cell to stop, so only the new one is rebound.
            if (mVodPlayer != null) {
                mVodPlayer = null;
            }
            mLiveAdapter2.notifyItemChanged(pos);    //当前要播放的
        }

        // Recorded so that the next call can stop and rebind this cell.
        lastpos = pos;
    }

    /**
     * 生成 介于某个范围的随机数
     */

    public static int getRandom(int begin, int end) {
        if (begin == end) {
            return end;
        }
        Random rand = new Random();
        return rand.nextInt(end) % (end - begin + 1) + begin;
    }


    /**
     * Runs on the main thread, so the fetchers may post from their HTTP callback thread while
     * views change only here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(ListDataChange event) {
        if (pullView != null) {
            pullView.headFinish();
            pullView.footFinish();
        }
        dismissProgress();

        // An empty result flips the adapter to the empty-data layout, and haveListData drives both
        // the view type and the binding. An existing list is kept so the adapter still shares it.
        if (mLives == null || mLives.size() == 0) {
            haveListData = false;
            if (mLives == null) { mLives = new ArrayList<>(); }        }
        else {
            haveListData = true;
        }
        if (mLiveAdapter2 == null ) {
            mLiveAdapter2 = new LiveAdapter(getActivity(), mLives);
        }
        // A full rebind is needed because the view type of every position can switch between data
        // and empty layout.
        mLiveAdapter2.notifyDataSetChanged();
        // Starts a preview for the new data; it returns at once when the list is empty.
        playVideo();
    }

    /**
     * Adapter over mLives with an optional header at position 0; the item type comes from
     * isHotGrid and haveListData rather than from the item.
     */
    private class LiveAdapter extends BaseAdapter<LiveHolder, LiveItem> {

        /**
         * Kept apart from the content types 0, 1 and 2 so a header holder is never reused for an
         * item.
         */
        private int TYPE_HEADER = 1001;
        /**
         * Null means no header; addHeaderView sets it at most once.
         */
        public View VIEW_HEADER;

        public LiveAdapter(Context context, ArrayList<LiveItem> list) {
            super(context, list);
        }


        /**
         * Header gives TYPE_HEADER, data gives 0 for grid and 1 for list, and an empty list gives
         * 2.
         */
        @Override
        public int getItemViewType(int position) {
            if (isHeaderView(position)) {
                return TYPE_HEADER;
            }
            if (haveListData) {
                if (isHotGrid) {
                    return 0;
                } else {
                    return 1;
                }
            } else {
                return 2;
            }
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            // The layout is picked from the flags rather than viewType; for a header,
            // createViewHolder discards this view and wraps VIEW_HEADER.
            if (haveListData) {
                if (isHotGrid) {
                    return LayoutInflater.from(getContext()).inflate(R.layout.item_home_hot_grid, parent, false);
                } else {
                    return LayoutInflater.from(getContext()).inflate(R.layout.item_live_home_hot, parent, false);
                }
            }
            return LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);

        }

        @Override
        protected LiveHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {

            if (viewType == TYPE_HEADER) {
                return new LiveHolder(VIEW_HEADER);
            } else {
                return new LiveHolder(itemView);
            }
        }

        @Override
        protected void afterBindViewHolder(LiveHolder holder, int position) {
            // Without data only the empty layout is sized; with data the header is skipped and the
            // position is shifted to an item index.
            if (haveListData) {
                if (isHeaderView(position)) {
                    return;
                }
                if (haveHeaderView()) {
                    // With a header, adapter position 3 maps to mLives index 2.
                    position -= 1;
                }
                LiveItem item = null;
                try {
                    // A position beyond the list is logged and left unbound instead of crashing.
                    item = getItem(position);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    return;
                }
                if (item != null) {
                    User user = item.anchor;
                    if (isHotGrid) {
                        showItemGrid(position, holder, item, user);
                        if (item.isplay != null) {
                            // This cell's TextureView becomes mVodPlayer and its stream starts
                            // here, so each rebind of the playing cell calls startPreview again.
                            if (item.isplay.equals("1")) {  ///// isplay 1：可以播放
                                System.out.println("position*********" + position);
                                mVodPlayer = holder.videoview;
                                startPreview(item.download_video_add, item.anchor.id, mVodPlayer);
                            } else {
                                // When the cell at lastpos rebinds as not playing, lastpos is
                                // moved to the current pos.
                                if (lastpos == position) {
                                    lastpos = pos;
                                }
                                // Cells that are not playing show the cover and hide the video
                                // surface.
                                holder.iv_cover.setVisibility(View.VISIBLE);
                                holder.videoview.setVisibility(View.INVISIBLE);
                            }
                        }
                        // Taps on the cover container go through the cached listener for this
                        // anchor.
                        holder.coverRL.setOnClickListener(addItemListener(user.id, item));
                    } else {
                        showItemUserInfo(holder, item, user);
                        showItemLocation(holder, item, user);
                        showItemStatus(position, holder, item, user);
                        showItemYingXiang(holder, item, user);
                        showItemGame(holder, item, user);
                        holder.userRL.setOnClickListener(addItemListener(user.id, item));
                    }
                }
            } else {
                // The single empty-data item takes the full size of the list view.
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
                // The attached view is adopted only when no list view is stored yet, then the span
                // lookup is installed.
                if (rv_livelist == null && rv_livelist != recyclerView) {
                    rv_livelist = (MyRecyclerView) recyclerView;
                }
                ifGridLayoutManager();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Installs a span lookup so the header fills a whole row and every other item takes one of
         * the two columns.
         */
        private void ifGridLayoutManager() {
            if (rv_livelist == null) {
                return;
            }
            RecyclerView.LayoutManager layoutManager = rv_livelist.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
                gridManager.getSpanSizeLookup();
                gridManager.setSpanSizeLookup(new androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return isHeaderView(position) ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
                    }
                });
            }
        }

        /**
         * A second header throws IllegalStateException; the first one gets match-parent width, the
         * span lookup is reinstalled and position 0 is notified as inserted.
         */
        public void addHeaderView(View headView) {
            if (haveHeaderView()) {
                throw new IllegalStateException("hearview has already exists!");
            } else {
                //避免出现宽度自适应
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                headView.setLayoutParams(params);
                VIEW_HEADER = headView;
                ifGridLayoutManager();
                notifyItemInserted(0);
            }

        }
    }

    /**
     * Each of the four images is shown as a square of half the screen width when its URL is
     * present; when empty it is made INVISIBLE, so it still takes its space.
     */
    private void showItemGame(LiveHolder holder, LiveItem liveitem, User user) {

        if (TextUtils.isEmpty(liveitem.img1)) {
            holder.iv_img1.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_img1.setVisibility(View.VISIBLE);
            holder.iv_img1.getLayoutParams().height = mCoverSize / 2;
            holder.iv_img1.getLayoutParams().width = holder.iv_img1.getLayoutParams().height;
            ImageUtil.showUrl(getContext(), holder.iv_img1, liveitem.img1);
        }

        if (TextUtils.isEmpty(liveitem.img2)) {
            holder.iv_img2.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_img2.setVisibility(View.VISIBLE);
            holder.iv_img2.getLayoutParams().height = mCoverSize / 2;
            holder.iv_img2.getLayoutParams().width = holder.iv_img2.getLayoutParams().height;
            ImageUtil.showUrl(getContext(), holder.iv_img2, liveitem.img2);
        }
        if (TextUtils.isEmpty(liveitem.img3)) {
            holder.iv_img3.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_img3.setVisibility(View.VISIBLE);
            holder.iv_img3.getLayoutParams().height = mCoverSize / 2;
            holder.iv_img3.getLayoutParams().width = holder.iv_img3.getLayoutParams().height;
            ImageUtil.showUrl(getContext(), holder.iv_img3, liveitem.img3);
        }
        if (TextUtils.isEmpty(liveitem.img4)) {
            holder.iv_img4.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_img4.setVisibility(View.VISIBLE);
            holder.iv_img4.getLayoutParams().height = mCoverSize / 2;
            holder.iv_img4.getLayoutParams().width = holder.iv_img4.getLayoutParams().height;
            ImageUtil.showUrl(getContext(), holder.iv_img4, liveitem.img4);
        }

    }


    /**
     * Passes the item's yinxiang value to the tag view in the list layout.
     */
    private void showItemYingXiang(LiveHolder holder, LiveItem liveitem, User user) {
        holder.bqview.setYingXiang(liveitem.yinxiang);
    }

    /**
     * An empty location shows the default text from resources.
     */
    private void showItemLocation(LiveHolder holder, LiveItem liveitem, User user) {
        if (TextUtils.isEmpty(liveitem.location)) {
            holder.tv_location.setText(getResources().getString(R.string.Location_failure_default));
        } else {
            holder.tv_location.setText(liveitem.location);
        }
    }

    /**
     * List-layout header of a cell: avatar, VIP time, nickname, gender and level, plus a square
     * cover as wide as the screen.
     */
    private void showItemUserInfo(LiveHolder holder, LiveItem liveitem, User user) {
        holder.avatarView.setAvatarUrl(NetConfig.getAvatar(user.id, user.update_avatar_time));
        holder.avatarView.setVipTime(user.vip_util);
        holder.infoView.setNickStyle(120, getResources().getColor(R.color.item_live_name_txt));
        holder.infoView.setNick(user.nickname);
        holder.infoView.setGender(user.gender);
        holder.infoView.setLevel(user.rank_id);
        holder.iv_cover.getLayoutParams().width = mCoverSize;
        holder.iv_cover.getLayoutParams().height = mCoverSize;
        ImageUtil.showUrlnew(getContext(), holder.iv_cover, NetConfig.getImageUrl(user.live_banner));
    }

    /**
     * An empty endtime means the room is live, so the viewer count is shown; otherwise the count
     * area is made INVISIBLE.
     */
    private void showItemStatus(int position, LiveHolder holder, LiveItem liveitem, User user) {
        if (TextUtils.isEmpty(liveitem.endtime)) {
            holder.tv_num.setText(liveitem.people_num);
            holder.numLL.setVisibility(View.VISIBLE);
            if (!liveitem.isPayMode()) {
                if (!TextUtils.isEmpty(liveitem.anchor.pwd)) {//////加密
                }
            }
        } else {
            holder.numLL.setVisibility(View.INVISIBLE);
        }

        holder.iv_cover.setOnClickListener(addItemListener(user.id, liveitem));


    }


    /**
     * Fills a grid cell; the cover container is made square at half the screen width minus 20, so
     * 1080 px gives 520 px.
     */
    private void showItemGrid(int position, LiveHolder holder, LiveItem liveitem, User user) {

        // The cast needs the container's layout params to be RelativeLayout.LayoutParams, which
        // depends on its parent in item_home_hot_grid.
        ViewGroup.LayoutParams llps = holder.coverRL.getLayoutParams();
        ((RelativeLayout.LayoutParams) llps).width = mCoverSize / 2 - 20;
        ((RelativeLayout.LayoutParams) llps).height = mCoverSize / 2 - 20;
        holder.coverRL.setLayoutParams(llps);

        if (TextUtils.isEmpty(liveitem.catename)) {
            holder.tv_show_lb.setVisibility(View.GONE);
        } else {
            holder.tv_show_lb.setVisibility(View.VISIBLE);
            holder.tv_show_lb.setBackgroundResource(R.drawable.my_bg_shape_radius_lin);
            holder.tv_show_lb.setText(liveitem.catename);
        }

        // Gender "1" shows the boy icon; any other value, null included, shows the girl icon.
        if ("1".equals(user.gender)) {
            holder.iv_gender.setImageBitmap(ResBitmapCache.get(R.drawable.boy));
        } else {
            holder.iv_gender.setImageBitmap(ResBitmapCache.get(R.drawable.girl));
        }

        // The title image is hidden when its URL is empty or null, and loaded otherwise.
        if ("".equals(liveitem.chenghao_img) || liveitem.chenghao_img == null) {
            holder.chenghao.setVisibility(View.GONE);
        } else {
            holder.chenghao.setVisibility(View.VISIBLE);
            ImageUtil.showUrl(getContext(), holder.chenghao, liveitem.chenghao_img);
        }
        // The level view is always hidden in the grid layout.
        holder.levelView.setVisibility(View.GONE);

        holder.tv_num.setText(liveitem.people_num);
        ImageUtil.showUrl(getContext(), holder.iv_cover, NetConfig.getImageUrl(user.live_banner));
        holder.tv_title.setText(TextUtils.isEmpty(liveitem.showtitle) ? defaultTitle : liveitem.showtitle);
        holder.tvname.setText(user.nickname);


        holder.iv_cover.setOnClickListener(addItemListener(user.id, liveitem));
        holder.userLL.setOnClickListener(addItemListener(user.id, liveitem));
        holder.avatarView.setAvatarUrl(NetConfig.getAvatar(user.id, user.update_avatar_time));
        holder.avatarView.setVipTime(user.vip_util);


        if (TextUtils.isEmpty(liveitem.location)) {
            holder.tv_location1.setText(getResources().getString(R.string.Location_failure_default));
        } else {
            holder.tv_location1.setText(liveitem.location);
        }

        //是否推荐和pk
        if (liveitem.is_pk == 1 && liveitem.is_dhtj == 1) {
            holder.iv_pk.setVisibility(View.VISIBLE);
            holder.iv_pk.setBackground(null);
            holder.iv_pk.setBackgroundResource(R.mipmap.icon_home_tuijian_pk);
        } else if (liveitem.is_dhtj == 1) {
            holder.iv_pk.setVisibility(View.VISIBLE);
            holder.iv_pk.setBackground(null);
            holder.iv_pk.setBackgroundResource(R.mipmap.icon_home_tuijian_top);
        } else if (liveitem.is_pk == 1) {
            holder.iv_pk.setVisibility(View.VISIBLE);
            holder.iv_pk.setBackground(null);
            holder.iv_pk.setBackgroundResource(R.mipmap.icon_home_pk_top);
        } else {
            holder.iv_pk.setVisibility(View.GONE);
        }

    }

    /**
     * Listeners are cached per anchor id, so a later item with the same anchor id gets the
     * listener built for the first item; the cache is cleared on refresh and in onDestroy.
     */
    private ItemClickListener addItemListener(String userId, LiveItem item) {
        if (mUserInfoListeners == null) {
            mUserInfoListeners = new HashMap<>();
        }
        ItemClickListener listener = mUserInfoListeners.get(userId);
        if (listener == null) {
            listener = new ItemClickListener(item);
            mUserInfoListeners.put(userId, listener);
        }
        return listener;
    }

    private void clearItemListener() {
        if (mUserInfoListeners != null) {
            mUserInfoListeners.clear();
        }
    }

    /**
     * One listener serves the cover, cover container and user areas of a cell and acts by the id
     * of the tapped view.
     */
    private class ItemClickListener implements View.OnClickListener {

        private LiveItem mItem;

        public ItemClickListener(LiveItem item) {
            this.mItem = item;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.coverRL:
                case R.id.iv_cover:
                    // An empty endtime means the room is live: the preview is stopped and the
                    // watch screen opens; an ended room opens the anchor's profile instead.
                    if (TextUtils.isEmpty(mItem.endtime)) {

                        // The preview is stopped before leaving, and pos and lastpos are reset so
                        // onResume schedules a fresh pick instead of restarting this stream.
                        if (mVodPlayer != null && mLives.size() > 0 && pos != -1) {
                            if (mLives.size()>pos && pos >= 0 && mLives.get(pos) != null) {
                                ZGPlayHelper.sharedInstance().stopPlaying(mLives.get(pos).anchor.id);
                                mLives.get(pos).isplay = "0";
                                mLiveAdapter2.notifyItemChanged(pos);
                            }
                            pos = -1;
                            lastpos = -1;
                        }

                        Intent intent = new Intent();
                        // The watch screen gets the anchor's room number and the normal mode
                        // through the intent extras.
                        intent.putExtra("roomnumber", mItem.anchor.haoma);
                        intent.putExtra("mode2", WatchLiveActivity.MODE2_NORMAL);
                        WatchLiveActivity.startFrom(getContext(), intent);
                    } else {
                        UserInfoActivity.startFrom(getContext(), mItem.anchor.id);
                    }
                    break;
                case R.id.userLL:
                case R.id.userRL:
                    // Taps on the user area always open the anchor's profile, live or not.
                    UserInfoActivity.startFrom(getContext(), mItem.anchor.id);
                    break;
            }

        }
    }

    /**
     * One holder type serves the grid, list, empty and header layouts; ids absent from the
     * inflated layout give null fields, and each binding path touches only the views of its own
     * layout.
     */
    private class LiveHolder extends RecyclerView.ViewHolder {

        TextureView videoview;
        private RelativeLayout coverRL;
        private LinearLayout userLL;
        public AvatarView avatarView;
        public InfoView infoView;
        public RelativeLayout userRL;
        public ImageView iv_cover;
        public ImageView iv_status;
        public TextView tv_location;
        public LinearLayout numLL;
        public TextView tv_num;
        public BiaoQianView bqview;
        private BiaoQianView bqview1;
        private ImageView iv_gender;
        public ImageView iv_img1;
        public ImageView iv_img2;
        public ImageView iv_img3;
        public ImageView iv_img4;
        private ImageView iv_head;
        private TextView tv_type;
        private final TextView tv_location1;
        private final TextView tvname;
        private final ImageView iv_pk;
        private final ImageView iv_tuijian;
        private final TextView tv_show_lb;
        private TextView tv_title;
        private ImageView chenghao;
        private LevelView levelView;

        public LiveHolder(View itemView) {
            super(itemView);

            // videoview exists only in the grid layout; binding hands it to startPreview when the
            // cell is flagged to play.
            videoview = itemView.findViewById(R.id.videoview);
            coverRL = itemView.findViewById(R.id.coverRL);
            coverRL = itemView.findViewById(R.id.coverRL);
            userLL = itemView.findViewById(R.id.userLL);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_gender = itemView.findViewById(R.id.iv_gender);
            bqview1 = itemView.findViewById(R.id.bqview1);
            levelView = itemView.findViewById(R.id.levelView);
            avatarView = itemView.findViewById(R.id.avatarView);
            infoView = itemView.findViewById(R.id.infoView);
            userRL = itemView.findViewById(R.id.userRL);
            iv_cover = itemView.findViewById(R.id.iv_cover);
            tv_location = itemView.findViewById(R.id.tv_location);
            numLL = itemView.findViewById(R.id.numLL);
            tv_num = itemView.findViewById(R.id.tv_num);
            bqview = itemView.findViewById(R.id.bqview);
            iv_status = itemView.findViewById(R.id.iv_status);
            iv_img1 = itemView.findViewById(R.id.iv_img1);
            iv_img2 = itemView.findViewById(R.id.iv_img2);
            iv_img3 = itemView.findViewById(R.id.iv_img3);
            iv_img4 = itemView.findViewById(R.id.iv_img4);
            tv_type = itemView.findViewById(R.id.tv_type);
            // Looks up the same id as tv_location, so both fields point at the same view.
            tv_location1 = itemView.findViewById(R.id.tv_location);
            tvname = itemView.findViewById(R.id.tv_name);
            iv_pk = itemView.findViewById(R.id.iv_pk);
            iv_tuijian = itemView.findViewById(R.id.iv_tuijian);
            tv_show_lb = itemView.findViewById(R.id.tv_show_lb);
            chenghao = itemView.findViewById(R.id.chenghao);
        }
    }
}
