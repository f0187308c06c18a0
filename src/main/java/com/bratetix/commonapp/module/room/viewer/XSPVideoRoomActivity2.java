/*
 * Shows posts in a two-column grid, loaded page by page from the v1/post/list/0 endpoint, with
 * pull-to-refresh and load-more from SmartRefreshLayout. Both gestures set pageNo and currentMode
 * and then call getLiveList, which sends page, num and type and handles the reply on a main-looper
 * Handler. The reply stops the refresh and load-more indicators in every branch, and a non-empty
 * page either replaces or extends mLives, with the adapter updated through notifyAll or
 * appendData. currentMode is read when the reply is handled, not when the request is sent, so it
 * is state shared between the gesture that started a load and its reply.
 */
package com.bratetix.commonapp.module.room.viewer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.AppLogger;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.pojo.dynamic.DynamicListResponse;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import lib.okhttp.simple.HttpListener;

public class XSPVideoRoomActivity2 extends BaseActivity {

    private View ivBack;

    private RecyclerView lvList;
    private VideoListAdapter mAdapter;

    private SmartRefreshLayout srlRefresh;

    private ArrayList<DynamicItem> mLives = new ArrayList<>();

    private int pageNo = 0;
    /**
     * Page size sent as num; it also decides the load-more page number and when no more data is
     * assumed.
     */
    private int pageNum = 15;

    private static final int MODE_REFRESH = 0;//下拉刷新
    private static final int MODE_LOADMORE = 1;//加载更多
    /**
     * Set by the refresh and load-more listeners and read later on the main thread to choose
     * between replacing and appending rows.
     */
    private int currentMode = MODE_REFRESH;
    private Handler mHandler;
    {
        // Bound to the main looper so that the HTTP callbacks can hand view updates to the UI
        // thread through post.
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Opens the activity with no extras; the first page loads from init.
     */
    public static void startFrom(Context context) {
        Intent intent = new Intent(context, XSPVideoRoomActivity2.class);
        context.startActivity(intent);
    }



    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_xspvideo_room2);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        ivBack = findViewById(R.id.ivBack);
        lvList = findViewById(R.id.lvList);
        srlRefresh = findViewById(R.id.srlRefresh);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        init();
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);

        ivBack.setOnClickListener(v -> finish());

        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Pages are numbered from 0, so the next page is the row count divided by pageNum;
                // for example 30 rows give 30 / 15 = 2, and 20 rows give 1 by integer division.
                pageNo = mLives.size() / pageNum;
                currentMode = MODE_LOADMORE;
                getLiveList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh asks for the first page, and its reply later replaces the held rows.
                pageNo = 0;
                currentMode = MODE_REFRESH;
                getLiveList();
            }
        });
    }

    private void init() {

        srlRefresh.setRefreshHeader(new ClassicsHeader(this));
        srlRefresh.setRefreshFooter(new ClassicsFooter(this));

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);

        lvList.setLayoutManager(gridLayoutManager);

        mAdapter = new VideoListAdapter(this, mLives);
        mAdapter.setOnItemClickCallback(new VideoListAdapter.ItemClickCallback() {
            @Override
            public void jump(String msg) {
                showCenterToastShort("还没写完哦");
            }
        });
        //避免条目点击闪烁
        lvList.getItemAnimator().setChangeDuration(0);
        lvList.setAdapter(mAdapter);

        // The first load runs in refresh mode with pageNo 0, which are the field defaults.
        getLiveList();
    }

    /**
     * 获取直播列表
     */
    private void getLiveList() {

        if (mLives == null) {
            return;
        }
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        requestParam.add("page", String.valueOf(pageNo));
        requestParam.add("num", String.valueOf(pageNum));
        // page and num are sent as decimal strings built from pageNo and pageNum.
        requestParam.add("type", String.valueOf(1));
        HttpListener httpListener = new HttpListener() {
            @Override
            public void onException(Throwable exception) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        srlRefresh.finishLoadMore(true);
                        srlRefresh.finishRefresh(true);
                        // After a failed request, no-more-data is cleared when the current count is a
                        // non-zero multiple of pageNum, for example 15 or 30 rows; any other
                        // count, including 0, sets it.
                        if ((mLives.size() % pageNum == 0) && (mLives.size() != 0)) {
                            srlRefresh.setNoMoreData(false);
                        } else {
                            srlRefresh.setNoMoreData(true);
                        }
                    }
                });

            }

            @Override
            public void onHttpSuccess(String string) {
                try {
                    Gson gson = new Gson();
                    DynamicListResponse dynamicListResponse = gson.fromJson(string, DynamicListResponse.class);
                    boolean isok = dynamicListResponse.getApi_code().equals("200");
                    if (isok) {
                        // The page just received is appended to the held rows on load-more and
                        // replaces them on refresh, so later load-more page numbers come from
                        // the total row count.
                        final ArrayList<DynamicItem> page = dynamicListResponse.data;
                        // The reply is handled on the main thread because it touches srlRefresh,
                        // mLives and the adapter.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                srlRefresh.finishLoadMore(true);
                                srlRefresh.finishRefresh(true);
                                // An empty or null page changes neither the rows nor the
                                // no-more-data state; only the indicators stop.
                                if ((page != null && page.size() > 0)) {
                                    ArrayList<DynamicItem> all = new ArrayList<>();
                                    if (currentMode == MODE_LOADMORE) {
                                        all.addAll(mLives);
                                    }
                                    all.addAll(page);
                                    // Reassigning mLives does not change the list given to the
                                    // adapter's constructor, so the adapter is updated separately
                                    // below.
                                    mLives = all;
                                    // A short page ends load-more; for example 9 rows against
                                    // pageNum 15 mark no more data, while exactly 15 rows leave it
                                    // open.
                                    if (page.size() != pageNum) {
                                        srlRefresh.finishLoadMoreWithNoMoreData();
                                    }
                                    if (currentMode != MODE_LOADMORE) {
                                        // On refresh the adapter receives only the new page, which
                                        // matches mLives, since mLives holds only that page in
                                        // this mode.
                                        mAdapter.notifyAll(page);
                                    } else {
                                        mAdapter.appendData(page);
                                    }
                                }
                                AppLogger.getInstance().e(XSPVideoRoomActivity2.class, "当前线程在: " + Thread.currentThread().getName());
                            }

                        });
                    } else {
                        // A non-200 code only stops the indicators and keeps the current rows.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                srlRefresh.finishLoadMore(true);
                                srlRefresh.finishRefresh(true);
                            }
                        });
                    }
                } catch (Exception e) {
                    // A parse failure or a null api code also just stops the indicators.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            srlRefresh.finishLoadMore(true);
                            srlRefresh.finishRefresh(true);
                        }

                    });
                }
            }
        };

        // Callbacks are not assumed to run on the main thread; each branch posts its work to
        // mHandler.
        HttpUtils.getInstance().get(NetConfig.HOST + "v1/post/list/0?", requestParam, httpListener);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The lifecycle overrides only delegate to BaseActivity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
