/*
 * Shows a two-column grid of one-to-one entries loaded from the server, filtered by one of five
 * top tabs, with a bottom bar that opens other screens. A tab click sets mTag, moves the underline
 * and restyles the tab labels. It then calls clickTag, which resets paging to page 0 in refresh
 * mode and calls getLiveList. getLiveList sends the page, size and filter. Its HTTP callbacks
 * update mLives, enable or disable footer pulling and post the shared ListDataChange on EventBus.
 * onListDataChange then, on the main thread, ends the pull animations and progress, sets
 * haveListData and redraws the adapter. Pull-down, pull-up and a repeating background task also
 * set pageNo and currentMode before calling getLiveList. The task is started in onResume and
 * stopped in onStop and onDestroy.
 */
package com.bratetix.commonapp.module.oto;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseAdapter;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.module.dynamic.list.ScrollDynamicTop;
import com.bratetix.commonapp.module.home.HomeActivity;
import com.bratetix.commonapp.module.main.MainBaseActivity;
import com.bratetix.commonapp.module.main.start.PlusFunctionActivity;
import com.bratetix.commonapp.module.main.view.MainTag;
import com.bratetix.commonapp.module.oto.user.UserInfoActivity;
import com.bratetix.commonapp.module.personal.PersonalActivity;
import com.bratetix.commonapp.module.rank.RankActivitynew;
import com.bratetix.commonapp.pojo.home.LiveItem;
import com.bratetix.commonapp.pojo.home.LiveListResponse;
import com.bratetix.commonapp.pojo.login.User;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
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

/**
 * 1V1 列表
 */
public class OtoListActivity extends MainBaseActivity {

    /**
     * Bottom navigation containers; onClick handles each of them.
     */
    private LinearLayout homeLL;
    private LinearLayout foundLL;
    private LinearLayout shopLL;
    private LinearLayout personalLL;
    private ImageView iv_plus;
    private ImageView iv_home;
    private ImageView iv_found;
    private ImageView iv_shop;
    private ImageView iv_personal;
    private TextView tv_home;
    private TextView tv_found;
    private TextView tv_shop;
    private TextView tv_personal;
    /**
     * Containers for the five filter tabs; their show methods position topLine relative to the
     * distance between focusRL and wuxingRL.
     */
    private RelativeLayout focusRL;
    private RelativeLayout newRL;
    private RelativeLayout sanxingRL;
    private RelativeLayout sixingRL;
    private RelativeLayout wuxingRL;
    private LinearLayout topLine;
    /**
     * Created on the first found click and reused for every later post.
     */
    private ScrollDynamicTop scrollDynamicTop;
    private TextView tv_attention;
    private TextView tv_new;
    private TextView tv_sanxing;
    private TextView tv_sixing;
    private TextView tv_wuxing;
    private MyRecyclerView rv_livelist;

    /**
     * Executor for the periodic refresh; it is null while stopped, and startRefreshTask creates it
     * again.
     */
    private ScheduledExecutorService mExecutorService;

    /**
     * Filter ids stored in mTag; getLiveList maps each one to a request parameter.
     */
    private static int TAG_FOCUS = 1;//关注
    private static int TAG_NEW = 2;//最新
    private static int TAG_SAN = 3;//三星
    private static int TAG_SI = 4;//四星
    private static int TAG_WU = 5;//五星

    /**
     * The new tab is the default selection; afterOnCreate also calls showNew.
     */
    private int mTag = TAG_NEW;

    private PullLayout pullView;
    /**
     * Placeholder values; afterOnCreate replaces all four with resource values before any tab is
     * styled.
     */
    private float textSizeLarge = 18;
    private float textSizeNormal = 16;
    private int textColorLarge = 0;
    private int textColorNormal = 1;

    private LiveAdapter mLiveAdapter;
    private ArrayList<LiveItem> mLives;

    /**
     * Summary text shown for anchors whose summary is empty.
     */
    private String defaultSumary;


    /**
     * Posts a MainTag(1) on EventBus before launching this screen.
     */
    public static void startFrom(Context context) {
        EventBus.getDefault().post(new MainTag(1));
        Intent intent = new Intent(context, OtoListActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_otolist);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate puts the subscriber in place before any base-class
        // setup code runs.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Both sizes get the same pixel dimension, so in changeTopTextSize selection changes only
        // the label color; sizes are applied with COMPLEX_UNIT_PX to match.
        textSizeLarge = textSizeNormal = getResources().getDimension(R.dimen.home_top_txt_no);
        textColorNormal = getResources().getColor(R.color.home_top_txt_no);
        textColorLarge = getResources().getColor(R.color.home_top_txt_on);

        defaultSumary = getResources().getString(R.string.UserItem_txt_1);

        // The adapter and mLives must exist before showNew, because its request callbacks read and
        // change mLives.
        initLiveList();
        showNew();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        homeLL = (LinearLayout) findViewById(R.id.homeLL);
        foundLL = (LinearLayout) findViewById(R.id.foundLL);
        shopLL = (LinearLayout) findViewById(R.id.shopLL);
        personalLL = (LinearLayout) findViewById(R.id.personalLL);

        iv_plus = (ImageView) findViewById(R.id.iv_plus);
        iv_home = (ImageView) findViewById(R.id.iv_home);
        iv_found = (ImageView) findViewById(R.id.iv_found);
        iv_shop = (ImageView) findViewById(R.id.iv_shop);
        iv_personal = (ImageView) findViewById(R.id.iv_personal);

        tv_home = (TextView) findViewById(R.id.tv_home);
        tv_found = (TextView) findViewById(R.id.tv_found);
        tv_shop = (TextView) findViewById(R.id.tv_shop);
        tv_personal = (TextView) findViewById(R.id.tv_personal);

        newRL = (RelativeLayout) findViewById(R.id.newRL);
        focusRL = (RelativeLayout) findViewById(R.id.focusRL);
        sanxingRL = (RelativeLayout) findViewById(R.id.sanxingRL);
        sixingRL = (RelativeLayout) findViewById(R.id.sixingRL);
        wuxingRL = (RelativeLayout) findViewById(R.id.wuxingRL);

        topLine = (LinearLayout) findViewById(R.id.topLine);

        tv_attention = (TextView) findViewById(R.id.tv_attention);
        tv_new = (TextView) findViewById(R.id.tv_new);
        tv_sanxing = (TextView) findViewById(R.id.tv_sanxing);
        tv_sixing = (TextView) findViewById(R.id.tv_sixing);
        tv_wuxing = (TextView) findViewById(R.id.tv_wuxing);

        rv_livelist = (MyRecyclerView) findViewById(R.id.rv_livelist);

        pullView = (PullLayout) findViewById(R.id.pullView);

    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // The plus button image comes from the app config's start_icon URL.
        ImageUtil.showUrl(this, iv_plus, App.getApp().getAppConfig().start_icon);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        homeLL.setOnClickListener(this);
        foundLL.setOnClickListener(this);
        shopLL.setOnClickListener(this);
        personalLL.setOnClickListener(this);
        iv_plus.setOnClickListener(this);

        focusRL.setOnClickListener(this);
        newRL.setOnClickListener(this);
        sanxingRL.setOnClickListener(this);
        sixingRL.setOnClickListener(this);
        wuxingRL.setOnClickListener(this);

        // Pull-down reloads page 0 and replaces the list; pull-up requests the next page and
        // appends to it.
        pullView.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onHeading(PullLayout pullLayout) {
                pageNo = 0;
                currentMode = MODE_REFRESH;
                OtoListActivity.this.getLiveList();
            }

            @Override
            public void onFooting(PullLayout pullLayout) {
                // The next page index comes from how many items are loaded. With 200 items and
                // pageNum 100, pageNo becomes 2.
                pageNo = mLives.size() / pageNum;
                currentMode = MODE_LOADMORE;
                OtoListActivity.this.getLiveList();
            }
        });
    }

    /**
     * Tab clicks reload the list in place. Home, personal and shop open another screen and finish
     * this one. Found posts a scroll event, and plus opens PlusFunctionActivity.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.focusRL:
                showFocus();
                break;
            case R.id.foundLL:
                if (scrollDynamicTop == null) {
                    scrollDynamicTop = new ScrollDynamicTop();
                }
                EventBus.getDefault().post(scrollDynamicTop);
                break;
            case R.id.homeLL:
                HomeActivity.startFrom(this);
                finish();
                break;
            case R.id.iv_plus:
                PlusFunctionActivity.startFrom(this, null);
                break;
            case R.id.newRL:
                showNew();
                break;
            case R.id.personalLL:
                PersonalActivity.startFrom(this);
                finish();
                break;
            case R.id.sanxingRL:
                showSanxing();
                break;
            case R.id.shopLL:
                RankActivitynew.startFrom(OtoListActivity.this);
                finish();
                break;
            case R.id.sixingRL:
                showSixing();
                break;
            case R.id.wuxingRL:
                showWuxing();
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each resume schedules a fresh repeating refresh; onStop tears it down.
        startRefreshTask();
    }

    @Override
    protected void onStop() {
        stopRefreshTask();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unregisters, then empties the listener cache and stops polling before the base class is
        // destroyed.
        EventBus.getDefault().unregister(this);
        clearItemListener();
        stopRefreshTask();
        super.onDestroy();
    }

    /**
     * Each cell is half the screen width for the two-column grid. For example, a 1080 px screen
     * gives 540 px square cells, which showItemUserInfo applies.
     */
    private void initLiveList() {
        int ItemCoverWidth = DisplayUtil.getDisplayMetrics(OtoListActivity.this).widthPixels;
        mCoverSize = ItemCoverWidth / 2;

        mLives = new ArrayList<>();
        // mLives is handed to the adapter here; getLiveList later changes mLives, and
        // onListDataChange calls notifyDataSetChanged.
        mLiveAdapter = new LiveAdapter(this, mLives);
        rv_livelist.setLayoutManager(new GridLayoutManager(this, 2));
        rv_livelist.setAdapter(mLiveAdapter);

    }

    /**
     * Jumps back to the top and requests page 0 in refresh mode with progress shown;
     * onListDataChange dismisses the progress.
     */
    private void clickTag() {
        rv_livelist.stopScroll();
        rv_livelist.scrollToPositionWithOffset(0, 0);

        pageNo = 0;
        currentMode = MODE_REFRESH;
        showProgress();
        getLiveList();
    }

    private void showFocus() {
        // The underline moves in quarter steps of the focus-to-wuxing distance. With a 400 px
        // distance, focus sits at -100, new at 0, sanxing at 100, sixing at 200 and wuxing at 300.
        topLine.setTranslationX(DisplayUtil.getViewDistX(wuxingRL, focusRL) * -1f / 4f);
        changeTopTextSize(0);
        mTag = TAG_FOCUS;
        clickTag();

    }

    private void showNew() {
        topLine.setTranslationX(0);
        changeTopTextSize(1);
        mTag = TAG_NEW;
        clickTag();

    }

    private void showSanxing() {
        topLine.setTranslationX(DisplayUtil.getViewDistX(wuxingRL, focusRL) * 1f / 4f);
        changeTopTextSize(2);
        mTag = TAG_SAN;
        clickTag();

    }

    private void showSixing() {
        topLine.setTranslationX(DisplayUtil.getViewDistX(wuxingRL, focusRL) * 2f / 4f);
        changeTopTextSize(3);
        mTag = TAG_SI;
        clickTag();

    }

    private void showWuxing() {
        topLine.setTranslationX(DisplayUtil.getViewDistX(wuxingRL, focusRL) * 3f / 4f);

        changeTopTextSize(4);
        mTag = TAG_WU;
        clickTag();

    }

    /**
     * Index 0 to 4 selects focus, new, sanxing, sixing or wuxing. The chosen label gets the large
     * size and color and the other four get the normal ones; any other index changes nothing.
     */
    private void changeTopTextSize(int index) {
        switch (index) {
            case 0:
                tv_attention.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLarge);
                tv_attention.setTextColor(textColorLarge);

                tv_new.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tv_sanxing.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tv_sixing.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tv_wuxing.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);

                tv_new.setTextColor(textColorNormal);
                tv_sanxing.setTextColor(textColorNormal);
                tv_sixing.setTextColor(textColorNormal);
                tv_wuxing.setTextColor(textColorNormal);
                break;

            case 1:
                tv_new.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLarge);
                tv_new.setTextColor(textColorLarge);


                tv_attention.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tv_sanxing.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tv_sixing.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tv_wuxing.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);

                tv_attention.setTextColor(textColorNormal);
                tv_sanxing.setTextColor(textColorNormal);
                tv_sixing.setTextColor(textColorNormal);
                tv_wuxing.setTextColor(textColorNormal);
                break;

            case 2:
                tv_sanxing.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLarge);
                tv_sanxing.setTextColor(textColorLarge);

                tv_new.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tv_attention.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tv_sixing.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tv_wuxing.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);

                tv_new.setTextColor(textColorNormal);
                tv_attention.setTextColor(textColorNormal);
                tv_sixing.setTextColor(textColorNormal);
                tv_wuxing.setTextColor(textColorNormal);
                break;

            case 3:
                tv_sixing.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLarge);
                tv_sixing.setTextColor(textColorLarge);

                tv_new.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tv_sanxing.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tv_attention.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tv_wuxing.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);

                tv_new.setTextColor(textColorNormal);
                tv_sanxing.setTextColor(textColorNormal);
                tv_attention.setTextColor(textColorNormal);
                tv_wuxing.setTextColor(textColorNormal);
                break;

            case 4:
                tv_wuxing.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLarge);
                tv_wuxing.setTextColor(textColorLarge);

                tv_new.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tv_sanxing.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tv_sixing.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                tv_attention.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);

                tv_new.setTextColor(textColorNormal);
                tv_sanxing.setTextColor(textColorNormal);
                tv_sixing.setTextColor(textColorNormal);
                tv_attention.setTextColor(textColorNormal);
                break;
        }
    }

    /**
     * MODE_REFRESH replaces mLives with the response, and MODE_LOADMORE appends the response to
     * it.
     */
    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = 1;
    private int currentMode = MODE_REFRESH;

    /**
     * pageNo is the page index sent as page. pageNum is the page size sent as num, and it also
     * decides whether another page may exist.
     */
    private int pageNo = 0;
    private int pageNum = 100;
    /**
     * This single instance is posted after every request, whether it succeeds or fails.
     */
    private ListDataChange listDataChange = new ListDataChange();
    /**
     * When false, the adapter switches to the empty-data layout.
     */
    private boolean haveListData = true;
    private int mCoverSize;

    /**
     * Sends page and num plus one filter: fav=1 for focus, score=0 for new, or score 3, 4 or 5 for
     * the star tabs. It reads pageNo, currentMode and mTag when called, so callers set those
     * first.
     */
    private void getLiveList() {

        HttpUtilsImp.RequestParam param = new HttpUtilsImp.RequestParam();
        param.add("page", String.valueOf(pageNo));
        param.add("num", String.valueOf(pageNum));
        if (mTag == TAG_FOCUS) {
            param.add("fav", "1");
        } else if (mTag == TAG_NEW) {
            param.add("score", "0");
        } else if (mTag == TAG_SAN) {
            param.add("score", "3");
        } else if (mTag == TAG_SI) {
            param.add("score", "4");
        } else if (mTag == TAG_WU) {
            param.add("score", "5");
        }

        HttpUtils.getInstance().get(NetConfig.HOST + "v1/live/list/onetoone?", param, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                // Footer pulling is allowed only when the list holds a nonzero whole multiple of
                // pageNum. For example, 100 or 200 items allow it, while 0 or 150 do not.
                if (mLives.size() % pageNum == 0 && mLives.size() != 0) {
                    pullView.setCanPullFoot(true);
                } else {
                    pullView.setCanPullFoot(false);
                }
                // Posting even on failure lets onListDataChange end the pull animations and
                // dismiss the progress.
                EventBus.getDefault().post(listDataChange);
            }

            @Override
            public void onHttpSuccess(String result) {
                // Parse errors are caught here, so the footer update and event post below still
                // run.
                try {
                    LiveListResponse response = new Gson().fromJson(result, LiveListResponse.class);
                    // A code other than 200 leaves mLives unchanged, even in refresh mode.
                    if (response.getApi_code().equals("200")) {
                        ArrayList<LiveItem> list = response.data;
                        // In refresh mode the old items and cached click listeners are dropped
                        // first, so a null or empty data list leaves mLives empty.
                        if (currentMode != MODE_LOADMORE) {
                            mLives.clear();
                            clearItemListener();
                        }
                        if (list == null || list.size() == 0) {
                        } else {
                            mLives.addAll(list);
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
     * Runs on the main thread through EventBus. It ends both pull animations and the progress,
     * sets haveListData from the list size and redraws the grid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(ListDataChange change) {

        pullView.headFinish();
        pullView.footFinish();
        dismissProgress();
        if (mLives == null || mLives.size() == 0) {
            haveListData = false;
            if (mLives == null) {
                mLives = new ArrayList<>();
            }
        } else {
            haveListData = true;

        }
        mLiveAdapter.notifyDataSetChanged();
    }

    /**
     * Holds the views of one grid cell; afterBindViewHolder fills them through the showItem
     * methods.
     */
    private class LiveHolder extends RecyclerView.ViewHolder {
        public ImageView iv_cover;
        public ImageView iv_status;
        public TextView tv_name;
        public TextView tv_sumary;
        public TextView tv_price;

        public LiveHolder(View itemView) {
            super(itemView);

            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_sumary = (TextView) itemView.findViewById(R.id.tv_sumary);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            iv_cover = (ImageView) itemView.findViewById(R.id.iv_cover);
            iv_status = (ImageView) itemView.findViewById(R.id.iv_status);

        }
    }

    private class LiveAdapter extends BaseAdapter<LiveHolder, LiveItem> {

        /**
         * A separate view type keeps the empty layout from being recycled into item cells.
         */
        private static final int VIEW_TYPE_DATAISEMPTY = -1;

        public LiveAdapter(Context context, ArrayList<LiveItem> list) {
            super(context, list);
        }

        /**
         * With data, positions map to types 0 to 15 (position 17 gives 1). Without data every
         * position returns -1.
         */
        @Override
        public int getItemViewType(int position) {
            if (haveListData) {
                return position % 16;
            } else {
                return VIEW_TYPE_DATAISEMPTY;
            }
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            if (haveListData) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_1v1_list, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.layout_emptydata, parent, false);
            }
        }

        @Override
        protected LiveHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new LiveHolder(view);
        }

        @Override
        protected void afterBindViewHolder(LiveHolder vh, int position) {
            // With data, each item's anchor is passed to the showItem methods. Without data, the
            // cell is stretched to the RecyclerView's current size.
            if (haveListData) {
                LiveItem item = getItem(position);
                if (item != null) {
                    User pojo = item.anchor;
                    showItemUserInfo(vh, item, pojo);
                    showItemLocation(vh, item, pojo);
                    showItemStatus(position, vh, item, pojo);
                    showItemYingXiang(vh, item, pojo);
                    showItemGame(vh, item, pojo);
                }
            } else {
                vh.itemView.getLayoutParams().height = rv_livelist.getHeight();
                vh.itemView.getLayoutParams().width = rv_livelist.getWidth();
            }

        }
    }

    private void showItemYingXiang(LiveHolder vh, LiveItem item, User pojo) {

    }

    private void showItemGame(LiveHolder vh, LiveItem item, User pojo) {

    }

    private void showItemLocation(LiveHolder vh, LiveItem item, User pojo) {

    }

    /**
     * Sets only the cover click listener, which addItemListener shares per anchor id.
     */
    private void showItemStatus(int position, LiveHolder vh, LiveItem item, User pojo) {

        vh.iv_cover.setOnClickListener(addItemListener(pojo.id, item));
    }

    /**
     * The price text is the anchor's one-to-one money followed by the configured balance name. The
     * cell is made square at mCoverSize, and the cover image URL is built from live_banner.
     */
    private void showItemUserInfo(LiveHolder vh, LiveItem liveItem, User item) {

        vh.tv_price.setText(item.onetoone_money + App.getApp().getAppConfig().balance_name);
        vh.tv_name.setText(item.nickname);
        vh.tv_sumary.setText(TextUtils.isEmpty(item.summary) ? defaultSumary : item.summary);
        vh.itemView.getLayoutParams().width = mCoverSize;
        vh.itemView.getLayoutParams().height = mCoverSize;

        String coverUrl = NetConfig.getImageUrl(item.live_banner);
        ImageUtil.showUrl(OtoListActivity.this, vh.iv_cover, coverUrl);
    }


    /**
     * Cache of cover click listeners keyed by anchor id. It is created on first use and emptied on
     * refresh and on destroy.
     */
    private HashMap<String, ItemClickListener> mUserInfoListeners;

    /**
     * Returns the cached listener for the id, or creates one bound to item on first use. Later
     * items with the same id reuse that listener and the item it holds.
     */
    private ItemClickListener addItemListener(String anchorid, LiveItem item) {
        if (mUserInfoListeners == null) {
            mUserInfoListeners = new HashMap<>();
        }

        ItemClickListener clickListener = mUserInfoListeners.get(anchorid);

        if (clickListener == null) {
            clickListener = new ItemClickListener(item);
            mUserInfoListeners.put(anchorid, clickListener);
        }

        return clickListener;
    }

    private void clearItemListener() {
        if (mUserInfoListeners != null) {
            mUserInfoListeners.clear();
        }
    }

    /**
     * Opens UserInfoActivity with the stored item's anchor id and one-to-one price; clicks on
     * views other than iv_cover are ignored.
     */
    private class ItemClickListener implements View.OnClickListener {
        private LiveItem mItem;

        public ItemClickListener(LiveItem mItem) {
            this.mItem = mItem;
        }


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_cover:
                    UserInfoActivity.startFrom(OtoListActivity.this, mItem.anchor.id, mItem.anchor.onetoone_money);
                    break;
            }
        }
    }

    /**
     * Polls the list 2 s after resume and then every 20 s; each run reloads the first page of the
     * current tag in refresh mode.
     */
    private void startRefreshTask() {
        // An existing executor is reused, and each call adds another repeating schedule to it.
        if (mExecutorService == null) {
            mExecutorService = Executors.newSingleThreadScheduledExecutor();
        }

        mExecutorService.scheduleAtFixedRate(new RefreshTask(), 2, 20, TimeUnit.SECONDS);

    }

    /**
     * shutdownNow also tries to interrupt a running task and drops pending runs. Clearing the
     * reference makes the next startRefreshTask build a new executor.
     */
    private void stopRefreshTask() {
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
            mExecutorService = null;
        }
    }

    /**
     * Runs on the executor's thread rather than the main thread, and resets paging to page 0 in
     * refresh mode before requesting.
     */
    private class RefreshTask implements Runnable {

        @Override
        public void run() {
            pageNo = 0;
            currentMode = MODE_REFRESH;
            getLiveList();
        }
    }
}
