/*
 * Runs the hot live-list tab. It fetches several live lists over HTTP, hands the smaller ones to
 * the header built by MyLin through a PullListener, and shows the main list in a two-column grid
 * where one visible stream plays muted as a preview. Request callbacks write into shared lists and
 * post marker objects through EventBus; main-thread subscribers then push that data to the header
 * or notify the adapters. playVideo picks a visible row at random and flags it, and binding that
 * row starts the stream on its TextureView; the lifecycle callbacks stop or restart it. The
 * streaming SDK is initialised and a room is joined before previews can play.
 */
package com.bratetix.commonapp.module.home.hot;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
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
import com.bratetix.commonapp.module.message.event.HuanYiHuan;
import com.bratetix.commonapp.module.message.event.MoreToDiHuang;
import com.bratetix.commonapp.module.message.event.RankData;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.anchor.FURenderer;
import com.bratetix.commonapp.module.room.anchor.FullScreenPushActivity;
import com.bratetix.commonapp.module.room.viewer.FullScreenPullActivity;
import com.bratetix.commonapp.module.user.UserInfoActivity;
import com.bratetix.commonapp.pojo.home.AdvItem;
import com.bratetix.commonapp.pojo.home.AdvResponse;
import com.bratetix.commonapp.pojo.home.HomeRecItem;
import com.bratetix.commonapp.pojo.home.HomeRecResponse;
import com.bratetix.commonapp.pojo.home.LiveItem;
import com.bratetix.commonapp.pojo.home.LiveListResponse;
import com.bratetix.commonapp.pojo.login.User;
import com.bratetix.commonapp.pojo.rank.HomeRankItem;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.util.ResBitmapCache;
import com.bratetix.commonapp.widget.MyLin;
import com.bratetix.commonapp.widget.PullListener;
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
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import lib.okhttp.simple.HttpListener;
import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QianDuHotFragment extends BaseFragment {

    private GridLayoutManager mHotGriLayoutM;
    private LiveAdapter mLiveAdapter;
    private LiveAdapter mLiveAdapter2;

    /**
     * Backing list for both adapters. Tab requests clear and refill this same object in place, so
     * neither adapter needs a new list reference after a reply.
     */
    private ArrayList<LiveItem> mLives;//直播
    /**
     * Set to true in initLiveList, which selects the grid row layout (view type 0); false would
     * select the single-column row layout (view type 1).
     */
    private boolean isHotGrid = false;
    /**
     * Set to the screen width in pixels. Grid covers and the game thumbnails are sized from half
     * of it.
     */
    private int mCoverSize;//cover高度
    /**
     * Two columns with three gaps across the width: on a 1080 px screen where 5dp is 15 px, this
     * is (1080 - 45) / 2 = 517.
     */
    private int mCoverGridSize;//coverGrid大小
    private int mCoverSpace;//coverGrid间隙
    /**
     * Recycled, if not already recycled, and set to null in onDestroy.
     */
    private Bitmap mRecWaitBM;
    private ArrayList<HomeRecItem> mRecList;
    /**
     * Column count for the grid; the header row spans all of them through the adapter's span
     * lookup.
     */
    private final int mHotGriSpan = 2;
    /**
     * Title used for a grid cell whose item has an empty showtitle; filled in afterOnCreate.
     */
    private String defaultTitle;
    private ArrayList<AdvItem> mAdvs;
    /**
     * One click listener per anchor user id, reused across binds. The list requests clear it
     * whenever they clear their list, so listeners do not keep pointing at replaced LiveItem
     * objects.
     */
    private HashMap<String, ItemClickListener> mUserInfoListeners;
    /**
     * Created only by startRefreshTask and shut down and set to null by stopRefreshTask.
     */
    private ScheduledExecutorService mExecutorService;
    /**
     * Adapter position of the row chosen for preview, or -1 for none. With the header in place
     * (tagpos 0) the data index is pos - 1, so pos 3 plays mLives.get(2).
     */
    int pos = -1;
    /**
     * Adapter position chosen by the previous playVideo call. It is used to stop that stream and
     * rebind that row when the choice moves.
     */
    int lastpos = -1;
    /**
     * Set while binding the flagged row and cleared by playVideo when the selection changes. A
     * null value makes the lifecycle methods treat the preview as idle.
     */
    TextureView mVodPlayer;//拉流控件
    /**
     * A single instance is reused for every post; subscribers dispatch on its type, not on its
     * contents.
     */
    private RecDataChange recDataChange = new RecDataChange();
    private RecDataChangenew recDataChangenew = new RecDataChangenew();
    private PullLayout pullView;
    private MyRecyclerView rv_livelist;

    /**
     * In MODE_REFRESH a reply clears its target list before adding to it; in MODE_LOADMORE it
     * appends. The header sections read this same flag.
     */
    private int currentMode = MODE_REFRESH;
    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = 1;
    /**
     * Zero-based page sent with list requests. A head pull resets it to 0, and a foot pull derives
     * it from the current list size.
     */
    private int pageNo = 0;
    /**
     * Page size, also used to decide whether another page may exist.
     */
    private int pageNum = 100;
    /**
     * onListDataChange ignores this event unless tagid is "tagid", and tagid is set on first
     * visibility before any request runs.
     */
    private ListDataChange listDataChange = new ListDataChange();
    /**
     * Becomes false after a reply leaves mLives empty, which switches every non-header row to the
     * empty-data layout.
     */
    private boolean haveListData = true;
    private AdvDataChange advDataChange = new AdvDataChange();
    /**
     * Selects the list being shown. 0 is the hot list under the header in mLiveAdapter. 1 is the
     * dihuang list in mLiveAdapter2, which has no header. 2 is the newest list, and any other
     * value is the anchor-tag list. Only tagpos 0 shifts adapter positions by one.
     */
    int tagpos = 0;
    private MyLin myLin;
    /**
     * Raw data arrays from the last dihuang and jiazu replies.
     */
    ArrayList<LiveItem> lives;
    ArrayList<LiveItem> lives_jiazu;
    /**
     * Dihuang entries handed to the header through onDihuang.
     */
    private ArrayList<LiveItem> mLives1;
    /**
     * Jiazu entries handed to the header, padded with null slots up to five.
     */
    private ArrayList<LiveItem> mLives1_jiazu;
    /**
     * Ranking data that setRank reads its day, week and month lists from.
     */
    HomeRankItem responseResult;
    private final int DAY = 0;
    private final int WEEK = 1;
    private final int TOTAL = 2;
    private final int ZUORI = 3;
    private int currentTag = DAY;
    /**
     * Refilled by setRank from responseResult for the chosen period.
     */
    private ArrayList<HomeRankItem.ApiDataBean.DayBean> mUsers = new ArrayList<>();
    /**
     * Receiver of header data and visibility changes, taken from myLin.setUI() in onFindView.
     * Every use checks it for null first.
     */
    private PullListener pullListener;
    /**
     * New-user entries for the header, padded with nulls up to five like the jiazu list.
     */
    private ArrayList<LiveItem> mNewAnchorList;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        // SDK initialisation starts as soon as the layout is set. Its success callback resets the
        // play config and logs into the room.
        setContentView(R.layout.activity_qiandu_hot);
        onInitSDK();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration happens before super.onCreate and is undone in onDestroy. EventBus throws
        // if the same subscriber is registered twice, so the two calls must stay paired.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Hands the list to the pull layout so head and foot pulls act on it; 150 is the delay
        // distance given to the layout.
        pullView.setPullableView(rv_livelist);
        pullView.setDelayDist(150);
        // Falls back to a string resource when the app config has no default title.
        defaultTitle = App.getApp().getAppConfig().default_kaibo_title;
        if (TextUtils.isEmpty(defaultTitle)) {
            defaultTitle = getResources().getString(R.string.StartShow_txt_2);
        }
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
        // Must be set before the first list reply posts listDataChange; otherwise onListDataChange
        // drops it.
        listDataChange.tagid = "tagid";
        // initLiveList and initRecommend create the lists that the requests check for null.
        // Running initData first would make those requests return without fetching.
        initLiveList();
        initRecommend();
        initData();
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
    }

    private void initData() {
        // This progress indicator is dismissed in onListDataChange, so only the main list reply,
        // or its failure, ends it.
        showProgress();
        getAdvList();
        getDihuang();
        getRecList();
        getLiveList();
        getJiaZu();
        getUserList();
    }

    public void onInitSDK() {
        // Tears down any earlier instance first, so repeated calls (startPreview calls this when
        // the room object is missing) start from a fresh SDK.
        ZGBaseHelper.sharedInstance().unInitZegoSDK();
        ZGBaseHelper.sharedInstance().initZegoSDK(ZegoUtil.getAppID(), ZegoUtil.getAppSign(), ZegoUtil.getIsTestEnv(), new IZegoInitSDKCompletionCallback() {
            @Override
            public void onInitSDK(int errorCode) {
                if (errorCode == 0) {
                    AppLogger.getInstance().i(FullScreenPushActivity.class, "初始化zegoSDK成功非失败 ");


                    // Room login happens only after a successful init, and only after the stored
                    // play settings have been reset.
                    clearPlayConfig();
                    onLoginRoom();
                } else {
                    AppLogger.getInstance().i(QianDuHotFragment.class, "初始化sdk失败 错误码 : %d", errorCode);
                    Toast.makeText(QianDuHotFragment.this.getContext(), "初始化SDK失败", Toast.LENGTH_SHORT).show();
                }
            }
        }, new FURenderer.Builder(getActivity()).inputTextureType(2).build());
    }

    public void onLoginRoom() {
        // The logged-in user's id doubles as the room id. With no user id, no login is attempted
        // and previews stay off until one is.
        if (!TextUtils.isEmpty(App.getApp().getUserInfo().userid)) {
            final String finalRoomId = App.getApp().getUserInfo().userid;
            // A false return means the login call itself was not accepted. That case is reported
            // with errorCode -1, which loginRoomCompletion logs as an API failure instead of a
            // number.
            if (!ZGBaseHelper.sharedInstance().loginRoom(finalRoomId, 2, new IZegoLoginCompletionCallback() {
                @Override
                public void onLoginCompletion(int errorCode, ZegoStreamInfo[] zegoStreamInfos) {
                    if (errorCode == 0) {
                        loginRoomCompletion(true, finalRoomId, errorCode);
                    } else {
                        loginRoomCompletion(false, finalRoomId, errorCode);
                    }
                }
            })) {//调用失败
                loginRoomCompletion(false, finalRoomId, -1);
            }
        }
    }

    /**
     * Only logs the outcome and shows a toast on failure. The context check covers a callback that
     * arrives after the fragment is detached.
     */
    private void loginRoomCompletion(boolean success, String roomId, int errorCode) {
        if (success) {
            AppLogger.getInstance().i(FullScreenPullActivity.class, "登陆房间成功 roomId : %s", roomId);

        } else {
            AppLogger.getInstance().i(FullScreenPullActivity.class, "登陆房间失败 errorCode : %s", errorCode == -1 ? "api调用失败" : String.valueOf(errorCode));

            if (getContext() != null) {
                Toast.makeText(getContext(), "登陆房间失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Plays one stream muted into the given TextureView. Empty url or stream id returns at once.
     * The url goes in as the single rtmp address of the extra play info, and the stream id is the
     * anchor id passed by callers.
     */
    public void startPreview(final String url, final String streamID, final TextureView textureView) {//开始拉流
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(streamID)) {
            AppLogger.getInstance().e(MyLin.class, "数据为空了 url：" + TextUtils.isEmpty(url) + "  userId: " + TextUtils.isEmpty(streamID));
            return;
        }
        ZegoStreamExtraPlayInfo info = new ZegoStreamExtraPlayInfo();
        info.params = "";
        info.rtmpUrls = new String[]{url};


        boolean result;


        // Without a room object it reinitialises the SDK and returns without playing. A later
        // onVisible, onResume or playVideo has to start the preview again.
        if (ZGBaseHelper.sharedInstance().getZegoLiveRoom() == null) {
            onInitSDK();
            return;
        }


        // A new player callback is installed on every call, capturing this call's textureView, so
        // only the latest preview's view is made visible.
        ZGBaseHelper.sharedInstance().getZegoLiveRoom().setZegoLivePlayerCallback(new IZegoLivePlayerCallback2() {
            @Override
            public void onPlayStateUpdate(int i, String s) {
                System.out.println("拉流onPlayStateUpdate" + s + "*****" + i);

                // For this state code it logs back into the room and restarts the preview of the
                // current selection. The index is pos - 1 under the header (tagpos 0) and pos
                // otherwise, after a bounds and null check.
                if (i == 10000105) {//重新登录房间并重试拉流
                    onLoginRoom();
                    if (tagpos == 0) {
                        if (pos - 1 >= 0 && mLives.size() > pos - 1 && mLives.get(pos - 1) != null) {
                            startPreview(mLives.get(pos - 1).download_video_add, mLives.get(pos - 1).anchor.id, mVodPlayer);
                        }
                    } else {
                        if (pos >= 0 && mLives.size() > pos && mLives.get(pos) != null) {
                            startPreview(mLives.get(pos).download_video_add, mLives.get(pos).anchor.id, mVodPlayer);
                        }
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
            public void onRenderRemoteVideoFirstFrame(String s) {
                // The view is shown only after the first remote frame renders, so the cover image
                // stays until video actually appears. Bind hides the view again for rows that are
                // not flagged.
                textureView.setVisibility(View.VISIBLE);
            }
        });
        // The view mode and a volume of 0 are applied right after starting, so the preview plays
        // without sound. A false result only logs and shows a toast.
        result = ZGPlayHelper.sharedInstance().startPlaying(streamID, textureView, info);
        ZGBaseHelper.sharedInstance().getZegoLiveRoom().setViewMode(1, streamID);
        ZGBaseHelper.sharedInstance().getZegoLiveRoom().setPlayVolume(0);


        if (!result) {
            AppLogger.getInstance().i(ZGPublishHelper.class, "拉流失败, streamID : %s", streamID);
            showToastLong("拉流失败");
        }

    }

    /**
     * Clears the whole preference file, then reapplies four SDK defaults: preview view mode,
     * hardware encoding, speaker and front camera. It is static, so it runs without a fragment
     * instance.
     */
    public static void clearPlayConfig() {
        AppLogger.getInstance().i(ZGConfigHelper.class, "推流常用功能恢复sdk默认配置");

        SharedPreferences setting = BuglyApplication.buglyApplication.getSharedPreferences("ZEGO_DEMO_PLAYGROUND", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();
        editor.clear();
        editor.apply();

        // 重置预览模式
        ZGConfigHelper.sharedInstance().setPreviewViewMode(1);

        // 开启硬件编码
        ZGConfigHelper.sharedInstance().enableHardwareEncode(true);

        // 开启扬声器
        ZGConfigHelper.sharedInstance().enableSpeaker(true);

        // 使用前置摄像头
        ZGConfigHelper.sharedInstance().setFrontCam(true);
    }


    /**
     * Loads the first five dihuang entries for the header, page 0 whatever pageNo is. Both failure
     * and success post recDataChangenew, so the header is refreshed either way.
     */
    private void getDihuang() {
        if (mLives1 == null) {
            return;
        }

        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("page", String.valueOf(0));
        param.add("num", String.valueOf(5));
        param.add("stype", "1");

        HttpUtils.getInstance().get(NetConfig.HOST + "w1/live/list/dihuang?", param, new HttpListener() {


            @Override
            public void onException(Throwable t) {
                EventBus.getDefault().post(recDataChangenew);
            }

            @Override
            public void onHttpSuccess(String s) {
                try {
                    Gson gson = new Gson();
                    LiveListResponse responseResult = gson.fromJson(s, LiveListResponse.class);

                    if (responseResult.getApi_code().equals("200")) {
                        lives = responseResult.data;
                        Log.d("getDihuang", "size==" + responseResult.data.size());
                        // currentMode is shared with the main list, so this section clears only
                        // when the last pull was not a foot pull. Otherwise the new entries are
                        // appended.
                        if (currentMode != MODE_LOADMORE) {
                            mLives1.clear();
                            clearItemListener();
                        }
                        if (lives != null) {

                            mLives1.addAll(lives);
                        }
                    }
                } catch (Exception e) {

                }
                Log.d("getDihuang", mLives1.size() + "");
                // Posted after the try block, so a parse failure still notifies the header with
                // whatever mLives1 holds.
                EventBus.getDefault().post(recDataChangenew);
            }

        });

    }

    /**
     * Loads up to five jiazu entries for the header and pads the list with null slots so the
     * header gets at least five entries. Failures push nothing.
     */
    private void getJiaZu() {
        if (mLives1_jiazu == null) {
            return;
        }
        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("page", String.valueOf(0));
        param.add("num", String.valueOf(5));

        HttpUtils.getInstance().get(NetConfig.HOST + "w1/live/list/jiazu?", param, new HttpListener() {


            @Override
            public void onException(Throwable t) {

            }

            @Override
            public void onHttpSuccess(String s) {
                try {
                    Gson gson = new Gson();
                    LiveListResponse responseResult = gson.fromJson(s, LiveListResponse.class);

                    if (responseResult.getApi_code().equals("200")) {
                        lives_jiazu = responseResult.data;
                        Log.d("getJiaZu", "size==" + responseResult.data.size());
                        if (currentMode != MODE_LOADMORE) {
                            mLives1_jiazu.clear();
                            clearItemListener();
                        }
                        if (lives_jiazu != null) {
                            // The branches pad to five. 0 entries give five nulls, 2 give 2 + 3
                            // nulls, 4 give 4 + 1 null, and 5 or more are added without padding.
                            if (lives_jiazu.size() == 0) {
                                mLives1_jiazu.add(null);
                                mLives1_jiazu.add(null);
                                mLives1_jiazu.add(null);
                                mLives1_jiazu.add(null);
                                mLives1_jiazu.add(null);
                            }
                            if (lives_jiazu.size() == 1) {
                                mLives1_jiazu.addAll(lives_jiazu);
                                mLives1_jiazu.add(null);
                                mLives1_jiazu.add(null);
                                mLives1_jiazu.add(null);
                                mLives1_jiazu.add(null);
                            } else if (lives_jiazu.size() == 2) {
                                mLives1_jiazu.addAll(lives_jiazu);
                                mLives1_jiazu.add(null);
                                mLives1_jiazu.add(null);
                                mLives1_jiazu.add(null);
                            } else if (lives_jiazu.size() == 3) {
                                mLives1_jiazu.addAll(lives_jiazu);
                                mLives1_jiazu.add(null);
                                mLives1_jiazu.add(null);
                            }
                            if (lives_jiazu.size() == 4) {
                                mLives1_jiazu.addAll(lives_jiazu);
                                mLives1_jiazu.add(null);
                            } else if (lives_jiazu.size() == 5) {
                                mLives1_jiazu.addAll(lives_jiazu);

                            } else if (lives_jiazu.size() > 5) {
                                mLives1_jiazu.addAll(lives_jiazu);

                            }
                        } else {
                            mLives1_jiazu.add(null);
                            mLives1_jiazu.add(null);
                            mLives1_jiazu.add(null);
                            mLives1_jiazu.add(null);
                            mLives1_jiazu.add(null);
                            mLives1_jiazu.add(null);
                        }

                    }
                } catch (Exception e) {

                }
                // A reply that arrives after detach is dropped. Otherwise the hand-off to the
                // header runs on the UI thread through runOnUiThread instead of EventBus.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (pullListener != null) {
                            pullListener.onJiaZu(mLives1_jiazu);
                        }
                    }
                });


            }

        });

    }

    /**
     * Any LiveListResponse posted on the bus re-sends the current jiazu list to the header.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecDataChange(LiveListResponse d) {
        if (pullListener != null) {
            pullListener.onJiaZu(mLives1_jiazu);
        }
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
    }

    /**
     * Tells the header it is visible, then restarts the preview of the remembered selection, using
     * pos - 1 under the header and pos otherwise.
     */
    @Override
    public void onVisible() {
        super.onVisible();


        if (pullListener != null) {
            pullListener.onVisible();
        }
        // Nothing to resume without a player view, list items or a selection.
        if (mVodPlayer == null || mLives.size() <= 0 || pos == -1) {
            return;
        }
        if (tagpos == 0) {
            if (mLives != null && mLives.size() > pos - 1) {
                if (mLives.get(pos - 1) != null) {
                    startPreview(mLives.get(pos - 1).download_video_add, mLives.get(pos - 1).anchor.id, mVodPlayer);
                }
            }
        } else {
            if (mLives != null && mLives.size() > pos) {
                if (mLives.get(pos) != null) {
                    startPreview(mLives.get(pos).download_video_add, mLives.get(pos).anchor.id, mVodPlayer);
                }
            }
        }
    }

    @Override
    public void onInVisible() {
        super.onInVisible();
        if (pullListener != null) {
            pullListener.onInVisible();
        }


        if (mVodPlayer == null || mLives.size() <= 0 || pos == -1) {
            return;
        }
        if (mLives != null && mLives.size() > pos - 1) {
            if (pos - 1 >= 0 && mLives.get(pos - 1) != null) {
                ZGPlayHelper.sharedInstance().stopPlaying(mLives.get(pos - 1).anchor.id);
            }
        }

    }


    @Override
    public void onResume() {
        // When no preview is active, playVideo runs after one second to choose a row. Otherwise
        // the preview restarts only while the fragment's user-visible hint is true.
        super.onResume();
        if (pullListener != null && getUserVisibleHint()) {
            pullListener.onVisible();
        }

        if (mVodPlayer == null || mLives.size() <= 0 || pos == -1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    playVideo();
                }
            }, 1000);
        } else {
            if (getUserVisibleHint()) {
                if (tagpos == 0) {
                    if (mLives.size() > pos - 1) {
                        startPreview(mLives.get(pos - 1).download_video_add, mLives.get(pos - 1).anchor.id, mVodPlayer);
                    }
                } else {
                    if (mLives.size() > pos) {
                        startPreview(mLives.get(pos).download_video_add, mLives.get(pos).anchor.id, mVodPlayer);
                    }
                }
            }
        }


    }


    @Override
    public void onStop() {
        if (pullListener != null) {
            pullListener.onInVisible();
        }

        if (mVodPlayer == null || mLives.size() <= 0 || pos == -1) {
        } else {
            if (tagpos == 0) {

                if (mLives.size() > pos - 1 && pos - 1 >= 0) {
                    if (mLives.get(pos - 1) != null) {
                        ZGPlayHelper.sharedInstance().stopPlaying(mLives.get(pos - 1).anchor.id);
                    }
                }

            } else {

                if (mLives.size() > pos && pos >= 0) {
                    if (mLives.get(pos) != null) {
                        ZGPlayHelper.sharedInstance().stopPlaying(mLives.get(pos).anchor.id);
                    }
                }

            }
        }

        super.onStop();


    }

    @Override
    public void onDestroy() {
        // Teardown order: unregister from EventBus, release the header, stop the current stream,
        // leave the room, drop cached click listeners, then recycle the bitmap.
        System.out.println("//////////onDestroy");
        EventBus.getDefault().unregister(this);
        if (pullListener != null) {
            pullListener.onRelease();
        }
        if (mVodPlayer == null || mLives.size() <= 0 || pos == -1) {
        } else {
            if (tagpos == 0) {
                if (mLives.size() > pos - 1 && pos - 1 >= 0) {
                    if (mLives.get(pos - 1) != null) {
                        ZGPlayHelper.sharedInstance().stopPlaying(mLives.get(pos - 1).anchor.id);
                    }
                }
            } else {
                if (mLives.size() > pos && pos >= 0) {
                    if (mLives.get(pos) != null) {
                        ZGPlayHelper.sharedInstance().stopPlaying(mLives.get(pos).anchor.id);

                    }
                }
            }
            // The room is left only when a preview was active; with no selection the login stays
            // in place.
            ZGBaseHelper.sharedInstance().loginOutRoom();
        }

        clearItemListener();

        if (mRecWaitBM != null) {
            if (!mRecWaitBM.isRecycled()) {
                mRecWaitBM.recycle();
            }
            mRecWaitBM = null;
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setMoreToDiHuang(MoreToDiHuang huang) {
        myLin.setVisibility(View.GONE);
        rv_livelist.setAdapter(mLiveAdapter2);
        getLiveList1();
        tagpos = 1;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setMoreToDiHuang(HuanYiHuan huan) {
        getDihuang();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        rv_livelist = (MyRecyclerView) findViewById(R.id.rv_livelist);
        pullView = (PullLayout) findViewById(R.id.pullView);
        // The header view is created here, and the listener its setUI returns becomes
        // pullListener, so header data has somewhere to go before any request replies.
        myLin = new MyLin(getContext());
        setSwipeData(myLin.setUI());

    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout pullToRefreshLayout) {
                // A head pull resets paging to page 0 in refresh mode and reloads every header
                // section, then stops any preview before reloading the current tab's list.
                pageNo = 0;
                currentMode = MODE_REFRESH;
                getAdvList();
                getDihuang();
                getRecList();
                getUserList();
                getJiaZu();

                if (mVodPlayer == null || mLives.size() <= 0 || pos == -1) {
                } else {
                    if (tagpos == 0) {
                        if (mLives.size() > pos - 1 && pos - 1 >= 0) {

                            if (mLives.get(pos - 1) != null) {
                                ZGPlayHelper.sharedInstance().stopPlaying(mLives.get(pos - 1).anchor.id);
                                mLives.get(pos - 1).isplay = "0";
                                // The adapter position is pos and not pos - 1, because under
                                // tagpos 0 the header occupies position 0.
                                mLiveAdapter.notifyItemChanged(pos);
                            }

                        }

                    } else {
                        if (mLives.size() > pos && pos >= 0) {

                            if (mLives.get(pos) != null) {
                                ZGPlayHelper.sharedInstance().stopPlaying(mLives.get(pos).anchor.id);
                                mLives.get(pos).isplay = "0";
                                mLiveAdapter2.notifyItemChanged(pos);
                            }


                        }

                    }
                    // Cleared so nothing restarts until playVideo picks again, which
                    // onListDataChange triggers after the reload.
                    pos = -1;
                }


                switch (tagpos) {
                    case 0:
                        getLiveList();
                        break;
                    case 1:
                        getLiveList1();
                        break;
                    case 2: //最新
                        getLiveList2();
                        break;
                    default:
                        getLiveList3("");
                        break;
                }
            }

            @Override
            public void onFooting(PullLayout pullToRefreshLayout) {
                // The next page is the list size divided by the page size: 200 items request page
                // 2. The foot is enabled only when the size is a multiple of pageNum, so the
                // division is exact.
                pageNo = mLives.size() / pageNum;
                currentMode = MODE_LOADMORE;
                switch (tagpos) {
                    case 0:
                        getLiveList();
                        break;
                    case 1:
                        getLiveList1();
                        break;
                    case 2: //最新
                        getLiveList2();
                        break;
                    default:
                        getLiveList3("");
                        break;
                }
            }
        });
    }


    //初始化列表
    private void initLiveList() {
        // Sizes come from the screen width in pixels; the gap is 5dp converted to pixels.
        mCoverSpace = DisplayUtil.dip2px(5, getContext());
        mCoverGridSize = (DisplayUtil.getDisplayMetrics(getActivity()).widthPixels - mCoverSpace * 3) / 2;
        mCoverSize = DisplayUtil.getDisplayMetrics(getActivity()).widthPixels;
        mLives = new ArrayList<>();
        mLives1 = new ArrayList<>();
        mLives1_jiazu = new ArrayList<>();
        mNewAnchorList = new ArrayList<>();
        mHotGriLayoutM = new GridLayoutManager(getActivity(), mHotGriSpan);
        // Both adapters wrap the same mLives; only mLiveAdapter gets the header, which is why
        // position mapping depends on tagpos.
        mLiveAdapter = new LiveAdapter(getActivity(), mLives);
        mLiveAdapter2 = new LiveAdapter(getActivity(), mLives);
        isHotGrid = true;
        // With no item animator, the notifyItemChanged calls that move the preview rebind rows
        // without a change animation.
        rv_livelist.setItemAnimator(null);
        rv_livelist.setLayoutManager(mHotGriLayoutM);

        mLiveAdapter.addHeaderView(myLin);
        rv_livelist.setAdapter(mLiveAdapter);
        // Each time scrolling comes to rest, playVideo chooses a new preview row among the visible
        // ones.
        rv_livelist.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                //0.停止 1.手指拖动 2.惯性滚动
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//0状态
                    playVideo();
                }

            }
        });
    }

    /**
     * Chooses the preview row and flags it; it does not start playback itself. Rebinding the
     * flagged row calls startPreview, and rebinding the old row shows its cover again.
     */
    public void playVideo() {
        if (rv_livelist == null || mLives == null || mLives.size() == 0) {
            return;
        }
        int newState;
        //获取第一项和最后一项的位置。
        int lastItemPosition1 = rv_livelist.getFirstCompleteVisiblePosition();
        int lastItemPosition2 = rv_livelist.getLastCompleteVisiblePosition();
        int lastItemPosition3 = rv_livelist.getFirstVisiblePosition();
        int lastItemPosition4 = rv_livelist.getLastVisiblePosition();
        if (tagpos == 0) {
            // Under the header, 0 (the header itself) and -1 (nothing) are unusable. Fully visible
            // positions are tried first, then partly visible ones. If the header is on screen, the
            // first visible position is 0 in both checks, so the current preview stops and nothing
            // is chosen.
            if (lastItemPosition1 == -1 || lastItemPosition2 == -1 || lastItemPosition1 == 0 || lastItemPosition2 == 0) {
                if (lastItemPosition3 == -1 || lastItemPosition4 == -1 || lastItemPosition3 == 0 || lastItemPosition4 == 0) {
                    //停止播放当前静止的项。
                    if (mVodPlayer != null) {
                        if (mLives.size() > pos - 1 && pos - 1 >= 0) {
                            if (mLives.get(pos - 1) != null) {
                                ZGPlayHelper.sharedInstance().stopPlaying(mLives.get(pos - 1).anchor.id);
                                mLives.get(pos - 1).isplay = "0";
                                mLiveAdapter.notifyItemChanged(pos);
                                pos = -1;
                            }
                        }

                    }
                    return;
                } else {
                    pos = getRandom(lastItemPosition3, lastItemPosition4);
                }
            } else {
                pos = getRandom(lastItemPosition1, lastItemPosition2);
            }
        } else {
            // Without a header, position 0 is a real row. Only -1 or a last position of 0 is
            // rejected, so fully visible rows 0 to 3 give a random pos from 0 to 3.
            if (lastItemPosition1 == -1 || lastItemPosition2 == -1 || lastItemPosition2 == 0) {
                if (lastItemPosition3 == -1 || lastItemPosition4 == -1 || lastItemPosition4 == 0) {
                    return;
                } else {
                    pos = getRandom(lastItemPosition3, lastItemPosition4);
                }
            } else {
                pos = getRandom(lastItemPosition1, lastItemPosition2);
            }
        }

        newState = pos;
        System.out.println("newState:**" + lastpos + "**" + newState);
        // Every flag is cleared before one is set, so at most one item carries isplay "1". Under
        // the header, pos 5 flags mLives.get(4).
        for (int i = 0; i < mLives.size(); i++) {
            if (mLives.get(i) != null) {
                mLives.get(i).isplay = "0";
            }
        }
        if (tagpos == 0) {
            mLives.get(newState - 1).isplay = "1";
        } else {
            mLives.get(newState).isplay = "1";
        }
        // When the choice moves, mVodPlayer is dropped and the old stream is stopped. Both rows
        // are then rebound, and the new row's bind sets mVodPlayer and starts playing. The same
        // position again leaves the running preview alone.
        if (lastpos >= 0) {
            if (lastpos != newState) {
                if (mVodPlayer != null) {
                    mVodPlayer = null;
                    if (mLives == null) {

                    } else {
                        if (tagpos == 0) {
                            AppLogger.getInstance().e(QianDuHotFragment.class, "tagpos == 0 lastpos: " + lastpos);
                            if (mLives.size() > lastpos - 1 && lastpos - 1 >= 0) {
                                if (mLives.get(lastpos - 1) != null) {
                                    ZGPlayHelper.sharedInstance().stopPlaying(mLives.get(lastpos - 1).anchor.id);
                                }
                            }
                        } else {
                            AppLogger.getInstance().e(QianDuHotFragment.class, "tagpos != 0 lastpos: " + lastpos);
                            if (mLives.size() > lastpos && lastpos >= 0) {
                                if (mLives.get(lastpos) != null) {
                                    ZGPlayHelper.sharedInstance().stopPlaying(mLives.get(lastpos).anchor.id);
                                }
                            }
                        }
                    }
                }
                //刷新上一项和当前项
                if (tagpos == 0) {
                    mLiveAdapter.notifyItemChanged(lastpos);
                    mLiveAdapter.notifyItemChanged(pos);
                } else {
                    mLiveAdapter2.notifyItemChanged(lastpos);
                    mLiveAdapter2.notifyItemChanged(pos);
                }
            }
        } else {
            // First selection after a reset: only the new row needs rebinding.
            if (mVodPlayer != null) {
                mVodPlayer = null;
            }
            if (tagpos == 0) {
                mLiveAdapter.notifyItemChanged(pos);
            } else {
                mLiveAdapter2.notifyItemChanged(pos);
            }
        }
        lastpos = pos;
    }

    /**
     * 生成min到max之间的随机数
     *
     * @param min
     * @param max
     */
    public static int getRandom(int min, int max) {
        if (min == max) {
            return max;
        } else {
            Random s = new Random();
            return s.nextInt(max) % (max - min + 1) + min;
        }
    }


    //初始化推荐
    private void initRecommend() {
        // Creates the list getRecList checks, so toutiao requests can run.
        mRecList = new ArrayList<>();
    }


    /**
     * Loads the toutiao list for the header using the current page values. A reply with code 200
     * replaces mRecList whatever currentMode is, and both outcomes post recDataChange.
     */
    private void getRecList() {
        if (mRecList == null) {
            return;
        }

        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("page", String.valueOf(pageNo));
        param.add("num", String.valueOf(pageNum));
        HttpUtils.getInstance().get(NetConfig.HOST + "w1/live/list/toutiao?", param, new HttpListener() {


            @Override
            public void onException(Throwable t) {
                EventBus.getDefault().post(recDataChange);
            }

            @Override
            public void onHttpSuccess(String s) {
                try {
                    Gson gson = new Gson();
                    HomeRecResponse responseResult = gson.fromJson(s, HomeRecResponse.class);

                    if (responseResult.getApi_code().equals("200")) {
                        mRecList.clear();
                        ArrayList<HomeRecItem> liveData_bean = responseResult.data;

                        if (liveData_bean != null && liveData_bean.size() != 0) {

                            mRecList.addAll(liveData_bean);
                        }
                    }
                } catch (Exception e) {

                }
                EventBus.getDefault().post(recDataChange);
            }

        });

    }

    /**
     * Sends the toutiao list to the header on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecDataChange(RecDataChange d) {
        if (pullListener != null) {
            pullListener.onRokey(mRecList);
        }
    }

    /**
     * Sends the dihuang entries to the header on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecDataChange(RecDataChangenew d) {
        if (pullListener != null) {
            pullListener.onDihuang(mLives1);
        }
    }

    /**
     * Loads one page of the hot list (room_type 1) into mLives. Both outcomes update whether a
     * foot pull is allowed and post listDataChange.
     */
    private void getLiveList() {
        if (mLives == null) {
            return;
        }

        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("room_type", "1");
        param.add("page", String.valueOf(pageNo));
        param.add("num", String.valueOf(pageNum));
        param.add("num", String.valueOf(pageNum));
        HttpUtils.getInstance().get(NetConfig.HOST + "w1/live/list/hot?", param, new HttpListener() {


            @Override
            public void onException(Throwable t) {

                // More pages are assumed only when the size is a nonzero multiple of pageNum: 100
                // or 200 items allow a foot pull, while 0 or 137 do not.
                if (mLives.size() % pageNum == 0 && mLives.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                EventBus.getDefault().post(listDataChange);

            }

            @Override
            public void onHttpSuccess(String s) {
                try {
                    Gson gson = new Gson();
                    LiveListResponse responseResult = gson.fromJson(s, LiveListResponse.class);

                    if (responseResult.getApi_code().equals("200")) {

                        ArrayList<LiveItem> liveData_bean = responseResult.data;
                        if (currentMode != MODE_LOADMORE) {
                            mLives.clear();
                            clearItemListener();
                        }
                        if (liveData_bean != null && liveData_bean.size() != 0) {

                            mLives.addAll(liveData_bean);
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
     * Central handler for main-list replies: it ends the head and foot animations, dismisses the
     * initial progress, records whether data exists, notifies the adapter of the current tab, and
     * picks a preview row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(ListDataChange d) {
        if (d == null || !"tagid".equals(d.tagid)) {
            return;
        }
        if (pullView != null) {
            pullView.headFinish();
            pullView.footFinish();
        }
        dismissProgress();

        // An empty list turns every row into the empty-data view. A list is created only when none
        // exists, and nothing rebinds the adapters to a new one.
        if (mLives == null || mLives.size() == 0) {
            haveListData = false;
            // A new list is created only when none exists, so the adapters keep sharing the
            // same list object that the requests write into.
            if (mLives == null) {
                mLives = new ArrayList<>();
            }
        } else {
            haveListData = true;
        }
        if(tagpos ==0){

        if (mLiveAdapter == null) {
            mLiveAdapter = new LiveAdapter(getActivity(), mLives);
        }
        mLiveAdapter.notifyDataSetChanged();
        }else{
            if (mLiveAdapter2 == null) {
                mLiveAdapter2 = new LiveAdapter(getActivity(), mLives);
            }
            mLiveAdapter2.notifyDataSetChanged();
        }
        // Runs after the notify, so the random choice uses the updated list.
        playVideo();

    }


    //获取广告列表
    private void getAdvList() {
        // Fetches banner ads with no parameters. mAdvs keeps its previous value, possibly null,
        // when the reply fails or its code is not 200, and both outcomes post advDataChange.
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/adbanner?", null, new HttpListener() {

            @Override
            public void onException(Throwable t) {
                EventBus.getDefault().post(advDataChange);
            }

            @Override
            public void onHttpSuccess(String s) {

                try {
                    Gson gson = new Gson();
                    AdvResponse responseResult = gson.fromJson(s, AdvResponse.class);

                    if (responseResult.getApi_code().equals("200")) {

                        mAdvs = responseResult.data;
                    }
                } catch (Exception e) {

                }

                EventBus.getDefault().post(advDataChange);
            }
        });
    }

    /**
     * Loads up to five new-user entries for the header and pads them with nulls like getJiaZu.
     * Failures push nothing.
     */
    private void getUserList() {
        if (mNewAnchorList == null) {
            return;
        }

        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();

        param.add("page", String.valueOf(0));
        param.add("num", String.valueOf(5));
        HttpUtils.getInstance().get(NetConfig.HOST + "w1/live/list/new_user?", param, new HttpListener() {


            @Override
            public void onException(Throwable t) {

            }

            @Override
            public void onHttpSuccess(String s) {
                try {
                    Gson gson = new Gson();
                    LiveListResponse responseResult = gson.fromJson(s, LiveListResponse.class);

                    if (responseResult.getApi_code().equals("200")) {
                        ArrayList<LiveItem> mLives_lt = responseResult.data;
                        Log.d("getJiaZu", "size==" + responseResult.data.size());
                        if (currentMode != MODE_LOADMORE) {
                            mNewAnchorList.clear();
                            clearItemListener();
                        }
                        if (mLives_lt != null) {
                            // Padding example: 0 entries give five nulls, 3 give 3 + 2 nulls, and
                            // 6 are added unpadded.
                            if (mLives_lt.size() == 0) {
                                mNewAnchorList.add(null);
                                mNewAnchorList.add(null);
                                mNewAnchorList.add(null);
                                mNewAnchorList.add(null);
                                mNewAnchorList.add(null);
                            }
                            if (mLives_lt.size() == 1) {
                                mNewAnchorList.addAll(mLives_lt);
                                mNewAnchorList.add(null);
                                mNewAnchorList.add(null);
                                mNewAnchorList.add(null);
                                mNewAnchorList.add(null);
                            } else if (mLives_lt.size() == 2) {
                                mNewAnchorList.addAll(mLives_lt);
                                mNewAnchorList.add(null);
                                mNewAnchorList.add(null);
                                mNewAnchorList.add(null);
                            } else if (mLives_lt.size() == 3) {
                                mNewAnchorList.addAll(mLives_lt);
                                mNewAnchorList.add(null);
                                mNewAnchorList.add(null);
                            }
                            if (mLives_lt.size() == 4) {
                                mNewAnchorList.addAll(mLives_lt);
                                mNewAnchorList.add(null);
                            } else if (mLives_lt.size() == 5) {
                                mNewAnchorList.addAll(mLives_lt);

                            } else if (mLives_lt.size() > 5) {
                                mNewAnchorList.addAll(mLives_lt);

                            }
                        } else {
                            mNewAnchorList.add(null);
                            mNewAnchorList.add(null);
                            mNewAnchorList.add(null);
                            mNewAnchorList.add(null);
                            mNewAnchorList.add(null);
                            mNewAnchorList.add(null);
                        }

                    }
                } catch (Exception e) {

                }
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (pullListener != null) {
                            pullListener.onNewAnchor(mNewAnchorList);
                        }
                    }
                });


            }

        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRank(RankData rankData) {

        // RankData.count selects the period: DAY, WEEK or TOTAL, with TOTAL filled from the month
        // data.
        currentTag = rankData.count;

        if (currentTag == DAY) {
            mUsers.clear();
            mUsers.addAll(responseResult.getApi_data().getDay());
        }
        if (currentTag == WEEK) {
            mUsers.clear();
            mUsers.addAll(responseResult.getApi_data().getWeek());
        }
        if (currentTag == TOTAL) {
            mUsers.clear();
            mUsers.addAll(responseResult.getApi_data().getMonth());
        }
        // After re-filling mUsers, this pushes mNewAnchorList to the header through onNewAnchor.
        if (pullListener != null) {
            pullListener.onNewAnchor(mNewAnchorList);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdvDataChange(AdvDataChange d) {
        if (pullListener != null) {
            // Hands the banner list to the header; it may be null if no reply has succeeded.
            pullListener.onAD(mAdvs);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallToScrollTop(HotScrollEvent data) {
        if (rv_livelist != null) {
            // Jumps straight to position 0 with no offset, so the header is back at the top.
            rv_livelist.scrollToPositionWithOffset(0, 0);
        }
    }

    /**
     * Grid adapter with an optional single header at position 0. Data rows sit one position lower
     * whenever a header exists.
     */
    private class LiveAdapter extends BaseAdapter<LiveHolder, LiveItem> {
        /**
         * Kept apart from the row types 0, 1 and 2 so the header never shares a recycled holder
         * with a data row.
         */
        private int TYPE_HEADER = 1001;
        public View VIEW_HEADER;

        public LiveAdapter(Context context, ArrayList<LiveItem> data) {
            super(context, data);
        }

        /**
         * Header first, then the empty layout (2) when there is no data; otherwise grid (0) or
         * list (1) rows.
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


        /**
         * The layout is chosen from the fragment flags, not from viewType. For the header type,
         * createViewHolder discards this view and wraps VIEW_HEADER instead.
         */
        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            View v = null;
            if (haveListData) {
                if (isHotGrid) {
                    v = LayoutInflater.from(getContext()).inflate(R.layout.item_home_hot_grid, parent, false);
                } else {
                    v = LayoutInflater.from(getContext()).inflate(R.layout.item_live_home_hot, parent, false);
                }
            } else {
                v = LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);
            }
            return v;
        }

        @Override
        protected LiveHolder createViewHolder(ViewGroup parent, View itemView, int type) {
            if (type == TYPE_HEADER) {
                return new LiveHolder(VIEW_HEADER);
            }
            return new LiveHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(LiveHolder holder, int position) {

            // Maps the adapter position to a data index by subtracting the header. getItem failing
            // with IndexOutOfBoundsException, or a null padding item, leaves the row unbound.
            if (haveListData) {
                if (isHeaderView(position)) {
                    return;
                }
                if (haveHeaderView()) {
                    position--;
                }
                LiveItem e = null;
                try {
                    e = getItem(position);
                } catch (IndexOutOfBoundsException ex) {
                    ex.printStackTrace();
                    return;
                }
                if (e == null) {
                    return;
                }

                User user = e.anchor;

                holder.ivLevel.setLevel2(user.starlevel);

                if (isHotGrid) {
                    showItemGrid(position, holder, e, user);
                    // The flagged item captures this row's TextureView as mVodPlayer and starts
                    // its stream. Unflagged rows show the cover and hide the video until a first
                    // frame arrives elsewhere.
                    if (e.isplay != null) {
                        if (e.isplay.equals("1")) {
                            System.out.println("position*********" + position);
                            mVodPlayer = holder.videoview;
                            startPreview(e.download_video_add, e.anchor.id, mVodPlayer);
                        } else {

                            // Keeps lastpos in step when the row being reset as not playing is the
                            // one it points at.
                            if (lastpos == position) {
                                lastpos = pos;
                            }
                            holder.iv_cover.setVisibility(View.VISIBLE);
                            holder.videoview.setVisibility(View.INVISIBLE);
                        }
                    }
                    holder.coverRL.setOnClickListener(addItemListener(user.id, e));
                } else {
                    showItemUserInfo(holder, e, user);
                    showItemLocation(holder, e, user);
                    showItemStatus(position, holder, e, user);
                    showItemYingXiang(holder, e, user);
                    showItemGame(holder, e, user);
                    holder.userRL.setOnClickListener(addItemListener(user.id, e));
                }
            } else {
                // The empty-data row is stretched to the RecyclerView's current size so it fills
                // the list area.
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
                // Adopts the attached RecyclerView only while the field is still null, then
                // installs the span lookup. Any exception is printed and ignored.
                if (rv_livelist == null && rv_livelist != recyclerView) {
                    rv_livelist = (MyRecyclerView) recyclerView;
                }
                ifGridLayoutManager();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void ifGridLayoutManager() {
            if (rv_livelist == null) {
                return;
            }

            final RecyclerView.LayoutManager layoutManager = rv_livelist.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                gridLayoutManager.getSpanSizeLookup();
                // The header takes every column (2 here), while data rows take one, giving a
                // full-width header above a two-column grid.
                gridLayoutManager.setSpanSizeLookup(new androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return (isHeaderView(position)) ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
                    }
                });
            }
        }

        /**
         * Only one header is allowed; a second call throws. The header is given full width and
         * wrapped height, the span lookup is reinstalled, and an insert at 0 is reported.
         */
        public void addHeaderView(View view) {
            if (haveHeaderView()) {
                throw new IllegalStateException("hearview has already exists!");
            } else {
                //give a width and height
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                VIEW_HEADER = view;


                ifGridLayoutManager();
                notifyItemInserted(0);
            }
        }
    }

    /**
     * One holder type serves grid rows, list rows, the empty layout and the header. findViewById
     * returns null for ids a layout lacks, so many fields are null depending on which view the
     * holder wraps.
     */
    private class LiveHolder extends RecyclerView.ViewHolder {
        public AvatarView avatarView;
        public InfoView infoView;
        public RelativeLayout userRL;

        private RelativeLayout coverRL;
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
        private ImageView iv_gender;
        TextureView videoview;
        private LinearLayout userLL;
        private TextView tv_title;
        private BiaoQianView bqview1;
        private LevelView levelView;
        private ImageView iv_head;
        private TextView tv_type;
        private final TextView tv_location1;
        private final TextView tvname;
        private final ImageView iv_pk;
        private final ImageView iv_tuijian;
        private final TextView tv_show_lb;
        private ImageView chenghao;
        private LevelView ivLevel;

        public LiveHolder(View itemView) {
            super(itemView);
            ivLevel = itemView.findViewById(R.id.ivLevel);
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
            tv_location1 = itemView.findViewById(R.id.tv_location);
            tvname = itemView.findViewById(R.id.tv_name);
            iv_pk = itemView.findViewById(R.id.iv_pk);
            iv_tuijian = itemView.findViewById(R.id.iv_tuijian);
            tv_show_lb = itemView.findViewById(R.id.tv_show_lb);
            chenghao = itemView.findViewById(R.id.chenghao);
        }
    }

    /**
     * For each of the four images, an empty url hides the slot but keeps its space (INVISIBLE).
     * Otherwise the slot becomes a square half the screen width, 540 px on a 1080 px screen, and
     * loads the url.
     */
    private void showItemGame(LiveHolder holder, LiveItem e, User user) {
        if (TextUtils.isEmpty(e.img1)) {
            holder.iv_img1.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_img1.setVisibility(View.VISIBLE);
            holder.iv_img1.getLayoutParams().height = mCoverSize / 2;
            holder.iv_img1.getLayoutParams().width = holder.iv_img1.getLayoutParams().height;
            ImageUtil.showUrl(getContext(), holder.iv_img1, e.img1);

        }
        if (TextUtils.isEmpty(e.img2)) {
            holder.iv_img2.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_img2.setVisibility(View.VISIBLE);
            holder.iv_img2.getLayoutParams().height = mCoverSize / 2;
            holder.iv_img2.getLayoutParams().width = holder.iv_img2.getLayoutParams().height;
            ImageUtil.showUrl(getContext(), holder.iv_img2, e.img2);
        }
        if (TextUtils.isEmpty(e.img3)) {
            holder.iv_img3.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_img3.setVisibility(View.VISIBLE);
            holder.iv_img3.getLayoutParams().height = mCoverSize / 2;
            holder.iv_img3.getLayoutParams().width = holder.iv_img3.getLayoutParams().height;
            ImageUtil.showUrl(getContext(), holder.iv_img3, e.img3);
        }

        if (TextUtils.isEmpty(e.img4)) {
            holder.iv_img4.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_img4.setVisibility(View.VISIBLE);
            holder.iv_img4.getLayoutParams().height = mCoverSize / 2;
            holder.iv_img4.getLayoutParams().width = holder.iv_img4.getLayoutParams().height;
            ImageUtil.showUrl(getContext(), holder.iv_img4, e.img4);
        }

    }

    private void showItemYingXiang(LiveHolder holder, LiveItem e, User user) {
        // Passes the item's yinxiang value to the tag view of a list-mode row.
        holder.bqview.setYingXiang(e.yinxiang);

    }

    private void showItemLocation(LiveHolder holder, LiveItem e, User user) {
        // An empty location shows the default failure string.
        if (TextUtils.isEmpty(e.location)) {
            holder.tv_location.setText(getResources().getString(R.string.Location_failure_default));
        } else {
            holder.tv_location.setText(e.location);
        }
    }

    /**
     * List-mode row: avatar, nickname styling, gender, level, and a full-width square cover loaded
     * from the anchor's live_banner.
     */
    private void showItemUserInfo(LiveHolder holder, LiveItem e, User user) {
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
     * A row without endtime shows the viewer count and makes sure its container is visible; a row
     * with endtime hides the count but keeps its space. The cover click is wired in both cases.
     */
    private void showItemStatus(int position, LiveHolder holder, LiveItem e, User user) {
        if (TextUtils.isEmpty(e.endtime)) {
            holder.tv_num.setText(e.people_num);
            if (holder.numLL.getVisibility() != View.VISIBLE) {
                holder.numLL.setVisibility(View.VISIBLE);

            }

            if (e.isPayMode() || TextUtils.isEmpty(e.anchor.pwd)) {

            }

        } else {
            holder.numLL.setVisibility(View.INVISIBLE);
        }
        holder.iv_cover.setOnClickListener(addItemListener(user.id, e));
    }

    /**
     * Fills one grid cell: cover size, category tag, gender icon, viewer count, title, name,
     * avatar, location, badges and title image, with cover and user area clicks wired to the
     * cached listener.
     */
    private void showItemGrid(int position, LiveHolder holder, LiveItem e, User user) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.coverRL.getLayoutParams();
        // The cover is square at half the screen width minus 10dp. On 1080 px with 10dp = 30 px,
        // that is 540 - 30 = 510 px.
        layoutParams.width = mCoverSize / 2 - DisplayUtil.dip2px(10, getContext());
        layoutParams.height = mCoverSize / 2 - DisplayUtil.dip2px(10, getContext());
        holder.coverRL.setLayoutParams(layoutParams);

        if (TextUtils.isEmpty(e.catename)) {
            holder.tv_show_lb.setVisibility(View.GONE);
        } else {
            holder.tv_show_lb.setVisibility(View.VISIBLE);
            holder.tv_show_lb.setBackgroundResource(R.drawable.my_bg_shape_radius_lin);
            holder.tv_show_lb.setText(e.catename);
        }
        // Gender "1" shows the boy icon; any other value, including null, shows the girl icon.
        if ("1".equals(user.gender)) {
            holder.iv_gender.setImageBitmap(ResBitmapCache.get(R.drawable.boy));
        } else {
            holder.iv_gender.setImageBitmap(ResBitmapCache.get(R.drawable.girl));
        }
        holder.levelView.setVisibility(View.GONE);
        holder.tv_num.setText(e.people_num);
        ImageUtil.showUrl(getContext(), holder.iv_cover, NetConfig.getImageUrl(user.live_banner));
        holder.tv_title.setText(TextUtils.isEmpty(e.showtitle) ? defaultTitle : e.showtitle);
        holder.tvname.setText(user.nickname);
        holder.iv_cover.setOnClickListener(addItemListener(user.id, e));
        holder.userLL.setOnClickListener(addItemListener(user.id, e));
        holder.avatarView.setAvatarUrl(NetConfig.getAvatar(user.id, user.update_avatar_time));
        holder.avatarView.setVipTime(user.vip_util);
        if (TextUtils.isEmpty(e.location)) {
            holder.tv_location1.setText(getResources().getString(R.string.Location_failure_default));
        } else {
            holder.tv_location1.setText(e.location);
        }
        // Both flags set show both badges; otherwise each badge follows its own flag equal to 1.
        if (e.is_pk == 1 && e.is_dhtj == 1) {
            holder.iv_pk.setVisibility(View.VISIBLE);
            holder.iv_tuijian.setVisibility(View.VISIBLE);
        } else if (e.is_dhtj == 1) {
            holder.iv_tuijian.setVisibility(View.VISIBLE);
            holder.iv_pk.setVisibility(View.GONE);
        } else if (e.is_pk == 1) {
            holder.iv_tuijian.setVisibility(View.GONE);
            holder.iv_pk.setVisibility(View.VISIBLE);
        } else {
            holder.iv_pk.setVisibility(View.GONE);
            holder.iv_tuijian.setVisibility(View.GONE);
        }

        // A non-empty title image is shown and hides the tuijian badge, overriding the flag check
        // above.
        if ("".equals(e.chenghao_img) || e.chenghao_img == null) {
            holder.chenghao.setVisibility(View.GONE);
        } else {
            holder.chenghao.setVisibility(View.VISIBLE);

            ImageUtil.showUrl(getContext(), holder.chenghao, e.chenghao_img);
            holder.iv_tuijian.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the listener cached for this user id, creating one around the given item on first
     * use. Later items for the same user reuse the first item until clearItemListener runs.
     */
    private ItemClickListener addItemListener(String userid, LiveItem item) {
        if (mUserInfoListeners == null) {
            mUserInfoListeners = new HashMap<>();
        }
        ItemClickListener itemClickListener = mUserInfoListeners.get(userid);
        if (itemClickListener == null) {
            itemClickListener = new ItemClickListener(item);
            mUserInfoListeners.put(userid, itemClickListener);
        }
        return itemClickListener;
    }

    private void clearItemListener() {
        if (mUserInfoListeners != null) {
            mUserInfoListeners.clear();
        }
    }

    /**
     * Opens the room or the anchor's profile depending on which view was clicked and whether the
     * item has an end time.
     */
    private class ItemClickListener implements View.OnClickListener {

        private LiveItem mItem;

        public ItemClickListener(LiveItem item) {
            this.mItem = item;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // A cover click first stops the header. If the item is live (no endtime), it stops the
            // preview, resets the selection and opens the live room by the anchor's number; an
            // ended item opens the anchor's profile.
            if (id == R.id.coverRL || id == R.id.iv_cover) {
                //停止当前预览播放
                if (pullListener != null) {
                    pullListener.onInVisible();
                }
                if (TextUtils.isEmpty(mItem.endtime)) {
                    if (mVodPlayer == null || mLives.size() <= 0 || pos == -1) {
                    } else {
                        if (tagpos == 0) {
                            if (mLives.size() > pos - 1 && pos - 1 >= 0) {

                                if (mLives.get(pos - 1) != null) {
                                    ZGPlayHelper.sharedInstance().stopPlaying(mLives.get(pos - 1).anchor.id);
                                    mLives.get(pos - 1).isplay = "0";
                                    mLiveAdapter.notifyItemChanged(pos);
                                }
                            }
                        } else {
                            if (mLives.size() > pos && pos >= 0) {

                                if (mLives.get(pos) != null) {
                                    ZGPlayHelper.sharedInstance().stopPlaying(mLives.get(pos).anchor.id);
                                    mLives.get(pos).isplay = "0";
                                    mLiveAdapter2.notifyItemChanged(pos);
                                }
                            }

                        }
                        // Both positions are reset, so on return playVideo treats the next choice
                        // as a first selection.
                        pos = -1;
                        lastpos = -1;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("roomnumber", mItem.anchor.haoma);
                    intent.putExtra("mode2", WatchLiveActivity.MODE2_NORMAL);
                    WatchLiveActivity.startFrom(QianDuHotFragment.this.getContext(), intent);
                } else {
                    UserInfoActivity.startFrom(QianDuHotFragment.this.getContext(), mItem.anchor.id);
                }
            } else if (id == R.id.userRL || id == R.id.userLL) {
                // The user area opens the anchor's profile whether or not the stream has ended.
                UserInfoActivity.startFrom(QianDuHotFragment.this.getContext(), mItem.anchor.id);
            }
        }
    }

    /**
     * Loads the anchor-tag list for typeid into mLives with the same paging, clearing and foot
     * rules as getLiveList. The id is placed in the path, so an empty typeid requests the bare
     * anchor-tag path.
     */
    private void getLiveList3(String typeid) {


        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("page", String.valueOf(pageNo));
        param.add("num", String.valueOf(pageNum));

        HttpUtils.getInstance().get(NetConfig.HOST + "v1/live/list/anchor-tag/" + typeid + "?", param, new HttpListener() {


            @Override
            public void onException(Throwable t) {
                if (mLives.size() % pageNum == 0 && mLives.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                EventBus.getDefault().post(listDataChange);
            }

            @Override
            public void onHttpSuccess(String s) {
                try {
                    Gson gson = new Gson();
                    LiveListResponse responseResult = gson.fromJson(s, LiveListResponse.class);

                    if (responseResult.getApi_code().equals("200")) {

                        ArrayList<LiveItem> liveData_bean = responseResult.data;
                        if (currentMode != MODE_LOADMORE) {
                            mLives.clear();
                            clearItemListener();
                        }
                        if (liveData_bean != null && liveData_bean.size() != 0) {

                            mLives.addAll(liveData_bean);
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
     * Loads one page of the newest list into mLives for tagpos 2, with the same clearing, foot and
     * event rules as getLiveList.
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
            public void onException(Throwable t) {
                if (mLives.size() % pageNum == 0 && mLives.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                EventBus.getDefault().post(listDataChange);
            }

            @Override
            public void onHttpSuccess(String s) {
                try {
                    Gson gson = new Gson();
                    LiveListResponse responseResult = gson.fromJson(s, LiveListResponse.class);

                    if (responseResult.getApi_code().equals("200")) {

                        ArrayList<LiveItem> liveData_bean = responseResult.data;
                        if (currentMode != MODE_LOADMORE) {
                            mLives.clear();
                            clearItemListener();
                        }
                        if (liveData_bean != null && liveData_bean.size() != 0) {

                            mLives.addAll(liveData_bean);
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
    }//最新

    /**
     * Loads one page of the dihuang list into the shared mLives for tagpos 1, unlike getDihuang,
     * which fills only the five header entries.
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
            public void onException(Throwable t) {
                if (mLives.size() % pageNum == 0 && mLives.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                EventBus.getDefault().post(listDataChange);
            }

            @Override
            public void onHttpSuccess(String s) {
                try {
                    Gson gson = new Gson();
                    LiveListResponse responseResult = gson.fromJson(s, LiveListResponse.class);

                    if (responseResult.getApi_code().equals("200")) {

                        ArrayList<LiveItem> liveData_bean = responseResult.data;
                        if (currentMode != MODE_LOADMORE) {
                            mLives.clear();
                            clearItemListener();
                        }
                        if (liveData_bean != null && liveData_bean.size() != 0) {

                            mLives.addAll(liveData_bean);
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
     * Creates the executor once; later calls do nothing while it exists. The first run is after 2
     * seconds, then one every 20 seconds on a single background thread.
     */
    private void startRefreshTask() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newSingleThreadScheduledExecutor();
            mExecutorService.scheduleAtFixedRate(new RefreshTask(), 2, 20, TimeUnit.SECONDS);
        }
    }

    /**
     * shutdown stops new runs and shutdownNow interrupts a run in progress. Setting the field to
     * null lets startRefreshTask create a fresh executor.
     */
    private void stopRefreshTask() {
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
            mExecutorService = null;
        }
    }

    /**
     * 刷新任务 定时刷新任务
     * 20S once
     */

    private class RefreshTask implements Runnable {
        /**
         * Runs on the executor thread. Each request delivers its result through EventBus
         * main-thread subscribers or runOnUiThread, so UI work still happens on the main thread.
         */
        @Override
        public void run() {
            getRecList();
            switch (tagpos) {
                case 0:
                    getLiveList();
                    break;
                case 1:
                    getLiveList1();
                    break;
                case 2: //最新
                    getLiveList2();
                    break;
                default:
                    getLiveList3("");
                    break;
            }
            getDihuang();
            getJiaZu();
            getUserList();
        }
    }

    /**
     * Stores the receiver for header data. Passing null silences every push, since each use checks
     * for null.
     */
    public void setSwipeData(PullListener data) {
        this.pullListener = data;
    }
}
